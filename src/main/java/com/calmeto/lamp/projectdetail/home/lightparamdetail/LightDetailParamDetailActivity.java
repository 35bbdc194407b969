/*
 * Shows one light's parameters for a chosen day in a two-page pager, with the chart page first and
 * the table page second. The title comes from a stored type, and the light name comes from the
 * launching intent. One date string, starting at today in yyyy-MM-dd form, is shared by the
 * arrows, the date dialog and both pages. Each date change or page switch updates the label and
 * then calls only the listener of the page now shown. Both fragments must implement
 * OnPagerDetailClickListener and be added in the order that matches the page constants.
 */
package com.calmeto.lamp.projectdetail.home.lightparamdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.bean.DateType;
import com.calmeto.lamp.R;
import com.calmeto.lamp.base.base.BaseActivity;
import com.calmeto.lamp.base.utils.DateUtils;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LightDetailParamDetailActivity extends BaseActivity
    implements ViewPager.OnPageChangeListener {

  /**
   * The page constants double as pager positions: chart is index 0 and data is index 1 because the
   * fragments are added in that order.
   */
  private static final int PAGE_TYPE_CHART = 0;
  private static final int PAGE_TYPE_DATA = 1;

  @BindView(R.id.param_time_tv)
  TextView timeTv;

  @BindView(R.id.param_left_iv)
  ImageView lastDateIv;

  @BindView(R.id.param_right_iv)
  ImageView paramFightIv;

  @BindView(R.id.param_switch_chart_tv)
  TextView chartTv;

  @BindView(R.id.param_switch_data_tv)
  TextView dataTv;

  @BindView(R.id.param_detail_viewpager)
  ViewPager detailViewpager;

  @BindView(R.id.title_left_iv)
  ImageView backIv;

  @BindView(R.id.title_center_title_tv)
  TextView titleTv;

  @BindView(R.id.title_left_tv)
  TextView lightNameTv;

  DatePickDialog timeDialog;
  /**
   * Decides which page's listener receives date events; switchShowLayout and onPageSelected keep
   * it in step with the pager.
   */
  private int showPageType = PAGE_TYPE_CHART;
  /**
   * The date shown in timeTv and sent to listeners; it is set in yyyy-MM-dd form at start and by
   * the dialog.
   */
  private String localDate;
  private OnPagerDetailClickListener chartClickListener;
  private OnPagerDetailClickListener dataClickListener;

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_light_detail_param_detail_layout;
  }

  @Override
  protected void initData(Bundle bundle) {
    Intent intent = getIntent();
    if (intent != null) {
      // A missing extra yields null, which TextView shows as empty text.
      lightNameTv.setText(intent.getStringExtra("PARAM_DETAIL_LIGHT_NAME"));
    }
    setTitleByType();
    localDate = DateUtils.getFormatDate(new Date(), "yyyy-MM-dd");
    timeTv.setText(localDate);

    initTimeDialog();

    LightDetailChartFragment chartFragment = new LightDetailChartFragment();
    LightDetailDataFragment dataFragment = new LightDetailDataFragment();
    // These casts throw ClassCastException if either fragment does not implement the interface.
    // Keeping the references lets clicks reach the pages without looking them up in the pager.
    chartClickListener =  (OnPagerDetailClickListener) chartFragment;
    dataClickListener =  (OnPagerDetailClickListener) dataFragment;

    List<Fragment> fragments = new ArrayList<>();
    fragments.add(chartFragment);
    fragments.add(dataFragment);

    SimpleAdapter adapter =
        new SimpleAdapter(this.getSupportFragmentManager(), fragments);
    detailViewpager.addOnPageChangeListener(this);
    detailViewpager.setAdapter(adapter);
    // Since showPageType is still 0 here, the chart page opens first.
    detailViewpager.setCurrentItem(showPageType);
  }

  private void setTitleByType() {
    // Reads an int saved under LIGHT_DETAIL_TYPE. Values 0, 2, 4 and 5 choose their own titles,
    // and every other value, including 1 and 3, falls to the default title.
    int lightType = SharedPreferencesUtils.getsum(mContext, "LIGHT_DETAIL_TYPE");
    int titleStringId;
    switch (lightType) {
      case 0:
        //负载
        titleStringId = R.string.list_detail_admin_load_title;
        break;
      case 2:
        //电池
        titleStringId = R.string.light_detail_admin_battery_title;
        break;
      case 4:
        //环境
        titleStringId = R.string.list_detail_environment_title;
        break;
      case 5:
        //视频
        titleStringId = R.string.list_detail_video_title;
        break;
      default:
        //光伏
        titleStringId = R.string.list_detail_admin_pv_title;
        break;
    }
    titleTv.setText(getResources().getString(titleStringId));
  }

  @OnClick({
    R.id.title_left_iv,
    R.id.param_time_tv,
    R.id.param_left_iv,
    R.id.param_right_iv,
  })
  public void onClickListener(View v) {
    switch (v.getId()) {
      case R.id.title_left_iv:
        finish();
        break;
      case R.id.param_time_tv:
        timeDialog.show();
        break;
      case R.id.param_left_iv:
        // The left arrow passes 0 and the right arrow passes 1 to DateUtils.getFormatDate. The
        // result replaces the shared date before the label and the current page's listener see it.
        localDate = DateUtils.getFormatDate(localDate, 0);
        timeTv.setText(localDate);
        if (showPageType == PAGE_TYPE_CHART) {
          if (chartClickListener != null) {
            chartClickListener.lastDateClickListener(localDate);
          }
        } else {
          if (dataClickListener != null) {
            dataClickListener.lastDateClickListener(localDate);
          }
        }
        break;
      case R.id.param_right_iv:
        // When the shown date is today, the right arrow does nothing: the date is not changed, the
        // label is not updated and no listener is called.
        if (DateUtils.isToday(localDate)) {
          return;
        }
        localDate = DateUtils.getFormatDate(localDate, 1);
        timeTv.setText(localDate);
        if (showPageType == PAGE_TYPE_CHART) {
          if (chartClickListener != null) {
            chartClickListener.nextDateClickListener(localDate);
          }
        } else {
          if (dataClickListener != null) {
            dataClickListener.nextDateClickListener(localDate);
          }
        }
        break;
    }
  }

  @OnClick({R.id.param_switch_chart_tv, R.id.param_switch_data_tv})
  public void switchShowLayout(View view) {
    switch (view.getId()) {
      // The default branch is the chart tab; only the data tab id selects the data page, so any
      // other id routed here shows the chart.
      default:
        showPageType = PAGE_TYPE_CHART;
        if (chartClickListener != null) {
          chartClickListener.initDataClickListener();
        }
        break;
      case R.id.param_switch_data_tv:
        showPageType = PAGE_TYPE_DATA;
        if (dataClickListener != null) {
          dataClickListener.initDataClickListener();
        }
        break;
    }
    boolean isChart = false;
    if (showPageType == PAGE_TYPE_CHART) {
      isChart = true;
    }
    // Tab styling follows the new page type before the pager moves to the matching index.
    switchLayoutType(isChart);
    detailViewpager.setCurrentItem(showPageType);
  }

  private void initTimeDialog() {
    // Reuses an existing dialog, so a repeated setup does not create a second one.
    if (timeDialog == null) {
      timeDialog = new DatePickDialog(mContext);
    }
    String dateTitle = getResources().getString(R.string.select_date_title);
    //设置标题
    timeDialog.setTitle(dateTitle);
    //设置年份范围和类型
    timeDialog.setYearLimt(100);
    timeDialog.setType(DateType.TYPE_YMD);
    //设置消息体的显示格式
    timeDialog.setMessageFormat("yyyy-MM-dd");
    //设置选择回调
    timeDialog.setOnChangeLisener(null);
    //设置点击确定按钮回调
    timeDialog.setOnSureLisener(
        date -> {
          // The picked Date is formatted as yyyy-MM-dd to match the initial date and the text sent
          // to listeners.
          localDate = DateUtils.DateFormat("yyyy-MM-dd", date);
          timeTv.setText(localDate);
          if (showPageType == PAGE_TYPE_CHART) {
            if (chartClickListener != null) {
              chartClickListener.timeChangedListener(localDate);
            }
          } else {
            if (dataClickListener != null) {
              dataClickListener.timeChangedListener(localDate);
            }
          }
        });
  }

  /**
   * Styles the two tabs as a pair: the selected one gets white text and a selected shape, and the
   * other gets app_bg_color text and an unselect shape.
   */
  private void switchLayoutType(boolean isChart) {

    if (isChart) {
      chartTv.setTextColor(getResources().getColor(R.color.white));
      dataTv.setTextColor(getResources().getColor(R.color.app_bg_color));
      chartTv.setBackgroundResource(R.drawable.param_detail_chart_selected_shape);
      dataTv.setBackgroundResource(R.drawable.param_detail_data_unselect_shape);
    } else {
      dataTv.setTextColor(getResources().getColor(R.color.white));
      chartTv.setTextColor(getResources().getColor(R.color.app_bg_color));
      chartTv.setBackgroundResource(R.drawable.param_detail_chart_unselect_shape);
      dataTv.setBackgroundResource(R.drawable.param_detail_data_selected_shape);
    }
  }

  @Override
  public void onPageScrolled(int i, float v, int i1) {}

  @Override
  public void onPageSelected(int i) {
    // Position 0 counts as chart; any other position is stored and routed to the data listener.
    boolean isChart = false;
    if (i == PAGE_TYPE_CHART) {
      isChart = true;
    }
    switchLayoutType(isChart);
    showPageType = i;
    if (showPageType == PAGE_TYPE_CHART) {
      if (chartClickListener != null) {
        chartClickListener.initDataClickListener();
      }
    } else {
      if (dataClickListener != null) {
        dataClickListener.initDataClickListener();
      }
    }
  }

  @Override
  public void onPageScrollStateChanged(int i) {}

  /**
   * Exposes the shared date string, the same value last passed to the page listeners.
   */
  public String getLocalDate() {
    return localDate;
  }

  /**
   * Callbacks the activity sends to the page that is showing: lastDate and nextDate after arrow
   * taps, timeChanged after the dialog is confirmed, and initData when the page becomes current.
   */
  public interface OnPagerDetailClickListener {
    void lastDateClickListener(String date);

    void timeChangedListener(String date);

    void nextDateClickListener(String date);

    void initDataClickListener();
  }
}
