/*
 * Shows the same swipe-locked image pager as a brief screen with no sound. It opens at
 * ShortActivity.currentPosition with the shared-element transition and closes itself either 1.5
 * seconds after its view is created or as soon as it is paused.
 */
package com.jalvoza.thaialphabetview.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalvoza.thaialphabetview.R;
import com.jalvoza.thaialphabetview.adapter.Short_ImagePagerAdapter;
import com.jalvoza.thaialphabetview.data.ShortActivity;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Short_ImagePagerFragment extends Fragment {

    private ViewPager viewPager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated layout root is the ViewPager itself, and it is returned as the fragment's
        // view.
        viewPager = (ViewPager) inflater.inflate(R.layout.fragment_pager, container, false);
        viewPager.setAdapter(new Short_ImagePagerAdapter(this));

        // Set the current position
        viewPager.setCurrentItem(ShortActivity.currentPosition);
        // Consuming every touch blocks swiping, so only the page set above is shown.
        viewPager.setOnTouchListener((view, event) -> true);

        prepareSharedElementTransition();

        if (savedInstanceState == null) {
            postponeEnterTransition();
        }

        // A Handler built with no arguments uses the looper of the thread that creates the view,
        // so the pop runs on that thread 1500 ms later.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            try {
                // If the fragment is no longer attached by then, the pop is skipped; an
                // IllegalStateException from popping is caught and printed.
                if (getActivity() != null) {
                    requireActivity().getSupportFragmentManager().popBackStack();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }, 1500);


        return viewPager;
    }


    /**
     * Build a {@link SharedElementCallback} that will remap the shared elements to those in the
     * view pager.
     */

    private void prepareSharedElementTransition() {
        Transition transition = TransitionInflater.from(getContext())
                .inflateTransition(R.transition.image_shared_element_transition);

        setSharedElementEnterTransition(transition);

        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // To locate the fragment, call instantiateItem with the selection position.
                View pagerFirstChild;
                PagerAdapter adapter = viewPager.getAdapter();
                Objects.requireNonNull(adapter);
                // instantiateItem returns the fragment of the current page, whose image view is
                // mapped to the first shared element name.
                Fragment currentFragment = (Fragment) adapter
                        .instantiateItem(viewPager, ShortActivity.currentPosition);


                View view = currentFragment.getView();
                if (view == null) {
                    return;
                }
                pagerFirstChild = view.findViewById(R.id.image);
                sharedElements.put(names.get(0), pagerFirstChild);
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();

        // Pausing also pops the fragment, so leaving the screen early closes it instead of waiting
        // for the timer.
        if (getActivity() != null) {
            requireActivity().getSupportFragmentManager().popBackStack();
        }
    }

}
