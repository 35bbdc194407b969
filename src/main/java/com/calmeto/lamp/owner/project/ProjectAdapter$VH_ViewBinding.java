/*
 * Binds each view field of a ProjectAdapter row holder to its view in the inflated row, and clears
 * those fields again on unbind. The constructor looks up every id through ButterKnife's
 * required-view lookup, which throws when a view is absent or has another type. The row layout
 * must therefore contain all eight ids.
 */
package com.calmeto.lamp.owner.project;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class ProjectAdapter$VH_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets this to null, and that null is how a second unbind is
   * detected.
   */
  private ProjectAdapter.VH target;

  @UiThread
  public ProjectAdapter$VH_ViewBinding(ProjectAdapter.VH target, View source) {
    this.target = target;

    // The quoted field name is used only in the error thrown when this id cannot be resolved.
    target.projectName = Utils.findRequiredViewAsType(source, R.id.project_name_tv, "field 'projectName'", TextView.class);
    target.projectAddressTv = Utils.findRequiredViewAsType(source, R.id.project_area_tv, "field 'projectAddressTv'", TextView.class);
    target.projectCreateTimeTv = Utils.findRequiredViewAsType(source, R.id.project_time_tv, "field 'projectCreateTimeTv'", TextView.class);
    target.alarmCountTv = Utils.findRequiredViewAsType(source, R.id.project_status_alarm_tv, "field 'alarmCountTv'", TextView.class);
    target.offlineCountTv = Utils.findRequiredViewAsType(source, R.id.project_status_offline_tv, "field 'offlineCountTv'", TextView.class);
    target.lightOffCountTv = Utils.findRequiredViewAsType(source, R.id.project_status_not_open_tv, "field 'lightOffCountTv'", TextView.class);
    target.totalCountTv = Utils.findRequiredViewAsType(source, R.id.project_dev_total_count_tv, "field 'totalCountTv'", TextView.class);
    target.projectImageIv = Utils.findRequiredViewAsType(source, R.id.project_photo_iv, "field 'projectImageIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call hits the check above and throws instead of
    // clearing twice.
    this.target = null;

    target.projectName = null;
    target.projectAddressTv = null;
    target.projectCreateTimeTv = null;
    target.alarmCountTv = null;
    target.offlineCountTv = null;
    target.lightOffCountTv = null;
    target.totalCountTv = null;
    target.projectImageIv = null;
  }
}
