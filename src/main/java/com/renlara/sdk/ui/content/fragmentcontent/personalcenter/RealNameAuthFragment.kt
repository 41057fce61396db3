/*
 * Shows a real-name verification form for the userName given at construction. The form view
 * reports its events back here. A tap on the agreement link opens a web page, submitting sends the
 * name and identity number through RealNameAuthManager behind a loading dialog, and a focus change
 * in either field logs a tracking event. A non-null result shows a success toast and is passed to
 * the optional callBack. A null result goes to authRealNameFail, which picks a message or dialog
 * by the code and then reports the failure to callBack.
 */
package com.renlara.sdk.ui.content.fragmentcontent.personalcenter

import android.view.LayoutInflater
import android.view.View
import com.renlara.sdk.analysis.Road7ProcessEventHelper
import com.renlara.sdk.common.utils.ResourceIdUtils
import com.renlara.sdk.common.utils.ResourceUtil
import com.renlara.sdk.function.auth.RealNameAuthManager
import com.renlara.sdk.interfaces.ResultCallBack
import com.renlara.sdk.ui.base.SDKFragmentDialogContent
import com.renlara.sdk.ui.base.fragmemt.SDKFragment
import com.renlara.sdk.ui.content.MessageType
import com.renlara.sdk.ui.content.WebInfo
import com.renlara.sdk.ui.content.WebMessageContent
import com.renlara.sdk.ui.dialog.LoadingDialog
import com.renlara.sdk.utils.DialogUtil
import com.renlara.sdk.utils.Toasts
import com.renlara.sdk.widgets.OnRealNameEditTextFocusChangeListener
import com.renlara.sdk.widgets.RealNameAuthView
import com.renlara.sdk.widgets.RealNameAuthViewClickListener

// 实名认证页面

class RealNameAuthFragment private constructor(fragmentContent: SDKFragmentDialogContent,
                                               private val userName: String,
                                               private val callBack: ResultCallBack?) : SDKFragment(fragmentContent) {

    private lateinit var realNameAuthView: RealNameAuthView
    private lateinit var questionView: View

    override fun getTitle(): String {
        return resources.getString(ResourceIdUtils.getStringId("txt_real_name_auth"))
    }

    override fun onCreateView(inflater: LayoutInflater?): View? {
        return inflater?.inflate(ResourceIdUtils.getLayoutId("cg_fragment_real_name_auth"), null)
    }

    override fun onCreate(view: View?) {
        super.onCreate(view)
        realNameAuthView = findViewById(ResourceIdUtils.getId("realNameAuthView"))
        realNameAuthView.setFocusable(true)
        // Both actions of the form arrive through this one listener.
        realNameAuthView.setRealNameAuthViewClickListener(object : RealNameAuthViewClickListener {
            override fun onAuthDescribeClick(url: String) {
                val title = resources.getString(ResourceIdUtils.getStringId("txt_game_user_agreement"))
                // The url comes from the form view and opens in a web page with the agreement
                // title.
                WebMessageContent.show(content.activity, WebInfo(url, title, MessageType.AGREEMENT))
            }

            override fun onRealNameAuth(name: String, identity: String) {
                realNameAuth(name, identity)
            }
        })

        realNameAuthView.setOnEditTextFocusChangeListener(object : OnRealNameEditTextFocusChangeListener {
            // Each field reports its own fixed event id when its focus changes.
            override fun onRealNameFocusChange() {
                Road7ProcessEventHelper.trackProcessEvent(26100)
            }

            override fun onIdentityFocusChange() {
                Road7ProcessEventHelper.trackProcessEvent(26300)
            }
        })
        questionView = findViewById(ResourceIdUtils.getId("tv_question"))
        // The fragment itself listens for touches, and onTouchClick below checks which view was
        // touched.
        questionView.setOnTouchListener(this)
    }

    override fun onTouchClick(view: View?) {
        // Only the question view is handled; touches on any other view are ignored.
        if(view == questionView){
            DialogUtil.showProblemsTipsDialog(content.activity)
        }
    }

    // 实名验证
    private fun realNameAuth(name: String, identity: String) {
        // The account name comes from the constructor, not from the form.
        RealNameAuthManager.realNameAuth(userName,name, identity,LoadingDialog(content.activity),object :ResultCallBack{
            override fun onResult(result: Any?, code: Int, message: String?) {
                // Success is decided by a non-null result alone, and the code is not checked on
                // this path.
                if(result!=null){
                    Toasts.show(ResourceUtil.getString(content.activity, "verify_id_success"))
                    callBack?.onResult(result)
                }else{
                    authRealNameFail(code, message)
                }
            }
        })
    }

    // 实名认证失败
    private fun authRealNameFail(code: Int, message: String?) {
        // A string resource key, read for each failure and put in front of the reason shown.
        val fail = "verify_id_fail"
        // Most codes show the failure prefix with a fixed reason, then send null, the code and the
        // message to callBack.
        when (code) {
            103 -> {
                Toasts.show("${ResourceUtil.getString(content.activity, fail)}实名认证信息无效")
                callBack?.onResult(null,code,message)
            }

            105 -> {
                Toasts.show("${ResourceUtil.getString(content.activity, fail)}用户不存在")
                callBack?.onResult(null,code,message)
            }

            124 -> {
                Toasts.show("${ResourceUtil.getString(content.activity, fail)}认证失败")
                callBack?.onResult(null,code,message)
            }

            126 -> {
                // Here callBack is called only when the dialog's lambda runs, not right away.
                DialogUtil.showRealNameAuthErrorTipsDialog(context){
                    callBack?.onResult(null,code,message)
                }
            }

            146 -> {
                Toasts.show("${ResourceUtil.getString(content.activity, fail)}未成年用户暂不能进入游戏")
                callBack?.onResult(null,code,message)
            }

            220 -> {
                // 代表认证已经在进行中
                Toasts.show(ResourceUtil.getString(content.activity, "verify_id_progress"))
                // A non-null 0 is sent, so a caller that tests the result for null treats this as
                // not failed.
                callBack?.onResult(0)
            }

            501 -> {
                Toasts.show("${ResourceUtil.getString(content.activity, fail)}未返回年龄信息")
                callBack?.onResult(null,code,message)
            }

            502 -> {
                Toasts.show("${ResourceUtil.getString(content.activity, fail)}API KEY 错误")
                callBack?.onResult(null,code,message)
            }

            503 -> {
                Toasts.show("${ResourceUtil.getString(content.activity, fail)}MD5 校验错误")
                callBack?.onResult(null,code,message)
            }
            else ->{
                // Any other code shows the server's message as the reason; a null message appears
                // as the text "null" through the string template.
                Toasts.show("${ResourceUtil.getString(content.activity, fail)}${message}")
                callBack?.onResult(null,code,message)
            }
        }


    }

    companion object {
        @JvmStatic
        fun newInstance(fragmentContent: SDKFragmentDialogContent,
                        userName:String,callBack: ResultCallBack? = null): RealNameAuthFragment {
            return RealNameAuthFragment(fragmentContent,userName,callBack)
        }
    }
}
