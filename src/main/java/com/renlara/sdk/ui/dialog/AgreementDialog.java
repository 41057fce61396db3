/*
 * Shows a full-screen consent prompt that cannot be cancelled. Its message text has two tappable
 * ranges, and its two buttons close it. Every user action goes out through DialogListener: the
 * buttons dismiss the dialog first and then call btnCancel or btnConfirm. Each tappable range
 * passes a localized title and a URL from AgreementUtil to onUserAgreementClick. The window is set
 * up in show() before super.show() creates the dialog, so onCreate builds the layout and the spans
 * inside a window that is already configured.
 */
package com.renlara.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renlara.sdk.common.utils.ResourceIdUtils;
import com.renlara.sdk.common.utils.ResourceUtil;
import com.renlara.sdk.utils.AgreementUtil;
import com.renlara.sdk.utils.OnMultiTouchListener;

public class AgreementDialog extends Dialog {

    /**
     * Receives every outcome; every handler calls it without a null check, so it must not be null.
     */
    private final DialogListener dialogListener;

    public AgreementDialog(Context context, DialogListener dialogListener) {
        // The theme style is looked up by its name at runtime.
        super(context, ResourceIdUtils.getStyleByName("DialogTheme"));
        this.dialogListener = dialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps do not close the dialog; its own ways out are the two
        // buttons.
        this.setCancelable(false);
        // The content view must be set before initView and setUserAgreementClick, because their
        // findViewById lookups depend on it.
        this.setContentView(ResourceUtil.getLayoutId(getContext(), "cg_dialog_silence_login_agreement"));
        initView();
        setUserAgreementClick();
    }

    @Override
    public void show() {
        // Fill the screen and set the not-focusable flag before showing. Showing the window
        // then does not bring back the hidden system bars. The flag is cleared after show so the
        // buttons still receive input.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        // Dims whatever is behind the dialog by 30 percent.
        layoutParams.dimAmount = 0.3F;
        this.getWindow().setAttributes(layoutParams);
        super.show();
        // IMMERSIVE_STICKY is a KitKat constant, so older releases get the same flags without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private void initView() {
        // Both buttons dismiss the dialog before they notify the listener, so the callback runs
        // after the dialog has begun closing.
        Button btnCancel = findViewById(ResourceUtil.getId(getContext(), "btn_cancel"));
        btnCancel.setOnTouchListener(new OnMultiTouchListener() {
            @Override
            public void onTouchClick(View view) {
                dismiss();
                dialogListener.btnCancel();
            }
        });

        Button btnConfirm = findViewById(ResourceUtil.getId(getContext(), "btn_confirm"));
        btnConfirm.setOnTouchListener(new OnMultiTouchListener() {
            @Override
            public void onTouchClick(View view) {
                dismiss();
                dialogListener.btnConfirm();
            }
        });
    }

    /**
     * Makes two fixed character ranges of the layout's message text clickable. The text must be at
     * least 30 characters long, or setSpan throws IndexOutOfBoundsException.
     */
    private void setUserAgreementClick() {
        TextView tvMessage = findViewById(ResourceUtil.getId(getContext(), "tv_message"));

        // Copies the current text into a spannable string so spans can be attached; the copy
        // replaces the text at the end.
        SpannableString spanText = new SpannableString(tvMessage.getText());

        int color = ContextCompat.getColor(getContext(), ResourceIdUtils.getColorId("cg_color_agreement"));
        int colorPrivacy = ContextCompat.getColor(getContext(), ResourceIdUtils.getColorId("cg_color_agreement_privacy"));
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        // Fixed positions of the user agreement link in the message text
        int userAgreementStartIndex = 17;
        // End indices are exclusive, so this range covers six characters, 17 through 22.
        int userAgreementEndIndex = 23;

        ClickableSpan userAgreementClick = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The title is read at click time, so it follows the current resources.
                String title = getContext().getResources().getString(ResourceIdUtils.getStringId("txt_game_user_agreement"));
                dialogListener.onUserAgreementClick(title, AgreementUtil.INSTANCE.getUserClauseUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces the default link look with colorPrivacy and no underline.
                ds.setColor(colorPrivacy);
                ds.setUnderlineText(false);
            }
        };
        // EXCLUSIVE_INCLUSIVE lets text inserted at a range's end join the range, while text
        // inserted at its start does not.
        spanText.setSpan(userAgreementClick,
                userAgreementStartIndex, userAgreementEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spanText.setSpan(span, userAgreementStartIndex, userAgreementEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // Fixed positions of the privacy policy link in the message text
        int protocolPrivacyStartIndex = 24;
        int protocolPrivacyEndIndex = 30;
        ClickableSpan protocolPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String title = getContext().getResources().getString(ResourceIdUtils.getStringId("txt_game_privacy_agreement"));
                dialogListener.onUserAgreementClick(title, AgreementUtil.INSTANCE.getPrivacyProtocolUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(colorPrivacy);
                ds.setUnderlineText(false);
            }
        };
        spanText.setSpan(protocolPrivacy, protocolPrivacyStartIndex, protocolPrivacyEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // Setting the same span object again moves it, so after this call the color span covers
        // only the range 24 to 30. The first range keeps the color that its clickable span's
        // updateDrawState sets.
        spanText.setSpan(span, protocolPrivacyStartIndex, protocolPrivacyEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        tvMessage.setText(spanText);
        // LinkMovementMethod routes taps on the text to the clickable spans; without it onClick
        // never fires.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Callbacks to the host: the two button choices, and a request to open a document given its
     * title and URL. Both links use onUserAgreementClick.
     */
    public interface DialogListener {
        void btnConfirm();

        void btnCancel();

        void onUserAgreementClick(String title, String url);
    }
}
