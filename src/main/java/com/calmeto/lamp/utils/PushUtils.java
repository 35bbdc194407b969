/*
 * Keeps push state in preferences under two keys, the device token and an on/off flag, and clears
 * the app's notifications. logoutAccount ties these together: it marks push off locally and clears
 * notifications before sending the logout request, whose outcome is ignored.
 */
package com.calmeto.lamp.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.calmeto.lamp.auth.LoginApiService;
import com.calmeto.lamp.base.BaseApplication;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;

/**
 * 推送相关：友盟设备 token、推送开关状态（本地保存）、通知清除、退出账号
 */
public class PushUtils {

    private static final String DEVICE_TOKEN = "LAMP_DEVICE_TOKEN";
    private static final String PUSH_OPEN = "LAMP_PUSH_OPEN";

    public static void saveDeviceToken(String deviceToken) {
        SharedPreferencesUtils.setData(null, DEVICE_TOKEN, deviceToken);
    }

    public static void clearDeviceToken() {
        SharedPreferencesUtils.removeData(null, DEVICE_TOKEN);
    }

    public static String getDeviceToken(Context context) {
        return SharedPreferencesUtils.getData(context, DEVICE_TOKEN);
    }

    public static boolean hasPushOpen() {
        return SharedPreferencesUtils.getSplash(null, PUSH_OPEN);
    }

    /**
     * 保存推送开关（服务器按账号的推送设置决定是否推送，本地只记录状态）
     */
    public static void setPushStatus(boolean open) {
        SharedPreferencesUtils.setSplash(null, PUSH_OPEN, open);
    }

    /**
     * 登录前停止推送：状态置为关闭，登录后重新上传设备 token 并读取服务器的推送设置
     */
    public static void stopPush(Context context) {
        // Only the local flag changes here; the context argument is not used.
        setPushStatus(false);
    }

    public static void clearNotification(Context context) {
        // A null context falls back to the application context, so callers without an activity can
        // still clear notifications.
        Context ctx = context == null ? BaseApplication.getAppContext() : context;
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // cancelAll removes every notification this app has posted, not only push ones.
            manager.cancelAll();
        }
    }

    /**
     * 退出账号：停止推送，清除通知，通知服务器注销（解除设备绑定）
     */
    public static void logoutAccount(Activity activity) {
        // Local cleanup comes first, so it takes effect even if the request fails or never
        // completes.
        stopPush(activity);
        clearNotification(activity);
        // The header is signed while the token is still stored. applySchedulers starts the call,
        // and both callbacks ignore the result.
        CalmetoNetWorkApi.getService(LoginApiService.class)
                .logout(NetDataUtils.addHeader(activity, LoginApiService.LOGOUT_URL))
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<Boolean>(activity, false) {
                    @Override
                    public void onSuccess(Boolean response) {
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                    }
                }));
    }
}
