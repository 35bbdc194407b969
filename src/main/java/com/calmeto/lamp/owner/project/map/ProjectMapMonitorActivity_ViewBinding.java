/*
 * Binds the map monitor activity's title, arrow, search and menu controls, type list and root
 * layout to its fields, and sends clicks on the title, search, menu and back views to the
 * activity's onClickListener. Views with listeners are kept here so unbind can detach them after
 * clearing the fields; a second unbind throws.
 */
package com.calmeto.lamp.owner.project.map;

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

public class ProjectMapMonitorActivity_ViewBinding implements Unbinder {
  private ProjectMapMonitorActivity target;

  private View titleTvView;

  private View searchIvView;

  private View menuIvView;

  private View backIvView;

  /**
   * Uses the activity window's decor view as the root, so the layout must already be set for the
   * lookups to find the views.
   */
  @UiThread
  public ProjectMapMonitorActivity_ViewBinding(ProjectMapMonitorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectMapMonitorActivity_ViewBinding(final ProjectMapMonitorActivity target,
      View source) {
    this.target = target;

    View view;
    // The title text is clickable too and goes through the same handler as the buttons.
    view = Utils.findRequiredView(source, R.id.title_center_title_tv, "field 'titleTv' and method 'onClickListener'");
    target.titleTv = Utils.castView(view, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    titleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.downIv = Utils.findRequiredViewAsType(source, R.id.down_iv, "field 'downIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_right_iv, "field 'searchIv' and method 'onClickListener'");
    target.searchIv = Utils.castView(view, R.id.title_right_iv, "field 'searchIv'", ImageButton.class);
    searchIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.type_recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.map_menu_iv, "field 'menuIv' and method 'onClickListener'");
    target.menuIv = Utils.castView(view, R.id.map_menu_iv, "field 'menuIv'", ImageView.class);
    menuIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.map_root_layout, "field 'rootLayout'", ConstraintLayout.class);
    // The back button gets a listener but no field, so this binding keeps the only reference
    // unbind can use.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClickListener'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectMapMonitorActivity target = this.target;
    // target is null after the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.downIv = null;
    target.searchIv = null;
    target.recyclerView = null;
    target.menuIv = null;
    target.rootLayout = null;

    // Detaching the four listeners stops the views from calling into the activity once it is
    // unbound.
    titleTvView.setOnClickListener(null);
    titleTvView = null;
    searchIvView.setOnClickListener(null);
    searchIvView = null;
    menuIvView.setOnClickListener(null);
    menuIvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
