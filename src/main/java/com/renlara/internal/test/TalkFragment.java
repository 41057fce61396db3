/*
 * Backs a test screen for a voice-chat SDK: buttons initialise and release the SDK, join one
 * channel in one of five modes, and leave every channel. The SDK callback reports results
 * asynchronously. It updates the flags mInit and mInRoom and the tips string, then posts a
 * numbered Message to tipsHandler, which writes the tips view on its own thread. A join works only
 * after the init event has set mInit, and only while mInRoom is false. mInRoom is set on each join
 * click and is cleared only by a join-failure event or a leave event. On join success,
 * joinChannelSingleMode applies the microphone, speaker and volume settings for the mode stored in
 * mMode.
 */
package com.renlara.internal.test;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.meltevia.integrate.MelteViaTalkSDK;
import com.meltevia.integrate.bean.TalkMemberChange;
import com.meltevia.integrate.callback.GameTalkCallBack;

import demo.R;

import java.util.Random;

// Talk 接口测试页面
public class TalkFragment extends Fragment {

    /**
     * Takes no arguments; all state starts from the field initialisers and is filled in by
     * onCreateView.
     */
    public static TalkFragment newInstance() {
        return new TalkFragment();
    }

    private EditText mRoomIDET;
    private EditText mUserIDET;

    // 提示文本框
    private TextView mTipsTag;
    /**
     * Written by the SDK callback just before it posts message 10, 11 or 100, so the handler shows
     * the text stored here instead of fixed text.
     */
    private String strTips = "请先初始化";

    // 标识是否初始化SDK
    private boolean mInit;
    // 标识是否正在房间，防止反复进入频道
    private boolean mInRoom;
    // 用户ID与频道ID
    private String mUserID = "user_1";
    /**
     * Both IDs are overwritten from the edit boxes on every join click, so these defaults only
     * matter until the first join.
     */
    private String mRoomID = "room_1";

    // 当前模式
    private int mMode;

    // -------------------------------------回调处理-----------------------------------------------
    /*
     * 根据消息类型更新提示文本
     */
    private final Handler tipsHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            // message.what carries either a status code (10, 11, 100) or the current mode (1 to
            // 3). The two sets do not overlap, so one switch can tell them apart.
            switch (message.what) {
                // These three codes share one branch because the callback has already put the
                // matching text into strTips before posting.
                case 100: // 进入房间失败
                case 10:  // 初始化成功
                case 11:  // 初始化失败
                    {
                        mTipsTag.setText(strTips);
                    }
                    break;
                // Reached when a leave event posts mMode as the message code. Modes 4 and 5 match
                // no case, so leaving from those modes leaves the tips text unchanged.
                case 1: // left anchor mode
                    {
                        mTipsTag.setText("已成功退出主播模式");
                    }
                    break;
                case 2: // left listen anchor mode
                    {
                        mTipsTag.setText("已成功退出听众模式");
                    }
                    break;
                case 3: // left normal room mode
                    {
                        mTipsTag.setText("已成功退出普通房间");
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * The SDK reports every asynchronous result through this object. Events that touch the view
     * are passed to tipsHandler or runOnUiThread rather than setting widgets directly.
     */
    private final GameTalkCallBack talkCallBack = new GameTalkCallBack()
    {
        @Override
        public void onEvent(int eventType, final int error, String channel, Object param) {
            log("OnEvent:event " + eventType + ",error " + error + ",channel " + channel + ",param_" + param);
            // A fresh Message is built for each event, though only events 0, 1, 3, 4 and 5
            // actually send it.
            final Message msg = new Message();

            switch(eventType){
                // Event 0 is the only place mInit becomes true, so every join button stays blocked
                // until this arrives.
                case 0:
                    {
                        log("Talk 初始化成功");
                        strTips = "初始化成功";
                        mInit = true;
                        msg.what = 10;
                        tipsHandler.sendMessage(msg);
                    }
                    break;
                case 1:
                    {
                        log("Talk 初始化失败");
                        strTips = "初始化失败";
                        mInit = false;
                        msg.what = 11;
                        tipsHandler.sendMessage(msg);
                    }
                    break;
                case 2:
                    {
                        log("Talk 进入频道成功，频道：" + channel + " 用户id:" + param);
                        // mMode was set by the join button before the SDK call, so the audio setup
                        // matches the mode the user picked.
                        joinChannelSingleMode(mMode);
                    }
                    break;
                case 3:
                    {
                        log("Talk 进入频道:" + channel + "失败,code:" + error);
                        //进入失败
                        strTips = "进入房间失败,error code:" + error;
                        // Clearing mInRoom here lets the user try to join again after a failure.
                        // The failure code is already embedded in strTips for the handler to show.
                        msg.what = 100;
                        tipsHandler.sendMessage(msg);
                        mInRoom = false;
                    }
                    break;
                case 4:
                    {
                        log("Talk 离开单个频道:" + channel);

                        // Sends the mode as the message code so the handler can say which mode was
                        // left, for example mMode 2 gives "已成功退出听众模式".
                        msg.what = mMode;
                        tipsHandler.sendMessage(msg);
                        mInRoom = false;
                    }
                    break;
                case 5:
                    {
                        log("Talk 离开所有频道，这个回调channel参数为空字符串");

                        // Same handling as a single-channel leave: the user can join again once
                        // mInRoom is false.
                        msg.what = mMode;
                        tipsHandler.sendMessage(msg);
                        mInRoom = false;
                    }
                    break;
                case 6:
                    {
                        log("Talk 暂停");
                    }
                    break;
                case 7:
                    {
                        log("Talk 恢复");
                    }
                    break;
                case 10:
                    {
                        log("Talk 正在重连");
                    }
                    break;
                case 11:
                    {
                        log("Talk 重连成功");
                    }
                    break;
                case 12:
                    {
                        log("录音启动失败，code：" + error);
                    }
                    break;
                case 13:
                    {
                        log("背景音乐播放结束,path：" + param);
                    }
                    break;
                case 14:
                    {
                        log("背景音乐播放失败,code：" + error);
                    }
                    break;
                case 16:
                    {
                        log("其他用户麦克风打开,userid:" + param);
                    }
                    break;
                case 17:
                    {
                        log("其他用户麦克风关闭,userid:" + param);
                    }
                    break;
                case 18:
                    {
                        log("其他用户扬声器打开,userid:" + param);
                    }
                    break;
                case 19:
                    {
                        log("其他用户扬声器关闭,userid:" + param);
                    }
                    break;

                case 20:
                    {
                        log("开始讲话,userid:" + param);
                    }
                    break;
                case 21:
                    {
                        log("停止讲话userid:" + param);
                    }
                    break;
                case 22:
                    {
                        // For this event the volume level arrives in the error argument, not in
                        // param.
                        log("我当前讲话的音量级别是,数值：" + error);
                    }
                    break;

                case 23:
                    {
                        log("自己的麦克风被其他用户打开，userid："+param);
                    }
                    break;
                case 24:
                    {
                        log("自己的麦克风被其他用户关闭，userid："+param);
                    }
                    break;
                case 25:
                    {
                        log("自己的扬声器被其他用户打开，userid："+param);
                    }
                    break;
                case 26:
                    {
                        log("自己的扬声器被其他用户关闭，userid："+param);
                    }
                    break;
                case 27: {
                    log("取消屏蔽某人语音，userid："+param);
                } break;
                case 28: {
                    log("屏蔽某人语音,userid："+param);
                } break;
                case 62:
                    log("对指定频道设置白名单成功");

                    // An error of -501 still falls under the success event, meaning the list was
                    // applied but some listed users had already left.
                    if(error == -501){
                        log("设置白名单部分用户异常：已不在房间");
                    }
                    break;
                case 63:
                    log("对指定频道设置白名单失败");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestRestAPI(int requestID, int iErrorCode, String strQuery, String strResult) {
            log("onRequestRestRoadTalk requestID:" + requestID + " errorCode:" + iErrorCode + " queryParam" + strQuery);
            // The query string is logged every time, but the result body only when it is non-null.
            if(strResult != null) {
                log(strResult);
            }
        }

        @Override
        public void onMemberChange(String channelID, TalkMemberChange[] changeList, boolean isJoin) {
            // Logs one line per entry using each entry's own isJoin; the method's isJoin argument
            // is not read.
            log("OnMemberChange:" + channelID + " member count:" + changeList.length);
            int changeCount = changeList.length;
            TalkMemberChange userChange;
            for(int i = 0; i < changeCount; ++i) {
                userChange = changeList[i];
                log("userid:" + userChange.userID + " isJoin:" + userChange.isJoin);
            }
        }

        @Override
        public void onBroadcast(int iBroadcastType, String content,
                                String srcUserID, String srcChannelID,
                                String param) {

        }

        // Every callback log goes out under one debug tag, so filtering on that tag shows the
        // whole event trace.
        public void log(String msg){
            Log.d("YOUME_DEMO", msg);
        }
    };

    // -------------------------------------------------------------------------------------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The tips view must be found here before any callback can post to tipsHandler, since the
        // handler writes to mTipsTag without a null check.
        View root = inflater.inflate(R.layout.fragment_talk, container, false);
        // 提示信息文本框
        mTipsTag = root.findViewById(R.id.tips);

        // 房间ID
        mRoomIDET = root.findViewById(R.id.etRoomID);

        // UserID
        mUserIDET = root.findViewById(R.id.etUserID);

        // usr id随机
        int id = new Random().nextInt(10000);
        // nextInt(10000) gives 0 to 9999, so the default ID runs from "ym0" to "ym9999", for
        // example "ym42". This lowers the chance that two test devices join with the same ID.
        mUserID = "ym"+ id;
        mUserIDET.setText(mUserID);

        // 一：初始化接口与释放接口
        // 初始化
        {
            Button initBtn = root.findViewById(R.id.btnInitQQTalk);
            // Each button is bound to a private method reference, so all click logic lives in the
            // on...Click methods below.
            initBtn.setOnClickListener(this::onInitClick);
        }

        // 反初始化
        {
            Button unInitBtn = root.findViewById(R.id.btnUninitQQTalk);
            unInitBtn.setOnClickListener(this::onUnInitClick);
        }


        // 二：进入模式接口
        // 主播模式
        {
            Button anchorIdBtn = root.findViewById(R.id.btnAnchorId);
            anchorIdBtn.setOnClickListener(this::onAnchorClick);
        }

        // 听众模式
        {
            Button listenAnchorBtn = root.findViewById(R.id.btnListenAnchorId);
            listenAnchorBtn.setOnClickListener(this::onListenAnchorClick);
        }


        // 白名单模式
        {
            Button setWhiteUserBtn = root.findViewById(R.id.btnSetWhiteId);
            setWhiteUserBtn.setOnClickListener(this::onSetWhiteUserClick);
        }


        // 普通模式
        {
            Button normalRoomBtn = root.findViewById(R.id.btnNormalRoomId);
            normalRoomBtn.setOnClickListener(this::onNormalClick);
        }

        // 控制其他人说话模式
        {
            Button controlOtherMicSpeakBtn = root.findViewById(R.id.btnControlOtherMicSpeakId);
            controlOtherMicSpeakBtn.setOnClickListener(this::onControlOtherMicSpeak);
        }



        // 三：离开频道接口
        {
            Button quitRoomBtn = root.findViewById(R.id.btnQuitRoomId);
            quitRoomBtn.setOnClickListener(this::onQuitRoomClick);
        }

         // 是否允许使用移动网络
        {
            Switch mobileSwitch = root.findViewById(R.id.switch_mobileNetwork);
            mobileSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                MelteViaTalkSDK.setUseMobileNetworkEnabled(isChecked);
                // The tip reflects the value read back from the SDK after setting it, not the
                // switch state itself.
                if (MelteViaTalkSDK.getUseMobileNetworkEnabled())
                    strTips = "允许";
                else
                    strTips = "禁止使用移动网络";
                mTipsTag.setText(strTips);
            });
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 安卓6获取权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检测是否有录音权限
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                Log.e("AudioMgr", "Request for record permission");
                // Request code 1 is passed with the request, but this fragment does not handle the
                // permission result. A denial only shows up later through SDK events such as the
                // recording-start failure, event 12.
                ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            } else {
                //已有录音权限，不执行操作
                Log.i("AudioMgr", "Already got record permission");
            }
        }
    }

    // 进入频道后按模式设置麦克风、扬声器和音量
    public final void joinChannelSingleMode(final int mode) {
        // Called from the SDK callback thread on join success, so the audio changes are marshalled
        // onto the UI thread. requireActivity throws if the fragment is no longer attached.
        requireActivity().runOnUiThread(() -> {
            mMode = mode;
            switch (mode){
                // Anchor mode: microphone and speaker both on at volume 100.
                case 1: {
                    MelteViaTalkSDK.setMicrophoneMute(false);
                    MelteViaTalkSDK.setVolume(100);
                    MelteViaTalkSDK.setSpeakerMute(false);
                } break;
                // Listener mode: speaker on at volume 100, but the microphone is muted so the user
                // only hears.
                case 2: {
                    MelteViaTalkSDK.setSpeakerMute(false);
                    MelteViaTalkSDK.setMicrophoneMute(true);
                    MelteViaTalkSDK.setVolume(100);
                } break;
                // Normal, whitelist and control-others modes share the same open microphone and
                // speaker setup.
                case 3:
                case 4:
                case 5: {
                    MelteViaTalkSDK.setSpeakerMute(false);
                    MelteViaTalkSDK.setMicrophoneMute(false);
                    MelteViaTalkSDK.setVolume(100);
                } break;
                // Any other mode value changes nothing apart from mMode.
                default: {

                } break;
            }
        });
    }

    // 初始化接口
    private void onInitClick(View v) {
        // Success or failure is not known here; it arrives later as event 0 or 1 on talkCallBack,
        // which sets mInit.
        MelteViaTalkSDK.initTalkSDK(requireActivity(), talkCallBack);
    }

    // 反初始化接口
    private void onUnInitClick(View v) {
        // unInit returns 0 on success, and only then is mInit cleared, which blocks later join
        // clicks until init succeeds again.
        if (MelteViaTalkSDK.unInit() == 0) {
            mTipsTag.setText("反初始化成功");
            mInit = false;
        } else {
            mTipsTag.setText("反初始化失败");
        }
    }

    // 主播模式接口
    private void onAnchorClick(View v) {
        // Every join handler repeats these two guards in the same order: first require a finished
        // init, then refuse while a join or a session is active.
        if(!mInit) {
            mTipsTag.setText("还未成功初始化,不能进入房间");
            return;
        }
        if (mInRoom) {
            mTipsTag.setText("暂时不能进入新房间");
            return;
        }
        // Set before the asynchronous join so a second click during the pending join is refused.
        // Event 3, 4 or 5 clears it again.
        mInRoom = true;

        mMode = 1;
        // The IDs are read from the edit boxes at click time, so edits made after onCreateView
        // take effect here.
        mRoomID = mRoomIDET.getText().toString();
        mUserID = mUserIDET.getText().toString();
        // The third argument differs by mode: anchor passes 5, listener passes 3, and the other
        // three modes pass 1.
        MelteViaTalkSDK.joinChannelSingleMode(mUserID, mRoomID, 5, false);
        mTipsTag.setText("正在进入主播模式......");
    }

    // 听众模式接口
    private void onListenAnchorClick(View v) {
        if(!mInit) {
            mTipsTag.setText("还未成功初始化,不能进入房间");
            return;
        }
        if (mInRoom) {
            mTipsTag.setText("暂时不能进入新房间");
            return;
        }
        mInRoom = true;

        mMode = 2;
        mRoomID = mRoomIDET.getText().toString();
        mUserID = mUserIDET.getText().toString();
        // Listener mode is stored as mMode 2, which later selects the muted-microphone audio setup
        // on join success.
        MelteViaTalkSDK.joinChannelSingleMode(mUserID, mRoomID, 3, false);
        mTipsTag.setText("正在进入听主播模式......");
    }

    // 白名单模式接口
    private void onSetWhiteUserClick(View v) {
        if(!mInit) {
            mTipsTag.setText("还未成功初始化,不能进入房间");
            return;
        }
        if (mInRoom) {
            mTipsTag.setText("暂时不能进入新房间");
            return;
        }
        mInRoom = true;
        // Whitelist mode is stored as 4. It joins with the same arguments as the normal room and
        // gets the same audio setup, but leaving shows no tip because the handler has no case 4.
        mMode = 4;
        mRoomID = mRoomIDET.getText().toString();
        mUserID = mUserIDET.getText().toString();
        mTipsTag.setText("正在进入白名单模式......");
        MelteViaTalkSDK.joinChannelSingleMode(mUserID, mRoomID, 1, false);
    }

    // 普通房间接口
    private void onNormalClick(View v) {
        if(!mInit) {
            mTipsTag.setText("还未成功初始化,不能进入房间");
            return;
        }

        if (mInRoom) {
            mTipsTag.setText("暂时不能进入新房间");
            return;
        }
        mInRoom = true;

        mMode = 3;
        mRoomID = mRoomIDET.getText().toString();
        mUserID = mUserIDET.getText().toString();
        mTipsTag.setText("正在进入普通房间模式......");
        // The status tip is set before the SDK call here, whereas anchor and listener set it
        // after.
        MelteViaTalkSDK.joinChannelSingleMode(mUserID, mRoomID, 1, false);
    }

    // 控制其他人说话模式接口
    private void onControlOtherMicSpeak(View v) {
        if(!mInit) {
            mTipsTag.setText("还未成功初始化,不能进入房间");
            return;
        }
        if (mInRoom) {
            mTipsTag.setText("暂时不能进入新房间");
            return;
        }
        mInRoom = true;

        mMode = 5;
        mRoomID = mRoomIDET.getText().toString();
        mUserID = mUserIDET.getText().toString();
        mTipsTag.setText("正在进入普通房间模式......");
        // Mode 5 shows the same tip text as the normal room, so the screen does not tell the two
        // apart while joining.
        MelteViaTalkSDK.joinChannelSingleMode(mUserID, mRoomID, 1, false);
    }

    // 离开频道接口
    private void onQuitRoomClick(View v) {
        // mInRoom is not cleared here; it is reset only when the SDK later reports the leave
        // through event 4 or 5.
        MelteViaTalkSDK.leaveChannelAll();
    }

}
