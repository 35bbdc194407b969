/*
 * Binds AboutActivity's four fields and three click targets with ButterKnife, routing every click
 * to onClickListener through a debounced listener. The version text is both a field and a click
 * target. The back and policy views are only click targets, held here so their listeners can be
 * detached later. unbind releases the fields and listeners and may be called only once.
 */
package com.calmeto.lamp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View view7f090019;

  private View view7f09049c;

  private View view7f09035b;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the decor view, so it must run after the activity's content view is set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    // The version taps that AboutActivity counts arrive through this debounced listener. A click
    // the debouncer drops adds nothing to the count.
    view = Utils.findRequiredView(source, R.id.about_ver_txt_tv, "field 'versionTv' and method 'onClickListener'");
    target.versionTv = Utils.castView(view, R.id.about_ver_txt_tv, "field 'versionTv'", TextView.class);
    view7f090019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.appLogoIv = Utils.findRequiredViewAsType(source, R.id.about_app_logo, "field 'appLogoIv'", ImageView.class);
    target.introductionTv = Utils.findRequiredViewAsType(source, R.id.about_introduction_txt_tv, "field 'introductionTv'", TextView.class);
    // title_left_iv and policy_tv have no field on the activity; only the click handler is wired.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClickListener'");
    view7f09049c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.policy_tv, "method 'onClickListener'");
    view7f09035b = view;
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
    AboutActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.titleTv = null;
    target.versionTv = null;
    target.appLogoIv = null;
    target.introductionTv = null;

    // Removing the listeners drops their captured reference to the activity.
    view7f090019.setOnClickListener(null);
    view7f090019 = null;
    view7f09049c.setOnClickListener(null);
    view7f09049c = null;
    view7f09035b.setOnClickListener(null);
    view7f09035b = null;
  }
}
