package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Stand-in for ShareSDK's one-key share panel (MobTech). Not MobTech's SDK: no share platform is
 * reached. The panel lists the apps on the device that take an Android share (ACTION_SEND) of the
 * content; the one picked gets it and is reported as the Platform, closing the panel is a cancel,
 * and a device with no such app is an error.
 */
public class OnekeyShare {

    private final HashMap<String, Object> content = new HashMap<>();
    private PlatformActionListener callback;

    /** Sign-in to the platforms is not part of this stand-in: there is nothing to disable. */
    public void disableSSOWhenAuthorize() {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setImagePath(String imagePath) {
        content.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        content.put("url", url);
    }

    /**
     * Stored but never put into the share intent, so here it changes nothing.
     */
    public void setTitleUrl(String titleUrl) {
        content.put("titleUrl", titleUrl);
    }

    public void setTitle(String title) {
        content.put("title", title);
    }

    public void setText(String text) {
        content.put("text", text);
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        StringBuilder text = new StringBuilder();
        for (String key : new String[]{"title", "text", "url"}) {
            if (content.containsKey(key)) {
                text.append(text.length() == 0 ? "" : "\n").append(content.get(key));
            }
        }
        send.putExtra(Intent.EXTRA_SUBJECT, (String) content.get("title"));
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        if (content.containsKey("imagePath")) {
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File((String) content.get("imagePath"))));
            send.setType("image/*");
        }
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(send, 0);
        if (apps.isEmpty()) {
            // The platform is null here, since no app was chosen.
            callback.onError(null, Platform.ACTION_SHARE, new IllegalStateException("no app can share this"));
            return;
        }
        CharSequence[] names = new CharSequence[apps.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = apps.get(i).loadLabel(pm);
        }
        new AlertDialog.Builder(context)
                .setItems(names, (dialog, which) -> {
                    ActivityInfo app = apps.get(which).activityInfo;
                    Platform platform = new Platform(app.packageName);
                    try {
                        context.startActivity(send.setComponent(new ComponentName(app.packageName, app.name)));
                    } catch (RuntimeException e) {
                        callback.onError(platform, Platform.ACTION_SHARE, e);
                        return;
                    }
                    // Completion is reported as soon as the chosen app's activity starts, with the
                    // content map as the result; nothing comes back from that app.
                    callback.onComplete(platform, Platform.ACTION_SHARE, content);
                })
                .setOnCancelListener(dialog -> callback.onCancel(null, Platform.ACTION_SHARE))
                .show();
    }
}
