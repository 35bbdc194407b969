/*
 * Lets a tester choose between the formal and test server addresses that CalmetoNetWorkApi
 * reports, and keeps the choice as one boolean in private SharedPreferences. isFormal is the
 * static reader of that flag, and initData shows both addresses on radio buttons, checks the
 * stored choice and writes each new choice.
 */
package com.calmeto.network.environment;

import android.content.Context;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.databinding.ActivityEnvironmentBinding;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.R;

/**
 * 切换服务器环境（测试人员使用）：正式环境或测试环境（IEnvironment 的两个地址）。
 * 选择保存在本地，NetworkApi.init 时读取，所以切换后需重启应用才生效。
 */
public class EnvironmentActivity extends BaseActivity {

    private static final String SP_NAME = "network_environment";
    private static final String KEY_IS_FORMAL = "is_formal";

    /**
     * 已选择的环境，默认正式环境
     */
    public static boolean isFormal(Context context) {
        // A null context counts as formal, and so does a missing key, so a caller without a
        // Context still gets a defined answer.
        return context == null || context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(KEY_IS_FORMAL, true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_environment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // activity_environment 只有 content，选择项放进它里面
        ActivityEnvironmentBinding binding = ActivityEnvironmentBinding.bind(findViewById(R.id.content));
        // The choice layout is inflated as a child of content, so the radio buttons can be looked
        // up through the activity only after this line.
        getLayoutInflater().inflate(R.layout.environment_choice_layout, binding.content);
        RadioButton formalRb = findViewById(R.id.environment_formal_rb);
        RadioButton testRb = findViewById(R.id.environment_test_rb);
        CalmetoNetWorkApi api = CalmetoNetWorkApi.getInstance();
        formalRb.setText(getString(R.string.environment_formal, api.getFormal()));
        testRb.setText(getString(R.string.environment_test, api.getTest()));
        (isFormal(this) ? formalRb : testRb).setChecked(true);

        // The listener is attached after the stored choice has been checked, so opening the screen
        // neither rewrites the preference nor shows the restart toast.
        RadioGroup group = findViewById(R.id.environment_group);
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            // The stored value is true only when the formal button is the checked one, so any
            // other id means test.
            getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                    .putBoolean(KEY_IS_FORMAL, checkedId == R.id.environment_formal_rb).apply();
            ToastUtils.longToast(this, R.string.environment_restart_tips);
        });
    }
}
