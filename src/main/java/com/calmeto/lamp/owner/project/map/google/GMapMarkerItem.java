package com.calmeto.lamp.owner.project.map.google;

import com.calmeto.lamp.owner.project.map.bean.BaseMapListBean;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * 显示Marker Item
 */
public class GMapMarkerItem implements ClusterItem {

    /**
     * Assigned only in the constructor and never reassigned, so getPosition keeps returning the
     * same value, as ClusterItem requires.
     */
    private LatLng mLatLng;
    private String mTitle;
    private String mSnippet;
    private int deviceType;
    private int status;

    private BaseMapListBean mapListBean;


    /**
     * Title, snippet, status and the list bean start unset and are filled through the setters.
     */
    public GMapMarkerItem(LatLng latLng, int deviceType) {
        mLatLng = latLng;
        this.deviceType = deviceType;
    }

    /**
     * The position of this marker. This must always return the same value.
     */
    @Override
    public LatLng getPosition() {
        return mLatLng;
    }

    /**
     * The title of this marker.
     */
    @Override
    public String getTitle() {
        return mTitle;
    }

    /**
     * The description of this marker.
     */
    @Override
    public String getSnippet() {
        // A null snippet comes back as an empty string, while getTitle can still return null.
        return mSnippet == null ? "" : mSnippet;
    }

    /**
     * Set the title of the marker
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public BaseMapListBean getMapListBean() {
        return mapListBean;
    }

    public void setMapListBean(BaseMapListBean mapListBean) {
        this.mapListBean = mapListBean;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Set the description of the marker
     */
    public void setSnippet(String snippet) {
        mSnippet = snippet;
    }

}
