/*
 * Shows the about screen: the title, the app version from AppUtils, an introduction built from the
 * app name, and the first logo from a resource array. Clicks go through one handler. It closes the
 * screen, opens the policy screen, or counts taps on the version text to open EnvironmentActivity.
 */
package com.calmeto.lamp.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.utils.AppUtils;
import com.calmeto.network.environment.EnvironmentActivity;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.about_ver_txt_tv)
    TextView versionTv;
    @BindView(R.id.about_app_logo)
    ImageView appLogoIv;
    @BindView(R.id.about_introduction_txt_tv)
    TextView introductionTv;
    /**
     * Counts taps on the version text since the environment screen last opened. It is reset to 0
     * each time that screen opens.
     */
    private int clickCount = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTv.setText(R.string.me_about_us);
        versionTv.setText(AppUtils.getVersionName(mContext));
        setAppLogo();
    }

    private void setAppLogo() {
        try {
            String app_name = getResources().getString(R.string.calmeto_app_name);
            introductionTv.setText(String.format(getResources().getString(R.string.about_introduction_txt), app_name));
            // The array's ids are copied out before recycle(), which must come after the reads. An
            // entry that is not a resource id reads as 0.
            TypedArray ar = getResources().obtainTypedArray(R.array.app_logo_array);
            int len = ar.length();
            int[] resIds = new int[len];
            for (int i = 0; i < len; i++)
                resIds[i] = ar.getResourceId(i, 0);
            ar.recycle();
            // An empty array leaves the logo from the layout. An exception anywhere above is
            // printed and swallowed, so the introduction and logo may stay as the layout defines
            // them.
            if (resIds.length > 0) {
                appLogoIv.setImageResource(resIds[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.title_left_iv, R.id.policy_tv, R.id.about_ver_txt_tv})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.about_ver_txt_tv:
                // Repeated taps on the version open the environment switcher
                if (clickCount++ == 15) {
                    clickCount = 0;
                    Intent intent = new Intent(AboutActivity.this, EnvironmentActivity.class);
                    startActivity(intent);
                }
                Log.e("test", "onClickListener: " + clickCount);
                break;
            case R.id.policy_tv:
                Intent intent = new Intent(AboutActivity.this, MyPolicyActivity.class);
                // MyPolicyActivity receives the flag eb_policy_extra set to true.
                intent.putExtra("eb_policy_extra", true);
                startActivity(intent);
                break;
        }
    }

}
