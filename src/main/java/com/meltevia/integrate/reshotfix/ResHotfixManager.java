/*
 * Keeps a locally cached host.json of per-package host settings in step with a CDN copy identified
 * by its MD5. init compares the expected MD5 with the cached file. When the file is absent or
 * differs, init starts a background thread that downloads it and records its path in shared
 * preferences only if the MD5 matches. readHotfixRes later loads that recorded file and picks a
 * HostBean for a package id. The preference key KEY_LOCAL_HOST_FILE_PATH is the only link between
 * the two, so lookups return null until a verified download has been saved.
 */
package com.meltevia.integrate.reshotfix;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.meltevia.integrate.reshotfix.bean.HostBean;
import com.renlara.sdk.common.utils.CryptogramUtil;
import com.renlara.sdk.common.utils.FileUtils;
import com.renlara.gson.JsonUtil;
import com.renlara.logcat.LogUtil;
import com.renlara.sdk.common.utils.PrivacyUtil;
import com.renlara.sdk.common.cache.SharePreferencesCache;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResHotfixManager {
    public static final String KEY_LOCAL_HOST_FILE_PATH = "key_local_host_file_path";

    private static final String KEY_PACKAGE_ID = "packageId";
    private static final String KEY_PACKAGES = "packages";
    private static final String HOST_FILE_NAME = "host.json";
    private static final String HOTFIX_RES_TAG = "ResHotFixLog";

    @SuppressLint("StaticFieldLeak")
    private volatile static ResHotfixManager resHotfixManager;

    private boolean isInit = false;

    private ResHotfixManager() {

    }

    public static ResHotfixManager getInstance() {
        if (resHotfixManager == null) {
            synchronized (ResHotfixManager.class) {
                if (resHotfixManager == null) {
                    resHotfixManager = new ResHotfixManager();
                }
            }
        }
        return resHotfixManager;
    }

    /**
     * The CDN and MD5 checks run before the privacy and once-only gate, so a call with either
     * value empty logs a message each time and never sets isInit.
     */
    public void init(String appId, String cdnHost, String newMd5) {

        if (TextUtils.isEmpty(cdnHost)) {
            LogUtil.i(HOTFIX_RES_TAG, "CDN域名未配置!");
            return;
        }

        if (TextUtils.isEmpty(newMd5)) {
            LogUtil.i(HOTFIX_RES_TAG, "MD5未配置!");
            return;
        }

        if (!PrivacyUtil.isShowPrivacy() || isInit) {
            return;
        }

        if (needUpdateHostUrl(newMd5)) {
            LogUtil.d(HOTFIX_RES_TAG, "触发热更机制");
            HostUrlBaseHotfixTask task = new HostUrlBaseHotfixTask(appId, cdnHost, newMd5);
            task.start();
        }

        // isInit is set without waiting for the download thread, so readHotfixRes may still see
        // the old file, or none, right after init returns.
        isInit = true;
        LogUtil.d(HOTFIX_RES_TAG, "init ResHotfixPlugin success");

    }

    /**
     * Returns the first entry in the packages array whose packageId equals the argument or is "0",
     * whichever comes first in array order. No match, an unreadable file or an entry missing
     * packageId gives null.
     */
    public HostBean readHotfixRes(String packageId) {

        String hostFilePath = SharePreferencesCache.getString(KEY_LOCAL_HOST_FILE_PATH);
        if (TextUtils.isEmpty(hostFilePath)) {
            return null;
        }

        File hostFile = new File(hostFilePath);
        if (!hostFile.exists()) {
            return null;
        }

        try {
            String content = FileUtils.readFile(hostFile.getAbsolutePath(), "UTF-8").toString();
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(content);
            JSONArray jsonArray = jsonObject.getJSONArray(KEY_PACKAGES);
            LogUtil.d(HOTFIX_RES_TAG, "packageID = " + packageId);
            LogUtil.d(HOTFIX_RES_TAG, jsonArray.toString());
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = new JSONObject(jsonArray.get(i).toString());
                    if (object.getString(KEY_PACKAGE_ID).equals(packageId)) {
                        HostBean bean = JsonUtil.fromJson(object.toString(), HostBean.class);
                        LogUtil.d(HOTFIX_RES_TAG, JsonUtil.toJson(bean));
                        return bean;
                    } else if ("0".equals(object.getString(KEY_PACKAGE_ID))) {
                        HostBean bean = JsonUtil.fromJson(object.toString(), HostBean.class);
                        LogUtil.d(HOTFIX_RES_TAG, JsonUtil.toJson(bean));
                        return bean;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(HOTFIX_RES_TAG, "热更文件解析异常!" + e);
        }
        return null;

    }

    private boolean needUpdateHostUrl(String newMd5) {

        String hostFilePath = SharePreferencesCache.getString(KEY_LOCAL_HOST_FILE_PATH);
        if (TextUtils.isEmpty(hostFilePath)) {
            //没有本地文件缓存，需要下载
            return true;
        }

        File hostFile = new File(hostFilePath);
        if (!hostFile.exists()) {
            //没有文件缓存，需要下载
            return true;
        }

        //获取本地缓存文件的md5
        String fileMD5 = CryptogramUtil.getFileMD5(hostFile);

        // Hex case is ignored, so "AB12" and "ab12" count as the same digest.
        return !newMd5.equalsIgnoreCase(fileMD5);

    }

    private static class HostUrlBaseHotfixTask extends Thread {

        private final String appId;
        private final String cdnHost;
        private final String md5;

        private HostUrlBaseHotfixTask(String appId, String cdnHost, String md5) {
            this.appId = appId;
            this.md5 = md5;

            // Strips every trailing slash, for example "host//" becomes "host", so the URL built
            // in run never has a doubled separator before appId.
            String host = cdnHost;
            //去除尾部的/
            while (host.endsWith("/")) {
                host = host.substring(0, host.length() - 1);
            }
            this.cdnHost = host;
        }

        @Override
        public void run() {
            LogUtil.i(HOTFIX_RES_TAG, "更新动态域名!");

            // For cdnHost "h" and appId "42" this gives "h/42/host.json".
            String hostFileUrl = cdnHost + "/" + appId + "/" + HOST_FILE_NAME;
            LogUtil.i(HOTFIX_RES_TAG, "热更文件地址：" + hostFileUrl);

            File hostFile = FileDownloadUtil.downloadFile(hostFileUrl, HOST_FILE_NAME);

            // Only a file with the expected MD5 is saved for use.
            if (hostFile.exists() && md5.equalsIgnoreCase(CryptogramUtil.getFileMD5(hostFile))) {
                SharePreferencesCache.putString(KEY_LOCAL_HOST_FILE_PATH, hostFile.getAbsolutePath());
            } else {
                // Clearing the key after a bad download makes readHotfixRes return null and makes
                // the next init download again.
                SharePreferencesCache.remove(KEY_LOCAL_HOST_FILE_PATH);
                LogUtil.e(HOTFIX_RES_TAG, "HostUrlBaseHotfixTask.run fail!");
            }

        }
    }

}
