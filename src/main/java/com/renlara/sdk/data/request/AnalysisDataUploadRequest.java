/*
 * Builds the signed parameters for uploading one event to logcenter/dataupload. It uses the common
 * device fields from mergeMap, then adds logId, isDebug as 1 or 0, the event name and the event
 * value.
 */
package com.renlara.sdk.data.request;

import com.renlara.gson.JsonUtil;
import com.renlara.sdk.data.bean.RDataEvent;

import java.util.Map;

/**
 * 非缓存事件
 */
public class AnalysisDataUploadRequest extends BaseAnalysisRequest<Object> {
    private final RDataEvent event;

    public AnalysisDataUploadRequest(RDataEvent event) {
        this.event = event;
    }

    @Override
    protected String getUrl() {
        return "logcenter/dataupload";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = mergeMap();
        params.put("logId", logId);
        params.put("isDebug", isDebug ? 1 : 0);
        params.put("eventName", event.getEventName());
        // The event value map is sent as one JSON string, so the signature covers it as a single
        // value.
        params.put("eventValue", JsonUtil.toJson(event.getEventValue()));
        sign(params);
        return params;
    }
}
