/*
 * Configures BaseChartFragment for voltage data: it sets the maximum and minimum voltage titles
 * from resources, uses the unit "V", and returns 2 for both position and request type.
 */
package com.calmeto.lamp.projectdetail.chart.fragment;

import com.calmeto.lamp.R;

public class VoltageFragment extends BaseChartFragment {
    @Override
    public String getTopTitle() {
        return getResources().getString(R.string.report_max_voltage_title);
    }

    @Override
    public String getBottomTitle() {
        return getResources().getString(R.string.report_min_voltage_title);
    }

    @Override
    public String getDefaultUnit() {
        return "V";
    }

    @Override
    public int getFragmentPosition() {
        return 2;
    }

    /**
     * Slot 2 in the shared numbering, kept the same for position and request type.
     */
    @Override
    public int getRequestType() {
        return 2;
    }

}
