/*
 * Sends single events straight to the server and falls back to the local database. init asks the
 * server for the event switch list: the "heart" entry's interval and switch go into shared
 * preferences, and every entry is appended to RDataFactory's switch list. sendPackage first asks
 * eventOn whether the event is off and drops it if so. It then adds channel info when there is no
 * appId, starts heartbeat work when the game is entered while online, and builds a signed upload
 * request. Finally it either sends the request or stores its params. The list overload repeats
 * this for each event.
 */
package com.renlara.sdk.data.handler;

import android.content.Context;
import android.util.Log;

import com.renlara.gson.JsonUtil;
import com.renlara.network.RequestCallBack;
import com.renlara.sdk.common.cache.SharePreferencesCache;
import com.renlara.sdk.common.utils.NetWorkUtil;
import com.renlara.sdk.common.utils.StringUtils;
import com.renlara.sdk.data.RData;
import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.bean.ChannelInfo;
import com.renlara.sdk.data.bean.EventSwitch;
import com.renlara.sdk.data.bean.RDataEvent;
import com.renlara.sdk.data.config.Constants;
import com.renlara.sdk.data.factory.RDataFactory;
import com.renlara.sdk.data.interfaces.IPackageHandler;
import com.renlara.sdk.data.request.AnalysisDataUploadRequest;
import com.renlara.sdk.data.request.AnalysisInitRequest;
import com.renlara.sdk.data.service.HeartBeatJobService;
import com.renlara.sdk.data.tools.DBUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 非缓存事件
 */
public class RequestEventHandler implements IPackageHandler {

    @Override
    public void init(RDataConfig config) {
        // The response arrives asynchronously, and switches are appended to the factory list
        // rather than replacing it.
        new AnalysisInitRequest().enqueue(new RequestCallBack<List<EventSwitch>>() {
            @Override
            public void onSuccess(List<EventSwitch> data) {
                if (data != null && data.size() > 0) {
                    for (EventSwitch eventSwitch : data) {
                        // The heart entry's interval and switch are stored as strings; the entry
                        // is still added to the switch list like any other.
                        if (eventSwitch.getEventName().equals("heart")) {
                            Log.d("RData------", JsonUtil.toJson(eventSwitch));
                            SharePreferencesCache.putString(Constants.HEARTBEAT_INTERVAL, String.valueOf(eventSwitch.getInterval()));
                            SharePreferencesCache.putString(Constants.HEARTBEAT_SWITCH, String.valueOf(eventSwitch.getIsSwitch()));
                        }
                        RDataFactory.getEventSwitches().add(eventSwitch);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                RDataFactory.getLogger().error(StringUtils.formatString("AnalysisInitRequest  request  errorCode：%s,message:%s", errorCode, message));
            }
        });
    }

    @Override
    public void sendPackage(Context context) {
        RDataFactory.getLogger().debug("RequestEventHandler init cache");
    }

    @Override
    public void sendPackage(final Context context, final RDataEvent event) {
        // An eventOn result of 0 drops the event: it is neither sent nor stored.
        if (RData.getDataInstance().eventOn(event)==0) {
            RDataFactory.getLogger().debug("event -- %s -- is off ", event.getEventName());
            return;
        }
        // Channel info is merged only when the event value has no appId key. The info is turned
        // into JSON and then into a map, and putAll overwrites event keys of the same name. For
        // example, {level: 3} gains every channel field.
        if (event.getEventValue().get("appId") == null) {
            ChannelInfo channelInfo = RData.getDataInstance().getDataConfig().getChannelInfo();
            String jsonChannelInfo = JsonUtil.toJson(channelInfo);
            if (jsonChannelInfo != null) {
                event.getEventValue().putAll(JsonUtil.getMapForJson(jsonChannelInfo));
            }
        }
        // This runs before the upload decision, so the heartbeat starts even when the event itself
        // is stored instead of sent.
        if (NetWorkUtil.isNetworkConnect() && event.getEventName().equals("abstract_entergame")) {
            HeartBeatJobService.enqueueWork();
        }
        final AnalysisDataUploadRequest dataUploadRequest = new AnalysisDataUploadRequest(event);
        // The params are built and signed once, so the same map can be inserted into the database
        // if the request fails.
        final Map<String, Object> map = dataUploadRequest.getParams();
        // The event is sent only when online and eventOn is not 1. Offline, or with eventOn equal
        // to 1, the params go straight to the local database.
        if (NetWorkUtil.isNetworkConnect() && RData.getDataInstance().eventOn(event) != 1) {
            dataUploadRequest.enqueue(new RequestCallBack<Object>() {
                @Override
                public void onSuccess(Object result) {
                    RDataFactory.getLogger().info("report success !");
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    DBUtils.getInstance().insertEvent(map);
                    RDataFactory.getLogger().error(StringUtils.formatString("AnalysisTrackEventTask  request  errorCode：%s,message:%s", errorCode, message));
                }
            });
        } else {
            DBUtils.getInstance().insertEvent(map);
        }
    }

    @Override
    public void sendPackage(Context context, ArrayList<RDataEvent> dataEvents) {
        // Each event goes through the single-event path independently, so one dropped or stored
        // event does not affect the others.
        for (RDataEvent dataEvent : dataEvents) {
            sendPackage(context, dataEvent);
        }
    }
}
