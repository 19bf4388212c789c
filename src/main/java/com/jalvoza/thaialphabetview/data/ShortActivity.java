/*
 * Hosts the short-lesson screen, adds a Short_GridFragment to the container on first creation,
 * loads an adaptive banner ad, and wires a close button and a language toggle. Fragments and other
 * screens share state through public statics. currentPosition is saved and restored when the
 * activity is recreated, and CHECK_LANG follows the toggle. CHECK_PLAY_SHORT decides whether close
 * and back leave for AdModActivity. The static playSound and stopIfPlating share one MediaPlayer
 * and release the previous one before each new clip. A back press goes to the current fragment
 * first when that fragment implements IOnBackPressed.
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
import com.jalvoza.thaialphabetview.fragment.Short_GridFragment;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

@SuppressWarnings("FieldCanBeLocal")
public class ShortActivity extends AppCompatActivity {

    /**
     * Bundle key under which onSaveInstanceState stores currentPosition and onCreate reads it
     * back.
     */
    private static final String KEY_CURRENT_POSITION = "key.currentPosition";

    /**
     * Static because playSound and stopIfPlating are static, so every caller and every activity
     * instance shares this one player slot.
     */
    private static MediaPlayer mdPlayer; //Declare MediaPlayer

    /**
     * When true, the close button and back press leave for AdModActivity. When false, the close
     * button does nothing and a back press only sets it back to true, so a second back press
     * exits.
     */
    public static boolean CHECK_PLAY_SHORT = true;
    /**
     * Selected item, shared with the fragments. It is written to the saved-state bundle so it
     * survives recreation.
     */
    public static int currentPosition;
    /**
     * Mirrors the language toggle's checked state: checked gives true, unchecked gives false.
     */
    public static boolean CHECK_LANG = true;

    /**
     * Raw audio resources by index: 44 numbered clips at indices 0 to 43, then game_click at index
     * 44.
     */
    public static final int[] PLAY_NAME = {
            R.raw.thaialphabet_eng_01, R.raw.thaialphabet_eng_02, R.raw.thaialphabet_eng_03, R.raw.thaialphabet_eng_04, R.raw.thaialphabet_eng_05
            , R.raw.thaialphabet_eng_06, R.raw.thaialphabet_eng_07, R.raw.thaialphabet_eng_08, R.raw.thaialphabet_eng_09, R.raw.thaialphabet_eng_10
            , R.raw.thaialphabet_eng_11, R.raw.thaialphabet_eng_12, R.raw.thaialphabet_eng_13, R.raw.thaialphabet_eng_14, R.raw.thaialphabet_eng_15
            , R.raw.thaialphabet_eng_16, R.raw.thaialphabet_eng_17, R.raw.thaialphabet_eng_18, R.raw.thaialphabet_eng_19, R.raw.thaialphabet_eng_20
            , R.raw.thaialphabet_eng_21, R.raw.thaialphabet_eng_22, R.raw.thaialphabet_eng_23, R.raw.thaialphabet_eng_24, R.raw.thaialphabet_eng_25
            , R.raw.thaialphabet_eng_26, R.raw.thaialphabet_eng_27, R.raw.thaialphabet_eng_28, R.raw.thaialphabet_eng_29, R.raw.thaialphabet_eng_30
            , R.raw.thaialphabet_eng_31, R.raw.thaialphabet_eng_32, R.raw.thaialphabet_eng_33, R.raw.thaialphabet_eng_34, R.raw.thaialphabet_eng_35
            , R.raw.thaialphabet_eng_36, R.raw.thaialphabet_eng_37, R.raw.thaialphabet_eng_38, R.raw.thaialphabet_eng_39, R.raw.thaialphabet_eng_40
            , R.raw.thaialphabet_eng_41, R.raw.thaialphabet_eng_42, R.raw.thaialphabet_eng_43, R.raw.thaialphabet_eng_44
            , R.raw.game_click
    };

    /**
     * Created and attached in onCreate and destroyed in onDestroy.
     */
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning);
        // On recreation, only the position is restored. The fragment manager brings back the grid
        // fragment from saved state, so adding it again would stack a second copy.
        if (savedInstanceState != null) {
            // Falls back to 0 when the bundle has no saved position.
            currentPosition = savedInstanceState.getInt(KEY_CURRENT_POSITION, 0);
        } else {
            currentPosition = 0;
            // Statics outlive the activity, so a fresh launch resets the flag in case an earlier
            // visit left it false.
            CHECK_PLAY_SHORT = true;
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, new Short_GridFragment(), Short_GridFragment.class.getSimpleName())
                    .commit();
        }

        // Banner Ad
        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        // The ad unit id must be set before loadBanner runs, because loadBanner calls loadAd.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.addView(adView);
        loadBanner();

        //========================================================================================
        ImageButton btnClose = findViewById(R.id.imageButton_Menu);
        ToggleButton btnLaunge = findViewById(R.id.toggleButton_Language);

        btnClose.setOnClickListener(v -> {
            // The bounce animation starts just before finish(), so it may not be seen.
            if (CHECK_PLAY_SHORT) {
                // Stops any clip still playing before leaving for the ad screen.
                stopIfPlating();
                Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
                BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
                myAnim.setInterpolator(interpolator);
                btnClose.startAnimation(myAnim);
                // finish() takes this screen off the stack, so going back from the ad screen does
                // not return here.
                startActivity(new Intent(this, AdModActivity.class));
                finish();
            }
        });
        btnLaunge.setOnCheckedChangeListener((compoundButton, isEng) -> {
            Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
            BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
            myAnim.setInterpolator(interpolator);
            btnLaunge.startAnimation(myAnim);
            CHECK_LANG = isEng;
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save current position to restore on configuration change
        outState.putInt(KEY_CURRENT_POSITION, currentPosition);
    }

    /**
     * Sends an ad request to load an ad into the AdView.
     */
    private void loadBanner() {
        // Create an ad request.
        Bundle extras = new Bundle();
        // This extra goes through AdMobAdapter and asks for ads rated G.
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest =
                new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

        // Get an ad size according to the screen width.
        AdSize adSize = getAdSize();

        // Start loading the ad in the background.
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

    }

    /**
     * Determines the size of the banner ad based on the screen width.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Converts the width from pixels to dp for the ad size API. For example, 1080 px at
        // density 3.0 gives 360 dp, and the cast drops any fraction.
        int adWidth = (int) (adWidthPixels / density);

        // The SDK picks a banner height to match this width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    //===========================================================================================
    // Static Method
    public static void playSound(Context context, int musicRes) {
        // Releases any earlier player first, so starting a new clip cuts off the one before it.
        stopIfPlating();
        // Play Sound
        mdPlayer = MediaPlayer.create(context, musicRes); //Create player with audio
        try {
            if (mdPlayer.isPlaying()) {
                mdPlayer.stop();
                mdPlayer.release();
                mdPlayer = MediaPlayer.create(context, musicRes); //Recreate player with audio
            }
            mdPlayer.start();
        } catch (Exception ignored) {
        }
        // Frees the player's resources once the clip finishes.
        mdPlayer.setOnCompletionListener(MediaPlayer::release);
    }

    /**
     * Does nothing when no player exists. Otherwise it releases the player and clears the field,
     * and logs any IllegalStateException.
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
        // The AdView is destroyed before super.onDestroy() so the ad stops with the activity.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Fragment fragmentById = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Let the current fragment handle the back press first
        if (!(fragmentById instanceof IOnBackPressed) || !((IOnBackPressed) fragmentById).onBackPressed()) {
            if (CHECK_PLAY_SHORT) {
                startActivity(new Intent(this, AdModActivity.class));
                // The next activity is started before the player is stopped and this one is
                // finished.
                stopIfPlating();
                finish();
            } else {
                CHECK_PLAY_SHORT = true;
            }
        }
    }

}
