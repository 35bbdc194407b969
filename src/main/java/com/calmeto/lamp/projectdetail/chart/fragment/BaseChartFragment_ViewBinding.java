/*
 * Connects the chart views of a BaseChartFragment to the views of its inflated layout, and later
 * cuts those links. The constructor looks up each required view by resource ID, casts it to the
 * declared type and stores it in the fragment's matching field. It also reads a colour string
 * array from resources into the fragment. unbind() nulls every view field and the stored target,
 * and it may only be called once per binding.
 */
package com.calmeto.lamp.projectdetail.chart.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.chart.MoreBarChart;
import com.calmeto.lamp.base.chart.MoreLineChartForStatistics;

/**
 * The stored target doubles as the state flag: it is non-null while bindings are live and null
 * once unbind() has run.
 */
public class BaseChartFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind() can reach the fragment's fields; it is set to null there, and a null
   * value means the bindings were already cleared.
   */
  private BaseChartFragment target;

  /**
   * Runs on the UI thread; source is the root view of the fragment's layout, and each required
   * lookup fails with an exception naming the field if its ID is absent or the view has the wrong
   * type.
   */
  @UiThread
  public BaseChartFragment_ViewBinding(BaseChartFragment target, View source) {
    this.target = target;

    // The "top" fields are all bound to charging-power IDs and the "bottom" fields to
    // discharge-power IDs, so the field names describe screen position rather than the data shown.
    target.topTitleTv = Utils.findRequiredViewAsType(source, R.id.charging_power_tv, "field 'topTitleTv'", TextView.class);
    target.topMaxTv = Utils.findRequiredViewAsType(source, R.id.power_max_tv, "field 'topMaxTv'", TextView.class);
    target.topMinTv = Utils.findRequiredViewAsType(source, R.id.power_minimum_value_tv, "field 'topMinTv'", TextView.class);
    target.topAverageValueTv = Utils.findRequiredViewAsType(source, R.id.power_average_value_tv, "field 'topAverageValueTv'", TextView.class);
    target.bottomTitleTv = Utils.findRequiredViewAsType(source, R.id.discharge_power_tv, "field 'bottomTitleTv'", TextView.class);
    target.bottomMaxTv = Utils.findRequiredViewAsType(source, R.id.discharge_power_max_tv, "field 'bottomMaxTv'", TextView.class);
    target.bottomMinTv = Utils.findRequiredViewAsType(source, R.id.discharge_power_minimum_value_tv, "field 'bottomMinTv'", TextView.class);
    target.bottomAverageValueTv = Utils.findRequiredViewAsType(source, R.id.discharge_power_average_value_tv, "field 'bottomAverageValueTv'", TextView.class);
    // Each half has its own line chart and its own bar chart, in the same top/bottom pairing as
    // the labels above.
    target.topLineChart = Utils.findRequiredViewAsType(source, R.id.charging_power_mlc, "field 'topLineChart'", MoreLineChartForStatistics.class);
    target.bottomLineChart = Utils.findRequiredViewAsType(source, R.id.discharge_power_mlc, "field 'bottomLineChart'", MoreLineChartForStatistics.class);
    target.topBarChart = Utils.findRequiredViewAsType(source, R.id.charging_power_mbc, "field 'topBarChart'", MoreBarChart.class);
    target.bottomBarChart = Utils.findRequiredViewAsType(source, R.id.disCharge_power_mbc, "field 'bottomBarChart'", MoreBarChart.class);
    // Each half has four coloured legend labels (blue, green, yellow, orange), bound in the same
    // order for top and bottom.
    target.topBlueTv = Utils.findRequiredViewAsType(source, R.id.charging_power_blue_tv, "field 'topBlueTv'", TextView.class);
    target.topGreenTv = Utils.findRequiredViewAsType(source, R.id.charging_power_green_tv, "field 'topGreenTv'", TextView.class);
    target.topYellowTv = Utils.findRequiredViewAsType(source, R.id.charging_power_yellow_tv, "field 'topYellowTv'", TextView.class);
    target.topOrangeTv = Utils.findRequiredViewAsType(source, R.id.charging_power_orange_tv, "field 'topOrangeTv'", TextView.class);
    target.bottomBlueTv = Utils.findRequiredViewAsType(source, R.id.discharge_power_blue_tv, "field 'bottomBlueTv'", TextView.class);
    target.bottomGreenTv = Utils.findRequiredViewAsType(source, R.id.discharge_power_green_tv, "field 'bottomGreenTv'", TextView.class);
    target.bottomYellowTv = Utils.findRequiredViewAsType(source, R.id.discharge_power_yellow_tv, "field 'bottomYellowTv'", TextView.class);
    target.bottomOrangeTv = Utils.findRequiredViewAsType(source, R.id.discharge_power_orange_iv, "field 'bottomOrangeTv'", TextView.class);
    // Axis unit labels, one each for the X and Y axes of each half.
    target.topUnitY = Utils.findRequiredViewAsType(source, R.id.top_unit_y_unit_tv, "field 'topUnitY'", TextView.class);
    target.topUnitX = Utils.findRequiredViewAsType(source, R.id.top_unit_x_unit_tv, "field 'topUnitX'", TextView.class);
    target.bottomUnitY = Utils.findRequiredViewAsType(source, R.id.bottom_unit_y_unit_tv, "field 'bottomUnitY'", TextView.class);
    target.bottomUnitX = Utils.findRequiredViewAsType(source, R.id.bottom_unit_x_unit_tv, "field 'bottomUnitX'", TextView.class);
    // lineColors is not a view; it is read once from the resources of source's context at bind
    // time.
    target.lineColors = source.getContext().getResources().getStringArray(R.array.report_line_color);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseChartFragment target = this.target;
    // A second unbind() throws here, because target was nulled during the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so the binding holds no reference to the fragment
    // afterwards.
    this.target = null;

    // Only the view fields are nulled; lineColors keeps the array it was given.
    target.topTitleTv = null;
    target.topMaxTv = null;
    target.topMinTv = null;
    target.topAverageValueTv = null;
    target.bottomTitleTv = null;
    target.bottomMaxTv = null;
    target.bottomMinTv = null;
    target.bottomAverageValueTv = null;
    target.topLineChart = null;
    target.bottomLineChart = null;
    target.topBarChart = null;
    target.bottomBarChart = null;
    target.topBlueTv = null;
    target.topGreenTv = null;
    target.topYellowTv = null;
    target.topOrangeTv = null;
    target.bottomBlueTv = null;
    target.bottomGreenTv = null;
    target.bottomYellowTv = null;
    target.bottomOrangeTv = null;
    target.topUnitY = null;
    target.topUnitX = null;
    target.bottomUnitY = null;
    target.bottomUnitX = null;
  }
}
