/*
 * Gives screen dimensions in pixels from the display metrics. getPopHeight derives the space below
 * an anchor view for sizing a drop-down.
 */
package com.calmeto.lamp.base.utils;

import android.content.Context;
import android.view.View;

public class ScreenUtils {

    /**
     * 屏幕高度（px）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 下拉弹窗的高度：从 anchor 底部到屏幕底部
     */
    public static int getPopHeight(Context context, View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Subtracts the anchor's on-screen top and its height from the screen height. For example,
        // a screen of 2000 px with an anchor at y 300 and 100 px tall leaves 1600 px.
        return getScreenHeight(context) - location[1] - anchor.getHeight();
    }
}
