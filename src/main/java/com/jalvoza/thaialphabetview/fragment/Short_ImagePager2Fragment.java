/*
 * Shows a pager of image pages that the user cannot swipe, opened at ShortActivity.currentPosition
 * and linked to the previous screen by a shared-element transition on each page's image view,
 * while a looping sound clip plays under play, pause, stop and exit buttons. The button handlers
 * and the lifecycle methods share MdPlayer: stop releases it and sets it to null, and play then
 * builds a new one. onPause sets the static CHECK_PLAY flag, so the next onResume closes the
 * fragment instead of resuming the sound. Each exit path writes ShortActivity.CHECK_PLAY_SHORT:
 * true from the exit button or a resume, false from back.
 */
package com.jalvoza.thaialphabetview.fragment;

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
import com.jalvoza.thaialphabetview.adapter.Short_ImagePagerAdapter;
import com.jalvoza.thaialphabetview.data.ShortActivity;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Short_ImagePager2Fragment extends Fragment implements IOnBackPressed {
    private ViewPager viewPager;

    private MediaPlayer MdPlayer;
    /**
     * Raw resource ids for the sound; both creation paths use only index 0.
     */
    public static final int[] PLAY_NAME = {R.raw.song_karkai2};
    /**
     * Static, so every instance shares it; onCreateView resets it, onPause sets it and onResume
     * reads it.
     */
    private static Boolean CHECK_PLAY = false;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View layoutView = inflater.inflate(R.layout.fragment_pager2, container, false);
        // Captured once and reused later by the click lambdas for the player and the animations.
        Context context = requireActivity().getApplicationContext();

        LinearLayout linearLayout = layoutView.findViewById(R.id.linearLayout_10_frame);

        linearLayout.setBackgroundResource(R.drawable.frame_sound);
        ImageButton ibExit = layoutView.findViewById(R.id.imageButton_Exit);

        ImageButton btPlay = layoutView.findViewById(R.id.imageButton_Play);
        ImageButton btPause = layoutView.findViewById(R.id.imageButton_Pause);
        ImageButton btStop = layoutView.findViewById(R.id.imageButton_Stop);

        viewPager = layoutView.findViewById(R.id.view_pager2);
        viewPager.setAdapter(new Short_ImagePagerAdapter(this));

        // Set the current position
        viewPager.setCurrentItem(ShortActivity.currentPosition);
        // The listener consumes every touch, so the pager cannot be swiped and shows only the page
        // chosen above.
        viewPager.setOnTouchListener((v, event) -> true);


        prepareSharedElementTransition();

        // Only a fresh creation postpones the transition, which then waits until
        // startPostponedEnterTransition is called; a restored fragment does not wait.
        if (savedInstanceState == null) {
            postponeEnterTransition();
        }

        ///============= Sound ===========

        CHECK_PLAY = false;
        // The same steps as the play button's null branch: create the player, loop it and start it
        // right away.
        MdPlayer = MediaPlayer.create(context, PLAY_NAME[0]);
        MdPlayer.setLooping(true);
        MdPlayer.start();
        //全部播放完自动关闭
        MdPlayer.setOnCompletionListener(MediaPlayer::release);

        ibExit.setOnClickListener(v -> {
            Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce);
            BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
            myAnim.setInterpolator(interpolator);
            // Each button runs this same bounce animation before doing its work.
            ibExit.startAnimation(myAnim);

            try {
                if (getActivity() != null) {
                    // Set before popping so that ShortActivity can tell this exit from the back
                    // key, which sets false.
                    ShortActivity.CHECK_PLAY_SHORT = true;
                    requireActivity().getSupportFragmentManager().popBackStack();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        });


        btPlay.setOnClickListener(v -> {
            Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce);
            BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);

            myAnim.setInterpolator(interpolator);
            btPlay.startAnimation(myAnim);

            try {
                // A paused player resumes from where it stopped; a null player, left by stop, is
                // created again from the start.
                if (MdPlayer != null) {
                    MdPlayer.start();
                } else {
                    MdPlayer = MediaPlayer.create(context, PLAY_NAME[0]);
                    MdPlayer.setLooping(true);
                    MdPlayer.start();
                    //全部播放完自动关闭
                    MdPlayer.setOnCompletionListener(MediaPlayer::release);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        });


        btPause.setOnClickListener(v -> {
            Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce);
            BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
            myAnim.setInterpolator(interpolator);
            btPause.startAnimation(myAnim);

            try {
                if (MdPlayer != null) {
                    MdPlayer.pause();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        });


        btStop.setOnClickListener(v -> {
            Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce);
            BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
            myAnim.setInterpolator(interpolator);
            btStop.startAnimation(myAnim);

            try {
                if (MdPlayer != null) {
                    // Stop, release and null together, so the next play press takes the create
                    // branch rather than calling start on a released player.
                    MdPlayer.stop();
                    MdPlayer.release();
                    MdPlayer = null;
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


        // With a live player, the first resume after creation sees CHECK_PLAY false and keeps
        // playing. Any later resume follows an onPause that set the flag, so the fragment closes.
        // A stopped (null) player does neither.
        if (MdPlayer != null) {
            if (CHECK_PLAY) {
                ShortActivity.CHECK_PLAY_SHORT = true;
                requireActivity().getSupportFragmentManager().popBackStack();
            } else {
                MdPlayer.start();
            }
        }


    }

    @Override
    public void onPause() {
        super.onPause();

        if (MdPlayer != null) {
            CHECK_PLAY = true;
            MdPlayer.pause();
        }

    }


    public void onDestroy() {
        super.onDestroy();


        try {
            // Frees the player's resources when the fragment is destroyed; setting it to null
            // keeps the other paths from touching a released player.
            if (MdPlayer != null) {
                MdPlayer.release();
                MdPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }


    }


    /**
     * Build a {@link SharedElementCallback} that will remap the shared elements to those in the
     * view pager.
     */

    private void prepareSharedElementTransition() {
        // The inflated transition animates the shared image into this pager.
        Transition transition = TransitionInflater.from(getContext())
                .inflateTransition(R.transition.image_shared_element_transition);

        setSharedElementEnterTransition(transition);

        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // To locate the fragment, call instantiateItem with the selection position.

                View pagerFirstChild;
                // instantiateItem at the current position returns that page's fragment, so its
                // view can be searched for the image.
                PagerAdapter adapter = viewPager.getAdapter();
                Objects.requireNonNull(adapter);
                Fragment currentFragment = (Fragment) adapter.instantiateItem(
                        viewPager, ShortActivity.currentPosition);
                View view = currentFragment.getView();
                // If the page's view is not built yet, the map is left unchanged.
                if (view == null) {
                    return;
                }


                pagerFirstChild = view.findViewById(R.id.image);
                // Only the first name is mapped, so one shared element name is expected, tied to
                // the page's image view.
                sharedElements.put(names.get(0), pagerFirstChild);
            }
        });
    }


    @Override
    public boolean onBackPressed() {
        // Back marks the exit as not coming from the exit button, pops the fragment itself and
        // returns false.
        ShortActivity.CHECK_PLAY_SHORT = false;
        requireActivity().getSupportFragmentManager().popBackStack();
        return false;
    }
}
