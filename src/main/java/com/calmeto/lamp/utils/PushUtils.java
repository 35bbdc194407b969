package com.calmeto.lamp.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.calmeto.lamp.auth.LoginApiService;
import com.calmeto.lamp.base.BaseApplication;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

/**
 * 推送相关：设备 token、推送开关状态（本地保存）、友盟推送的开启/关闭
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
     * 保存推送开关，并开启/关闭友盟推送
     */
    public static void setPushStatus(boolean open) {
        SharedPreferencesUtils.setSplash(null, PUSH_OPEN, open);
        try {
            PushAgent pushAgent = PushAgent.getInstance(BaseApplication.getAppContext());
            IUmengCallback callback = new IUmengCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure(String s, String s1) {
                }
            };
            if (open) {
                pushAgent.enable(callback);
            } else {
                pushAgent.disable(callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止推送（登录前），登录后由服务器的推送设置重新打开
     */
    public static void stopPush(Context context) {
        setPushStatus(false);
    }

    public static void clearNotification(Context context) {
        Context ctx = context == null ? BaseApplication.getAppContext() : context;
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /**
     * 退出账号：停止推送，清除通知，通知服务器注销（解除设备绑定）
     */
    public static void logoutAccount(Activity activity) {
        stopPush(activity);
        clearNotification(activity);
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
