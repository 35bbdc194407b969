/*
 * Wires AccountInfoActivity's annotated fields and click handler. The constructor looks up each
 * view id in the source view, casts it, and stores it in the activity. Clicks on the avatar, back
 * and save views are sent to onClickListener. unbind undoes this by nulling the fields and
 * removing the listeners.
 */
package com.calmeto.lamp.owner.me.userinfo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class AccountInfoActivity_ViewBinding implements Unbinder {
  private AccountInfoActivity target;

  /**
   * The three clickable views are kept here because unbind nulls the activity's fields but still
   * has to detach these views' listeners.
   */
  private View infoImageIvView;

  private View titleLeftIvView;

  private View saveBtnView;

  @UiThread
  public AccountInfoActivity_ViewBinding(AccountInfoActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountInfoActivity_ViewBinding(final AccountInfoActivity target, View source) {
    this.target = target;

    View view;
    target.infoNameEt = Utils.findRequiredViewAsType(source, R.id.info_name_et, "field 'infoNameEt'", EditText.class);
    target.infoPhoneEt = Utils.findRequiredViewAsType(source, R.id.info_phone_et, "field 'infoPhoneEt'", EditText.class);
    target.infoEmailEt = Utils.findRequiredViewAsType(source, R.id.info_email_et, "field 'infoEmailEt'", EditText.class);
    target.infoAddressEt = Utils.findRequiredViewAsType(source, R.id.info_address_et, "field 'infoAddressEt'", EditText.class);
    target.infoRemarkEt = Utils.findRequiredViewAsType(source, R.id.info_remark_et, "field 'infoRemarkEt'", EditText.class);
    // The description string names both the field and the click method, and Butter Knife uses it
    // in the exception thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.info_image_iv, "field 'infoImageIv' and method 'onClickListener'");
    target.infoImageIv = Utils.castView(view, R.id.info_image_iv, "field 'infoImageIv'", ImageView.class);
    infoImageIvView = view;
    // Butter Knife's debouncing listener ignores a further click that arrives while one is still
    // pending, so a rapid double tap cannot, for example, start the photo screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.infoAccountTv = Utils.findRequiredViewAsType(source, R.id.info_account_tv, "field 'infoAccountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'titleLeftIv' and method 'onClickListener'");
    target.titleLeftIv = Utils.castView(view, R.id.title_left_iv, "field 'titleLeftIv'", ImageButton.class);
    titleLeftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.info_save_btn, "field 'saveBtn' and method 'onClickListener'");
    target.saveBtn = Utils.castView(view, R.id.info_save_btn, "field 'saveBtn'", Button.class);
    saveBtnView = view;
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
    AccountInfoActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call fails the check above.
    this.target = null;

    target.infoNameEt = null;
    target.infoPhoneEt = null;
    target.infoEmailEt = null;
    target.infoAddressEt = null;
    target.infoRemarkEt = null;
    target.infoImageIv = null;
    target.infoAccountTv = null;
    target.titleLeftIv = null;
    target.titleTv = null;
    target.saveBtn = null;

    // Removing the listeners stops the views from holding a reference to the activity through the
    // anonymous click handlers.
    infoImageIvView.setOnClickListener(null);
    infoImageIvView = null;
    titleLeftIvView.setOnClickListener(null);
    titleLeftIvView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
