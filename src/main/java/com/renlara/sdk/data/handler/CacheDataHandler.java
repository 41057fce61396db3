/*
 * Uploads events saved in the local database as a batch and deletes them once the server accepts
 * it. sendPackage(Context) queries a batch through DBUtils, sends its JSON in an
 * AnalysisBatchesUploadRequest, and on success deletes each row by id. On failure the rows stay
 * for a later call. The overloads that take events only log. The eventData field carries the batch
 * from the query to the success callback.
 */
package com.renlara.sdk.data.handler;

import android.content.Context;

import com.renlara.network.RequestCallBack;
import com.renlara.sdk.common.utils.StringUtils;
import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.bean.QueryEventData;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.factory.RDataFactory;
import com.renlara.sdk.data.interfaces.IPackageHandler;
import com.renlara.sdk.data.request.AnalysisBatchesUploadRequest;
import com.renlara.sdk.data.tools.DBUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  缓存自定义事件
 */
public class CacheDataHandler implements IPackageHandler {
    /**
     * Shared by sendPackage and its success callback; each sendPackage call overwrites it with the
     * newest batch.
     */
    private QueryEventData eventData;

    @Override
    public void init(RDataConfig config) {
        RDataFactory.getLogger().debug("CacheDataHandler init");
    }

    @Override
    public void sendPackage(final Context context) {
        eventData = DBUtils.getInstance().queryTenEventData();
        // A null result or an empty id list means there is nothing to upload, so no request is
        // made.
        if (eventData == null || eventData.getIdList().isEmpty()) {
            RDataFactory.getLogger().debug("no cache data");
            return;
        }
        new AnalysisBatchesUploadRequest(eventData).enqueue(new RequestCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                removeSendSuccessEventData();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // Nothing is deleted here, so the failed rows are queried again by the next
                // sendPackage call.
                RDataFactory.getLogger().error(StringUtils.formatString("AnalysisBatchesUploadTask  request  errorCode：%s,message:%s", errorCode, message));
            }
        });
    }

    @Override
    public void sendPackage(Context context, RDataEvent event) {
        RDataFactory.getLogger().debug("CacheDataHandler send event");
    }

    @Override
    public void sendPackage(Context context, ArrayList<RDataEvent> dataEvents) {
        RDataFactory.getLogger().debug("CacheDataHandler send events");
    }

    /**
     * Deletes the uploaded rows one id at a time; a null batch is only logged and deletes nothing.
     */
    private void removeSendSuccessEventData() {
        if (eventData != null) {
            List<String> ids = eventData.getIdList();
            if (ids != null && !ids.isEmpty()) {
                for (String id : ids) {
                    DBUtils.getInstance().deleteEventById(id);
                }
            }
        } else {
            RDataFactory.getLogger().info("QueryEventData object is null");
        }
    }
}
