/*
 * Holds a single public count field, which is 0 until assigned.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.bean;

public class LightStatusBean {
    public int count;
}
