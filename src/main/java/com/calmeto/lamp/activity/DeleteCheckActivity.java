/*
 * Asks for the account password before a delete action and reports the result to the caller.
 * onCreate shows an input dialog with no layout of its own, and a password of 6 to 32 characters
 * goes to checkLogin for a server check. goBack finishes with RESULT_OK and a boolean extra stored
 * under the class's simple name. The extra is true when the server confirms and false on cancel or
 * a false server reply.
 */
package com.calmeto.lamp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calmeto.lamp.R;
import com.calmeto.lamp.auth.LoginApiService;
import com.calmeto.lamp.base.custom.EInputDialog;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.utils.EncryptUtils;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.lamp.utils.Utils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class DeleteCheckActivity extends AppCompatActivity {

    private EInputDialog checkDeleteDialog;
    private String simpleName;

    {
        // getClass() gives the runtime class. Its simple name is the key for both the incoming
        // message extra and the outgoing result extra.
        simpleName = getClass().getSimpleName();
    }

    private Activity mActivity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        String message = getResources().getString(R.string.delete_action_confirm_password_tips);
        Intent intent = getIntent();
        // When the intent carries an extra under simpleName, it replaces the default prompt.
        if (intent != null && intent.getStringExtra(simpleName) != null) {
            message = intent.getStringExtra(simpleName);
        }
        // Cancel answers false through goBack, so the caller still receives a result.
        checkDeleteDialog = new EInputDialog.Builder(mActivity)
                .setContentSize(16.0F)
                .setContentTitle(message)
                .setPositiveButton(password -> {
                    // Empty or out-of-range input shows a toast and returns without closing the
                    // dialog, so the user can try again.
                    if (TextUtils.isEmpty(password)) {
                        ToastUtils.longToast(mActivity, R.string.login_password_hint);
                        return;
                    }
                    if (password.length() < 6 || password.length() > 32) {
                        ToastUtils.longToast(mActivity, R.string.delete_device_password_length_error_tips);
                        return;
                    }
                    checkLogin(password);
                })
                .setCancelable(false)
                .setNegativeButton(view -> goBack(false))
                .create();
        checkDeleteDialog.show();
    }

    @SuppressLint("CheckResult")
    private void checkLogin(String password) {
        DeleteCheckActivity activity = this;
        CalmetoNetWorkApi.getService(LoginApiService.class)
                .checkPassword(NetDataUtils.addHeader(mActivity, "api/auth/app/checkPassword"), EncryptUtils.sha256(password))
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<Boolean>(this) {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        goBack(aBoolean);
                        Utils.dismissDialog(checkDeleteDialog);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Code 0 carries the check result as the message text
                        if (code == 0) {
                            // A failure with any other code shows no message, and the dialog stays
                            // open.
                            boolean result = false;
                            try {
                                // parseBoolean gives true only for "true" in any letter case. Any
                                // other text, including null, gives false and the wrong-password
                                // toast.
                                result = Boolean.parseBoolean(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (result) {
                                goBack(true);
                                Utils.dismissDialog(checkDeleteDialog);
                            } else {
                                ToastUtils.longToast(mActivity, R.string.delete_password_error_tips);
                            }
                        }
                    }
                }))
                .onErrorResumeNext(err -> {
                    // Errors that reach this operator show the network-error toast.
                    ToastUtils.longToast(activity.mActivity, R.string.network_connect_error);
                    return null;
                })
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    private void goBack(boolean right) {
        Intent intent = new Intent();
        // The caller always gets RESULT_OK; whether the password passed is carried only in this
        // boolean extra.
        intent.putExtra(simpleName, right);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
