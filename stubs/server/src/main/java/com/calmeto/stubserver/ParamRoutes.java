package com.calmeto.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A lamp's load (lighting schedule) and battery parameters, and the parameter templates
 * (ParamSettingApiService, AdvanceSettingApiService, TemplateApiService).
 *
 * <p>"lampParams" records {id = lamp id, load{}, battery{}} hold what each lamp last reported, every
 * value as text (the app's LightAddParamBean / BatteryParamBean fields). "paramTemplates" records
 * {id, companyId, userId, templateName, templateType 1 load | 2 battery, params{}}. "paramRanges"
 * holds the bounds of each parameter, taken from the app's load_param_default.json and
 * battery_default.json: {load, lithium, leadAcid: {id: [min, max]}, lithiumScaled: [ids whose bounds
 * are for 12 V and scale with sysVoltage / 12]}; a value outside them is refused with code 8.
 * Sending parameters to lamps stores them on every lamp that the batch order counts as done (not
 * offline, not in alarm) and starts that order (its id is the answer, read by the progress screen).
 */
public class ParamRoutes {

    public static final int TYPE_LOAD = 1;
    public static final int TYPE_BATTERY = 2;
    /** batteryType of lithium; any other is lead-acid (as the app reads it). */
    public static final String LITHIUM = "11";
    private static final int READ_TIMEOUT = 9;
    private static final int READ_OFFLINE = 10;
    private static final String LOAD_TIME = "loadTime";

    private final Store store;

    public ParamRoutes(Store store) {
        this.store = store;
    }

    public void register(Router r) {
        r.get("api/auth/app/simpleLightCtrlTemplatesNew", this::templates);
        r.get("api/auth/app/lightCtrlTemplate/{id}", this::loadTemplate);
        r.get("api/auth/app/lightCtrlTemplateNew/{id}", this::templateValue);
        r.post("api/auth/app/addLightCtrlTemplateNew", this::addTemplate);
        r.put("api/auth/app/lightCtrlTemplateNew/{id}", this::editTemplate);
        r.delete("api/auth/app/lightCtrlTemplate/{id}", this::deleteTemplate);
        r.get("api/auth/app/lampControl/lightCtrl", req -> readLamp(req, "load"));
        r.get("api/auth/app/lampControl/batteryCtrl", req -> readLamp(req, "battery"));
        r.post("api/auth/app/lampControl/lampCommand", req -> command(req, TYPE_LOAD));
        r.post("api/auth/app/lampControl/batteryCommand", req -> command(req, TYPE_BATTERY));
    }

    /** The company's templates by type → LightTemplateBean {light: [TemplateBean], battery: [...]}. */
    private Reply templates(Request req) {
        JsonArray light = new JsonArray();
        JsonArray battery = new JsonArray();
        for (JsonElement e : store.list("paramTemplates")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("companyId").getAsInt() != req.session.companyId()) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("id", t.get("id"));
            item.add("userId", t.get("userId"));
            item.add("templateName", t.get("templateName"));
            (t.get("templateType").getAsInt() == TYPE_LOAD ? light : battery).add(item);
        }
        JsonObject data = new JsonObject();
        data.add("light", light);
        data.add("battery", battery);
        return Reply.ok(data);
    }

    /** A template's values and name (LightAddParamBean). */
    private Reply loadTemplate(Request req) {
        JsonObject t = template(req);
        return t == null ? Reply.fail(Reply.NOT_FOUND, "模板不存在") : Reply.ok(values(t));
    }

    /** ?templateType: a template's values and name as BatteryValueBean {val}. */
    private Reply templateValue(Request req) {
        JsonObject t = template(req);
        if (t == null) {
            return Reply.fail(Reply.NOT_FOUND, "模板不存在");
        }
        JsonObject data = new JsonObject();
        data.add("val", values(t));
        return Reply.ok(data);
    }

    /** Body {templateName, userId, templateType, [batteryType], params...} → the new template's id. */
    private Reply addTemplate(Request req) {
        JsonObject body = req.json();
        String name = body.has("templateName") ? body.get("templateName").getAsString().trim() : "";
        if (name.isEmpty()) {
            return Reply.fail(Reply.SYSTEM_EXCEPTION, "模板名称不能为空");
        }
        int type = body.has("templateType") ? body.get("templateType").getAsInt() : TYPE_LOAD;
        JsonObject params = new JsonObject();
        String error = apply(params, body, type);
        if (error != null) {
            return Reply.fail(Reply.OUT_OF_RANGE, error);
        }
        JsonObject t = new JsonObject();
        t.addProperty("companyId", req.session.companyId());
        t.addProperty("userId", req.session.userId());
        t.addProperty("templateName", name);
        t.addProperty("templateType", type);
        t.add("params", params);
        return Reply.ok(store.insert("paramTemplates", t).get("id").getAsInt());
    }

    /** Body as for adding (templateType, name optional): the template's values are replaced. */
    private Reply editTemplate(Request req) {
        JsonObject t = template(req);
        if (t == null) {
            return Reply.fail(Reply.NOT_FOUND, "模板不存在");
        }
        JsonObject body = req.json();
        int type = t.get("templateType").getAsInt();
        JsonObject params = type == TYPE_LOAD ? t.getAsJsonObject("params").deepCopy() : new JsonObject();
        String error = apply(params, body, type);
        if (error != null) {
            return Reply.fail(Reply.OUT_OF_RANGE, error);
        }
        if (body.has("templateName") && !body.get("templateName").getAsString().trim().isEmpty()) {
            t.addProperty("templateName", body.get("templateName").getAsString().trim());
        }
        t.add("params", params);
        return Reply.ok(true);
    }

    private Reply deleteTemplate(Request req) {
        JsonObject t = template(req);
        if (t == null) {
            return Reply.fail(Reply.NOT_FOUND, "模板不存在");
        }
        store.remove("paramTemplates", t.get("id").getAsInt());
        return Reply.done("true");
    }

    /**
     * ?id= lamp: what the lamp reported last (LightAddParamBean / BatteryParamBean); 10 when the lamp
     * is offline, 9 when it never answered (nothing stored).
     */
    private Reply readLamp(Request req, String kind) {
        JsonObject lamp = lamp(req.session, req.queryInt("id", -1));
        if (lamp == null) {
            return Reply.fail(Reply.NOT_FOUND, "路灯不存在");
        }
        if (lamp.get("status").getAsInt() == LampRoutes.STATUS_OFFLINE) {
            return Reply.fail(READ_OFFLINE, "设备离线");
        }
        JsonObject stored = store.find("lampParams", lamp.get("id").getAsInt());
        if (stored == null || !stored.has(kind)) {
            return Reply.fail(READ_TIMEOUT, "读取超时");
        }
        return Reply.ok(stored.getAsJsonObject(kind));
    }

    /**
     * Body {lampIds[], templateType, [batteryType], params..., (templateName, userId, id,
     * projectIds: not stored)}: checks every value, stores the values on each lamp that is neither
     * offline nor in alarm and answers the id of the batch order that carries the command.
     */
    private Reply command(Request req, int type) {
        JsonObject body = req.json();
        List<Integer> lampIds = new ArrayList<>();
        if (body.has("lampIds")) {
            for (JsonElement e : body.getAsJsonArray("lampIds")) {
                lampIds.add(e.getAsInt());
            }
        }
        List<JsonObject> lamps = new ArrayList<>();
        for (int id : lampIds) {
            JsonObject lamp = lamp(req.session, id);
            if (lamp == null) {
                return Reply.fail(Reply.NOT_FOUND, "路灯不存在");
            }
            lamps.add(lamp);
        }
        if (lamps.isEmpty()) {
            return Reply.fail(Reply.NOT_FOUND, "未选择路灯");
        }
        String error = apply(new JsonObject(), body, type);
        if (error != null) {
            return Reply.fail(Reply.OUT_OF_RANGE, error);
        }
        String kind = type == TYPE_LOAD ? "load" : "battery";
        for (JsonObject lamp : lamps) {
            int status = lamp.get("status").getAsInt();
            if (status == LampRoutes.STATUS_OFFLINE || status == LampRoutes.STATUS_ALARM) {
                continue;
            }
            int id = lamp.get("id").getAsInt();
            JsonObject stored = store.find("lampParams", id);
            if (stored == null) {
                stored = new JsonObject();
                stored.addProperty("id", id);
                store.list("lampParams").add(stored);
            }
            JsonObject params = type == TYPE_LOAD && stored.has(kind) ? stored.getAsJsonObject(kind) : new JsonObject();
            apply(params, body, type);
            stored.add(kind, params);
        }
        int projectId = lamps.get(0).get("projectId").getAsInt();
        return Reply.ok(BatchOrders.create(store, projectId, type == TYPE_LOAD ? "loadParam" : "batteryParam", lampIds));
    }

    /**
     * Copies the known parameters of the body into params as text, after checking each against its
     * bounds; a load period whose time is 0 is dropped with its powers. Returns an error message
     * (nothing changed) or null.
     */
    private String apply(JsonObject params, JsonObject body, int type) {
        JsonObject ranges = store.object("paramRanges");
        JsonObject bounds;
        double scale = 1;
        List<String> scaled = new ArrayList<>();
        if (type == TYPE_LOAD) {
            bounds = ranges.getAsJsonObject("load");
        } else {
            String batteryType = body.has("batteryType") ? body.get("batteryType").getAsString() : "";
            if (LITHIUM.equals(batteryType)) {
                bounds = ranges.getAsJsonObject("lithium");
                for (JsonElement e : ranges.getAsJsonArray("lithiumScaled")) {
                    scaled.add(e.getAsString());
                }
                if (body.has("sysVoltage")) {
                    scale = number(body.get("sysVoltage").getAsString()) / 12;
                }
            } else {
                bounds = ranges.getAsJsonObject("leadAcid");
            }
        }
        JsonObject values = new JsonObject();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            JsonArray range = bounds.getAsJsonArray(e.getKey());
            if (range == null || e.getValue().isJsonNull()) {
                continue;
            }
            double v = number(e.getValue().getAsString());
            double k = scaled.contains(e.getKey()) ? scale : 1;
            if (Double.isNaN(v) || v < range.get(0).getAsDouble() * k || v > range.get(1).getAsDouble() * k) {
                return e.getKey() + " 超出范围";
            }
            values.addProperty(e.getKey(), e.getValue().getAsString());
        }
        if (type == TYPE_BATTERY) {
            values.addProperty("batteryType", body.has("batteryType") ? body.get("batteryType").getAsString() : "");
        }
        for (Map.Entry<String, JsonElement> e : values.entrySet()) {
            params.add(e.getKey(), e.getValue());
        }
        for (String key : new ArrayList<>(params.keySet())) {
            if (key.startsWith(LOAD_TIME) && number(params.get(key).getAsString()) == 0) {
                String n = key.substring(LOAD_TIME.length());
                params.remove(key);
                params.remove("loadSensorOnPower" + n);
                params.remove("loadSensorOffPower" + n);
            }
        }
        return null;
    }

    private JsonObject values(JsonObject t) {
        JsonObject v = t.getAsJsonObject("params").deepCopy();
        v.add("templateName", t.get("templateName"));
        return v;
    }

    private JsonObject template(Request req) {
        JsonObject t = store.find("paramTemplates", req.pathInt("id"));
        return t != null && t.get("companyId").getAsInt() == req.session.companyId() ? t : null;
    }

    /** The lamp if it belongs to a project of the user's company; else null. */
    private JsonObject lamp(Store.Session session, int id) {
        JsonObject lamp = store.find("lamps", id);
        if (lamp == null) {
            return null;
        }
        JsonObject project = store.find("projects", lamp.get("projectId").getAsInt());
        return project != null && project.get("companyId").getAsInt() == session.companyId() ? lamp : null;
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}
