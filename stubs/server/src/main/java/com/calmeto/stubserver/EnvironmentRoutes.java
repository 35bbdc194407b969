package com.calmeto.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Environment monitors of a project (EnvironmentApiService): counts by status, the paged list,
 * one monitor, add / edit / delete / batch delete and the force update. A monitor's status: 0
 * online, 1 offline, 3 alarm (as the app's filter sends it). Its live values are its reading
 * (Readings.monitor) at its updateTime, with units, under the keys EnvironmentBean reads.
 */
public class EnvironmentRoutes {

    public static final int STATUS_ONLINE = 0;
    public static final int STATUS_OFFLINE = 1;
    public static final int STATUS_ALARM = 3;
    /** Add / edit answers (AddDeviceEnvironmentActivity): PN on another device, name taken in the project. */
    private static final int PN_EXISTS = 6;
    private static final int NAME_EXISTS = 15;
    private final Store store;

    public EnvironmentRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.get("api/auth/app/projectInfo/monitorCount/{projectId}", this::count);
        router.get("api/auth/app/monitors", this::list);
        router.get("api/auth/app/monitor", this::info);
        router.post("api/auth/app/monitor", this::add);
        router.put("api/auth/app/monitor/{id}", this::edit);
        router.delete("api/auth/app/monitor/{id}", this::delete);
        router.delete("api/auth/app/monitor", this::deleteMore);
        router.get("api/auth/app/monitor/forceUpdate", this::forceUpdate);
    }

    /** The project if it is the user's company's; else null. */
    private JsonObject project(Request req, int projectId) {
        return store.ownProject(req.session, projectId);
    }

    /** The monitor if it is in a project of the user's company; else null. */
    private JsonObject monitor(Request req, int id) {
        JsonObject monitor = store.find("monitors", id);
        return monitor != null && project(req, monitor.get("projectId").getAsInt()) != null ? monitor : null;
    }

    /** The project's monitors, filtered by groupIds ("3,5"), status and monitorNo (a part of it). */
    private List<JsonObject> monitors(Request req, int projectId, boolean withStatus) {
        if (project(req, projectId) == null) {
            return new ArrayList<>();
        }
        return store.devices("monitors", projectId, req.query("groupIds"),
                withStatus ? req.queryInt("status", -1) : -1, "monitorNo", req.query("monitorNo"));
    }

    /** /{projectId}?companyId[&groupIds] → EnvironmentStatusBean. */
    private Reply count(Request req) {
        int[] byStatus = new int[4];
        List<JsonObject> monitors = monitors(req, req.pathInt("projectId"), false);
        for (JsonObject m : monitors) {
            byStatus[m.get("status").getAsInt()]++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("monitorTotal", monitors.size());
        data.addProperty("monitorOnlineCount", byStatus[STATUS_ONLINE]);
        data.addProperty("monitorOfflineCount", byStatus[STATUS_OFFLINE]);
        data.addProperty("monitorWarmCount", byStatus[STATUS_ALARM]);
        return Reply.ok(data);
    }

    /**
     * ?projectId&page(1-based)&pageSize[&monitorNo][&status][&groupIds][&orderBy "field[ desc]"] →
     * MonitorListBean {total, items[{fields}]}.
     */
    private Reply list(Request req) {
        List<JsonObject> matched = monitors(req, req.queryInt("projectId", -1), true);
        String orderBy = req.query("orderBy");
        if (orderBy != null && !orderBy.isEmpty()) {
            String[] parts = orderBy.trim().split("\\s+");
            Comparator<JsonObject> order = Comparator.comparing(m -> m.has(parts[0]) ? m.get(parts[0]).getAsString() : "");
            if (!matched.isEmpty() && matched.get(0).has(parts[0]) && matched.get(0).get(parts[0]).getAsJsonPrimitive().isNumber()) {
                order = Comparator.comparingDouble(m -> m.get(parts[0]).getAsDouble());
            }
            matched.sort(parts.length > 1 && parts[1].equalsIgnoreCase("desc") ? order.reversed() : order);
        }
        int page = Math.max(1, req.queryInt("page", 1));
        int pageSize = Math.max(1, req.queryInt("pageSize", 20));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(matched.size(), page * pageSize); i++) {
            JsonObject item = new JsonObject();
            item.add("fields", fields(matched.get(i)));
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", matched.size());
        data.add("items", items);
        return Reply.ok(data);
    }

    /** The monitor as EnvironmentBean reads it: record, names, signal, update time and readings. */
    private JsonObject fields(JsonObject m) {
        JsonObject out = m.deepCopy();
        JsonObject project = store.find("projects", m.get("projectId").getAsInt());
        JsonObject group = store.find("groups", m.get("groupId").getAsInt());
        JsonObject lamp = m.has("lampId") ? store.find("lamps", m.get("lampId").getAsInt()) : null;
        out.add("projectName", project.get("name"));
        out.addProperty("groupName", group == null ? "" : group.get("name").getAsString());
        if (lamp != null) {
            out.add("lampNo", lamp.get("lampNo"));
        }
        out.addProperty("signal_status", m.get("signal").getAsString());
        out.add("update_timestamp", m.get("updateTime"));
        Map<String, Double> r = Readings.monitor(m, LocalDateTime.parse(m.get("updateTime").getAsString(), Readings.FULL));
        out.addProperty("temp", Readings.num(r.get("temp")) + "℃");
        out.addProperty("btemp", Readings.num(r.get("btemp")) + "℃");
        out.addProperty("humidity", Readings.num(r.get("humidity")) + "%");
        out.addProperty("rainfall", Readings.num(r.get("rainfall")) + "mm");
        out.addProperty("radiation", Readings.num(r.get("radiation")) + "W/m²");
        out.addProperty("radiation_today", Readings.num2(r.get("radiationToday")) + "kWh/m²");
        out.addProperty("wind_direction", Readings.num(r.get("windDirection")) + "°");
        out.addProperty("wind_speed", Readings.num(r.get("windSpeed")) + "m/s");
        return out;
    }

    /** ?id → EnvironmentBean. */
    private Reply info(Request req) {
        JsonObject m = monitor(req, req.queryInt("id", -1));
        return m == null ? Reply.fail(Reply.NOT_FOUND, "设备不存在") : Reply.ok(fields(m));
    }

    /** {code, msg[, data]} as AddDeviceResponseBean reads it (no BaseResponse rule). */
    private static Reply answer(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return Reply.json(o);
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString().trim() : "";
    }

    /** Empty, or a number within ±limit. */
    private static boolean coordinate(String v, double limit) {
        try {
            return v.isEmpty() || Math.abs(Double.parseDouble(v)) <= limit;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The checks of add and edit, in order: format (group of a project of the company, PN, name,
     * coordinates, bound lamp of the same project, lampId 0 none) 8; name taken in the project 15; PN on
     * another lamp, monitor or camera 6 with where. Null when all pass.
     */
    private Reply check(Request req, JsonObject body, JsonObject self) {
        JsonObject group = body.has("groupId") ? store.find("groups", body.get("groupId").getAsInt()) : null;
        JsonObject lamp = body.has("lampId") ? store.find("lamps", body.get("lampId").getAsInt()) : null;
        String name = text(body, "monitorNo");
        String pn = text(body, "moduleId");
        if (group == null || project(req, group.get("projectId").getAsInt()) == null || !Store.PN.matcher(pn).matches()
                || name.isEmpty() || !coordinate(text(body, "latitude"), 90) || !coordinate(text(body, "longitude"), 180)
                || (body.has("lampId") && body.get("lampId").getAsInt() != 0 && (lamp == null || lamp.get("projectId").getAsInt() != group.get("projectId").getAsInt()))) {
            return answer(Reply.OUT_OF_RANGE, "参数格式错误", null);
        }
        for (JsonElement e : store.list("monitors")) {
            JsonObject other = e.getAsJsonObject();
            if (other != self && other.get("projectId").getAsInt() == group.get("projectId").getAsInt()
                    && other.get("monitorNo").getAsString().equals(name)) {
                return answer(NAME_EXISTS, "设备名称已存在", null);
            }
        }
        for (String collection : new String[]{"lamps", "monitors", "cameras"}) {
            for (JsonElement e : store.list(collection)) {
                JsonObject device = e.getAsJsonObject();
                if (device != self && device.has("moduleId") && device.get("moduleId").getAsString().equalsIgnoreCase(pn)) {
                    JsonObject p = store.find("projects", device.get("projectId").getAsInt());
                    JsonObject g = store.find("groups", device.get("groupId").getAsInt());
                    JsonObject l = device.has("lampNo") ? device
                            : device.has("lampId") ? store.find("lamps", device.get("lampId").getAsInt()) : null;
                    JsonObject where = new JsonObject();
                    where.addProperty("projectName", p == null ? "" : p.get("name").getAsString());
                    where.addProperty("groupName", g == null ? "" : g.get("name").getAsString());
                    where.addProperty("lampNo", l == null ? null : l.get("lampNo").getAsString());
                    return answer(PN_EXISTS, "PN已存在", where);
                }
            }
        }
        return null;
    }

    /** Writes the form into the record; coordinates left empty are the bound lamp's. */
    private void fill(JsonObject m, JsonObject body) {
        JsonObject group = store.find("groups", body.get("groupId").getAsInt());
        JsonObject lamp = body.has("lampId") ? store.find("lamps", body.get("lampId").getAsInt()) : null;
        m.add("projectId", group.get("projectId"));
        m.add("groupId", group.get("id"));
        m.addProperty("monitorNo", text(body, "monitorNo"));
        m.addProperty("moduleId", text(body, "moduleId"));
        m.remove("lampId");
        if (lamp != null) {
            m.add("lampId", lamp.get("id"));
        }
        String lat = text(body, "latitude");
        String lon = text(body, "longitude");
        m.addProperty("latitude", lat.isEmpty() && lamp != null ? lamp.get("latitude").getAsString() : lat);
        m.addProperty("longitude", lon.isEmpty() && lamp != null ? lamp.get("longitude").getAsString() : lon);
        m.addProperty("address", text(body, "address"));
    }

    /** Body {monitorNo, moduleId, groupId[, lampId][, latitude, longitude][, address]}: a new monitor (offline until it reports). */
    private Reply add(Request req) {
        JsonObject body = req.json();
        Reply failed = check(req, body, null);
        if (failed != null) {
            return failed;
        }
        JsonObject m = new JsonObject();
        fill(m, body);
        m.addProperty("status", STATUS_OFFLINE);
        m.addProperty("signal", 0);
        m.addProperty("updateTime", LocalDateTime.now().withNano(0).format(Readings.FULL));
        store.insert("monitors", m);
        return answer(Reply.OK, "添加成功", m.get("id"));
    }

    private Reply edit(Request req) {
        JsonObject m = monitor(req, req.pathInt("id"));
        if (m == null) {
            return answer(Reply.NOT_FOUND, "设备不存在", null);
        }
        JsonObject body = req.json();
        Reply failed = check(req, body, m);
        if (failed != null) {
            return failed;
        }
        fill(m, body);
        return answer(Reply.OK, "修改成功", m.get("id"));
    }

    private Reply delete(Request req) {
        JsonObject m = monitor(req, req.pathInt("id"));
        if (m == null) {
            return Reply.fail(Reply.NOT_FOUND, "设备不存在");
        }
        store.list("monitors").remove(m);
        return Reply.done("删除成功");
    }

    /** Body {ids[]} → those of the company's monitors removed. */
    private Reply deleteMore(Request req) {
        JsonObject body = req.json();
        if (!body.has("ids")) {
            return Reply.fail(Reply.NOT_FOUND, "设备不存在");
        }
        for (JsonElement id : body.getAsJsonArray("ids")) {
            JsonObject m = monitor(req, id.getAsInt());
            if (m != null) {
                store.list("monitors").remove(m);
            }
        }
        return Reply.done("删除成功");
    }

    /**
     * ?projectId&monitorIds(repeated) → the project's monitors asked report now (their updateTime
     * becomes now); 16 when all of them are offline.
     */
    private Reply forceUpdate(Request req) {
        List<JsonObject> asked = new ArrayList<>();
        int projectId = req.queryInt("projectId", -1);
        for (String id : req.queryAll("monitorIds")) {
            JsonObject m = monitor(req, Integer.parseInt(id));
            if (m != null && m.get("projectId").getAsInt() == projectId) {
                asked.add(m);
            }
        }
        if (asked.isEmpty()) {
            return Reply.fail(Reply.NOT_FOUND, "设备不存在");
        }
        boolean sent = false;
        for (JsonObject m : asked) {
            if (m.get("status").getAsInt() != STATUS_OFFLINE) {
                m.addProperty("updateTime", LocalDateTime.now().withNano(0).format(Readings.FULL));
                sent = true;
            }
        }
        return sent ? Reply.done("指令已发送") : Reply.fail(Reply.DEVICE_OFFLINE, "设备离线");
    }
}
