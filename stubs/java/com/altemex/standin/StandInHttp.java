/*
 * Stand-in for the cloud service's HTTP front (account server, app server, chat server): an HTTP
 * server on 127.0.0.1 (netty's HTTP codec, which takes a query as the client sends it, literal "%s"
 * placeholders of the SDK's query templates too) with a small path router and the request/reply
 * helpers the route classes share (query, form, multipart and JSON bodies in; JSON out).
 */
package com.altemex.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpServerCodec;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.handler.codec.http.HttpVersion;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

final class StandInHttp {

    interface Route {
        /** Returns the reply: a JsonElement, or a String sent as it is. */
        Object handle(Req r) throws Exception;
    }

    static final Gson GSON = new Gson();

    private static final int MAX_BODY = 64 << 20;

    private final NioEventLoopGroup group = new NioEventLoopGroup();
    private final int port;
    private final Map<String, Route> routes = new HashMap<>();
    /** Held while a route runs, shared with the speaker stand-in's MQTT callbacks. */
    private final Object lock;
    private Channel channel;

    StandInHttp(int port, Object lock) {
        this.port = port;
        this.lock = lock;
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    void start() {
        channel = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new HttpServerCodec(), new HttpObjectAggregator(MAX_BODY),
                                new SimpleChannelInboundHandler<FullHttpRequest>() {
                                    @Override
                                    protected void channelRead0(ChannelHandlerContext ctx, FullHttpRequest request) {
                                        serve(ctx, request);
                                    }
                                });
                    }
                }).bind("127.0.0.1", port).syncUninterruptibly().channel();
    }

    void stop() {
        channel.close().syncUninterruptibly();
        group.shutdownGracefully(0, 0, TimeUnit.SECONDS).syncUninterruptibly();
    }

    private void serve(ChannelHandlerContext ctx, FullHttpRequest request) {
        int status = 200;
        boolean binary = false;
        byte[] out;
        try {
            Req r = new Req(request);
            Route route = routes.get(r.path);
            if (route == null) { // prefix routes, e.g. "/media/img/"
                // Prefix fallback, e.g. "/media/img/a.jpg" with no exact route tries
                // "/media/img/".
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
        FullHttpResponse response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.valueOf(status),
                Unpooled.wrappedBuffer(out));
        response.headers().set(HttpHeaderNames.CONTENT_TYPE, binary ? "application/octet-stream"
                : request.uri().startsWith("/page/") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        HttpUtil.setContentLength(response, out.length);
        boolean keepAlive = HttpUtil.isKeepAlive(request);
        HttpUtil.setKeepAlive(response, keepAlive);
        if (keepAlive) {
            ctx.writeAndFlush(response);
        } else {
            ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE);
        }
    }

    /** One request: query string, url-encoded or multipart form fields, uploaded files, JSON body. */
    static final class Req {
        final String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final String body;

        Req(FullHttpRequest request) {
            String uri = request.uri();
            int q = uri.indexOf('?');
            // Turning "+" into %2B keeps a plus in the path literal through URLDecoder, while a
            // "+" in the query still decodes to a space.
            path = dec((q < 0 ? uri : uri.substring(0, q)).replace("+", "%2B"));
            parseUrlEncoded(q < 0 ? null : uri.substring(q + 1));
            byte[] raw = ByteBufUtil.getBytes(request.content());
            String type = String.valueOf(request.headers().get(HttpHeaderNames.CONTENT_TYPE));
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
                // Drops the CRLF before the next boundary; Math.max keeps a part shorter than that
                // from giving a negative range.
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
                // Reads the number as a double and truncates it, so "3.7" gives 3; a missing or
                // non-numeric field gives def.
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
