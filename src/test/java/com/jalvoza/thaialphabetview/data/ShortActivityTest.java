/*
 * Exercises ShortActivity: a banner and a 45-card grid. A letter card plays its English clip and
 * shows a pager at that card for 1.5 s before the grid returns. Card 44 opens a song page, with
 * CHECK_PLAY_SHORT false while it is open. After Exit, the menu button starts AdModActivity and
 * finishes.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.jalvoza.thaialphabetview.R;
import com.jalvoza.thaialphabetview.TestHost;
import com.jalvoza.thaialphabetview.fragment.Short_GridFragment;
import com.jalvoza.thaialphabetview.fragment.Short_ImagePager2Fragment;
import com.jalvoza.thaialphabetview.fragment.Short_ImagePagerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShortActivityTest {

    private ShortActivity activity;

    @Before
    public void start() {
        TestHost.sounds();
        activity = Robolectric.setupActivity(ShortActivity.class);
        settle();
    }

    @Test
    public void letterCardPlaysItsEnglishSoundAndCard44OpensTheSong() {
        FrameLayout banner = activity.findViewById(R.id.ad_view_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(45, ((RecyclerView) shown(activity).getView()).getAdapter().getItemCount());

        tapCard(activity, 5);
        // Positions count from zero, so card 5 plays thaialphabet_eng_06.
        assertEquals(raw(R.raw.thaialphabet_eng_06), lastPlayed());
        assertTrue(shown(activity) instanceof Short_ImagePagerFragment);
        assertEquals(5, ((ViewPager) shown(activity).getView()).getCurrentItem());
        // After 1.5 s the grid is back.
        after(1500);
        assertTrue(shown(activity) instanceof Short_GridFragment);

        tapCard(activity, 44);
        assertTrue(shown(activity) instanceof Short_ImagePager2Fragment);
        // This screen's song is song_karkai2, not the song_karkai that AlphabetActivity plays.
        assertEquals(raw(R.raw.song_karkai2), lastPlayed());
    }

    @Test
    public void menuButtonLeavesAfterTheSongPageIsExited() {
        tapCard(activity, 44);
        // The flag is false while the song page is open.
        assertFalse(ShortActivity.CHECK_PLAY_SHORT);
        shown(activity).getView().findViewById(R.id.imageButton_Exit).performClick();
        settle();
        assertTrue(shown(activity) instanceof Short_GridFragment);

        // With the grid back after Exit, the menu button leaves.
        activity.findViewById(R.id.imageButton_Menu).performClick();
        assertEquals(AdModActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
