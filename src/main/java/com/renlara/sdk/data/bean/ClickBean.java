/*
 * Passes name and describe to EventBean and keeps the page name and page description as final
 * fields set once in the constructor.
 */
package com.renlara.sdk.data.bean;

/**
 * 点击事件实体：点击项和它所在的页面
 */
public class ClickBean extends EventBean {
    private final String pageName;
    private final String pageDescribe;

    public ClickBean(String name, String describe, String pageName, String pageDescribe) {
        super(name, describe);
        this.pageName = pageName;
        this.pageDescribe = pageDescribe;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPageDescribe() {
        return pageDescribe;
    }
}
