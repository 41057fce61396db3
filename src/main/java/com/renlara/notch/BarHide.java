package com.renlara.notch;

/**
 * 显示/隐藏 虚拟按键
 */
public enum BarHide {
    /**隐藏状态栏*/
    FLAG_HIDE_STATUS_BAR,

    /**隐藏底部导航栏*/
    FLAG_HIDE_NAVIGATION_BAR,

    /**隐藏状态栏和底部导航栏*/
    FLAG_HIDE_BAR,

    /**显示状态栏和底部导航栏*/
    FLAG_SHOW_BAR
}
