/*
 * Adds no fields: it only marks an EventBean's name and description as a page view.
 */
package com.renlara.sdk.data.bean;

/**
 * 页面浏览事件实体
 */
public class PageBean extends EventBean {

    public PageBean(String name, String describe) {
        super(name, describe);
    }
}
