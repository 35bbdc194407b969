/*
 * Plays a live camera stream and lets the user steer the camera with on-screen buttons. On start
 * it fetches the camera record from the app backend and copies it onto the bean passed in. It then
 * logs in to the camera service with the stored credentials to get a token, asks that service to
 * push the stream, and plays the returned RTMP address in a PLVideoView. Because each push lasts a
 * limited time, a handler reruns the login-and-push chain on a timer. Resume, stream completion
 * and player errors also restart the chain, and destroy asks the service to stop pushing.
 */
package com.calmeto.lamp.projectdetail.home.videomonitor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.bean.MessageEvent;
import com.calmeto.lamp.base.utils.AppUtils;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.projectdetail.home.videomonitor.bean.LightVideoBean;
import com.calmeto.lamp.projectdetail.home.videomonitor.bean.LoginServiceBean;
import com.calmeto.lamp.projectdetail.home.videomonitor.bean.PushStatusBean;
import com.calmeto.lamp.projectdetail.home.videomonitor.bean.VideoInfoBean;
import com.calmeto.lamp.utils.EncodeUtils;
import com.calmeto.lamp.utils.EncryptUtils;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.calmeto.network.observer.DefaultObserver;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself for all five player callbacks in initData, so prepare, info, completion,
 * size-change and error events all arrive in this class.
 */
public class VideoPlayActivity extends BaseActivity implements PLOnPreparedListener, PLOnInfoListener,
        PLOnCompletionListener, PLOnVideoSizeChangedListener, PLOnErrorListener {
    public static final String TAG = "VideoPlayActivity";

    /**
     * Push duration in seconds, sent with each push request; the timer period is derived from it.
     */
    private static final int PUSH_TIME = 900;
    /**
     * 900 * 1000 - 20000 = 880000 ms, so the login-and-push chain reruns 20 seconds before a
     * 900-second push would run out.
     */
    private static final int REQUEST_TIME = PUSH_TIME * 1000 - 20000;//定时器时间（毫秒），比推流时长略短
    /**
     * Request code for the edit screen; onActivityResult checks it before reading the result.
     */
    private static final int REQUEST_EDIT_CODE = 212;
    /**
     * One key serves both directions: it carries videoBean to the edit screen and reads the delete
     * flag back from that screen's result.
     */
    public static final String EXTRA_PARAM_EDIT_VIDEO_INFO = "VIDEO_EXTRA_PARAM_BEAN";
    /**
     * Threshold in KB/s; getNetWorkSpeed shows the speed text only when the measured value is
     * below 20.
     */
    public static final long LOW_SPEED_VALUE = 20L * 1;//网速慢时的值，单位kb

    private static final String LIVE_URL = "http://camera-service.example:8080/apiv2/PushCloudRtmpActionLive.php";
    private static final String LOGIN_URL = "http://camera-service.example:8080/apiv2/LoginActiona.php";//获取token 地址
    private static final String STOP_PUSH_URL = "http://camera-service.example:8080/apiv2/StopCloudRtmpAction.php"; //退出播放
    private static final String URL_ACTION_CONTROL = "http://camera-service.example:8080/apiv2/ControlAction.php";//控制摄像头

    /**
     * Status values compared against the push response in requestConnect. There, 200 starts
     * playback, 202, 204, 205 and 206 show a toast, and any other value is only logged.
     */
    public static class PushCode {
        public static final int PUSH_PARAM_ERROR = 201;//参数错误
        public static final int PUSH_TOKEN_ERROR = 203;//无效的token
        static final int PUSH_NORMAL = 200;//正常推流
        static final int PUSH_TOKEN_INVALID = 202;//无效的token
        static final int PUSH_DEVICE_OFFLINE = 205;//设备不在线
        static final int PUSH_UNAUTHORIZED = 204;//设备未被授权
        static final int PUSH_FAILED = 206;//推流失败
    }

    /**
     * Fixed value passed as the state argument of all four camera-service requests: login,
     * control, push and stop.
     */
    private static final String STATE = "1234567891234567";
    @BindView(R.id.videoView)
    PLVideoView videoView;
    @BindView(R.id.tv_loading)
    TextView loadingTv;
    @BindView(R.id.title_layout)
    Toolbar titleLayout;
    @BindView(R.id.title_right_iv)
    ImageButton editIv;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.action_layout)
    ConstraintLayout actionLayout;
    @BindView(R.id.btn_add)
    ImageButton btnAdd;
    @BindView(R.id.btn_down)
    ImageButton btnDown;
    @BindView(R.id.btn_flip)
    ImageButton btnFlip;
    @BindView(R.id.btn_image)
    ImageButton btnImage;
    @BindView(R.id.btn_left)
    ImageButton btnLeft;
    @BindView(R.id.btn_reduce)
    ImageButton btnReduce;
    @BindView(R.id.btn_right)
    ImageButton btnRight;
    @BindView(R.id.btn_scale)
    ImageButton btnScale;
    @BindView(R.id.btn_scale_full)
    ImageButton btnScaleFull;
    @BindView(R.id.btn_up)
    ImageButton btnUp;
    /**
     * Camera record from the backend; it stays null until queryAccountInfo succeeds, and the
     * login, control and timer paths all branch on that.
     */
    private VideoInfoBean infoBean;
    private String livePath = "";
    /**
     * Bean received from the launching screen; queryAccountInfo fills it from the backend record,
     * and it is then passed on to the edit screen.
     */
    private LightVideoBean videoBean;
    /**
     * setUserInfoForCheck refills userName, password and deviceId from infoBean before each
     * request that needs them; accessToken is set only by a successful login.
     */
    private String userName = "";
    private String password = "";
    private String accessToken = "";
    private String deviceId = "";

    private static final int CONTROL_CODE_LEFT = 1;//左转
    private static final int CONTROL_CODE_RIGHT = 2;//右转
    private static final int CONTROL_CODE_UP = 3;//上转
    private static final int CONTROL_CODE_DOWN = 4;//下转
    private static final int CONTROL_CODE_ZOOM = 5;//放大
    private static final int CONTROL_CODE_SCALE = 6;//缩小
    private static final int CONTROL_CODE_MIRROR = 15;//镜像
    private static final int CONTROL_CODE_FLIP = 16;//翻转


    /**
     * Created while the activity is constructed, so it posts to the main looper and playerRun can
     * touch views directly.
     */
    private Handler handler = new Handler();

    /**
     * Previous traffic sample for getNetWorkSpeed; a timestamp of 0 means no sample has been taken
     * yet.
     */
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_play_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleLayout.setBackgroundColor(getResources().getColor(R.color.black));
        editIv.setVisibility(View.VISIBLE);
        editIv.setImageResource(R.drawable.edit_orange);
        videoView.setOnPreparedListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnVideoSizeChangedListener(this);
        videoView.setOnErrorListener(this);
        // The player shows and hides loadingTv while buffering; getNetWorkSpeed, onInfo and
        // requestConnect also change its visibility.
        videoView.setBufferingIndicator(loadingTv);
        AVOptions options = new AVOptions();
        options.setInteger("log-level", 4);
        videoView.setAVOptions(options);
        // Starts in aspect mode 3; scaleAction later switches between modes 1 and 2.
        videoView.setDisplayAspectRatio(3);
        Intent intent = getIntent();
        if (null != intent) {
            videoBean = intent.getParcelableExtra("LIGHT_VIDEO_BEAN");
            titleTv.setText(videoBean.getVideoName());
        }
        // Starts the chain: record lookup, then login, then push request.
        queryAccountInfo();
    }

    @SuppressLint("CheckResult")
    private void queryAccountInfo() {
        // Without the bean there is no video id to look up, so nothing further is requested.
        if (videoBean == null) return;
        CalmetoNetWorkApi.getService(VideoApiService.class)
                .queryCameraInfo(NetDataUtils.addHeader(mContext, "api/auth/app/camera"), videoBean.getVideoId())
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<VideoInfoBean>(this) {
                    @Override
                    public void onSuccess(VideoInfoBean bean) {
                        infoBean = bean;
                        if (infoBean == null) return;
                        // The camera number is used as the title only when no name came in. The
                        // bean's name is still overwritten just below, so the edit screen sees the
                        // backend value.
                        if (TextUtils.isEmpty(videoBean.getVideoName())) {
                            titleTv.setText(infoBean.getCameraNo());
                        }
                        // The record is copied onto videoBean so that the edit screen opened from
                        // title_right_iv receives the full data.
                        videoBean.setVideoName(infoBean.getCameraNo());
                        videoBean.setLampId(infoBean.getLampId());
                        videoBean.setLightName(infoBean.getLampNo());
                        videoBean.setModuleId(infoBean.getModuleId());
                        videoBean.setGroupId(infoBean.getGroupId());
                        videoBean.setGroupName(infoBean.getGroupName());
                        videoBean.setProjectId(infoBean.getProjectId());
                        videoBean.setProjectName(infoBean.getProjectName());
                        videoBean.setLongitude(infoBean.getLongitude());
                        videoBean.setLatitude(infoBean.getLatitude());
                        loginToCameraServer();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {

                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }


    @OnClick({R.id.title_right_iv, R.id.title_left_iv, R.id.btn_add, R.id.btn_down, R.id.btn_flip,
            R.id.btn_image, R.id.btn_left, R.id.btn_reduce, R.id.btn_right, R.id.btn_scale,
            R.id.btn_scale_full, R.id.btn_up})
    public void onClickListener(View view) {//监听点击事件
        switch (view.getId()) {
            case R.id.title_right_iv:
                //编辑摄像头信息
                Intent intent = new Intent(this, VideoMessageEditActivity.class);
                // videoBean is sent as a Parcelable extra, including whatever fields
                // queryAccountInfo has filled in.
                intent.putExtra(VideoPlayActivity.EXTRA_PARAM_EDIT_VIDEO_INFO, videoBean);
                startActivityForResult(intent, REQUEST_EDIT_CODE);
                break;
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.btn_up:
                actionControl(CONTROL_CODE_UP);
                break;
            case R.id.btn_right:
                actionControl(CONTROL_CODE_RIGHT);
                break;
            case R.id.btn_left:
                actionControl(CONTROL_CODE_LEFT);
                break;
            case R.id.btn_down:
                actionControl(CONTROL_CODE_DOWN);
                break;
            case R.id.btn_image:
                //镜像
                actionControl(CONTROL_CODE_MIRROR);
                break;
            case R.id.btn_flip:
                //翻转
                actionControl(CONTROL_CODE_FLIP);
                break;
            case R.id.btn_add:
                actionControl(CONTROL_CODE_ZOOM);
                break;
            case R.id.btn_reduce:
                actionControl(CONTROL_CODE_SCALE);
                break;
            case R.id.btn_scale:
                //横屏调整比例
                scaleAction(ScreenOrientation.HORIZONTAL);
                break;
            case R.id.btn_scale_full:
                //竖屏调整比例
                scaleAction(ScreenOrientation.VERTICAL);
                break;
            default:
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void loginToCameraServer() {
        // Returns while queryAccountInfo has not yet succeeded, so a resume or timer run that
        // comes before the record arrives does nothing here.
        if (infoBean == null) return;
        // Also loads the user name, password and device serial used below; a true result means one
        // of them is empty.
        if (setUserInfoForCheck()) return;
        CalmetoNetWorkApi.getService(VideoApiService.class, null, false)
                .loginToCamera(LOGIN_URL, EncodeUtils.encode(userName)
                        , EncryptUtils.getMD5(password), STATE)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new DefaultObserver<LoginServiceBean>(this) {
                    @Override
                    public void onSuccess(LoginServiceBean bean) {
                        if (bean != null) {
                            // The token is stored both on the activity and on infoBean before
                            // requestConnect runs, and requestConnect reads the field.
                            VideoPlayActivity.this.accessToken = bean.getAccess_token();
                            infoBean.setAccessToken(accessToken);
                            requestConnect();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((this))));
    }

    //判读参数是否有效
    private boolean setUserInfoForCheck() {
        // A true result means the check failed, and callers stop on true. The toast appears on
        // every failing call, including each run of the timer chain.
        userName = infoBean.getUsr();
        password = infoBean.getPwd();
        deviceId = infoBean.getDeviceSn();
        boolean flag = TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)
                || TextUtils.isEmpty(deviceId);
        if (flag) {
            ToastUtils.longToast(this, R.string.video_play_error);

        }
        return flag;
    }

    @SuppressLint("CheckResult")
    private void actionControl(int code) {
        //摄像头信息尚未获取时不发送控制指令
        if (infoBean == null || setUserInfoForCheck()) return;
        // Sends the code with the current token; the response status only reaches the log.
        CalmetoNetWorkApi.getService(VideoApiService.class, null, false)
                .controlVideo(URL_ACTION_CONTROL, userName, accessToken, STATE,
                        deviceId, code)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new DefaultObserver<PushStatusBean>(this) {
                    @Override
                    public void onSuccess(PushStatusBean bean) {
                        int status = Integer.parseInt(bean.getStatus());
                        Log.e(TAG, String.format("requestConnect ：-> onNext : status:%s, reason:%s", status, bean.getReason()));
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * 请求连接
     */
    @SuppressLint("CheckResult")
    private void requestConnect() {
        // requestConnect runs only from a successful login, when infoBean is already set; this
        // call refreshes the credentials it sends.
        if (setUserInfoForCheck()) return;
        CalmetoNetWorkApi.getService(VideoApiService.class, null, false)
                .requestConnect(LIVE_URL, EncodeUtils.encode(userName)
                        , accessToken, EncryptUtils.getMD5(password),
                        STATE, deviceId, PUSH_TIME)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new DefaultObserver<PushStatusBean>(this) {
                    @Override
                    public void onSuccess(PushStatusBean bean) {
                        // An empty response stops playback and reruns the login, which then sends
                        // a new push request.
                        if (bean == null) {
                            reStart();
                            return;
                        }
                        int status = Integer.parseInt(bean.getStatus());
                        int tipStrId = -1;
                        switch (status) {
                            case PushCode.PUSH_NORMAL:
                                //推流成功，拼接rtmp播放地址
                                String ip = bean.getPlayIp();
                                livePath = "rtmp://" + ip + ":1935/live/" + infoBean.getDeviceSn();
                                Log.e(TAG, "onSuccess: 推流地址：" + livePath);
                                videoView.setVideoPath(livePath);
                                videoView.start();
                                // The buffering text is hidden once playback starts; the player's
                                // own indicator and onInfo show it again as needed.
                                loadingTv.setVisibility(View.INVISIBLE);
                                return;
                            case PushCode.PUSH_TOKEN_INVALID:
                                //token失效
                                tipStrId = R.string.video_token_invalid;
                                break;
                            case PushCode.PUSH_DEVICE_OFFLINE:
                                //设备不在线
                                tipStrId = R.string.video_device_offline;
                                break;
                            case PushCode.PUSH_UNAUTHORIZED:
                                //设备未授权
                                tipStrId = R.string.video_device_unauthorized;
                                break;
                            case PushCode.PUSH_FAILED:
                                //推流失败
                                tipStrId = R.string.video_push_failed;
                                break;
                            default:
                                break;
                        }
                        Log.e(TAG, String.format("requestConnect ：-> onNext : status:%s, reason:%s", status, bean.getReason()));
                        // Codes with no matching case keep tipStrId at -1 and produce no toast.
                        if (tipStrId != -1) ToastUtils.longToast(VideoPlayActivity.this, tipStrId);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
        //开始定时请求连接
        handler.removeCallbacks(playerRun);
        // Runs as soon as the request is sent, not when the response arrives. Removing the old
        // post first keeps a single pending playerRun, even though playerRun also reposts itself.
        handler.postDelayed(playerRun, REQUEST_TIME);
    }

    /**
     * Every REQUEST_TIME it stops playback and reruns the chain from the first step that is still
     * missing. That means the record lookup when infoBean is null, and otherwise the login.
     */
    private Runnable playerRun = new Runnable() {
        @Override
        public void run() {
            try {
                videoView.stopPlayback();
                if (infoBean == null) {
                    queryAccountInfo();
                } else {
                    loginToCameraServer();
                }
                // Reposting here keeps the cycle going even if the login fails; when the login
                // succeeds, requestConnect replaces this post with a fresh one.
                handler.postDelayed(this, REQUEST_TIME);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 请求断开连接
     */
    @SuppressLint("CheckResult")
    private void stopRequestConn() {
        // Asks the camera service to stop pushing, using the last loaded credentials and token.
        CalmetoNetWorkApi.getService(VideoApiService.class, null, false)
                .stopConnect(STOP_PUSH_URL, EncodeUtils.encode(userName)
                        , accessToken, STATE,
                        deviceId)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new DefaultObserver<PushStatusBean>(this, false) {
                    @Override
                    public void onSuccess(PushStatusBean bean) {
                        // The status is parsed but not acted on.
                        Integer.parseInt(bean.getStatus());
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    //获取网络流量
    private long getTotalRxBytes() {
        // Reads the bytes this app's uid has received and divides by 1024, giving KB;
        // TrafficStats.UNSUPPORTED becomes 0.
        return TrafficStats.getUidRxBytes(getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getUidRxBytes(getApplicationInfo().uid) / 1024);
    }

    private void getNetWorkSpeed() {
        long totalRxBytes = getTotalRxBytes();
        long nowTimeStamp = System.currentTimeMillis();
        // The first call only stores a sample, because a speed needs two readings.
        if (lastTimeStamp == 0) {
            lastTimeStamp = nowTimeStamp;
            lastTotalRxBytes = totalRxBytes;
            return;
        }
        // KB received times 1000 divided by elapsed ms gives KB/s. For example, 60 KB over 2000 ms
        // is 30 KB/s and hides the text, while 30 KB over 3000 ms is 10 KB/s and shows "10kb/s".
        // When both stamps match, the divisor becomes the timestamp itself, which avoids dividing
        // by zero and gives a value near 0.
        long speed =
                ((totalRxBytes - lastTotalRxBytes) * 1000 /
                        (nowTimeStamp == lastTimeStamp ? nowTimeStamp : nowTimeStamp - lastTimeStamp));//毫秒转换
        if (speed < LOW_SPEED_VALUE) {
            loadingTv.setVisibility(View.VISIBLE);
            loadingTv.setText(String.format("%s%s", speed, "kb/s"));
            Log.e(TAG, "getNetWorkSpeed: " + String.format("%s%s", speed, "kb/s"));
        } else {
            loadingTv.setVisibility(View.GONE);
        }
        // The stored sample moves forward on every call, so each speed covers only the span since
        // the previous error or buffer start.
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = totalRxBytes;
    }

    @SuppressLint("NewApi")
    public void scaleAction(ScreenOrientation direction) {
        // Changes the requested orientation and the aspect mode together; the portrait and
        // landscape modes (1 and 2) differ from the mode 3 set in initData.
        switch (direction) {
            case VERTICAL:
                //竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                videoView.setDisplayAspectRatio(1);
                break;
            case HORIZONTAL:
                //横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                videoView.setDisplayAspectRatio(2);
                break;
            default:
                break;
        }
    }

    private enum ScreenOrientation {
        HORIZONTAL, VERTICAL
    }

    /**
     * Stops the current stream and reruns the login and push. If infoBean is not loaded yet,
     * loginToCameraServer returns and nothing else happens.
     */
    private void reStart() {
        if (null != videoView) videoView.stopPlayback();
        loginToCameraServer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
        // Each resume logs in again and requests a new push, so a stream stopped in onStop comes
        // back.
        reStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only pauses here, so a short interruption keeps the same stream source.
        if (null != videoView) videoView.pause();
    }

    @Override
    protected void onStop() {
        // Playback stops only when the whole app has left the foreground; when another screen of
        // this app covers this one, the stream is only paused.
        if (!AppUtils.isAppOnForeground(mContext)) {
            if (null != videoView) videoView.stopPlayback();
            Log.i("ACTIVITY", "程序进入后台");
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops local playback and then asks the service to stop pushing. Removing playerRun
        // afterwards keeps the timer from restarting the chain once the activity is gone.
        if (null != videoView) videoView.stopPlayback();
        stopRequestConn();
        if (handler != null && playerRun != null) handler.removeCallbacks(playerRun);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back finishes the screen directly, and onDestroy then handles the cleanup.
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCompletion() {
        // The end of a live stream is treated as a dropped connection, so the chain runs again.
        reStart();
    }

    @Override
    public boolean onError(int errorCode) {
        // Samples the speed so that a slow link shows up in loadingTv before the restart.
        getNetWorkSpeed();//判断网速显示
        switch (errorCode) {
            case -2:
                Log.e(TAG, errorCode + "：播放器打开失败");
                break;
            case -3:
                Log.e(TAG, errorCode + "：网络异常");
                break;
            case -4:
                Log.e(TAG, errorCode + "：拖动失败");
                break;
            case -2003:
                Log.e(TAG, errorCode + "：硬解失败");
                break;
            case -9527:
                Log.e(TAG, errorCode + "：so 库版本不匹配，需要升级");
                break;
            case -4410:
                Log.e(TAG, errorCode + "：AudioTrack 初始化失败，可能无法播放音频");
                break;
            case -2008:
                Log.e(TAG, errorCode + "：播放器已被销毁，需要再次 setVideoURL 或 prepareAsync");
                break;
            case -1:
                Log.e(TAG, errorCode + "：未知错误");
                break;
            default:
                break;
        }
        // Every error, whatever its code, leads to a full login-and-push restart.
        reStart();
        return false;
    }

    @Override
    public void onInfo(int what, int extra) {
        switch (what) {
            case 701:
                //开始缓冲
                Log.e(TAG, "video》》》》缓冲start：" + extra);
                // Buffer start is the point where the speed is sampled; buffer end, handled below,
                // hides the text again.
                getNetWorkSpeed();//缓冲时才显示网速
                break;
            case 702:
                //缓冲结束
                Log.e(TAG, "video》》》》缓冲end：" + extra);
                loadingTv.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPrepared(int i) {
        Log.e(TAG, "video>》》》onPrepared");
        // Starts only if the player is not already playing, since requestConnect calls start right
        // after setting the path.
        if (!videoView.isPlaying()) {
            videoView.start();
        }
    }

    @Override
    public void onVideoSizeChanged(int i, int i1) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edit screen returns a boolean under EXTRA_PARAM_EDIT_VIDEO_INFO, and true closes
        // this screen. A refresh event goes out on EventBus in either case, so list screens
        // reload.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_EDIT_CODE) {
            boolean isDel = false;
            if (data != null) isDel = data.getBooleanExtra(EXTRA_PARAM_EDIT_VIDEO_INFO, false);
            if (isDel) {
                finish();
            }
            EventBus.getDefault().post(new MessageEvent("VIDEO_ACTION_REFRESH_LIST"));
        }
    }

}
