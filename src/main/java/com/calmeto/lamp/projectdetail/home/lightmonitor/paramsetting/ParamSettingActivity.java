/*
 * Screen for viewing and editing the load-control parameters of one light or a batch of lights, or
 * of a saved template that can be created, viewed, edited or deleted. The row list fieldList is
 * built from a bundled JSON asset. It is rebuilt whenever the delay setting crosses between zero
 * and non-zero, which swaps the period blocks and the morning rows; the adapter draws whatever
 * fieldList holds. Loaded values land in valueMap and in each row's valueId, setItemValue turns
 * valueIds into display text, and createSendData turns them back into a request map. Pickers write
 * into the row at itemSelectIndex, so a row click must set that index before a popup or the time
 * dialog opens.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor.paramsetting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.bean.DateType;
import com.calmeto.lamp.R;
import com.calmeto.lamp.activity.DeleteCheckActivity;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.bean.Popbean;
import com.calmeto.lamp.base.custom.CommonRecDivider;
import com.calmeto.lamp.base.utils.AppUtils;
import com.calmeto.lamp.base.utils.DateUtils;
import com.calmeto.lamp.base.utils.JsonUtils;
import com.calmeto.lamp.base.utils.LanguageUtils;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.constant.BottomPopWindow;
import com.calmeto.lamp.owner.me.template.LightTemplateBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.paramsetting.protocolbean.LoadParamListBean;
import com.calmeto.lamp.projectdetail.home.lightmonitor.paramsetting.protocolbean.LoadParamSettingBean;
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

/**
 * Implements OnRefreshListener so pull-to-refresh can reload the shown data; the listener is only
 * registered when an existing template is being viewed.
 */
public class ParamSettingActivity extends BaseActivity implements OnRefreshListener {
    /**
     * Sent as templateType in every request map built by createSendData.
     */
    public static final int TEMPLATE_TYPE_LOAD = 1;
    /**
     * 删除模板确认的请求码
     */
    public static final int REQUEST_DELETE_CODE = 501;
    /**
     * Rows in one period block when a delay is set; reduceView removes this many rows through
     * addViewIndex.
     */
    private static final int ADD_VIEW_COUNT_DELAY = 4;
    /**
     * Rows in one period block when the delay is zero.
     */
    private static final int ADD_VIEW_COUNT_NO_DELAY = 3;
    /**
     * Zero: the popup position meaning no delay, the start index 0 passed to setItemValue, and the
     * value getInsertIndex returns when no add-more row exists.
     */
    private static final int NO_DELAY_INDEX = 0;
    /**
     * Start index 1 for setItemValue over fieldList, which skips the template-name row at index 0.
     */
    private static final int INDUCTION_DELAY = 1;
    /**
     * Compared with a range's end and stride; either being zero yields an empty option list.
     */
    private static final double DEFAULT_VALUE = 0.0;
    /**
     * Lowest period count at which reduceView may remove a block; the morning-row counts 2 and 3
     * tested in showPopupWindow are derived from it.
     */
    private static final int DEFAULT_PERIOD_COUNT = 4;
    /**
     * AI功率 ID
     */
    private static final String NO_AI_POWER_ID = "aiPower";
    /**
     * Row id of the delay setting; the period blocks are reinserted right after this row when the
     * delay switches.
     */
    private static final String DELAY_TIME_ID = "sensorDelayTime";
    /**
     * ai功率取该值时需要显示参数设置
     */
    private static final String AI_POWER_NEED_CHILD_INDEX = "5";
    /**
     * Server error codes mapped to their own toasts in querySettingDataError.
     */
    private static final int ERR_TIMEOUT = 9;
    private static final int ERR_OFFLINE = 10;
    private final static String TAG = "ParamSettingActivity";
    /**
     * Substring marking period keys in the loaded value map; used to count periods and to zero
     * periods that are not sent.
     */
    public static final String TIME_PERIOD = "loadTime";
    private BottomPopWindow settingPopupWindow;
    /**
     * Light ids passed for a batch; a non-empty list puts the screen in batch mode and is sent as
     * lampIds.
     */
    private ArrayList<Integer> batchLightIdList = new ArrayList<>();
    /**
     * Backing list of the popup currently shown; a popup click reads its entry by position.
     */
    List<Popbean> itemValueList = new ArrayList<>();

    /**
     * Templates as popup entries, with each template id kept as a string in desc.
     */
    List<Popbean> templateList = new ArrayList<>();
    /**
     * Position of the chosen template in templateList; its id is sent as id when setting a light.
     */
    private int templateIndex = 0;
    /**
     * Number of period blocks currently shown; addMoreView also uses it as the index of the next
     * block in addList.
     */
    private int titleIndex = 0;
    /**
     * 界面参数
     */
    private List<LoadParamSettingBean> fieldList = new ArrayList<>();
    /**
     * Period blocks that addMoreView can insert; holds the contents of delayList or noDelayList,
     * depending on the current delay.
     */
    private List<List<LoadParamSettingBean>> addList = new ArrayList<>();
    /**
     * Period blocks for zero delay, taken from childItem.noDelayChild.
     */
    private List<List<LoadParamSettingBean>> noDelayList = new ArrayList<>();
    /**
     * Period blocks for non-zero delay, copied from childItem.child before addList is first
     * cleared.
     */
    private List<List<LoadParamSettingBean>> delayList = new ArrayList<>();
    /**
     * Extra rows inserted after the AI power row when its last option is chosen; they are found
     * again for removal by their userFlag.
     */
    private List<LoadParamSettingBean> userList = new ArrayList<>();
    @BindView(R.id.root_layout)
    ConstraintLayout rootLayout;
    @BindView(R.id.title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.param_setting_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.param_setting_save_btn)
    Button saveBtn;
    @BindView(R.id.title_right_tv)
    TextView readTv;
    private ParamSettingAdapter addParamAdapter;
    /**
     * Light id from the intent, -1 if absent; outside template mode it is the id queried for
     * current values.
     */
    private int lightId;
    /**
     * Chooses the popup's content: true lists templates, false lists the options of the row at
     * itemSelectIndex.
     */
    private boolean isShowModule = true;
    /**
     * Row index of the last click; popup and time-dialog callbacks write into this row.
     */
    private int itemSelectIndex = -1;
    private DatePickDialog timeDialog;
    /**
     * True for adding or viewing a template; with templateBean null it means adding a new one.
     */
    private boolean isTemplateAddOrLook = false;
    /**
     * The template being viewed; null when adding or when not in template mode.
     */
    private TemplateBean templateBean = null;
    /**
     * 标示：ai功率中选择最后一个选项时需要显示参数设置
     */
    private boolean isAiPowerHasChild = false;
    /**
     * Values from the last successful load, keyed by row id; createSendData zeroes the period and
     * sensor-power keys from it that are not sent. Null before any load and after a failed
     * template load.
     */
    private Map<String, Object> valueMap;
    /**
     * 标示：批量操作
     */
    private boolean isOperateMultiple = false;
    /**
     * Parsed asset defaults; if parsing fails it stays null and fieldList stays empty.
     */
    LoadParamListBean loadParamListBean = null;

    /**
     * Reads the mode from the intent, builds the default rows, then starts loading: template data
     * by id when viewing, the template list plus current values for a single light, and only the
     * template list for a batch, which has no single light to read from.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTv.setText(R.string.light_detail_param_setting);
        readTv.setText(R.string.param_setting_read);
        readTv.setTextColor(getResources().getColor(R.color.app_bg_color));
        refreshLayout.setEnableLoadMore(false);
        Intent intent = getIntent();
        if (null != intent) {
            isTemplateAddOrLook = intent.getBooleanExtra("TP_ADD_OR_LOOK", false);
            if (isTemplateAddOrLook) {
                templateBean = intent.getParcelableExtra("TP_LOOK_TEMPLATE_BEAN");
                if (templateBean != null) {
                    readTv.setVisibility(View.VISIBLE);
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setOnRefreshListener(this);
                } else {
                    refreshLayout.setEnableRefresh(false);
                }
            } else {
                // Any ids in the batch extra switch to batch mode and hide the read button, since
                // no single light can be read back.
                ArrayList<Integer> intExtra = intent.getIntegerArrayListExtra("EXTRA_BATCH_PARAM_SETTING_ID");
                if (intExtra != null && intExtra.size() > 0) {
                    batchLightIdList.addAll(intExtra);
                    isOperateMultiple = true;
                    readTv.setVisibility(View.GONE);
                } else {
                    readTv.setVisibility(View.VISIBLE);
                }
                lightId = intent.getIntExtra("EXTRA_PARAM_LIGHT_ID", -1);
                intent.getIntExtra("EXTRA_PARAM_PROJECT_ID", -1);
                Log.e(TAG, "initData: 批量参数设置》》：id list :" + batchLightIdList.size());
                // Pull-to-refresh is enabled only when exactly one batch id was passed; this
                // branch does not register the refresh listener.
                refreshLayout.setEnableRefresh(batchLightIdList.size() == 1);
            }
        }
        timeDialog = new DatePickDialog(this);
        initTimeDialog();
        // The adapter must exist before initProtocolData runs, because that method calls
        // setReduceButton and notifies the adapter.
        addParamAdapter = new ParamSettingAdapter(mContext, fieldList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new CommonRecDivider(mContext, 1));
        addParamAdapter.setHasStableIds(true);
        recyclerView.setAdapter(addParamAdapter);
        initProtocolData();
        initAdapterClickListener();
        if (isTemplateAddOrLook) {
            if (templateBean == null) {
                saveBtn.setText(R.string.add_template_button);
                titleTv.setText(R.string.add_template_title);
                setModuleStatus(true);
            } else {
                readTv.setText(R.string.delete);
                titleTv.setText(R.string.single_project_param_setting4);
                saveBtn.setText(R.string.save);
                setModuleStatus(false);
                setModuleName(templateBean.getTemplateName());
                // Loads the template's saved values into the rows built above.
                queryTemplateDataById(templateBean.getTemplateId());
            }
        } else {
            queryParamTemplate(false);
            if (!isOperateMultiple) {
                queryParamSettingData(false);
            }
        }
    }

    /**
     * Row 0 holds the template name; nothing happens before the rows are built.
     */
    private void setModuleName(String templateName) {
        if (fieldList.size() <= 0) {
            return;
        }
        fieldList.get(0).setValue(templateName);
        addParamAdapter.notifyItemChanged(0);
    }

    /**
     * Builds the default rows (normal rows, the first three period blocks, then the morning rows)
     * and applies the asset's default delay so the shown blocks match it.
     */
    private void initProtocolData() {
        String loadJsonStr = JsonUtils.getAssetsJson(this, "load_param_default.json");
        Gson gson = new Gson();

        try {
            loadParamListBean = gson.fromJson(loadJsonStr, LoadParamListBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        if (loadParamListBean == null) return;
        // userList is filled here but not shown; it is inserted later when AI power needs its
        // extra rows.
        userList.addAll(loadParamListBean.appendChild);
        setListDataValueToDefaultValue(userList);
        // 初始化界面基础内容
        fieldList.addAll(loadParamListBean.normalItem);
        LoadParamListBean.ChildItemBean childItemBean = loadParamListBean.childItem;
        // 其余模块待确定数据，先进行默认列表的展示
        addList = childItemBean.child;
        titleIndex = 0;
        // Three blocks are shown at start, leaving titleIndex at 3, so the reduce button starts
        // hidden; it shows only above 3.
        for (int i = 0; i < 3; i++) {
            fieldList.addAll(addList.get(titleIndex));
            titleIndex++;
        }
        addParamAdapter.setReduceButton(titleIndex > 3);
        // 各种数据保存
        delayList.addAll(addList);
        List<LoadParamSettingBean> morningChild = loadParamListBean.morningChild;
        // A new list holding the same bean objects as morningChild.
        List<LoadParamSettingBean> morningChildValue = new ArrayList<>(morningChild);
        fieldList.addAll(morningChildValue);
        setListDataValueToDefaultValue(fieldList);
        noDelayList.addAll(childItemBean.noDelayChild);
        if (isTemplateAddOrLook) {
            fieldList.get(0).isEdit = true;
        }
        // 初始化界面默认值
        for (LoadParamSettingBean settingBean : fieldList) {
            // Applies the asset's default delay. Passing null as the AI power value keeps the
            // extra AI rows out, and the delay decides whether delay or no-delay blocks are shown.
            if (settingBean.id.equals(DELAY_TIME_ID)) {
                String defaultValue = settingBean.getDefaultValue();
                int delayTime = Integer.parseInt(defaultValue);
                setAiPowerValue(null, delayTime);
                break;
            }
        }
        // Fills display text for every row from index 1 after the rebuild.
        setItemValue();
    }

    /**
     * Copies defaultValue into valueId for each row that has a non-empty default; rows without a
     * default keep their current valueId.
     */
    private void setListDataValueToDefaultValue(List<LoadParamSettingBean> list) {
        for (LoadParamSettingBean paramSettingBean : list) {
            if (!TextUtils.isEmpty(paramSettingBean.getDefaultValue())) {
                paramSettingBean.setValueId(paramSettingBean.getDefaultValue());
            }
        }
    }

    /**
     * Back returns RESULT_OK. Save creates a template in add mode and sends the settings
     * otherwise. The right-hand text deletes a viewed template after password confirmation; in
     * other modes it reads the current values and toasts on error.
     */
    @OnClick({R.id.param_setting_save_btn, R.id.title_right_tv, R.id.title_left_iv})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv: {
                setResult(Activity.RESULT_OK);
                finish();
                break;
            }
            case R.id.param_setting_save_btn: {
                if (isAddTemplate()) {
                    requestCreateTemplate();
                } else {
                    setParamSetting();
                }
                break;
            }
            case R.id.title_right_tv:
                if (isTemplateAddOrLook && templateBean != null) {
                    String checkTips = getResources().getString(R.string.delete_template_confirm_password_tips);
                    Intent intent = new Intent(this, DeleteCheckActivity.class);
                    intent.putExtra(DeleteCheckActivity.class.getSimpleName(), checkTips);
                    // The result comes back in onActivityResult under REQUEST_DELETE_CODE.
                    startActivityForResult(intent, REQUEST_DELETE_CODE);
                } else {
                    queryParamSettingData(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Adding a new template offers no template picker. When no templates are cached, the list is
     * fetched first and the popup opens from its success callback.
     */
    private void selectParamTemplate() {
        if (isTemplateAddOrLook && templateBean == null) {
            return;
        }
        isShowModule = true;
        if (templateList.size() <= 0) {
            queryParamTemplate(true);
        } else {
            showPopupWindow();
        }
    }

    /**
     * True only when adding a new template: template mode with no template passed in.
     */
    final boolean isAddTemplate() {
        return isTemplateAddOrLook && templateBean == null;
    }

    /**
     * Builds entries from the templates or from the selected row's range. On a click it either
     * loads the picked template or writes the picked option into the row at itemSelectIndex.
     */
    private void showPopupWindow() {
        itemValueList.clear();
        if (isShowModule) {
            itemValueList.addAll(templateList);
        } else {
            itemValueList.addAll(getItemListData());
        }
        settingPopupWindow = new BottomPopWindow<>(this, itemValueList, (parent, view, position, id) -> {
            Popbean popBean = itemValueList.get(position);
            if (isShowModule) {
                templateIndex = position;
                setModuleName(popBean.getName());
                // desc carries the template id as a string.
                queryTemplateDataById(Integer.parseInt(popBean.getDesc()));
            } else {
                LoadParamSettingBean fieldItem = fieldList.get(itemSelectIndex);
                // Delay row: the list is rebuilt only when the delay crosses between zero and
                // non-zero.
                if (fieldItem.delay) {
                    // 保存当前状态
                    boolean isAdd = false;
                    int preTime = Integer.parseInt(fieldItem.getValueId());
                    fieldItem.setValueId(popBean.getDesc());
                    fieldItem.setValue(popBean.getName());
                    int morningCount = getMorningDataCount();
                    Log.e(TAG, "showPopupWindow: 当前延时状态" + preTime + ",晨亮参数数量：" + morningCount);
                    // There are 2 morning rows with no delay and 3 with a delay, so this tests
                    // whether the layout already matches the choice. Example: previous 0, position
                    // 0, two morning rows keeps the layout; previous 30, position 0 fails both
                    // tests and rebuilds.
                    if ((position == 0 && preTime == 0 && morningCount == DEFAULT_PERIOD_COUNT - 2) || (position >= 1 && preTime != 0 && morningCount == DEFAULT_PERIOD_COUNT - 1)) {
                        isAdd = true;
                    }
                    if (isAdd) {
                        fieldList.get(itemSelectIndex).setValueId(popBean.getDesc());
                        fieldList.get(itemSelectIndex).setValue(popBean.getName());
                        addParamAdapter.notifyItemChanged(itemSelectIndex);
                    } else {
                        // unitText is passed as textId; only unitText 1 together with position 0
                        // selects the no-delay blocks.
                        switchTimeListByDelay(position, fieldItem.unitText);
                    }
                } else if (fieldItem.isAppendChild) {
                    fieldItem.setValueId(popBean.getDesc());
                    fieldItem.setValue(popBean.getName());
                    try {
                        // 增加子项
                        if (position == itemValueList.size() - 1) {
                            isAiPowerHasChild = true;
                            // Skipped when the next row is already a user row, so picking the last
                            // option twice does not insert the rows twice.
                            if (!fieldList.get(itemSelectIndex + 1).userFlag) {
                                setListDataValueToDefaultValue(userList);
                                setItemValue(NO_DELAY_INDEX, userList);
                                fieldList.addAll(itemSelectIndex + 1, userList);
                            }
                        } else {
                            isAiPowerHasChild = false;
                            // Walks backwards so removals do not shift rows still to be checked.
                            for (int i = fieldList.size() - 1; i > NO_DELAY_INDEX; i--) {
                                if (fieldList.get(i).userFlag) {
                                    fieldList.remove(i);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Errors here, such as no row after the selected one, are printed; the
                        // list is still refreshed and the popup still closes.
                        e.printStackTrace();
                    }
                } else {
                    // Time rows store seconds; a desc containing a colon is converted from HH:mm.
                    if (fieldItem.showTime) {
                        if (popBean.getDesc().contains(":")) {
                            fieldItem.setValueId(getTimeIdByValue(popBean.getDesc()));
                        } else {
                            fieldItem.setValueId(popBean.getDesc());
                        }
                    } else {
                        fieldItem.setValueId(popBean.getDesc());
                    }
                    // Display text is the option name followed by its unit.
                    fieldItem.setValue(String.format("%s%s", popBean.getName(), popBean.getUnit()));
                }
                addParamAdapter.notifyDataSetChanged();
            }
            settingPopupWindow.dismiss();
        }, true);
        // Sets the window background alpha back to 1 when the popup closes.
        settingPopupWindow.setOnDismissListener(() -> AppUtils.backgroundAlpha(ParamSettingActivity.this, 1f));
        settingPopupWindow.setAnimationStyle(R.style.popFromBottomAnimStyle);
        settingPopupWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Converts "HH:mm" to seconds since midnight; for example "06:30" gives 6*3600 + 30*60 =
     * 23400. A string without a colon has no second part and throws.
     */
    private String getTimeIdByValue(String time) {
        String[] times = time.split(":");
        return String.valueOf(Integer.parseInt(times[0]) * 60 * 60 + Integer.parseInt(times[1]) * 60);
    }

    /**
     * Counts morning rows, scanning from the end and looking only at indexes above 5.
     */
    private int getMorningDataCount() {
        int count = 0;
        for (int i = fieldList.size() - 1; i > 5; i--) {
            if (fieldList.get(i).morningLight) {
                count++;
            }
        }
        Log.e(TAG, "getMorningDataCount: 晨亮参数个数：" + count);
        return count;
    }

    /**
     * 监听延时变化，切换时间列表
     */
    private void switchTimeListByDelay(int figure, int textId) {
        // Swaps the period blocks for a delay change. It removes the blocks between the first
        // title row and the add-more row, inserts the first titleIndex blocks of the new set after
        // the delay row, replaces the trailing morning rows, and recounts titleIndex. The no-delay
        // set is chosen only for position or delay 0 with textId 1; setAiPowerValue passes 1
        // exactly when the delay is 0.
        boolean isNoDelay = figure == NO_DELAY_INDEX && textId == 1;
        addList.clear();
        // Found before any removal, because the removal range ends at the add-more row.
        int insertViewIndex = getInsertIndex();
        Log.e(TAG, "switchTimeListByDelay: 查找到的添加更多item的index：" + insertViewIndex);
        int updateIndex = 0;
        int size = fieldList.size();
        for (int i = 0; i < size; i++) {
            // The first title row starts the range to remove; 0 if there is no title row.
            if (fieldList.get(i).isTitle) {
                updateIndex = i;
                break;
            }
        }
        if (isNoDelay) {
            addList.addAll(noDelayList);
            // reduceView later removes this many rows per block.
            addViewIndex = ADD_VIEW_COUNT_NO_DELAY;
        } else {
            addList.addAll(delayList);
            addViewIndex = ADD_VIEW_COUNT_DELAY;
        }
        // With titleIndex at 0, or -1 from getTitleIndex when no title rows exist, the rows stay
        // unchanged, although addList and addViewIndex have already been switched.
        if (titleIndex <= 0) return;
        if (addList.size() > 0) {
            //  移除原有模块
            if (insertViewIndex > updateIndex) {
                fieldList.subList(updateIndex, insertViewIndex).clear();
            }
            // 增加模块
            int delayPosition = isAiPowerHasChild ? 9 : 5;
            size = fieldList.size();
            for (int i = 0; i < size; i++) {
                if (DELAY_TIME_ID.equals(fieldList.get(i).id)) {
                    delayPosition = i;
                    break;
                }
            }
            List<LoadParamSettingBean> displayList = new ArrayList<>();
            // Only as many blocks as were shown are reinserted, so the period count survives the
            // switch.
            for (int i = 0; i < titleIndex; i++) {
                List<LoadParamSettingBean> tempList = addList.get(i);
                displayList.addAll(tempList);
            }
            setListDataValueToDefaultValue(displayList);
            fieldList.addAll(delayPosition + 1, displayList);
            // 移除早亮模块参数
            int fieldItemIndex = fieldList.size() - 1;
            // Only the last five rows are checked for morning rows; scanning downward keeps later
            // indexes valid when a row is removed.
            for (int j = fieldItemIndex; j > fieldItemIndex - 5; j--) {
                if (fieldList.get(j).morningLight) {
                    fieldList.remove(j);
                }
            }
            List<LoadParamSettingBean> morningList = new ArrayList<>();
            // figure 0 picks the no-delay morning rows even when textId is not 1.
            if (figure == 0) {
                morningList.addAll(loadParamListBean.morningNoDelayChild);
            } else {
                morningList.addAll(loadParamListBean.morningChild);
            }
            // The first morning entry is dropped before appending, so only the rest of that list
            // is added.
            morningList.remove(0);
            setListDataValueToDefaultValue(morningList);
            fieldList.addAll(morningList);
            // 制作数据展示列表
            setItemValue();
        }
        // Recounted from the title rows now in fieldList; -1 if there are none.
        titleIndex = getTitleIndex();
    }

    /**
     * Configures an hours-and-minutes picker; its result is stored as seconds in the clicked time
     * row.
     */
    private void initTimeDialog() {
        timeDialog.setYearLimt(100);
        timeDialog.setHourLimit(16);
        timeDialog.setType(DateType.TYPE_HM);
        timeDialog.setOnChangeLisener(date -> {
            final String local = DateUtils.DateFormat("HH", date);
            Log.i("103020", "initTimeDialog: local = " + local + " ----- limit = " + timeDialog.hourLimit);
            // When the hour reaches hourLimit - 1 (15, with the limit of 16), the minute is reset
            // to 0.
            if (local.equals(String.valueOf(timeDialog.hourLimit - 1))) {
                timeDialog.changeMinute(0);
            }
        });
        timeDialog.setOnSureLisener(date -> {
            String time = DateUtils.DateFormat("HH:mm", date);
            LoadParamSettingBean settingBean = fieldList.get(itemSelectIndex);
            // Non-time rows keep their value, but the row is still refreshed.
            if (settingBean.showTime) {
                settingBean.setValueId(getTimeIdByValue(time));
                settingBean.setValue(time);
            }
            Log.e(TAG, "initTimeDialog: before select time:  value:" + time + ", valueId:" + settingBean.getValueId());
            addParamAdapter.notifyItemChanged(itemSelectIndex);
            Log.e(TAG, "initTimeDialog: after select time:  value:" + time + ", valueId:" + fieldList.get(itemSelectIndex).getValueId());
        });
    }

    /**
     * Builds the picker entries for the row at itemSelectIndex. They come from a localized label
     * list indexed by position, a decimal range, or an integer range whose delay rows get seconds
     * and minutes labels.
     */
    private List<Popbean> getItemListData() {
        List<Popbean> popbeans = new ArrayList<>();
        LoadParamSettingBean settingBean = fieldList.get(itemSelectIndex);
        LoadParamSettingBean.ValueRangeBean valueRange = settingBean.valueRange;

        if (valueRange != null) {
            // Chinese labels are used when the app language is Chinese, English otherwise; desc is
            // the label's index, which becomes the row's valueId.
            List<String> dataList = LanguageUtils.getLanguage(mContext).equals(LanguageUtils.LANGUAGE_ZH) ? valueRange.zh : valueRange.en;
            int listSize = dataList.size();
            for (int j = 0; j < listSize; j++) {
                Popbean bean = new Popbean();
                bean.setName(dataList.get(j));
                bean.setDesc(String.valueOf(j));
                popbeans.add(bean);
            }
            return popbeans;
        }
        String unit = settingBean.getUnit();
        int textId = settingBean.unitText;
        if (settingBean.valueType == 1) {
            double start = Double.parseDouble(settingBean.minValue);
            double end = Double.parseDouble(settingBean.maxValue);
            double stride = Double.parseDouble(settingBean.stride);
            // An end or stride of zero gives no entries, which also keeps the loop from running
            // without end on a zero stride.
            if (Double.compare(end, DEFAULT_VALUE) == 0 || Double.compare(stride, DEFAULT_VALUE) == 0) {
                return popbeans;
            }
            // Name and desc both carry the value as formatted by Utils.decimalDeal with 2.
            for (double i = start; i <= end; i += stride) {
                Popbean bean = new Popbean();
                String value = String.valueOf(i);
                String displayValue = Utils.decimalDeal(value, 2);
                Log.e(TAG, "getItemListData: val: " + value);
                bean.setName(displayValue);
                bean.setDesc(displayValue);
                bean.setUnit(unit);
                popbeans.add(bean);
            }
        } else {
            int start = Integer.parseInt(settingBean.minValue);
            int end = Integer.parseInt(settingBean.maxValue);
            int stride = Integer.parseInt(settingBean.stride);
            if (end == DEFAULT_VALUE || stride == DEFAULT_VALUE) {
                return popbeans;
            }
            for (int i = start; i <= end; i += stride) {
                Popbean bean = new Popbean();
                // unitText of 1 or more marks a delay row; at value 0, unitText 1 gets the sensing
                // no-delay label and any other value gets the light no-delay label.
                if (textId >= 1) {
                    // 0 表示无延时，60 秒及以上按分钟显示，之后步长改为 60
                    if (i == 0) {
                        String title = getResources().getString(textId == 1 ? R.string.param_setting_sense_delay_time_text : R.string.param_setting_light_delay_time_text);
                        bean.setName(title);
                        bean.setDesc(String.valueOf(i));
                        popbeans.add(bean);
                    } else if (i >= 60) {
                        String title = String.format(getResources().getString(R.string.param_setting_delay_time_minute_text), String.valueOf(i / 60));
                        bean.setName(title);
                        bean.setDesc(String.valueOf(i));
                        popbeans.add(bean);
                        // From the first value at or above 60 the step becomes 60. Example: min 0,
                        // max 300, stride 10 gives 0, then 10 to 50 in seconds, then 60, 120, 180,
                        // 240, 300 shown as 1 to 5 minutes.
                        stride = 60;
                    } else {
                        String title = String.format(getResources().getString(R.string.param_setting_delay_time_text), String.valueOf(i));
                        bean.setName(title);
                        bean.setDesc(String.valueOf(i));
                        popbeans.add(bean);
                    }
                } else {
                    bean.setName(String.valueOf(i));
                    bean.setDesc(String.valueOf(i));
                    bean.setUnit(unit);
                    popbeans.add(bean);
                }
            }
        }
        return popbeans;
    }

    /**
     * 查询参数设置的数据
     */
    @SuppressLint("CheckResult")
    private void queryParamSettingData(final boolean isShowMsgToast) {
        // Reads the current values for the light, or for the viewed template's id, and fills the
        // rows; isShowMsgToast decides whether known errors are toasted.
        int id = lightId;
        if (isTemplateAddOrLook && templateBean != null) {
            id = templateBean.getTemplateId();
        }
        CalmetoNetWorkApi.getService(ParamSettingApiService.class)
                .queryLoadParam(NetDataUtils.addHeader(this, "api/auth/app/lampControl/lightCtrl"), id)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<LightAddParamBean>(this) {
                    @Override
                    public void onSuccess(LightAddParamBean light) {
                        settingListValue(light);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        querySettingDataError(code, isShowMsgToast);
                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * Codes 9, 10 and 16 have their own messages; other codes, and calls with isShowMsgToast
     * false, show nothing.
     */
    private void querySettingDataError(int code, boolean isShowMsgToast) {
        String toastTips = null;
        if (code == ERR_TIMEOUT) {
            toastTips = getResources().getString(R.string.setting_query_param_value_timeout);
        } else if (code == ERR_OFFLINE) {
            toastTips = getResources().getString(R.string.setting_query_param_value_device_offline);
        } else if (code == 16) {
            toastTips = getResources().getString(R.string.setting_device_offline);
        }
        if (isShowMsgToast && toastTips != null) {
            final String runToastTips = toastTips;
            // The toast is posted to the UI thread.
            runOnUiThread(() -> ToastUtils.longToast(this, runToastTips));
        }
    }

    /**
     * Order matters: the period count is taken from the response first, so setAiPowerValue
     * rebuilds that many blocks and the right AI rows before each row from index 1 takes its value
     * from the map.
     */
    private void settingListValue(LightAddParamBean light) {
        try {
            valueMap = Utils.getFiledsInfo(light);
            // Reset so that setAiPowerValue removes extra AI rows left from an earlier choice,
            // unless this response asks for them again.
            isAiPowerHasChild = false;
            titleIndex = getAppendCount(valueMap);
            addParamAdapter.setReduceButton(titleIndex > 3);

            Object timeObj = valueMap.get(DELAY_TIME_ID);
            int time = 0;
            // A missing delay counts as 0, which selects the no-delay blocks.
            if (timeObj != null) {
                time = Integer.parseInt(timeObj.toString());
            }

            // 查询参数处理全局变量
            setAiPowerValue((String) valueMap.get(NO_AI_POWER_ID), time);
            int indexStart = 1;
            for (int i = indexStart, size = fieldList.size(); i < size; i++) {
                LoadParamSettingBean paramSettingBean = fieldList.get(i);
                // Rows whose id is absent from the map get a null valueId and later show blank or
                // their default. A value that is not a String throws here and ends the fill; the
                // catch still lets the adapter refresh.
                String tmp = (String) valueMap.get(paramSettingBean.id);
                paramSettingBean.setValueId(tmp);
            }
            // 获取展示数据
            setItemValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        addParamAdapter.notifyDataSetChanged();
    }

    /**
     * Turns each row's valueId into display text, starting at startIndex and skipping rows without
     * an id, then refreshes the whole list.
     */
    private void setItemValue(int startIndex, List<LoadParamSettingBean> list) {
        String value = "";
        for (int i = startIndex, size = list.size(); i < size; i++) {
            LoadParamSettingBean settingBean = list.get(i);
            if (settingBean.id == null) continue;
            value = "";
            LoadParamSettingBean.ValueRangeBean valueRange = settingBean.valueRange;
            String valueId = settingBean.getValueId();
            if (valueRange != null) {
                List<String> dataList = LanguageUtils.getLanguage(mContext).equals(LanguageUtils.LANGUAGE_ZH) ? valueRange.zh : valueRange.en;
                if (dataList != null && dataList.size() > 0) {
                    try {
                        value = "";
                        // A null or out-of-range valueId gives empty text; a non-numeric one is
                        // shown as it is.
                        if (valueId != null) {
                            int pos = Integer.parseInt(valueId);
                            if (pos < dataList.size()) {
                                value = dataList.get(pos);
                            }
                        }
                    } catch (NumberFormatException e) {
                        value = valueId;
                        e.printStackTrace();
                    }
                }
            } else {
                int textId = settingBean.unitText;
                if (textId >= 1) {
                    if (valueId != null) {
                        int time = 0;
                        try {
                            // A non-numeric delay counts as 0.
                            time = Integer.parseInt(valueId);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        String minuteStr = String.format(mContext.getResources().getString(R.string.param_setting_delay_time_minute_text), String.valueOf(time / 60));
                        // Delay text: 1 to 60 uses the seconds label; 0 uses the no-delay label
                        // for textId 2 and the no-induction label otherwise; anything else uses
                        // whole minutes, for example 90 gives 1 and 600 gives 10.
                        value = time > 0 && time <= 60 ? String.format(mContext.getResources().getString(R.string.param_setting_delay_time_text), String.valueOf(time)) : (time == 0 ? mContext.getResources().getString(textId == 2 ? R.string.param_setting_no_delay_function : R.string.param_setting_no_induction_function) : minuteStr);
                    }
                } else {
                    if (valueId != null) {
                        // Time rows format their seconds as HH:mm and other rows append the unit;
                        // with no valueId the default plus unit is shown, or nothing if there is
                        // no default.
                        value = settingBean.showTime ? Utils.formatHHmm(Integer.parseInt(valueId)) : String.format("%s%s", valueId, settingBean.getUnit());
                    } else {
                        String defaultValue = settingBean.getDefaultValue();
                        value = TextUtils.isEmpty(defaultValue) ? "" : String.format("%s%s", defaultValue, settingBean.getUnit());
                    }
                }
            }
            settingBean.setValue(value);
        }
        addParamAdapter.notifyDataSetChanged();
    }

    /**
     * Full refresh from row 1; row 0 holds the template name and is not overwritten here.
     */
    private void setItemValue() {
        setItemValue(INDUCTION_DELAY, fieldList);
    }

    /**
     * 处理延时状态、ai功率是否显示参数设置
     */
    private void setAiPowerValue(String value, int delayTime) {
        // Sets the rows-per-block count and rebuilds the blocks for the given delay, then adds or
        // removes the extra AI power rows. A value of "5" inserts them; otherwise they are removed
        // only while isAiPowerHasChild is false.
        addViewIndex = delayTime == 0 ? ADD_VIEW_COUNT_NO_DELAY : ADD_VIEW_COUNT_DELAY;
        switchTimeListByDelay(delayTime, delayTime == 0 ? 1 : -1);
        // 添加参数设置
        if (AI_POWER_NEED_CHILD_INDEX.equals(value)) {
            int aiPowerIndex;
            for (int i = 1; i < fieldList.size(); i++) {
                if (fieldList.get(i).id.equals(NO_AI_POWER_ID)) {
                    aiPowerIndex = i + 1;
                    // 避免加载控制模式时重复添加
                    if (!fieldList.get(aiPowerIndex).userFlag) {
                        fieldList.addAll(aiPowerIndex, userList);
                    }
                    isAiPowerHasChild = true;
                    break;
                }
            }
        }
        // 删除参数设置
        if (!isAiPowerHasChild) {
            // Rows at indexes 0 and 1 are never checked.
            for (int i = fieldList.size() - 1; i > NO_DELAY_INDEX + 1; i--) {
                if (fieldList.get(i).userFlag) {
                    fieldList.remove(i);
                }
            }
        }
    }

    /**
     * 统计返回数据中不为空的时段参数个数
     */
    private static int getAppendCount(Map<String, Object> valueMap) {
        // Counts the non-null entries whose key contains TIME_PERIOD; for example, four such keys
        // with one null value give 3. Each counted key's last character is parsed, so it must be a
        // digit; the parsed numbers only feed the count.
        Map<String, Object> timeMap = new HashMap<>(valueMap.size());
        for (Map.Entry<String, Object> item : valueMap.entrySet()) {
            String key = item.getKey();
            if (key.contains(TIME_PERIOD) && item.getValue() != null) {
                timeMap.put(key, item.getValue());
            }
        }
        List<Integer> periodList = new ArrayList<>();
        for (Map.Entry<String, Object> period : timeMap.entrySet()) {
            String key = period.getKey();
            int pos = Integer.parseInt(key.substring(key.length() - 1));
            periodList.add(pos);
        }
        return periodList.size();
    }

    /**
     * 发送参数设置
     */
    @SuppressLint("CheckResult")
    private void setParamSetting() {
        // When a template is being viewed, the values are saved into it. Otherwise the command is
        // sent for the light or batch, and the bulk-operation screen is opened to follow it.
        final Map<String, Object> map = createSendData(false);
        if (map == null) return;
        if (isTemplateAddOrLook && templateBean != null) {
            final int templateId = templateBean.getTemplateId();
            CalmetoNetWorkApi.getService(ParamSettingApiService.class)
                    .sendSingleLoadParamOrder(NetDataUtils.addHeader(this, "api/auth/app/lightCtrlTemplateNew/", templateId), templateId, map)
                    .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<Boolean>(this) {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            ToastUtils.longToast(ParamSettingActivity.this, R.string.light_manage_send_success);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // A failure callback with code 0 is shown as success.
                            if (code == 0) {
                                ToastUtils.longToast(ParamSettingActivity.this, R.string.light_manage_send_success);
                            } else {
                                ToastUtils.longToast(ParamSettingActivity.this, R.string.light_manage_send_failure);
                            }
                        }
                    }))
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
            return;
        }

        CalmetoNetWorkApi.getService(ParamSettingApiService.class)
                .sendLoadParamOrderForWebSocket(NetDataUtils.addHeader(this, "api/auth/app/lampControl/lampCommand"), map)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object orderId) {
                        ToastUtils.longToast(ParamSettingActivity.this, R.string.light_manage_send_success);
                        Intent intent = new Intent(ParamSettingActivity.this, BulkOperationWebSocketActivity.class);
                        int bulkOrderId = -1;
                        try {
                            // Gson deserializes numbers into Object as Double; -1 is passed if the
                            // cast fails.
                            bulkOrderId = ((Double) orderId).intValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("BatchOrderId", bulkOrderId);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        runOnUiThread(() -> ToastUtils.longToast(ParamSettingActivity.this, R.string.light_manage_send_failure));
                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));

    }

    /**
     * 创建模板
     */
    @SuppressLint("CheckResult")
    private void requestCreateTemplate() {
        // createSendData returns null when the name is empty. After success the screen closes with
        // RESULT_OK only while still in add mode.
        final Map<String, Object> params = createSendData(true);
        if (params == null) {
            return;
        }
        CalmetoNetWorkApi.getService(ParamSettingApiService.class)
                .addLightCtrlTemplate(NetDataUtils.addHeader(this, "api/auth/app/addLightCtrlTemplateNew"), params)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<Integer>(this) {

                    @Override
                    public void onSuccess(Integer integer) {
                        ToastUtils.longToast(ParamSettingActivity.this, R.string.create_template_success);
                        if (isAddTemplate()) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        runOnUiThread(() -> ToastUtils.longToast(ParamSettingActivity.this, R.string.light_manage_send_failure));
                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * Builds the request from row 0's name, the user id, the target ids and each row's valueId;
     * rows with valueType 1 are sent as strings and others as integers.
     */
    private Map<String, Object> createSendData(boolean isCreate) {
        Map<String, Object> params = new HashMap<>();
        String templateName = fieldList.get(0).getValue();
        // Template modes require a name; otherwise a name is sent only when row 0 holds one.
        if (isTemplateAddOrLook && TextUtils.isEmpty(templateName)) {
            ToastUtils.longToast(ParamSettingActivity.this, R.string.add_template_name_empty_tips);
            return null;
        } else if (!TextUtils.isEmpty(templateName)) {
            params.put("templateName", templateName);
        }
        params.put("userId", SharedPreferencesUtils.getsum(mContext, "AC_ID"));
        if (isTemplateAddOrLook && templateBean != null) {
            params.put("id", templateBean.getTemplateId());
        } else if (!isTemplateAddOrLook) {
            // The selected template's id goes with the light command whenever templates are
            // loaded.
            if (templateList.size() > 0 && templateIndex <= templateList.size()) {
                params.put("id", Integer.parseInt(templateList.get(templateIndex).getDesc()));
            }
            if (isOperateMultiple) {
                params.put("lampIds", batchLightIdList);
            } else {
                List<Integer> idList = new ArrayList<>();
                idList.add(lightId);
                params.put("lampIds", idList);
            }
        }
        params.put("templateType", TEMPLATE_TYPE_LOAD);

        try {
            // A parse failure stops the loop; values put before it are kept and the map is still
            // returned.
            for (int i = 1, size = fieldList.size(); i < size; i++) {
                LoadParamSettingBean settingBean = fieldList.get(i);
                String valueId = settingBean.getValueId();
                if (!TextUtils.isEmpty(valueId)) {
                    if (settingBean.valueType == 1) {
                        params.put(settingBean.id, valueId);
                    } else {
                        params.put(settingBean.id, Integer.parseInt(valueId));
                    }
                }
                Log.e(TAG, String.format("createSendData: id:%s,title:%s, value: %s , valueId:%s", settingBean.id, settingBean.title.zh, settingBean.getValue(), valueId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // valueMap is null before any load and after a failed template load, and then nothing is
        // zeroed.
        if (valueMap != null) {
            // 原数据中存在但本次未提交的时段、感应功率参数置 0
            for (Map.Entry<String, Object> mapValue : valueMap.entrySet()) {
                String key = mapValue.getKey();
                boolean isNeedCreate = false;
                if (params.containsKey(key)) {
                    continue;
                }
                if (key.contains(TIME_PERIOD) || key.contains("loadSensorOnPower") || key.contains("loadSensorOffPower")) {
                    isNeedCreate = true;
                }
                if (isNeedCreate) {
                    params.put(key, 0);
                    Log.e(TAG, "createSendData: key: " + mapValue.getKey() + " , value: " + mapValue.getValue());
                }
            }
        }
        return params;
    }

    /**
     * 查询模板列表
     */
    @SuppressLint("CheckResult")
    private void queryParamTemplate(boolean isShowPopup) {
        // Loads the template list into templateList, names row 0 after the selected template,
        // warns when none exist outside add mode, and opens the picker when asked to.
        CalmetoNetWorkApi.getService(ParamSettingApiService.class)
                .queryLightCtrlTemplate(NetDataUtils.addHeader(this, "api/auth/app/simpleLightCtrlTemplatesNew"))
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<LightTemplateBean>(this) {
                    @Override
                    public void onSuccess(LightTemplateBean list) {
                        List<TemplateBean> templateBeans = list.light;
                        // templateList is cleared first so that overlapping responses do not list
                        // a template twice.
                        templateList.clear();
                        for (int i = 0, size = templateBeans.size(); i < size; i++) {
                            Popbean popbean = new Popbean();
                            TemplateBean templateBean = templateBeans.get(i);
                            popbean.setName(templateBean.getTemplateName());
                            popbean.setDesc(String.valueOf(templateBean.getTemplateId()));
                            templateList.add(popbean);
                        }
                        // Keeps templateIndex from reading past a shorter list.
                        if (templateIndex <= templateList.size() - 1) {
                            setModuleName(templateList.get(templateIndex).getName());
                        }
                        if (templateList.size() <= 0) {
                            if (!isTemplateAddOrLook || templateBean != null) {
                                ToastUtils.longToast(ParamSettingActivity.this, R.string.template_no_template_tips);
                            }
                        }
                        if (isShowPopup) {
                            isShowModule = true;
                            showPopupWindow();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * 查询从模板中选择模板后的数据
     */
    @SuppressLint("CheckResult")
    private void queryTemplateDataById(int templateId) {
        // On failure valueMap is cleared, so the next send zeroes nothing based on the old values;
        // the error is always toasted.
        CalmetoNetWorkApi.getService(ParamSettingApiService.class)
                .querySingleLoadTemplate(NetDataUtils.addHeader(this, "api/auth/app/lightCtrlTemplate"), templateId)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<LightAddParamBean>(this) {
                    @Override
                    public void onSuccess(LightAddParamBean light) {
                        settingListValue(light);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        valueMap = null;
                        querySettingDataError(code, true);
                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * 删除当前模板
     */
    @SuppressLint("CheckResult")
    private void deleteTemplate() {
        // Completion is handled in onFailure: code 0 counts as deleted, shows a toast and closes
        // with RESULT_OK, and any other code shows the failure toast.
        if (templateBean == null) {
            Log.e(TAG, "deleteTemplate: 无模板对象");
            return;
        }
        int id = templateBean.getTemplateId();
        CalmetoNetWorkApi.getService(ParamSettingApiService.class)
                .deleteTemplateById(NetDataUtils.addHeader(this, "api/auth/app/lightCtrlTemplate/", id), id)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<Integer>(this) {
                    @Override
                    public void onSuccess(Integer result) {

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        runOnUiThread(() -> {
                            if (code == 0) {
                                ToastUtils.longToast(ParamSettingActivity.this, R.string.delete_success_tips);
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                ToastUtils.longToast(ParamSettingActivity.this, R.string.delete_failed_tips);
                            }
                        });
                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * 每个时段模块包含的条目数，删除模块时使用
     */
    private int addViewIndex = ADD_VIEW_COUNT_DELAY;

    /**
     * Adapter callbacks: add or remove a period block before the add-more row, and open the
     * template picker, the time dialog or the option popup for a clicked row.
     */
    private void initAdapterClickListener() {
        addParamAdapter.setOnClickListener(new ParamSettingAdapter.OnItemClickListener() {
            @Override
            public void addMoreView(View view, int position) {
                // titleIndex is also the index of the next block, so a value equal to addList.size
                // means every block is already shown.
                if (titleIndex >= addList.size()) {
                    ToastUtils.longToast(ParamSettingActivity.this, mContext.getResources().getString(R.string.no_more_setting));
                    return;
                }
                try {
                    List<LoadParamSettingBean> list = addList.get(titleIndex);
                    // Block beans are shared with addList, so defaults are reapplied on each
                    // insert and replace values from an earlier insertion. The block then goes in
                    // before the add-more row, which keeps that row after the blocks.
                    setListDataValueToDefaultValue(list);
                    // Display text is set from index 0 because the block is not in fieldList yet.
                    setItemValue(NO_DELAY_INDEX, list);
                    // 增加新的item
                    fieldList.addAll(getInsertIndex(), list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                titleIndex++;
                addParamAdapter.setReduceButton(titleIndex > 3);
                addParamAdapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(fieldList.size() - 1);
            }

            @Override
            public void reduceView(View view, int position) {
                // At least three blocks must remain: with titleIndex 4 the fourth can be removed,
                // and with 3 the removal is refused.
                if (titleIndex < DEFAULT_PERIOD_COUNT) {
                    ToastUtils.longToast(ParamSettingActivity.this, mContext.getResources().getString(R.string.at_least_setting_item_tips));
                    return;
                }
                titleIndex--;
                addParamAdapter.setReduceButton(titleIndex > 3);
                try {
                    int insertIndex = getInsertIndex();
                    // Removes the last block, the addViewIndex rows directly above the add-more
                    // row; for example, with the add-more row at 20 in delay mode, rows 16 to 19
                    // go.
                    fieldList.subList(insertIndex - addViewIndex, insertIndex).clear();
                    addParamAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemClick(View v, LoadParamSettingBean settingBean, int position) {
                // Row 0 is the template row; title rows do not react to clicks.
                if (position == 0) {
                    selectParamTemplate();
                } else {
                    if (settingBean.isTitle) {
                        return;
                    }
                    // Stored before opening so that the dialog and popup callbacks write to this
                    // row.
                    itemSelectIndex = position;
                    isShowModule = false;
                    if (settingBean.showTime) {
                        timeDialog.show();
                    } else {
                        showPopupWindow();
                    }
                }
            }
        });
    }

    /**
     * Index of the last row with id "none", the add-more row; 0 when there is none.
     */
    private int getInsertIndex() {
        int size = fieldList.size();

        for (int i = size - 1; i >= 0; i--) {
            if ("none".equals(fieldList.get(i).id)) {
                return i;
            }
        }
        return NO_DELAY_INDEX;
    }

    /**
     * 设置设置模块状态
     *
     * @param isNew true 添加模板
     */
    private void setModuleStatus(boolean isNew) {
        // Hides the right-hand text when adding a template and shows it otherwise.
        readTv.setVisibility(isNew ? View.GONE : View.VISIBLE);
    }

    /**
     * Counts title rows, one per period block; returns -1, not 0, when there are none. Example:
     * three title rows give 3.
     */
    private int getTitleIndex() {
        int index = -1;
        for (int i = 0; i < fieldList.size(); i++) {
            if (fieldList.get(i).isTitle) {
                if (index == -1) {
                    index = 0;
                }
                index++;
            }
        }
        return index;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only template modes reload: a viewed template is fetched again, while add mode reads
        // current values with toasts on error.
        if (isTemplateAddOrLook) {
            if (templateBean != null) {
                queryTemplateDataById(templateBean.getTemplateId());
            } else {
                isAiPowerHasChild = false;
                queryParamSettingData(true);
            }
            // Closes the refresh indicator after a 2000 ms delay, whether or not the request has
            // finished.
            refreshLayout.finishRefresh(2000);
        }
    }

    @Override
    public void onBackPressed() {
        // The caller always gets RESULT_OK on back, as with the title back button.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Deletes only when the confirmation screen returns OK with its boolean extra set.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_DELETE_CODE && data != null) {
            if (data.getBooleanExtra(DeleteCheckActivity.class.getSimpleName(), false)) {
                deleteTemplate();
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_light_detail_param_setting_layout;
    }
}
