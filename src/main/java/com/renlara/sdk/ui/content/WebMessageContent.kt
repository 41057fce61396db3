package com.renlara.sdk.ui.content

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.ListView
import com.renlara.network.RequestCallBack
import com.renlara.sdk.common.utils.ResourceIdUtils
import com.renlara.sdk.function.notice.bean.NoticeBean
import com.renlara.sdk.function.notice.request.NoticeRequest
import com.renlara.sdk.ui.base.SDKDialogContent
import com.renlara.sdk.ui.content.adapter.NoticeLeftAdapter
import com.renlara.sdk.ui.dialog.LoadingDialog
import com.renlara.sdk.utils.Toasts
import com.renlara.sdk.utils.Util
import com.renlara.sdk.widgets.HeaderView

/**
 * 公告与协议：without webInfo, or for NOTICE, the notice board (the titles in a list, the chosen
 * notice beside them); for AGREEMENT, the page at webInfo.url under its title.
 */
class WebMessageContent private constructor(activity: Activity, private val webInfo: WebInfo?) :
    SDKDialogContent(activity) {

    private lateinit var headerView: HeaderView
    private lateinit var listView: ListView
    private lateinit var webView: WebView

    override fun createView(): Int = ResourceIdUtils.getLayoutId("cg_dialog_web_message")

    override fun initView() {
        headerView = findViewById(ResourceIdUtils.getId("headerView"))
        listView = findViewById(ResourceIdUtils.getId("listView"))
        webView = findViewById(ResourceIdUtils.getId("webView"))
        headerView.setLeftType(HeaderView.LeftType.DEFAULT)
        headerView.setRightType(HeaderView.RightType.CLOSE)
        headerView.setOnRightViewClick { dismiss() }
    }

    override fun onCreate(view: View?) {
        super.onCreate(view)
        if (webInfo == null || webInfo.messageType != MessageType.AGREEMENT) {
            loadNotices()
        } else {
            listView.visibility = View.GONE
            headerView.setTitle(webInfo.title)
            webView.loadUrl(webInfo.url.orEmpty())
        }
    }

    private fun loadNotices() {
        NoticeRequest(LoadingDialog(activity)).enqueue(object : RequestCallBack<List<NoticeBean>> {
            override fun onSuccess(data: List<NoticeBean>?) {
                val notices = data.orEmpty()
                val adapter = NoticeLeftAdapter(activity, notices)
                listView.adapter = adapter
                listView.setOnItemClickListener { _, _, position, _ ->
                    adapter.setSelect(position)
                    showNotice(notices[position])
                }
                notices.firstOrNull()?.let { showNotice(it) }
            }

            override fun onFailure(code: Int, message: String?) {
                Toasts.show(Util.getErrorMessage(activity, code, message))
            }
        })
    }

    private fun showNotice(notice: NoticeBean) {
        headerView.setTitle(notice.title)
        webView.loadDataWithBaseURL(null, notice.content.orEmpty(), "text/html", "utf-8", null)
    }

    override fun onTouchClick(view: View?) {
    }

    companion object {
        @JvmStatic
        fun newInstance(activity: Activity, webInfo: WebInfo?): WebMessageContent = WebMessageContent(activity, webInfo)

        /**
         * Shows the page in a dialog of its own, over the one that opened it.
         */
        @JvmStatic
        fun show(activity: Activity, webInfo: WebInfo) {
            newInstance(activity, webInfo).show()
        }
    }
}
