/*
 * Connects an AddressSelectActivity to its layout. The constructor finds the back icon, confirm
 * text, title, list and refresh layout from the root view and stores them in the activity's
 * fields. It then attaches listeners that send taps on the two title buttons to onClickListener
 * and finished edits of the search field to searchClickListener. The one-argument constructor uses
 * the window's decor view as root. unbind clears the fields and detaches the listeners, and fails
 * if it is called a second time.
 */
package com.calmeto.lamp.activity.areaselect;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddressSelectActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as already cleared.
   */
  private AddressSelectActivity target;

  private View backIvView;

  private View saveTvView;

  private View addressSearchEtView;

  private TextWatcher addressSearchEtTextWatcher;

  @UiThread
  public AddressSelectActivity_ViewBinding(AddressSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressSelectActivity_ViewBinding(final AddressSelectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'backIv' and method 'onClickListener'");
    target.backIv = Utils.castView(view, R.id.title_left_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // Both title buttons share onClickListener, and the activity switches on the view id. The
    // debouncing listener turns two taps in very quick succession into a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'saveTv' and method 'onClickListener'");
    target.saveTv = Utils.castView(view, R.id.title_right_tv, "field 'saveTv'", TextView.class);
    saveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The search field is looked up only to attach the watcher. The activity has no field for it,
    // so unbind has none to clear.
    view = Utils.findRequiredView(source, R.id.address_search_et, "method 'searchClickListener'");
    addressSearchEtView = view;
    // Only afterTextChanged forwards, which matches the AFTER_TEXT_CHANGED callback named on the
    // activity's annotation.
    addressSearchEtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.searchClickListener(p0);
      }
    };
    ((TextView) view).addTextChangedListener(addressSearchEtTextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressSelectActivity target = this.target;
    // Guards against a second call, when the view references below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.saveTv = null;
    target.titleTv = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Listeners are removed before the references so the views stop calling into the unbound
    // activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
    ((TextView) addressSearchEtView).removeTextChangedListener(addressSearchEtTextWatcher);
    addressSearchEtTextWatcher = null;
    addressSearchEtView = null;
  }
}
