/*
 * Turns a consent sentence into styled text in which two phrases, looked up by resource name,
 * become clickable links that report a title and an agreement URL to an AgreementViewListener. The
 * colors are read once at construction. The Activity is held through a WeakReference, and
 * showProtocolTip does nothing once it is gone; the TextView is held directly.
 */
package com.renlara.sdk.utils;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.renlara.logcat.LogUtil;
import com.renlara.sdk.common.utils.ResourceIdUtils;
import com.renlara.sdk.common.utils.ResourceUtil;
import com.renlara.sdk.widgets.AgreementViewListener;

import java.lang.ref.WeakReference;

public class TextViewShowHtmlUtil {

    private final int baseColor;
    private final int linkColor;
    private final WeakReference<Activity> mReference;
    private final TextView mTvHtmlView;

    public TextViewShowHtmlUtil(Activity context, TextView textView){
        this.mReference=new WeakReference<>(context);
        this.mTvHtmlView = textView;
        baseColor = ContextCompat.getColor(context, ResourceIdUtils.getColorId("cg_color_agreement"));
        linkColor = ContextCompat.getColor(context, ResourceIdUtils.getColorId("cg_color_agreement_privacy"));
    }

    public void showProtocolTip(String tip, AgreementViewListener listener){
        Activity context = this.mReference.get();
        if (null == context){
            LogUtil.e("Activity is shutdown !!!");
            return;
        }
        SpannableString style=new SpannableString(tip);
        // The base color covers the full text first; the link spans added later color their own
        // ranges on top of it.
        style.setSpan(new ForegroundColorSpan(baseColor),0,style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String clause_name = ResourceUtil.getString(context, "txt_policy_link1");
        // Only the first occurrence of each phrase is linked, and the tip is expected to contain
        // both phrases.
        int clause_index=tip.indexOf(clause_name);
        ClickableSpan userClauseSpan = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                // The title and URL are read at click time, not when the text is built.
                listener.onUserAgreementClick(ResourceUtil.getString(context, "txt_policy_link1_title"),
                        AgreementUtil.INSTANCE.getUserClauseUrl());
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(linkColor);
                // Overriding updateDrawState removes the default underline and uses linkColor
                // instead of the theme's link color.
                ds.setUnderlineText(false);
            }
        };
        style.setSpan(userClauseSpan, clause_index, clause_index + clause_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(linkColor), clause_index, clause_index + clause_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String privacy_name = ResourceUtil.getString(context, "txt_policy_link2");
        int privacy_index=tip.indexOf(privacy_name);
        ClickableSpan privacyPolicySpan = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                listener.onUserAgreementClick(ResourceUtil.getString(context, "txt_policy_link2_title"),
                        AgreementUtil.INSTANCE.getPrivacyProtocolUrl());
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }
        };
        style.setSpan(privacyPolicySpan, privacy_index, privacy_index + privacy_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(linkColor), privacy_index, privacy_index + privacy_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Clicks reach the ClickableSpans only if the TextView has a movement method such as
        // LinkMovementMethod, which this method does not set.
        mTvHtmlView.setText(style);
    }

}
