/*
 * Opens a local HTTP server on a port the system picks and points APIWebService.SERVER at it, so
 * the app's requests go through it. A single root handler matches every path. For each request, it
 * either builds the coupon answer from the test's map or relays the request, with its method,
 * path, query and body, to the StandIn address. The StandIn server's status and body are then
 * copied back.
 */
package com.privivan.essentialwords.connection;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Map;

/**
 * Test helper: the stand-in refuses every coupon, so a test that needs a discount puts this server
 * in front of it. It answers getCoupon with the percent the test gives a code, and passes every
 * other call (activation included, which the stand-in refuses) on to the stand-in.
 */
public final class CouponServer {

    private CouponServer() {
    }

    public static HttpServer start(String standIn, Map<String, String> percents) throws IOException {
        // Port 0 lets the system pick a free port, which is read back after start; a backlog of 0
        // uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            // The greedy regex keeps the value of the last code= parameter, still URL-encoded
            // since the raw query is used. For example, a=1&code=OFF15&b=2 gives OFF15. With no
            // code= present, nothing is replaced and the whole query becomes the key, so a normal
            // query is relayed.
            String code = query == null ? null : query.replaceAll(".*\\bcode=([^&]*).*", "$1");
            // Only /getCoupon with a code in the map is answered here; everything else is relayed.
            if (exchange.getRequestURI().getPath().equals("/getCoupon") && percents.containsKey(code)) {
                // The percent goes out as a JSON string, with success also given as the string
                // "1".
                send(exchange, 200, ("{\"success\":\"1\",\"msg\":\"\",\"data\":{\"percent\":\"" + percents.get(code) + "\"}}").getBytes());
            } else {
                forward(exchange, standIn);
            }
        });
        server.start();
        // The property is set only after start, once the real port is known, and it must be set
        // before the code under test sends its requests.
        System.setProperty(APIWebService.SERVER, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    private static void forward(HttpExchange exchange, String standIn) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        // The path's leading slash is dropped before it is appended, so the StandIn address must
        // end in a slash; for example, an address ending in / plus getCoupon.
        URL url = new URL(standIn + exchange.getRequestURI().getPath().substring(1) + (query == null ? "" : "?" + query));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(exchange.getRequestMethod());
        // The whole request body is read; only a non-empty body is written on, along with the
        // caller's Content-Type.
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (body.length > 0) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
            connection.getOutputStream().write(body);
        }
        int status = connection.getResponseCode();
        // For statuses of 400 and above, the body comes from the error stream, which can be null,
        // so an empty body is sent instead.
        try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            send(exchange, status, in == null ? new byte[0] : in.readAllBytes());
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // A length of -1 tells HttpServer there is no body, while 0 would mean a chunked body of
        // unknown length.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        // Closing the response body stream completes the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
