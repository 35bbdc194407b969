/*
 * Shows and edits a light's battery controller parameters, either read from and sent to one device
 * or kept as a battery template that can be created, viewed, edited and deleted. The rows come
 * from an assets JSON of battery types: switchBattery rebuilds the shared row list for the current
 * type, and loaded server values are then copied into rows by matching field id. Tapping a row
 * opens one reusable bottom popup. Its contents and click handling depend on the flags
 * isShowModule and isShowBatteryType, so these must be set before showPopupWindow runs. Saving
 * collects each row's id and valueId through createSendData, posts them, and then opens a progress
 * screen or returns a result.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.advancesetting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.bean.Popbean;
import com.calmeto.lamp.base.custom.CommonRecDivider;
import com.calmeto.lamp.base.utils.AppUtils;
import com.calmeto.lamp.base.utils.JsonUtils;
import com.calmeto.lamp.base.utils.LanguageUtils;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.constant.BottomPopWindow;
import com.calmeto.lamp.owner.me.template.LightTemplateBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.advancesetting.bean.BatteryDefaultJsonBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.advancesetting.bean.BatteryParamBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.advancesetting.bean.BatteryValueBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.advancesetting.bean.ChildItemBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.advancesetting.bean.ChildLithiumBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.advancesetting.bean.TitleBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.paramsetting.ParamSettingApiService;
import com.calmeto.lamp.projectdetail.home.lightmonitor.paramsetting.TemplateBean;
import com.calmeto.lamp.projectdetail.websocket.BulkOperationWebSocketActivity;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.lamp.utils.Utils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Several methods index rows by position: row 0 holds the name that createSendData sends as
 * templateName, row 1 (batteryIndex) holds the battery type, and later rows hold battery
 * parameters.
 */
public class AdvanceParamSettingActivity extends BaseActivity implements OnRefreshListener {
    private static final String TAG = "AA";
    private static final String BATTERY_TYPE_ID = "batteryType";
    public static final String SYSTEM_VOLTAGE_ID = "sysVoltage";
    /**
     * These values also index batteryDefaultBean.batteryType in switchBattery: 0 picks the first
     * JSON entry and 1 picks the second.
     */
    private static final int BATTERY_TYPE_LITHIUM = 0;
    private static final int BATTERY_TYPE_LEAD_ACID = 1;
    /**
     * Server error codes that showErrorToast turns into messages; it also checks 16 as a literal.
     */
    private static final int ERR_TIMEOUT = 9;
    private static final int ERR_OFFLINE = 10;
    /**
     * Failure code that sendUpdateParamSetting reports with the out-of-range message instead of
     * the general failure message.
     */
    private static final int VALUE_OUT_OF_RANGE = 8;
    /**
     * Request code for the password check screen; onActivityResult deletes the template only for
     * this code with a true result extra.
     */
    public static final int REQUEST_DELETE_CODE = 401;
    /**
     * Sent as the template type with template queries and in every save payload.
     */
    public static final int TEMPLATE_TYPE_BATTERY = 2;
    @BindView(R.id.title_right_tv)
    TextView titleRightTv;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.param_setting_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.param_setting_save_btn)
    Button saveBtn;
    @BindView(R.id.root_layout)
    ConstraintLayout rootLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private AdvanceSettingAdapter settingAdapter;
    /**
     * Index of the current battery structure; changed by the battery-type popup or by the
     * batteryType field of loaded data.
     */
    private int batteryType = BATTERY_TYPE_LITHIUM;
    /**
     * The adapter is built on this same list object, so it is changed in place (clear, addAll,
     * set) and never reassigned; a new list would not reach the adapter.
     */
    private List<ChildItemBean> childItemBeanList = new ArrayList<>();
    /**
     * A new window is created on each showPopupWindow call, and popItemClickListener dismisses
     * whichever one is current.
     */
    private BottomPopWindow settingPopupWindow;
    /**
     * Parsed battery_default.json; it stays null if parsing failed, and switchBattery then leaves
     * the rows unchanged.
     */
    private BatteryDefaultJsonBean batteryDefaultBean;
    /**
     * Together with isShowModule this selects what the popup lists and what a click does:
     * isShowModule is checked first, then this flag, and otherwise the popup edits the row at
     * selectIndex.
     */
    private boolean isShowBatteryType = true;
    /**
     * Entries of the open popup; a click position indexes this list, and setItemList builds it in
     * the same order as a row's defaultValue or childType, so itemSetLinkageData can reuse the
     * position as an index there.
     */
    private List<Popbean> itemValueList = new ArrayList<>();
    /**
     * Battery templates from queryParamTemplate: each entry has the template name as its name and
     * the template id as its desc.
     */
    private List<Popbean> templateList = new ArrayList<>();
    /**
     * Set to -1 when the extra is missing; in template mode these are not read from the intent and
     * stay 0.
     */
    private int lightId;
    private int projectId;
    /**
     * Row whose value popup is open; setItemList and itemSetLinkageData both read this row.
     */
    private int selectIndex;

    private boolean isShowModule = false;
    private int templateIndex = 0;
    /**
     * Battery type id taken from the JSON entry and sent as batteryType; it is separate from the
     * batteryType index.
     */
    private int batteryTypeId = 0;
    /**
     * True when opened for a template; then a null templateBean means adding a new template and a
     * non-null one means viewing or editing it.
     */
    private boolean isTemplateAddOrLook = false;
    private TemplateBean templateBean = null;
    /**
     * Field map of the last loaded parameters; set to null when the device query fails.
     */
    private Map<String, Object> valueMap;
    /**
     * Row index of the battery-type row; it is only ever set to 1, so createSendData always starts
     * copying parameters at row 2.
     */
    private int batteryIndex = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_light_detail_advance_param_setting_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTv.setText(R.string.light_detail_high_level_setting);
        titleRightTv.setText(R.string.param_advande_read);
        titleRightTv.setVisibility(View.VISIBLE);
        titleRightTv.setTextColor(getResources().getColor(R.color.app_bg_color));
        // The mode comes from the extras: template mode reads the template bean, while device mode
        // reads the light and project ids.
        Intent intent = getIntent();
        if (intent != null) {
            isTemplateAddOrLook = intent.getBooleanExtra("TP_ADD_OR_LOOK", false);
            if (isTemplateAddOrLook) {
                templateBean = intent.getParcelableExtra("TP_LOOK_TEMPLATE_BEAN");
            } else {
                lightId = intent.getIntExtra("EXTRA_PARAM_LIGHT_ID", -1);
                projectId = intent.getIntExtra("EXTRA_PARAM_PROJECT_ID", -1);
            }
        }
        // The adapter is attached to childItemBeanList before initProtocolData fills it, so the
        // notify call in switchBattery reaches a live adapter.
        settingAdapter = new AdvanceSettingAdapter(mContext, childItemBeanList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new CommonRecDivider(mContext, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(settingAdapter);
        initProtocolData();

        // Outside template mode, row 0 opens the template picker and row 1 opens the battery-type
        // list. In template mode row 1 opens the battery-type list, and every other row, row 0
        // included, opens its own value list. isShowModule is reset first so that an earlier
        // template pick does not take over this popup.
        settingAdapter.setOnClickListener((view, bean, selectIndex) -> {
            isShowModule = false;
            if (isTemplateAddOrLook) {
                if (selectIndex == 1) {
                    isShowBatteryType = true;
                    showPopupWindow();
                } else {
                    this.selectIndex = selectIndex;
                    isShowBatteryType = false;
                    showPopupWindow();
                }
            } else {
                if (selectIndex == 0) {
                    selectParamTemplate();
                    return;
                }
                this.selectIndex = selectIndex;
                isShowBatteryType = selectIndex == 1;
                showPopupWindow();
            }
        });

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);
        // Add mode has no refresh or delete and fills rows with defaults. View mode turns the
        // title action into delete and sets the name before loading; switchBattery in setParamData
        // keeps row 0's value, so the name survives the reload.
        if (isTemplateAddOrLook) {
            refreshLayout.setEnableRefresh(templateBean != null);
            if (templateBean == null) {
                titleRightTv.setVisibility(View.GONE);
                saveBtn.setText(R.string.add_template_button);
                titleTv.setText(R.string.add_battery_template_title);
                setValue();
            } else {
                titleRightTv.setText(R.string.delete);
                titleTv.setText(R.string.template_advanced_title);
                saveBtn.setText(R.string.save);
                setModuleName(templateBean.getTemplateName());
                queryBatteryTemplateData();
            }
        } else {
            // Device mode preloads the template list without opening it, so row 0 can show it at
            // once, then reads current values with no failure toast.
            queryParamTemplate(false);
            refreshLayout.setEnableRefresh(true);
            queryBatteryParamSettingData(false);
        }

    }

    /**
     * On a JSON syntax error batteryDefaultBean stays null, and the following switchBattery call
     * rebuilds no rows.
     */
    private void initProtocolData() {
        String jsonText = JsonUtils.getAssetsJson(mContext, "battery_default.json");
        Gson gson = new Gson();
        try {
            batteryDefaultBean = gson.fromJson(jsonText, BatteryDefaultJsonBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        switchBattery();
    }

    /**
     * The title action deletes the template in view mode, after a password check whose result
     * arrives in onActivityResult; otherwise it rereads device values and shows a toast on
     * failure.
     */
    @OnClick({R.id.title_left_iv, R.id.title_right_tv, R.id.param_setting_save_btn})
    public void onClickListener(View view) {
        int id = view.getId();
        if (id == R.id.title_left_iv) {
            finish();
        } else if (id == R.id.param_setting_save_btn) {
            // Saving edits an existing template, creates a new one, or sends the values to the
            // device, depending on the mode.
            if (isTemplateAddOrLook) {
                if (templateBean != null) {
                    requestEditTemplate();
                } else {
                    requestCreateTemplate();
                }
            } else {
                sendUpdateParamSetting();
            }
        } else if (id == R.id.title_right_tv) {
            if (isTemplateAddOrLook && templateBean != null) {
                String deleteCheckTitle = getResources().getString(R.string.delete_template_confirm_password_tips);
                Intent passWordIntent = new Intent(this, DeleteCheckActivity.class);
                passWordIntent.putExtra(DeleteCheckActivity.class.getSimpleName(), deleteCheckTitle);
                startActivityForResult(passWordIntent, REQUEST_DELETE_CODE);
            } else {
                queryBatteryParamSettingData(true);
            }
        }
    }

    /**
     * Does nothing when there are no rows yet. It changes only row 0's display value, which
     * createSendData reads as the template name.
     */
    private void setModuleName(String templateName) {
        if (childItemBeanList.size() <= 0) {
            return;
        }
        childItemBeanList.get(0).value = templateName;
        settingAdapter.notifyDataSetChanged();
    }

    /**
     * In add mode the picker never opens. If no templates are cached it fetches them, and the
     * popup opens from that response instead of here.
     */
    private void selectParamTemplate() {
        if (isAddTemplate()) return;
        isShowModule = true;
        if (templateList.size() <= 0) {
            queryParamTemplate(true);
            return;
        }
        showPopupWindow();
    }

    private boolean isAddTemplate() {
        return isTemplateAddOrLook && templateBean == null;
    }

    /**
     * Reads from itemValueList, which showPopupWindow filled for the same mode flags. It then
     * dismisses the popup and restores the window alpha.
     */
    private final AdapterView.OnItemClickListener popItemClickListener = (parent, view, position, id) -> {
        Popbean popbean = itemValueList.get(position);
        if (isShowModule) {
            setModuleName(popbean.getName());
            isShowModule = false;
        } else if (isShowBatteryType) {
            changeBatteryType(popbean);
        } else {
            itemSetLinkageData(position, popbean);
        }
        settingPopupWindow.dismiss();
        AppUtils.backgroundAlpha(AdvanceParamSettingActivity.this, 1.0f);
    };

    /**
     * setBatteryData stores inverted index strings. The first entry carries "1", which selects
     * LITHIUM (0) and JSON entry 0; the second carries "0", which selects LEAD_ACID (1) and entry
     * 1. desc holds the JSON batteryType id. switchBattery then rebuilds the rows and keeps only
     * row 0's value.
     */
    private void changeBatteryType(Popbean popbean) {
        Log.i(TAG, "蓄电池类型。。。。。");
        if (Integer.parseInt(popbean.getIndex()) == 0) {
            batteryType = BATTERY_TYPE_LEAD_ACID;
        } else {
            batteryType = BATTERY_TYPE_LITHIUM;
        }
        batteryTypeId = Integer.parseInt(popbean.getDesc());
        switchBattery();
    }

    /**
     * The list must be filled before the window is built, because BottomPopWindow receives
     * itemValueList itself.
     */
    private void showPopupWindow() {
        if (isShowModule) {
            itemValueList.clear();
            itemValueList.addAll(templateList);
        } else if (isShowBatteryType) {
            setBatteryData();
        } else {
            setItemList();
        }
        settingPopupWindow = new BottomPopWindow<>(this, itemValueList, popItemClickListener, true);
        settingPopupWindow.setOnDismissListener(() -> AppUtils.backgroundAlpha(AdvanceParamSettingActivity.this, 1f));
        settingPopupWindow.setAnimationStyle(R.style.popFromBottomAnimStyle);
        settingPopupWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Applies the popup choice at position to the row at selectIndex. A row with sub-types swaps
     * in the chosen sub-type's parameter rows, a system-voltage row resets its dependent rows, and
     * any other row just stores the chosen text.
     */
    private void itemSetLinkageData(int position, Popbean popbean) {
        ChildItemBean itemBean = childItemBeanList.get(selectIndex);
        // The position is stored as the row's system-voltage index, which the sub-type branch
        // below reads back.
        if (itemBean.linkSystemVoltage) {
            itemBean.setLoadSystemVoltageIndex(position);
        }
        List<ChildLithiumBean> childTypeList = itemBean.childType;
        if (childTypeList != null && !childTypeList.isEmpty()) {
            // Sub-type branch: the choice is stored as the load index and shown by its title.
            itemBean.setLoadChildIndex(position);
            ChildLithiumBean childLithiumBean = childTypeList.get(position);
            itemBean.value = Utils.getParamTitle(mContext, childLithiumBean.title);
            // A stored index of -1 means none was chosen and falls back to 0; with stored index 1,
            // each matching sub-item takes defaultValue.get(1).
            int sysvoltage = itemBean.getLoadSystemVoltageIndex();
            int index;
            if (sysvoltage == -1) {
                index = 0;
            } else {
                index = sysvoltage;
            }
            // Only rows whose id is already in the list are replaced, and they are replaced by the
            // chosen sub-type's own item objects, so later edits write into those objects.
            for (ChildItemBean subItemBean : childLithiumBean.property) {
                int resultSize = childItemBeanList.size();
                for (int i = 0; i < resultSize; i++) {
                    if (subItemBean.id.equals(childItemBeanList.get(i).id)) {
                        if (subItemBean.valueType == 0) {
                            subItemBean.value = String.valueOf(subItemBean.defaultValue.get(index).intValue());
                        } else {
                            subItemBean.value = String.valueOf(subItemBean.defaultValue.get(index));
                        }
                        subItemBean.valueId = subItemBean.value;
                        childItemBeanList.set(i, subItemBean);
                    }
                }
            }
            settingAdapter.notifyDataSetChanged();
        } else if (itemBean.linkSystemVoltage) {
            // The position matches the defaultValue order because setItemList listed this row's
            // defaultValue in order.
            itemBean.value = String.valueOf(itemBean.defaultValue.get(position));
            // 铅酸
            if (batteryType == BATTERY_TYPE_LEAD_ACID) {
                // Choosing a system voltage for lead-acid resets every other row from 1 onward to
                // its first default. An exception stops the reset at that row and leaves later rows
                // unchanged.
                try {
                    int result = childItemBeanList.size();
                    for (int i = 1; i < result; i++) {
                        if (i == selectIndex) {
                            continue;
                        }
                        ChildItemBean item = childItemBeanList.get(i);
                        if (item.valueType == 0) {
                            item.value = String.valueOf(item.defaultValue.get(0).intValue());
                        } else {
                            item.value = String.valueOf(item.defaultValue.get(0));
                        }
                        item.valueId = item.value;
                        Log.i(TAG, String.format("onItemClick联动: id: %s, name:%s ,value: %s ",
                                item.id, item.title.zh, item.value));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else { // 锂电
                // For lithium, every row flagged as linkage takes the default at the same position
                // as the chosen system voltage.
                int resultSize = childItemBeanList.size();
                for (int i = 0; i < resultSize; i++) {
                    ChildItemBean subItem = childItemBeanList.get(i);
                    if (subItem.linkage) {
                        subItem.value = String.valueOf(subItem.defaultValue.get(position));
                        subItem.valueId = subItem.value;
                        // For example, a row with three defaults and position 1 sets the flag, and
                        // setDefaultItemValueList then doubles that row's range; two or fewer
                        // defaults never set it.
                        subItem.isSysVoltageBigger = subItem.defaultValue.size() > 2 && position == 1;
                        Log.i(TAG, String.format("onItemClick联动: id: %s, name:%s ,value: %s ,valueId:%s", subItem.id, subItem.title.zh, subItem.value, subItem.valueId));
                    }
                }
                // 选择24V时提示
                if (popbean.getName().equals("24")) {
                    ToastUtils.longToast(AdvanceParamSettingActivity.this, R.string.system_voltage_24_setting_tips);
                }
            }
            settingAdapter.notifyDataSetChanged();
        } else {
            // Plain rows: a row with filter ids keeps the popup entry's desc as its valueId, so a
            // labelled entry sends its filter id rather than its label.
            itemBean.value = popbean.getName();
            List<Integer> filterIds = itemBean.filterId;
            if (filterIds != null && filterIds.size() > 0) {
                itemBean.valueId = popbean.getDesc();
            } else {
                itemBean.valueId = itemBean.value;
            }
            settingAdapter.notifyItemChanged(selectIndex);
        }

        // Integer-typed rows drop a fractional part from numeric text, for example "12.0" becomes
        // "12"; this also overwrites any valueId set above.
        if (itemBean.valueType == 0 && Utils.isNumeric(itemBean.value)) {
            itemBean.value = String.valueOf((int) Double.parseDouble(itemBean.value));
            itemBean.valueId = itemBean.value;
        }
        settingAdapter.notifyItemChanged(selectIndex);
        Log.i(TAG, String.format("onItemClick: id: %s, name:%s ,value: %s valueId:%s", itemBean.id, itemBean.title.zh, itemBean.value, itemBean.valueId));
    }

    /**
     * Codes other than 9, 10 and 16, or a false isShowToast, show nothing. The toast is posted to
     * the UI thread.
     */
    private void showErrorToast(int code, boolean isShowToast) {
        String errorTips = null;
        if (code == ERR_TIMEOUT) {
            errorTips = getResources().getString(R.string.setting_query_param_value_timeout);
        } else if (code == ERR_OFFLINE) {
            errorTips = getResources().getString(R.string.setting_query_param_value_device_offline);
        } else if (code == 16) {
            errorTips = getResources().getString(R.string.setting_device_offline);
        }
        if (isShowToast && errorTips != null) {
            String tips = errorTips;
            runOnUiThread(() -> ToastUtils.longToast(AdvanceParamSettingActivity.this, tips));
        }
    }

    @SuppressLint("CheckResult")
    private void queryParamTemplate(boolean isShowTemplate) {
        CalmetoNetWorkApi.getService(ParamSettingApiService.class)
                .queryLightCtrlTemplate(NetDataUtils.addHeader(this, "api/auth/app/simpleLightCtrlTemplatesNew"))
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<LightTemplateBean>(this) {
                    @Override
                    public void onSuccess(LightTemplateBean lightTemplateBean) {
                        // templateList is cleared first so that overlapping responses do not list
                        // a template twice.
                        templateList.clear();
                        // Only the battery list of the response is used.
                        List<TemplateBean> tmpList = lightTemplateBean.battery;
                        int size = tmpList.size();
                        for (int i = 0; i < size; i++) {
                            Popbean popbean = new Popbean();
                            TemplateBean bean = tmpList.get(i);
                            popbean.setName(bean.getTemplateName());
                            popbean.setDesc(String.valueOf(bean.getTemplateId()));
                            templateList.add(popbean);
                        }
                        // The picker opens only when a row 0 click triggered this fetch, not
                        // during the silent preload in initData.
                        if (isShowTemplate) {
                            isShowModule = true;
                            showPopupWindow();
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }


    @SuppressLint("CheckResult")
    private void queryBatteryTemplateData() {
        int templateId = lightId;
        if (isTemplateAddOrLook && templateBean != null) {
            templateId = templateBean.getTemplateId();
        }
        CalmetoNetWorkApi.getService(AdvanceSettingApiService.class)
                .queryTemplateById(NetDataUtils.addHeader(mContext, "api/auth/app/lightCtrlTemplateNew/", templateId),
                        templateId, TEMPLATE_TYPE_BATTERY)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<BatteryValueBean>(this) {
                    @Override
                    public void onSuccess(BatteryValueBean batteryValueBean) {
                        if (batteryValueBean != null) {
                            BatteryParamBean paramBean = batteryValueBean.val;
                            setParamData(paramBean);
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        showErrorToast(errCode, true);
                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    @SuppressLint("CheckResult")
    private void queryBatteryParamSettingData(boolean isShowToast) {
        int templateId = lightId;
        if (isTemplateAddOrLook && templateBean != null) {
            templateId = templateBean.getTemplateId();
        }
        CalmetoNetWorkApi.getService(AdvanceSettingApiService.class)
                .queryBatteryParamSettingData(NetDataUtils.addHeader(mContext, "api/auth/app/lampControl/batteryCtrl"),
                        templateId)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<BatteryParamBean>(this) {
                    @Override
                    public void onSuccess(BatteryParamBean paramBean) {
                        setParamData(paramBean);
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        // On failure every row is reset to defaults and the field map is dropped.
                        setValue();
                        valueMap = null;
                        showErrorToast(errCode, isShowToast);
                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * With null data the rows get defaults. Otherwise the battery type is read first, the rows are
     * rebuilt for it, and then each field value is copied into the row with the same id.
     */
    private void setParamData(BatteryParamBean paramBean) {
        if (paramBean == null) {
            setValue();
            return;
        }
        // Every value in this map is cast to String, so the bean's fields must map to String
        // values.
        valueMap = Utils.getFiledsInfo(paramBean);
        for (Map.Entry<String, Object> entry : valueMap.entrySet()) {
            String key = entry.getKey();
            String value = (String) entry.getValue();
            // For example, "11" selects the lithium structure and any other value, including null,
            // selects lead-acid; if the key is missing, batteryType keeps its current value.
            if (BATTERY_TYPE_ID.equals(key)) {
                batteryType = !Objects.equals(value, "11") ? BATTERY_TYPE_LEAD_ACID : BATTERY_TYPE_LITHIUM;
                break;
            }
        }
        // Rows are rebuilt before the second pass, because rebuilding afterwards would replace the
        // rows that received the values.
        switchBattery();
        for (Map.Entry<String, Object> entry : valueMap.entrySet()) {
            String key = entry.getKey();
            String value = (String) entry.getValue();
            int resultSize = childItemBeanList.size();
            for (int i = 0; i < resultSize; i++) {
                ChildItemBean childItem = childItemBeanList.get(i);
                if (key.equals(childItem.id)) {
                    // If the value equals the row's first filter id, for example filterId [0] and
                    // value "0", the row shows that filter's title while valueId keeps "0".
                    if (childItem.filterId != null && value != null && (Integer.parseInt(value) == childItem.filterId.get(0))) {
                        childItem.value = Utils.getParamTitle(mContext, childItem.filterValue.get(0));
                    } else {
                        childItem.value = value;
                    }
                    childItem.valueId = value;
                    Log.e(TAG, "setParamData: id:" + key + ", title :" + childItem.title.zh + "， value:" + value + ",  valueId:" + childItem.valueId);
                }
            }
        }
        settingAdapter.notifyDataSetChanged();
    }

    /**
     * Fills each row that has a defaultValue list: a nonzero first default is formatted by
     * valueType (12.0 shows as "12" for type 0, otherwise "12.0"); a zero default uses the first
     * valueRange entry, or else a "min~max" text. Rows with a null defaultValue are left
     * untouched.
     */
    private void setValue(List<ChildItemBean> listItems) {
        double value = 0;
        for (int i = 0; i < listItems.size(); i++) {
            ChildItemBean itemBean = listItems.get(i);
            List<Double> childItemList = itemBean.defaultValue;
            if (childItemList != null) {
                if (childItemList.size() > 0) {
                    value = childItemList.get(0);
                }
                List<String> valueList = itemBean.valueRange;
                String valueText;
                if (Double.compare(value, 0) != 0) {
                    if (itemBean.valueType == 0) {
                        valueText = String.valueOf(Double.valueOf(value).intValue());
                    } else {
                        valueText = String.valueOf(value);
                    }
                } else if (valueList != null && valueList.size() > 0) {
                    valueText = valueList.get(0);
                } else {
                    valueText = String.format("%s~%s", itemBean.minValue, itemBean.maxValue);
                }
                itemBean.value = valueText;
                itemBean.valueId = valueText;
                Log.e(TAG, String.format("setValue: id: %s, value: %s", itemBean.id, itemBean.value));
            }
        }
        settingAdapter.notifyDataSetChanged();
    }

    private void setValue() {
        setValue(childItemBeanList);
    }

    @SuppressLint("CheckResult")
    private void sendUpdateParamSetting() {
        Map<String, Object> param = createSendData();
        CalmetoNetWorkApi.getService(AdvanceSettingApiService.class)
                .setBatteryParamSetting(NetDataUtils.addHeader(this, AdvanceSettingApiService.BATTERY_PARAM_SETTING_FOR_WEB_SOCKET_URL), param)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object bool) {
                        ToastUtils.longToast(AdvanceParamSettingActivity.this, R.string.light_manage_send_success);
                        // 跳转进度界面
                        Intent intent = new Intent(AdvanceParamSettingActivity.this, BulkOperationWebSocketActivity.class);
                        int orderId = -1;
                        try {
                            // The response is expected to be a numeric order id held as a Double;
                            // any other type is caught and leaves -1, which is still passed to the
                            // progress screen.
                            orderId = ((Double) bool).intValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("BatchOrderId", orderId);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        runOnUiThread(() -> {
                            // Error code 0 arrives here but is reported as a successful send; code
                            // 8 gets the out-of-range message.
                            int resId = errCode == 0 ? R.string.light_manage_send_success : errCode == VALUE_OUT_OF_RANGE ? R.string.light_manage_send_param_out_of_range : R.string.light_manage_send_failure;
                            ToastUtils.longToast(AdvanceParamSettingActivity.this, resId);
                        });
                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * Builds the popup entries for the row at selectIndex: system-voltage rows list their
     * defaults, rows with sub-types list the sub-type titles, and all other rows list a numeric
     * range. The first two keep the source order so a click position maps back to an index.
     */
    private void setItemList() {
        itemValueList.clear();
        if (childItemBeanList == null || childItemBeanList.size() < selectIndex) {
            return;
        }
        ChildItemBean childItemBean = childItemBeanList.get(selectIndex);
        String unit = childItemBean.unit;
        boolean isInteger = false;
        int valueType = childItemBean.valueType;
        if (valueType == 0) {
            isInteger = true;
        }
        if (childItemBean.linkSystemVoltage) {
            List<Double> voltageList = childItemBean.defaultValue;
            if (voltageList == null || voltageList.size() <= 0) {
                return;
            }
            for (Double sysVoltage : voltageList) {
                Popbean popbean = new Popbean();
                if (isInteger) {
                    popbean.setName(String.valueOf(sysVoltage.intValue()));
                } else {
                    popbean.setName(String.valueOf(sysVoltage));
                }
                popbean.setUnit(unit);
                itemValueList.add(popbean);
            }
            return;
        }

        // Sub-type entries carry only a localized title; itemSetLinkageData finds the chosen one
        // by position.
        List<ChildLithiumBean> childTypeList = childItemBean.childType;
        if (childTypeList != null && childTypeList.size() > 0) {
            int resultSize = childTypeList.size();
            for (int i = 0; i < resultSize; i++) {
                ChildLithiumBean bean = childTypeList.get(i);
                Popbean popbean = new Popbean();
                popbean.setName(Utils.getParamTitle(this, bean.title));
                itemValueList.add(popbean);
            }
            return;
        }

        setDefaultItemValueList(childItemBean, unit, isInteger);
    }

    // 初始化默认设置范围
    private void setDefaultItemValueList(ChildItemBean childItemBean, String unit, boolean isInteger) {
        double minValue = childItemBean.minValue;
        double maxValue = childItemBean.maxValue;
        double stepValue = childItemBean.stride;
        if (batteryType == BATTERY_TYPE_LITHIUM && childItemBean.linkage) {
            int systemVoltage = 0;
            int resultSize = childItemBeanList.size();
            for (int i = 0; i < resultSize; i++) {
                ChildItemBean item = childItemBeanList.get(i);
                if (SYSTEM_VOLTAGE_ID.equals(item.id)) {
                    String voltageText = item.value;
                    // The system-voltage row's value must be integer text; an empty value leaves
                    // systemVoltage at 0 and keeps the row's own range.
                    if (!TextUtils.isEmpty(voltageText)) {
                        systemVoltage = Integer.parseInt(voltageText);
                    }
                    break;
                }
            }
            if (systemVoltage > 6) {
                minValue = 7.5;
                maxValue = 17;
            }
        }
        if (childItemBean.isSysVoltageBigger) {
            minValue *= 2;
            maxValue *= 2;
        }
        List<Integer> filterIdList = childItemBean.filterId;
        // 正常的数值添加
        if (Double.compare(stepValue, 0) != 0) {
            // The bound maxValue + stepValue includes the maximum itself: min 10, max 11 and step
            // 0.5 give 10, 10.5 and 11, and the loop stops at 11.5.
            for (double i = minValue; i < maxValue + stepValue; i += stepValue) {
                Popbean popbean = new Popbean();
                // The 0 entry of a row with filter ids is shown as the first filter title (zh or
                // en, chosen by LanguageUtils) with the filter id as its desc, which
                // itemSetLinkageData then sends as valueId.
                if (Double.compare(i, 0) == 0 && filterIdList != null && filterIdList.size() > 0) {
                    if (filterIdList.get(0).intValue() == (int) i) {
                        TitleBean titleBean = childItemBean.filterValue.get(0);
                        popbean.setName(LanguageUtils.isShowAmap(mContext) ? titleBean.zh : titleBean.en);
                        popbean.setDesc(String.valueOf(filterIdList.get(0)));
                    }
                } else {
                    String name = isInteger ? String.valueOf(Double.valueOf(i).intValue()) : String.valueOf(i);
                    // Text is cut, not rounded, to one decimal: "12.25" becomes "12.2", while
                    // "12.5" stays as it is.
                    if (name.contains(".")) {
                        popbean.setName(name.substring(0, name.indexOf(".") + 2));
                    } else {
                        popbean.setName(name);
                    }
                }
                popbean.setUnit(unit);
                itemValueList.add(popbean);

            }
        }
    }

    /**
     * Lists every battery type from the assets JSON with its localized title, an inverted index
     * string and its type id in desc; changeBatteryType reads these back.
     */
    private void setBatteryData() {
        itemValueList.clear();
        List<BatteryDefaultJsonBean.BatteryType> defaultList = batteryDefaultBean.batteryType;
        int resultSize = defaultList.size();
        for (int i = 0; i < resultSize; i++) {
            Popbean popbean = new Popbean();
            BatteryDefaultJsonBean.BatteryType type = defaultList.get(i);
            popbean.setName(Utils.getParamTitle(mContext, type.title));
            // With two entries, the first gets "1" and the second "0"; any later entry would also
            // get "0".
            popbean.setIndex(i == 0 ? String.valueOf(BATTERY_TYPE_LEAD_ACID) : String.valueOf(BATTERY_TYPE_LITHIUM));
            popbean.setDesc(String.valueOf(type.batteryType));
            itemValueList.add(popbean);
        }
    }

    /**
     * Rebuilds the rows for batteryType from the assets defaults, keeps row 0's value, adds
     * lithium sub-type rows, fills empty values with defaults, shows filter titles and labels row
     * 1 with the battery type.
     */
    private void switchBattery() {
        if (batteryDefaultBean != null) {
            BatteryDefaultJsonBean.BatteryType data;
            // batteryType must be a valid index into the JSON list; 0 and 1 need at least two
            // entries.
            data = batteryDefaultBean.batteryType.get(batteryType);
            // Row 0's value is saved before clearing so that a template name survives a change of
            // battery type.
            String voltage = null;
            if (childItemBeanList.size() > 0) {
                voltage = childItemBeanList.get(0).value;
            }
            childItemBeanList.clear();
            List<ChildItemBean> defaultItems = data.childItem;
            // The rows are the same item objects held by batteryDefaultBean, so values edited
            // earlier reappear when this type is chosen again.
            childItemBeanList.addAll(defaultItems);
            if (voltage != null) {
                ChildItemBean sysVItem = childItemBeanList.get(0);
                sysVItem.value = voltage;
                sysVItem.valueId = voltage;
            }
            batteryIndex = 1;
            // In the lithium structure, default row 2 holds the sub-types; the properties of the
            // sub-type at its load index are set to defaults and inserted right after it, at index
            // 3. If getting the sub-type throws, the error is printed and the list keeps only the
            // base rows.
            if (batteryType == BATTERY_TYPE_LITHIUM) {
                ChildItemBean item = defaultItems.get(2);
                List<ChildLithiumBean> childList = item.childType;
                int loadIndex = item.getLoadChildIndex();
                try {
                    ChildLithiumBean lithiumBeans;
                    lithiumBeans = childList.get(loadIndex);
                    List<ChildItemBean> lithiumData = lithiumBeans.property;
                    setValue(lithiumData);
                    childItemBeanList.addAll(3, lithiumData);
                    item.value = Utils.getParamTitle(mContext, lithiumBeans.title);
                    item.valueId = item.value;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Rows without a value get their first default, formatted by valueType; rows that
            // already have a value keep it.
            for (ChildItemBean itemBean : childItemBeanList) {
                String value = itemBean.value;
                List<Double> valueList = itemBean.defaultValue;
                if (!TextUtils.isEmpty(value)) {
                    value = itemBean.value;
                } else if (valueList != null && valueList.size() > 0) {
                    if (itemBean.valueType == 0) {
                        value = String.valueOf(valueList.get(0).intValue());
                    } else {
                        value = String.valueOf(valueList.get(0));
                    }
                    itemBean.valueId = value;
                    itemBean.value = value;
                }
                List<Integer> filterList = itemBean.filterId;
                if (filterList != null && filterList.size() > 0) {
                    int filterSize = filterList.size();
                    for (int i = 0; i < filterSize; i++) {
                        // valueId must be integer text here. A matching filter id, for example
                        // filterId [0] with valueId "0", replaces the shown value with that
                        // filter's localized title.
                        if (filterList.get(i) == Integer.parseInt(itemBean.valueId)) {
                            itemBean.valueId = String.valueOf(filterList.get(i));
                            itemBean.value = Utils.getParamTitle(mContext, itemBean.filterValue.get(i));
                            break;
                        }
                    }
                }
            }
            // The JSON entry's type id is kept for sending, and row 1 shows the type title with
            // that id as its valueId.
            batteryTypeId = data.batteryType;
            childItemBeanList.get(batteryIndex).value = Utils.getParamTitle(mContext, data.title);
            childItemBeanList.get(batteryIndex).valueId = String.valueOf(data.batteryType);
        }
        // 添加/查看模板时，模板名称可编辑
        if (isTemplateAddOrLook) {
            childItemBeanList.get(0).isEdit = true;
        }
        if (settingAdapter != null) {
            settingAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("CheckResult")
    private void deleteTemplate() {
        if (templateBean == null) {
            Log.e(TAG, "deleteTemplate: 无模板对象");
            return;
        }
        CalmetoNetWorkApi.getService(ParamSettingApiService.class)
                .deleteTemplateById(NetDataUtils.addHeader(this, "api/auth/app/lightCtrlTemplate/",
                        templateBean.getTemplateId()), templateBean.getTemplateId())
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<Integer>(this) {
                    @Override
                    public void onFailure(int errCode, String msg) {
                        runOnUiThread(() -> {
                            if (errCode == 0) {
                                ToastUtils.longToast(AdvanceParamSettingActivity.this, R.string.delete_success_tips);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ToastUtils.longToast(AdvanceParamSettingActivity.this, R.string.delete_failed_tips);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Integer integer) {

                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    @SuppressLint("CheckResult")
    private void requestCreateTemplate() {
        Map<String, Object> data = createSendData();
        if (data == null) return;
        CalmetoNetWorkApi.getService(ParamSettingApiService.class)
                .addLightCtrlTemplate(NetDataUtils.addHeader(this, "api/auth/app/addLightCtrlTemplateNew"), data)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<Integer>(this) {
                    @Override
                    public void onSuccess(Integer o) {
                        ToastUtils.longToast(AdvanceParamSettingActivity.this, R.string.create_template_success);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        ToastUtils.longToast(AdvanceParamSettingActivity.this, R.string.light_manage_send_failure);
                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    @SuppressLint("CheckResult")
    private void requestEditTemplate() {
        Map<String, Object> data = createSendData();
        if (data == null) return;
        int templateId = 0;
        if (templateBean != null) {
            templateId = templateBean.getTemplateId();
        }
        int finalTemplateId = templateId;
        CalmetoNetWorkApi.getService(ParamSettingApiService.class)
                .editBatteryTemplate(NetDataUtils.addHeader(this, "api/auth/app/lightCtrlTemplateNew/", finalTemplateId),
                        finalTemplateId, data)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<Boolean>(this) {
                    @Override
                    public void onSuccess(Boolean result) {
                        ToastUtils.longToast(AdvanceParamSettingActivity.this, R.string.update_success_tips);
                        setResult(RESULT_OK);
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        if (errCode == 0) {
                            ToastUtils.longToast(AdvanceParamSettingActivity.this, R.string.update_success_tips);
                            setResult(RESULT_OK);
                        } else {
                            ToastUtils.longToast(AdvanceParamSettingActivity.this, R.string.update_failed_tips);
                        }
                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * Builds the payload from the rows. It returns null only in template mode with an empty name,
     * after showing a toast.
     */
    private Map<String, Object> createSendData() {
        Map<String, Object> data = new HashMap<>();
        String templateName = childItemBeanList.get(0).value;
        if (isTemplateAddOrLook && TextUtils.isEmpty(templateName)) {
            ToastUtils.longToast(this, R.string.add_template_name_empty_tips);
            return null;
        }
        if (!TextUtils.isEmpty(templateName)) {
            data.put("templateName", templateName);
        }
        // The user id is read from shared preferences under the key "AC_ID".
        data.put("userId", SharedPreferencesUtils.getsum(mContext, "AC_ID"));
        // Lamp and project ids are sent only in device mode, each as a one-item list.
        if (!isTemplateAddOrLook) {
            List<Integer> lampIdList = new ArrayList<>();
            lampIdList.add(lightId);
            List<Integer> projectIds = new ArrayList<>();
            projectIds.add(projectId);
            data.put("projectIds", projectIds);
            data.put("lampIds", lampIdList);
        }
        data.put("templateType", TEMPLATE_TYPE_BATTERY);
        data.put("batteryType", batteryTypeId);
        // Rows 0 and 1 are skipped because the name and battery type are already in the map; since
        // batteryIndex is always 1, copying starts at row 2.
        int startIndex = 1;
        if (batteryIndex == 1) {
            startIndex = 2;
        }
        int resultSize = childItemBeanList.size();
        for (int i = startIndex; i < resultSize; i++) {
            String value = childItemBeanList.get(i).valueId;
            String key = childItemBeanList.get(i).id;
            // A row is skipped when its id or valueId is null or when valueId is the text "null";
            // a duplicate id overwrites the earlier entry.
            if (key != null && value != null && !value.equals("null")) {
                data.put(key, value);
                Log.e(TAG, String.format("set param data:id:%s , title:%s,   value:%s", key, childItemBeanList.get(i).title.zh, value));
            }
        }
        return data;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (isTemplateAddOrLook) {
            queryBatteryTemplateData();
        } else {
            queryBatteryParamSettingData(true);
        }
        refreshLayout.finishRefresh(2000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_DELETE_CODE && data != null) {
                boolean isSuccess = data.getBooleanExtra(DeleteCheckActivity.class.getSimpleName(), false);
                if (isSuccess) {
                    deleteTemplate();
                }
            }
        }
    }
}
