/*
 * Binds SingleDeviceGisMapActivity's title text and MapView fields with Butter Knife and sends
 * back-arrow clicks to onClickListener. The back arrow is not stored in the activity; it is kept
 * only in view2131297436 so that unbind can remove its listener.
 */
package com.calmeto.lamp.owner.project.map.gis;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.calmeto.lamp.R;

public class SingleDeviceGisMapActivity_ViewBinding implements Unbinder {
  private SingleDeviceGisMapActivity target;

  private View view2131297436;

  @UiThread
  public SingleDeviceGisMapActivity_ViewBinding(SingleDeviceGisMapActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleDeviceGisMapActivity_ViewBinding(final SingleDeviceGisMapActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClickListener'");
    view2131297436 = view;
    // DebouncingOnClickListener drops clicks that repeat in quick succession before it calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickListener(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleDeviceGisMapActivity target = this.target;
    // A second call to unbind fails here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.mMapView = null;

    view2131297436.setOnClickListener(null);
    view2131297436 = null;
  }
}
