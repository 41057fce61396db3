/*
 * Shows the current user's recharge history. Each refresh, including the first one in onCreate,
 * asks the server for orders using the saved sync time. It writes any returned orders into the
 * local order database, tagged with user and app id, and saves the server's new time in shared
 * preferences. The list is then rebuilt from the database one page at a time. Load-more reads
 * further pages from the database, starting at mPageTime, and a failed request still rebuilds the
 * list from rows already stored. mRechargeHistories is the single list the adapter draws from; it
 * is cleared before every first page and appended to by each later page.
 */
package com.renlara.sdk.ui.content.fragmentcontent.personalcenter

import android.view.LayoutInflater
import android.view.View
import com.renlara.logcat.LogUtil
import com.renlara.network.RequestCallBack
import com.renlara.sdk.common.cache.SharePreferencesCache
import com.renlara.sdk.common.utils.ResourceIdUtils
import com.renlara.sdk.config.SDKConfig
import com.renlara.sdk.db.OrderDBManager
import com.renlara.sdk.function.account.AccountManager
import com.renlara.sdk.function.pay.bean.Order
import com.renlara.sdk.function.pay.bean.OrderListMsgBean
import com.renlara.sdk.function.pay.request.GetOrderListRequest
import com.renlara.sdk.ui.base.SDKFragmentDialogContent
import com.renlara.sdk.ui.base.fragmemt.SDKFragment
import com.renlara.sdk.ui.content.adapter.HistoryOrderAdapter
import com.renlara.sdk.ui.dialog.LoadingDialog
import com.renlara.sdk.utils.Toasts
import com.renlara.sdk.utils.Util
import com.renlara.sdk.widgets.LoadMoreListView

// 历史充值记录列表

class HistoryOrderListFragment private constructor(fragmentContent: SDKFragmentDialogContent) : SDKFragment(fragmentContent) {
    private lateinit var orderListView: LoadMoreListView

    /**
     * The adapter is given this same list, so any change here shows only after
     * notifyDataSetChanged is called.
     */
    private val mRechargeHistories = mutableListOf<Order>()
    /**
     * Built on first access, which is setAdapter in onCreate, not when the fragment is
     * constructed.
     */
    private val mOrderListAdapter by lazy {
        HistoryOrderAdapter(context, mRechargeHistories)
    }

    /**
     * Read once when the fragment is created, so a later account switch is not seen by this
     * instance.
     */
    private val mUserId = AccountManager.userId
    private val mAppId = Integer.parseInt(SDKConfig.getAppId())
    /**
     * Each user and app pair gets its own saved sync time, e.g. user "u1" with app 1001 gives
     * "u11001orderLastUpdateTime".
     */
    private val orderLastUpdateTimeKey = "$mUserId$mAppId" + "orderLastUpdateTime"
    /**
     * Falls back to "" when nothing has been saved under this key yet.
     */
    private var mLastTime: String = SharePreferencesCache.getString(orderLastUpdateTimeKey, "")
    /**
     * The clientTime of the last row shown, where the next load-more starts.
     */
    private var mPageTime: String = ""

    override fun getTitle(): String {
        return resources.getString(ResourceIdUtils.getStringId("txt_history_order_list"))
    }

    override fun onCreateView(inflater: LayoutInflater?): View? {
        return inflater?.inflate(ResourceIdUtils.getLayoutId("cg_fragment_history_order"), null)
    }

    override fun onCreate(view: View?) {
        super.onCreate(view)

        orderListView = findViewById(ResourceIdUtils.getId("listView"))
        orderListView.setAdapter(mOrderListAdapter)
        // isFirst is false here, so the query continues after the last row shown and the page is
        // appended.
        orderListView.setOnLoadMoreListener {
            LogUtil.d("onLoadMore==============")
            getOrderListFromDBAndShow(mPageTime, false)
        }

        //展示数据
        onRefresh()
    }

    override fun onRefresh() {
        super.onRefresh()

        netGetOrderList()
    }

    private fun netGetOrderList() {
        LogUtil.d(TAG, "开始从服务器获取充值列表")
        // Sends the saved sync time and user id, and hands the request a loading dialog on the
        // host activity.
        GetOrderListRequest(mLastTime, mUserId, LoadingDialog(content.activity))
                .enqueue(object : RequestCallBack<OrderListMsgBean> {
                    override fun onSuccess(data: OrderListMsgBean?) {
                        data?.let {
                            if (it.code == 200) {
                                val orderList = it.data
                                LogUtil.d(TAG, "获取历史订单成功" + orderList?.size)
                                // The sync time only moves when the reply has orders, so an empty
                                // reply keeps the old time; a null lastTime is stored as "".
                                if (orderList != null && orderList.isNotEmpty()) {
                                    for (order in orderList) {
                                        // The server rows are tagged here so the database query,
                                        // which filters by app and user, finds them.
                                        order.userId = mUserId
                                        order.appId = mAppId
                                        OrderDBManager.getInstance(context).insertOrUpdateOrder(order)
                                    }

                                    mLastTime = it.lastTime ?: ""
                                    SharePreferencesCache.putString(orderLastUpdateTimeKey, mLastTime)
                                }

                                // Clearing first makes a refresh replace the list rather than add
                                // to it.
                                mRechargeHistories.clear()
                                getOrderListFromDBAndShow(mLastTime, true)
                            }
                        }
                    }

                    override fun onFailure(code: Int, message: String?) {
                        LogUtil.e("code：${code},message:${message}")
                        val errorMessage = Util.getErrorMessage(context,code,message)
                        Toasts.show(errorMessage)
                        // On failure the error is shown, and the list is still rebuilt from orders
                        // stored earlier.
                        mRechargeHistories.clear()
                        getOrderListFromDBAndShow(mLastTime, true)
                    }
                })
    }

    private fun getOrderListFromDBAndShow(lastTime: String, isFirst: Boolean) {
        try {
            LogUtil.d("getOrderListFromDBAndShow==lastTime ${lastTime}")
            // A first page passes "" to start from the top; later pages start after lastTime.
            val histories = OrderDBManager.getInstance(context).queryTenOrderByTime(mAppId, mUserId, if (isFirst) "" else lastTime)

            // An empty first page shows the no-data view, and the adapter is told of the list
            // cleared before it.
            if (isFirst && histories.isEmpty()) {
                orderListView.setLoadMoreViewTextNoData()
                mOrderListAdapter.notifyDataSetChanged()
                return
            } else {
                // The footer gets this page and the no-more text.
                orderListView.updateLoadMoreViewText(histories,
                        resources.getString(ResourceIdUtils.getStringId("txt_no_more_order")))
            }

            mRechargeHistories.addAll(histories)
            LogUtil.d("mRechargeHistorys =${mRechargeHistories.size}")

            // The cursor only moves on a non-empty page, so an empty load-more leaves it
            // unchanged.
            if (histories.isNotEmpty()) {
                mPageTime = histories[histories.size - 1].clientTime ?: ""
            }

            LogUtil.d("getOrderListFromDBAndShow==mPageTime ${mPageTime}")

            mOrderListAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            LogUtil.e(e.message)
        }
    }

    companion object {
        private const val TAG = "--------HistoryOrderListFragment--------"

        @JvmStatic
        fun newInstance(fragmentContent: SDKFragmentDialogContent): HistoryOrderListFragment {
            return HistoryOrderListFragment(fragmentContent)
        }
    }
}
