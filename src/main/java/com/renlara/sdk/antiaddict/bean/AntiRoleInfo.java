/*
 * Holds the role's id, name, zone and levels, all set through setters only. The ints start at 0
 * and the strings at null until they are set.
 */
package com.renlara.sdk.antiaddict.bean;

/**
 * The role that entered the game; it goes to the delayed check as JSON.
 */
public class AntiRoleInfo {

    private String roleId;
    private String roleName;
    /**
     * Level and vipLevel are plain ints with no range check.
     */
    private int level;
    private int vipLevel;
    private String gameZoneId;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setGameZoneId(String gameZoneId) {
        this.gameZoneId = gameZoneId;
    }
}
