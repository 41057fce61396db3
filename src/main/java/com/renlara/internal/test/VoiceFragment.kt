/*
 * Drives a manual test of the voice SDK from a screen of buttons and a debug log. The buttons call
 * MelteviaSDK in turn to init, log in, join a room, start recording, and stop and send. The SDK
 * reports back through the one VoiceCallback object held in voiceCallback. That callback appends
 * results to the debug text view, saves received voice messages into a cache folder, and plays
 * audio that was sent or downloaded. Views are bound in onCreateView and listeners in
 * onViewCreated, so any click can already touch every view.
 */
package com.renlara.internal.test

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.meltevia.integrate.MelteviaSDK
import com.meltevia.integrate.bean.MessageBodyAudio
import com.meltevia.integrate.bean.VoiceMessage
import com.meltevia.integrate.callback.VoiceCallback
import com.renlara.logcat.LogUtil
import demo.R
import java.io.File

class VoiceFragment : Fragment() {


    /**
     * Set from requireActivity in onViewCreated; it supplies the context for initVoice and the
     * cache directory used when a voice message is received.
     */
    private lateinit var activity: Activity
    /**
     * Log panel that the callbacks append to; being lateinit, it must be bound before any callback
     * writes to it.
     */
    private lateinit var debugInfoTv: TextView
    private lateinit var userIdEt: EditText
    private lateinit var chatRoomEt: EditText
    private lateinit var btnInit: Button
    private lateinit var btnLogin: Button
    private lateinit var btnJoinChat: Button
    private lateinit var btnStartRecord: Button
    private lateinit var btnStopRecord: Button

    companion object {
        @JvmStatic
        fun newInstance() = VoiceFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.fragment_vioce, container, false)
        debugInfoTv = root.findViewById(R.id.debug_info_tv)
        userIdEt = root.findViewById(R.id.user_id_et)
        chatRoomEt = root.findViewById(R.id.chat_room_et)
        btnInit = root.findViewById(R.id.btn_init)
        btnLogin = root.findViewById(R.id.btn_login)
        btnJoinChat = root.findViewById(R.id.btn_join_chat)
        btnStartRecord = root.findViewById(R.id.btn_start_record)
        btnStopRecord = root.findViewById(R.id.btn_stop_record)
        return root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity = requireActivity()
        btnInit.setOnClickListener {
            // Hands voiceCallback to the SDK together with the activity; the callback methods
            // below are the only place in this fragment where SDK results are shown.
            MelteviaSDK.initVoice(activity, voiceCallback)
        }
        btnLogin.setOnClickListener {
            // The user id field is read for both of the first two arguments, and it is read at
            // click time, so edits made after the view appeared are used.
            MelteviaSDK.voiceLogin(
                userIdEt.text.toString(),
                userIdEt.text.toString(),
                "test"
            )
        }
        btnJoinChat.setOnClickListener {
            MelteviaSDK.joinChatRoom(chatRoomEt.text.toString())
        }
        btnStartRecord.setOnClickListener {
            // The room typed in the chat room field is the target, and the current time in
            // milliseconds, as a string, is the third argument, so two recordings get different
            // values unless started in the same millisecond.
            MelteviaSDK.startRecordAudioMessage(
                chatRoomEt.text.toString(),
                2,
                System.currentTimeMillis().toString(),
                true,
                false
            )
        }
        btnStopRecord.setOnClickListener {
            MelteviaSDK.stopAndSendAudioMessage()
        }
    }

    /**
     * Built when the fragment is constructed, before any view exists; it reads debugInfoTv and
     * activity, which are set before initVoice can be clicked, since the listener is only attached
     * in onViewCreated.
     */
    private val voiceCallback = object : VoiceCallback {
        /**
         * 语音登录回调
         * @param userId String?
         * @param code Int?
         */
        override fun loginCallback(userId: String?, code: Int?) {
            debugInfoTv.append("\nvoice login callback, userId:$userId, code:$code")
        }

        /**
         * 语音登出回调
         */
        override fun logoutCallback() {
            debugInfoTv.append("\nvoice logout")
        }

        /**
         * App接收到语音消息回调
         * @param message VoiceMessage?
         */
        override fun receiveVoiceMsg(message: VoiceMessage?) {
            // A null message, or one without an audio body, is ignored.
            message?.let { voiceMessage ->
                val msgId = voiceMessage.msgId
                // A body of any other type ends the let block here, so nothing is logged or
                // downloaded for that message.
                val audioMessage = voiceMessage.messageBody as? MessageBodyAudio ?: return@let
                debugInfoTv.append("\nreceive voice message: ${msgId} , extra: ${audioMessage.param}")

                //下载语音消息
                val dir = File(activity.cacheDir, "road7voice")
                if (!dir.exists()) {
                    val success = dir.mkdirs()
                    LogUtil.d(if (success) "创建成功" else "创建失败")
                }
                // The file is named after the message id, so msgId 42 gives 42.wav, and a message
                // received twice maps to the same path.
                val saveFile = File(dir, "${msgId}.wav")
                MelteviaSDK.downloadVoice(msgId, saveFile.absolutePath)
            }
        }

        /**
         * 发送语音消息回调，播放本地音频
         * @param requestID Long?
         * @param errorcode Int?
         * @param strText String?
         * @param strAudioPath String? 本地音频文件地址
         * @param audioTime Int?
         * @param sendTime Int?
         * @param isForbidRoom Boolean?
         * @param reasonType Int?
         * @param forbidEndTime Long? 禁言截止时间
         */
        override fun onSendAudioMessageCallBack(
            requestID: Long?,
            errorcode: Int?,
            strText: String?,
            strAudioPath: String?,
            audioTime: Int?,
            sendTime: Int?,
            isForbidRoom: Boolean?,
            reasonType: Int?,
            forbidEndTime: Long?
        ) {
            // Because errorcode is nullable, a null code also takes this failure branch; only an
            // explicit 0 counts as success.
            if (errorcode != 0) {
                debugInfoTv.append("\nsend audio message failed: ${errorcode}")
                return
            }
            debugInfoTv.append("\nsend audio message succeed: ${forbidEndTime} , ${strAudioPath}")
            // The reported local path is played as given.
            MelteviaSDK.startPlayAudio(strAudioPath)
        }

        /**
         * 下载语音回调
         * @param errorcode Int?
         * @param msg VoiceMessage?
         * @param savePath String?
         */
        override fun onDownloadCallBack(errorcode: Int?, msg: VoiceMessage?, savePath: String?) {
            // Plays the path the SDK reports once the download succeeded.
            if (errorcode == 0) {
                // A null or non-zero errorcode skips playback without any log line, unlike the
                // send callback, which logs failures.
                MelteviaSDK.startPlayAudio(savePath)
            }
        }

        /**
         * 实时语音转文字消息回调
         */
        override fun OnStopAudioSpeechStatusCallBack(
            errorcode: Int?,
            msgId: Long?,
            fileUrl: String?,
            duration: Int?,
            fileSize: Int?,
            path: String?,
            text: String?
        ) {
            // Only the recognised text is shown; the id, url, duration, size and path reported
            // with it are not used.
            debugInfoTv.append("\nsend OnStopAudioSpeechStatusCallBack: ${text}")
        }

        override fun onDownloadByUrlCallBack(errorcode: Int?, fileUrl: String?, savePath: String?) {
            LogUtil.e("Not yet implemented")
        }


    }


}
