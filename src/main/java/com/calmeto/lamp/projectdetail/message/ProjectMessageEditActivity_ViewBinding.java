/*
 * Connects ProjectMessageEditActivity to its layout: the constructor finds fourteen views by id in
 * source, assigns them to the activity's fields, and attaches click handlers to ten views. Four
 * area fields (country, province, city, district) forward clicks to getAreaClickListener, and the
 * other six, including the address edit text and the back icon, forward to onClickListener. unbind
 * clears the fields and handlers and can run only once.
 */
package com.calmeto.lamp.projectdetail.message;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calmeto.lamp.R;

public class ProjectMessageEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind so a repeated unbind is detected.
   */
  private ProjectMessageEditActivity target;

  /**
   * Each view given a click handler is kept here so unbind can detach it.
   */
  private View proMsgTimezoneTvView;

  private View proMsgCountryTvView;

  private View proMsgProvinceTvView;

  private View proMsgCityTvView;

  private View proMsgDistrictTvView;

  private View proMsgAddressEtView;

  private View proMsgTimeTvView;

  private View saveBtnView;

  private View titleRightTvView;

  private View titleLeftIvView;

  @UiThread
  public ProjectMessageEditActivity_ViewBinding(ProjectMessageEditActivity target) {
    // Looks up views under the window's decor view, so the activity's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectMessageEditActivity_ViewBinding(final ProjectMessageEditActivity target,
      View source) {
    this.target = target;

    View view;
    // Views without a click handler are found and cast in one required lookup that throws if the
    // id is missing or the type differs.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_center_title_tv, "field 'titleTv'", TextView.class);
    target.projectNameEt = Utils.findRequiredViewAsType(source, R.id.pro_msg_name_et, "field 'projectNameEt'", EditText.class);
    target.projectIdEt = Utils.findRequiredViewAsType(source, R.id.pro_msg_id_et, "field 'projectIdEt'", EditText.class);
    // The timezone text also acts as a button and goes to onClickListener.
    view = Utils.findRequiredView(source, R.id.pro_msg_timezone_tv, "field 'projectTimezoneTv' and method 'onClickListener'");
    target.projectTimezoneTv = Utils.castView(view, R.id.pro_msg_timezone_tv, "field 'projectTimezoneTv'", TextView.class);
    proMsgTimezoneTvView = view;
    // Debouncing drops a click arriving before the previous one has been handled, so a quick
    // double tap cannot run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // The four area fields share getAreaClickListener; each passes the clicked view, which is how
    // one handler can serve all four.
    view = Utils.findRequiredView(source, R.id.pro_msg_country_tv, "field 'projectCountryTv' and method 'getAreaClickListener'");
    target.projectCountryTv = Utils.castView(view, R.id.pro_msg_country_tv, "field 'projectCountryTv'", TextView.class);
    proMsgCountryTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getAreaClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pro_msg_province_tv, "field 'projectProvinceTv' and method 'getAreaClickListener'");
    target.projectProvinceTv = Utils.castView(view, R.id.pro_msg_province_tv, "field 'projectProvinceTv'", TextView.class);
    proMsgProvinceTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getAreaClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pro_msg_city_tv, "field 'projectCityTv' and method 'getAreaClickListener'");
    target.projectCityTv = Utils.castView(view, R.id.pro_msg_city_tv, "field 'projectCityTv'", TextView.class);
    proMsgCityTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getAreaClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pro_msg_district_tv, "field 'projectDistrictTv' and method 'getAreaClickListener'");
    target.projectDistrictTv = Utils.castView(view, R.id.pro_msg_district_tv, "field 'projectDistrictTv'", TextView.class);
    proMsgDistrictTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getAreaClickListener(p0);
      }
    });
    // The address is an EditText, yet its clicks are also forwarded to onClickListener.
    view = Utils.findRequiredView(source, R.id.pro_msg_address_et, "field 'projectAddressEt' and method 'onClickListener'");
    target.projectAddressEt = Utils.castView(view, R.id.pro_msg_address_et, "field 'projectAddressEt'", EditText.class);
    proMsgAddressEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pro_msg_time_tv, "field 'projectTimeTv' and method 'onClickListener'");
    target.projectTimeTv = Utils.castView(view, R.id.pro_msg_time_tv, "field 'projectTimeTv'", TextView.class);
    proMsgTimeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // The remark field gets no click handler.
    target.projectRemarkEt = Utils.findRequiredViewAsType(source, R.id.pro_msg_remark_et, "field 'projectRemarkEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onClickListener'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", Button.class);
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // The title's right text is stored as deleteTv and routed to onClickListener.
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'deleteTv' and method 'onClickListener'");
    target.deleteTv = Utils.castView(view, R.id.title_right_tv, "field 'deleteTv'", TextView.class);
    titleRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // The back icon has a handler but no field in the activity.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClickListener'");
    titleLeftIvView = view;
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
    ProjectMessageEditActivity target = this.target;
    // Throws on a second call, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fourteen view fields are cleared so the activity no longer holds the views.
    target.rootLayout = null;
    target.titleTv = null;
    target.projectNameEt = null;
    target.projectIdEt = null;
    target.projectTimezoneTv = null;
    target.projectCountryTv = null;
    target.projectProvinceTv = null;
    target.projectCityTv = null;
    target.projectDistrictTv = null;
    target.projectAddressEt = null;
    target.projectTimeTv = null;
    target.projectRemarkEt = null;
    target.saveBtn = null;
    target.deleteTv = null;

    // Handlers are removed so the views stop referring to the activity.
    proMsgTimezoneTvView.setOnClickListener(null);
    proMsgTimezoneTvView = null;
    proMsgCountryTvView.setOnClickListener(null);
    proMsgCountryTvView = null;
    proMsgProvinceTvView.setOnClickListener(null);
    proMsgProvinceTvView = null;
    proMsgCityTvView.setOnClickListener(null);
    proMsgCityTvView = null;
    proMsgDistrictTvView.setOnClickListener(null);
    proMsgDistrictTvView = null;
    proMsgAddressEtView.setOnClickListener(null);
    proMsgAddressEtView = null;
    proMsgTimeTvView.setOnClickListener(null);
    proMsgTimeTvView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    titleRightTvView.setOnClickListener(null);
    titleRightTvView = null;
    titleLeftIvView.setOnClickListener(null);
    titleLeftIvView = null;
  }
}
