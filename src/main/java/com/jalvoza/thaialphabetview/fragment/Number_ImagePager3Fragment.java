/*
 * Plays a timed counting sequence over a pager that opens at NumberActivity.currentPosition and
 * cannot be swiped. Ten steps posted through countNumber swap the pager's background and replay a
 * bounce. At 13.3 s a final bounce runs and the fragment pops itself with CHECK_PLAY_NUMBER set to
 * true. A looping track starts when the view is built. Once onPause has raised the static
 * CHECK_PLAY flag, the next onResume releases the player and pops the fragment rather than
 * resuming audio.
 */
package com.jalvoza.thaialphabetview.fragment;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalvoza.thaialphabetview.IOnBackPressed;
import com.jalvoza.thaialphabetview.R;
import com.jalvoza.thaialphabetview.adapter.Number_ImagePagerAdapter;
import com.jalvoza.thaialphabetview.data.NumberActivity;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Number_ImagePager3Fragment extends Fragment implements IOnBackPressed {

  /**
   * Shared by every scheduled step and the final bounce; each one replaces its interpolator before
   * starting it.
   */
  Animation mAnim;
  private ViewPager viewPager;
  private MediaPlayer mdPlayer;
  /**
   * Static, so the value is shared across instances; it is reset for each new view.
   */
  private static Boolean CHECK_PLAY = false;

  public static final int[] PLAY_NAME = {
      R.raw.numbers1_10
  };


  @Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_play, container, false);

    Context mContext = requireActivity().getApplicationContext();

    viewPager = view.findViewById(R.id.view_pager3);
    viewPager.setAdapter(new Number_ImagePagerAdapter(this));
    viewPager.setCurrentItem(NumberActivity.currentPosition);

    viewPager.setOnTouchListener((v, event) -> {
      // do not allow any swiping
      return true;
    });

    mAnim = AnimationUtils.loadAnimation(inflater.getContext(), R.anim.bounce_show);
    mAnim = AnimationUtils.loadAnimation(inflater.getContext(), R.anim.bounce_show);

    // Each call posts one step on a Handler bound to the thread running onCreateView. Example:
    // countNumber(1800, 1) shows COUNTING_123[1] 1.8 s after creation. Steps land 1300 to 1800 ms
    // apart, ending with index 9 at 12.8 s.
    countNumber(0, 0);
    countNumber(1800, 1);
    countNumber(3300, 2);
    countNumber(4700, 3);
    countNumber(6100, 4);
    countNumber(7400, 5);
    countNumber(8700, 6);
    countNumber(10000, 7);
    countNumber(11400, 8);
    countNumber(12800, 9);

    // Fires 500 ms after the last step. The getActivity() check skips the pop if the fragment has
    // already left, and an IllegalStateException from the pop is printed and swallowed.
    new Handler().postDelayed(() -> {

      CountInterpolator interpolator = new CountInterpolator(0.2, 20);
      mAnim.setInterpolator(interpolator);

      viewPager.startAnimation(mAnim);

      try {
        if(getActivity() != null){
          NumberActivity.CHECK_PLAY_NUMBER = true;
          requireActivity().getSupportFragmentManager().popBackStack();
        }
      } catch (IllegalStateException e) {
        e.printStackTrace();
      }
    }, 13300);

    // Set the shared element transition
    prepareSharedElementTransition();

    // Avoid a postponeEnterTransition on orientation change, and postpone only of first creation.
    if (savedInstanceState == null) {
      postponeEnterTransition();
    }

    // Cleared so that a flag left by an earlier instance cannot pop this new view on its first
    // resume.
    CHECK_PLAY = false;
    mdPlayer = MediaPlayer.create(mContext, PLAY_NAME[0]);
    mdPlayer.setLooping(true);
    mdPlayer.start();
    mdPlayer.setOnCompletionListener(MediaPlayer::release);

    return view;
  }

  /**
   * After delay ms, sets the pager background to COUNTING_123[readIndex] and replays mAnim with a
   * new CountInterpolator(0.2, 20); readIndex must lie within that array.
   */
  private void countNumber(int delay, int readIndex) {
    new Handler().postDelayed(() -> {

      viewPager.setBackgroundResource(ImageFrame.COUNTING_123[readIndex]);
      CountInterpolator interpolator = new CountInterpolator(0.2, 20);
      mAnim.setInterpolator(interpolator);
      viewPager.startAnimation(mAnim);

    }, delay);
  }

  /**
   * On the first resume CHECK_PLAY is false, so nothing happens and the audio started in
   * onCreateView keeps playing. After any pause, the player is released and the fragment pops
   * instead of resuming.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (mdPlayer != null) {
      if (CHECK_PLAY) {
        mdPlayer.release();
        mdPlayer = null;
        NumberActivity.CHECK_PLAY_NUMBER = true;
        requireActivity().getSupportFragmentManager().popBackStack();
      }
    }
  }

  /**
   * Raises the flag only while a player exists, so the next onResume closes this screen.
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
   * Releases the player if onResume has not already done so.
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
   * The back key marks CHECK_PLAY_NUMBER false; the timed close marks it true.
   */
  @Override public boolean onBackPressed() {
    // user pressed on phone back button
    NumberActivity.CHECK_PLAY_NUMBER = false;
    requireActivity().getSupportFragmentManager().popBackStack();
    return false;
  }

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
        // The cast requires the adapter to hand out fragments as its pages; if that page has no
        // view, nothing is mapped.
        final Fragment currentFragment =
            (Fragment) adapter.instantiateItem(viewPager, NumberActivity.currentPosition);
        final View view = currentFragment.getView();
        if (view == null) {
          return;
        }
        // Map the first shared element name to the child ImageView.
        sharedElements.put(names.get(0), view.findViewById(R.id.image));
      }
    });
  }
}
