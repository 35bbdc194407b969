/*
 * Shows a Google map with either one marker per project or clustered device markers for the
 * selected project, and opens device detail screens from their info windows. onMapReady starts in
 * project mode. EventBus messages switch between the two modes: "MAP_SHOW_PROJECT_FLAG" goes back
 * to projects and "MAP_CHANGE_PROJECT" loads devices. The static MarkerUtils state supplies both
 * the marker data and the device type (0, 1 or 2), which picks the icon set, bean class,
 * info-window fields and target activity. A handler reruns the current mode every five minutes for
 * as long as no device markers exist.
 */
package com.calmeto.lamp.owner.project.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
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

import com.calmeto.lamp.R;
import com.calmeto.lamp.activity.MapPermissionActivity;
import com.calmeto.lamp.base.base.BaseFragment;
import com.calmeto.lamp.base.bean.MessageEvent;
import com.calmeto.lamp.base.custom.CommonRecDivider;
import com.calmeto.lamp.base.utils.DensityUtils;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.owner.project.map.bean.BaseMapListBean;
import com.calmeto.lamp.owner.project.map.bean.MapEnvironmentBean;
import com.calmeto.lamp.owner.project.map.bean.MapLightBean;
import com.calmeto.lamp.owner.project.map.bean.MapVideoBean;
import com.calmeto.lamp.owner.project.map.bean.MarkerParamBean;
import com.calmeto.lamp.owner.project.map.bean.ProjectLocationBean;
import com.calmeto.lamp.owner.project.map.google.GMapMarkerItem;
import com.calmeto.lamp.projectdetail.home.environmentmonitor.EnvironmentDetailActivity;
import com.calmeto.lamp.projectdetail.home.environmentmonitor.bean.EnvironmentBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.LightDetailActivity;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LightBean;
import com.calmeto.lamp.projectdetail.home.videomonitor.VideoPlayActivity;
import com.calmeto.lamp.projectdetail.home.videomonitor.bean.LightVideoBean;
import com.calmeto.lamp.utils.PositionUtil;
import com.calmeto.lamp.utils.ProjectUtils;
import com.calmeto.lamp.utils.Utils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own map callback, info-window adapter and click listener for both plain project
 * markers and ClusterManager device markers; isShowProject tells the shared callbacks which mode
 * is active.
 */
public class GMapFragment extends BaseFragment implements OnMapReadyCallback, ClusterManager.OnClusterItemInfoWindowClickListener<GMapMarkerItem>,
        GoogleMap.InfoWindowAdapter, GoogleMap.OnMarkerClickListener,
        ClusterManager.OnClusterItemClickListener, GoogleMap.OnMapClickListener,
        GoogleMap.OnInfoWindowClickListener {

    public static final String TAG = "GMapFragment";

    /**
     * Bound by ButterKnife from the layout, and used as the anchor for the map-type popup.
     */
    @BindView(R.id.map_menu_fab)
    FloatingActionButton menuFab;
    private GoogleMap mMap;

    /**
     * Exists only while devices are shown: createLampMarker creates it and createProjectMarker
     * drops it to null.
     */
    private ClusterManager<GMapMarkerItem> mClusterManager;
    /**
     * Created lazily on the first menu click and reused after that, so its satellite/normal
     * callback always targets the current mMap.
     */
    private MapModelPopupWindow modelPopupWindow;

    private SupportMapFragment mapFragment;
    /**
     * Request code that onActivityResult matches to learn that the permission screen finished.
     */
    private static final int REQUEST_LOCATION_PERMISSION_CODE = 0x79;
    /**
     * Cluster items built from markerBeanList; the refresh runnable reads its size to decide
     * whether to keep polling.
     */
    private List<GMapMarkerItem> markerList = new ArrayList<>();
    /**
     * Device beans for the current project; the element class depends on MarkerUtils.deviceType,
     * and the casts below rely on that.
     */
    private List<? extends BaseMapListBean> markerBeanList = new ArrayList<>();
    /**
     * Handler created on the fragment's construction thread; it runs markerRunnable there.
     */
    private Handler markerHandler = new Handler();
    /**
     * 1000 × 60 × 5 = 300000 ms, so the refresh runs every five minutes.
     */
    private static final long REFRESH_TIME = 1000 * 60 * 5;
    private boolean isShowProject = true;//是否显示项目
    /**
     * Drawable ids read from a typed-array resource, indexed by a marker's status: a status of 2
     * selects the third entry, so a status must be below the array length.
     */
    private List<Integer> lampIconList = new ArrayList<>(4);

    /**
     * Marker whose info window is open, together with its item; both are kept so
     * resetClickMarkerSize can put back the normal icon.
     */
    private Marker clickMarker;
    private GMapMarkerItem clickMarkerItem;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_gmap_layout;
    }

    /**
     * Registration is guarded because initData may run again while the fragment is still
     * subscribed, and EventBus rejects a second registration of the same subscriber.
     */
    @Override
    protected void initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Loads the status icons before any marker is rendered, since the renderer indexes
        // lampIconList.
        initStatusData();

        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            // The map comes back asynchronously in onMapReady; until then mMap stays null and both
            // marker builders return early.
            mapFragment.getMapAsync(this);
        }
        // Schedules the first refresh five minutes after setup, not at once.
        markerHandler.postDelayed(markerRunnable, REFRESH_TIME);

    }

    /**
     * Fills lampIconList with the status icon set for the current device type: 0 or any unknown
     * value uses the lamp set, 1 the video set, 2 the environment set. The list is cleared first,
     * so calling it again after a type change replaces the icons. It is skipped without a context.
     */
    private void initStatusData() {
        lampIconList.clear();
        int iconResId;
        switch (MarkerUtils.deviceType) {
            case 0:
            default:
                iconResId = R.array.lamp_map_status;
                break;
            case 1:
                iconResId = R.array.video_map_status;
                break;
            case 2:
                iconResId = R.array.env_map_status;
                break;
        }
        if (mContext != null) {
            TypedArray ta = getResources().obtainTypedArray(iconResId);
            int bounds = ta.length();
            for (int i = 0; i < bounds; i++) {
                // An entry that is not a resource reference is stored as -1.
                lampIconList.add(ta.getResourceId(i, -1));
            }
            // TypedArray instances are pooled by the framework and must be recycled once read.
            ta.recycle();
        }
    }


    /**
     * One handler serves both floating buttons and dispatches on the clicked view's id.
     */
    @OnClick({2131296977, 2131296974})
    public void onClickListener(View view) {
        switch (view.getId()) {
            // Opens the permission screen for a result; onActivityResult starts location only when
            // it returns RESULT_OK.
            case R.id.map_location_fab:
                Intent lIntent = new Intent(getActivity(), MapPermissionActivity.class);
                startActivityForResult(lIntent, REQUEST_LOCATION_PERMISSION_CODE);
                break;
            case R.id.map_menu_fab:
            default:
                if (modelPopupWindow == null) {
                    // The callback reads mMap when the toggle fires, so it depends on the map
                    // having been ready by then.
                    modelPopupWindow = new MapModelPopupWindow(mContext, isSelected -> {
                        mMap.setMapType(isSelected ? GoogleMap.MAP_TYPE_SATELLITE : GoogleMap.MAP_TYPE_NORMAL);
                    });
                }
                // Toggles the popup: a second tap on the menu button closes it.
                if (modelPopupWindow.isShowing()) {
                    modelPopupWindow.dismiss();
                } else {
                    modelPopupWindow.showAsDropDown(menuFab, 0, 0, Gravity.START);
                }
                break;
        }
    }

    /**
     * 显示项目的markers
     */
    private void createProjectMarker() {
        // Removes the device items and discards the manager, so the next createLampMarker builds a
        // new ClusterManager. markerList itself is not emptied here.
        if (mClusterManager != null && markerList != null) {
            mClusterManager.removeItems(markerList);
            mClusterManager = null;
        }
        isShowProject = true;
        if (mMap == null) {
            return;
        }
        // Removes every marker from the map, including any cluster markers, before the project
        // markers are drawn.
        mMap.clear();
        List<ProjectLocationBean> locationBeanList = MarkerUtils.projectList;
        MarkerOptions markerOptions;
        if (locationBeanList.size() > 0) {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (ProjectLocationBean bean : locationBeanList) {
                markerOptions = new MarkerOptions();
                LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
                markerOptions
                        .position(latLng)
                        .title(bean.getName())
                        .snippet(String.format("%s#%s", bean.getId(), bean.getDeviceCount()))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.project_marker));

                mMap.addMarker(markerOptions);
                builder.include(latLng);
            }
            // The project info window and its click handling are attached directly to the map,
            // while device mode routes them through the ClusterManager.
            mMap.setInfoWindowAdapter(this);
            mMap.setOnInfoWindowClickListener(this);
            // Cancels the pending refresh once project markers are drawn. When this call comes
            // from the runnable itself, the runnable posts itself again afterwards.
            removeHandler();
            if (locationBeanList.size() > 0 && mMap != null) {
                // LatLngBounds.Builder.build throws when no point was included, so the size check
                // keeps the camera move to a non-empty list; the padding of 1 pixel fits all
                // projects tightly.
                mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 1));
            }
        }

    }

    /**
     * Builds one cluster item per device bean, registers the ClusterManager as the map's
     * camera-idle and marker-click listener, and frames all devices. markerList is appended to,
     * not reset. Both shown callers reach here with it empty: the change-project handler clears it
     * first, and the refresh runnable only calls this when it is empty.
     */
    private void createLampMarker() {
        isShowProject = false;
        if (mMap == null) {
            return;
        }
        // Reads the shared list filled by MarkerUtils; its elements must match the current
        // deviceType for the casts in the loop.
        List<? extends BaseMapListBean> tempList = MarkerUtils.markerList;
        mMap.clear();
        markerBeanList = new ArrayList<>();
        // If the source list is empty, markerBeanList stays an empty list, so no markers
        // are added and the camera is not moved.
        if (tempList.size() > 0) {
            markerBeanList = tempList;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        GMapMarkerItem markerItem;
        LatLng latLng;
        int size = markerBeanList.size();
        for (int i = 0; i < size; i++) {
            // The three branches differ only in bean class and title: lamps and video use the lamp
            // number, environment monitors use the monitor number. Each item keeps its bean for
            // the info window.
            if (MarkerUtils.deviceType == 0) {
                MapLightBean bean = (MapLightBean) markerBeanList.get(i);
                latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
                markerItem = new GMapMarkerItem(latLng, 0);
                markerItem.setTitle(bean.getLampNo());
                markerItem.setStatus(bean.getStatus());
                markerItem.setMapListBean(bean);
            } else if (MarkerUtils.deviceType == 1) {
                MapVideoBean bean = (MapVideoBean) markerBeanList.get(i);
                latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
                markerItem = new GMapMarkerItem(latLng, 0);
                markerItem.setTitle(bean.getLampNo());
                markerItem.setStatus(bean.getStatus());
                markerItem.setMapListBean(bean);
            } else {
                MapEnvironmentBean bean = (MapEnvironmentBean) markerBeanList.get(i);
                latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
                markerItem = new GMapMarkerItem(latLng, 0);
                markerItem.setTitle(bean.getMonitorNo());
                markerItem.setStatus(bean.getStatus());
                markerItem.setMapListBean(bean);
            }
            markerList.add(markerItem);
            builder.include(latLng);
        }
        Log.e(TAG, "createLampMarker: 添加到marker 集合，size:" + markerList.size() + "  bean list:" + markerBeanList.size());
        // A manager that survives from a previous run is reused, which is why the change-project
        // handler clears its items before calling here.
        if (mClusterManager == null) {
            mClusterManager = new ClusterManager<>(getActivity(), mMap);
        }
        // The ClusterManager needs camera-idle events to recluster after zooming, and marker
        // clicks to dispatch item clicks.
        mMap.setOnCameraIdleListener(mClusterManager);
        mMap.setOnMarkerClickListener(mClusterManager);
        // A new renderer is installed on each call; its constructor captures the current mMap and
        // mClusterManager.
        mClusterManager.setRenderer(new LampRenderer());
        mClusterManager.addItems(markerList);
        mClusterManager.setOnClusterItemClickListener(this);
        mClusterManager.setOnClusterItemInfoWindowClickListener(this);
        // Only markers for single items get the info-window adapter; cluster markers use the
        // manager's other collection.
        mClusterManager.getMarkerCollection().setInfoWindowAdapter(this);

        // Guarded like the project case because an empty builder cannot build bounds; 12 pixels of
        // padding keeps edge devices off the map border.
        if (markerBeanList.size() > 0 && mMap != null) {
            mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 12));
        }
    }

    /**
     * Returns coordinates outside China unchanged. Coordinates inside China go through
     * PositionUtil.gps84ToGcj02, whose result array gives latitude at index 0 and longitude at
     * index 1.
     */
    private LatLng getLatLngByLocation(double lat, double lng) {
        if (PositionUtil.outOfChina(lat, lng)) {
            return new LatLng(lat, lng);
        }
        double[] latLngD = PositionUtil.gps84ToGcj02(lat, lng);
        return new LatLng(latLngD[0], latLngD[1]);
    }

    /**
     * Returning null keeps the default info-window frame and makes the map call getInfoContents
     * for the body.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }


    /**
     * Returning false lets the default behaviour run, so the clicked item's info window still
     * opens.
     */
    @Override
    public boolean onClusterItemClick(ClusterItem item) {
        Log.e(TAG, "onClusterItemClick: " + item.getTitle());
        return false;
    }

    /**
     * Handles taps on a project marker's info window by posting a request to show that project.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        // The snippet "12#40" splits into ["12", "40"], so split[0] is the project id.
        String[] split = marker.getSnippet().split("#");
        // Posts "name#id", for example "Plant#12". This fragment also receives the event in
        // onMessageEvent.
        EventBus.getDefault().post(new MessageEvent("MAP_SHOW_PROJECT_FLAG", String.format("%s#%s", marker.getTitle(), split[0])));
        mMap.clear();
    }

    /**
     * Moves the camera to the last known device location at zoom 10, or only logs when the
     * location is null. Permission is taken as granted because it runs only after the permission
     * screen returns RESULT_OK. The request object is configured but not passed to the client.
     */
    @SuppressLint("MissingPermission")
    private void startLocation() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setFastestInterval(5000);

        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext);
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(location -> {
                    if (location != null) {
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 10));
                    }
                    Log.e(TAG, "startLocation: " + (location == null ? " location is null" : location.toString()));
                });
    }


    /**
     * Keeps the map, turns on the zoom buttons, registers the map click that shrinks an enlarged
     * marker, and draws the project markers as the initial view.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        mMap = map;

        UiSettings uiSettings = mMap.getUiSettings();
        if (uiSettings != null) {
            uiSettings.setZoomControlsEnabled(true);
        }
        mMap.setOnMapClickListener(this);
        createProjectMarker();
    }


    /**
     * Runs on EventBus delivery; the message string picks the mode.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getMessage()) {
            case "MAP_SHOW_PROJECT_FLAG": //地图返回项目
                createProjectMarker();
                break;
            case "MAP_CHANGE_PROJECT"://地图切换项目
                // Reloads the icon set first, because the new project may use another device type
                // and the renderer indexes this list by status.
                initStatusData();
                isShowProject = false;
                // Markers are rebuilt only when the event's flag is set. Otherwise the fragment
                // only leaves project mode and keeps whatever is drawn.
                if (messageEvent.isaBoolean()) {
                    if (mClusterManager != null) {
                        mClusterManager.clearItems();
                    }
                    Log.e(TAG, "onMessageEvent: 切换了项目。。重新获取灯控列表数据");
                    markerList.clear();
                    createLampMarker();
                }
                // Removes the event from EventBus's sticky cache, so a later registration does not
                // receive it again.
                EventBus.getDefault().removeStickyEvent(messageEvent);
                break;
        }
    }

    /**
     * Opens the detail activity that matches MarkerUtils.deviceType, filling its extras from the
     * tapped item's bean. The project id is also saved to shared preferences, and stays -1 when
     * the type matches none of the cases.
     */
    @Override
    public void onClusterItemInfoWindowClick(GMapMarkerItem markerItem) {
        Log.e(TAG, "onClusterItemInfoWindowClick: ");
        // Stays -1 when no case assigns it, and that value is still saved at the end of the try
        // block.
        int projectId = -1;
        Intent intent = new Intent();
        Class<?> clazz = null;
        try {
            switch (MarkerUtils.deviceType) {
                case 0://灯控
                    clazz = LightDetailActivity.class;
                    LightBean lightBean = new LightBean();
                    MapLightBean mapListBean = (MapLightBean) markerItem.getMapListBean();
                    projectId = mapListBean.getProjectId();
                    int lightId = mapListBean.getId();
                    lightBean.setLampNo(markerItem.getTitle());
                    lightBean.setModuleId(mapListBean.getModuleId());
                    lightBean.setLightId(lightId);
                    lightBean.setStatus(mapListBean.getStatus());
                    SharedPreferencesUtils.setsum(mContext, "LIGHT_ID", lightId);
                    intent.putExtra("EXTRA_PARAM_PROJECT_ID", projectId);
                    intent.putExtra("EXTRA_PARAM_PROJECT_BEAN", lightBean);
                    break;
                case 1: //视频
                    clazz = VideoPlayActivity.class;
                    MapVideoBean mapVideoBean = (MapVideoBean) markerItem.getMapListBean();
                    LightVideoBean lightVideoBean = new LightVideoBean();
                    lightVideoBean.setVideoName(mapVideoBean.getCameraNo());
                    lightVideoBean.setVideoId(mapVideoBean.getId());
                    lightVideoBean.setModuleId(mapVideoBean.getModuleId());
                    lightVideoBean.setProjectId(mapVideoBean.getProjectId());
                    lightVideoBean.setProjectName(mapVideoBean.getProjectName());
                    lightVideoBean.setLampId(mapVideoBean.getLampId());
                    lightVideoBean.setGroupId(mapVideoBean.getGroupId());
                    lightVideoBean.setGroupName(mapVideoBean.getGroupName());
                    lightVideoBean.setLatitude(String.valueOf(mapVideoBean.getLatitude()));
                    lightVideoBean.setLongitude(String.valueOf(mapVideoBean.getLongitude()));
                    lightVideoBean.setAddress(mapVideoBean.getAddress());

                    projectId = mapVideoBean.getProjectId();

                    intent.putExtra("LIGHT_VIDEO_BEAN", lightVideoBean);
                    break;
                case 2://环境
                    clazz = EnvironmentDetailActivity.class;
                    MapEnvironmentBean mapEnvironmentBean = (MapEnvironmentBean) markerItem.getMapListBean();
                    projectId = mapEnvironmentBean.getProjectId();
                    EnvironmentBean environmentBean = new EnvironmentBean();

                    environmentBean.setId(mapEnvironmentBean.getId());

                    intent.putExtra("EXTRA_PARAM_ENVIRONMENT_BEAN", environmentBean);
                    break;
                default:
                    break;
            }
            SharedPreferencesUtils.setsum(mContext, "EXTRA_PARAM_PROJECT_ID", projectId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An unknown device type leaves clazz null, so no activity starts.
        if (null != clazz) {
            intent.setClass(getActivity(), clazz);
            startActivity(intent);
        }
    }

    /**
     * Builds the info-window body. In project mode it shows the name and device count from the
     * snippet. In device mode it finds the cluster item at the marker's position, enlarges the
     * marker's icon, fills the rows returned by MarkerUtils for the device type, and opens the
     * matching detail activity on a tap.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getInfoContents(Marker clickMarker) {
        if (isShowProject) {
            @SuppressLint("InflateParams") View infoWindow = LayoutInflater.from(mContext).inflate(R.layout.map_project_marker_info_window_layout, null);

            ConstraintLayout mapProjectLayout = (ConstraintLayout) infoWindow.findViewById(R.id.map_project_layout);
            TextView mapProjectNameTv = (TextView) infoWindow.findViewById(R.id.map_project_name_tv);
            TextView mapProjectDeviceCountTv = (TextView) infoWindow.findViewById(R.id.map_project_device_count_tv);
            mapProjectNameTv.setText(clickMarker.getTitle());
            // "12#40" gives split[1] = "40" as the device count shown and split[0] = "12" as the
            // id posted on a tap.
            String[] split = clickMarker.getSnippet().split("#");
            mapProjectDeviceCountTv.setText(split[1]);

            mapProjectLayout.setOnClickListener(v -> {
                Log.e(TAG, "getInfoContents: Button click");
                EventBus.getDefault().post(new MessageEvent("MAP_SHOW_PROJECT_FLAG", String.format("%s#%s", clickMarker.getTitle(), split[0])));
                mMap.clear();
            });
            return infoWindow;
        } else {
            // Device mode: the rest of this method relies on mClusterManager, which exists while
            // isShowProject is false.
            @SuppressLint("InflateParams") View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.map_marker_info_window_layout, null);

            RelativeLayout mapMarkerInfoLayout = view.findViewById(R.id.root_layout);
            RecyclerView recyclerView = view.findViewById(R.id.info_recycler_view);
            TextView updateTimeTv = view.findViewById(R.id.info_update_time_tv);
            LinearLayout infoTimeLayout = view.findViewById(R.id.timeLayout);
            TextView infoIdTv = view.findViewById(R.id.info_id_tv);
            TextView infoPnTv = view.findViewById(R.id.info_pn_tv);
            ImageView infoSignalIv = view.findViewById(R.id.info_signal_iv);

            try {
                // The window's width is fixed at 200 dp (converted to pixels by DensityUtils), and
                // its height follows the content.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(200, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.width = DensityUtils.dp2px(mContext, 200);
                mapMarkerInfoLayout.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The marker alone carries no item reference, so the item is found by comparing exact
            // coordinates against every item the clustering algorithm holds.
            Collection<GMapMarkerItem> items = mClusterManager.getAlgorithm().getItems();

            LatLng position = clickMarker.getPosition();
            Log.e(TAG, String.format("getInfoWindow: lat:%s,lon:%s", position.latitude, position.longitude));
            GMapMarkerItem markerItem = null;
            // Stops at the first item with exactly equal latitude and longitude. With no exact
            // match, markerItem keeps the last item visited.
            for (GMapMarkerItem item : items) {
                markerItem = item;
                LatLng latLng = item.getPosition();
                if (Double.compare(latLng.latitude, position.latitude) == 0 &&
                        Double.compare(latLng.longitude, position.longitude) == 0) {
                    break;
                }
            }
            // Remembered so that a later map tap can restore the normal icon through
            // resetClickMarkerSize.
            this.clickMarker = clickMarker;
            this.clickMarkerItem = markerItem;

            resetMarkerIconSize(markerItem, clickMarker);

            Class<?> clazz = null;
            int deviceType = MarkerUtils.deviceType;
            Map<String, Object> objectMap = null;
            String mouleNo = "";
            String updateTime = "";
            String pd = "";
            int hzNo = 0;
            Intent intent = new Intent();
            Log.e(TAG, "getInfoWindow: " + markerItem.getTitle() + "," + markerItem.getStatus());
            // Each case collects the header values (number, module, update time, signal) and sets
            // the intent for its detail screen. Case 1 leaves objectMap null, so the video info
            // rows keep the values MarkerUtils supplied.
            switch (deviceType) {
                case 0://灯控
                    MapLightBean mapListBean = (MapLightBean) markerItem.getMapListBean();
                    objectMap = Utils.getFiledsInfo(mapListBean);
                    updateTime = mapListBean.getUpdateTime();
                    mouleNo = mapListBean.getModuleId();
                    hzNo = mapListBean.getSignal();
                    int lightId = mapListBean.getId();

                    int projectId = mapListBean.getProjectId();
                    clazz = LightDetailActivity.class;
                    pd = mapListBean.getLampNo();

                    LightBean lightBean = new LightBean();
                    lightBean.setLampNo(mapListBean.getLampNo());
                    lightBean.setModuleId(mapListBean.getModuleId());
                    lightBean.setLightId(lightId);
                    lightBean.setStatus(mapListBean.getStatus());

                    SharedPreferencesUtils.setsum(mContext, "LIGHT_ID", lightId);
                    SharedPreferencesUtils.setsum(mContext, "EXTRA_PARAM_PROJECT_ID", projectId);
                    intent.putExtra("EXTRA_PARAM_PROJECT_ID", projectId);
                    intent.putExtra("EXTRA_PARAM_PROJECT_BEAN", lightBean);
                    break;
                case 1: //视频
                    // Video devices hide the update-time row.
                    infoTimeLayout.setVisibility(View.GONE);
                    MapVideoBean mapVideoBean = (MapVideoBean) markerItem.getMapListBean();
                    clazz = VideoPlayActivity.class;

                    LightVideoBean lightVideoBean = new LightVideoBean();
                    lightVideoBean.setVideoName(mapVideoBean.getCameraNo());
                    lightVideoBean.setVideoId(mapVideoBean.getId());
                    intent.putExtra("LIGHT_VIDEO_BEAN", lightVideoBean);

                    pd = mapVideoBean.getCameraNo();
                    mouleNo = mapVideoBean.getModuleId();
                    updateTime = String.valueOf(mapVideoBean.getUpdateTime());
                    break;
                // Any unknown type is handled as an environment monitor.
                default:
                case 2://环境
                    MapEnvironmentBean mapEnvironmentBean = (MapEnvironmentBean) markerItem.getMapListBean();

                    objectMap = Utils.getFiledsInfo(mapEnvironmentBean);
                    updateTime = mapEnvironmentBean.getUpdateTime();
                    mouleNo = mapEnvironmentBean.getModuleId();
                    hzNo = mapEnvironmentBean.getSignal();
                    int environmentId = mapEnvironmentBean.getId();
                    int environmentProjectId = mapEnvironmentBean.getProjectId();
                    clazz = EnvironmentDetailActivity.class;
                    pd = mapEnvironmentBean.getMonitorNo();
                    EnvironmentBean environmentBean = getEnvironmentBean(environmentId, mapEnvironmentBean);

                    SharedPreferencesUtils.setsum(mContext, "LIGHT_ID", environmentId);
                    SharedPreferencesUtils.setsum(mContext, "EXTRA_PARAM_PROJECT_ID", environmentProjectId);
                    intent.putExtra("EXTRA_PARAM_ENVIRONMENT_BEAN", environmentBean);
                    break;
            }
            // Row definitions for this device type. Each row's id is used as the key into the
            // bean's field map.
            List<MarkerParamBean> infoList = MarkerUtils.getMarkerInfoParamList(mContext, deviceType);
            if (objectMap != null) {
                int infoSize = infoList.size();
                for (int i = 0; i < infoSize; i++) {
                    MarkerParamBean bean = infoList.get(i);
                    // Integer fields become decimal strings, and any other value is cast to
                    // String. A key the bean lacks gives null.
                    Object o = objectMap.get(bean.getId());
                    if (o instanceof Integer) {
                        bean.setValue(String.valueOf(o));
                    } else {
                        bean.setValue((String) o);
                    }
                    bean.setUnit(bean.getUnit());
                }
            }

            infoIdTv.setText(pd);
            updateTimeTv.setText(updateTime);
            infoPnTv.setText(mouleNo);
            // The signal level from the bean picks the signal icon; video devices keep 0.
            infoSignalIv.setImageResource(ProjectUtils.getResBySignal(hzNo));
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.addItemDecoration(new CommonRecDivider(mContext, DividerItemDecoration.VERTICAL));
            MarkerAdapter markerAdapter = new MarkerAdapter(infoList, false);
            recyclerView.setAdapter(markerAdapter);
            // Returning false leaves the RecyclerView's own touch handling in place, and on
            // ACTION_UP the root layout's click listener also fires.
            recyclerView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //在这里我们将触摸事件告诉view
                    mapMarkerInfoLayout.performClick();
                }
                return false;
            });
            markerAdapter.notifyDataSetChanged();
            // The intent is already complete and is captured for the click lambda below.
            Intent finalIntent = intent;
            intent.setClass(getActivity(), clazz);
            mapMarkerInfoLayout.setOnClickListener(v -> startActivity(finalIntent));
            return view;
        }
    }


    /**
     * Draws single devices with their status icon and groups of two or more as a blue cluster
     * marker. It is an inner class because it needs the hosting activity, the map, the manager and
     * the icon list.
     */
    private class LampRenderer extends DefaultClusterRenderer<GMapMarkerItem> {
        private final IconGenerator mIconGenerator = new IconGenerator(Objects.requireNonNull(getActivity()).getApplicationContext());
        private final IconGenerator mClusterIconGenerator = new IconGenerator(getActivity().getApplicationContext());
        private final TextView mClusterTv;

        LampRenderer() {
            // The fragment must be attached, and mMap and mClusterManager must already be set,
            // since they are passed to the base renderer here.
            super(Objects.requireNonNull(getActivity()).getApplicationContext(), mMap, mClusterManager);

            View multiProfile = getLayoutInflater().inflate(R.layout.multi_profile, null);
            mClusterIconGenerator.setContentView(multiProfile);
            mClusterTv = (TextView) multiProfile.findViewById(R.id.image);
        }


        @Override
        protected void onBeforeClusterItemRendered(GMapMarkerItem markerItem, MarkerOptions markerOptions) {
            // The status indexes lampIconList, so the icon depends on initStatusData having loaded
            // the set for the current device type.
            Bitmap icon = BitmapFactory.decodeResource(getResources(), lampIconList.get(markerItem.getStatus()));
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon)).title(markerItem.getTitle());
        }

        @Override
        protected void onBeforeClusterRendered(Cluster<GMapMarkerItem> cluster, MarkerOptions markerOptions) {
            try {
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.marker_blue);
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Any group of two or more items is drawn as one cluster marker, and a lone item keeps its
         * own icon.
         */
        @Override
        protected boolean shouldRenderAsCluster(Cluster cluster) {
            return cluster.getSize() > 1;
        }
    }


    /**
     * Gives the tapped marker an 80 × 80 pixel version of its status icon by inflating a marker
     * layout, sizing its image and drawing it into a bitmap.
     */
    private void resetMarkerIconSize(GMapMarkerItem markerItem, Marker clickMarker) {
        Log.e(TAG, "resetMarkerIconSize: " + clickMarker.toString());
        @SuppressLint("InflateParams") View root = LayoutInflater.from(mContext).inflate(R.layout.map_device_marker_layout, null);
        ImageView markerIv = root.findViewById(R.id.map_marker_iv);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(80, 80);
        markerIv.setLayoutParams(layoutParams);

        markerIv.setImageResource(lampIconList.get(markerItem.getStatus()));
        clickMarker.setIcon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(root)));
    }

    /**
     * Lays out the view at 80 × 80 pixels and draws it onto a new ARGB_8888 bitmap of the same
     * size; a larger view is cropped to that area.
     */
    public static Bitmap createDrawableFromView(View view) {
        Bitmap mBitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBitmap);
        view.layout(0, 0, 80, 80);
        view.draw(canvas);
        return mBitmap;
    }

    /**
     * Copies the map bean into the detail screen's bean and appends units as text: a radiation
     * value of 350 becomes "350W/M²", and a temperature of 25.5 becomes "25.5°C".
     */
    private EnvironmentBean getEnvironmentBean(int environmentId, MapEnvironmentBean mapEnvironmentBean) {
        EnvironmentBean environmentBean = new EnvironmentBean();

        environmentBean.setMonitorNo(mapEnvironmentBean.getMonitorNo());
        environmentBean.setMouldId(mapEnvironmentBean.getModuleId());
        environmentBean.setId(environmentId);
        environmentBean.setDayTotalRadiationValue(String.format("%s%s", mapEnvironmentBean.getDayRadiation(),
                "W/M²"));
        environmentBean.setLongitude(String.valueOf(mapEnvironmentBean.getLongitude()));
        environmentBean.setLatitude(String.valueOf(mapEnvironmentBean.getLatitude()));
        environmentBean.setPlaneTemperature(String.format("%s%s", mapEnvironmentBean.getPlaneTemperature(),
                "°C"));
        environmentBean.setRadiationValue(String.format("%s%s", mapEnvironmentBean.getRadiation(),
                "W/M²"));
        environmentBean.setUpdateTime(mapEnvironmentBean.getUpdateTime());
        environmentBean.setSignalStatus(String.valueOf(mapEnvironmentBean.getSignal()));

        return environmentBean;
    }


    /**
     * A tap on empty map restores the enlarged marker, if any.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        Log.e(TAG, "onMapClick: ");
        resetClickMarkerSize();
    }

    /**
     * Posts the title followed by the full snippet, so a project marker gives "name#id#count".
     * Returning false keeps the default behaviour of centring the map and opening the info window.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Log.e(TAG, "onMarkerClick: ");
        EventBus.getDefault().post(new MessageEvent("MAP_SHOW_PROJECT_FLAG", String.format("%s#%s", marker.getTitle(), marker.getSnippet())));
        mMap.clear();
        return false;
    }

    /**
     * Does nothing unless a marker was enlarged. After restoring the icon it clears both
     * references, so a second map tap does nothing.
     */
    private void resetClickMarkerSize() {
        if (clickMarker != null && clickMarkerItem != null && lampIconList != null) {
            clickMarker.setIcon(BitmapDescriptorFactory.fromResource(lampIconList.get(clickMarkerItem.getStatus())));
            clickMarker = null;
            clickMarkerItem = null;
        }
    }

    /**
     * Reacts only to the permission screen's request code, and only to RESULT_OK, by centring on
     * the last known location.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOCATION_PERMISSION_CODE) {
            if (Activity.RESULT_OK == resultCode) {
                startLocation();
            }
        }

    }

    /**
     * Passes lifecycle calls on to the child map fragment found in initData, whenever it was
     * found.
     */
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
        // The child fragment manager has already destroyed the map fragment.
        if (mapFragment != null) {
            mapFragment = null;
        }
        // Stops the refresh, so the runnable cannot redraw markers after the fragment is
        // destroyed.
        removeHandler();
        super.onDestroy();
    }

    /**
     * Removes only pending runs of markerRunnable; other messages on the handler are untouched.
     */
    private void removeHandler() {
        if (markerHandler != null && markerRunnable != null) {
            markerHandler.removeCallbacks(markerRunnable);
        }
    }

    /**
     * Polls every five minutes until device markers exist. While markerList is empty it rebuilds
     * the current mode and posts itself again; once markerList has items it cancels itself and is
     * not posted again.
     */
    private Runnable markerRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e(TAG, "run: 刷新marker");
            // A non-empty markerList ends polling for good; only another postDelayed call would
            // start it again.
            if (markerList.size() > 0) {
                markerHandler.removeCallbacks(this);
            } else {
                if (isShowProject) {
                    createProjectMarker();
                } else {
                    createLampMarker();
                }
                markerHandler.postDelayed(this, REFRESH_TIME);
            }

        }
    };
}
