/*
 * Animates a counting sequence on one ImageView. Ten timed steps set its background to
 * COUNTING_123 indices 0 to 9, each replaying a bounce from mAnim. At 14.2 s index 10 is shown,
 * and at 15.2 s the fragment pops itself with CHECK_PLAY_NUMBER set to true. Tapping the image
 * replays the bounce at any time, and onViewCreated sets the background of a second image view.
 */
package com.jalvoza.thaialphabetview.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalvoza.thaialphabetview.R;
import com.jalvoza.thaialphabetview.data.NumberActivity;

public class Number_ImagePagerNameFragment extends Fragment {

   /**
    * Shared by the timed steps and the click listener, so a tap restarts whichever bounce is
    * running.
    */
   Animation mAnim;
   private ImageView mImageView;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_name, container, false);
    mImageView = view.findViewById(R.id.imageView_Frame_1);
    mImageView.setBackgroundResource(R.drawable.ic_number_counting);

    mAnim = AnimationUtils.loadAnimation(inflater.getContext(), R.anim.bounce_show);
    mAnim = AnimationUtils.loadAnimation(inflater.getContext(), R.anim.bounce_show);

    // Example: countNumber(1800,1) shows COUNTING_123[1] 1.8 s after creation; the last step shows
    // index 9 at 12.8 s.
    countNumber(0,0);
    countNumber(1800,1);
    countNumber(3300,2);
    countNumber(4700,3);
    countNumber(6100,4);
    countNumber(7400,5);
    countNumber(8700,6);
    countNumber(10000,7);
    countNumber(11400,8);
    countNumber(12800,9);

    // Runs 1.4 s after the last step and shows index 10, so COUNTING_123 needs at least eleven
    // entries.
    new Handler().postDelayed(() -> {
      mImageView.setBackgroundResource(ImageFrame.COUNTING_123[10]);
      CountInterpolator interpolator = new CountInterpolator(0.2, 20);
      mAnim.setInterpolator(interpolator);

      mImageView.startAnimation(mAnim);

    }, 14200);

    // If the fragment is detached, getActivity() is null and the pop is skipped; an
    // IllegalStateException from the pop is printed and swallowed.
    new Handler().postDelayed(() -> {

      try {
        if (getActivity() != null) {
          NumberActivity.CHECK_PLAY_NUMBER = true;
          requireActivity().getSupportFragmentManager().popBackStack();
        }
      } catch (IllegalStateException e) {
        e.printStackTrace();
      }
    }, 15200);

    mImageView.setOnClickListener((View view1) -> mImageView.startAnimation(mAnim));

    return view;
  }

  /**
   * After delay ms, sets the image's background to COUNTING_123[index] and replays mAnim with a
   * new CountInterpolator(0.2, 20).
   */
  private void countNumber(int delay ,int index) {
    new Handler().postDelayed(() -> {
      mImageView.setBackgroundResource(ImageFrame.COUNTING_123[index]);
      CountInterpolator interpolator = new CountInterpolator(0.2, 20);
      mAnim.setInterpolator(interpolator);
      mImageView.startAnimation(mAnim);

    }, delay);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Show the counting name image
    ImageView imageView = view.findViewById(R.id.imageView_Name);
    imageView.setBackgroundResource(R.drawable.ic_number_counting);

  }
}
