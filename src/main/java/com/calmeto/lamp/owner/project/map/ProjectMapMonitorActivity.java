/*
 * Shows a map of projects and their devices, switching between a project view and a device view
 * filtered by one device type and an optional status. On start it adds either an AMap or a Google
 * map fragment, builds a horizontal device-type bar trimmed by the user's view permissions, and
 * fetches the company's project list. Every query result is written into the static MarkerUtils
 * lists and then announced with a sticky EventBus MessageEvent. A project chosen in the picker, or
 * delivered by a MessageEvent carrying "name#id" text, sets selectProjectId and triggers a device
 * query. A slide-in menu collects a pending status choice that is applied only when the user
 * confirms.
 */
package com.calmeto.lamp.owner.project.map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.activity.SearchActivity;
import com.calmeto.lamp.auth.viewcontrol.ControlViewUtils;
import com.calmeto.lamp.auth.viewcontrol.ViewControlBean;
import com.calmeto.lamp.base.adapter.QuickAdapter;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.bean.MessageEvent;
import com.calmeto.lamp.base.custom.CommonPopWindow;
import com.calmeto.lamp.base.custom.CommonRecDivider;
import com.calmeto.lamp.base.custom.EAlertDialog;
import com.calmeto.lamp.base.custom.FullyLinearLayoutManager;
import com.calmeto.lamp.base.custom.RecyclerViewClickListener;
import com.calmeto.lamp.base.utils.LanguageUtils;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.owner.home.ProjectListActivity;
import com.calmeto.lamp.owner.project.map.bean.BaseMapListBean;
import com.calmeto.lamp.owner.project.map.bean.DeviceTypeBean;
import com.calmeto.lamp.owner.project.map.bean.MapEnvironmentBean;
import com.calmeto.lamp.owner.project.map.bean.MapLightBean;
import com.calmeto.lamp.owner.project.map.bean.MapVideoBean;
import com.calmeto.lamp.owner.project.map.bean.ProjectLocationBean;
import com.calmeto.lamp.utils.GpsUtils;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 项目地图监控页面
 */
public class ProjectMapMonitorActivity extends BaseActivity {

    /**
     * Key of the sticky event posted after every device query, whether it succeeded or failed,
     * once MarkerUtils.markerList has been replaced or cleared.
     */
    public static final String MAP_CHANGE_PROJECT_FLAG = "MAP_CHANGE_PROJECT";
    /**
     * Key posted after the project list loads; onEventListener also receives it and reads a
     * "name#id" payload from it.
     */
    public static final String EVENT_MAP_SHOW_PROJECT_FLAG = "MAP_SHOW_PROJECT_FLAG";
    private static final String TAG = "ProjectMap";
    /**
     * Request codes that onActivityResult uses to tell apart results from the project picker
     * (2011), search (2012) and location settings (2013).
     */
    private static final int REQUEST_CODE_SELECT_LOAD = 2011;
    private static final int REQUEST_CODE_SEARCH = 2012;
    private static final int REQUEST_GPS_CODE = 2013;
    /**
     * Position of the selected entry in deviceTypeList, not a server type id; its meaning depends
     * on whether initStatusData removed the video entry.
     */
    private int typeIndex = 0;

    /**
     * Status filter sent as "status"; -1 means no filter, and then the key is left out of the
     * request.
     */
    private int selectDevStatus = -1;
    private int selectDevType = -1;
    /**
     * Pending menu choices: slot 0 is the status and slot 1 the type. Slot 0 is copied into
     * selectDevStatus only when the menu's confirm button is pressed.
     */
    private int[] selectArray = new int[2];
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    //底部地图类型切换列表
    @BindView(R.id.type_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.down_iv)
    ImageView downIv;
    /**
     * Menu button that is shown together with the device bar and hidden in project mode by
     * switchDeviceSort.
     */
    @BindView(R.id.map_menu_iv)
    ImageView menuIv;
    @BindView(R.id.title_right_iv)
    ImageButton searchIv;
    @BindView(R.id.map_root_layout)
    ConstraintLayout rootLayout;
    private QuickAdapter deviceTypeAdapter;
    /**
     * Filled once by initStatusData; exactly one entry has isSelect set, the one at typeIndex.
     */
    private List<DeviceTypeBean> deviceTypeList = new ArrayList<>();
    /**
     * Accumulates projects through addAll, so it must be cleared before queryProjectList runs
     * again. It stays the ArrayList created here, which the picker Intent relies on.
     */
    private List<ProjectLocationBean> projectList = new ArrayList<>();
    private List<MapLightBean> selectLampList = new ArrayList<>();
    /**
     * Kept as a field so the dialog's button lambdas can dismiss the instance they belong to.
     */
    private EAlertDialog gpsDialog;
    private RxPermissions rxPermissions;
    //权限集合
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Loaded once in initData; its flags decide which device types exist and how bar positions map
     * to queries. It must be set before initRecyclerView, because initStatusData reads it.
     */
    private ViewControlBean viewControlBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_project_map_monitor_layout;
    }


    //地图当前选中的选项
    private int selectIndex = 0;
    /**
     * -1 means all projects, and then no projectId is sent.
     */
    private int selectProjectId = -1;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The guard avoids a second registration if initData runs again; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rxPermissions = new RxPermissions(this);
        viewControlBean = ControlViewUtils.getPermissionBean(mContext);
        titleTv.setText(R.string.project_map_monitor_all_title);
        // The order matters: the fragment is attached first, then the bar is built, then
        // queryProjectList hides the bar and menu until a project is chosen.
        initMapFragment();
        initRecyclerView();
        queryProjectList();
    }

    private void initRecyclerView() {
        // Entries are built only when the list is empty, so rebuilding the adapter never adds
        // duplicate types.
        if (deviceTypeList.size() <= 0) {
            initStatusData();
        }
        deviceTypeAdapter = new QuickAdapter<DeviceTypeBean>(deviceTypeList) {
            @Override
            public void convert(VH holder, DeviceTypeBean item, int position) {
                // The selected type is drawn in yellow and the others in the normal text colour.
                holder.setTextColor(R.id.item_title_tv, getTextColor(item.isSelect() ? R.color.text_color_yellow : R.color.text_color));
                holder.setText(R.id.item_title_tv, item.getName());
            }

            @Override
            public int getLayoutId(int position) {
                return R.layout.map_device_type_layout;
            }
        };
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(mContext);
        fullyLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Adds a thin white divider between the type cells.
        recyclerView.addItemDecoration(new CommonRecDivider(mContext, 1, 0, getTextColor(R.color.white)));
        recyclerView.setLayoutManager(fullyLinearLayoutManager);
        recyclerView.setAdapter(deviceTypeAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mContext, recyclerView, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position indexes deviceTypeList directly, so adapter order and list
                // order must stay the same.
                DeviceTypeBean data = deviceTypeList.get(position);
                // Tapping the type that is already selected re-runs the query with the current
                // filters instead of toggling it off.
                if (data.isSelect()) {
                    queryListDataByProjectId();
                    return;
                }
                // Changing the type resets the highlighted status cell to the first entry and
                // drops the status filter, so the new type's query is sent without a status.
                selectIndex = 0;
                selectDevStatus = -1;
                // The new entry is marked before the old one is cleared. Taps on the same position
                // never get here, because of the early return above.
                data.setSelect(true);
                deviceTypeList.get(typeIndex).setSelect(false);
                typeIndex = position;
                // The map fragments read the shared MarkerUtils state, so the current type has to
                // be mirrored there before the refreshed markers are posted. Without the video
                // entry, position 1 is environment monitors (type 2).
                MarkerUtils.deviceType = (typeIndex == 1 && !viewControlBean.showProjectDetailHomeVideo) ? 2 : typeIndex;
                deviceTypeAdapter.notifyDataSetChanged();
                queryListDataByProjectId();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    @SuppressLint("CheckResult")
    private void queryProjectList() {
        // Project mode hides the device bar and menu.
        switchDeviceSort(false);
        // The company id comes from the stored "AC_COMPANY_ID" preference and scopes the project
        // list.
        int companyId = SharedPreferencesUtils.getsum(mContext, "AC_COMPANY_ID");

        CalmetoNetWorkApi.getService(MapApiService.class)
                .queryMapProjectList(NetDataUtils.addHeader(this, "api/auth/app/gisProjects"), companyId)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<List<ProjectLocationBean>>(this) {
                    @Override
                    public void onSuccess(List<ProjectLocationBean> projectList) {
                        // A null response leaves both lists unchanged and posts no event.
                        if (projectList != null) {
                            // Appends to the activity's list. The onActivityResult "all projects"
                            // branch clears it first so entries are not doubled.
                            ProjectMapMonitorActivity.this.projectList.addAll(projectList);
                            // Empties the previous shared list in place, so any holder of that
                            // object sees it empty, then points the static field at the new
                            // response list.
                            MarkerUtils.projectList.clear();
                            MarkerUtils.projectList = projectList;
                            // Sticky posting means a subscriber that registers later, such as a
                            // map fragment still attaching, still gets the latest event.
                            EventBus.getDefault().postSticky(new MessageEvent(EVENT_MAP_SHOW_PROJECT_FLAG, true));
                        }
                    }

                    // On failure the bar stays hidden and no event is posted.
                    @Override
                    public void onFailure(int code, String msg) {
                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * 根据项目id查询指定数据
     */
    private void queryListDataByProjectId() {
        // Device mode shows the bar and menu before the request is sent.
        switchDeviceSort(true);
        // Capacity 3 covers the most keys this map can hold: projectId, status and companyId.
        Map<String, Object> map = new HashMap<>(3);
        //如果项目ID为-1 代表所有
        if (selectProjectId != -1) {
            map.put("projectId", selectProjectId);
        }
        if (selectDevStatus != -1) {
            map.put("status", selectDevStatus);
        }
        // companyId is always sent. For example, project 12 with no status filter sends
        // {projectId=12, companyId=…}.
        map.put("companyId", SharedPreferencesUtils.getsum(mContext, "AC_COMPANY_ID"));
        // Device bar positions map to queries by number: 0 fetches lamps, 1 fetches cameras when
        // the video entry is shown, and every other position fetches environment monitors.
        if (typeIndex == 0) {
            queryLampList(map);
        } else if (typeIndex == 1 && viewControlBean.showProjectDetailHomeVideo) {
            queryVideoList(map);
        } else {
            queryEnvironmentList(map);
        }
    }

    /**
     * 查询路灯列表
     */
    @SuppressLint("CheckResult")
    private void queryLampList(Map<String, Object> map) {
        // The three query methods share one shape and differ only in endpoint and bean type. Both
        // failure paths clear the markers, so the previous type's markers do not stay on the map.
        CalmetoNetWorkApi.getService(MapApiService.class)
                .queryLampList(NetDataUtils.addHeader(this, "api/auth/app/gisLamps"), map)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<List<MapLightBean>>(this) {
                    @Override
                    public void onSuccess(List<MapLightBean> list) {
                        querySuccess(list);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        queryFailed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs first, then the markers are
                        // cleared.
                        super.onError(e);
                        queryFailed();
                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * 查询环境监测设备列表
     */
    @SuppressLint("CheckResult")
    private void queryEnvironmentList(Map<String, Object> map) {
        // Environment-monitor query; its results reach the map through the same querySuccess path.
        CalmetoNetWorkApi.getService(MapApiService.class)
                .queryEnvironmentList(NetDataUtils.addHeader(this, "api/auth/app/gisMonitors"), map)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<List<MapEnvironmentBean>>(this) {
                    @Override
                    public void onSuccess(List<MapEnvironmentBean> list) {
                        querySuccess(list);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        queryFailed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        queryFailed();
                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * 查询视频设备列表
     */
    @SuppressLint("CheckResult")
    private void queryVideoList(Map<String, Object> map) {
        // Camera query; it is only chosen when the video entry exists at position 1.
        CalmetoNetWorkApi.getService(MapApiService.class)
                .queryVideoList(NetDataUtils.addHeader(this, "api/auth/app/gisCameras"), map)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<List<MapVideoBean>>(this) {
                    @Override
                    public void onSuccess(List<MapVideoBean> list) {
                        querySuccess(list);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        queryFailed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        queryFailed();
                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }


    /**
     * 请求定位权限
     */

    @SuppressLint("CheckResult")

    private void requestPermission() {
        //是否是android6.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            //使用rxPermission获取权限
            rxPermissions.request(needPermissions[0], needPermissions[1])
                    .subscribe(permission -> {
                        // RxPermissions emits true only when both location permissions are
                        // granted.
                        if (permission) {
                            // With permission granted but GPS off, the user is prompted to open
                            // location settings.
                            if (!GpsUtils.isGpsOpen(ProjectMapMonitorActivity.this)) {
                                showGpsDialog();
                            }
                        } else {
                            //获取不到权限
                            ToastUtils.longToast(ProjectMapMonitorActivity.this, R.string.permission_location_no_open);
                        }
                    });
        }
    }

    /**
     * GPS未打开时 弹窗提示
     */
    private void showGpsDialog() {
        String message = mContext.getResources().getString(R.string.permission_map_gps_not_open);
        String titleMsg = getResources().getString(R.string.tips);
        // The builder result is stored before show so both button lambdas can dismiss it.
        gpsDialog = new EAlertDialog.Builder(this)
                .setTitle(titleMsg)
                .setMessage(message)
                .setPositiveButton(view -> {
                    // 转到手机设置界面，用户设置GPS
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Settings returns to onActivityResult under REQUEST_GPS_CODE, where GPS is
                    // checked again.
                    startActivityForResult(intent, REQUEST_GPS_CODE);
                    gpsDialog.dismiss();
                })
                .setNegativeButton(view -> {
                    // Declining only shows a reminder toast; nothing is retried.
                    ToastUtils.longToast(ProjectMapMonitorActivity.this, R.string.permission_map_gps_open_tips);
                    gpsDialog.dismiss();
                })
                .create();
        gpsDialog.show();
    }

    private void queryFailed() {
        // Clears the markers and still posts the change event, so the map redraws empty instead of
        // showing stale markers.
        MarkerUtils.markerList.clear();
        EventBus.getDefault().postSticky(new MessageEvent(MAP_CHANGE_PROJECT_FLAG, true));
    }

    private void querySuccess(List<? extends BaseMapListBean> data) {
        // The old list is emptied in place, and the field is replaced only for non-empty data.
        // With 0 devices, markerList stays the cleared list and the event still fires, so the map
        // shows nothing.
        MarkerUtils.markerList.clear();
        if (data != null && data.size() > 0) {
            MarkerUtils.markerList = data;
        }
        EventBus.getDefault().postSticky(new MessageEvent(MAP_CHANGE_PROJECT_FLAG, true));
    }


    /**
     * 切换地图中选中的项目
     */
    private void switchSelectProject(ProjectLocationBean projectBean) {
        // A null bean leaves the title and selectProjectId unchanged.
        if (projectBean != null) {
            titleTv.setText(projectBean.getName());
            selectProjectId = projectBean.getId();
        }
    }

    /**====================地图类型图标类型 开始=========================*/
    private void initStatusData() {
        Resources resource = mContext.getResources();
        // Parallel arrays in which index i pairs a display name with its type id.
        String[] deviceTypes = resource.getStringArray(R.array.map_device_type);
        String[] deviceTypeValue = resource.getStringArray(R.array.map_device_type_desc);
        typeIndex = 0;
        //去掉最后一项
        for (int i = 0, length = deviceTypes.length - 1; i < length; i++) {
            DeviceTypeBean deviceTypeBean = new DeviceTypeBean();
            deviceTypeBean.setName(deviceTypes[i]);
            deviceTypeBean.setTypeId(deviceTypeValue[i]);
            // The first entry starts selected, which matches typeIndex 0.
            deviceTypeBean.setSelect(i == 0);
            deviceTypeList.add(deviceTypeBean);
        }

        //如果在菜单权限中 没有配置环境监测页面权限 就不展示
        if (!viewControlBean.showProjectDetailHomeEnvironment) {
            // The last remaining entry is treated as environment monitoring and index 1 as video.
            // With neither permission only the lamp entry is left.
            deviceTypeList.remove(deviceTypeList.size() - 1);
        }
        //如果在菜单权限中 没有配置视频监测页面权限 就不展示
        if (!viewControlBean.showProjectDetailHomeVideo) {
            deviceTypeList.remove(1);
        }
    }

    private void initMapFragment() {
        // LanguageUtils decides which map provider's fragment is shown.
        Fragment fragment = LanguageUtils.isShowAmap(mContext)
                ? new AMapFragment()
                : new GMapFragment();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // The fragment is tagged with its class's simple name, either AMapFragment or
        // GMapFragment.
        fragmentTransaction.add(R.id.map_fragment, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }

    @OnClick({
            R.id.map_menu_iv,
            R.id.title_center_title_tv,
            R.id.title_left_iv,
            R.id.title_right_iv
    })
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.title_center_title_tv:
                Intent intent = new Intent(mContext, ProjectListActivity.class);
                // The cast holds because projectList is always the ArrayList created at its
                // declaration.
                intent.putParcelableArrayListExtra("HOME_PROJECT_LIST", (ArrayList<? extends Parcelable>) projectList);
                // The chosen project comes back under the same "HOME_PROJECT_LIST" extra key.
                startActivityForResult(intent, REQUEST_CODE_SELECT_LOAD);
                break;
            case R.id.map_menu_iv:
                initMenuPopupWindow();
                break;
            case R.id.title_right_iv:
                Intent interSearch = new Intent(this, SearchActivity.class);
                // The caller's simple class name is passed to SearchActivity under
                // "SEARCH_RECODE_NAME".
                interSearch.putExtra("SEARCH_RECODE_NAME", getClass().getSimpleName());
                // This case falls through into default, which only breaks.
                startActivityForResult(interSearch, REQUEST_CODE_SEARCH);
            default:
                break;
        }
    }

    private void initMenuPopupWindow() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The panel is 75% of the screen width; a 1080 px screen gives an 810 px menu.
        int widthPixels = dm.widthPixels;
        CommonPopWindow.newBuilder()
                .setView(R.layout.map_menu_layout)
                //显示显示区域的遮罩
                .setBackgroundDarkEnable(true)
                .setAnimationStyle(R.style.animRightInLeftOutStyle)
                .setBackgroundAlpha(0.7f)
                .setSize((int) (widthPixels * 0.75), ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewOnClickListener(new MapTypeClickListener())
                .build(mContext).showAsBottom(rootLayout, Gravity.END);
    }


    /**
     * Tells a table cell's listener which selectArray slot to write: STATUS uses 0 and TYPE uses
     * 1.
     */
    private enum DeviceSelectTypeEnum {
        STATUS, TYPE
    }

    /**
     * 设置地图界面 table类型的点击数据 开始
     */

    private class MapTypeClickListener implements CommonPopWindow.ViewClickListener {
        @Override
        public void getChildView(final PopupWindow mPopupWindow, View view, int layoutResId) {

            // Only the map menu layout is wired; any other layout is ignored.
            if (layoutResId == R.layout.map_menu_layout) {
                // Seeds the pending status with the current filter, so confirming without tapping
                // a cell keeps it.
                selectArray[0] = selectDevStatus;
                TableLayout statusTable = view.findViewById(R.id.status_table_layout);
                TableLayout typeTable = view.findViewById(R.id.type_table_layout);
                Resources resource = mContext.getResources();
                resource.getStringArray(R.array.map_device_type);
                resource.getStringArray(R.array.map_device_type_desc);
                int statusType;
                int statusValue;
                // Uses the same position-to-type mapping as queryListDataByProjectId, so the
                // status table matches the type being queried.
                if (typeIndex == 0) {
                    statusType = R.array.map_device_status;
                    statusValue = R.array.map_device_status_desc;
                } else if (typeIndex == 1 && viewControlBean.showProjectDetailHomeVideo) {
                    statusType = R.array.map_video_status_type;
                    statusValue = R.array.map_video_status_id_type;
                } else {
                    statusType = R.array.map_environment_status_type;
                    statusValue = R.array.map_environment_status_type_id;
                }
                String[] statusArray = resource.getStringArray(statusType);
                String[] statusArrayId = resource.getStringArray(statusValue);
                // Errors while building the table are printed and swallowed, so the popup still
                // opens with whatever rows were added.
                try {
                    setTableLayoutData(DeviceSelectTypeEnum.STATUS, statusTable, statusArray, statusArrayId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cancel closes the popup without copying selectArray into selectDevStatus.
                view.findViewById(R.id.cancel_btn).setOnClickListener(v -> CommonPopWindow.dismiss());
                view.findViewById(R.id.sure_btn).setOnClickListener(v -> {
                    // Confirm commits the pending status and re-runs the query before closing.
                    selectDevStatus = selectArray[0];
                    queryListDataByProjectId();
                    CommonPopWindow.dismiss();
                });
            } else {
                return;
            }
        }
    }


    /**
     * @param tableLayout 布局
     * @param name      数组
     * @param value     id
     */
    private void setTableLayoutData(DeviceSelectTypeEnum deviceSelectTypeEnum, TableLayout tableLayout, String[] name, String[] value) {
        // The cells are created with the application context.
        Context applicationContext = getApplicationContext();
        // Two rows: row 0 covers indices 0 to 2 and row 1 covers 3 to the last index. Six names
        // give cells 0,1,2 and 3,4,5.
        int startIndex = 0;
        int endIndex = 2;
        for (int i = 0; i < 2; i++) {
            TableRow tableRow = new TableRow(applicationContext);
            if (i == 1) {
                startIndex = 3;
                endIndex = name.length - 1;
            }
            for (int j = startIndex; j <= endIndex; j++) {
                TextView textView = new TextView(applicationContext);
                textView.setText(name[j]);
                textView.setHint(value[j]);
                // The view id is the array index, which is unique across both rows.
                textView.setId(j);
                int textViewColor = R.color.text_color_gray;
                int backGroundColor = R.color.gray_bg;
                // selectIndex counts across both rows, so only one cell in the table starts
                // highlighted.
                if (j == selectIndex) {
                    textViewColor = R.color.white;
                    backGroundColor = R.color.text_color_yellow;
                }

                TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
                // The second cell of each row gets 20 px side margins to space it from its
                // neighbours.
                if (j == startIndex + 1) {
                    layoutParams.setMargins(20, 10, 20, 20);
                } else {
                    layoutParams.setMargins(0, 10, 0, 0);
                }
                textView.setLayoutParams(layoutParams);
                textView.setPadding(8, 8, 8, 8);
                textView.setTextColor(getTextColor(textViewColor));
                textView.setTextSize(16f);
                textView.setBackgroundColor(getTextColor(backGroundColor));
                textView.setGravity(Gravity.CENTER);
                // Each cell's listener captures its own name, value and index.
                textView.setOnClickListener(new TableOnClickListener(deviceSelectTypeEnum, name[j], value[j], j));
                tableRow.addView(textView);
            }
            tableLayout.addView(tableRow);
        }
    }


    /**
     * 监听地图切换使用的tableLayout view的点击事件
     */
    private class TableOnClickListener implements View.OnClickListener {
        //选择类型
        private DeviceSelectTypeEnum selectType;
        private String name;
        private String textValueId;
        //该textView子控件的下标
        private int index;


        /**
         * Stores the cell's data so onClick needs no lookup in the arrays.
         */
        TableOnClickListener(DeviceSelectTypeEnum deviceSelectTypeEnum, String name, String textValueId, int index) {
            this.selectType = deviceSelectTypeEnum;
            this.name = name;
            this.textValueId = textValueId;
            this.index = index;
        }


        @Override
        public void onClick(View view) {
            //获取table布局
            TableRow tableRow = (TableRow) view.getParent();
            // Walks up to the TableLayout so that every row is cleared, not just the tapped row.
            TableLayout tableLayout = (TableLayout) tableRow.getParent();
            int childCount = tableLayout.getChildCount();
            Log.i(TAG, "onClick: getChildCount = " + childCount);
            TextView textView;
            // Resets every cell to the unselected colours before the tapped one is highlighted,
            // which leaves a single highlight.
            for (int i = 0; i < childCount; i++) {
                TableRow tableChild = (TableRow) tableLayout.getChildAt(i);
                int tableChildCount = tableChild.getChildCount();
                for (int j = 0; j < tableChildCount; j++) {
                    textView = (TextView) tableChild.getChildAt(j);
                    Log.e(TAG, String.format("onClick: name:%s ,  value:%s", textView.getText(), textView.getHint()));
                    //取消全部选中
                    textView.setBackgroundColor(getTextColor(R.color.gray_bg));
                    textView.setTextColor(getTextColor(R.color.text_color_gray));
                }
            }
            // selectIndex changes right away, while the status itself waits for confirm.
            selectIndex = index;
            // Slot 0 holds the chosen status and slot 1 the chosen type. textValueId must parse as
            // an int. Until a cell is clicked, slot 0 holds the status filter that was current
            // when the menu opened.
            selectArray[(selectType == DeviceSelectTypeEnum.STATUS ? 0 : 1)] = Integer.parseInt(textValueId);
            //选中的textView设置选中效果
            textView = (TextView) view;
            // Highlights the tapped cell with the same colours setTableLayoutData uses for
            // selectIndex.
            textView.setBackgroundColor(getTextColor(R.color.text_color_yellow));
            textView.setTextColor(getTextColor(R.color.white));
        }

    }


    private int getTextColor(int resId) {
        // Resolves any colour resource; it is also used for the background colours.
        return mContext.getResources().getColor(resId);
    }

    /**====================地图类型图标类型 结束=========================*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        getSupportFragmentManager().getFragments();
        // Only an OK result with data from the project picker changes the selection.
        if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_CODE_SELECT_LOAD) {
            ProjectLocationBean projectLocationBean = data.getParcelableExtra("HOME_PROJECT_LIST");
            // The id is reset first, so a null bean leaves the view on all projects.
            selectProjectId = -1;
            if (projectLocationBean != null) {
                switchSelectProject(projectLocationBean);
                // Picking id -1 means all projects: the list is cleared so addAll does not
                // duplicate entries, and the screen returns to project mode.
                if (projectLocationBean.getId() == -1) {
                    projectList.clear();
                    switchDeviceSort(false);
                    queryProjectList();
                } else {
                    switchDeviceSort(true);
                    selectProjectId = projectLocationBean.getId();
                    // The chosen project id is stored under the "LIGHT_ID" preference.
                    SharedPreferencesUtils.setsum(mContext, "LIGHT_ID", selectProjectId);
                    selectLampList.clear();
                    queryListDataByProjectId();
                }
            }
        }

        // The check ignores resultCode and tests GPS directly after returning from settings.
        if (REQUEST_GPS_CODE == requestCode) {
            if (!GpsUtils.isGpsOpen(this)) {
                ToastUtils.longToast(ProjectMapMonitorActivity.this, R.string.permission_map_gps_open_tips);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Resets the static MarkerUtils state so the next map screen starts with lamps and no
        // markers.
        MarkerUtils.markerList.clear();
        MarkerUtils.deviceType = 0;
        SharedPreferencesUtils.removeData(mContext, "EXTRA_PARAM_PROJECT_ID");
        super.onDestroy();

        // Unregistering here pairs with the guarded register in initData.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEventListener(MessageEvent event) {
        // Events are dispatched by their message key string.
        switch (event.getMessage()) {
            case EVENT_MAP_SHOW_PROJECT_FLAG:
                String data = event.getData();
                // Empty data is ignored, and no query runs.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                String[] split = new String[0];
                try {
                    // For example, "Park#12" splits into title "Park" and project id 12.
                    split = data.split("#");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A plain "#" splits into an empty array, which skips this block. With no '#',
                // split[1] throws, the exception is caught and the id is unchanged.
                if (split.length >= 1) {
                    titleTv.setText(split[0]);
                    try {
                        selectProjectId = Integer.parseInt(split[1]);
                    } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
                selectLampList.clear();
                // The query runs even when the id could not be parsed.
                queryListDataByProjectId();
            // Falls through into default, which only breaks.
            default:
                break;
        }
    }

    /**
     * 切换 底部设备选择列表
     *
     * @param flag 是否显示
     */
    private void switchDeviceSort(boolean flag) {
        // True shows the device bar and menu; false hides them for project mode.
        if (flag) {
            recyclerView.setVisibility(View.VISIBLE);
            menuIv.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            menuIv.setVisibility(View.GONE);
        }
    }
}
