/*
 * Stand-in for the app's backends (config, login and weather under api1.appservice.example and
 * api.service.example, the photo API in PhotoApiHandler), which can't be had: one HTTP server on
 * 127.0.0.1 that does the work of each endpoint the code calls, from the data files under
 * stubs/server/data. The code's hosts stay
 * as written; the JVM settings http.proxyHost=127.0.0.1 and http.proxyPort=<port> send their
 * requests here. Run: java -cp <classes> server.StubServer <port>
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs one in-process HTTP server whose handlers, keyed by path prefix, each read the URL-encoded
 * form body through readForm and readAll and answer through reply. The reply is always HTTP 200,
 * and success or failure rides in the JSON "code" field, which is 1 when data is non-null and 0
 * otherwise. readForm drops pairs that have no '=' or an empty name. Login users live only in
 * memory, so ids and tokens reset when the JVM restarts. Each new id is 100000 plus the number of
 * users already held: the first device gets 100000, the second 100001.
 */
public class StubServer {

    private static HttpServer sServer;

    /** Where the data files are: -Dstub.data=..., else stubs/server/data under the working folder. */
    static Path dataDir() {
        return Paths.get(System.getProperty("stub.data", "stubs/server/data"));
    }

    /**
     * Starts the server once per JVM on 127.0.0.1 and returns its port. Each Robolectric sandbox
     * loads this class anew: when another one's server holds the port already, that one serves.
     */
    public static synchronized int start(int port) throws IOException {
        if (sServer == null) {
            try {
                sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (java.net.BindException e) {
                return port;
            }
            sServer.createContext("/api/v1/config", new ConfigHandler());
            sServer.createContext("/api/v1/reading_news_elder/video_editor/login", new LoginHandler());
            sServer.createContext(PhotoApiHandler.BASE, new PhotoApiHandler());
            sServer.createContext("/api/v7/weather/cy/", new WeatherHandler());
            sServer.createContext(JokeHandler.PATH, new JokeHandler());
            sServer.createContext(FilterPackHandler.BASE, new FilterPackHandler());
            sServer.createContext(PhotoFileHandler.BASE, new PhotoFileHandler());
            sServer.start();
        }
        return sServer.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("stub server on 127.0.0.1:" + start(Integer.parseInt(args[0])));
    }

    static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** {"code": 1, "data": data} or {"code": 0, "msg": msg}, as the app's BaseBean reads it. */
    static void reply(HttpExchange exchange, Object data, String msg) throws IOException {
        JSONObject answer = new JSONObject();
        try {
            answer.put("code", data == null ? 0 : 1);
            answer.put("msg", msg);
            answer.put("data", data);
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The config of the product the app names: data/config/{product}.json. */
    static class ConfigHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String product = readForm(exchange).get("product");
            Path file = product == null || !product.matches("[A-Za-z0-9_]+") ? null
                    : dataDir().resolve("config").resolve(product + ".json");
            if (file == null || !Files.exists(file)) {
                reply(exchange, null, "unknown product " + product);
                return;
            }
            try {
                reply(exchange, new JSONObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)), "ok");
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
    }

    /**
     * Logs a device in: the "data" form field (JSON) names its device_id; each device gets one user
     * id and a token for the life of the server.
     */
    static class LoginHandler implements HttpHandler {
        private final Map<String, JSONObject> users = new ConcurrentHashMap<>();

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String deviceId;
            try {
                deviceId = new JSONObject(readForm(exchange).getOrDefault("data", "{}")).optString("device_id");
            } catch (Exception e) {
                deviceId = "";
            }
            if (deviceId.isEmpty()) {
                reply(exchange, null, "device_id required");
                return;
            }
            JSONObject user = users.computeIfAbsent(deviceId, id -> {
                JSONObject created = new JSONObject();
                try {
                    created.put("user_device_id", String.valueOf(100000 + users.size()));
                    created.put("user_status", 1);
                    created.put("access_token", UUID.randomUUID().toString().replace("-", ""));
                } catch (Exception ignored) {
                }
                return created;
            });
            reply(exchange, user, "ok");
        }
    }
}
