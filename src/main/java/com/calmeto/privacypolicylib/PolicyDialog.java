/*
 * Non-cancelable dialog that renders the given policy text as HTML in a WebView, sized to 80% by
 * 75% of the display. In one mode it shows a single confirm button that just dismisses. Otherwise
 * it shows cancel and agree buttons whose taps go to an OnCloseListener along with the choice.
 * Cancel dismisses after reporting, but agree only reports, so the listener decides whether to
 * close.
 */
package com.calmeto.privacypolicylib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

public class PolicyDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private String policyText;
    /**
     * Picks the button layout in initView; only the constructor that takes a boolean can set it to
     * true.
     */
    private boolean isOnlySure;
    private OnCloseListener listener;
    /**
     * Leaves the text and listener null, so the WebView stays empty and the buttons report to no
     * one.
     */
    public PolicyDialog(@NonNull Context context) {
        super(context, R.style.EBLibPolicyDialog);
        this.isOnlySure = false;
    }

    public PolicyDialog(@NonNull Context context, String policyText, OnCloseListener listener) {
        super(context, R.style.EBLibPolicyDialog);
        this.isOnlySure = false;
        this.context = context;
        this.policyText = policyText;
        this.listener = listener;
    }

    /**
     * With isOnlySure true there is no listener, and the single button just closes the dialog,
     * which suits read-only display.
     */
    public PolicyDialog(@NonNull Context context, String policyText, boolean isOnlySure) {
        super(context, R.style.EBLibPolicyDialog);
        this.isOnlySure = false;
        this.context = context;
        this.policyText = policyText;
        this.isOnlySure = isOnlySure;
    }

    protected PolicyDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.isOnlySure = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_dialog_policy_layout);
        changeDialogStyle();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();

    }

    /**
     * A 1080 by 1920 display gives an 864 by 1440 window, centered. If the window or its
     * attributes are null, the resize is skipped and the style's size is kept.
     */
    private void changeDialogStyle() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            Display display = window.getWindowManager().getDefaultDisplay();
            if (attributes != null) {
                attributes.width = (int) (display.getWidth() * 0.8);
                attributes.height = (int) (display.getHeight() * 0.75);
                attributes.gravity = Gravity.CENTER;
                window.setAttributes(attributes);
            }
        }
    }

    private void initView() {
        WebView policyContent = findViewById(R.id.policy_webview);
        TextView calcel = findViewById(R.id.policy_calcel);
        TextView sure = findViewById(R.id.policy_sure);
        TextView onlySure = findViewById(R.id.policy_single_sure);
        // The group shows or hides the cancel and agree buttons together. Exactly one of the group
        // and the single confirm button is visible, and only the visible buttons get this dialog
        // as their click listener.
        Group group = findViewById(R.id.group_login_control);
        if (isOnlySure) {
            group.setVisibility(View.GONE);
            onlySure.setVisibility(View.VISIBLE);
            onlySure.setOnClickListener(this);
        }else {
            group.setVisibility(View.VISIBLE);
            onlySure.setVisibility(View.GONE);
            sure.setText(R.string.policy_dialog_agree);
            calcel.setOnClickListener(this);
            sure.setOnClickListener(this);
        }


        policyContent.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = policyContent.getSettings();
        //设置支持缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowUniversalAccessFromFileURLs(true);

        //设置编码
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // This dialog draws text at 300 percent of its normal size.
        settings.setTextZoom(300);

        // Empty text leaves the WebView blank. Otherwise newlines become <br>, so "a\nb" shows as
        // two lines.
        if (!TextUtils.isEmpty(this.policyText)) {
            String policyText = this.policyText;
            if (policyText.contains("\n")) {
                policyText = policyText.replaceAll("\n", "<br>");
            }
            policyContent.loadDataWithBaseURL(null, policyText, "text/html", "UTF-8", null);
        }

    }

    /**
     * Dispatches on the view id. The single confirm button also checks isOnlySure, though that
     * button only receives clicks in that mode anyway.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.policy_calcel) {
            if (listener != null) {
                listener.onClick(this, false);
            }
            dismiss();
        } else if (id == R.id.policy_sure) {
            if (listener != null) {
                listener.onClick(this, true);
            }
        }else if (id == R.id.policy_single_sure && isOnlySure) {
            dismiss();
        }
    }

    /**
     * confirm is true for the agree button and false for cancel.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
