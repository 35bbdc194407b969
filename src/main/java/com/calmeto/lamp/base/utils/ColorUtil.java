/*
 * Formats an ARGB int as '#' plus eight uppercase hex digits. Negative ints, which have the alpha
 * high bit set, print as their full 32-bit pattern.
 */
package com.calmeto.lamp.base.utils;

public class ColorUtil {

    /**
     * 颜色值转十六进制字符串，如 0xFFFF0000 → "#FFFF0000"，可直接交给 Color.parseColor
     */
    public static String int2Hex(int color) {
        return String.format("#%08X", color);
    }
}
