/*
 * Pairs a total count with a list of LightBean items. With no constructor or setters, both keep
 * their defaults (0 and null) unless filled by reflection.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.bean;

import java.util.List;

public class LightControlBean {

    private int total;
    private List<LightBean> items;

    public List<LightBean> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }
}
