/*
 * Reads the integer stored under the AC_TYPE preference key and compares it with fixed codes:
 * isAccountNormal is true only for 4 and isAccountAdmin only for 1, so any other value makes both
 * false.
 */
package com.calmeto.lamp.utils;

import android.content.Context;

import com.calmeto.lamp.base.utils.SharedPreferencesUtils;

public class AccountUtils {

    public static boolean isAccountNormal(Context context) {
        int type = SharedPreferencesUtils.getsum(context, "AC_TYPE");
        if (type == 4) {
            return true;
        }
        return false;
    }

    public static boolean isAccountAdmin(Context context) {
        int type = SharedPreferencesUtils.getsum(context, "AC_TYPE");
        if (type == 1) {
            return true;
        }
        return false;
    }
}
