/*
 * Keeps a copy of the supplied items and regroups them greedily whenever the camera settles at a
 * new zoom, owning one marker per resulting cluster. Construction registers the overlay as the
 * map's camera and marker-click listener and draws the first grouping at once. A renderer set
 * later reaches existing markers through setClusterRenderer, and a click listener takes effect on
 * the next click. Each marker stores its Cluster as its object, which is how clicks are routed
 * back. onDestroy removes the markers and empties the item copy.
 */
package com.calmeto.lamp.owner.project.map.amap;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德地图点聚合：当前缩放级别下相距不到 clusterSize 像素的设备合成一个聚合点，缩放级别变化后重新聚合。
 * 聚合点的图标来自 ClusterRender（多个设备时图标上显示数量），点击聚合点交给 ClusterClickListener；
 * 它接管地图的标注物点击，点到不是聚合点的标注物（如项目标注物）时返回 false，让地图照常弹出信息窗口。
 */
public class ClusterOverlay implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {

    private final AMap aMap;
    private final List<RegionItem> items;
    private final int clusterSize;
    private final Context context;
    private final List<Cluster> clusters = new ArrayList<>();
    private ClusterRender clusterRender;
    private ClusterClickListener clickListener;
    /**
     * Zoom at the last regrouping. It is compared exactly with the settled camera zoom to decide
     * whether to regroup.
     */
    private float clusterZoom;

    /**
     * @param clusterSize 聚合范围，单位像素
     */
    public ClusterOverlay(AMap aMap, List<RegionItem> items, int clusterSize, Context context) {
        this.aMap = aMap;
        // Copied so that later changes to the caller's list do not alter the grouping; onDestroy
        // clears only this copy.
        this.items = new ArrayList<>(items);
        this.clusterSize = clusterSize;
        this.context = context;
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerClickListener(this);
        // Groups at the current zoom right away, before any renderer is set, so the first icons
        // are the default marker.
        assignClusters();
    }

    public void setClusterRenderer(ClusterRender render) {
        clusterRender = render;
        for (Cluster cluster : clusters) {
            // Rebuilds every existing icon with the new renderer; passing null reverts them all to
            // the default marker.
            cluster.getMarker().setIcon(icon(cluster));
        }
    }

    public void setOnClusterClickListener(ClusterClickListener listener) {
        clickListener = listener;
    }

    public void onDestroy() {
        removeMarkers();
        // With items emptied, a later zoom change regroups nothing, so no markers come back after
        // destroy.
        items.clear();
    }

    private void removeMarkers() {
        for (Cluster cluster : clusters) {
            cluster.getMarker().remove();
        }
        // onMarkerClick relies on this list, ignoring markers whose cluster is no longer in it.
        clusters.clear();
    }

    /**
     * 依次把每个设备放进第一个离它不到聚合范围的聚合点，没有就以它为中心新建一个
     */
    private void assignClusters() {
        removeMarkers();
        // Recorded first so that onCameraChangeFinish can compare against it.
        clusterZoom = aMap.getCameraPosition().zoom;
        // Converts the pixel radius to meters at this zoom. For example, 0.5 m per pixel with
        // clusterSize 100 gives a 50 m radius; zooming in lowers meters per pixel, so fewer items
        // merge.
        double distance = aMap.getScalePerPixel() * clusterSize;
        for (RegionItem item : items) {
            Cluster near = null;
            // First fit, not nearest: an item joins the earliest-created cluster whose center is
            // within range, and centers never move, so the result depends on item order. The test
            // is strict, so an item exactly at the radius starts a new cluster. With a 50 m
            // radius, items at 0 m, 40 m and 80 m along a line give a cluster at 0 m with two
            // items and one at 80 m with one item.
            for (Cluster cluster : clusters) {
                if (AMapUtils.calculateLineDistance(item.getPosition(), cluster.getCenter()) < distance) {
                    near = cluster;
                    break;
                }
            }
            if (near == null) {
                near = new Cluster(item.getPosition());
                clusters.add(near);
            }
            near.add(item);
        }
        // Markers are added only after every item is placed, so each icon can show the final
        // count.
        for (Cluster cluster : clusters) {
            Marker marker = aMap.addMarker(new MarkerOptions().position(cluster.getCenter())
                    .anchor(0.5f, 0.5f).icon(icon(cluster)));
            // Storing the cluster on the marker lets onMarkerClick tell this overlay's markers
            // from other markers on the same map.
            marker.setObject(cluster);
            cluster.setMarker(marker);
        }
    }

    /**
     * Builds the icon from a TextView. The count text appears only for clusters of two or more.
     * The background comes from the renderer, which gets type 2 for groups or 1 for singles, plus
     * the item count and the first item's status.
     */
    private BitmapDescriptor icon(Cluster cluster) {
        if (clusterRender == null) {
            return BitmapDescriptorFactory.defaultMarker();
        }
        int num = cluster.getClusterItems().size();
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        if (num > 1) {
            textView.setText(String.valueOf(num));
        }
        // Only the first item's status is used, so a group with mixed statuses is drawn with the
        // first item's status.
        int status = ((RegionItem) cluster.getClusterItems().get(0)).getStatus();
        textView.setBackground(clusterRender.getDrawAble(num > 1 ? 2 : 1, num, status));
        return BitmapDescriptorFactory.fromView(textView);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // A pan that keeps the zoom keeps the current grouping and markers; only a zoom change
        // regroups.
        if (cameraPosition.zoom != clusterZoom) {
            assignClusters();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Object object = marker.getObject();
        // Returning false for markers this overlay did not create, or for markers from an earlier
        // grouping, leaves the click to the map's default handling.
        if (!(object instanceof Cluster) || !clusters.contains(object)) {
            return false;
        }
        if (clickListener != null) {
            clickListener.onClick(marker, (Cluster) object);
        }
        // Consumes the click even when no listener is set, so the map's default handling never
        // runs for cluster markers.
        return true;
    }
}
