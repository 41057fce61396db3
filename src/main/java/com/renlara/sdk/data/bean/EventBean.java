/*
 * Holds the name and description that page and process events share; both are set once by the
 * protected constructor and only read afterwards.
 */
package com.renlara.sdk.data.bean;

/**
 * 事件实体：过程、页面和点击事件的公共部分
 */
public abstract class EventBean {
    private final String name;
    private final String describe;

    protected EventBean(String name, String describe) {
        this.name = name;
        this.describe = describe;
    }

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }
}
