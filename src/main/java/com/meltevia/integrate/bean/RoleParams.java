/*
 * Plain mutable role data held by PayParams and CustomerServiceParam; all fields start unset, the
 * strings as null and vipLevel as 0.
 */
package com.meltevia.integrate.bean;

import java.io.Serializable;

/**
 * A game role. Field names are the JSON keys SubmitExtraDataParams.parse and
 * CustomerServiceParam.parse read.
 */
public class RoleParams implements Serializable {
    private String roleId;
    private String roleName;
    /**
     * Text, unlike vipLevel, so a level such as "12" is kept exactly as given.
     */
    private String roleLevel;
    private String serverId;
    private String serverName;
    /**
     * An int, so a role whose VIP level is never set reads as 0 rather than null.
     */
    private int vipLevel;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
}
