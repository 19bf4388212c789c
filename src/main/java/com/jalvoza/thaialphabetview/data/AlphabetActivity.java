/*
 * Hosts the alphabet learning screen. On a fresh start it adds Alphabet_GridFragment to the
 * fragment container and loads an adaptive AdMob banner below it. Letter sounds play through one
 * shared static MediaPlayer. Static fields carry state between this activity and the fragments it
 * hosts: currentPosition holds the selected item and is saved across recreation, and
 * CHECK_PLAY_ALPHABET decides whether the menu button and a back press leave the screen. Both ways
 * out stop any sound, start AdModActivity and finish this activity.
 */
package com.jalvoza.thaialphabetview.data;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jalvoza.thaialphabetview.BounceInterpolator_Show;
import com.jalvoza.thaialphabetview.IOnBackPressed;
import com.jalvoza.thaialphabetview.R;
import com.jalvoza.thaialphabetview.fragment.Alphabet_GridFragment;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AlphabetActivity extends AppCompatActivity {

    /**
     * When true, the menu button and an unhandled back press leave for AdModActivity. When false,
     * the menu button does nothing and a back press only sets the flag back to true.
     */
    public static boolean CHECK_PLAY_ALPHABET = true;
    /**
     * Set from the language toggle. It is not saved with the instance state, and onCreate does not
     * reset it.
     */
    public static boolean CHECK_LANG = true;
    /**
     * Static, so one player is shared by every caller of playSound and stopIfPlating; null means
     * no player is held.
     */
    private static MediaPlayer mdPlayer = null;
    private static final String KEY_CURRENT_POSITION = "key.currentPosition";
    /**
     * Indexed by grid position: entries 0 to 43 are the 44 letter sounds and entry 44 is the click
     * sound.
     */
    public static final int[] PLAY_NAME = {R.raw.thaialphabet_01, R.raw.thaialphabet_02, R.raw.thaialphabet_03, R.raw.thaialphabet_04, R.raw.thaialphabet_05,
            R.raw.thaialphabet_06, R.raw.thaialphabet_07, R.raw.thaialphabet_08, R.raw.thaialphabet_09, R.raw.thaialphabet_10,
            R.raw.thaialphabet_11, R.raw.thaialphabet_12, R.raw.thaialphabet_13, R.raw.thaialphabet_14, R.raw.thaialphabet_15,
            R.raw.thaialphabet_16, R.raw.thaialphabet_17, R.raw.thaialphabet_18, R.raw.thaialphabet_19, R.raw.thaialphabet_20,
            R.raw.thaialphabet_21, R.raw.thaialphabet_22, R.raw.thaialphabet_23, R.raw.thaialphabet_24, R.raw.thaialphabet_25,
            R.raw.thaialphabet_26, R.raw.thaialphabet_27, R.raw.thaialphabet_28, R.raw.thaialphabet_29, R.raw.thaialphabet_30,
            R.raw.thaialphabet_31, R.raw.thaialphabet_32, R.raw.thaialphabet_33, R.raw.thaialphabet_34, R.raw.thaialphabet_35,
            R.raw.thaialphabet_36, R.raw.thaialphabet_37, R.raw.thaialphabet_38, R.raw.thaialphabet_39, R.raw.thaialphabet_40,
            R.raw.thaialphabet_41, R.raw.thaialphabet_42, R.raw.thaialphabet_43, R.raw.thaialphabet_44, R.raw.game_click};


    public static int currentPosition;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning);
        // After recreation the fragment manager restores the fragments itself, so only the
        // position is read back here; adding the grid again would place a second copy in the
        // container.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt(KEY_CURRENT_POSITION, 0);
        } else {
            currentPosition = 0;
            CHECK_PLAY_ALPHABET = true;
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new Alphabet_GridFragment(), "Alphabet_GridFragment")
                    .commit();
        }
        // Create and add a AdMob banner at the bottom of the screen
        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.addView(adView);
        // Must run after adView is created and attached, because loadBanner sets the size on it
        // before loading.
        loadBanner();

        ImageButton back_btToMenu = findViewById(R.id.imageButton_Menu);
        ToggleButton toggleButton = findViewById(R.id.toggleButton_Language);
        back_btToMenu.setOnClickListener(view -> {
            if (CHECK_PLAY_ALPHABET) {
                stopIfPlating();
                final Animation myAnim = AnimationUtils.loadAnimation(AlphabetActivity.this, R.anim.bounce);
                BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
                myAnim.setInterpolator(interpolator);
                back_btToMenu.startAnimation(myAnim);
                startActivity(new Intent(AlphabetActivity.this, AdModActivity.class));
                finish();
            }
        });
        toggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            final Animation myAnim = AnimationUtils.loadAnimation(AlphabetActivity.this, R.anim.bounce);
            BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
            myAnim.setInterpolator(interpolator);
            toggleButton.startAnimation(myAnim);
            CHECK_LANG = isChecked;
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the read in onCreate, so the selected item survives rotation or process
        // recreation.
        outState.putInt(KEY_CURRENT_POSITION, currentPosition);
    }

    /**
     * Gets a Google AdMob banner Ad and adds it to an Ad View.
     */
    private void loadBanner() {
        // Request a banner ad if the banner ad view is in the activity layout.
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // The adaptive banner API takes the width in dp, so pixels are divided by density. For
        // example, 1080 px at density 2.75 gives 392.7, which truncates to 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Plays the given raw sound resource, stopping any sound that is still playing.
     */
    public static void playSound(Context context, int soundId) {

        // Releases any earlier player first, so a new tap cuts off the old sound instead of
        // overlapping it.
        stopIfPlating();
        mdPlayer = MediaPlayer.create(context, soundId);
        try {
            // The stop-and-recreate branch runs only if the new player already reports that it is
            // playing. Any exception from starting is swallowed, and no sound plays.
            if (mdPlayer.isPlaying()) {
                mdPlayer.stop();
                mdPlayer.release();
                mdPlayer = MediaPlayer.create(context, soundId);
            }
            mdPlayer.start();
        } catch (Exception ignored) {
        }
        // The player releases itself when the sound ends, but mdPlayer keeps the reference until
        // the next stopIfPlating or playSound call.
        mdPlayer.setOnCompletionListener(MediaPlayer::release);
    }

    /**
     * Releases the held player and clears the reference; an IllegalStateException is printed
     * rather than thrown.
     */
    public static void stopIfPlating() {
        try {
            if (mdPlayer != null) {
                mdPlayer.release();
                mdPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // A fragment in the container that implements IOnBackPressed and returns true consumes the
        // press. super.onBackPressed is never called, so the fragment back stack is not popped
        // here.
        if (!(fragment instanceof IOnBackPressed) || !((IOnBackPressed) fragment).onBackPressed()) {
            if (CHECK_PLAY_ALPHABET) {
                startActivity(new Intent(AlphabetActivity.this, AdModActivity.class));
                stopIfPlating();
                finish();
            } else {
                CHECK_PLAY_ALPHABET = true;
            }
        }
    }
}
