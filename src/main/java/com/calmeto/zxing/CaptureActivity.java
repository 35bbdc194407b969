/*
 * Scans a QR code from the camera preview. surfaceCreated opens the camera, starts the preview and
 * asks for one frame. onPreviewFrame hands that frame to a single background thread for decoding,
 * and onDecoded, back on the UI thread, either asks for the next frame or returns the text and
 * finishes. The decoded flag stops further frames after the first hit, and the camera is released
 * when the surface is destroyed and again in onDestroy.
 */
package com.calmeto.zxing;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 扫描设备二维码：相机预览的每一帧交给 ZXing 解码，解出文字后以 "code" 返回（RESULT_OK）。
 * 调用前由调用方申请相机权限；相机打不开时提示并关闭。
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "CaptureActivity";

    private SurfaceView previewView;
    private Camera camera;
    /**
     * One reader is reused for every frame, and after initData only the single decode thread calls
     * it, so two frames are never decoded with it at the same time.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private ExecutorService decodeExecutor;
    /**
     * This flag is set on the UI thread once a code is accepted, and both onPreviewFrame and
     * onDecoded check it, so no second result is delivered.
     */
    private boolean decoded = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_capture_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        TextView titleTv = findViewById(R.id.title_center_title_tv);
        titleTv.setText(R.string.scan_qr_title);
        findViewById(R.id.title_left_iv).setOnClickListener(v -> finish());
        previewView = findViewById(R.id.capture_preview_view);
        previewView.getHolder().addCallback(this);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // The hints restrict decoding to QR codes and make the reader try harder on each frame.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
        decodeExecutor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open returns null when there is no back-facing camera, and that case goes
            // through the same catch path as an open failure.
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no back camera");
            }
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // Rotates only the on-screen preview by 90 degrees; the frame bytes given to the
            // decoder keep the sensor orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // A one-shot callback delivers a single frame. The next frame is requested only after
            // this one fails to decode, so at most one frame is being decoded at a time.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            Log.e(TAG, "相机打开失败", e);
            // Releases whatever was already opened before the failure, and then the activity
            // closes.
            releaseCamera();
            ToastUtils.longToast(this, R.string.scan_camera_open_failed);
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * 一帧预览（NV21，前 width*height 字节是亮度）在后台解码；没解出来就再要下一帧。
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames that arrive after a result, or after onDestroy has shut the executor down, are
        // dropped instead of being handed to execute.
        if (decoded || data == null || decodeExecutor.isShutdown()) {
            return;
        }
        // The preview size is read here, so the background task needs only the bytes and the two
        // sizes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        decodeExecutor.execute(() -> {
            String text = decode(data, width, height);
            runOnUiThread(() -> onDecoded(text));
        });
    }

    private String decode(byte[] data, int width, int height) {
        try {
            // The crop window is the whole frame. In NV21 the first width*height bytes are
            // luminance, so a 640x480 frame is read from its first 307200 bytes.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException | IllegalArgumentException e) {
            // When no code is found, or the frame does not fit the given size, the result is null,
            // which onDecoded treats as a miss.
            return null;
        } finally {
            // The reader's state is reset after every frame, whether decoding succeeded or failed.
            reader.reset();
        }
    }

    private void onDecoded(String text) {
        // Ignores results that arrive after a code was taken or after the activity has started
        // closing.
        if (decoded || isFinishing()) {
            return;
        }
        if (text == null) {
            // The camera is null if the surface was destroyed while the frame was decoding, and
            // then no new frame is requested.
            if (camera != null) {
                camera.setOneShotPreviewCallback(this);
            }
            return;
        }
        // The flag is set before finish, so a decode already queued cannot set a second result.
        decoded = true;
        Log.e(TAG, "扫码结果：" + text);
        Intent intent = new Intent();
        // The caller reads the decoded text from the "code" extra.
        intent.putExtra("code", text);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before the preview stops, and the field is nulled, so the
            // second call from surfaceDestroyed or onDestroy does nothing.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseCamera();
        if (decodeExecutor != null) {
            // shutdownNow drops queued decodes. A decode that still finishes posts to onDecoded,
            // which returns early because isFinishing holds.
            decodeExecutor.shutdownNow();
        }
    }
}
