/*
 * Screen with a single switch for turning server-side push notifications on or off. On start it
 * asks the server for the current setting and shows it, falling back to the flag stored on the
 * device by PushUtils when the request fails. The switch listener copies each change into the
 * isChecked field. Leaving through the title back arrow or the system back button sends that field
 * to the server, and a rejected update flips the switch back.
 */
package com.calmeto.lamp.owner.me.push;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.lamp.utils.PushUtils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.calmeto.network.utils.NetworkUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity-推送设置
 **/
public class PushActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Last known switch state, written by onCheckedChanged, which also fires when setSwitchStatus
     * changes the switch's state from code.
     */
    private boolean isChecked;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.switchBtn)
    Switch aSwitch;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_owner_push_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTv.setText(R.string.me_push_setting);
        // Registered before queryPushStatus so the switch changes made by the query callbacks also
        // pass through onCheckedChanged.
        aSwitch.setOnCheckedChangeListener(this);
        queryPushStatus();
    }

    @OnClick({R.id.title_left_iv})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                // The update request is sent before finish(), and its disposal is tied to this
                // activity's lifecycle through AutoDispose.
                setPushStatus(isChecked);
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * 查询是否打开推送
     */
    @SuppressLint("CheckResult")
    private void queryPushStatus() {
        CalmetoNetWorkApi.getService(PushApiService.class)
                .queryPushStatus(NetDataUtils.addHeader(mContext, PushApiService.QUERY_PUSH_SET))
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<Boolean>(this) {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // A code of 0 is read as carrying the flag in the message text;
                        // Boolean.parseBoolean yields true only for "true" ignoring case, so any
                        // other text, null included, gives false.
                        if (code == 0) {
                            try {
                                isChecked = Boolean.parseBoolean(message);
                                PushUtils.setPushStatus(isChecked);
                                setSwitchStatus(isChecked);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Any other code falls back to the flag saved on the device.
                            setSwitchStatus(PushUtils.hasPushOpen());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setSwitchStatus(PushUtils.hasPushOpen());
                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    /**
     * 设置后台推送状态
     */
    @SuppressLint("CheckResult")
    private void setPushStatus(boolean isChecked) {
        // When offline, nothing is sent and the locally stored flag stays as it was.
        if (!NetworkUtil.isNetworkAvailable(mContext)) return;
        Map<String, Boolean> map = new HashMap<>();
        // The request body is {"openFlag": true} or {"openFlag": false}.
        map.put("openFlag", isChecked);
        CalmetoNetWorkApi.getService(PushApiService.class)
                .updatePushStatus(NetDataUtils.addHeader(mContext, PushApiService.QUERY_PUSH_SET), map)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<Boolean>(this) {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (code == 0) {
                            try {
                                // A reply other than "true" stores the requested value locally and
                                // shows the opposite on the switch; for example, asking to enable
                                // and getting "false" leaves the switch off.
                                if (!Boolean.parseBoolean(message)) {
                                    PushUtils.setPushStatus(isChecked);
                                    setSwitchStatus(!isChecked);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Other codes leave the stored flag alone and revert the switch.
                            setSwitchStatus(!isChecked);
                        }
                    }
                }))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    private void setSwitchStatus(boolean z) {
        // The view binding's unbind sets aSwitch to null, so a network callback that arrives late
        // skips the update.
        if (aSwitch != null)
            aSwitch.setChecked(z);
    }

    @Override
    public void onBackPressed() {
        // Unlike the title arrow, the base back handling runs first and the update is sent
        // afterwards.
        super.onBackPressed();
        setPushStatus(isChecked);
    }
}
