package com.calmeto.lamp.owner.project.map.amap;

import android.graphics.drawable.Drawable;

/**
 * 聚合点图标
 */
public interface ClusterRender {
    /**
     * @param type        1：单个设备，2：多个设备的聚合点
     * @param num         聚合点里的设备数
     * @param clusterType 设备状态（多个设备时取第一个设备的）
     */
    Drawable getDrawAble(int type, int num, int clusterType);
}
