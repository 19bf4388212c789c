/*
 * Home menu screen: it stores the display width in SCREEN_WIDTH, runs a title frame animation,
 * plays looping background music and keeps bouncing four buttons that each open another activity.
 * The sound toggle, onResume and onPause decide whether the shared MediaPlayer plays, and
 * onDestroy releases it. Back presses go first to a menu-container fragment through
 * IOnBackPressed; unconsumed ones show an exit dialog and count toward the RatingStars prompt.
 */
package com.jalvoza.thaialphabetview;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jalvoza.thaialphabetview.data.AlphabetActivity;
import com.jalvoza.thaialphabetview.data.NumberActivity;
import com.jalvoza.thaialphabetview.data.ShortActivity;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {
    /**
     * Static so other code can read it without an instance; it holds 800 until onCreate stores the
     * display width in pixels.
     */
    public static int SCREEN_WIDTH = 800;
    /**
     * Kilobytes: multiplied by 1024 it gives 307,200 bytes, the limit compared against the
     * parcelled bundle size.
     */
    public final int MAX_BUNDLE_SIZE = 300;
    AnimationDrawable title_Animation;
    private ImageButton mMenu1, mMenu2, mMenu3, mMenu4;
    private AlertDialog alertDialog;
    private MediaPlayer mediaPlayer;
    private ToggleButton menu_toggleBtn_Sound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main);

        MobileAds.initialize(this, initializationStatus -> {
        });
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        SCREEN_WIDTH = size.x;

        //load title animation
        ImageView imageView_Title = findViewById(R.id.imageView_Title);
        imageView_Title.setBackgroundResource(R.drawable.anim_menu);
        title_Animation = (AnimationDrawable) imageView_Title.getBackground();

        mMenu1 = findViewById(R.id.imageButton_Menu1);
        mMenu2 = findViewById(R.id.imageButton_Menu2);
        mMenu3 = findViewById(R.id.imageButton_Menu3);
        mMenu4 = findViewById(R.id.imageButton_Menu4);


        final Animation beat = AnimationUtils.loadAnimation(MainActivity.this, R.anim.bounce);
        // Amplitude 0.2 and frequency 20 give a quick overshoot: at t = 0.1 the interpolator
        // returns 1 − e^−0.5·cos 2 ≈ 1 + 0.61 × 0.42 ≈ 1.25.
        beat.setInterpolator(new BounceInterpolator_Show(0.2, 20));
        mMenu1.startAnimation(beat);
        animateButton();


        mediaPlayer = MediaPlayer.create(this, R.raw.song_karkai);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();

        menu_toggleBtn_Sound = findViewById(R.id.menu_sound);
        menu_toggleBtn_Sound.setOnCheckedChangeListener((buttonView, isChecked) -> {
            final Animation bounce = AnimationUtils.loadAnimation(MainActivity.this, R.anim.bounce);
            bounce.setInterpolator(new BounceInterpolator_Show(0.2, 20));
            menu_toggleBtn_Sound.startAnimation(bounce);
            if (isChecked) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        });

        // Each button replays the shared beat and launches its screen at once; the launch does not
        // wait for the animation to finish.
        mMenu1.setOnClickListener(view -> {
            mMenu1.startAnimation(beat);
            startActivity(new Intent(MainActivity.this, AlphabetActivity.class));
        });

        mMenu2.setOnClickListener(view -> {
            mMenu2.startAnimation(beat);
            startActivity(new Intent(MainActivity.this, ShortActivity.class));
        });

        mMenu3.setOnClickListener(view -> {
            mMenu3.startAnimation(beat);
            startActivity(new Intent(MainActivity.this, NumberActivity.class));
        });

        mMenu4.setOnClickListener(view -> {
            mMenu4.startAnimation(beat);
            startActivity(new Intent(MainActivity.this, GameAlphabetActivity.class));
        });

    }

    /**
     * Runs on every focus change, gained or lost; start() on an already running AnimationDrawable
     * leaves it running rather than rewinding it.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        title_Animation.start();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        //Check Size bundle
        if (getBundleSize(outState) > MAX_BUNDLE_SIZE * 1024) { //300 KB
            outState.clear();
        }
        // Runs after the size check regardless of its result, so the saved bundle always ends up
        // empty.
        outState.clear(); //start clear

    }

    /**
     * Measures a bundle by writing it into a pooled Parcel and reading dataSize in bytes; finally
     * returns the parcel to the pool even if writing throws.
     */
    private long getBundleSize(Bundle bundle) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            parcel.writeBundle(bundle);
            return parcel.dataSize();
        } finally {
            parcel.recycle();
        }
    }


    /**
     * Each call loads a new beat, starts it on mMenu1 at once and posts beats for buttons one to
     * four at 1, 4, 7 and 10 seconds. The last post attaches a listener that calls animateButton
     * when mMenu4's run ends, so the cycle restarts after roughly ten seconds plus one animation.
     */
    void animateButton() {

        final Animation beat = AnimationUtils.loadAnimation(MainActivity.this, R.anim.bounce);
        beat.setInterpolator(new BounceInterpolator_Show(0.2, 20));
        mMenu1.startAnimation(beat);

        new Handler().postDelayed(() -> mMenu1.startAnimation(beat), 1000);
        new Handler().postDelayed(() -> mMenu2.startAnimation(beat), 4000);
        new Handler().postDelayed(() -> mMenu3.startAnimation(beat), 7000);
        new Handler().postDelayed(() -> {
            mMenu4.startAnimation(beat);
            beat.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animateButton();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }, 10000);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Restarts music only when the toggle is checked and the player is not already playing, so
        // music switched off with the toggle stays off after returning.
        if (mediaPlayer != null && !mediaPlayer.isPlaying() && menu_toggleBtn_Sound.isChecked()) {
            mediaPlayer.start();

        }

    }


    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.pause();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }

        // Stop then release frees the player; clearing the field keeps later null checks from
        // touching a released player.
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
    }

    /**
     * Builds a fresh dialog on each call and stores it in alertDialog for onDestroy; Yes finishes
     * this activity while No only dismisses the dialog.
     */
    private void exitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_exit, findViewById(R.id.linearLayout22_Exit));
        builder.setView(view);
        alertDialog = builder.create();

        //Create find
        LinearLayout ExitFarme = view.findViewById(R.id.linearLayout22_Exit);
        ImageButton ExitNo = view.findViewById(R.id.exit_No);
        ImageButton ExitYes = view.findViewById(R.id.exit_Yes);

        ExitFarme.setBackgroundResource(R.drawable.frame_exit_thai);
        ExitNo.setBackgroundResource(R.drawable.exit_no_thai);
        ExitYes.setBackgroundResource(R.drawable.exit_yes_thai);

        view.findViewById(R.id.exit_Yes).setOnClickListener(view1 -> finish());
        view.findViewById(R.id.exit_No).setOnClickListener(view1 -> alertDialog.dismiss());

        if (alertDialog.getWindow() != null) {
            // A transparent window, so only the frame_exit_thai background shows.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {

        Fragment fragment =
                getSupportFragmentManager().findFragmentById(R.id.relativeLayout_Menu);

        // The instanceof test guards the cast, and && skips the fragment's onBackPressed for other
        // fragments; a true result pops the back stack instead of showing the exit dialog.
        if (fragment instanceof IOnBackPressed && ((IOnBackPressed) fragment).onBackPressed()) {
            getSupportFragmentManager().popBackStack();
        } else {

            exitDialog();
            // Each unconsumed back press counts as a launch, so the rating prompt can open on top
            // of the exit dialog.
            RatingStars.app_launched(MainActivity.this);

        }
    }

}
