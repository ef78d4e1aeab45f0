/*
 * Robolectric tests of the launch screen's consent dialog, its timed hand-off to the calculator
 * and the analytics reports. The shadow set in Config replaces MobclickAgent's onResume and
 * onPause with recorders. Each recorder appends "resume X" or "pause X" to a static list, so no
 * real analytics run. Consent is the boolean one_show_weather in the SPUtils store. launch(true)
 * writes it before building the splash, which stands in for a later start.
 */
package com.elvitro.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.elvitro.adlibrary.SPUtils;
import com.elvitro.common.view.PrivacyDialog;
import com.elvitro.ncalc.calculator.BasicCalculatorActivity;
import com.elvitro.userlibrary.UserManager;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SplashActivityTest.ShadowMobclickAgent.class)
public class SplashActivityTest {
    /**
     * Absent or true means the dialog still has to be asked; confirming stores false.
     */
    private static final String CONSENT = "one_show_weather";

    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        /**
         * Static, so it outlives a test; setUp clears it.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected static void onResume(Context context) {
            calls.add("resume " + context.getClass().getSimpleName());
        }

        @Implementation
        protected static void onPause(Context context) {
            calls.add("pause " + context.getClass().getSimpleName());
        }
    }

    @Before
    public void setUp() {
        // UserManager keeps this in a static field, which an earlier test's consent would have
        // set.
        UserManager.USER_AGREEMENT = null;
        ShadowMobclickAgent.calls.clear();
    }

    private SplashActivity launch(boolean consented) {
        if (consented) {
            SPUtils.putBoolean(RuntimeEnvironment.getApplication(), CONSENT, false);
        }
        // setup runs create, start and resume, so the dialog or the timer is already in place on
        // return.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Advances the paused main looper in virtual time, running the posted tasks that fall due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * getNextStartedActivity removes the Intent it returns, so a later call gives null unless
     * another start happens.
     */
    private static void assertOpensCalculator(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(BasicCalculatorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Confirming stores consent and passes the agreement address to UserManager. After 3 s the
     * calculator opens and the splash finishes.
     */
    @Test
    public void firstLaunchConfirmStoresConsentAndOpensCalculator() {
        SplashActivity splash = launch(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertFalse(SPUtils.getBoolean(splash, CONSENT, true));
        assertEquals(PrivacyDialog.USER_AGREEMENT, UserManager.USER_AGREEMENT);
        idle(3000);
        assertOpensCalculator(splash);
    }

    /**
     * Cancelling finishes the splash, writes no consent so the default true comes back, and starts
     * nothing.
     */
    @Test
    public void cancelClosesSplashWithoutConsent() {
        SplashActivity splash = launch(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        idle(3000);
        assertTrue(splash.isFinishing());
        assertTrue(SPUtils.getBoolean(splash, CONSENT, true));
        assertNull(UserManager.USER_AGREEMENT);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * With consent stored no dialog shows, and back is ignored, so the splash waits for its timer.
     */
    @Test
    public void laterLaunchSkipsDialogIgnoresBackAndOpensCalculatorAfter3s() {
        SplashActivity splash = launch(true);
        assertNull(ShadowDialog.getLatestDialog());
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        idle(3000);
        assertOpensCalculator(splash);
    }

    /**
     * At 2.9 s the timer has not fired. A denied storage permission for request code 1 opens the
     * calculator at once, and no second start is queued when the timer's time passes.
     */
    @Test
    public void deniedPermissionOpensCalculatorOnce() {
        SplashActivity splash = launch(true);
        idle(2900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertOpensCalculator(splash);
        idle(3000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * The splash resumes too, but only the calculator's resume and pause are recorded, so only the
     * calculator is among the reported screens.
     */
    @Test
    public void listedScreensReportResumeAndPause() {
        launch(true);
        ActivityController<BasicCalculatorActivity> calculator =
                Robolectric.buildActivity(BasicCalculatorActivity.class).setup();
        calculator.pause();
        assertEquals(List.of("resume BasicCalculatorActivity", "pause BasicCalculatorActivity"),
                ShadowMobclickAgent.calls);
    }
}
