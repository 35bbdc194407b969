/*
 * Binds and releases the detail activity's view pager and tab layout fields. The constructors look
 * each view up by id in a source view, the single-argument form using the window's decor view, and
 * fail if a view is missing or of the wrong type. unbind nulls both fields and may run once.
 */
package com.calmeto.lamp.projectdetail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.custom.ViewPagerNoScroll;
import com.google.android.material.tabs.TabLayout;

public class ProjectDetailActivity_ViewBinding implements Unbinder {
    private ProjectDetailActivity target;

    @UiThread
    public ProjectDetailActivity_ViewBinding(ProjectDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProjectDetailActivity_ViewBinding(ProjectDetailActivity target, View source) {
        this.target = target;

        target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.project_main_view_pager, "field 'mainViewPager'", ViewPagerNoScroll.class);
        target.mainTabLayout = Utils.findRequiredViewAsType(source, R.id.project_main_tab_layout, "field 'mainTabLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProjectDetailActivity target = this.target;
        // A second call finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainViewPager = null;
        target.mainTabLayout = null;
    }
}
