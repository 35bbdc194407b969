/*
 * Binds the detail activity's fields to views under a root and routes taps on six of them to the
 * activity's two click handlers. Each clickable view is found, cast to its field type and kept in
 * a private field so unbind can later remove its listener. The other views are only found and
 * cast. unbind clears every field and listener, and it throws if called a second time.
 */
package com.calmeto.lamp.projectdetail.home.lightparamdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class LightDetailParamDetailActivity_ViewBinding implements Unbinder {
  private LightDetailParamDetailActivity target;

  private View timeTvView;
  private View lastDateIvView;
  private View paramFightIvView;
  private View chartTvView;
  private View dataTvView;
  private View backIvView;

  @UiThread
  public LightDetailParamDetailActivity_ViewBinding(LightDetailParamDetailActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LightDetailParamDetailActivity_ViewBinding(LightDetailParamDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent; the description string names the field and method for that error
    // message.
    view = Utils.findRequiredView(source, R.id.param_time_tv, "field 'timeTv' and method 'onClickListener'");
    target.timeTv = Utils.castView(view, R.id.param_time_tv, "field 'timeTv'", TextView.class);
    timeTvView = view;
    // DebouncingOnClickListener drops taps that arrive too soon after one it already handled. It
    // then forwards the tapped view so onClickListener can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.param_left_iv, "field 'lastDateIv' and method 'onClickListener'");
    target.lastDateIv = Utils.castView(view, R.id.param_left_iv, "field 'lastDateIv'", ImageView.class);
    lastDateIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.param_right_iv, "field 'paramFightIv' and method 'onClickListener'");
    target.paramFightIv = Utils.castView(view, R.id.param_right_iv, "field 'paramFightIv'", ImageView.class);
    paramFightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // Both tab views call switchShowLayout, which tells them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.param_switch_chart_tv, "field 'chartTv' and method 'switchShowLayout'");
    target.chartTv = Utils.castView(view, R.id.param_switch_chart_tv, "field 'chartTv'", TextView.class);
    chartTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchShowLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.param_switch_data_tv, "field 'dataTv' and method 'switchShowLayout'");
    target.dataTv = Utils.castView(view, R.id.param_switch_data_tv, "field 'dataTv'", TextView.class);
    dataTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchShowLayout(p0);
      }
    });
    // The pager and the two title texts take no clicks, so no view reference is kept for them.
    target.detailViewpager = Utils.findRequiredViewAsType(source, R.id.param_detail_viewpager, "field 'detailViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'backIv' and method 'onClickListener'");
    target.backIv = Utils.castView(view, R.id.title_left_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    target.lightNameTv = Utils.findRequiredViewAsType(source, R.id.title_left_tv, "field 'lightNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LightDetailParamDetailActivity target = this.target;
    // Nulling the target first makes a second call fail here rather than touch cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTv = null;
    target.lastDateIv = null;
    target.paramFightIv = null;
    target.chartTv = null;
    target.dataTv = null;
    target.detailViewpager = null;
    target.backIv = null;
    target.titleTv = null;
    target.lightNameTv = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    timeTvView.setOnClickListener(null);
    timeTvView = null;
    lastDateIvView.setOnClickListener(null);
    lastDateIvView = null;
    paramFightIvView.setOnClickListener(null);
    paramFightIvView = null;
    chartTvView.setOnClickListener(null);
    chartTvView = null;
    dataTvView.setOnClickListener(null);
    dataTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
