/*
 * The login screen. It refills its fields from saved preferences and logs in automatically when a
 * name, a password and the auto-login flag are all stored. Until the privacy flag is set, it shows
 * a privacy dialog. A login sends the name, the SHA-256 hash of the password and any push device
 * token. On success it saves the returned session values and permission data, then opens
 * OwnerMainActivity and finishes itself. The activity is registered with AppManager from onCreate
 * until onDestroy.
 */
package com.calmeto.lamp.auth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.activity.MyPolicyActivity;
import com.calmeto.lamp.auth.viewcontrol.ControlViewUtils;
import com.calmeto.lamp.base.base.AppManager;
import com.calmeto.lamp.base.custom.CustomProgressDialog;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.base.utils.StatusBarUtil;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.owner.OwnerMainActivity;
import com.calmeto.lamp.utils.EncryptUtils;
import com.calmeto.lamp.utils.PushUtils;
import com.calmeto.lamp.utils.Utils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.calmeto.privacypolicylib.AgreementAndPolicyDialog;
import com.calmeto.privacypolicylib.PolicyOnClickListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends AppCompatActivity  {

    private static final String TAG = "Login >>";

    @BindView(R.id.user_name_et)
    EditText userNameEt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.login_bg_iv)
    ImageView bgIv;
    @BindView(R.id.view_need_offset)
    CoordinatorLayout needOffsetLayout;
    @BindView(R.id.remember_pwd_cb)
    CheckBox rememberPwdCb;
    @BindView(R.id.auto_login_cb)
    CheckBox autoLoginCb;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.helloGroup)
    Group welcomeGroup;

    /**
     * Set to this in onCreate and used as the context for the preference reads and writes.
     */
    Context context;
    /**
     * 动画
     */
    CustomProgressDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_login);
        AppManager.getInstance().addActivity(this);
        // Must come before any view field is used, because they are null until bound.
        ButterKnife.bind(this);
        context = this;

        StatusBarUtil.setTranslucentForImageView(this, 0, needOffsetLayout);
        String accountName = SharedPreferencesUtils.get(context, "AC_NAME");
        String accountPwd = SharedPreferencesUtils.get(context, "AC_PWD");
        boolean ifRememberPwd = SharedPreferencesUtils.getSplash(context, "AC_REMEMBER");
        boolean autoLogin = SharedPreferencesUtils.getSplash(context, "AC_AUTO_LOGIN");

//获取之前保存的登录信息
        userNameEt.setText(accountName);
        // The password field is filled only when "remember" was saved. Otherwise the name alone is
        // shown.
        if (ifRememberPwd) {
            passwordEt.setText(accountPwd);
            userNameEt.setText(accountName);
        }
        rememberPwdCb.setChecked(ifRememberPwd);
        autoLoginCb.setChecked(autoLogin);

        //动画
        dialog = new CustomProgressDialog(context, getString(R.string.loading), R.drawable.frame);
        // The dialog is created first because login(true) shows it. login reads the fields just
        // filled, not the stored values, so an auto login also needs the password to have been put
        // into passwordEt.
        if(!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(accountPwd) && autoLogin){
            login(true);
        }

        // Shown on every launch until the agree flag is saved as true.
        if (!SharedPreferencesUtils.getSplash(context, "LAMP_POLICY_AGREE_FLAG")) {
            showPrivacyPolicyTips();
        }

    }

    @OnClick({R.id.login_btn, R.id.setting_btn, R.id.login_privacy_tv})
    public void onClickListener(View view) {
        // Only the login button does anything. The setting and privacy cases are empty.
        switch (view.getId()) {
            case R.id.login_btn:
                login(false);
                break;
            case R.id.setting_btn:
                break;
            case R.id.login_privacy_tv:
                break;
        }

    }

    /**
     * 登陆方法处理
     */
    @SuppressLint("CheckResult")
    private void login(boolean isAuto) {
        String userName = userNameEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();

        //1.前台校验
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.longToast(this, R.string.login_name_hint);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.longToast(this, R.string.login_password_hint);
            return;
        }
        // The loading dialog is shown only for automatic logins, not for button presses.
        if (isAuto) {
            Utils.showDialog(dialog);
        }

        //记住密码
        loginBtn.setClickable(false);

        // The credentials are saved or removed before the request, so the choice persists whatever
        // the result. AC_PWD keeps the trimmed text as typed, and only the request carries the
        // hash.
        if (rememberPwdCb.isChecked()) {
            SharedPreferencesUtils.setData(context, "AC_NAME", userName);
            SharedPreferencesUtils.setData(context, "AC_PWD", password);
        } else {
            SharedPreferencesUtils.removeData(context, "AC_NAME");
            SharedPreferencesUtils.removeData(context, "AC_PWD");
        }
        SharedPreferencesUtils.setSplash(context, "AC_REMEMBER", rememberPwdCb.isChecked());
        SharedPreferencesUtils.setSplash(context, "AC_AUTO_LOGIN", autoLoginCb.isChecked());
        Map<String, String> params = new HashMap<>(2);
        params.put("loginId", userName);
        // The server receives the SHA-256 of the trimmed password, never the raw text.
        params.put("password", EncryptUtils.sha256(password));
        String deviceToken = PushUtils.getDeviceToken(context);
        // The device token from push registration is sent only when one is stored. With an empty
        // token the map holds just the two keys.
        if (!TextUtils.isEmpty(deviceToken)) {
            params.put("deviceToken", deviceToken);
        }
        PushUtils.stopPush(context);
        // Captured so the error lambda below can reach the activity.
        LoginActivity activity = LoginActivity.this;
        CalmetoNetWorkApi.getService(LoginApiService.class)
                .login(params)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<LoginBean>(this) {
                    @Override
                    public void onSuccess(LoginBean response) {
                        // The session values are stored only when the response carries a jwt.
                        // Permission data is saved and the main screen opened either way.
                        LoginBean.JwtBean jwt = response.jwt;
                        if (jwt != null) {
                            SharedPreferencesUtils.setData(LoginActivity.this.context, "AC_TOKEN", jwt.getToken());
                            SharedPreferencesUtils.setData(LoginActivity.this.context, "AC_SECRET", jwt.getSecret());
                            SharedPreferencesUtils.setsum(LoginActivity.this.context, "AC_ID", jwt.getUserId());
                            SharedPreferencesUtils.setsum(LoginActivity.this.context, "AC_TYPE", jwt.getRoleId());
                            //loginId
                            SharedPreferencesUtils.setData(LoginActivity.this.context, "AC_NAME", jwt.getLoginId());
                            //company
                            SharedPreferencesUtils.setsum(LoginActivity.this.context, "AC_COMPANY_ID", jwt.getCompanyId());
                        }
                        ControlViewUtils.savePermissionData(LoginActivity.this.context, response);
                        Utils.dismissDialog(dialog);
                        loginIn();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Toasts the server message on the UI thread.
                        runOnUiThread(() -> ToastUtils.longToast(LoginActivity.this, msg));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The only path that re-enables the login button, which was made
                        // unclickable before the request.
                        super.onError(e);
                        loginBtn.setClickable(true);
                        Utils.dismissDialog(dialog);
                    }
                })).onErrorResumeNext(throwable -> {
            // Shows a generic network error on the UI thread when the stream fails.
            activity.runOnUiThread(() -> ToastUtils.longToast(activity, R.string.network_connect_error));
            return null;
        }).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * 隐私声明与政策权限控制
     */
    private void showPrivacyPolicyTips() {
        String appName = getResources().getString(R.string.calmeto_app_name);
        // Agreeing stores the flag. Declining removes it and exits the process, so the dialog
        // appears again on the next launch. The two link callbacks open the detail screen.
        AgreementAndPolicyDialog d = new AgreementAndPolicyDialog(this, appName, new PolicyOnClickListener() {
            @Override
            public void positiveClickListener() {
                SharedPreferencesUtils.setSplash(context, "LAMP_POLICY_AGREE_FLAG", true);
            }

            @Override
            public void negativeClickListener() {
                SharedPreferencesUtils.removeData(context, "LAMP_POLICY_AGREE_FLAG");
                System.exit(0);
            }

            @Override
            public void agreementClickListener() {
                showPolicyDetailActivity(false);
            }

            @Override
            public void policyClickListener() {
                showPolicyDetailActivity(true);
            }
        });
        Utils.showDialog(d);

    }

    /**
     * The "eb_policy_extra" extra is true for the privacy policy and false for the user agreement.
     */
    private void showPolicyDetailActivity(boolean isPolicy) {
        Intent intent = new Intent(this, MyPolicyActivity.class);
        intent.putExtra("eb_policy_extra", isPolicy);
        startActivity(intent);
    }

    /**
     * 登录成功后进入主界面
     */

    final void loginIn() {
        // Finished after starting the main screen, so Back doesn't return to the login form.
        startActivity(new Intent(this, OwnerMainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so AppManager drops the destroyed activity.
        AppManager.getInstance().removeActivity(this);
    }
}
