// Stands in for the app's backend (https://api.service.example/, NetworkServiceWrap), which can't
// be had here: a small HTTP server on the loopback address and a free port that answers the app's
// calls (see Backend) in its envelope {code, businessCode, msg, data}. Tests make one with
// new BackendServer(), point the app at start()'s URL and read the "SMS" codes with lastSmsCode;
// the start command runs main().
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class BackendServer {
    private final Gson gson = new Gson();
    private final Backend backend = new Backend(BackendData.load());
    private HttpServer server;
    private String baseUrl;

    /** Starts on the loopback address and a free port; returns the base URL, e.g. http://127.0.0.1:40123/. */
    public synchronized String start() {
        return start(0);
    }

    private String start(int port) {
        if (server != null) {
            return baseUrl;
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try {
            server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort() + "/";
        backend.setBaseUrl(baseUrl);
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The last 6-digit code "sent" to this phone (login or account cancel), or null. */
    public String lastSmsCode(String phone) {
        return backend.lastSmsCode(phone);
    }

    /** The newest valid token of this phone's user, or null when it has none. */
    public String tokenOf(String phone) {
        return backend.tokenOf(phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            Headers headers = exchange.getRequestHeaders();
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String token = headers.getFirst("x-auth-token");
            System.out.println("[backend] " + method + " /" + path + " source=" + headers.getFirst("source")
                    + " scDeviceId=" + headers.getFirst("scDeviceId") + " timestamp=" + headers.getFirst("timestamp")
                    + " token=" + (token == null || token.isEmpty() ? "-" : "yes") + " body=" + text);

            int status = 200;
            JsonObject envelope = new JsonObject();
            try {
                JsonElement body;
                try {
                    body = text.isEmpty() ? null : gson.fromJson(text, JsonElement.class);
                } catch (JsonParseException e) {
                    throw new Backend.ApiError(400, "400", "400", "请求格式错误");
                }
                Object data = backend.answer(new Backend.Call(method, path, query(exchange.getRequestURI().getRawQuery()),
                        body, token == null || token.isEmpty() ? null : token));
                if (data instanceof Backend.Raw) {
                    Backend.Raw raw = (Backend.Raw) data;
                    send(exchange, 200, raw.contentType, raw.bytes);
                    return;
                }
                envelope.addProperty("code", "success");
                envelope.addProperty("businessCode", "0");
                envelope.addProperty("msg", "成功");
                envelope.add("data", gson.toJsonTree(data));
            } catch (Backend.ApiError error) {
                status = error.httpStatus;
                envelope.addProperty("code", error.code);
                envelope.addProperty("businessCode", error.businessCode);
                envelope.addProperty("msg", error.getMessage());
            } catch (RuntimeException error) {
                error.printStackTrace();
                status = 500;
                envelope.addProperty("code", "500");
                envelope.addProperty("businessCode", "500");
                envelope.addProperty("msg", "服务器错误");
            }
            System.out.println("[backend]   -> " + status + " " + envelope);
            send(exchange, status, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    /** Runs the stand-in until the process ends: java stubs.backend.BackendServer [port]. */
    public static void main(String[] args) {
        BackendServer server = new BackendServer();
        String url = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[backend] listening at " + url);
    }
}
