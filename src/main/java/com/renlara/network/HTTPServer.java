/*
 * Sends every request as a UTF-8 form POST to the full URL from getRelativeUrl, with the request's
 * own headers added over the default content type. post does the blocking work and returns a
 * Result holding the status, body and error text. doRequestSync hands back only the body.
 * doRequestAsync runs post on ThreadManager's background pool and delivers the Result on the main
 * thread, unless the request was cancelled meanwhile.
 */
package com.renlara.network;

import com.renlara.logcat.LogUtil;
import com.renlara.network.core.HttpBasicRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * HTTP 层：把请求参数以表单 POST 到 getRelativeUrl()，异步请求在后台执行、在主线程回调
 */
public class HTTPServer {

    /**
     * In milliseconds, applied separately to connecting and to reading.
     */
    private static final int TIMEOUT = 15000;

    private static final HTTPServer sInstance = new HTTPServer();

    public static HTTPServer getInstance() {
        return sInstance;
    }

    /**
     * Blocks the calling thread for the whole exchange. It returns the body even for error
     * statuses, and null on an I/O failure or when no body could be read.
     */
    public String doRequestSync(HttpBasicRequest request) {
        try {
            return post(request).body;
        } catch (IOException e) {
            LogUtil.e(e.toString());
            return null;
        }
    }

    public void doRequestAsync(HttpBasicRequest request) {
        // Cleared first, so a request reused after a cancel delivers again.
        request.setCancel(false);
        ThreadManager.getInstance().runOnBackground(() -> {
            Result result;
            try {
                result = post(request);
            } catch (IOException e) {
                // A failure becomes status 0, with no body and the exception text as err.
                result = new Result(0, null, e.toString());
            }
            // A final copy for the inner lambda, since result is assigned in two places.
            Result done = result;
            ThreadManager.getInstance().runOnUIThread(() -> {
                // Checked on the main thread at delivery time: cancelling stops only the callback,
                // and the network call still completes.
                if (!request.isCancel()) {
                    request.getResponseHandler().onResponse(done.status, done.body, done.err);
                }
            });
        });
    }

    public void cancel(HttpBasicRequest request) {
        request.setCancel(true);
    }

    private Result post(HttpBasicRequest request) throws IOException {
        String url = request.getRelativeUrl();
        String body = encode(request.getParams());
        LogUtil.d("HTTPServer", url + " " + body);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            Map<String, String> headers = request.getRequestHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (header.getValue() != null) {
                        // setRequestProperty replaces the earlier value, so a Content-Type header
                        // from the request wins over the default set above.
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // Error statuses read the error stream, which can be null when the server sent no
            // body.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String response = in == null ? null : read(in);
            LogUtil.d("HTTPServer", status + " " + response);
            // err is set only above 300. A 404 gives the error body plus the status line's reason
            // text; a 200 gives err as null.
            return new Result(status, response, status > 300 ? connection.getResponseMessage() : null);
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(Map<String, Object> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        // Pairs follow the map's iteration order, and null values are dropped: {a=1, b=null, c="x
        // y"} gives a=1&c=x+y.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoded as UTF-8, whatever charset the response declares.
            return out.toString("UTF-8");
        }
    }

    private static class Result {
        final int status;
        final String body;
        final String err;

        Result(int status, String body, String err) {
            this.status = status;
            this.body = body;
            this.err = err;
        }
    }
}
