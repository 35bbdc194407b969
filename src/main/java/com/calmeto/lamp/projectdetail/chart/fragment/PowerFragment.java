/*
 * Configures BaseChartFragment for power data: it sets the charging and discharge titles from
 * resources, uses the unit "kW", and returns 3 for both position and request type.
 */
package com.calmeto.lamp.projectdetail.chart.fragment;

import com.calmeto.lamp.R;

public class PowerFragment extends BaseChartFragment {
    @Override
    public String getTopTitle() {
        return getResources().getString(R.string.charging_power);
    }

    @Override
    public String getBottomTitle() {
        return getResources().getString(R.string.discharge_power);
    }

    @Override
    public String getDefaultUnit() {
        return "kW";
    }

    @Override
    public int getFragmentPosition() {
        return 3;
    }

    /**
     * Slot 3 in the shared numbering, kept the same for position and request type.
     */
    @Override
    public int getRequestType() {
        return 3;
    }

}
