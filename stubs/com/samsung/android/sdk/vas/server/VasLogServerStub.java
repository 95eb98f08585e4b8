// Stand-in for the analytics log server of the VAS log client (can't be had here): a small HTTP
// server on localhost. POST /feedback/pay/v2.0/<param> with a gzipped body is stored and answered
// with the daily quota {"msg":"1"} (MB). Point the client at it with the system properties
// "vas.log.url" and "vas.log.url.dev" set to getUrl() before the client's Constants class loads.
package com.samsung.android.sdk.vas.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public class VasLogServerStub {

    private static final String LOG_URI = "/feedback/pay/v2.0/";

    private final HttpServer mServer;
    private final List<String> mBodies = new CopyOnWriteArrayList<>();
    private final List<String> mParams = new CopyOnWriteArrayList<>();

    public VasLogServerStub() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext(LOG_URI, this::log);
        mServer.start();
    }

    public String getUrl() {
        return "http://localhost:" + mServer.getAddress().getPort();
    }

    /** The received bodies, ungzipped. */
    public List<String> getBodies() {
        return mBodies;
    }

    public List<String> getParams() {
        return mParams;
    }

    public void stop() {
        mServer.stop(0);
    }

    private void log(HttpExchange exchange) throws IOException {
        String param = exchange.getRequestURI().getPath().substring(LOG_URI.length());
        byte[] body;
        try (InputStream in = new GZIPInputStream(exchange.getRequestBody())) {
            body = in.readAllBytes();
        } catch (IOException e) {
            answer(exchange, 400, "{\"error\":\"body is not gzip\"}");
            return;
        }
        if (param.isEmpty() || body.length == 0) {
            answer(exchange, 400, "{\"error\":\"empty\"}");
            return;
        }
        mParams.add(param);
        mBodies.add(new String(body, StandardCharsets.UTF_8));
        answer(exchange, 200, "{\"msg\":\"1\"}");
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
