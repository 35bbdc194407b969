/*
 * Runs a single high-accuracy AMap fix with address lookup and reports the first successful result
 * to a registered callback. startLocation builds the client on first use, with this object as its
 * listener, and reuses it on later calls. onLocationChanged ignores null or failed results, stops
 * the client on success and passes the coordinates on. The callback is read when a fix arrives, so
 * it can be set before or after startLocation.
 */
package com.calmeto.lamp.utils;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德单次定位，定位成功后回调经纬度与地址
 */
public class LocationManager implements AMapLocationListener {

    public interface ILocationCallBack {
        /**
         * @param longitudeLatitude "经度,纬度"
         */
        void callBack(String longitudeLatitude, double latitude, double longitude, AMapLocation aMapLocation);
    }

    private ILocationCallBack callBack;
    private AMapLocationClient locationClient;

    public void setLocationCallBack(ILocationCallBack callBack) {
        this.callBack = callBack;
    }

    public void startLocation(Activity activity) {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(activity.getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);
            option.setNeedAddress(true);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(this);
        }
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation == null || aMapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            return;
        }
        locationClient.stopLocation();
        if (callBack != null) {
            double latitude = aMapLocation.getLatitude();
            double longitude = aMapLocation.getLongitude();
            // The string puts longitude first: latitude 31.2 and longitude 121.5 give
            // "121.5,31.2".
            callBack.callBack(longitude + "," + latitude, latitude, longitude, aMapLocation);
        }
    }
}
