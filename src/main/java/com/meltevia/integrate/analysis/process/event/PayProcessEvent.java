/*
 * ProcessEvent subclass whose only addition is setting the group to "Pay" after the base
 * constructor, so each pay-funnel node built here lands in that group.
 */
package com.meltevia.integrate.analysis.process.event;

import com.renlara.sdk.data.bean.ProcessBean;
import com.renlara.sdk.data.event.ProcessEvent;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.data.interfaces.IRoleInfo;

import java.util.Map;

/**
 * A node of the pay funnel, with the paying role.
 */
public class PayProcessEvent extends ProcessEvent {

    public PayProcessEvent(EventSource source, ProcessBean processBean, IRoleInfo roleInfo, Map<String, Object> map) {
        super(source, processBean, roleInfo, map);
        setProcessGroup("Pay");
    }
}
