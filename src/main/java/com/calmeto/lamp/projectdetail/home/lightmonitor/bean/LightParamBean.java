/*
 * Base for parameter rows: a public paramName, panel rotad readings and an isBattery flag that
 * subclasses assign directly, plus a private status whose getter returns "-1" when it was never
 * set.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.bean;

public abstract class LightParamBean {

    public String paramName;

    /*电池板信息  Begin**/
    //路灯功率
    public String rotadPower;
    //电压
    public String rotadVoltage;
    //电流
    public String rotadCurrent;
    private String status;
    public boolean isBattery;

    public String getStatus() {
        if (status == null) {
            return "-1";
        }
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    /*电池板信息  End**/
}
