/*
 * Fetches the server's event switches and parses the answer as a list of EventSwitch.
 */
package com.renlara.sdk.data.request;

import com.renlara.sdk.data.bean.EventSwitch;

import java.util.List;
import java.util.Map;

/**
 * 取事件开关（heart 带心跳间隔）
 */
public class AnalysisInitRequest extends BaseAnalysisRequest<List<EventSwitch>> {

    @Override
    protected String getUrl() {
        return "logcenter/init";
    }

    @Override
    public Map<String, Object> getParams() {
        // logId comes from BaseAnalysisRequest; sign runs after the last put, so it sees the full
        // set of keys.
        Map<String, Object> params = mergeMap();
        params.put("logId", logId);
        sign(params);
        return params;
    }
}
