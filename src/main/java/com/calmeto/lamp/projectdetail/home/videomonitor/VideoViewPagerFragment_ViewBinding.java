/*
 * Binds VideoViewPagerFragment's refreshLayout and recyclerView from the fragment's root view,
 * each required by id and type. unbind clears its own target first, so a second call throws
 * IllegalStateException, and then sets both fields to null. After unbind, stopRefreshAndLoadMore
 * sees a null refreshLayout and skips its calls.
 */
package com.calmeto.lamp.projectdetail.home.videomonitor;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoViewPagerFragment_ViewBinding implements Unbinder {
  private VideoViewPagerFragment target;

  @UiThread
  public VideoViewPagerFragment_ViewBinding(VideoViewPagerFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.item_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.item_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoViewPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
