/*
 * Lets a signed-in user change their password. initData fills the account name from
 * SharedPreferences, and the confirm button runs updatePassword, which checks the fields in a
 * fixed order and stops at the first failure with a toast. Valid input goes to setNewPwd, which
 * passes both passwords through EncryptUtils.sha256 to the user service. Success, or a failure
 * with code 0, leads to exitApp. exitApp shows a relogin dialog; on confirm it drops the stored
 * password, closes the activities and opens LoginActivity, and existFlag blocks the back key until
 * then.
 */
package com.calmeto.lamp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.auth.LoginActivity;
import com.calmeto.lamp.base.base.AppManager;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.custom.EAlertDialog;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.bean.UserBean;
import com.calmeto.lamp.owner.me.UserApiService;
import com.calmeto.lamp.utils.EncryptUtils;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends BaseActivity {
    @BindView(R.id.title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.account_name_tv)
    TextView accountNameTv;
    @BindView(R.id.account_old_pwd_tv)
    EditText accountOldPwdTv;
    @BindView(R.id.account_new_pwd_tv)
    EditText accountNewPwdTv;
    @BindView(R.id.account_new_pwd_again_tv)
    EditText accountNewPwdAgainTv;
    @BindView(R.id.confirm_button)
    Button confirmButton;

    /**
     * This failure code from the server gets the wrong-old-password message instead of the generic
     * one.
     */
    private static final int PASSWORD_ERROR = 13;
    private Context context;
    private UserBean userBean;
    private int userId;
    private EAlertDialog existDialog = null;
    /**
     * True from the moment the relogin dialog is built until it is confirmed. onBackPressed
     * ignores back while it is set.
     */
    private boolean existFlag = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTv.setText(R.string.security_update_password);
        context = this;
        try {
            // Malformed stored JSON is caught and leaves userBean null.
            userBean = new Gson().fromJson(SharedPreferencesUtils.get(context, "AC_BEAN"), UserBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // The user id goes both into the request header path and into the request arguments.
        userId = SharedPreferencesUtils.getsum(context, "AC_ID");
        String accountName = SharedPreferencesUtils.get(context, "AC_NAME");
        accountNameTv.setText(accountName);
    }

    @OnClick({R.id.title_left_iv, R.id.confirm_button})
    public void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.confirm_button://修改密码
                updatePassword();
                break;
            case R.id.title_left_iv:
                finish();
                break;
        }
    }

    //修改密码
    private void updatePassword() {
        // Values are trimmed, so leading and trailing spaces never reach the checks or the hash.
        String accountName = accountNameTv.getText().toString().trim();
        String oldPwd = accountOldPwdTv.getText().toString().trim();
        String newPwd = accountNewPwdTv.getText().toString().trim();
        String newPwdAgain = accountNewPwdAgainTv.getText().toString().trim();

        if (TextUtils.isEmpty(accountName)) {
            ToastUtils.longToast(this, R.string.update_user_empty);
            return;
        }
        // The name must be 2 to 32 characters after trimming. For example, a 1-character name gets
        // the length toast.
        if (accountName.length() < 2 || accountName.length() > 32) {
            ToastUtils.longToast(this, R.string.update_user_length_tips);
            return;
        }
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.longToast(this, R.string.update_old_password_hint);
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.longToast(this, R.string.update_new_password_hint);
            return;
        }
        // Both passwords share the 6 to 32 range and one message. An old password of 5 characters
        // fails here even if the new one is fine.
        if (checkPwdLength(oldPwd) || checkPwdLength(newPwd)) {
            ToastUtils.longToast(this, R.string.update_pwd_new_length_hint);
            return;
        }
        if (TextUtils.isEmpty(newPwdAgain)) {
            ToastUtils.longToast(this, R.string.update_pwd_again_empty);
            return;
        }
        // The comparison is exact and case-sensitive. A confirmation that differs in any character
        // stops here.
        if (!newPwd.equals(newPwdAgain)) {
            ToastUtils.longToast(this, R.string.update_pwd_not_equal);
            return;
        }
        setNewPwd(oldPwd, newPwd);
    }

    @SuppressLint("CheckResult")
    private void setNewPwd(String oldPs, String newPs) {
        Map<String, Object> map = new HashMap<>();
        // Both passwords are sent only after EncryptUtils.sha256, under the keys password and
        // oldPassword.
        map.put("password", EncryptUtils.sha256(newPs));
        map.put("oldPassword", EncryptUtils.sha256(oldPs));
        CalmetoNetWorkApi.getService(UserApiService.class)
                .changeAccountInfo(NetDataUtils.addHeader(this, "api/auth/app/user/", userId), userId, map)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<Integer>(this) {
                    @Override
                    public void onSuccess(Integer o) {
                        exitApp(newPs);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (code == 0) {//更新成功，无返回定义成0
                            exitApp(newPs);
                        } else {
                            // Code 13 maps to the wrong-old-password message, and any other
                            // non-zero code shows the generic failure. The toast is posted to the
                            // UI thread.
                            int strId = code == PASSWORD_ERROR ? R.string.old_password_error_tips : R.string.update_failed_tips;
                            runOnUiThread(() -> ToastUtils.longToast(ChangePasswordActivity.this, strId));
                        }
                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    final void exitApp(String newPs) {
        // Set first so back is ignored from the moment the dialog exists.
        existFlag = true;
        String title = context.getResources().getString(R.string.tips);
        String message = context.getResources().getString(R.string.relogin);
        ChangePasswordActivity activity = this;
        existDialog = new EAlertDialog.Builder(ChangePasswordActivity.this)
                .setTitle(title)
                .setNegativeButton(false)
                .setMessage(message)
                .setPositiveButton(view -> {
                    ToastUtils.longToast(activity, R.string.update_pwd_success);
                    existFlag = false;
                    // Removes the password stored under AC_PWD before sending the user back to
                    // login.
                    SharedPreferencesUtils.removeData(context, "AC_PWD");
                    existDialog.dismiss();
                    finish();
                    // This activity finishes and AppManager removes its tracked activities before
                    // LoginActivity is started from this activity.
                    AppManager.getInstance().removeAllActivity();
                    ChangePasswordActivity.this.startActivity(new Intent(ChangePasswordActivity.this, LoginActivity.class));
                    existDialog.dismiss();
                })
                .setNegativeButton(view -> existDialog.dismiss())
                .setCancelable(false)
                .create();
        existDialog.show();
    }

    @Override
    public void onBackPressed() {
        // While existFlag is true the back key does nothing, so the user has to confirm the
        // dialog.
        if (!existFlag) super.onBackPressed();
    }

    /**
     * Returns true when the password is out of range. Null, 5 characters or 33 characters give
     * true; 6 to 32 characters give false.
     */
    private static boolean checkPwdLength(String pwd) {
        return pwd == null || pwd.length() < 6 || pwd.length() > 32;
    }
}
