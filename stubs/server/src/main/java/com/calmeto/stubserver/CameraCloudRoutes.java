package com.calmeto.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the camera cloud, an outside service the app reaches at
 * http://camera-service.example:8080/apiv2/*.php (form posts; answers {status, reason[, access_token |
 * playIp]} with status as text). Its devices are the seed cameras: deviceSn, the account usr/pwd
 * (the app sends the username URL-encoded and the password as MD5 hex), status (2 online, 1 offline)
 * and "cloud" {authorized: false → 204, pushFail: true → 206, and the pan/tilt/zoom/mirror/flip
 * state that ControlAction.php moves}. Status: 200 done, 201 parameters missing or wrong, 202 token
 * not from a login of this username, 204 device unknown or not this account's / not authorized,
 * 205 device offline, 206 push failed.
 */
public class CameraCloudRoutes {

    /** Where the pushed live stream is played: rtmp://PLAY_IP:1935/live/<deviceSn>. */
    public static final String PLAY_IP = "live.camera-service.example";

    private final Store store;
    /** access_token → the account it was given to. */
    private final Map<String, String> tokens = new HashMap<>();

    public CameraCloudRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.post("/apiv2/LoginActiona.php", this::login);
        router.post("/apiv2/PushCloudRtmpActionLive.php", req -> device(req, "push"));
        router.post("/apiv2/StopCloudRtmpAction.php", req -> device(req, "stop"));
        router.post("/apiv2/ControlAction.php", req -> device(req, "control"));
    }

    /** username, password (MD5 hex), state → access_token when a device has this account. */
    private Reply login(Request req) {
        Map<String, String> form = req.form();
        String user = user(form);
        String password = form.get("password");
        if (user == null || password == null || form.get("state") == null) {
            return answer("201", "参数错误");
        }
        for (JsonElement e : store.list("cameras")) {
            JsonObject camera = e.getAsJsonObject();
            if (user.equals(text(camera, "usr")) && password.equalsIgnoreCase(md5(text(camera, "pwd")))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, user);
                JsonObject o = answerJson("200", "登录成功");
                o.addProperty("access_token", token);
                return Reply.json(o);
            }
        }
        return answer("201", "用户名或密码错误");
    }

    /**
     * username, access_token, state, deviceid (+ password, pushtime to push; actioncode to control:
     * 1 left, 2 right, 3 up, 4 down, 5 zoom in, 6 zoom out, 15 mirror, 16 flip).
     */
    private Reply device(Request req, String action) {
        Map<String, String> form = req.form();
        String user = user(form);
        String deviceId = form.get("deviceid");
        if (deviceId == null || form.get("state") == null) {
            return answer("201", "参数错误");
        }
        String token = form.get("access_token");
        if (token == null || user == null || !user.equals(tokens.get(token))) {
            return answer("202", "无效的token");
        }
        JsonObject camera = store.findBy("cameras", "deviceSn", deviceId);
        JsonObject cloud = camera == null ? null : cloud(camera);
        if (camera == null || !user.equals(text(camera, "usr"))
                || (cloud.has("authorized") && !cloud.get("authorized").getAsBoolean())) {
            return answer("204", "设备未被授权");
        }
        if ("stop".equals(action)) {
            return answer("200", "已停止推流");
        }
        if (camera.get("status").getAsInt() != VideoRoutes.STATUS_ONLINE) {
            return answer("205", "设备不在线");
        }
        if ("control".equals(action)) {
            return control(cloud, form.get("actioncode"));
        }
        if (cloud.has("pushFail") && cloud.get("pushFail").getAsBoolean()) {
            return answer("206", "推流失败");
        }
        JsonObject o = answerJson("200", "推流成功");
        o.addProperty("playIp", PLAY_IP);
        return Reply.json(o);
    }

    private Reply control(JsonObject cloud, String actionCode) {
        String key;
        int step;
        switch (actionCode == null ? "" : actionCode) {
            case "1": key = "pan"; step = -1; break;
            case "2": key = "pan"; step = 1; break;
            case "3": key = "tilt"; step = 1; break;
            case "4": key = "tilt"; step = -1; break;
            case "5": key = "zoom"; step = 1; break;
            case "6": key = "zoom"; step = -1; break;
            case "15": key = "mirror"; step = 0; break;
            case "16": key = "flip"; step = 0; break;
            default: return answer("201", "参数错误");
        }
        if (step == 0) {
            cloud.addProperty(key, !(cloud.has(key) && cloud.get(key).getAsBoolean()));
        } else {
            cloud.addProperty(key, (cloud.has(key) ? cloud.get(key).getAsInt() : 0) + step);
        }
        return answer("200", key + "=" + cloud.get(key).getAsString());
    }

    private static JsonObject cloud(JsonObject camera) {
        if (!camera.has("cloud")) {
            camera.add("cloud", new JsonObject());
        }
        return camera.getAsJsonObject("cloud");
    }

    /** The username as the app meant it: login and push send it URL-encoded inside the form. */
    private static String user(Map<String, String> form) {
        String user = form.get("username");
        try {
            return user == null || user.isEmpty() ? null : URLDecoder.decode(user, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return user;
        }
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String md5(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject answerJson(String status, String reason) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("reason", reason);
        return o;
    }

    private static Reply answer(String status, String reason) {
        return Reply.json(answerJson(status, reason));
    }
}
