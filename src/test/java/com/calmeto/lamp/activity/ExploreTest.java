package com.calmeto.lamp.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.calmeto.lamp.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ExploreTest {
    @Test
    public void gmap() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        GMapActivity a = Robolectric.buildActivity(GMapActivity.class, new Intent().putExtra("SEND_LOCATION_TO_MAP", "22.5#113.9")).setup().get();
        for (int i = 0; i < 10; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(200); }
        System.out.println("gmap started; " + a.getSupportFragmentManager().getFragments());
        com.calmeto.lamp.projectdetail.home.LocationBean b = new com.calmeto.lamp.projectdetail.home.LocationBean();
        b.latitude = 22.5; b.longitude = 113.9; b.title = "L-01";
        Robolectric.buildActivity(com.calmeto.lamp.owner.project.map.gis.SingleDeviceGisGoogleMapActivity.class, new Intent().putExtra("MAP_LOCATION_BEAN", b).putExtra("MAP_DEVICE_STATUS", 2)).setup();
        System.out.println("gis google started");
        Robolectric.buildActivity(com.calmeto.lamp.owner.project.map.gis.SingleDeviceGisMapActivity.class, new Intent().putExtra("MAP_LOCATION_BEAN", b).putExtra("MAP_DEVICE_STATUS", 2)).setup();
        System.out.println("gis amap started");
    }

    @Test
    public void amap() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AMapActivity a = Robolectric.buildActivity(AMapActivity.class, new Intent()).setup().get();
        System.out.println("started " + a);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(22.5); l.setLongitude(113.9); l.setAccuracy(5); l.setTime(System.currentTimeMillis());
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            l.setTime(System.currentTimeMillis()); l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(l);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(200);
        }
        System.out.println("listeners? " + shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER));
        System.out.println("loc text " + a.locationTv.getText() + " toast " + ShadowToast.getTextOfLatestToast());
        a.searchTv.setText("公园");
        for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(200); }
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
    }
}
