/*
 * Shows a customer-service web page in a WebView, loading the URL cached under "cs_url". When a
 * page with the same origin as that URL finishes loading, it hands the page a JSON summary of the
 * app, device, account and game role through the page's callJS function. initParams copies the
 * intent extra and the login info into fields, initWebView turns them into jsonString through
 * createJson, and onPageFinished passes that string to callJs, so initParams must run before
 * initWebView. File uploads from the page store the WebView's ValueCallback in mUploadMsg or
 * mUploadMsgs, start a picker, and complete that callback in onActivityResult.
 */
package com.renlara.sdk.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.renlara.logcat.LogUtil
import com.renlara.sdk.common.cache.BaseCache
import com.renlara.sdk.common.utils.AppUtils
import com.renlara.sdk.common.utils.DateUtil
import com.renlara.sdk.common.utils.DeviceUtil
import com.renlara.sdk.common.utils.NetWorkUtil
import com.renlara.sdk.common.utils.PermissionUtils
import com.renlara.sdk.common.utils.ReadProperties
import com.renlara.sdk.common.utils.ResourceIdUtils
import com.renlara.sdk.config.SDKConfig
import com.renlara.sdk.function.account.AccountManager
import com.renlara.sdk.function.submit.bean.GameRoleBean
import com.renlara.sdk.utils.DialogUtil
import com.renlara.sdk.utils.OrientationUtil
import com.renlara.sdk.utils.Road7WebChromeClient
import com.renlara.sdk.utils.SDKVersionUtil
import com.renlara.sdk.widgets.HeaderView

import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

class CustomerWebActivity : Activity() {

    companion object{
        /**
         * Request code for the app-settings screen opened after a permission is denied; its result
         * is passed on to PermissionUtils.
         */
        private const val REQUEST_SPECIAL_PERMISSION = 1010
        /**
         * Request code for the multi-select picker built from FileChooserParams; its result
         * completes mUploadMsgs.
         */
        private const val REQUEST_SELECT_FILE_CODE = 100
        /**
         * Request code for the single image picker; its result completes mUploadMsg.
         */
        private const val REQUEST_FILE_CHOOSER_CODE = 101
    }

    /**
     * Assigned in initWebView. The header click handlers, onKeyDown and onDestroy read it, and all
     * of them run after onCreate has finished.
     */
    private lateinit var webView: WebView

    private var mParams: String? = null

    /**
     * Pending single-file callback. It is set when the picker starts and cleared once it has been
     * given a value, so the WebView is answered only once.
     */
    private var mUploadMsg: ValueCallback<Uri>? = null
    /**
     * Pending multi-file callback. A new upload request first answers an old one with null before
     * replacing it.
     */
    private var mUploadMsgs: ValueCallback<Array<Uri>>? = null

    /**
     * Built once in initWebView and reused on every matching page load, so values such as
     * clientTime and network keep the state from when the activity opened.
     */
    private var jsonString: String? = null
    private var roleBean: GameRoleBean? = null
    private var userId: String? = null
    private var userName: String? = null
    private var gameUserId: String? =null
    /**
     * Stays 0 when there is no login info.
     */
    private var accountType = 0
    /**
     * Built from the default Locale as language, dash, country, for example "en" and "US" give
     * "en-US".
     */
    private var language: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResourceIdUtils.getLayoutId("cg_activity_customer_web"))
        OrientationUtil.setOrientation(this)
        OrientationUtil.initStatusBarView(this, ResourceIdUtils.getId("view"),null)
        initParams()
        initHeader()
        initWebView()
    }

    private fun initParams() {
        val bundle = intent?.extras
        // The cast leaves roleBean null when the extra is missing or has another type, and
        // createJson then falls back to defaults.
        roleBean = bundle?.getSerializable("GameRoleBean") as? GameRoleBean
        language = Locale.getDefault().language + "-" + Locale.getDefault().country
        // Without login info the user fields stay null, and createJson takes the branch with empty
        // values.
        val userInfo = AccountManager.loginInfo ?: return
        userId = userInfo.userId.toString()
        accountType = userInfo.accountType
        userId = userInfo.userId.toString()
        userName = userInfo.userName
        gameUserId = userInfo.gameUserId
    }

    private fun initHeader() {
        val headerView: HeaderView = findViewById(ResourceIdUtils.getId("headerView"))
        headerView.setTitle(resources.getString(ResourceIdUtils.getStringId("txt_center_customer")))
        headerView.setLeftType(HeaderView.LeftType.BACK)
        // The back arrow walks the web history first and closes the screen only when there is
        // nothing to go back to.
        headerView.setOnLeftViewClick {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                finish()
            }
        }
        headerView.setRightType(HeaderView.RightType.CLOSE)
        // Close exits at once, whatever the web history holds.
        headerView.setOnRightViewClick { finish() }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        webView = findViewById(ResourceIdUtils.getId("webView"))
        val webSettings = webView.settings
        // JavaScript must be on for callJs to reach the page's callJS function.
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        webSettings.allowFileAccess = true
        webSettings.loadsImagesAutomatically = true
        webSettings.defaultTextEncodingName = "utf-8"
        webSettings.domStorageEnabled = true
        // An empty cached URL means no page is loaded and only an error is logged, but the clients
        // below are still installed.
        val csUrl = BaseCache.getInstance().get("cs_url", "") as String
        if (csUrl.isEmpty()){
            LogUtil.e("csUrl is null")
        }else{
            webView.loadUrl(csUrl)
        }
        // Built before any page can finish loading, so onPageFinished always has a string to send.
        jsonString = createJson()
        webView.webViewClient = object :WebViewClient(){
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Only pages whose scheme, host and port match csUrl get the JSON, so user data is
                // not pushed into pages from other origins reached by navigation.
                if (isSameOrigin(url, csUrl)) {
                    callJs()
                }
            }
        }
        val road7WebChromeClient = Road7WebChromeClient()
        road7WebChromeClient.setOpenFileChooserCallBack(object :Road7WebChromeClient.OpenFileChooserCallBack{
            override fun openFileChooserCallBack(uploadMsg: ValueCallback<Uri>?, acceptType: String?) {
                mUploadMsg = uploadMsg
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "image/*"
                startActivityForResult(Intent.createChooser(intent, "Image Chooser"),
                    REQUEST_FILE_CHOOSER_CODE
                )
            }
            override fun showFileChooserCallBack(filePathCallback: ValueCallback<Array<Uri>>?,
                                                 fileChooserParams: WebChromeClient.FileChooserParams?) {
                // Answers a still-pending earlier request with null so the page does not keep
                // waiting on it.
                if (null != mUploadMsgs) {
                    mUploadMsgs!!.onReceiveValue(null)
                }
                mUploadMsgs = filePathCallback
                try {
                    val activity = this@CustomerWebActivity
                    val permissions = arrayOf(
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"
                    )
                    // Storage access is requested before the picker opens; the lambda receives
                    // whether access was granted.
                    PermissionUtils.getInstance()
                        .requestPermission(activity, permissions) { isSuccess ->
                            if (isSuccess) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 5.0及以上
                                    // createIntent builds the picker from the page's input
                                    // settings. Allowing several items means the picks come back
                                    // in clipData, which onActivityResultAboveL reads.
                                    val intent = fileChooserParams?.createIntent()
                                    intent?.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                                    startActivityForResult(intent,
                                        REQUEST_SELECT_FILE_CODE
                                    )
                                }
                            } else { // 权限被拒绝
                                // Retry opens the app settings, whose result goes to
                                // PermissionUtils; otherwise the page's file input gets no file.
                                DialogUtil.showPermissionTipsDialog(activity) { retry ->
                                    if (retry == true) {
                                        val intent = Intent() //跳转到 Manage Apps 界面
                                        intent.action = Intent.ACTION_MAIN
                                        intent.setClassName(
                                            "com.android.settings",
                                            "com.android.settings.ManageApplications"
                                        )
                                        startActivityForResult(intent,
                                            REQUEST_SPECIAL_PERMISSION
                                        )
                                    } else {
                                        mUploadMsgs?.onReceiveValue(null)
                                        mUploadMsgs = null
                                    }
                                }
                            }
                        }
                } catch (e: ActivityNotFoundException) {
                    // The picker could not start, so the page's file input gets no file.
                    mUploadMsgs?.onReceiveValue(null)
                    mUploadMsgs = null
                }
            }
        })
        webView.webChromeClient = road7WebChromeClient
    }

    /**
     * Scheme and host are compared ignoring case, and port exactly. Uri.getPort gives -1 when no
     * port is written, so an explicit ":443" against an omitted port compares 443 with -1 and does
     * not match. A null or empty input, or a URL with no host, gives false.
     */
    private fun isSameOrigin(url: String?, base: String?): Boolean {
        if (url.isNullOrEmpty() || base.isNullOrEmpty()) {
            return false
        }
        val target = Uri.parse(url)
        val origin = Uri.parse(base)
        val host = target.host ?: return false
        return target.scheme.equals(origin.scheme, true) &&
                host.equals(origin.host, true) &&
                target.port == origin.port
    }

    /**
     * Backslashes are escaped before single quotes so the JSON can sit inside a single-quoted JS
     * string. Reversing the order would double the backslash just added for each quote. For
     * example, it's becomes it\'s.
     */
    private fun callJs() {
        // 转义后放入JS单引号字符串
        val escapedJson = jsonString?.replace("\\", "\\\\")?.replace("'", "\\'")
        mParams = "javascript:callJS('$escapedJson')"
        LogUtil.e(mParams)
        if (mParams.isNullOrEmpty()){
            return
        }
        // On API 19 and above, evaluateJavascript runs the call without a navigation and discards
        // its return value. Older versions load the javascript: URL instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //异步回调JS 并获取返回值
                webView.evaluateJavascript(mParams!!) { value: String? -> }
            }
        } else {
            webView.loadUrl(mParams!!)
        }
    }

    /**
     * Returns whatever was put before a JSONException, since the exception is only logged. Both
     * branches write the same user and role keys, with empty values when no user is logged in.
     */
    private fun createJson(): String {
        val json = JSONObject()
        val roleId = roleBean?.roleId
        val roleName = roleBean?.roleName
        // A role level of 12 gives "12"; a missing bean or level gives "0". vipLevel below follows
        // the same rule.
        val level = roleBean?.roleLevel?.toString() ?: "0"
        val vipLevel = if (null == roleBean?.vipLevel) "0" else roleBean?.vipLevel.toString()
        val server = roleBean?.gameZoneId
        try {
            json.put("appId", SDKConfig.getAppId())
            json.put("source", 1)
            json.put("packageId", SDKConfig.getPackageId())
            // 0 for Wi-Fi, 1 otherwise.
            json.put("network", if (NetWorkUtil.isWifiConnect()) 0 else 1) //网络类型 0：Wi-Fi 1：非Wi-Fi
            json.put("model", Build.MODEL)
            json.put("userChannel", 0) //渠道标识
            json.put("operatorOs", "android" + Build.VERSION.RELEASE)
            json.put("deviceNo", DeviceUtil.getImei())
            json.put("device", DeviceUtil.getDeviceInfo()) //设备信息
            json.put("packageName", AppUtils.getPackageName()) //游戏包名
            json.put("version", AppUtils.getVersionName()) //游戏Version
            json.put("sdkVersion",SDKVersionUtil.getSDKVersion())
            json.put("clientTime", DateUtil.getCurrentTimeFormat())
            json.put("isp", NetWorkUtil.getNetOperator()) //运营商
            json.put("report", ReadProperties.getProperties("game_id.properties"))
            if (!userId.isNullOrEmpty()) {
                // Missing role fields are only logged, and the JSON is still sent.
                if (roleId == null || roleName== null || server == null){
                    LogUtil.e("参数不齐全")
                }
                json.put("userId", userId ?:"")
                json.put("userName", userName?:"")
                json.put("gameUserId", gameUserId?:"")
                json.put("accountType", accountType) //滚服账号的类型
                // org.json's put removes the key when the value is null, so a null roleId or
                // roleName leaves that key out of the JSON.
                json.put("roleId", if (userId == null) "" else roleId) //角色ID
                json.put("roleName", if (userId == null) "" else roleName)
                json.put("level", level) //等级
                json.put("vipLevel", vipLevel) //VIP等级
                json.put("gameZoneId", server?:"") //区服
                json.put("language", language?:"")
            } else {
                json.put("userId", "") //用户ID
                json.put("userName", "") //用户名
                json.put("accountType", 0) //滚服账号的类型
                json.put("gameUserId", "")
                json.put("roleId", "") //角色ID
                json.put("roleName", "") //角色
                json.put("level", "") //等级
                json.put("vipLevel", "") //VIP等级
                json.put("gameZoneId", "") //区服
                json.put("language", "")
            }
        } catch (e: JSONException) {
            LogUtil.e(e.message)
        }
        return json.toString()
    }


    /**
     * Clears the page and history, detaches the view, then stops loading and destroys it. Any
     * exception is swallowed so that super.onDestroy still runs.
     */
    override fun onDestroy() {
        LogUtil.d("webView onDestroy")
        try {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            webView.clearHistory()
            (webView.parent as ViewGroup).removeView(webView)
            webView.stopLoading()
            webView.settings.javaScriptEnabled = false
            webView.clearHistory()
            webView.clearView()
            webView.removeAllViews()
            webView.destroy()
        } catch (e: Exception) {
        }
        super.onDestroy()
    }


    /**
     * The hardware back key goes through the web history first. With no history, the default
     * handling closes the activity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack() // goBack()表示返回WebView的上一页面
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * Passes the results to PermissionUtils, which issued the request in showFileChooserCallBack.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        PermissionUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request code 0, the pending callback is answered with null; the single-file callback
        // is checked first, and only one of the two is answered.
        if (requestCode == 0) {
            if (null != mUploadMsg) {
                mUploadMsg!!.onReceiveValue(null)
                mUploadMsg = null
                return
            }
            if (null != mUploadMsgs) {
                mUploadMsgs!!.onReceiveValue(null)
                mUploadMsgs = null
                return
            }
        }
        when (requestCode) {
            // Runs only on API 21 and above, and only while a multi-file callback is pending.
            REQUEST_SELECT_FILE_CODE -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 5.0以上版本
                if (null == mUploadMsgs) {
                    return
                }
                onActivityResultAboveL(data)
            }
            REQUEST_FILE_CHOOSER_CODE -> {
                if (null == mUploadMsg) {
                    return
                }
                var result: Uri? = null
                // On cancel or no data, null is delivered, which tells the WebView that no file
                // was chosen.
                if (null != data && resultCode == RESULT_OK) {
                    result = data.data
                }
                mUploadMsg!!.onReceiveValue(result)
                mUploadMsg = null
            }
            REQUEST_SPECIAL_PERMISSION -> {
                PermissionUtils.getInstance().onActivityResult(this, requestCode, resultCode, data)
            }
        }
    }

    /**
     * Picking three images gives clipData with 3 items and an array of 3 URIs. A single pick
     * without clipData gives a one-element array from dataString. A null intent gives null.
     * resultCode is not checked here. The callback is then cleared so it is answered only once.
     */
    private fun onActivityResultAboveL(intent: Intent?) {
        var results: Array<Uri>? = null
        if (null != intent) {
            val dataString = intent.dataString
            val clipData = intent.clipData
            if (clipData != null) { //检测一下，可以选择多个图片
                results = Array(clipData.itemCount) { i ->
                    clipData.getItemAt(i).uri
                }
            }
            // dataString is the single URI, taken only when no clipData list was given.
            if (dataString != null && results == null) {
                results = arrayOf(Uri.parse(dataString))
            }
        }
        mUploadMsgs?.onReceiveValue(results)
        mUploadMsgs = null
    }
}
