/*
 * Hosts the guest account's upgrade screen, which holds an inner register or bind fragment and
 * opens on register. userInfo is read from AccountManager when the object is built and again on
 * each refresh. Each AccountUpdateFragment gets the value current at the moment it is created,
 * together with the caller's callBack.
 */
package com.renlara.sdk.ui.content.fragmentcontent.personalcenter

import android.view.LayoutInflater
import android.view.View

import com.renlara.sdk.common.utils.ResourceIdUtils
import com.renlara.sdk.function.account.AccountManager
import com.renlara.sdk.function.account.bean.UserInfo
import com.renlara.sdk.interfaces.ResultCallBack
import com.renlara.sdk.ui.base.SDKFragmentDialogContent
import com.renlara.sdk.ui.base.fragmemt.SDKFragment
import com.renlara.sdk.ui.base.fragmemt.SDKInnerFragment
import com.renlara.sdk.ui.content.fragmentcontent.accountupdate.AccountUpdateFragment
import com.renlara.sdk.ui.content.fragmentcontent.accountupdate.BindAccountType

class GuestBindFragment private constructor(fragmentContent: SDKFragmentDialogContent, callBack: ResultCallBack) : SDKInnerFragment(fragmentContent) {

    private val callBack: ResultCallBack
    private var userInfo: UserInfo? = AccountManager.loginInfo
    override fun onCreateView(inflater: LayoutInflater?): View? {
        return inflater?.inflate(ResourceIdUtils.getLayoutId("cg_fragment_guest_bind"), null)
    }

    override fun onCreate(view: View?) {
        super.onCreate(view)
        // Opens on the REGISTER index; switching to BINDING later builds a new inner fragment
        // through createFragment.
        processFragment(BindAccountType.REGISTER.index)
        onRefresh()
    }

    override fun onRefresh() {
        super.onRefresh()
        userInfo = AccountManager.loginInfo
    }

    override fun fragmentLayout(): Int {
        return ResourceIdUtils.getId("bind_inner_fragment")
    }

    /**
     * Any index other than REGISTER or BINDING yields null; the fragment, content and callBack are
     * passed through unchanged.
     */
    override fun createFragment(index: Int): SDKFragment? {
        var bindingFragment: AccountUpdateFragment? = null
        if (index == BindAccountType.REGISTER.index) {
            bindingFragment = AccountUpdateFragment.newInstance(BindAccountType.REGISTER, userInfo, callBack, content, this)
        } else if (index == BindAccountType.BINDING.index) {
            bindingFragment = AccountUpdateFragment.newInstance(BindAccountType.BINDING, userInfo, callBack, content, this)
        }
        return bindingFragment
    }

    companion object {
        @JvmStatic
        fun newInstance(fragmentContent: SDKFragmentDialogContent, callBack: ResultCallBack): GuestBindFragment {
            return GuestBindFragment(fragmentContent, callBack)
        }
    }

    /**
     * callBack is a val with no initializer, so this block must assign it before the object is
     * used.
     */
    init {
        this.callBack = callBack
    }
}
