package com.calmeto.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The lamps' report (ChartApiService.queryReportData): for each lamp asked for, a max and a min
 * series over the period with their statistics, computed from the lamp's ratings ("lampData") and
 * a made-up daily weather that depends only on the lamp and the day, so a lamp and period always
 * give the same figures. Types: 0 energy (kWh used / produced), 1 current (A, peak charge / load),
 * 2 voltage (V, battery by day / by night), 3 power (kW, charging / discharging), 4 temperature
 * (℃, highest / lowest). ?year&month → the month's days ("yyyy-MM-dd"); ?year → months "1".."12";
 * neither → years from the project's first year ("yyyy"). Periods after today read 0 and are left
 * out of the statistics.
 */
public class ReportRoutes {

    private static final String[] UNITS = {"kWh", "A", "V", "kW", "℃"};

    private final Store store;

    public ReportRoutes(Store store) {
        this.store = store;
    }

    public void register(Router router) {
        router.get("api/auth/app/lampsReport", this::report);
    }

    private Reply report(Request req) {
        JsonObject project = store.find("projects", req.queryInt("projectId", -1));
        JsonArray out = new JsonArray();
        if (project == null || project.get("companyId").getAsInt() != req.session.companyId()) {
            return Reply.ok(out);
        }
        int type = req.queryInt("type", 0);
        String year = req.query("year");
        String month = req.query("month");
        for (String id : req.queryAll("lampIds")) {
            JsonObject lamp = store.find("lamps", Integer.parseInt(id));
            if (lamp == null || lamp.get("projectId").getAsInt() != project.get("id").getAsInt()) {
                continue;
            }
            JsonObject data = store.find("lampData", lamp.get("id").getAsInt());
            JsonObject bean = new JsonObject();
            bean.add("id", lamp.get("id"));
            bean.add("data", series(lamp.get("id").getAsInt(), data, type, year, month,
                    Integer.parseInt(project.get("createTime").getAsString().substring(0, 4))));
            out.add(bean);
        }
        return Reply.ok(out);
    }

    private static JsonObject series(int lampId, JsonObject data, int type, String year, String month, int firstYear) {
        JsonArray time = new JsonArray(), max = new JsonArray(), min = new JsonArray();
        List<double[]> known = new ArrayList<>();
        LocalDate today = LocalDate.now();
        if (year != null && month != null) {
            YearMonth ym = YearMonth.of(Integer.parseInt(year), Integer.parseInt(month));
            for (int d = 1; d <= ym.lengthOfMonth(); d++) {
                LocalDate day = ym.atDay(d);
                add(time, max, min, known, day.toString(), day.isAfter(today) ? null : day(lampId, data, type, day));
            }
        } else if (year != null) {
            for (int m = 1; m <= 12; m++) {
                YearMonth ym = YearMonth.of(Integer.parseInt(year), m);
                add(time, max, min, known, String.valueOf(m), span(lampId, data, type, ym.atDay(1), ym.atEndOfMonth(), today));
            }
        } else {
            for (int y = firstYear; y <= today.getYear(); y++) {
                add(time, max, min, known, String.valueOf(y), span(lampId, data, type, LocalDate.of(y, 1, 1), LocalDate.of(y, 12, 31), today));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("unit", UNITS[type]);
        o.add("time", time);
        o.add("max", max);
        o.add("min", min);
        double[] s = stats(known, 0);
        o.addProperty("maxMax", s[0]);
        o.addProperty("maxMin", s[1]);
        o.addProperty("maxMaxAverage", s[2]);
        s = stats(known, 1);
        o.addProperty("minMax", s[0]);
        o.addProperty("minMin", s[1]);
        o.addProperty("minMaxAverage", s[2]);
        return o;
    }

    private static void add(JsonArray time, JsonArray max, JsonArray min, List<double[]> known, String key, double[] v) {
        time.add(key);
        max.add(v == null ? 0 : round(v[0]));
        min.add(v == null ? 0 : round(v[1]));
        if (v != null) {
            known.add(v);
        }
    }

    /** {max, min, average} of column i; zeros when nothing is known. */
    private static double[] stats(List<double[]> known, int i) {
        if (known.isEmpty()) {
            return new double[3];
        }
        double hi = -Double.MAX_VALUE, lo = Double.MAX_VALUE, sum = 0;
        for (double[] v : known) {
            hi = Math.max(hi, v[i]);
            lo = Math.min(lo, v[i]);
            sum += v[i];
        }
        return new double[]{round(hi), round(lo), round(sum / known.size())};
    }

    /** The days from..to up to today folded: energy adds up, the others keep the extremes. */
    private static double[] span(int lampId, JsonObject data, int type, LocalDate from, LocalDate to, LocalDate today) {
        double[] v = null;
        for (LocalDate d = from; !d.isAfter(to) && !d.isAfter(today); d = d.plusDays(1)) {
            double[] x = day(lampId, data, type, d);
            if (v == null) {
                v = x;
            } else if (type == 0) {
                v = new double[]{v[0] + x[0], v[1] + x[1]};
            } else {
                v = new double[]{Math.max(v[0], x[0]), Math.min(v[1], x[1])};
            }
        }
        return v;
    }

    /** One day's {max, min} of the type for the lamp. */
    static double[] day(int lampId, JsonObject data, int type, LocalDate day) {
        double sun = 0.55 + 0.45 * frac(lampId, day.toEpochDay(), 1);
        double use = 0.9 + 0.2 * frac(lampId, day.toEpochDay(), 2);
        double pv = Readings.rating(data, "solarPower", 60) * 0.8 * sun;
        double load = Readings.rating(data, "loadPower", 30) * Readings.rating(data, "brightness", 100) / 100 * use;
        double season = 8 * Math.cos(2 * Math.PI * (day.getMonthValue() - 7) / 12);
        switch (type) {
            case 0:
                return new double[]{load * 11 / 1000, pv * 24 / Math.PI / 1000};
            case 1:
                return new double[]{pv / (15 + 3 * sun), load / 24};
            case 2:
                return new double[]{12.4 + 1.6 * sun, 12.4 - 0.4 * use};
            case 3:
                return new double[]{pv / 1000, load / 1000};
            default:
                return new double[]{20 + 8 * sun + season, 12 + season};
        }
    }

    /** A number in [0, 1) fixed by the lamp, the day and the salt. */
    private static double frac(int lampId, long epochDay, int salt) {
        long h = lampId * 0x9E3779B97F4A7C15L ^ epochDay * 0xC2B2AE3D27D4EB4FL ^ salt * 0x165667B19E3779F9L;
        h ^= h >>> 29;
        h *= 0xBF58476D1CE4E5B9L;
        h ^= h >>> 32;
        return (h >>> 11) / (double) (1L << 53);
    }

    private static double round(double v) {
        return Double.parseDouble(String.format(Locale.US, "%.3f", v));
    }
}
