/*
 * Stand-in for the platform's backend, which can't be had: a JDK HttpServer on 127.0.0.1 that
 * takes form, query or flat JSON parameters and answers the {code, message, data} envelope, with
 * its state in memory. Each part of the SDK adds the endpoints it calls in its own class here.
 * Compiled for tests and the start command only.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Each request is recorded as a Call before routing, so calls(path) also lists requests that
 * matched no route. When several route suffixes match, the last matching one in the map's
 * insertion order wins. Call merges query and body parameters, so a body value replaces a query
 * value of the same name. It lowercases header names and keeps only each header's first value. A
 * handler exception becomes status 500 with the exception text as the message, and an unmatched
 * path gets 404. Replies are written with Gson, and the envelope leaves out data when it is null.
 */
public class StandInServer implements AutoCloseable {

    /** Answers one call; routes match the end of the request path. */
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final Map<String, Handler> routes = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<>());

    /** Listens on 127.0.0.1 at the given port; 0 picks a free one. */
    public StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The calls received so far whose path ends with the given one. */
    public List<Call> calls(String path) {
        List<Call> found = new ArrayList<>();
        synchronized (calls) {
            for (Call call : calls) {
                if (call.path.endsWith(path)) {
                    found.add(call);
                }
            }
        }
        return found;
    }

    @Override
    public void close() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange);
        calls.add(call);
        Handler handler = null;
        synchronized (routes) {
            for (Map.Entry<String, Handler> route : routes.entrySet()) {
                if (call.path.endsWith(route.getKey())) {
                    handler = route.getValue();
                }
            }
        }
        int status = 200;
        Reply reply;
        if (handler == null) {
            status = 404;
            reply = Reply.fail(404, "no such endpoint: " + call.path);
        } else {
            try {
                reply = handler.handle(call);
            } catch (Exception e) {
                status = 500;
                reply = Reply.fail(500, e.toString());
            }
        }
        byte[] body = (reply.raw != null ? reply.raw : GSON.toJson(reply.envelope())).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (reply.raw != null && reply.raw.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: its path, headers and parameters from the query and the body. */
    public static class Call {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();

        Call(HttpExchange exchange) throws IOException {
            path = exchange.getRequestURI().getPath();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            parseForm(exchange.getRequestURI().getRawQuery());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else {
                parseForm(body);
            }
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    /** The envelope {code, message, data}, with any extra top-level fields; raw replaces it. */
    public static class Reply {
        public final int code;
        public final String message;
        public final Object data;
        final Map<String, Object> extra = new LinkedHashMap<>();
        String raw;

        private Reply(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }

        public static Reply ok(Object data) {
            return new Reply(200, "success", data);
        }

        public static Reply fail(int code, String message) {
            return new Reply(code, message, null);
        }

        /** A body that is not the envelope; one that starts with "<" goes as HTML. */
        public static Reply raw(String body) {
            Reply reply = new Reply(200, null, null);
            reply.raw = body;
            return reply;
        }

        public Reply with(String key, Object value) {
            extra.put(key, value);
            return this;
        }

        Map<String, Object> envelope() {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("code", code);
            map.put("message", message);
            if (data != null) {
                map.put("data", data);
            }
            map.putAll(extra);
            return map;
        }
    }
}
