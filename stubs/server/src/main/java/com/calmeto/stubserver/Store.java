package com.calmeto.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The server's data, in memory: the collections of seed.json (each a JSON array of objects with an
 * int "id", or one object such as "company") and the login sessions. Users' seed passwords are
 * plain text and kept as their SHA-256 hex, which is what the app sends.
 */
public class Store {

    /** One login: the token and secret handed out by appLogin, and the user they belong to. */
    public static class Session {
        public final String token;
        public final String secret;
        public final JsonObject user;

        Session(String token, String secret, JsonObject user) {
            this.token = token;
            this.secret = secret;
            this.user = user;
        }

        public int userId() {
            return user.get("id").getAsInt();
        }

        public int companyId() {
            return user.get("companyId").getAsInt();
        }
    }

    private final JsonObject data;
    private final Map<String, Session> sessions = new HashMap<>();

    public Store() {
        try (Reader reader = new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
        for (JsonElement u : list("users")) {
            JsonObject user = u.getAsJsonObject();
            user.addProperty("password", sha256(user.get("password").getAsString()));
        }
    }

    /** A collection; created empty when the seed has none. */
    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** A single record such as "company". */
    public JsonObject object(String name) {
        return data.getAsJsonObject(name);
    }

    public JsonObject find(String collection, int id) {
        return findBy(collection, "id", String.valueOf(id));
    }

    /** The first record whose field, as text, equals value; null when none. */
    public JsonObject findBy(String collection, String field, String value) {
        for (JsonElement e : list(collection)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** Adds a record with the next free id and returns it. */
    /**
     * A project's devices (lamps, monitors) in the groups named by groupIds ("3,5"; null for all), with
     * the status asked for (-1 for any), whose number field holds `no` (any case; null for any).
     */
    public List<JsonObject> devices(String collection, int projectId, String groupIds, int status, String noField, String no) {
        List<String> groups = groupIds == null ? null : Arrays.asList(groupIds.split(","));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(collection)) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("projectId").getAsInt() == projectId
                    && (groups == null || groups.contains(d.get("groupId").getAsString()))
                    && (status == -1 || d.get("status").getAsInt() == status)
                    && (no == null || d.get(noField).getAsString().toLowerCase().contains(no.toLowerCase()))) {
                out.add(d);
            }
        }
        return out;
    }

    /** A PN as the app checks it (CheckUtils.checkPnFormat): 6 to 32 letters or digits. */
    public static final Pattern PN = Pattern.compile("^[A-Za-z0-9]{6,32}$");

    /** The project if it belongs to the session's company; else null. */
    public JsonObject ownProject(Session session, int projectId) {
        JsonObject project = find("projects", projectId);
        return project != null && project.get("companyId").getAsInt() == session.companyId() ? project : null;
    }

    public JsonObject insert(String collection, JsonObject record) {
        int max = 0;
        for (JsonElement e : list(collection)) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        }
        record.addProperty("id", max + 1);
        list(collection).add(record);
        return record;
    }

    public boolean remove(String collection, int id) {
        JsonObject o = find(collection, id);
        return o != null && list(collection).remove(o);
    }

    public Session login(JsonObject user) {
        Session s = new Session(UUID.randomUUID().toString().replace("-", ""),
                UUID.randomUUID().toString().replace("-", ""), user);
        sessions.put(s.token, s);
        return s;
    }

    /** The session of a token handed out by appLogin; null when none. */
    public Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    public void logout(Session session) {
        sessions.remove(session.token);
    }

    /**
     * The header check of api/auth/** (what the app's NetDataUtils sends): "token" must be a
     * session's token and "sign" the HMAC-SHA256 (hex) of "path" + "timestamp" with its secret.
     * Returns the session, or null.
     */
    public Session checkSignature(String token, String path, String timestamp, String sign) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null || path == null || timestamp == null || sign == null) {
            return null;
        }
        return hmacSha256(path + timestamp, s.secret).equals(sign) ? s : null;
    }

    public static String sha256(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hmacSha256(String text, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
