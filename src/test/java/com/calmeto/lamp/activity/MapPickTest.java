/*
 * Drives AMapActivity and GMapActivity as a caller asking for LAMP_MAP_ADDRESS would. For AMap,
 * the test calls the screen's own callbacks (location listener, camera change, reverse geocode,
 * map click, POI search) in the order a user session reaches them. It checks locationTv and
 * addressTv after each step and ends with an AddressBean plus MAP_FLAG_EXCHANGE_COORDINATE set to
 * true. For Google, a FakeGoogleMap is passed to onMapReady and the address comes from the
 * OneLineGeocoder shadow; the result carries the fix unchanged with the flag false. Failed fixes,
 * failed geocodes and empty searches leave the shown values as they are or only show a toast.
 */
package com.calmeto.lamp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.calmeto.FakeGoogleMap;
import com.calmeto.MapTestSupport;
import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;
import com.calmeto.lamp.bean.AddressBean;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Pick a location on a map, started as AddProjectActivity starts it (editable address wanted).
 * AMap: the AMap location SDK takes its fix from the host's LocationManager; the AMap search and
 * geocoding services can't be reached from here (the SDK answers 1804), so their answers are handed in
 * through the screen's own listeners. Google: the host has no Play services map, so FakeGoogleMap
 * plays the map engine; fix and address come from the host's LocationManager and Geocoder.
 */
@RunWith(RobolectricTestRunner.class)
public class MapPickTest {

    /**
     * The OneLineGeocoder shadow supplies the device geocoder's line for the map tap further down.
     */
    @Test
    @Config(shadows = MapTestSupport.OneLineGeocoder.class)
    public void amapTakesTheFixThenAPannedAddressThenAPickedSearchResultAndReturnsThem() throws Exception {
        MapTestSupport.locationReady(true);
        // The geocoder line has a comma; the address shown after the tap has the comma dropped and
        // the space kept.
        MapTestSupport.OneLineGeocoder.line = "广东省深圳市南山区, 蛇口";
        AMapActivity a = Robolectric.buildActivity(AMapActivity.class,
                new Intent().putExtra("LAMP_MAP_ADDRESS", true)).setup().get();

        MapTestSupport.amapAnswers(ReflectionHelpers.getField(a, "locationClient"), MapTestSupport.amapFix(22.49696, 113.90486, "广东省深圳市南山区后海"));
        // The position text shows longitude before latitude.
        assertEquals("经度:113.90486  纬度:22.49696", a.locationTv.getText().toString());
        assertEquals("广东省深圳市南山区后海", a.addressTv.getText().toString());

        // Panning only moves the centre; the address changes when its reverse geocode arrives with
        // code 1000, which the screen treats as success.
        a.onCameraChangeFinish(new CameraPosition(new com.amap.api.maps.model.LatLng(22.51, 113.93), 17, 0, 0));
        RegeocodeAddress panned = new RegeocodeAddress();
        panned.setFormatAddress("广东省深圳市南山区科技园");
        a.onRegeocodeSearched(new RegeocodeResult(new RegeocodeQuery(new LatLonPoint(22.51, 113.93), 10, GeocodeSearch.AMAP), panned), 1000);
        assertEquals("广东省深圳市南山区科技园", a.addressTv.getText().toString());

        // a failed fix or reverse geocode leaves the shown position as it is
        String shown = a.locationTv.getText().toString();
        AMapLocation noFix = new AMapLocation("lbs");
        noFix.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_CONNECTION);
        a.locationListener.onLocationChanged(noFix);
        // A reverse geocode with code 1804 and no address must change nothing, and neither must
        // the failed fix before it.
        a.onRegeocodeSearched(new RegeocodeResult(new RegeocodeQuery(new LatLonPoint(22.52, 113.94), 10, GeocodeSearch.AMAP), null), 1804);
        assertEquals(shown, a.locationTv.getText().toString());
        assertEquals("广东省深圳市南山区科技园", a.addressTv.getText().toString());

        // a tap on the map takes the device geocoder's address and closes the loading dialog
        a.onMapClick(new com.amap.api.maps.model.LatLng(22.53, 113.95));
        // The tap's address arrives later, so the test runs the main looper until it appears.
        StubServerRule.await(() -> "广东省深圳市南山区 蛇口".equals(a.addressTv.getText().toString()));
        assertFalse(a.baseDialog.isShowing());
        // The tapped point 22.53, 113.95 becomes the shown position, longitude first.
        assertEquals("经度:113.95  纬度:22.53", a.locationTv.getText().toString());

        ShadowLog.clear();
        a.searchTv.setText("深圳湾公园");
        // Typing starts a search; the test waits until the screen has logged its search at least
        // twice, then passes the results in itself.
        StubServerRule.await(() -> ShadowLog.getLogsForTag("AMapActivity").stream().filter(l -> l.msg.startsWith("map 搜索》》》")).count() >= 2);
        a.onPoiSearched(poiResult(), 1000);
        // An empty result only shows a toast.
        assertEquals("未搜索到相关地址", ShadowToast.getTextOfLatestToast());

        PoiItem park = new PoiItem("B02F37T2GC", new LatLonPoint(22.5158, 113.9477), "深圳湾公园", "滨海大道");
        park.setProvinceName("广东省");
        park.setCityName("深圳市");
        park.setAdName("南山区");
        // With one result the list shows; picking it hides the list and joins province, city,
        // district and snippet with no separator to form the address.
        a.onPoiSearched(poiResult(park), 1000);
        assertEquals(View.VISIBLE, a.mapSearchResultLv.getVisibility());
        a.mapSearchResultLv.performItemClick(null, 0, 0);
        assertEquals(View.GONE, a.mapSearchResultLv.getVisibility());
        assertEquals("广东省深圳市南山区滨海大道", a.addressTv.getText().toString());

        // Confirm returns the picked POI's address and coordinates; the exchange flag is true on
        // the AMap screen and false on the Google one.
        MapTestSupport.tap(a.findViewById(R.id.map_sure_tv));
        Intent out = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        AddressBean bean = out.getParcelableExtra("LAMP_MAP_ADDRESS");
        assertEquals("广东省深圳市南山区滨海大道", bean.getAddress());
        assertEquals(22.5158, bean.getLatitude(), 1e-9);
        assertEquals(113.9477, bean.getLongitude(), 1e-9);
        assertTrue(out.getBooleanExtra("MAP_FLAG_EXCHANGE_COORDINATE", false));
    }

    /**
     * The GPS provider's last known location is the fix the Google screen uses once the map is
     * ready.
     */
    @Test
    @Config(shadows = MapTestSupport.OneLineGeocoder.class)
    public void googleMapTakesTheFixWithTheGeocodedAddressAndReturnsItUnconverted() {
        LocationManager lm = MapTestSupport.locationReady(true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, MapTestSupport.fix(LocationManager.GPS_PROVIDER, 52.52, 13.405));
        MapTestSupport.OneLineGeocoder.line = "Unter den Linden 1, Berlin";
        GMapActivity a = Robolectric.buildActivity(GMapActivity.class, new Intent().putExtra("LAMP_MAP_ADDRESS", true)).setup().get();

        // nothing chosen yet: confirm only warns
        MapTestSupport.tap(a.findViewById(R.id.map_sure_tv));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.gps_location_failed_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        FakeGoogleMap engine = new FakeGoogleMap();
        // Passing in the fake map makes the screen use the fix: the address comes from the
        // geocoder with the comma dropped, one marker is placed at the fix, and the camera zooms
        // to 17.
        a.onMapReady(engine.map);
        assertEquals("Unter den Linden 1 Berlin", a.addressTv.getText().toString());
        assertEquals(new LatLng(52.52, 13.405), engine.markers.get(0).position);
        assertEquals(17f, engine.camera.zoom, 0f);

        MapTestSupport.tap(a.findViewById(R.id.map_sure_tv));
        Intent out = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        AddressBean bean = out.getParcelableExtra("LAMP_MAP_ADDRESS");
        assertEquals("Unter den Linden 1 Berlin", bean.getAddress());
        assertEquals(52.52, bean.getLatitude(), 1e-9);
        assertEquals(13.405, bean.getLongitude(), 1e-9);
        assertFalse(out.getBooleanExtra("MAP_FLAG_EXCHANGE_COORDINATE", true));
    }

    /**
     * Builds a PoiResult holding the given items, with page size 20 and the other arguments null.
     */
    private static PoiResult poiResult(PoiItem... items) {
        ArrayList<PoiItem> pois = new ArrayList<>();
        Collections.addAll(pois, items);
        return PoiResult.createPagedResult(null, null, null, null, 20, pois.size(), pois);
    }
}
