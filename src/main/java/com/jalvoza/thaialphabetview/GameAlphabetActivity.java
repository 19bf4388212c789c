/*
 * Runs a 44-page quiz in a ViewPager2 whose pages change only from code. Each page shows a prompt
 * picture and four choice pictures, and a prompt sound for the current page is played after a
 * half-second delay. A tap on a choice looks up the current page in that choice's switch and plays
 * a tap sound. The first tap on a page records one win or one loss; a losing tap leaves the page
 * in place, and a winning tap calls showImage, which shows a full-screen picture, then updates the
 * score and moves on. The activity, its nested fragment and the static helpers share state through
 * static fields that onCreate resets. Once wins plus losses reach ten, the win count goes to
 * ShowActivity and the counts are reset.
 */
package com.jalvoza.thaialphabetview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Objects;
import java.util.Random;

/**
 * Hosts the quiz screen. onCreate wires up the pager and the three buttons. Scoring, sound and
 * page changes live in static members, so the static nested fragment can call them without holding
 * a reference to the activity.
 */
public class GameAlphabetActivity extends FragmentActivity {

    /**
     * Page count, so valid positions run from 0 to 43. Each per-page array below has 44 entries
     * indexed by pager position, and showImage wraps from 43 back to FIRST_PAGE.
     */
    public static final int PAGES = 44;
    public static final int FIRST_PAGE = 0;
    /**
     * Set in onCreate and read through getCurrentItem() by playSound, showImage and every choice
     * listener. The page that is scored or voiced is therefore the one on screen when the code
     * runs, not the fragment that posted it.
     */
    public static ViewPager2 viewPager;
    /**
     * The running activity, stored in onCreate. Dialogs, MediaPlayer instances and animations are
     * created from it, and showImage casts it to FragmentActivity so it can ask isFinishing().
     */
    private static Context context;
    /**
     * Package part of the android.resource URI built in showImage; the resource id in that URI is
     * looked up among this package's resources.
     */
    private static final String IDE_PACKAGE = "com.jalvoza.thaialphabetview";
    /**
     * Score, win and loss labels, which showImage writes both right away and again after its
     * delay.
     */
    public static TextView textView_Score, textView_Win, textView_Lose;
    /**
     * SCORE_WIN and SCORE_LOSE count the results in the current round of ten, and their sum is
     * what showImage and onViewCreated test. SCORE_COUNT is the number printed after "Total Score:
     * 10/" and goes up each time the delayed step in showImage prints it.
     */
    public static int SCORE_WIN, SCORE_LOSE, SCORE_COUNT, NUM_COUNT;
    /**
     * True while the current page has no loss yet. A losing tap sets it to false, so further taps
     * on the same page add neither a loss nor a win. The delayed step in showImage sets it back to
     * true before the next page.
     */
    private static boolean SCORE_CHECK = true;
    /**
     * Picture dialog most recently built by showImage. The delayed dismiss closes whatever dialog
     * it holds at that moment and then sets it to null.
     */
    private static Dialog builder;
    /**
     * Bundle key under which newInstance stores the page position that onViewCreated reads back.
     */
    private static final String ARG_Page_POSITION = "position";
    /**
     * Player for the sound now playing. playSound passes the old one to stopIfPlating before
     * creating the next, so a new sound cuts off the previous one.
     */
    private static MediaPlayer mdPlayer;
    protected Context context_end;
    /**
     * Toolbar buttons. imageButton_Show is static so that showImage can run its click handler when
     * a round ends.
     */
    public static ImageButton imageButton_Menu,imageButton_Sound,imageButton_Show;
    public static boolean CHECK_SOUND = true;
    public static int PAGE_RANDOM;

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_game);
        context = this;
        context_end = this;
        NUM_COUNT++;
        CHECK_SOUND = true;
        // The fields are static and keep their values from any earlier visit to this screen, so
        // the counts, the page flag and the counter are reset here before any page is built.
        SCORE_WIN = 0;
        SCORE_LOSE = 0;
        SCORE_COUNT = 1;
        SCORE_CHECK = true;
        ShowActivity.CHECK_GAMES = 2;


        final Random r = new Random();
        PAGE_RANDOM = r.nextInt(29);

        ImageFragmentPagerAdapter imageFragmentPagerAdapter = new ImageFragmentPagerAdapter(this);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(imageFragmentPagerAdapter);
        // Swiping is turned off, so the page changes only through the setCurrentItem calls in
        // showImage.
        viewPager.setUserInputEnabled(false);
        viewPager.setCurrentItem(FIRST_PAGE);
        // Applies the fade-and-scale effect of DepthPageTransformer to those programmatic page
        // changes.
        viewPager.setPageTransformer(new DepthPageTransformer());
        // Returning true consumes every touch that reaches the pager view itself.
        viewPager.setOnTouchListener((v, event) -> true);

        textView_Score = findViewById(R.id.textView_Game_Total);
        textView_Win = findViewById(R.id.textView_Game_Win);
        textView_Lose = findViewById(R.id.textView_Game_Lose);

        // Prints "Total Score: 10/1" and leaves SCORE_COUNT at 2, the same value the show button
        // sets. The first result of a round is therefore printed as 10/2.
        textView_Score.setText("Total Score: 10/" + (SCORE_COUNT++));

        // The first page's prompt sound plays half a second after start, unless the quiz has been
        // left by then, and any exception from playback is dropped.
        new Handler().postDelayed(() -> {
            if (isFinishing()) {
                return;
            }
            try {
                // Case 5 plays the prompt from PLAY_NAME_SOUND for the page that is current when
                // the delay ends.
                playSound(5);
            } catch (Exception e) {

            }
        }, 500);

        imageButton_Menu = findViewById(R.id.imageButton_Menu);
        // Closes the quiz and releases any sound still playing, so the audio does not continue
        // after the screen is gone.
        imageButton_Menu.setOnClickListener(v -> {
            Animation myAnim = AnimationUtils.loadAnimation(GameAlphabetActivity.this, R.anim.bounce);
            BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
            myAnim.setInterpolator(interpolator);
            imageButton_Menu.startAnimation(myAnim);
            GameAlphabetActivity.this.finish();
            stopIfPlating();
        });

        imageButton_Sound = findViewById(R.id.imageButton_sound);
        imageButton_Sound.setOnClickListener(v -> {
            Animation myAnim = AnimationUtils.loadAnimation(GameAlphabetActivity.this, R.anim.bounce);
            BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
            myAnim.setInterpolator(interpolator);
            imageButton_Sound.startAnimation(myAnim);

            // Replays the prompt of the current page and replaces any sound already playing.
            playSound(5);
        });

        imageButton_Show = findViewById(R.id.imageButton_show);
        imageButton_Show.setOnClickListener(v -> {
            Animation myAnim = AnimationUtils.loadAnimation(GameAlphabetActivity.this, R.anim.bounce);
            BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
            myAnim.setInterpolator(interpolator);
            imageButton_Show.startAnimation(myAnim);
            // Passes the win count to ShowActivity through its static field before the reset
            // below. The counts are zeroed and SCORE_COUNT is set to 2, matching the state
            // onCreate leaves after its first label. showImage reaches this handler through
            // callOnClick when a round of ten ends, and the button can also be tapped during a
            // round.
            ShowActivity.SHOW_COUNT = SCORE_WIN;
            SCORE_WIN = 0;
            SCORE_LOSE = 0;
            SCORE_COUNT = 2;
            Intent in = new Intent(context,
                    ShowActivity.class);
            startActivity(in);

        });

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // super has already written the view and fragment state into the bundle, so clearing it
        // afterwards discards all of it. Nothing saved here is restored on recreation, and
        // onCreate resets the scores in any case.
        savedInstanceState.clear();
    }

    /**
     * Depth effect for page changes. The page between positions -1 and 0 is drawn as usual and
     * slides out normally. The page entering from the right is held in place beneath it, fading in
     * and growing from 75% scale to full size.
     */
    public static class DepthPageTransformer implements ViewPager2.PageTransformer {
        /**
         * Scale of a page at position 1, the smallest that the (0,1] branch produces.
         */
        private static final float MIN_SCALE = 0.75f;

        public void transformPage(@NonNull View view, float position) {
            int pageWidth = view.getWidth();

            if (position < -1) { // [-Infinity,-1)

                // Pages more than one page width to the left are hidden.
                view.setAlpha(0f);

            } else if (position <= 0) { // [-1,0]

                // Resets every property the (0,1] branch changes. A view can pass from that branch
                // into this one and would otherwise keep its faded, shifted, shrunken state.
                view.setAlpha(1f);
                view.setTranslationX(0f);
                view.setTranslationZ(0f);
                view.setScaleX(1f);
                view.setScaleY(1f);

            } else if (position <= 1) { // (0,1]

                view.setAlpha(1 - position);
                // Cancels the pager's own horizontal offset, so the entering page stays still
                // instead of sliding in.
                view.setTranslationX(pageWidth * -position);
                // Places it behind the page in the [-1,0] branch, which uses translationZ 0.
                view.setTranslationZ(-1f);

                // At position 0.5 this gives alpha 0.5, translationX of minus half the page width
                // and scale 0.75 + 0.25 × 0.5 = 0.875. At position 1 the page is invisible and at
                // scale 0.75.
                float scaleFactor = MIN_SCALE
                        + (1 - MIN_SCALE) * (1 - Math.abs(position));
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]

                view.setAlpha(0f);
            }
        }
    }


    /**
     * One quiz page. It keeps only its position in the arguments; scoring, sounds and page changes
     * go through the outer class's static members.
     */
    public static class SwipeFragment_Thai extends Fragment {
        /**
         * Factory used by the adapter. Keeping the position in the arguments bundle rather than a
         * field lets it survive when the framework recreates the fragment.
         */
        static SwipeFragment_Thai newInstance(int position) {
            SwipeFragment_Thai f = new SwipeFragment_Thai();
            Bundle b = new Bundle();
            b.putInt(ARG_Page_POSITION, position);
            f.setArguments(b);
            NUM_COUNT = 1;
            return f;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_game, container, false);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
            // Position set by newInstance. It selects the prompt picture and the four choice
            // pictures, while the click handlers score by viewPager.getCurrentItem().
            final int position = getArguments().getInt(ARG_Page_POSITION);
            final ImageView imageView_Sound = view.findViewById(R.id.imageView_Sound);
            imageView_Sound.setBackgroundResource(IMAGE_SOUND[position]);

            final ImageView imageView1 = view.findViewById(R.id.imageView1);
            imageView1.setBackgroundResource(IMAGE_NAME1[position]);
            final ImageView imageView2 = view.findViewById(R.id.imageView2);
            imageView2.setBackgroundResource(IMAGE_NAME2[position]);
            final ImageView imageView3 = view.findViewById(R.id.imageView3);
            imageView3.setBackgroundResource(IMAGE_NAME3[position]);
            final ImageView imageView4 = view.findViewById(R.id.imageView4);
            imageView4.setBackgroundResource(IMAGE_NAME4[position]);

            // Queues the prompt only in the middle of a round. With a sum of 0, as on the first
            // page, the prompt is left to onCreate; at 10 or more nothing is queued here.
            if (SCORE_WIN + SCORE_LOSE > 0 && SCORE_WIN + SCORE_LOSE < 10) {
                // The sound is chosen from viewPager.getCurrentItem() when the delay ends, not
                // from this fragment's position. Nothing plays once the quiz has been left.
                final FragmentActivity activity = requireActivity();
                new Handler().postDelayed(() -> {
                    if (activity.isFinishing()) {
                        return;
                    }
                    try {
                        playSound(5);
                    } catch (Exception e) {

                    }
                }, 500);
            }

            // Choice 1. The choice listeners differ only in their case sets and their playSound
            // argument; all four play the tap sound on every tap.
            imageView1.setOnClickListener(v -> {
                Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce);
                BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
                myAnim.setInterpolator(interpolator);
                imageView1.startAnimation(myAnim);
                // The case sets of the four listeners cover all 44 pages with no overlap, so each
                // page has exactly one winning choice. The sound_effect entries of PLAY_NAME1 to
                // PLAY_NAME4 sit at exactly the same indices. For choice 1 these are pages 0, 2,
                // 6, 7, 11, 13, 14, 16, 21, 25, 27, 29, 35, 36, 39 and 41.
                switch (viewPager.getCurrentItem()) {
                    case 0:
                    case 2:
                    case 11:
                    case 16:
                    case 21:
                    case 25:
                    case 27:
                    case 29:
                    case 39:
                    case 41:
                    case 6:
                    case 7:
                    case 13:
                    case 14:
                    case 35:
                    case 36:
                        // Counts a win only if this page has not yet had a losing tap. A page
                        // whose first tap lost still advances through showImage, but it adds no
                        // win.
                        if (SCORE_CHECK) {
                            SCORE_WIN++;
                        }
                        // Picks PLAY_NAME1 at the current page, which is its sound_effect entry in
                        // this branch and sound_wrong in the default branch.
                        playSound(1);
                        // Shows the picture and schedules the score update and the move to the
                        // next page.
                        showImage();

                        break;
                    default:
                        // Only the first losing tap on a page counts. For example, tapping two
                        // losing pictures and then the winning one on a single page adds 1 to
                        // SCORE_LOSE and nothing to SCORE_WIN.
                        if (SCORE_CHECK) {
                            SCORE_LOSE++;
                            SCORE_CHECK = false;
                        }
                        // There is no showImage here, so the page stays until its winning choice
                        // is tapped.
                        playSound(1);
                }
            });

            // Choice 2 wins on pages 1, 3, 8, 10, 12, 15, 17, 19, 23, 32, 33, 40 and 42.
            imageView2.setOnClickListener(v -> {
                Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce);
                BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
                myAnim.setInterpolator(interpolator);
                imageView2.startAnimation(myAnim);
                switch (viewPager.getCurrentItem()) {
                    case 1:
                    case 3:
                    case 8:
                    case 10:
                    case 12:
                    case 15:
                    case 17:
                    case 19:
                    case 23:
                    case 32:
                    case 33:
                    case 40:
                    case 42:
                        if (SCORE_CHECK) {
                            SCORE_WIN++;
                        }
                        playSound(2);
                        showImage();
                        break;
                    default:
                        if (SCORE_CHECK) {
                            SCORE_LOSE++;
                            SCORE_CHECK = false;
                        }
                        playSound(2);
                }
            });

            // Choice 3 wins on pages 4, 20, 22, 26, 30 and 37.
            imageView3.setOnClickListener(v -> {
                Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce);
                BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
                myAnim.setInterpolator(interpolator);
                imageView3.startAnimation(myAnim);

                switch (viewPager.getCurrentItem()) {
                    case 4:
                    case 20:
                    case 22:
                    case 26:
                    case 30:
                    case 37:

                        if (SCORE_CHECK) {
                            SCORE_WIN++;
                        }
                        playSound(3);
                        showImage();
                        break;
                    default:
                        if (SCORE_CHECK) {
                            SCORE_LOSE++;
                            SCORE_CHECK = false;
                        }
                        playSound(3);
                }
            });

            // Choice 4 wins on pages 5, 9, 18, 24, 28, 31, 34, 38 and 43.
            imageView4.setOnClickListener(v -> {
                Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce);
                BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
                myAnim.setInterpolator(interpolator);
                imageView4.startAnimation(myAnim);

                switch (viewPager.getCurrentItem()) {
                    case 5:
                    case 9:
                    case 18:
                    case 24:
                    case 28:
                    case 31:
                    case 34:
                    case 38:
                    case 43:
                        if (SCORE_CHECK) {
                            SCORE_WIN++;
                        }
                        playSound(4);
                        showImage();
                        break;
                    default:
                        if (SCORE_CHECK) {
                            SCORE_LOSE++;
                            SCORE_CHECK = false;
                        }
                        playSound(4);
                }
            });

        }
    }


    /**
     * Supplies one SwipeFragment_Thai per position. FragmentStateAdapter may destroy off-screen
     * fragments and call createFragment again when they are needed.
     */
    public static class ImageFragmentPagerAdapter extends FragmentStateAdapter {

        ImageFragmentPagerAdapter(FragmentActivity fa) {
            super(fa);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return SwipeFragment_Thai.newInstance(position);
        }

        @Override
        public int getItemCount() {
            // Fixed at PAGES, matching the 44 entries of each per-page array.
            return PAGES;
        }

    }


    /**
     * Picture that showImage displays full screen, indexed by page. Its numeric suffixes follow
     * the same order as those in IMAGE_SOUND and PLAY_NAME_SOUND, so one index selects the same
     * suffix in all three arrays.
     */
    public static final int[] IMAGE_NAME_SHOW = {
            R.drawable.ic_portrait_01,

            R.drawable.ic_portrait_07,
            R.drawable.ic_portrait_09,
            R.drawable.ic_portrait_19,
            R.drawable.ic_portrait_17,
            R.drawable.ic_portrait_02,

            R.drawable.ic_portrait_06,
            R.drawable.ic_portrait_10,
            R.drawable.ic_portrait_14,
            R.drawable.ic_portrait_18,
            R.drawable.ic_portrait_03,

            R.drawable.ic_portrait_05,
            R.drawable.ic_portrait_11,
            R.drawable.ic_portrait_12,
            R.drawable.ic_portrait_13,
            R.drawable.ic_portrait_04,

            R.drawable.ic_portrait_08,
            R.drawable.ic_portrait_15,
            R.drawable.ic_portrait_16,
            R.drawable.ic_portrait_20,
            R.drawable.ic_portrait_21,
            R.drawable.ic_portrait_22,

            R.drawable.ic_portrait_29,
            R.drawable.ic_portrait_33,
            R.drawable.ic_portrait_37,
            R.drawable.ic_portrait_41,

            R.drawable.ic_portrait_25,
            R.drawable.ic_portrait_26,
            R.drawable.ic_portrait_30,
            R.drawable.ic_portrait_34,
            R.drawable.ic_portrait_38,
            R.drawable.ic_portrait_42,

            R.drawable.ic_portrait_23,
            R.drawable.ic_portrait_27,
            R.drawable.ic_portrait_24,

            R.drawable.ic_portrait_35,
            R.drawable.ic_portrait_32,
            R.drawable.ic_portrait_43,
            R.drawable.ic_portrait_31,

            R.drawable.ic_portrait_28,
            R.drawable.ic_portrait_39,
            R.drawable.ic_portrait_36,
            R.drawable.ic_portrait_40,

            R.drawable.ic_portrait_44,};

    /**
     * Prompt picture for each page, set as the background of imageView_Sound in onViewCreated.
     */
    public static final int[] IMAGE_SOUND = {
            R.drawable.ic_game_alphabel_01,

            R.drawable.ic_game_alphabel_07,
            R.drawable.ic_game_alphabel_09,
            R.drawable.ic_game_alphabel_19,
            R.drawable.ic_game_alphabel_17,
            R.drawable.ic_game_alphabel_02,

            R.drawable.ic_game_alphabel_06,
            R.drawable.ic_game_alphabel_10,
            R.drawable.ic_game_alphabel_14,
            R.drawable.ic_game_alphabel_18,
            R.drawable.ic_game_alphabel_03,

            R.drawable.ic_game_alphabel_05,
            R.drawable.ic_game_alphabel_11,
            R.drawable.ic_game_alphabel_12,
            R.drawable.ic_game_alphabel_13,
            R.drawable.ic_game_alphabel_04,

            R.drawable.ic_game_alphabel_08,
            R.drawable.ic_game_alphabel_15,
            R.drawable.ic_game_alphabel_16,
            R.drawable.ic_game_alphabel_20,
            R.drawable.ic_game_alphabel_21,
            R.drawable.ic_game_alphabel_22,

            R.drawable.ic_game_alphabel_29,
            R.drawable.ic_game_alphabel_33,
            R.drawable.ic_game_alphabel_37,
            R.drawable.ic_game_alphabel_41,

            R.drawable.ic_game_alphabel_25,
            R.drawable.ic_game_alphabel_26,
            R.drawable.ic_game_alphabel_30,
            R.drawable.ic_game_alphabel_34,
            R.drawable.ic_game_alphabel_38,
            R.drawable.ic_game_alphabel_42,

            R.drawable.ic_game_alphabel_23,
            R.drawable.ic_game_alphabel_27,
            R.drawable.ic_game_alphabel_24,

            R.drawable.ic_game_alphabel_35,
            R.drawable.ic_game_alphabel_32,
            R.drawable.ic_game_alphabel_43,
            R.drawable.ic_game_alphabel_31,

            R.drawable.ic_game_alphabel_28,
            R.drawable.ic_game_alphabel_39,
            R.drawable.ic_game_alphabel_36,
            R.drawable.ic_game_alphabel_40,

            R.drawable.ic_game_alphabel_44,};

    /**
     * Prompt sound for each page, played by playSound(5) from the delayed runnables and the sound
     * button.
     */
    public static final int[] PLAY_NAME_SOUND = {
            R.raw.thaialphabet_eng_01,

            R.raw.thaialphabet_eng_07,
            R.raw.thaialphabet_eng_09,
            R.raw.thaialphabet_eng_19,
            R.raw.thaialphabet_eng_17,
            R.raw.thaialphabet_eng_02,

            R.raw.thaialphabet_eng_06,
            R.raw.thaialphabet_eng_10,
            R.raw.thaialphabet_eng_14,
            R.raw.thaialphabet_eng_18,
            R.raw.thaialphabet_eng_03,

            R.raw.thaialphabet_eng_05,
            R.raw.thaialphabet_eng_11,
            R.raw.thaialphabet_eng_12,
            R.raw.thaialphabet_eng_13,
            R.raw.thaialphabet_eng_04,

            R.raw.thaialphabet_eng_08,
            R.raw.thaialphabet_eng_15,
            R.raw.thaialphabet_eng_16,
            R.raw.thaialphabet_eng_20,
            R.raw.thaialphabet_eng_21,
            R.raw.thaialphabet_eng_22,

            R.raw.thaialphabet_eng_29,
            R.raw.thaialphabet_eng_33,
            R.raw.thaialphabet_eng_37,
            R.raw.thaialphabet_eng_41,

            R.raw.thaialphabet_eng_25,
            R.raw.thaialphabet_eng_26,
            R.raw.thaialphabet_eng_30,
            R.raw.thaialphabet_eng_34,
            R.raw.thaialphabet_eng_38,
            R.raw.thaialphabet_eng_42,

            R.raw.thaialphabet_eng_23,
            R.raw.thaialphabet_eng_27,
            R.raw.thaialphabet_eng_24,

            R.raw.thaialphabet_eng_35,
            R.raw.thaialphabet_eng_32,
            R.raw.thaialphabet_eng_43,
            R.raw.thaialphabet_eng_31,

            R.raw.thaialphabet_eng_28,
            R.raw.thaialphabet_eng_39,
            R.raw.thaialphabet_eng_36,
            R.raw.thaialphabet_eng_40,

            R.raw.thaialphabet_eng_44,};


    /**
     * Background of the first choice on each page. Suffixes repeat across pages (06 appears at
     * positions 1 and 6) and also turn up in the other choice arrays. Which choice wins is decided
     * by the switch in the click listeners, not by these arrays.
     */
    public static final int[] IMAGE_NAME1 = {

            R.drawable.ic_game_portrait_01,

            R.drawable.ic_game_portrait_06,
            R.drawable.ic_game_portrait_09,
            R.drawable.ic_game_portrait_20,
            R.drawable.ic_game_portrait_13,
            R.drawable.ic_game_portrait_03,

            R.drawable.ic_game_portrait_06,
            R.drawable.ic_game_portrait_10,
            R.drawable.ic_game_portrait_12,
            R.drawable.ic_game_portrait_22,
            R.drawable.ic_game_portrait_01,

            R.drawable.ic_game_portrait_05,
            R.drawable.ic_game_portrait_13,
            R.drawable.ic_game_portrait_12,
            R.drawable.ic_game_portrait_13,
            R.drawable.ic_game_portrait_03,

            R.drawable.ic_game_portrait_08,
            R.drawable.ic_game_portrait_16,
            R.drawable.ic_game_portrait_11,
            R.drawable.ic_game_portrait_24,
            R.drawable.ic_game_portrait_20,
            R.drawable.ic_game_portrait_22,

            R.drawable.ic_game_portrait_31,
            R.drawable.ic_game_portrait_34,
            R.drawable.ic_game_portrait_35,
            R.drawable.ic_game_portrait_41,

            R.drawable.ic_game_portrait_12,
            R.drawable.ic_game_portrait_26,
            R.drawable.ic_game_portrait_16,
            R.drawable.ic_game_portrait_34,
            R.drawable.ic_game_portrait_41,
            R.drawable.ic_game_portrait_28,

            R.drawable.ic_game_portrait_22,
            R.drawable.ic_game_portrait_28,
            R.drawable.ic_game_portrait_22,

            R.drawable.ic_game_portrait_35,
            R.drawable.ic_game_portrait_32,
            R.drawable.ic_game_portrait_41,
            R.drawable.ic_game_portrait_30,

            R.drawable.ic_game_portrait_28,
            R.drawable.ic_game_portrait_41,
            R.drawable.ic_game_portrait_36,
            R.drawable.ic_game_portrait_36,

            R.drawable.ic_game_portrait_42};


    /**
     * Background of the second choice on each page, indexed by pager position like IMAGE_NAME1.
     */
    public static final int[] IMAGE_NAME2 = {

            R.drawable.ic_game_portrait_02,

            R.drawable.ic_game_portrait_07,
            R.drawable.ic_game_portrait_36,
            R.drawable.ic_game_portrait_19,
            R.drawable.ic_game_portrait_15,
            R.drawable.ic_game_portrait_11,

            R.drawable.ic_game_portrait_07,
            R.drawable.ic_game_portrait_11,
            R.drawable.ic_game_portrait_14,
            R.drawable.ic_game_portrait_19,
            R.drawable.ic_game_portrait_03,

            R.drawable.ic_game_portrait_06,
            R.drawable.ic_game_portrait_11,
            R.drawable.ic_game_portrait_15,
            R.drawable.ic_game_portrait_14,
            R.drawable.ic_game_portrait_04,

            R.drawable.ic_game_portrait_11,
            R.drawable.ic_game_portrait_15,
            R.drawable.ic_game_portrait_18,
            R.drawable.ic_game_portrait_20,
            R.drawable.ic_game_portrait_12,
            R.drawable.ic_game_portrait_23,

            R.drawable.ic_game_portrait_32,
            R.drawable.ic_game_portrait_33,
            R.drawable.ic_game_portrait_44,
            R.drawable.ic_game_portrait_42,

            R.drawable.ic_game_portrait_33,
            R.drawable.ic_game_portrait_27,
            R.drawable.ic_game_portrait_29,
            R.drawable.ic_game_portrait_27,
            R.drawable.ic_game_portrait_04,
            R.drawable.ic_game_portrait_35,

            R.drawable.ic_game_portrait_23,
            R.drawable.ic_game_portrait_27,
            R.drawable.ic_game_portrait_27,

            R.drawable.ic_game_portrait_39,
            R.drawable.ic_game_portrait_40,
            R.drawable.ic_game_portrait_44,
            R.drawable.ic_game_portrait_20,

            R.drawable.ic_game_portrait_33,
            R.drawable.ic_game_portrait_39,
            R.drawable.ic_game_portrait_40,
            R.drawable.ic_game_portrait_40,

            R.drawable.ic_game_portrait_41};

    /**
     * Background of the third choice on each page, indexed by pager position.
     */
    public static final int[] IMAGE_NAME3 = {

            R.drawable.ic_game_portrait_05,

            R.drawable.ic_game_portrait_02,
            R.drawable.ic_game_portrait_13,
            R.drawable.ic_game_portrait_12,
            R.drawable.ic_game_portrait_17,
            R.drawable.ic_game_portrait_04,

            R.drawable.ic_game_portrait_17,
            R.drawable.ic_game_portrait_19,
            R.drawable.ic_game_portrait_15,
            R.drawable.ic_game_portrait_17,
            R.drawable.ic_game_portrait_02,

            R.drawable.ic_game_portrait_02,
            R.drawable.ic_game_portrait_16,
            R.drawable.ic_game_portrait_13,
            R.drawable.ic_game_portrait_17,
            R.drawable.ic_game_portrait_05,

            R.drawable.ic_game_portrait_10,
            R.drawable.ic_game_portrait_17,
            R.drawable.ic_game_portrait_25,
            R.drawable.ic_game_portrait_23,
            R.drawable.ic_game_portrait_21,
            R.drawable.ic_game_portrait_32,

            R.drawable.ic_game_portrait_29,
            R.drawable.ic_game_portrait_43,
            R.drawable.ic_game_portrait_36,
            R.drawable.ic_game_portrait_43,

            R.drawable.ic_game_portrait_25,
            R.drawable.ic_game_portrait_25,
            R.drawable.ic_game_portrait_31,
            R.drawable.ic_game_portrait_38,
            R.drawable.ic_game_portrait_38,
            R.drawable.ic_game_portrait_31,

            R.drawable.ic_game_portrait_25,
            R.drawable.ic_game_portrait_29,
            R.drawable.ic_game_portrait_29,

            R.drawable.ic_game_portrait_36,
            R.drawable.ic_game_portrait_33,
            R.drawable.ic_game_portrait_43,
            R.drawable.ic_game_portrait_17,

            R.drawable.ic_game_portrait_38,
            R.drawable.ic_game_portrait_42,
            R.drawable.ic_game_portrait_35,
            R.drawable.ic_game_portrait_43,

            R.drawable.ic_game_portrait_43};

    /**
     * Background of the fourth choice on each page, indexed by pager position.
     */
    public static final int[] IMAGE_NAME4 = {

            R.drawable.ic_game_portrait_12,

            R.drawable.ic_game_portrait_05,
            R.drawable.ic_game_portrait_05,
            R.drawable.ic_game_portrait_21,
            R.drawable.ic_game_portrait_24,
            R.drawable.ic_game_portrait_02,

            R.drawable.ic_game_portrait_09,
            R.drawable.ic_game_portrait_18,
            R.drawable.ic_game_portrait_16,
            R.drawable.ic_game_portrait_18,
            R.drawable.ic_game_portrait_10,

            R.drawable.ic_game_portrait_21,
            R.drawable.ic_game_portrait_09,
            R.drawable.ic_game_portrait_14,
            R.drawable.ic_game_portrait_09,
            R.drawable.ic_game_portrait_02,

            R.drawable.ic_game_portrait_09,
            R.drawable.ic_game_portrait_24,
            R.drawable.ic_game_portrait_16,
            R.drawable.ic_game_portrait_27,
            R.drawable.ic_game_portrait_17,
            R.drawable.ic_game_portrait_24,

            R.drawable.ic_game_portrait_30,
            R.drawable.ic_game_portrait_26,
            R.drawable.ic_game_portrait_37,
            R.drawable.ic_game_portrait_39,

            R.drawable.ic_game_portrait_28,
            R.drawable.ic_game_portrait_30,
            R.drawable.ic_game_portrait_30,
            R.drawable.ic_game_portrait_37,
            R.drawable.ic_game_portrait_39,
            R.drawable.ic_game_portrait_42,

            R.drawable.ic_game_portrait_24,
            R.drawable.ic_game_portrait_26,
            R.drawable.ic_game_portrait_24,
            R.drawable.ic_game_portrait_32,
            R.drawable.ic_game_portrait_35,
            R.drawable.ic_game_portrait_18,

            R.drawable.ic_game_portrait_31,
            R.drawable.ic_game_portrait_30,
            R.drawable.ic_game_portrait_38,
            R.drawable.ic_game_portrait_38,
            R.drawable.ic_game_portrait_38,

            R.drawable.ic_game_portrait_44};

    /**
     * Sound for a tap on choice 1 on each page. It is sound_effect where that choice wins and
     * sound_wrong elsewhere, so it agrees with the scoring switch only while the two are edited
     * together.
     */
    public static final int[] PLAY_NAME1 = {
            R.raw.sound_effect,

            R.raw.sound_wrong,
            R.raw.sound_effect,
            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,

            R.raw.sound_effect,
            R.raw.sound_effect,
            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,

            R.raw.sound_effect,
            R.raw.sound_wrong,
            R.raw.sound_effect,
            R.raw.sound_effect,
            R.raw.sound_wrong,

            R.raw.sound_effect,
            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_effect,

            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_effect,

            R.raw.sound_wrong,
            R.raw.sound_effect,
            R.raw.sound_wrong,
            R.raw.sound_effect,
            R.raw.sound_wrong,
            R.raw.sound_wrong,

            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,

            R.raw.sound_effect,
            R.raw.sound_effect,
            R.raw.sound_wrong,
            R.raw.sound_wrong,

            R.raw.sound_effect,
            R.raw.sound_wrong,
            R.raw.sound_effect,
            R.raw.sound_wrong,

            R.raw.sound_wrong,

    };

    /**
     * Sound for a tap on choice 2, with sound_effect at exactly the pages listed in that choice's
     * winning cases.
     */
    public static final int[] PLAY_NAME2 = {
            R.raw.sound_wrong,

            R.raw.sound_effect,
            R.raw.sound_wrong,
            R.raw.sound_effect,
            R.raw.sound_wrong,
            R.raw.sound_wrong,

            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_effect,
            R.raw.sound_wrong,
            R.raw.sound_effect,

            R.raw.sound_wrong,
            R.raw.sound_effect,
            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_effect,

            R.raw.sound_wrong,
            R.raw.sound_effect,
            R.raw.sound_wrong,
            R.raw.sound_effect,
            R.raw.sound_wrong,
            R.raw.sound_wrong,

            R.raw.sound_wrong,
            R.raw.sound_effect,
            R.raw.sound_wrong,
            R.raw.sound_wrong,

            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,

            R.raw.sound_effect,
            R.raw.sound_effect,
            R.raw.sound_wrong,

            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,

            R.raw.sound_wrong,
            R.raw.sound_effect,
            R.raw.sound_wrong,
            R.raw.sound_effect,

            R.raw.sound_wrong,

    };

    /**
     * Sound for a tap on choice 3, with sound_effect at pages 4, 20, 22, 26, 30 and 37.
     */
    public static final int[] PLAY_NAME3 = {
            R.raw.sound_wrong,

            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_effect,
            R.raw.sound_wrong,

            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,

            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,

            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_effect,
            R.raw.sound_wrong,

            R.raw.sound_effect,
            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,

            R.raw.sound_effect,
            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_effect,
            R.raw.sound_wrong,

            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,

            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_effect,
            R.raw.sound_wrong,

            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,

            R.raw.sound_wrong

    };

    /**
     * Sound for a tap on choice 4, with sound_effect at pages 5, 9, 18, 24, 28, 31, 34, 38 and 43.
     */
    public static final int[] PLAY_NAME4 = {
            R.raw.sound_wrong,

            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_effect,

            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_effect,
            R.raw.sound_wrong,

            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,

            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_effect,
            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,

            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_effect,
            R.raw.sound_wrong,

            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_effect,
            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_effect,

            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_effect,

            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_effect,

            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,
            R.raw.sound_wrong,

            R.raw.sound_effect,
    };

    /**
     * Runs after a winning tap. It updates the labels at once and shows IMAGE_NAME_SHOW for the
     * current page in a full-screen dialog. After 1.5 seconds it closes the dialog, then either
     * ends the round or prints the next counter, sets SCORE_CHECK back to true and moves the pager
     * on by one page.
     */
    public static void showImage() {
        // Each call replaces the field with a new dialog. The translucent theme and transparent
        // background leave only the picture drawn over the quiz.
        builder = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(builder.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        builder.setOnDismissListener(dialog -> {
            if (builder != null) {
                builder.dismiss();
            }
        });


        // Read before any delay, so the picture belongs to the page that was tapped.
        final int position = viewPager.getCurrentItem();

        // Before the tenth result the labels update now; for example, the first win of a round
        // prints "10/2", "Win: 1" and "Lose: 0". When the sum reaches ten they are left alone, and
        // the delayed step resets them.
        if (SCORE_WIN + SCORE_LOSE < 10) {
            textView_Score.setText("Total Score: 10/" + (SCORE_COUNT));
            textView_Win.setText("Win: " + (SCORE_WIN));
            textView_Lose.setText("Lose: " + (SCORE_LOSE));
        }

        // The android.resource URI uses the numeric resource id as its path; for position 0 it
        // names the drawable IMAGE_NAME_SHOW[0].
        Uri imageUri = Uri.parse("android.resource://" + IDE_PACKAGE + "/" + IMAGE_NAME_SHOW[position]);
        ImageView imageView = new ImageView(context);
        imageView.setImageURI(imageUri);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        builder.addContentView(imageView, layoutParams);
        builder.show();


        // Both runnables use the same 1500 ms delay on the main looper, so the dialog closes
        // before the page advances. The page does not advance once the quiz has been left.
        final FragmentActivity activity = (FragmentActivity) context;
        new Handler().postDelayed(() -> {
            try {
                // Checks for null because the field may already have been cleared. Any exception
                // from dismissing is dropped so that it cannot escape the runnable.
                if (builder != null) {
                    builder.dismiss();
                    builder = null;
                }
            } catch (Exception e) {

            }
        }, 1500);

        new Handler().postDelayed(() -> {
            if (activity.isFinishing()) {
                return;
            }
            // Ten results end the round. The labels go back to their opening values, and the show
            // button's handler passes SCORE_WIN to ShowActivity and zeroes the counts.
            if (SCORE_WIN + SCORE_LOSE >= 10) {
                textView_Score.setText("Total Score: 10/1");
                textView_Win.setText("Win: 0");
                textView_Lose.setText("Lose: 0");
                // callOnClick runs the handler immediately, so the counts are already reset when
                // the lines below run. The pager still moves on by one page behind the new
                // activity.
                imageButton_Show.callOnClick();
            } else {
                // Prints the counter and then increments it. After the first result SCORE_COUNT is
                // 2, so this prints "10/2" again and leaves 3 for the next page.
                textView_Score.setText("Total Score: 10/" + (SCORE_COUNT++));
                textView_Win.setText("Win: " + (SCORE_WIN));
                textView_Lose.setText("Lose: " + (SCORE_LOSE));
            }
            // Set back to true before the page changes, so the first tap on the next page can
            // score.
            SCORE_CHECK = true;
            // Positions 0 to 42 step forward, and 43 jumps back to FIRST_PAGE, so a round of ten
            // can run past the end of the list.
            if (viewPager.getCurrentItem() < PAGES - 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            } else {

                viewPager.setCurrentItem(FIRST_PAGE);
                Bundle b = new Bundle();
                b.putInt(ARG_Page_POSITION, FIRST_PAGE);
            }
            viewPager.setPageTransformer(new DepthPageTransformer());
        }, 1500);

    }

    /**
     * Plays one sound for the current page. A check of 1 to 4 selects the matching PLAY_NAME
     * array, 5 the prompt in PLAY_NAME_SOUND, and 6 a fixed click sound. Any other value still
     * stops the previous sound but starts none.
     */
    protected static void playSound(int check) {
        // Each case that uses this index takes the page showing when the call runs, so calls from
        // delayed runnables get the page that is current when they fire.
        int position = viewPager.getCurrentItem();
        // Releases the previous player first, so the new sound is the only one playing.
        stopIfPlating();
        switch (check) {
            case 1:
                mdPlayer = MediaPlayer.create(context, PLAY_NAME1[position]);
                mdPlayer.start();
                // Resets and frees the player once its clip ends.
                mdPlayer.setOnCompletionListener(mp -> {
                    mp.reset();
                    mp.release();
                });
                break;
            case 2:
                mdPlayer = MediaPlayer.create(context, PLAY_NAME2[position]);
                mdPlayer.start();
                mdPlayer.setOnCompletionListener(mp -> {
                    mp.reset();
                    mp.release();
                });
                break;
            case 3:
                mdPlayer = MediaPlayer.create(context, PLAY_NAME3[position]);
                mdPlayer.start();
                mdPlayer.setOnCompletionListener(mp -> {
                    mp.reset();
                    mp.release();
                });
                break;
            case 4:
                mdPlayer = MediaPlayer.create(context, PLAY_NAME4[position]);
                mdPlayer.start();
                mdPlayer.setOnCompletionListener(mp -> {
                    mp.reset();
                    mp.release();
                });
                break;
            case 5:
                mdPlayer = MediaPlayer.create(context, PLAY_NAME_SOUND[position]);
                mdPlayer.start();
                mdPlayer.setOnCompletionListener(mp -> {
                    mp.reset();
                    mp.release();
                });
                break;
            case 6:
                mdPlayer = MediaPlayer.create(context, R.raw.game_click);
                mdPlayer.start();
                mdPlayer.setOnCompletionListener(mp -> {
                    mp.reset();
                    mp.release();
                });
                break;
        }
    }

    /**
     * Releases the current player and clears the field. An IllegalStateException is printed rather
     * than thrown, so callers carry on.
     */
    protected static void stopIfPlating() {
        try {
            if (mdPlayer != null) {
                mdPlayer.release();
                mdPlayer = null;
            }
        } catch (IllegalStateException e) {
            // Printing the trace keeps any IllegalStateException from release from reaching the
            // click handler or lifecycle method that called this.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back stops the sound and finishes without calling super, so the player is released
        // before the activity closes.
        stopIfPlating();
        GameAlphabetActivity.this.finish();
    }

}
