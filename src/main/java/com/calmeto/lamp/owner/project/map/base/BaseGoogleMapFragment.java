/*
 * Hosts a Google map inside a child SupportMapFragment with id map. initData looks up that
 * fragment and requests the map asynchronously. onMapReady stores the map and its UI settings,
 * then calls setMapSetting so the subclass can configure them. The getters return null until that
 * callback arrives, and starting location is left empty here.
 */
package com.calmeto.lamp.owner.project.map.base;

import android.os.Bundle;

import com.calmeto.lamp.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;

public abstract class BaseGoogleMapFragment extends BaseMapFragment implements OnMapReadyCallback {

    private SupportMapFragment mapFragment;
    private GoogleMap mMap;
    private UiSettings uiSettings;

    protected abstract int setCustomLayoutResId();
    protected abstract boolean  setMapSetting();

    @Override
    protected int getLayoutResId() {
        // -1 selects the default layout; a custom layout without a map fragment leaves the map
        // unset, because initData then skips the async request.
        return setCustomLayoutResId() == -1 ? R.layout.base_fragment_google_map_layout : setCustomLayoutResId();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        if(null!=mapFragment){
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    protected void initLocation() {

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mMap = googleMap;
        uiSettings = mMap.getUiSettings();
        // The return value is ignored here, so unlike the AMap base, zoom controls are not turned
        // on by default.
        setMapSetting();
    }

    public GoogleMap getmMap() {
        return mMap;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }



    @Override
    public void onStart() {
        super.onStart();
        if (mapFragment != null) {
            mapFragment.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mapFragment != null) {
            mapFragment.onStop();
        }
    }

    @Override
    public void onPause() {
        if (mapFragment != null) {
            mapFragment.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mapFragment != null) {
            mapFragment = null;
        }
        super.onDestroy();
    }

}
