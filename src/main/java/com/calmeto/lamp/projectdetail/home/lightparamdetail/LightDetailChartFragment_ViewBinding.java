/*
 * Wires LightDetailChartFragment's views from its inflated layout: two RecyclerViews, a
 * MoreLineChart and a MoreBarChart. unbind sets all four fields back to null. The layout id
 * top_recyclerView is bound to the field paramRecyclerView, not a field of the same name.
 */
package com.calmeto.lamp.projectdetail.home.lightparamdetail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.chart.MoreBarChart;
import com.calmeto.lamp.base.chart.MoreLineChart;

public class LightDetailChartFragment_ViewBinding implements Unbinder {
  private LightDetailChartFragment target;

  @UiThread
  public LightDetailChartFragment_ViewBinding(LightDetailChartFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong type, so the layout must
    // contain all four ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.paramRecyclerView = Utils.findRequiredViewAsType(source, R.id.top_recyclerView, "field 'paramRecyclerView'", RecyclerView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", MoreLineChart.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", MoreBarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LightDetailChartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails at the null check above.
    this.target = null;

    target.recyclerView = null;
    target.paramRecyclerView = null;
    target.lineChart = null;
    target.barChart = null;
  }
}
