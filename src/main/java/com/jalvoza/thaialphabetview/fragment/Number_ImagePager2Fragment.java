/*
 * Shows a pager page with a number-themed frame, plays a looping counting track, and offers exit,
 * play, pause and stop buttons that bounce when tapped. The pager opens at
 * NumberActivity.currentPosition and cannot be swiped. One MediaPlayer field is shared by the
 * button listeners and the lifecycle callbacks: stop releases it and sets it to null, which makes
 * play build a new one. The static CHECK_PLAY flag is set in onPause while a player exists, and it
 * makes the next onResume pop this fragment instead of resuming audio. Leaving by the exit button
 * sets NumberActivity.CHECK_PLAY_NUMBER to true; the system back key sets it to false.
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
import com.jalvoza.thaialphabetview.adapter.Number_ImagePagerAdapter;
import com.jalvoza.thaialphabetview.data.NumberActivity;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Number_ImagePager2Fragment extends Fragment implements IOnBackPressed {

  private ViewPager viewPager;
  /**
   * Null after Stop or onDestroy; every use checks for null first.
   */
  private MediaPlayer mdPlayer;
  /**
   * Static, so one value is shared by every instance and outlives a single view; onCreateView
   * resets it for each new view.
   */
  private static Boolean CHECK_PLAY = false;

  /**
   * Only index 0 is ever read, both when the view is built and when Play recreates the player.
   */
  public static final int[] PLAY_NAME = {
      R.raw.song_counting
  };


  @Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_pager2, container, false);

    Context mContext = requireActivity().getApplicationContext();

    LinearLayout linearLayout_10_frame = view.findViewById(R.id.linearLayout_10_frame);
    linearLayout_10_frame.setBackgroundResource(R.drawable.frame_number);


    ImageButton imageButton_Exit = view.findViewById(R.id.imageButton_Exit);
    ImageButton imageButton_Play = view.findViewById(R.id.imageButton_Play);
    ImageButton imageButton_Pause = view.findViewById(R.id.imageButton_Pause);
    ImageButton imageButton_Stop = view.findViewById(R.id.imageButton_Stop);


    viewPager = view.findViewById(R.id.view_pager2);
    viewPager.setAdapter(new Number_ImagePagerAdapter(this));

    // Opens on the item last chosen, read from the shared static NumberActivity.currentPosition.
    viewPager.setCurrentItem(NumberActivity.currentPosition);

    // Returning true consumes every touch, so a drag never changes the page; only setCurrentItem
    // does.
    viewPager.setOnTouchListener((v, event) -> {
      // do not allow any swiping
      return true;
    });


    // Set the shared element transition
    prepareSharedElementTransition();

    // Avoid a postponeEnterTransition on orientation change, and postpone only of first creation.
    if (savedInstanceState == null) {
      postponeEnterTransition();
    }

    // Without this reset, a true value left by an earlier instance's onPause would make this new
    // view pop itself on its first onResume.
    CHECK_PLAY = false;

    mdPlayer = MediaPlayer.create(mContext, PLAY_NAME[0]);
    mdPlayer.setLooping(true);
    mdPlayer.start();
    mdPlayer.setOnCompletionListener(MediaPlayer::release);

    // Exit bounces the button, marks CHECK_PLAY_NUMBER true and pops the back stack. The
    // getActivity() check skips the pop once the fragment is detached. An IllegalStateException
    // from the pop is printed and swallowed, so the tap never crashes.
    imageButton_Exit.setOnClickListener((View viewExit) -> {
      final Animation anim_exit = AnimationUtils.loadAnimation(mContext, R.anim.bounce);
      BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
      anim_exit.setInterpolator(interpolator);
      imageButton_Exit.startAnimation(anim_exit);

      try {
        if(getActivity() != null){
          NumberActivity.CHECK_PLAY_NUMBER = true;
          requireActivity().getSupportFragmentManager().popBackStack();
        }
      } catch (IllegalStateException e) {
        e.printStackTrace();
      }
    });

    // After Pause the existing player is resumed from where it stopped. After Stop the field is
    // null, so a new looping player is created, because a released player cannot be started again.
    imageButton_Play.setOnClickListener((View viewPlay) -> {
      final Animation anim_play = AnimationUtils.loadAnimation(mContext, R.anim.bounce);
      BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
      anim_play.setInterpolator(interpolator);
      imageButton_Play.startAnimation(anim_play);

      try {
        if (mdPlayer != null) {
          mdPlayer.start();
        } else {

          mdPlayer = MediaPlayer.create(mContext, PLAY_NAME[0]);
          mdPlayer.setLooping(true);
          mdPlayer.start();
          mdPlayer.setOnCompletionListener(MediaPlayer::release);
        }
      } catch (IllegalStateException e) {
        e.printStackTrace();
      }

    });

    // Pause keeps the player alive so that Play can continue from the same point.
    imageButton_Pause.setOnClickListener((View viewPause) -> {

      final Animation anim_pause = AnimationUtils.loadAnimation(mContext, R.anim.bounce);
      BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
      anim_pause.setInterpolator(interpolator);
      imageButton_Pause.startAnimation(anim_pause);

      try {
        if (mdPlayer != null) {
          mdPlayer.pause();
        }
      } catch (IllegalStateException e) {
        e.printStackTrace();
      }

    });

    // Setting the field to null is what routes the next Play tap to the create branch, and it
    // stops onPause from setting CHECK_PLAY.
    imageButton_Stop.setOnClickListener((View viewStop) -> {

      final Animation anim_stop = AnimationUtils.loadAnimation(mContext, R.anim.bounce);
      BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
      anim_stop.setInterpolator(interpolator);
      imageButton_Stop.startAnimation(anim_stop);

      try {
        if (mdPlayer != null) {
          mdPlayer.stop();
          mdPlayer.release();
          mdPlayer = null;
        }

      } catch (IllegalStateException e) {
        e.printStackTrace();
      }

    });

    return view;
  }

  /**
   * On the first resume after creation, CHECK_PLAY is false and start() is called on the player
   * that is already running. Example: the user presses Home, so onPause sets CHECK_PLAY and
   * pauses; on return this pops the fragment rather than resuming. After Stop the player is null
   * and neither branch runs.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (mdPlayer != null) {
      if (CHECK_PLAY) {
        NumberActivity.CHECK_PLAY_NUMBER = true;
        requireActivity().getSupportFragmentManager().popBackStack();

      } else {
        mdPlayer.start();
      }
    }
  }

  /**
   * The flag is raised only while a player exists, so a screen left after Stop stays shown when
   * the user comes back.
   */
  @Override
  public void onPause() {
    super.onPause();
    if (mdPlayer != null) {
      CHECK_PLAY = true;
      mdPlayer.pause();
    }
  }

  /**
   * Releases whatever player is still held; after Stop it is already null and nothing happens.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    try {
      if (mdPlayer != null) {
        mdPlayer.release();
        mdPlayer = null;
      }
    } catch (IllegalStateException e) {
      e.printStackTrace();
    }
  }

  /**
   * The back key marks CHECK_PLAY_NUMBER false, unlike the exit button and the timed closes, which
   * mark it true.
   */
  @Override public boolean onBackPressed() {
    // user pressed on phone back button
    NumberActivity.CHECK_PLAY_NUMBER = false;
    requireActivity().getSupportFragmentManager().popBackStack();
    return false;
  }

  /**
   * Sets the enter transition and maps the first shared element name to the image view of the page
   * at NumberActivity.currentPosition.
   */
  private void prepareSharedElementTransition() {
    final Transition sharedElementTransition =
        TransitionInflater.from(getContext())
            .inflateTransition(R.transition.image_shared_element_transition);

    setSharedElementEnterTransition(sharedElementTransition);

    // A similar mapping is set at the GridFragment with a setExitSharedElementCallback.
    setEnterSharedElementCallback(new SharedElementCallback() {
      @Override
      public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        // Locate the fragment for the current position.
        final PagerAdapter adapter = Objects.requireNonNull(viewPager.getAdapter());
        // The cast requires the adapter to hand out fragments as its pages.
        final Fragment currentFragment =
            (Fragment) adapter.instantiateItem(viewPager, NumberActivity.currentPosition);
        final View view = currentFragment.getView();
        // If that page has no view yet, nothing is mapped and the transition runs without a shared
        // element.
        if (view == null) {
          return;
        }
        // Map the first shared element name to the child ImageView.
        sharedElements.put(names.get(0), view.findViewById(R.id.image));
      }
    });
  }
}
