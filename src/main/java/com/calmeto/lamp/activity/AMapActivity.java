/*
 * Lets the user pick a location on an AMap map and returns it to the caller as an AddressBean. The
 * position comes from a one-shot device fix (after the permission and GPS checks), a "lat#lng"
 * extra, a POI search result, a map tap, or the camera settling after a gesture. Each path writes
 * the shared latitude, longitude and address fields. setLocation then copies those fields into
 * addressBean and the labels, and moveOrCreateMarker places the single marker. Address text comes
 * from the fix, the chosen POI, the platform Geocoder (with LatLngToAddressActivity as a fallback)
 * or AMap reverse geocoding, and the confirm button returns addressBean.
 */
package com.calmeto.lamp.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.calmeto.lamp.R;
import com.calmeto.lamp.adapter.MapSearchResultAdapter;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.custom.EAlertDialog;
import com.calmeto.lamp.base.utils.AppUtils;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.bean.AddressBean;
import com.calmeto.lamp.utils.GpsUtils;
import com.calmeto.lamp.utils.PositionUtil;
import com.calmeto.lamp.utils.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 地图页面
 */
public class AMapActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener, TextView.OnEditorActionListener,
        AMap.OnMapClickListener, AMap.OnCameraChangeListener,  GeocodeSearch.OnGeocodeSearchListener {

    private static final String TAG = "AMapActivity";
    /**
     * Name of the notification channel that buildNotification creates on API 26 and above for
     * background location.
     */
    private static final String NOTIFICATION_CHANNEL_NAME = "BackgroundLocation";
    /**
     * Taken from mMapView in initData; initMapSetting returns early while it is null.
     */
    private AMap aMap;//获得AMap地图
    /**
     * This same list instance backs MapSearchResultAdapter, so each clear or fill must be followed
     * by notifyDataSetChanged to keep the ListView in step.
     */
    private List<PoiItem> mapListData = new ArrayList<>();//存储地址
    /**
     * Request code for LatLngToAddressActivity, which the map-tap path starts when the device
     * geocoder yields no text; onActivityResult matches it.
     */
    private static final int EXCHANGE_ADDRESS_REQUEST_CODE = 1231;//请求转换地址码
    /**
     * Request code for the system location settings screen opened from the GPS dialog.
     */
    private static final int REQUEST_GPS_CODE = 1210;//请求GPS 码
    /**
     * Converted to pixels with Utils.dp2px and passed as the height cap when the result list is
     * sized in onPoiSearched.
     */
    private static final int HEIGHT_LIST_MAX = 200;//搜索结果列表最大高度(dp)

    /**
     * Shows the current address; both setLocation and the result-item click write it.
     */
    @BindView(R.id.map_address_tv)
    EditText addressTv;
    @BindView(R.id.map_cancel_tv)
    TextView cancelTv;
    @BindView(R.id.map_sure_tv)
    TextView sureTv;
    /**
     * Search box: the text watcher and the keyboard action both start a POI search from its
     * trimmed text.
     */
    @BindView(R.id.map_search_et)
    EditText searchTv;
    @BindView(R.id.map)
    MapView mMapView;
    /**
     * Shows the formatted longitude and latitude line built in setLocation.
     */
    @BindView(R.id.map_collector_title_tv)
    TextView locationTv;
    @BindView(R.id.title_left_iv)
    ImageView leftIv;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.map_layout)
    RelativeLayout mapLayout;
    /**
     * Hidden on a map tap and after an item is picked, and shown again when a search returns
     * results.
     */
    @BindView(R.id.lv_search_result)
    ListView mapSearchResultLv;
    private BaseAdapter mapSearchAdapter;

    /**
     * Created lazily in initLocation and reused for later fixes; destroyLocation tears it down and
     * sets it back to null.
     */
    private AMapLocationClient locationClient = null;
    /**
     * Set only in setCurrentLatlng, from the fix or from the coordinate passed in.
     */
    private LatLng currentLatlng;
    /**
     * The single marker on the map, created on the first moveOrCreateMarker call and only
     * repositioned after that.
     */
    private Marker marker;
    /**
     * latitude, longitude and address are the shared current selection; every path writes them
     * before calling setLocation.
     */
    private double latitude;
    private double longitude;
    /**
     * Can be null after a camera move, until reverse geocoding returns a formatted address.
     */
    private String address = "";
    /**
     * Both location permissions are requested together through RxPermissions.
     */
    protected String[] needPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Returned to the caller on confirm and still null until some position has been set; a device
     * fix replaces it, and the other paths update it in place.
     */
    private AddressBean addressBean = null;


    /**
     * True only while the item-click handler writes searchTv, so that the watcher does not search
     * for the text written there.
     */
    private boolean isSearchAddress = false;
    private boolean isBackAddressBeanFlag = false;
    /**
     * Created in initData and set to null in onDestroy.
     */
    private RxPermissions rxPermissions;
    /**
     * Kept in a field so that the button lambdas can dismiss the dialog they belong to.
     */
    private EAlertDialog gpsDialog;

    /**
     * Extra key used both ways: it carries "lat#lng" to LatLngToAddressActivity and the resolved
     * address back in the result.
     */
    public static final String LATLNG_EXCHANGE_PARAM = "mapExchangeParam";
    /**
     * 地址变化监听器
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // onTextChanged and afterTextChanged both call searchMapAddress, so one user edit
            // sends two PoiSearch requests; each result replaces the list.
            if (!isSearchAddress) {
                String searchString = searchTv.getText().toString().trim();
                searchMapAddress(searchString);
                Log.e(TAG, "搜索。。。。");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!isSearchAddress) {
                String searchString = searchTv.getText().toString().trim();
                searchMapAddress(searchString);
            }
        }
    };


    /**
     * Confirm returns addressBean; the locate icon asks for a new device fix (isInit true); the
     * back arrow and cancel finish without setting a result.
     */
    @OnClick({R.id.map_sure_tv, R.id.title_left_iv, R.id.location_iv, R.id.map_cancel_tv})
    public void onClickListener(View view) {
        if (view.getId() == R.id.map_sure_tv) {
            Intent intent = new Intent();
            // Result key "LAMP_MAP_ADDRESS" holds the bean, which is null if no position was ever
            // set.
            intent.putExtra("LAMP_MAP_ADDRESS", addressBean);
            intent.putExtra("MAP_FLAG_EXCHANGE_COORDINATE", true);
            setResult(RESULT_OK, intent);
            finish();
        } else if (view.getId() == R.id.location_iv) {
            requestPermission(true);
        } else {
            finish();
        }
    }

    /**
     * 初始化，首先获取定位权限，当授权之后才允许定位
     * 1.判断是否允许定位权限
     * 2.判断GPS是否打开。
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // MapView must get onCreate with the saved state before getMap is used; the other
        // lifecycle calls are forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
        mMapView.onCreate(savedInstanceState);
        titleTv.setText(R.string.select_location_text);
        rxPermissions = new RxPermissions(this);
        leftIv.setVisibility(View.VISIBLE);
        boolean isInit = false;
        Intent intent = getIntent();
        if (intent != null) {
            // The same key, "LAMP_MAP_ADDRESS", is read here as a boolean extra.
            isBackAddressBeanFlag = intent.getBooleanExtra("LAMP_MAP_ADDRESS", false);
            String locationStr = intent.getStringExtra("SEND_LOCATION_TO_MAP");
            // An extra such as "31.2#121.5" splits into ["31.2", "121.5"]. The parsed pair goes
            // through PositionUtil.gps84ToGcj02, and elements 0 and 1 of the result become
            // latitude and longitude.
            if (!TextUtils.isEmpty(locationStr) && locationStr.contains("#")) {
                String[] str = locationStr.split("#");
                double[] latlng = PositionUtil.gps84ToGcj02(Double.parseDouble(str[0]), Double.parseDouble(str[1]));
                try {
                    latitude = latlng[0];
                    longitude = latlng[1];
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                // With no usable coordinate, isInit makes requestPermission start a device fix;
                // otherwise the passed coordinate is shown through setCurrentLatlng.
                isInit = true;
            }
        } else {
            isInit = true;
        }

        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // Must exist before initMapSetting registers the camera listener, because
        // onCameraChangeFinish sends its reverse-geocode query through this object.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);

        initMapSetting();
        requestPermission(isInit);
        searchTv.setOnEditorActionListener(this);
        mapSearchAdapter = new MapSearchResultAdapter(this, mapListData);
        mapSearchResultLv.setAdapter(mapSearchAdapter);
        searchTv.addTextChangedListener(searchWatcher);
        // Picking a result applies the POI as the selection, then empties and hides the list.
        mapSearchResultLv.setOnItemClickListener((parent, view, position, id) -> {
            try {
                // Guards the setText below so that the watcher does not start a search for the
                // chosen address.
                isSearchAddress = true;
                PoiItem item = mapListData.get(position);
                String pro = item.getProvinceName();
                String city = item.getCityName();
                String dis = item.getAdName();
                String snippet = item.getSnippet();
                // Parts are joined with no separator, e.g. province "P", city "C", district "D"
                // and snippet "Road 1" give "PCDRoad 1".
                address = pro + city + dis + snippet;
                addressTv.setText(address);

                searchTv.setText(address);
                searchTv.setSelection(address.length());
                isSearchAddress = false;
                if (TextUtils.isEmpty(address)) {
                    address = searchTv.getText().toString().trim();
                }
                mapListData.clear();
                mapSearchAdapter.notifyDataSetChanged();
                mapSearchResultLv.setVisibility(View.GONE);

                // The POI's own coordinates replace the shared ones before setLocation stores them
                // in the bean.
                latitude = item.getLatLonPoint().getLatitude();
                longitude = item.getLatLonPoint().getLongitude();
                setLocation();
                // setLocation has already stored the address and coordinates; this adds the city
                // and district from the POI.
                if (addressBean != null) {
                    addressBean.setAddress(address);
                    addressBean.setCity(city);
                    addressBean.setDistrict(dis);
                } else {
                    addressBean = new AddressBean();
                    addressBean.setAddress(address);
                    addressBean.setCity(city);
                    addressBean.setDistrict(dis);
                    addressBean.setLatitude(latitude);
                    addressBean.setLongitude(longitude);
                }
                // moveCamera is false, so the view stays put unless this call creates the first
                // marker.
                moveOrCreateMarker(new LatLng(latitude, longitude), false);
            } catch (Exception e) {
                // Any exception leaves the selection partly applied; only the log records it.
                Log.e(TAG, "设置地址出现错误");
            }
        });
    }


    /**
     * 初始化地图设置
     */
    private void initMapSetting() {
        if (null == aMap) {
            return;
        }
        UiSettings uiSettings = aMap.getUiSettings();
        // The built-in locate button is hidden; the layout's own locate icon calls
        // requestPermission instead.
        uiSettings.setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        uiSettings.setScrollGesturesEnabled(true);//设置地图可拖动
        uiSettings.setGestureScaleByMapCenter(false);//以地图中心缩放
        // Registers onCameraChangeFinish, which resets the address and reverse-geocodes the new
        // map center.
        aMap.setOnCameraChangeListener(this);
    }

    /**
     * Copies the shared fields into addressBean (creating it if needed) and updates both labels;
     * the city and district keep the values from the last fix or POI. E.g. with string resources
     * "lng" and "lat", the values 121.5 and 31.2 give "lng:121.5  lat:31.2".
     */
    private void setLocation() {
        String text = String.format("%s:%s  %s:%s",
                getResources().getString(R.string.longitude), longitude,
                getResources().getString(R.string.latitude), latitude);
        if (null == addressBean) {
            addressBean = new AddressBean();
        }
        addressBean.setAddress(address);
        addressBean.setLongitude(longitude);
        addressBean.setLatitude(latitude);
        addressBean.setAddress(address);
        locationTv.setText(text);
        addressTv.setText(address);
    }

    private void initLocation() {
        // The progress dialog stays up until locationListener receives a callback, whether it
        // succeeds or fails.
        Utils.showDialog(baseDialog);
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
        }
        // Runs as a background location with notification id 2001 and the notification that
        // buildNotification makes.
        locationClient.enableBackgroundLocation(2001, buildNotification());
        locationClient.setLocationOption(getDefaultOption());
        locationClient.setLocationListener(locationListener);
        // With the once-location option, a single result arrives in locationListener, which then
        // stops the client.
        locationClient.startLocation();
        Log.e(TAG, "map 开始定位了");
    }

    /**
     * 定位回调
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Every callback dismisses the dialog first, so a failed fix does not leave it
            // showing.
            Utils.dismissDialog(baseDialog);
            if (aMapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                Log.e(TAG, "map 定位失败：" + aMapLocation.getErrorCode() + " " + aMapLocation.getErrorInfo());
                stopLocation();
                return;
            }
            Log.e(TAG, "map 定位结果：" + aMapLocation.toString());
            address = aMapLocation.getAddress();
            latitude = aMapLocation.getLatitude();
            longitude = aMapLocation.getLongitude();
            // A new bean replaces the old one, so values set earlier by a POI or tap are dropped
            // and the country is filled in as well.
            addressBean = new AddressBean();
            addressBean.setAddress(aMapLocation.getAddress());
            addressBean.setCity(aMapLocation.getCity());
            addressBean.setCountry(aMapLocation.getCountry());
            addressBean.setDistrict(aMapLocation.getDistrict());
            addressBean.setLatitude(aMapLocation.getLatitude());
            addressBean.setLongitude(aMapLocation.getLongitude());
            // Centers the camera at zoom 17 and moves the marker before setLocation writes the
            // labels.
            setCurrentLatlng();
            setLocation();
            // Stops the client but keeps the instance, so a later initLocation reuses it.
            stopLocation();
        }
    };


    /**
     * 默认定位参数设置，开启逆地址获取
     */
    private AMapLocationClientOption getDefaultOption() {
        // Options for one high-accuracy fix with reverse-geocoded address fields, cached results
        // allowed and a 30-second network timeout.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式
        option.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        option.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        option.setInterval(10000);//可选，设置定位间隔。
        option.setNeedAddress(true);//可选，设置是否返回逆地址信息。默认是true
        option.setOnceLocation(true);//可选，设置是否单次定位。默认是falses
        option.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        // setLocationProtocol is static, so it applies to every location client in the process and
        // not only to this option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        option.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        option.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        option.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        return option;
    }

    /**
     * Created in initData; onCameraChangeFinish sends queries through it and results come back in
     * onRegeocodeSearched.
     */
    private GeocodeSearch geocoderSearch;

    /**
     * 将当前经纬度设为定位的当前位置，并移动标记。
     */
    private void setCurrentLatlng() {
        currentLatlng = new LatLng(latitude, longitude);
        // Always moves the camera, because this is the "go to my position" path.
        moveOrCreateMarker(currentLatlng, true);
    }

    /**
     * 移动或者创建一个新的marker
     *
     * @param latLng     标记位置
     * @param moveCamera 是否移动地图视角
     */
    private void moveOrCreateMarker(LatLng latLng, boolean moveCamera) {
        // The camera jumps to zoom 17 and then centers on latLng, either when the first marker is
        // being made or when the caller asks for it.
        if (marker == null || moveCamera) {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(17));//zoom : 缩放级别取值[3-20]
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));//newLatLng : 变更至的经纬度
        }
        if (marker == null) {
            // The marker is created draggable with the app's marker icon at the given position.
            MarkerOptions options = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker))
                    .position(latLng).draggable(true);
            marker = aMap.addMarker(options);
        } else {
            marker.setPosition(latLng);
            // Replays the marker's animation after it moves to its new position.
            marker.startAnimation();
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i1) {
        // Clearing first means a failed search (any code other than 1000) leaves the list empty.
        mapListData.clear();
        Log.e(TAG, "map 搜索》》》" + i1);
        if (i1 == 1000) {
            mapListData.addAll(poiResult.getPois());
            Log.e(TAG, "map search,size:" + mapListData.size());
            // The toast appears only for a successful search with zero POIs, not for a failed one.
            if (mapListData.size() == 0) {
                ToastUtils.longToast(this, R.string.address_location_error);
            }
        }
        mapSearchAdapter.notifyDataSetChanged();
        if (mapListData.size() == 0) {
            ViewGroup.LayoutParams layoutParams = mapSearchResultLv.getLayoutParams();
            // An empty result collapses the list to height 0 instead of hiding it, so a later
            // non-empty result only has to set it visible and resize it.
            layoutParams.height = 0;
            mapSearchResultLv.setLayoutParams(layoutParams);
        } else {
            mapSearchResultLv.setVisibility(View.VISIBLE);
            // Sizes the list to its rows, capped at HEIGHT_LIST_MAX dp.
            Utils.setListViewHeightBasedOnChildren(mapSearchResultLv, Utils.dp2px(HEIGHT_LIST_MAX, this));
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i1) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_amap;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action toggles the keyboard with HIDE_NOT_ALWAYS and searches again;
        // returning true consumes the event.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        String search = searchTv.getText().toString().trim();
        searchMapAddress(search);
        return true;
    }

    private void searchMapAddress(String searchString) {
        Log.e(TAG, "搜索。。。。" + searchString);

        // Keyword-only query with empty type and city strings, asking for the first page (page 0)
        // of up to 20 POIs.
        PoiSearch.Query query = new PoiSearch.Query(searchString, "", "");
        query.setPageSize(20);
        query.setPageNum(0);
        // Each call builds its own PoiSearch, so requests can overlap; every response lands in
        // onPoiSearched and replaces the list.
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // Safe to call before initLocation has ever run, because of the null check.
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * 当定位的请求不再是即时的，或者 纪需要定位一次时，请调用此服务销毁
     */
    private void destroyLocation() {
        if (locationClient != null) {
            // Background location is turned off first, then the client is destroyed, before the
            // reference is dropped.
            locationClient.disableBackgroundLocation(true);
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down the location client and then the MapView; the RxPermissions instance is
        // released last.
        super.onDestroy();
        destroyLocation();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        rxPermissions = null;
    }


    /**
     * 检查是否获取到了权限
     */
    @SuppressLint("CheckResult")
    private void requestPermission(boolean isInit) {
        // 小于 23 的设备 或者 targetSdkVersion 小于 23 时，就不需要动态请求权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            // RxPermissions emits true only if every requested permission is granted; the GPS
            // state is then checked before any fix starts.
            rxPermissions.request(needPermissions).subscribe(aBoolean -> {
                if (aBoolean) {
                    // 用户已经同意该权限
                    boolean gpsEnable = GpsUtils.isGpsOpen(AMapActivity.this);
                    if (gpsEnable) {
                        if (isInit) {
                            initLocation();
                        } else {
                            // isInit false means the coordinate from the intent is shown without
                            // starting a fix.
                            setCurrentLatlng();
                        }
                    } else {
                        // With GPS off, the dialog links to settings and onActivityResult retries
                        // from there.
                        showGpsDialog();
                    }
                } else {
                    ToastUtils.longToast(AMapActivity.this, R.string.permission_location_no_open);
                }
            });
        } else {
            // Below API 23, or with a target SDK below 23, the fix starts directly, with no GPS
            // check and isInit ignored.
            initLocation();
        }
    }


    @Override
    @SuppressLint("CheckResult")
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 当系统调用onSaveInstanceState时，地图也执行onSaveInstanceState保存地 图状态bundle
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        mapSearchResultLv.setVisibility(View.GONE);
        // The dialog is dismissed once the address is known, here or in onActivityResult when the
        // address screen returns RESULT_OK.
        Utils.showDialog(baseDialog);
        // The shared coordinates are updated at once; the address follows when the lookup
        // finishes.
        latitude = latLng.latitude;
        longitude = latLng.longitude;
        // The device geocoder may block on the network, so it runs off the main thread, one tap
        // after another.
        Observable.fromCallable(() -> getAddress(latLng))
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(address -> {
                    // An empty string (no match or an IOException) hands the point to
                    // LatLngToAddressActivity and keeps the dialog showing until that screen
                    // returns.
                    if (TextUtils.isEmpty(address)) {
                        Intent intent = new Intent(this, LatLngToAddressActivity.class);
                        // The coordinates are sent as text, e.g. "31.2#121.5".
                        intent.putExtra(LATLNG_EXCHANGE_PARAM, String.format("%s#%s", latLng.latitude, latLng.longitude));
                        startActivityForResult(intent, EXCHANGE_ADDRESS_REQUEST_CODE);
                    } else {
                        Utils.dismissDialog(baseDialog);
                        this.address = address;
                        setLocation();
                        moveOrCreateMarker(latLng, true);
                    }
                });
    }

    /**
     * Blocking reverse lookup with the platform Geocoder, taking only the first match. Several
     * lines are joined with spaces, e.g. "A", "B", "C" give "A B C"; a single line has its commas
     * removed, e.g. "12 Main St, Town" gives "12 Main St Town". Returns "" when nothing is found
     * or on IOException.
     */
    private String getAddress(LatLng latLng) {
        Geocoder geocoder = new Geocoder(this);
        StringBuilder sb = new StringBuilder();
        try {
            List<android.location.Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                android.location.Address address = addresses.get(0);
                if (address.getMaxAddressLineIndex() > 0) {
                    for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                        if (i == 0) {
                            sb.append(address.getAddressLine(0));
                        } else {
                            sb.append(" ");
                            sb.append(address.getAddressLine(i));
                        }
                    }
                } else {
                    sb.append(address.getAddressLine(0).replace(",", ""));
                }
                Log.e(TAG, "address >>>address" + sb);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Fetched lazily on the first buildNotification call on API 26 and above.
     */
    private NotificationManager notificationManager = null;
    /**
     * Ensures the channel is created at most once per activity instance.
     */
    boolean isCreateChannel = false;

    @SuppressLint("NewApi")
    private Notification buildNotification() {
        Notification.Builder builder = null;
        Notification notification = null;
        // From API 26 a notification needs a channel; this one is keyed by the package name.
        if (Build.VERSION.SDK_INT >= 26) {
            if (null == notificationManager) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            String channelId = getPackageName();
            if (!isCreateChannel) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);//开启通知指示灯
                notificationChannel.setLightColor(Color.BLUE);//指示灯颜色
                notificationChannel.setShowBadge(true); //是否显示桌面图标角标
                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        // The content text says the app is running in the background, and the time shown is when
        // the notification was built.
        builder.setSmallIcon(R.drawable.app_logo)
                .setContentTitle(AppUtils.getAppName(this))
                .setContentText("正在后台运行")
                .setWhen(System.currentTimeMillis());

        notification = builder.build();
        return notification;
    }


    /**
     * The positive button opens location settings under REQUEST_GPS_CODE; the negative button only
     * shows a toast, so no fix is started.
     */
    private void showGpsDialog() {
        String addTips = mContext.getResources().getString(R.string.permission_map_gps_not_open);
        String title = getResources().getString(R.string.tips);
        gpsDialog = new EAlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(addTips)
                .setPositiveButton(view -> {
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_GPS_CODE);
                    gpsDialog.dismiss();
                }).setNegativeButton(v -> {
                    ToastUtils.longToast(AMapActivity.this, R.string.permission_map_gps_open_tips);
                    gpsDialog.dismiss();
                }).create();
        gpsDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any resultCode: the GPS state is read directly, and a fix starts if GPS is now
        // on.
        if (REQUEST_GPS_CODE == requestCode) {
            boolean gpsEnable = GpsUtils.isGpsOpen(AMapActivity.this);
            if (gpsEnable) {
                initLocation();
            } else {
                ToastUtils.longToast(this, R.string.permission_map_gps_open_tips);
            }
        } else if (resultCode == RESULT_OK && requestCode == EXCHANGE_ADDRESS_REQUEST_CODE) {
            // Dismisses the dialog that onMapClick left showing for this fallback.
            Utils.dismissDialog(baseDialog);
            address = data.getStringExtra(LATLNG_EXCHANGE_PARAM);
            // A null address leaves the tapped coordinates in the fields but does not update the
            // labels or the bean.
            if (address == null) {
                ToastUtils.longToast(this,R.string.amap_get_address_failed);
                return;
            }
            setLocation();
            moveOrCreateMarker(new LatLng(latitude, longitude), true);
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Runs after the map stops moving; the new center becomes the selection.
        LatLng latLng = cameraPosition.target;
        latitude = latLng.latitude;
        longitude = latLng.longitude;
        // Clearing the address stops the old text from being paired with the new coordinates until
        // reverse geocoding answers.
        address = null;
        setLocation();
        moveOrCreateMarker(latLng, false);
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        // Looks up the new center within a 10-unit radius, using AMap coordinates; the result
        // arrives in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 10, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // On failure the address stays null and the coordinates already stored are kept.
        if (i != 1000 || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            Log.e(TAG, "onRegeocodeSearched failed: " + i);
            return;
        }
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        // Only the address changes; the coordinates remain those set by the camera move that sent
        // the query.
        address = regeocodeAddress.getFormatAddress();
        Log.e(TAG, "onRegeocodeSearched: " + regeocodeAddress.toString());
        setLocation();
    }
}
