/*
 * Shows a non-cancelable consent dialog. Its title embeds the app name, and its body text turns
 * the bracketed or quoted document names into tappable links. Every button tap and link tap goes
 * to the single PolicyOnClickListener given at construction. Confirming also dismisses the dialog,
 * while declining leaves it open. The context must be an Activity, because the window width is
 * read from that Activity's display when the dialog is created.
 */
package com.calmeto.privacypolicylib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AgreementAndPolicyDialog extends Dialog implements View.OnClickListener {

    private PolicyOnClickListener policyOnClickListener;
    private Context context;
    private String appName;//应用名称

    public AgreementAndPolicyDialog(@NonNull Context context, String appName, PolicyOnClickListener policyOnClickListener) {
        super(context, R.style.EBLibAgreementAndPolicyDialogStyle);
        this.appName = appName;
        this.context = context;
        this.policyOnClickListener = policyOnClickListener;
    }

    protected AgreementAndPolicyDialog(@NonNull Context context, String appName, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.appName = appName;
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_agreement_policy_dialog_layout);
        TextView submitTv = findViewById(R.id.submit);
        TextView cancelTv = findViewById(R.id.cancel);
        TextView titleContentTv = findViewById(R.id.policy_title);
        // A null or empty appName is replaced with an empty string, so the format placeholder
        // never shows "null".
        String titleContent = String.format(context.getResources().getString(R.string.policy_agree_and_policy_title),
                TextUtils.isEmpty(appName) ? "" : appName);
        titleContentTv.setText(titleContent);

        TextView contentReadTv = findViewById(R.id.content_read_tv);
        String contentReadClick = context.getString(R.string.policy_read_click_content);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(contentReadClick);
        // Chinese text marks both documents with 《》 pairs. The first pair becomes the agreement
        // link and the last pair the policy link, and each span includes its brackets because the
        // end is the closing index plus one. With only one pair, both spans cover the same range.
        boolean zh = PolicyUtils.isZh(context);
        if (zh) {
            int startAgreement = contentReadClick.indexOf("《");
            int endAgreement = contentReadClick.indexOf("》") + 1;
            int startPolicy = contentReadClick.lastIndexOf("《");
            int endPolicy = contentReadClick.lastIndexOf("》") + 1;
            ssb.setSpan(new PolicyReadClickableSpan(true), startAgreement, endAgreement, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new PolicyReadClickableSpan(false), startPolicy, endPolicy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            // Other languages carry only the policy link, between the first two double quotes. For
            // example, in Read "Privacy Policy" now the first quote is at index 5 and the next at
            // 20, so the span runs from 5 to 21 and includes both quotes.
            int startPolicy = contentReadClick.indexOf("\"");
            int endPolicy = contentReadClick.indexOf("\"",startPolicy+1) + 1;
            ssb.setSpan(new PolicyReadClickableSpan(false), startPolicy, endPolicy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        contentReadTv.setText(ssb);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans,
        // and the links would not react.
        contentReadTv.setMovementMethod(LinkMovementMethod.getInstance());

        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (policyOnClickListener != null) {
                    policyOnClickListener.positiveClickListener();
                }
                dismiss();
            }
        });
        // Declining reports to the listener but does not dismiss, so the dialog stays up until
        // something else closes it.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (policyOnClickListener != null) {
                    policyOnClickListener.negativeClickListener();
                }
            }
        });
        setAttribute();
        // Touches outside the dialog and the back key are both ignored, so the dialog only ends
        // through the confirm button or a caller's dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Sizes the dialog to 80% of the display width (a 1080 px display gives 864 px) and dims what
     * lies behind it. The cast requires the context to be an Activity. If there is no window, all
     * sizing is skipped.
     */
    private void setAttribute() {
        Window window = getWindow();
        if (null == window) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        attributes.width = (int) ((dm.widthPixels * 0.8));

        window.setAttributes(attributes);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Each span records which document it links. On tap it calls agreementClickListener or
     * policyClickListener, and does nothing if no listener was given.
     */
    private class PolicyReadClickableSpan extends ClickableSpan {
        private boolean isAgreement;

        PolicyReadClickableSpan(boolean isAgreement) {
            this.isAgreement = isAgreement;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (policyOnClickListener != null) {
                if (isAgreement) {
                    policyOnClickListener.agreementClickListener();
                }else {
                    policyOnClickListener.policyClickListener();
                }
            }
        }
    }

}
