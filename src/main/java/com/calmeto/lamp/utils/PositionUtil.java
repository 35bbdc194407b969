/*
 * Converts between WGS-84 and GCJ-02 coordinates. delta evaluates two polynomial-plus-sine offset
 * functions in a frame centred on longitude 105 and latitude 35, then converts them from metres to
 * degrees on the Krasovsky ellipsoid. The forward conversion adds this offset; the reverse
 * subtracts the offset evaluated at the GCJ-02 point itself. Both return points outside a fixed
 * bounding box unchanged.
 */
package com.calmeto.lamp.utils;

/**
 * WGS-84（GPS）与 GCJ-02（高德/国测局）坐标互转；中国境外不做偏移。返回 {纬度, 经度}
 */
public class PositionUtil {

    private static final double PI = Math.PI;
    /** 克拉索夫斯基椭球长半轴 */
    private static final double A = 6378245.0;
    /** 偏心率平方 */
    private static final double EE = 0.00669342162296594323;

    /**
     * WGS-84 → GCJ-02
     */
    public static double[] gps84ToGcj02(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return new double[]{lat, lon};
        }
        double[] d = delta(lat, lon);
        return new double[]{lat + d[0], lon + d[1]};
    }

    /**
     * GCJ-02 → WGS-84（反向减去同一偏移量，误差在米级以内）
     */
    public static double[] gcj02ToGps84(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return new double[]{lat, lon};
        }
        double[] d = delta(lat, lon);
        return new double[]{lat - d[0], lon - d[1]};
    }

    public static boolean outOfChina(double lat, double lon) {
        // This is a rectangle in degrees, not a border test: London (51.5, -0.1) has a longitude
        // below 72.004 and is returned as given.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double[] delta(double lat, double lon) {
        // x and y are offsets in degrees from longitude 105 and latitude 35.
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Converts metres to degrees. Latitude divides by the meridian radius
        // A(1-EE)/(1-EE·sin²φ)^1.5; longitude below divides by the parallel radius A·cos
        // φ/√(1-EE·sin²φ).
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        return new double[]{dLat, dLon};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }
}
