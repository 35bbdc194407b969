/*
 * Collects a new project's name, serial, address, map point, area chain, timezone and optional
 * picture, and posts them to the project API. Each picker screen is opened with
 * startActivityForResult, and onActivityResult copies its result into the shared fields
 * (tempAreaBean, latitude/longitude, isGcj02, projectImageUrl, timezoneBean). When the add button
 * is pressed with a picture pending, the picture is uploaded first and the project request is sent
 * from the upload callback with the returned URL. With no picture pending, the request is sent
 * straight away without an icon. Success closes the screen with RESULT_OK, and a failed upload
 * opens a retry dialog.
 */
package com.calmeto.lamp.owner.project;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.activity.AMapActivity;
import com.calmeto.lamp.activity.GMapActivity;
import com.calmeto.lamp.activity.TakePhotoSimpleActivity;
import com.calmeto.lamp.activity.TimezoneActivity;
import com.calmeto.lamp.activity.areaselect.AddressSelectActivity;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.custom.CustomProgressDialog;
import com.calmeto.lamp.base.custom.EAlertDialog;
import com.calmeto.lamp.base.utils.LanguageUtils;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.bean.AddressBean;
import com.calmeto.lamp.bean.AreaBean;
import com.calmeto.lamp.bean.TempAreaBean;
import com.calmeto.lamp.utils.ImageUtils;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.lamp.utils.PositionUtil;
import com.calmeto.lamp.utils.TimezoneUtils;
import com.calmeto.lamp.utils.Utils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.beans.UploadBean;
import com.calmeto.network.observer.BaseObserver;
import com.calmeto.network.utils.RetrofitUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AddProjectActivity extends BaseActivity {
    private static final String TAG = "AddProjectActivity";
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;

    @BindView(R.id.add_project_name_et)
    EditText projectNameEt;
    @BindView(R.id.add_project_id_et)
    EditText projectIdEt;
    @BindView(R.id.add_project_timezone_tv)
    TextView projectTimezoneTv;
    @BindView(R.id.add_project_country_tv)
    TextView projectCountryTv;
    @BindView(R.id.add_project_province_tv)
    TextView projectProvinceTv;
    @BindView(R.id.add_project_city_tv)
    TextView projectCityTv;
    @BindView(R.id.add_project_picture_iv)
    ImageView projectPictureIv;
    @BindView(R.id.add_project_location_tv)
    EditText projectAddressEt;
    @BindView(R.id.add_project_county_tv)
    TextView countyEt;

    @BindView(R.id.add_project_btn)
    Button addProjectBtn;

    //本地区域相关
    private TempAreaBean tempAreaBean = new TempAreaBean();
    //上传文件相关
    private static final int REQUEST_GET_AREA_DATA = 0x400;
    /**
     * Request codes let onActivityResult tell which picker returned. Each must differ from the
     * others, including REQUEST_GET_AREA_DATA above.
     */
    private static final int REQUEST_LOCATION_CODE = 0x3FE;
    private static final int REQUEST_TAKE_PHOTO_CODE = 0x3FF;
    private static final int REQUEST_TIMEZONE_CODE = 0x401;
    /**
     * Shown while the picture uploads and dismissed in both upload callbacks.
     */
    CustomProgressDialog loadingDialog;
    /**
     * Both stay 0 until the map picker returns. sendAddProjectRequest always puts both values, and
     * while isGcj02 is true they are passed through the conversion first.
     */
    private double latitude =0d;
    private double longitude =0d;
    // 高德选点为 GCJ-02（需转换），Google 选点已是 WGS-84
    private boolean isGcj02 = true;
    /**
     * All four area levels share REQUEST_GET_AREA_DATA, so this value records which level was
     * asked for. setAreaBackData uses it to decide where the result goes.
     */
    private int requestAreaType; // 0 country,1 province,2 city,3 county
    /**
     * Non-null means a picture is waiting to be uploaded. The add button checks it to choose
     * between uploadFile and a direct request. It is cleared when a new pick starts, when the file
     * is missing and when the user cancels the retry dialog.
     */
    private String projectImageUrl;//本地文件地址
    private EAlertDialog uploadFailDialog;
    /**
     * Stays null until the timezone picker returns a value. While it is null, neither the timezone
     * nor any area id is put into the request.
     */
    private TimezoneBean timezoneBean;

    @SuppressLint("CheckResult")
    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTv.setText(R.string.add_project_title);
        // Built once here, so every uploadFile attempt, including retries, shows and dismisses the
        // same dialog.
        loadingDialog = new CustomProgressDialog(mContext, mContext.getString(R.string.uploading_file_tips), R.drawable.frame);
    }

    /**
     * 设置默认的时区
     */
    private void setDefaultTimezone() {
        String currentTimeZone = TimezoneUtils.getCurrentTimeZone().replace("GMT", "UTC").replace("0", "");
        if (TextUtils.isEmpty(currentTimeZone)) return;
        String[] timezoneTitles = mContext.getResources().getStringArray(R.array.timezone_res);
        String[] timezoneIds = mContext.getResources().getStringArray(R.array.timezone_id_res);
        for (int i = 0; i < timezoneIds.length; i++) {
            if (timezoneIds[i].equals(currentTimeZone)) {
                timezoneBean = new TimezoneBean(timezoneIds[i], timezoneTitles[i]);
                projectTimezoneTv.setText(timezoneBean.title);
                break;
            }
        }
    }

    @OnClick({R.id.add_project_btn, R.id.add_project_location_iv, R.id.add_project_picture_iv, R.id.add_project_picture_right_iv, R.id.title_left_iv, R.id.add_project_timezone_tv})
    public void onClickListener(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.add_project_timezone_tv:
                //时区
                intent = new Intent(this, TimezoneActivity.class);
                startActivityForResult(intent, REQUEST_TIMEZONE_CODE);
                break;
            case R.id.title_left_iv: {
                finish();
            }
            break;
            // projectImageUrl is cleared before the picker opens, so a cancelled pick leaves no
            // picture to upload, even when one was chosen earlier. The preview image is not reset
            // here.
            case R.id.add_project_picture_iv:
            case R.id.add_project_picture_right_iv: {
                //选择项目图片
                projectImageUrl = null;
                Intent intent1 = new Intent(this, TakePhotoSimpleActivity.class);
                startActivityForResult(intent1, REQUEST_TAKE_PHOTO_CODE);
            }
            break;
            case R.id.add_project_location_iv: {
                //选择项目位置
                Class<?> mapClass = LanguageUtils.isShowAmap(this) ? AMapActivity.class : GMapActivity.class;
                Intent intent1 = new Intent(this, mapClass);
                //标记获取到的是详细地址
                intent1.putExtra("LAMP_MAP_ADDRESS", true);
                startActivityForResult(intent1, REQUEST_LOCATION_CODE);
            }
            break;
            case R.id.add_project_btn: {
                //添加项目
                if (projectImageUrl != null) {
                    uploadFile();
                } else {
                    sendAddProjectRequest(null);
                }
            }


            break;
        }
    }

    /**
     * Selection goes top-down: province needs a country, city needs a province and county needs a
     * city. Each check reads the name stored in tempAreaBean and shows a toast instead of opening
     * the picker. The parent's id goes out as EXTRA_ADDRESS_SELECT_ID so the picker can list its
     * children. For a country, superId stays -1 and no id is sent. Example: tapping city after
     * picking a province with id 5 launches type 2 with id 5.
     */
    @OnClick({R.id.add_project_country_tv, R.id.add_project_province_tv, R.id.add_project_county_tv, R.id.add_project_city_tv})
    public void getAreaClickListener(View view) {
        int returnType;
        Intent intent = new Intent(this, AddressSelectActivity.class);
        final String title;
        int superId = -1;

        switch (view.getId()) {
            // Reached only for a view id not handled below. It acts like the country case, but
            // with an empty title.
            default:
                returnType = 0;
                title = "";
                break;
            case R.id.add_project_country_tv:
                returnType = 0;
                title = getResources().getString(R.string.add_project_country);
                break;
            case R.id.add_project_province_tv:
                if (TextUtils.isEmpty(tempAreaBean.countryName)) {
                    ToastUtils.longToast(AddProjectActivity.this, R.string.add_project_select_country_hint);
                    return;
                }
                returnType = 1;
                superId = tempAreaBean.countryId;
                title = getResources().getString(R.string.add_project_province);
                break;
            case R.id.add_project_city_tv:
                if (TextUtils.isEmpty(tempAreaBean.provinceName)) {
                    ToastUtils.longToast(AddProjectActivity.this, R.string.add_project_select_province_hint);
                    return;
                }
                returnType = 2;
                superId = tempAreaBean.provinceId;
                title = getResources().getString(R.string.add_project_city);
                break;
            case R.id.add_project_county_tv:
                //透传城市，选择县
                if (TextUtils.isEmpty(tempAreaBean.cityName)) {
                    ToastUtils.longToast(AddProjectActivity.this, R.string.add_project_select_city_hint);
                    return;
                }
                returnType = 3;
                superId = tempAreaBean.cityId;
                title = getResources().getString(R.string.add_project_county);
                break;
        }
        // Stored before launching because the result intent does not say which level it answers.
        requestAreaType = returnType;
        intent.putExtra("EXTRA_ADDRESS_SELECT_TYPE", returnType);
        if (superId != -1) {
            intent.putExtra("EXTRA_ADDRESS_SELECT_ID", superId);
        }
        intent.putExtra("EXTRA_ADDRESS_SELECT_TITLE", title);
        startActivityForResult(intent, REQUEST_GET_AREA_DATA);
    }

    /**
     * 发起添加项目的请求
     */
    @SuppressLint("CheckResult")
    final void sendAddProjectRequest(String imageUrl) {
        // Name, serial and address are checked in that order. The first empty one shows a toast
        // and returns, so nothing is sent until all three are filled. imageUrl is the server URL
        // from a finished upload, or null, in which case the icon field is left out.
        Map<String, Object> params = new HashMap<>(11);

        String address = getStr(projectAddressEt);
        String projectName = getStr(projectNameEt);
        String projectId = getStr(projectIdEt);
        if (TextUtils.isEmpty(projectName)) {
            ToastUtils.longToast(AddProjectActivity.this, R.string.add_project_enter_name_hint);
            return;
        } else {
            params.put("name", projectName);
        }

        if (TextUtils.isEmpty(projectId)) {
            ToastUtils.longToast(AddProjectActivity.this, R.string.add_project_id_enter_hint);
            return;
        } else{
            params.put("sn", projectId);
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtils.longToast(AddProjectActivity.this, R.string.add_project_address_missing_tips);
            return;
        } else {
            params.put("address", address);
        }
        // Area ids are added only inside this timezone check. An id of 0 counts as unselected and
        // is left out. Example: country 3 with no province sends only countryId 3.
        if (timezoneBean != null) {
            params.put("timezone", timezoneBean.id);
            if (tempAreaBean.countryId != 0) {
                params.put("countryId", tempAreaBean.countryId);
            }
            if (tempAreaBean.provinceId != 0) {
                params.put("provinceId", String.valueOf( tempAreaBean.provinceId));
            }
            if (tempAreaBean.cityId != 0) {
                params.put("cityId", String.valueOf(tempAreaBean.cityId));
            }
            if (tempAreaBean.countyId != 0) {
                params.put("areaId", tempAreaBean.countyId);
            }
        }

        try {
            // An AMap point is GCJ-02 and converted to WGS-84 before sending; index 0 is
            // latitude, 1 is longitude.
            double[] doubles = isGcj02 ? PositionUtil.gcj02ToGps84(latitude, longitude) : new double[]{latitude, longitude};
            params.put("latitude", doubles[0]);
            params.put("longitude", doubles[1]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (imageUrl != null) {
            params.put("icon",imageUrl);
        }
        // The response reaches the BaseObserver passed to applySchedulers. The chain is scoped to
        // this activity's lifecycle through AutoDispose.
        CalmetoNetWorkApi
                .getService(ProjectApiService.class)
                .addProject(NetDataUtils.addHeader(this,"api/auth/app/project"),params)
                .compose(CalmetoNetWorkApi.getInstance()
                        .applySchedulers(new BaseObserver<Integer>(this) {
                            @Override
                            public void onSuccess(Integer o) {
                                ToastUtils.longToast(AddProjectActivity.this, R.string.add_project_success_tips);
                                // RESULT_OK tells the calling screen that a project was added.
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onFailure(int err, String desc) {
                                // err 0 shows no toast, 12 shows the already-exists message and
                                // any other value shows the generic failure message. In every case
                                // the preview falls back to the default drawable.
                                if (err != 0) {
                                    if (err == 12) {
                                        //可能id重复
                                        ToastUtils.longToast(AddProjectActivity.this, R.string.add_project_exist_tips);
                                    } else {
                                        ToastUtils.longToast(AddProjectActivity.this, R.string.add_project_failed_tips);
                                    }
                                }
                                setPlantImage(null);
                            }
                        }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, so a cancelled picker changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_LOCATION_CODE) {
                // The address comes back under the same key that asked for a detailed address. The
                // coordinate flag defaults to true, so a picker that leaves it out is treated as
                // GCJ-02.
                AddressBean lampAddressBean = data.getParcelableExtra("LAMP_MAP_ADDRESS");
                latitude = lampAddressBean.getLatitude();
                longitude = lampAddressBean.getLongitude();
                isGcj02 = data.getBooleanExtra("MAP_FLAG_EXCHANGE_COORDINATE", true);
                projectAddressEt.setText(lampAddressBean.getAddress());
            } else if (requestCode == REQUEST_TAKE_PHOTO_CODE) {
                //选择图片回来
                if (data != null) {
                    projectImageUrl = data.getStringExtra("TakePhotoActivity");
                    Log.i(TAG, "onActivityResult: 选择图片的路径：" + projectImageUrl);
                    if (TextUtils.isEmpty(projectImageUrl)) {
                        ToastUtils.longToast(AddProjectActivity.this, R.string.add_project_get_image_failed_retry);
                    } else {
                        setPlantImage("file://" + projectImageUrl);
                    }
                }
            } else if (requestCode == REQUEST_GET_AREA_DATA) {
//                需要更新地址信息
                setAreaBackData(data);
            } else if (requestCode == REQUEST_TIMEZONE_CODE) {
                // A result without a timezone leaves the text unchanged but sets timezoneBean to
                // null.
                timezoneBean = data.getParcelableExtra("timezone");
                if (timezoneBean != null) {
                    projectTimezoneTv.setText(timezoneBean.title);
                }
            }
        }
    }

    /**
     * 上传图片
     */
    private void uploadFile() {
        // projectImageUrl is sent as a multipart part named file. If the file no longer exists,
        // the path is cleared and the method returns without sending anything. The next add press
        // then sends the project without an icon.
        File file = new File(projectImageUrl);
        Log.i(TAG, "uploadFile: 待上传文件的路径" + projectImageUrl);
        if (!file.exists()) {
            projectImageUrl = null;
            return;
        }
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileRequestBody);
        // Shown before enqueue. Each callback dismisses it.
        Utils.showDialog(loadingDialog);

        Retrofit retrofit = RetrofitUtils.getRetrofit();
        Call<UploadBean<String>> uploadBeanCall = retrofit.create(UploadFileApiService.class).uploadFile(NetDataUtils.getUploadFileUrl(AddProjectActivity.this), filePart);
        uploadBeanCall.enqueue(new Callback<UploadBean<String>>() {
            @Override
            public void onResponse(Call<UploadBean<String>> call, Response<UploadBean<String>> response) {
                if (response.isSuccessful()) {
                    UploadBean<String> body = response.body();
                    // A successful HTTP status is not enough: the body must be present with err 0.
                    // Its dat holds the uploaded URL, which is shown as the preview and becomes
                    // the project icon.
                    if (body != null && body.err == 0) {
                        String url = body.dat;
                        //上传成功，显示上传后的图片并添加项目
                        setPlantImage(url);
                        sendAddProjectRequest(url);
                    } else {
                        //上传文件失败提示框
                        showUploadFailedDialog();
                    }
                } else {
                    showUploadFailedDialog();
                }
                // Runs after either branch, so the loading dialog does not stay up once a response
                // arrives.
                Utils.dismissDialog(loadingDialog);
            }

            @Override
            public void onFailure(Call<UploadBean<String>> call, Throwable t) {
                Log.e(TAG, "onFailure: " + t.getMessage());
                Utils.dismissDialog(loadingDialog);
                // A timeout adds a toast before the retry dialog. Other failures show only the
                // dialog.
                if (t instanceof SocketTimeoutException) {
                    ToastUtils.longToast(AddProjectActivity.this, R.string.network_time_out_tips);
                }
                //上传文件失败提示框
                runOnUiThread(() -> showUploadFailedDialog());
            }
        });
    }

    /**
     * Cancel clears projectImageUrl, so the next add press sends the project without a picture.
     * Retry calls uploadFile again with the same path, which shows the loading dialog and, on
     * success, sends the project request. Each call builds a new dialog and stores it in
     * uploadFailDialog.
     */
    final void showUploadFailedDialog() {
        String title = mContext.getResources().getString(R.string.tips);
        String message = mContext.getResources().getString(R.string.add_project_upload_fail_if_retry);
        uploadFailDialog = new EAlertDialog.Builder(AddProjectActivity.this)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(v -> {
                    Log.i(TAG, "showUploadFailedDialog: 取消上传");
                    projectImageUrl = null;
                    //取消图片的上传

                    Utils.dismissDialog(uploadFailDialog);
                })
                .setPositiveButton(v -> {
                    Log.i(TAG, "showUploadFailedDialog: 重新上传");
                    //重新上传文件
                    try {

                        uploadFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Utils.dismissDialog(uploadFailDialog);
                })
                .create();
        Utils.showDialog(uploadFailDialog);
    }

    final void setPlantImage(String file) {
        if (file != null) {
            ImageUtils.loadImage(AddProjectActivity.this, file, R.drawable.project_default, projectPictureIv);
        } else {
            ImageUtils.loadImage(AddProjectActivity.this, R.drawable.project_default, R.drawable.project_default, projectPictureIv);
        }
    }

    /**
     * The chosen AreaBean is read under the same key that sent the level type. requestAreaType
     * decides which name/id pair and text view it fills. A missing intent or bean leaves
     * everything unchanged. Picking a higher level does not clear the levels below it.
     */
    private void setAreaBackData(Intent data) {
        if (data == null) return;
        AreaBean areaBean = data.getParcelableExtra("EXTRA_ADDRESS_SELECT_TYPE");
        if (areaBean == null) return;
        String name = areaBean.name;
        int id = areaBean.id;
        switch (requestAreaType) {
            case 0:
                tempAreaBean.countryName = name;
                tempAreaBean.countryId = id;
                projectCountryTv.setText(name);
                break;
            case 1:
                tempAreaBean.provinceName = name;
                tempAreaBean.provinceId = id;
                projectProvinceTv.setText(name);
                break;
            case 2:
                tempAreaBean.cityName = name;
                tempAreaBean.cityId = id;
                projectCityTv.setText(name);
                break;
            case 3:
                tempAreaBean.countyName = name;
                tempAreaBean.countyId = id;
                countyEt.setText(name);
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_add_project;
    }

    /**
     * Returns the text exactly as typed, with no trimming, so a field holding only spaces passes
     * the emptiness checks.
     */
    private String getStr(TextView name) {
        return name.getText().toString();
    }

}
