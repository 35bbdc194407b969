/*
 * Connects LoginActivity's annotated view fields to views found under the activity's decor view.
 * Clicks on the login button, the setting button and the privacy text are routed to
 * onClickListener through debouncing listeners. Each required view must exist with the expected
 * type, or the lookup throws. unbind nulls the fields and detaches the three listeners, and it can
 * succeed only once.
 */
package com.calmeto.lamp.auth;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private LoginActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View loginBtnView;

  private View settingBtnView;

  private View loginPrivacyView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.userNameEt = Utils.findRequiredViewAsType(source, R.id.user_name_et, "field 'userNameEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.bgIv = Utils.findRequiredViewAsType(source, R.id.login_bg_iv, "field 'bgIv'", ImageView.class);
    target.needOffsetLayout = Utils.findRequiredViewAsType(source, R.id.view_need_offset, "field 'needOffsetLayout'", CoordinatorLayout.class);
    target.rememberPwdCb = Utils.findRequiredViewAsType(source, R.id.remember_pwd_cb, "field 'rememberPwdCb'", CheckBox.class);
    target.autoLoginCb = Utils.findRequiredViewAsType(source, R.id.auto_login_cb, "field 'autoLoginCb'", CheckBox.class);
    // The login button is both a field and a click target, so it is looked up once and then cast
    // to Button.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClickListener'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    // All three listeners forward to the same onClickListener, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
    target.welcomeGroup = Utils.findRequiredViewAsType(source, R.id.helloGroup, "field 'welcomeGroup'", Group.class);
    // The setting button and the privacy text get a listener only, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.setting_btn, "method 'onClickListener'");
    settingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_privacy_tv, "method 'onClickListener'");
    loginPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Throws on a second call, after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameEt = null;
    target.passwordEt = null;
    target.bgIv = null;
    target.needOffsetLayout = null;
    target.rememberPwdCb = null;
    target.autoLoginCb = null;
    target.loginBtn = null;
    target.welcomeGroup = null;

    // The listeners are detached so the views no longer call back into the activity.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    settingBtnView.setOnClickListener(null);
    settingBtnView = null;
    loginPrivacyView.setOnClickListener(null);
    loginPrivacyView = null;
  }
}
