/*
 * Stand-in for the analytics log center (RData's uploads), which can't be had: it answers the
 * event switch request from switches held in memory and keeps every event that arrives, single
 * (logcenter/dataupload) or in a batch (logcenter/batchupload), so a test can read them.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsApi {

    private final Map<String, Map<String, Object>> switches = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<>());

    public static AnalyticsApi install(StandInServer server) {
        AnalyticsApi api = new AnalyticsApi();
        api.setSwitch("heart", 1, 180000);
        server.route("logcenter/init", call -> {
            synchronized (api.switches) {
                return StandInServer.Reply.ok(new ArrayList<>(api.switches.values()));
            }
        });
        server.route("logcenter/dataupload", call -> {
            api.events.add(new LinkedHashMap<>(call.params));
            return StandInServer.Reply.ok(api.events.size());
        });
        server.route("logcenter/batchupload", call -> {
            for (JsonElement row : JsonParser.parseString(call.param("data")).getAsJsonArray()) {
                Map<String, String> event = new LinkedHashMap<>();
                row.getAsJsonObject().entrySet().forEach(e -> event.put(e.getKey(),
                        e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
                api.events.add(event);
            }
            return StandInServer.Reply.ok(api.events.size());
        });
        return api;
    }

    /** The switch sent for an event name: isSwitch 0 turns it off; interval (ms) is heart's. */
    public void setSwitch(String eventName, int isSwitch, long interval) {
        Map<String, Object> eventSwitch = new LinkedHashMap<>();
        eventSwitch.put("eventName", eventName);
        eventSwitch.put("interval", interval);
        eventSwitch.put("isSwitch", isSwitch);
        switches.put(eventName, eventSwitch);
    }

    /** The events received so far with the given name, each as its upload parameters. */
    public List<Map<String, String>> events(String eventName) {
        List<Map<String, String>> found = new ArrayList<>();
        synchronized (events) {
            for (Map<String, String> event : events) {
                if (eventName.equals(event.get("eventName"))) {
                    found.add(event);
                }
            }
        }
        return found;
    }
}
