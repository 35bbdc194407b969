/*
 * An input dialog on the same layout as EAlertDialog. create() hides the title, sets the prompt
 * and its optional size, shows the EditText and wires the buttons. Cancel closes the dialog by
 * default or runs the given listener. Confirm passes the field's current text to the listener.
 */
package com.calmeto.lamp.base.custom;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calmeto.lamp.base.R;

/**
 * 输入（密码）对话框：提示文字、密码输入框、取消/确定。
 * 确定时把输入内容交给监听，对话框不自动关闭（输入不合格时可重输）。
 */
public class EInputDialog extends Dialog {

    public interface OnInputClickListener {
        void onClick(String input);
    }

    private EInputDialog(Context context) {
        super(context, R.style.EDialogStyle);
        setContentView(R.layout.e_dialog_layout);
    }

    public static class Builder {
        private final Context context;
        private String contentTitle;
        /**
         * Starts at 0. Only values above 0 change the prompt's text size, so the layout's size is
         * kept otherwise.
         */
        private float contentSize;
        private OnInputClickListener positiveListener;
        private View.OnClickListener negativeListener;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * @param size 提示文字字号（sp）
         */
        public Builder setContentSize(float size) {
            this.contentSize = size;
            return this;
        }

        public Builder setContentTitle(String title) {
            this.contentTitle = title;
            return this;
        }

        public Builder setPositiveButton(OnInputClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(View.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public EInputDialog create() {
            final EInputDialog dialog = new EInputDialog(context);
            dialog.findViewById(R.id.e_dialog_title_tv).setVisibility(View.GONE);
            TextView contentTv = dialog.findViewById(R.id.e_dialog_message_tv);
            // A null prompt shows as empty text. Unlike EAlertDialog, the view is not hidden here.
            contentTv.setText(contentTitle);
            if (contentSize > 0) {
                contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize);
            }
            final EditText inputEt = dialog.findViewById(R.id.e_dialog_input_et);
            inputEt.setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.e_dialog_negative_btn)
                    .setOnClickListener(negativeListener != null ? negativeListener : v -> dialog.dismiss());
            // With no listener set, the confirm button does nothing at all, not even close the
            // dialog.
            dialog.findViewById(R.id.e_dialog_positive_btn).setOnClickListener(v -> {
                if (positiveListener != null) {
                    // Passes the raw text, which may be empty. Trimming and validation are left to
                    // the listener.
                    positiveListener.onClick(inputEt.getText().toString());
                }
            });
            // false also stops the back key and outside touches from closing the dialog.
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
