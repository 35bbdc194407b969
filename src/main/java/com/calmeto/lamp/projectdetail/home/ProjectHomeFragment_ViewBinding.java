/*
 * Connects ProjectHomeFragment's annotated view fields and its click handler to views found under
 * a source view, and later clears them. The constructor finds each required view by id and casts
 * it to the field's type. It gives the five title-bar views a debouncing listener that forwards to
 * onClickListener, keeping each of those views so unbind can detach it. unbind works once; a
 * second call throws because target is already null.
 */
package com.calmeto.lamp.projectdetail.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;
import com.google.android.material.tabs.TabLayout;

public class ProjectHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null target marks the bindings as cleared.
   */
  private ProjectHomeFragment target;

  /**
   * Kept so unbind can remove the click listeners after the fragment's own fields are nulled.
   */
  private View titleLeftIvView;
  private View titleCenterTitleTvView;
  private View downIvView;
  private View searchIvView;
  private View addIvView;

  @UiThread
  public ProjectHomeFragment_ViewBinding(final ProjectHomeFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and, where present, the method, and goes into the
    // error thrown when a required view is missing or of the wrong type.
    target.homeViewPager = Utils.findRequiredViewAsType(source, R.id.project_home_view_pager, "field 'homeViewPager'", ViewPager.class);
    target.homeTabLayout = Utils.findRequiredViewAsType(source, R.id.project_home_tab_layout, "field 'homeTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'titleLeftIv' and method 'onClickListener'");
    target.titleLeftIv = Utils.castView(view, R.id.title_left_iv, "field 'titleLeftIv'", ImageView.class);
    titleLeftIvView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the next
    // main-thread pass, so a rapid double tap reaches onClickListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_center_title_tv, "field 'titleTv' and method 'onClickListener'");
    target.titleTv = Utils.castView(view, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    titleCenterTitleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.down_iv, "field 'downIv' and method 'onClickListener'");
    target.downIv = Utils.castView(view, R.id.down_iv, "field 'downIv'", ImageView.class);
    downIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_search_iv, "field 'searchIv' and method 'onClickListener'");
    target.searchIv = Utils.castView(view, R.id.title_right_search_iv, "field 'searchIv'", ImageView.class);
    searchIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_add_iv, "field 'addIv' and method 'onClickListener'");
    target.addIv = Utils.castView(view, R.id.title_right_add_iv, "field 'addIv'", ImageView.class);
    addIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.project_home_root_layout, "field 'rootLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectHomeFragment target = this.target;
    // A repeated unbind throws here, before anything else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind call hits the check above.
    this.target = null;

    target.homeViewPager = null;
    target.homeTabLayout = null;
    target.titleLeftIv = null;
    target.titleTv = null;
    target.downIv = null;
    target.searchIv = null;
    target.addIv = null;
    target.rootLayout = null;

    // The listeners are removed through the kept views, since the fragment's fields were nulled
    // above.
    titleLeftIvView.setOnClickListener(null);
    titleLeftIvView = null;
    titleCenterTitleTvView.setOnClickListener(null);
    titleCenterTitleTvView = null;
    downIvView.setOnClickListener(null);
    downIvView = null;
    searchIvView.setOnClickListener(null);
    searchIvView = null;
    addIvView.setOnClickListener(null);
    addIvView = null;
  }
}
