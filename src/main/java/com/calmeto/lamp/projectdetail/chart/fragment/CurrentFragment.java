/*
 * Configures BaseChartFragment for current data: it sets both titles from string resources, uses
 * the default unit "A", and returns 1 for both the position and the request type.
 */
package com.calmeto.lamp.projectdetail.chart.fragment;

import com.calmeto.lamp.R;

public class CurrentFragment extends BaseChartFragment {
    @Override
    public String getTopTitle() {
        return getResources().getString(R.string.report_max_current_title);
    }

    @Override
    public String getBottomTitle() {
        return getResources().getString(R.string.report_min_current_title);
    }

    @Override
    public String getDefaultUnit() {
        return "A";
    }

    @Override
    public int getFragmentPosition() {
        return 1;
    }

    /**
     * As in each sibling fragment, the request type equals the fragment position.
     */
    @Override
    public int getRequestType() {
        return 1;
    }

}
