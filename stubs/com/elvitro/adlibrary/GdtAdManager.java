// Stand-in (see README) for an ad network's SDK; it never has an ad.
package com.elvitro.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the GDT ad network (see NoAdNetwork): every load has no ad.
 */
public class GdtAdManager extends NoAdNetwork {
    public GdtAdManager() {
        super("GDT");
    }

    public void loadInteractionExpressAd(Context context) {
        noAd("interstitial " + AdConstants.INTERSTITIAL_ID);
    }

    public void loadFeed(Activity context, String id, int num, FrameLayout[] flAd) {
        noAd("feed " + id);
    }

    public void loadSplash(Context context, FrameLayout container, SplashAdInteractionListener listener) {
        noAd("splash " + AdConstants.SPLASH_ID);
    }
}
