package com.calmeto;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The device side of the map screens under Robolectric: location permission, GPS switch, fixes, geocoder. */
public final class MapTestSupport {
    private MapTestSupport() {
    }

    public static LocationManager locationReady(boolean gpsOn) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
        return lm;
    }

    /**
     * A tap on a ButterKnife-bound view: its debouncing listener turns clicks off app-wide until its
     * posted re-enable runs, so the main looper is run after each tap.
     */
    public static void tap(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user refuses the runtime request RxPermissions made for the screen. */
    public static void refuse(androidx.fragment.app.FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment asker = activity.getSupportFragmentManager().findFragmentByTag("RxPermissions");
        String[] asked = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        asker.onRequestPermissionsResult(1, asked, new int[]{-1, -1});
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button (e_dialog_positive_btn / e_dialog_negative_btn) of the EAlertDialog on screen. */
    public static void answerDialog(int buttonId) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog showing");
        }
        dialog.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Location fix(String provider, double lat, double lon) {
        Location l = new Location(provider);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    /**
     * Hands one result to the listeners the screen registered on its AMapLocationClient, as the AMap
     * location service does (it fuses GPS, cell and Wi-Fi; under Robolectric its answer is not
     * dependable in time, so the test gives the answer it would give: GCJ-02 coordinates and address).
     */
    public static void amapAnswers(AMapLocationClient client, AMapLocation result) throws Exception {
        // the client registers its listener on its own thread
        long end = System.currentTimeMillis() + 5_000;
        List<AMapLocationListener> listeners;
        while ((listeners = listeners(client)).isEmpty()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no AMapLocationListener registered");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        for (AMapLocationListener listener : listeners) {
            listener.onLocationChanged(result);
        }
    }

    private static List<AMapLocationListener> listeners(AMapLocationClient client) throws Exception {
        List<AMapLocationListener> found = new java.util.ArrayList<>();
        for (Field f : client.getClass().getDeclaredFields()) {
            f.setAccessible(true);
            Object core = f.get(client);
            if (core == null || core instanceof android.content.Context) {
                continue;
            }
            for (Field g : core.getClass().getDeclaredFields()) {
                if (Collection.class.isAssignableFrom(g.getType())) {
                    g.setAccessible(true);
                    Collection<?> items = (Collection<?>) g.get(core);
                    for (Object o : items == null ? new Object[0] : items.toArray()) {
                        if (o instanceof AMapLocationListener) {
                            found.add((AMapLocationListener) o);
                        }
                    }
                }
            }
        }
        return found;
    }

    public static AMapLocation amapFix(double lat, double lon, String address) {
        AMapLocation l = new AMapLocation("lbs");
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAddress(address);
        l.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        return l;
    }

    /** The device's geocoder (Robolectric's own knows no addresses): one address line for any point. */
    @Implements(Geocoder.class)
    public static class OneLineGeocoder {
        public static String line = "";

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            address.setAddressLine(0, line);
            return Collections.singletonList(address);
        }
    }
}
