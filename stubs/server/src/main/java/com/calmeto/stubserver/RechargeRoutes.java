package com.calmeto.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Data-plan recharge (RechargeApiService): the company's lamps with a SIM card ("simCards"), the
 * packages, order creation and the order history ("rechargeOrders"); plus the company's project
 * list (MapApiService.queryMapProjectList) that the recharge filter and the project map read.
 * Payment is WeChat's, an outside service: an order is created unpaid (payStatus 0) with a
 * WeChat-prepay-shaped answer, and nothing here ever marks it paid.
 */
public class RechargeRoutes {

    /** payStatus of a new order. */
    public static final int UNPAID = 0;
    /** Invalid data card (RechargeOrderActivity.ERR_INVALID_GPRS_CARD). */
    public static final int INVALID_GPRS_CARD = 1030;
    /** The merchant's WeChat settings: placeholders, as the app's own app id is. */
    static final String WX_APP_ID = "YOUR_WX_APP_ID";
    static final String WX_PARTNER_ID = "0000000000";
    static final String WX_API_KEY = "stub-wechat-pay-key";

    private final Store store;

    public RechargeRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.get("api/auth/app/gisProjects", this::projects);
        router.get("api/auth/app/flowLamps", this::lamps);
        router.get("api/auth/app/flowPackages", req -> Reply.ok(store.list("rechargePackages")));
        router.post("api/auth/app/flowRecharge", this::createOrder);
        router.get("api/auth/app/flowRecharges", this::history);
    }

    /** ?companyId: the session company's projects as ProjectLocationBean {id, name, latitude, longitude, deviceCount}. */
    private Reply projects(Request req) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.list("projects")) {
            JsonObject project = e.getAsJsonObject();
            if (project.get("companyId").getAsInt() != req.session.companyId()) {
                continue;
            }
            int count = 0;
            for (JsonElement l : store.list("lamps")) {
                if (l.getAsJsonObject().get("projectId").getAsInt() == project.get("id").getAsInt()) {
                    count++;
                }
            }
            JsonObject bean = new JsonObject();
            bean.add("id", project.get("id"));
            bean.add("name", project.get("name"));
            bean.add("latitude", project.get("latitude"));
            bean.add("longitude", project.get("longitude"));
            bean.addProperty("deviceCount", count);
            list.add(bean);
        }
        return Reply.ok(list);
    }

    /** The lamp with its SIM card as RechargeBean, or null when the lamp has none or is another company's. */
    private JsonObject cardLamp(int lampId, int companyId) {
        JsonObject lamp = store.find("lamps", lampId);
        JsonObject card = store.findBy("simCards", "lampId", String.valueOf(lampId));
        JsonObject project = lamp == null ? null : store.find("projects", lamp.get("projectId").getAsInt());
        if (card == null || project == null || project.get("companyId").getAsInt() != companyId) {
            return null;
        }
        JsonObject bean = new JsonObject();
        bean.add("id", lamp.get("id"));
        bean.add("projectId", lamp.get("projectId"));
        bean.add("lampNo", lamp.get("lampNo"));
        bean.add("moduleId", lamp.get("moduleId"));
        bean.add("iccid", card.get("iccid"));
        bean.add("cardStatus", card.get("cardStatus"));
        return bean;
    }

    /** ?page(1-based)&pageSize[&projectId][&cardStatus]: one page of RechargeListBean {records, total}. */
    private Reply lamps(Request req) {
        int projectId = req.queryInt("projectId", 0);
        String cardStatus = req.query("cardStatus");
        List<JsonObject> matched = new ArrayList<>();
        for (JsonElement e : store.list("simCards")) {
            JsonObject bean = cardLamp(e.getAsJsonObject().get("lampId").getAsInt(), req.session.companyId());
            if (bean != null && (projectId == 0 || bean.get("projectId").getAsInt() == projectId)
                    && (cardStatus == null || bean.get("cardStatus").getAsString().equals(cardStatus))) {
                matched.add(bean);
            }
        }
        matched.sort((a, b) -> a.get("id").getAsInt() - b.get("id").getAsInt());
        return Reply.ok(page(matched, req.queryInt("page", 1), req.queryInt("pageSize", 20)));
    }

    private static JsonObject page(List<JsonObject> all, int page, int pageSize) {
        page = Math.max(1, page);
        pageSize = Math.max(1, pageSize);
        JsonArray records = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(all.size(), page * pageSize); i++) {
            records.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", all.size());
        data.add("records", records);
        return data;
    }

    /**
     * Body {lampIds:[String], packageId, payChannel:0 (WeChat)}: creates an unpaid order for the
     * lamps (amount = package price × lamp count) and answers OrderResultBean {recharge}, the
     * WeChat app-pay parameters as a JSON string (appid, partnerid, prepayid, package, noncestr,
     * timestamp, sign: MD5 of the sorted fields and the merchant key, upper case).
     */
    private Reply createOrder(Request req) throws Exception {
        JsonObject body = req.json();
        JsonObject pkg = body.has("packageId") ? store.find("rechargePackages", body.get("packageId").getAsInt()) : null;
        if (pkg == null) {
            return Reply.fail(Reply.NOT_FOUND, "套餐不存在");
        }
        if (!body.has("payChannel") || body.get("payChannel").getAsInt() != 0) {
            return Reply.fail(Reply.OUT_OF_RANGE, "不支持的支付方式");
        }
        JsonArray lamps = new JsonArray();
        for (JsonElement id : body.has("lampIds") ? body.getAsJsonArray("lampIds") : new JsonArray()) {
            JsonObject lamp = cardLamp(id.getAsInt(), req.session.companyId());
            if (lamp == null) {
                return Reply.fail(INVALID_GPRS_CARD, "无效的流量卡");
            }
            JsonObject row = new JsonObject();
            row.add("id", lamp.get("id"));
            row.add("moduleId", lamp.get("moduleId"));
            row.add("iccid", lamp.get("iccid"));
            row.add("monthAmount", pkg.get("month"));
            lamps.add(row);
        }
        if (lamps.size() == 0) {
            return Reply.fail(Reply.OUT_OF_RANGE, "请选择路灯");
        }
        long now = System.currentTimeMillis();
        JsonObject order = new JsonObject();
        order.addProperty("companyId", req.session.companyId());
        order.addProperty("userId", req.session.userId());
        order.addProperty("createTime", now);
        order.add("packageId", pkg.get("id"));
        order.addProperty("payChannel", 0);
        order.addProperty("payAmount", Math.round(pkg.get("preferentialPrice").getAsDouble() * lamps.size() * 100) / 100.0);
        order.addProperty("payStatus", UNPAID);
        order.add("lamps", lamps);
        store.insert("rechargeOrders", order);
        int id = order.get("id").getAsInt();
        order.addProperty("orderNo", "R" + new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + String.format("%06d", id));
        order.addProperty("prepayId", "wx" + order.get("orderNo").getAsString().substring(1));

        JsonObject pay = new JsonObject();
        pay.addProperty("appid", WX_APP_ID);
        pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        pay.addProperty("package", "Sign=WXPay");
        pay.addProperty("partnerid", WX_PARTNER_ID);
        pay.add("prepayid", order.get("prepayId"));
        pay.addProperty("timestamp", String.valueOf(now / 1000));
        StringBuilder signText = new StringBuilder();
        for (String key : new String[]{"appid", "noncestr", "package", "partnerid", "prepayid", "timestamp"}) {
            signText.append(key).append('=').append(pay.get(key).getAsString()).append('&');
        }
        signText.append("key=").append(WX_API_KEY);
        pay.addProperty("sign", md5(signText.toString()).toUpperCase());
        JsonObject result = new JsonObject();
        result.addProperty("recharge", pay.toString());
        return Reply.ok(result);
    }

    /** ?page&pageSize: the company's orders, newest first → RechargeHistoryDataBean {total, records}. */
    private Reply history(Request req) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : store.list("rechargeOrders")) {
            if (e.getAsJsonObject().get("companyId").getAsInt() == req.session.companyId()) {
                orders.add(e.getAsJsonObject());
            }
        }
        orders.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return Reply.ok(page(orders, req.queryInt("page", 1), req.queryInt("pageSize", 10)));
    }

    private static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
