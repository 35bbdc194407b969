/*
 * Configures BaseChartFragment for temperature data: it sets the top and bottom temperature titles
 * from resources, uses the unit "℃", and returns 4 for both position and request type.
 */
package com.calmeto.lamp.projectdetail.chart.fragment;

import com.calmeto.lamp.R;

public class TemperatureFragment extends BaseChartFragment {
    @Override
    public String getTopTitle() {
        return getResources().getString(R.string.report_top_temperature_title);
    }

    @Override
    public String getBottomTitle() {
        return getResources().getString(R.string.report_bottom_temperature_title);
    }

    @Override
    public String getDefaultUnit() {
        return "℃";
    }

    @Override
    public int getFragmentPosition() {
        return 4;
    }

    /**
     * Slot 4 in the shared numbering, kept the same for position and request type.
     */
    @Override
    public int getRequestType() {
        return 4;
    }

}
