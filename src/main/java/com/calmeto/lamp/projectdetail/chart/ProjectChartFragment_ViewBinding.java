/*
 * Connects a ProjectChartFragment's view fields and click handlers to views found under a given
 * root view, and undoes that connection in unbind. The constructor looks up each required view by
 * id and casts it into the matching fragment field. For clickable views it also keeps a private
 * reference and attaches a debouncing listener that forwards the click to the fragment's
 * onClickListener or onLightClickListener. unbind nulls the fragment's fields and detaches every
 * listener it kept, so the constructor must have run first, and a second unbind throws.
 */
package com.calmeto.lamp.projectdetail.chart;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class ProjectChartFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here is how unbind detects that the
   * bindings were already cleared.
   */
  private ProjectChartFragment target;

  /**
   * Only views that received a click listener are kept here, so unbind can detach those listeners;
   * views bound only to fields are not stored.
   */
  private View yearBtnView;
  private View monthBtnView;
  private View totalBtnView;
  private View blueTextView;
  private View greenTextView;
  private View yellowTextView;
  private View orangeTextView;
  private View calendarTextView;
  private View titleLeftView;
  private View selectLampView;

  @UiThread
  public ProjectChartFragment_ViewBinding(final ProjectChartFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife finds the view by id and casts it to the given class; the description string is
    // what its exception names when the view is absent or of another type.
    target.titleCenterTitleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleCenterTitleTv'", TextView.class);
    target.projectChartVp = Utils.findRequiredViewAsType(source, R.id.project_chart_vp, "field 'projectChartVp'", ViewPager.class);
    target.point1Iv = Utils.findRequiredViewAsType(source, R.id.point1_iv, "field 'point1Iv'", ImageView.class);
    target.point2Iv = Utils.findRequiredViewAsType(source, R.id.point2_iv, "field 'point2Iv'", ImageView.class);
    target.point3Iv = Utils.findRequiredViewAsType(source, R.id.point3_iv, "field 'point3Iv'", ImageView.class);
    target.point4Iv = Utils.findRequiredViewAsType(source, R.id.point4_iv, "field 'point4Iv'", ImageView.class);
    target.point5Iv = Utils.findRequiredViewAsType(source, R.id.point5_iv, "field 'point5Iv'", ImageView.class);
    // A view that needs both a field and a handler is looked up once and then cast, so the field
    // and the listener refer to the same View instance.
    view = Utils.findRequiredView(source, R.id.year_btn, "field 'yearBtn' and method 'onClickListener'");
    target.yearBtn = Utils.castView(view, R.id.year_btn, "field 'yearBtn'", Button.class);
    yearBtnView = view;
    // ButterKnife's debouncing listener drops further clicks on any debounced view until its
    // posted re-enable runs on the main thread, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.month_btn, "field 'monthBtn' and method 'onClickListener'");
    target.monthBtn = Utils.castView(view, R.id.month_btn, "field 'monthBtn'", Button.class);
    monthBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.total_btn, "field 'totalBtn' and method 'onClickListener'");
    target.totalBtn = Utils.castView(view, R.id.total_btn, "field 'totalBtn'", Button.class);
    totalBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // All four colour labels share onLightClickListener, separate from the buttons'
    // onClickListener; the fragment can only tell them apart by the View it receives.
    view = Utils.findRequiredView(source, R.id.blue_text_tv, "field 'typeBlueTv' and method 'onLightClickListener'");
    target.typeBlueTv = Utils.castView(view, R.id.blue_text_tv, "field 'typeBlueTv'", TextView.class);
    blueTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLightClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.green_text_tv, "field 'typeGreenTv' and method 'onLightClickListener'");
    target.typeGreenTv = Utils.castView(view, R.id.green_text_tv, "field 'typeGreenTv'", TextView.class);
    greenTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLightClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yellow_text_tv, "field 'typeYellowTv' and method 'onLightClickListener'");
    target.typeYellowTv = Utils.castView(view, R.id.yellow_text_tv, "field 'typeYellowTv'", TextView.class);
    yellowTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLightClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.orange_text_tv, "field 'typeOrangeTv' and method 'onLightClickListener'");
    target.typeOrangeTv = Utils.castView(view, R.id.orange_text_tv, "field 'typeOrangeTv'", TextView.class);
    orangeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLightClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_show_calendar_tv, "field 'clickShowCalendarTv' and method 'onClickListener'");
    target.clickShowCalendarTv = Utils.castView(view, R.id.click_show_calendar_tv, "field 'clickShowCalendarTv'", TextView.class);
    calendarTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // These two views get a handler but no fragment field, so the local reference is the only
    // place they are held.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClickListener'");
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_lamp_iv, "method 'onClickListener'");
    selectLampView = view;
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
    ProjectChartFragment target = this.target;
    // Reading target into a local first and then nulling the field means a repeated unbind hits
    // this check and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after its layout is gone.
    target.titleCenterTitleTv = null;
    target.projectChartVp = null;
    target.point1Iv = null;
    target.point2Iv = null;
    target.point3Iv = null;
    target.point4Iv = null;
    target.point5Iv = null;
    target.yearBtn = null;
    target.monthBtn = null;
    target.totalBtn = null;
    target.typeBlueTv = null;
    target.typeGreenTv = null;
    target.typeYellowTv = null;
    target.typeOrangeTv = null;
    target.clickShowCalendarTv = null;

    // Each anonymous listener captures the fragment through the final target parameter, so leaving
    // it on the view would keep the fragment reachable from the view tree.
    yearBtnView.setOnClickListener(null);
    yearBtnView = null;
    monthBtnView.setOnClickListener(null);
    monthBtnView = null;
    totalBtnView.setOnClickListener(null);
    totalBtnView = null;
    blueTextView.setOnClickListener(null);
    blueTextView = null;
    greenTextView.setOnClickListener(null);
    greenTextView = null;
    yellowTextView.setOnClickListener(null);
    yellowTextView = null;
    orangeTextView.setOnClickListener(null);
    orangeTextView = null;
    calendarTextView.setOnClickListener(null);
    calendarTextView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    selectLampView.setOnClickListener(null);
    selectLampView = null;
  }
}
