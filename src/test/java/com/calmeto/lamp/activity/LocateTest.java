/*
 * Covers LocationByMapActivity and MapPermissionActivity through their outcomes. A good AMap fix
 * returns RESULT_OK with "longitude#latitude", while a refused permission, GPS left off, or a
 * failed fix ends the screen with a toast and no result intent. MapPermissionActivity answers
 * RESULT_OK when both permission and GPS are available, including when GPS was switched on while
 * the settings screen was open, and RESULT_CANCELED otherwise. Location state is set through
 * MapTestSupport before each screen is built, because the screens check it during setup, and their
 * dialogs are answered through the same helper.
 */
package com.calmeto.lamp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.amap.api.location.AMapLocation;
import com.calmeto.MapTestSupport;
import com.calmeto.lamp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Fill in my current position (LocationByMapActivity, started without extras by the edit screens)
 * and the permission + GPS gate before "locate me" on the project map (MapPermissionActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class LocateTest {

    /**
     * Reads an app string so that toasts can be compared with resources.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void locateMeReturnsOneAmapFixLongitudeFirst() throws Exception {
        MapTestSupport.locationReady(true);
        LocationByMapActivity a = Robolectric.buildActivity(LocationByMapActivity.class).setup().get();

        // The fix is delivered to the screen's private locationClient field, read by reflection.
        MapTestSupport.amapAnswers(ReflectionHelpers.getField(a, "locationClient"), MapTestSupport.amapFix(22.49696, 113.90486, ""));

        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Longitude comes first: latitude 22.49696 and longitude 113.90486 come back as
        // 113.90486#22.49696.
        assertEquals("113.90486#22.49696", shadowOf(a).getResultIntent().getStringExtra("location"));
    }

    @Test
    public void locateMeEndsWithAToastWhenPermissionIsRefusedGpsStaysOffOrTheFixFails() throws Exception {
        LocationByMapActivity refused = Robolectric.buildActivity(LocationByMapActivity.class).setup().get();
        MapTestSupport.refuse(refused);
        assertEquals(text(R.string.permission_location_no_open), ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());
        // A refusal leaves no result intent at all.
        assertNull(shadowOf(refused).getResultIntent());

        MapTestSupport.locationReady(false);
        LocationByMapActivity gpsOff = Robolectric.buildActivity(LocationByMapActivity.class).setup().get();
        // With GPS off the screen asks in a dialog, and the positive button opens the location
        // settings screen.
        MapTestSupport.answerDialog(R.id.e_dialog_positive_btn);
        Intent settings = shadowOf(gpsOff).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // back from settings with GPS still off: asked again; cancelling ends it
        shadowOf(gpsOff).receiveResult(settings, Activity.RESULT_CANCELED, null);
        MapTestSupport.answerDialog(R.id.e_dialog_negative_btn);
        assertEquals(text(R.string.permission_location_no_open), ShadowToast.getTextOfLatestToast());
        assertTrue(gpsOff.isFinishing());

        MapTestSupport.locationReady(true);
        LocationByMapActivity failed = Robolectric.buildActivity(LocationByMapActivity.class).setup().get();
        AMapLocation noFix = new AMapLocation("lbs");
        noFix.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_CONNECTION);
        // An AMap location that carries only a connection-failure error code gives the
        // failed-location toast and closes the screen without a result.
        MapTestSupport.amapAnswers(ReflectionHelpers.getField(failed, "locationClient"), noFix);
        assertEquals(text(R.string.gps_location_failed_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(failed.isFinishing());
        assertNull(shadowOf(failed).getResultIntent());
    }

    @Test
    public void mapGateIsOkOnlyWithPermissionAndGps() {
        MapTestSupport.locationReady(true);
        MapPermissionActivity ok = Robolectric.buildActivity(MapPermissionActivity.class).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(ok).getResultCode());
        assertTrue(ok.isFinishing());

        LocationManager lm = MapTestSupport.locationReady(false);
        MapPermissionActivity gps = Robolectric.buildActivity(MapPermissionActivity.class).setup().get();
        MapTestSupport.answerDialog(R.id.e_dialog_positive_btn);
        Intent settings = shadowOf(gps).getNextStartedActivity();
        // GPS is switched on while settings is open, so returning even with RESULT_CANCELED counts
        // as ready; the screen rechecks the provider rather than the returned code.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(gps).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_OK, shadowOf(gps).getResultCode());

        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MapPermissionActivity gpsOff = Robolectric.buildActivity(MapPermissionActivity.class).setup().get();
        // Declining the GPS dialog gives a toast and RESULT_CANCELED.
        MapTestSupport.answerDialog(R.id.e_dialog_negative_btn);
        assertEquals(text(R.string.permission_map_gps_open_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gpsOff).getResultCode());
        assertTrue(gpsOff.isFinishing());

        // Both location permissions are denied before the build, so the screen's permission check
        // fails and its request is refused.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        MapPermissionActivity refused = Robolectric.buildActivity(MapPermissionActivity.class).setup().get();
        MapTestSupport.refuse(refused);
        assertEquals(text(R.string.permission_location_no_open), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());
    }
}
