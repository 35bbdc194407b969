/*
 * Maps a signal value to one of five icons in the bands ≤0, 1–24, 25–49, 50–74 and 75+, so 60
 * gives the half-more icon.
 */
package com.calmeto.lamp.utils;

import android.text.TextUtils;

import com.calmeto.lamp.R;

/**
 * 设备信号强度（0-100）对应的图标：0 无信号，越高绿色越深
 */
public class ProjectUtils {

    public static int getResBySignal(int signal) {
        return signal <= 0 ? R.drawable.network_gray
                : signal < 25 ? R.drawable.network_green_low
                : signal < 50 ? R.drawable.network_green_half
                : signal < 75 ? R.drawable.network_green_half_more
                : R.drawable.network_green;
    }

    public static int getSingleRes(String signal) {
        // Null or empty text counts as 0 and gives the grey icon, while non-numeric text throws
        // NumberFormatException.
        return getResBySignal(TextUtils.isEmpty(signal) ? 0 : Integer.parseInt(signal));
    }
}
