package com.meltevia.integrate;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.bean.SubmitExtraDataParams;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Map;

import standin.AggregationServerTest;
import standin.AggregationSetup;
import standin.MainLooper;

public class GameEventTest extends AggregationServerTest {

    @Test
    public void enteringTheGameIsReportedToTheServerAndTheAnalytics() throws Exception {
        Activity activity = AggregationSetup.startApp();
        AggregationSetup.init(activity);
        String user = AggregationSetup.login("channel-5").getUserId();
        RoleParams role = new RoleParams();
        role.setRoleId("role-42");
        role.setRoleName("hunter");
        role.setRoleLevel("56");
        role.setServerId("333");
        role.setServerName("RED");

        MelteviaSDK.gameEvent(activity, SubmitExtraDataParams.parse(1024, role), "");
        MainLooper.idleUntil(() -> api.role("role-42") != null && !analytics.events("abstract_entergame").isEmpty());

        Map<String, String> report = api.role("role-42");
        assertEquals("1024", report.get("type"));
        assertEquals("56", report.get("level"));
        assertEquals(user, report.get("thirdUserId"));
        Map<String, String> event = analytics.events("abstract_entergame").get(0);
        // RData was started by the layer with developer_config.properties' log settings
        assertEquals("7", event.get("logId"));
        JSONObject value = new JSONObject(event.get("eventValue"));
        assertEquals("role-42", value.getString("roleId"));
        assertEquals("1001", value.getString("appId"));
    }
}
