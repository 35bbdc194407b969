/*
 * Callback that receives both the tapped marker and its cluster, including clusters holding a
 * single item.
 */
package com.calmeto.lamp.owner.project.map.amap;

import com.amap.api.maps.model.Marker;

/**
 * 聚合点（包括只含一个设备的聚合点）的点击回调
 */
public interface ClusterClickListener {
    void onClick(Marker marker, Cluster cluster);
}
