package com.renlara.sdk.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.AbsListView
import android.widget.ListView
import android.widget.TextView
import com.renlara.sdk.function.pay.bean.Order

/**
 * A list that asks for the next page when it is scrolled to its end, while the last page was full;
 * its footer says whether more can come.
 */
class LoadMoreListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.listViewStyle,
) : ListView(context, attrs, defStyleAttr), AbsListView.OnScrollListener {

    private var mOnLoadMoreListener: (() -> Unit)? = null

    private var hasMore = false

    private val footerView = TextView(context).apply {
        gravity = Gravity.CENTER
        setPadding(0, 24, 0, 24)
    }

    init {
        addFooterView(footerView, null, false)
        setOnScrollListener(this)
    }

    fun setOnLoadMoreListener(listener: () -> Unit) {
        mOnLoadMoreListener = listener
    }

    fun setLoadMoreViewTextNoData() {
        hasMore = false
        footerView.text = "暂无数据"
    }

    /**
     * page is the page just loaded: a full one (PAGE_SIZE) means more may follow.
     */
    fun updateLoadMoreViewText(page: List<Order>, noMoreText: String) {
        hasMore = page.size >= PAGE_SIZE
        footerView.text = if (hasMore) "上拉加载更多" else noMoreText
    }

    override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && hasMore && lastVisiblePosition >= count - 1) {
            mOnLoadMoreListener?.invoke()
        }
    }

    override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
