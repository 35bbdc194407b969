package com.calmeto.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/**
 * The company's projects (owner.home / owner.project ProjectApiService): the short list of the
 * project picker, the paged project list with its lamp counts, and adding a project (12 when its
 * name or number is already used in the company). Records of "projects": {id, companyId,
 * projectNo (the number the app sends as sn), name, address, country, province, city, county,
 * [countryId, provinceId, cityId, areaId,] latitude, longitude, timezone, queryTime, iconUrl (a
 * path), createTime "yyyy-MM-dd HH:mm:ss"}.
 */
public class ProjectRoutes {

    private final Store store;

    public ProjectRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.get("api/auth/app/simpleProjects", this::simpleProjects);
        router.get("api/auth/app/projects", this::projects);
        router.post("api/auth/app/project", this::add);
    }

    static LocalDateTime createTime(JsonObject project) {
        return LocalDateTime.parse(project.get("createTime").getAsString(), Readings.FULL);
    }

    /** The user's company's projects, in id order. */
    private List<JsonObject> companyProjects(Request req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("projects")) {
            if (e.getAsJsonObject().get("companyId").getAsInt() == req.session.companyId()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The project's lamps. */
    private List<JsonObject> lamps(JsonObject project) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("lamps")) {
            if (e.getAsJsonObject().get("projectId").getAsInt() == project.get("id").getAsInt()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** ?companyId → [ProjectLocationBean {id, name, latitude, longitude, deviceCount}]. */
    private Reply simpleProjects(Request req) {
        JsonArray out = new JsonArray();
        for (JsonObject p : companyProjects(req)) {
            JsonObject o = new JsonObject();
            o.add("id", p.get("id"));
            o.add("name", p.get("name"));
            o.add("latitude", p.get("latitude"));
            o.add("longitude", p.get("longitude"));
            o.addProperty("deviceCount", lamps(p).size());
            out.add(o);
        }
        return Reply.ok(out);
    }

    /**
     * ?page(1-based)&pageSize[&name (a part of it)]&companyId → ProjectListBean {records
     * [ProjectBean], total, pageSize, current}; each project with its lamp counts by status.
     */
    private Reply projects(Request req) {
        String name = req.query("name");
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject p : companyProjects(req)) {
            if (name == null || p.get("name").getAsString().toLowerCase().contains(name.trim().toLowerCase())) {
                matched.add(p);
            }
        }
        int page = Math.max(1, req.queryInt("page", 1));
        int pageSize = Math.max(1, req.queryInt("pageSize", 20));
        JsonArray records = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(matched.size(), page * pageSize); i++) {
            records.add(listItem(matched.get(i)));
        }
        JsonObject data = new JsonObject();
        data.add("records", records);
        data.addProperty("total", matched.size());
        data.addProperty("pageSize", pageSize);
        data.addProperty("current", page);
        return Reply.ok(data);
    }

    private JsonObject listItem(JsonObject p) {
        JsonObject o = new JsonObject();
        for (String field : new String[]{"id", "name", "address", "country", "province", "city", "county", "latitude", "longitude"}) {
            if (p.has(field)) {
                o.add(field, p.get(field));
            }
        }
        if (p.has("iconUrl") && !p.get("iconUrl").getAsString().isEmpty()) {
            o.add("icon", p.get("iconUrl"));
        }
        if (p.get("projectNo").getAsString().matches("\\d{1,9}")) {
            // ProjectBean reads the number as an int
            o.add("no", p.get("projectNo"));
        }
        o.addProperty("createTime", String.valueOf(createTime(p).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()));
        int[] byStatus = new int[4];
        List<JsonObject> lamps = lamps(p);
        for (JsonObject lamp : lamps) {
            byStatus[lamp.get("status").getAsInt()]++;
        }
        o.addProperty("lampCount", lamps.size());
        o.addProperty("lampDownCount", byStatus[LampRoutes.STATUS_OFF]);
        o.addProperty("warmCount", byStatus[LampRoutes.STATUS_ALARM]);
        o.addProperty("offlineCount", byStatus[LampRoutes.STATUS_OFFLINE]);
        return o;
    }

    /**
     * {name, sn, address, [timezone, countryId, provinceId, cityId, areaId,] latitude, longitude,
     * [icon]} → the new project's id; 12 when the company has a project with that name or number.
     */
    private Reply add(Request req) {
        JsonObject body = req.json();
        String name = body.has("name") ? body.get("name").getAsString().trim() : "";
        String sn = body.has("sn") ? body.get("sn").getAsString().trim() : "";
        if (name.isEmpty() || sn.isEmpty()) {
            return Reply.fail(Reply.SYSTEM_EXCEPTION, "项目名称和编号不能为空");
        }
        for (JsonObject p : companyProjects(req)) {
            if (p.get("name").getAsString().equals(name) || p.get("projectNo").getAsString().equals(sn)) {
                return Reply.fail(Reply.PROJECT_EXISTS, "项目已存在");
            }
        }
        JsonObject p = new JsonObject();
        p.addProperty("companyId", req.session.companyId());
        p.addProperty("projectNo", sn);
        p.addProperty("name", name);
        p.addProperty("address", body.has("address") ? body.get("address").getAsString() : "");
        area(p, body, "countryId", "countries", "country");
        area(p, body, "provinceId", "provinces", "province");
        area(p, body, "cityId", "cities", "city");
        area(p, body, "areaId", "counties", "county");
        p.addProperty("latitude", body.has("latitude") ? body.get("latitude").getAsString() : "0");
        p.addProperty("longitude", body.has("longitude") ? body.get("longitude").getAsString() : "0");
        p.addProperty("timezone", body.has("timezone") ? body.get("timezone").getAsString() : "");
        p.addProperty("queryTime", 900);
        // the upload answers the file's full address; the app puts its own host before the path
        p.addProperty("iconUrl", body.has("icon") ? URI.create(body.get("icon").getAsString()).getPath() : "");
        p.addProperty("createTime", LocalDateTime.now().format(Readings.FULL));
        store.insert("projects", p);
        return Reply.ok(p.get("id").getAsInt());
    }

    /** Copies an area id of the body and the name of that area into the project. */
    private void area(JsonObject project, JsonObject body, String idField, String collection, String nameField) {
        JsonObject area = body.has(idField) ? store.find(collection, body.get(idField).getAsInt()) : null;
        project.addProperty(nameField, area == null ? "" : area.get("name").getAsString());
        if (area != null) {
            project.addProperty(idField, area.get("id").getAsInt());
        }
    }
}
