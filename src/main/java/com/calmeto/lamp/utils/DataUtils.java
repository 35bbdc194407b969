/*
 * Holds static, process-wide fields that callers share: the report year, month and light list,
 * plus the chart date and its date type. Each starts as null and keeps its value until it is
 * overwritten.
 */
package com.calmeto.lamp.utils;

import com.calmeto.lamp.projectdetail.chart.fragment.BaseChartFragment;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LightBean;

import java.util.List;

public class DataUtils {

    /**
     * 报表日期年
     */
    public static String reportDateYear;

    /**
     * 报表日期月
     */
    public static String reportDateMonth;

    /**
     * 报表灯杆列表
     */
    public static List<LightBean> reportLightIdList;

    /**
     * 图表日期
     */
    public static String chartTime;

    /**
     * 图表日期类型
     */
    public static BaseChartFragment.DATE_TYPE dateType;
}
