/*
 * Hosts SafeSettingFragment in a dialog to bind a phone number, passing it the telephone, userInfo
 * and callback, with this content as host. onCreate opens it through clearTaskAndProcess with
 * BIND_TELEPHONE, the only index createFragment recognises.
 */
package com.renlara.sdk.ui.content

import android.app.Activity
import android.view.View
import androidx.annotation.LayoutRes
import com.renlara.sdk.common.utils.ResourceUtil
import com.renlara.sdk.function.account.bean.UserInfo
import com.renlara.sdk.interfaces.ResultCallBack
import com.renlara.sdk.ui.base.SDKFragmentDialogContent
import com.renlara.sdk.ui.base.fragmemt.SDKFragment
import com.renlara.sdk.ui.content.fragmentcontent.personalcenter.SafeSettingFragment

class BindPhoneContent private constructor(
    activity: Activity,
    private val telephone: String?,
    private val userInfo: UserInfo?,
    private val callBack: ResultCallBack
) : SDKFragmentDialogContent(activity) {
    @LayoutRes
    override fun createView(): Int {
        return ResourceUtil.getLayoutId(activity, "cg_dialog_bind_phone")
    }

    /**
     * Empty because the fragment supplies all controls.
     */
    override fun initView() {
    }

    override fun onCreate(main: View?) {
        super.onCreate(main)
        clearTaskAndProcess(BIND_TELEPHONE)
    }

    override fun fragmentLayout(): Int {
        return ResourceUtil.getId(activity, "fragment_phone_bind")
    }

    override fun createFragment(index: Int): SDKFragment? {
        return if (index == BIND_TELEPHONE) {
            SafeSettingFragment.newInstance(this, telephone, userInfo, callBack)
        } else {
            null
        }
    }

    companion object {
        /**
         * Private index key shared by onCreate and createFragment; any other index gets null.
         */
        private const val BIND_TELEPHONE = 100

        @JvmStatic
        fun newInstance(
            activity: Activity,
            telephone: String?,
            userInfo: UserInfo?,
            callBack: ResultCallBack
        ): BindPhoneContent {
            return BindPhoneContent(activity, telephone, userInfo, callBack)
        }
    }
}
