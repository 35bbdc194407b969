/*
 * Binds a VideoMonitorFragment's views to its fields and routes their clicks to its handler
 * methods. The constructor looks up each view by id in the given root and stores it on the target.
 * Five of those views get debounced click listeners, so the fragment must already have its layout
 * inflated. unbind clears the fields and detaches those listeners, and works only once per
 * binding.
 */
package com.calmeto.lamp.projectdetail.home.videomonitor;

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

public class VideoMonitorFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private VideoMonitorFragment target;

  /**
   * Each clickable view is kept here so that unbind can remove the listener attached in the
   * constructor.
   */
  private View sortTextView;

  private View selectAllView;

  private View allStatusView;

  private View onlineView;

  private View offlineView;

  @UiThread
  public VideoMonitorFragment_ViewBinding(final VideoMonitorFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView;
    // the quoted text names the field in that error.
    target.allCountTv = Utils.findRequiredViewAsType(source, R.id.video_all_count_tv, "field 'allCountTv'", TextView.class);
    target.allCountTitleTv = Utils.findRequiredViewAsType(source, R.id.video_all_count_title_tv, "field 'allCountTitleTv'", TextView.class);
    target.videoOnlineTv = Utils.findRequiredViewAsType(source, R.id.video_online_tv, "field 'videoOnlineTv'", TextView.class);
    target.videoOnlineTitleTv = Utils.findRequiredViewAsType(source, R.id.video_online_title_tv, "field 'videoOnlineTitleTv'", TextView.class);
    target.videoOfflineTv = Utils.findRequiredViewAsType(source, R.id.video_offline_tv, "field 'videoOfflineTv'", TextView.class);
    target.videoOfflineTitleTv = Utils.findRequiredViewAsType(source, R.id.video_offline_title_tv, "field 'videoOfflineTitleTv'", TextView.class);
    // This is a two-step lookup rather than findRequiredViewAsType because the untyped view is
    // also kept in sortTextView and given a listener.
    view = Utils.findRequiredView(source, R.id.sort_text_tv, "field 'sortTextTv' and method 'onClickListener'");
    target.sortTextTv = Utils.castView(view, R.id.sort_text_tv, "field 'sortTextTv'", TextView.class);
    sortTextView = view;
    // The debouncing listener drops further clicks that arrive before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.list_seek_bar, "field 'seekBar'", SeekBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.videoViewPager, "field 'viewPager'", ViewPager.class);
    target.videoDownIv = Utils.findRequiredViewAsType(source, R.id.video_down_iv, "field 'videoDownIv'", ImageView.class);
    // The field name and the id differ here, but the code binds video_select_all_iv to
    // listManageIv.
    view = Utils.findRequiredView(source, R.id.video_select_all_iv, "field 'listManageIv' and method 'onClickListener'");
    target.listManageIv = Utils.castView(view, R.id.video_select_all_iv, "field 'listManageIv'", ImageView.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // The three status layouts share one handler, which receives the clicked view so it can tell
    // them apart.
    view = Utils.findRequiredView(source, R.id.all_status_layout, "method 'selectStatusClickListener'");
    allStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectStatusClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.online_layout, "method 'selectStatusClickListener'");
    onlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectStatusClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.offline_layout, "method 'selectStatusClickListener'");
    offlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectStatusClickListener(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoMonitorFragment target = this.target;
    // A second unbind throws instead of failing later on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the fragment outlive its views without holding them.
    target.allCountTv = null;
    target.allCountTitleTv = null;
    target.videoOnlineTv = null;
    target.videoOnlineTitleTv = null;
    target.videoOfflineTv = null;
    target.videoOfflineTitleTv = null;
    target.sortTextTv = null;
    target.seekBar = null;
    target.viewPager = null;
    target.videoDownIv = null;
    target.listManageIv = null;

    // Removing each listener drops the view's reference to the anonymous listener, which itself
    // refers to target.
    sortTextView.setOnClickListener(null);
    sortTextView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    allStatusView.setOnClickListener(null);
    allStatusView = null;
    onlineView.setOnClickListener(null);
    onlineView = null;
    offlineView.setOnClickListener(null);
    offlineView = null;
  }
}
