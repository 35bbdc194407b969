package com.calmeto.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One incoming request: method, path, {name} parts of the pattern, query, headers and body. */
public class Request {

    public final String method;
    public final String path;
    public final Map<String, String> pathParams = new HashMap<>();
    public final Map<String, String> query;
    private final String rawQuery;
    private final Map<String, List<String>> headers;
    public final String body;
    /** The body as received (multipart uploads). */
    public final byte[] bodyBytes;
    /** The logged-in session (for api/auth/** routes), set by the router after the token check. */
    public Store.Session session;

    Request(String method, String path, String rawQuery, Map<String, List<String>> headers, byte[] bodyBytes) {
        this.method = method;
        this.path = path;
        this.query = parseForm(rawQuery);
        this.rawQuery = rawQuery;
        this.headers = headers;
        this.bodyBytes = bodyBytes;
        this.body = new String(bodyBytes, StandardCharsets.UTF_8);
    }

    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    /** A {name} part of the route pattern. */
    public String path(String name) {
        return pathParams.get(name);
    }

    public int pathInt(String name) {
        return Integer.parseInt(pathParams.get(name));
    }

    public String query(String name) {
        return query.get(name);
    }

    /** Every value of a query parameter that is repeated (lampIds=3&lampIds=7), in order. */
    public List<String> queryAll(String name) {
        List<String> values = new ArrayList<>();
        for (String pair : rawQuery == null || rawQuery.isEmpty() ? new String[0] : rawQuery.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0 && decode(pair.substring(0, i)).equals(name)) {
                values.add(decode(pair.substring(i + 1)));
            }
        }
        return values;
    }

    public int queryInt(String name, int def) {
        String v = query.get(name);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    /** The body as JSON (an empty object when there is none). */
    public JsonObject json() {
        if (body == null || body.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement e = new JsonParser().parse(body);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The body as form fields (application/x-www-form-urlencoded). */
    public Map<String, String> form() {
        return parseForm(body);
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(decode(k), decode(v));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
