/*
 * Pairs the row ids of one batch with the same batch written as a single JSON array string.
 */
package com.renlara.sdk.data.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 从数据库取出的一批缓存事件：行 id 和事件 JSON 数组
 */
public class QueryEventData {
    private final ArrayList<String> idList;
    private final String jsonStr;

    public QueryEventData(ArrayList<String> idList, String jsonStr) {
        this.idList = idList;
        this.jsonStr = jsonStr;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getIdList() {
        return idList;
    }

    public String getJsonStr() {
        return jsonStr;
    }
}
