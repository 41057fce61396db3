/*
 * Extends EventBean with an int node that is set once in the constructor and read through getNode.
 */
package com.renlara.sdk.data.bean;

/**
 * 过程事件实体：名称、描述和漏斗节点
 */
public class ProcessBean extends EventBean {
    private final int node;

    public ProcessBean(String name, String describe, int node) {
        super(name, describe);
        this.node = node;
    }

    public int getNode() {
        return node;
    }
}
