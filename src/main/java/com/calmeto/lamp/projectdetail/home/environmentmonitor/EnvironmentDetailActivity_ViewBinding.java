/*
 * Connects the views of the environment detail screen to the matching fields of an
 * EnvironmentDetailActivity and sends taps on the left and right title-bar images to its
 * onClickListener. The constructor fills every field at once, and unbind undoes all of it. The two
 * clickable views are kept here so that unbind can remove their listeners later. Any id missing
 * from the layout, or a view of the wrong type, makes the ButterKnife lookup fail while binding.
 */
package com.calmeto.lamp.projectdetail.home.environmentmonitor;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EnvironmentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; it is set to null by unbind, which is how a second unbind
   * is detected.
   */
  private EnvironmentDetailActivity target;

  /**
   * Kept only so unbind can clear the listener on this view.
   */
  private View settingIvClickView;

  /**
   * The left title image has no field on the activity, so this reference is the only handle unbind
   * has to it.
   */
  private View titleLeftIvView;

  @UiThread
  public EnvironmentDetailActivity_ViewBinding(EnvironmentDetailActivity target) {
    // Searches the whole window decor view, so the activity must have set its content view before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnvironmentDetailActivity_ViewBinding(final EnvironmentDetailActivity target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.detail_root_layout, "field 'rootLayout'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    target.detailNameTv = Utils.findRequiredViewAsType(source, R.id.light_detail_name_title_tv, "field 'detailNameTv'", TextView.class);
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.light_detail_status_network_iv, "field 'statusIv'", ImageView.class);
    target.projectNameTv = Utils.findRequiredViewAsType(source, R.id.detail_project_name_tv, "field 'projectNameTv'", TextView.class);
    target.groupTv = Utils.findRequiredViewAsType(source, R.id.detail_project_group_tv, "field 'groupTv'", TextView.class);
    target.latlngTv = Utils.findRequiredViewAsType(source, R.id.detail_project_latlng_tv, "field 'latlngTv'", TextView.class);
    target.protocolTv = Utils.findRequiredViewAsType(source, R.id.detail_project_protocol_tv, "field 'protocolTv'", TextView.class);
    target.snTv = Utils.findRequiredViewAsType(source, R.id.detail_project_sn_tv, "field 'snTv'", TextView.class);
    target.updateTimeTv = Utils.findRequiredViewAsType(source, R.id.detail_project_update_time_tv, "field 'updateTimeTv'", TextView.class);
    View view;
    // One lookup serves both the settingIv field and the click listener, so the view is cast
    // instead of being searched for again.
    view = Utils.findRequiredView(source, R.id.title_right_iv, "field 'settingIv' and method 'onClickListener'");
    target.settingIv = Utils.castView(view, R.id.title_right_iv, "field 'settingIv'", ImageButton.class);
    settingIvClickView = view;
    // The debouncing listener filters out rapid repeated taps, so a double tap does not call
    // onClickListener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.detail_alarm_status_layout, "field 'statusLayout'", LinearLayout.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.detail_alarm_status_tv, "field 'statusTv'", TextView.class);
    target.detailRecyclerView = Utils.findRequiredViewAsType(source, R.id.detail_recyclerView, "field 'detailRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // This view only gets a click handler; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClickListener'");
    titleLeftIvView = view;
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
    EnvironmentDetailActivity target = this.target;
    // Calling unbind twice fails loudly here instead of silently clearing the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first ensures that any later unbind call hits the check above.
    this.target = null;

    target.rootLayout = null;
    target.titleTv = null;
    target.detailNameTv = null;
    target.statusIv = null;
    target.projectNameTv = null;
    target.groupTv = null;
    target.latlngTv = null;
    target.protocolTv = null;
    target.snTv = null;
    target.updateTimeTv = null;
    target.settingIv = null;
    target.statusLayout = null;
    target.statusTv = null;
    target.detailRecyclerView = null;
    target.refreshLayout = null;

    // The anonymous listeners capture the activity, so they are detached here to stop the views
    // keeping it reachable.
    settingIvClickView.setOnClickListener(null);
    settingIvClickView = null;
    titleLeftIvView.setOnClickListener(null);
    titleLeftIvView = null;
  }
}
