/*
 * Shows one project's details and lets permitted users open the editor. The first load runs once
 * the fragment is both visible and has a view, from whichever of initData or setUserVisibleHint
 * sees that state first, using the inherited isFirstLoad flag. queryProjectInfo reads the project
 * id from preferences; a successful reply is stored in projectMessageBean and copied into the
 * views by setProjectMsgData. Editing requires that bean and a visible edit button, and the
 * editor's OK result either closes the host activity or starts a fresh query.
 */
package com.calmeto.lamp.projectdetail.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calmeto.lamp.R;
import com.calmeto.lamp.auth.viewcontrol.ControlViewUtils;
import com.calmeto.lamp.base.base.BaseFragment;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.owner.project.ProjectApiService;
import com.calmeto.lamp.projectdetail.ProjectMessageBean;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.lamp.utils.TimezoneUtils;
import com.calmeto.lamp.utils.Utils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * 项目详情 - 项目信息页面
 */
public class ProjectMessageFragment extends BaseFragment {

    /**
     * Passed to startActivityForResult in onClickListener and matched in onActivityResult; any
     * other request code, or a result other than OK, is ignored there.
     */
    private static final int REQUEST_EDIT_CODE = 2401;

    @BindView(R.id.title_left_iv)
    ImageView titleLeftIv;
    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.title_right_iv)
    ImageButton titleRightIv;
    @BindView(R.id.pro_msg_image_iv)
    ImageView projectImageIv;
    @BindView(R.id.pro_msg_weather_tv)
    TextView weatherTv;
    @BindView(R.id.pro_msg_name_tv)
    TextView projectNameTv;
    @BindView(R.id.pro_msg_id_tv)
    TextView projectIdTv;
    @BindView(R.id.pro_msg_timezone_tv)
    TextView projectTimezoneTv;
    @BindView(R.id.pro_msg_country_tv)
    TextView projectCountryTv;
    @BindView(R.id.pro_msg_province_tv)
    TextView projectProvinceTv;
    @BindView(R.id.pro_msg_city_tv)
    TextView projectCityTv;
    @BindView(R.id.pro_msg_district_tv)
    TextView projectDistrictTv;
    @BindView(R.id.pro_msg_address_tv)
    TextView projectAddressTv;
    @BindView(R.id.pro_msg_time_tv)
    TextView projectQueryTimeTv;
    @BindView(R.id.pro_msg_remark_tv)
    TextView projectRemarkTv;

    /**
     * Holds the last successful reply from queryProjectInfo. It stays null until the first load
     * succeeds, which keeps editing disabled and makes setProjectMsgData return without changes.
     */
    private ProjectMessageBean projectMessageBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_project_message_layout;
    }

    @Override
    protected void initData() {
        titleTv.setText(R.string.project_message_title);
        titleRightIv.setImageResource(R.drawable.edit_orange);
        // 编辑按钮按权限显示
        titleRightIv.setVisibility(ControlViewUtils.getPermissionBean(mContext).showProjectDetailMessageEdit ? View.VISIBLE : View.GONE);
        // 可见提示早于视图创建时，在此补查
        if (getUserVisibleHint() && isFirstLoad) {
            // Clearing the flag marks the first load as done, so a later hidden hint in
            // setUserVisibleHint returns without querying.
            isFirstLoad = false;
            queryProjectInfo();
        }
    }

    @OnClick({R.id.title_left_iv, R.id.title_right_iv, R.id.pro_msg_image_iv})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.title_left_iv:
                // The back arrow finishes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.title_right_iv:
            // Tapping the project image takes the same route as the edit button, including the
            // permission check below.
            case R.id.pro_msg_image_iv:
                // 项目信息加载完成且有编辑权限才能编辑
                if (projectMessageBean == null || titleRightIv.getVisibility() != View.VISIBLE) {
                    return;
                }
                // The loaded bean goes to the edit screen under "param_project_bean". Because the
                // fragment's own startActivityForResult is used, the reply arrives in this
                // fragment's onActivityResult.
                Intent intent = new Intent(getActivity(), ProjectMessageEditActivity.class);
                intent.putExtra("param_project_bean", projectMessageBean);
                startActivityForResult(intent, REQUEST_EDIT_CODE);
                break;
        }
    }

    /**
     * 查询项目信息
     */
    @SuppressLint("CheckResult")
    private void queryProjectInfo() {
        // The id comes from preferences rather than fragment arguments and is appended to the
        // signed path, so id 7 signs "api/auth/app/project/7".
        int projectId = SharedPreferencesUtils.getsum(getActivity(), "EXTRA_PARAM_PROJECT_ID");
        // applySchedulers subscribes the observer itself, so the request starts here and its reply
        // is handled on the main thread.
        CalmetoNetWorkApi.getService(ProjectApiService.class)
                .queryProjectInfo(NetDataUtils.addHeader(getActivity(), "api/auth/app/project/", projectId), projectId)
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<ProjectMessageBean>(getActivity()) {
                    @Override
                    public void onSuccess(ProjectMessageBean bean) {
                        projectMessageBean = bean;
                        setProjectMsgData();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));
    }

    private void setProjectMsgData() {
        // Returns when there is no data yet or the views are not bound, so a reply can arrive at
        // any time without touching null views.
        if (projectMessageBean == null || projectNameTv == null) {
            return;
        }
        weatherTv.setText(projectMessageBean.getWeather());
        projectNameTv.setText(projectMessageBean.getName());
        projectIdTv.setText(projectMessageBean.getSn());
        // The stored zone id is shown as its display title, or as the raw id when the table has no
        // match.
        projectTimezoneTv.setText(TimezoneUtils.getTimezone(mContext, projectMessageBean.getTimezone()));
        projectCountryTv.setText(projectMessageBean.getCountry());
        projectProvinceTv.setText(projectMessageBean.getProvince());
        projectCityTv.setText(projectMessageBean.getCity());
        projectDistrictTv.setText(projectMessageBean.getDistrict());
        projectAddressTv.setText(projectMessageBean.getAddress());
        projectQueryTimeTv.setText(Utils.formatHHmm(mContext, projectMessageBean.getQueryTime()));
        projectRemarkTv.setText(projectMessageBean.getRemark());
        // 没有图标的项目不加载
        if (!TextUtils.isEmpty(projectMessageBean.getOriginalImageUrl())) {
            Glide.with(projectImageIv.getContext()).load(projectMessageBean.getImageUrl()).into(projectImageIv);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_EDIT_CODE || resultCode != Activity.RESULT_OK) {
            return;
        }
        // 项目已删除：关闭项目详情；否则重新查询修改后的信息
        if (data != null && data.getBooleanExtra("EXTRA_PROJECT_DELETE", false)) {
            getActivity().finish();
        } else {
            queryProjectInfo();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Without a view nothing can be filled in; the pending first load is then picked up by
        // initData.
        if (getView() == null) {
            return;
        }
        // Traced: visible always queries again; hidden with the first load still pending also
        // queries; hidden after the first load returns.
        if (!isVisibleToUser && !isFirstLoad) {
            return;
        }
        isFirstLoad = false;
        queryProjectInfo();
    }
}
