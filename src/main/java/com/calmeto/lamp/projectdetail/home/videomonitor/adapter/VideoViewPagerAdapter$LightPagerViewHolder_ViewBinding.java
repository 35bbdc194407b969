/*
 * Fills a LightPagerViewHolder's two text views and its image view from the item view, and sets
 * them back to null on unbind. Each lookup goes through ButterKnife's Utils by id and expected
 * class, and throws if the view is absent or of another type. The first unbind sets target to
 * null, so any later unbind throws IllegalStateException.
 */
package com.calmeto.lamp.projectdetail.home.videomonitor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class VideoViewPagerAdapter$LightPagerViewHolder_ViewBinding implements Unbinder {
  private VideoViewPagerAdapter.LightPagerViewHolder target;

  @UiThread
  public VideoViewPagerAdapter$LightPagerViewHolder_ViewBinding(
      VideoViewPagerAdapter.LightPagerViewHolder target, View source) {
    this.target = target;

    target.videoIdTv = Utils.findRequiredViewAsType(source, R.id.video_item_id_tv, "field 'videoIdTv'", TextView.class);
    target.lightIdTv = Utils.findRequiredViewAsType(source, R.id.video_belong_item_id_tv, "field 'lightIdTv'", TextView.class);
    target.videoImageIv = Utils.findRequiredViewAsType(source, R.id.video_image_iv, "field 'videoImageIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoViewPagerAdapter.LightPagerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields means a repeated unbind stops at the null check
    // above.
    this.target = null;

    target.videoIdTv = null;
    target.lightIdTv = null;
    target.videoImageIv = null;
  }
}
