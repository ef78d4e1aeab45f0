/*
 * Stacks a full-size WebView and a thin horizontal ProgressBar in a FrameLayout. The bar is added
 * second, so it draws on top. The WebChromeClient passes each loading step to the bar and hides
 * the bar at 100. Callers load pages with loadUrl or change settings through getWebView.
 */
package com.elvitro.userlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A WebView under a thin progress bar that follows the page's loading and hides when it is done.
 */
public class ProgressWebViews extends FrameLayout {
    private final WebView webView;

    /**
     * The only constructor takes attrs, which suits inflation from a layout.
     */
    public ProgressWebViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // 3 dp in pixels, truncated: at density 2.0 the bar is 6 px tall.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (3 * getResources().getDisplayMetrics().density)));
        // With a WebViewClient set, followed links load inside this view instead of going to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // A new load reports values below 100 again, which brings the bar back.
                progressBar.setVisibility(newProgress < 100 ? VISIBLE : GONE);
            }
        });
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }
}
