/*
 * Connects AddLoadOrGatewayActivity's annotated fields and its onClickListener to views in a
 * layout, and undoes this in unbind. The one-argument constructor searches the activity's window
 * decor view; the two-argument one searches any given root. Every lookup is required and fails if
 * the id is missing or the type differs. Three views get DebouncingOnClickListener wrappers that
 * forward to target.onClickListener. They are kept in view2131297038, view2131296527 and
 * view2131297436 so unbind can detach their listeners.
 */
package com.calmeto.lamp.projectdetail.manage;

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

public class AddLoadOrGatewayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which clears it.
   */
  private AddLoadOrGatewayActivity target;

  private View view2131297436;

  private View view2131296527;

  private View view2131297038;

  @UiThread
  public AddLoadOrGatewayActivity_ViewBinding(AddLoadOrGatewayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLoadOrGatewayActivity_ViewBinding(final AddLoadOrGatewayActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.add_load_layout, "field 'loadLayout'", ConstraintLayout.class);
    target.loadNameEt = Utils.findRequiredViewAsType(source, R.id.load_name_et, "field 'loadNameEt'", EditText.class);
    target.loadIdEt = Utils.findRequiredViewAsType(source, R.id.load_id_et, "field 'loadIdEt'", EditText.class);
    target.gatewayLayout = Utils.findRequiredViewAsType(source, R.id.add_gateway_layout, "field 'gatewayLayout'", ConstraintLayout.class);
    target.netNameEt = Utils.findRequiredViewAsType(source, R.id.net_name_ev, "field 'netNameEt'", EditText.class);
    target.netIdEt = Utils.findRequiredViewAsType(source, R.id.net_id_et, "field 'netIdEt'", EditText.class);
    target.netCardEt = Utils.findRequiredViewAsType(source, R.id.net_load_card_et, "field 'netCardEt'", EditText.class);
    // Looked up untyped first because this view is both a field and a click target; castView then
    // checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.net_load_id_et, "field 'netLoadIdEt' and method 'onClickListener'");
    target.netLoadIdEt = Utils.castView(view, R.id.net_load_id_et, "field 'netLoadIdEt'", TextView.class);
    view2131297038 = view;
    // Debouncing ignores further taps until the main thread has handled the current one, so a
    // double tap on confirm does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClickListener'");
    view2131296527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClickListener'");
    view2131297436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddLoadOrGatewayActivity target = this.target;
    // unbind works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields, and the click listeners below, removes the links between the views
    // and the activity once the bindings end.
    target.titleTv = null;
    target.loadLayout = null;
    target.loadNameEt = null;
    target.loadIdEt = null;
    target.gatewayLayout = null;
    target.netNameEt = null;
    target.netIdEt = null;
    target.netCardEt = null;
    target.netLoadIdEt = null;

    view2131297038.setOnClickListener(null);
    view2131297038 = null;
    view2131296527.setOnClickListener(null);
    view2131296527 = null;
    view2131297436.setOnClickListener(null);
    view2131297436 = null;
  }
}
