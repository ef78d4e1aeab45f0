/*
 * Holds the ad unit IDs for the three ad backends (CSJ, GDT and KS), the preference keys, and the
 * static switches that the rest of the library reads to decide whether and where to show ads.
 * isOpen is the single gate. It returns true when the stored OPEN_AD_API flag is set; otherwise it
 * opens only once a timestamp saved on first use under SHOW_TIME lies in the past and isVip is
 * false. getOpenAd and the two saveOpenAd overloads read and write an integer counter through
 * SPUtils.
 */
package com.elvitro.adlibrary;

import android.content.Context;

public class AdConstants {
    public static final String CSJ_SPLASH_ID = "YOUR_CSJ_SPLASH_ID";
    public static final String SPLASH_ID = "YOUR_GDT_SPLASH_ID";
    public static final String KS_SPLASH_ID = "YOUR_KS_SPLASH_ID";

    //Banner
    public static final String[] BANNER_ID = {
            "YOUR_BANNER_ID"
    };

    /**
     * There are three GDT feed IDs, but AdManager only ever reads index 0 of this array.
     */
    public static final String[] FEED_EXPRESS_ID = {
            "YOUR_GDT_FEED_EXPRESS_ID", "YOUR_GDT_FEED_EXPRESS_ID", "YOUR_GDT_FEED_EXPRESS_ID"
    };
    public static final String[] KS_FEED_EXPRESS_ID = {
            "YOUR_KS_FEED_EXPRESS_ID",
    };
    /**
     * AdManager indexes this array with its pos field, so only positions 0 and 1 are valid; a
     * larger value throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] CSJ_FEED_EXPRESS_ID = {
            "YOUR_CSJ_FEED_EXPRESS_ID_1",
            "YOUR_CSJ_FEED_EXPRESS_ID_2"
    };


    //快手插屏
    public static final String KS_INTERSTITIAL_ID = "YOUR_KS_INTERSTITIAL_ID";
    //插屏
    public static final String INTERSTITIAL_ID = "YOUR_GDT_INTERSTITIAL_ID";
    public static final String MEDIA_ID = "YOUR_GDT_MEDIA_ID";
    public static final String KS_MEDIA_ID = "YOUR_KS_MEDIA_ID";
    public static final String CSJ_MEDIA_ID = "YOUR_CSJ_MEDIA_ID";
    //插屏
    public static final String CSJ_INTERSTITIAL_ID = "YOUR_CSJ_INTERSTITIAL_ID";
    public static final String CSJ_INTERSTITIAL_HW_ID = "YOUR_CSJ_INTERSTITIAL_HW_ID";
    public static final String CSJ_SPLASH_HW_ID = "YOUR_CSJ_SPLASH_HW_ID";
    public static final boolean isHw = true;
    //视频
    public static final String CSJ_REWARD_VIDEO_ID = "YOUR_CSJ_REWARD_VIDEO_ID";
    public static final String KS_REWARD_VIDEO_ID = "YOUR_KS_REWARD_VIDEO_ID";
    public static final String REWARD_VIDEO_ID = "YOUR_REWARD_VIDEO_ID";
    //原生
    public static final String FEED_NATIVE_ID = "YOUR_FEED_NATIVE_ID";
    //穿山甲全面屏
    public final static String FULLSCREEN_ID = "YOUR_FULLSCREEN_ID";
    //穿山甲Draw
    public final static String DRAW_ID = "YOUR_DRAW_ID";

    /**
     * KS_TYPE and GDT_TYPE both default to 0, as does AD_TYPE, so until something assigns them
     * AD_TYPE matches both; only CSJ_TYPE differs, at 1.
     */
    public static int KS_TYPE;
    public static int GDT_TYPE;
    public static int CSJ_TYPE = 1;

    /**
     * isOpen overwrites this with the stored OPEN_AD_API flag on every call.
     */
    public static boolean isOpenAd;
    public static boolean isGoogle;
    /**
     * When true, isOpen returns false unless the OPEN_AD_API flag is set, because that flag is
     * checked first.
     */
    public static boolean isVip;

    public static int AD_TYPE;
    public static final String EXTRA_WEAC_SHARE = "extra_tqyt_weac_shared_preferences_file";
    //开屏数量
    public static final String OPEN_AD = "OPEN_AD5";
    //打开APP显示开屏
    public static final String OPEN_AD_TYPE = "OPEN_AD_TYPE";
    //开屏显示时间
    public static final String SHOW_TIME = "SHOW_TIME_CALCULATOR";
    //打开APP是否显示开屏  默认没有
    public static final String OPEN_AD_API = "OPEN_AD";

    public static final String APP_NAME = "小多计算器";

    public static final String OPEN_AD_FEED1 = "OPEN_AD_FEED1";
    public static final String OPEN_AD_FEED2 = "OPEN_AD_FEED2";
    public static final String OPEN_AD_FEED3 = "OPEN_AD_FEED3";
    public static final String OPEN_AD_FEED4 = "OPEN_AD_FEED4";
    public static final String OPEN_AD_FEED5 = "OPEN_AD_FEED5";
    public static final String OPEN_AD_FEED6 = "OPEN_AD_FEED6";
    public static final String OPEN_AD_FEED7 = "OPEN_AD_FEED7";
    public static final String OPEN_AD_FEED8 = "OPEN_AD_FEED8";

    /**
     * Returns -1 when nothing is stored under OPEN_AD. Its key "OPEN_AD5" is separate from
     * OPEN_AD_API's key "OPEN_AD", so this counter and the force-on flag never collide.
     */
    public static int getOpenAd(Context context) {
        return SPUtils.getInt(context, OPEN_AD, -1);
    }

    public static boolean isOpen(Context context) {
        // A stored true flag forces ads on and skips both the time check and isVip.
        isOpenAd = SPUtils.getBoolean(context, OPEN_AD_API, false);
        if (isOpenAd) {
            return true;
        }

        // On the first call no timestamp exists, so the current time is saved and then compared
        // with itself. The gate therefore stays closed on that call unless index 3 of the
        // difference is already positive.
        String showTime = SPUtils.getString(context, SHOW_TIME, null);
        if (showTime == null) {
            String currentDate = DateUtil.getCurrentDate(DateUtil.FORMAT_YMDHMS);
            SPUtils.putString(context, SHOW_TIME, currentDate);
            showTime = currentDate;
        }
        return isDifference(showTime) && !isVip;
    }

    private static boolean isDifference(String time) {
        String currentDate = DateUtil.getCurrentDate(DateUtil.FORMAT_YMDHMS);
        // Index 3 of the returned array is read as the minute gap between now and the stored time,
        // and any gap above zero opens the gate.
        int[] difference = DateUtil.getMinutesDifference(currentDate, time);
        LogUtil.e("Difference", "" + difference[3] + "  " + time);

        int minute = difference[3];
        return minute > 0;
    }

    private static boolean isDifference() {
        String currentDate = DateUtil.getCurrentDate(DateUtil.FORMAT_YMDHMS);
        int[] difference = DateUtil.getMinutesDifference(currentDate, "2024-07-17 12:00:00");
        LogUtil.e("Difference", "" + difference[3]);
        int minute = difference[3];
        return minute > 4;
    }

    public static void saveOpenAd(Context context) {
        try {
            // Decrements the counter. With nothing stored, getOpenAd gives -1, so -2 is written.
            // Any exception is swallowed and leaves the old value in place.
            SPUtils.putInt(context, OPEN_AD, getOpenAd(context) - 1);
        } catch (Exception ignored) {

        }

    }

    /**
     * Overwrites the counter with openAd, ignoring failures the same way.
     */
    public static void saveOpenAd(Context context, int openAd) {
        try {
            SPUtils.putInt(context, OPEN_AD, openAd);
        } catch (Exception ignored) {

        }

    }

}
