/*
 * Binds SingleDeviceGisGoogleMapActivity's views with Butter Knife. The constructor looks up the
 * back arrow and the title text under the given root view, stores them in the activity's fields
 * and sends back-arrow clicks to onClickListener. unbind undoes all of this.
 */
package com.calmeto.lamp.owner.project.map.gis;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class SingleDeviceGisGoogleMapActivity_ViewBinding implements Unbinder {
  private SingleDeviceGisGoogleMapActivity target;

  /**
   * Holds the back-arrow view so that unbind can remove its click listener.
   */
  private View view2131297436;

  @UiThread
  public SingleDeviceGisGoogleMapActivity_ViewBinding(
      SingleDeviceGisGoogleMapActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleDeviceGisGoogleMapActivity_ViewBinding(
      final SingleDeviceGisGoogleMapActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'backIv' and method 'onClickListener'");
    target.backIv = Utils.castView(view, R.id.title_left_iv, "field 'backIv'", ImageView.class);
    view2131297436 = view;
    // DebouncingOnClickListener drops clicks that repeat in quick succession before it calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleDeviceGisGoogleMapActivity target = this.target;
    // A second call to unbind fails here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;

    view2131297436.setOnClickListener(null);
    view2131297436 = null;
  }
}
