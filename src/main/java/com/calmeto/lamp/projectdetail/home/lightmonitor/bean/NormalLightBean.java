/*
 * A parameter row holding current, voltage and power as public strings, with separate unit fields.
 * The unit getters fall back to "A", "V" and "W" when their field is null, and getCurrentStatus
 * falls back to "-1".
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.bean;

import java.util.ArrayList;
import java.util.List;

public class NormalLightBean extends LightParamBean {
    public String current;
    private String currentStatus;
    public String voltage;
    public String power;
    //单位
    public String currentUnit;
    public String voltageUnit;
    public String powerUnit;


    /**
     * Unlike AdminParamBean's builder, this loop runs over the full array, so it returns three
     * rows, one per name. Each row has current, power and voltage of "10.5", and its unit fields
     * stay null, so the unit getters yield their defaults.
     */
    public static List<LightParamBean> initTestData() {
        List<LightParamBean> list = new ArrayList<>();
        String[] paramName = {"路灯参数", "电池板信息", "蓄电池信息"};
        for (int i = 0; i < paramName.length; i++) {
            NormalLightBean normalLightBean = new NormalLightBean();
            normalLightBean.paramName = paramName[i];
            normalLightBean.current = String.valueOf(10.5);
            normalLightBean.power = String.valueOf(10.5);
            normalLightBean.voltage = String.valueOf(10.5);
            list.add(normalLightBean);
        }
        return list;
    }

    public String getCurrentUnit() {
        if (currentUnit == null) {
            return "A";
        }
        return currentUnit;
    }

    public String getVoltageUnit() {
        if (voltageUnit == null) {
            return "V";
        }
        return voltageUnit;
    }

    public String getPowerUnit() {
        if (powerUnit == null) {
            return "W";
        }
        return powerUnit;
    }

    public String getCurrentStatus() {
        if (currentStatus == null) {
            return "-1";
        }
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }
}
