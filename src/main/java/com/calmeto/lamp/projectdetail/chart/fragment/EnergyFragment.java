/*
 * Configures BaseChartFragment for energy data: it sets the used and produced titles from
 * resources, uses the unit "kWh", and returns 0 for both position and request type.
 */
package com.calmeto.lamp.projectdetail.chart.fragment;

import com.calmeto.lamp.R;

public class EnergyFragment extends BaseChartFragment {
    @Override
    public String getTopTitle() {
        return getResources().getString(R.string.report_energy_used_title);
    }

    @Override
    public String getBottomTitle() {
        return getResources().getString(R.string.report_energy_produce_title);
    }

    @Override
    public String getDefaultUnit() {
        return "kWh";
    }

    @Override
    public int getFragmentPosition() {
        return 0;
    }

    /**
     * Energy takes slot 0 in the shared numbering: 0 energy, 1 current, 2 voltage, 3 power, 4
     * temperature.
     */
    @Override
    public int getRequestType() {
        return 0;
    }

}
