package com.mob.secverify.ui.component;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for MobTech SecVerify's page adapter (not MobTech's SDK): the views of the auth page,
 * which an app's subclass may hide, restyle or drive, and its onCreate and onResume.
 */
public class LoginAdapter {

    private Activity activity;
    private String operatorName;
    private LinearLayout container;
    private View titleLayout;
    private View bodyView;
    private TextView phoneText;
    private CheckBox agreement;
    private Button loginBtn;

    /** Called by the stand-in's auth page before onCreate: builds the page's views. */
    public final void bind(Activity activity, String operatorName, String maskedNumber) {
        this.activity = activity;
        this.operatorName = operatorName;
        TextView title = new TextView(activity);
        title.setText(operatorName);
        titleLayout = title;
        phoneText = new TextView(activity);
        phoneText.setText(maskedNumber);
        agreement = new CheckBox(activity);
        agreement.setText("同意认证服务条款");
        loginBtn = new Button(activity);
        loginBtn.setText("本机号码一键登录");
        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        body.addView(phoneText);
        body.addView(agreement);
        body.addView(loginBtn);
        bodyView = body;
        container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        container.addView(titleLayout);
        container.addView(bodyView);
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public Activity getActivity() {
        return activity;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public ViewGroup getContainerView() {
        return container;
    }

    public View getTitlelayout() {
        return titleLayout;
    }

    public View getBodyView() {
        return bodyView;
    }

    public TextView getSecurityPhoneText() {
        return phoneText;
    }

    public CheckBox getAgreementCheckbox() {
        return agreement;
    }

    public View getLoginBtn() {
        return loginBtn;
    }
}
