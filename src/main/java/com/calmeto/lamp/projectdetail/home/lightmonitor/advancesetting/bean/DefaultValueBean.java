/*
 * Holds one numeric default for each lithium chemistry, NCM and LiFePO4.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.advancesetting.bean;

public class DefaultValueBean {
    public double NCM;
    public double LiFePO4;
}
