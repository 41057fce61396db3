/*
 * BaseDataEvent copies both ids from this once, at construction.
 */
package com.renlara.sdk.data.interfaces;

/**
 * 事件所属的角色
 */
public interface IRoleInfo {
    String getRoleId();

    String getGameZoneId();
}
