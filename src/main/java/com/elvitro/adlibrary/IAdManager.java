/*
 * Declares what an ad manager offers: setup, a request with a callback, and loading interstitial,
 * reward, feed, banner and splash ads into given views. AdLibraryTest drives it through
 * AdManager.getInstance().
 */
package com.elvitro.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.elvitro.adlibrary.http.HttpCallListener;

public interface IAdManager {
    void init(Context context);

    void request(Context context, HttpCallListener httpCallListener);

    void loadInteractionExpressAd(Context context);

    void loadReward(Context context, RewardAdInteractionListener listener);

    void loadFeed(Activity context, String adName, int num, FrameLayout[] flAd, String position);

    void loadFeed(Activity context, String adName, int num, FrameLayout[] flAd);

    void loadBanner(Context context, FrameLayout flAd);

    void loadSplash(Context context, FrameLayout mSplashContainer, SplashAdInteractionListener adInteractionListener);
}
