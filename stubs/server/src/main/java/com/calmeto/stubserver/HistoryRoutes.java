package com.calmeto.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A device's history over a day (LightDetailApiService, EnvironmentApiService): the curves of the
 * chart and the paged table, from the readings Readings computes every 30 minutes up to now. Lamps
 * by type: 0 load, 2 battery, 3 solar panel; environment monitors ("monitors" of the user's company).
 */
public class HistoryRoutes {

    /** Per lamp type: the chart / table columns as {chartDat field, table title, unit, reading}. */
    private static final String[][] LOAD = {
            {"load_active_power", "功率", "W", "loadPower"},
            {"by_load_voltage", "电压", "V", "loadVoltage"},
            {"by_load_current", "电流", "A", "loadCurrent"},
            {"load_brightness", "亮度", "%", "brightness"}};
    private static final String[][] BATTERY = {
            {"bt_battery_voltage", "电压", "V", "batteryVoltage"},
            {"bt_charging_current", "充电电流", "A", "batteryCurrent"},
            {"output_power", "输出功率", "W", "loadPower"},
            {"bt_battery_temperature", "温度", "℃", "batteryTemperature"}};
    private static final String[][] PV = {
            {"pv_power", "功率", "W", "pvPower"},
            {"pv_voltage", "电压", "V", "pvVoltage"},
            {"pv_current", "电流", "A", "pvCurrent"}};
    /** Environment columns: {reading (also the series id), table title, unit}. */
    private static final String[][] ENVIRONMENT = {
            {"temp", "温度", "℃"}, {"btemp", "箱体温度", "℃"}, {"humidity", "湿度", "%"}, {"rainfall", "雨量", "mm"},
            {"radiation", "辐射", "W/m²"}, {"radiationToday", "当日辐射", "kWh/m²"}, {"windDirection", "风向", "°"},
            {"windSpeed", "风速", "m/s"}};

    private final Store store;
    private final LampRoutes lamps;

    public HistoryRoutes(Store store) {
        this.store = store;
        this.lamps = new LampRoutes(store);
    }

    public void register(Router router) {
        router.get("api/auth/app/lampControl/chartDat", this::lampChart);
        router.get("api/auth/app/lampControl/historyDat", this::lampTable);
        router.get("api/auth/app/monitor/historyCurve", this::monitorChart);
        router.get("api/auth/app/monitor/historyDat", this::monitorTable);
    }

    private static String[][] columns(int type) {
        return type == 2 ? BATTERY : type == 3 ? PV : LOAD;
    }

    /** The lamp's readings at each time of ?sDate..eDate, as {time → reading}. */
    private Map<LocalDateTime, Map<String, Double>> lampReadings(Request req, JsonObject lamp) {
        Map<LocalDateTime, Map<String, Double>> out = new LinkedHashMap<>();
        for (LocalDateTime t : Readings.times(req.query("sDate"), req.query("eDate"))) {
            out.put(t, Readings.lamp(lamp, lamps.data(lamp), t));
        }
        return out;
    }

    private static String value(String[] column, Map<String, Double> reading) {
        double v = reading.get(column[3]);
        return column[3].equals("brightness") ? String.valueOf(Math.round(v)) : column[3].endsWith("Current") ? Readings.num2(v) : Readings.num(v);
    }

    /**
     * ?id&type&sDate&eDate → {chartDat {update_time[], <field>[] ...}, maxValues, minValues}; type 0
     * also has load_total_work_time (seconds lit: the series so far, max the day's total).
     */
    private Reply lampChart(Request req) {
        JsonObject lamp = lamps.lamp(req, req.queryInt("id", -1));
        if (lamp == null) {
            return Reply.fail(Reply.NOT_FOUND, "路灯不存在");
        }
        String[][] columns = columns(req.queryInt("type", 0));
        JsonObject chart = new JsonObject();
        JsonObject max = new JsonObject();
        JsonObject min = new JsonObject();
        JsonArray times = new JsonArray();
        JsonArray workTime = new JsonArray();
        Map<String, JsonArray> series = new LinkedHashMap<>();
        long lit = 0;
        for (Map.Entry<LocalDateTime, Map<String, Double>> e : lampReadings(req, lamp).entrySet()) {
            times.add(e.getKey().format(Readings.FULL));
            for (String[] column : columns) {
                String v = value(column, e.getValue());
                series.computeIfAbsent(column[0], k -> new JsonArray()).add(v);
                double d = Double.parseDouble(v);
                if (!max.has(column[0]) || d > max.get(column[0]).getAsDouble()) {
                    max.addProperty(column[0], v);
                }
                if (!min.has(column[0]) || d < min.get(column[0]).getAsDouble()) {
                    min.addProperty(column[0], v);
                }
            }
            lit += e.getValue().get("brightness") > 0 ? Readings.STEP_MINUTES * 60 : 0;
            workTime.add(String.valueOf(lit));
        }
        chart.add("update_time", times);
        for (Map.Entry<String, JsonArray> e : series.entrySet()) {
            chart.add(e.getKey(), e.getValue());
        }
        if (columns == LOAD) {
            chart.add("load_total_work_time", workTime);
            max.addProperty("load_total_work_time", String.valueOf(lit));
            min.addProperty("load_total_work_time", "0");
        }
        JsonObject data = new JsonObject();
        data.add("chartDat", chart);
        data.add("maxValues", max);
        data.add("minValues", min);
        return Reply.ok(data);
    }

    /** {title[{id, title, unit}], row[{field[]}] of the page, page, pageSize, total}; the first column is the time. */
    private static Reply table(Request req, List<String[]> titles, List<List<String>> rows) {
        JsonArray title = new JsonArray();
        JsonObject time = new JsonObject();
        time.addProperty("id", "update_time");
        time.addProperty("title", "时间");
        title.add(time);
        for (String[] t : titles) {
            JsonObject o = new JsonObject();
            o.addProperty("id", t[0]);
            o.addProperty("title", t[1]);
            o.addProperty("unit", t[2]);
            title.add(o);
        }
        int page = Math.max(1, req.queryInt("page", 1));
        int pageSize = Math.max(1, req.queryInt("pageSize", 20));
        JsonArray row = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(rows.size(), page * pageSize); i++) {
            JsonObject r = new JsonObject();
            JsonArray field = new JsonArray();
            rows.get(i).forEach(field::add);
            r.add("field", field);
            row.add(r);
        }
        JsonObject data = new JsonObject();
        data.add("title", title);
        data.add("row", row);
        data.addProperty("page", page);
        data.addProperty("pageSize", pageSize);
        data.addProperty("total", rows.size());
        return Reply.ok(data);
    }

    /** ?id&type&sDate&eDate&page&pageSize → the lamp's readings as a table, one row a reading. */
    private Reply lampTable(Request req) {
        JsonObject lamp = lamps.lamp(req, req.queryInt("id", -1));
        if (lamp == null) {
            return Reply.fail(Reply.NOT_FOUND, "路灯不存在");
        }
        String[][] columns = columns(req.queryInt("type", 0));
        List<String[]> titles = new ArrayList<>();
        for (String[] c : columns) {
            titles.add(new String[]{c[0], c[1], c[2]});
        }
        List<List<String>> rows = new ArrayList<>();
        for (Map.Entry<LocalDateTime, Map<String, Double>> e : lampReadings(req, lamp).entrySet()) {
            List<String> row = new ArrayList<>();
            row.add(e.getKey().format(Readings.FULL));
            for (String[] column : columns) {
                row.add(value(column, e.getValue()));
            }
            rows.add(row);
        }
        return table(req, titles, rows);
    }

    /** The monitor if it is in a project of the user's company; else null. */
    private JsonObject monitor(Request req) {
        JsonObject monitor = store.find("monitors", req.queryInt("id", -1));
        return monitor != null && lamps.project(req, monitor.get("projectId").getAsInt()) != null ? monitor : null;
    }

    /**
     * ?id&sDate&eDate → EnvironmentChartBean {history {<id>: {id, val[]}}, updatetime[]}, newest
     * reading first (the chart turns both round).
     */
    private Reply monitorChart(Request req) {
        JsonObject monitor = monitor(req);
        if (monitor == null) {
            return Reply.fail(Reply.NOT_FOUND, "设备不存在");
        }
        List<LocalDateTime> times = Readings.times(req.query("sDate"), req.query("eDate"));
        JsonArray updatetime = new JsonArray();
        JsonObject history = new JsonObject();
        for (String[] c : ENVIRONMENT) {
            JsonObject series = new JsonObject();
            series.addProperty("id", c[0]);
            series.add("val", new JsonArray());
            history.add(c[0], series);
        }
        for (int i = times.size() - 1; i >= 0; i--) {
            updatetime.add(times.get(i).format(Readings.FULL));
            Map<String, Double> r = Readings.monitor(monitor, times.get(i));
            for (String[] c : ENVIRONMENT) {
                history.getAsJsonObject(c[0]).getAsJsonArray("val").add(Readings.num(r.get(c[0])));
            }
        }
        JsonObject data = new JsonObject();
        data.add("history", history);
        data.add("updatetime", updatetime);
        return Reply.ok(data);
    }

    /** ?id&sDate&eDate&page&pageSize → the monitor's readings as a table. */
    private Reply monitorTable(Request req) {
        JsonObject monitor = monitor(req);
        if (monitor == null) {
            return Reply.fail(Reply.NOT_FOUND, "设备不存在");
        }
        List<List<String>> rows = new ArrayList<>();
        for (LocalDateTime t : Readings.times(req.query("sDate"), req.query("eDate"))) {
            Map<String, Double> r = Readings.monitor(monitor, t);
            List<String> row = new ArrayList<>();
            row.add(t.format(Readings.FULL));
            for (String[] c : ENVIRONMENT) {
                row.add(Readings.num(r.get(c[0])));
            }
            rows.add(row);
        }
        return table(req, Arrays.asList(ENVIRONMENT), rows);
    }
}
