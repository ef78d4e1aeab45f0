/*
 * Acts as a lazily created singleton facade over three ad backends. init sets up a shared OkGo
 * HTTP client and then initialises the KS, CSJ and GDT managers. Each load method first checks
 * AdConstants.isOpen and then picks a primary backend by comparing AdConstants.AD_TYPE. It
 * registers an IGetAdState whose onError starts the same load on the other backend, so a failure
 * falls back one step. Every call builds fresh backend managers; only the feed index pos persists
 * between calls.
 */
package com.elvitro.adlibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.elvitro.adlibrary.http.HttpCallListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import java.net.Proxy;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class AdManager implements IAdManager {

    /**
     * getInstance creates this singleton on first use.
     */
    static IAdManager adManager;
    /**
     * This index into CSJ_FEED_EXPRESS_ID is set by the five-argument loadFeed and reused by the
     * four-argument one, starting at 0. It must stay 0 or 1.
     */
    int pos = 0;

    /**
     * The outer null check skips locking once the instance exists. The inner check stops a second
     * instance when two threads both pass the outer check.
     */
    public static IAdManager getInstance() {
        if (adManager == null) {
            synchronized (AdManager.class) {
                if (adManager == null) {
                    adManager = new AdManager();
                }
            }
        }
        return adManager;
    }


    @Override
    public void init(Context context) {
        Random random = new Random();
        LogUtil.e("adType", random.nextInt(2) + "");
        //初始化OkGo
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.INFO);                               //log颜色级别，决定了log在控制台显示的颜色
        builder.addInterceptor(loggingInterceptor);                                 //添加OkGo默认debug日志
        // Read, write and connect timeouts are each 20000 ms, that is 20 seconds.
        builder.readTimeout(20000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(20000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(20000, TimeUnit.MILLISECONDS);
        // Proxy.NO_PROXY makes requests ignore any system proxy setting.
        builder.proxy(Proxy.NO_PROXY);
        // The cast means context must be the Application object itself; an Activity would throw
        // ClassCastException. Failed requests are retried up to 4 times, and on failure the cached
        // response is read.
        OkGo.getInstance().init((Application) context)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .setRetryCount(4);

        new KSManager().init(context);
        new CsjAdManager().init(context);
        new GdtAdManager().init(context);
    }

    @Override
    public void request(Context context, HttpCallListener httpCallListener) {

    }

    @Override
    public void loadInteractionExpressAd(Context context) {
        if (!AdConstants.isOpen(context)) {
            return;
        }
        // With the default values, AD_TYPE and GDT_TYPE are both 0, so GDT is primary. The
        // fallback manager built inside onError gets no IGetAdState of its own here.
        if (AdConstants.AD_TYPE == AdConstants.GDT_TYPE) {
            GdtAdManager gdtAdManager = new GdtAdManager();
            gdtAdManager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String msg) {
                    //优量汇失败切换到穿山甲
                    new CsjAdManager().loadInteractionExpressAd(context);
                }
            });
            gdtAdManager.loadInteractionExpressAd(context);
        } else {
            CsjAdManager csjAdManager = new CsjAdManager();
            csjAdManager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String msg) {
                    //穿山甲失败切换到优量汇
                    new GdtAdManager().loadInteractionExpressAd(context);
                }
            });
            csjAdManager.loadInteractionExpressAd(context);
        }
    }

    @Override
    public void loadReward(Context context, RewardAdInteractionListener listener) {
        if (!AdConstants.isOpen(context)) {
            return;
        }
        // KS_TYPE also defaults to 0, so with default values KS is primary. The CSJ path below
        // sets no error listener, so it has no fallback.
        if (AdConstants.AD_TYPE == AdConstants.KS_TYPE) {
            KSManager ksManager = new KSManager();
            ksManager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String msg) {
                    //穿山甲
                    new CsjAdManager().loadReward(context, listener);
                }
            });
            ksManager.loadReward(context, listener);
        } else {
            CsjAdManager csjAdManager = new CsjAdManager();
            csjAdManager.loadReward(context, listener);
        }
    }

    @Override
    public void loadFeed(Activity context, String adName, int num, FrameLayout[] flAd, String position) {
        if (!AdConstants.isOpen(context)) {
            return;
        }
        // adName is used as a preference key. A missing key reads as true, so only an explicit
        // false stored under it disables this slot.
        if (!SPUtils.getBoolean(context, adName, true)) {
            return;
        }
        // A null or empty position keeps the previous pos. Text that is not a number makes
        // Integer.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(position)) {
            pos = Integer.valueOf(position);
        }
        if (AdConstants.AD_TYPE == AdConstants.GDT_TYPE) {
            GdtAdManager gdtAdManager = new GdtAdManager();
            gdtAdManager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String msg) {
                    //穿山甲
                    CsjAdManager csjAdManager = new CsjAdManager();
                    // onError reads pos when it runs, not when it was registered, so a later
                    // loadFeed call that changes pos can change which CSJ ID the fallback uses.
                    csjAdManager.loadFeed(context, AdConstants.CSJ_FEED_EXPRESS_ID[pos], num, flAd, adName);
                }
            });
            // GDT always gets FEED_EXPRESS_ID[0]; only the CSJ path uses pos and receives adName.
            gdtAdManager.loadFeed(context, AdConstants.FEED_EXPRESS_ID[0], num, flAd);
        } else {
            CsjAdManager csjAdManager = new CsjAdManager();
            csjAdManager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String msg) {
                    GdtAdManager gdtAdManager = new GdtAdManager();
                    gdtAdManager.loadFeed(context, AdConstants.FEED_EXPRESS_ID[0], num, flAd);
                }
            });
            csjAdManager.loadFeed(context, AdConstants.CSJ_FEED_EXPRESS_ID[pos], num, flAd, adName);
        }
    }

    @Override
    public void loadFeed(Activity context, String adName, int num, FrameLayout[] flAd) {
        if (!AdConstants.isOpen(context)) {
            return;
        }
        if (!SPUtils.getBoolean(context, adName, true)) {
            return;
        }
        if (AdConstants.AD_TYPE == AdConstants.GDT_TYPE) {
            GdtAdManager gdtAdManager = new GdtAdManager();
            gdtAdManager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String msg) {
                    //穿山甲
                    CsjAdManager csjAdManager = new CsjAdManager();
                    csjAdManager.loadFeed(context, AdConstants.CSJ_FEED_EXPRESS_ID[pos], num, flAd, adName);
                }
            });
            gdtAdManager.loadFeed(context, AdConstants.FEED_EXPRESS_ID[0], num, flAd);
        } else {
            CsjAdManager csjAdManager = new CsjAdManager();
            csjAdManager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String msg) {
                    GdtAdManager gdtAdManager = new GdtAdManager();
                    gdtAdManager.loadFeed(context, AdConstants.FEED_EXPRESS_ID[0], num, flAd);
                }
            });
            csjAdManager.loadFeed(context, AdConstants.CSJ_FEED_EXPRESS_ID[pos], num, flAd, adName);
        }
    }

    @Override
    public void loadBanner(Context context, FrameLayout flAd) {
        if (!AdConstants.isOpen(context)) {
            return;
        }
        if (AdConstants.AD_TYPE == AdConstants.KS_TYPE) {

        } else {

        }

    }

    @Override
    public void loadSplash(Context context, FrameLayout mSplashContainer, SplashAdInteractionListener adInteractionListener) {
        if (!AdConstants.isOpen(context)) {
            return;
        }
        // The same container and listener are passed to the fallback, so the caller's listener can
        // receive events from either backend.
        if (AdConstants.AD_TYPE == AdConstants.GDT_TYPE) {
            GdtAdManager gdtAdManager = new GdtAdManager();
            gdtAdManager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String msg) {
                    //穿山甲
                    CsjAdManager csjAdManager = new CsjAdManager();
                    csjAdManager.loadSplash(context, mSplashContainer, adInteractionListener);
                }
            });
            gdtAdManager.loadSplash(context, mSplashContainer, adInteractionListener);
        } else {
            CsjAdManager csjAdManager = new CsjAdManager();
            csjAdManager.setGetAdState(new IGetAdState() {
                @Override
                public void onError(String msg) {
                    GdtAdManager gdtAdManager = new GdtAdManager();
                    gdtAdManager.loadSplash(context, mSplashContainer, adInteractionListener);
                }
            });
            csjAdManager.loadSplash(context, mSplashContainer, adInteractionListener);
        }
    }
}
