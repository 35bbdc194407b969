/*
 * Binds SecurityActivity's title view and wires both the update-password view and the back view to
 * its onClickListener, keeping each clicked view in a field so unbind can remove its listener. The
 * one-argument constructor looks views up from the window's decor view. unbind clears the field
 * and both listeners and throws IllegalStateException if it runs twice.
 */
package com.calmeto.lamp.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class SecurityActivity_ViewBinding implements Unbinder {
  private SecurityActivity target;

  /**
   * Update-password view, kept so unbind can clear its listener.
   */
  private View view7f0904e3;

  /**
   * Back view, kept so unbind can clear its listener.
   */
  private View view7f09049c;

  @UiThread
  public SecurityActivity_ViewBinding(SecurityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecurityActivity_ViewBinding(final SecurityActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is missing.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.update_password_tv, "method 'onClickListener'");
    view7f0904e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClickListener'");
    view7f09049c = view;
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
    SecurityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;

    view7f0904e3.setOnClickListener(null);
    view7f0904e3 = null;
    view7f09049c.setOnClickListener(null);
    view7f09049c = null;
  }
}
