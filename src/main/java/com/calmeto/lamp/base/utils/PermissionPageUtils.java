/*
 * Opens the system app-details settings page for this app, where the user can change its
 * permissions. The Context is captured at construction and used both for the package name and to
 * start the activity.
 */
package com.calmeto.lamp.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 跳转到本应用的系统权限（应用详情）设置页
 */
public class PermissionPageUtils {
    private final Context mContext;

    public PermissionPageUtils(Context context) {
        this.mContext = context;
    }

    public void jumpPermissionPage() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The settings page finds the app from a package: URI built from this app's package name.
        intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
        // NEW_TASK lets the page start even when the stored Context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
