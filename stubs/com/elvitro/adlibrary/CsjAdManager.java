// Stand-in (see README) for an ad network's SDK; it never has an ad.
package com.elvitro.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the CSJ ad network (see NoAdNetwork): every load has no ad.
 */
public class CsjAdManager extends NoAdNetwork {
    public CsjAdManager() {
        super("CSJ");
    }

    public void loadInteractionExpressAd(Context context) {
        noAd("interstitial " + AdConstants.CSJ_INTERSTITIAL_ID);
    }

    public void loadReward(Context context, RewardAdInteractionListener listener) {
        noAd("reward " + AdConstants.CSJ_REWARD_VIDEO_ID);
    }

    public void loadFeed(Activity context, String id, int num, FrameLayout[] flAd, String adName) {
        noAd("feed " + id);
    }

    public void loadSplash(Context context, FrameLayout container, SplashAdInteractionListener listener) {
        noAd("splash " + AdConstants.CSJ_SPLASH_ID);
    }
}
