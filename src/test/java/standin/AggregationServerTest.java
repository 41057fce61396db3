package standin;

import com.renlara.sdk.data.config.Constants;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.BindException;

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
        long end = System.currentTimeMillis() + 300_000;
        while (server == null) {
            try {
                server = new StandInServer(AggregationSetup.PORT);
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
        api = AggregationApi.install(server);
        analytics = AnalyticsApi.install(server);
        System.setProperty(Constants.TEST_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }
}
