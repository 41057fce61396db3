/*
 * Registers push notifications by reading the "r7_push_config.json" asset, parsing it into a
 * PushConfig and handing that config, the application context and the push key to the PushHelper
 * singleton. The auto-init setting is passed to PushHelper directly.
 */
package com.renlara.internal;

import android.app.Activity;
import android.util.Log;

import com.meltevia.integrate.adapter.PocketPushAdapter;
import com.renlara.gson.JsonUtil;
import com.renlara.internal.bean.PushConfig;
import com.renlara.internal.helper.PushHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PocketEPush extends PocketPushAdapter {


    private static final String TAG = "Road7-Push";

    @Override
    public void setAutoInit(boolean enable) {
        PushHelper.getInstance().setAutoInit(enable);
    }

    @Override
    public void registerPush(Activity activity, String pushKey) {
        String jsonContent = readContentFromConfig(activity);
        Log.d(TAG, "registerPush: " + jsonContent);
        // When parsing yields null, a default PushConfig is used, so registration still proceeds
        // without a usable config file.
        PushConfig pushConfig = JsonUtil.fromJson(jsonContent, PushConfig.class);
        if (pushConfig == null) {
            pushConfig = new PushConfig();
        }
        PushHelper.getInstance().registerPush(activity.getApplicationContext(), pushKey, pushConfig);
    }

    /**
     * Lines are joined without separators. A missing or unreadable asset is only logged, leaving
     * whatever was read so far, often an empty string. A null activity returns null.
     */
    private String readContentFromConfig(Activity activity) {
        if (activity == null) {
            return null;
        }
        InputStream is = null;
        StringBuilder content = new StringBuilder();
        try {
            is = activity.getAssets().open("r7_push_config.json");
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = br.readLine()) != null) {
                content.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content.toString();
    }
}
