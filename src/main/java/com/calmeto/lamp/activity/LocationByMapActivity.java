/*
 * Shows a non-scrollable AMap map and takes one position fix through the AMap location client,
 * returning it as "longitude#latitude" in the "location" extra with RESULT_OK. initData forwards
 * the map's creation, applies the UI settings and starts the permission request. A grant leads
 * either to initLocation or, with GPS off, to a settings dialog whose outcome is checked again in
 * onActivityResult. initLocation shows the waiting dialog, runs the client in background mode with
 * the notification from buildNotification, and starts the fix; the listener stops the client and
 * finishes the activity on success or failure. onDestroy stops and releases the client.
 */
package com.calmeto.lamp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.calmeto.lamp.R;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.custom.EAlertDialog;
import com.calmeto.lamp.base.utils.AppUtils;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.utils.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class LocationByMapActivity extends BaseActivity {

    /**
     * Request code for the system location settings screen, matched in onActivityResult.
     */
    private static final int REQUEST_GPS_CODE =1210;

    @BindView(R.id.map)
    MapView mMapView;


    private AMap aMap;
    private static final String TAG = LocationByMapActivity.class.getSimpleName();
    private AMapLocationClient locationClient = null;
    private RxPermissions rxPermissions;
    private EAlertDialog gpsDialog;
    /**
     * requestPermission reads this array by index 0 and 1, so it must keep exactly these two
     * entries.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Used as the visible channel name; the channel id is the package name.
     */
    private static final String NOTIFICATION_CHANNEL_NAME = "BackgroundLocation";
    private NotificationManager notificationManager = null;
    /**
     * Set once the notification channel exists, so later buildNotification calls on this instance
     * do not create it again.
     */
    boolean isCreateChannel = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_location_by_map_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // MapView needs the host's lifecycle forwarded. onCreate must come before getMap;
        // onResume, onPause, onSaveInstanceState and onDestroy are forwarded below.
        mMapView.onCreate(savedInstanceState);
        rxPermissions = new RxPermissions(this);
        // getMap runs only after mMapView.onCreate; if it still yields null, initMapSetting
        // returns early.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        initMapSetting();
        // 申请定位权限
        requestPermission();
    }

    private void initMapSetting() {
        if (null == aMap) {
            return;
        }
        UiSettings settings = aMap.getUiSettings();
        // 禁用地图默认的定位按钮
        settings.setMyLocationButtonEnabled(false);
        // 禁用地图拖动
        settings.setScrollGesturesEnabled(false);
        // 缩放中心在屏幕中心
        settings.setGestureScaleByMapCenter(true);
    }

    @SuppressLint("CheckResult")
    private void requestPermission() {
        // Runtime requests happen only when both the device and the app's target SDK are 6.0 or
        // higher; otherwise location starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            // The single emitted boolean is true only when both permissions are granted.
            rxPermissions.request(needPermissions[0], needPermissions[1]).subscribe(granted -> {
                if (granted) {
                    if (isGpsOpen()) {
                        initLocation();
                    } else {
                        showGpsDialog();
                    }
                } else {
                    ToastUtils.longToast(this, R.string.permission_location_no_open);
                    finish();
                }
            });
        } else {
            // 开始定位
            initLocation();
        }
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Shows the waiting dialog, which the listener dismisses on its callback.
        Utils.showDialog(baseDialog);
        // The client is created once and reused when initLocation runs again after returning from
        // the settings screen.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
        }
        // Runs the client in background mode under notification id 2001 with the notification
        // built below; destroyLocation undoes this.
        locationClient.enableBackgroundLocation(2001, buildNotification());
        //设置定位参数
        locationClient.setLocationOption(getDefaultOption());
        // 设置定位监听
        locationClient.setLocationListener(result -> {
            // The client is stopped on the first callback whatever the outcome, matching the
            // single-fix option.
            Utils.dismissDialog(baseDialog);
            stopLocation();
            Log.e(TAG, "map 定位结果：" + result.toString());
            // Any error code other than LOCATION_SUCCESS shows the failure toast and finishes
            // without a result, so the caller sees RESULT_CANCELED.
            if (result.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                ToastUtils.longToast(this, R.string.gps_location_failed_tips);
                finish();
                return;
            }
            Intent intent = new Intent();
            // Longitude comes first, the same "longitude#latitude" form LocationActivity returns:
            // for example "114.3#30.5".
            intent.putExtra("location", String.format("%s#%s", result.getLongitude(), result.getLatitude()));
            setResult(RESULT_OK, intent);
            finish();
        });
        // 开启定位
        locationClient.startLocation();
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Asks for a single high-accuracy fix with a 30000 ms network timeout and address data.
        // setOnceLocation(true) means the listener in initLocation is expected to fire once.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位模式为高精度模式
        mOption.setGpsFirst(false);
        //设置不使用gps优先
        mOption.setHttpTimeOut(30000);
        //设置网络请求超时时间为30秒
        mOption.setInterval(10000);
        //设置定位间隔为10秒
        mOption.setNeedAddress(true);
        //设置返回逆地址信息
        mOption.setOnceLocation(true);//设置单次定位
        mOption.setOnceLocationLatest(false);
        //设置不等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //设置网络请求的协议为HTTP
        mOption.setSensorEnable(false);
        //设置不使用传感器
        mOption.setWifiScan(true);
        //设置开启wifi扫描
        mOption.setLocationCacheEnable(true);
        //设置使用缓存定位
        return mOption;
    }

    /**
     * GPS开启判断
     */
    private boolean isGpsOpen() {
        // True only when the GPS provider itself is enabled; a null manager counts as off.
        LocationManager locationManager = (LocationManager) getSystemService(Context
                .LOCATION_SERVICE);
        if (locationManager != null) {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return false;
    }

    /**
     * 开启定位dialog
     */
    private void showGpsDialog() {
        // The positive button opens system location settings and waits for REQUEST_GPS_CODE. The
        // negative button toasts and finishes with no result.
        gpsDialog = new EAlertDialog.Builder(this)
                .setTitle(mContext.getResources().getString(R.string.permission_map_gps_not_open))
                .setPositiveButton(view -> {
                    Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(gpsIntent, REQUEST_GPS_CODE);
                    gpsDialog.dismiss();
                })
                .setNegativeButton(view -> {
                    ToastUtils.longToast(this, R.string.permission_location_no_open);
                    gpsDialog.dismiss();
                    finish();
                }).create();
        gpsDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored and the GPS state is read again, so the dialog keeps
        // reappearing until GPS is on or the user declines.
        if (requestCode == REQUEST_GPS_CODE) {
            if (isGpsOpen()) {
                initLocation();
            } else {
                showGpsDialog();
            }
        }
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // Passing true also removes the background notification. Setting the field to null makes
        // repeated calls do nothing and lets initLocation build a fresh client.
        if (locationClient != null) {
            locationClient.disableBackgroundLocation(true);
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @SuppressLint("NewApi")
    private Notification buildNotification() {
        Notification.Builder builder;
        Notification notification;
        // From Android 8.0 a notification needs a channel, while older versions use the builder
        // without one; the NewApi lint is suppressed because of this version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (null == notificationManager) {
                notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // The package name serves as the channel id, so every call targets the same channel.
            String channelId = this.getPackageName();
            if (!isCreateChannel) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        builder.setSmallIcon(R.drawable.app_logo)
                .setContentTitle(AppUtils.getAppName(this))
                .setContentText("正在后台运行")
                .setWhen(System.currentTimeMillis());

        notification = builder.build();
        return notification;
    }



    @SuppressLint("CheckResult")
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed first, then the client is stopped and released; stopLocation and
        // destroyLocation both tolerate a null client.
        mMapView.onDestroy();
        super.onDestroy();
        stopLocation();
        destroyLocation();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
}
