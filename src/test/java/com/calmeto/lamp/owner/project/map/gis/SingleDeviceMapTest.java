/*
 * Builds each single-device map screen from the same lamp intent that fromLightDetail creates and
 * checks where and how the one marker is placed. On AMap, the marker is read from the activity's
 * private currentMarker field. On Google Maps, the test calls onMapReady itself and then reads the
 * marker and camera that FakeGoogleMap recorded.
 */
package com.calmeto.lamp.owner.project.map.gis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.calmeto.FakeGoogleMap;
import com.calmeto.lamp.R;
import com.calmeto.lamp.projectdetail.home.LocationBean;
import com.calmeto.lamp.utils.PositionUtil;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * See one device on a map, started with the extras LightDetailActivity passes (a lamp, its
 * status). AMap draws nothing here (its native engine is absent) but keeps the marker it was given;
 * the Google map comes from FakeGoogleMap, standing in for Play services.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleDeviceMapTest {

    /**
     * Lamp at 22.5, 113.9 with device type 0, title SL-0001 and id 7; status is passed on as
     * MAP_DEVICE_STATUS, and both tests use 2.
     */
    private static Intent fromLightDetail(Class<?> screen, int status) {
        LocationBean lamp = new LocationBean();
        lamp.latitude = 22.5;
        lamp.longitude = 113.9;
        lamp.deviceType = 0;
        lamp.title = "SL-0001";
        lamp.id = 7;
        // setClassName with the app's package name makes an explicit intent for the screen without
        // needing a Context.
        return new Intent().setClassName("com.calmeto.lamp", screen.getName())
                .putExtra("MAP_LOCATION_BEAN", lamp).putExtra("MAP_DEVICE_STATUS", status);
    }

    @Test
    public void amapMarksTheLampAtItsGcj02PositionWithItsInfoWindowOpen() {
        SingleDeviceGisMapActivity a = Robolectric.buildActivity(SingleDeviceGisMapActivity.class,
                fromLightDetail(SingleDeviceGisMapActivity.class, 2)).setup().get();

        assertEquals("SL-0001", ((TextView) a.findViewById(R.id.title_center_title_tv)).getText().toString());
        Marker marker = ReflectionHelpers.getField(a, "currentMarker");
        // The marker's position is expected to be the GCJ-02 conversion of the WGS-84 extras,
        // within 1e-6 degrees.
        double[] gcj = PositionUtil.gps84ToGcj02(22.5, 113.9);
        assertEquals(gcj[0], marker.getPosition().latitude, 1e-6);
        assertEquals(gcj[1], marker.getPosition().longitude, 1e-6);
        assertEquals("SL-0001", marker.getTitle());
        assertTrue(marker.isInfoWindowShown());
        // One icon means a single still image for the marker, not a frame list.
        assertEquals(1, marker.getIcons().size());
    }

    @Test
    public void googleMapMarksTheLampWithItsStatusIconAtZoom17() {
        SingleDeviceGisGoogleMapActivity a = Robolectric.buildActivity(SingleDeviceGisGoogleMapActivity.class,
                fromLightDetail(SingleDeviceGisGoogleMapActivity.class, 2)).setup().get();
        FakeGoogleMap engine = new FakeGoogleMap();
        // The activity draws nothing until it is handed a map, so this call is what adds the
        // marker and moves the camera.
        a.onMapReady(engine.map);

        FakeGoogleMap.AddedMarker marker = engine.markers.get(0);
        assertEquals(new LatLng(22.5, 113.9), marker.position);
        assertEquals("SL-0001", marker.options.getTitle());
        // Status 2 selects the lamp alarm icon; another status would be expected to pick a
        // different drawable.
        assertEquals(R.drawable.lamp_marker_alarm, marker.iconSource());
        assertTrue(marker.infoWindowShown);
        // The Google camera centres on the raw WGS-84 point, with no conversion as on AMap, and
        // zooms to 17.
        assertEquals(new LatLng(22.5, 113.9), engine.camera.target);
        assertEquals(17f, engine.camera.zoom, 0f);
    }
}
