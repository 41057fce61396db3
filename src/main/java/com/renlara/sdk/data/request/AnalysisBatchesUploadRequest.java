/*
 * Builds the signed parameters for uploading a cached batch to logcenter/batchupload. Unlike the
 * single-event request, it carries no common device fields from mergeMap: only logId, a client
 * timestamp and the batch JSON.
 */
package com.renlara.sdk.data.request;

import com.renlara.sdk.common.utils.StringUtils;
import com.renlara.sdk.data.bean.QueryEventData;
import com.renlara.sdk.data.factory.RDataFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 缓存事件
 */
public class AnalysisBatchesUploadRequest extends BaseAnalysisRequest<Object> {
    private final QueryEventData eventData;

    public AnalysisBatchesUploadRequest(QueryEventData queryEventData) {
        this.eventData = queryEventData;
    }

    @Override
    protected String getUrl() {
        return "logcenter/batchupload";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("logId", logId);
        params.put("clientStamp", System.currentTimeMillis());
        params.put("data", eventData.getJsonStr());
        // Logs how many stored rows the batch holds, which is the size of its id list.
        RDataFactory.getLogger().info(StringUtils.formatString("send cache size: %s", eventData.getIdList().size()));
        sign(params);
        return params;
    }
}
