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
 * The alarms' work orders (WorkOrderApiService): the list by status, the counts by status, one
 * order, and processing one (status, note, photos). Completing an order (status 2) marks its alarm
 * handled. Records of "workOrders": {id, alarmId, projectId, status (0 new, 1 in hand, 2 done),
 * note, photos [paths], createTime "yyyy-MM-dd HH:mm:ss", createBy, [operatorId, planEndTime,
 * realEndTime (ms)]}.
 */
public class WorkOrderRoutes {

    static final int DONE = 2;

    private final Store store;

    public WorkOrderRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.get("api/auth/app/warningOrders", this::list);
        router.get("api/auth/app/warningOrderCount", this::count);
        router.get("api/auth/app/warningOrder/{id}", this::one);
        router.put("api/auth/app/warningOrder/{id}", this::update);
    }

    /** The user's company's orders, the latest first. */
    private List<JsonObject> orders(Request req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("workOrders")) {
            JsonObject project = store.find("projects", e.getAsJsonObject().get("projectId").getAsInt());
            if (project != null && project.get("companyId").getAsInt() == req.session.companyId()) {
                out.add(0, e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject order(Request req) {
        int id = req.pathInt("id");
        for (JsonObject o : orders(req)) {
            if (o.get("id").getAsInt() == id) {
                return o;
            }
        }
        return null;
    }

    /** ?companyId&page(1-based)&pageSize[&status] → [WorkOrderBean]. */
    private Reply list(Request req) {
        int status = req.queryInt("status", -1);
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject o : orders(req)) {
            if (status == -1 || o.get("status").getAsInt() == status) {
                matched.add(o);
            }
        }
        int page = Math.max(1, req.queryInt("page", 1));
        int pageSize = Math.max(1, req.queryInt("pageSize", 20));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(matched.size(), page * pageSize); i++) {
            out.add(bean(matched.get(i)));
        }
        return Reply.ok(out);
    }

    /** ?companyId → WorkOrderStatusBean {total, unDoCount, doingCount, okCount}. */
    private Reply count(Request req) {
        int[] byStatus = new int[3];
        List<JsonObject> orders = orders(req);
        for (JsonObject o : orders) {
            byStatus[o.get("status").getAsInt()]++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", orders.size());
        data.addProperty("unDoCount", byStatus[0]);
        data.addProperty("doingCount", byStatus[1]);
        data.addProperty("okCount", byStatus[DONE]);
        return Reply.ok(data);
    }

    private Reply one(Request req) {
        JsonObject order = order(req);
        return order == null ? Reply.fail(Reply.NOT_FOUND, "工单不存在") : Reply.ok(bean(order));
    }

    /**
     * {userId, status "0"-"2", [note], planEndTime (ms), [photoListStr "a;b"]}: the order as the
     * processing screen leaves it; its alarm is handled while the order is done.
     */
    private Reply update(Request req) {
        JsonObject order = order(req);
        if (order == null) {
            return Reply.fail(Reply.NOT_FOUND, "工单不存在");
        }
        JsonObject body = req.json();
        int status = body.get("status").getAsInt();
        if (status < 0 || status > DONE) {
            return Reply.fail(Reply.OUT_OF_RANGE, "状态不正确");
        }
        long now = System.currentTimeMillis();
        order.addProperty("status", status);
        order.addProperty("operatorId", body.has("userId") ? body.get("userId").getAsInt() : req.session.userId());
        order.addProperty("note", body.has("note") ? body.get("note").getAsString() : "");
        if (body.has("planEndTime")) {
            order.add("planEndTime", body.get("planEndTime"));
        }
        JsonArray photos = new JsonArray();
        if (body.has("photoListStr")) {
            for (String photo : body.get("photoListStr").getAsString().split(";")) {
                // uploads answer the full address; the app puts its photo host before the path
                photos.add(photo.startsWith("http") ? URI.create(photo).getPath() : photo);
            }
        }
        order.add("photos", photos);
        order.addProperty("realEndTime", status == DONE ? now : 0);
        JsonObject alarm = store.find("alarms", order.get("alarmId").getAsInt());
        if (alarm != null) {
            alarm.addProperty("handle", status == DONE);
            if (status == DONE && alarm.get("endTime").getAsLong() == 0) {
                alarm.addProperty("endTime", now);
            }
        }
        return Reply.ok(true);
    }

    private String userName(JsonObject order, String field) {
        JsonObject user = order.has(field) ? store.find("users", order.get(field).getAsInt()) : null;
        return user == null ? "" : user.get("name").getAsString();
    }

    private static long get(JsonObject o, String field) {
        return o.has(field) ? o.get(field).getAsLong() : 0;
    }

    /** WorkOrderBean: the order with its alarm's project, group, device and description. */
    private JsonObject bean(JsonObject order) {
        JsonObject alarm = store.find("alarms", order.get("alarmId").getAsInt());
        JsonObject project = store.find("projects", order.get("projectId").getAsInt());
        JsonObject group = alarm == null ? null : store.find("groups", alarm.get("groupId").getAsInt());
        JsonObject o = new JsonObject();
        o.add("id", order.get("id"));
        o.addProperty("createTime", LocalDateTime.parse(order.get("createTime").getAsString(), Readings.FULL)
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        o.addProperty("planEndTime", get(order, "planEndTime"));
        o.addProperty("realEndTime", get(order, "realEndTime"));
        o.add("note", order.get("note"));
        o.add("projectId", order.get("projectId"));
        o.addProperty("projectName", project.get("name").getAsString());
        o.add("status", order.get("status"));
        o.add("photoList", order.get("photos"));
        o.addProperty("createBy", (int) get(order, "createBy"));
        o.addProperty("createByName", userName(order, "createBy"));
        o.addProperty("operatorId", (int) get(order, "operatorId"));
        o.addProperty("operatorName", userName(order, "operatorId"));
        if (alarm != null) {
            o.add("groupId", alarm.get("groupId"));
            o.addProperty("groupName", group == null ? "" : group.get("name").getAsString());
            o.add("deviceType", alarm.get("deviceType"));
            o.addProperty("lampNo", AlarmRoutes.deviceNo(alarm, AlarmRoutes.device(store, alarm)));
            o.addProperty("warmMsg", AlarmRoutes.typeDesc(store, alarm.get("errorType").getAsString()));
        }
        return o;
    }
}
