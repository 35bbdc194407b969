/*
 * Wraps a single BatteryParamBean under the field name val.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.advancesetting.bean;

public class BatteryValueBean {

    public BatteryParamBean val;
}
