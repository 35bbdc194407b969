/*
 * Shows an AMap MapView on top of the map fragment base, forwarding the fragment lifecycle to the
 * view and owning a location manager that reports back to this fragment. initData creates the view
 * state, fetches the map and its UI settings and wires up a new manager. The base class calls
 * initLocation once location permission is granted and GPS is on. getAMap and getUiSettings return
 * null before initData and after onDestroyView.
 */
package com.calmeto.lamp.owner.project.map.base;

import android.os.Bundle;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.calmeto.lamp.R;
import com.calmeto.lamp.utils.LocationManager;

public abstract class BaseAMapFragment extends BaseMapFragment implements LocationManager.ILocationCallBack{
    @BindView(R.id.amap_view) MapView aMapView;

    private LocationManager locationManager;
    private AMap aMap;
    private UiSettings mUiSettings;

    protected abstract int setCustomLayoutResId();
    protected abstract boolean  setMapSetting();

    @Override
    protected int getLayoutResId() {
        // -1 keeps the default layout; a custom layout must still hold a MapView with id
        // amap_view, because the binding treats that view as required.
        return setCustomLayoutResId() == -1 ? R.layout.base_amap_layout : setCustomLayoutResId();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        if (aMapView != null) {
            aMapView.onCreate(savedInstanceState);
        }
        if (aMap == null && aMapView != null) {
            // The map is fetched once per view. Later initData calls on the same view keep the
            // first AMap and UiSettings.
            aMap = aMapView.getMap();

            mUiSettings = aMap.getUiSettings();
            // A subclass returns true when it has set up the UI settings itself, reading them
            // through getUiSettings; false turns on the zoom controls.
            if(!setMapSetting()){
                mUiSettings.setZoomControlsEnabled(true);
            }
        }



        locationManager = new LocationManager();
        locationManager.setLocationCallBack(this);
    }

    @Override
    protected void initLocation() {
        // Depends on initData having created the manager first.
        locationManager.startLocation(mActivity);
    }

    public AMap getAMap() {
        return aMap;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        if (aMapView != null){
            aMapView.onDestroy();
        }
        // Cleared so the next initData fetches the map from the new view.
        aMap = null;
        mUiSettings = null;
        // The next view gets its own manager, so this one no longer reports to the fragment.
        locationManager.setLocationCallBack(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        if (aMapView != null){
            aMapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        if (aMapView != null){
            aMapView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        if (aMapView != null){
            aMapView.onDestroy();
        }
    }


}
