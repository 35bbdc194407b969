package com.calmeto.stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * What the devices measure, computed (the stand-in has no devices): a reading every 30 minutes of
 * every day up to now, from the device's ratings and the time of day. Lamps: the sun drives the
 * solar panel (06:00-18:00, peak at noon, 80 % of the panel's watts), the lamp is lit from 18:30 to
 * 05:30 at its brightness unless it is switched off (status 1), the battery voltage and temperature
 * follow charge and load. Environment monitors: temperature, humidity, radiation and wind follow
 * the sun and the hour. A lamp's live values (lists, detail) are its reading at its updateTime.
 */
final class Readings {

    static final DateTimeFormatter FULL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final int STEP_MINUTES = 30;

    /** Ratings a lamp without a "lampData" record (e.g. one just added) is computed with. */
    private static final double DEFAULT_SOLAR_W = 60, DEFAULT_LOAD_W = 30, DEFAULT_BRIGHTNESS = 100;

    private Readings() {
    }

    /** The reading times from sDate 00:00 to eDate 23:30 (yyyy-MM-dd), none after now. */
    static List<LocalDateTime> times(String sDate, String eDate) {
        List<LocalDateTime> out = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime end = LocalDate.parse(eDate).plusDays(1).atStartOfDay();
        for (LocalDateTime t = LocalDate.parse(sDate).atStartOfDay(); t.isBefore(end) && !t.isAfter(now); t = t.plusMinutes(STEP_MINUTES)) {
            out.add(t);
        }
        return out;
    }

    /** A lamp's updateTime ("yyyy-MM-dd HH:mm:ss"). */
    static LocalDateTime updateTime(JsonObject lamp) {
        return LocalDateTime.parse(lamp.get("updateTime").getAsString(), FULL);
    }

    private static double hour(LocalDateTime t) {
        return t.getHour() + t.getMinute() / 60.0;
    }

    /** 0 at night, 1 at noon. */
    private static double sun(LocalDateTime t) {
        double h = hour(t);
        return h > 6 && h < 18 ? Math.sin(Math.PI * (h - 6) / 12) : 0;
    }

    static boolean lit(JsonObject lamp, LocalDateTime t) {
        double h = hour(t);
        return lamp.get("status").getAsInt() != LampRoutes.STATUS_OFF && (h >= 18.5 || h < 5.5);
    }

    static double rating(JsonObject data, String name, double def) {
        return data != null && data.has(name) && !data.get(name).getAsString().isEmpty() ? data.get(name).getAsDouble() : def;
    }

    /**
     * One lamp reading: pvVoltage, pvCurrent, pvPower, loadVoltage, loadCurrent, loadPower,
     * brightness, batteryVoltage, batteryCurrent (+ charging), batteryTemperature.
     */
    static Map<String, Double> lamp(JsonObject lamp, JsonObject data, LocalDateTime t) {
        Map<String, Double> r = new LinkedHashMap<>();
        double sun = sun(t);
        double pvPower = rating(data, "solarPower", DEFAULT_SOLAR_W) * 0.8 * sun;
        double pvVoltage = sun > 0 ? 15 + 3 * sun : 0;
        double brightness = lit(lamp, t) ? rating(data, "brightness", DEFAULT_BRIGHTNESS) : 0;
        double loadPower = rating(data, "loadPower", DEFAULT_LOAD_W) * brightness / 100;
        double batteryVoltage = 12.4 + 1.6 * sun - 0.4 * brightness / 100;
        r.put("pvVoltage", pvVoltage);
        r.put("pvCurrent", pvVoltage > 0 ? pvPower / pvVoltage : 0);
        r.put("pvPower", pvPower);
        r.put("loadVoltage", brightness > 0 ? 24.0 : 0);
        r.put("loadCurrent", loadPower / 24);
        r.put("loadPower", loadPower);
        r.put("brightness", brightness);
        r.put("batteryVoltage", batteryVoltage);
        r.put("batteryCurrent", (pvPower - loadPower) / batteryVoltage);
        r.put("batteryTemperature", 20 + 8 * sun);
        return r;
    }

    /** One environment reading: temp, btemp, humidity, rainfall, radiation, radiationToday, windDirection, windSpeed. */
    static Map<String, Double> monitor(JsonObject monitor, LocalDateTime t) {
        Map<String, Double> r = new LinkedHashMap<>();
        double sun = sun(t);
        double h = hour(t);
        double temp = 17 + 9 * sun + monitor.get("id").getAsInt() % 5;
        double today = 0;
        for (LocalDateTime s = t.toLocalDate().atStartOfDay(); !s.isAfter(t); s = s.plusMinutes(STEP_MINUTES)) {
            today += 850 * sun(s) * STEP_MINUTES / 60 / 1000;
        }
        r.put("temp", temp);
        r.put("btemp", temp + 2 + 6 * sun);
        r.put("humidity", 78 - 28 * sun);
        r.put("rainfall", 0.0);
        r.put("radiation", 850 * sun);
        r.put("radiationToday", today);
        r.put("windDirection", (90 + 15 * h) % 360);
        r.put("windSpeed", 2 + 1.5 * Math.pow(Math.sin(Math.PI * h / 12), 2));
        return r;
    }

    static String num(double v) {
        return String.format(Locale.US, "%.1f", v);
    }

    static String num2(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** "HH:mm" of a number of seconds. */
    static String hhmm(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 3600, seconds % 3600 / 60);
    }
}
