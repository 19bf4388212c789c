package com.jalvoza.thaialphabetview;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the tests need of the host: every clip is a second long and is recorded when a player is
 * made for it, and the main looper runs while Glide decodes on its own threads.
 */
public final class TestHost {

    public static final List<DataSource> played = new ArrayList<>();

    private TestHost() {
    }

    public static void sounds() {
        played.clear();
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            played.add(dataSource);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    public static DataSource raw(int id) {
        return DataSource.toDataSource("android.resource://com.jalvoza.thaialphabetview/" + id);
    }

    public static DataSource lastPlayed() {
        return played.get(played.size() - 1);
    }

    /** Runs the main looper until Glide's loads have come back. */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the main looper. */
    public static void after(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    public static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Scrolls the grid to a card and taps it, as a user does. */
    public static void tapCard(FragmentActivity activity, int position) {
        RecyclerView grid = (RecyclerView) shown(activity).getView();
        grid.scrollToPosition(position);
        settle();
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.card_view).performClick();
        settle();
    }
}
