/*
 * Checks AdModActivity: its level button starts hidden and disabled, Back does nothing, and a
 * failed ad load closes the screen on the next looper pass, ahead of its three-second timer.
 */
package com.jalvoza.thaialphabetview.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.jalvoza.thaialphabetview.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdModActivityTest {

    @Test
    public void closesAsSoonAsTheAdFailsAndIgnoresBack() {
        // Pausing the main looper holds back the queued load result, so the state before it
        // arrives can be checked.
        shadowOf(Looper.getMainLooper()).pause();
        ActivityController<AdModActivity> controller = Robolectric.buildActivity(AdModActivity.class).create();
        AdModActivity activity = controller.get();
        View button = activity.findViewById(R.id.level_button);
        assertEquals(View.INVISIBLE, button.getVisibility());
        assertFalse(button.isEnabled());

        activity.onBackPressed();
        assertFalse("back is ignored", activity.isFinishing());

        // idle runs only what is due now, without moving the clock, so finishing here comes from
        // the failed load and not the timer.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the failed load closes it before the 3 s timer", activity.isFinishing());
    }
}
