package com.aldemex.stubs.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the two calls of WeChat's sign-in service (api.weixin.qq.com) that the WeChat plug-in's
 * QR-code login makes (org.solmera.plugin.wechat.WeChatModule.authScanLogin, pointed here by the
 * "wechat.api.baseUrl" setting):
 * <ul>
 * <li>GET cgi-bin/token?grant_type=client_credential&amp;appid=..&amp;secret=..: a new access token for a
 * registered app, {"access_token", "expires_in": 7200}; an unknown app, a wrong secret or another
 * grant type answer {"errcode", "errmsg"} (40013, 40125, 40002);</li>
 * <li>GET cgi-bin/ticket/getticket?access_token=..&amp;type=2: the app's SDK ticket, {"errcode": 0,
 * "errmsg": "ok", "ticket", "expires_in": 7200}; an unknown or expired token answers 40001, another
 * type 40097.</li>
 * </ul>
 * Apps are registered first (app id and secret, as on WeChat's open platform); a new token replaces
 * the app's earlier one. Listens on 127.0.0.1 only.
 */
public final class WeChatSignInServer {
    private static final long EXPIRES_IN_SECONDS = 7200;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> secrets = new HashMap<>();
    /** access token -> app id and issue time */
    private final Map<String, Grant> tokens = new HashMap<>();
    private final Map<String, String> tokenOfApp = new HashMap<>();
    private final Map<String, String> ticketOfApp = new HashMap<>();
    private HttpServer server;

    private static final class Grant {
        final String appId;
        final long issuedAt;

        Grant(String appId, long issuedAt) {
            this.appId = appId;
            this.issuedAt = issuedAt;
        }
    }

    /** Starts on 127.0.0.1; port 0 picks a free port. */
    public synchronized void start(int port) throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started");
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/cgi-bin/", new Handler());
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The base URL for the client's "wechat.api.baseUrl" setting, e.g. "http://127.0.0.1:8080/". */
    public synchronized String getBaseUrl() {
        if (server == null) {
            throw new IllegalStateException("not started");
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void registerApp(String appId, String secret) {
        secrets.put(appId, secret);
    }

    /** The app's current access token, or null before one was issued. */
    public synchronized String tokenOf(String appId) {
        return tokenOfApp.get(appId);
    }

    /** The SDK ticket last handed to the app, or null before one was. */
    public synchronized String ticketOf(String appId) {
        return ticketOfApp.get(appId);
    }

    synchronized JSONObject token(Map<String, String> query) {
        if (!"client_credential".equals(query.get("grant_type"))) {
            return error(40002, "invalid grant_type");
        }
        String appId = query.get("appid");
        String secret = appId == null ? null : secrets.get(appId);
        if (secret == null) {
            return error(40013, "invalid appid");
        }
        if (!secret.equals(query.get("secret"))) {
            return error(40125, "invalid appsecret");
        }
        String old = tokenOfApp.get(appId);
        if (old != null) {
            tokens.remove(old);
        }
        String token = newSecret(48);
        tokens.put(token, new Grant(appId, System.currentTimeMillis()));
        tokenOfApp.put(appId, token);
        JSONObject answer = new JSONObject();
        answer.put("access_token", token);
        answer.put("expires_in", EXPIRES_IN_SECONDS);
        return answer;
    }

    synchronized JSONObject ticket(Map<String, String> query) {
        Grant grant = tokens.get(query.get("access_token"));
        if (grant == null || System.currentTimeMillis() - grant.issuedAt > EXPIRES_IN_SECONDS * 1000) {
            return error(40001, "invalid credential, access_token is invalid or not latest");
        }
        if (!"2".equals(query.get("type"))) {
            return error(40097, "invalid args");
        }
        String ticket = newSecret(40);
        ticketOfApp.put(grant.appId, ticket);
        JSONObject answer = error(0, "ok");
        answer.put("ticket", ticket);
        answer.put("expires_in", EXPIRES_IN_SECONDS);
        return answer;
    }

    private String newSecret(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789_-";
        StringBuilder out = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            out.append(chars.charAt(random.nextInt(chars.length())));
        }
        return out.toString();
    }

    private static JSONObject error(int code, String message) {
        JSONObject answer = new JSONObject();
        answer.put("errcode", code);
        answer.put("errmsg", message);
        return answer;
    }

    private static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private final class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                String path = exchange.getRequestURI().getPath();
                Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
                JSONObject answer;
                if (!"GET".equals(exchange.getRequestMethod())) {
                    answer = error(43001, "require GET method");
                } else if ("/cgi-bin/token".equals(path)) {
                    answer = token(query);
                } else if ("/cgi-bin/ticket/getticket".equals(path)) {
                    answer = ticket(query);
                } else {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            } finally {
                exchange.close();
            }
        }
    }

    /**
     * {@code java com.aldemex.stubs.server.WeChatSignInServer [port] [appId secret]...}
     * Starts the server (port 0 or none: a free port), registers the given apps and prints the base
     * URL; it runs until the process is stopped.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        if (args.length > 1 && (args.length - 1) % 2 != 0) {
            throw new IllegalArgumentException("usage: WeChatSignInServer [port] [appId secret]...");
        }
        final WeChatSignInServer server = new WeChatSignInServer();
        server.start(port);
        for (int i = 1; i + 1 < args.length; i += 2) {
            server.registerApp(args[i], args[i + 1]);
        }
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                server.stop();
            }
        });
        System.out.println("WeChatSignInServer listening on " + server.getBaseUrl());
    }
}
