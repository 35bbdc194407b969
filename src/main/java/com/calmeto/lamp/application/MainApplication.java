/*
 * Sets up process-wide services when the app starts and reacts to a change of system language. The
 * static block installs default header and footer factories for every SmartRefreshLayout. onCreate
 * stores the current language under "LAMP_LAMP", then sets up the push SDK, the network layer and
 * crash reporting, in that order. onConfigurationChanged compares the current language with that
 * stored value, and when they differ it saves the new one and sends the user back to
 * LoginActivity.
 */
package com.calmeto.lamp.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.calmeto.lamp.R;
import com.calmeto.lamp.auth.LoginActivity;
import com.calmeto.lamp.base.BaseApplication;
import com.calmeto.lamp.base.base.AppManager;
import com.calmeto.lamp.base.utils.AppUtils;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.utils.PushUtils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.base.INetworkRequiredInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Locale;

import org.android.agoo.xiaomi.MiPushRegistar;

public class MainApplication extends BaseApplication {

    static {
        // Runs once when the class loads, before any refresh layout exists, so every
        // SmartRefreshLayout that sets no header or footer of its own gets these.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                // The primary colours are set on the given layout each time a header is built for
                // it, not once globally.
                layout.setPrimaryColorsId(R.color.btn_dialog_positive_pressed, R.color.black);//全局设置主题颜色
                return new ClassicsHeader(context);//指定为经典Header，默认是 贝塞尔雷达Header
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                //指定为经典Footer，默认是 BallPulseFooter
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Overwritten at every process start, so onConfigurationChanged compares against the
        // language at launch or at the last detected change.
        SharedPreferencesUtils.setData(MainApplication.this, "LAMP_LAMP", Locale.getDefault().getLanguage());
        initPushSetting();
        initNetworkSetting();
        // The upload strategy built by settingUpload decides the report delay and which process
        // uploads.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, settingUpload());
    }

    private void initPushSetting() {
        UMConfigure.setLogEnabled(true);
        /**
         * 初始化common库
         * 注意：第一个参数为上下文，第二个参数为友盟 appkey，第三个参数为渠道名称，第四个参数是设备类型，必须参数，传参数为UMConfigure.DEVICE_TYPE_PHONE则表示手机；传参数为 UMConfigure.DEVICE_TYPE_BOX 则表示盒子；默认为手机
         * 第五个参数是 Push secret
         */
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");

        /**
         * 初始化小米通道
         * 第一个参数为 Context
         * 第二个参数为appid
         * 第三个参数为appkey
         * 小米平台申请的appid 和appkey 需要和友盟后台的应用信息一致.
         */
        MiPushRegistar.register(this, "YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY");
        // If getInstance throws, pushAgent stays null and the early return skips all of the setup
        // below: app start, registration, the click handler and the notification clearing.
        PushAgent pushAgent = null;
        try {
            pushAgent = PushAgent.getInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pushAgent == null) {
            return;
        }
        pushAgent.onAppStart();
        // Registration reports back asynchronously. On success the token is saved. On failure it
        // is cleared, so LoginActivity then sends no deviceToken instead of a stale one.
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i("DeviceToken", "注册成功：deviceToken：-------->  " + deviceToken);
                PushUtils.saveDeviceToken(deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e("DeviceToken", "注册失败：-------->  " + "s:" + s + ",s1:" + s1);
                PushUtils.clearDeviceToken();
            }
        });

        pushAgent.setResourcePackageName("com.calmeto.lamp");
        // Custom-action clicks keep the SDK's default handling and only log the message's custom
        // payload in addition.
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                super.dealWithCustomAction(context, msg);
                Log.e("DeviceToken", "dealWithCustomAction: 消息内容：" + msg.custom);
            }
        });
        PushUtils.clearNotification(null);
    }

    private void initNetworkSetting() {
        CalmetoNetWorkApi.init(new INetworkRequiredInfo() {
            @Override
            public String getAppVersionName() {
                return String.valueOf("1.0.7.0");
            }

            @Override
            public String getAppVersionCode() {
                return String.valueOf(11);
            }

            @Override
            public Application getApplicationContext() {
                return MainApplication.this;
            }

            @Override
            public boolean isDebug() {
                return false;
            }
        });
    }

    /**
     * Bugly 上报策略：延迟上报，仅在主进程中上报
     *
     * @return 上报策略
     */
    private CrashReport.UserStrategy settingUpload() {
        // Uploading is enabled in the process whose name equals the package name, and also when
        // the name can't be resolved (null). For example, a ":push"-suffixed process gets false.
        // Reports are delayed 10000 ms, that is 10 s.
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        String processName = AppUtils.getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppReportDelay(10000);
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        return strategy;
    }

    /**
     * Acts only when both the current and the stored language are non-empty and differ. For
     * example, stored "zh" with current "en" saves "en" and restarts at login, while an empty
     * stored value does nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String language = Locale.getDefault().getLanguage();
        String peLanguage = SharedPreferencesUtils.get(MainApplication.this, "LAMP_LAMP");
        if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(peLanguage) && !language.equals(peLanguage)) {
            SharedPreferencesUtils.setData(MainApplication.this, "LAMP_LAMP", language);
            Activity currentActivity = AppManager.getInstance().getCurrentActivity();
            // With a tracked activity, login is started from it and every other activity except
            // LoginActivity is finished.
            if (currentActivity != null) {
                currentActivity.startActivity(new Intent(this, LoginActivity.class));
                AppManager.getInstance().finishOthersActivity(LoginActivity.class);
            } else {
                // With no activity, login is launched as a new task that clears the old one, and
                // then this process is killed.
                Intent intent2 = new Intent(this, LoginActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent2);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
    }

}
