/*
 * Shows an account's profile fields from a UserBean passed in the launching intent and lets the
 * user edit and save them. Saving checks the email and phone formats first. If a new avatar was
 * taken, saving launches an upload screen and resumes from onActivityResult once that screen
 * returns a remote address. The flags isNeedUploadImage and isSendUploadImage, together with the
 * shared imageUrl field, carry this two-step flow between saveAccountInfo, requestUploadImage and
 * onActivityResult. goBack reports to the caller whether the update succeeded and which local
 * photo path was used.
 */
package com.calmeto.lamp.owner.me.userinfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.activity.TakePhotoSimpleActivity;
import com.calmeto.lamp.activity.UploadFileActivity;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.utils.CheckUtils;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.bean.UserBean;
import com.calmeto.lamp.owner.me.UserApiService;
import com.calmeto.lamp.utils.ImageUtils;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述　: 账号信息页
 */
public class AccountInfoActivity extends BaseActivity {
    @BindView(R.id.title_left_iv)
    ImageButton titleLeftIv;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.info_name_et)
    EditText infoNameEt;
    @BindView(R.id.info_phone_et)
    EditText infoPhoneEt;
    @BindView(R.id.info_email_et)
    EditText infoEmailEt;
    @BindView(R.id.info_address_et)
    EditText infoAddressEt;
    @BindView(R.id.info_remark_et)
    EditText infoRemarkEt;
    @BindView(R.id.info_image_iv)
    ImageView infoImageIv;
    @BindView(R.id.info_account_tv)
    TextView infoAccountTv;
    @BindView(R.id.info_save_btn)
    Button saveBtn;
    private UserBean userBean;

    /**
     * -1 means no id is known yet; initData then falls back to the value stored under "AC_ID" when
     * the bean gave none.
     */
    private int userId = -1;
    /**
     * 头像地址（本地路径或上传后的地址）
     */
    private String imageUrl;
    /**
     * 本地拍摄的头像路径
     */
    private String localImageUrl;
    /**
     * 是否需要上传图片
     */
    private boolean isNeedUploadImage = false;
    /**
     * 是否已发起图片上传
     */
    private boolean isSendUploadImage = false;
    /**
     * Request codes that let onActivityResult tell the photo screen's result from the upload
     * screen's result.
     */
    private static final int REQUEST_TAKE_PHOTO_CODE = 0x12E; //0x12E
    private static final int REQUEST_CODE_UPLOAD_PICTURE_CODE = 0x12F; //0x12F
    /**
     * 是否已更新个人信息
     */
    private boolean isUpdateInfo = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_account_info_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTv.setText(R.string.account_info_title);
        Intent intent = getIntent();
        if (intent != null) {
            // This may yield null, and setUserInfo handles that by disabling the save button.
            userBean = intent.getParcelableExtra("EXTRA_USER_BEAN");
            setUserInfo();
        } else {
            setButtonDisable();
        }
        // Starts each screen as "not updated", so goBack adds no update extras until a save
        // succeeds.
        isUpdateInfo = false;
        if (userId == -1) {
            userId = SharedPreferencesUtils.getsum(mContext, "AC_ID");
        }


    }

    private void setUserInfo() {
        if (userBean == null) {
            setButtonDisable();
            return;
        }
        userId = userBean.getId();
        infoAccountTv.setText(userBean.getLoginId());
        infoNameEt.setText(userBean.getName());
        infoEmailEt.setText(userBean.getEmail());
        infoAddressEt.setText(userBean.getAddress());
        infoPhoneEt.setText(userBean.getPhone());
        infoRemarkEt.setText(userBean.getNote());
        // imageUrl first holds the display icon for loading and is then replaced by the original
        // icon. The original icon is what save sends as "icon" unless a new photo is taken.
        imageUrl = userBean.getIcon();
        ImageUtils.loadImage(mContext, imageUrl, R.drawable.admin, infoImageIv, true);
        imageUrl = userBean.getOriginalIcon();
    }

    private void setButtonDisable() {
        // Skips the work when the button was never bound.
        if (saveBtn == null) return;
        saveBtn.setBackground(getDrawable(R.drawable.bg_et_app_theme_gray));
        saveBtn.setEnabled(false);
    }

    @OnClick({R.id.title_left_iv, R.id.info_save_btn, R.id.info_image_iv})
    public void onClickListener(View view) {
        switch (view.getId()) {
            //修改头像
            case R.id.info_image_iv:
                // Clears both paths before taking a photo. If the user cancels, imageUrl stays
                // null, so save neither uploads nor sends an "icon" key.
                imageUrl=null;
                localImageUrl=null;
                isNeedUploadImage = true;
                isSendUploadImage = false;
                Intent intent1 = new Intent(this, TakePhotoSimpleActivity.class);
                startActivityForResult(intent1, REQUEST_TAKE_PHOTO_CODE);
                break;
            //保存按钮
            case R.id.info_save_btn:
                saveAccountInfo();
                break;
            //返回
            case R.id.title_left_iv:
                goBack();
                break;
        }
    }

    public void saveAccountInfo() {
        String name = getTextById(infoNameEt);
        String phone = getTextById(infoPhoneEt);
        String email = getTextById(infoEmailEt);
        String address = getTextById(infoAddressEt);
        String remark = getTextById(infoRemarkEt);
        // Blank email and phone values pass; only non-empty ones are format-checked.
        if (!TextUtils.isEmpty(email) && !CheckUtils.checkEmailFormat(email)) {
            ToastUtils.longToast(this, R.string.email_format_error_tips);
            return;
        }
        if (!TextUtils.isEmpty(phone) && !CheckUtils.checkPhoneFormat(phone)) {
            ToastUtils.longToast(this, R.string.phone_format_error_tips);
            return;
        }
        //若需要上传图片，并且未上传图片
        else if (isNeedUploadImage && !isSendUploadImage && !TextUtils.isEmpty(imageUrl)) {
            requestUploadImage();
        } else {
            //发送更新信息的请求
            HashMap<String, Object> map = new HashMap<>(6);
            checkEmptyAndAdd(map, name, "name");
            checkEmptyAndAdd(map, phone, "phone");
            checkEmptyAndAdd(map, email, "email");
            checkEmptyAndAdd(map, address, "address");
            checkEmptyAndAdd(map, remark, "note");
            checkEmptyAndAdd(map, imageUrl, "icon");
            sendUpdateInfo(map);
        }

    }

    private void checkEmptyAndAdd(HashMap<String, Object> map, String input, String key) {
        if (!TextUtils.isEmpty(input)) {
            map.put(key, input);
        }
    }

    @SuppressLint("CheckResult")
    private void sendUpdateInfo(Map<String, Object> map) {
        // userId is passed both to the header helper, together with the path prefix, and as the
        // account argument of the call.
        CalmetoNetWorkApi.getService(UserApiService.class)
                .changeAccountInfo(NetDataUtils.addHeader(this, "api/auth/app/user/", userId), userId, map)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<Integer>(this) {
                    @Override
                    public void onSuccess(Integer s) {
                        // This path only shows a toast. It neither sets isUpdateInfo nor closes
                        // the screen, so the caller is told of no update.
                        Log.e("ACCOUNT", "onSuccess: " + s);
                        ToastUtils.longToast(AccountInfoActivity.this, R.string.update_success_tips);
                    }

                    @Override
                    public void onFailure(int code, String err) {
                        Log.e("ACCOUNT", "onFailure: " + code);
                        // code 0 表示更新成功
                        if (code == 0) {
                            // Only this branch marks the update done and closes the screen, which
                            // makes goBack attach the update extras.
                            isUpdateInfo = true;
                            ToastUtils.longToast(AccountInfoActivity.this, R.string.update_success_tips);
                            goBack();
                        } else {
                            isUpdateInfo = false;
                            ToastUtils.longToast(AccountInfoActivity.this, R.string.update_failed_tips);
                        }
                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));

    }

    private void goBack() {
        //判断是否修改成功，并且返回相应的标识
        Intent intent = new Intent();
        if (isUpdateInfo) {
            intent.putExtra("EXTRA_UPDATE_USER_INFO", true);
            // Null unless a photo was taken during this visit.
            intent.putExtra("EXTRA_UPDATE_USER_PHOTO", localImageUrl);
        }
        // RESULT_OK is returned even without an update, so the caller must read
        // EXTRA_UPDATE_USER_INFO to tell the two cases apart.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Routes the back key through goBack so the result is always set before finishing.
        goBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            if (requestCode == REQUEST_CODE_UPLOAD_PICTURE_CODE) {
                // A cancelled or failed upload resets this flag, so the next save tries the upload
                // again.
                isSendUploadImage = false;
            }
            return;
        }
        if (requestCode == REQUEST_TAKE_PHOTO_CODE) {
            imageUrl = data.getStringExtra("TakePhotoActivity");
            Log.e("test_pic", "onActivityResult  .. " + imageUrl);
            // An empty path leaves imageUrl empty, so a later save skips the upload step.
            if (TextUtils.isEmpty(imageUrl)) {
                ToastUtils.longToast(this, R.string.add_project_get_image_failed_retry);
                return;
            }
            // Keeps the local path so it can be restored after a failed upload and reported back
            // in goBack.
            localImageUrl = imageUrl;
            ImageUtils.loadImage(this, imageUrl, R.drawable.admin, infoImageIv, true);
        } else if (requestCode == REQUEST_CODE_UPLOAD_PICTURE_CODE) {
            imageUrl = data.getStringExtra("EXTRA_COMMON_UPLOAD_PARAM");
            Log.e("test_pic", "onActivityResult: 上传图片结果： " + imageUrl);
            if (TextUtils.isEmpty(imageUrl)) {
                isSendUploadImage = false;
                // Restores the local path so a retried save uploads the same photo again.
                imageUrl = localImageUrl;
                ToastUtils.longToast(this, R.string.add_project_upload_fail_if_retry);
            } else {
                //继续发送更新信息的请求
                saveAccountInfo();
            }
        }
    }

    /**
     * 发起图片上传请求
     */
    private void requestUploadImage() {
        // Set before launching, so that the re-entry into saveAccountInfo after upload sends the
        // update instead of uploading a second time.
        isSendUploadImage = true;
        Intent intent = new Intent(this, UploadFileActivity.class);
        //添加上传的参数
        intent.putExtra("EXTRA_COMMON_UPLOAD_PARAM", imageUrl);
        startActivityForResult(intent, REQUEST_CODE_UPLOAD_PICTURE_CODE);
    }

    private String getTextById(TextView textView) {
        // Trimming makes whitespace-only input count as empty for the validation and map checks.
        return textView.getText().toString().trim();
    }
}
