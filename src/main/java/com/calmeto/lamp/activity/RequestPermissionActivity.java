/*
 * Asks for the camera permission through RxPermissions as soon as it is created, and finishes with
 * RESULT_OK once the permission is granted. On denial it shows a dialog whose buttons either call
 * jumpPermissionPage or show a toast, and in both cases the activity stays open. Pressing back
 * finishes it without a result, so the caller receives RESULT_CANCELED.
 */
package com.calmeto.lamp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.custom.EAlertDialog;
import com.calmeto.lamp.base.utils.PermissionPageUtils;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.utils.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * @Desc: 申请相机权限专用activity
 */
public class RequestPermissionActivity extends AppCompatActivity {

    /**
     * Kept so the dialog's button handlers can build PermissionPageUtils and load strings.
     */
    private Context mContext;
    RxPermissions rxPermissions;
    private EAlertDialog permissionDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        rxPermissions = new RxPermissions(this);
        sendOpenCamera();
    }

    // 申请权限
    @SuppressLint("CheckResult")
    private void sendOpenCamera() {
        rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    // On a grant the activity finishes at once with RESULT_OK.
                    if (granted) { // 申请成功
                        finishActivity(true);
                    } else { // 申请失败
                        showPermissionDialog();
                    }
                });
    }

    private void showPermissionDialog() {
        String tips = getResources().getString(R.string.tips);
        String permissionTips = mContext.getResources().getString(R.string.permission_scan_pn);
        // Neither button finishes the activity; it stays open until onBackPressed.
        permissionDialog = new EAlertDialog.Builder(this)
                .setTitle(tips)
                .setMessage(permissionTips)
                .setPositiveButton(view -> {
                    // 选择确定，开启调往系统设置
                    PermissionPageUtils permissionUtils = new PermissionPageUtils(mContext);
                    permissionUtils.jumpPermissionPage();
                    Utils.dismissDialog(permissionDialog);
                })
                .setNegativeButton(view -> {
                    String cancelText = getResources().getString(R.string.permission_camera_no_open);
                    ToastUtils.longToast(this, cancelText);
                    Utils.dismissDialog(permissionDialog);
                }).create();
        permissionDialog.show();
    }


    /**
     * Replaces the default back handling without calling super; finish still runs inside
     * finishActivity.
     */
    @Override
    public void onBackPressed() {
        finishActivity(false);
    }

    /**
     * 关闭activity
     * @param isResultOk 是否设置为ok，true为成功，false为失败
     */
    private void finishActivity(boolean isResultOk) {
        // Only success sets a result; false leaves the default RESULT_CANCELED.
        if (isResultOk) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }
}
