/*
 * Opens ArticleBrowserActivitys with an intent carrying a url extra and an optional title extra.
 * It then reads the title bar and the WebView held inside ProgressWebViews. The tests fix that the
 * title is shown as given, the url is loaded, text zoom follows the title, and back finishes the
 * activity.
 */
package com.elvitro.userlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArticleBrowserActivitysTest {
    private static final String URL = "http://agreement.example/xieyi/user.html";

    private static ArticleBrowserActivitys open(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleBrowserActivitys.class)
                .putExtra("url", URL);
        // The title extra is left out entirely rather than put as null, so the missing-extra path
        // is what gets tested.
        if (title != null) {
            intent.putExtra("title", title);
        }
        return Robolectric.buildActivity(ArticleBrowserActivitys.class, intent).setup().get();
    }

    private static String title(ArticleBrowserActivitys activity) {
        return ((TextView) activity.findViewById(R.id.action_title)).getText().toString();
    }

    private static WebView webView(ArticleBrowserActivitys activity) {
        return ((ProgressWebViews) activity.findViewById(R.id.pr_webview)).getWebView();
    }

    @Test
    public void agreementShowsTitleLoadsUrlEnlargedAndBackFinishes() {
        ArticleBrowserActivitys activity = open("用户协议");
        assertEquals("用户协议", title(activity));
        assertEquals(URL, shadowOf(webView(activity)).getLastLoadedUrl());
        // With the same url, this title gets text zoom 250 while the other title below keeps 100,
        // so the zoom is chosen by title.
        assertEquals(250, webView(activity).getSettings().getTextZoom());
        activity.findViewById(R.id.action_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherPageKeepsDefaultZoomAndMissingTitleShowsEmpty() {
        assertEquals(100, webView(open("关于我们")).getSettings().getTextZoom());
        // Without a title extra the title bar shows an empty string instead of failing.
        assertEquals("", title(open(null)));
    }
}
