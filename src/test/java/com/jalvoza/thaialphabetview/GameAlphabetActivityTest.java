/*
 * Robolectric tests of the alphabet picture quiz in GameAlphabetActivity. Each test prepares
 * sounds through TestHost and starts a new activity. The helpers work out the right option from
 * resource entry names, click it inside the current ViewPager2 page fragment, and advance time
 * with TestHost.after so that delayed prompts, page moves and the result screen happen. The tests
 * check the score labels, the sounds heard, the picture dialog, the wrap from the last page to the
 * first, the launch of ShowActivity after ten answers, and that leaving the quiz cancels pending
 * work. They read the activity's static viewPager and mdPlayer fields.
 */
package com.jalvoza.thaialphabetview;

import static com.jalvoza.thaialphabetview.TestHost.after;
import static com.jalvoza.thaialphabetview.TestHost.lastPlayed;
import static com.jalvoza.thaialphabetview.TestHost.raw;
import static com.jalvoza.thaialphabetview.TestHost.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameAlphabetActivityTest {

    /**
     * An option index picks both the view here and, in rightOption, the IMAGE_NAME array with the
     * same number.
     */
    private static final int[] OPTIONS = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4};
    private GameAlphabetActivity quiz;

    @Before
    public void start() {
        // The sound setup runs before the activity starts, so its players work from the first
        // prompt.
        TestHost.sounds();
        quiz = Robolectric.setupActivity(GameAlphabetActivity.class);
    }

    private String label(int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    private void assertLabels(String total, String win, String lose) {
        assertEquals(total, label(R.id.textView_Game_Total));
        assertEquals(win, label(R.id.textView_Game_Win));
        assertEquals(lose, label(R.id.textView_Game_Lose));
    }

    /** The option, 0 to 3, whose picture is the page's full picture: a player finds it by eye. */
    private int rightOption(int page) {
        // Row k holds the pictures of option k, indexed by page.
        int[][] options = {GameAlphabetActivity.IMAGE_NAME1, GameAlphabetActivity.IMAGE_NAME2,
                GameAlphabetActivity.IMAGE_NAME3, GameAlphabetActivity.IMAGE_NAME4};
        String show = quiz.getResources().getResourceEntryName(GameAlphabetActivity.IMAGE_NAME_SHOW[page]);
        for (int k = 0; k < options.length; k++) {
            // "game_" is removed from each option's entry name before comparing it with the page's
            // picture. For example, an option named game_abc matches a page picture named abc.
            // replace removes every occurrence, not only a leading one.
            if (quiz.getResources().getResourceEntryName(options[k][page]).replace("game_", "").equals(show)) {
                return k;
            }
        }
        // Fails loudly instead of tapping a guessed option when no option matches.
        throw new AssertionError("no option shows page " + page);
    }

    private void tap(int option) {
        // The page is read before settle() runs, and that page's fragment is looked up afterwards.
        int page = GameAlphabetActivity.viewPager.getCurrentItem();
        settle();
        // ViewPager2's FragmentStateAdapter tags each page fragment as "f" plus its item id, which
        // is the position by default, so page 3 is found under "f3".
        View view = quiz.getSupportFragmentManager().findFragmentByTag("f" + page).getView();
        view.findViewById(OPTIONS[option]).performClick();
    }

    private void answerRight() {
        tap(rightOption(GameAlphabetActivity.viewPager.getCurrentItem()));
        // Waiting 1500 ms lets the picture dialog close and the pager move to the next page, as
        // the first test shows.
        after(1500);
    }

    private void answerWrong() {
        // Adding 1 modulo 4 always gives another of the four options; a right option 3 becomes 0.
        tap((rightOption(GameAlphabetActivity.viewPager.getCurrentItem()) + 1) % 4);
    }

    @Test
    public void rightPictureScoresShowsItAndMovesOn() {
        assertEquals(44, GameAlphabetActivity.viewPager.getAdapter().getItemCount());
        assertEquals(0, GameAlphabetActivity.viewPager.getCurrentItem());
        // The counter starts at 1 of 10 before any answer.
        assertLabels("Total Score: 10/1", "Win: 0", "Lose: 0");
        assertTrue("the prompt waits half a second", TestHost.played.isEmpty());
        // The prompt sound waits 500 ms, so nothing has played until then.
        after(500);
        assertEquals(raw(R.raw.thaialphabet_eng_01), lastPlayed());

        tap(0);
        assertEquals(raw(R.raw.sound_effect), lastPlayed());
        Dialog picture = ShadowDialog.getLatestDialog();
        assertTrue(picture.isShowing());
        ImageView full = (ImageView) ((ViewGroup) picture.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull("the page's full picture loads from its android.resource URI", full.getDrawable());
        // A right tap moves the counter to 10/2 and adds one win.
        assertLabels("Total Score: 10/2", "Win: 1", "Lose: 0");

        after(1500);
        assertFalse(picture.isShowing());
        assertEquals(1, GameAlphabetActivity.viewPager.getCurrentItem());
        quiz.findViewById(R.id.imageButton_sound).performClick();
        assertEquals(raw(R.raw.thaialphabet_eng_07), lastPlayed());

        quiz.findViewById(R.id.imageButton_Menu).performClick();
        assertTrue(quiz.isFinishing());
        // mdPlayer is static, so the test reads it through reflection after Menu is clicked.
        assertNull("the sound stops", ReflectionHelpers.getStaticField(GameAlphabetActivity.class, "mdPlayer"));
    }

    @Test
    public void aMissCountsOneLossPerPageAndNoWin() {
        answerWrong();
        assertEquals(raw(R.raw.sound_wrong), lastPlayed());
        answerWrong();
        answerRight();
        // Two misses and then a right answer on one page give one loss, no win, and a single move
        // of the counter.
        assertLabels("Total Score: 10/2", "Win: 0", "Lose: 1");
        assertEquals("a right tap after a miss still moves on", 1, GameAlphabetActivity.viewPager.getCurrentItem());

        answerRight();
        assertLabels("Total Score: 10/3", "Win: 1", "Lose: 1");
    }

    @Test
    public void tenAnswersOpenTheResultWithTheWins() {
        for (int i = 0; i < 10; i++) {
            // Misses happen when i is 0, 3, 6 and 9, so four of the ten pages are lost and six are
            // won, which is the SHOW_COUNT expected below.
            if (i % 3 == 0) {
                answerWrong();
            }
            answerRight();
        }
        // After the tenth answer the labels go back to their starting values.
        assertLabels("Total Score: 10/1", "Win: 0", "Lose: 0");
        assertEquals(ShowActivity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        assertEquals(6, ShowActivity.SHOW_COUNT);
        // Ten page moves from page 0 leave the pager on page 10.
        assertEquals(10, GameAlphabetActivity.viewPager.getCurrentItem());
    }

    @Test
    public void aMissBeforeLeavingDoesNotCarryIntoTheNextQuiz() {
        answerWrong();
        quiz.onBackPressed();
        // A new activity keeps no miss from before: a right first answer here scores a win.
        quiz = Robolectric.setupActivity(GameAlphabetActivity.class);
        answerRight();
        assertLabels("Total Score: 10/2", "Win: 1", "Lose: 0");
    }

    @Test
    public void leavingCancelsThePendingPromptAndResult() {
        quiz.onBackPressed();
        after(500);
        // Leaving at once stops the 500 ms prompt from ever playing.
        assertTrue("no prompt after leaving at once", TestHost.played.isEmpty());

        quiz = Robolectric.setupActivity(GameAlphabetActivity.class);
        answerRight();
        quiz.onBackPressed();
        int heard = TestHost.played.size();
        after(500);
        // The number of sounds heard must not grow once the activity has been left.
        assertEquals("no prompt for the next page after leaving", heard, TestHost.played.size());

        quiz = Robolectric.setupActivity(GameAlphabetActivity.class);
        for (int i = 0; i < 9; i++) {
            answerRight();
        }
        // The tenth right tap comes without the 1500 ms wait, so its result screen is still
        // pending when Back is pressed.
        tap(rightOption(GameAlphabetActivity.viewPager.getCurrentItem()));
        quiz.onBackPressed();
        after(1500);
        assertNull("no result screen after leaving", shadowOf(quiz).getNextStartedActivity());
    }

    @Test
    public void theLastPageWrapsToTheFirst() {
        // Page 43 is the last of the 44 pages.
        GameAlphabetActivity.viewPager.setCurrentItem(43, false);
        answerRight();
        assertEquals(0, GameAlphabetActivity.viewPager.getCurrentItem());
    }

    @Test
    public void backStopsTheSoundAndClosesTheQuiz() {
        // The prompt is allowed to play first, so Back has a running sound to stop.
        after(500);
        quiz.onBackPressed();
        assertTrue(quiz.isFinishing());
        assertNull(ReflectionHelpers.getStaticField(GameAlphabetActivity.class, "mdPlayer"));
    }
}
