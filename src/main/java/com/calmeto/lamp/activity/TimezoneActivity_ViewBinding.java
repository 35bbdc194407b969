/*
 * Connects a TimezoneActivity to its layout views. The constructor looks up the title text, save
 * button, time zone list and search field from the given root view and stores them in the
 * activity's fields. It also attaches listeners that forward taps and search text changes to the
 * activity. The one-argument constructor uses the window's decor view as root. unbind reverses
 * this by clearing the fields and detaching each listener, and can succeed only once.
 */
package com.calmeto.lamp.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class TimezoneActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null here means the bindings were already
   * cleared.
   */
  private TimezoneActivity target;

  private View saveTvView;

  private View searchEtView;

  private TextWatcher searchEtTextWatcher;

  private View titleLeftIvView;

  @UiThread
  public TimezoneActivity_ViewBinding(TimezoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimezoneActivity_ViewBinding(final TimezoneActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    // A required lookup: ButterKnife throws if the id is missing from the layout, and the quoted
    // text names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'saveTv' and method 'onClickListener'");
    target.saveTv = Utils.castView(view, R.id.title_right_tv, "field 'saveTv'", TextView.class);
    // Kept so unbind can detach the click listener from the same view.
    saveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.timeZoneListView = Utils.findRequiredViewAsType(source, R.id.timezone_list_view, "field 'timeZoneListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.timezone_search_et, "field 'searchEt' and method 'searchClickListener'");
    target.searchEt = Utils.castView(view, R.id.timezone_search_et, "field 'searchEt'", EditText.class);
    searchEtView = view;
    // Only afterTextChanged forwards to the activity, so the search runs once per edit with the
    // final text.
    searchEtTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(searchEtTextWatcher);
    // The back icon has no field, only a click binding. It shares onClickListener with the save
    // button, so the activity tells them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClickListener'");
    titleLeftIvView = view;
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
    TimezoneActivity target = this.target;
    // A second unbind fails here instead of running into the view references already set to null
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.saveTv = null;
    target.timeZoneListView = null;
    target.searchEt = null;

    // Listeners are removed before the references are dropped, otherwise the views would keep
    // calling into the unbound activity.
    saveTvView.setOnClickListener(null);
    saveTvView = null;
    ((TextView) searchEtView).removeTextChangedListener(searchEtTextWatcher);
    searchEtTextWatcher = null;
    searchEtView = null;
    titleLeftIvView.setOnClickListener(null);
    titleLeftIvView = null;
  }
}
