/*
 * Connects ProjectListActivity's view fields and back-button handler to its layout, and releases
 * them again. The constructor finds each required view by id under the given root and stores it in
 * the activity's fields. It gives the back button a debounced listener that calls the activity's
 * onClick. unbind nulls those fields, detaches the listener and works only once.
 */
package com.calmeto.lamp.owner.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProjectListActivity_ViewBinding implements Unbinder {
    private ProjectListActivity target;

    /**
     * Keeps the back button view so unbind can remove its click listener.
     */
    private View view7f09049c;

    @UiThread
    public ProjectListActivity_ViewBinding(ProjectListActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProjectListActivity_ViewBinding(final ProjectListActivity target, View source) {
        this.target = target;

        View view;
        target.titleCenterTitleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleCenterTitleTv'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.project_search_et, "field 'searchEt'", EditText.class);
        // The back button is needed only as a click source, so it is found without being stored
        // into the activity.
        view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClick'");
        view7f09049c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProjectListActivity target = this.target;
        // A second call throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleCenterTitleTv = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.searchEt = null;

        view7f09049c.setOnClickListener(null);
        view7f09049c = null;
    }
}
