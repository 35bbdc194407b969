/*
 * Maps each HTTP request to a registered handler: routes are kept ordered by their count of {name}
 * segments, and dispatch takes the first route whose path and method both fit. For "api/auth/"
 * routes it checks the token signature first, then runs the handler while holding the store's
 * lock. A path that fits only under another method gets 405, and no fit gets 404; handle turns any
 * exception into a code 3 JSON reply.
 */
package com.calmeto.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Method + path pattern → handler. A pattern without a leading "/" is an app API path as the
 * Retrofit interfaces write it ("api/auth/app/project/{id}"); the app's base URL ends in "/api/",
 * so it is served at "/api/" + pattern. A pattern with a leading "/" is served as written (full
 * URLs the app calls: upload, policy text, camera service). "{name}" matches one path segment.
 * Patterns starting with "api/auth/" need a valid token and signature (see Store.checkSignature).
 */
public class Router implements HttpHandler {

    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    private static final String API_BASE = "/api/";

    private static class Route {
        final String method;
        final String[] segments;
        final boolean auth;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            String full = pattern.startsWith("/") ? pattern : API_BASE + pattern;
            this.segments = trim(full).split("/", -1);
            this.auth = pattern.startsWith("api/auth/");
            this.handler = handler;
        }

        int params() {
            int n = 0;
            for (String s : segments) {
                n += s.startsWith("{") ? 1 : 0;
            }
            return n;
        }

        boolean match(String path, Request request) {
            String[] parts = trim(path).split("/", -1);
            if (parts.length != segments.length) {
                return false;
            }
            for (int i = 0; i < parts.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    if (parts[i].isEmpty()) {
                        return false;
                    }
                    request.pathParams.put(s.substring(1, s.length() - 1), parts[i]);
                } else if (!s.equals(parts[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Store store;

    public Router(Store store) {
        this.store = store;
    }

    public Router get(String pattern, Handler h) {
        return add("GET", pattern, h);
    }

    public Router post(String pattern, Handler h) {
        return add("POST", pattern, h);
    }

    public Router put(String pattern, Handler h) {
        return add("PUT", pattern, h);
    }

    public Router delete(String pattern, Handler h) {
        return add("DELETE", pattern, h);
    }

    /**
     * Routes with fewer {name} parts are tried first, so a literal path ("lampControl/forceUpdate")
     * wins over a pattern it also fits ("lampControl/{id}"), whatever the registration order.
     */
    public Router add(String method, String pattern, Handler h) {
        Route route = new Route(method, pattern, h);
        int i = routes.size();
        while (i > 0 && routes.get(i - 1).params() > route.params()) {
            i--;
        }
        routes.add(i, route);
        return this;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(),
                    exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders(), read(exchange.getRequestBody()));
            reply = dispatch(request);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.fail(Reply.SYSTEM_EXCEPTION, "系统异常: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    Reply dispatch(Request request) throws Exception {
        boolean pathKnown = false;
        for (Route route : routes) {
            request.pathParams.clear();
            if (!route.match(request.path, request)) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(request.method)) {
                continue;
            }
            if (route.auth) {
                request.session = store.checkSignature(request.header("token"), request.header("path"),
                        request.header("timestamp"), request.header("sign"));
                if (request.session == null) {
                    return Reply.fail(Reply.TOKEN_INVALID, "登录已失效，请重新登录");
                }
            }
            synchronized (store) {
                return route.handler.handle(request);
            }
        }
        return Reply.status(pathKnown ? 405 : 404, "no route: " + request.method + " " + request.path);
    }

    private static String trim(String path) {
        String p = path;
        while (p.endsWith("/") && p.length() > 1) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
