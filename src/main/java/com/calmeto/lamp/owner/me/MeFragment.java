/*
 * Builds the "me" tab: a profile header with the user's photo, name and role, a menu of settings
 * screens ending in a cache-size row, and a logout button. initData fills the menu once from
 * string and icon arrays, dropping the recharge and parameter-template rows when the permission
 * bean hides them. Every row except the last is paired by position with an Activity class in
 * classArrayList. queryUserInfo loads the user's details on the first visibility hint, whenever
 * the tab becomes visible, and after the account screen reports a change; it keeps the result in a
 * static field and in preferences. Logout wipes preferences except the saved login name, password,
 * remember flag and policy flag, then opens the login screen.
 */
package com.calmeto.lamp.owner.me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeto.lamp.R;
import com.calmeto.lamp.activity.AboutActivity;
import com.calmeto.lamp.activity.SecurityActivity;
import com.calmeto.lamp.auth.LoginActivity;
import com.calmeto.lamp.auth.viewcontrol.ControlViewUtils;
import com.calmeto.lamp.auth.viewcontrol.ViewControlBean;
import com.calmeto.lamp.base.adapter.QuickAdapter;
import com.calmeto.lamp.base.base.BaseFragment;
import com.calmeto.lamp.base.custom.CommonRecDivider;
import com.calmeto.lamp.base.custom.EAlertDialog;
import com.calmeto.lamp.base.custom.RecyclerViewClickListener;
import com.calmeto.lamp.base.utils.SharedPreferencesUtils;
import com.calmeto.lamp.base.utils.ToastUtils;
import com.calmeto.lamp.bean.UserBean;
import com.calmeto.lamp.owner.me.push.PushActivity;
import com.calmeto.lamp.owner.me.recharge.GprsRechargeActivity;
import com.calmeto.lamp.owner.me.template.ParamTemplateActivity;
import com.calmeto.lamp.owner.me.userinfo.AccountInfoActivity;
import com.calmeto.lamp.utils.ClearCacheUtils;
import com.calmeto.lamp.utils.ImageUtils;
import com.calmeto.lamp.utils.NetDataUtils;
import com.calmeto.lamp.utils.PushUtils;
import com.calmeto.lamp.utils.Utils;
import com.calmeto.network.CalmetoNetWorkApi;
import com.calmeto.network.observer.BaseObserver;
import com.google.gson.Gson;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MeFragment extends BaseFragment
{
    private static final String TAG = "MeFragment";
    /**
     * Request code passed to startActivityForResult for the account screen and checked again in
     * onActivityResult.
     */
    private static final int REQUEST_UPDATE_INFO_CODE = 0X29;

    /**
     * Extra keys shared with the account info screen. The first two are read from its result;
     * EXTRA_ME_USER_BEAN carries userBean into it.
     */
    public static final String EXTRA_UPDATE_INFO = "EXTRA_UPDATE_USER_INFO";
    public static final String EXTRA_ACCOUNT_PHOTO = "EXTRA_UPDATE_USER_PHOTO";

    public static final String EXTRA_ME_USER_BEAN = "EXTRA_USER_BEAN";

    @BindView(R.id.title_center_title_tv)
    TextView titleTv;
    @BindView(R.id.title_left_iv)
    ImageView backIv;

    @BindView(R.id.recyclerView)
    RecyclerView itemRecyclerView;

    @BindView(R.id.me_user_photo_iv)
    ImageView userImageIv;
    @BindView(R.id.me_account_tv)
    TextView userNameTv;
    @BindView(R.id.me_account_type_tv)
    TextView accountTypeTv;


    private QuickAdapter itemAdapter;

    /**
     * Every row except the last matches the Activity at the same index in classArrayList; the last
     * row is the clear-cache action.
     */
    private List<MeItemBean> itemBeanList = new ArrayList<>();//子条目bean


    /**
     * Static, so it outlives this fragment instance. It stays null until the first successful
     * queryUserInfo.
     */
    private static UserBean userBean;

    /**
     * Activity classes opened by the menu rows, in the same order as the row titles after the same
     * removals.
     */
    private ArrayList<Class> classArrayList = new ArrayList<>();

    private EAlertDialog logoutDialog = null;


    @Override
    protected int getLayoutResId()
    {
        return R.layout.owner_fragment_me_layout;
    }

    @Override
    protected void initData()
    {
        backIv.setVisibility(View.GONE);
        titleTv.setText(R.string.me_title);

        initAdapterData();
        itemAdapter = new QuickAdapter<MeItemBean>(itemBeanList) {
            @Override
            public void convert(VH holder, MeItemBean bean, int position)
            {
                holder.setText(R.id.item_title_tv, bean.itemTitle);
                holder.setImageResources(R.id.item_icon_iv, bean.itemIcon);
                // Only rows flagged isShowRightText get the value text; here that is the
                // cache-size row.
                if (bean.isShowRightText) {
                    holder.setVisible(R.id.item_right_text_tv, true);
                    holder.setText(R.id.item_right_text_tv, bean.value);
                }
            }

            @Override
            public int getLayoutId(int type)
            {
                return R.layout.me_item_layout;
            }
        };

        itemRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        itemRecyclerView.addItemDecoration(new CommonRecDivider(mContext,1));
        itemRecyclerView.setAdapter(itemAdapter);

        itemRecyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mContext, itemRecyclerView, new RecyclerViewClickListener.OnItem2ClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                // Compared with the current row count, so the cache row is still recognised after
                // permission-based rows are removed.
                if (position == itemBeanList.size() - 1) { //最后一条需要清除缓存

                    clearCache();

                } else {
                    // position maps straight into classArrayList because the same indexes were
                    // removed from both lists.
                    startActivity(new Intent(mContext, classArrayList.get(position)));
                }
            }

            @Override
            public void onItemLongClick(View view, int position)
            {

            }
        }));
    }

    @SuppressLint("CheckResult")
    private void queryUserInfo()
    {
        CalmetoNetWorkApi.getService(UserApiService.class)
                .getUserInfo(NetDataUtils.addHeader(getActivity(), "api/auth/app/user/"))
                .compose(CalmetoNetWorkApi.getInstance().applySchedulers(new BaseObserver<UserBean>(getActivity())
                {
                    @Override
                    public void onSuccess(UserBean bean)
                    {
                        // Stores the bean in the static field, which the account screen receives,
                        // and as JSON under "AC_BEAN" in preferences.
                        userBean = bean;
                        SharedPreferencesUtils.setData(mContext, "AC_BEAN", new Gson().toJson(bean));
                        setUserImage(bean.getIcon());
                        Log.e(TAG, "onSuccess: name:         "+bean.getName());
                        // The views are null-checked because the response can arrive after unbind
                        // has nulled the bound fields.
                        if(null!=userNameTv)
                        {
                            String name=bean.getName();
                            // Falls back to the login id when the name is null or empty.
                            String nickname= TextUtils.isEmpty(name)?bean.getLoginId():name;
                            userNameTv.setText(nickname);
                        }

                        if (null != accountTypeTv)
                        {
                            accountTypeTv.setText(bean.getRoleName());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg)
                    {

                    }
                })).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));


    }


    @OnClick({R.id.me_user_photo_iv, R.id.me_logout_tv, R.id.direct_info_iv})
    public void onClickListener(View view) {

        // Only the logout view is matched by id; the photo and the info arrow both fall through to
        // the account screen.
        if (view.getId() == R.id.me_logout_tv) {
            String content = getString(R.string.me_logout_dialog_content);
            String title = getString(R.string.me_logout_dialog_title);
            logoutDialog = new EAlertDialog.Builder(mContext)
                    .setTitle(title)
                    .setMessage(content)
                    .setPositiveButton(view1 -> {
                        Utils.dismissDialog(logoutDialog);


                        PushUtils.logoutAccount(getActivity());

                        // These values are read before clearData wipes the store and are written
                        // back afterwards. Reading them after the wipe would return defaults.
                        boolean policyAgreeFlag = SharedPreferencesUtils.getSplash(mContext, "LAMP_POLICY_AGREE_FLAG");
                        String accountName = SharedPreferencesUtils.getData(mContext, "AC_NAME");
                        String accountPwd = SharedPreferencesUtils.getData(mContext, "AC_PWD");
                        boolean remember = SharedPreferencesUtils.getSplash(mContext, "AC_REMEMBER");
                        SharedPreferencesUtils.clearData(mContext);
                        SharedPreferencesUtils.setData(mContext, "AC_NAME", accountName);
                        SharedPreferencesUtils.setData(mContext, "AC_PWD", accountPwd);
                        SharedPreferencesUtils.setSplash(mContext, "AC_REMEMBER", remember);
                        SharedPreferencesUtils.setSplash(mContext, "LAMP_POLICY_AGREE_FLAG", policyAgreeFlag);
                        // Auto-login is written as false after the wipe, so it is off for the next
                        // start.
                        SharedPreferencesUtils.setSplash(mContext, "AC_AUTO_LOGIN", false);

                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        // Finishes the hosting activity so the back button does not return to it.
                        Objects.requireNonNull(getActivity()).finish();

                    })
                    .create();
            Utils.showDialog(logoutDialog);
        } else {

            Intent intent = new Intent(getActivity(), AccountInfoActivity.class);
            // userBean is still null if the user taps before the first query has succeeded.
            intent.putExtra(EXTRA_ME_USER_BEAN, userBean);
            startActivityForResult(intent, REQUEST_UPDATE_INFO_CODE);
        }
    }

    private void initAdapterData()
    {
        // Filled only on the first call. On later calls the itemBeanList check below also returns
        // early, so the removals run once and both lists stay aligned.
        if (classArrayList.size() <= 0) {
            classArrayList.add(SecurityActivity.class);//安全
            classArrayList.add(ParamTemplateActivity.class);//参数模板
            classArrayList.add(GprsRechargeActivity.class); //充值
            classArrayList.add(PushActivity.class);//推送
            classArrayList.add(AboutActivity.class);//设置
        }


        String[] itemTitle = mContext.getResources().getStringArray(R.array.owner_me_item);
        TypedArray itemIcon = mContext.getResources().obtainTypedArray(R.array.owner_me_item_icon);

        if (itemBeanList.size() > 0) { // 防止重复添加导致数据异常

            return;
        }

        int length = itemTitle.length;
        MeItemBean itemBean;
        for (int i = 0; i < length; i++) {
            itemBean = new MeItemBean();
            itemBean.itemTitle = itemTitle[i];
            itemBean.itemIcon = itemIcon.getResourceId(i, 0);

            // Only the last title gets the cache-size text, and only when there is more than one
            // title.
            if (length > 1 && i == length - 1) {
                // Computed once here; afterwards only clearCache updates it.
                itemBean.value = ClearCacheUtils.getTotalCacheSize(mContext);
                itemBean.isShowRightText = true;
            }
            itemBeanList.add(itemBean);
        }
        itemIcon.recycle();


        ViewControlBean viewControlBean = ControlViewUtils.getPermissionBean(mContext);
        // Index 2 is removed before index 1 to keep the indexes valid. With both flags off,
        // [Security, ParamTemplate, Recharge, Push, About] becomes [Security, ParamTemplate, Push,
        // About] and then [Security, Push, About]. Removing 1 first would make the second removal
        // take Push. The same indexes are applied to itemBeanList, so its titles must follow the
        // same order.
        if (!viewControlBean.showMeModuleRecharge) {
            itemBeanList.remove(2);
            classArrayList.remove(2);
        }
        if (!viewControlBean.showMeModuleParamTemplate) {
            itemBeanList.remove(1);
            classArrayList.remove(1);
        }

    }

    private void clearCache()
    {
        // Relies on the cache row being last, as initAdapterData arranges.
        int lastIndex = itemBeanList.size() - 1;
        MeItemBean lastBean = itemBeanList.get(lastIndex);
        // "0B" marks an empty cache. After a successful clear the row is set to it, so a second
        // tap shows the no-need toast instead of clearing again. If clearAllCache returns false,
        // nothing is shown and the value is kept.
        if (!lastBean.value.equals("0B")) {
            if (ClearCacheUtils.clearAllCache(mContext)) {
                ToastUtils.shortToast(getActivity(), R.string.clear_cache_tips_succ);
                lastBean.value = "0B";
                itemAdapter.notifyItemChanged(lastIndex);
            }
        } else {
            ToastUtils.shortToast(getActivity(), R.string.about_me_clear_cache_no_need);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for the account request is handled; a cancel or another request code
        // leaves the header as is.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_UPDATE_INFO_CODE) {

            if (null != data) {

                boolean isUpdateUserFlag = data.getBooleanExtra(EXTRA_UPDATE_INFO, false);
                if (isUpdateUserFlag) {
                    String imageUrl = data.getStringExtra(EXTRA_ACCOUNT_PHOTO);
                    Log.i(TAG, "onActivityResult: update account message success,retry query user message -> set image:" + imageUrl);
                    // Shows the returned photo at once; queryUserInfo then reloads the name, role
                    // and photo from the server.
                    setUserImage(imageUrl);
                    queryUserInfo();
                }
            }
        }


    }

    private void setUserImage(String imageUrl)
    {
        ImageUtils.loadImage(getActivity(), imageUrl, R.drawable.admin, userImageIv, true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Proceeds when the fragment is visible or when this is the first hint. For example, a
        // first call with false still queries once, later calls with false return, and every call
        // with true queries again.
        if (!isVisibleToUser && !isFirstLoad) {
            return;
        }
        Log.e("Fragment switch", getClass().getName() + ",isVisibleToUser： " + isVisibleToUser + ",isFirstLoad :" + isFirstLoad);
        isFirstLoad = false;//只能执行一次

        queryUserInfo();

    }
}
