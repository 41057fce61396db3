/*
 * An immutable snapshot that NotchBar builds when its listener fires; notchScreen is simply
 * notchHeight above zero.
 */
package com.renlara.notch;

/**
 * 当前屏幕方向与刘海信息
 */
public class BarProperties {

    private final boolean portrait;
    private final boolean landscapeLeft;
    private final boolean notchScreen;
    /**
     * In pixels: the largest of the cutout's four safe insets, or 0 when there is no cutout.
     */
    private final int notchHeight;

    BarProperties(boolean portrait, boolean landscapeLeft, boolean notchScreen, int notchHeight) {
        this.portrait = portrait;
        this.landscapeLeft = landscapeLeft;
        this.notchScreen = notchScreen;
        this.notchHeight = notchHeight;
    }

    public boolean isPortrait() {
        return portrait;
    }

    /**
     * 横屏且刘海在左侧
     */
    public boolean isLandscapeLeft() {
        return landscapeLeft;
    }

    public boolean isNotchScreen() {
        return notchScreen;
    }

    public int getNotchHeight() {
        return notchHeight;
    }
}
