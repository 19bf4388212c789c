/*
 * Exercises NumberActivity's twelve-card grid. Cards 0 to 9 play a number clip and show a pager at
 * that card before the grid returns. Card 10 opens a looping counting song with Exit, and card 11
 * runs a counting show that closes itself. CHECK_PLAY_NUMBER is false while the song or show is
 * open and true again once the grid is back. Back and the menu button clear the static mdPlayer
 * and leave for AdModActivity, but the menu waits while the song page is open.
 */
package com.jalvoza.thaialphabetview.data;

import static com.jalvoza.thaialphabetview.TestHost.after;
import static com.jalvoza.thaialphabetview.TestHost.lastPlayed;
import static com.jalvoza.thaialphabetview.TestHost.raw;
import static com.jalvoza.thaialphabetview.TestHost.settle;
import static com.jalvoza.thaialphabetview.TestHost.shown;
import static com.jalvoza.thaialphabetview.TestHost.tapCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.jalvoza.thaialphabetview.R;
import com.jalvoza.thaialphabetview.TestHost;
import com.jalvoza.thaialphabetview.fragment.Number_GridFragment;
import com.jalvoza.thaialphabetview.fragment.Number_ImagePager2Fragment;
import com.jalvoza.thaialphabetview.fragment.Number_ImagePager3Fragment;
import com.jalvoza.thaialphabetview.fragment.Number_ImagePagerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NumberActivityTest {

    private NumberActivity activity;

    @Before
    public void start() {
        TestHost.sounds();
        activity = Robolectric.setupActivity(NumberActivity.class);
        settle();
    }

    @Test
    public void numberCardsTheCountingSongAndTheCountingShow() {
        FrameLayout banner = activity.findViewById(R.id.ad_view_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(12, ((RecyclerView) shown(activity).getView()).getAdapter().getItemCount());

        tapCard(activity, 9);
        // Positions count from zero, so card 9 plays number10.
        assertEquals(raw(R.raw.number10), lastPlayed());
        assertTrue(shown(activity) instanceof Number_ImagePagerFragment);
        assertEquals(9, ((ViewPager) shown(activity).getView()).getCurrentItem());
        // 1.5 s later the number page has given way to the grid.
        after(1500);
        assertTrue(shown(activity) instanceof Number_GridFragment);

        tapCard(activity, 10);
        Number_ImagePager2Fragment song = (Number_ImagePager2Fragment) shown(activity);
        assertEquals(raw(R.raw.song_counting), lastPlayed());
        // The song fragment's private player, read by reflection, is set to loop.
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(song, "mdPlayer")).isLooping());
        song.getView().findViewById(R.id.imageButton_Exit).performClick();
        settle();
        assertTrue(NumberActivity.CHECK_PLAY_NUMBER);

        tapCard(activity, 11);
        assertTrue(shown(activity) instanceof Number_ImagePager3Fragment);
        assertEquals(raw(R.raw.numbers1_10), lastPlayed());
        assertFalse(NumberActivity.CHECK_PLAY_NUMBER);
        // 13,300 ms is the close time that CountingTest pins to the millisecond.
        after(13300);
        assertTrue("the show closes itself", shown(activity) instanceof Number_GridFragment);
        assertTrue(NumberActivity.CHECK_PLAY_NUMBER);
    }

    @Test
    public void backClosesTheShowEarlyAndTheNextBackStopsTheSoundAndLeaves() {
        tapCard(activity, 11);
        // Back during the show closes only the show, and the activity stays.
        activity.onBackPressed();
        settle();
        assertTrue(shown(activity) instanceof Number_GridFragment);
        assertFalse(activity.isFinishing());

        // A number card starts the static player; Back while its page is still up clears that
        // player and leaves.
        tapCard(activity, 0);
        activity.onBackPressed();
        settle();
        assertNull("the number's sound stops", ReflectionHelpers.getStaticField(NumberActivity.class, "mdPlayer"));
        assertEquals(AdModActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuButtonWaitsForTheSongPageThenStopsTheSoundAndLeaves() {
        tapCard(activity, 10);
        activity.findViewById(R.id.imageButton_Menu).performClick();
        // The menu button does nothing while the song page is open.
        assertNull(shadowOf(activity).getNextStartedActivity());

        shown(activity).getView().findViewById(R.id.imageButton_Exit).performClick();
        settle();
        // After Exit, a number card's page is up when the menu is pressed, and the menu still
        // clears the player and leaves.
        tapCard(activity, 2);
        activity.findViewById(R.id.imageButton_Menu).performClick();
        assertNull(ReflectionHelpers.getStaticField(NumberActivity.class, "mdPlayer"));
        assertEquals(AdModActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
