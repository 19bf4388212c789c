/*
 * Drives RatingStars.app_launched on a real MainActivity under Robolectric and checks the rate
 * prompt through the "rate_app" preferences: launch_count, date_first_launch and dontshowagain.
 * The prompt needs three counted launches and three days since the first launch. It is in Thai
 * unless the "config" preferences set Language to false. Later keeps the prompt coming; No thanks
 * and Rate now turn it off. Rate now sends a store intent and still turns the prompt off when no
 * app can take that intent.
 */
package com.jalvoza.thaialphabetview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class RatingStarsTest {

    /**
     * 4 × 24 × 60 × 60 × 1000 = 345,600,000 ms, so a first launch stamped this far back is past
     * the three-day wait.
     */
    private static final long FOUR_DAYS = 4L * 24 * 60 * 60 * 1000;
    private MainActivity activity;
    private SharedPreferences prefs;

    @Before
    public void menu() {
        // Every clip reports a 1000 ms length, so the sounds MainActivity sets up can be prepared
        // during setup.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity = Robolectric.setupActivity(MainActivity.class);
        // The same preferences file that the code under test reads and writes, opened in private
        // mode (0).
        prefs = activity.getSharedPreferences("rate_app", 0);
    }

    /** Counts launches as the app does, and returns the rate dialog if the last one showed it. */
    private AlertDialog launch(int times) {
        // Drops dialogs from earlier batches, so a null result means this batch showed none.
        ShadowAlertDialog.reset();
        for (int i = 0; i < times; i++) {
            RatingStars.app_launched(activity);
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** A dialog button's listener runs from the main looper. */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Without idling, the test would read the preferences before the button's listener had
        // written them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void firstLaunchedDaysAgo() {
        // commit writes at once, so the very next app_launched sees the backdated stamp.
        prefs.edit().putLong("date_first_launch", System.currentTimeMillis() - FOUR_DAYS).commit();
    }

    @Test
    public void promptNeedsThreeCountsAndThreeDays() {
        // Launches one and two leave the count below three.
        assertNull("fewer than three counts", launch(2));
        // The third launch reaches the count, but the stamp is fresh, so still no prompt; the
        // count of 3 shows each launch was recorded anyway.
        assertNull("under three days since the first", launch(1));
        assertEquals(3, prefs.getLong("launch_count", 0));

        firstLaunchedDaysAgo();
        // With the stamp four days old, the fourth launch (count 4) shows the prompt.
        AlertDialog rate = launch(1);
        assertTrue(rate.isShowing());
        // With no Language setting, the message is in Thai.
        assertTrue(shadowOf(rate).getMessage().toString().startsWith("ถ้าคุณสนุก"));
    }

    @Test
    public void englishWhenTheConfigSaysSo() {
        // Language set to false switches both the message and the button labels to English.
        activity.getSharedPreferences("config", 0).edit().putBoolean("Language", false).commit();
        firstLaunchedDaysAgo();
        AlertDialog rate = launch(3);
        assertTrue(shadowOf(rate).getMessage().toString().startsWith("If you enjoy using Thai alphabet"));
        assertEquals("Later", rate.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
    }

    @Test
    public void laterKeepsThePromptAndNoThanksStopsIt() {
        firstLaunchedDaysAgo();
        // Later (neutral) leaves dontshowagain false, so the very next launch prompts again.
        press(launch(3), DialogInterface.BUTTON_NEUTRAL);
        assertFalse(prefs.getBoolean("dontshowagain", false));
        AlertDialog again = launch(1);
        assertTrue(again.isShowing());

        // No thanks (negative) sets the flag; launches after that neither prompt nor count, so the
        // count stays at the 4 reached before.
        press(again, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(prefs.getBoolean("dontshowagain", false));
        assertNull(launch(1));
        assertEquals("nothing is counted once stopped", 4, prefs.getLong("launch_count", 0));
    }

    @Test
    public void rateNowOpensTheStoreAndStopsThePrompt() {
        firstLaunchedDaysAgo();
        press(launch(3), DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs.getBoolean("dontshowagain", false));
        // The intent is ACTION_VIEW on a market details link for the app's own package.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.jalvoza.thaialphabetview", store.getDataString());
    }

    @Test
    public void rateNowWithNoStoreAppStillStopsThePrompt() {
        // checkActivities(true) makes startActivity throw when no activity resolves the intent;
        // the dialog must still close and the flag still be set.
        shadowOf(activity.getApplication()).checkActivities(true);
        firstLaunchedDaysAgo();
        AlertDialog rate = launch(3);
        press(rate, DialogInterface.BUTTON_POSITIVE);
        assertFalse(rate.isShowing());
        assertTrue(prefs.getBoolean("dontshowagain", false));
    }
}
