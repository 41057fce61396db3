/*
 * Parameters for submitting game data: a numeric code, an optional RoleParams, an exInfo string
 * and a map of extra key/value pairs. The static parse factories set the code and attach the role,
 * either from JSON text or from an existing object. put and get give access to the extras, and
 * toString renders everything as multi-line log text.
 */
package com.meltevia.integrate.bean;

import com.renlara.gson.JsonUtil;
import com.renlara.logcat.LogUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SubmitExtraDataParams implements Serializable {
    private RoleParams roleParams;
    private int code;
    private String exInfo;
    /**
     * Created by the first put, so it stays null until then.
     */
    private Map<String, Object> extraParamsMap;

    public RoleParams getRoleParams() {
        return roleParams;
    }

    public void setRoleParams(RoleParams roleParams) {
        this.roleParams = roleParams;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getExInfo() {
        return exInfo;
    }

    public void setExInfo(String exInfo) {
        this.exInfo = exInfo;
    }

    @Override
    public String toString() {
        if (roleParams != null) {
            return "code == " + code + "\n" + roleParams.toString() + "\nexInfo == " + toMapString();
        }
        // In this text, exInfo shows the extras map, not the exInfo field.
        return "code == " + code + "\nroleParams == " + null + "\nexInfo == " + toMapString();
    }

    public void put(String key, Object value) {
        if (extraParamsMap == null) {
            extraParamsMap = new HashMap<>();
        }
        extraParamsMap.put(key, value);
    }

    public Object get(String key) {
        if (extraParamsMap == null) {
            // Returns null both when nothing was ever put and when the key is absent.
            return null;
        }
        return extraParamsMap.get(key);
    }

    private String toMapString() {
        if (extraParamsMap == null) {
            // With no map, the extras render as an empty string; otherwise each entry becomes one
            // key==value line, e.g. put("level", 5) gives level==5.
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();

        for (Map.Entry<String, Object> entry : extraParamsMap.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            stringBuilder.append(key);
            stringBuilder.append("==");
            stringBuilder.append(value);
            stringBuilder.append("\n");
        }
        return stringBuilder.toString();
    }

    public static SubmitExtraDataParams parse(int code, String roleInfo) {
        SubmitExtraDataParams params = new SubmitExtraDataParams();
        params.setCode(code);
        if (roleInfo != null) {
            // A parse error is logged and swallowed, so the returned params carry the code with
            // roleParams left null; a null roleInfo skips parsing and gives the same result.
            try {
                params.setRoleParams(JsonUtil.fromJson(roleInfo, RoleParams.class));
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }
        }
        return params;
    }

    public static SubmitExtraDataParams parse(int code, RoleParams roleInfo) {
        SubmitExtraDataParams params = new SubmitExtraDataParams();
        params.setCode(code);
        if (roleInfo != null) {
            params.setRoleParams(roleInfo);
        }
        return params;
    }
}
