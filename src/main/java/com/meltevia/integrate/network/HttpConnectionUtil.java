/*
 * Wraps one request in an HttpBasicRequest for HTTPServer.doRequestAsync. Its response handler
 * sorts the result by status code into onFault or onComplete.
 */
package com.meltevia.integrate.network;

import android.app.Activity;

import com.renlara.network.HTTPServer;
import com.renlara.network.core.HttpBasicRequest;
import com.renlara.network.core.ResponseHandler;

import java.util.Map;

/**
 * The layer's requests, sent through the platform's HTTPServer: the params as a form, the answer
 * as text on the main thread. No answer, or an HTTP error status, is a fault.
 */
public class HttpConnectionUtil {

    public enum HttpMethod {
        POST
    }

    public interface HttpConnectionCallback {
        void onFault(String msg);

        void onComplete(String response);
    }

    /**
     * Only POST is sent; the activity is not needed to send.
     */
    public static void asyncConnect(Activity activity, String url, Map<String, Object> params, HttpMethod method,
                                    HttpConnectionCallback callback) {
        // The method and activity arguments are not read. url and params are handed back unchanged
        // from getRelativeUrl and getParams.
        HTTPServer.getInstance().doRequestAsync(new HttpBasicRequest() {
            @Override
            public String getRelativeUrl() {
                return url;
            }

            @Override
            public Map<String, Object> getParams() {
                return params;
            }

            @Override
            public ResponseHandler getResponseHandler() {
                return (statusCode, response, err) -> {
                    // Codes of 0 or below, and anything from 300 up, go to onFault with the error
                    // text. For example, 200 completes, while 0, 302 and 500 fault, so redirects
                    // count as failures too.
                    if (statusCode <= 0 || statusCode >= 300) {
                        callback.onFault(err);
                    } else {
                        callback.onComplete(response);
                    }
                };
            }
        });
    }
}
