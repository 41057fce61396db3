package com.renlara.sdk.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.renlara.gson.JsonUtil;
import com.renlara.logcat.LogUtil;
import com.renlara.sdk.common.cache.BaseCache;
import com.renlara.sdk.common.utils.ResourceIdUtils;
import com.renlara.sdk.common.utils.ResourceUtil;
import com.renlara.sdk.config.SDKConfig;
import com.renlara.sdk.function.submit.bean.AppPackageInfo;
import com.renlara.sdk.interfaces.SDKCallBack;
import com.renlara.sdk.security.aes.AESCommonUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {

    private Util() {
        throw new IllegalStateException("Utility class");
    }


    public static void checkActivity(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity null");
        }
    }

    /**
     * The tag goes straight before "callback null" with no separator, so callers should supply
     * their own spacing.
     */
    public static void checkCallBack(String tag, SDKCallBack callback) {
        if (callback == null) {
            throw new IllegalArgumentException(tag + "callback null");
        }
    }

    /**
     * A missing "is_init" cache entry reads as false.
     */
    public static boolean checkInit() {
        return (boolean) BaseCache.getInstance().get("is_init", false);
    }

    public static boolean checkLogin() {
        return (boolean) BaseCache.getInstance().get("is_login", false);
    }


    /**
     * Kills this process by its own pid; System.exit after it runs only if the process is still
     * alive.
     */
    public static void finishApp() {
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
        System.exit(0);
    }


    /**
     * A localized string named "net_error_" plus the state wins; e.g. state 404 looks up
     * "net_error_404". Otherwise the given message is used, and the result is "" rather than null
     * when both are blank.
     */
    public static String getErrorMessage(Context context, int state, String errorMessage) {

        String strErrorMessage = ResourceUtil.getString(context, "net_error_" + state);
        if (isEmpty(strErrorMessage)) {
            strErrorMessage = isEmpty(errorMessage) ? "" : errorMessage;
        }
        return strErrorMessage;
    }


    /**
     * Returns decimal digits only, each 0–9; a len of 0 gives "".
     */
    public static String genRandom(int len) {
        SecureRandom rand = new SecureRandom();
        rand.setSeed(System.currentTimeMillis());
        StringBuilder buffer = new StringBuilder();
        int next;
        for (int i = 0; i < len; i++) {
            next = rand.nextInt(10);
            buffer.append(next);
        }
        return buffer.toString();
    }


    /**
     * Needs at least two characters, all in the CJK range. With a middle dot, exactly one dot must
     * sit between two non-empty CJK runs. A null name throws.
     */
    public static boolean isLegalName(String name) {
        if (name.length() < 2) {
            return false;
        }
        if (name.contains("·") || name.contains("•")) {
            return name.matches("^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$");
        } else {
            return name.matches("^[\\u4e00-\\u9fa5]+$");
        }
    }

    public static boolean firstCharAccount(String account) {
        Pattern pattern = Pattern.compile("^[a-zA-Z]+$");
        Matcher mat = pattern.matcher(account);
        return mat.find();
    }

    public static boolean accountFormat(String account) {
        // The first character is a letter and then 5–19 more letters, digits or underscores
        // follow, so the total length is 6–20.
        Pattern pattern = Pattern.compile("^[a-zA-Z][a-zA-Z0-9_]{5,19}$");
        Matcher mat = pattern.matcher(account);
        return mat.find();
    }

    public static boolean isContainsChar(String account) {
        Pattern p = Pattern.compile(".*[a-zA-Z]+.*");
        Matcher m = p.matcher(account);
        return m.matches();
    }

    public static boolean isContainChinese(String str) {
        Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m = p.matcher(str);
        return m.find();
    }

    public static boolean pwdFormat(String pwd) {
        //只能数字和英文
        Pattern pattern = Pattern.compile("^[A-Za-z0-9]+$");
        Matcher mat = pattern.matcher(pwd);
        return mat.find();
    }

    public static boolean isPhoneRule(String account) {
        // Any 11 digits that start with 1; isPhone is stricter.
        Pattern p = Pattern.compile("^1\\d{10}$");
        Matcher m = p.matcher(account);
        return m.matches();
    }

    //匹配手机号
    public static boolean isPhone(String mobiles) {

        // The second digit must be 3–8.
        String telRegex = "[1][346758]\\d{9}";
        Pattern p = Pattern.compile(telRegex);
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    //替换手机号
    public static String maskPhone(String phone) {
        // Keeps the first three digits and everything from index 7, e.g. "13812345678" gives
        // "138****5678". Shorter than 7 characters throws.
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(7);
        return prefix + "****" + suffix;

    }

    //判断开头是否是数字
    public static boolean isNumberStart(String string) {
        // Only the first character is tested; an empty string throws.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher("" + string.charAt(0));
        return isNum.matches();

    }


    public static void copy(Context context, final String text) {

        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(null, text);
        clip.setPrimaryClip(clipData);

        Toasts.INSTANCE.show(ResourceIdUtils.getStringId("txt_copy_success"));
    }


    /**
     * Whitespace-only strings count as empty.
     */
    public static boolean isEmpty(String s) {
        if (s == null)
            return true;
        s = s.trim();
        return TextUtils.equals("", s) || TextUtils.isEmpty(s);
    }


    /**
     * A null context gives null, not an empty list.
     */
    public static List<AppPackageInfo> getInstalledAppList(Context context) {
        if (context == null) {
            return null;
        }
        List<AppPackageInfo> packageInfoList = new ArrayList<>();
        PackageManager pm = context.getPackageManager(); //得到pm对象
        //通过pm得到所有的安装的packageinfo对象（app对应为packageInfo对象）
        List<PackageInfo> installedPackages = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES);
        LogUtil.d("size = " + installedPackages.size());
        for (PackageInfo installedPackage : installedPackages) {
            if (!isSystemApp(installedPackage)) {
                AppPackageInfo appPackageInfo = new AppPackageInfo();
                appPackageInfo.setAppVersion(installedPackage.versionName);
                appPackageInfo.setAppPackageName(installedPackage.packageName);
                appPackageInfo.setAppName(String.valueOf(installedPackage.applicationInfo.loadLabel(pm)));
                packageInfoList.add(appPackageInfo);
            }
        }
        LogUtil.d("非系统应用size = " + packageInfoList.size());
        return packageInfoList;
    }

    public static String getInstalledAppListString(Context context) {
        if (context == null) {
            return null;
        }
        List<AppPackageInfo> packageInfoList = Util.getInstalledAppList(context);
        LogUtil.d(JsonUtil.toJson(packageInfoList));
        String listJson = JsonUtil.toJson(packageInfoList);
        // The first 16 characters of the app key become the AES key; an app key shorter than 16
        // throws here.
        String key = SDKConfig.getAppKey().substring(0, 16);
        return AESCommonUtil.getInstance().encrypt(listJson, key);
    }


    private static boolean isSystemApp(PackageInfo pInfo) {
        // Updated system apps are excluded too, so only apps the user installed remain.
        boolean isSysApp = ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1);
        boolean isSysUpd = ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
        return isSysApp || isSysUpd;
    }


    /**
     * The window runs from beginTime:00 today to endTime:00 tomorrow, bounds excluded. E.g. 22 and
     * 6 give 22:00 today to 06:00 tomorrow. Milliseconds are not zeroed.
     */
    public static boolean belongCalendar(Integer beginTime, Integer endTime) {
        Calendar date = Calendar.getInstance();
        date.setTime(new Date());
        Calendar begin = Calendar.getInstance();
        begin.setTime(getBeginTime(beginTime));
        Calendar end = Calendar.getInstance();
        end.setTime(getEndTime(endTime));
        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }

    private static Date getEndTime(Integer endTime) {
        Calendar end = new GregorianCalendar();
        end.setTime(new Date());
        end.set(Calendar.HOUR_OF_DAY, endTime);//时
        end.set(Calendar.MINUTE, 0);//分
        end.set(Calendar.SECOND, 0);//秒
        // The end always moves to the next day, even when endTime is later than beginTime.
        end.add(Calendar.DATE, 1);
        return end.getTime();
    }

    private static Date getBeginTime(Integer beginTime) {
        Calendar begin = new GregorianCalendar();
        begin.setTime(new Date());
        begin.set(Calendar.HOUR_OF_DAY, beginTime);//时
        begin.set(Calendar.MINUTE, 0);//分
        begin.set(Calendar.SECOND, 0);//秒
        return begin.getTime();
    }
}
