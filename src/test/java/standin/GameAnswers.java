package standin;

import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.callback.BackPressedCallBack;
import com.meltevia.integrate.callback.FinishOrderCallback;
import com.meltevia.integrate.callback.GameInitCallBack;
import com.meltevia.integrate.callback.GameLoginCallBack;
import com.meltevia.integrate.callback.GameLogoutCallBack;
import com.meltevia.integrate.callback.GamePayCallBack;
import com.meltevia.integrate.callback.RegisterPushCallBack;
import com.meltevia.integrate.callback.SocialCallBack;

import java.util.ArrayList;
import java.util.List;

/** The game's callbacks of MelteviaSDK, recording what they were told, in order. */
public class GameAnswers implements GameInitCallBack, GameLoginCallBack, GameLogoutCallBack, GamePayCallBack,
        FinishOrderCallback, RegisterPushCallBack, SocialCallBack, BackPressedCallBack {

    public final List<String> told = new ArrayList<>();
    /** The user of the last login the game was told of. */
    public LoginResult user;

    @Override
    public void initSuccess() {
        told.add("init");
    }

    @Override
    public void initFail(int code, String msg) {
        told.add("init fail " + code);
    }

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

    @Override
    public void payCancel(String orderIds) {
    }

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
}
