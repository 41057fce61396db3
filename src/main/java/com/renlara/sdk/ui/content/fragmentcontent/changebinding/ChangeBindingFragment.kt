/*
 * Hosts the phone-rebinding flow and holds the state that its two steps share. createFragment
 * builds a VerifyCodeFragment for VERIFY_CODE and a BindingNewPhoneFragment for CHANGE_BINDING. It
 * passes each the current userInfo, requestId and this fragment. The steps read and write
 * verifyCodeInfo and resultId here. BindingNewPhoneFragment will not submit while either is null.
 */
package com.renlara.sdk.ui.content.fragmentcontent.changebinding

import android.view.LayoutInflater
import android.view.View

import com.renlara.sdk.common.utils.ResourceIdUtils
import com.renlara.sdk.common.utils.ResourceUtil
import com.renlara.sdk.function.account.AccountManager
import com.renlara.sdk.function.account.bean.UserInfo
import com.renlara.sdk.ui.base.SDKFragmentDialogContent
import com.renlara.sdk.ui.base.fragmemt.SDKFragment
import com.renlara.sdk.ui.base.fragmemt.SDKInnerFragment
import com.renlara.sdk.widgets.VerifyCodeInfo

import java.util.UUID

class ChangeBindingFragment private constructor(fragmentContent: SDKFragmentDialogContent) :
    SDKInnerFragment(fragmentContent) {
    private var requestId = ""
    /**
     * This starts as the login info at construction time; onRefresh reads it again.
     */
    private var userInfo: UserInfo? = AccountManager.loginInfo

    var verifyCodeInfo: VerifyCodeInfo? = null
    var resultId: String? = null

    override fun onCreateView(inflater: LayoutInflater?): View? {
        val layout = ResourceIdUtils.getLayoutId("cg_fragment_change_binding")
        return inflater?.inflate(layout, null)
    }

    override fun onCreate(view: View?) {
        super.onCreate(view)
        // onRefresh runs before processFragment, so the first step can be built with a fresh
        // requestId and the current login info.
        onRefresh()
        processFragment(VERIFY_CODE)
    }

    override fun onRefresh() {
        super.onRefresh()
        // Every refresh makes a new random UUID, so steps built after the same refresh share one
        // requestId, while a later refresh gives new steps a different one.
        requestId = UUID.randomUUID().toString()
        userInfo = AccountManager.loginInfo
    }

    override fun fragmentLayout(): Int = ResourceUtil.getId(context, "change_binging_inner_fragment")

    /**
     * Steps get the values current at creation time; any index other than the two constants yields
     * null.
     */
    override fun createFragment(index: Int): SDKFragment? {
        return when (index) {
            VERIFY_CODE -> VerifyCodeFragment.newInstance(userInfo, requestId, content, this)
            CHANGE_BINDING -> BindingNewPhoneFragment.newInstance(userInfo, requestId, content, this)
            else -> null
        }
    }

    companion object {
        const val VERIFY_CODE = 1
        const val CHANGE_BINDING = 2

        @JvmStatic
        fun newInstance(fragmentContent: SDKFragmentDialogContent): ChangeBindingFragment {
            return ChangeBindingFragment(fragmentContent)
        }
    }
}
