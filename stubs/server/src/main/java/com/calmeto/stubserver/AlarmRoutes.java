package com.calmeto.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/**
 * The alarms of the company's devices (AlarmApiService): the filtered, paged alarm list and the
 * alarm types. Records of "alarms": {id, projectId, deviceType (0 lamp, 1 environment monitor,
 * 2 camera), deviceId, groupId, errorType (a "val" of "alarmTypes"), startTime, endTime (ms; 0 while
 * it lasts), handle}; "alarmTypes": {id, val, desc}. An alarm is handled when its work order is
 * completed (WorkOrderRoutes).
 */
public class AlarmRoutes {

    private static final String[] DEVICES = {"lamps", "monitors", "cameras"};
    private static final String[] DEVICE_NOS = {"lampNo", "monitorNo", "cameraNo"};

    private final Store store;

    public AlarmRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.get("api/auth/app/warnings", this::warnings);
        router.get("api/auth/app/warningStatus", req -> Reply.ok(types()));
    }

    /** [AlarmStatusBean {val, desc}]. */
    private JsonArray types() {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("alarmTypes")) {
            JsonObject o = new JsonObject();
            o.add("val", e.getAsJsonObject().get("val"));
            o.add("desc", e.getAsJsonObject().get("desc"));
            out.add(o);
        }
        return out;
    }

    /** The alarmed device of an alarm (a lamp, monitor or camera record); null when it is gone. */
    static JsonObject device(Store store, JsonObject alarm) {
        int type = alarm.get("deviceType").getAsInt();
        return type < DEVICES.length ? store.find(DEVICES[type], alarm.get("deviceId").getAsInt()) : null;
    }

    /** The device's number as the lists show it (lamp No, monitor No, camera name). */
    static String deviceNo(JsonObject alarm, JsonObject device) {
        String field = DEVICE_NOS[alarm.get("deviceType").getAsInt()];
        return device == null || !device.has(field) ? "" : device.get(field).getAsString();
    }

    /** The description of an alarm type value. */
    static String typeDesc(Store store, String val) {
        JsonObject type = store.findBy("alarmTypes", "val", val);
        return type == null ? val : type.get("desc").getAsString();
    }

    /** The description of the lamp's latest unhandled alarm; null when it has none. */
    static String lampAlarmDesc(Store store, JsonObject lamp) {
        JsonObject latest = null;
        for (JsonElement e : store.list("alarms")) {
            JsonObject alarm = e.getAsJsonObject();
            if (alarm.get("deviceType").getAsInt() == 0 && alarm.get("deviceId").getAsInt() == lamp.get("id").getAsInt()
                    && !alarm.get("handle").getAsBoolean()
                    && (latest == null || alarm.get("startTime").getAsLong() > latest.get("startTime").getAsLong())) {
                latest = alarm;
            }
        }
        return latest == null ? null : typeDesc(store, latest.get("errorType").getAsString());
    }

    private static long millis(String dateTime) {
        return LocalDateTime.parse(dateTime, Readings.FULL).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /**
     * ?[projectId]&[sdate&edate "yyyy-MM-dd HH:mm:ss"]&[val (type)]&[handle 0/1]&[lampNo (a part
     * of the device No)]&companyId&page&pagesize → AlarmResponseBean {total, warning [AlarmBean]},
     * the latest first.
     */
    private Reply warnings(Request req) {
        int projectId = req.queryInt("projectId", -1);
        long from = req.query("sdate") == null ? Long.MIN_VALUE : millis(req.query("sdate"));
        long to = req.query("edate") == null ? Long.MAX_VALUE : millis(req.query("edate"));
        String val = req.query("val");
        String handle = req.query("handle");
        String lampNo = req.query("lampNo");
        List<JsonObject> matched = new ArrayList<>();
        for (JsonElement e : store.list("alarms")) {
            JsonObject alarm = e.getAsJsonObject();
            JsonObject project = store.find("projects", alarm.get("projectId").getAsInt());
            long start = alarm.get("startTime").getAsLong();
            String no = deviceNo(alarm, device(store, alarm));
            if (project != null && project.get("companyId").getAsInt() == req.session.companyId()
                    && (projectId == -1 || project.get("id").getAsInt() == projectId)
                    && start >= from && start <= to
                    && (val == null || alarm.get("errorType").getAsString().equals(val))
                    && (handle == null || alarm.get("handle").getAsBoolean() == "1".equals(handle))
                    && (lampNo == null || no.toLowerCase().contains(lampNo.toLowerCase()))) {
                matched.add(alarm);
            }
        }
        matched.sort((a, b) -> Long.compare(b.get("startTime").getAsLong(), a.get("startTime").getAsLong()));
        int page = Math.max(1, req.queryInt("page", 1));
        int pageSize = Math.max(1, req.queryInt("pagesize", 20));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(matched.size(), page * pageSize); i++) {
            items.add(item(matched.get(i)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", matched.size());
        data.add("warning", items);
        return Reply.ok(data);
    }

    private JsonObject item(JsonObject alarm) {
        JsonObject device = device(store, alarm);
        JsonObject project = store.find("projects", alarm.get("projectId").getAsInt());
        JsonObject group = store.find("groups", alarm.get("groupId").getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty("id", alarm.get("id").getAsString());
        o.add("deviceType", alarm.get("deviceType"));
        o.add("deviceId", alarm.get("deviceId"));
        o.add("projectId", alarm.get("projectId"));
        o.addProperty("projectName", project.get("name").getAsString());
        o.add("groupId", alarm.get("groupId"));
        o.addProperty("groupName", group == null ? "" : group.get("name").getAsString());
        o.addProperty("lampNo", deviceNo(alarm, device));
        o.addProperty("errorType", typeDesc(store, alarm.get("errorType").getAsString()));
        o.add("gts", alarm.get("startTime"));
        o.add("cts", alarm.get("endTime"));
        o.add("handle", alarm.get("handle"));
        if (device != null) {
            o.add("pn", device.get("moduleId"));
            o.add("latitude", device.get("latitude"));
            o.add("longitude", device.get("longitude"));
        }
        return o;
    }
}
