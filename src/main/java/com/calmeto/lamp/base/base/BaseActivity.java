/*
 * Defines the base activity that fixes the setup order: the layout is set, the activity joins
 * AppManager, views are bound with ButterKnife, the status bar is colored, a loading dialog is
 * made, and the refresh library's shared header and footer texts are filled before subclass code
 * runs in initData. On destroy it closes a showing dialog and leaves the AppManager stack.
 * getResources is overridden to reset the resource configuration every time it is called.
 */
package com.calmeto.lamp.base.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.calmeto.lamp.base.R;
import com.calmeto.lamp.base.custom.CustomProgressDialog;
import com.calmeto.lamp.base.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public abstract class BaseActivity extends AppCompatActivity {
    public CustomProgressDialog baseDialog;
    protected Context mContext;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutResId());

        AppManager.getInstance().addActivity(this);

        mContext = this;

        // Binding must follow setContentView, since the annotated views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        setStatusBarColor();

        baseDialog = new CustomProgressDialog(mContext, getString(R.string.loading), R.drawable.frame);
        // These are static fields of the refresh library, so each activity created rewrites the
        // texts every refresh header and footer uses.
        initRefreshDescription();

        // Called last so subclasses can rely on bound views, mContext and baseDialog.
        initData(savedInstanceState);
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract void initData(Bundle savedInstanceState);

    public void setStatusBarColor() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }

    private void initRefreshDescription() {
        ClassicsHeader.REFRESH_HEADER_UPDATE = getString(R.string.last_update_time);
        ClassicsHeader.REFRESH_HEADER_PULLING = getString(R.string.srl_header_pulling);
        ClassicsHeader.REFRESH_HEADER_RELEASE = getString(R.string.header_release);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.footer_refreshing);
        ClassicsHeader.REFRESH_HEADER_LOADING = getString(R.string.header_loading);
        ClassicsHeader.REFRESH_HEADER_FINISH = getString(R.string.header_finish);
        ClassicsHeader.REFRESH_HEADER_FAILED = getString(R.string.header_failed);


        ClassicsFooter.REFRESH_FOOTER_REFRESHING = getString(R.string.header_loading);
        ClassicsFooter.REFRESH_FOOTER_PULLING = getString(R.string.header_loading);
        ClassicsFooter.REFRESH_FOOTER_FAILED = getString(R.string.srl_footer_failed);
        ClassicsFooter.REFRESH_FOOTER_LOADING = getString(R.string.srl_footer_loading);
        ClassicsFooter.REFRESH_FOOTER_RELEASE = getString(R.string.srl_footer_release);
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.srl_footer_nothing);
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the activity is torn down so it does not outlive its window.
        if (baseDialog != null && baseDialog.isShowing()) {
            try {
                baseDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onDestroy();
        // Removing after super means the stack still lists this activity during the superclass
        // teardown.
        AppManager.getInstance().removeActivity(this);
    }

    @Override
    public Resources getResources() {
        //强制字体不随系统设置而改变
        Resources resources = super.getResources();
        // setToDefaults sets fontScale to 1, and updateConfiguration runs on every call, including
        // the one made from setStatusBarColor.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * 设置状态栏字体颜色
     *
     * @param window
     * @param dark
     */

    public void setStatusBarTextColor(Window window, boolean dark) {
        View decor = window.getDecorView();
        int systemUiVisibility = decor.getSystemUiVisibility();

        // LAYOUT_STABLE is always added; the light-status-bar bit, which gives dark icons, is only
        // touched on API 23 and later.
        systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (dark) {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }

        decor.setSystemUiVisibility(systemUiVisibility);
    }

}
