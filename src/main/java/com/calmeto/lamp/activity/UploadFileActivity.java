/*
 * Uploads one file chosen by the caller and returns the server's answer as an activity result.
 * onCreate reads a local path from the EXTRA_COMMON_UPLOAD_PARAM extra and starts uploadFile,
 * which shows a progress dialog and sends the file as a multipart part through Retrofit. Each
 * outcome handled here ends in goBack, which closes the dialog, puts the server path (or null)
 * under the same extra key and finishes. The pending call is stored so onDestroy can cancel it.
 */
package com.calmeto.lamp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.custom.CustomProgressDialog;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.owner.project.UploadFileApiService;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.lamp.utils.Utils;
import com.calmeto.network.beans.UploadBean;
import com.calmeto.network.utils.RetrofitUtils;

import java.io.File;
import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 上传文件
 */
public class UploadFileActivity extends AppCompatActivity {

    public static final String TAG = "UploadFileActivity";

    /**
     * Shown while the upload runs; goBack dismisses it before finishing.
     */
    private CustomProgressDialog tipsDialog;

    /**
     * Held so onDestroy can cancel it; stays null when uploadFile returns before building the
     * request.
     */
    private Call<UploadBean<String>> uploadCall;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tipsDialog = new CustomProgressDialog(this, getString(R.string.uploading_file_tips), R.drawable.frame);


        Intent intent = getIntent();
        if (null != intent) {
            String cameraPath = intent.getStringExtra("EXTRA_COMMON_UPLOAD_PARAM");
            Log.e(TAG, "onCreate: 上传图片 》》》:" + cameraPath);
            uploadFile(cameraPath);
        } else {
            goBack(null);
        }


    }


    @SuppressLint("CheckResult")
    private void uploadFile(String path) {

        File file = new File(path);
        // A missing file returns at once with a toast and a null result, without sending any
        // request.
        if (!file.exists()) {
            ToastUtils.longToast(this, R.string.add_project_get_image_failed_retry);
            goBack(null);
            return;
        }
        Utils.showDialog(tipsDialog);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The multipart field name is "file" and the part carries the local file name.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        uploadCall = RetrofitUtils.getRetrofit()
                .create(UploadFileApiService.class)
                .uploadFile(NetDataUtils.getUploadFileUrl(this), filePart);
        uploadCall.enqueue(new Callback<UploadBean<String>>() {
                    @Override
                    public void onResponse(@NonNull Call<UploadBean<String>> call, @NonNull Response<UploadBean<String>> response) {
                        Log.e(TAG, "onResponse: 上传成功：" + response.toString());
                        // Success needs both an HTTP 2xx status and err == 0 in the body, and then
                        // dat is the server path. Any other response, such as a 500 status or a
                        // body with err == 1, returns null.
                        if (response.isSuccessful()) {
                            UploadBean<String> uploadBean = response.body();
                            if (null != uploadBean && uploadBean.err == 0) {
                                goBack(uploadBean.dat);
                                return;
                            }
                        }
                        goBack(null);

                    }

                    @Override
                    public void onFailure(@NonNull Call<UploadBean<String>> call, @NonNull Throwable throwable) {
                        Log.e(TAG, "onFailure: " + throwable.getMessage());
                        // A cancel comes from onDestroy, when the activity is already going away,
                        // so no result is set then.
                        if (call.isCanceled()) {
                            return;
                        }
                        // Only a timeout gets its own toast; other failures return null without a
                        // message.
                        if(throwable instanceof SocketTimeoutException){
                            ToastUtils.longToast(UploadFileActivity.this, R.string.network_time_out_tips);
                        }
                        goBack(null);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (null != uploadCall) {
            uploadCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back goes through goBack, so the caller gets RESULT_OK with a null path rather than a
        // cancel result; a running call is cancelled later in onDestroy.
        goBack(null);
    }

    /**
     * 带着返回数据去选择好的界面
     *
     * @param path 服务器返回的图片路径
     */
    private void goBack(String path) {
        Utils.dismissDialog(tipsDialog);
        Intent intent = new Intent();
        Log.e(TAG, "goBack: 上传成功后返回的图片地址：" + path);
        intent.putExtra("EXTRA_COMMON_UPLOAD_PARAM", path);
        // The result code is RESULT_OK on every path, so callers tell success from failure only by
        // whether the extra is null.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
