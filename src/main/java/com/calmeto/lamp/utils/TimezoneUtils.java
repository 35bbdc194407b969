/*
 * Supplies timezone text: the device's current zone, and the display title for a stored zone id.
 */
package com.calmeto.lamp.utils;

import android.content.Context;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.utils.DateUtils;

public class TimezoneUtils {

    /**
     * 当前时区，如 "GMT+08"
     */
    public static String getCurrentTimeZone() {
        return DateUtils.getCurrentTimeZone();
    }

    /**
     * 时区 id 对应的显示名称，找不到时返回 id 本身
     */
    public static String getTimezone(Context context, String id) {
        String[] titles = context.getResources().getStringArray(R.array.timezone_res);
        String[] ids = context.getResources().getStringArray(R.array.timezone_id_res);
        // The two arrays are read in parallel, with the title at index i naming the id at i, so
        // both must keep the same order. A null id matches nothing and comes back as null.
        for (int i = 0; i < ids.length; i++) {
            if (ids[i].equals(id)) {
                return titles[i];
            }
        }
        return id;
    }
}
