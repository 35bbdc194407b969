package com.calmeto.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The project map (MapApiService): the company's projects with their positions and device counts,
 * and the devices with positions (WGS-84) for all the company's projects or one project,
 * optionally of one status: lamps with their live values (their reading at updateTime, numbers
 * without units), cameras, environment monitors with their radiation and panel temperature.
 */
public class MapRoutes {

    private static final String[] DEVICES = {"lamps", "cameras", "monitors"};

    private final Store store;

    public MapRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.get("api/auth/app/gisProjects", this::projects);
        router.get("api/auth/app/gisLamps", req -> devices(req, "lamps"));
        router.get("api/auth/app/gisCameras", req -> devices(req, "cameras"));
        router.get("api/auth/app/gisMonitors", req -> devices(req, "monitors"));
    }

    /** The projects of the user's company, when it is the asked companyId. */
    private List<JsonObject> projects(Request req, int projectId) {
        List<JsonObject> out = new ArrayList<>();
        int company = req.session.companyId();
        if (req.queryInt("companyId", -1) != company) {
            return out;
        }
        for (JsonElement e : store.list("projects")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("companyId").getAsInt() == company && (projectId == -1 || p.get("id").getAsInt() == projectId)) {
                out.add(p);
            }
        }
        return out;
    }

    /** ?companyId → [ProjectLocationBean {id, name, latitude, longitude, deviceCount (lamps, cameras, monitors)}]. */
    private Reply projects(Request req) {
        JsonArray out = new JsonArray();
        for (JsonObject p : projects(req, -1)) {
            int count = 0;
            for (String devices : DEVICES) {
                count += in(devices, p, -1).size();
            }
            JsonObject o = new JsonObject();
            o.add("id", p.get("id"));
            o.add("name", p.get("name"));
            o.add("latitude", p.get("latitude"));
            o.add("longitude", p.get("longitude"));
            o.addProperty("deviceCount", count);
            out.add(o);
        }
        return Reply.ok(out);
    }

    private List<JsonObject> in(String devices, JsonObject project, int status) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list(devices)) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("projectId").getAsInt() == project.get("id").getAsInt()
                    && (status == -1 || d.get("status").getAsInt() == status)) {
                out.add(d);
            }
        }
        return out;
    }

    /** ?companyId[&projectId][&status] → [MapLightBean] / [MapVideoBean] / [MapEnvironmentBean]. */
    private Reply devices(Request req, String devices) {
        JsonArray out = new JsonArray();
        for (JsonObject p : projects(req, req.queryInt("projectId", -1))) {
            for (JsonObject d : in(devices, p, req.queryInt("status", -1))) {
                JsonObject item = new JsonObject();
                item.add("id", d.get("id"));
                item.add("moduleId", d.get("moduleId"));
                item.add("status", d.get("status"));
                item.add("projectId", p.get("id"));
                item.add("projectName", p.get("name"));
                item.addProperty("latitude", d.get("latitude").getAsDouble());
                item.addProperty("longitude", d.get("longitude").getAsDouble());
                item.add("updateTime", d.get("updateTime"));
                if (devices.equals("lamps")) {
                    lamp(d, item);
                } else if (devices.equals("cameras")) {
                    camera(d, item);
                } else {
                    monitor(d, item);
                }
                out.add(item);
            }
        }
        return Reply.ok(out);
    }

    private void lamp(JsonObject lamp, JsonObject item) {
        Map<String, Double> r = Readings.lamp(lamp, store.find("lampData", lamp.get("id").getAsInt()), Readings.updateTime(lamp));
        int status = lamp.get("status").getAsInt();
        item.add("lampNo", lamp.get("lampNo"));
        item.add("signal", lamp.get("signal"));
        item.addProperty("dataFlag", status != LampRoutes.STATUS_OFFLINE);
        item.addProperty("brightness", Math.round(r.get("brightness")));
        item.addProperty("loadStatus", r.get("brightness") > 0 ? 1 : 0);
        item.addProperty("loadVoltage", Readings.num(r.get("loadVoltage")));
        item.addProperty("loadCurrent", Readings.num2(r.get("loadCurrent")));
        item.addProperty("loadPower", Readings.num(r.get("loadPower")));
        item.addProperty("pvVoltage", Readings.num(r.get("pvVoltage")));
        item.addProperty("pvPower", Readings.num(r.get("pvPower")));
        item.addProperty("batteryVoltage", Readings.num(r.get("batteryVoltage")));
        item.addProperty("chargingStatus", r.get("pvPower") > 0 ? "充电中" : "0");
        if (status == LampRoutes.STATUS_ALARM) {
            item.addProperty("warmMsg", AlarmRoutes.lampAlarmDesc(store, lamp));
        }
    }

    private void camera(JsonObject camera, JsonObject item) {
        JsonObject group = store.find("groups", camera.get("groupId").getAsInt());
        JsonObject lamp = store.find("lamps", camera.get("lampId").getAsInt());
        item.add("cameraNo", camera.get("cameraNo"));
        item.add("groupId", camera.get("groupId"));
        item.addProperty("groupName", group == null ? "" : group.get("name").getAsString());
        item.add("lampId", camera.get("lampId"));
        item.addProperty("lampNo", lamp == null ? "" : lamp.get("lampNo").getAsString());
        item.addProperty("address", camera.has("address") ? camera.get("address").getAsString() : "");
    }

    private void monitor(JsonObject monitor, JsonObject item) {
        Map<String, Double> r = Readings.monitor(monitor, Readings.updateTime(monitor));
        item.add("monitorNo", monitor.get("monitorNo"));
        item.add("signal", monitor.get("signal"));
        item.addProperty("radiation", Readings.num(r.get("radiation")));
        item.addProperty("dayRadiation", Readings.num2(r.get("radiationToday")));
        item.addProperty("planeTemperature", Readings.num(r.get("btemp")));
    }
}
