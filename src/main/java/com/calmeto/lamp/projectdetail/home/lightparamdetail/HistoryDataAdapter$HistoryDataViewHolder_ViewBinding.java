/*
 * Connects HistoryDataViewHolder's textTv field to the TextView with id tv in the item view, and
 * clears that field again when unbind is called. The constructor must run before the holder uses
 * textTv.
 */
package com.calmeto.lamp.projectdetail.home.lightparamdetail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class HistoryDataAdapter$HistoryDataViewHolder_ViewBinding implements Unbinder {
  private HistoryDataAdapter.HistoryDataViewHolder target;

  @UiThread
  public HistoryDataAdapter$HistoryDataViewHolder_ViewBinding(
      HistoryDataAdapter.HistoryDataViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no view with id tv or the view is not a
    // TextView, and its message names field textTv.
    target.textTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'textTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryDataAdapter.HistoryDataViewHolder target = this.target;
    // A second call to unbind reaches this check and throws, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTv = null;
  }
}
