/*
 * Holds one page of a camera list response: getItems returns the cameras list and getTotal the
 * total field.
 */
package com.calmeto.lamp.projectdetail.home.videomonitor.bean;

import java.util.List;

public class LightVideoControlBean {

    private int pagesize;
    private int page;
    private int total;
    private List<LightVideoBean> cameras;

    public List<LightVideoBean> getItems() {
        return cameras;
    }

    public int getTotal() {
        return total;
    }
}
