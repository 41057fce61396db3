package com.renlara.notch;

/**
 * 键盘监听回调
 */
public interface OnKeyboardListener {

    /**
     * 键盘变化监听
     * @param isShow    键盘是否显示
     * @param height    键盘高度
     */
    void onKeyboardChange(boolean isShow, int height);

}
