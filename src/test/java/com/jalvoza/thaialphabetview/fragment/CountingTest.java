/*
 * Times the ten counting frames against the main looper clock for two NumberActivity fragments.
 * One is the counting show opened by card 11, which closes at 13,300 ms. The other is
 * Number_ImagePagerNameFragment, which shows counting_final at 14,200 ms and closes at 15,200 ms,
 * setting CHECK_PLAY_NUMBER back to true. All times count from when the fragment's view is
 * created, which a lifecycle callback records.
 */
package com.jalvoza.thaialphabetview.fragment;

import static com.jalvoza.thaialphabetview.TestHost.settle;
import static com.jalvoza.thaialphabetview.TestHost.shown;
import static com.jalvoza.thaialphabetview.TestHost.tapCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalvoza.thaialphabetview.R;
import com.jalvoza.thaialphabetview.TestHost;
import com.jalvoza.thaialphabetview.data.NumberActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CountingTest {

    /** When each of the ten counting frames shows, in ms from the start. */
    private static final int[] TIMES = {0, 1800, 3300, 4700, 6100, 7400, 8700, 10000, 11400, 12800};
    /**
     * FRAMES[i] should show from TIMES[i], so the two arrays run in step.
     */
    private static final int[] FRAMES = {R.drawable.counting_1, R.drawable.counting_2, R.drawable.counting_3,
            R.drawable.counting_4, R.drawable.counting_5, R.drawable.counting_6, R.drawable.counting_7,
            R.drawable.counting_8, R.drawable.counting_9, R.drawable.counting_10};

    private NumberActivity activity;
    /** When the counting fragment's view was made: its timers count from there. */
    private long started;

    @Before
    public void start() {
        TestHost.sounds();
        activity = Robolectric.setupActivity(NumberActivity.class);
        settle();
        // Registered after the grid is showing; the instanceof check keeps the grid's return from
        // overwriting the start time. false limits it to this manager's own fragments.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle b) {
                if (!(f instanceof Number_GridFragment)) {
                    started = SystemClock.uptimeMillis();
                }
            }
        }, false);
    }

    private void at(long millis) {
        // For example, started 10,000, offset 1,800 and now 11,000 gives an 800 ms wait; Math.max
        // keeps the clock still if that time has already passed.
        long wait = started + millis - SystemClock.uptimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, wait)));
    }

    private static int frame(View view) {
        // Frames are compared by the drawable resource each background was created from.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Checks that each frame shows at its time, and not shortly before. */
    private void countsOneToTen(View view) {
        // The bounces then run only as the test moves the clock, and never move it on their own.
        ShadowChoreographer.setPaused(true);
        for (int i = 0; i < TIMES.length; i++) {
            // Fifty ms before each change, the previous frame must still show, which catches a
            // frame that changes early.
            if (i > 0) {
                at(TIMES[i] - 50);
                assertEquals("frame " + (i + 1) + " not yet", FRAMES[i - 1], frame(view));
            }
            at(TIMES[i]);
            assertEquals("frame " + (i + 1), FRAMES[i], frame(view));
        }
    }

    @Test
    public void countingShowStepsThroughTheTenFramesAndCloses() {
        tapCard(activity, 11);
        countsOneToTen(shown(activity).getView().findViewById(R.id.view_pager3));
        // The show is still open at 13,250 ms and back to the grid by 13,300 ms.
        at(13250);
        assertTrue(shown(activity) instanceof Number_ImagePager3Fragment);
        at(13300);
        settle();
        assertTrue(shown(activity) instanceof Number_GridFragment);
    }

    @Test
    public void countingNamesShowTheFramesThenTheFinalOneAndClose() {
        // Set false by hand and the fragment added directly, since no card opens it here; the test
        // then sees the flag turn true on close.
        NumberActivity.CHECK_PLAY_NUMBER = false;
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new Number_ImagePagerNameFragment())
                .addToBackStack(null)
                .commit();
        shadowOf(Looper.getMainLooper()).idle();
        View view = shown(activity).getView();
        assertEquals(R.drawable.ic_number_counting, frame(view.findViewById(R.id.imageView_Name)));

        View frame = view.findViewById(R.id.imageView_Frame_1);
        countsOneToTen(frame);
        // Frame ten holds until 14,200 ms, then counting_final shows until the close at 15,200 ms.
        at(14150);
        assertEquals(R.drawable.counting_10, frame(frame));
        at(14200);
        assertEquals(R.drawable.counting_final, frame(frame));
        at(15200);
        settle();
        assertTrue(shown(activity) instanceof Number_GridFragment);
        assertTrue(NumberActivity.CHECK_PLAY_NUMBER);
    }
}
