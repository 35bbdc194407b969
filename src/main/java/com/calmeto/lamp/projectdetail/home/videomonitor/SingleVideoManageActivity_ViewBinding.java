/*
 * Connects SingleVideoManageActivity to its layout: the constructor finds each view by id in
 * source, stores it in the activity's field, and gives four views a click listener that forwards
 * to onClickListener; unbind undoes all of this. The one-argument constructor searches the
 * window's decor view, so the activity's content must already be set.
 */
package com.calmeto.lamp.projectdetail.home.videomonitor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SingleVideoManageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private SingleVideoManageActivity target;

  /**
   * Views given a listener are kept so unbind can remove those listeners.
   */
  private View selectAllRbView;

  private View settingDeleteTvView;

  private View titleLeftIvView;

  private View selectMenuIvView;

  @UiThread
  public SingleVideoManageActivity_ViewBinding(SingleVideoManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleVideoManageActivity_ViewBinding(final SingleVideoManageActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing or the view has another type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    target.selectDataTv = Utils.findRequiredViewAsType(source, R.id.select_data_tv, "field 'selectDataTv'", TextView.class);
    // This view is both stored in a field and given a click handler, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.select_param_setting_tv5, "field 'settingDeleteTv' and method 'onClickListener'");
    target.settingDeleteTv = Utils.castView(view, R.id.select_param_setting_tv5, "field 'settingDeleteTv'", LinearLayout.class);
    settingDeleteTvView = view;
    // Debouncing listeners drop a click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_all_rb, "field 'selectAllRb' and method 'onClickListener'");
    target.selectAllRb = Utils.castView(view, R.id.select_all_rb, "field 'selectAllRb'", RadioButton.class);
    selectAllRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.videoRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'videoRecyclerView'", RecyclerView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.manage_root_layout, "field 'rootLayout'", ConstraintLayout.class);
    // The back icon only gets a click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClickListener'");
    titleLeftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_menu_iv, "method 'onClickListener'");
    selectMenuIvView = view;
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
    SingleVideoManageActivity target = this.target;
    // A second call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.selectDataTv = null;
    target.settingDeleteTv = null;
    target.selectAllRb = null;
    target.refreshLayout = null;
    target.videoRecyclerView = null;
    target.rootLayout = null;

    // Detaching listeners drops their references to the activity.
    settingDeleteTvView.setOnClickListener(null);
    settingDeleteTvView = null;
    selectAllRbView.setOnClickListener(null);
    selectAllRbView = null;
    titleLeftIvView.setOnClickListener(null);
    titleLeftIvView = null;
    selectMenuIvView.setOnClickListener(null);
    selectMenuIvView = null;
  }
}
