/*
 * Mutable group of map items around a fixed center, plus the map marker drawn for it once the
 * group is filled. Items are appended in order, and the first item stands for the whole group
 * whenever its type or info is read.
 */
package com.calmeto.lamp.owner.project.map.amap;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个聚合点：中心位置（第一个设备的位置）和落在它聚合范围内的设备
 */
public class Cluster {
    private final LatLng center;
    private final List<ClusterItem> clusterItems = new ArrayList<>();
    /**
     * Null until the overlay attaches a marker after grouping.
     */
    private Marker marker;

    Cluster(LatLng center) {
        this.center = center;
    }

    LatLng getCenter() {
        return center;
    }

    void add(ClusterItem item) {
        clusterItems.add(item);
    }

    Marker getMarker() {
        return marker;
    }

    void setMarker(Marker marker) {
        this.marker = marker;
    }

    public List<ClusterItem> getClusterItems() {
        return clusterItems;
    }

    /**
     * 第一个设备的设备类型（同一次绘制的设备类型都相同）
     */
    public int getDeviceType() {
        // Requires at least one item, and the first must be a RegionItem. An empty cluster throws
        // IndexOutOfBoundsException, and any other ClusterItem type throws ClassCastException.
        return ((RegionItem) clusterItems.get(0)).getDeviceType();
    }

    /**
     * 第一个设备的信息（单个设备的聚合点弹出信息窗口用）
     */
    public Object getMarkerBean() {
        return ((RegionItem) clusterItems.get(0)).getMarkerBean();
    }
}
