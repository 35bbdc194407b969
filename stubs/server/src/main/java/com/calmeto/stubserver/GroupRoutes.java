package com.calmeto.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The project's device groups ("loads", ProjectManageApiService): add, edit (name, note) and
 * delete. The list (simpleDeviceGroups) is LampRoutes'. Records of "groups": {id, projectId, name,
 * type, note}; a group that still holds lamps, monitors or cameras is not deleted.
 */
public class GroupRoutes {

    static final int GROUP_NOT_EMPTY = 17;

    private final Store store;

    public GroupRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.post("api/auth/app/deviceGroup", this::add);
        router.put("api/auth/app/deviceGroup/{id}", this::edit);
        router.delete("api/auth/app/deviceGroup/{id}", this::delete);
    }

    private boolean ownProject(Request req, int projectId) {
        return store.ownProject(req.session, projectId) != null;
    }

    private JsonObject ownGroup(Request req, int id) {
        JsonObject group = store.find("groups", id);
        return group != null && ownProject(req, group.get("projectId").getAsInt()) ? group : null;
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString().trim() : "";
    }

    /** Body {name, note, projectId} → the new group's id. */
    private Reply add(Request req) {
        JsonObject body = req.json();
        int projectId = body.has("projectId") ? body.get("projectId").getAsInt() : -1;
        if (!ownProject(req, projectId)) {
            return Reply.fail(Reply.NOT_FOUND, "项目不存在");
        }
        if (text(body, "name").isEmpty()) {
            return Reply.fail(Reply.OUT_OF_RANGE, "名称不能为空");
        }
        JsonObject group = new JsonObject();
        group.addProperty("projectId", projectId);
        group.addProperty("name", text(body, "name"));
        group.addProperty("type", 0);
        group.addProperty("note", text(body, "note"));
        return Reply.ok(store.insert("groups", group).get("id"));
    }

    /** Body {name, note}: done (code 0, no data) as the app's edit reads it. */
    private Reply edit(Request req) {
        JsonObject group = ownGroup(req, req.pathInt("id"));
        if (group == null) {
            return Reply.fail(Reply.NOT_FOUND, "负载不存在");
        }
        JsonObject body = req.json();
        if (text(body, "name").isEmpty()) {
            return Reply.fail(Reply.OUT_OF_RANGE, "名称不能为空");
        }
        group.addProperty("name", text(body, "name"));
        group.addProperty("note", text(body, "note"));
        return Reply.done("true");
    }

    private Reply delete(Request req) {
        JsonObject group = ownGroup(req, req.pathInt("id"));
        if (group == null) {
            return Reply.fail(Reply.NOT_FOUND, "负载不存在");
        }
        for (String devices : new String[]{"lamps", "monitors", "cameras"}) {
            for (JsonElement e : store.list(devices)) {
                JsonObject d = e.getAsJsonObject();
                if (d.has("groupId") && d.get("groupId").getAsInt() == group.get("id").getAsInt()) {
                    return Reply.fail(GROUP_NOT_EMPTY, "负载下还有设备");
                }
            }
        }
        store.list("groups").remove(group);
        return Reply.done("true");
    }
}
