/*
 * Connects SelectLampActivity's view fields and its onClick handler to views found under a root
 * view, and clears them again in unbind. The one-argument constructor uses the activity window's
 * decor view as that root. Only the confirm button and the back icon get debouncing listeners, and
 * those two views are kept so unbind can detach them. A second unbind throws.
 */
package com.calmeto.lamp.projectdetail.chart;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SelectLampActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as already cleared.
   */
  private SelectLampActivity target;

  /**
   * Held only so unbind can remove the listeners from these two views.
   */
  private View confirmSelectLampView;
  private View titleLeftView;

  @UiThread
  public SelectLampActivity_ViewBinding(SelectLampActivity target) {
    // The decor view is the top of the activity's window, so every id in its layout can be found
    // beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLampActivity_ViewBinding(final SelectLampActivity target, View source) {
    this.target = target;

    View view;
    target.lampRefreshLayout = Utils.findRequiredViewAsType(source, R.id.lamp_refreshLayout, "field 'lampRefreshLayout'", RefreshLayout.class);
    target.lampRecyclerView = Utils.findRequiredViewAsType(source, R.id.lamp_recyclerView, "field 'lampRecyclerView'", RecyclerView.class);
    target.selectedLampCountTv = Utils.findRequiredViewAsType(source, R.id.selected_lamp_count_tv, "field 'selectedLampCountTv'", TextView.class);
    // The confirm button is bound to a field and also forwards clicks to onClick, which tells it
    // apart from the back icon by view id.
    view = Utils.findRequiredView(source, R.id.confirm_select_lamp_btn, "field 'confirmSelectLampBtn' and method 'onClick'");
    target.confirmSelectLampBtn = Utils.castView(view, R.id.confirm_select_lamp_btn, "field 'confirmSelectLampBtn'", Button.class);
    confirmSelectLampView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lmapIconIv = Utils.findRequiredViewAsType(source, R.id.lmap_icon_iv, "field 'lmapIconIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.lamp_search_et, "field 'searchEt'", EditText.class);
    target.simpleLayout = Utils.findRequiredViewAsType(source, R.id.select_lamp_bottom_layout, "field 'simpleLayout'", ConstraintLayout.class);
    // The back icon has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClick'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLampActivity target = this.target;
    // target is read into a local and then nulled, so a repeated unbind fails here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lampRefreshLayout = null;
    target.lampRecyclerView = null;
    target.selectedLampCountTv = null;
    target.confirmSelectLampBtn = null;
    target.lmapIconIv = null;
    target.titleTv = null;
    target.searchEt = null;
    target.simpleLayout = null;

    // The anonymous listeners capture the activity, so they are removed to stop the views from
    // keeping it reachable.
    confirmSelectLampView.setOnClickListener(null);
    confirmSelectLampView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
