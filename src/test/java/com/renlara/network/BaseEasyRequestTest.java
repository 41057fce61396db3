/*
 * Sends BaseEasyRequest subclasses to a local test server and checks how each reply becomes a
 * callback. The cases are success parsed from the reply's data, a non-200 business code, an HTTP
 * error status, and no server at all. Each test gets a fresh server in @Before, which is closed in
 * @After. send enqueues one request and runs the main looper until the callback has fired, so the
 * result and the callback's thread can be checked afterwards.
 */
package com.renlara.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.MainLooper;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BaseEasyRequestTest {

    /**
     * Result type; its name field is filled from the data part of a successful reply.
     */
    public static class Echo {
        String name;
    }

    static class EchoRequest extends BaseEasyRequest<Echo> {
        private final String url;
        private final String name;

        EchoRequest(String url, String name) {
            super(null);
            this.url = url;
            this.name = name;
        }

        @Override
        public String getRelativeUrl() {
            return url;
        }

        @Override
        public Map<String, Object> getParams() {
            // HashMap takes the null value for absent. The server appends "+absent" if that key
            // arrives, so the exact echoed name in the success test shows a null-valued param is
            // not sent.
            Map<String, Object> map = new HashMap<>();
            map.put("name", name);
            map.put("absent", null);
            return map;
        }
    }

    /** What one request's callback got, and on which thread. */
    static class Answer implements RequestCallBack<Echo> {
        /**
         * Both callbacks end in finish, so done ends send's wait on success or failure alike.
         */
        boolean done;
        Echo result;
        int code;
        String message;
        Looper looper;

        @Override
        public void onSuccess(Echo result) {
            this.result = result;
            finish();
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            code = errorCode;
            message = errorMessage;
            finish();
        }

        private void finish() {
            // Looper.myLooper() is null on a thread without a looper, so the main-looper
            // assertions fail if a callback runs on a worker thread.
            looper = Looper.myLooper();
            done = true;
        }
    }

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(0);
        // The name "refused" gets business code 250 with a message; any other name is echoed back
        // inside the data.
        server.route("echo", call -> {
            if ("refused".equals(call.param("name"))) {
                return StandInServer.Reply.fail(250, "name refused");
            }
            Map<String, Object> data = new HashMap<>();
            data.put("name", call.param("name") + (call.params.containsKey("absent") ? "+absent" : ""));
            return StandInServer.Reply.ok(data);
        });
    }

    @After
    public void stopServer() {
        server.close();
    }

    private Answer send(String url, String name) {
        Answer answer = new Answer();
        new EchoRequest(url, name).enqueue(answer);
        // The callback is delivered through the main looper, so idling it is what brings the
        // answer.
        MainLooper.idleUntil(() -> answer.done);
        return answer;
    }

    @Test
    public void successIsParsedFromDataOnTheMainThread() {
        Answer answer = send(server.baseUrl() + "api/echo", "张三");

        assertEquals("张三", answer.result.name);
        assertSame(Looper.getMainLooper(), answer.looper);
        assertEquals("张三", server.calls("api/echo").get(0).param("name"));
    }

    @Test
    public void businessCodeOtherThan200IsAFailureWithTheServerMessage() {
        Answer answer = send(server.baseUrl() + "echo", "refused");

        assertNull(answer.result);
        assertEquals(250, answer.code);
        assertEquals("name refused", answer.message);
    }

    @Test
    public void httpErrorStatusIsAStatusFailure() {
        Answer answer = send(server.baseUrl() + "missing", "a");

        // A path with no route gives an HTTP error status, reported with the HttpStatusError code.
        assertEquals(BaseEasyRequest.HttpStatusError, answer.code);
    }

    @Test
    public void noServerListeningIsANetworkFailure() {
        String url = server.baseUrl() + "echo";
        // Closing before sending leaves nothing listening at the URL, so the request fails to
        // connect; that failure is still delivered on the main looper.
        server.close();

        Answer answer = send(url, "a");

        assertEquals(BaseEasyRequest.NetWorkException, answer.code);
        assertSame(Looper.getMainLooper(), answer.looper);
    }
}
