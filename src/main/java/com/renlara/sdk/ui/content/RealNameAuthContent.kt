/*
 * Shows a real-name verification dialog for one user name and passes every outcome to the callback
 * held by RealNameAuthManager. initView sets up the header, and a cached skip flag decides whether
 * a close button with a cancel handler is attached. The form itself comes from
 * RealNameAuthFragment, created in createFragment for the container that fragmentLayout names.
 */
package com.renlara.sdk.ui.content

import android.app.Activity
import android.view.View

import com.renlara.sdk.common.cache.BaseCache
import com.renlara.sdk.common.utils.ResourceIdUtils
import com.renlara.sdk.common.utils.ResourceUtil
import com.renlara.sdk.function.auth.RealNameAuthManager
import com.renlara.sdk.interfaces.ResultCallBack
import com.renlara.sdk.ui.base.SDKFragmentDialogContent
import com.renlara.sdk.ui.base.fragmemt.SDKFragment
import com.renlara.sdk.ui.content.fragmentcontent.personalcenter.RealNameAuthFragment
import com.renlara.sdk.utils.Toasts
import com.renlara.sdk.widgets.HeaderView

/**
 * 实名认证弹窗
 */
class RealNameAuthContent private constructor(
        activity: Activity,
        private val userName: String
) : SDKFragmentDialogContent(activity) {

    private lateinit var headerView : HeaderView

    companion object {
        @JvmStatic
        fun newInstance(activity: Activity, userName: String): RealNameAuthContent = RealNameAuthContent(activity, userName)
    }

    override fun createView(): Int = ResourceUtil.getLayoutId(activity,"cg_dialog_real_name_auth")

    override fun initView() {
        headerView = findViewById(ResourceUtil.getId(activity, "headerView"))
        headerView.setTitle(activity.resources.getString(ResourceIdUtils.getStringId("txt_real_name_auth")))
        headerView.setLeftType(HeaderView.LeftType.DEFAULT)

        // The cache lookup defaults to false, so when the flag is unset the close button and its
        // cancel handler are attached.
        val isForce = BaseCache.getInstance().get("is_certification_skip_flag", false) as Boolean
        if(isForce) {
            headerView.setRightType(HeaderView.RightType.DEFAULT)
        }else{
            headerView.setRightType(HeaderView.RightType.CLOSE)
            headerView.setOnRightViewClick {
                Toasts.show(ResourceIdUtils.getStringId("verify_id_cancel"))
                // Cancelling reports -1 as both result and code; if no callback is registered, the
                // safe call skips the report but the dialog still dismisses.
                RealNameAuthManager.getRealNameAuthCallBack()?.onResult(-1, -1, "取消")
                dismiss()
            }
        }
    }

    override fun onCreate(view: View?) {
        super.onCreate(view)
        clearTaskAndProcess(0)
    }

    override fun fragmentLayout(): Int = ResourceUtil.getId(activity,"fragment_real_name_auth")

    override fun createFragment(index: Int): SDKFragment? {
        // The fragment gets this dialog and the user name, and its results pass through this
        // anonymous callback.
        return RealNameAuthFragment.newInstance(this, userName, object : ResultCallBack {
            override fun onResult(result: Any?, code: Int, message: String?) {
                RealNameAuthManager.getRealNameAuthCallBack()?.onResult(result, code, message)
                // Every result is forwarded, but only a non-null result closes the dialog, so a
                // null result leaves the form open.
                if(result != null) {
                    dismiss()
                }
            }
        })
    }

    override fun onTouchClick(view: View?) {

    }
}
