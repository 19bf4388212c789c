/*
 * Result screen shown after a game round: on creation it requests an interstitial ad that is
 * displayed as soon as it loads, and it picks a reward frame and a voice clip from the static
 * SHOW_COUNT. playSound stops and releases any previous player before creating the next, and
 * onDestroy releases the last one. Home, Next and back all finish this screen and then trigger
 * buttons held statically by GameAlphabetActivity to continue there.
 */
package com.jalvoza.thaialphabetview;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class ShowActivity extends AppCompatActivity {

    /**
     * Read but not written here; it selects the result tier in onCreate.
     */
    public static int SHOW_COUNT;
    /**
     * Static, so a loaded ad outlives this activity instance; it is set to null when a load fails.
     */
    private static InterstitialAd mInterstitialAd;
    /**
     * Indexed by tier: tiers one and two share the same clip, tier three uses a different one.
     */
    private static final int PLAY_NAME[] = {R.raw.game_good, R.raw.game_good, R.raw.game_varygood};
    public static int CHECK_GAMES;
    private MediaPlayer mdPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);

        requestNewInterstitial();//Ads

        // Tiers: values up to 4, negatives included, give frame_win01, 5 to 9 give frame_win02, 10
        // and above give frame_win03; for example, SHOW_COUNT 7 fails the first test and passes
        // the second, giving frame_win02.
        if (SHOW_COUNT <= 4) {
            playSound(this, PLAY_NAME[0]);
            ImageView imageView = findViewById(R.id.imageView_Show);
            imageView.setBackgroundResource(R.drawable.frame_win01);

        } else if (SHOW_COUNT <= 9) {
            playSound(this, PLAY_NAME[1]);
            ImageView imageView = findViewById(R.id.imageView_Show);
            imageView.setBackgroundResource(R.drawable.frame_win02);

        } else {
            playSound(this, PLAY_NAME[2]);
            ImageView imageView = findViewById(R.id.imageView_Show);
            imageView.setBackgroundResource(R.drawable.frame_win03);
        }

        ImageButton mHome = findViewById(R.id.imageButton_Home);
        mHome.setOnClickListener(v -> {
            final Animation bounce = AnimationUtils.loadAnimation(ShowActivity.this, R.anim.bounce);
            bounce.setInterpolator(new BounceInterpolator_Show(0.2, 20));
            mHome.startAnimation(bounce);
            playSound(this, R.raw.game_click);
            finish();
            // finish only schedules teardown, so this line runs at once and fires the other
            // activity's menu button listener synchronously through its static reference.
            GameAlphabetActivity.imageButton_Menu.callOnClick();

        });

        ImageButton mNext = findViewById(R.id.imageButton_Next);
        mNext.setOnClickListener(v -> {
            final Animation bounce = AnimationUtils.loadAnimation(ShowActivity.this, R.anim.bounce);
            bounce.setInterpolator(new BounceInterpolator_Show(0.2, 20));
            mNext.startAnimation(bounce);
            finish();

            // Clicks the other activity's sound button 500 ms later on the main thread; any
            // exception from that call, such as one from a null static reference, is swallowed.
            new Handler().postDelayed(() -> {
                try {
                    GameAlphabetActivity.imageButton_Sound.callOnClick();
                } catch (Exception ignored) {
                }
            }, 500);
        });


    }


    public void playSound(Context context, int soundID) {
        //Stop Music
        stopIfPlating();
        //Start Music
        mdPlayer = MediaPlayer.create(context, soundID);
        mdPlayer.start();
        // reset leaves a finished player idle; stopIfPlating still releases it.
        mdPlayer.setOnCompletionListener(MediaPlayer::reset);
    }

    /**
     * Does nothing when no player exists; otherwise stops it if playing, resets and releases it,
     * and clears the field so the next playSound creates a fresh one. An IllegalStateException is
     * printed and leaves the field set.
     */
    public void stopIfPlating() {

        if (null != mdPlayer) {
            try {
                if (mdPlayer.isPlaying()) {
                    mdPlayer.stop();
                }
                mdPlayer.reset();
                mdPlayer.release();
                mdPlayer = null;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

    }


    //-------------ADS-------------------------------------------------------------------
    private void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(ShowActivity.this);
        } else {
            Log.i(TAG, "Ad did not load");
        }
    }

    private void requestNewInterstitial() {
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .setRequestAgent("android_studio:ad_template").build();

        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded-No-3");
                        // Shows the ad the moment it loads, so it appears over this screen without
                        // any user action.
                        showInterstitial();
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }
    //-------------END-ADS-------------------------------------------------------------------


    @Override
    protected void onDestroy() {
        stopIfPlating();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Same exit path as the Home button, without its animation and click sound.
        finish();
        GameAlphabetActivity.imageButton_Menu.callOnClick();
    }
}
