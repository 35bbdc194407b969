/*
 * Binds the fragment's refresh layout and recycler view from its layout, and unbind clears both
 * fields again. A second unbind call throws.
 */
package com.calmeto.lamp.projectdetail.home.environmentmonitor;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EnvironmentViewPagerFragment_ViewBinding implements Unbinder {
    private EnvironmentViewPagerFragment target;

    @UiThread
    public EnvironmentViewPagerFragment_ViewBinding(EnvironmentViewPagerFragment target, View source) {
        this.target = target;

        // A layout missing either id fails while binding rather than leaving the field null.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.item_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.item_recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is nulled before the fields are cleared, so a repeated call is caught by the
        // check above.
        EnvironmentViewPagerFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
