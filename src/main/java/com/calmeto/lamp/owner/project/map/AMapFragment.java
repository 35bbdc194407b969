/*
 * Shows an AMap map in one of two modes: project markers or clustered device markers. In project
 * mode, each entry of MarkerUtils.projectList becomes a plain marker. In device mode, the lamp,
 * video or environment beans in MarkerUtils.markerList become RegionItems in markerList, which a
 * ClusterOverlay draws and groups. Positions are converted from WGS-84 to GCJ-02 before placing,
 * and the fields isShowProject, isInit and markerList decide which mode the shared refresh
 * runnable, the EventBus handler and the info-window builder follow. Marker taps open a custom
 * info window whose tap starts a detail activity. A one-shot location fix, started through the
 * LocationSource callbacks or after the permission screen returns OK, recenters the camera.
 */
package com.calmeto.lamp.owner.project.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.calmeto.lamp.R;
import com.calmeto.lamp.activity.MapPermissionActivity;
import com.calmeto.lamp.base.base.BaseMvpFragment;
import com.calmeto.lamp.base.bean.MessageEvent;
import com.calmeto.lamp.base.custom.CommonRecDivider;
import com.calmeto.lamp.base.mvp.IBasePresenter;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.owner.project.map.amap.Cluster;
import com.calmeto.lamp.owner.project.map.amap.ClusterClickListener;
import com.calmeto.lamp.owner.project.map.amap.ClusterItem;
import com.calmeto.lamp.owner.project.map.amap.ClusterOverlay;
import com.calmeto.lamp.owner.project.map.amap.ClusterRender;
import com.calmeto.lamp.owner.project.map.amap.RegionItem;
import com.calmeto.lamp.owner.project.map.bean.BaseMapListBean;
import com.calmeto.lamp.owner.project.map.bean.EnvironmentMarkerParamBean;
import com.calmeto.lamp.owner.project.map.bean.LightMarkerParamBean;
import com.calmeto.lamp.owner.project.map.bean.MapEnvironmentBean;
import com.calmeto.lamp.owner.project.map.bean.MapLightBean;
import com.calmeto.lamp.owner.project.map.bean.MapVideoBean;
import com.calmeto.lamp.owner.project.map.bean.MarkerParamBean;
import com.calmeto.lamp.owner.project.map.bean.ProjectLocationBean;
import com.calmeto.lamp.owner.project.map.bean.VideoParamBean;
import com.calmeto.lamp.projectdetail.home.environmentmonitor.EnvironmentDetailActivity;
import com.calmeto.lamp.projectdetail.home.environmentmonitor.bean.EnvironmentBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.LightDetailActivity;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LightBean;
import com.calmeto.lamp.projectdetail.home.videomonitor.VideoPlayActivity;
import com.calmeto.lamp.projectdetail.home.videomonitor.bean.LightVideoBean;
import com.calmeto.lamp.utils.LocationManager;
import com.calmeto.lamp.utils.PositionUtil;
import com.calmeto.lamp.utils.ProjectUtils;
import com.calmeto.lamp.utils.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AMapFragment
        extends BaseMvpFragment
        implements ClusterRender,
        AMap.OnMapLoadedListener,
        AMap.OnMarkerClickListener,
        ClusterClickListener,
        LocationManager.ILocationCallBack,
        AMap.OnInfoWindowClickListener,
        AMap.InfoWindowAdapter, LocationSource, AMapLocationListener {

    /**
     * Log tag for most messages written here.
     */
    private static final String TAG = "AMapFragment";

    /**
     * Bound by ButterKnife; its create, pause, resume and destroy calls are forwarded from this
     * fragment's own lifecycle methods.
     */
    @BindView(R.id.amap_view)
    MapView aMapView;

    @BindView(R.id.map_menu_fab)
    FloatingActionButton menuFab;

    /**
     * Request code sent with the permission screen and matched again in onActivityResult.
     */
    private static final int REQUEST_LOCATION_PERMISSION_CODE = 120;

    /**
     * Obtained once in initData from the MapView; the other methods use it without a null check,
     * so they assume initData has run with a bound view.
     */
    private AMap aMap;

    /**
     * 5 * 60 * 1000 = 300000 ms, so the refresh runnable runs every five minutes.
     */
    private static final long REFRESH_TIME = 5 * 60 * 1000;

    /**
     * Drawable cache keyed by int; getDrawAble only ever uses key 2, for the default group icon.
     */
    private Map<Integer, Drawable> mBackDrawAbles = new HashMap<>();
    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment, and the
     * refresh runnable is posted to it.
     */
    private Handler markerHandler = new Handler();
    /**
     * Items handed by reference to each new ClusterOverlay; the device branch of addMarkerList
     * adds nothing while this list is non-empty, so it must be cleared before a rebuild.
     */
    private List<RegionItem> markerList = new ArrayList<>();
    /**
     * After createLampMarker assigns it, this field refers to the same list object as
     * MarkerUtils.markerList, so clearing it also empties that list.
     */
    private List<? extends BaseMapListBean> markerBeanList = new ArrayList<>();
    /**
     * Created lazily on the first menu tap and reused afterwards, so the map-type callback is
     * built only once.
     */
    private MapModelPopupWindow modelPopupWindow;
    /**
     * Replaced by setClusterOverLay; each old instance is released with onDestroy before a new one
     * is made.
     */
    private ClusterOverlay mClusterOverlay;
    /**
     * Its callback, callBack, recenters the camera on the reported position.
     */
    private LocationManager locationManager;

    //isShowProject：true：展示地图项目列表，false：展示地图灯控
    private boolean isShowProject = true, isInit = false;
    /**
     * Resource ids of status icons, indexed by a cluster's status type in getDrawAble; the 4 is
     * only an initial capacity.
     */
    private List<Integer> lampIconList = new ArrayList<>(4);

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_amap_layout;
    }

    @Override
    protected IBasePresenter setPresenter() {
        // No presenter is used; the fragment drives the map and its data itself.
        return null;
    }

    /**
     * Sets up the fragment before any marker is drawn. EventBus is registered first so mode-change
     * events can arrive. MapView.onCreate gets the saved state before getMap is called, and the
     * status icons are loaded before any cluster asks for a drawable.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        if (aMapView != null) {
            aMapView.onCreate(savedInstanceState);
        }
        initStatusData();
        // The null check keeps the listeners and the location source from being registered again
        // if initData runs a second time.
        if (aMap == null) {
            if (aMapView != null) {
                aMap = aMapView.getMap();
                aMap.getUiSettings().setZoomControlsEnabled(true);
                aMap.setOnMarkerClickListener(this);
                aMap.setOnMapLoadedListener(this);
                aMap.setInfoWindowAdapter(this);
                aMap.setOnInfoWindowClickListener(this);
                setUpMap();
            }
        }
        // A new LocationManager is made on each initData call, with this fragment as its callback.
        locationManager = new LocationManager();
        locationManager.setLocationCallBack(this);
    }

    /**
     * Registering this fragment as the LocationSource and enabling my-location makes AMap call
     * activate, which starts the location client; deactivate later stops it.
     */
    private void setUpMap() {
        aMap.setLocationSource(this);//设置了定位的监听
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    }

    /**
     * Picks the status-icon array from MarkerUtils.deviceType. A value of 0 selects the lamp
     * array, 2 the environment array, and any other value, including 1, the video array. For
     * example, deviceType 2 loads env_map_status.
     */
    private void initStatusData() {
        int iconResId = R.array.video_map_status;
        if (MarkerUtils.deviceType == 0) {
            iconResId = R.array.lamp_map_status;
        } else if (MarkerUtils.deviceType == 2) {
            iconResId = R.array.env_map_status;
        }
        // Without a context the previous icons stay in place; with an empty list, getDrawAble
        // falls back to the gray group icon.
        if (mContext != null) {
            lampIconList.clear();
            TypedArray ar = mContext.getResources().obtainTypedArray(iconResId);
            int len = ar.length();
            for (int i = 0; i < len; i++) {
                // An entry that is not a resource reference is stored as -1.
                lampIconList.add(ar.getResourceId(i, -1));
            }
            // TypedArray must be recycled after reading so the framework can reuse it.
            ar.recycle();
        }
    }

    /**
     * Rebuilds device markers from MarkerUtils.markerList and fills markerBeanList through
     * addMarkerList(null).
     */
    private void createLampMarker() {
        List<? extends BaseMapListBean> list = null;
        try {
            // The cast is only checked as far as List; if the object is not a List, the
            // ClassCastException is caught and list stays null.
            list = (List<? extends BaseMapListBean>) MarkerUtils.markerList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // clear() acts on the list markerBeanList currently refers to, which after an earlier call
        // is the one taken from MarkerUtils.markerList. With a null or empty source, the field
        // stays empty and addMarkerList returns early.
        markerBeanList.clear();
        if (list != null && list.size() > 0) {
            markerBeanList = list;
        }
        // A null argument selects the device branch of addMarkerList.
        addMarkerList(null);
    }

    /**
     * Redraw loop. It reposts itself at the end, so after the first post from onMapLoaded or a
     * project event it runs every REFRESH_TIME until removeHandler cancels it.
     */
    private Runnable markerRunnable = new Runnable() {
        @Override
        public void run() {
            if (isShowProject) {
                // clear(true) removes the existing markers while keeping the my-location layer,
                // then the project markers are drawn again.
                aMap.clear(true);
                addMarkerList(MarkerUtils.projectList);
            } else {
                // In device mode nothing is added while markerList still holds items, so a plain
                // refresh keeps the current clusters.
                createLampMarker();
            }
            // isInit is set by onMessageEvent; the overlay is then rebuilt once from the current
            // markerList and the flag is reset.
            if (isInit) {
                if (mClusterOverlay != null)
                    mClusterOverlay.onDestroy();
                setClusterOverLay();
                isInit = false;
            }

            // Reposting at the end keeps the loop alive even when the branch above returned early.
            markerHandler.postDelayed(this, REFRESH_TIME);
        }

    };

    /**
     * Handles the two floating buttons bound by ButterKnife.
     */
    @OnClick({
            R.id.map_menu_fab,
            R.id.map_location_fab,
    })
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.map_menu_fab:
                // The popup's callback switches between satellite and normal map types; a second
                // tap on the button dismisses the popup.
                if (modelPopupWindow == null) {
                    modelPopupWindow = new MapModelPopupWindow(mContext,
                            isSatellite -> aMap.setMapType(isSatellite ? AMap.MAP_TYPE_SATELLITE : AMap.MAP_TYPE_NORMAL));
                }

                if (modelPopupWindow.isShowing())
                    modelPopupWindow.dismiss();
                else
                    modelPopupWindow.showAsDropDown(menuFab, 0, 0, 8388611);
                break;

            case R.id.map_location_fab:
                // Location starts only after MapPermissionActivity returns RESULT_OK to
                // onActivityResult.
                Intent locationIntent = new Intent(getActivity(), MapPermissionActivity.class);
                startActivityForResult(locationIntent, REQUEST_LOCATION_PERMISSION_CODE);
                break;

            default:
                break;
        }
    }

    /**
     * A non-null list draws project markers; null builds device RegionItems from markerBeanList.
     * Every path that reaches builder.build() has included at least one point, because empty input
     * returns first. The camera then fits all included points.
     */
    private void addMarkerList(List<ProjectLocationBean> projectList) {
        RegionItem regionItem;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        if (projectList != null) {
            isShowProject = true;
            // Returning here also skips the camera move, so an empty project list leaves the view
            // unchanged.
            if (projectList.size() <= 0)
                return;

            // Icons are 100 by 100 pixels, the same size resetMarkerIconSize uses.
            int iconSize = 100;
            ViewGroup.LayoutParams layoutParams =
                    new ViewGroup.LayoutParams(iconSize, iconSize);
            int size = projectList.size();
            ProjectLocationBean bean;
            double lat, lon;
            for (int i = 0; i < size; i++) {
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.map_device_marker_layout, null);
                ImageView iconIv = itemView.findViewById(R.id.map_marker_iv);
                iconIv.setLayoutParams(layoutParams);
                iconIv.setImageResource(R.drawable.project_marker);

                bean = projectList.get(i);
                // Converts WGS-84 input to GCJ-02, the system the map draws in; index 0 is
                // latitude and index 1 is longitude.
                double[] doubles = PositionUtil.gps84ToGcj02(bean.getLatitude(), bean.getLongitude());
                lat = doubles[0];
                lon = doubles[1];
                LatLng latLng = new LatLng(lat, lon, false);
                builder.include(latLng);

                MarkerOptions options = new MarkerOptions();
                // The snippet packs "id#deviceCount", for example id 12 with 30 devices gives
                // "12#30", which getInfoWindow splits on '#'.
                options.position(latLng)
                        .title(bean.getName())
                        .snippet(String.format("%s#%s", bean.getId(), bean.getDeviceCount()))
                        .icon(BitmapDescriptorFactory.fromView(itemView));
                // Project markers are added straight to the map and are not clustered.
                aMap.addMarker(options);

            }

            // Stops the refresh loop while projects are shown; onMessageEvent restarts it when
            // needed.
            removeHandler();

        } else {
            // Existing items are kept as they are, and isShowProject is left untouched.
            if (markerList.size() > 0)
                return;

            isShowProject = false;

            if (markerBeanList.size() <= 0)
                return;

            MapLightBean bean;
            MapVideoBean videoBean;
            MapEnvironmentBean environmentBean;

            // Each bean is cast to the class matching this type. A bean of another class throws
            // ClassCastException, which this method does not catch.
            int type = MarkerUtils.deviceType;

            int size = markerBeanList.size();
            for (int i = 0; i < size; i++) {
                LatLng latLng;

                if (type == 0) {
                    bean = (MapLightBean) markerBeanList.get(i);
                    latLng = getLatLngByLocation(bean.getLatitude(), bean.getLongitude());
                    regionItem = new RegionItem(latLng);
                    regionItem.setDeviceType(0);
                    LightMarkerParamBean paramBean = getLightMarkerParamBean(bean);
                    Log.e("AMapFragment", "addMarkerList: lampNo:" + bean.getLampNo() + ",  status:" + bean.getStatus());
                    regionItem.setStatus(bean.getStatus());
                    regionItem.setMarkerBean(paramBean);
                } else if (type == 2) {
                    environmentBean = (MapEnvironmentBean) markerBeanList.get(i);
                    latLng = getLatLngByLocation(environmentBean.getLatitude(), environmentBean.getLongitude());
                    regionItem = new RegionItem(latLng);
                    regionItem.setDeviceType(2);
                    EnvironmentMarkerParamBean paramBean = getEnvironmentMarkerParamBean(environmentBean);
                    regionItem.setStatus(environmentBean.getStatus());
                    regionItem.setMarkerBean(paramBean);
                } else {
                    videoBean = (MapVideoBean) markerBeanList.get(i);
                    VideoParamBean paramBean = new VideoParamBean();
                    latLng = getLatLngByLocation(videoBean.getLatitude(), videoBean.getLongitude());
                    regionItem = new RegionItem(latLng);
                    // Video items are tagged 1 even though any type other than 0 or 2 lands here;
                    // getInfoWindow reads this tag to choose the detail screen.
                    regionItem.setDeviceType(1);

                    paramBean.setPn(videoBean.getModuleId());
                    paramBean.setVideoId(videoBean.getId());
                    paramBean.setVideoName(videoBean.getCameraNo());
                    paramBean.setGroupId(videoBean.getGroupId());
                    paramBean.setGroupName(videoBean.getGroupName());
                    paramBean.setProjectName(videoBean.getProjectName());
                    paramBean.setProjectId(videoBean.getProjectId());
                    paramBean.setModuleId(videoBean.getModuleId());
                    paramBean.setLampId(videoBean.getLampId());
                    paramBean.setLampName(videoBean.getLampNo());
                    paramBean.setAddress(videoBean.getAddress());
                    // Coordinates are stored as the original WGS-84 values, turned into strings,
                    // not the converted ones.
                    paramBean.setLatitude(String.valueOf(videoBean.getLatitude()));
                    paramBean.setLongitude(String.valueOf(videoBean.getLongitude()));

                    regionItem.setStatus(videoBean.getStatus());
                    regionItem.setMarkerBean(paramBean);
                }

                // Items are only collected here; they reach the map when setClusterOverLay builds
                // an overlay over markerList.
                markerList.add(regionItem);
                builder.include(latLng);
            }
        }
        LatLngBounds bounds = builder.build();
        // The newLatLngBounds call here passes 100, 100 and 0 for width, height and padding, so
        // the fit is computed against that size.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100, 100, 0));
    }

    /**
     * Converts a WGS-84 point to a GCJ-02 LatLng and logs both pairs so the conversion can be
     * compared.
     */
    private LatLng getLatLngByLocation(double latitude, double longitude) {
        double[] doubles = PositionUtil.gps84ToGcj02(latitude, longitude);
        Log.i(TAG, String.format("WGS84原始坐标 -> lat:%s,lon:%s", latitude, longitude));
        Log.i(TAG, String.format("GCJ-02地图坐标 -> lat:%s,lon:%s", doubles[0], doubles[1]));
        return new LatLng(doubles[0], doubles[1]);
    }

    /**
     * Copies the environment fields used by the info window and the detail bean; the monitor
     * number becomes deviceNo.
     */
    private EnvironmentMarkerParamBean getEnvironmentMarkerParamBean(MapEnvironmentBean environmentBean) {
        EnvironmentMarkerParamBean environmentParamBean = new EnvironmentMarkerParamBean();
        environmentParamBean.setId(environmentBean.getId());
        environmentParamBean.setDeviceNo(environmentBean.getMonitorNo());
        environmentParamBean.setModuleId(environmentBean.getModuleId());
        environmentParamBean.setStatus(environmentBean.getStatus());
        environmentParamBean.setSignal(environmentBean.getSignal());
        environmentParamBean.setProjectId(environmentBean.getProjectId());
        environmentParamBean.setDayRadiation(environmentBean.getDayRadiation());
        environmentParamBean.setRadiation(environmentBean.getRadiation());
        environmentParamBean.setPlaneTemperature(environmentBean.getPlaneTemperature());
        environmentParamBean.setUpdateTime(environmentBean.getUpdateTime());
        return environmentParamBean;
    }

    /**
     * The lamp number fills both lightNo and deviceNo, brightness is turned into text, and the
     * warning message becomes the alarm status.
     */
    private LightMarkerParamBean getLightMarkerParamBean(MapLightBean bean) {
        LightMarkerParamBean markerParamBean = new LightMarkerParamBean();
        markerParamBean.setLightNo(bean.getLampNo());
        markerParamBean.setBrightness(String.valueOf(bean.getBrightness()));
        markerParamBean.setAlarmStatus(bean.getWarmMsg());
        markerParamBean.setStatus(bean.getStatus());
        markerParamBean.setBatteryVoltage(bean.getBatteryVoltage());
        markerParamBean.setPvPower(bean.getPvPower());
        markerParamBean.setPvVoltage(bean.getPvVoltage());
        markerParamBean.setLoadCurrent(bean.getLoadCurrent());
        markerParamBean.setLoadPower(bean.getLoadPower());
        markerParamBean.setLoadVoltage(bean.getLoadVoltage());
        markerParamBean.setId(bean.getId());
        markerParamBean.setDeviceNo(bean.getLampNo());
        markerParamBean.setModuleId(bean.getModuleId());
        markerParamBean.setSignal(bean.getSignal());
        markerParamBean.setProjectId(bean.getProjectId());
        markerParamBean.setUpdateTime(bean.getUpdateTime());
        return markerParamBean;
    }

    /**
     * Returning true consumes the tap, so AMap's default marker handling does not run; only the
     * icon is redrawn.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Log.e(TAG, "onMarkerClick: title:" + marker.getTitle());
        resetMarkerIconSize(marker);
        return true;
    }

    /**
     * Redraws the marker's first icon bitmap inside a 100 by 100 ImageView. A marker with no icons
     * is left unchanged.
     */
    private void resetMarkerIconSize(Marker marker) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.map_device_marker_layout, null);
        ImageView iconIv = itemView.findViewById(R.id.map_marker_iv);
        List<BitmapDescriptor> icons = marker.getIcons();
        Log.e(TAG, "onClick: icon list size:" + icons.size());
        if (icons.size() <= 0)
            return;
        BitmapDescriptor descriptor = icons.get(0);
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(100, 100);
        iconIv.setLayoutParams(layoutParams);
        iconIv.setImageBitmap(descriptor.getBitmap());
        marker.setIcon(BitmapDescriptorFactory.fromView(itemView));
    }

    /**
     * The first refresh runs REFRESH_TIME after the map loads, not at once, so until then markers
     * come only from EventBus events.
     */
    @Override
    public void onMapLoaded() {
        markerHandler.postDelayed(markerRunnable, REFRESH_TIME);
    }

    /**
     * Builds an overlay over markerList with a clustering distance of 100 dp in pixels; with no
     * activity, dp2px gives 0.
     */
    private void setClusterOverLay() {
        mClusterOverlay = new ClusterOverlay(aMap, markerList, dp2px(getActivity(), 100), getActivity());
        mClusterOverlay.setClusterRenderer(this);
        mClusterOverlay.setOnClusterClickListener(this);
    }

    /**
     * Cluster tap: a single item toggles its info window, and several items make the camera fit
     * all their positions with no padding.
     */
    @Override
    public void onClick(Marker marker, Cluster cluster) {
        List<ClusterItem> clusterItems = cluster.getClusterItems();
        if (clusterItems.size() == 1) {
            resetMarkerIconSize(marker);

            if (marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
            } else {
                marker.showInfoWindow();
            }
        } else {
            marker.hideInfoWindow();
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (ClusterItem clusterItem : clusterItems) {
                builder.include(clusterItem.getPosition());
            }
            LatLngBounds latLngBounds = builder.build();
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 0));
        }
    }

    /**
     * Acts only when the event's flag is true; the sticky copy is removed in every case so it is
     * not delivered again.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        String message = event.message;
        if (event.isaBoolean()) {
            // Makes the next run of the refresh runnable rebuild the cluster overlay from
            // markerList.
            isInit = true;
            if (message.equals("MAP_CHANGE_PROJECT")) {
                // Set before destroyClusterOverLay so that its project-only branch is skipped.
                isShowProject = false;
                //切换了项目,重新绘制地图覆盖物
                destroyClusterOverLay();
                Log.e(TAG, "onMessageEvent: 切换了项目。。重新获取灯控列表数据");
                // Reloads icons because deviceType may have changed along with the project.
                initStatusData();
                // Both lists are emptied so the device branch of addMarkerList, which returns
                // early on a non-empty markerList, can rebuild the items.
                markerList.clear();
                markerBeanList.clear();
                createLampMarker();

            } else if (message.equals("MAP_SHOW_PROJECT_FLAG")) {
                //显示项目列表
                isShowProject = true;
                // With isShowProject true, destroyClusterOverLay also empties markerList, so the
                // overlay built below has no device items.
                destroyClusterOverLay();
                addMarkerList(MarkerUtils.projectList);
                // Cancels any pending run before reposting, so only one refresh loop is queued.
                removeHandler();
                markerHandler.postDelayed(markerRunnable, REFRESH_TIME);
            }
            // Runs for any flagged event, including messages matching neither branch.
            setClusterOverLay();
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Tears down clustering and clears the map. In project mode the item list is emptied and a
     * fresh overlay made first, and that one is then destroyed by the lines after. Callers must
     * call setClusterOverLay again to restore clustering.
     */
    private void destroyClusterOverLay() {
        if (isShowProject) {
            markerList.clear();
            if (mClusterOverlay != null)
                mClusterOverlay.onDestroy();
            setClusterOverLay();
        }
        if (mClusterOverlay != null)
            mClusterOverlay.onDestroy();
        aMap.clear(true);
    }

    /**
     * Type 1 picks a status icon by clusterType; any other type uses the default group icon,
     * loaded once and then cached.
     */
    @Override
    public Drawable getDrawAble(int type, int clusterNum, int clusterType) {
        Drawable bitmapDrawable;
        if (type == 1) {
            int resId = R.drawable.group_gray_marker;
            // An out-of-range index falls back to gray. For example, with 4 icons loaded,
            // clusterType 4 gets group_gray_marker.
            if (lampIconList.size() > clusterType) {
                resId = lampIconList.get(clusterType);
            }
            return mContext.getResources().getDrawable(resId);
        }

        bitmapDrawable = mBackDrawAbles.get(2);
        if (bitmapDrawable == null) {
            bitmapDrawable = mContext.getResources().getDrawable(
                    R.drawable.default_group_marker);
            mBackDrawAbles.put(2, bitmapDrawable);
        }


        return bitmapDrawable;
    }

    /**
     * Converts dp to pixels with rounding to nearest. For example, 100 dp at density 2.625 gives
     * 262.5 + 0.5 = 263.0, then 263. A null context gives 0.
     */
    private int dp2px(Context context, float dpValue) {
        if (context == null) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * MapView needs its pause and resume calls forwarded to match the fragment's.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (aMapView != null) {
            aMapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (aMapView != null) {
            aMapView.onResume();
        }
        if (markerHandler != null && markerRunnable != null) {
        }
    }

    @Override
    public void onDestroy() {
        // Before super, which releases the bound views.
        if (aMapView != null) {
            aMapView.onDestroy();
        }
        super.onDestroy();
        // Cancels the pending refresh so the runnable does not draw on a destroyed map.
        removeHandler();
        if (locationManager != null) {
            locationManager = null;
        }
        // Unregistering ends event delivery once the fragment is gone.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returns null; the whole window is built by getInfoWindow.
        return null;
    }

    /**
     * Cancels every pending post of the refresh runnable; the next post happens only when it is
     * scheduled again.
     */
    private void removeHandler() {
        if (markerHandler != null && markerRunnable != null)
            markerHandler.removeCallbacks(markerRunnable);
    }

    /**
     * Called by LocationManager; only the two coordinates are used.
     */
    @Override
    public void callBack(String longitudeLatitude, double latitude, double longitude, AMapLocation aMapLocation) {
        moveCenterPoint(latitude, longitude);
    }

    private void moveCenterPoint(double latitude, double longitude) {
        // Zooms to level 17 before recentering; both moves are immediate. Unlike marker positions,
        // the coordinates are used as given, without conversion.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes or a cancelled result are ignored. startLocation does nothing if a
        // client is already running.
        if (requestCode == REQUEST_LOCATION_PERMISSION_CODE
                && resultCode == Activity.RESULT_OK) {
            startLocation();
        }
    }

    /**
     * Builds the info window each time AMap shows one. The project card reads the marker's title
     * and its "id#count" snippet; the device card reads the Cluster stored on the marker and
     * prepares an intent for the matching detail screen.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getInfoWindow(Marker marker) {
        View view;

        if (isShowProject) {
            view = LayoutInflater.from(mContext).inflate(R.layout.map_project_marker_info_window_layout, null);
            ConstraintLayout infoLayout = view.findViewById(R.id.map_project_layout);
            TextView nameTv = view.findViewById(R.id.map_project_name_tv);
            TextView deviceCountTv = view.findViewById(R.id.map_project_device_count_tv);
            nameTv.setText(marker.getTitle());
            // The snippet must contain '#', as addMarkerList always writes; otherwise index 1
            // throws. For example, "12#30" shows 30.
            String[] snippets = marker.getSnippet().split("#");
            deviceCountTv.setText(snippets[1]);
            infoLayout.setOnClickListener(v -> {
                // Posts "name#id", such as "Park#12", so the map switches away from the project
                // list; the map is cleared at once.
                EventBus.getDefault().post(new MessageEvent("MAP_SHOW_PROJECT_FLAG", String.format("%s#%s", marker.getTitle(),snippets[0])));
                aMap.clear(true);
            });
            return view;
        }
        view = LayoutInflater.from(mContext).inflate(R.layout.map_marker_info_window_layout, null);
        RelativeLayout infoLayout = view.findViewById(R.id.root_layout);
        RecyclerView infoRecyclerView = view.findViewById(R.id.info_recycler_view);
        TextView updateTimeTextView = view.findViewById(R.id.info_update_time_tv);
        LinearLayout timeLayout = view.findViewById(R.id.timeLayout);
        TextView lampNoTextView = view.findViewById(R.id.info_id_tv);
        TextView pnTextView = view.findViewById(R.id.info_pn_tv);
        ImageView signalImageView = view.findViewById(R.id.info_signal_iv);

        Intent intent = new Intent();
        // LightDetailActivity stays the target unless the type selects video or environment,
        // including when an exception interrupts the block.
        Class clazz = LightDetailActivity.class;
        try {
            Cluster cluster = (Cluster) marker.getObject();
            int deviceType = cluster.getDeviceType();
            String pn, updateTime = "", deviceNo = "--";
            int signal = -1;
            int projectId = -1;
            Map<String, Object> objectMap = null;
            if (deviceType == 0) {
                LightMarkerParamBean markerParamBean = (LightMarkerParamBean) (cluster.getMarkerBean());
                objectMap = Utils.getFiledsInfo(markerParamBean);
                updateTime = markerParamBean.getUpdateTime();
                pn = markerParamBean.getModuleId();
                signal = markerParamBean.getSignal();
                int lightId = markerParamBean.getId();
                projectId = markerParamBean.getProjectId();
                deviceNo = markerParamBean.getDeviceNo();

                LightBean lightBean = new LightBean();
                lightBean.setLampNo(markerParamBean.getLightNo());
                lightBean.setModuleId(markerParamBean.getModuleId());
                lightBean.setLightId(lightId);
                lightBean.setStatus(markerParamBean.getStatus());

                // The id is written when the window is built, not when it is tapped, so the
                // preferences hold the ids of the last window shown.
                SharedPreferencesUtils.setsum(mContext, "LIGHT_ID", lightId);
                intent.putExtra("EXTRA_PARAM_PROJECT_ID", projectId);
                intent.putExtra("EXTRA_PARAM_PROJECT_BEAN", lightBean);


            } else if (deviceType == 1) {
                // For video no field map is built, so objectMap stays null and the info rows are
                // left without values.
                timeLayout.setVisibility(View.GONE);
                VideoParamBean markerParamBean = (VideoParamBean) cluster.getMarkerBean();
                clazz = VideoPlayActivity.class;
                LightVideoBean videoBean = getVideoBean(markerParamBean);
                projectId = markerParamBean.getProjectId();
                intent.putExtra("LIGHT_VIDEO_BEAN", videoBean);
                deviceNo = markerParamBean.getVideoName();
                pn = markerParamBean.getPn();
                updateTime = markerParamBean.getUpdateTime();
                signal = 0;
            } else {
                EnvironmentMarkerParamBean paramBean = (EnvironmentMarkerParamBean) cluster.getMarkerBean();

                objectMap = Utils.getFiledsInfo(paramBean);
                updateTime = paramBean.getUpdateTime();
                pn = paramBean.getModuleId();
                signal = paramBean.getSignal();
                int id = paramBean.getId();
                projectId = paramBean.getProjectId();
                deviceNo = paramBean.getDeviceNo();
                clazz = EnvironmentDetailActivity.class;
                EnvironmentBean bean = getEnvironmentBean(id, paramBean);
                SharedPreferencesUtils.setsum(mContext, "LIGHT_ID", id);
                intent.putExtra("EXTRA_PARAM_ENVIRONMENT_BEAN", bean);

            }

            // The project id is stored for every device type, -1 if no branch set it.
            SharedPreferencesUtils.setsum(mContext, "EXTRA_PARAM_PROJECT_ID", projectId);
            List<MarkerParamBean> infoBeanList = MarkerUtils.getMarkerInfoParamList(mContext, deviceType);
            if (objectMap != null) {
                // Each row's id is used as a key into the field map. A value that is not a String
                // throws ClassCastException, which is caught below and leaves the window partly
                // filled.
                for (int i = 0, len = infoBeanList.size(); i < len; i++) {
                    MarkerParamBean bean = infoBeanList.get(i);
                    bean.setValue((String) objectMap.get(bean.getId()));
                    bean.setUnit(bean.getUnit());
                }
            }

            infoRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A finger lifted on the list triggers the root layout's click; returning
                    // false lets the list still handle the touch.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        infoLayout.performClick();
                    }
                    return false;
                }
            });
            infoRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            infoRecyclerView.addItemDecoration(new CommonRecDivider(mContext, DividerItemDecoration.VERTICAL));
            MarkerAdapter markerAdapter = new MarkerAdapter(infoBeanList, true);
            infoRecyclerView.setAdapter(markerAdapter);
            markerAdapter.notifyDataSetChanged();
            lampNoTextView.setText(deviceNo);
            updateTimeTextView.setText(updateTime);
            pnTextView.setText(pn);
            signalImageView.setImageResource(ProjectUtils.getResBySignal(signal));

        } catch (Exception e) {
            // On any failure here, the view is still returned with whatever was filled, and its
            // click uses the extras set so far.
            e.printStackTrace();
        }

        Intent finalIntent = intent;
        // The class is set after the branches so the chosen detail activity is used; tapping the
        // root layout starts it.
        intent.setClass(getActivity(), clazz);
        infoLayout.setOnClickListener(v -> startActivity(finalIntent));
        return view;
    }

    /**
     * Copies the video fields needed by the player screen; the lamp name becomes the light name
     * and the coordinates become strings.
     */
    private LightVideoBean getVideoBean(VideoParamBean paramBean) {
        LightVideoBean videoBean = new LightVideoBean();
        videoBean.setVideoName(paramBean.getVideoName());
        videoBean.setVideoId(paramBean.getVideoId());
        videoBean.setModuleId(paramBean.getModuleId());
        videoBean.setProjectId(paramBean.getProjectId());
        videoBean.setProjectName(paramBean.getProjectName());
        videoBean.setGroupId(paramBean.getGroupId());
        videoBean.setGroupName(paramBean.getGroupName());
        videoBean.setLampId(paramBean.getLampId());
        videoBean.setLightName(paramBean.getLampName());
        videoBean.setLatitude(String.valueOf(paramBean.getLatitude()));
        videoBean.setLongitude(String.valueOf(paramBean.getLongitude()));
        videoBean.setAddress(paramBean.getAddress());
        return videoBean;
    }

    /**
     * Builds the detail bean with units added to values. For example, radiation 520 becomes
     * "520W/M²" and plane temperature 35 becomes "35°C".
     */
    private EnvironmentBean getEnvironmentBean(int id, EnvironmentMarkerParamBean markerParamBean) {
        EnvironmentBean environmentBean = new EnvironmentBean();
        environmentBean.setMonitorNo(markerParamBean.getName());
        environmentBean.setMouldId(markerParamBean.getModuleId());
        environmentBean.setId(id);
        environmentBean.setDayTotalRadiationValue(String.format("%s%s", markerParamBean.getDayRadiation(), "W/M²"));
        environmentBean.setLongitude(markerParamBean.getLongitude());
        environmentBean.setLatitude(markerParamBean.getLatitude());
        environmentBean.setPlaneTemperature(String.format("%s%s", markerParamBean.getPlaneTemperature(), "°C"));
        environmentBean.setRadiationValue(String.format("%s%s", markerParamBean.getRadiation(), "W/M²"));
        environmentBean.setUpdateTime(markerParamBean.getUpdateTime());
        environmentBean.setSignalStatus(String.valueOf(markerParamBean.getSignal()));
        environmentBean.setAddress(markerParamBean.getAddress());
        return environmentBean;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are ignored until AMap has handed over a listener through activate.
        if (mListener != null && amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //显示系统小蓝点
                //定位成功回调信息，设置相关消息
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                // Location is one-shot: the client stops after handing the fix to mListener.
                stopLocation();
                // The camera is recentered on every successful fix.
                Log.e(TAG, "onLocationChanged:定位成功 ");
                moveCenterPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
            } else {
                // Failure details are only built into text; the map is left as it is.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e(TAG, "onLocationChanged:定位失败 ");
            }
        }
    }

    /**
     * Supplied by AMap in activate; it draws the my-location marker.
     */
    private OnLocationChangedListener mListener;
    /**
     * Non-null only while a request is running: startLocation creates it and stopLocation destroys
     * it and sets it back to null.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // AMap calls this once my-location is enabled; the listener must be stored before
        // starting, since onLocationChanged ignores fixes while it is null.
        mListener = listener;
        startLocation();
    }

    /**
     * At most one client exists; a call while one is running does nothing, so repeated permission
     * results don't start a second request.
     */
    private void startLocation() {
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(mContext);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // The listener and options are set before starting, so the first fix already uses
            // high-accuracy mode.
            mlocationClient.startLocation();
            Log.e(TAG, "activate: 开始定位");
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Called by AMap when the location source is turned off; it releases the client the same
        // way a successful fix does.
        stopLocation();
    }


    /**
     * Stops and destroys the client, then clears the field so the next startLocation builds a new
     * one; with no client, it only leaves the field null.
     */
    private void stopLocation() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

}
