/*
 * Formats both chart value labels and axis labels by turning the float into text and passing it
 * with the argument 2 to ChartUtils.decimalDeal.
 */
package com.calmeto.lamp.base.chart;

import com.calmeto.lamp.base.utils.ChartUtils;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class MyValueFormatter extends ValueFormatter {

  @Override
  public String getFormattedValue(float value) {

    return ChartUtils.decimalDeal(String.valueOf(value), 2);
  }

  @Override
  public String getAxisLabel(float value, AxisBase axis) {
    return ChartUtils.decimalDeal(String.valueOf(value), 2);
  }
}
