package com.calmeto.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The home dashboard's energy (owner.home.ProjectApiService.queryEnergyInfo): what the lamps of one
 * project, or of all the user's company's projects, generate and use, computed from their readings
 * (Readings). The lamp counts of the dashboard are LampRoutes' lamp/count, which asks this class
 * for the company's lamps when no projectId is given. Offline lamps report nothing.
 */
public class HomeRoutes {

    private final Store store;
    private final LampRoutes lamps;

    public HomeRoutes(Store store) {
        this.store = store;
        this.lamps = new LampRoutes(store);
    }

    public void register(Router router) {
        router.get("api/auth/app/energyInfo", this::energyInfo);
    }

    /** The lamps of ?projectId, or of every project of the user's company when it is absent. */
    static List<JsonObject> companyLamps(Store store, Request req) {
        int projectId = req.queryInt("projectId", -1);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("lamps")) {
            JsonObject lamp = e.getAsJsonObject();
            JsonObject project = store.find("projects", lamp.get("projectId").getAsInt());
            if (project != null && project.get("companyId").getAsInt() == req.session.companyId()
                    && (projectId == -1 || project.get("id").getAsInt() == projectId)) {
                out.add(lamp);
            }
        }
        return out;
    }

    /**
     * ?[projectId]&companyId&yyyyMMdd → HomeDataBean's energy part: energyTotal, usedEnergyTotal,
     * energyToday, usedEnergyToday (kWh), solarChargePower (W, now) and solarChargePowerInfos
     * [{ts (ms), val (W)}], the panels' power every 30 minutes of today.
     */
    private Reply energyInfo(Request req) {
        LocalDate today = LocalDate.now();
        String day = today.toString();
        String yesterday = today.minusDays(1).toString();
        List<LocalDateTime> times = Readings.times(day, day);
        double[] power = new double[times.size()];
        double energyToday = 0, usedToday = 0, energyTotal = 0, usedTotal = 0;
        for (JsonObject lamp : companyLamps(store, req)) {
            if (lamp.get("status").getAsInt() == LampRoutes.STATUS_OFFLINE) {
                continue;
            }
            JsonObject data = lamps.data(lamp);
            double gen = 0, used = 0;
            for (int i = 0; i < times.size(); i++) {
                Map<String, Double> r = Readings.lamp(lamp, data, times.get(i));
                power[i] += r.get("pvPower");
                gen += r.get("pvPower") * Readings.STEP_MINUTES / 60 / 1000;
                used += r.get("loadPower") * Readings.STEP_MINUTES / 60 / 1000;
            }
            // every whole day since the project was set up is a day like yesterday
            double dayGen = 0, dayUsed = 0;
            for (LocalDateTime t : Readings.times(yesterday, yesterday)) {
                Map<String, Double> r = Readings.lamp(lamp, data, t);
                dayGen += r.get("pvPower") * Readings.STEP_MINUTES / 60 / 1000;
                dayUsed += r.get("loadPower") * Readings.STEP_MINUTES / 60 / 1000;
            }
            JsonObject project = store.find("projects", lamp.get("projectId").getAsInt());
            long days = ChronoUnit.DAYS.between(ProjectRoutes.createTime(project).toLocalDate(), today);
            energyToday += gen;
            usedToday += used;
            energyTotal += gen + days * dayGen;
            usedTotal += used + days * dayUsed;
        }
        JsonArray infos = new JsonArray();
        for (int i = 0; i < times.size(); i++) {
            JsonObject tv = new JsonObject();
            tv.addProperty("ts", times.get(i).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
            tv.addProperty("val", Readings.num(power[i]));
            infos.add(tv);
        }
        JsonObject out = new JsonObject();
        out.addProperty("energyTotal", Readings.num2(energyTotal));
        out.addProperty("usedEnergyTotal", Readings.num2(usedTotal));
        out.addProperty("energyToday", Readings.num2(energyToday));
        out.addProperty("usedEnergyToday", Readings.num2(usedToday));
        out.addProperty("solarChargePower", Readings.num(power.length == 0 ? 0 : power[power.length - 1]));
        out.add("solarChargePowerInfos", infos);
        return Reply.ok(out);
    }
}
