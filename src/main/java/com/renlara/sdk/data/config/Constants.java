/*
 * Holds the data-reporting side's shared settings: the upload base address, chosen per area, plus
 * the keys and codes of result maps. BASE_URL starts empty and is a mutable static shared by all
 * callers, so setBaseUrl must run before anything reads it. The three result-map helpers all go
 * through one private builder that puts the same three keys. Every result map therefore has the
 * same shape and differs only in state, code and message.
 */
package com.renlara.sdk.data.config;

import java.util.HashMap;
import java.util.Map;

public final class Constants {
    public static String BASE_URL = "";

    private final static String CN_URL = "https://upload-log.cn-sdk.example/";
    private final static String Singapore_URL = "https://sg-upload-log.sdk.example/";
    private final static String NorthAmerica_URL = "https://sg-upload-log.sdk.example/";
    private final static String TEST_URL = "http://203.0.113.10:1000/";
    /**
     * System property that points the TEST area elsewhere; runs and tests set it to the stand-in
     * server on this machine.
     */
    public final static String TEST_URL_PROPERTY = "rdata.testUrl";

    public final static String HEARTBEAT_INTERVAL = "heartbeat_interval";
    public final static String HEARTBEAT_SWITCH = "heartbeat_switch";

    /**
     * Values stored under STATE: 1 success, 0 failure, 2 cancel.
     */
    public final static int SUCCESS_STATE = 1;
    public final static int FAILURE_STATE = 0;
    public final static int CANCEL_STATE = 2;

    public final static int ERROR_CODE_0 = 0;
    public final static int ERROR_CODE_1 = 1;
    public final static int ERROR_CODE_2 = 2;
    public final static int ERROR_CODE_3 = 3;
    public final static int ERROR_CODE_4 = 4;
    public final static int ERROR_CODE_5 = 5;
    public final static int ERROR_CODE_6 = 6;
    public final static int ERROR_CODE_7 = 7;
    public final static int ERROR_CODE_999 = 999;

    public final static String LOGTAG = "RData";
    public final static String STATE = "isSuccess";
    public final static String ERROR_CODE = "messageType";
    public final static String MESSAGE = "message";

    public static Map<String, Object> getSuccessExtraMap() {
        return getExtraMap(SUCCESS_STATE, 1, "success");
    }

    /**
     * Cancel reuses code 1, the same as success, so only STATE (2 versus 1) tells the two apart.
     */
    public static Map<String, Object> getCancelExtraMap() {
        return getExtraMap(CANCEL_STATE, 1, "用户取消");
    }

    /**
     * Example: getFailExtraMap(3, "timeout") yields messageType=3, message=timeout, isSuccess=0.
     */
    public static Map<String, Object> getFailExtraMap(int errorCode, String errorMessage) {
        return getExtraMap(FAILURE_STATE, errorCode, errorMessage);
    }

    /**
     * A new HashMap is built on each call, so a caller changing its map does not affect later
     * ones.
     */
    private static Map<String, Object> getExtraMap(int state, int errCode, String message) {
        Map<String, Object> map = new HashMap<>();
        map.put(Constants.ERROR_CODE, errCode);
        map.put(Constants.MESSAGE, message);
        map.put(Constants.STATE, state);
        return map;
    }

    /**
     * A null area throws NullPointerException at the switch; an area matching no case leaves
     * BASE_URL unchanged.
     */
    public static void setBaseUrl(Area area) {
        switch (area) {
            case CN:
                BASE_URL = CN_URL;
                break;
            case Singapore:
                BASE_URL = Singapore_URL;
                break;
                case NorthAmerica:
                    BASE_URL = NorthAmerica_URL;
                    break;
            case TEST:
                // The system property, when set, overrides the built-in TEST address.
                BASE_URL = System.getProperty(TEST_URL_PROPERTY, TEST_URL);
                break;
        }
    }
}
