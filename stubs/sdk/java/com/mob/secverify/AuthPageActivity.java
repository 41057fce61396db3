package com.mob.secverify;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.widget.Toast;

import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.ui.component.LoginAdapter;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for MobTech SecVerify's auth page (not MobTech's SDK): shows the SIM's number masked,
 * an agreement box and a login button, through the app's LoginAdapter.
 */
public class AuthPageActivity extends Activity {

    static final String NUMBER = "number";
    static AuthPageActivity current;

    private LoginAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        String number = getIntent().getStringExtra(NUMBER);
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        try {
            adapter = SecVerify.adapterClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        String masked = number.length() > 7
                ? number.substring(0, 3) + "****" + number.substring(number.length() - 4) : number;
        adapter.bind(this, tm.getSimOperatorName(), masked);
        setContentView(adapter.getContainerView());
        boolean land = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if ((land ? SecVerify.landUiSettings : SecVerify.uiSettings).isBackgroundClickClose()) {
            adapter.getContainerView().setOnClickListener(v -> onBackPressed());
        }
        adapter.getLoginBtn().setOnClickListener(v -> login(number, tm.getSimOperator()));
        adapter.onCreate();
        SecVerify.pageCallback.opened.run();
    }

    private void login(String number, String operator) {
        SecVerify.pageCallback.loginClicked.run();
        if (!adapter.getAgreementCheckbox().isChecked()) {
            Toast.makeText(this, "请先" + adapter.getAgreementCheckbox().getText(), Toast.LENGTH_SHORT).show();
            return;
        }
        String opToken = UUID.randomUUID().toString();
        String token = Base64.encodeToString((number + ":" + opToken).getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        SecVerify.verifyCallback.onComplete(new VerifyResult(token, operator, opToken));
        if (SecVerify.autoFinish) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.onResume();
    }

    @Override
    public void onBackPressed() {
        SecVerify.verifyCallback.onUserCanceled();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (current == this) {
            current = null;
        }
    }
}
