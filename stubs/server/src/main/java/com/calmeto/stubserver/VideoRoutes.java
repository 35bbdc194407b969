/*
 * Serves the camera endpoints from the in-memory Store and sees only cameras whose project belongs
 * to the session user's company: lookups by id go through ownCamera, and lists go through
 * cameras(). list filters by name substring and status, sorts when orderBy is given, pages, and
 * removes the cloud keys from each row, while info keeps usr and pwd and removes only "cloud".
 * save runs its checks in a fixed order: PN format, coordinates, group and project ownership,
 * lamp, PN held in lamps, monitors or cameras, then name within the project. It inserts or changes
 * a record only after all of them pass, so a rejected add or edit leaves the store as it was.
 */
package com.calmeto.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The cameras of a project (VideoApiService): counts, the paged list, one camera's info (with its
 * camera-cloud account), add / edit / delete / batch delete; and the project's device groups
 * (LightApiService.querySimpleGroup), which the camera form picks from. Camera status: 2 online,
 * 1 offline; a status filter of 0 (the app's "all") or none lists both.
 */
public class VideoRoutes {

    public static final int STATUS_OFFLINE = 1;
    public static final int STATUS_ONLINE = 2;
    /** Add/edit answers (AddDeviceResponseBean): the PN is in use (data names where), the name is taken. */
    public static final int PN_EXISTS = 6;
    public static final int CAMERA_NO_EXISTS = 15;

    /** Keys of a camera record that only the camera cloud reads. */
    private static final List<String> CLOUD_KEYS = Arrays.asList("usr", "pwd", "cloud");

    private final Store store;

    public VideoRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.get("api/auth/app/cameraCount", this::count);
        router.get("api/auth/app/cameras", this::list);
        router.get("api/auth/app/camera", this::info);
        router.post("api/auth/app/camera", req -> save(req, null));
        router.put("api/auth/app/camera/{id}", req -> save(req, req.pathInt("id")));
        router.delete("api/auth/app/camera/{id}", this::delete);
        router.delete("api/auth/app/camera", this::deleteMore);
    }

    /** ?projectId[&groupIds=3,5] → VideoStatusCountBean. */
    private Reply count(Request req) {
        int online = 0, offline = 0;
        for (JsonObject camera : cameras(req, req.queryInt("projectId", -1))) {
            int status = camera.get("status").getAsInt();
            online += status == STATUS_ONLINE ? 1 : 0;
            offline += status == STATUS_OFFLINE ? 1 : 0;
        }
        JsonObject data = new JsonObject();
        data.addProperty("cameraTotalCount", online + offline);
        data.addProperty("cameraOnlineCount", online);
        data.addProperty("cameraOfflineCount", offline);
        return Reply.ok(data);
    }

    /**
     * ?projectId&page(1-based)&pageSize[&cameraNo (part of the name)][&status][&groupIds|groupId]
     * [&orderBy "field asc|desc", field id, cameraNo or createTime] → LightVideoControlBean
     * {total, page, pagesize, cameras}; rows carry the lamp No as lightName, group and project names.
     */
    private Reply list(Request req) {
        String cameraNo = req.query("cameraNo");
        int status = req.queryInt("status", 0);
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject camera : cameras(req, req.queryInt("projectId", -1))) {
            if ((cameraNo == null || camera.get("cameraNo").getAsString().toLowerCase().contains(cameraNo.toLowerCase()))
                    && (status == 0 || camera.get("status").getAsInt() == status)) {
                matched.add(camera);
            }
        }
        String orderBy = req.query("orderBy");
        if (orderBy != null && !orderBy.trim().isEmpty()) {
            String[] parts = orderBy.trim().split("\\s+");
            String field = parts[0];
            Comparator<JsonObject> order = "id".equals(field)
                    ? Comparator.comparingInt(o -> o.get("id").getAsInt())
                    : Comparator.comparing(o -> o.has(field) ? o.get(field).getAsString() : "");
            matched.sort(parts.length > 1 && "desc".equalsIgnoreCase(parts[1]) ? order.reversed() : order);
        }
        int page = Math.max(1, req.queryInt("page", 1));
        int pageSize = Math.max(1, req.queryInt("pageSize", 20));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(matched.size(), page * pageSize); i++) {
            JsonObject item = described(matched.get(i));
            item.add("lightName", item.get("lampNo"));
            for (String key : CLOUD_KEYS) {
                item.remove(key);
            }
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", matched.size());
        data.addProperty("page", page);
        data.addProperty("pagesize", pageSize);
        data.add("cameras", items);
        return Reply.ok(data);
    }

    /** ?id → VideoInfoBean: the camera with lamp No, group and project names, and its cloud account (usr, pwd). */
    private Reply info(Request req) {
        JsonObject camera = ownCamera(req, req.queryInt("id", -1));
        if (camera == null) {
            return Reply.fail(Reply.NOT_FOUND, "摄像头不存在");
        }
        JsonObject data = described(camera);
        data.remove("cloud");
        return Reply.ok(data);
    }

    /**
     * Body {cameraNo, moduleId, groupId, lampId?, latitude?, longitude?, address?} → raw {code, msg,
     * data}: 8 a PN not of 6–32 letters/digits or a coordinate that is no number or out of range;
     * 5 no such group, lamp or camera; 6 the PN is another device's (data: its projectName,
     * groupName, lampNo); 15 the name is another camera's in the project; 0 saved (data: the id).
     */
    private Reply save(Request req, Integer id) {
        JsonObject camera = null;
        if (id != null && (camera = ownCamera(req, id)) == null) {
            return raw(Reply.NOT_FOUND, "摄像头不存在", null);
        }
        JsonObject body = req.json();
        String cameraNo = text(body, "cameraNo");
        String moduleId = text(body, "moduleId");
        if (moduleId == null || !Store.PN.matcher(moduleId).matches()) {
            return raw(Reply.OUT_OF_RANGE, "PN格式错误", null);
        }
        Double latitude = number(body, "latitude"), longitude = number(body, "longitude");
        if ((body.has("latitude") && (latitude == null || Math.abs(latitude) > 90))
                || (body.has("longitude") && (longitude == null || Math.abs(longitude) > 180))) {
            return raw(Reply.OUT_OF_RANGE, "经纬度格式错误", null);
        }
        JsonObject group = body.has("groupId") ? store.find("groups", body.get("groupId").getAsInt()) : null;
        JsonObject project = group == null ? null : store.find("projects", group.get("projectId").getAsInt());
        if (project == null || project.get("companyId").getAsInt() != req.session.companyId()) {
            return raw(Reply.NOT_FOUND, "分组不存在", null);
        }
        JsonObject lamp = body.has("lampId") ? store.find("lamps", body.get("lampId").getAsInt()) : null;
        if (body.has("lampId") && (lamp == null || lamp.get("projectId").getAsInt() != project.get("id").getAsInt())) {
            return raw(Reply.NOT_FOUND, "路灯不存在", null);
        }
        JsonObject holder = pnHolder(moduleId, camera);
        if (holder != null) {
            return raw(PN_EXISTS, "PN已存在", holder);
        }
        for (JsonElement e : store.list("cameras")) {
            JsonObject other = e.getAsJsonObject();
            if (other != camera && other.get("projectId").getAsInt() == project.get("id").getAsInt()
                    && other.get("cameraNo").getAsString().equals(cameraNo)) {
                return raw(CAMERA_NO_EXISTS, "摄像头名称已存在", null);
            }
        }
        if (camera == null) {
            camera = new JsonObject();
            camera.addProperty("status", STATUS_OFFLINE);
            camera.addProperty("deviceSn", moduleId);
            camera.addProperty("createTime", now());
            store.insert("cameras", camera);
        }
        camera.addProperty("projectId", project.get("id").getAsInt());
        camera.add("groupId", body.get("groupId"));
        camera.addProperty("cameraNo", cameraNo);
        camera.addProperty("moduleId", moduleId);
        camera.addProperty("lampId", lamp == null ? 0 : lamp.get("id").getAsInt());
        if (latitude != null && longitude != null) {
            camera.addProperty("latitude", String.valueOf(latitude));
            camera.addProperty("longitude", String.valueOf(longitude));
        }
        if (body.has("address")) {
            camera.add("address", body.get("address"));
        }
        camera.addProperty("updateTime", now());
        return raw(Reply.OK, null, camera.get("id"));
    }

    private Reply delete(Request req) {
        JsonObject camera = ownCamera(req, req.pathInt("id"));
        if (camera == null) {
            return Reply.fail(Reply.NOT_FOUND, "摄像头不存在");
        }
        store.list("cameras").remove(camera);
        return Reply.ok(camera.get("id"));
    }

    /** Body {ids: [..]}: deletes those of the user's company; answers how many went. */
    private Reply deleteMore(Request req) {
        JsonObject body = req.json();
        int removed = 0;
        if (body.has("ids")) {
            for (JsonElement id : body.getAsJsonArray("ids")) {
                JsonObject camera = ownCamera(req, id.getAsInt());
                if (camera != null && store.list("cameras").remove(camera)) {
                    removed++;
                }
            }
        }
        return removed == 0 ? Reply.fail(Reply.NOT_FOUND, "摄像头不存在") : Reply.ok(removed);
    }

    /** The project's cameras (none when the project is not the user's company's), in the groups asked for. */
    private List<JsonObject> cameras(Request req, int projectId) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject project = store.find("projects", projectId);
        if (project == null || project.get("companyId").getAsInt() != req.session.companyId()) {
            return out;
        }
        String groupIds = req.query("groupIds") != null ? req.query("groupIds") : req.query("groupId");
        Set<String> groups = groupIds == null || groupIds.isEmpty() ? null : new HashSet<>(Arrays.asList(groupIds.split(",")));
        for (JsonElement e : store.list("cameras")) {
            JsonObject camera = e.getAsJsonObject();
            if (camera.get("projectId").getAsInt() == projectId
                    && (groups == null || groups.contains(camera.get("groupId").getAsString()))) {
                out.add(camera);
            }
        }
        return out;
    }

    private JsonObject ownCamera(Request req, int id) {
        JsonObject camera = store.find("cameras", id);
        JsonObject project = camera == null ? null : store.find("projects", camera.get("projectId").getAsInt());
        return project != null && project.get("companyId").getAsInt() == req.session.companyId() ? camera : null;
    }

    /** A copy of the camera with lampNo, groupName and projectName. */
    private JsonObject described(JsonObject camera) {
        JsonObject out = camera.deepCopy();
        JsonObject lamp = camera.has("lampId") ? store.find("lamps", camera.get("lampId").getAsInt()) : null;
        JsonObject group = store.find("groups", camera.get("groupId").getAsInt());
        JsonObject project = store.find("projects", camera.get("projectId").getAsInt());
        out.addProperty("lampNo", lamp == null ? null : lamp.get("lampNo").getAsString());
        out.addProperty("groupName", group == null ? null : group.get("name").getAsString());
        out.addProperty("projectName", project == null ? null : project.get("name").getAsString());
        return out;
    }

    /** {projectName, groupName, lampNo} of the lamp, monitor or other camera whose PN this is; null when none. */
    private JsonObject pnHolder(String moduleId, JsonObject self) {
        for (String collection : new String[]{"lamps", "monitors", "cameras"}) {
            JsonObject device = store.findBy(collection, "moduleId", moduleId);
            if (device != null && device != self) {
                JsonObject project = store.find("projects", device.get("projectId").getAsInt());
                JsonObject group = store.find("groups", device.get("groupId").getAsInt());
                JsonObject lamp = device.has("lampNo") ? device
                        : device.has("lampId") ? store.find("lamps", device.get("lampId").getAsInt()) : null;
                JsonObject where = new JsonObject();
                where.addProperty("projectName", project == null ? null : project.get("name").getAsString());
                where.addProperty("groupName", group == null ? null : group.get("name").getAsString());
                where.addProperty("lampNo", lamp == null ? null : lamp.get("lampNo").getAsString());
                return where;
            }
        }
        return null;
    }

    private static Reply raw(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return Reply.json(o);
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    private static Double number(JsonObject body, String key) {
        try {
            return body.has(key) ? Double.valueOf(body.get(key).getAsString()) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
