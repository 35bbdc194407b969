package com.calmeto.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The lamps of a project (LightApiService, LightManageApiService, LightUpdateApiService,
 * ProjectInfoApiService): counts, lists, groups, add / edit / delete, live detail, switching and
 * forced updates. Records of "lamps": {id, projectId, groupId, lampNo, moduleId (PN), status,
 * signal, latitude, longitude, updateTime}; the lamp's ratings and extra parameters (brightness,
 * loadPower, solarPower, lampType, batteryAh, networkType ...) are in "lampData" under the lamp's
 * id. Live values are computed (Readings) at the lamp's updateTime.
 */
public class LampRoutes {

    /** Lamp status values as the app's lists filter them: 1 off, 2 alarm, 3 offline; 0 normal. */
    public static final int STATUS_OFF = 1;
    public static final int STATUS_ALARM = 2;
    public static final int STATUS_OFFLINE = 3;

    /** Add / edit answers (AddDeviceResponseBean): lamp No in use, PN in use, bad format. */
    static final int LAMP_NO_EXISTS = 5;
    static final int PN_EXISTS = 6;

    private static final String DATA = "lampData";

    private final Store store;

    public LampRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.get("api/auth/app/lamp/count", this::count);
        router.get("api/auth/app/lampControls", this::lampControls);
        router.get("api/auth/app/simpleDeviceGroups", this::groups);
        router.post("api/auth/app/lampControl", this::add);
        router.get("api/auth/app/lampControl/{id}", this::info);
        router.put("api/auth/app/lampControl/{id}", this::edit);
        router.delete("api/auth/app/lampControl/{id}", this::delete);
        router.delete("api/auth/app/lampControl", this::deleteMore);
        router.get("api/auth/app/lampInfo/{id}", this::latest);
        router.post("api/auth/app/lampControl/switch", this::lampSwitch);
        router.get("api/auth/app/lampControl/forceUpdate", this::forceUpdate);
    }

    /** The project if it is the user's company's; else null. */
    JsonObject project(Request req, int projectId) {
        return store.ownProject(req.session, projectId);
    }

    /** The lamp if it is in a project of the user's company; else null. */
    JsonObject lamp(Request req, int id) {
        JsonObject lamp = store.find("lamps", id);
        return lamp != null && project(req, lamp.get("projectId").getAsInt()) != null ? lamp : null;
    }

    /**
     * The project's lamps, filtered by groupIds ("3,5"), status and lampNo (a part of it), as the
     * lists and the counts ask.
     */
    private List<JsonObject> lamps(Request req, boolean withStatus) {
        JsonObject project = project(req, req.queryInt("projectId", -1));
        if (project == null) {
            return new ArrayList<>();
        }
        return store.devices("lamps", project.get("id").getAsInt(), req.query("groupIds"),
                withStatus ? req.queryInt("status", -1) : -1, "lampNo", req.query("lampNo"));
    }

    /**
     * ?companyId&projectId[&groupIds] → ProjectInfoBean: the lamps by status. The home dashboard
     * (HomeDataBean) asks without projectId for all the company's lamps.
     */
    private Reply count(Request req) {
        int[] byStatus = new int[4];
        List<JsonObject> lamps = req.query("projectId") == null ? HomeRoutes.companyLamps(store, req) : lamps(req, false);
        for (JsonObject lamp : lamps) {
            byStatus[lamp.get("status").getAsInt()]++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("lampCount", lamps.size());
        data.addProperty("lampUpCount", byStatus[0]);
        data.addProperty("lampDownCount", byStatus[STATUS_OFF]);
        data.addProperty("warmCount", byStatus[STATUS_ALARM]);
        data.addProperty("faultCount", byStatus[STATUS_ALARM]);
        data.addProperty("offlineCount", byStatus[STATUS_OFFLINE]);
        data.addProperty("onlineCount", lamps.size() - byStatus[STATUS_OFFLINE]);
        return Reply.ok(data);
    }

    /**
     * ?projectId&page(1-based)&pageSize[&lampNo][&status][&groupIds][&orderBy "field[ desc]"] →
     * LightControlBean {total, items}: each item is the lamp record with its live values as
     * LightBean reads them.
     */
    private Reply lampControls(Request req) {
        List<JsonObject> matched = lamps(req, true);
        String orderBy = req.query("orderBy");
        if (orderBy != null && !orderBy.isEmpty()) {
            String[] parts = orderBy.trim().split("\\s+");
            Comparator<JsonObject> order = Comparator.comparing(lamp -> lamp.has(parts[0]) ? lamp.get(parts[0]).getAsString() : "");
            if (numeric(matched, parts[0])) {
                order = Comparator.comparingDouble(lamp -> lamp.get(parts[0]).getAsDouble());
            }
            matched.sort(parts.length > 1 && parts[1].equalsIgnoreCase("desc") ? order.reversed() : order);
        }
        int page = Math.max(1, req.queryInt("page", 1));
        int pageSize = Math.max(1, req.queryInt("pageSize", 20));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(matched.size(), page * pageSize); i++) {
            items.add(listItem(matched.get(i)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", matched.size());
        data.add("items", items);
        return Reply.ok(data);
    }

    /** Whether the field is a number in the lamp records (so it sorts as one). */
    private static boolean numeric(List<JsonObject> lamps, String field) {
        return !lamps.isEmpty() && lamps.get(0).has(field) && lamps.get(0).get(field).getAsJsonPrimitive().isNumber();
    }

    private JsonObject listItem(JsonObject lamp) {
        JsonObject item = lamp.deepCopy();
        Map<String, Double> r = Readings.lamp(lamp, data(lamp), Readings.updateTime(lamp));
        item.add("lastUpdateTime", lamp.get("updateTime"));
        item.addProperty("dataFlag", lamp.get("status").getAsInt() != STATUS_OFFLINE);
        item.addProperty("pvPower", Readings.num(r.get("pvPower")) + "W");
        item.addProperty("pvVoltage", Readings.num(r.get("pvVoltage")) + "V");
        item.addProperty("chargingStatus", r.get("pvPower") > 0 ? 1 : 0);
        item.addProperty("batteryChargingStatus", r.get("pvPower") > 0 ? "充电中" : "");
        item.addProperty("batteryVoltage", Readings.num(r.get("batteryVoltage")) + "V");
        item.addProperty("batteryTemperature", Readings.num(r.get("batteryTemperature")) + "℃");
        item.addProperty("loadStatus", r.get("brightness") > 0 ? 1 : 0);
        item.addProperty("loadActivePower", Readings.num(r.get("loadPower")) + "W");
        item.addProperty("loadBrightness", Math.round(r.get("brightness")) + "%");
        return item;
    }

    /** The lamp's "lampData" record (ratings, extra parameters); null when it has none. */
    JsonObject data(JsonObject lamp) {
        return store.find(DATA, lamp.get("id").getAsInt());
    }

    /** The lamp's "lampData" record, made (empty) when it has none. */
    private JsonObject dataToWrite(JsonObject lamp) {
        JsonObject data = data(lamp);
        if (data == null) {
            data = new JsonObject();
            data.add("id", lamp.get("id"));
            store.list(DATA).add(data);
        }
        return data;
    }

    /** ?projectId&companyId → the project's groups [{id, name, note, count (lamps)}]. */
    private Reply groups(Request req) {
        JsonArray out = new JsonArray();
        JsonObject project = project(req, req.queryInt("projectId", -1));
        for (JsonElement e : store.list("groups")) {
            JsonObject group = e.getAsJsonObject();
            if (project != null && group.get("projectId").getAsInt() == project.get("id").getAsInt()) {
                JsonObject g = group.deepCopy();
                int count = 0;
                for (JsonElement l : store.list("lamps")) {
                    count += l.getAsJsonObject().get("groupId").getAsInt() == group.get("id").getAsInt() ? 1 : 0;
                }
                g.addProperty("count", count);
                out.add(g);
            }
        }
        return Reply.ok(out);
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

    /**
     * The checks of add and edit, in order: format (PN, group of the project, coordinates), lamp No
     * already in the project (5), PN already on a lamp (6, with where). Null when all pass.
     */
    private Reply check(JsonObject body, int projectId, int selfId) {
        String lampNo = body.has("lampNo") ? body.get("lampNo").getAsString().trim() : "";
        String pn = body.has("moduleId") ? body.get("moduleId").getAsString() : "";
        JsonObject group = body.has("groupId") ? store.find("groups", body.get("groupId").getAsInt()) : null;
        if (lampNo.isEmpty() || !Store.PN.matcher(pn).matches() || group == null || group.get("projectId").getAsInt() != projectId
                || !coordinate(body, "latitude", 90) || !coordinate(body, "longitude", 180)) {
            return answer(Reply.OUT_OF_RANGE, "参数格式错误", null);
        }
        for (JsonElement e : store.list("lamps")) {
            JsonObject other = e.getAsJsonObject();
            if (other.get("id").getAsInt() == selfId) {
                continue;
            }
            if (other.get("projectId").getAsInt() == projectId && other.get("lampNo").getAsString().equals(lampNo)) {
                return answer(LAMP_NO_EXISTS, "路灯编号已存在", null);
            }
            if (other.get("moduleId").getAsString().equalsIgnoreCase(pn)) {
                JsonObject where = new JsonObject();
                JsonObject p = store.find("projects", other.get("projectId").getAsInt());
                JsonObject g = store.find("groups", other.get("groupId").getAsInt());
                where.addProperty("projectName", p == null ? "" : p.get("name").getAsString());
                where.addProperty("groupName", g == null ? "" : g.get("name").getAsString());
                where.add("lampNo", other.get("lampNo"));
                return answer(PN_EXISTS, "PN已存在", where);
            }
        }
        return null;
    }

    /** Absent or empty, or a number within ±limit. */
    private static boolean coordinate(JsonObject body, String name, double limit) {
        if (!body.has(name) || body.get(name).getAsString().isEmpty()) {
            return true;
        }
        try {
            return Math.abs(Double.parseDouble(body.get(name).getAsString())) <= limit;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Body {lampNo, moduleId, groupId, projectId[, latitude, longitude]} → a new lamp (offline until it reports). */
    private Reply add(Request req) {
        JsonObject body = req.json();
        int projectId = body.has("projectId") ? body.get("projectId").getAsInt() : -1;
        if (project(req, projectId) == null) {
            return answer(Reply.NOT_FOUND, "项目不存在", null);
        }
        Reply failed = check(body, projectId, -1);
        if (failed != null) {
            return failed;
        }
        JsonObject lamp = new JsonObject();
        lamp.addProperty("projectId", projectId);
        lamp.addProperty("groupId", body.get("groupId").getAsInt());
        lamp.addProperty("lampNo", body.get("lampNo").getAsString().trim());
        lamp.addProperty("moduleId", body.get("moduleId").getAsString());
        lamp.addProperty("status", STATUS_OFFLINE);
        lamp.addProperty("signal", 0);
        lamp.addProperty("latitude", coordinateText(body, "latitude", ""));
        lamp.addProperty("longitude", coordinateText(body, "longitude", ""));
        lamp.addProperty("updateTime", LocalDateTime.now().format(Readings.FULL));
        store.insert("lamps", lamp);
        return answer(Reply.OK, "添加成功", lamp.get("id"));
    }

    private static String coordinateText(JsonObject body, String name, String def) {
        return body.has(name) && !body.get(name).getAsString().isEmpty() ? body.get(name).getAsString() : def;
    }

    /** SingleLampInfoBean: the lamp, its project and group names, and its extra parameters. */
    private Reply info(Request req) {
        JsonObject lamp = lamp(req, req.pathInt("id"));
        if (lamp == null) {
            return Reply.fail(Reply.NOT_FOUND, "路灯不存在");
        }
        JsonObject out = new JsonObject();
        JsonObject data = data(lamp);
        if (data != null) {
            for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                out.add(e.getKey(), e.getValue());
            }
        }
        for (Map.Entry<String, JsonElement> e : lamp.entrySet()) {
            out.add(e.getKey(), e.getValue());
        }
        named(out, lamp);
        out.addProperty("latitude", number(lamp, "latitude"));
        out.addProperty("longitude", number(lamp, "longitude"));
        out.addProperty("signal", lamp.get("signal").getAsString());
        out.addProperty("updateTime", Readings.updateTime(lamp).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        return Reply.ok(out);
    }

    private void named(JsonObject out, JsonObject lamp) {
        JsonObject project = store.find("projects", lamp.get("projectId").getAsInt());
        JsonObject group = store.find("groups", lamp.get("groupId").getAsInt());
        out.add("projectName", project.get("name"));
        out.addProperty("groupName", group == null ? "" : group.get("name").getAsString());
    }

    private static double number(JsonObject lamp, String name) {
        String v = lamp.has(name) ? lamp.get(name).getAsString() : "";
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    /**
     * Body {lampNo, projectId, groupId, moduleId, latitude, longitude[, extra parameter ids: value]}
     * → the lamp and its lampData changed; the same checks as add.
     */
    private Reply edit(Request req) {
        JsonObject lamp = lamp(req, req.pathInt("id"));
        if (lamp == null) {
            return answer(Reply.NOT_FOUND, "路灯不存在", null);
        }
        JsonObject body = req.json();
        Reply failed = check(body, lamp.get("projectId").getAsInt(), lamp.get("id").getAsInt());
        if (failed != null) {
            return failed;
        }
        JsonObject data = dataToWrite(lamp);
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            switch (e.getKey()) {
                case "lampNo":
                case "moduleId":
                    lamp.addProperty(e.getKey(), e.getValue().getAsString().trim());
                    break;
                case "groupId":
                    lamp.addProperty("groupId", e.getValue().getAsInt());
                    break;
                case "latitude":
                case "longitude":
                    lamp.addProperty(e.getKey(), coordinateText(body, e.getKey(), lamp.get(e.getKey()).getAsString()));
                    break;
                case "projectId":
                case "id":
                    break;
                default:
                    data.add(e.getKey(), e.getValue());
            }
        }
        return answer(Reply.OK, "修改成功", null);
    }

    private Reply delete(Request req) {
        JsonObject lamp = lamp(req, req.pathInt("id"));
        if (lamp == null) {
            return Reply.fail(Reply.NOT_FOUND, "路灯不存在");
        }
        remove(lamp);
        return Reply.done("删除成功");
    }

    private void remove(JsonObject lamp) {
        store.remove(DATA, lamp.get("id").getAsInt());
        store.list("lamps").remove(lamp);
    }

    /** Body {projectId, ids[]} → those of the project's lamps removed. */
    private Reply deleteMore(Request req) {
        JsonObject body = req.json();
        JsonObject project = body.has("projectId") ? project(req, body.get("projectId").getAsInt()) : null;
        if (project == null || !body.has("ids")) {
            return Reply.fail(Reply.NOT_FOUND, "项目不存在");
        }
        for (JsonElement id : body.getAsJsonArray("ids")) {
            JsonObject lamp = store.find("lamps", id.getAsInt());
            if (lamp != null && lamp.get("projectId").getAsInt() == project.get("id").getAsInt()) {
                remove(lamp);
            }
        }
        return Reply.done("删除成功");
    }

    /**
     * The live detail (LightSimpleDataBean / LightComplexDataBean): the lamp's reading at its
     * updateTime, with units, and that day's figures up to then (lit, night and charging time,
     * highest / lowest battery voltage and temperature, charged / discharged Wh).
     */
    private Reply latest(Request req) {
        JsonObject lamp = lamp(req, req.pathInt("id"));
        if (lamp == null) {
            return Reply.fail(Reply.NOT_FOUND, "路灯不存在");
        }
        JsonObject data = data(lamp);
        LocalDateTime at = Readings.updateTime(lamp);
        Map<String, Double> r = Readings.lamp(lamp, data, at);
        JsonObject out = new JsonObject();
        out.add("id", lamp.get("id"));
        out.add("lampNo", lamp.get("lampNo"));
        out.add("moduleId", lamp.get("moduleId"));
        out.add("projectId", lamp.get("projectId"));
        out.add("groupId", lamp.get("groupId"));
        named(out, lamp);
        out.addProperty("latitude", number(lamp, "latitude"));
        out.addProperty("longitude", number(lamp, "longitude"));
        out.add("signal", lamp.get("signal"));
        out.add("status", lamp.get("status"));
        out.add("updateTime", lamp.get("updateTime"));
        out.addProperty("networkType", data != null && data.has("networkType") ? data.get("networkType").getAsString() : "NB-IoT");
        out.addProperty("protocolType", 1);
        out.addProperty("dataFlag", lamp.get("status").getAsInt() != STATUS_OFFLINE);
        out.addProperty("brightness", Math.round(r.get("brightness")));
        out.addProperty("loadStatus", r.get("brightness") > 0 ? 1 : 0);
        out.addProperty("loadVoltage", Readings.num(r.get("loadVoltage")) + "V");
        out.addProperty("loadCurrent", Readings.num2(r.get("loadCurrent")) + "A");
        out.addProperty("loadPower", Readings.num(r.get("loadPower")) + "W");
        out.addProperty("pvVoltage", Readings.num(r.get("pvVoltage")) + "V");
        out.addProperty("pvCurrent", Readings.num2(r.get("pvCurrent")) + "A");
        out.addProperty("pvPower", Readings.num(r.get("pvPower")) + "W");
        out.addProperty("chargingStatus", r.get("pvPower") > 0 ? "充电中" : "0");
        out.addProperty("batteryVoltage", Readings.num(r.get("batteryVoltage")) + "V");
        out.addProperty("batteryCurrent", Readings.num2(r.get("batteryCurrent")) + "A");
        out.addProperty("batteryTemperature", Readings.num(r.get("batteryTemperature")) + "℃");
        out.addProperty("batteryStatus", r.get("batteryCurrent") >= 0 ? "充电" : "放电");
        if (lamp.get("status").getAsInt() == STATUS_ALARM) {
            out.addProperty("warmMsg", AlarmRoutes.lampAlarmDesc(store, lamp));
        }
        long lit = 0, night = 0, charging = 0;
        double maxV = -1e9, minV = 1e9, maxT = -1e9, minT = 1e9, charged = 0, discharged = 0;
        for (LocalDateTime t : Readings.times(at.toLocalDate().toString(), at.toLocalDate().toString())) {
            if (t.isAfter(at)) {
                break;
            }
            Map<String, Double> s = Readings.lamp(lamp, data, t);
            double h = t.getHour() + t.getMinute() / 60.0;
            lit += s.get("brightness") > 0 ? Readings.STEP_MINUTES * 60 : 0;
            night += h >= 18.5 || h < 5.5 ? Readings.STEP_MINUTES * 60 : 0;
            charging += s.get("pvPower") > 0 ? Readings.STEP_MINUTES * 60 : 0;
            maxV = Math.max(maxV, s.get("batteryVoltage"));
            minV = Math.min(minV, s.get("batteryVoltage"));
            maxT = Math.max(maxT, s.get("batteryTemperature"));
            minT = Math.min(minT, s.get("batteryTemperature"));
            charged += s.get("pvPower") * Readings.STEP_MINUTES / 60;
            discharged += s.get("loadPower") * Readings.STEP_MINUTES / 60;
        }
        out.addProperty("loadTime", Readings.hhmm(lit));
        out.addProperty("nightTime", Readings.hhmm(night));
        out.addProperty("chargingTime", Readings.hhmm(charging));
        out.addProperty("maxVoltage", Readings.num(maxV) + "V");
        out.addProperty("minVoltage", Readings.num(minV) + "V");
        out.addProperty("maxTemperature", Readings.num(maxT) + "℃");
        out.addProperty("minxTemperature", Readings.num(minT) + "℃");
        out.addProperty("chargingAmount", Readings.num(charged) + "Wh");
        out.addProperty("disChargingAmount", Readings.num(discharged) + "Wh");
        return Reply.ok(out);
    }

    /** The lamps of lampIds (a JSON array) that are the user's company's. */
    private List<JsonObject> asked(Request req, List<String> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) {
            JsonObject lamp = lamp(req, Integer.parseInt(id));
            if (lamp != null) {
                out.add(lamp);
            }
        }
        return out;
    }

    private static boolean allOffline(List<JsonObject> lamps) {
        for (JsonObject lamp : lamps) {
            if (lamp.get("status").getAsInt() != STATUS_OFFLINE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Body {lampIds[], type 1 on | 0 off, brightness (on), time (s)} → the lamps that are online
     * switched (off ↔ normal, brightness kept in lampData) and a batch order whose id is the answer;
     * 16 when every lamp is offline.
     */
    private Reply lampSwitch(Request req) {
        JsonObject body = req.json();
        List<String> ids = new ArrayList<>();
        for (JsonElement e : body.has("lampIds") ? body.getAsJsonArray("lampIds") : new JsonArray()) {
            ids.add(e.getAsString());
        }
        List<JsonObject> lamps = asked(req, ids);
        if (lamps.isEmpty()) {
            return Reply.fail(Reply.NOT_FOUND, "路灯不存在");
        }
        if (allOffline(lamps)) {
            return Reply.fail(Reply.DEVICE_OFFLINE, "设备离线");
        }
        boolean on = body.get("type").getAsInt() == 1;
        List<Integer> lampIds = new ArrayList<>();
        for (JsonObject lamp : lamps) {
            lampIds.add(lamp.get("id").getAsInt());
            int status = lamp.get("status").getAsInt();
            if (status == 0 || status == STATUS_OFF) {
                lamp.addProperty("status", on ? 0 : STATUS_OFF);
            }
            if (on && body.has("brightness")) {
                dataToWrite(lamp).add("brightness", body.get("brightness"));
            }
        }
        return Reply.ok(BatchOrders.create(store, lamps.get(0).get("projectId").getAsInt(), "switch", lampIds));
    }

    /**
     * ?[projectId&]lampIds=..&lampIds=.. → the online lamps report now (their updateTime becomes
     * now); done, or 16 when every lamp is offline.
     */
    private Reply forceUpdate(Request req) {
        List<JsonObject> lamps = asked(req, req.queryAll("lampIds"));
        if (lamps.isEmpty()) {
            return Reply.fail(Reply.NOT_FOUND, "路灯不存在");
        }
        if (allOffline(lamps)) {
            return Reply.fail(Reply.DEVICE_OFFLINE, "设备离线");
        }
        for (JsonObject lamp : lamps) {
            if (lamp.get("status").getAsInt() != STATUS_OFFLINE) {
                lamp.addProperty("updateTime", LocalDateTime.now().withNano(0).format(Readings.FULL));
            }
        }
        return Reply.done("指令已发送");
    }
}
