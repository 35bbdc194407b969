/*
 * Binds LoadDetailActivity's title and two field views, and wires the title back view to its
 * onClickListener through a debouncing listener. Required lookups fail on a missing id or wrong
 * type. The one-argument constructor uses the window decor view as the root. unbind clears the
 * fields and removes the listener; it works only once and throws on a second call.
 */
package com.calmeto.lamp.projectdetail.manage;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class LoadDetailActivity_ViewBinding implements Unbinder {
  private LoadDetailActivity target;

  private View view2131297436;

  @UiThread
  public LoadDetailActivity_ViewBinding(LoadDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadDetailActivity_ViewBinding(final LoadDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.load_name_et, "field 'nameEt'", EditText.class);
    target.netIdEt = Utils.findRequiredViewAsType(source, R.id.load_id_et, "field 'netIdEt'", EditText.class);
    // Kept in view2131297436 so unbind can clear its click listener later.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClickListener'");
    view2131297436 = view;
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
    LoadDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.nameEt = null;
    target.netIdEt = null;

    view2131297436.setOnClickListener(null);
    view2131297436 = null;
  }
}
