/*
 * Lists a project's light controllers page by page, lets the user select rows, and sends commands
 * for the selected lights: force update, switch on or off with brightness and duration, parameter
 * setting, and delete. Selection lives in three places that must stay in step: each LightBean's
 * select flag, selectedList (which also backs the menu popup adapter), and selectedCount, with
 * selectCheckStatus mirroring the select-all button. initData reads the intent filters, sets the
 * start page and adapters, applies permission visibility and runs the first query. Refresh and
 * load-more rerun queryLampControlsData against the shared lightBeanList. Deletion goes through
 * DeleteCheckActivity first and completes in onActivityResult.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.lightmanage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.activity.DeleteCheckActivity;
import com.calmeto.lamp.auth.viewcontrol.ControlViewUtils;
import com.calmeto.lamp.auth.viewcontrol.ViewControlBean;
import com.calmeto.lamp.base.adapter.QuickAdapter;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.bean.MessageEvent;
import com.calmeto.lamp.base.custom.CommonPopWindow;
import com.calmeto.lamp.base.custom.CommonRecDivider;
import com.calmeto.lamp.base.custom.EInputDialog;
import com.calmeto.lamp.base.custom.RecyclerViewClickListener;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.projectdetail.home.lightmonitor.LightApiService;
import com.calmeto.lamp.projectdetail.home.lightmonitor.adapter.ManageMenuAdapter;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LightBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.bean.LightControlBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.paramsetting.ParamSettingActivity;
import com.calmeto.lamp.projectdetail.websocket.BulkOperationWebSocketActivity;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SingleProjectManageActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private static final String TAG = "SingleProjectManage";

    /**
     * Request code for ParamSettingActivity; onActivityResult only logs when it comes back.
     */
    private static final int REQUEST_LIGHTS_PARAM_SETTING_CODE = 311;
    /**
     * Request code for DeleteCheckActivity. The deletion is sent only when this code returns
     * RESULT_OK with a true confirmation flag.
     */
    public static final int REQUEST_DELETE_CODE                = 0x138;
    @BindView(R.id.recyclerView)
    RecyclerView     lightRecyclerView;
    @BindView(R.id.title_center_title_tv)
    TextView         titleTv;
    @BindView(R.id.select_all_rb)
    RadioButton      selectAllRb;
    @BindView(R.id.select_data_tv)
    TextView         selectDataTv;
    @BindView(R.id.select_param_setting_tv1)
    LinearLayout     settingUpdateTv;
    @BindView(R.id.select_param_setting_tv2)
    LinearLayout     settingOpenTv;
    @BindView(R.id.select_param_setting_tv3)
    LinearLayout     settingCloseTv;
    @BindView(R.id.select_param_setting_tv4)
    LinearLayout     settingTv;
    @BindView(R.id.manage_root_layout)
    ConstraintLayout rootLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Built in initAdapter over lightBeanList itself, so rows appear by adding to that list and
     * then notifying the adapter.
     */
    private QuickAdapter projectAdapter;

    /**
     * Rows loaded so far across all pages. Each successful query appends to it, and clearListData
     * empties it.
     */
    private List<LightBean> lightBeanList = new ArrayList<>();

    /**
     * Rows per request; also multiplied by page to decide whether load-more stays enabled.
     */
    private int pageSize = 20;
    /**
     * Item count reported by the server on the last successful query; shown in the selection text
     * and compared in deleteSuccess.
     */
    private int total    = 0;

    /**
     * Replaced in initData by the stored fragment index, with -1 mapped to 0.
     */
    private int fragmentId = 0;
    /**
     * Multiplier that turns fragmentId into the first page number, e.g. fragmentId 2 gives page
     * 400.
     */
    private int startPage  = 200;
    /**
     * Field initializers run in order, so this evaluates 0 * 200 = 0; initPage recomputes it once
     * fragmentId is known.
     */
    private int page       = fragmentId * startPage;
    /**
     * Taken from the intent, -1 when the extra is absent; sent with every query and command.
     */
    private int projectId;

    /**
     * Permission flags loaded in initData; read by the command methods to block multi-light
     * actions the user may not run.
     */
    private ViewControlBean viewControlBean;

    /**
     * Maintained by hand next to selectedList, and shown by setSelectData.
     */
    private int     selectedCount       = 0;
    /**
     * True while select-all is on. selectAllData toggles it, so callers that want to clear
     * everything set it to true first.
     */
    private boolean selectCheckStatus   = false;
    /**
     * Snapshot of selected ids taken when the delete confirmation opens, then used when
     * DeleteCheckActivity returns.
     */
    private List<Integer> selectIdList  = new ArrayList<>();
    private EInputDialog  deleteDialog;
    @BindView(R.id.select_param_setting_tv5)
    LinearLayout          settingDeleteTv;
    /**
     * Group ids from the intent, joined with commas into the groupIds query parameter; empty means
     * no group filter.
     */
    private List<Integer> loadList = new ArrayList<>();
    /**
     * Status filter from the intent; -1 means no status parameter is sent.
     */
    private int statusType;
    /**
     * Selected LightBean objects, shared by reference with selectMenuAdapter, so changes here show
     * in the popup after a notify.
     */
    private List<LightBean>     selectedList    = new ArrayList<>();
    private ManageMenuAdapter selectMenuAdapter;


    @Override
    protected void initData(Bundle savedInstanceState) {

        Intent intent = getIntent();

        if (intent != null) {
            String projectName = intent.getStringExtra("LP_PARAM_PROJECT_NAME");
            projectId = intent.getIntExtra("EXTRA_PARAM_PROJECT_ID", -1);
            // The group-id list extra is required here because addAll is handed whatever
            // getIntegerArrayListExtra returns; an empty list leaves the query unfiltered.
            loadList.addAll(intent.getIntegerArrayListExtra("LM_PARAM_GROUP_ID"));
            statusType = intent.getIntExtra("LM_PARAM_STATUS_TYPE", -1);
            titleTv.setText(projectName);
        }

        // The stored index selects the starting page through initPage; a stored -1 is treated as 0
        // on the next line.
        fragmentId = SharedPreferencesUtils.getsum(mContext, "LM_SELECT_FRAGMENT_INDEX");
        fragmentId = fragmentId == -1 ? 0 : fragmentId;

        // initPage must run after fragmentId is read and before the first query. initAdapter must
        // run before the adapter is attached below.
        initPage();
        initAdapter();

        // Each of the five action buttons is shown or hidden from its own permission flag.
        viewControlBean = ControlViewUtils.getPermissionBean(mContext);
        boolean showLightLightUpdateTv      = viewControlBean.showLightSetMenuUpdate;
        boolean showLightLightLightOpenTv   = viewControlBean.showLightSetMenuOpenLight;
        boolean showLightLightCloseLightTv  = viewControlBean.showLightSetMenuCloseLight;
        boolean showLightLightParamSettingTv = viewControlBean.showLightSetMenuSetting;
        boolean showLightLampControlDeleteTv = viewControlBean.showLightSetMenuDelete;

        settingUpdateTv.setVisibility(showLightLightUpdateTv ?  View.VISIBLE : View.GONE);
        settingOpenTv.setVisibility(showLightLightLightOpenTv ?  View.VISIBLE : View.GONE);
        settingCloseTv.setVisibility(showLightLightCloseLightTv ?  View.VISIBLE : View.GONE);
        settingTv.setVisibility(showLightLightParamSettingTv ?  View.VISIBLE : View.GONE);
        settingDeleteTv.setVisibility(showLightLampControlDeleteTv ?  View.VISIBLE : View.GONE);

        lightRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        lightRecyclerView.addItemDecoration(new CommonRecDivider(mContext, DividerItemDecoration.VERTICAL,
                20, R.color.layout_bg));

        lightRecyclerView.setAdapter(projectAdapter);
        lightRecyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mContext, lightRecyclerView, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Position indexes lightBeanList directly, because that list is what the adapter
                // displays.
                LightBean lightBean = lightBeanList.get(position);

                // Tapping toggles the row and keeps the flag, selectedList and selectedCount in
                // step.
                if (lightBean.isSelect()) {
                    lightBean.setSelect(false);
                    selectedCount--;
                    selectedList.remove(lightBean);
                } else {
                    selectedCount++;
                    lightBean.setSelect(true);
                    selectedList.add(lightBean);
                }
                // Compares against loaded rows, not the server total. With 20 rows loaded and 20
                // selected the button is checked; deselecting one gives 19 < 20 and unchecks it.
                selectCheckStatus = selectedCount >= lightBeanList.size();
                selectAllRb.setChecked(selectCheckStatus);
                setSelectData();

                // Redraws only this row, since only its checkbox changed.
                projectAdapter.notifyItemChanged(position);
            }

            @Override
            public void onItemLongClick(View view, int position) { }
        }));

        // This activity implements both listeners: onRefresh reloads from the start page and
        // onLoadMore fetches the next page.
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);

        // Loads the first page using the page from initPage and the intent filters.
        queryLampControlsData();
    }

    /**
     * Derives the first page from the stored fragment index. fragmentId 0 gives 0, which becomes
     * page 1; fragmentId 3 gives 600. Also called by clearListData on refresh and after a failed
     * first query.
     */
    private void initPage() {
        page       = fragmentId * startPage;
        page       = (page == 0 ? 1 : page);
    }

    //点击事件
    @OnClick({
            R.id.title_left_iv,
            R.id.select_all_rb,
            R.id.select_menu_iv,
            R.id.select_param_setting_tv1,
            R.id.select_param_setting_tv2,
            R.id.select_param_setting_tv3,
            R.id.select_param_setting_tv4,
            R.id.select_param_setting_tv5,
    })
    public void onClickListener(View v) {
        // Each action except back and select-all reads selectedList, directly or through
        // getSelectedLightsId.
        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.select_all_rb:
                selectAllData();
                break;
            case R.id.select_menu_iv://菜单
                showMenuPopupWindow();
                break;
            case R.id.select_param_setting_tv1://更新
                sendUpdateLightData();
                break;
            case R.id.select_param_setting_tv2://开灯
                showOpenLightDialog(true);
                break;
            case R.id.select_param_setting_tv3://关灯
                showOpenLightDialog(false);
                break;
            case R.id.select_param_setting_tv4://设置
                requestParamSetting();
                break;
            case R.id.select_param_setting_tv5://删除
                showIsDeleteDialog();
                break;


            default:
                break;
        }
    }


    /**
     * Shows a full-screen popup with a duration bar, plus a brightness bar when switching on.
     * Confirm converts the bars to a brightness percent and a duration in seconds, then calls
     * requestLightOpenOrClose.
     */
    public void showOpenLightDialog(boolean isOpenLight) {

        // Returns before building the popup if nothing is selected or the batch permission for
        // this direction is missing.
        if (checkSelectAndShowTips(isOpenLight)) {//判断是否未选择设备或无批量权限
            return;
        }

        WindowManager windowManager = getWindowManager();
        DisplayMetrics metrics      = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // The popup is sized to the full display metrics, so it covers the screen.
        PopupWindow popupWindow = new PopupWindow(screenWidth, screenHeight);

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View inflate = layoutInflater.inflate(R.layout.openlight_and_lightoff_layout, null);
        popupWindow.setContentView(inflate);

        SeekBar timeSeekBar = inflate.findViewById(R.id.time_sb);

        TextView bookTimeTv = inflate.findViewById(R.id.book_time_tv);

        SeekBar brightnessSeekBar = inflate.findViewById(R.id.brightness_sb);
        TextView brightnessTv = inflate.findViewById(R.id.brightness_tv);

        TextView brightnessTextTv = inflate.findViewById(R.id.brightness_text_tv);

        Button cancelBtn = inflate.findViewById(R.id.cancel_btn);
        Button sureBtn = inflate.findViewById(R.id.sure_btn);

        TextView layoutTitleTv = inflate.findViewById(R.id.layout_title_tv);

        if (isOpenLight) {
            layoutTitleTv.setText(getResources().getString(R.string.openLight));
        } else {
            layoutTitleTv.setText(getResources().getString(R.string.light_off));
        }

        // Brightness is only offered when switching on; the off request never carries it.
        brightnessTextTv.setVisibility(isOpenLight ? View.VISIBLE : View.GONE);
        brightnessTv.setVisibility(isOpenLight ? View.VISIBLE : View.GONE);
        brightnessSeekBar.setVisibility(isOpenLight ? View.VISIBLE : View.GONE);

        // Default brightness progress 49 stands for 50% and time progress 9 for 10 minutes. These
        // run before the listeners are attached, so the labels keep their layout text until a bar
        // moves.
        brightnessSeekBar.setProgress(49);
        timeSeekBar.setProgress(9);

        // Each step past the first hour adds 840 / 120 = 7.0 minutes.
        float singleProgress = (float) 840 / 120;
        timeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Up to progress 60, the label shows progress + 1 as minutes, padded to two
                // digits: progress 0 gives "00:01" and progress 9 gives "00:10".
                if (progress <= 60) {

                    bookTimeTv.setText(String.format("00:%s", progress + 1 < 10 ? "0" + (progress + 1) : (progress + 1)));

                } else {

                    // Past 60, s is minutes: (progress + 1 - 60) * 7. The hours label is s / 60
                    // truncated plus 1, and the minutes label is the int of s mod 60. Progress 70
                    // gives s = 77, shown as "02:17".
                    float s = ((progress + 1 - 60) * singleProgress);

                    String h = String.valueOf((int) (s / 60) + 1);
                    String m = String.valueOf((int) s % 60);

                    // Pads single digits so the label always reads as HH:MM.
                    h = h.length() == 1 ?  "0" + h : h;
                    m = m.length() == 1 ?  "0" + m : m;

                    bookTimeTv.setText(String.format("%s:%s", h, m));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Shows progress + 1 as a percent, so progress 0 reads 1% and 49 reads 50%.
                brightnessTv.setText(String.format("%s%s", progress + 1, "%"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        cancelBtn.setOnClickListener(v -> dismissDialog(popupWindow));
        sureBtn.setOnClickListener(v -> {
            // Brightness uses the same +1 offset as its label. -1 marks switching off and is not
            // sent.
            int oldBrightness = isOpenLight ? brightnessSeekBar.getProgress() + 1 : -1;

            // Progress here already includes the +1, so the threshold is 61 rather than the
            // listener's 60.
            int progress = timeSeekBar.getProgress() + 1;

            int bookTime = 0;

            // Short durations are minutes times 60 seconds, e.g. raw progress 9 gives 10 minutes
            // and 600 seconds.
            if (progress <= 61) {
                bookTime = progress * 60;
            }else {

                // Mirrors the label math: raw progress 70 gives progress 71 and s = 77, so m = 2
                // and n = 17. The result is (2 * 60 + 17) * 60 = 8220 seconds, matching the
                // "02:17" label.
                float s = (progress - 60) * singleProgress;

                int m = (int) (s / 60) + 1;
                int n = (int) s % 60;

                bookTime = (m * 60 + n) * 60;
                Log.e("SETTING", String.format("setting time ->  %s:%s, 毫秒值：%s", m, n, bookTime));
            }

            // The request uses the bar values read above, so the popup can be dismissed
            // immediately afterwards.
            requestLightOpenOrClose(isOpenLight, oldBrightness, bookTime);
            dismissDialog(popupWindow);
        });

        popupWindow.showAtLocation(inflate, Gravity.CENTER, 0, 0);
    }

    // 判断是否未选择设备，或批量选中时没有批量开/关灯权限
    private boolean checkSelectAndShowTips(boolean isOpenLight) {
        // Returns true to abort. That happens when nothing is selected, or when more than one
        // light is selected without the batch flag for this direction. A single selected light
        // passes whatever the batch flags are. The empty case returns first, so isBatchSelected
        // never shows its own empty toast from here.
        if (selectedList.size() <= 0) {
            showToast(R.string.light_manage_not_select_tips);
            return true;
        } else {
            if (isOpenLight) {
                if (isBatchSelected() && !viewControlBean.isCanBatchOpenLamp) {
                    showToast(R.string.light_manage_no_batch_open_light_permission_tips);
                    return true;
                }
            } else {
                if (isBatchSelected() && !viewControlBean.isCanBatchCloseLamp) {
                    showToast(R.string.light_manage_no_batch_close_light_permission_tips);
                    return true;
                }
            }
        }
        return false;
    }

    // 解散dialog
    private void dismissDialog(PopupWindow popupWindow) {
        // Shared by the cancel and confirm buttons; dismisses only while the popup is showing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    // 判断是否选中了多个设备
    private boolean isBatchSelected() {
        // Batch means more than one id. getSelectedLightsId toasts and returns null when nothing
        // is selected, which counts as not batch.
        List<Integer> integers = getSelectedLightsId();
        return integers != null && integers.size() > 1;
    }

    // 删除
    private void showIsDeleteDialog() {
        // The old snapshot is cleared first. If nothing is selected, getSelectedLightsId has
        // already shown its toast and the method returns without opening the check screen.
        selectIdList.clear();
        ArrayList<Integer> selectedLightsId = getSelectedLightsId();
        if (selectIdList == null || selectedLightsId == null){
            return;
        }
        // Freezes the ids, so the deletion after confirmation uses what was selected when the
        // dialog opened.
        selectIdList.addAll(selectedLightsId);

        String warmTips = getResources().getString(R.string.delete_light_monitor_input_password_tips);
        // The tip text travels under DeleteCheckActivity's simple class name; the deletion itself
        // waits for onActivityResult.
        Intent intent = new Intent(this, DeleteCheckActivity.class);
        intent.putExtra(DeleteCheckActivity.class.getSimpleName(), warmTips);
        startActivityForResult(intent, REQUEST_DELETE_CODE);

    }

    /**
     * 发送更新数据命令
     */
    @SuppressLint("CheckResult")
    private void sendUpdateLightData() {

        // Sends a force-update request for every selected light id with the project id. Only the
        // null (empty selection) case stops it here.
        ArrayList<Integer> selectedLightsId = getSelectedLightsId();

        if (selectedLightsId == null) {
            return;
        }

        // The service is built by CalmetoNetWorkApi with a header made from the endpoint path.
        // applySchedulers wraps the observer, and AutoDispose ties the subscription to this
        // activity's lifecycle.
        CalmetoNetWorkApi.getService(LightApiService.class)
                .sendUpdateLightData(NetDataUtils.addHeader(this, "api/auth/app/lampControl/forceUpdate"), projectId, selectedLightsId)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object baseBean) {

                        showToast(R.string.light_manage_send_success);
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                        // A failure callback with code 0 gets the success toast. Code 16 shows
                        // R.string.setting_device_offline, and any other code shows the
                        // send-failure toast.
                        switch (code) {
                            case 0:
                                showToast(R.string.light_manage_send_success);
                                break;
                            case 16:
                                showToast(R.string.setting_device_offline);
                                break;
                            default:
                                showToast(R.string.light_manage_send_failure);
                                break;
                        }
                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * Every toast in this screen goes through here with the long duration, except the one posted
     * from requestLightOpenOrClose's failure handler.
     */
    final void showToast(int text) {
        ToastUtils.longToast(this, text);
    }

    /**
     * 开关灯
     * @param isOpenLight 是否打开灯
     * @param oldBrightness 亮度
     * @param time 时长（秒）
     */
    @SuppressLint("CheckResult")
    private void requestLightOpenOrClose(boolean isOpenLight, int oldBrightness, int time) {
        // Builds the switch request from the selected ids. On success it opens
        // BulkOperationWebSocketActivity with the order id from the response.
        ArrayList<Integer> selectedLightsId = getSelectedLightsId();
        if (selectedLightsId == null) {
            return;
        }

        // The map holds at most the four keys put below.
        Map<String, Object> params = new HashMap<>(5);
        params.put("lampIds", selectedLightsId);

        // type is 1 to switch on and 0 to switch off.
        int lightStatus = isOpenLight ? 1 : 0;
        params.put("type", lightStatus);

        // Only an on request carries a brightness key; time, in seconds, is sent in both
        // directions.
        if (isOpenLight){
            params.put("brightness", oldBrightness);
        }

        params.put("time", time);

        CalmetoNetWorkApi.getService(LightManageApiService.class)
                .lightOpenOrCloseControlForWebSocket(NetDataUtils.addHeader(this, "api/auth/app/lampControl/switch"), params)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object baseBean) {

                        // 去实时查看批量操作结果Activity
                        Intent intent = new Intent(SingleProjectManageActivity.this, BulkOperationWebSocketActivity.class);

                        // The response body is read as a Double. If the cast fails, the stack
                        // trace is printed and the result screen still opens with order id -1.
                        int orderId = -1;
                        try {
                            orderId = ((Double) baseBean).intValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        intent.putExtra("BatchOrderId", orderId);
                        startActivity(intent);

                        showToast(R.string.light_manage_send_success);
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                        // The failure code is mapped to a message the same way as in
                        // sendUpdateLightData: 0 reads as success and 16 as device offline.
                        Log.e(TAG, "onFailure: " + msg);
                        int msgId;
                        switch (code) {
                            case 0:
                                msgId = R.string.light_manage_send_success;
                                break;
                            case 16:
                                msgId = R.string.setting_device_offline;
                                break;
                            default:
                                msgId = R.string.light_manage_send_failure;
                                break;
                        }

                        // This toast is posted through runOnUiThread, unlike the other handlers,
                        // which call showToast directly.
                        runOnUiThread(() -> ToastUtils.longToast(SingleProjectManageActivity.this, msgId));
                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    //删除灯
    @SuppressLint("CheckResult")
    private void requestDeleteLights(List<Integer> selectListId) {
        // Receives the snapshot taken in showIsDeleteDialog and sends it with the project id.
        if (selectListId == null) {
            return;
        }

        Map<String, Object> params = new HashMap<>(2);
        params.put("projectId", projectId);
        params.put("ids", selectListId);

        CalmetoNetWorkApi.getService(LightManageApiService.class)
                .lightsDeleteMore(NetDataUtils.addHeader(this, "api/auth/app/lampControl"), params)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object baseBean) {

                        // Success and a failure with code 0 both lead to deleteSuccess; any other
                        // code only shows the failure toast.
                        deleteSuccess(selectListId);

                    }

                    @Override
                    public void onFailure(int code, String msg) {

                        if (code == 0) {
                            deleteSuccess(selectListId);
                        } else {
                            showToast(R.string.delete_failed_tips);
                        }
                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }


    /**
     * Posts DELETE_LIGHT_REFRESH_ACTION on EventBus for other subscribers, resets the selection,
     * and reloads the list.
     */
    private void deleteSuccess(List<Integer> selectListId) {

        showToast(R.string.delete_success_tips);

        EventBus.getDefault().post(new MessageEvent("DELETE_LIGHT_REFRESH_ACTION"));

        selectedCount = 0;
        // Unchecks select-all when the deleted count equals the last reported total, e.g. 5 of 5.
        // onRefresh, triggered by autoRefresh below, resets selection on the remaining rows
        // anyway.
        if (selectListId.size() == total) {
            selectAllRb.setChecked(false);
        }
        selectedList.clear();
        // autoRefresh triggers onRefresh, which clears the list and queries from the start page.
        refreshLayout.autoRefresh();
        // Until the reload finishes, the text shows the old total with a count of 0.
        setSelectData();
    }

    /**
     * Opens ParamSettingActivity with the selected ids and the project id, subject to the
     * batch-setting permission.
     */
    private void requestParamSetting() {
        ArrayList<Integer> selectedLightsId = getSelectedLightsId();
        if (selectedLightsId == null) {
            return;
        }

        // One selected light is always allowed; two or more need isCanBatchSettingLamp.
        if (isBatchSelected() && !viewControlBean.isCanBatchSettingLamp) {
            showToast(R.string.light_manage_no_batch_setting_light_permission_tips);
            return;
        }

        Intent intent = new Intent(this, ParamSettingActivity.class);
        intent.putIntegerArrayListExtra("EXTRA_BATCH_PARAM_SETTING_ID", selectedLightsId);
        intent.putExtra("EXTRA_PARAM_PROJECT_ID", projectId);
        startActivityForResult(intent, REQUEST_LIGHTS_PARAM_SETTING_CODE);
    }

    /**
     * Maps selectedList to light ids in selection order. When nothing is selected it shows a toast
     * and returns null, and every caller checks for null.
     */
    private ArrayList<Integer> getSelectedLightsId() {
        if (selectedList.size() <= 0) {
            showToast(R.string.light_manage_not_select_tips);
            return null;
        }

        ArrayList<Integer> selectedList4Id = new ArrayList<>(selectedList.size());

        for (int i = 0, size = selectedList.size(); i < size; i++) {
            selectedList4Id.add(selectedList.get(i).getLightId());
        }
        return selectedList4Id;
    }

    //全选
    private void selectAllData() {

        // Toggles: off turns everything on, and on clears everything. onRefresh and the popup's
        // clear-all set the status to true first, so they always clear.
        if (!selectCheckStatus) {

            selectCheckStatus = true;

            selectedCount = lightBeanList.size();
            selectedList.clear();
            // Selects only loaded rows, e.g. total 45 with 20 loaded gives selectedCount 20.
            selectedList.addAll(lightBeanList);

        } else {

            selectCheckStatus = false;
            selectedCount = 0;
            selectedList.clear();
        }
        selectAllRb.setChecked(selectCheckStatus);

        // Flags are set on every loaded row so the checkboxes redraw to match after the full
        // notify.
        for (int i = 0, size = lightBeanList.size(); i < size; i++) {
            lightBeanList.get(i).setSelect(selectCheckStatus);
        }
        setSelectData();
        projectAdapter.notifyDataSetChanged();
    }


    @SuppressLint("StringFormatMatches")
    private void setSelectData() {
        // The format string takes total first, then selectedCount.
        selectDataTv.setText(String.format(getResources().getString(R.string.project_manage_select_data_text),
                total, selectedCount));
    }

    //清空列表数据并重置页码
    private void clearListData() {

        // Resets page and empties rows but leaves selection state alone; callers handle selection
        // themselves.
        initPage();
        lightBeanList.clear();
        projectAdapter.notifyDataSetChanged();
    }



    // 弹出窗口
    private void showMenuPopupWindow() {
        // Height reads 0 before the first layout pass, so 1800 is used instead. The popup takes
        // 40% of the height, e.g. 1800 * 0.4 = 720 px.
        int rootLayoutHeight = rootLayout.getHeight();
        rootLayoutHeight = rootLayoutHeight == 0 ? 1800 : rootLayoutHeight;
        CommonPopWindow.newBuilder()
                .setView(R.layout.single_project_manage_menu_layout)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, (int) (rootLayoutHeight * 0.4))
                .setViewOnClickListener(new AddDeviceClickListener())
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.7f)
                .build(this)
                .showAsBottom(rootLayout);

        // Refreshes the menu list so it shows the current selectedList.
        selectMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Called by CommonPopWindow with the inflated menu layout. It binds the menu list to
     * selectMenuAdapter and wires the clear-all button.
     */
    private class AddDeviceClickListener implements CommonPopWindow.ViewClickListener {
        @Override
        public void getChildView(PopupWindow mPopWindow, View mView, int layoutResId) {
            switch (layoutResId) {
                case R.layout.single_project_manage_menu_layout:
                    TextView clear_all_tv = mView.findViewById(R.id.pop_clear_all_tv);
                    RecyclerView manage_recyclerView = mView.findViewById(R.id.manage_recyclerView);
                    manage_recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    manage_recyclerView.addItemDecoration(new CommonRecDivider(mContext,
                            DividerItemDecoration.VERTICAL, 2,
                            R.color.white));
                    manage_recyclerView.setAdapter(selectMenuAdapter);

                    // Clear-all sets the status to true so selectAllData toggles it off, which
                    // clears the row flags, selectedCount and selectedList.
                    clear_all_tv.setOnClickListener(v -> {
                        selectedList.clear();
                        selectMenuAdapter.notifyDataSetChanged();
                        selectCheckStatus = true;
                        selectAllData();
                    });

                    break;
                default:
                    break;
            }
        }
    }

    private void initAdapter() {
        // Runs before the first query, so the text starts with total and count both 0.
        setSelectData();
        // Each row uses manage_light_item_layout and is filled by setAdapterData.
        projectAdapter = new QuickAdapter<LightBean>(lightBeanList) {
            @Override
            public void convert(VH holder, LightBean data, int position) {
                setAdapterData(holder, data);
            }
            @Override
            public int getLayoutId(int position) {
                return R.layout.manage_light_item_layout;
            }
        };

        selectMenuAdapter = new ManageMenuAdapter(selectedList);
        selectMenuAdapter.setOnItemClickListener((view, viewName, childViewId) -> {
            // childViewId is used as the index into selectedList. The entry is removed, and
            // matching rows are unselected by light id.
            if (viewName == ManageMenuAdapter.ViewName.PRACTISE) {
                Log.e(TAG, "所选的项："+childViewId);

                int lightId = selectedList.get(childViewId).getLightId();

                selectedList.remove(childViewId);
                selectMenuAdapter.notifyDataSetChanged();

                // Matches on light id rather than object identity and scans every loaded row, so
                // all rows with that id are unselected.
                for (int i = 0, size = lightBeanList.size(); i < size; i++) {
                    LightBean lightBean = lightBeanList.get(i);
                    if (lightId == lightBean.getLightId()) {
                        lightBean.setSelect(false);
                        projectAdapter.notifyItemChanged(i);
                    }
                }
                // Removing any entry means not everything is selected, so select-all is turned off
                // and the count drops by one.
                selectCheckStatus = false;
                selectAllRb.setChecked(selectCheckStatus);
                selectedCount--;
                setSelectData();
            }
        });
    }

    /**
     * Binds one row. Each text field falls back to a default when its value is null, except the
     * time and PN fields.
     */
    private void setAdapterData(QuickAdapter.VH holder, LightBean data) {

        holder.setText(R.id.light_id_tv, data.getLampNo());

        //信号状态
        int signal = TextUtils.isEmpty(data.getSignal()) ? 0 : Integer.parseInt(data.getSignal());
        // A missing signal counts as 0. A signal of 0 shows gray, below 25 low, below 50 half, below
        // 75 more than half, and anything else full; negative values fall into low.
        holder.setImageResources(R.id.light_network_status_iv,
                signal == 0 ? R.drawable.network_gray
                : signal < 25 ? R.drawable.network_green_low
                : signal < 50 ? R.drawable.network_green_half
                : signal < 75 ? R.drawable.network_green_half_more
                : R.drawable.network_green);

        //灯点亮状态
        holder.setImageResources(R.id.light_status_iv, data.getLoadStatus() == 1 ? R.drawable.light_orange : R.drawable.light_gray);

        //充电功率
        String pvPower = data.getPvPower();
        // Only null falls back to "0.0W"; an empty string is shown as is.
        holder.setText(R.id.light_charge_power_tv, pvPower == null ? "0.0W" : pvPower);

        //光伏充电装状态
        String chargeStatus = data.getBatteryChargingStatus();
        // Null or empty charging text shows the battery_status_no_charge string.
        chargeStatus = TextUtils.isEmpty(chargeStatus) ? getResources().getString(R.string.battery_status_no_charge) : chargeStatus;
        holder.setText(R.id.light_charge_status_tv, chargeStatus);

        //光伏充电装状态
        boolean dataFlag       = data.isDataFlag();
        // dataFlag gates this icon and the light and battery icons below: when it is false they
        // stay gray whatever the status. The earlier light_status_iv ignores dataFlag.
        boolean chargingStatus = dataFlag && data.getChargingStatus() == 1;
        holder.setImageResources(R.id.light_status_iv1, chargingStatus ? R.drawable.pv : R.drawable.pv_gray);

        //灯功率
        String loadsPower = data.getLoadPower();
        holder.setText(R.id.light_power_tv, loadsPower == null ? "0.0W" : loadsPower);

        //亮度
        String loadBrightness = data.getLoadBrightness();
        holder.setText(R.id.light_battery_capacity_tv, loadBrightness == null ? "0%" : loadBrightness);

        //灯状态
        boolean isLightOpen = dataFlag && data.getLoadStatus() == 1;
        holder.setImageResources(R.id.light_status_iv3, isLightOpen ? R.drawable.light : R.drawable.light_gray);

        //电池电压
        String batteryVoltage = data.getBatteryVoltage();
        holder.setText(R.id.battery_voltage_tv, batteryVoltage == null ? "0.0V" : batteryVoltage);

        //电池温度
        String batteryTemp = data.getBatteryTemp();
        holder.setText(R.id.light_temperature_tv, batteryTemp == null ? "0℃" : batteryTemp);

        //电池状态
        int     batteryStatus = data.getStatus();
        // The battery icon is colored unless status is 2 or 3, and only when dataFlag is set.
        boolean isBatteryOpen =
                dataFlag && (batteryStatus != 3 && batteryStatus != 2);
        holder.setImageResources(R.id.light_status_iv2, isBatteryOpen ? R.drawable.battery : R.drawable.battery_gray);

        //PN 序列号
        String SN = data.getModuleId();
        // %S upper-cases its argument, so a null module id prints as "NULL".
        holder.setText(R.id.light_sn_tv, String.format("PN：%S", SN));

        holder.setText(R.id.light_create_time_tv, data.getLastUpdateTime());
        // The checkbox follows the select flag, which is why every flag change above is followed
        // by an adapter notify.
        holder.setChecked(R.id.light_select_rb, data.isSelect());
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_single_project_manage_layout;
    }

    // 查询数据
    @SuppressLint("CheckResult")
    private void queryLampControlsData() {
        // Sends page and pageSize, plus groupIds and status when those filters are set. Success
        // appends rows, stores total, and decides whether load-more stays on.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);

        if (loadList.size() > 0){
            StringBuilder groupIdBuilder = new StringBuilder();
            for (Integer groupId : loadList) {
                // Each id is followed by a comma, e.g. [3, 7] builds "3,7,"; the trailing comma is
                // cut below.
                groupIdBuilder.append(groupId);
                groupIdBuilder.append(",");
            }
            // 去掉末尾多余的逗号
            params.put("groupIds", groupIdBuilder.substring(0, groupIdBuilder.length() - 1));
        }

        if (statusType != -1) {
            params.put("status", statusType);
        }

        CalmetoNetWorkApi.getService(LightApiService.class)
                .getLampControls(NetDataUtils.addHeader(this, "api/auth/app/lampControls")
                        , projectId, params)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<LightControlBean>(this) {
                    @Override
                    public void onSuccess(LightControlBean lightControlBean) {

                        List<LightBean> lightBeanList1 = lightControlBean.getItems();
                        total = lightControlBean.getTotal();
                        // Load-more stays on while page * pageSize < total: page 2 of 20 gives 40
                        // < 45 and stays on, while page 3 gives 60 and turns it off.
                        refreshLayout.setEnableLoadMore(pageSize * page < total);
                        if (lightBeanList1 != null) {

                            // Appends rather than replaces, so refresh relies on clearListData
                            // emptying the list beforehand.
                            lightBeanList.addAll(lightBeanList1);
                            projectAdapter.notifyDataSetChanged();
                        }
                        // Runs even when items is null, so the text still picks up the new total.
                        setSelectData();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failed load-more steps the page back and keeps the loaded rows. Any
                        // other failed query empties the list and sets page back to its start value.
                        if (!lightBeanList.isEmpty()) {
                            page--;
                            return;
                        }
                        clearListData();
                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result is ignored, which leaves a delete snapshot in place until the next
        // showIsDeleteDialog clears it.
        if (resultCode != RESULT_OK) return;

        if (requestCode == REQUEST_LIGHTS_PARAM_SETTING_CODE) {
            Log.e(TAG, "onActivityResult: REQUEST_LIGHTS_PARAM_SETTING_CODE");
        } else if (requestCode == REQUEST_DELETE_CODE){

            // The confirmation flag comes back under the same simple class name key used for the
            // tip text; a missing intent counts as not confirmed.
            boolean diff = data != null && data.getBooleanExtra(DeleteCheckActivity.class.getSimpleName(), false);
            if (diff) {
                requestDeleteLights(selectIdList);
            } else {
                // Without confirmation the snapshot is dropped and nothing is sent.
                selectIdList.clear();
            }
        }

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        // The page advances before the query. If the query fails, the failure handler steps it back.
        page++;
        queryLampControlsData();
        // The loading indicator is closed after a fixed 2000 ms delay, not when the response
        // arrives.
        refreshLayout.finishLoadMore(2 * 1000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        // Setting true before selectAllData forces a full deselect of the current rows before they
        // are cleared and page resets to its start.
        selectCheckStatus = true;
        selectAllData();// 设置全选
        clearListData();// 清除列表
        queryLampControlsData();
        refreshLayout.finishRefresh(2 * 1000);
    }
}
