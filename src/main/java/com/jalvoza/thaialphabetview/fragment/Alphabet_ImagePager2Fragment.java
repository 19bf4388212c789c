/*
 * Shows the alphabet image pager opened at AlphabetActivity.currentPosition with swiping blocked,
 * plays a looping song with play, pause and stop buttons, and closes itself by popping the back
 * stack. The static CHECK_PLAY is set in onPause whenever a player exists, so the next onResume
 * pops the fragment instead of resuming the song. The close button sets
 * AlphabetActivity.CHECK_PLAY_ALPHABET to true, while a back press sets it to false. onDestroy
 * releases the player.
 */
package com.jalvoza.thaialphabetview.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalvoza.thaialphabetview.BounceInterpolator_Show;
import com.jalvoza.thaialphabetview.IOnBackPressed;
import com.jalvoza.thaialphabetview.R;
import com.jalvoza.thaialphabetview.adapter.Alphabet_ImagePagerAdapter;
import com.jalvoza.thaialphabetview.data.AlphabetActivity;

import java.util.List;
import java.util.Map;
import java.util.Objects;

@SuppressWarnings("FieldCanBeLocal")
public class Alphabet_ImagePager2Fragment extends Fragment implements IOnBackPressed {

    /**
     * Static, so the value outlives an instance. onCreateView resets it to false, and onPause sets
     * it to true while a player exists.
     */
    private static Boolean CHECK_PLAY = false;
    /**
     * Null after Stop or onDestroy. Play then creates a new player.
     */
    private MediaPlayer mdPlayer; //Declare MediaPlayer
    private ViewPager viewPager;

    /**
     * Only index 0 is used, as the background song.
     */
    public static final int[] PLAY_NAME = {
            R.raw.song_karkai
    };

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout containing a title and body text.
        View layoutView = inflater.inflate(R.layout.fragment_pager2, container, false);
        // The application context creates the player and loads the animations.
        final Context act = requireActivity().getApplicationContext();

        LinearLayout linearLayout = layoutView.findViewById(R.id.linearLayout_10_frame);
        linearLayout.setBackgroundResource(R.drawable.frame_sound);
        ImageButton btn_Close = layoutView.findViewById(R.id.imageButton_Exit);

        // Music
        ImageButton imageButton_Play = layoutView.findViewById(R.id.imageButton_Play);
        ImageButton imageButton_Pause = layoutView.findViewById(R.id.imageButton_Pause);
        ImageButton imageButton_Stop = layoutView.findViewById(R.id.imageButton_Stop);

        viewPager = layoutView.findViewById(R.id.view_pager2);
        // Set the adapter that provides ViewPager with view items to display.
        final PagerAdapter adapter = new Alphabet_ImagePagerAdapter(this);
        viewPager.setAdapter(adapter);
        // Opens the pager on the item selected elsewhere rather than on page 0.
        viewPager.setCurrentItem(AlphabetActivity.currentPosition);
        // Consuming every touch stops the user from swiping, so the page changes only from code.
        viewPager.setOnTouchListener((v, event) -> {
            return true;
        });

        prepareSharedElementTransition();

        // Avoid a postponeEnterTransition on orientation change, and postpone only of first creation.
        if (savedInstanceState == null) {
            postponeEnterTransition();
        }

        //========================================================================================
        /* Play Song */
        CHECK_PLAY = false;
        mdPlayer = MediaPlayer.create(act, PLAY_NAME[0]); //Create player with audio
        // While looping, playback does not complete, so the release listener does nothing unless
        // looping is turned off.
        mdPlayer.setLooping(true);
        mdPlayer.start();
        mdPlayer.setOnCompletionListener(MediaPlayer::release);

        btn_Close.setOnClickListener(v -> {
            Animation myAnim = AnimationUtils.loadAnimation(act, R.anim.bounce);

            // Use bounce interpolator with amplitude 0.2 and frequency 20
            BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
            myAnim.setInterpolator(interpolator);
            btn_Close.startAnimation(myAnim);
            try {
                // The null check keeps requireActivity from throwing when the fragment is already
                // detached.
                if (getActivity() != null) {
                    // Set to true here; the back press path sets it to false instead.
                    AlphabetActivity.CHECK_PLAY_ALPHABET = true;
                    requireActivity().getSupportFragmentManager().popBackStack();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        });
        imageButton_Play.setOnClickListener(v -> {
            Animation myAnim = AnimationUtils.loadAnimation(act, R.anim.bounce);

            // Use bounce interpolator with amplitude 0.2 and frequency 20
            BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
            myAnim.setInterpolator(interpolator);

            imageButton_Play.startAnimation(myAnim);
            try {
                // Resumes the existing player after Pause. After Stop the field is null, so a new
                // looping player is created instead.
                if (mdPlayer != null) {
                    mdPlayer.start();
                } else {
                    mdPlayer = MediaPlayer.create(act, PLAY_NAME[0]); //Create player with audio
                    mdPlayer.setLooping(true);
                    mdPlayer.start();
                    mdPlayer.setOnCompletionListener(MediaPlayer::release);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        });
        imageButton_Pause.setOnClickListener(v -> {
            Animation myAnim = AnimationUtils.loadAnimation(act, R.anim.bounce);

            // Use bounce interpolator with amplitude 0.2 and frequency 20
            BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
            myAnim.setInterpolator(interpolator);

            imageButton_Pause.startAnimation(myAnim);
            try {
                if (mdPlayer != null) {
                    mdPlayer.pause();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        });
        imageButton_Stop.setOnClickListener(v -> {
            Animation myAnim = AnimationUtils.loadAnimation(act, R.anim.bounce);

            // Use bounce interpolator with amplitude 0.2 and frequency 20
            BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
            myAnim.setInterpolator(interpolator);

            imageButton_Stop.startAnimation(myAnim);
            try {
                if (mdPlayer != null) {
                    // After stop() the player cannot simply start again, so it is released and
                    // cleared, and the next Play builds a new one.
                    mdPlayer.stop();
                    mdPlayer.release();
                    mdPlayer = null;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        });

        return layoutView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mdPlayer != null) {
            // A true flag means the fragment was paused earlier, so returning leaves the screen
            // instead of resuming the song. On the first resume after creation the flag is false
            // and the song keeps playing.
            if (CHECK_PLAY) {
                AlphabetActivity.CHECK_PLAY_ALPHABET = true;
                requireActivity().getSupportFragmentManager().popBackStack();
            } else {
                mdPlayer.start();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mdPlayer != null) {
            // Only set while a player exists, so pausing after Stop does not make the next resume
            // pop the fragment.
            CHECK_PLAY = true;
            mdPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            //Stop Music
            if (mdPlayer != null) {
                // Released here rather than in onPause, so a paused song can resume in onResume.
                mdPlayer.release();
                mdPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    //===========================================================================================
    private void prepareSharedElementTransition() {
        Transition transition =
                TransitionInflater.from(getContext())
                        .inflateTransition(R.transition.image_shared_element_transition);
        setSharedElementEnterTransition(transition);

        // A similar mapping is set at the GridFragment with a setExitSharedElementCallback.
        setEnterSharedElementCallback(
                new SharedElementCallback() {
                    @Override
                    public void onMapSharedElements(
                            List<String> names, Map<String, View> sharedElements) {
                        // Locate the image view at the primary fragment (the ImageFragment that is currently
                        // visible). To locate the fragment, call instantiateItem with the selection position.
                        // At this stage, the method will simply return the fragment at the position and will
                        // not create a new one.
                        PagerAdapter adapterView = viewPager.getAdapter();
                        // Throws if the pager has no adapter.
                        Objects.requireNonNull(adapterView);
                        // instantiateItem at the current position returns the page fragment
                        // already in the pager for that item.
                        Fragment currentFragment = (Fragment) adapterView.instantiateItem(viewPager, AlphabetActivity.currentPosition);
                        View view = currentFragment.getView();
                        // The page has no view yet, so nothing is mapped.
                        if (view == null) {
                            return;
                        }

                        // Map the first shared element name to the child ImageView.
                        sharedElements.put(names.get(0), view.findViewById(R.id.image));
                    }
                });
    }

    @Override
    public boolean onBackPressed() {
        // Pops the fragment itself and then returns false. A host that follows the pattern in
        // ShortActivity.onBackPressed therefore carries on with its own back handling as well.
        AlphabetActivity.CHECK_PLAY_ALPHABET = false;
        requireActivity().getSupportFragmentManager().popBackStack();
        return false;
    }
}
