/*
 * The whole backend stand-in on one server, as the config assets expect it on this machine: the
 * platform's, the aggregation layer's, the analytics and the anti-addiction endpoints, with
 * RData's TEST area pointed at it. For the tests and the start command.
 */
package standin;

import com.renlara.sdk.data.config.Constants;

import java.net.BindException;

/**
 * Creates the StandInServer, retrying every 100 ms while the port is busy, installs each API's
 * routes on it and points the test URL property at its base URL; set then adjusts that state, and
 * close stops the server.
 */
public final class StandInBackend implements AutoCloseable {

    public final StandInServer server;
    public final PlatformApi platform;
    public final AggregationApi layer;
    public final AnalyticsApi analytics;

    /** Listens on 127.0.0.1 at the port; while another process holds it, waits up to five minutes. */
    public StandInBackend(int port) throws Exception {
        server = listen(port);
        platform = PlatformApi.install(server);
        layer = AggregationApi.install(server);
        analytics = AnalyticsApi.install(server);
        AntiAddictionApi.install(server);
        System.setProperty(Constants.TEST_URL_PROPERTY, server.baseUrl());
    }

    /**
     * An operator's settings, separated by ';': KEY=VALUE sets one of the platform init's publics,
     * notice=TITLE|TEXT posts a notice, update=VERSION has the layer's init offer that version.
     */
    public void set(String settings) {
        for (String setting : settings.split(";")) {
            String[] pair = setting.trim().split("=", 2);
            if (setting.isBlank()) {
                continue;
            } else if (pair.length < 2) {
                throw new IllegalArgumentException("a setting is KEY=VALUE: " + setting);
            } else if (pair[0].equals("notice")) {
                String[] notice = pair[1].split("\\|", 2);
                platform.addNotice(notice[0], notice.length > 1 ? notice[1] : "");
            } else if (pair[0].equals("update")) {
                layer.offerUpdate(pair[1]);
            } else {
                platform.setPublic(pair[0], pair[1]);
            }
        }
    }

    private static StandInServer listen(int port) throws Exception {
        long end = System.currentTimeMillis() + 300_000;
        while (true) {
            try {
                return new StandInServer(port);
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    @Override
    public void close() {
        server.close();
    }
}
