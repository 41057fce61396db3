/*
 * Each region carries an explicit index and a Chinese label.
 */
package com.renlara.sdk.data.config;

/**
 * 上报区域：developer_config 的 logArea 取 index；Constants.setBaseUrl 按区域选上报地址
 */
public enum Area {
    CN(0, "中国"),
    Singapore(1, "新加坡"),
    NorthAmerica(2, "北美"),
    TEST(3, "测试");

    private final int index;
    private final String name;

    Area(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns the label, e.g. 中国 for CN, while name() still returns the constant's identifier.
     */
    public String getName() {
        return name;
    }
}
