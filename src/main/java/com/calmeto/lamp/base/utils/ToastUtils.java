/*
 * Shows long or short toasts through EToastUtils, from either a message string or a string
 * resource resolved through the given activity. A null activity or an empty or unresolvable
 * message shows nothing, and any exception raised while showing is printed instead of thrown.
 */
package com.calmeto.lamp.base.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.Toast;

import com.mic.etoast2.EToastUtils;

public class ToastUtils {

    /**
     * Common path for all four public methods; catching Exception keeps a failing toast from
     * reaching the caller.
     */
    private static void show(String message, int duration) {
        try {
            EToastUtils.show(message, duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示长时间Toast
     * 请保证传入参数在 UI线程
     *
     * @param context
     * @param message
     */
    public static void longToast(Activity context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        show(message, Toast.LENGTH_LONG);
    }

    /**
     * 显示短时间Toast
     * 请保证传入参数在 UI线程
     *
     * @param context
     * @param message
     */
    public static void shortToast(Activity context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        show(message, Toast.LENGTH_SHORT);
    }

    /**
     * 显示长时间Toast
     * 请保证传入参数在 UI线程
     *
     * @param context
     * @param resId   message
     */
    public static void longToast(Activity context, int resId) {
        if (context == null) {
            return;
        }
        String message = null;
        try {
            // An unknown resource id throws NotFoundException, which is printed; message stays
            // null and the empty check below returns early.
            message = context.getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        show(message, Toast.LENGTH_LONG);
    }

    /**
     * 显示短时间Toast
     * 请保证传入参数在 UI线程
     *
     * @param context
     * @param resId   message
     */
    public static void shortToast(Activity context, int resId) {
        if (context == null) {
            return;
        }
        String message = null;
        try {
            // Same resolution as the long variant: a missing resource leaves message null and
            // nothing is shown.
            message = context.getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        show(message, Toast.LENGTH_SHORT);
    }


}
