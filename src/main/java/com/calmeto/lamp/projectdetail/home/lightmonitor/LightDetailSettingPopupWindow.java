/*
 * A full-width popup that offers three actions: edit, parameter settings and high-level settings.
 * Permission flags decide which actions are visible, and each tap is reported through a callback
 * interface. The constructor inflates the layout, finds and filters the items, configures the
 * window, and then attaches listeners, in that order. The hosting activity is dimmed as soon as
 * the popup is constructed, and every dismissal restores full opacity through `onDismiss`. The
 * context is cast to `Activity`, so it must be one.
 */
package com.calmeto.lamp.projectdetail.home.lightmonitor;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calmeto.lamp.R;
import com.calmeto.lamp.auth.viewcontrol.ControlViewUtils;
import com.calmeto.lamp.auth.viewcontrol.ViewControlBean;
import com.calmeto.lamp.base.utils.AppUtils;

public class LightDetailSettingPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener{

    /**
     * Used both for inflation and as the `Activity` passed to `backgroundAlpha`; a non-Activity
     * context makes those casts throw.
     */
    private Context context;
    private LightSettingClickListener settingClickListener;

    private LinearLayout detailUpdateLayout;//编辑单灯
    private LinearLayout paramSettingLayout;//参数设置
    private LinearLayout highLevelLayout;//高级设置
    private TextView cancelTv;

    public LightDetailSettingPopupWindow(@NonNull Context context,LightSettingClickListener settingClickListener) {
        super(context);
        this.context = context;
        this.settingClickListener = settingClickListener;

        View inflate = LayoutInflater.from(context).inflate(R.layout.light_detail_setting_layout, null);
        setContentView(inflate);

        // `initView` must come before `initListener`, because the listeners attach to the layouts
        // that `initView` finds.
        initView(inflate);
        initSetting(inflate);
        initListener();
    }

    private void initSetting(View inflate) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // `0xb0000000` is black with alpha `0xb0` (176 of 255), so the area behind the content is
        // a dark translucent tint.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setOutsideTouchable(true);
        setTouchable(true);
        // Focusable together with outside-touchable lets a back press or a tap outside the popup
        // dismiss it, and that dismissal also reaches `onDismiss`.
        setFocusable(true);
        // A tap on the root area restores opacity and dismisses; `onDismiss` then sets alpha to 1
        // again.
        inflate.findViewById(R.id.setting_root_layout).setOnClickListener(v -> {
            AppUtils.backgroundAlpha((Activity) context, 1f);
            dismiss();
        });
        // Dimming happens here at construction, not when the popup is shown.
        AppUtils.backgroundAlpha((Activity)context,0.4f);
    }

    private void initView(View rootView) {
        detailUpdateLayout = rootView.findViewById(R.id.detail_update_layout);
        paramSettingLayout = rootView.findViewById(R.id.param_setting_layout);
        highLevelLayout = rootView.findViewById(R.id.detail_high_level_layout);
        cancelTv = rootView.findViewById(R.id.add_cancel_tv);

        // Hidden items use `GONE`, so they take no space. The parameter and high-level items share
        // the single `showLightSetMenuSetting` flag.
        ViewControlBean permissionBean = ControlViewUtils.getPermissionBean(context);
        boolean showLightSetMenuSetting = permissionBean.showLightSetMenuSetting;
        boolean showProjectDetailAdd = permissionBean.showProjectDetailAdd;

        detailUpdateLayout.setVisibility(showProjectDetailAdd ? View.VISIBLE : View.GONE);
        paramSettingLayout.setVisibility(showLightSetMenuSetting ? View.VISIBLE : View.GONE);
        highLevelLayout.setVisibility(showLightSetMenuSetting ? View.VISIBLE : View.GONE);
    }

    private void initListener() {
        detailUpdateLayout.setOnClickListener(v -> {
            // With a null callback, a tap does nothing and the popup stays open. Cancel dismisses
            // regardless.
            if (settingClickListener!=null) {
                settingClickListener.lightEditClick();
                dismiss();
            }

        });

        paramSettingLayout.setOnClickListener(v -> {
            if (settingClickListener!=null) {
                settingClickListener.paramSettingClick();
                dismiss();
            }
        });

        highLevelLayout.setOnClickListener(v -> {
            if (settingClickListener!=null) {
                settingClickListener.highLevelSettingClick();
                dismiss();
            }
        });

        cancelTv.setOnClickListener(v -> {
            dismiss();
        });

        // Registering itself means every dismissal path (item tap, cancel, root tap, back press,
        // outside touch) restores the activity's opacity.
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss() {
        AppUtils.backgroundAlpha((Activity) context,1f);
    }

    /**
     * Each method is called before the popup dismisses itself, while it is still showing.
     */
    public interface LightSettingClickListener{
        void lightEditClick();//编辑单灯
        void paramSettingClick();//参数设置
        void highLevelSettingClick();//高级设置
    }

}
