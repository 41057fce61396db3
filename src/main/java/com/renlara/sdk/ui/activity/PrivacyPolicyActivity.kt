/*
 * Shows a privacy-policy prompt that must be answered, and returns the answer to the caller as a
 * boolean "result" extra. onCreate inflates the layout and wires the views in initView, then lets
 * OrientationUtil report bar properties to adjustView, which rearranges the buttons and pads
 * around a notch. Accepting stores the flag under "is_privacy_policy_state", submits the grant to
 * MobTechLoginManager and finishes with true. Refusing goes through a tips dialog before finishing
 * with false. Links inside the policy text open in SDKActivity as a web dialog.
 */
package com.renlara.sdk.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.renlara.logcat.LogUtil
import com.renlara.notch.BarProperties
import com.renlara.sdk.common.cache.SharePreferencesCache
import com.renlara.sdk.common.utils.ResourceIdUtils
import com.renlara.sdk.common.utils.ResourceUtil
import com.renlara.sdk.function.account.login.manager.MobTechLoginManager
import com.renlara.sdk.ui.DialogType
import com.renlara.sdk.ui.content.MessageType
import com.renlara.sdk.ui.content.WebInfo
import com.renlara.sdk.utils.DialogUtil
import com.renlara.sdk.utils.OnMultiTouchListener
import com.renlara.sdk.utils.OrientationUtil
import com.renlara.sdk.utils.TextViewShowHtmlUtil
import com.renlara.sdk.widgets.AgreementViewListener

class PrivacyPolicyActivity : Activity() {

    private lateinit var rootLayout: LinearLayout
    private lateinit var htmlTextView: TextView
    private lateinit var bottomLayout: LinearLayout
    private lateinit var btnPositive: Button
    private lateinit var btnNegative: Button


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A stored earlier acceptance reports true to the caller straight away.
        if (SharePreferencesCache.getBoolean("is_privacy_policy_state")) {
            finish(true)
        }
        OrientationUtil.setOrientation(this)
        setContentView(ResourceIdUtils.getLayoutId("cg_dialog_policy_tip"))
        initView()
        // Has to follow initView, because adjustView writes to bottomLayout and htmlTextView,
        // which initView assigns.
        OrientationUtil.initStatusBarView(this, ResourceIdUtils.getId("view")) { barProperties ->
            adjustView(barProperties)
        }
    }

    override fun onBackPressed() {
        // Back is ignored: the user has to accept or refuse the policy
    }

    /**
     * Portrait stacks the two buttons vertically, and landscape puts them side by side. On notch
     * screens the text gets half the notch height as padding on the notch side. For example, a
     * notchHeight of 80 gives 40 px of left padding when the screen is landscape-left, and 40 px
     * of right padding in the other landscape case.
     */
    private fun adjustView(barProperties: BarProperties) {
        if (barProperties.isPortrait) {
            bottomLayout.orientation = LinearLayout.VERTICAL
        } else {
            bottomLayout.orientation = LinearLayout.HORIZONTAL
        }

        if(!barProperties.isNotchScreen) return

        if (barProperties.isPortrait) {
            htmlTextView.setPadding(0,0,0,0)
        }else if(barProperties.isLandscapeLeft){
            htmlTextView.setPadding(barProperties.notchHeight/2,0,0,0)
        }else{
            htmlTextView.setPadding(0,0,barProperties.notchHeight/2,0)
        }

    }

    private fun initView() {
        rootLayout = findViewById(ResourceIdUtils.getId("rootLayout"))
        htmlTextView = findViewById(ResourceIdUtils.getId("tv_html"))
        // Adds 1 px of extra spacing and multiplies the line height by 1.5.
        htmlTextView.setLineSpacing(1f,1.5f)

        // Without LinkMovementMethod the link spans in the policy text would not react to taps.
        htmlTextView.movementMethod = LinkMovementMethod.getInstance()
        bottomLayout = findViewById(ResourceIdUtils.getId("bottom_layout"))
        btnPositive = findViewById(ResourceIdUtils.getId("btn_positive"))
        btnPositive.setOnTouchListener(object : OnMultiTouchListener(){
            override fun onTouchClick(view: View?) {
                LogUtil.d("同意用户协议")
                // The flag is written before finishing, so the check in onCreate returns true at
                // once on a later launch.
                SharePreferencesCache.putBoolean("is_privacy_policy_state", true)
                MobTechLoginManager.submitPolicyGrantResult(true)
                finish(true)
            }
        })
        btnNegative = findViewById(ResourceIdUtils.getId("btn_negative"))

        btnNegative.setOnTouchListener(object : OnMultiTouchListener(){
            override fun onTouchClick(view: View?) {
                // The activity finishes with false only from this dialog's callback, not from the
                // button itself.
                DialogUtil.showRefusePolicyTipsDialog(this@PrivacyPolicyActivity,{
                    finish(false)
                })
            }
        })
        //加载富文本样式
        val policyTips = ResourceUtil.getString(this,"txt_policy_tips")
        // Both agreement links lead to the same web dialog, each with its own title and url.
        TextViewShowHtmlUtil(this,htmlTextView)
            .showProtocolTip(policyTips,object : AgreementViewListener{
                override fun onUserAgreementClick(title: String, url: String) {
                    openWebDialog(title,url)
                }

                override fun onPrivacyAgreementClick(title: String, url: String) {
                    openWebDialog(title,url)
                }

        })
    }

    private fun openWebDialog(title: String,url : String){
        LogUtil.d("title:$title,----url:$url")
        // Urls that do not start with "http" are ignored, so links with other schemes open
        // nothing.
        if(url.startsWith("http")||url.startsWith("https")){
            runOnUiThread{
                val dialogType = DialogType(DialogType.UIType.WEB)
                dialogType.webInfo = WebInfo(url,title,MessageType.AGREEMENT)
                SDKActivity.jump(this,dialogType)
            }
        }
    }

    private fun showConfirmDialog() {
    }


    /**
     * The result code is always RESULT_OK, so the caller has to read the boolean "result" extra to
     * learn whether the policy was accepted.
     */
    fun finish(result: Boolean) {
        val intent = Intent()
        intent.putExtra("result", result)
        setResult(RESULT_OK, intent)
        finish()
    }

}
