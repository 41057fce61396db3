/*
 * Drives a test screen for an integration SDK, where each button runs one SDK call with fixed
 * sample data and reports the result through toasts and an on-screen log. onCreateView inflates
 * the layout and wires the buttons through initView. onViewCreated then stores the hosting
 * MainActivity and starts SDK initialisation; its success callback registers the account-switch
 * listener, the ads SDK and the logout callback. Login, auto-login and account switching share one
 * login callback, which on success registers push for the returned user and schedules a batch of
 * game events. The isSwitchAccount flag, set by whichever button started a login, picks the
 * wording of that callback's messages.
 */
package com.renlara.internal.test;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.bean.PayParams;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.bean.SocialParams;
import com.meltevia.integrate.bean.SubmitExtraDataParams;
import com.meltevia.integrate.callback.GameInitCallBack;
import com.meltevia.integrate.callback.GameLoginCallBack;
import com.meltevia.integrate.callback.GamePayCallBack;
import com.meltevia.integrate.callback.SocialCallBack;
import com.renlara.gson.JsonUtil;
import com.renlara.logcat.LogUtil;
import com.renlara.sdk.utils.Toasts;
import com.renlara.sdk.utils.Util;

import demo.R;

import java.security.SecureRandom;

public class MainFragment extends Fragment {
    /**
     * Set by the login, auto-login and switch buttons just before their SDK call, and read only by
     * gameLoginCallBack to choose between switch and login wording; nothing resets it after the
     * callback fires.
     */
    boolean isSwitchAccount = false;
    private final static int MAX_LOG_COUNT = 30;

    private TextView tvLog;
    /**
     * Assigned in onViewCreated, which runs after initView. The button listeners read this field
     * only when clicked, so by then they see the assigned activity.
     */
    private MainActivity activity;


    public static Fragment newInstance() {
        return new MainFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment manager adds the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.activity_main_fragment, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireActivity throws if the fragment is not attached, and the cast requires the host
        // to be MainActivity.
        activity = (MainActivity) requireActivity();
        // UI work inside these callbacks is posted through runOnUiThread so that it runs on the
        // main thread whichever thread the SDK calls back on.
        MelteviaSDK.initSDK(activity, new GameInitCallBack() {
            @Override
            public void initSuccess() {
                activity.runOnUiThread(() -> {
                    writeLog("初始化成功");
                    Toast.makeText(activity, "初始化成功！", Toast.LENGTH_SHORT).show();
                });

                // The lambda's isSwitchAccount parameter shadows the field, so the field is
                // neither read nor changed here. When the SDK passes true, the login screen is
                // shown again with the shared login callback.
                MelteviaSDK.switchListener(activity, isSwitchAccount -> {
                    Toast.makeText(activity, "切换帐号！", Toast.LENGTH_SHORT).show();
                    if (isSwitchAccount) {
                        MelteviaSDK.showLogin(activity, 0, gameLoginCallBack);
                    }
                });
                // Ads setup starts only after initialisation succeeds, and it runs on the main
                // thread.
                activity.runOnUiThread(() -> {
                    MelteviaSDK.initAdsSDK(activity);
                });
                MelteviaSDK.setLogoutCallback(() -> {
                    Toast.makeText(activity, "登出成功！", Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void initFail(int code, String message) {
                // The failure code and message are dropped; only a fixed failure text reaches the
                // log and the toast.
                activity.runOnUiThread(() -> {
                    writeLog("初始化失败");
                    Toast.makeText(activity, "初始化失败！", Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void exInfoBack(String exInfo) {

            }

            @Override
            public void localGoodsCallback(String goodsJson) {

            }
        });
    }

    public void initView(View view) {
        // Assigned here because writeLog's posted runnable writes to this view.
        tvLog = view.findViewById(R.id.tv_log);
        Button showLoginBtn = view.findViewById(R.id.first_fragment);
        Button autoLoginBtn = view.findViewById(R.id.auto_login);
        Button switchAccountBtn = view.findViewById(R.id.switch_account);
        Button payBtn = view.findViewById(R.id.pay);
        Button personCenterBtn = view.findViewById(R.id.person_center);
        Button shareImg = view.findViewById(R.id.share_img);
        shareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImg();
            }
        });
        Button shareUrl = view.findViewById(R.id.share_url);
        shareUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareUrl();
            }
        });
        Button point = view.findViewById(R.id.point);
        Button customer = view.findViewById(R.id.customer);
        Button permission = view.findViewById(R.id.permission);
        Button registerPush = view.findViewById(R.id.registerPush);
        Button dialogPush = view.findViewById(R.id.dialogPush);
        Button pushBtn = view.findViewById(R.id.Push);
        Button verifyBtn = view.findViewById(R.id.btn_vertify);
        Button voiceBtn = view.findViewById(R.id.btn_voice);
        voiceBtn.setOnClickListener(v -> activity.addFragment(VoiceFragment.newInstance(), true));
        permission.setOnClickListener((view1) -> {
            // Passes a fixed sample id and the current time in milliseconds as text, so 1234567
            // becomes "1234567".
            MelteviaSDK.startRecordAudioMessage("123456", 2,
                    String.valueOf(System.currentTimeMillis()), true, false);
        });
        registerPush.setOnClickListener((view1) -> {
            // Only a failure callback is supplied, and it just logs the code and message.
            MelteviaSDK.registerPush(activity, "123456", (code, msg) -> {
                LogUtil.e("注册失败--code：" + code + ",errorMsg:" + msg);
            });
        });

        showLoginBtn.setOnClickListener((view1) -> {
            isSwitchAccount = false;
            MelteviaSDK.showLogin(activity, 0, gameLoginCallBack);
        });

        autoLoginBtn.setOnClickListener((view1) -> {//自动登录
            isSwitchAccount = false;
            MelteviaSDK.autoLogin(activity, gameLoginCallBack);
        });

        switchAccountBtn.setOnClickListener((view1) -> {//切换账号
            // Set before the call so that gameLoginCallBack labels its toast and log as an account
            // switch.
            isSwitchAccount = true;
            MelteviaSDK.switchAccount(activity, 0, gameLoginCallBack);
        });

        payBtn.setOnClickListener((view1) -> {//支付
            // Both guards return early with a toast, so pay is reached only when Util reports that
            // the SDK is initialised and a user is logged in.
            if (!Util.checkInit()) {
                Toasts.INSTANCE.show("请先初始化");
                return;
            }
            if (!Util.checkLogin()) {
                Toasts.INSTANCE.show("请先登录");
                return;
            }

            SecureRandom random = new SecureRandom();
            PayParams param = new PayParams();
            RoleParams roleParams = new RoleParams();
            param.setPayWay(1);
            // The order id is a random int rendered as text. nextInt covers the whole int range,
            // so the id can be negative: -20481 gives "-20481".
            param.setOrderId(String.valueOf(random.nextInt()));
            roleParams.setRoleLevel("10");
            roleParams.setServerName("s227");
            roleParams.setRoleId("11222445");
            roleParams.setRoleName("巴巴");
            roleParams.setRoleLevel("14");
            roleParams.setVipLevel(2);
            roleParams.setServerId("112");
            param.setRoleParams(roleParams);
            param.setGameExInfo("ddafe");
            param.setoExInfo("");
            param.setProductId("sqh5.gem.pay6");
            param.setProductName("yh3d.gem.pay6");
            LogUtil.e("" + param);
            // Success, failure and plain cancel are each reported through showToast; the payCancel
            // overload that takes order ids does nothing.
            MelteviaSDK.pay(activity, param, new GamePayCallBack() {
                @Override
                public void paySuccess(String type) {
                    showToast("支付成功！");
                }

                @Override
                public void payFail(int type, int errorCode, String errorMsg, String orderId) {
                    showToast("支付失败！");
                    showToast("errorCode:" + errorCode + "   " + errorMsg);
                }

                @Override
                public void payCancel() {
                    showToast("取消支付！");
                }

                @Override
                public void payCancel(String orderIds) {

                }
            });
        });

        personCenterBtn.setOnClickListener((view1) -> {//个人中心
            // The personal-centre call is made only when the SDK reports the named function as
            // supported; otherwise a toast states that the interface is unsupported.
            boolean isSupported = MelteviaSDK.isFunctionSupported("openPersonalCenter");
            if (isSupported) {
                MelteviaSDK.openPersonalCenter(activity, "tester",
                        (i, s) -> {

                        });
            } else {
                showToast("不支持用户中心接口");
            }
        });

        point.setOnClickListener((view1) -> {
        });

        customer.setOnClickListener((view1) -> {//客服
            CustomerServiceParam customerServiceParam = new CustomerServiceParam();
            RoleParams roleParams = new RoleParams();
            roleParams.setRoleId("1");
            roleParams.setRoleName("cys");
            roleParams.setRoleLevel(String.valueOf(123));
            roleParams.setServerId("6");
            customerServiceParam.setRoleParams(roleParams);
            // The request sent to openCustomerService is the object parsed from this JSON by
            // CustomerServiceParam.parse.
            String json = "{\n" +
                    "    \"type\":\"0\",\n" +
                    "    \"serverId\":\"1001\",\n" +
                    "    \"serverName\":\"一统江湖\",\n" +
                    "    \"roleId\":\"roleid001\",\n" +
                    "    \"roleName\":\"东方教主\",\n" +
                    "    \"roleLevel\":\"60\",\n" +
                    "    \"vipLevel\":1,\n" +
                    "    \"userId\":\"1000002\"\n" +
                    "}";
            CustomerServiceParam param = CustomerServiceParam.parse(json);
            // The error callback logs only errorMsg; type and code are not shown.
            MelteviaSDK.openCustomerService(activity, param, (type, code, errorMsg) -> LogUtil.e(errorMsg));
        });

        pushBtn.setOnClickListener((view1) -> {
            MelteviaSDK.registerPush(activity, "1", (code, msg) -> {
                Log.e("registerPush FAIL", "errorCode:" + code + "   errorMsg:" + msg);
            });
        });
        // The verification result message is shown as a toast whether or not verification
        // succeeded.
        verifyBtn.setOnClickListener((view1) -> MelteviaSDK.openVerify(activity, "", (isSuccess, msg) -> showToast(msg)));

        Button talkBtn = view.findViewById(R.id.btn_talk);
        talkBtn.setOnClickListener((view1) -> activity.addFragment(TalkFragment.newInstance(), true));

    }

    private void shareUrl() {
        // The URL share sets title, description, link and photo path, while shareImg sets only the
        // photo path.
        SocialParams param = new SocialParams();
        param.setTitle("似此星辰非昨夜");
        param.setDesc("似此星辰非昨夜,为谁风露立中宵");
        param.setUrl("https://www.game.example/");//分享的游戏网址
        param.setPhotoPath("/sdcard/test.png");//分享的游戏图片--->地址一定要写对

        // Both share methods pass the same mSocialCallBack, so their results are logged and
        // toasted the same way.
        MelteviaSDK.socialPlugin(getActivity(), param, mSocialCallBack);
    }

    private void shareImg() {
        //分享图片
        SocialParams param = new SocialParams();
        param.setPhotoPath("/sdcard/test.png");//分享的游戏图片---->地址一定要写对
        MelteviaSDK.socialPlugin(getActivity(), param, mSocialCallBack);
    }

    private SocialCallBack mSocialCallBack = new SocialCallBack() {
        @Override//分享成功
        public void socialSuccess(int code) {
            writeLog("分享成功， " + code);
            Toast.makeText(activity, "分享成功！", Toast.LENGTH_SHORT).show();
        }

        @Override//分享失败
        public void socialFail(int code, String msg) {
            writeLog("分享失败， " + msg);
            Toast.makeText(activity, "分享失败！" + msg, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Shared by showLogin, autoLogin, switchAccount and the switch listener, so every login path
     * ends here.
     */
    private final GameLoginCallBack gameLoginCallBack = new GameLoginCallBack() {
        @Override
        public void loginSuccess(LoginResult res) {
            showToast((isSwitchAccount ? "切换账号成功：" : "登录成功：userId ") + res.getUserId());
            writeLog("登录成功：" + JsonUtil.toJson(res));
            // After a successful login, push is registered under the returned user id and game
            // events are then scheduled. A push registration failure is only logged and does not
            // stop the event report.
            MelteviaSDK.registerPush(activity, res.getUserId(),(code, msg) -> {
                LogUtil.e("注册失败："+msg);
            });
            reportGameEvents();
        }

        @Override
        public void loginFail(int type, int code, String msg) {
            Log.e("----->", msg);
            // The failure message goes into the on-screen log, but the toast shows only the fixed
            // text.
            writeLog((isSwitchAccount ? "切换账号失败" : "登录失败") + msg);
            showToast(isSwitchAccount ? "切换账号失败" : "登录失败");
        }
    };

    /**
     * Posts to the UI thread so that callers such as the SDK callbacks can use it from any thread.
     */
    public void showToast(final String content) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds one SubmitExtraDataParams from a sample role with type 1040. One second later, on the
     * main looper, it reports that object five times, changing only its code before each gameEvent
     * call.
     */
    private void reportGameEvents() {
        int type = 1040;
        RoleParams roleParams = new RoleParams();
        roleParams.setServerId("333");
        roleParams.setVipLevel(1);
        roleParams.setRoleId("20");
        roleParams.setRoleLevel("56");
        roleParams.setRoleName("hunter");
        roleParams.setServerName("RED");

        SubmitExtraDataParams param = SubmitExtraDataParams.parse(type, roleParams);
        String exInfo = "{\n" +
                "    \"loading\":\"20\"\n" +
                "}";
        param.setExInfo(exInfo);
        // 延迟1000毫秒后依次上报各事件
        new Handler(activity.getMainLooper()).postDelayed(() -> {
            param.setCode(1040);
            MelteviaSDK.gameEvent(activity, param, "");
            param.setCode(1024);
            MelteviaSDK.gameEvent(activity, param, "");
            param.setCode(1042);
            MelteviaSDK.gameEvent(activity, param, "");
            param.setCode(1061);
            MelteviaSDK.gameEvent(activity, param, "");
            param.setCode(1065);
            MelteviaSDK.gameEvent(activity, param, "");
        }, 1000);

    }

    /**
     * Holds the log text with the newest entry first; writeLog prepends to it, and the whole
     * string is redrawn on each call.
     */
    private String mLogStr = "";

    private void writeLog(String content) {
        // Every entry gets the same "0 > " prefix. Starting from empty, writeLog("A") makes
        // mLogStr "  \n            0 > A\n             ". A later writeLog("B") puts "0 > B" above
        // that text and adds one more trailing space.
        String log = "0 > " + content;
        mLogStr = "  \n            " + log + "\n            " + mLogStr + " ";

        // The string is built on the calling thread and only setText is posted, so the runnable
        // shows whatever mLogStr holds at the moment it runs.
        activity.runOnUiThread(() -> tvLog.setText(mLogStr));
    }

}
