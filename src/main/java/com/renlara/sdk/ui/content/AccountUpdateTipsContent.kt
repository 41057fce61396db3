/*
 * Shows a prompt asking whether to upgrade the current account, with three choices. Back reports
 * false to the ResultCallBack and update reports true. Switch leaves the callback untouched and
 * instead opens AccountLoginContent prefilled with the same userInfo, with showBack set to false.
 */
package com.renlara.sdk.ui.content

import android.app.Activity
import android.view.View
import androidx.annotation.LayoutRes
import com.renlara.sdk.common.utils.ResourceIdUtils
import com.renlara.sdk.common.utils.ResourceUtil
import com.renlara.sdk.function.account.bean.UserInfo
import com.renlara.sdk.interfaces.ResultCallBack
import com.renlara.sdk.ui.base.SDKDialogContent

class AccountUpdateTipsContent private constructor(
    activity: Activity,
    private val userInfo: UserInfo,
    private val callBack: ResultCallBack
) : SDKDialogContent(activity) {
    private lateinit var btnBack: View
    private lateinit var btnUpdate: View
    /**
     * Switch-login link; unlike the two buttons it never calls callBack.
     */
    private lateinit var switchView: View

    @LayoutRes
    override fun createView(): Int {
        return ResourceUtil.getLayoutId(activity, "cg_dialog_account_update_tips")
    }

    override fun initView() {
        btnBack = findViewById(ResourceIdUtils.getId("btn_back"))
        btnBack.setOnTouchListener(this)
        btnUpdate = findViewById(ResourceIdUtils.getId("btn_update"))
        btnUpdate.setOnTouchListener(this)
        switchView = findViewById(ResourceIdUtils.getId("tv_switch"))
        switchView.setOnTouchListener(this)
    }

    /**
     * Each view is matched by reference against the fields set in initView; any other view is
     * ignored.
     */
    override fun onTouchClick(v: View) {
        if (v === btnBack) {//点击返回按钮
            callBack.onResult(false)
            return
        }
        if (v === btnUpdate) {//升级
            callBack.onResult(true)
            return
        }
        if (v === switchView){//切换登录
            jumpToDialog(AccountLoginContent.newInstance(activity, false, userInfo))
            return
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(
            activity: Activity,
            userInfo: UserInfo,
            resultCallBack: ResultCallBack
        ): AccountUpdateTipsContent {
            return AccountUpdateTipsContent(activity, userInfo, resultCallBack)
        }
    }

}
