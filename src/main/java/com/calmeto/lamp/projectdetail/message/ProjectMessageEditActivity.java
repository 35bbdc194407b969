/*
 * Edits one project's details and can delete it, using a project bean passed in the intent and a
 * project id held in shared preferences. initData seeds the form, the area state and the timezone
 * from the bean, and turns the bean's query time into a list index. Child screens for area levels,
 * timezone, map location and delete confirmation report back through onActivityResult, which
 * updates the shared area, timezone and coordinate fields. createEditData validates the form and
 * turns that state into a request map. The edit and delete network calls then finish the screen
 * and post a refresh event on success.
 */
package com.calmeto.lamp.projectdetail.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.activity.AMapActivity;
import com.calmeto.lamp.activity.DeleteCheckActivity;
import com.calmeto.lamp.activity.GMapActivity;
import com.calmeto.lamp.activity.TimezoneActivity;
import com.calmeto.lamp.activity.areaselect.AddressSelectActivity;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.bean.MessageEvent;
import com.calmeto.lamp.base.bean.Popbean;
import com.calmeto.lamp.base.utils.AppUtils;
import com.calmeto.lamp.base.utils.LanguageUtils;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.bean.AddressBean;
import com.calmeto.lamp.bean.AreaBean;
import com.calmeto.lamp.bean.TempAreaBean;
import com.calmeto.lamp.constant.BottomPopWindow;
import com.calmeto.lamp.owner.project.ProjectApiService;
import com.calmeto.lamp.owner.project.TimezoneBean;
import com.calmeto.lamp.projectdetail.ProjectMessageBean;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.lamp.utils.PositionUtil;
import com.calmeto.lamp.utils.TimezoneUtils;
import com.calmeto.lamp.utils.Utils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 项目信息编辑
 */

public class ProjectMessageEditActivity extends BaseActivity {

    /**
     * Each child screen gets its own request code so onActivityResult can route its result; only
     * the delete code is public.
     */
    public final static int REQUEST_DELETE_CODE = 107;
    private static final int REQUEST_GET_AREA_DATA = 104;
    private static final int REQUEST_TIMEZONE_CODE = 105;
    private static final int REQUEST_LOCATION_CODE = 106;
    @BindView(R.id.root_layout)
    ConstraintLayout rootLayout;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.pro_msg_name_et)
    EditText projectNameEt;
    @BindView(R.id.pro_msg_id_et)
    EditText projectIdEt;
    @BindView(R.id.pro_msg_timezone_tv)
    TextView projectTimezoneTv;
    @BindView(R.id.pro_msg_country_tv)
    TextView projectCountryTv;
    @BindView(R.id.pro_msg_province_tv)
    TextView projectProvinceTv;
    @BindView(R.id.pro_msg_city_tv)
    TextView projectCityTv;
    @BindView(R.id.pro_msg_district_tv)
    TextView projectDistrictTv;
    @BindView(R.id.pro_msg_address_et)
    EditText projectAddressEt;
    @BindView(R.id.pro_msg_time_tv)
    TextView projectTimeTv;
    @BindView(R.id.pro_msg_remark_et)
    EditText projectRemarkEt;
    @BindView(R.id.save_btn)
    Button saveBtn;
    @BindView(R.id.title_right_tv)
    TextView deleteTv;
    /**
     * 选择的项目时区
     */
    private TimezoneBean timezoneBean;
    /**
     * Holds the query-time choices built by initTimeData: 120 entries whose desc is the minute
     * count times 60 as a string, parsed back with Integer.parseInt wherever it is matched.
     */
    private ArrayList<Popbean> timeList = new ArrayList<>();
    /**
     * 地址选择数据管理类
     */
    private TempAreaBean tempAreaBean = new TempAreaBean();
    /**
     * 请求地址数据所需的类型
     */
    private int requestAreaType;
    /**
     * Read from shared preferences in initData; it is sent as managerId on edit and used as the
     * project id for delete, while the edit URL uses the bean's own id.
     */
    private int projectId;
    private ProjectMessageBean projectBean;
    /**
     * Set from the map screen's result and read in createEditData to decide whether the
     * coordinates are converted before sending.
     */
    private boolean isChangeLocation = false;
    /**
     * Index into timeList of the chosen query time, or -1 when none is chosen; createEditData
     * sends an empty queryTime in that case.
     */
    private int timeIndex = -1;
    /**
     * Kept as a field so the item-click lambda can dismiss the popup it belongs to.
     */
    BottomPopWindow timePopupWindow;

    @SuppressLint("NewApi")
    @Override
    protected void initData(Bundle bundle) {
        deleteTv.setText(R.string.project_message_delete);
        deleteTv.setTextColor(getResources().getColor(R.color.red));
        deleteTv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.project_message_edit);
        // Must run before the bean's query time is matched below, since the matching loop searches
        // timeList.
        initTimeData();

        Intent intent = getIntent();
        if (intent != null) {
            // When the bean is missing, save is disabled and the method returns before the form is
            // filled or the preference id is read.
            projectBean = intent.getParcelableExtra("param_project_bean");
            if (projectBean == null) {
                setButtonDisable();
                return;
            }
            // The area state starts as a copy of the bean's stored levels and coordinates, so
            // saving without touching the pickers resends the existing values.
            tempAreaBean.countryName = projectBean.getCountry();
            tempAreaBean.countryId = projectBean.getCountryId();
            tempAreaBean.provinceName = projectBean.getProvince();
            tempAreaBean.provinceId = projectBean.getProvinceId();
            tempAreaBean.cityName = projectBean.getCity();
            tempAreaBean.cityId = projectBean.getCityId();
            tempAreaBean.countyName = projectBean.getDistrict();
            tempAreaBean.countyId = projectBean.getDistrictId();
            tempAreaBean.longitude = projectBean.getLongitude();
            tempAreaBean.latitude = projectBean.getLatitude();

            String id = projectBean.getTimezone();
            // Builds the bean from the stored id and the value TimezoneUtils returns for it, so
            // the label can be shown and the id resent unchanged.
            timezoneBean = new TimezoneBean(TimezoneUtils.getTimezone(mContext, id), id);

            int queryTime = projectBean.getQueryTime();

            // Finds the entry whose desc equals the stored query time; for example 600 matches
            // desc "600" at index 9. A value that is not a whole minute from 1 to 120 leaves
            // timeIndex at -1.
            if (timeList.size() > 0) {
                for (int i = 0; i < timeList.size(); i++) {
                    if (Integer.parseInt(timeList.get(i).getDesc()) == queryTime) {
                        timeIndex = i;
                        break;
                    }
                }
            }
        } else {
            setButtonDisable();
        }
        // Reached both after a bean was loaded and when there is no intent at all;
        // setProjectMsgData then fills the form only if a bean exists.
        projectId = SharedPreferencesUtils.getsum(mContext, "EXTRA_PARAM_PROJECT_ID");
        setProjectMsgData();
    }

    private void setButtonDisable() {
        // Returns quietly when the view is not bound, so the disable call is harmless in that
        // state.
        if (saveBtn == null) {
            return;
        }
        saveBtn.setBackground(getDrawable(R.drawable.bg_et_app_theme_gray));
        saveBtn.setEnabled(false);
    }

    @OnClick({R.id.title_left_iv, R.id.title_right_tv, R.id.pro_msg_timezone_tv,
            R.id.pro_msg_time_tv, R.id.pro_msg_address_et, R.id.save_btn})
    public void onClickListener(View view) {
        Class<?> context;
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.title_right_tv:
                String tips = getResources().getString(R.string.delete_project_confirm_password_tips);
                Intent intent = new Intent(ProjectMessageEditActivity.this, DeleteCheckActivity.class);
                // The tip text is passed under the class's simple name, and the same key carries
                // the boolean confirmation back in onActivityResult.
                intent.putExtra(DeleteCheckActivity.class.getSimpleName(), tips);
                startActivityForResult(intent, REQUEST_DELETE_CODE);
                break;
            case R.id.pro_msg_address_et:
                // The map screen is chosen through LanguageUtils; both screens return their result
                // under REQUEST_LOCATION_CODE.
                if (LanguageUtils.isShowAmap(this)) {
                    context = AMapActivity.class;
                } else {
                    context = GMapActivity.class;
                }
                intent = new Intent(ProjectMessageEditActivity.this, context);
                intent.putExtra("LAMP_MAP_ADDRESS", true);
                startActivityForResult(intent, REQUEST_LOCATION_CODE);
                break;
            case R.id.pro_msg_timezone_tv:
                startActivityForResult(new Intent(this, TimezoneActivity.class), REQUEST_TIMEZONE_CODE);
                break;
            case R.id.pro_msg_time_tv:
                showPopupWindow();
                break;
            case R.id.save_btn:
                editProjectMessage();
                break;
            default:
                break;
        }
    }

    private void showPopupWindow() {

        // initTimeData appends without clearing, so it is called here only when the list is empty,
        // which keeps entries from being duplicated.
        if (timeList.size() <= 0) {
            initTimeData();
        }
        // Choosing an item stores its index for createEditData and shows the value formatted as
        // hours and minutes.
        timePopupWindow = new BottomPopWindow(ProjectMessageEditActivity.this, timeList, (parent, view1, position, id) -> {
            Popbean popbean = timeList.get(position);
            timeIndex = position;
            projectTimeTv.setText(Utils.formatHHmm(mContext, Integer.parseInt(popbean.getDesc())));
            timePopupWindow.dismiss();
        }, true);
        // Sets the window back to full opacity through AppUtils whenever the popup closes, whether
        // by a choice or otherwise.
        timePopupWindow.setOnDismissListener(() -> AppUtils.backgroundAlpha(ProjectMessageEditActivity.this, 1f));

        timePopupWindow.setAnimationStyle(R.style.popFromBottomAnimStyle);
        timePopupWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);

        // The popup highlights the current selection, or the 1800-second entry (index 29, i.e.
        // 30 minutes) when nothing is selected.
        timePopupWindow.setSelect(timeIndex != -1 ? timeIndex : getLocalQueryTime(1800));
    }

    private void initTimeData() {
        Popbean popbean = null;
        // Builds entries for 1 through 120 minutes; for i = 5 the name is "5" plus the minute
        // suffix and desc is "300".
        for (int i = 1; i <= 120; i++) {
            popbean = new Popbean();
            popbean.setName(String.format("%s%s", i, getResources().getString(R.string.minute1)));
            popbean.setDesc(String.valueOf(i * 60));
            timeList.add(popbean);
        }

    }

    /**
     * Linear search returning the index whose desc equals the given seconds, or -1 when the list
     * is empty or nothing matches.
     */
    private int getLocalQueryTime(int sum) {
        int index = -1;
        if (timeList.size() <= 0) {
            return index;
        }
        for (int i = 0; i < timeList.size(); i++) {
            if (sum == Integer.parseInt(timeList.get(i).getDesc())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Area levels run country (0), province (1), city (2), district (3); each level after country
     * needs its parent's name to be set first and passes the parent's id to the picker.
     */
    @OnClick({R.id.pro_msg_country_tv, R.id.pro_msg_province_tv, R.id.pro_msg_city_tv, R.id.pro_msg_district_tv})
    public void getAreaClickListener(View view) {
        String title = "";
        int type = 0;
        int id = -1;
        Intent intent = new Intent(this, AddressSelectActivity.class);
        switch (view.getId()) {
            case R.id.pro_msg_country_tv:
                type = 0;
                title = getResources().getString(R.string.add_project_country);
                break;
            case R.id.pro_msg_province_tv:
                if (TextUtils.isEmpty(tempAreaBean.countryName)) {
                    ToastUtils.longToast(this, R.string.add_project_select_country_hint);
                    return;
                }
                type = 1;
                id = tempAreaBean.countryId;
                title = getResources().getString(R.string.add_project_province);
                break;
            case R.id.pro_msg_city_tv:
                if (TextUtils.isEmpty(tempAreaBean.provinceName)) {
                    ToastUtils.longToast(this, R.string.add_project_select_province_hint);
                    return;
                }
                type = 2;
                id = tempAreaBean.provinceId;
                title = getResources().getString(R.string.add_project_city);
                break;
            case R.id.pro_msg_district_tv:
                if (TextUtils.isEmpty(tempAreaBean.cityName)) {
                    ToastUtils.longToast(this, R.string.add_project_select_province_hint);
                    return;
                }
                type = 3;
                id = tempAreaBean.cityId;
                title = getResources().getString(R.string.add_project_county);
                break;
            default:
                break;
        }

        // Remembered so setAreaBackData knows which level the returned area fills in.
        requestAreaType = type;
        intent.putExtra("EXTRA_ADDRESS_SELECT_TYPE", type);

        // Country has no parent, so its id stays -1 and no parent id extra is sent.
        if (id != -1) {
            intent.putExtra("EXTRA_ADDRESS_SELECT_ID", id);
        }
        intent.putExtra("EXTRA_ADDRESS_SELECT_TITLE", title);

        startActivityForResult(intent, REQUEST_GET_AREA_DATA);
    }


    /**
     * 提交项目信息
     */
    @SuppressLint("CheckResult")
    private void editProjectMessage() {
        // The edit request is sent whenever this map is non-null. A null return means validation
        // failed and a toast was shown, so nothing is sent. If building the map throws (for
        // example, a coordinate string that does not parse as a double), a failure toast is shown
        // and nothing is sent.
        Map<String, Object> editData = null;
        try {
            editData = createEditData();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.longToast(this, R.string.update_project_failed_tips);
            return;
        }
        if (editData == null) {
            return;
        }
        // This local shadows the field: the edit URL and path use the bean's project id, or -1
        // when there is no bean.
        int projectId = -1;
        if (projectBean != null) {
            projectId = projectBean.getProjectId();
        }
        // The anonymous observer can only capture an effectively final local, so the reassigned
        // projectId is copied here first.
        int finalProjectId = projectId;
        CalmetoNetWorkApi.getService(ProjectApiService.class).
                editProjectInfo(NetDataUtils.addHeader(this, "api/auth/app/project/", projectId),
                        projectId, editData).compose(CalmetoNetWorkApi.getInstance()
                .applySchedulers(new BaseObserver<Boolean>(this) {
                    @Override
                    public void onFailure(int errorId, String msg) {
                        // The outcome is handled entirely in onFailure by error id: 0 is treated
                        // as success, 12 gets the already-exists message, and every other id gets
                        // the generic failure message.
                        if (errorId == 0) {
                            ToastUtils.longToast(ProjectMessageEditActivity.this, R.string.update_project_success_tips);
                            setResult(RESULT_OK);
                            finish();
                            // The refresh event carries the edited project's id so list screens
                            // listening on EventBus can reload.
                            EventBus.getDefault().post(new MessageEvent("FLAG_REFRESH_PROJECT_LIST", String.valueOf(finalProjectId)));
                        } else {
                            if (errorId == 12) {
                                ToastUtils.longToast(ProjectMessageEditActivity.this, R.string.add_project_exist_tips);
                                return;
                            }
                            ToastUtils.longToast(ProjectMessageEditActivity.this, R.string.update_project_failed_tips);
                        }

                    }

                    @Override
                    public void onSuccess(Boolean isSuccess) {

                    }
                }))
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this)));
    }

    private Map<String, Object> createEditData() throws Exception {

        // Values are trimmed, so text made only of whitespace fails the emptiness checks below;
        // the remark is the one optional text field.
        String tempProjectName = getTextViewValue(projectNameEt);
        String tempProjectId = getTextViewValue(projectIdEt);
        String tempProjectAddress = getTextViewValue(projectAddressEt);
        String tempProjectRemark = getTextViewValue(projectRemarkEt);

        if (TextUtils.isEmpty(tempProjectName)) {
            ToastUtils.longToast(this, R.string.add_project_enter_name_hint);
            return null;
        }
        if (TextUtils.isEmpty(tempProjectId)) {
            ToastUtils.longToast(this, R.string.add_project_id_enter_hint);
            return null;
        }
        if (TextUtils.isEmpty(tempProjectAddress)) {
            ToastUtils.longToast(this, R.string.add_project_address_missing_tips);
            return null;
        }

        String queryTime = "";
        if (timeIndex != -1 && timeIndex < timeList.size()) {
            queryTime = timeList.get(timeIndex).getDesc();
        }

        Map<String, Object> editText = new HashMap<>();
        editText.put("managerId", projectId);
        editText.put("name", tempProjectName);
        editText.put("sn", tempProjectId);
        editText.put("queryTime", queryTime);
        editText.put("address", tempProjectAddress);
        editText.put("note", tempProjectRemark);
        // Spaces are stripped from the timezone id, and the key is left out entirely when no
        // timezone is known.
        if (timezoneBean != null && !TextUtils.isEmpty(timezoneBean.id)) {
            editText.put("timezone", timezoneBean.id.replace(" ", ""));
        }

        // A country id of 0 counts as chosen, while a province or city id of 0 or less counts as
        // missing. For example, country 3 with province -1 sends provinceId, cityId and areaId as
        // -1.
        if (tempAreaBean != null && tempAreaBean.countryId >= 0) {
            editText.put("countryId", tempAreaBean.countryId);

            if (tempAreaBean.provinceId <= 0) {
                editText.put("provinceId", -1);
                editText.put("cityId", -1);
                editText.put("areaId", -1);
            } else {
                editText.put("provinceId", tempAreaBean.provinceId);
                if (tempAreaBean.cityId <= 0) {
                    editText.put("cityId", -1);
                    editText.put("areaId", -1);

                } else {
                    editText.put("cityId", tempAreaBean.cityId);
                    // A missing district is sent as an empty string at this level, unlike the -1
                    // used for missing levels above it.
                    editText.put("areaId", (tempAreaBean.countyId <= 0) ? "" : tempAreaBean.countyId);
                }

            }
        } else {
            editText.put("countryId", -1);
            editText.put("provinceId", -1);
            editText.put("cityId", -1);
            editText.put("areaId", -1);
        }

        // Coordinates start at zero; Double.parseDouble throws on a null or non-numeric stored
        // value, and the caller catches that.
        double[] array = new double[]{0, 0};
        if (tempAreaBean != null) {

            // When isChangeLocation is true (set by the map screen), the stored coordinates are
            // converted from GCJ-02 to WGS-84. Otherwise they are sent as-is. Either way, array[0] is
            // latitude and array[1] is longitude.
            if (isChangeLocation) {
                array = PositionUtil.gcj02ToGps84(Double.parseDouble(tempAreaBean.latitude), Double.parseDouble(tempAreaBean.longitude));
            } else {
                array[0] = Double.parseDouble(tempAreaBean.latitude);
                array[1] = Double.parseDouble(tempAreaBean.longitude);
            }
        }

        editText.put("latitude", array[0]);
        editText.put("longitude", array[1]);
        // Resends the bean's original image URL so the edit keeps the current icon, or an empty
        // string without a bean.
        editText.put("icon", (projectBean == null) ? "" : projectBean.getOriginalImageUrl());
        return editText;
    }


    /**
     * 删除项目
     */
    @SuppressLint("CheckResult")
    private void deleteProject() {
        // Uses the preference-derived projectId field for both the header path and the request,
        // not the bean's id.
        CalmetoNetWorkApi.getService(ProjectApiService.class).
                delectProject(NetDataUtils.addHeader(this, "api/auth/app/project/", projectId),
                        projectId).compose(CalmetoNetWorkApi.getInstance()
                .applySchedulers(new BaseObserver<Boolean>(this) {
                    @Override
                    public void onFailure(int errorId, String msg) {

                        // As with editing, error id 0 from onFailure is the success path.
                        if (errorId == 0) {
                            ToastUtils.longToast(ProjectMessageEditActivity.this, R.string.delete_project_success_tips);
                            Intent intent = new Intent();
                            // This flag lets the caller tell a deletion apart from a plain edit,
                            // since both return RESULT_OK.
                            intent.putExtra("EXTRA_PROJECT_DELETE", true);
                            setResult(RESULT_OK, intent);
                            finish();
                            EventBus.getDefault().post(new MessageEvent("FLAG_REFRESH_PROJECT_LIST", String.valueOf(ProjectMessageEditActivity.this.projectId)));
                        } else {
                            ToastUtils.longToast(ProjectMessageEditActivity.this, R.string.delete_project_failed_tips);
                        }

                    }

                    @Override
                    public void onSuccess(Boolean isSuccess) {

                    }
                }))
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * Fills the views straight from the bean; the query-time label is formatted from the bean's
     * value, so it shows even when that value matched no list entry.
     */
    private void setProjectMsgData() {
        if (projectBean == null) {
            return;
        }

        projectNameEt.setText(projectBean.getName());
        projectIdEt.setText(projectBean.getSn());
        if (timezoneBean != null) {
            projectTimezoneTv.setText(timezoneBean.title);
        }
        projectCountryTv.setText(projectBean.getCountry());
        projectProvinceTv.setText(projectBean.getProvince());
        projectCityTv.setText(projectBean.getCity());
        projectDistrictTv.setText(projectBean.getDistrict());
        projectAddressEt.setText(projectBean.getAddress());
        projectTimeTv.setText(Utils.formatHHmm(mContext, projectBean.getQueryTime()));
        projectRemarkEt.setText(projectBean.getRemark());
    }

    private String getTextViewValue(TextView v) {
        return v.getText().toString().trim();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_project_message_edit_layout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed child result is ignored, so the form keeps its previous state.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_GET_AREA_DATA) {
            setAreaBackData(data);
        } else if (requestCode == REQUEST_TIMEZONE_CODE) {
            if (data != null) {
                timezoneBean = data.getParcelableExtra("timezone");
                if (timezoneBean != null) {
                    projectTimezoneTv.setText(timezoneBean.title);
                }
            }
        } else if (requestCode == REQUEST_LOCATION_CODE) {
            if (data != null) {
                AddressBean addressBean = data.getParcelableExtra("LAMP_MAP_ADDRESS");
                // A missing flag defaults to true, so the coordinates are then converted from
                // GCJ-02 before sending.
                isChangeLocation = data.getBooleanExtra("MAP_FLAG_EXCHANGE_COORDINATE", true);
                tempAreaBean.latitude = String.valueOf(addressBean.getLatitude());
                tempAreaBean.longitude = String.valueOf(addressBean.getLongitude());
                projectAddressEt.setText(addressBean.getAddress());
            } else {
                // An OK result with no data resets the coordinates to zero but leaves the address
                // text and isChangeLocation unchanged.
                tempAreaBean.latitude = "0.0";
                tempAreaBean.longitude = "0.0";
            }
        } else if (requestCode == REQUEST_DELETE_CODE) {
            if (data != null) {
                // Deletion runs only when the confirmation screen returns true under the shared
                // key.
                boolean isSuccessful = data.getBooleanExtra(DeleteCheckActivity.class.getSimpleName(), false);
                if (isSuccessful) {
                    deleteProject();
                }
            }

        }
    }

    private void setAreaBackData(Intent data) {
        if (data == null) {
            return;
        }
        // The picked area comes back under the same key name that carried the request type.
        AreaBean areaBean = data.getParcelableExtra("EXTRA_ADDRESS_SELECT_TYPE");
        if (areaBean == null) {
            return;
        }
        String name = areaBean.name;
        int id = areaBean.id;
        // Choosing a level clears every level below it in both the views and the area state, so
        // children of an old parent are never sent; clearing them sets their ids to -1.
        switch (requestAreaType) {
            case 0:
                tempAreaBean.countryName = name;
                tempAreaBean.countryId = id;
                projectCountryTv.setText(name);

                projectProvinceTv.setText("");
                tempAreaBean.provinceName = "";
                tempAreaBean.provinceId = -1;
                clearCityData();
                clearCountyData();
                break;
            case 1:
                tempAreaBean.provinceName = name;
                tempAreaBean.provinceId = id;
                projectProvinceTv.setText(name);
                clearCityData();
                clearCountyData();
                break;
            case 2:
                tempAreaBean.cityName = name;
                tempAreaBean.cityId = id;
                projectCityTv.setText(name);
                clearCountyData();
                break;
            case 3:
                tempAreaBean.countyName = name;
                tempAreaBean.countyId = id;
                projectDistrictTv.setText(name);
                break;
            default:
                break;
        }
    }

    /**
     * Resets the city level to no selection so createEditData sends -1 for it.
     */
    private void clearCityData() {
        projectCityTv.setText("");
        tempAreaBean.cityName = "";
        tempAreaBean.cityId = -1;
    }

    /**
     * Resets the district level to no selection, which createEditData reports as missing.
     */
    private void clearCountyData() {
        projectDistrictTv.setText("");
        tempAreaBean.countyName = "";
        tempAreaBean.countyId = -1;
    }

}
