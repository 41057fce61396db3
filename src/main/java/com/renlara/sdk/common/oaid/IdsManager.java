/*
 * Reads the device OAID through a library that is reached only by reflection from the
 * com.bun.miitmdid packages. init must run first: it loads any OAID saved in preferences, creates
 * the MdidSdkHelper instance and builds a dynamic proxy for whichever IIdentifierListener
 * interface matches the library's sdk_date. getIds answers from the saved value when there is one;
 * otherwise it calls InitSdk with that proxy, whose OnSupport handler reads the OAID from the
 * supplier, saves it, hands it to DeviceUtil and reports through the callback. The callback and
 * start time are shared fields, so results go to the most recent getIds caller and spendTime
 * counts from that call.
 */
package com.renlara.sdk.common.oaid;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.renlara.logcat.LogUtil;
import com.renlara.sdk.common.utils.DeviceUtil;
import com.renlara.sdk.common.utils.PrivacyUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * OAID 获取
 */
public class IdsManager {

    /**
     * Returns the single instance, which is built when the holder class is first loaded, so
     * construction waits until the first call.
     */
    public static synchronized IdsManager getInstance() {
        return IdsManagerHolder.manager;
    }

    private static final class IdsManagerHolder {
        static final IdsManager manager = new IdsManager();
    }

    private final static int CODE_SUCCESS = 0;
    private final static int CODE_FAILED = -1;

    private final static String MSG_SUCCESS = "success";
    private final static String MSG_CODE_EXCEPTION = "code_exception";
    private final static String MSG_SUPPLIER_IS_NULL = "supplier_is_null";
    private final static String MSG_OAID_IS_NULL = "oaid_is_null";
    private final static String MSG_ERROR_NO_PRIVACY = "privacy_not_agreed";
    private final static String MSG_ERROR_UNKNOWN = "unknown_error";
    private final static String MSG_INIT_HELPER_CALL_ERROR = "init_helper_call_error";
    private final static String MSG_INIT_ERROR_LOAD_CONFIGFILE = "init_error_load_configfile";
    private final static String MSG_INIT_ERROR_DEVICE_NOSUPPORT = "init_error_device_nosupport";
    private final static String MSG_INIT_ERROR_BEGIN = "init_error_begin";
    private final static String MSG_INIT_ERROR_MANUFACTURER_NOSUPPORT = "init_error_manufacturer_nosupport";
    private final static String INIT_ERROR_RESULT_DELAY = "init_error_result_delay";

    private final static String SDK_DATE_1_0_13 = "2020011018";
    private final static String SDK_DATE_1_0_25 = "20200702";

    private final static String PF_KEY = "oaid";

    /**
     * The helper instance and listener proxy are set only by init and stay null if init returned
     * early or threw; getIds then ends in its catch.
     */
    private Object midSdkHelper;
    private Object iIdentifierListener;
    /**
     * The callback is replaced on each getIds call, and the proxy reports to whichever one is
     * current when the library calls back.
     */
    private OaidCallback callback;
    private SharedPreferencesProvider preferencesProvider;

    /**
     * Cached OAID, empty until init loads a saved one or the listener delivers one; a non-empty
     * value lets getIds succeed without calling the library.
     */
    private String oaid = "";

    /**
     * System.nanoTime of the latest getIds call; every spendTime reported, including from the
     * listener, is measured from it in nanoseconds.
     */
    private long startTime;

    private IdsManager() {
    }

    /**
     * Must run before getIds; below API 28 it returns before anything is loaded, so getOAID stays
     * empty.
     */
    public void init(Application application) {
        // 判断如果版本小于 28, 则不用获取 OAID
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }

        try {
            // Loads the value that an earlier successful listener call saved under the key oaid,
            // so after a restart getIds can answer without the library.
            preferencesProvider = new SharedPreferencesProvider(application);
            oaid = preferencesProvider.getString(PF_KEY, "");

            // One handler backs the proxy, and it reads the shared callback and startTime fields
            // only when the library calls it.
            InvocationHandler invocationHandler = new IIdentifierListenerProxy();
            // Resolved by name so the library stays optional; if it is absent, the catch only logs
            // and the helper fields stay null.
            Class<?> helperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            midSdkHelper = helperClass.newInstance();
            // setAccessible lets a non-public field be read; its string value is compared with the
            // two known dates to pick the package of the listener interface.
            Field sdkDateField = helperClass.getDeclaredField("sdk_date");
            sdkDateField.setAccessible(true);
            String sdkDate = sdkDateField.get(midSdkHelper).toString();
            Class<?> listenerClass = null;
            // The 1.0.13 date also needs OaidLibrary.InitEntry to run first and uses the listener
            // in com.bun.supplier; the 1.0.25 date uses the one in com.bun.miitmdid.interfaces.
            if (sdkDate.equals(SDK_DATE_1_0_13)) {
                LogUtil.e("OAID VERSION : 1.0.13");
                OaidLibrary.InitEntry(application);
                listenerClass = Class.forName("com.bun.supplier.IIdentifierListener");
            } else if (sdkDate.equals(SDK_DATE_1_0_25)) {
                LogUtil.e("OAID VERSION : 1.0.25");
                listenerClass = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            }
            // If sdk_date matches neither constant, listenerClass is still null here. This line then
            // throws, the catch only logs it, and iIdentifierListener stays null.
            iIdentifierListener = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[]{listenerClass}, invocationHandler);
        } catch (Throwable throwable) {
            LogUtil.e(throwable.getMessage());
        }
    }

    /**
     * 获取旧的 OAID
     */
    public String getOAID() {
        // Returns the cached value without contacting the library; it is empty before init, below
        // API 28, or until a lookup succeeds.
        return oaid;
    }

    /**
     * 获取新的 OAID
     */
    public void getIds(Context context, OaidCallback callback) {
        // Because these shared fields are overwritten, a second call made before the listener
        // fires sends that later result to the new callback.
        startTime = System.nanoTime();
        this.callback = callback;

        // Without privacy consent nothing is read or requested, not even the cached value.
        if (!PrivacyUtil.isShowPrivacy()) {
            callback.onResult(CODE_FAILED, MSG_ERROR_NO_PRIVACY, System.nanoTime() - startTime);
            return;
        }

        // 已经获取到了 OAID, 直接返回
        if (!TextUtils.isEmpty(oaid)) {
            // Hands the cached value to DeviceUtil again, because its static copy starts empty in
            // each process.
            DeviceUtil.setOAID(oaid);
            callback.onResult(CODE_SUCCESS, MSG_SUCCESS, System.nanoTime() - startTime);
            return;
        }

        // 判断如果版本小于 28, 则不能获取 OAID
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            callback.onResult(CODE_FAILED, MSG_INIT_ERROR_DEVICE_NOSUPPORT, System.nanoTime() - startTime);
            return;
        }

        try {
            int result = 0;
            // Each declared method named InitSdk is invoked with a null target, that is as a
            // static method, with the context, true and the listener proxy; result keeps the
            // return value of the last one and stays 0 if none is found.
            Method[] methods = midSdkHelper.getClass().getDeclaredMethods();
            for (Method method : methods) {
                if (method.getName().equals("InitSdk")) {
                    result = (int) method.invoke(null, context, true, iIdentifierListener);
                }
            }
            String errorMsg;
            // Known return codes map to message constants; any other value, including 0, is
            // reported as MSG_ERROR_UNKNOWN.
            switch (result) {
                case 1008615:
                    errorMsg = MSG_INIT_HELPER_CALL_ERROR;
                    break;
                case 1008613:
                    errorMsg = MSG_INIT_ERROR_LOAD_CONFIGFILE;
                    break;
                case 1008612:
                    errorMsg = MSG_INIT_ERROR_DEVICE_NOSUPPORT;
                    break;
                case 1008610:
                    errorMsg = MSG_INIT_ERROR_BEGIN;
                    break;
                case 1008611:
                    errorMsg = MSG_INIT_ERROR_MANUFACTURER_NOSUPPORT;
                    break;
                // This case sends no callback and leaves the outcome to the proxy's OnSupport
                // handler.
                case 1008614:
                    errorMsg = INIT_ERROR_RESULT_DELAY;
                    LogUtil.i(errorMsg);
                    return;
                default:
                    errorMsg = MSG_ERROR_UNKNOWN;
                    break;
            }
            LogUtil.e(errorMsg);
            if (!TextUtils.isEmpty(errorMsg)) {
                callback.onResult(CODE_FAILED, errorMsg, System.nanoTime() - startTime);
            }
        } catch (Exception e) {
            // Covers a null midSdkHelper, when init failed or never ran, as well as reflection
            // failures; a Throwable that is not an Exception still propagates.
            callback.onResult(CODE_FAILED, MSG_CODE_EXCEPTION, System.nanoTime() - startTime);
        }
    }

    /**
     * Handler behind the listener proxy; only OnSupport does anything, and every method, handled
     * or not, returns null.
     */
    private class IIdentifierListenerProxy implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getName().equals("OnSupport")) {
                //是否支持oaid功能
                boolean isSupport = (boolean) args[0];
                //监听回调后如果OAID联盟不支持OAID,则 IdSupplier 为空
                Object idSupplier = args[1];

                try {
                    // The checks run in order: unsupported device, missing supplier, then empty
                    // OAID; each reports one failure and stops.
                    if (!isSupport) {
                        callback.onResult(CODE_FAILED, MSG_INIT_ERROR_DEVICE_NOSUPPORT, System.nanoTime() - startTime);
                        return null;
                    }

                    if (idSupplier == null) {
                        callback.onResult(CODE_FAILED, MSG_SUPPLIER_IS_NULL, System.nanoTime() - startTime);
                        return null;
                    }

                    // getDeclaredMethod looks only at the supplier's concrete class, so getOAID
                    // must be declared there and not only inherited.
                    String supplierOaid = (String) idSupplier.getClass().getDeclaredMethod("getOAID").invoke(idSupplier);
                    if (TextUtils.isEmpty(supplierOaid)) {
                        callback.onResult(CODE_FAILED, MSG_OAID_IS_NULL, System.nanoTime() - startTime);
                    } else {
                        // The value is cached, saved and handed to DeviceUtil before the callback
                        // runs, so a getIds made from inside onResult already takes the cached
                        // path.
                        oaid = supplierOaid;
                        preferencesProvider.putString(PF_KEY, oaid);
                        DeviceUtil.setOAID(oaid);
                        callback.onResult(CODE_SUCCESS, MSG_SUCCESS, System.nanoTime() - startTime);
                    }
                } catch (Throwable throwable) {
                    // Reflection and cast failures end here, and so does an exception thrown by
                    // the onResult call above, which then produces a second report with
                    // MSG_CODE_EXCEPTION.
                    LogUtil.e(throwable.toString());
                    callback.onResult(CODE_FAILED, MSG_CODE_EXCEPTION, System.nanoTime() - startTime);
                }
            }

            return null;
        }
    }
}
