/*
 * Hosts AccountUpdateFragment inside a dialog, switching between a register and a binding variant
 * keyed by BindAccountType indices. onCreate starts on the register variant through
 * clearTaskAndProcess. createFragment builds the fragment for whichever index is requested. Each
 * variant receives the same userInfo and callBack, with this content as its host.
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
import com.renlara.sdk.ui.content.fragmentcontent.accountupdate.AccountUpdateFragment
import com.renlara.sdk.ui.content.fragmentcontent.accountupdate.BindAccountType

class AccountUpdateContent(
    activity: Activity,
    private val userInfo: UserInfo?,
    private val callBack: ResultCallBack?
) : SDKFragmentDialogContent(activity) {

    @LayoutRes
    override fun createView(): Int {
        return ResourceUtil.getLayoutId(activity, "cg_dialog_bind_phone")
    }

    /**
     * Left empty because all controls live in the hosted fragments.
     */
    override fun initView() {

    }

    override fun onCreate(main: View?) {
        super.onCreate(main)
        clearTaskAndProcess(BindAccountType.REGISTER.index)
    }

    override fun fragmentLayout(): Int {
        // Container inside cg_dialog_bind_phone that the fragments are placed into.
        return ResourceUtil.getId(activity, "fragment_phone_bind")
    }

    override fun createFragment(index: Int): SDKFragment? {

        return when (index) {
            BindAccountType.REGISTER.index -> {
                AccountUpdateFragment.newInstance(
                    BindAccountType.REGISTER,
                    userInfo,
                    callBack,
                    this
                )
            }

            BindAccountType.BINDING.index -> {
                AccountUpdateFragment.newInstance(
                    BindAccountType.BINDING,
                    userInfo,
                    callBack,
                    this
                )
            }

            else -> {
                // Any index other than REGISTER or BINDING yields no fragment.
                null
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(
            activity: Activity,
            userInfo: UserInfo?,
            callBack: ResultCallBack?
        ): AccountUpdateContent {
            return AccountUpdateContent(activity, userInfo, callBack)
        }
    }
}
