/*
 * Runs a three-step password-recovery flow inside a dialog, showing one step fragment at a time in
 * the fragment_forget_password container. On creation it clears the task and processes STEP_ONE,
 * and createFragment turns each step index into its fragment. Every step gets the same UserInfo
 * object, so data filled in one step is visible to the next. The header back button moves back a
 * step while earlier steps remain, and otherwise swaps this dialog for the account login dialog.
 */
package com.renlara.sdk.ui.content

import android.app.Activity
import android.view.View
import com.renlara.sdk.common.utils.ResourceUtil
import com.renlara.sdk.function.account.bean.UserInfo
import com.renlara.sdk.ui.base.SDKFragmentDialogContent
import com.renlara.sdk.ui.base.fragmemt.SDKFragment
import com.renlara.sdk.ui.content.fragmentcontent.forgetpassword.StepOneFragment
import com.renlara.sdk.ui.content.fragmentcontent.forgetpassword.StepThreeFragment
import com.renlara.sdk.ui.content.fragmentcontent.forgetpassword.StepTwoFragment
import com.renlara.sdk.utils.DialogUtil
import com.renlara.sdk.widgets.HeaderView

/**
 * 忘记密码
 */
class ForgetPasswordContent private constructor(activity: Activity, private val showBack: Boolean) :
    SDKFragmentDialogContent(activity) {

    /**
     * Assigned once in init and handed to all three step fragments, so they share one instance.
     */
    private var userInfo: UserInfo
    override fun createView(): Int {
        return ResourceUtil.getLayoutId(activity, "cg_dialog_forget_password")
    }

    override fun initView() {

        val headerView = findViewById(ResourceUtil.getId(activity, "headerView")) as HeaderView
        headerView.setLeftType(HeaderView.LeftType.BACK)
        headerView.setRightType(HeaderView.RightType.DEFAULT)
        headerView.setOnLeftViewClick {
            // With one entry left, the user is on the first step, so back leaves the flow instead
            // of popping it; showBack is passed on to the login dialog.
            if (taskSize > 1) {
                backFragment()
            } else {
                jumpToDialog(AccountLoginContent.newInstance(activity, showBack))
            }
        }

    }

    override fun onCreate(view: View?) {
        super.onCreate(view)
        clearTaskAndProcess(STEP_ONE)
    }

    override fun fragmentLayout(): Int {
        return ResourceUtil.getId(activity, "fragment_forget_password")
    }

    /**
     * Any index other than the three step constants, for example 4, yields null.
     */
    override fun createFragment(index: Int): SDKFragment? {
        return when (index) {
            STEP_ONE -> StepOneFragment.newInstance(this, userInfo)
            STEP_TWO -> StepTwoFragment.newInstance(this, userInfo)
            STEP_THREE -> StepThreeFragment.newInstance(this, userInfo)
            else -> null
        }
    }

    override fun onTouchClick(view: View?) {
        DialogUtil.showProblemsTipsDialog(activity)
    }

    companion object {
        const val STEP_ONE = 1
        const val STEP_TWO = 2
        const val STEP_THREE = 3

        @JvmStatic
        fun newInstance(activity: Activity, showBack: Boolean = false): ForgetPasswordContent {
            return ForgetPasswordContent(activity, showBack)
        }
    }

    init {
        userInfo = UserInfo()
    }
}
