package com.jalvoza.thaialphabetview.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalvoza.thaialphabetview.R;
import com.jalvoza.thaialphabetview.adapter.Alphabet_ImagePagerAdapter;
import com.jalvoza.thaialphabetview.data.AlphabetActivity;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Fragment which contains a ViewPager with pages of image fragments and closes itself after a short delay.
 */
public class Alphabet_ImagePagerFragment extends Fragment {
    /** ViewPager instance. */
    private ViewPager viewPager;
    @SuppressLint({"ClickableViewAccessibility", "HandlerLeak"})
    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout containing the ViewPager.
        // Simply, the entire screen area is a ViewPager.
        viewPager = (ViewPager) inflater.inflate(
                R.layout.fragment_pager, container, false);
        // Set the adapter that provides ViewPager pages with view items to display.
        PagerAdapter adapter = new Alphabet_ImagePagerAdapter(this);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(AlphabetActivity.currentPosition);
        // Consumes all touches, so the page cannot be swiped away during its short display.
        viewPager.setOnTouchListener((v, event) -> {
            return true;
         });

        prepareSharedElementTransition();
        // Avoid a postponeEnterTransition on orientation change, and postpone only of first creation.
        if (savedInstanceState == null) {
            postponeEnterTransition();
        }
        // Closes itself after 1500 ms. The check skips the pop if the fragment is detached by
        // then, and a pop that runs after state is saved is caught and logged.
        new Handler().postDelayed(() -> {
            try {
                if (getActivity() != null) {
                    requireActivity().getSupportFragmentManager().popBackStack();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }, 1500);

        return viewPager;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) {
            // Any pause also pops the page, so it never remains on screen after the app comes
            // back.
            requireActivity().getSupportFragmentManager().popBackStack();
        }
    }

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
                        Objects.requireNonNull(adapterView);
                        // Uses the same position that setCurrentItem showed, so the mapped image
                        // matches the visible page.
                        Fragment currentFragment = (Fragment) adapterView.instantiateItem(viewPager, AlphabetActivity.currentPosition);
                        View view = currentFragment.getView();
                        if (view == null) {
                            return;
                        }

                        // Map the first shared element name to the child ImageView.
                        sharedElements.put(names.get(0), view.findViewById(R.id.image));
                    }
                });
    }

}
