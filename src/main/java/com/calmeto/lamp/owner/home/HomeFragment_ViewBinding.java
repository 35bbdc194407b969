/*
 * Binds the HomeFragment's annotated fields to their views and its onClickListener method to the
 * project-selector icon, then undoes all of it on unbind. The constructor looks up each id in the
 * source view and writes the result straight into the fragment's non-private fields, which is why
 * those fields are package-visible and this class sits in the same package. unbind must be called
 * at most once per instance. It nulls every bound field and detaches the click listener, so
 * fragment code that runs later has to check its views for null.
 */
package com.calmeto.lamp.owner.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.chart.MBarChart;
import com.calmeto.lamp.base.chart.MLineChart;
import com.calmeto.lamp.base.chart.PieChart;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and that null value is what rejects a second call.
     */
    private HomeFragment target;

    /**
     * Holds the clicked view only so that unbind can remove its listener.
     */
    private View view2131296706;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // This Utils is ButterKnife's internal helper. It throws when the id is missing from the
        // layout or the view has a different class, and the quoted text names the field in that
        // error.
        target.projectNameTv = Utils.findRequiredViewAsType(source, R.id.home_project_name_tv, "field 'projectNameTv'", TextView.class);

        target.dataTodayEnergyTv = Utils.findRequiredViewAsType(source, R.id.home_energy_data_tv, "field 'dataTodayEnergyTv'", TextView.class);
        target.dataTodayEnergyUnitTv = Utils.findRequiredViewAsType(source, R.id.home_energy_data_unit_tv, "field 'dataTodayEnergyUnitTv'", TextView.class);
        target.dataTodayPowerTv = Utils.findRequiredViewAsType(source, R.id.home_power_data_tv, "field 'dataTodayPowerTv'", TextView.class);
        target.dataTodayPowerUnitTv = Utils.findRequiredViewAsType(source, R.id.home_power_data_unit_tv, "field 'dataTodayPowerUnitTv'", TextView.class);

        target.dataEnergyTv = Utils.findRequiredViewAsType(source, R.id.home_data_tv1, "field 'dataEnergyTv'", TextView.class);
        target.dataEnergyUnitTv = Utils.findRequiredViewAsType(source, R.id.home_data_unit_text_tv1, "field 'dataEnergyUnitTv'", TextView.class);
        target.dataInstallCountTv = Utils.findRequiredViewAsType(source, R.id.home_data_tv2, "field 'dataInstallCountTv'", TextView.class);
        target.todayEnergyTv = Utils.findRequiredViewAsType(source, R.id.home_data_tv3, "field 'todayEnergyTv'", TextView.class);
        target.dataPowerUnitTv = Utils.findRequiredViewAsType(source, R.id.home_data_unit_text_tv3, "field 'dataPowerUnitTv'", TextView.class);
        target.dataNetworkTv = Utils.findRequiredViewAsType(source, R.id.home_data_tv4, "field 'dataNetworkTv'", TextView.class);
        target.totalUsedPowerUnitTv = Utils.findRequiredViewAsType(source, R.id.home_data_unit_text_tv4, "field 'totalUsedPowerUnitTv'", TextView.class);

        target.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChart.class);
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.home_line_chart, "field 'lineChart'", MLineChart.class);
        target.barChart = Utils.findRequiredViewAsType(source, R.id.home_bar_chart, "field 'barChart'", MBarChart.class);
        target.statusLightOnPercentTv = Utils.findRequiredViewAsType(source, R.id.status_percent_green_tv, "field 'statusLightOnPercentTv'", TextView.class);
        target.statusLightOnCountTv = Utils.findRequiredViewAsType(source, R.id.status_green_count_tv, "field 'statusLightOnCountTv'", TextView.class);
        target.statusLightOffPercentTv = Utils.findRequiredViewAsType(source, R.id.status_percent_blue_tv, "field 'statusLightOffPercentTv'", TextView.class);
        target.statusLightOffCountTv = Utils.findRequiredViewAsType(source, R.id.status_blue_count_tv, "field 'statusLightOffCountTv'", TextView.class);
        target.statusOfflinePercentTv = Utils.findRequiredViewAsType(source, R.id.status_percent_gray_tv, "field 'statusOfflinePercentTv'", TextView.class);
        target.statusOfflineCountTv = Utils.findRequiredViewAsType(source, R.id.status_gray_count_tv, "field 'statusOfflineCountTv'", TextView.class);
        target.statusFaultPercentTv = Utils.findRequiredViewAsType(source, R.id.status_percent_red_tv, "field 'statusFaultPercentTv'", TextView.class);
        target.statusFaultCountTv = Utils.findRequiredViewAsType(source, R.id.status_red_count_tv, "field 'statusFaultCountTv'", TextView.class);

        target.unitTv = Utils.findRequiredViewAsType(source, R.id.chartUnit, "field 'unitTv'", TextView.class);
        target.dataControlGroup = Utils.findRequiredViewAsType(source, R.id.control_group, "field 'dataControlGroup'", Group.class);

        // Looks up the view by id without a type check because only setOnClickListener is needed
        // on it.
        view = Utils.findRequiredView(source, R.id.home_select_name_iv, "method 'onClickListener'");
        view2131296706 = view;
        // DebouncingOnClickListener suppresses rapid repeat taps, so the project picker is not
        // started twice by one double tap.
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
        HomeFragment target = this.target;
        // Clearing target first makes any later unbind fail fast instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.projectNameTv = null;

        target.dataTodayEnergyTv = null;
        target.dataTodayEnergyUnitTv = null;
        target.dataTodayPowerTv = null;
        target.dataTodayPowerUnitTv = null;

        target.dataEnergyTv = null;
        target.dataEnergyUnitTv = null;
        target.dataInstallCountTv = null;
        target.todayEnergyTv = null;
        target.dataPowerUnitTv = null;
        target.dataNetworkTv = null;
        target.totalUsedPowerUnitTv = null;

        target.pieChart = null;
        target.lineChart = null;
        target.barChart = null;
        target.statusLightOnPercentTv = null;
        target.statusLightOnCountTv = null;
        target.statusLightOffPercentTv = null;
        target.statusLightOffCountTv = null;
        target.statusOfflinePercentTv = null;
        target.statusOfflineCountTv = null;
        target.statusFaultPercentTv = null;
        target.statusFaultCountTv = null;
        target.unitTv = null;
        target.dataControlGroup = null;

        // Detaching the listener drops its reference to the fragment held through the closure.
        view2131296706.setOnClickListener(null);
        view2131296706 = null;
    }
}
