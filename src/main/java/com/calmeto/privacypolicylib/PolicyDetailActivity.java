/*
 * Base screen that shows one of two legal documents in a WebView. A boolean extra picks which one,
 * and the subclass's queryPolicyText fetches the text. The text comes back through loadUrl, which
 * turns newlines into HTML breaks before rendering. initView must run before initData, because
 * initData writes to the title and WebView that initView looks up.
 */
package com.calmeto.privacypolicylib;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public abstract class PolicyDetailActivity extends AppCompatActivity {

    /**
     * Boolean extra: true or absent shows the policy, false shows the agreement.
     */
    public static final String EXTRA_POLICY = "eb_policy_extra";
    WebView webView;
    TextView titleTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_activity_policy_detail_layout);
        initView();
        initData();
    }

    private void initView() {
        webView = findViewById(R.id.webView);
        titleTv = findViewById(R.id.title_center_title_tv);
        findViewById(R.id.title_left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        boolean isPolicy = true;
        if (intent != null) {
            isPolicy = intent.getBooleanExtra(EXTRA_POLICY, true);
        }
        titleTv.setText(isPolicy ? R.string.lib_info_policy_text : R.string.lib_info_agreement_text);
        initWebViewSetting();
        // Any exception from the subclass query is printed and swallowed, leaving the page blank
        // under its title.
        try {
            queryPolicyText(isPolicy);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initWebViewSetting() {
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = webView.getSettings();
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
        // Text is rendered at 200 percent of its normal size.
        settings.setTextZoom(200);
    }

    protected abstract void queryPolicyText(boolean isPolicy);

    /**
     * Null or empty text is ignored. Otherwise each newline becomes <br> so plain text keeps its
     * line breaks, and "a\nb" renders as two lines.
     */
    public void loadUrl(String result) {
        if (!TextUtils.isEmpty(result)) {
            if (result.contains("\n")) {
                result = result.replaceAll("\n", "<br>");
            }
            webView.loadDataWithBaseURL(null, result, "text/html", "UTF-8", null);
        }
    }
}
