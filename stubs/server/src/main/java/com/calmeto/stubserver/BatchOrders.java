package com.calmeto.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Batch orders: what a command sent to several lamps at once (load parameters, battery
 * parameters, switch on/off) leaves behind, and its progress as the app's progress screen reads it
 * over the WebSocket (SocketResultBean).
 *
 * <p>Records of "batchOrders": {id, projectId, command, lampIds[], startTime (ms)}. The lamps are
 * worked one after another, STEP_MS each: lamp k waits (init) until k*STEP_MS after the start, is in
 * progress (pending) for the next STEP_MS, then ends by its state at that moment: offline lamps
 * (status 3) as offline, lamps in alarm (status 2) and lamps no longer in the store as failed, the
 * rest as done. A seeded order without startTime starts at its first progress query.
 */
public final class BatchOrders {

    public static final String COLLECTION = "batchOrders";
    public static final long STEP_MS = 500;

    private BatchOrders() {
    }

    /**
     * Creates a batch order for the given lamps, started now; a command route answers
     * {@code Reply.ok(id)} with the returned id (the app reads it as the "BatchOrderId").
     */
    public static int create(Store store, int projectId, String command, List<Integer> lampIds) {
        JsonObject order = new JsonObject();
        order.addProperty("projectId", projectId);
        order.addProperty("command", command);
        JsonArray ids = new JsonArray();
        for (Integer id : lampIds) {
            ids.add(id);
        }
        order.add("lampIds", ids);
        order.addProperty("startTime", System.currentTimeMillis());
        return store.insert(COLLECTION, order).get("id").getAsInt();
    }

    /**
     * The order's progress now: {total, initCount, pendingCount, doneCount, offLineList[{id, lampNo}],
     * failList[{id, lampNo}]}.
     */
    public static JsonObject progress(Store store, JsonObject order, long now) {
        if (!order.has("startTime")) {
            order.addProperty("startTime", now);
        }
        long elapsed = now - order.get("startTime").getAsLong();
        JsonArray lampIds = order.getAsJsonArray("lampIds");
        int init = 0, pending = 0, done = 0;
        JsonArray offline = new JsonArray();
        JsonArray failed = new JsonArray();
        for (int k = 0; k < lampIds.size(); k++) {
            if (elapsed < k * STEP_MS) {
                init++;
            } else if (elapsed < (k + 1) * STEP_MS) {
                pending++;
            } else {
                int id = lampIds.get(k).getAsInt();
                JsonObject lamp = store.find("lamps", id);
                int status = lamp == null ? -1 : lamp.get("status").getAsInt();
                if (status == LampRoutes.STATUS_OFFLINE) {
                    offline.add(entry(id, lamp));
                } else if (lamp == null || status == LampRoutes.STATUS_ALARM) {
                    failed.add(entry(id, lamp));
                } else {
                    done++;
                }
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", lampIds.size());
        result.addProperty("initCount", init);
        result.addProperty("pendingCount", pending);
        result.addProperty("doneCount", done);
        result.add("offLineList", offline);
        result.add("failList", failed);
        return result;
    }

    /** The order if it exists and belongs to a project of the company; else null. */
    static JsonObject find(Store store, int id, int companyId) {
        JsonObject order = store.find(COLLECTION, id);
        if (order == null) {
            return null;
        }
        JsonObject project = store.find("projects", order.get("projectId").getAsInt());
        return project != null && project.get("companyId").getAsInt() == companyId ? order : null;
    }

    private static JsonElement entry(int id, JsonObject lamp) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("lampNo", lamp == null ? String.valueOf(id) : lamp.get("lampNo").getAsString());
        return o;
    }
}
