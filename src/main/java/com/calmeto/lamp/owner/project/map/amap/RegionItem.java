/*
 * Concrete clusterable item. Its position is fixed at construction, while its device type, status
 * and an untyped payload can be set later. Cluster and ClusterOverlay read these values from a
 * group's first item.
 */
package com.calmeto.lamp.owner.project.map.amap;

import com.amap.api.maps.model.LatLng;

/**
 * 地图上的一个设备：位置、设备类型（0 路灯，1 视频，2 环境）、状态和信息窗口要用的数据
 */
public class RegionItem implements ClusterItem {
    private LatLng latLng;
    private int deviceType;
    private int status;
    /**
     * Untyped, so callers must cast it back to whatever they stored; Cluster.getMarkerBean returns
     * it unchanged.
     */
    private Object markerBean;

    public RegionItem(LatLng latLng) {
        this.latLng = latLng;
    }

    @Override
    public LatLng getPosition() {
        return latLng;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getMarkerBean() {
        return markerBean;
    }

    public void setMarkerBean(Object markerBean) {
        this.markerBean = markerBean;
    }
}
