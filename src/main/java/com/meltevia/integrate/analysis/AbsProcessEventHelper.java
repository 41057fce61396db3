/*
 * Turns numeric funnel nodes or ready-made beans into process events and sends them through
 * `LogPoints.trackDataEvent`. A node number is routed by range: 10000–19000 counts as init and
 * 20000–39000 as login, both served by `StartUpProcessHelper`, while 50000–59000 counts as pay,
 * served by `PayProcessHelper`. A number outside these ranges is logged as an error and nothing is
 * sent. `startUp` and `enterGame` skip this routing and build their start-up events directly, with
 * nodes 0 and 40000, which lie outside every range.
 */
package com.meltevia.integrate.analysis;

import com.meltevia.integrate.analysis.process.PayProcessHelper;
import com.meltevia.integrate.analysis.process.StartUpProcessHelper;
import com.meltevia.integrate.analysis.process.event.StartUpProcessEvent;
import com.renlara.logcat.LogUtil;
import com.renlara.sdk.data.bean.ProcessBean;
import com.renlara.sdk.data.config.Constants;
import com.renlara.sdk.data.event.ProcessEvent;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.data.interfaces.IRoleInfo;

import java.util.Map;

/**
 * 用于内部上报事件的处理类
 */
public class AbsProcessEventHelper {

    /**
     * 应用启动
     */
    public static void startUp() {
        // Node 0 is in no range, so this event can only be sent this way and not through
        // `trackProcessEvent(int)`.
        ProcessBean eventBean = new ProcessBean("game_start_up", "App_启动", 0);
        StartUpProcessEvent processEvent =
                new StartUpProcessEvent(EventSource.ABSTRACT, eventBean, Constants.getSuccessExtraMap());
        LogPoints.trackDataEvent(processEvent);
    }
    public static void enterGame(IRoleInfo roleInfo) {
        // Node 40000 falls between the login and pay ranges, so the event is built here directly
        // together with the role info.
        ProcessBean eventBean = new ProcessBean("enter_game", "进入游戏", 40000);
        StartUpProcessEvent processEvent =
                new StartUpProcessEvent(EventSource.ABSTRACT, eventBean,roleInfo,Constants.getSuccessExtraMap());
        LogPoints.trackDataEvent(processEvent);
    }

    /**
     * 事件触发
     *
     * @param processNode 节点
     */
    public static void trackProcessEvent(int processNode) {
        trackProcessEvent(processNode, Constants.getSuccessExtraMap());
    }

    public static void trackProcessEvent(ProcessBean bean) {
        trackProcessEvent(bean, Constants.getSuccessExtraMap());
    }

    /**
     * 事件触发
     *
     * @param processNode 节点
     * @param map         自定义键值
     */
    public static void trackProcessEvent(int processNode, Map<String, Object> map) {
        // Example: node 25000 fails the init test and passes the login test, so the bean comes
        // from `getLoginProcessBean`; node 45000 matches no range, an error is logged, null is
        // returned and the method stops here.
        ProcessBean processBean = getProcessBean(processNode);
        if (processBean == null) {
            return;
        }
        trackProcessEvent(processBean, map);
    }

    /**
     * 事件触发
     *
     * @param processBean 节点实体
     * @param map         自定义键值
     */
    public static void trackProcessEvent(ProcessBean processBean, Map<String, Object> map) {
        // The bean must be non-null because `getProcessEvent` reads its node at once. A bean whose
        // node is outside the three ranges produces a null event and is dropped.
        ProcessEvent processEvent = getProcessEvent(processBean, map);
        if (processEvent == null) {
            return;
        }
        LogPoints.trackDataEvent(processEvent);
    }

    /**
     * 获取节点实体
     */
    private static ProcessBean getProcessBean(int processNode) {
        ProcessBean processBean = null;
        // The ranges are checked in order and do not overlap, so at most one helper is asked.
        if (isInitNode(processNode)) {
            processBean = StartUpProcessHelper.getInstance().getInitProcessBean(processNode);
        } else if (isLoginNode(processNode)) {
            processBean = StartUpProcessHelper.getInstance().getLoginProcessBean(processNode);
        } else if (isPayNode(processNode)) {
            processBean = PayProcessHelper.getInstance().getPayProcessBean(processNode);
        } else {
            LogUtil.e("漏斗编号不符合规范!");
        }
        return processBean;
    }


    private static ProcessEvent getProcessEvent(ProcessBean processBean, Map<String, Object> map) {
        ProcessEvent processEvent = null;
        // Init and login nodes share one event factory; only pay nodes use the pay helper.
        if (isInitNode(processBean.getNode()) || isLoginNode(processBean.getNode())) {
            processEvent = StartUpProcessHelper.getInstance().getStartUpProcessEvent(processBean, map);
        } else if (isPayNode(processBean.getNode())) {
            processEvent = PayProcessHelper.getInstance().getPayProcessEvent(processBean, map);
        } else {
            LogUtil.e("漏斗编号不符合规范!");
        }
        return processEvent;
    }

    private static boolean isInitNode(int nodeNumber) {
        // Both bounds are inclusive, so 19000 is an init node and 19001 is not.
        return nodeNumber >= 10000
                && nodeNumber <= 19000;
    }

    private static boolean isLoginNode(int nodeNumber) {
        // Inclusive range, so 39000 is still a login node.
        return nodeNumber >= 20000
                && nodeNumber <= 39000;
    }

    private static boolean isPayNode(int nodeNumber) {
        // Inclusive range; 59001 and above match nothing.
        return nodeNumber >= 50000
                && nodeNumber <= 59000;
    }
}
