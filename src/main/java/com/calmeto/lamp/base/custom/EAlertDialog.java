/*
 * A confirm dialog built by its Builder. create() inflates the dialog layout, hides the title or
 * message view when its text is empty, shows or hides the cancel button, and wires both buttons. A
 * listener given for either button replaces the default close action, and the positive button also
 * closes by default when no listener is set.
 */
package com.calmeto.lamp.base.custom;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calmeto.lamp.base.R;

/**
 * 提示对话框：标题、内容、取消/确定。
 * 按钮的监听里自行关闭对话框；取消按钮没有设监听时点击即关闭。
 */
public class EAlertDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.create().
     */
    private EAlertDialog(Context context) {
        super(context, R.style.EDialogStyle);
        setContentView(R.layout.e_dialog_layout);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;
        /**
         * By default the cancel button is shown and the dialog can be cancelled.
         */
        private boolean showNegative = true;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(View.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        /**
         * Shares its name with the boolean overload below. This one sets the cancel action only; a
         * button hidden by setNegativeButton(false) stays hidden.
         */
        public Builder setNegativeButton(View.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        /**
         * @param show false 时不显示取消按钮
         */
        public Builder setNegativeButton(boolean show) {
            this.showNegative = show;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public EAlertDialog create() {
            final EAlertDialog dialog = new EAlertDialog(context);
            setText(dialog.findViewById(R.id.e_dialog_title_tv), title);
            setText(dialog.findViewById(R.id.e_dialog_message_tv), message);
            View negativeBtn = dialog.findViewById(R.id.e_dialog_negative_btn);
            negativeBtn.setVisibility(showNegative ? View.VISIBLE : View.GONE);
            // The default lambda captures the dialog created above, so each dialog closes itself
            // and not another one.
            negativeBtn.setOnClickListener(negativeListener != null ? negativeListener : v -> dialog.dismiss());
            dialog.findViewById(R.id.e_dialog_positive_btn)
                    .setOnClickListener(positiveListener != null ? positiveListener : v -> dialog.dismiss());
            // false also stops the back key and outside touches from closing the dialog.
            dialog.setCancelable(cancelable);
            return dialog;
        }

        private static void setText(TextView textView, String text) {
            // Null and empty text both hide the view, so no blank line is left in the dialog.
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(text);
            }
        }
    }
}
