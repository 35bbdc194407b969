package com.calmeto.lamp.owner.project.map.amap;

import com.amap.api.maps.model.LatLng;

/**
 * 可以被聚合的地图点
 */
public interface ClusterItem {
    /**
     * 点的位置（高德地图坐标 GCJ-02）
     */
    LatLng getPosition();
}
