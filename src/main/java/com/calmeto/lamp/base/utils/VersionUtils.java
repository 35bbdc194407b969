/*
 * Reports whether the app runs on Android 10 or later without legacy external storage.
 */
package com.calmeto.lamp.base.utils;

import android.os.Build;
import android.os.Environment;

public class VersionUtils {

    /**
     * 是否满足 Android 10 的版本
     */
    public static boolean isAndroid10(){
        return Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy();
    }
}
