/*
 * Checks ShowActivity, the result screen shown over a running GameAlphabetActivity quiz. Its
 * static SHOW_COUNT picks one of three frame-and-sound tiers, and its interstitial fails and is
 * logged. Next closes only the result, and the quiz replays its prompt. Home or Back close both
 * the result and the quiz.
 */
package com.jalvoza.thaialphabetview;

import static com.jalvoza.thaialphabetview.TestHost.after;
import static com.jalvoza.thaialphabetview.TestHost.lastPlayed;
import static com.jalvoza.thaialphabetview.TestHost.raw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShowActivityTest {

    private GameAlphabetActivity quiz;

    @Before
    public void start() {
        // Records each clip a player is made for, so TestHost.played shows what sounded.
        TestHost.sounds();
        quiz = Robolectric.setupActivity(GameAlphabetActivity.class);
        // Lets the quiz's opening half second pass before a result screen starts on top of it.
        after(500);
    }

    private ShowActivity result(int wins) {
        // SHOW_COUNT is static and read when the screen is created, so it must be set before
        // setupActivity.
        ShowActivity.SHOW_COUNT = wins;
        return Robolectric.setupActivity(ShowActivity.class);
    }

    @Test
    public void resultGoesOnWithoutAnAdAndNextReplaysThePrompt() {
        ShowActivity show = result(7);
        assertTrue("the failed interstitial is logged",
                ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("No ad to show")));

        TestHost.played.clear();
        show.findViewById(R.id.imageButton_Next).performClick();
        assertTrue(show.isFinishing());
        // Next plays nothing itself; the clip checked below comes 500 ms later, from the quiz.
        assertTrue(TestHost.played.isEmpty());
        after(500);
        assertEquals(raw(R.raw.thaialphabet_eng_01), lastPlayed());
        assertFalse(quiz.isFinishing());
    }

    @Test
    public void homeAndBackCloseTheResultAndTheQuiz() {
        ShowActivity show = result(3);
        show.findViewById(R.id.imageButton_Home).performClick();
        assertTrue(show.isFinishing());
        assertTrue(quiz.isFinishing());

        // A fresh quiz is needed because the first one is already finishing.
        quiz = Robolectric.setupActivity(GameAlphabetActivity.class);
        show = result(3);
        show.onBackPressed();
        assertTrue(show.isFinishing());
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void winsChooseOneOfThreeTiers() {
        // The tested counts put the tier edges at 5 and 10. 0 and 4 give frame_win01, 5 and 9 give
        // frame_win02, and 10 gives frame_win03. Only 10 plays game_varygood.
        int[] wins = {0, 4, 5, 9, 10};
        int[] frames = {R.drawable.frame_win01, R.drawable.frame_win01, R.drawable.frame_win02,
                R.drawable.frame_win02, R.drawable.frame_win03};
        int[] sounds = {R.raw.game_good, R.raw.game_good, R.raw.game_good, R.raw.game_good, R.raw.game_varygood};
        for (int i = 0; i < wins.length; i++) {
            ShowActivity show = result(wins[i]);
            assertEquals("wins " + wins[i], frames[i],
                    shadowOf(show.findViewById(R.id.imageView_Show).getBackground()).getCreatedFromResId());
            assertEquals("wins " + wins[i], raw(sounds[i]), lastPlayed());
        }
    }
}
