/*
 * Reads the device's last known position through the platform LocationManager and returns it as
 * "longitude#latitude" in the "location" result extra. On Android 6.0 and later it first requests
 * the location permissions through RxPermissions, then makes sure GPS is on. If GPS is off, it
 * sends the user to the system location settings and checks again in onActivityResult until GPS is
 * enabled or the user declines. getLocation and requestLocation pick the most accurate cached fix
 * among the enabled providers, and goBack finishes. If there is no fix, a toast is shown and no
 * result is set, so the caller sees RESULT_CANCELED.
 */
package com.calmeto.lamp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.custom.EAlertDialog;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.utils.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;
import java.util.Objects;

public class LocationActivity extends AppCompatActivity {

    private static final String TAG = LocationActivity.class.getSimpleName();
    public static final String PERMISSION_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String PERMISSION_LOCATION_COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String PERMISSION_WIFI_STATE = Manifest.permission.ACCESS_WIFI_STATE;
    /**
     * Request code for the system location settings screen; onActivityResult matches on it.
     */
    public static final int GPS_SETTING = 302;
    private RxPermissions rxPermissions = null;
    private EAlertDialog permissionDialog;
    /**
     * Re-fetched in isGpsOpen and getLocation, so requestLocation uses whatever instance
     * getLocation stored last.
     */
    private LocationManager locationManager;
    private Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        rxPermissions = new RxPermissions(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // Below API 23 permissions are granted at install time, so location is read directly,
            // skipping the GPS check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, PERMISSION_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.checkSelfPermission(this, PERMISSION_LOCATION_COARSE) != PackageManager.PERMISSION_GRANTED) {
                    showPermissionDialog();
                } else {
                    if (isGpsOpen()) {
                        getLocation();
                    } else {
                        showOpenGpsDialog();
                    }
                }
            } else {
                getLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    private void showPermissionDialog() {
        // requestEachCombined emits one combined result. It is granted only when all three
        // permissions are granted, and it carries the rationale flag when at least one was denied
        // without "don't ask again". The last branch is therefore the permanent-denial case.
        rxPermissions
                .requestEachCombined(PERMISSION_WIFI_STATE, PERMISSION_LOCATION, PERMISSION_LOCATION_COARSE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        Log.i(TAG, "showPermissionDialog: 获取权限成功");
                        if (isGpsOpen()) {
                            Log.i(TAG, "showPermissionDialog: GPS已开启，开始获取定位");
                            getLocation();
                        } else {
                            Log.i(TAG, "showPermissionDialog: 申请GPS开启");
                            showOpenGpsDialog();
                        }
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        ToastUtils.longToast(this, R.string.location_permission_rejected);
                        goBack(null);
                    } else {
                        ToastUtils.longToast(this, R.string.location_gps_not_open);
                        goBack(null);
                    }
                });
    }

    private void showOpenGpsDialog() {
        String gpsNotOpenMessage = context.getResources().getString(R.string.permission_map_gps_not_open);
        // The positive button opens system location settings, and the answer comes back in
        // onActivityResult under GPS_SETTING. The negative button toasts and finishes without
        // setting a result.
        permissionDialog = new EAlertDialog.Builder(this)
                .setTitle(gpsNotOpenMessage)
                .setPositiveButton(view -> {
                    Utils.dismissDialog(permissionDialog);
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), GPS_SETTING);
                    dismissDialog();
                })
                .setNegativeButton(view -> {
                    ToastUtils.longToast(this, getResources().getString(R.string.permission_map_gps_open_tips));
                    dismissDialog();
                    finish();
                })
                .create();
        permissionDialog.show();
    }

    private boolean isGpsOpen() {
        // True only when the GPS provider itself is enabled; network location alone counts as off.
        locationManager = (LocationManager) Objects.requireNonNull(this).getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private void getLocation() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = null;
        if (locationManager != null) {
            // 获取所有可用的位置提供器
            providers = locationManager.getProviders(true);
        }
        // Either GPS or network being enabled is enough. In both cases the whole enabled-provider
        // list, including any other enabled provider, goes to requestLocation.
        if (providers != null) {
            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                requestLocation(providers);
            } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                requestLocation(providers);
            } else {
                Log.e(TAG, "getLocation: 没有提供位置的providers");
                goBack(null);
            }
        } else {
            goBack(null);
        }
    }

    /**
     * Reads only cached fixes through getLastKnownLocation; no fresh update is requested. It keeps
     * the fix with the smallest accuracy radius: for example, gps at 12 m and network at 40 m
     * keeps gps. If every provider returns null, bestLocation stays null and goBack reports
     * failure.
     */
    private void requestLocation(List<String> providers) {
        Location bestLocation = null;
        for (String provider : providers) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location == null) {
                Log.e(TAG, "requestLocation: 获取的location为空，继续获取下一个：provider:" + provider + ",  providers size：" + providers.size());
                continue;
            }
            if (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = location;
            }
            Log.e(TAG, "bestLocation: 经度：" + bestLocation.getLongitude() + ",纬度：" + bestLocation.getLatitude());
        }
        goBack(bestLocation);
    }

    private void goBack(Location location) {
        if (location != null) {
            Intent intent = new Intent();
            // Longitude comes first: longitude 114.3 and latitude 30.5 give "114.3#30.5".
            intent.putExtra("location", String.format("%s#%s", location.getLongitude(), location.getLatitude()));
            setResult(Activity.RESULT_OK, intent);
        } else {
            // On failure no result is set, so the caller receives the default RESULT_CANCELED with
            // no data.
            ToastUtils.longToast(this, R.string.gps_location_failed_tips);
        }
        finish();
    }

    private void dismissDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    /**
     * The result code of the settings screen is ignored and the GPS state is read again. If GPS is
     * still off the dialog reappears; if it is on, the location is read.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GPS_SETTING) {
            if (!isGpsOpen()) {
                showOpenGpsDialog();
            } else {
                getLocation();
            }
        }
    }
}
