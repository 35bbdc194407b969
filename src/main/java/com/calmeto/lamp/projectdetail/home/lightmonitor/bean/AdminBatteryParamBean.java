/*
 * Holds battery readings (charge and discharge values, voltage and temperature extremes, current
 * readings and controller voltage) as public strings, on top of the paramName, rotad and isBattery
 * fields inherited from LightParamBean, together with a factory that returns one filled instance.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.bean;

public class AdminBatteryParamBean extends LightParamBean {
    /**
     * 以下为电池参数
     */
    public String chargeValue;
    public String dischargeValue;
    public String maxVoltage;
    public String maxTemp;
    public String currentVoltage;
    public String minVoltage;
    public String minTemp;
    public String currentTemp;
    public String controllerVoltage;//控制器电压

    /**
     * Numeric values go through String.valueOf(double), so 10.5 becomes "10.5", while minVoltage,
     * minTemp and currentTemp are given strings that pass through unchanged. isBattery is set to
     * true, and the inherited status stays null, so getStatus returns "-1".
     */
    public static AdminBatteryParamBean initTestBean() {
        AdminBatteryParamBean batteryParamBean = new AdminBatteryParamBean();
        batteryParamBean.paramName = "蓄电池信息";
        batteryParamBean.chargeValue = String.valueOf(10.5);
        batteryParamBean.dischargeValue = String.valueOf(10.5);
        batteryParamBean.maxVoltage = String.valueOf(10.5);
        batteryParamBean.maxTemp = String.valueOf(10.5);
        batteryParamBean.currentVoltage = String.valueOf(10.5);
        batteryParamBean.minVoltage = String.valueOf("5");
        batteryParamBean.minTemp = String.valueOf("8");
        batteryParamBean.currentTemp = String.valueOf("9");
        batteryParamBean.rotadVoltage = String.valueOf(10.5);
        batteryParamBean.rotadCurrent = String.valueOf(10.5);
        batteryParamBean.controllerVoltage = String.valueOf(10.5);
        batteryParamBean.isBattery = true;
        return batteryParamBean;
    }
}
