/*
 * Builds a personal center page inside a dialog content: it shows the account name and device
 * identifier and decides which entries (guest binding, change password, safe setting, real-name
 * auth, charge history) appear. onCreate binds the views, registers the fragment as their touch
 * listener and ends by calling onRefresh. onRefresh copies AccountManager.loginInfo into userInfo
 * and sets visibility from the user type and boolean flags read from BaseCache. setSafeWarnText
 * and setRealNameAuthWarnText style the warning texts and attach or detach the touch listener on
 * their rows. Taps arrive in onTouchClick, which opens sub-pages through processFragment with
 * PersonalCenterContent indices or starts an account switch; the lateinit views mean onRefresh
 * must not run before onCreate has assigned them.
 */
package com.renlara.sdk.ui.content.fragmentcontent.personalcenter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.renlara.sdk.common.cache.BaseCache
import com.renlara.sdk.common.utils.DeviceUtil
import com.renlara.sdk.common.utils.DimensionUtil
import com.renlara.sdk.common.utils.ResourceIdUtils
import com.renlara.sdk.common.utils.ResourceUtil
import com.renlara.sdk.function.CallBackHelper
import com.renlara.sdk.function.account.AccountManager
import com.renlara.sdk.function.account.bean.UserInfo
import com.renlara.sdk.ui.base.SDKFragmentDialogContent
import com.renlara.sdk.ui.base.fragmemt.SDKFragment
import com.renlara.sdk.ui.content.PersonalCenterContent
import com.renlara.sdk.utils.DialogUtil
import com.renlara.sdk.utils.Toasts
import com.renlara.sdk.utils.Util
import kotlin.jvm.JvmStatic

/**
 * Description:个人中心
 */
class PersonalCenterFragment private constructor(fragmentContent: SDKFragmentDialogContent) :
        SDKFragment(fragmentContent) {
    /**
     * Colours are resolved once, when the fragment is constructed, from the inherited context;
     * greyColor is the muted style for already-bound or already-verified states.
     */
    private val greyColor: Int = ContextCompat.getColor(
        context,
        ResourceUtil.getColorId(
            context,
            "cg_color_setting_unseated_tips"
        )
    )
    private val mainColor: Int = ContextCompat.getColor(context, ResourceUtil.getColorId(context, "cg_color_main_color"))
    private val redColor: Int = ContextCompat.getColor(context, ResourceUtil.getColorId(context, "cg_color_red"))

    /**
     * Snapshot taken in onRefresh. While it is null, every userType comparison fails, so the
     * non-positive branch applies and the guest bind row is shown.
     */
    private var userInfo: UserInfo? = null
    override fun getTitle(): String {
        return resources.getString(ResourceIdUtils.getStringId("txt_personal_center"))
    }

    private lateinit var accountTextView: TextView
    private lateinit var deviceTextView: TextView
    private lateinit var btnCopy: View
    private lateinit var btnGuestSwitch: View
    private lateinit var btnCheckCharge: View
    private lateinit var guestBindLayout: View
    private lateinit var changePasswordLayout: View
    private lateinit var safeSettingLayout: View
    private lateinit var safeSetTitleTextView: TextView
    private lateinit var authLayout: View
    private lateinit var safeWarnTextView: TextView
    private lateinit var authWarnTextView: TextView
    private lateinit var authTitleTextView: TextView
    /**
     * setCompoundDrawables draws a drawable at its current bounds, so the icon is given a fixed
     * 10dp by 10dp box here; without bounds it would draw with zero size.
     */
    private val warningIcon: Drawable? = ContextCompat.getDrawable(
        context,
        ResourceIdUtils.getDrawableId("cg_img_warning_safe")
    )?.apply {
        setBounds(
            0,
            0,
            DimensionUtil.dip2px(context, 10),
            DimensionUtil.dip2px(context, 10)
        )
    }

    override fun onCreateView(inflater: LayoutInflater?): View? {
        return inflater?.inflate(ResourceIdUtils.getLayoutId("cg_fragment_personal_center"), null)
    }

    override fun onCreate(view: View?) {
        super.onCreate(view)
        accountTextView = findViewById(ResourceIdUtils.getId("tv_account"))
        deviceTextView = findViewById(ResourceIdUtils.getId("tv_device"))
        deviceTextView.text = DeviceUtil.getImei()

        btnCopy = findViewById(ResourceIdUtils.getId("btn_copy"))
        // Each tappable view uses this fragment as its listener, and onTouchClick tells them apart
        // by comparing the view reference.
        btnCopy.setOnTouchListener(this)
        btnGuestSwitch = findViewById(ResourceIdUtils.getId("btn_visitor_switch"))
        btnGuestSwitch.setOnTouchListener(this)
        btnCheckCharge = findViewById(ResourceIdUtils.getId("btn_check_charge"))
        btnCheckCharge.setOnTouchListener(this)
        guestBindLayout = findViewById(ResourceIdUtils.getId("layout_guest_bind"))
        guestBindLayout.setOnTouchListener(this)
        changePasswordLayout =
            findViewById(ResourceIdUtils.getId("layout_change_psw"))
        changePasswordLayout.setOnTouchListener(this)

        // These rows get no listener here; the warn-text methods called from onRefresh attach or
        // remove it according to the bound and verified state.
        safeSettingLayout = findViewById(ResourceIdUtils.getId("layout_safe_set"))
        authLayout = findViewById(ResourceIdUtils.getId("layout_real_name_auth"))
        safeWarnTextView = findViewById(ResourceIdUtils.getId("txt_safe_warn"))
        safeSetTitleTextView =
                findViewById(ResourceIdUtils.getId("safe_set_title_tv"))
        authWarnTextView = findViewById(ResourceIdUtils.getId("txt_auth_warn"))
        authTitleTextView = findViewById(ResourceIdUtils.getId("tv_auth_title"))

        // A missing or failing scroll view only prints a stack trace, so onCreate still reaches
        // onRefresh.
        try {
            val scrollView = findViewById<ScrollView?>(ResourceIdUtils.getId("scrollView"))
            if (scrollView != null) {
                scrollView.overScrollMode = View.OVER_SCROLL_NEVER
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        onRefresh()
    }

    override fun onRefresh() {
        super.onRefresh()
        // Login info is read again on every refresh, so changes made on a sub-page appear when
        // this page is refreshed.
        userInfo = AccountManager.loginInfo
        accountTextView.text = userInfo?.userName
        // Positive users get change password and safe setting rows; visitor, silence or absent
        // users get the guest bind row instead.
        if (userInfo?.userType == UserInfo.USER_TYPE_POSITIVE) {
            guestBindLayout.visibility = View.GONE
            changePasswordLayout.visibility = View.VISIBLE
            safeSettingLayout.visibility = View.VISIBLE
            setSafeWarnText()
        } else {
            guestBindLayout.visibility = View.VISIBLE
            changePasswordLayout.visibility = View.GONE
            safeSettingLayout.visibility = View.GONE
        }
        setRealNameAuthWarnText()
        //修改密码
        if (BaseCache.getInstance()["is_change_password_flag", false] == true) {
            changePasswordLayout.visibility = View.GONE
        } else {
            if (userInfo?.userType == UserInfo.USER_TYPE_POSITIVE)
                changePasswordLayout.visibility = View.VISIBLE
        }
        //安全设置
        if (BaseCache.getInstance()["is_safe_setting_flag", false] == true) {
            safeSettingLayout.visibility = View.GONE
        } else {
            if (userInfo?.userType == UserInfo.USER_TYPE_POSITIVE)
                safeSettingLayout.visibility = View.VISIBLE
        }
        // Unlike the two rows above, the charge history button depends only on its flag, never on
        // the user type.
        if (BaseCache.getInstance()["is_charge_history_flag", false] == true) {
            btnCheckCharge.visibility = View.GONE
        } else {
            btnCheckCharge.visibility = View.VISIBLE
        }
    }

    override fun onTouchClick(view: View?) {
        when (view) {
            // Copies the text currently shown, which is the device identifier set in onCreate.
            btnCopy -> Util.copy(context, deviceTextView.text.toString())
            btnGuestSwitch -> guestAccountSwitch()
            btnCheckCharge -> processFragment(PersonalCenterContent.INDEX_HISTORY_ORDER_LIST)
            guestBindLayout -> processFragment(PersonalCenterContent.INDEX_GUESTER_BIND)
            // Changing the password needs a bound telephone; a null or empty number shows a toast
            // and stays on this page.
            changePasswordLayout -> if (userInfo?.telephone.isNullOrEmpty()) Toasts.show(
                ResourceIdUtils.getStringId("txt_check_binding_state")
            ) else processFragment(PersonalCenterContent.INDEX_CHANGE_PASSWORD)
            safeSettingLayout -> processFragment(PersonalCenterContent.INDEX_SAFE_SETTING)
            authLayout -> processFragment(PersonalCenterContent.INDEX_REAL_NAME_AUTH)
        }
    }

    /**
     * Visitor and silence users must confirm in a dialog before switching, while other users
     * switch immediately. In each case the content is dismissed first and
     * CallBackHelper.switchSuccess runs 500 ms later on the handler.
     */
    private fun guestAccountSwitch() {
        when (userInfo?.userType) {
            UserInfo.USER_TYPE_VISITOR -> {
                DialogUtil.showSwitchGuestAccountTipsDialog(context) {
                    handler.postDelayed({
                        CallBackHelper.switchSuccess()
                    }, 500)
                    content.dismiss()
                }
            }
            UserInfo.USER_TYPE_SILENCE -> {
                DialogUtil.showSwitchSilenceAccountTipsDialog(context) {
                    handler.postDelayed({
                        CallBackHelper.switchSuccess()
                    }, 500)
                    content.dismiss()
                }
            }
            else -> {
                handler.postDelayed({
                    CallBackHelper.switchSuccess()
                }, 500)
                content.dismiss()
            }
        }
    }


    private fun setSafeWarnText() {
        val isResetBindContact =
            BaseCache.getInstance()["is_rest_bind_contact_flag", false] as Boolean
        // The row becomes inert only when a telephone is present and the reset flag is false. A
        // null telephone makes the left side null, which is not equal to false, so the row stays
        // tappable. A bound number with the reset flag true is also still tappable.
        if ((userInfo?.telephone?.isNullOrEmpty() == false) && !isResetBindContact) {
            safeSettingLayout.isClickable = false
            safeSettingLayout.isFocusable = false
            safeSettingLayout.isFocusableInTouchMode = false
            safeSettingLayout.setOnTouchListener(null)
        } else {
            safeSettingLayout.isClickable = true
            safeSettingLayout.isFocusable = true
            safeSettingLayout.isFocusableInTouchMode = true
            safeSettingLayout.setOnTouchListener(this)
        }

        // The warning icon and red text are shown only when no telephone is bound. Otherwise the
        // masked number from Util.maskPhone is shown in the muted colour.
        if (userInfo?.telephone.isNullOrEmpty()) {
            // Only this branch sets the title colour; the bound branch below leaves it as it was.
            safeSetTitleTextView.setTextColor(mainColor)
            safeWarnTextView.setCompoundDrawables(warningIcon, null, null, null)
            safeWarnTextView.setTextColor(redColor)
            safeWarnTextView.text = safeWarnTextView.resources.getString(ResourceUtil.getStringId(safeWarnTextView.context, "txt_warning_safe"))
        } else {
            safeWarnTextView.setCompoundDrawables(null, null, null, null)
            safeWarnTextView.setTextColor(greyColor)
            safeWarnTextView.text =  safeWarnTextView.resources.getString(ResourceUtil.getStringId(safeWarnTextView.context, "txt_have_bind"), Util.maskPhone(userInfo?.telephone))
        }
    }

    private fun setRealNameAuthWarnText() {
        // When the certification flag is false, the auth row is hidden and no listener or warning
        // style is applied.
        val isCertificationFlag = BaseCache.getInstance()["is_certification_flag", false] as Boolean
        if (!isCertificationFlag) {
            authLayout.visibility = View.GONE
            return
        }
        // A verified user sees a static row with the muted "have auth" text. Any other value,
        // including a null userInfo, makes the row tappable with the red warning and icon.
        if (userInfo?.verified == UserInfo.VERIFIED_CODE) {
            authLayout.isClickable = false
            authLayout.isFocusable = false
            authLayout.isFocusableInTouchMode = false
            authLayout.setOnTouchListener(null)
            authWarnTextView.setCompoundDrawables(null, null, null, null)
            authWarnTextView.setTextColor(greyColor)
            authWarnTextView.text = authWarnTextView.resources.getString(ResourceUtil.getStringId(authWarnTextView.context, "txt_have_auth"))
        }else {
            authLayout.isClickable = true
            authLayout.isFocusable = true
            authLayout.isFocusableInTouchMode = true
            authLayout.setOnTouchListener(this)
            authTitleTextView.setTextColor(mainColor)
            authWarnTextView.setCompoundDrawables(warningIcon, null, null, null)
            authWarnTextView.setTextColor(redColor)
            authWarnTextView.text = authWarnTextView.resources.getString(ResourceUtil.getStringId(authWarnTextView.context, "txt_warning_auth"))
        }
    }

    companion object {

        /**
         * The constructor is private, so this factory is the only way to create the fragment.
         */
        @JvmStatic
        fun newInstance(fragmentContent: SDKFragmentDialogContent): PersonalCenterFragment {
            return PersonalCenterFragment(fragmentContent)
        }
    }
}
