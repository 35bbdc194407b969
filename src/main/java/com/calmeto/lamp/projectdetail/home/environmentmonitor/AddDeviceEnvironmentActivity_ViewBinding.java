/*
 * Binds the views of AddDeviceEnvironmentActivity's layout to its fields and sends the clicks of
 * seven views to its single onClickListener(View) method. The two-argument constructor does every
 * lookup. It keeps each clickable view in a view7f… field so that unbind() can later detach that
 * view's listener and drop the reference. unbind() also nulls the target's bound fields, and it
 * may run only once.
 */
package com.calmeto.lamp.projectdetail.home.environmentmonitor;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.custom.TitleLayout;

public class AddDeviceEnvironmentActivity_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind(); once it is null the bindings are gone, and a second unbind() throws.
     */
    private AddDeviceEnvironmentActivity target;

    /**
     * These clickable views are held only so unbind() can remove their listeners; view7f090068 and
     * view7f090067 are also assigned to target fields.
     */
    private View view7f090068;
    private View view7f090067;
    private View view7f090075;
    private View view7f09008b;
    private View view7f0903f0;
    private View view7f090277;
    private View view7f090273;

    @UiThread
    public AddDeviceEnvironmentActivity_ViewBinding(AddDeviceEnvironmentActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddDeviceEnvironmentActivity_ViewBinding(AddDeviceEnvironmentActivity target, View source) {
        this.target = target;

        // Each findRequired call throws IllegalStateException naming the quoted field when the id
        // is missing or, for the typed variants, has the wrong class. A layout change that drops
        // or retypes one of these ids therefore fails here at bind time rather than later.
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", TitleLayout.class);
        View view;
        // The view is looked up once and then cast because it serves both as the addLightIdEt
        // field and as a click source; addLightGroupTv follows the same pattern.
        view = Utils.findRequiredView(source, R.id.add_light_id_title_et, "field 'addLightIdEt' and method 'onClickListener'");
        target.addLightIdEt = Utils.castView(view, R.id.add_light_id_title_et, "field 'addLightIdEt'", TextView.class);
        view7f090068 = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so a double tap does not call onClickListener twice. Every listener forwards
        // the clicked view, and the target tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_light_group_tv, "field 'addLightGroupTv' and method 'onClickListener'");
        target.addLightGroupTv = Utils.castView(view, R.id.add_light_group_tv, "field 'addLightGroupTv'", TextView.class);
        view7f090067 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        target.addLightPnEt = Utils.findRequiredViewAsType(source, R.id.add_light_sn_et, "field 'addLightPnEt'", EditText.class);
        target.addLightLongitudeEt = Utils.findRequiredViewAsType(source, R.id.add_light_longitude_et, "field 'addLightLongitudeEt'", EditText.class);
        target.addLightLatitudeEt = Utils.findRequiredViewAsType(source, R.id.add_light_latitude_et, "field 'addLightLatitudeEt'", EditText.class);
        target.monitorAliasEt = Utils.findRequiredViewAsType(source, R.id.add_env_device_alias_tv, "field 'monitorAliasEt'", EditText.class);
        target.addressEt = Utils.findRequiredViewAsType(source, R.id.add_environment_address_et, "field 'addressEt'", EditText.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
        // The remaining five clickable views get no target field; only their click routing is
        // bound.
        view = Utils.findRequiredView(source, R.id.add_more_btn, "method 'onClickListener'");
        view7f090075 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_sure_btn, "method 'onClickListener'");
        view7f09008b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.scan_btn, "method 'onClickListener'");
        view7f0903f0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.light_location_tv, "method 'onClickListener'");
        view7f090277 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.light_get_latitude_by_map_tv, "method 'onClickListener'");
        view7f090273 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
    }

    /**
     * Reads the target into a local before clearing the field, so a second call throws before
     * anything is touched.
     */
    @CallSuper
    public void unbind() {
        AddDeviceEnvironmentActivity target = this.target;
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleLayout = null;
        target.addLightIdEt = null;
        target.addLightGroupTv = null;
        target.addLightPnEt = null;
        target.addLightLongitudeEt = null;
        target.addLightLatitudeEt = null;
        target.monitorAliasEt = null;
        target.addressEt = null;
        target.rootLayout = null;

        // Removing each listener breaks the reference path from the view back to the target
        // activity through the anonymous listener.
        view7f090068.setOnClickListener(null);
        view7f090068 = null;
        view7f090067.setOnClickListener(null);
        view7f090067 = null;

        view7f090075.setOnClickListener(null);
        view7f090075 = null;

        view7f09008b.setOnClickListener(null);
        view7f09008b = null;

        view7f0903f0.setOnClickListener(null);
        view7f0903f0 = null;

        view7f090277.setOnClickListener(null);
        view7f090277 = null;

        view7f090273.setOnClickListener(null);
        view7f090273 = null;
    }
}
