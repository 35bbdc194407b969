/*
 * Binds the views of a ParamTemplateActivity into its fields and connects its four clickable views
 * to onClickListener, then undoes all of it in unbind. Construction must happen once the layout is
 * set, because each lookup is required and fails when its id is missing. unbind may run only once,
 * since a second call throws. The four View fields keep the clickable views so unbind can detach
 * their listeners after the activity's fields are cleared.
 */
package com.calmeto.lamp.owner.me.template;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ParamTemplateActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private ParamTemplateActivity target;

    /**
     * Held only so unbind can remove the listener from the back button; the next three fields do
     * the same for the add button and the two tab labels.
     */
    private View view7f09049c;
    private View view7f09049f;
    private View view7f09025e;
    private View view7f0903d9;

    @UiThread
    public ParamTemplateActivity_ViewBinding(ParamTemplateActivity target) {
        // With no explicit source, views are searched under the window's decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ParamTemplateActivity_ViewBinding(final ParamTemplateActivity target, View source) {
        this.target = target;

        View view;
        // The string is the description used in the error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'backIv' and method 'onClickListener'");
        target.backIv = Utils.castView(view, R.id.title_left_iv, "field 'backIv'", ImageView.class);
        view7f09049c = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled, so a double tap does not finish the screen or open the popup twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_right_iv, "field 'addTemplateIv' and method 'onClickListener'");
        target.addTemplateIv = Utils.castView(view, R.id.title_right_iv, "field 'addTemplateIv'", ImageButton.class);
        view7f09049f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.left_template_tv, "field 'leftTemplateTv' and method 'onClickListener'");
        target.leftTemplateTv = Utils.castView(view, R.id.left_template_tv, "field 'leftTemplateTv'", TextView.class);
        view7f09025e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_template_tv, "field 'rightTemplateTv' and method 'onClickListener'");
        target.rightTemplateTv = Utils.castView(view, R.id.right_template_tv, "field 'rightTemplateTv'", TextView.class);
        view7f0903d9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickListener(v);
            }
        });
        // leftView and rightView stay plain View, since only their visibility is changed.
        target.leftView = Utils.findRequiredView(source, R.id.left_view, "field 'leftView'");
        target.rightView = Utils.findRequiredView(source, R.id.right_view, "field 'rightView'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ParamTemplateActivity target = this.target;
        // Guards against a second unbind, since target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Clearing these fields drops the activity's references to its views.
        target.backIv = null;
        target.titleTv = null;
        target.addTemplateIv = null;
        target.leftTemplateTv = null;
        target.rightTemplateTv = null;
        target.leftView = null;
        target.rightView = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.rootLayout = null;

        // Listeners are removed from the held views because their closures still point at the
        // activity.
        view7f09049c.setOnClickListener(null);
        view7f09049c = null;
        view7f09049f.setOnClickListener(null);
        view7f09049f = null;
        view7f09025e.setOnClickListener(null);
        view7f09025e = null;
        view7f0903d9.setOnClickListener(null);
        view7f0903d9 = null;
    }
}
