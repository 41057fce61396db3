/*
 * Base class that starts one backend per test class on the fixed port and closes it after the
 * class; subclasses reach the server, the layer API and the analytics API through the static
 * fields.
 */
package standin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A test class of the aggregation layer with its backend: the stand-in server where
 * developer_config.properties points (127.0.0.1:AggregationSetup.PORT), with the layer's and the
 * analytics endpoints, and RData's TEST area pointed there through rdata.testUrl.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AggregationServerTest {

    protected static StandInServer server;
    protected static AggregationApi api;
    protected static AnalyticsApi analytics;

    /** Test classes run in parallel JVMs: while another one holds the port, this waits for it. */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInBackend backend = new StandInBackend(AggregationSetup.PORT);
        server = backend.server;
        api = backend.layer;
        analytics = backend.analytics;
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }
}
