/*
 * Binds the fragment's views by id and routes clicks on the add button, both tabs and the back
 * button to the fragment's onClickListener. unbind clears the fields, removes the listeners and
 * marks the binding as used, so a second unbind fails.
 */
package com.calmeto.lamp.projectdetail.manage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProjectManageFragment_ViewBinding implements Unbinder {

    /**
     * The clicked views are kept so unbind can remove their listeners.
     */
    private View manageAddClickView;
    private View groupLoadClickView;
    private View groupGatewayClickView;
    private View closeClickView;
    private ProjectManageFragment target;

    /**
     * findRequiredView throws if an id is missing from the layout; the description string names
     * the field or method in that error.
     */
    @UiThread
    public ProjectManageFragment_ViewBinding(ProjectManageFragment target, View view) {
        this.target = target;
        View manageAddFindRequiredView = Utils.findRequiredView(view, R.id.title_right_iv, "field 'manageAddIv' and method 'onClickListener'");
        target.manageAddIv = Utils.castView(manageAddFindRequiredView, R.id.title_right_iv, "field 'manageAddIv'", ImageButton.class);
        manageAddClickView = manageAddFindRequiredView;
        // DebouncingOnClickListener drops rapid repeat clicks and passes the clicked view on, so
        // onClickListener can choose the action by view id.
        manageAddFindRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        View groupLoadFindRequiredView = Utils.findRequiredView(view, R.id.group_tv1, "field 'groupLoadTv' and method 'onClickListener'");
        target.groupLoadTv = Utils.castView(groupLoadFindRequiredView, R.id.group_tv1, "field 'groupLoadTv'", TextView.class);
        groupLoadClickView = groupLoadFindRequiredView;
        groupLoadFindRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        View groupGatewayFindRequiredView = Utils.findRequiredView(view, R.id.group_tv2, "field 'groupGatewayTv' and method 'onClickListener'");
        target.groupGatewayTv = Utils.castView(groupGatewayFindRequiredView, R.id.group_tv2, "field 'groupGatewayTv'", TextView.class);
        groupGatewayClickView = groupGatewayFindRequiredView;
        groupGatewayFindRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        // recyclerView and refreshLayout are found and cast to their types in one step.
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.view1 = Utils.findRequiredView(view, R.id.group_view_1, "field 'view1'");
        target.view2 = Utils.findRequiredView(view, R.id.group_view_2, "field 'view2'");
        // The back button is bound for clicks only; the fragment has no field for it.
        View closeFindRequiredView = Utils.findRequiredView(view, R.id.title_left_iv, "method 'onClickListener'");
        closeClickView = closeFindRequiredView;
        closeFindRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProjectManageFragment target = this.target;
        // Clearing target first makes any second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // After this, the fragment's views are null, which its refreshLayout null checks allow
        // for.
        target.manageAddIv = null;
        target.groupLoadTv = null;
        target.groupGatewayTv = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.view1 = null;
        target.view2 = null;
        // Each listener is removed before the view reference is dropped.
        manageAddClickView.setOnClickListener(null);
        manageAddClickView = null;
        groupLoadClickView.setOnClickListener(null);
        groupLoadClickView = null;
        groupGatewayClickView.setOnClickListener(null);
        groupGatewayClickView = null;
        closeClickView.setOnClickListener(null);
        closeClickView = null;
    }
}
