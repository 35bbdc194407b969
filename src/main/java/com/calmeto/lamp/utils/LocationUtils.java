/*
 * Decides whether a new platform Location should replace the current best one, judging by age
 * first, then by accuracy and provider.
 */
package com.calmeto.lamp.utils;

import android.location.Location;

public class LocationUtils {

    /**
     * This is 120000 ms; Location times are in milliseconds, so fixes further apart than this win
     * or lose on age alone.
     */
    private static final int TWO_MINUTES = 1000 * 60 * 2;

    /**
     * 新定位是否比当前定位更好：更新的时间、更高的精度、同一来源
     */
    public static boolean isBetterLocation(Location location, Location currentBestLocation) {
        if (currentBestLocation == null) {
            return true;
        }
        long timeDelta = location.getTime() - currentBestLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
        boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
        boolean isNewer = timeDelta > 0;
        if (isSignificantlyNewer) {
            return true;
        } else if (isSignificantlyOlder) {
            return false;
        }
        // getAccuracy is a radius in metres, so a positive delta means the new fix is worse. The
        // int cast truncates, so 10.9 against 10.0 counts as equal.
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;
        boolean isFromSameProvider = location.getProvider() == null
                ? currentBestLocation.getProvider() == null
                : location.getProvider().equals(currentBestLocation.getProvider());
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            return true;
        } else {
            // A newer but less accurate fix, such as 50 m against 20 m, still wins if the gap is
            // at most 200 m and both fixes share a provider.
            return isNewer && !isSignificantlyLessAccurate && isFromSameProvider;
        }
    }
}
