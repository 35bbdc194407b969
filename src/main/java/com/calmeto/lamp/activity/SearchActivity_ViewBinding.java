/*
 * Binds SearchActivity's annotated fields and its back-button handler to views found under a root
 * view, and releases them in unbind. The one-argument constructor uses the activity window's decor
 * view as that root, so it must run after the layout is set. unbind may be called once; a second
 * call throws IllegalStateException because target is already null.
 */
package com.calmeto.lamp.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Holds the back button so unbind can detach its listener.
   */
  private View view7f0900c0;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.searchHistoryTv = Utils.findRequiredViewAsType(source, R.id.search_history_tv, "field 'searchHistoryTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_ib, "method 'onClickListener'");
    view7f0900c0 = view;
    // Clicks pass through ButterKnife's debouncing listener before they reach onClickListener.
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
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.searchHistoryTv = null;
    target.recyclerView = null;

    view7f0900c0.setOnClickListener(null);
    view7f0900c0 = null;
  }
}
