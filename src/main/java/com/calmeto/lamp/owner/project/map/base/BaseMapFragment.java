/*
 * Base for map screens: it inflates the layout chosen by the subclass, binds its views, runs the
 * subclass setup and then asks for location permission. Once permission is granted and GPS is on,
 * it calls initLocation. If GPS is off, it shows a dialog that opens the system location settings,
 * and it checks GPS again on return. On destroy it unbinds the views and unregisters from EventBus
 * when registered. Subclasses supply the layout, the setup and the location start.
 */
package com.calmeto.lamp.owner.project.map.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.custom.EAlertDialog;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.utils.GpsUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseMapFragment extends Fragment {
    protected Activity mActivity;
    private Unbinder unbinder;
    /**
     * Both location permissions are requested together; a subclass may replace the array, but
     * requestPermission reads only its first two entries.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    private RxPermissions rxPermissions;
    private EAlertDialog gpsDialog;
    /**
     * Request code matched in onActivityResult to recognise the return from the location settings
     * screen.
     */
    private static final int REQUEST_GPS_CODE = 1210;



    protected abstract int getLayoutResId();
    protected abstract void initData(Bundle savedInstanceState);
    protected abstract void initLocation();

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewContent = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, viewContent);
        // initData runs first, since a permission already granted is reported at once and starts
        // location.
        initData(savedInstanceState);
        requestPermission();
        return viewContent;
    }

    @SuppressLint("CheckResult")
    private void requestPermission(){

        //请求使用gps权限位置
        rxPermissions = new RxPermissions(this);
        // Below Android 6.0, or when the app targets an older SDK, no runtime request is made and
        // nothing here calls initLocation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mActivity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            // RxPermissions emits one result for the whole request, true only when every listed
            // permission is granted.
            rxPermissions.request(needPermissions[0], needPermissions[1]).subscribe(granted -> {
                if (granted) { // 在android 6.0之后,用户可以取消某个权限的授权
                    //检测Gps是否已打开
                    if (!GpsUtils.isGpsOpen(mActivity)) {
                        // Location then starts after the settings screen returns with GPS on.
                        showGpsDialog();
                    } else {
                        initLocation();
                    }
                } else { // 用户拒绝了该权限
                    ToastUtils.longToast(mActivity, R.string.permission_location_no_open);
                }
            });
        }
    }

    /**gps未打开
     *
     */
    private void showGpsDialog() {
        gpsDialog = new EAlertDialog.Builder(mActivity).setTitle(mActivity.getResources().getString(R.string.permission_map_gps_not_open))
                .setPositiveButton(view -> {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, REQUEST_GPS_CODE);
                    gpsDialog.dismiss();
                })
                .setNegativeButton(view -> {
                    ToastUtils.longToast(mActivity, R.string.permission_location_no_open);
                    gpsDialog.dismiss();
                }).create();
        gpsDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_GPS_CODE:
                // The dialog comes back after each return from settings until GPS is on or the
                // user taps the negative button.
                if (GpsUtils.isGpsOpen(mActivity)) {
                    initLocation();
                } else {
                    showGpsDialog();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Bound views are cleared here, so code in a subclass onDestroy that runs after calling
        // super sees them as null.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
        // The check lets subclasses that never registered with EventBus pass through.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
