/*
 * Plain stand-in for the backend and the object store, which are outside this library, on the
 * loopback address that the manifest and the asset name. Each answer is computed from its request.
 */
package com.bridanix.library.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MultipartReader;
import okio.Okio;

public class Backend {
    public static final String URL = "http://127.0.0.1:18080/";
    public static final String STORE = URL + "oss/";
    /**
     * The last request body of each type, such as the report of type "action".
     */
    public static final Map<String, String> kept = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
            server.createContext("/", Backend::handle);
            server.start();
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (exchange.getRequestMethod().equals("GET")) {
            byte[] object = objects.get(path);
            answer(exchange, object == null ? 404 : 200, object);
        } else if (contentType.startsWith("multipart/form-data")) {
            // The object store keeps the form's file under its key.
            MultipartReader reader = new MultipartReader(Okio.buffer(Okio.source(exchange.getRequestBody())), contentType.substring(contentType.indexOf("boundary=") + 9));
            String key = null;
            for (MultipartReader.Part part; (part = reader.nextPart()) != null; ) {
                String name = part.headers().get("Content-Disposition");
                if (name.contains("name=\"key\"")) {
                    key = part.body().readUtf8();
                } else if (name.contains("name=\"file\"")) {
                    objects.put("/oss/" + key, part.body().readByteArray());
                }
            }
            answer(exchange, 204, null);
        } else {
            String type = exchange.getRequestHeaders().getFirst("type");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            kept.put(type, body);
            JSONObject answer = new JSONObject();
            answer.put("code", 200);
            answer.put("url", path);
            answer.put("extra", exchange.getRequestHeaders().getFirst("code"));
            answer.put("data", body);
            if (type.isEmpty()) {
                // Init answers the URL map of this address.
                answer.put("data", "{\"default\":\"" + URL + "\"}");
                answer.put("url", answer.get("data"));
            } else if (type.equals("upload")) {
                JSONObject request = JSON.parseObject(body);
                JSONObject form = new JSONObject();
                form.put("type", "1");
                form.put("uploadUrl", STORE);
                form.put("key", request.getString("fileType") + "/" + request.getString("fileName"));
                form.put("accessKeyId", "stand-in");
                form.put("encodePolicy", request.getString("size"));
                form.put("signaturecom", Integer.toHexString(body.hashCode()));
                form.put("imageUrl", STORE + form.getString("key"));
                answer.put("data", form.toJSONString());
            }
            answer(exchange, 200, answer.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }
}
