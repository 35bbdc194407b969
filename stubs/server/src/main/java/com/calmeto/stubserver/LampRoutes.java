package com.calmeto.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The lamps of a project (LightApiService.getLampControls): the lamp picker and the lamp lists.
 */
public class LampRoutes {

    /** Lamp status values as the app's lists filter them (J4): 1 off, 2 alarm, 3 offline; 0 normal. */
    public static final int STATUS_ALARM = 2;
    public static final int STATUS_OFFLINE = 3;

    private final Store store;

    public LampRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.get("api/auth/app/lampControls", this::lampControls);
    }

    /**
     * ?projectId&page(1-based)&pageSize[&lampNo]: the project's lamps (the project must be the
     * user's company's), lampNo matching as a part of the lamp No, one page of them → LightControlBean
     * {total, items}; items carry the lamp record with "updateTime" also as LightBean's
     * "lastUpdateTime".
     */
    private Reply lampControls(Request req) {
        JsonObject project = store.find("projects", req.queryInt("projectId", -1));
        String lampNo = req.query("lampNo");
        JsonArray matched = new JsonArray();
        if (project != null && project.get("companyId").getAsInt() == req.session.companyId()) {
            for (JsonElement e : store.list("lamps")) {
                JsonObject lamp = e.getAsJsonObject();
                if (lamp.get("projectId").getAsInt() == project.get("id").getAsInt()
                        && (lampNo == null || lamp.get("lampNo").getAsString().toLowerCase().contains(lampNo.toLowerCase()))) {
                    matched.add(lamp);
                }
            }
        }
        int page = Math.max(1, req.queryInt("page", 1));
        int pageSize = Math.max(1, req.queryInt("pageSize", 20));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(matched.size(), page * pageSize); i++) {
            JsonObject item = matched.get(i).getAsJsonObject().deepCopy();
            if (item.has("updateTime")) {
                item.add("lastUpdateTime", item.get("updateTime"));
            }
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", matched.size());
        data.add("items", items);
        return Reply.ok(data);
    }
}
