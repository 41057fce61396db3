/*
 * Builds pay-process analytics events. A lazily created singleton holds the RoleParams set through
 * setRoleParams. getPayProcessBean maps a numeric pay node to one of the fixed ProcessBean
 * constants in PayProcessNode. getPayProcessEvent wraps such a bean, the converted role info and
 * the caller's extras into a PayProcessEvent, choosing its EventSource from the bean's node
 * number. The role is read when each event is built, so setRoleParams should be called before
 * events are created.
 */
package com.meltevia.integrate.analysis.process;

import com.meltevia.integrate.analysis.LogPoints;
import com.meltevia.integrate.analysis.process.event.PayProcessEvent;
import com.meltevia.integrate.analysis.process.node.PayProcessNode;
import com.meltevia.integrate.bean.RoleParams;
import com.renlara.logcat.LogUtil;
import com.renlara.sdk.data.bean.ProcessBean;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.data.interfaces.IRoleInfo;

import java.util.Map;

/**
 * @Desc： 支付流程助手
 */
public class PayProcessHelper {

    private PayProcessHelper() {

    }

    private static PayProcessHelper instance;

    public static PayProcessHelper getInstance() {
        if (instance == null) {
            instance = new PayProcessHelper();
        }
        return instance;
    }

    /**
     * Role shared by every event built afterwards; each setRoleParams call replaces it as a whole.
     */
    private RoleParams roleParams;

    public void setRoleParams(RoleParams roleParams) {
        this.roleParams = roleParams;
    }

    public PayProcessEvent getPayProcessEvent(ProcessBean event, Map<String, Object> extraMap) {
        // A missing role is only logged, and the call still goes on to LogPoints.transform with
        // the null value.
        if (null == roleParams) {
            LogUtil.e("PayProcessEvent roleInfo is null !");
        }
        IRoleInfo roleInfo = LogPoints.transform(roleParams);
        return new PayProcessEvent(getEventSource(event.getNode()), event, roleInfo, extraMap);
    }

    public ProcessBean getPayProcessBean(int node) {
        ProcessBean payEventBean = null;
        // Lookup by exact match only: a node that is not listed here, such as 50500, leaves
        // payEventBean null, and null is returned.
        if (node == 50000) {
            payEventBean = PayProcessNode.PROCESS_EVENT_PAY_START;
        } else if (node == 51000) {
            payEventBean = PayProcessNode.PROCESS_EVENT_PAY_CHANNEL_APPEND_INFO_START;
        } else if (node == 52000) {
            payEventBean = PayProcessNode.PROCESS_EVENT_PAY_CHANNEL_APPEND_INFO_END;
        } else if (node == 53000) {
            payEventBean = PayProcessNode.PROCESS_EVENT_PAY_ABSTRACT_CREATE_ORDER_START;
        } else if (node == 54000) {
            payEventBean = PayProcessNode.PROCESS_EVENT_PAY_ABSTRACT_CREATE_ORDER_END;
        } else if (node == 55000) {
            payEventBean = PayProcessNode.PROCESS_EVENT_PAY_CHANNEL_PAY_START;
        } else if (node == 56000) {
            payEventBean = PayProcessNode.PROCESS_EVENT_PAY_CHANNEL_PAY_END;
        } else if (node == 57000) {
            payEventBean = PayProcessNode.PROCESS_EVENT_PAY_ABSTRACT_DEDUCTION_START;
        } else if (node == 58000) {
            payEventBean = PayProcessNode.PROCESS_EVENT_PAY_ABSTRACT_DEDUCTION_END;
        } else if (node == 59000) {
            payEventBean = PayProcessNode.PROCESS_EVENT_PAY_END;
        }
        return payEventBean;
    }

    private EventSource getEventSource(int nodeNumber) {
        // For example, node 55500 yields ACHIEVE, while 55000 and 56000 themselves, like every
        // other node, yield ABSTRACT.
        if (isAchievePayNode(nodeNumber)) {
            return EventSource.ACHIEVE;
        } else {
            return EventSource.ABSTRACT;
        }
    }

    // Nodes strictly between channel pay start and channel pay end come from the channel implementation
    private static boolean isAchievePayNode(int nodeNumber) {
        return (nodeNumber > 55000
                && nodeNumber < 56000);
    }

}
