/*
 * Shows one pager page at NumberActivity.currentPosition, with swiping disabled and a shared
 * element enter transition mapped to that page's image view. The fragment closes itself 1.5 s
 * after its view is built by popping the back stack with CHECK_PLAY_NUMBER set to true. onPause
 * also pops the back stack, so the screen does not survive being backgrounded.
 */
package com.jalvoza.thaialphabetview.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalvoza.thaialphabetview.R;
import com.jalvoza.thaialphabetview.adapter.Number_ImagePagerAdapter;
import com.jalvoza.thaialphabetview.data.NumberActivity;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Number_ImagePagerFragment extends Fragment {

  private ViewPager viewPager;

  @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    viewPager = (ViewPager) inflater.inflate(R.layout.fragment_pager, container, false);
    viewPager.setAdapter(new Number_ImagePagerAdapter(this));
    // Opens on the item last chosen, read from the shared static NumberActivity.currentPosition.
    viewPager.setCurrentItem(NumberActivity.currentPosition);

    // Consuming every touch keeps the page fixed at the position set above.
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

    // Posted on the thread that builds the view. If the fragment is detached after 1500 ms,
    // getActivity() is null and the pop is skipped; an IllegalStateException from the pop is
    // printed and swallowed.
    new Handler().postDelayed(() -> {

      try {
        if(getActivity() != null){
          NumberActivity.CHECK_PLAY_NUMBER = true;
          requireActivity().getSupportFragmentManager().popBackStack();
        }
      } catch (IllegalStateException e) {
        e.printStackTrace();
      }
    }, 1500);

    return viewPager;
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
        final Fragment currentFragment =
            (Fragment) adapter.instantiateItem(viewPager, NumberActivity.currentPosition);
        // If the page at the current position has no view yet, no shared element is mapped.
        final View view = currentFragment.getView();
        if (view == null) {
          return;
        }
        // Map the first shared element name to the child ImageView.
        sharedElements.put(names.get(0), view.findViewById(R.id.image));
      }
    });
  }

  /**
   * Pops on any pause, but unlike the timed close it leaves CHECK_PLAY_NUMBER unchanged.
   */
  @Override
  public void onPause() {
    super.onPause();
    if(getActivity() != null){
      requireActivity().getSupportFragmentManager().popBackStack();
    }
  }
}
