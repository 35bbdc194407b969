/*
 * Binds ChangePasswordActivity's seven view fields with ButterKnife and routes clicks on the back
 * icon and the confirm button to its onClickListener through debounced listeners. The two
 * clickable views are held here so unbind can detach their listeners. unbind then nulls the
 * activity's fields, and it may run only once.
 */
package com.calmeto.lamp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Held only so unbind can remove the click listeners, each of which captures the activity.
   */
  private View view7f09049c;

  private View view7f090110;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Binds against the decor view, so the content view must already be set or a required lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // The back icon serves as both a field and a click target, so one lookup is cast for the field
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'titleLeftIv' and method 'onClickListener'");
    target.titleLeftIv = Utils.castView(view, R.id.title_left_iv, "field 'titleLeftIv'", ImageView.class);
    view7f09049c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    // Each lookup checks the view against the named class, so changing a layout widget to another
    // type makes binding throw here.
    target.accountNameTv = Utils.findRequiredViewAsType(source, R.id.account_name_tv, "field 'accountNameTv'", TextView.class);
    target.accountOldPwdTv = Utils.findRequiredViewAsType(source, R.id.account_old_pwd_tv, "field 'accountOldPwdTv'", EditText.class);
    target.accountNewPwdTv = Utils.findRequiredViewAsType(source, R.id.account_new_pwd_tv, "field 'accountNewPwdTv'", EditText.class);
    target.accountNewPwdAgainTv = Utils.findRequiredViewAsType(source, R.id.account_new_pwd_again_tv, "field 'accountNewPwdAgainTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton' and method 'onClickListener'");
    target.confirmButton = Utils.castView(view, R.id.confirm_button, "field 'confirmButton'", Button.class);
    view7f090110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A null target means the bindings were already cleared. The throw stops a second unbind from
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeftIv = null;
    target.titleTv = null;
    target.accountNameTv = null;
    target.accountOldPwdTv = null;
    target.accountNewPwdTv = null;
    target.accountNewPwdAgainTv = null;
    target.confirmButton = null;

    // Clearing the listeners before dropping the references releases the activity captured by each
    // listener.
    view7f09049c.setOnClickListener(null);
    view7f09049c = null;
    view7f090110.setOnClickListener(null);
    view7f090110 = null;
  }
}
