/*
 * Shows one device's position on an AMap MapView. initData does the whole setup at once. It
 * creates the map view and reads the LocationBean and status index from the Intent. It passes the
 * bean's coordinates through PositionUtil.gps84ToGcj02 and loads the status icon list. It then
 * adds one animated marker with an info window and centres the camera on it at zoom 17. onResume,
 * onPause, onSaveInstanceState and onDestroy are passed on to the MapView.
 */
package com.calmeto.lamp.owner.project.map.gis;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.calmeto.lamp.R;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.projectdetail.home.LocationBean;
import com.calmeto.lamp.utils.PositionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位设备地图位置信息界面
 */
public class SingleDeviceGisMapActivity extends BaseActivity implements AMap.OnMarkerClickListener {


    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.map)
    MapView mMapView;

    private AMap aMap;
    private LocationBean locationBean;
    private Marker currentMarker;
    private List<Integer> lampIconList = new ArrayList<Integer>(4);

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The MapView must receive onCreate with the saved state before getMap is used.
        mMapView.onCreate(savedInstanceState);// 创建地图视图
        titleTv.setText(R.string.single_device_location_title);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // Position stays (0,0) when there is no Intent or no bean.
        LatLng tarLatLng = new LatLng(0.f,0.f);
        Intent intent = getIntent();
        // The status index defaults to 0 when the extra is absent.
        int deviceStatus = 0;
        if(intent != null){
            locationBean = intent.getParcelableExtra("MAP_LOCATION_BEAN");
            deviceStatus = intent.getIntExtra("MAP_DEVICE_STATUS",0);
            if(locationBean != null){
                titleTv.setText(locationBean.title);
                // Element 0 of the returned array is used as latitude and element 1 as longitude.
                double[] gps = PositionUtil.gps84ToGcj02(locationBean.latitude, locationBean.longitude);
                tarLatLng = new LatLng(gps[0],gps[1]);

            }
        }
        // Runs after locationBean is read, because the bean's deviceType picks the icon array.
        initStatusData();
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示
        mUiSettings.setZoomControlsEnabled(true); // 设置缩放按钮
        //加载图标
        View markerView = LayoutInflater.from(mContext).inflate(R.layout.map_device_marker_layout,null);
        ImageView markerIv = markerView.findViewById(R.id.map_marker_iv);
        markerIv.setLayoutParams(new ViewGroup.LayoutParams(100,100));
        markerIv.setImageResource(lampIconList.get(deviceStatus));
        // Anchor (0.5, 1) puts the bottom centre of the icon on the position, so the foot of the
        // pin marks the point.
        MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(markerView)).position(tarLatLng).anchor(0.5f,1.f);
        if(locationBean != null)markerOptions.title(locationBean.title).snippet(locationBean.snippet);
        currentMarker = aMap.addMarker(markerOptions);
        currentMarker.startAnimation();
        currentMarker.showInfoWindow();
        // Zoom is set first; changeLatLng then recentres on the point and keeps level 17.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17)); //设置地图缩放级别
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(tarLatLng)); // 移动地图，所在地图的中心点为坐标的地点
        aMap.setOnMarkerClickListener(this);
    }

    /**
     * Loads icon ids as the Google map screen does: lamp_map_status by default, or env_map_status
     * for a non-zero deviceType, with -1 for entries that are not resources. The list stays empty
     * when mContext is null.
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
            typedArray.recycle();
        }
    }

    @OnClick({R.id.title_left_iv})
    public void onClickListener(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView is told of destroy, resume, pause and saved state right after the matching
        // super call.
        if (mMapView != null) mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mMapView != null)mMapView.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        if(mMapView != null)mMapView.onPause();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(mMapView != null)mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.alarm_gis_gao_de_map_layout;
    }

    /**
     * Returning false leaves the map's default handling of marker clicks in place.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
