/*
 * Reports whether the active network is available, returning false when the context, connectivity
 * service or active network info is missing.
 */
package com.calmeto.lamp.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectUtils {
    // Check whether the active network is available
    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == connectivity) {
            return false;
        }

        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }
        // isAvailable, not isConnected, decides the result.
        return info.isAvailable();
    }
}
