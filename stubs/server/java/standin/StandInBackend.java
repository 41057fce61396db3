/*
 * The whole backend stand-in on one server, as the config assets expect it on this machine: the
 * platform's, the aggregation layer's, the analytics and the anti-addiction endpoints, with
 * RData's TEST area pointed at it. For the tests and the start command.
 */
package standin;

import com.renlara.sdk.data.config.Constants;

import java.net.BindException;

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
