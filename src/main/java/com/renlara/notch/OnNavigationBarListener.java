package com.renlara.notch;

/**
 * Navigation状态监听
 */
public interface OnNavigationBarListener {

    /**
     * Navigation状态变化监听
     * @param isShow    Navigation状态
     */
    void onNavigationBarChange(boolean isShow);

}
