/*
 * Lists the four time granularities a chart's data can be grouped by.
 */
package com.calmeto.lamp.base.bean;

public enum ChartDateType {
    DAY_HOUR,
    MONTH_DAY,
    YEAR_MONTH,
    YEAR_TOTAL
}
