/*
 * Robolectric tests of MainActivity's menu, background song and exit dialog. Every media source
 * gets a fixed length so the song can play in the test. The tests check that each menu button
 * starts its screen, that the sound toggle and pause or resume control the song, and that Back
 * asks before closing and leaves a launch count in preferences.
 */
package com.jalvoza.thaialphabetview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.widget.ToggleButton;

import com.jalvoza.thaialphabetview.data.AlphabetActivity;
import com.jalvoza.thaialphabetview.data.NumberActivity;
import com.jalvoza.thaialphabetview.data.ShortActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void sounds() {
        // Each data source is given a 1000 ms length and no preparation delay, so players prepare
        // and start at once under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @Test
    public void menuPlaysTheSongAndOpensEachScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The private mediaPlayer field is read through reflection to check whether the song is
        // playing.
        MediaPlayer song = ReflectionHelpers.getField(activity, "mediaPlayer");
        assertTrue(song.isPlaying());

        int[] buttons = {R.id.imageButton_Menu1, R.id.imageButton_Menu2, R.id.imageButton_Menu3, R.id.imageButton_Menu4};
        Class<?>[] screens = {AlphabetActivity.class, ShortActivity.class, NumberActivity.class, GameAlphabetActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // getNextStartedActivity removes the intent it returns, so each pass checks only the
            // screen its own click started.
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void soundToggleAndLeavingPauseTheSong() {
        // A controller is kept here so the test can drive pause and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        MediaPlayer song = ReflectionHelpers.getField(activity, "mediaPlayer");
        ToggleButton sound = activity.findViewById(R.id.menu_sound);
        assertTrue(sound.isChecked());

        sound.performClick();
        assertFalse(song.isPlaying());
        // A pause and resume while muted must not restart the song.
        controller.pause().resume();
        assertFalse("a muted song stays paused on return", song.isPlaying());

        sound.performClick();
        assertTrue(song.isPlaying());
        // With sound on, leaving pauses the song and coming back plays it again.
        controller.pause();
        assertFalse(song.isPlaying());
        controller.resume();
        assertTrue(song.isPlaying());
    }

    @Test
    public void backAsksBeforeClosingAndCountsALaunch() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        activity.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        // No closes the dialog and leaves the activity running.
        exit.findViewById(R.id.exit_No).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.exit_Yes).performClick();
        assertTrue(activity.isFinishing());
        // The count is read from the same "rate_app" preferences file that MainActivity writes,
        // opened in private mode (0).
        assertEquals(2, activity.getSharedPreferences("rate_app", 0).getLong("launch_count", 0));
    }
}
