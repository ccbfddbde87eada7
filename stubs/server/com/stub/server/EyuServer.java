/*
 * Stand-in for the SDK's server on localhost:8866, started by the tests or alone (README). Replies
 * {"code":0,"msg":...,"data":{...}}, or another code with a msg; keeps each request it got.
 */
package com.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EyuServer {

    public static final int PORT = 8866;

    /** Settings: init's directLogin, and billing's answer (unpaid unless a test sets it). */
    public static volatile boolean directLogin, paid;
    /** Each request's {header, data, sign}, with its path. */
    public static final List<JsonObject> requests = new CopyOnWriteArrayList<>();

    private static final Map<String, String> passwords = new ConcurrentHashMap<>();
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("SDK server stand-in on http://localhost:" + PORT + "/");
    }

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
            server.createContext("/", EyuServer::handle);
            server.start();
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void reset() {
        directLogin = false;
        paid = false;
        requests.clear();
        passwords.clear();
        tokens.clear();
    }

    public static JsonObject lastRequest(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (path.equals(requests.get(i).get("path").getAsString())) {
                return requests.get(i);
            }
        }
        return null;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        JsonObject reply;
        try {
            JsonObject request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            request.addProperty("path", path);
            requests.add(request);
            reply = answer(path, request.getAsJsonObject("header"), request.getAsJsonObject("data"));
        } catch (RuntimeException e) {
            reply = refuse(400, "bad request: " + e);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // Refusals also go out with HTTP status 200, so only the code field tells the outcome.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject answer(String path, JsonObject header, JsonObject data) {
        JsonObject out = new JsonObject();
        switch (path) {
            case "init":
                out.addProperty("directLogin", directLogin);
                return ok(out);
            case "customer":
                return loggedIn("guest_" + text(header, "uuid"), out);
            case "login": {
                String account = text(data, "account");
                // Passwords live only in memory until reset: an account's first login stores its
                // password, and later logins must send the same one.
                String kept = passwords.putIfAbsent(account, text(data, "password"));
                if (kept != null && !kept.equals(text(data, "password"))) {
                    return refuse(1001, "账号或密码错误");
                }
                return loggedIn(account, out);
            }
            case "token":
                if (!tokens.containsKey(text(data, "token"))) {
                    return refuse(1002, "登录已失效，请重新登录");
                }
                out.addProperty("account", tokens.get(text(data, "token")));
                out.addProperty("token", text(data, "token"));
                return ok(out);
            case "pay":
                if (text(data, "productId").isEmpty() || text(data, "price").isEmpty()) {
                    return refuse(2001, "订单缺少商品或价格");
                }
                // Payment succeeds only when a test sets paid; nothing is charged or checked with
                // any payment provider.
                if (!paid) {
                    return refuse(2002, "订单未支付");
                }
                out.addProperty("orderId", UUID.randomUUID().toString());
                return ok(out);
            case "event":
            case "rh/init":
                return ok(out);
            case "rh/login":
                return loggedIn(text(JsonParser.parseString(text(data, "channelLogin")).getAsJsonObject(), "uid"), out);
            case "rh/pay":
                out.addProperty("orderId", UUID.randomUUID().toString());
                return ok(out);
            default:
                return refuse(404, "no such path: " + path);
        }
    }

    private static JsonObject loggedIn(String account, JsonObject out) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        out.addProperty("account", account);
        out.addProperty("token", token);
        return ok(out);
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject reply = refuse(0, "success");
        reply.add("data", data);
        return reply;
    }

    private static JsonObject refuse(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }
}
