/*
 * Builds a OnekeyShare dialog from SocialParams and shows it. The outcome goes to whatever social
 * callback SDKListenerManager holds at the time of the event. A share with no URL shows only the
 * optional image. With a URL it also sets the link, the title link, and the optional title and
 * description. Results go out as socialSuccess with the platform action code, or as socialFail
 * with ShareRet.ERROR or ShareRet.CANCEL.
 */
package com.renlara.internal.share;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.meltevia.integrate.bean.SocialParams;
import com.meltevia.integrate.manager.SDKListenerManager;

import java.util.HashMap;

public class MobShareSDKManager {
    public static void showShare(Context context, SocialParams socialParams) {
        // A null SocialParams returns before any dialog is built, and no callback fires.
        if (null == socialParams) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                Log.d("Road7", "share onComplete, " + platform + ", " + action);
                // The callback is looked up again for each event, so one registered after
                // showShare is still used; if none is set, the result is dropped.
                if (SDKListenerManager.getInstance().getSocialCallBack() == null) {
                    return;
                }
                // Passes the platform action code, not a ShareRet value.
                SDKListenerManager.getInstance().getSocialCallBack().socialSuccess(action);
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Log.d("Road7", "share onError, " + platform + ", " + action + ", " + throwable);
                if (SDKListenerManager.getInstance().getSocialCallBack() == null) {
                    return;
                }
                // The message comes from the throwable and can be null if it carries none.
                SDKListenerManager.getInstance().getSocialCallBack().socialFail(ShareRet.ERROR, throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Log.d("Road7", "share onCancel, " + platform + ", " + action);
                if (SDKListenerManager.getInstance().getSocialCallBack() == null) {
                    return;
                }
                SDKListenerManager.getInstance().getSocialCallBack().socialFail(ShareRet.CANCEL, "share cancel");
            }
        });
        // The image is set before the URL branch, so it is attached in both the URL and the no-URL
        // cases.
        if (!TextUtils.isEmpty(socialParams.getPhotoPath())) {
            oks.setImagePath(socialParams.getPhotoPath());
        }
        // With an empty URL the dialog opens at once, and the title and description are skipped
        // even when they are set.
        if (TextUtils.isEmpty(socialParams.getUrl())) {
            oks.show(context);
            return;
        }
        oks.setUrl(socialParams.getUrl());
        // The same URL serves as both the share link and the title link.
        oks.setTitleUrl(socialParams.getUrl());
        if (!TextUtils.isEmpty(socialParams.getTitle())) {
            oks.setTitle(socialParams.getTitle());
        }
        if (!TextUtils.isEmpty(socialParams.getDesc())) {
            oks.setText(socialParams.getDesc());
        }
        oks.show(context);
    }
}
