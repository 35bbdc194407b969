package com.calmeto.lamp.owner.project.map.amap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.calmeto.lamp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The clustering rule on the AMap the host gives (its camera stays at zoom 10, about 117 m a pixel
 * there): devices closer than the cluster size merge into one marker drawn with the group icon,
 * a far one stays alone with its status icon; a tap on a cluster marker reaches the listener, a
 * tap on another marker is left to the map (info window).
 */
@RunWith(RobolectricTestRunner.class)
public class ClusterOverlayTest {

    private static RegionItem item(double lat, double lon, int status) {
        RegionItem item = new RegionItem(new LatLng(lat, lon));
        item.setStatus(status);
        return item;
    }

    @Test
    public void nearbyDevicesMergeFarOnesStayApartAndClustersTakeTheirTaps() {
        Context context = RuntimeEnvironment.getApplication();
        MapView mapView = new MapView(context);
        mapView.onCreate(null);
        AMap map = mapView.getMap();
        RegionItem a = item(30.2590, 120.1410, 0);
        RegionItem b = item(30.2594, 120.1420, 2);
        RegionItem far = item(39.9042, 116.4074, 3);

        List<String> icons = new ArrayList<>();
        List<Object[]> taps = new ArrayList<>();
        ClusterOverlay overlay = new ClusterOverlay(map, Arrays.asList(a, b, far), 100, context);
        overlay.setClusterRenderer((type, num, status) -> {
            icons.add(type + "/" + num + "/" + status);
            return context.getDrawable(R.drawable.default_group_marker);
        });
        overlay.setOnClusterClickListener((marker, cluster) -> taps.add(new Object[]{marker, cluster}));

        assertEquals(Arrays.asList("2/2/0", "1/1/3"), icons);
        List<Cluster> clusters = ReflectionHelpers.getField(overlay, "clusters");
        assertEquals(2, clusters.size());
        assertEquals(Arrays.asList(a, b), clusters.get(0).getClusterItems());
        assertEquals(Arrays.asList(far), clusters.get(1).getClusterItems());

        Marker group = clusters.get(0).getMarker();
        assertSame(clusters.get(0), group.getObject());
        assertTrue(overlay.onMarkerClick(group));
        assertSame(group, taps.get(0)[0]);
        assertSame(clusters.get(0), taps.get(0)[1]);

        Marker project = map.addMarker(new MarkerOptions().position(new LatLng(30.2592, 120.1417)).title("西湖路灯改造"));
        assertFalse(overlay.onMarkerClick(project));
        assertEquals(1, taps.size());
    }
}
