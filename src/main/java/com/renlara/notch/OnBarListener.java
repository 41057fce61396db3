/*
 * Single-method callback interface that receives BarProperties through onBarChange when the bar
 * changes.
 */
package com.renlara.notch;

/**
 * 状态栏监听回调
 */
public interface OnBarListener {

    void onBarChange(BarProperties properties);

}
