/*
 * Lazily created singleton that builds two lookup tables of start-up funnel nodes, keyed by node
 * number, once in its constructor and never changes them afterwards. Callers look up a bean by
 * number and pass it with their extra data to getStartUpProcessEvent. That method wraps the bean
 * in a StartUpProcessEvent marked with the ABSTRACT source and carrying no role.
 */
package com.meltevia.integrate.analysis.process;

import com.meltevia.integrate.analysis.process.event.StartUpProcessEvent;
import com.renlara.sdk.data.bean.ProcessBean;
import com.renlara.sdk.data.event.ProcessEvent;
import com.renlara.sdk.data.event.base.EventSource;

import java.util.HashMap;
import java.util.Map;

/**
 * The layer's init (10000-19000) and login (20000-39000) funnel nodes. An unknown node gives
 * null, and the event is skipped.
 */
public class StartUpProcessHelper {
    private static StartUpProcessHelper instance;

    private final Map<Integer, ProcessBean> initBeans = new HashMap<>();
    private final Map<Integer, ProcessBean> loginBeans = new HashMap<>();

    private StartUpProcessHelper() {
        // Only these exact numbers are keys: 11000 and 16000 exist but 12000 to 15000 do not, so a
        // lookup of 12000 returns null.
        add(initBeans, "abstract_init_start", "聚合_初始化_开始", 10000);
        add(initBeans, "abstract_channel_init_start", "聚合_渠道初始化_开始", 11000);
        add(initBeans, "abstract_channel_init_end", "聚合_渠道初始化_结束", 16000);
        add(initBeans, "abstract_server_init_start", "聚合_服务器初始化_开始", 17000);
        add(initBeans, "abstract_server_init_end", "聚合_服务器初始化_结束", 18000);
        add(initBeans, "abstract_init_end", "聚合_初始化_结束", 19000);
        add(loginBeans, "abstract_login_start", "聚合_登录_开始", 20000);
        add(loginBeans, "abstract_channel_login_start", "聚合_渠道登录_开始", 21000);
        add(loginBeans, "abstract_channel_login_end", "聚合_渠道登录_结束", 34000);
        add(loginBeans, "abstract_server_login_start", "聚合_服务器登录_开始", 35000);
        add(loginBeans, "abstract_server_login_end", "聚合_服务器登录_结束", 36000);
        add(loginBeans, "abstract_pocket_login_start", "聚合_渠道登录校验_开始", 37000);
        add(loginBeans, "abstract_pocket_login_end", "聚合_渠道登录校验_结束", 38000);
        add(loginBeans, "abstract_login_end", "聚合_登录_结束", 39000);
    }

    private static void add(Map<Integer, ProcessBean> beans, String name, String describe, int node) {
        // put replaces an existing key, so two nodes given the same number would leave only the
        // later bean.
        beans.put(node, new ProcessBean(name, describe, node));
    }

    public static synchronized StartUpProcessHelper getInstance() {
        if (instance == null) {
            instance = new StartUpProcessHelper();
        }
        return instance;
    }

    public ProcessBean getInitProcessBean(int node) {
        // Init and login nodes live in separate maps, so getInitProcessBean(20000) returns null
        // although 20000 is a login node.
        return initBeans.get(node);
    }

    public ProcessBean getLoginProcessBean(int node) {
        return loginBeans.get(node);
    }

    public ProcessEvent getStartUpProcessEvent(ProcessBean processBean, Map<String, Object> map) {
        return new StartUpProcessEvent(EventSource.ABSTRACT, processBean, map);
    }
}
