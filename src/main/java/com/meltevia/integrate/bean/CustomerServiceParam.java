/*
 * Customer-service request whose parse reads one JSON text twice, once into this class and once
 * into RoleParams, then attaches the role.
 */
package com.meltevia.integrate.bean;

import com.renlara.gson.JsonUtil;

import java.io.Serializable;

public class CustomerServiceParam implements Serializable {
    private String type;
    /**
     * Whatever the first pass in parse puts here is replaced by the result of the second pass.
     */
    private RoleParams roleParams;

    /**
     * Reads flat JSON: "type" and the role's own keys (roleId, serverId, ...) side by side.
     */
    public static CustomerServiceParam parse(String json) {
        CustomerServiceParam param = JsonUtil.fromJson(json, CustomerServiceParam.class);
        param.setRoleParams(JsonUtil.fromJson(json, RoleParams.class));
        return param;
    }

    public String getType() {
        return type;
    }

    public RoleParams getRoleParams() {
        return roleParams;
    }

    public void setRoleParams(RoleParams roleParams) {
        this.roleParams = roleParams;
    }
}
