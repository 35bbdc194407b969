package com.calmeto.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

/**
 * One project's information (ProjectApiService: queryProjectInfo, editProjectInfo, delectProject)
 * as the project detail's info tab and its edit screen read and send it. A "projects" record keeps
 * names (country, province, city, county), its number as projectNo and its picture as iconUrl; the
 * answer carries them as ProjectMessageBean reads them (sn, area, icon, note, the area ids, the
 * creation time in ms) plus the weather the seed holds under "projectWeather". Edit answers 12
 * when another project of the company has the same name or number; delete also drops the
 * project's groups and devices.
 */
public class ProjectDetailRoutes {

    private static final String[] OWNED = {"groups", "lamps", "monitors", "cameras", "alarms", "workOrders", "batchOrders"};

    private final Store store;

    public ProjectDetailRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.get("api/auth/app/project/{id}", this::info);
        router.put("api/auth/app/project/{id}", this::edit);
        router.delete("api/auth/app/project/{id}", this::delete);
    }

    private JsonObject ownProject(Request req) {
        return store.ownProject(req.session, req.pathInt("id"));
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /** The id of the area record named name under parent (parentKey = parentId); 0 when none. */
    private int areaId(String collection, String parentKey, int parentId, String name) {
        for (JsonElement e : store.list(collection)) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("name").getAsString().equals(name) && (parentKey == null || a.get(parentKey).getAsInt() == parentId)) {
                return a.get("id").getAsInt();
            }
        }
        return 0;
    }

    private Reply info(Request req) {
        JsonObject p = ownProject(req);
        if (p == null) {
            return Reply.fail(Reply.NOT_FOUND, "项目不存在");
        }
        JsonObject o = new JsonObject();
        o.add("id", p.get("id"));
        o.addProperty("name", str(p, "name"));
        o.addProperty("sn", str(p, "projectNo"));
        o.addProperty("icon", str(p, "iconUrl"));
        JsonObject weather = store.object("projectWeather");
        o.addProperty("weather", weather != null && weather.has(str(p, "id")) ? weather.get(str(p, "id")).getAsString() : "");
        o.addProperty("timezone", str(p, "timezone"));
        int countryId = areaId("countries", null, 0, str(p, "country"));
        int provinceId = areaId("provinces", "countryId", countryId, str(p, "province"));
        int cityId = areaId("cities", "provinceId", provinceId, str(p, "city"));
        o.addProperty("country", str(p, "country"));
        o.addProperty("countryId", countryId);
        o.addProperty("province", str(p, "province"));
        o.addProperty("provinceId", provinceId);
        o.addProperty("city", str(p, "city"));
        o.addProperty("cityId", cityId);
        o.addProperty("area", str(p, "county"));
        o.addProperty("areaId", areaId("counties", "cityId", cityId, str(p, "county")));
        o.addProperty("address", str(p, "address"));
        o.add("queryTime", p.get("queryTime"));
        o.addProperty("createTime", LocalDateTime.parse(str(p, "createTime"), Readings.FULL).toInstant(ZoneOffset.ofHours(8)).toEpochMilli());
        o.addProperty("note", str(p, "note"));
        o.addProperty("latitude", str(p, "latitude"));
        o.addProperty("longitude", str(p, "longitude"));
        return Reply.ok(o);
    }

    /** The name of the area record whose id the body gives under key (-1 or "" → ""). */
    private String areaName(JsonObject body, String key, String collection) {
        String id = str(body, key);
        JsonObject area = id.isEmpty() ? null : store.find(collection, Integer.parseInt(id));
        return area == null ? "" : area.get("name").getAsString();
    }

    /**
     * Body {managerId, name, sn, queryTime (seconds or ""), address, note, timezone, countryId,
     * provinceId, cityId, areaId, latitude, longitude, icon}: done (code 0, no data).
     */
    private Reply edit(Request req) {
        JsonObject p = ownProject(req);
        if (p == null) {
            return Reply.fail(Reply.NOT_FOUND, "项目不存在");
        }
        JsonObject body = req.json();
        String name = str(body, "name").trim();
        String sn = str(body, "sn").trim();
        if (name.isEmpty() || sn.isEmpty() || str(body, "address").isEmpty()) {
            return Reply.fail(Reply.OUT_OF_RANGE, "名称、编号和地址不能为空");
        }
        for (JsonElement e : store.list("projects")) {
            JsonObject other = e.getAsJsonObject();
            if (other != p && other.get("companyId").getAsInt() == p.get("companyId").getAsInt()
                    && (str(other, "name").equals(name) || str(other, "projectNo").equals(sn))) {
                return Reply.fail(Reply.PROJECT_EXISTS, "项目已存在");
            }
        }
        p.addProperty("name", name);
        p.addProperty("projectNo", sn);
        p.addProperty("address", str(body, "address"));
        p.addProperty("note", str(body, "note"));
        if (!str(body, "queryTime").isEmpty()) {
            p.addProperty("queryTime", body.get("queryTime").getAsInt());
        }
        if (body.has("timezone")) {
            p.addProperty("timezone", str(body, "timezone"));
        }
        p.addProperty("country", areaName(body, "countryId", "countries"));
        p.addProperty("province", areaName(body, "provinceId", "provinces"));
        p.addProperty("city", areaName(body, "cityId", "cities"));
        p.addProperty("county", areaName(body, "areaId", "counties"));
        p.addProperty("latitude", str(body, "latitude"));
        p.addProperty("longitude", str(body, "longitude"));
        p.addProperty("iconUrl", str(body, "icon"));
        return Reply.done("true");
    }

    private Reply delete(Request req) {
        JsonObject p = ownProject(req);
        if (p == null) {
            return Reply.fail(Reply.NOT_FOUND, "项目不存在");
        }
        int id = p.get("id").getAsInt();
        for (String collection : OWNED) {
            JsonArray records = store.list(collection);
            for (int i = records.size() - 1; i >= 0; i--) {
                JsonObject r = records.get(i).getAsJsonObject();
                if (r.has("projectId") && r.get("projectId").getAsInt() == id) {
                    records.remove(i);
                }
            }
        }
        store.list("projects").remove(p);
        return Reply.done("true");
    }
}
