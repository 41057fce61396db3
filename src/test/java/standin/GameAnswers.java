/*
 * One object implementing every game callback interface, so a single instance can be passed to any
 * SDK call and tests read back from told what happened, in arrival order. Each recording callback
 * appends a short line with the codes and ids it is given; for example payFail(1, 3, msg, "o1")
 * adds "pay fail 3 o1". loginSuccess also keeps its result in user, which stays the last login
 * until a caller sets it to null, as ChannelSetup.forgetLogin does.
 */
package standin;

import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.callback.BackPressedCallBack;
import com.meltevia.integrate.callback.FinishOrderCallback;
import com.meltevia.integrate.callback.GameInitCallBack;
import com.meltevia.integrate.callback.GameLoginCallBack;
import com.meltevia.integrate.callback.GameLogoutCallBack;
import com.meltevia.integrate.callback.GamePayCallBack;
import com.meltevia.integrate.callback.RegisterPushCallBack;
import com.meltevia.integrate.callback.SavePhotoCallBack;
import com.meltevia.integrate.callback.ScreenShotCallBack;
import com.meltevia.integrate.callback.SocialCallBack;
import com.meltevia.integrate.callback.VideoAdsCallBack;

import java.util.ArrayList;
import java.util.List;

/** The game's callbacks of MelteviaSDK, recording what they were told, in order. */
public class GameAnswers implements GameInitCallBack, GameLoginCallBack, GameLogoutCallBack, GamePayCallBack,
        FinishOrderCallback, RegisterPushCallBack, SocialCallBack, BackPressedCallBack, SavePhotoCallBack,
        ScreenShotCallBack, VideoAdsCallBack {

    /**
     * Appended to by every recording callback; nothing here removes entries.
     */
    public final List<String> told = new ArrayList<>();
    /** The user of the last login the game was told of. */
    public LoginResult user;

    @Override
    public void initSuccess() {
        told.add("init");
    }

    @Override
    public void initFail(int code, String msg) {
        // Only the code is recorded; the message is dropped.
        told.add("init fail " + code);
    }

    /**
     * exInfoBack and localGoodsCallback record nothing, so their calls leave no entry in told.
     */
    @Override
    public void exInfoBack(String exInfo) {
    }

    @Override
    public void localGoodsCallback(String goodsJson) {
    }

    @Override
    public void loginSuccess(LoginResult result) {
        user = result;
        told.add("login");
    }

    @Override
    public void loginFail(int type, int code, String msg) {
        // Only the code is recorded, not the login type or the message.
        told.add("login fail " + code);
    }

    @Override
    public void logoutSuccessCallback() {
        told.add("logout");
    }

    @Override
    public void paySuccess(String orderIds) {
        told.add("paid " + orderIds);
    }

    @Override
    public void payFail(int payWay, int code, String msg, String orderId) {
        told.add("pay fail " + code + " " + orderId);
    }

    @Override
    public void payCancel() {
        told.add("pay cancel");
    }

    /**
     * This overload records nothing; only the no-argument payCancel adds "pay cancel".
     */
    @Override
    public void payCancel(String orderIds) {
    }

    /**
     * finish and fail are the order-finishing callbacks, recorded as delivered, or as not
     * delivered with the code.
     */
    @Override
    public void finish() {
        told.add("delivered");
    }

    @Override
    public void fail(int code) {
        told.add("not delivered " + code);
    }

    @Override
    public void onFail(int code, String msg) {
        // Both the code and the message are kept, e.g. "push fail 5 timeout".
        told.add("push fail " + code + " " + msg);
    }

    @Override
    public void socialSuccess(int platform) {
        told.add("shared " + platform);
    }

    @Override
    public void socialFail(int code, String msg) {
        told.add("share fail " + code);
    }

    @Override
    public void backPressedCallback(int code) {
        told.add("back " + code);
    }

    @Override
    public void savePhotoResult(boolean result, String photoPath) {
        told.add("photo " + result + " " + photoPath);
    }

    @Override
    public void getScreenShotPath(String path) {
        told.add("screenshot " + path);
    }

    @Override
    public void onRewardVideoLoaded() {
        told.add("ad loaded");
    }

    @Override
    public void VideoAdClicked() {
        told.add("ad clicked");
    }

    @Override
    public void onVideoAdClosed() {
        told.add("ad closed");
    }

    @Override
    public void onVideoAdDisplayed() {
        told.add("ad displayed");
    }

    @Override
    public void onVideoAdReward() {
        told.add("ad reward");
    }

    @Override
    public void onVideoAdDontReward(String errorInfo) {
        // The error text is appended as given, and a null text shows as "null".
        told.add("ad no reward " + errorInfo);
    }
}
