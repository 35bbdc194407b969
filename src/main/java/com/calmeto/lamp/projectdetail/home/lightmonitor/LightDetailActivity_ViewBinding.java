/*
 * Looks up the activity's views by id inside a root view, stores them in the activity's fields,
 * and makes six views forward debounced taps to the activity's `onClickListener`. `unbind` undoes
 * this by nulling those fields and removing the six listeners. The `target` reference and the six
 * stored views are the state shared between the constructor and `unbind`. Each instance is bound
 * once on the UI thread and unbound at most once.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor;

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

public class LightDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind`, which uses its null value to detect a second call.
   */
  private LightDetailActivity target;

  /**
   * Each `view7f…` field keeps a clicked view only so that `unbind` can remove its listener.
   */
  private View view7f090098;

  private View view7f0902cd;

  private View view7f0900e2;

  private View view7f0900e3;

  private View view7f0900e4;

  private View view7f0900e5;

  @UiThread
  public LightDetailActivity_ViewBinding(LightDetailActivity target) {
    // Searches the whole window's decor view, so it only works after the activity's content view
    // has been set; otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LightDetailActivity_ViewBinding(final LightDetailActivity target, View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` throws if the id is absent or the view is not of the given class;
    // the quoted field text is used only in that error message.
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
    target.actionUpdateTv = Utils.findRequiredViewAsType(source, R.id.light_action_update_tv, "field 'actionUpdateTv'", TextView.class);
    target.actionOpenTv = Utils.findRequiredViewAsType(source, R.id.light_action_open_tv, "field 'actionOpenTv'", TextView.class);
    target.actionCloseTv = Utils.findRequiredViewAsType(source, R.id.light_action_close_tv, "field 'actionCloseTv'", TextView.class);
    target.listTitleTv = Utils.findRequiredViewAsType(source, R.id.detail_list_title_tv, "field 'listTitleTv'", TextView.class);
    // `title_right_iv` is both a field and a click target, so it is found once with
    // `findRequiredView` and then cast separately to `ImageButton`.
    view = Utils.findRequiredView(source, R.id.title_right_iv, "field 'settingIv' and method 'onClickListener'");
    target.settingIv = Utils.castView(view, R.id.title_right_iv, "field 'settingIv'", ImageButton.class);
    view7f090098 = view;
    // `DebouncingOnClickListener` passes on one tap and drops rapid repeats before calling
    // `doClick`.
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
    // The remaining five views get listeners but no fields. Since all six route to the same
    // method, `onClickListener` must tell them apart by the view `p0` it receives.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClickListener'");
    view7f0902cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_layout, "method 'onClickListener'");
    view7f0900e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_layout1, "method 'onClickListener'");
    view7f0900e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_layout2, "method 'onClickListener'");
    view7f0900e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_layout3, "method 'onClickListener'");
    view7f0900e5 = view;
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
    LightDetailActivity target = this.target;
    // A second `unbind` fails here instead of hitting the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call hits the guard above.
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
    target.actionUpdateTv = null;
    target.actionOpenTv = null;
    target.actionCloseTv = null;
    target.listTitleTv = null;
    target.settingIv = null;
    target.statusLayout = null;
    target.statusTv = null;
    target.detailRecyclerView = null;
    target.refreshLayout = null;

    // Removing the listeners drops the anonymous listeners, which hold a reference to the
    // activity.
    view7f090098.setOnClickListener(null);
    view7f090098 = null;
    view7f0902cd.setOnClickListener(null);
    view7f0902cd = null;
    view7f0900e2.setOnClickListener(null);
    view7f0900e2 = null;
    view7f0900e3.setOnClickListener(null);
    view7f0900e3 = null;
    view7f0900e4.setOnClickListener(null);
    view7f0900e4 = null;
    view7f0900e5.setOnClickListener(null);
    view7f0900e5 = null;
  }
}
