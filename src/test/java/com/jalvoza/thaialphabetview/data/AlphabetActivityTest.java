/*
 * Exercises AlphabetActivity: a banner, a 45-card grid whose pictures Glide loads, letter cards
 * that play a clip and show a pager at that letter for a moment, and card 44, which opens a song
 * page with Play, Pause, Stop and Exit. The static flag CHECK_PLAY_ALPHABET is false while the
 * song page is open, and the menu button waits on it. Back first closes the song page; from the
 * grid, Back or the menu start AdModActivity and finish. CHECK_LANG follows the language toggle.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.jalvoza.thaialphabetview.R;
import com.jalvoza.thaialphabetview.TestHost;
import com.jalvoza.thaialphabetview.fragment.Alphabet_GridFragment;
import com.jalvoza.thaialphabetview.fragment.Alphabet_ImagePager2Fragment;
import com.jalvoza.thaialphabetview.fragment.Alphabet_ImagePagerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AlphabetActivityTest {

    private ActivityController<AlphabetActivity> controller;
    private AlphabetActivity activity;

    @Before
    public void start() {
        TestHost.sounds();
        // setup runs create, start and resume; the controller is kept so the test can pause and
        // resume the activity later.
        controller = Robolectric.buildActivity(AlphabetActivity.class).setup();
        activity = controller.get();
        // Lets Glide's card loads come back before any view holder is read.
        settle();
    }

    private Alphabet_ImagePager2Fragment songPage() {
        // Card 44, the last of the 45 positions, is the song card.
        tapCard(activity, 44);
        return (Alphabet_ImagePager2Fragment) shown(activity);
    }

    @Test
    public void letterCardShowsItsPageAndCard44OpensTheSong() {
        FrameLayout banner = activity.findViewById(R.id.ad_view_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        RecyclerView cards = (RecyclerView) shown(activity).getView();
        assertEquals(45, cards.getAdapter().getItemCount());
        ImageView card = cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_image);
        assertNotNull("Glide has loaded the card's picture", card.getDrawable());

        tapCard(activity, 20);
        // Positions count from zero and clips from one, so card 20 plays thaialphabet_21.
        assertEquals(20, AlphabetActivity.currentPosition);
        assertEquals(raw(R.raw.thaialphabet_21), lastPlayed());
        Fragment page = shown(activity);
        assertTrue(page instanceof Alphabet_ImagePagerFragment);
        assertEquals(20, ((ViewPager) page.getView()).getCurrentItem());

        // After 1.5 s the letter page gives way to the grid.
        after(1500);
        RecyclerView grid = (RecyclerView) shown(activity).getView();
        assertTrue(shown(activity) instanceof Alphabet_GridFragment);
        // A non-null holder means position 20 is laid out, so the grid came back scrolled to that
        // card.
        assertNotNull("the grid comes back at that card", grid.findViewHolderForAdapterPosition(20));

        tapCard(activity, 44);
        assertTrue(shown(activity) instanceof Alphabet_ImagePager2Fragment);
        assertFalse(AlphabetActivity.CHECK_PLAY_ALPHABET);
        assertEquals(raw(R.raw.song_karkai), lastPlayed());
    }

    @Test
    public void songPagePlaysPausesAndStops() {
        Alphabet_ImagePager2Fragment page = songPage();
        View view = page.getView();
        // mdPlayer is a private field of the fragment, so it is read by reflection.
        MediaPlayer song = ReflectionHelpers.getField(page, "mdPlayer");
        assertTrue(song.isPlaying());
        assertTrue(song.isLooping());

        view.findViewById(R.id.imageButton_Pause).performClick();
        assertFalse(song.isPlaying());
        view.findViewById(R.id.imageButton_Play).performClick();
        assertTrue(song.isPlaying());
        view.findViewById(R.id.imageButton_Stop).performClick();
        // Stop clears the player, so the next Play has to build a new one.
        assertNull(ReflectionHelpers.getField(page, "mdPlayer"));
        view.findViewById(R.id.imageButton_Play).performClick();
        MediaPlayer again = ReflectionHelpers.getField(page, "mdPlayer");
        assertNotSame("Play after Stop starts the song anew", song, again);
        assertTrue(again.isPlaying());

        // Exit returns to the grid and sets the flag back to true.
        view.findViewById(R.id.imageButton_Exit).performClick();
        settle();
        assertTrue(shown(activity) instanceof Alphabet_GridFragment);
        assertTrue(AlphabetActivity.CHECK_PLAY_ALPHABET);
    }

    @Test
    public void backClosesTheSongPageAndTheNextBackLeaves() {
        songPage();
        activity.findViewById(R.id.imageButton_Menu).performClick();
        assertNull("the menu button waits while the song page is open", shadowOf(activity).getNextStartedActivity());

        // The first Back closes only the song page, and the activity stays.
        activity.onBackPressed();
        settle();
        assertTrue(shown(activity) instanceof Alphabet_GridFragment);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // The second Back, from the grid, starts AdModActivity and finishes.
        assertEquals(AdModActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingTheAppClosesTheSongPage() {
        songPage();
        // Pausing and resuming, as when the user leaves and returns, drops the song page and sets
        // the flag true, so the menu button works straight away.
        controller.pause().resume();
        settle();
        assertTrue(shown(activity) instanceof Alphabet_GridFragment);
        assertTrue(AlphabetActivity.CHECK_PLAY_ALPHABET);

        activity.findViewById(R.id.imageButton_Menu).performClick();
        assertEquals(AdModActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void languageToggleKeepsItsState() {
        ToggleButton language = activity.findViewById(R.id.toggleButton_Language);
        // Each click flips CHECK_LANG and starts a bounce animation; two clicks bring it back to
        // true.
        language.performClick();
        assertFalse(AlphabetActivity.CHECK_LANG);
        assertNotNull("it bounces", language.getAnimation());
        language.performClick();
        assertTrue(AlphabetActivity.CHECK_LANG);
    }
}
