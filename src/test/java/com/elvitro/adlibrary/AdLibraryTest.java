/*
 * Robolectric tests of the ad library's gating, counter, date split and network fallback. They
 * drive it through AdConstants' static fields and the SPUtils store. The fallback tests see which
 * ad networks a load tried only through log lines under the tag AdNetwork, taking each message's
 * first word as the network name. Null containers and listeners are passed because only those
 * names are checked.
 */
package com.elvitro.adlibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AdLibraryTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final IAdManager ads = AdManager.getInstance();

    /**
     * Static fields outlive a single test, so each one is reset here before every test.
     */
    @Before
    public void setUp() {
        // With AD_TYPE 0, splash ads try GDT first and reward ads try KS first.
        AdConstants.isVip = false;
        AdConstants.AD_TYPE = 0;
        AdConstants.GDT_TYPE = 0;
        AdConstants.KS_TYPE = 0;
        AdConstants.CSJ_TYPE = 1;
        ShadowLog.reset();
    }

    /**
     * On a fresh store the first call returns false and records SHOW_TIME. Backdating it two
     * minutes opens ads, VIP closes them again, and OPEN_AD_API set to true opens them even for
     * VIP.
     */
    @Test
    public void isOpenWaitsAMinuteAfterInstallAndNeverForVip() {
        assertFalse(AdConstants.isOpen(ctx));
        assertNotNull(SPUtils.getString(ctx, AdConstants.SHOW_TIME, null));

        // 120000 ms puts the stored time two minutes back, past the one-minute wait.
        String twoMinutesAgo = new SimpleDateFormat(DateUtil.FORMAT_YMDHMS, Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - 120_000));
        SPUtils.putString(ctx, AdConstants.SHOW_TIME, twoMinutesAgo);
        assertTrue(AdConstants.isOpen(ctx));
        AdConstants.isVip = true;
        assertFalse(AdConstants.isOpen(ctx));

        SPUtils.putBoolean(ctx, AdConstants.OPEN_AD_API, true);
        assertTrue(AdConstants.isOpen(ctx));
    }

    /**
     * The bare call takes one off the counter, so 5 becomes 4. From an empty store, one bare call
     * already reads -2.
     */
    @Test
    public void openAdCounterCountsDown() {
        AdConstants.saveOpenAd(ctx);
        assertEquals(-2, AdConstants.getOpenAd(ctx));
        AdConstants.saveOpenAd(ctx, 5);
        AdConstants.saveOpenAd(ctx);
        assertEquals(4, AdConstants.getOpenAd(ctx));
    }

    @Test
    public void minutesDifferenceSplitsTheGap() {
        // 13:05 on the 18th minus 12:00 on the 17th is 1505 minutes. 1505/1440 gives 1 day, 1505
        // mod 1440 is 65 and 65/60 gives 1 hour, and 1505 mod 60 gives 5 minutes.
        assertArrayEquals(new int[]{1, 1, 5, 1505},
                DateUtil.getMinutesDifference("2024-07-18 13:05:00", "2024-07-17 12:00:00"));
    }

    @Test
    public void splashFallsBackToTheOtherNetwork() {
        SPUtils.putBoolean(ctx, AdConstants.OPEN_AD_API, true);
        // A fresh store with only OPEN_AD_API set still loads, so that flag skips the install
        // wait. Under AD_TYPE 0, GDT is tried and then CSJ; AD_TYPE 1 reverses the order.
        assertEquals(Arrays.asList("GDT", "CSJ"), networks(() -> ads.loadSplash(ctx, null, null)));
        AdConstants.AD_TYPE = 1;
        assertEquals(Arrays.asList("CSJ", "GDT"), networks(() -> ads.loadSplash(ctx, null, null)));
    }

    /**
     * Only the path that starts at KS moves on to a second network.
     */
    @Test
    public void rewardFallsBackOnlyFromKs() {
        SPUtils.putBoolean(ctx, AdConstants.OPEN_AD_API, true);
        assertEquals(Arrays.asList("KS", "CSJ"), networks(() -> ads.loadReward(ctx, null)));
        AdConstants.AD_TYPE = 1;
        assertEquals(Arrays.asList("CSJ"), networks(() -> ads.loadReward(ctx, null)));
    }

    /**
     * Without OPEN_AD_API no network is tried. With it set, turning off the key that names a feed
     * slot stops that slot.
     */
    @Test
    public void nothingLoadsWhenAdsAreClosedOrTheSlotIsOff() {
        assertTrue(networks(() -> ads.loadSplash(ctx, null, null)).isEmpty());
        assertTrue(networks(() -> ads.loadReward(ctx, null)).isEmpty());

        SPUtils.putBoolean(ctx, AdConstants.OPEN_AD_API, true);
        SPUtils.putBoolean(ctx, AdConstants.OPEN_AD_FEED1, false);
        // loadFeed needs an Activity, so a bare one is built without running its lifecycle.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertTrue(networks(() -> ads.loadFeed(activity, AdConstants.OPEN_AD_FEED1, 1, null)).isEmpty());
    }

    /**
     * The log is cleared first so only this load's lines count; a message "GDT ..." yields "GDT".
     */
    private static List<String> networks(Runnable load) {
        ShadowLog.reset();
        load.run();
        List<String> names = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdNetwork")) {
            names.add(item.msg.split(" ")[0]);
        }
        return names;
    }
}
