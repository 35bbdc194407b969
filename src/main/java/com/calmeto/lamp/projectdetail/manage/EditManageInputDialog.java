/*
 * Dialog with a title and two text inputs, set up through the nested Builder, which writes
 * straight into the dialog's fields before it is shown. On first show, super.show() runs onCreate.
 * onCreate inflates the layout, finds the views and sizes the window to 70% of the screen width.
 * The private show(dialog) then copies the stored title, texts, hints and button labels onto those
 * views and wires the buttons. The positive button passes both inputs to an
 * OnInputPositiveClickListener; the negative button cancels by default. Null or empty strings
 * count as unset and leave the layout's own values.
 */
package com.calmeto.lamp.projectdetail.manage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calmeto.lamp.R;

public class EditManageInputDialog extends Dialog {
    /**
     * Must be an Activity, because setAttribute casts it to read the display metrics.
     */
    private Context context;
    private String contentTitle;
    private String mTitle;
    private TextView titleTv;
    private String negativeText;
    private String positiveText;
    private String inputText;
    private String inputText0;
    private String inputHint;
    private String inputHint0;
    private EditText inputEt;
    private EditText inputEt0;

    private TextView positiveTv;
    private TextView negativeTv;
    private float contentSize = 14f;
    /**
     * Default for the negative button: cancels the dialog, which also runs any OnCancelListener
     * set through the Builder.
     */
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            cancel();
        }
    };

    /**
     * No-op default, so a positive click does nothing when the Builder sets no listener.
     */
    private OnInputPositiveClickListener onPositiveListener = new OnInputPositiveClickListener() {
        @Override
        public void onInputPositiveClick(String text0, String text1) {
            //占位方法
        }
    };

    private View.OnClickListener onNegativeListener = onDefaultClickListener;

    private View mView;

    public EditManageInputDialog(@NonNull Context context) {
        super(context, R.style.commonDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_edit_info_input_dialog_layout);
        titleTv = (TextView) findViewById(R.id.tv_title);
        positiveTv = (TextView) findViewById(R.id.btn_confirm);
        negativeTv = (TextView) findViewById(R.id.btn_cancel);
        inputEt = (EditText) findViewById(R.id.input_text_et);
        inputEt0 = (EditText) findViewById(R.id.input_text_et_0);
        setAttribute();
    }

    /**
     * Returns early if there is no window. Width example: a 1080-pixel-wide display gives
     * (int)(1080 * 0.7) = 756 pixels; the height keeps the layout's value. FLAG_DIM_BEHIND darkens
     * what lies behind the dialog.
     */
    private void setAttribute() {
        Window window = this.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        params.width = (int) (outMetrics.widthPixels * 0.7);
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void show() {
        // Must run first: on the first call it creates the dialog, so the views found in onCreate
        // exist before show(dialog) writes to them.
        super.show();
        EditManageInputDialog dialog = this;
        show(dialog);
    }

    /**
     * Runs on every show, so field values changed between shows are applied again. Unset values
     * leave the views untouched, except that an empty title hides the title view.
     */
    private void show(EditManageInputDialog dialog) {
        if (!TextUtils.isEmpty(dialog.mTitle)) {
            dialog.titleTv.setText(dialog.mTitle);
        } else {
            dialog.titleTv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(dialog.inputText)) {
            dialog.inputEt.setText(dialog.inputText);
        }
        if (!TextUtils.isEmpty(dialog.inputHint0)) {
            dialog.inputEt0.setHint(dialog.inputHint0);
        }
        if (!TextUtils.isEmpty(dialog.inputText0)) {
            dialog.inputEt0.setText(dialog.inputText0);
        }
        if (!TextUtils.isEmpty(dialog.inputHint)) {
            dialog.inputEt.setHint(dialog.inputHint);
        }

        dialog.negativeTv.setOnClickListener(dialog.onNegativeListener);
        if (!TextUtils.isEmpty(dialog.negativeText)) {
            dialog.negativeTv.setText(dialog.negativeText);
        }
        // Passes the top input as text0 and the lower one as text1, untrimmed. The dialog stays
        // open, so the listener or caller has to dismiss it.
        dialog.positiveTv.setOnClickListener(view -> {
            if (onPositiveListener != null) {
                onPositiveListener.onInputPositiveClick(dialog.inputEt0.getText().toString(), dialog.inputEt.getText().toString());
            }
        });
        if (!TextUtils.isEmpty(dialog.positiveText)) {
            dialog.positiveTv.setText(dialog.positiveText);
        }

    }

    /**
     * Each setter changes the single dialog made in the constructor and returns the builder for
     * chaining. create returns that same instance, so calling it twice gives one dialog.
     */
    public static class Builder {
        private EditManageInputDialog mDialog;

        public Builder(Context context) {
            mDialog = new EditManageInputDialog(context);
        }

        public Builder setTitle(String title) {
            mDialog.mTitle = title;
            return this;
        }

        public Builder setContentTitle(String title) {
            mDialog.contentTitle = title;
            return this;
        }

        public Builder setContentSize(float s) {
            // Clamps to a minimum of 12: 10 becomes 12, while 16 stays 16.
            if (s <= 12f) {
                s = 12f;
            }
            mDialog.contentSize = s;
            return this;
        }

        public Builder setInputHint(String hint){
            mDialog.inputHint = hint;
            return this;
        }

        public Builder setTopInputHint(String hint){
            mDialog.inputHint0 = hint;
            return this;
        }
        public Builder setInputText(String text){
            mDialog.inputText = text;
            return this;
        }
        public Builder setTopInputText(String text){
            mDialog.inputText0 = text;
            return this;
        }

        /**
         * Keeps the layout's button label; passing null makes positive clicks do nothing because
         * of the null check in show.
         */
        public Builder setPositiveButton(OnInputPositiveClickListener listener) {
            mDialog.onPositiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, OnInputPositiveClickListener listener) {
            mDialog.positiveText = text;
            mDialog.onPositiveListener = listener;
            return this;
        }

        /**
         * Replaces the default cancel action, so the given listener must close the dialog itself
         * if that is wanted.
         */
        public Builder setNegativeButton(View.OnClickListener listener) {
            mDialog.onNegativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            mDialog.negativeText = text;
            mDialog.onNegativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mDialog.setCancelable(cancelable);
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            mDialog.setOnCancelListener(listener);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mDialog.setOnDismissListener(listener);
            return this;
        }

        public EditManageInputDialog create() {
            return mDialog;
        }
    }

    /**
     * text0 is the top input field and text1 the lower one.
     */
    public interface OnInputPositiveClickListener {
        void onInputPositiveClick(String text0, String text1);
    }
}
