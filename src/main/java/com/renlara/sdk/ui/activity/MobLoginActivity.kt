/*
 * Replaces the look of the Mob one-key phone login screen with its own layout while relying on the
 * adapter's built-in views for login and consent. It hides the adapter's body and title, inflates
 * a custom layout into the adapter's container, and copies the masked number onto it. A local
 * checkbox is kept in step with the adapter's agreement checkbox. A login tap passes only when
 * that checkbox is ticked; it then plays an exit animation and forwards the click to the adapter's
 * login button. init must run in onCreate before onResume, because onResume rewrites the lateinit
 * views and clears both checkboxes.
 */
package com.renlara.sdk.ui.activity

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.mob.MobSDK
import com.mob.secverify.ui.component.LoginAdapter
import com.renlara.sdk.common.utils.ResourceIdUtils
import com.renlara.sdk.common.utils.ResourceUtil
import com.renlara.sdk.ui.DialogType
import com.renlara.sdk.ui.content.MessageType
import com.renlara.sdk.ui.content.WebInfo
import com.renlara.sdk.ui.content.WebMessageContent
import com.renlara.sdk.utils.AgreementUtil
import com.renlara.sdk.utils.OnMultiTouchListener
import com.renlara.sdk.utils.OperatorUtils
import com.renlara.sdk.utils.OrientationUtil
import com.renlara.sdk.utils.Toasts

class MobLoginActivity : LoginAdapter() {

    private lateinit var contentView: View
    private lateinit var checkBox: CheckBox
    private lateinit var tvOwnPhone: TextView
    private lateinit var tvAgreement: TextView
    private lateinit var vgContainer: LinearLayout

    /**
     * Set by buildSpanString from the operator type and read only when the operator term is
     * tapped, so it holds the value from the most recent build.
     */
    private var url = ""
    private var mOperator: String? = null

    override fun onCreate() {
        super.onCreate()
        getActivity().window.setBackgroundDrawableResource(ResourceIdUtils.getColorId("cg_color_gary"))
        init()

        // Runs after init, once the custom layout is already in the container.
        OrientationUtil.initTranslucentStatusBar(getActivity())
    }

    private fun init() {
        mOperator = operatorName
        // The adapter's own views stay alive but hidden, so their state, such as the agreement
        // checkbox and the login button, still drives the actual login.
        bodyView.visibility = View.GONE
        titlelayout.visibility = View.GONE

        // The cast throws a ClassCastException if the adapter's container is not a LinearLayout.
        vgContainer = containerView as LinearLayout
        vgContainer.apply {
            gravity = Gravity.CENTER
            fitsSystemWindows = false
            setBackgroundColor(Color.TRANSPARENT)
            startAnimation(AnimationUtils.loadAnimation(getActivity(),
                    ResourceUtil.getAnimId(getActivity(), "view_enter_anim")))
        }
        contentView = View.inflate(getActivity(), ResourceUtil.getLayoutId(getActivity(), "cg_activity_login_mob"), null)
        vgContainer.addView(contentView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))

        //号码
        tvOwnPhone = contentView.findViewById(ResourceIdUtils.getId("sec_verify_page_one_key_login_phone"))
        // Only copied here and in onResume, so later changes to the adapter's phone text are not
        // mirrored in between.
        tvOwnPhone.text = securityPhoneText.text

        tvAgreement = contentView.findViewById(ResourceIdUtils.getId("sec_verify_page_login_use_this_number"))
        tvAgreement.text = buildSpanString()
        tvAgreement.highlightColor = ContextCompat.getColor(getActivity(), ResourceIdUtils.getColorId("cg_color_translucent"))
        // Without LinkMovementMethod the ClickableSpans in the agreement text would not receive
        // taps.
        tvAgreement.movementMethod = LinkMovementMethod.getInstance()

        agreementCheckbox.isChecked = false
        checkBox = contentView.findViewById(ResourceIdUtils.getId("sec_verify_page_one_key_login_checkbox"))
        checkBox.isChecked = false
        // Mirrors each change onto the adapter's hidden agreement checkbox, so the forwarded login
        // click sees the same consent state the user set.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            checkBox.isChecked = isChecked
            agreementCheckbox.isChecked = isChecked
        }
        contentView.findViewById<View>(ResourceIdUtils.getId("sec_verify_page_login_login_btn")).setOnTouchListener(object : OnMultiTouchListener() {
            public override fun onTouchClick(view: View) {
                if (checkUserAgreement()) {
                    // The adapter's login button is clicked only after the exit animation delay,
                    // never directly from the touch.
                    startViewAnimation { -> getLoginBtn().performClick() }
                }
            }
        })
        contentView.findViewById<View>(ResourceIdUtils.getId("sec_verify_page_one_key_login_other_tv")).setOnTouchListener(object : OnMultiTouchListener() {
            public override fun onTouchClick(view: View) {
                // Opens the SDK's other login dialog with a back option instead of the one-key
                // flow.
                SDKActivity.jump(getActivity(), DialogType(DialogType.UIType.LOGIN).apply {
                    isShowBack = true
                })
            }
        })
    }

    override fun onResume() {
        super.onResume()
        tvOwnPhone.text = securityPhoneText.text
        tvAgreement.text = buildSpanString()
        tvAgreement.highlightColor = ContextCompat.getColor(getActivity(), ResourceIdUtils.getColorId("cg_color_translucent"))
        tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        // Consent is cleared on every resume, so the user must tick the box again after returning
        // from an agreement page or another screen.
        agreementCheckbox.isChecked = false
        checkBox.isChecked = false
    }

    private fun startViewAnimation(invoker: () -> Unit) {
        vgContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), ResourceUtil.getAnimId(getActivity(), "view_exit_anim")))
        // Gives the exit animation 500 ms before running the callback on the container's message
        // queue.
        vgContainer.postDelayed({ invoker.invoke() }, 500L)
    }

    private fun buildSpanString(): SpannableString {
        // Operator types 1, 2 and 3 each choose a terms title and its page; any other type leaves
        // the title empty and does not touch url.
        val privacyOperator = when {
            OperatorUtils.getCellularOperatorType() == 1 -> {
                url = "https://wap.cmpassport.com/resources/html/contract.html"
                "《中国移动认证服务条款》"
            }
            OperatorUtils.getCellularOperatorType() == 2 -> {
                url = "https://ms.zzx9.cn/html/oauth/protocol2.html"
                "《中国联通认证服务条款》"
            }
            //电信隐私协议页
            OperatorUtils.getCellularOperatorType() == 3 -> {
                url = "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl="
                "《中国电信认证服务条款》"
            }
            else -> {
                ""
            }
        }
        // For type 1 the text is four leading characters, the 12-character operator title at index
        // 4 to 16, one character, the user term at 17 to 23, one character, and the privacy term
        // at 24 to 30, so 30 characters in all.
        val agreementText = "请先阅读${privacyOperator}及《用户协议》和《隐私协议》"
        val userAgreementTerm = "《用户协议》"
        val privacyAgreementTerm = "《隐私协议》"
        val colorBase = ContextCompat.getColor(MobSDK.getContext(), ResourceIdUtils.getColorId("cg_color_title"))
        val colorPrimary = ContextCompat.getColor(MobSDK.getContext(), ResourceIdUtils.getColorId("cg_color_agreement_privacy"))
        val spanStr = SpannableString(agreementText)
        val operatorIndex = agreementText.indexOf(privacyOperator)
        val userAgreementIndex = agreementText.indexOf(userAgreementTerm)
        // The privacy term appears only once in the fixed text, so lastIndexOf gives the same
        // index as indexOf would.
        val privacyAgreementIndex = agreementText.lastIndexOf(privacyAgreementTerm)
        // The base color covers the whole text; the primary color spans are added later for the
        // linked terms so they draw over it.
        spanStr.setSpan(ForegroundColorSpan(colorBase), 0, agreementText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanStr.setSpan(object : ClickableSpan() {
            // Because super is not called, the link color is never applied and only the underline
            // is turned off, leaving the ForegroundColorSpan colors visible.
            public override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }

            public override fun onClick(widget: View) {
                gotoAgreementPage(url, "协议")
            }
        }, operatorIndex, operatorIndex + privacyOperator.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanStr.setSpan(ForegroundColorSpan(colorPrimary), operatorIndex, operatorIndex + privacyOperator.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (!TextUtils.isEmpty(userAgreementTerm)) {
            spanStr.setSpan(object : ClickableSpan() {
                public override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }

                public override fun onClick(widget: View) {
                    val title = getActivity().resources.getString(ResourceIdUtils.getStringId("txt_game_user_agreement"))
                    gotoAgreementPage(AgreementUtil.getUserClauseUrl(), title)
                }
            }, userAgreementIndex, userAgreementIndex + userAgreementTerm.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanStr.setSpan(ForegroundColorSpan(colorPrimary), userAgreementIndex, userAgreementIndex + userAgreementTerm.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (!TextUtils.isEmpty(privacyAgreementTerm)) {
            spanStr.setSpan(object : ClickableSpan() {
                public override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }

                public override fun onClick(widget: View) {
                    val title = getActivity().resources.getString(ResourceIdUtils.getStringId("txt_game_privacy_agreement"))
                    gotoAgreementPage(AgreementUtil.getPrivacyProtocolUrl(), title)
                }
            }, privacyAgreementIndex, privacyAgreementIndex + privacyAgreementTerm.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanStr.setSpan(ForegroundColorSpan(colorPrimary), privacyAgreementIndex, privacyAgreementIndex + privacyAgreementTerm.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spanStr
    }

    private fun gotoAgreementPage(agreementUrl: String, title: String) {
        // An empty url, for example when no operator page was chosen, makes the tap do nothing.
        if (TextUtils.isEmpty(agreementUrl)) {
            return
        }
        WebMessageContent.show(getActivity(), WebInfo(agreementUrl, title, MessageType.AGREEMENT))
    }

    private fun checkUserAgreement(): Boolean {
        // Only the visible checkbox is read; when it is unticked a toast asks the user to accept
        // the agreement and the login is blocked.
        return if (checkBox.isChecked) {
            true
        } else {
            Toasts.show(ResourceIdUtils.getStringId("txt_read_user_agreement_check"))
            false
        }
    }
}
