/*
 * Hosts the personal-center screens in a dialog, one fragment at a time in
 * fragment_personal_center, keyed by the INDEX_ constants, and starts at INDEX_PERSONAL_CENTER.
 * Back navigation unwinds in a fixed order: first the inner task of the current fragment, then
 * this dialog's task, and only then does it report to the game and close. The phone-binding,
 * real-name and guest-binding screens get callbacks that update AccountManager, record a result
 * code and return to the personal-center page. Both the back and close buttons report the last
 * recorded code through CallBackHelper.personalCenterCall before dismissing.
 */
package com.renlara.sdk.ui.content

import android.app.Activity
import android.view.View
import com.renlara.sdk.common.utils.ResourceUtil
import com.renlara.sdk.function.CallBackHelper
import com.renlara.sdk.function.account.AccountManager
import com.renlara.sdk.function.account.bean.UserInfo
import com.renlara.sdk.interfaces.ResultCallBack
import com.renlara.sdk.ui.base.SDKFragmentDialogContent
import com.renlara.sdk.ui.base.fragmemt.SDKFragment
import com.renlara.sdk.ui.base.fragmemt.SDKInnerFragment
import com.renlara.sdk.ui.content.fragmentcontent.changebinding.ChangeBindingFragment
import com.renlara.sdk.ui.content.fragmentcontent.personalcenter.ChangePasswordFragment
import com.renlara.sdk.ui.content.fragmentcontent.personalcenter.GuestBindFragment
import com.renlara.sdk.ui.content.fragmentcontent.personalcenter.HistoryOrderListFragment
import com.renlara.sdk.ui.content.fragmentcontent.personalcenter.PersonalCenterFragment
import com.renlara.sdk.ui.content.fragmentcontent.personalcenter.RealNameAuthFragment
import com.renlara.sdk.ui.content.fragmentcontent.personalcenter.SafeSettingFragment
import com.renlara.sdk.widgets.HeaderView

/**
 * Description:个人中心
 *
 */
class PersonalCenterContent private constructor(activity: Activity) :
    SDKFragmentDialogContent(activity) {

    /**
     * Read on first access and then cached; the !! throws if no login info exists at that moment.
     * Later changes to AccountManager.loginInfo do not refresh this reference.
     */
    private val userInfo: UserInfo by lazy { AccountManager.loginInfo!! }
    private lateinit var headerView: HeaderView
    /**
     * Starts at 1 and is overwritten by the callbacks: 3 after a phone number is stored, 0 after a
     * real-name result, 2 after a guest bind. Only the last value set is reported.
     */
    private var personalCenterCode = 1

    override fun createView(): Int {
        return ResourceUtil.getLayoutId(activity, "cg_dialog_personal_center")
    }

    override fun initView() {
        headerView = findViewById(ResourceUtil.getId(activity, "headerView"))
        headerView.setLeftType(HeaderView.LeftType.BACK)
        headerView.setOnLeftViewClick {
            // The inner fragment is checked first, so its nested steps are popped before the
            // dialog pops the fragment itself.
            if (currentFragment is SDKInnerFragment &&
                (currentFragment as SDKInnerFragment).taskSize > 1
            ) {
                (currentFragment as SDKInnerFragment).backFragment()
            } else if (taskSize > 1) {
                backFragment()
            } else {
                callBackGame()
            }
        }
        headerView.setRightType(HeaderView.RightType.CLOSE)
        headerView.setOnRightViewClick {
            callBackGame()
        }
    }

    override fun onCreate(view: View?) {
        super.onCreate(view)
        clearTaskAndProcess(INDEX_PERSONAL_CENTER)
    }

    /**
     * headerView is lateinit, so a call that comes before initView assigns it throws.
     */
    override fun changeTitleName(titleName: String?) {
        headerView.setTitle(titleName)
    }

    override fun fragmentLayout(): Int {
        return ResourceUtil.getId(activity, "fragment_personal_center")
    }

    override fun createFragment(index: Int): SDKFragment? {
        return when (index) {
            INDEX_PERSONAL_CENTER -> PersonalCenterFragment.newInstance(this)
            INDEX_HISTORY_ORDER_LIST -> HistoryOrderListFragment.newInstance(this)
            INDEX_CHANGE_PASSWORD -> ChangePasswordFragment.newInstance(this)
            INDEX_SAFE_SETTING -> getSafeSettingFragment()
            INDEX_REAL_NAME_AUTH -> getRealNameAuthFragment()
            INDEX_GUESTER_BIND -> getGuestBindFragment()
            else -> null
        }
    }

    //绑定手机和变更绑定理由2个页面只会展示1个，这时候要跳转到哪个页面，根据telephone进行判断
    private fun getSafeSettingFragment(): SDKFragment {
        return if (userInfo.telephone.isNullOrEmpty()) {
            SafeSettingFragment.newInstance(
                this, null, userInfo, object : ResultCallBack {
                    override fun onResult(result: Any?, code: Int, message: String?) {
                        // The result is cast to String. A null or empty result leaves the stored
                        // phone and the code unchanged, but the flow still returns to the personal
                        // center.
                        if (result != null && (result as String).isNotEmpty()) {
                            AccountManager.updateUserTelephone(result)
                            personalCenterCode = 3
                        }
                        // This callback returns through clearTaskAndBack, while the other two
                        // callbacks use clearTaskAndProcess.
                        clearTaskAndBack(INDEX_PERSONAL_CENTER)
                    }

                })
        } else {
            ChangeBindingFragment.newInstance(this)
        }
    }

    private fun getRealNameAuthFragment(): SDKFragment {
        return RealNameAuthFragment.newInstance(
            this,
            userInfo.userName, object : ResultCallBack {
                override fun onResult(result: Any?, code: Int, message: String?) {
                    result?.let {
                        // The result is cast to Int and passed with a flag saying whether it is
                        // positive: 5 gives (5, true), 0 gives (0, false). The code becomes 0 for
                        // any non-null result.
                        AccountManager.updateUserAuthInfo(it as Int, it > 0)
                        personalCenterCode = 0
                    }
                    clearTaskAndProcess(INDEX_PERSONAL_CENTER)
                }

            })
    }

    private fun getGuestBindFragment(): SDKFragment {
        return GuestBindFragment.newInstance(
            this, object : ResultCallBack {
                override fun onResult(result: Any?, code: Int, message: String?) {
                    result?.let {
                        // The bound account is cast to UserInfo and handed to loginSuccess. The
                        // lazily read userInfo field of this class is not reloaded here.
                        AccountManager.loginSuccess(activity, it as UserInfo, false)
                        personalCenterCode = 2
                    }
                    clearTaskAndProcess(INDEX_PERSONAL_CENTER)
                }

            })
    }

    /**
     * This is the only place the code reaches the game, and the dialog is dismissed right after
     * reporting.
     */
    private fun callBackGame() {
        CallBackHelper.personalCenterCall(personalCenterCode)
        dismiss()
    }

    companion object {
        const val INDEX_PERSONAL_CENTER = 1//个人中心
        const val INDEX_HISTORY_ORDER_LIST = 2//历史订单
        const val INDEX_CHANGE_PASSWORD = 3//修改密码
        const val INDEX_SAFE_SETTING = 4//安全设置
        const val INDEX_REAL_NAME_AUTH = 5//实名制
        const val INDEX_GUESTER_BIND = 6//游客绑定

        /**
         * This lets Java callers write PersonalCenterContent.newInstance without going through
         * Companion.
         */
        @JvmStatic
        fun newInstance(activity: Activity): PersonalCenterContent {
            return PersonalCenterContent(activity)
        }
    }
}
