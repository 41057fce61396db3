/*
 * Carries the player's SDK, channel and third-party ids, their verified age and their current
 * role. It decides from the age alone whether the anti-addiction checks apply. enableAnti is the
 * only logic; the rest are plain accessors. thirdUserId and subChannelName can be set but are
 * never read back in this class.
 */
package com.renlara.sdk.antiaddict.bean;

/**
 * The logged-in player as the anti-addiction checks see them. Age is the verified age; an unknown
 * age stays 0 and counts as a minor.
 */
public class AntiUserInfo {

    private static final int ADULT_AGE = 18;

    private String uid;
    private int age;
    private String channelUserId;
    private String thirdUserId;
    private String channelId;
    private String subChannelId;
    private String subChannelName;
    /**
     * Stays null until setAntiRoleInfo is called.
     */
    private AntiRoleInfo antiRoleInfo;

    /**
     * true for a minor, whose login, play time and pay are checked with the server.
     */
    public boolean enableAnti() {
        // Strict less-than: age 17 gives true and 18 gives false, and a negative age also gives
        // true.
        return age < ADULT_AGE;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getSubChannelId() {
        return subChannelId;
    }

    public void setSubChannelId(String subChannelId) {
        this.subChannelId = subChannelId;
    }

    public void setSubChannelName(String subChannelName) {
        this.subChannelName = subChannelName;
    }

    public AntiRoleInfo getAntiRoleInfo() {
        return antiRoleInfo;
    }

    public void setAntiRoleInfo(AntiRoleInfo antiRoleInfo) {
        this.antiRoleInfo = antiRoleInfo;
    }
}
