/*
 * Holds a picture's url string with a flag that marks whether it is loaded from the network, and
 * both can be changed after construction.
 */
package com.calmeto.lamp.owner.alarm.workorder.bean;

public class PictureBean {
    private String  url;
    private boolean isLoadFromNetwork;

    public PictureBean(String url, boolean isLoadFromNetwork) {
        this.url = url;
        this.isLoadFromNetwork = isLoadFromNetwork;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isLoadFromNetwork() {
        return isLoadFromNetwork;
    }

    public void setLoadFromNetwork(boolean loadFromNetwork) {
        isLoadFromNetwork = loadFromNetwork;
    }
}
