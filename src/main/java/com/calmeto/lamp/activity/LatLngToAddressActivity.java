/*
 * Turns a "latitude#longitude" string from the "mapExchangeParam" extra into a formatted address
 * by AMap reverse geocoding, and returns it in the same extra. onCreate parses the input and
 * starts an asynchronous query. onRegeocodeSearched receives the answer, and goBack writes it and
 * finishes. Every path shown ends the activity with RESULT_OK, with a null address on any failure.
 */
package com.calmeto.lamp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

// 通过经纬度的位置，逆向获取地址信息
public class LatLngToAddressActivity extends Activity implements GeocodeSearch.OnGeocodeSearchListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bare View is set as content because the activity shows nothing while it waits for the
        // callback.
        setContentView(new View(this));
        Intent intent = getIntent();
        LatLonPoint latLonPoint = null;
        if (intent != null) {
            String mapExchangeParam = intent.getStringExtra("mapExchangeParam");
            if (!TextUtils.isEmpty(mapExchangeParam)) {
                // The input is split on "#", first part latitude and second longitude; for example
                // "30.5#114.3" gives latitude 30.5 and longitude 114.3. A single part raises
                // ArrayIndexOutOfBoundsException and non-numbers raise NumberFormatException; both
                // leave latLonPoint null.
                String[] latLng = mapExchangeParam.split("#");
                try {
                    double latitude = Double.parseDouble(latLng[0]);
                    double longitude = Double.parseDouble(latLng[1]);
                    latLonPoint = new LatLonPoint(latitude, longitude);
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException exception) {
                    exception.printStackTrace();
                }
            }
        }
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        // The listener must be set before the query is started so the asynchronous answer reaches
        // this activity.
        geocodeSearch.setOnGeocodeSearchListener(this);
        if (latLonPoint != null) {
            // Searches within 200 metres of the point, with the point given in the "autonavi"
            // coordinate type.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
            geocodeSearch.getFromLocationAsyn(query);
        } else {
            // Missing or unparsable input ends the activity at once with a null address, without
            // running a search.
            goBack(null);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only result code 1000 with a non-null address counts as success; any other code or empty
        // result returns null.
        if (1000 == rCode && result != null &&
            result.getRegeocodeAddress() != null) {
            goBack(result.getRegeocodeAddress().getFormatAddress());
        } else {
            goBack(null);
        }
    }

    private void goBack(String address) {
        Intent intent = new Intent();
        // Null is put here when the lookup failed, so callers must check the extra for null even
        // though the result code is OK.
        intent.putExtra("mapExchangeParam", address);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
