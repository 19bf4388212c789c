/*
 * Shows a full-screen interstitial ad for a short time and then closes itself. onCreate hides and
 * disables the button, starts the ad load, and schedules finish after 3000 ms. The load callback
 * either shows the ad at once or finishes early on failure.
 */
package com.jalvoza.thaialphabetview.data;

import static android.content.ContentValues.TAG;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvoza.thaialphabetview.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdModActivity extends AppCompatActivity {

    private InterstitialAd mInterstitialAd;
    private Button mNextLevelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_mob);
        // The button stays invisible and disabled here, so in practice showInterstitial is reached
        // from onAdLoaded rather than from a tap.
        mNextLevelButton = findViewById(R.id.level_button);
        mNextLevelButton.setVisibility(View.GONE);
        mNextLevelButton.setVisibility(View.INVISIBLE);
        mNextLevelButton.setEnabled(false);
        mNextLevelButton.setOnClickListener(view -> showInterstitial());
        loadInterstitial();
        // This timer runs whether or not the ad has loaded, so the activity finishes three seconds
        // after creation in every case.
        new Handler().postDelayed(this::finish, 3000);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Emptying the bundle after the superclass has filled it means a recreated instance gets
        // no saved view or fragment state.
        savedInstanceState.clear();
    }

    private void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(AdModActivity.this);
        } else {
            Log.i(TAG, "Ad did not load");
        }
    }

    private void loadInterstitial() {
        mNextLevelButton.setEnabled(false);
        Bundle extras = new Bundle();
        // Asks the ad networks for content rated G only.
        extras.putString("max_ad_content_rating", "G");

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .setRequestAgent("android_studio:ad_template").build();

        InterstitialAd.load(AdModActivity.this, getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded-No-3");
                        mNextLevelButton.setEnabled(true);
                        showInterstitial();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        mInterstitialAd = null;
                        // On failure there is nothing to show, so the activity closes right away
                        // instead of waiting for the timer.
                        finish();
                    }
                });
    }

    /**
     * An empty body ignores back presses, so the activity ends only through finish.
     */
    @Override
    public void onBackPressed() {
    }
}
