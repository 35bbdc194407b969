/*
 * Checks that MyPolicyActivity shows the policy when "eb_policy_extra" is true and the agreement
 * when it is false, in the current locale, and that each link in AgreementAndPolicyDialog reaches
 * its listener callback. shownText checks the title bar, then waits for the WebView to receive
 * HTML before returning that HTML. clickLinks records each link's visible text followed by the
 * callback name the click produced. It then presses the confirm button, so every expected list
 * ends with "agree".
 */
package com.calmeto.lamp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.calmeto.StubServerRule;
import com.calmeto.lamp.R;
import com.calmeto.privacypolicylib.AgreementAndPolicyDialog;
import com.calmeto.privacypolicylib.PolicyOnClickListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The policy or agreement text in the user's language (MyPolicyActivity with
 * eb_policy_extra, as AboutActivity and LoginActivity start it), and the first-launch dialog's
 * links to them.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPolicyActivityTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    private static String shownText(boolean isPolicy, String title) {
        // The boolean extra picks the document: true gives the policy and false gives the
        // agreement.
        MyPolicyActivity activity = Robolectric.buildActivity(MyPolicyActivity.class,
                new Intent().putExtra("eb_policy_extra", isPolicy)).setup().get();
        assertEquals(title, ((TextView) activity.findViewById(R.id.title_center_title_tv)).getText().toString());
        ShadowWebView webView = shadowOf((WebView) activity.findViewById(R.id.webView));
        // The WebView content is not in place when setup returns, so this polls until
        // loadDataWithBaseURL has been called.
        StubServerRule.await(() -> webView.getLastLoadDataWithBaseURL() != null);
        return webView.getLastLoadDataWithBaseURL().data;
    }

    /** The dialog's link texts, each clicked, as the listener hears them. */
    private static List<String> clickLinks() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        // Each callback appends a fixed word, so the list shows both the order of the clicks and
        // which callback each click reached.
        AgreementAndPolicyDialog dialog = new AgreementAndPolicyDialog(host, "智慧路灯", new PolicyOnClickListener() {
            public void positiveClickListener() { heard.add("agree"); }
            public void agreementClickListener() { heard.add("agreement"); }
            public void negativeClickListener() { heard.add("disagree"); }
            public void policyClickListener() { heard.add("policy"); }
        });
        dialog.show();
        TextView content = dialog.findViewById(com.calmeto.privacypolicylib.R.id.content_read_tv);
        Spanned text = (Spanned) content.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // The span's text is recorded before its click, so each link text sits directly before
            // the callback it triggers.
            heard.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
            span.onClick(content);
        }
        // The submit button fires positiveClickListener and must also dismiss the dialog, as the
        // next assertion checks.
        dialog.findViewById(com.calmeto.privacypolicylib.R.id.submit).performClick();
        assertTrue(!dialog.isShowing());
        return heard;
    }

    @Test
    public void englishPolicyText() {
        String text = shownText(true, "Privacy Policy");
        assertTrue(text, text.startsWith("Smart Lamp Privacy Policy<br>"));
        // The English dialog has one link, so the list is its text, then "policy", then "agree".
        assertEquals(List.of("\"Privacy Policy\"", "policy", "agree"), clickLinks());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chineseAgreementText() {
        String text = shownText(false, "用户协议");
        assertTrue(text, text.startsWith("智慧路灯用户协议<br>"));
        // The Chinese dialog has two links, so the agreement pair comes before the policy pair and
        // "agree" comes last.
        assertEquals(List.of("《用户协议》", "agreement", "《隐私政策》", "policy", "agree"), clickLinks());
    }
}
