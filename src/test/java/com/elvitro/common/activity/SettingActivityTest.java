/*
 * Builds SettingActivity through its full Robolectric lifecycle, clicks its back action and checks
 * that the click alone sets the activity finishing, with no looper idling.
 */
package com.elvitro.common.activity;

import static org.junit.Assert.assertTrue;

import com.elvitro.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void backFinishes() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.action_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
