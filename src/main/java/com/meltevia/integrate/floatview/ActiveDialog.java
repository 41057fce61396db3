/*
 * Shows a dialog with a code field, a cancel button and a confirm button. Confirm asynchronously
 * posts the code to the cdk use path under gameUrl, together with the app id, package id,
 * logged-in user id and type, and the answer decides whether the dialog closes. The callback must
 * be set before either button is pressed, since both paths call it without a null check, and a
 * login result must exist before confirm.
 */
package com.meltevia.integrate.floatview;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.helper.LoginHelper;
import com.meltevia.integrate.network.HttpConnectionUtil;
import com.renlara.sdk.common.utils.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Asks the user who is logging in for an activation code (login answers 5005 and 5006, types 0
 * and 1) and redeems it with the server. Success only when the server takes the code; cancel is
 * a failure; a refused code leaves the dialog open with the server's message.
 */
public class ActiveDialog extends Dialog {
    /**
     * Sent unchanged as the request's type field; the dialog itself never branches on it.
     */
    private final int type;
    private IShowActiveDialogCallback showActiveDialogCallback;

    public interface IShowActiveDialogCallback {
        void success();

        void fail();
    }

    public ActiveDialog(Activity activity, int type) {
        super(activity);
        this.type = type;
        // Back presses and outside touches cannot close it, so only the two button paths below
        // dismiss it.
        setCancelable(false);
    }

    public void setShowActiveDialogCallback(IShowActiveDialogCallback showActiveDialogCallback) {
        this.showActiveDialogCallback = showActiveDialogCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(getContext(), "active_dialog_view"));
        EditText code = findViewById(ResourceUtil.getId(getContext(), "active_code"));
        findViewById(ResourceUtil.getId(getContext(), "active_cancel")).setOnClickListener(v -> {
            dismiss();
            // dismiss runs before fail, so the dialog is already closing when the caller reacts.
            showActiveDialogCallback.fail();
        });
        // The code is read at click time and sent as typed, even when empty; the server decides
        // whether to accept it.
        findViewById(ResourceUtil.getId(getContext(), "active_confirm")).setOnClickListener(v -> redeem(code.getText().toString()));
    }

    private void redeem(String code) {
        SDKConfigData config = SDKMeltevia.getInstance().getSDKParams();
        Map<String, Object> params = new HashMap<>();
        params.put("appId", config.getValue("appId"));
        params.put("packageId", config.getValue("packageId"));
        // This needs a current login result; the user id comes from LoginHelper, not from the
        // dialog.
        params.put("thirdUserId", LoginHelper.getInstance().getLoginResult().getUserId());
        params.put("code", code);
        params.put("type", type);
        // The path is appended directly to gameUrl, so gameUrl has to end with a slash for the two
        // to join correctly.
        HttpConnectionUtil.asyncConnect(getOwnerActivity(), config.getValue("gameUrl") + "user-abstract/abstract/cdk/use", params,
                HttpConnectionUtil.HttpMethod.POST, new HttpConnectionUtil.HttpConnectionCallback() {
                    @Override
                    public void onFault(String msg) {
                        // A transport failure only shows a toast; the dialog stays open and
                        // neither callback runs, so the user can retry or cancel.
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete(String response) {
                        // Starts as an empty object, so a body that fails to parse falls to the
                        // else branch: optInt gives 0, not 200, and no server message is shown.
                        JSONObject answer = new JSONObject();
                        try {
                            answer = new JSONObject(response);
                        } catch (Exception ignored) {
                        }
                        // Only a body code of exactly 200 counts; for example {"code":200} closes
                        // the dialog and calls success, while {"code":400} keeps it open and
                        // toasts the body's message field.
                        if (answer.optInt("code") == 200) {
                            dismiss();
                            showActiveDialogCallback.success();
                        } else {
                            Toast.makeText(getContext(), answer.optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
