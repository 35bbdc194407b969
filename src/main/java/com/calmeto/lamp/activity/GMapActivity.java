/*
 * Lets the user pick a point on a Google map and, on confirm, returns it as an AddressBean in the
 * result intent. initData reads an optional "lat#lon" extra and asks for the map asynchronously;
 * onMapReady then sets up gestures and calls startLocation, which either shows the passed point or
 * goes through the permission check, the GPS-enabled check and LocationManager updates. The GPS
 * and network listeners, map taps and camera-idle events each rebuild the shared addressBean, the
 * marker and the two text views from a reverse-geocoded address. isStartLocation makes the first
 * camera-idle after a passed point is shown get skipped.
 */
package com.calmeto.lamp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.custom.EAlertDialog;
import com.calmeto.lamp.base.utils.KeyBoardUtils;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.bean.AddressBean;
import com.calmeto.lamp.utils.GpsUtils;
import com.calmeto.lamp.utils.LocationUtils;
import com.calmeto.lamp.utils.PositionUtil;
import com.calmeto.lamp.utils.Utils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GMapActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMyLocationClickListener,
        GoogleMap.OnMapClickListener, GoogleMap.OnCameraIdleListener {

    private final static String TAG = "GMapActivity";

    @BindView(R.id.title_left_iv)
    ImageView backIv;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.map_search_et)
    TextView searchEt;
    @BindView(R.id.map_address_tv)
    EditText addressTv;
    @BindView(R.id.map_collector_title_tv)
    TextView locationTv;

    /**
     * Both permissions are requested together, but getLocationPermission checks only index 0, the
     * coarse one.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private GoogleMap mMap;
    private UiSettings mUiSettings;
    /**
     * Starts false, so the first startLocation goes through getLocationPermission; it is set true
     * there or in onRequestPermissionsResult.
     */
    private boolean mLocationPermissionGranted;
    private static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;

    // 默认位置【北京】
    private LatLng mDefaultLocation = null;
    /**
     * Last device position in map coordinates; networkListener fills addressBean only while this
     * is still null.
     */
    private LatLng latLng;
    /**
     * moveOrCreateMarker moves this marker when it is set and adds a new one when it is null.
     */
    private Marker marker;

    LocationManager mLocationManager = null;
    /**
     * Best fix so far, compared against each new fix by LocationUtils.isBetterLocation in both
     * listeners.
     */
    Location mLocation;
    private static final String KEY_LOCATION = "location";
    /**
     * Stays null until a point is known; the confirm button shows a toast and keeps the screen
     * open while it is null.
     */
    private AddressBean addressBean = null;
    /**
     * Read from the "LAMP_MAP_ADDRESS" extra; it decides whether addressTv or locationTv is shown.
     */
    private boolean isBackAddressBeanFlag = false;
    /**
     * True means "locate the device"; false means a valid passed point is shown and the next
     * camera-idle is ignored.
     */
    private boolean isStartLocation = true;
    /**
     * Matched in onActivityResult when the user returns from the location settings screen.
     */
    private static final int REQUEST_GPS_CODE = 1210;
    private EAlertDialog gpsDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gmap;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        backIv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.select_location_text);
        Intent intent = getIntent();
        if (null != intent) {
            isBackAddressBeanFlag = intent.getBooleanExtra("LAMP_MAP_ADDRESS", false);
            String sendToMap = intent.getStringExtra("SEND_LOCATION_TO_MAP");
            // The extra is expected as "latitude#longitude", for example "30.5#114.3" splits into
            // "30.5" and "114.3"; without a '#' nothing is parsed and the device is located
            // instead.
            if (!TextUtils.isEmpty(sendToMap) && sendToMap.contains("#")) {
                String[] split = sendToMap.split("#");
                try {
                    // The map is drawn in GCJ-02 inside China, so the stored GPS point is converted
                    // for it; confirming converts it back.
                    double[] gcj = PositionUtil.gps84ToGcj02(Double.parseDouble(split[0]), Double.parseDouble(split[1]));
                    addressBean = new AddressBean(gcj[0], gcj[1], null);
                    isStartLocation = false;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    setDefaultLatlng();
                }
            }
        }
        // Exactly one of the two views is visible, picked by the same flag.
        addressTv.setVisibility(isBackAddressBeanFlag ? View.VISIBLE : View.GONE);
        locationTv.setVisibility(isBackAddressBeanFlag ? View.GONE : View.VISIBLE);
        // The map arrives later in onMapReady, which carries on the startup flow.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.google_map);
        if (null != mapFragment) {
            mapFragment.getMapAsync(this);
        }
    }

    private void setDefaultLatlng() {
        mDefaultLocation = new LatLng(39.9096, 116.3972);
    }

    /**
     * The binding class forwards clicks from all five listed views to this method.
     */
    @OnClick({R.id.location_iv, R.id.map_cancel_tv, R.id.map_sure_tv, R.id.map_search_et, R.id.title_left_iv})
    public void onClickListener(View v) {
        switch (v.getId()) {
            case R.id.location_iv: {
                startLocation();
                break;
            }
            case R.id.map_cancel_tv: {
                finish();
                break;
            }
            case R.id.map_sure_tv: {
                Intent intent = new Intent();
                if (null == addressBean) {
                    ToastUtils.longToast(this, R.string.gps_location_failed_tips);
                    return;
                }
                // For points that PositionUtil.outOfChina does not report as outside China, the held
                // bean's coordinates are replaced in place by the gcj02ToGps84 result before it is
                // returned.
                if (!PositionUtil.outOfChina(addressBean.getLatitude(), addressBean.getLongitude())) {
                    double[] doubles = PositionUtil.gcj02ToGps84(addressBean.getLatitude(), addressBean.getLongitude());
                    addressBean.setLatitude(doubles[0]);
                    addressBean.setLongitude(doubles[1]);
                }
                // The result uses the same "LAMP_MAP_ADDRESS" key that the input flag was read
                // from, now holding the bean.
                intent.putExtra("MAP_FLAG_EXCHANGE_COORDINATE", false);
                intent.putExtra("LAMP_MAP_ADDRESS", addressBean);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            }
            case R.id.title_left_iv: {
                finish();
                break;
            }
            case R.id.map_search_et: {
                startAutoComplete();
                break;
            }
        }
    }

    private void startAutoComplete() {
    }

    /**
     * Does nothing until onMapReady has set mMap, so location button taps before that are ignored.
     */
    private void startLocation() {
        if (null == mMap) {
            return;
        }
        // Passed-point path: the old marker reference is dropped so a new one is added; if
        // addressBean is null the point falls back to 0,0. The second camera move sets zoom 17.
        if (!isStartLocation) {
            marker = null;
            double latitude = 0;
            double longitude = 0;
            if (null != addressBean) {
                latitude = addressBean.getLatitude();
                longitude = addressBean.getLongitude();
            }
            LatLng latLng = new LatLng(latitude, longitude);
            Log.e(TAG, "startLocation: lat:" + latitude + ", lon:" + longitude);
            marker = mMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker_small)));
            setLocation(latitude, longitude, getAddress(latLng));
            mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
            return;
        }
        // Device path: a missing permission leads to a request and GPS being off leads to a
        // dialog, and both of their callbacks end in initLocation.
        if (mLocationPermissionGranted) {
            if (GpsUtils.isGpsOpen(this)) {
                initLocation();
            } else {
                showGpsDialog();
            }
        } else {
            getLocationPermission();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked because the settings screen gives no useful result; GPS state
        // is tested again directly.
        if (REQUEST_GPS_CODE == requestCode) {
            if (GpsUtils.isGpsOpen(this)) {
                initLocation();
            } else {
                ToastUtils.longToast(this, R.string.permission_map_gps_open_tips);
            }
        }
    }

    /**
     * Shows baseDialog, which moveOrCreateMarker or a catch branch dismisses. The last known fix
     * is shown at once, then GPS updates at 0 ms and 0 m deliver every new fix to
     * gpsLocationListener. An IllegalArgumentException, for example when getBestProvider finds no
     * enabled provider and returns null, dismisses the dialog and runs startLocation again.
     */
    @SuppressLint("MissingPermission")
    private void initLocation() {
        try {
            KeyBoardUtils.closeKeyboard(this);
            Utils.showDialog(baseDialog);
            mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_MEDIUM);     //中等精度
            criteria.setAltitudeRequired(false);            //不要求海拔
            criteria.setBearingRequired(false);             //不要求方位
            criteria.setCostAllowed(true);                  //允许有花费
            criteria.setPowerRequirement(Criteria.POWER_LOW);    //低功耗
            String provider = mLocationManager.getBestProvider(criteria, true);
            Location location = mLocationManager.getLastKnownLocation(provider);
            if (null != location) {
                setMarkerByLocation(location);
            }
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsLocationListener);
            Log.e(TAG, "initLocation: start gpsLocationListener");
        } catch (IllegalArgumentException e) {
            Utils.dismissDialog(baseDialog);
            startLocation();
        } catch (Exception e) {
            Utils.dismissDialog(baseDialog);
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint({"MissingPermission", "CheckResult"})
    protected void onResume() {
        super.onResume();
    }

    @Override
    @SuppressLint({"MissingPermission", "CheckResult"})
    public void onMapReady(GoogleMap googleMap) {
        // Only after this point can startLocation and the click handlers use the map.
        mMap = googleMap;
        if (null != mMap) {
            mUiSettings = mMap.getUiSettings();
            initSetting();
            startLocation();
        }
    }

    /**
     * A granted coarse permission leads straight to the same GPS check as startLocation; otherwise
     * the answer arrives in onRequestPermissionsResult.
     */
    private void getLocationPermission() {
        /*
         * Request location permission, so that we can get the location of the
         * device. The result of the permission request is handled by a callback,
         * onRequestPermissionsResult.
         */
        Log.e(TAG, "getLocationPermission: 申请定位权限");
        if (ContextCompat.checkSelfPermission(getApplicationContext(), needPermissions[0]) == PackageManager.PERMISSION_GRANTED) {
            mLocationPermissionGranted = true;
            if (GpsUtils.isGpsOpen(this)) {
                initLocation();
            } else {
                showGpsDialog();
            }
        } else {
            ActivityCompat.requestPermissions(this, needPermissions, PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Reset first, so any answer that is not a grant leaves the flag false.
        mLocationPermissionGranted = false;
        if (requestCode == PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION) {
            // Only the first result, the coarse permission, decides the outcome.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mLocationPermissionGranted = true;
                if (GpsUtils.isGpsOpen(this)) {
                    initLocation();
                } else {
                    showGpsDialog();
                }
            } else {
                ToastUtils.longToast(this, R.string.permission_location_no_open);
            }
        }
    }

    /**
     * Always dismisses the progress dialog, even if the map is null. With move true the camera
     * centres on the point at zoom 17; the existing marker is moved rather than a second one
     * added.
     */
    private void moveOrCreateMarker(double latitude, double longitude, boolean move) {
        Utils.dismissDialog(baseDialog);
        if (mMap != null) {
            LatLng latLng = new LatLng(latitude, longitude);
            if (move) {
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
                mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            }
            if (null == marker) {
                marker = mMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker_small)));
            } else {
                marker.setPosition(new LatLng(latitude, longitude));
            }
        }
    }

    private void initSetting() {
        if (null == mMap) {
            return;
        }
        if (null == mUiSettings) {
            return;
        }
        mUiSettings.setZoomGesturesEnabled(true);
        mUiSettings.setScrollGesturesEnabled(true);
        mUiSettings.setRotateGesturesEnabled(true);
        mUiSettings.setZoomControlsEnabled(true);
        try {
            mUiSettings.setMyLocationButtonEnabled(false);
            // Goes through the permission path here only when it is already marked as granted.
            if (mLocationPermissionGranted) {
                getLocationPermission();
            }
            mMap.setOnCameraIdleListener(this);
            mMap.setOnMapClickListener(this);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMyLocationClick(@NonNull Location location) {
    }

    /**
     * getAddress blocks the calling thread while geocoding, so it runs off the main thread and the
     * progress dialog covers that wait. clear() removes every marker before the tapped point gets
     * one titled with its address.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (null == mMap) {
            return;
        }
        Utils.showDialog(baseDialog);
        mMap.clear();               // 清除旧的marker
        mMap.setInfoWindowAdapter(infoWindowAdapter);
        // The bean keeps the tapped map coordinates; the address is an empty string if geocoding
        // fails.
        getAddressOffMainThread(latLng, address -> {
            // add new marker and continuous display
            mMap.addMarker(new MarkerOptions().position(latLng).title(address)).showInfoWindow();
            // set address
            addressTv.setText(address);
            // AddressBean
            addressBean = new AddressBean(latLng.latitude, latLng.longitude, address);
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
            Utils.dismissDialog(baseDialog);
        });
    }

    /**
     * When both methods return null, the map draws its default info window with the marker title.
     */
    private GoogleMap.InfoWindowAdapter infoWindowAdapter = new GoogleMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    };

    /**
     * Registered only by gpsLocationListener when it has no fix. On the first usable fix it
     * unregisters itself, converts the incoming location to map coordinates and always moves the
     * marker, but builds addressBean only while latLng is unset.
     */
    LocationListener networkListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Log.e(TAG, "networkListener -> onLocationChanged: ");
            if (LocationUtils.isBetterLocation(location, mLocation)) {
                mLocation = location;
            }
            if (null != mLocation) {
                mLocationManager.removeUpdates(this);
                double[] gcj = PositionUtil.gps84ToGcj02(location.getLatitude(), location.getLongitude());
                double latitude = gcj[0];
                double longitude = gcj[1];
                Log.e(TAG, "la:" + latitude + ",lo:" + longitude);
                if (null == latLng) {
                    latLng = new LatLng(latitude, longitude);
                    String address = getAddress(latLng);
                    if (latLng != null) {
                        addressBean = new AddressBean();
                        addressBean.setAddress(address);
                        addressBean.setLongitude(longitude);
                        addressBean.setLatitude(latitude);
                        setLocation(latitude, longitude, address);
                    }
                }
                moveOrCreateMarker(latitude, longitude, true);
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {
        }
    };

    /**
     * A better fix cancels network updates. Once any fix is held, it is shown and GPS updates
     * stop; with no fix yet, network updates are started as a fallback.
     */
    LocationListener gpsLocationListener = new LocationListener() {
        @Override
        @SuppressLint("MissingPermission")
        public void onLocationChanged(Location location) {
            Log.e(TAG, "gpsLocationListener -> onLocationChanged: ");
            if (LocationUtils.isBetterLocation(location, mLocation)) {
                mLocationManager.removeUpdates(networkListener);
                mLocation = location;
            }
            if (null != mLocation) {
                setMarkerByLocation(location);
                mLocationManager.removeUpdates(this);
            } else {
                // start network Location update
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, networkListener);
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {
        }
    };

    /**
     * Converts a device fix to map coordinates, geocodes it on the calling thread, stores it in
     * latLng and addressBean, updates both views and centres the camera on it.
     */
    private void setMarkerByLocation(Location location) {
        double[] gcj = PositionUtil.gps84ToGcj02(location.getLatitude(), location.getLongitude());
        double latitude = gcj[0];
        double longitude = gcj[1];
        Log.e(TAG, "la:" + latitude + ",lo:" + longitude);
        latLng = new LatLng(latitude, longitude);
        String address = getAddress(latLng);
        if (latLng != null) {
            addressBean = new AddressBean();
            addressBean.setLongitude(longitude);
            addressBean.setLatitude(latitude);
            addressBean.setAddress(address);
            addressTv.setText(address);
            setLocation(latitude, longitude, address);
        }
        moveOrCreateMarker(latitude, longitude, true);
    }

    /**
     * Longitude is printed first, as "<longitude label>:lon  <latitude label>:lat"; a null address
     * leaves addressTv unchanged.
     */
    private void setLocation(double latitude, double longitude, String address) {
        String latlon = String.format("%s:%s  %s:%s", getResources().getString(R.string.longitude),
                longitude, getResources().getString(R.string.latitude), latitude);
        locationTv.setText(latlon);
        if (address != null) {
            addressTv.setText(address);
        }
        addressTv.setVisibility(isBackAddressBeanFlag ? View.VISIBLE : View.GONE);
    }

    /**
     * Called from both onPause and onStop; onResume does not register again, so a new fix needs
     * another startLocation.
     */
    public void removeListener() {
        if (null != mLocationManager) {
            mLocationManager.removeUpdates(networkListener);
            mLocationManager.removeUpdates(gpsLocationListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        removeListener();
    }

    @Override
    protected void onStop() {
        super.onStop();
        removeListener();
    }

    /**
     * The device geocoder may block on the network, so getAddress runs off the main thread, one
     * point after another, and the address is handed back on the main thread.
     */
    private void getAddressOffMainThread(LatLng latLng, Consumer<String> onAddress) {
        // Lookups run on Schedulers.single's one background thread; the subscription is disposed
        // at ON_DESTROY, after which onAddress is no longer called.
        Observable.fromCallable(() -> getAddress(latLng))
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(onAddress);
    }

    /**
     * Uses only the first geocoder result. Several lines are joined with spaces, so "1 Main St"
     * and "Springfield" give "1 Main St Springfield"; a single line "1 Main St, Springfield" has
     * its commas removed and gives the same text. With no result or any exception it returns an
     * empty string, never null.
     */
    private String getAddress(LatLng latLng) {
        Geocoder geocoder = new Geocoder(this);
        StringBuilder stringBuilder = new StringBuilder();
        try {
            List<Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                if (address.getMaxAddressLineIndex() > 0) {
                    for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                        stringBuilder.append(i == 0 ? address.getAddressLine(0) : " " + address.getAddressLine(i));
                    }
                } else {
                    stringBuilder.append(address.getAddressLine(0).replace(",", ""));
                }
                Log.e(TAG, String.format("地址latitude: %s, longitude: %s,解析后的地址: %s", latLng.latitude, latLng.longitude, stringBuilder));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // mLocation is stored under KEY_LOCATION only once the map is ready.
        if (null != mMap) {
            outState.putParcelable(KEY_LOCATION, mLocation);
        }
        super.onSaveInstanceState(outState);
    }

    private void showGpsDialog() {
        String content = mContext.getResources().getString(R.string.permission_map_gps_not_open);
        String title = getResources().getString(R.string.tips);
        // The positive button opens the system location settings for a result under
        // REQUEST_GPS_CODE; the negative button only shows a toast. Both dismiss the dialog.
        gpsDialog = new EAlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(view -> {
                    Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(i, REQUEST_GPS_CODE);
                    gpsDialog.dismiss();
                }).setNegativeButton(view -> {
                    ToastUtils.longToast(this, R.string.permission_location_no_open);
                    gpsDialog.dismiss();
                })
                .create();
        gpsDialog.show();
        gpsDialog.show();
    }

    @Override
    public void onCameraIdle() {
        // Skips the idle caused by showing a passed point, then clears the flag so later pans are
        // geocoded.
        if (!isStartLocation) {
            isStartLocation = true;
            return;
        }
        // target is captured now, so the bean uses this centre even if the camera moves again
        // before the address returns.
        CameraPosition camera = mMap.getCameraPosition();
        LatLng target = camera.target;
        getAddressOffMainThread(new LatLng(target.latitude, target.longitude), address -> {
            addressBean = new AddressBean();
            addressBean.setLatitude(target.latitude);
            addressBean.setLongitude(target.longitude);
            addressBean.setAddress(address);
            setLocation(target.latitude, target.longitude, address);
            // move is false, so the marker follows the centre and the camera is not moved again
            // from here.
            moveOrCreateMarker(target.latitude, target.longitude, false);
        });
    }
}
