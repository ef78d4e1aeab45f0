/*
 * Shows a web page inside the app under a title bar with a back button. Callers start it through
 * the two static helpers, which put the url, the title and an optional ad flag into the launching
 * Intent. onCreate reads those extras back, shows the title, sets up the web view's settings and
 * then loads the url into the ProgressWebViews view.
 */
package com.elvitro.userlibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class ArticleBrowserActivitys extends BaseActivity {

    private FrameLayout fl_ad;
    private boolean isShowAd;
    TextView action_title;

    private String title;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_browsers);
        title = getIntent().getStringExtra("title");
        ProgressWebViews pr_webview = findViewById(R.id.pr_webview);
        ImageView action_back = findViewById(R.id.action_back);
        action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        action_title = findViewById(R.id.action_title);
        fl_ad = findViewById(R.id.fl_ad);
        // A missing "title" extra is turned into an empty string, so the title bar and the title
        // checks below work with a non-null value.
        if (title == null) {
            title = "";
        }
        action_title.setText(title);
        WebSettings webSettings = pr_webview.getWebView().getSettings();
        // Wide view port together with overview mode lets the page lay out at its own width and
        // then scale down to fit the screen.
        webSettings.setUseWideViewPort(true);// 设置使用够任意比例绽放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置符合布局类型
        // Only these three exact titles get text zoom 250, which is 250% of normal text size. A
        // caller that passes any other title for the same page gets the normal size.
        if ("隐私政策".equals(title) ||
                "用户协议".equals(title) ||
                "会员协议".equals(title)) {
            webSettings.setTextZoom(250);
        }
        String url = getIntent().getStringExtra("url");
        isShowAd = getIntent().getBooleanExtra("isShowAd", false);
        pr_webview.loadUrl(url);
        isShowAd = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * This form puts no "isShowAd" extra, so onCreate reads that extra's default of false.
     */
    public static void openBrowserActicity(Context context, String url, String title) {
        Intent intent = new Intent(context, ArticleBrowserActivitys.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Same as the three-argument form, but it also puts the "isShowAd" extra that onCreate reads.
     */
    public static void openBrowserActicity(Context context, String url, String title, boolean isShowAd) {
        Intent intent = new Intent(context, ArticleBrowserActivitys.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isShowAd", isShowAd);
        context.startActivity(intent);
    }

}
