/*
 * Each implementation takes the shared RDataConfig through init; sending needs a Context and takes
 * one event, a list of events, or none.
 */
package com.renlara.sdk.data.interfaces;

import android.content.Context;

import com.renlara.sdk.data.RDataConfig;
import com.renlara.sdk.data.bean.RDataEvent;

import java.util.ArrayList;

/**
 * 发送事件：sendPackage(Context) 发送缓存的事件
 */
public interface IPackageHandler {
    void init(RDataConfig config);

    void sendPackage(Context context);

    void sendPackage(Context context, RDataEvent event);

    void sendPackage(Context context, ArrayList<RDataEvent> events);
}
