/*
 * Reports whether the GPS location provider is enabled in system settings. It returns false for a
 * null context or when no LocationManager is available.
 */
package com.calmeto.lamp.utils;

import android.content.Context;
import android.location.LocationManager;

public class GpsUtils {
    /**
     * 判断GPS是否开启
     */
    public static boolean isGpsOpen(Context context) {
        if (context == null) {
            return false;
        }

        boolean open = false;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            open = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return open;
    }
}
