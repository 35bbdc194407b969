/*
 * Binds VideoPlayActivity's view fields to views in its layout and sends clicks on twelve of them
 * to the activity's single onClickListener(View) method, following ButterKnife's Unbinder
 * contract. The constructor looks up each view by id and casts it into the matching activity
 * field. For each clickable view, it also keeps the view in a private field so that unbind can
 * later detach that view's listener. unbind reverses both steps and may run only once per
 * instance.
 */
package com.calmeto.lamp.projectdetail.home.videomonitor;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;
import com.pili.pldroid.player.widget.PLVideoView;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; unbind sets it to null, which marks the binding as
   * spent.
   */
  private VideoPlayActivity target;

  /**
   * Each of these twelve View fields keeps a clickable view so unbind can remove its listener.
   * titleLeftIvView is the only reference to title_left_iv, because the activity has no field for
   * it.
   */
  private View editIvView;

  private View btnScaleFullView;

  private View btnScaleView;

  private View btnUpView;

  private View btnDownView;

  private View btnLeftView;

  private View btnRightView;

  private View btnImageView;

  private View btnFlipView;

  private View btnAddView;

  private View btnReduceView;

  private View titleLeftIvView;

  /**
   * Uses the window's decor view as the search root, so every id below must already be in the
   * activity's content when this runs, that is, after setContentView.
   */
  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, and the quoted string names the field and method in the error
   * ButterKnife raises when an id is missing or has the wrong type. The local view is reused for
   * each clickable id: it is found, cast into the activity field, saved for unbind, then given a
   * listener.
   */
  @UiThread
  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_iv, "field 'editIv' and method 'onClickListener'");
    target.editIv = Utils.castView(view, R.id.title_right_iv, "field 'editIv'", ImageButton.class);
    editIvView = view;
    // DebouncingOnClickListener passes clicks to doClick and filters rapid repeats. All twelve
    // handlers call the same activity method, which must tell the buttons apart by the view it
    // receives (p0).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", PLVideoView.class);
    target.loadingTv = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'loadingTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_scale_full, "field 'btnScaleFull' and method 'onClickListener'");
    target.btnScaleFull = Utils.castView(view, R.id.btn_scale_full, "field 'btnScaleFull'", ImageButton.class);
    btnScaleFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scale, "field 'btnScale' and method 'onClickListener'");
    target.btnScale = Utils.castView(view, R.id.btn_scale, "field 'btnScale'", ImageButton.class);
    btnScaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_up, "field 'btnUp' and method 'onClickListener'");
    target.btnUp = Utils.castView(view, R.id.btn_up, "field 'btnUp'", ImageButton.class);
    btnUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_down, "field 'btnDown' and method 'onClickListener'");
    target.btnDown = Utils.castView(view, R.id.btn_down, "field 'btnDown'", ImageButton.class);
    btnDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onClickListener'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", ImageButton.class);
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClickListener'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", ImageButton.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_image, "field 'btnImage' and method 'onClickListener'");
    target.btnImage = Utils.castView(view, R.id.btn_image, "field 'btnImage'", ImageButton.class);
    btnImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_flip, "field 'btnFlip' and method 'onClickListener'");
    target.btnFlip = Utils.castView(view, R.id.btn_flip, "field 'btnFlip'", ImageButton.class);
    btnFlipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClickListener'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", ImageButton.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reduce, "field 'btnReduce' and method 'onClickListener'");
    target.btnReduce = Utils.castView(view, R.id.btn_reduce, "field 'btnReduce'", ImageButton.class);
    btnReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // These layout containers are bound as fields only and get no listener.
    target.actionLayout = Utils.findRequiredViewAsType(source, R.id.action_layout, "field 'actionLayout'", ConstraintLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", Toolbar.class);
    // Only a click handler is needed here, so the view is found but not cast into any activity
    // field.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClickListener'");
    titleLeftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  /**
   * Clears state in a fixed order. The target reference goes first, so a second call fails with
   * IllegalStateException. Then the activity's view fields are cleared, and last each stored
   * listener, so the views no longer reach the activity through their click handlers.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.editIv = null;
    target.videoView = null;
    target.loadingTv = null;
    target.btnScaleFull = null;
    target.btnScale = null;
    target.btnUp = null;
    target.btnDown = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.btnImage = null;
    target.btnFlip = null;
    target.btnAdd = null;
    target.btnReduce = null;
    target.actionLayout = null;
    target.titleLayout = null;

    // Each saved view gets a null listener before its reference is dropped. None of these fields
    // is null here, because the constructor assigned all twelve before unbind could run.
    editIvView.setOnClickListener(null);
    editIvView = null;
    btnScaleFullView.setOnClickListener(null);
    btnScaleFullView = null;
    btnScaleView.setOnClickListener(null);
    btnScaleView = null;
    btnUpView.setOnClickListener(null);
    btnUpView = null;
    btnDownView.setOnClickListener(null);
    btnDownView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    btnImageView.setOnClickListener(null);
    btnImageView = null;
    btnFlipView.setOnClickListener(null);
    btnFlipView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    btnReduceView.setOnClickListener(null);
    btnReduceView = null;
    titleLeftIvView.setOnClickListener(null);
    titleLeftIvView = null;
  }
}
