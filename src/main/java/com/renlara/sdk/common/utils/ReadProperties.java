/*
 * Loads a properties file from the app's assets and returns its entries as a JSON object string,
 * with every value as text.
 */
package com.renlara.sdk.common.utils;

import android.content.Context;

import com.renlara.logcat.LogUtil;
import com.renlara.sdk.common.cache.ApplicationCache;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadProperties {

    /**
     * Copies the asset line by line into one string with newline endings, then lets Properties
     * parse it, so a=1 and b=x become {"a":"1","b":"x"}. A missing or unreadable asset is logged
     * and yields {}. Key order follows the iteration of the Properties key set, not the order in
     * the file.
     */
    public static String getProperties(String fileName) {
        Properties properties = new Properties();
        Context application = ApplicationCache.getInstance().getApplicationContext();
        BufferedReader reader = null;
        try {
            InputStreamReader streamReader = new InputStreamReader(application.getAssets().open(fileName));
            reader = new BufferedReader(streamReader);
            String line;
            StringBuilder text = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                text.append(line).append("\n");
            }
            reader.close();
            properties.load(new StringReader(text.toString()));
        } catch (IOException e) {
            LogUtil.e(e.getMessage());
        } finally {
            IOUtils.close(reader);
        }
        JSONObject jsonObject = new JSONObject();
        for (Object key : properties.keySet()) {
            try {
                // Values are put as strings, so numbers and booleans from the file stay quoted in
                // the JSON; a failed put is logged and that key is left out.
                jsonObject.put(key.toString(), properties.getProperty(key.toString(), ""));
            } catch (JSONException e) {
                LogUtil.e(e.getMessage());
            }
        }
        return jsonObject.toString();
    }

}
