/*
 * Shows one device's position on a Google map. initData reads a LocationBean and a status index
 * from the launching Intent, loads the list of status icons, and then asks the map fragment for
 * its map. When onMapReady fires, it places one marker at latLng using the icon for that status,
 * centres the camera at zoom 17 and opens the marker's info window. The latLng, locationBean,
 * deviceStatus and lampIconList fields carry state from initData to the map callback, which is why
 * initData fills them before calling getMapAsync. Lifecycle calls are passed on to the map
 * fragment.
 */
package com.calmeto.lamp.owner.project.map.gis;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.projectdetail.home.LocationBean;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Google 定位设备地图位置信息界面
 */
public class SingleDeviceGisGoogleMapActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {

    @BindView(R.id.title_left_iv)
    ImageView backIv;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    private SupportMapFragment mapFragment;
    private GoogleMap mMap;
    private UiSettings mUiSettings;
    private LocationBean locationBean;
    private LatLng latLng;
    /**
     * Icon resource ids indexed by device status. initStatusData fills this list from a typed
     * array, and onMapReady reads it with deviceStatus as the index.
     */
    private List<Integer> lampIconList = new ArrayList<Integer>(4);
    /**
     * Status index from the MAP_DEVICE_STATUS extra; it stays 0 when there is no Intent or no such
     * extra.
     */
    private int deviceStatus = 0;

    @Override
    protected void initData(Bundle savedInstanceState) {
        backIv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.single_device_location_title);
        // Position (0,0) is kept when the Intent or its MAP_LOCATION_BEAN extra is missing, so the
        // marker still gets a position.
        latLng = new LatLng(0.f,0.f);
        Intent intent = getIntent();
        if(intent != null){
            locationBean = intent.getParcelableExtra("MAP_LOCATION_BEAN");
            deviceStatus = intent.getIntExtra("MAP_DEVICE_STATUS",0);
            if(locationBean != null){
                titleTv.setText(locationBean.title);
                latLng = new LatLng(locationBean.latitude,locationBean.longitude);
                Log.e("LOCATION",String.format("initData: 定位设备位置 -> lat:%s,lon:%s",locationBean.latitude,locationBean.longitude));
            }
        }
        // Must run after locationBean is read, because the bean's deviceType chooses which icon
        // array is loaded.
        initStatusData();
        // The map fragment comes from the layout; if it is not found, no map callback is requested
        // and nothing is drawn.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.google_map);
        if(mapFragment != null){
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * Rebuilds lampIconList from a resource array: lamp_map_status by default, or env_map_status
     * when the bean's deviceType is non-zero. An entry that is not a resource becomes -1. When
     * mContext is null this step is skipped, and the list stays empty.
     */
    private void initStatusData(){
        int arrayId = R.array.lamp_map_status;
        if(locationBean != null && locationBean.deviceType != 0){
            arrayId = R.array.env_map_status;
        }
        if(mContext != null){
            lampIconList.clear();
            TypedArray typedArray = mContext.getResources().obtainTypedArray(arrayId);
            int length = typedArray.length();
            for (int i = 0;i < length;i++){
                lampIconList.add(typedArray.getResourceId(i,-1));
            }
            // Hands the TypedArray back to the system once the ids are copied out.
            typedArray.recycle();
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        if(mMap != null){
            mUiSettings = mMap.getUiSettings();
            // 设置显示缩放按钮
            mUiSettings.setZoomControlsEnabled(true);
            View markView = LayoutInflater.from(mContext).inflate(R.layout.map_device_marker_layout,null);
            ImageView markerIv = markView.findViewById(R.id.map_marker_iv);
            // The grey marker is the fallback when deviceStatus is past the end of the list; for
            // example, status 5 with a four-entry list keeps the grey icon. The marker icon below
            // is built straight from this resource id.
            int rid = R.drawable.group_gray_marker;
            if(lampIconList != null && lampIconList.size() > deviceStatus){
                rid = lampIconList.get(deviceStatus);
            }
            markerIv.setLayoutParams(new ViewGroup.LayoutParams(100,100));
            markerIv.setImageResource(rid);

            MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(rid));
            // Zooms to level 17 around the point; the newLatLng update that follows recentres
            // without changing that zoom.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,17));
            mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            if(locationBean != null){
                markerOptions.title(locationBean.title)
                        .snippet(locationBean.snippet);
            }
            // showInfoWindow opens the title and snippet bubble at once; without a bean the marker
            // has neither.
            mMap.addMarker(markerOptions).showInfoWindow();

            mMap.setOnMarkerClickListener(this);
            mMap.setOnInfoWindowClickListener(this);
        }
    }

    @OnClick({R.id.title_left_iv})
    public void onClickListener(View view) {
        finish();
    }

    /**
     * Each lifecycle override first calls super and then passes the same call to the map fragment,
     * when one was found.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(mapFragment != null)mapFragment.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if(mapFragment != null)mapFragment.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mapFragment != null)mapFragment.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mapFragment != null)mapFragment.onDestroy();
    }


    /**
     * Returning false keeps the map's default handling of marker clicks.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.alarm_gis_google_map_layout;
    }
}
