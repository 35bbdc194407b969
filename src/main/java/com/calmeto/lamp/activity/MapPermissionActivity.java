/*
 * Reports through its result code alone whether location may be used for the map. It returns
 * RESULT_OK when both location permissions are granted and GPS is on, or when the device or target
 * SDK is below 6.0 and no runtime request is made. Otherwise it returns RESULT_CANCELED. A denial
 * or a declined GPS dialog ends it at once. After the system settings screen GPS is checked only
 * once more, with no repeated dialog.
 */
package com.calmeto.lamp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.custom.EAlertDialog;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.utils.GpsUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class MapPermissionActivity extends AppCompatActivity {
    public String TAG = getClass().getSimpleName();
    private RxPermissions rxPermissions;
    /**
     * Request code for the system location settings screen, checked in onActivityResult.
     */
    private static final int REQUEST_GPS_CODE =1210;
    /**
     * Indexed as 0 and 1 in onCreate, so it must hold exactly these two permissions.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    private EAlertDialog gpsDialog;

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rxPermissions = new RxPermissions(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            // The single emitted boolean is true only if both permissions are granted.
            rxPermissions.request(needPermissions[0], needPermissions[1]).subscribe(granted -> {
                if (granted) {
                    if (GpsUtils.isGpsOpen(this)) {
                        goBack(true);
                    } else {
                        showGpsDialog();
                    }
                } else {
                    ToastUtils.longToast(this, R.string.permission_location_no_open);
                    goBack(false);
                }
            });
        } else {
            goBack(true);
        }
    }

    private void goBack(boolean enableMap) {
        // No data intent is attached; callers read only the result code.
        setResult(enableMap ? RESULT_OK : RESULT_CANCELED);
        finish();
    }


    /**
     * 开启定位dialog
     */
    private void showGpsDialog() {
        String gpsOpenTips = getResources().getString(R.string.permission_map_gps_not_open);
        String tipsTitle = getResources().getString(R.string.tips);
        // The positive button opens system location settings and waits for REQUEST_GPS_CODE; the
        // negative button reports RESULT_CANCELED at once.
        gpsDialog = new EAlertDialog.Builder(this)
                .setTitle(tipsTitle)
                .setMessage(gpsOpenTips)
                .setPositiveButton(view -> {
                    Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(gpsIntent, REQUEST_GPS_CODE);
                    gpsDialog.dismiss();
                })
                .setNegativeButton(view -> {
                    ToastUtils.longToast(this, R.string.permission_map_gps_open_tips);
                    gpsDialog.dismiss();
                    goBack(false);
                }).create();
        gpsDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen's result code is ignored. Only the GPS state after returning
        // decides, and this second check is final.
        if (REQUEST_GPS_CODE == requestCode) {
            if (GpsUtils.isGpsOpen(this)) {
                goBack(true);
            } else {
                ToastUtils.longToast(this, R.string.permission_map_gps_open_tips);
                goBack(false);
            }
        }
    }
}
