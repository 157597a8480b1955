/*
 * Stand-in for the cloud service's HTTP front (account server, app server, chat server): the JDK's
 * HttpServer on 127.0.0.1 with a small path router and the request/reply helpers the route
 * classes share (query, form, multipart and JSON bodies in; JSON out).
 */
package com.altemex.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

final class StandInHttp {

    interface Route {
        /** Returns the reply: a JsonElement, or a String sent as it is. */
        Object handle(Req r) throws Exception;
    }

    static final Gson GSON = new Gson();

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    /** Held while a route runs, shared with the speaker stand-in's MQTT callbacks. */
    private final Object lock;

    StandInHttp(int port, Object lock) throws IOException {
        this.lock = lock;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    int port() {
        return server.getAddress().getPort();
    }

    void start() {
        server.start();
    }

    void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        boolean binary = false;
        byte[] out;
        try {
            Req r = new Req(ex);
            Route route = routes.get(r.path);
            if (route == null) { // prefix routes, e.g. "/media/img/"
                route = routes.get(r.path.substring(0, r.path.lastIndexOf('/') + 1));
            }
            Object reply;
            if (route == null) {
                status = 404;
                reply = "no such path: " + r.path;
            } else {
                synchronized (lock) {
                    reply = route.handle(r);
                }
            }
            binary = reply instanceof byte[];
            out = binary ? (byte[]) reply : String.valueOf(reply).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", binary ? "application/octet-stream"
                : ex.getRequestURI().getPath().startsWith("/page/") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** One request: query string, url-encoded or multipart form fields, uploaded files, JSON body. */
    static final class Req {
        final String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final String body;

        Req(HttpExchange ex) throws IOException {
            path = ex.getRequestURI().getPath();
            parseUrlEncoded(ex.getRequestURI().getRawQuery());
            byte[] raw = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            body = new String(raw, StandardCharsets.UTF_8);
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(body);
            } else if (type.startsWith("multipart/")) {
                parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9));
            }
        }

        private void parseUrlEncoded(String s) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(dec(k), dec(v));
            }
        }

        private static String dec(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s; // literal "%s" placeholders the SDK leaves in some URLs
            }
        }

        private void parseMultipart(byte[] raw, String boundary) {
            String all = new String(raw, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote("--" + boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                String headers = part.substring(0, head);
                String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                String name = attr(headers, "name");
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (attr(headers, "filename") != null) {
                    files.put(name, bytes);
                } else if (name != null) {
                    params.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static String attr(String headers, String key) {
            int i = headers.indexOf(" " + key + "=\"");
            return i < 0 ? null : headers.substring(i + key.length() + 3, headers.indexOf('"', i + key.length() + 3));
        }

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        int i(String key, int def) {
            try {
                return (int) Double.parseDouble(p(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** A form field that carries JSON. */
        JsonElement json(String key) {
            String v = params.get(key);
            return v == null || v.isEmpty() ? JsonNull.INSTANCE : new JsonParser().parse(v);
        }

        /** Every field, from the query, the form and a JSON object body. */
        JsonObject fields() {
            JsonObject all = body.trim().startsWith("{") ? new JsonParser().parse(body).getAsJsonObject() : new JsonObject();
            params.forEach(all::addProperty);
            return all;
        }

        /** "data" of the {tcl, data} envelope: form field reportJsonStr or a raw JSON body. */
        JsonObject data() {
            JsonElement env = params.containsKey("reportJsonStr") ? json("reportJsonStr")
                    : body.trim().startsWith("{") ? new JsonParser().parse(body) : JsonNull.INSTANCE;
            JsonElement data = env.isJsonObject() ? env.getAsJsonObject().get("data") : null;
            return data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    // ---- replies ----

    /** A JSON object from key/value pairs; values go through Gson. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k + 1 < kv.length; k += 2) {
            o.add((String) kv[k], kv[k + 1] instanceof JsonElement ? (JsonElement) kv[k + 1] : GSON.toJsonTree(kv[k + 1]));
        }
        return o;
    }

    /** App server success: {errorCode:0, message, result}. */
    static JsonObject ok(Object result) {
        return obj("errorCode", 0, "message", "成功", "result", result);
    }

    /** App server failure: {errorCode, message}. */
    static JsonObject fail(int code, String message) {
        return obj("errorCode", code, "message", message);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
