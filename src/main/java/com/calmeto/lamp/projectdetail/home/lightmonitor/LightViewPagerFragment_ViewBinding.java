/*
 * Finds the fragment's refresh layout and list by view id and assigns them to its fields, failing
 * if either view is missing. unbind sets both fields back to null.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LightViewPagerFragment_ViewBinding implements Unbinder {
    private LightViewPagerFragment target;

    @UiThread
    public LightViewPagerFragment_ViewBinding(LightViewPagerFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.item_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.item_recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LightViewPagerFragment target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
