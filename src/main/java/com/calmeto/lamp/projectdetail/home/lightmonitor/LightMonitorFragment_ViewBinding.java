/*
 * Connects LightMonitorFragment's view fields and click methods to views in a given layout. The
 * constructor finds each required view by ID, assigns the field, and installs debouncing click
 * listeners that forward to onClickListener or selectStatusClickListener. Each listener's view is
 * kept in a private field. unbind undoes this by nulling the fragment's view fields, then
 * detaching and dropping each kept view, and it can run only once.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class LightMonitorFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind and used as the marker that bindings are already cleared.
   */
  private LightMonitorFragment target;

  /**
   * Each of these holds one view that received a click listener, so unbind can detach it later.
   */
  private View view7f090445;

  private View view7f090284;

  private View view7f0900b7;

  private View view7f0900af;

  private View view7f09031b;

  private View view7f090279;

  @UiThread
  public LightMonitorFragment_ViewBinding(final LightMonitorFragment target, View source) {
    this.target = target;

    View view;
    target.allCountTv = Utils.findRequiredViewAsType(source, R.id.light_all_count_tv, "field 'allCountTv'", TextView.class);
    target.allCountTitleTv = Utils.findRequiredViewAsType(source, R.id.light_all_count_title_tv, "field 'allCountTitleTv'", TextView.class);
    target.lightAlarmTv = Utils.findRequiredViewAsType(source, R.id.light_alarm_tv, "field 'lightAlarmTv'", TextView.class);
    target.lightAlarmTitleTv = Utils.findRequiredViewAsType(source, R.id.light_alarm_title_tv, "field 'lightAlarmTitleTv'", TextView.class);
    target.lightOfflineTv = Utils.findRequiredViewAsType(source, R.id.light_offline_tv, "field 'lightOfflineTv'", TextView.class);
    target.lightOfflineTitleTv = Utils.findRequiredViewAsType(source, R.id.light_offline_title_tv, "field 'lightOfflineTitleTv'", TextView.class);
    target.lightOffTv = Utils.findRequiredViewAsType(source, R.id.light_off_tv, "field 'lightOffTv'", TextView.class);
    target.lightOffTitleTv = Utils.findRequiredViewAsType(source, R.id.light_off_title_tv, "field 'lightOffTitleTv'", TextView.class);
    // The sort text is both a field and a click target, so it is found once, cast for the field,
    // and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.sort_text_tv, "field 'sortTextTv' and method 'onClickListener'");
    target.sortTextTv = Utils.castView(view, R.id.sort_text_tv, "field 'sortTextTv'", TextView.class);
    view7f090445 = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself, then
    // forwards to the fragment method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.list_seek_bar, "field 'seekBar'", SeekBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.lightViewPager, "field 'viewPager'", ViewPager.class);
    target.lightDownIv = Utils.findRequiredViewAsType(source, R.id.light_down_iv, "field 'lightDownIv'", ImageView.class);
    // The select-all icon has no field; it is only a click target, sharing onClickListener, which
    // tells the two apart by view ID.
    view = Utils.findRequiredView(source, R.id.light_select_all_iv, "method 'onClickListener'");
    view7f090284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // The four status layouts share selectStatusClickListener, which picks the status from the
    // clicked view's ID.
    view = Utils.findRequiredView(source, R.id.all_status_layout, "method 'selectStatusClickListener'");
    view7f0900b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectStatusClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alarm_layout, "method 'selectStatusClickListener'");
    view7f0900af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectStatusClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.offline_layout, "method 'selectStatusClickListener'");
    view7f09031b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectStatusClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_off_layout, "method 'selectStatusClickListener'");
    view7f090279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectStatusClickListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LightMonitorFragment target = this.target;
    // A second call throws IllegalStateException instead of failing partway through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment's view fields are null, which its null checks rely on.
    target.allCountTv = null;
    target.allCountTitleTv = null;
    target.lightAlarmTv = null;
    target.lightAlarmTitleTv = null;
    target.lightOfflineTv = null;
    target.lightOfflineTitleTv = null;
    target.lightOffTv = null;
    target.lightOffTitleTv = null;
    target.sortTextTv = null;
    target.seekBar = null;
    target.viewPager = null;
    target.lightDownIv = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer reference it.
    view7f090445.setOnClickListener(null);
    view7f090445 = null;
    view7f090284.setOnClickListener(null);
    view7f090284 = null;
    view7f0900b7.setOnClickListener(null);
    view7f0900b7 = null;
    view7f0900af.setOnClickListener(null);
    view7f0900af = null;
    view7f09031b.setOnClickListener(null);
    view7f09031b = null;
    view7f090279.setOnClickListener(null);
    view7f090279 = null;
  }
}
