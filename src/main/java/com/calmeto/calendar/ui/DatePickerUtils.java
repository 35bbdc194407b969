/*
 * Reads the screen size in pixels from the context's display metrics, and works out how much
 * height is left below an anchor view so a dropdown can fill that space.
 */
package com.calmeto.calendar.ui;

import android.content.Context;
import android.view.View;

/**
 * 日期选择弹窗用到的屏幕尺寸
 */
public class DatePickerUtils {

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 在 anchor 下方弹出时的高度：从 anchor 底部到屏幕底部
     */
    public static int getPopHeight(Context context, View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // location[1] is the anchor's top edge on screen. For example, a 1920 screen with the
        // anchor top at 300 and an anchor 100 tall gives 1520. The result is zero or less when the
        // anchor reaches the screen bottom.
        return getScreenHeight(context) - location[1] - anchor.getHeight();
    }
}
