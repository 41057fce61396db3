/*
 * ProcessEvent subclass that sets the group to "StartUp2Login" after the base constructor,
 * whichever constructor is used.
 */
package com.meltevia.integrate.analysis.process.event;

import com.renlara.sdk.data.bean.ProcessBean;
import com.renlara.sdk.data.event.ProcessEvent;
import com.renlara.sdk.data.event.base.EventSource;
import com.renlara.sdk.data.interfaces.IRoleInfo;

import java.util.Map;

/**
 * A node of the layer's start-up funnel (app start, init, login, entering the game), in the
 * same group as the platform's own start-up nodes.
 */
public class StartUpProcessEvent extends ProcessEvent {

    public StartUpProcessEvent(EventSource source, ProcessBean processBean, Map<String, Object> map) {
        // Delegates with a null role; this is the form StartUpProcessHelper.getStartUpProcessEvent
        // calls, so those nodes carry no role.
        this(source, processBean, null, map);
    }

    public StartUpProcessEvent(EventSource source, ProcessBean processBean, IRoleInfo roleInfo, Map<String, Object> map) {
        super(source, processBean, roleInfo, map);
        setProcessGroup("StartUp2Login");
    }
}
