/*
 * Defines the MVP base activity: it sets the layout, colors the status bar, sets the system UI
 * flags, then gets the presenter from setPresenter before calling initView and initData. The
 * presenter reference is dropped in onDestroy. Unlike BaseActivity, it neither joins AppManager
 * nor binds ButterKnife.
 */
package com.calmeto.lamp.base.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import com.calmeto.lamp.base.R;
import com.calmeto.lamp.base.mvp.IBasePresenter;
import com.calmeto.lamp.base.utils.StatusBarUtil;

public abstract class BaseMvpActivity<P extends IBasePresenter> extends AppCompatActivity {

    protected P mPresenter;
    protected Context mContext;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutResId());

        mContext = this;

        setStatusBarColor();

        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            // The flag is assigned outright, replacing any other system UI flags on the decor view
            // at this point.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }


        // 设置 Presenter
        mPresenter = setPresenter();
        initView();
        initData();
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract void initView();

    protected abstract P setPresenter();

    /**
     * Empty by default; subclasses override it only when they have data to load.
     */
    protected void initData() {

    }

    public void setStatusBarColor() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.app_bg_color), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放 Presenter
        mPresenter = null;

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

        // LAYOUT_STABLE is always added; the light-status-bar bit, which gives dark icons, changes
        // only on API 23 and later.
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
