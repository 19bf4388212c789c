/*
 * Shows the alphabet grid in a RecyclerView backed by Alphabet_GridAdapter and prepares the exit
 * transition to the image pager. The item in view is tracked by AlphabetActivity.currentPosition.
 * After the first layout the grid scrolls to that item if it is off screen, and the exit callback
 * maps the first shared-element name to that item's card_image. The enter transition is postponed
 * while the grid is built.
 */
package com.jalvoza.thaialphabetview.fragment;

import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.SharedElementCallback;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvoza.thaialphabetview.R;
import com.jalvoza.thaialphabetview.adapter.Alphabet_GridAdapter;
import com.jalvoza.thaialphabetview.data.AlphabetActivity;

import java.util.List;
import java.util.Map;

public class Alphabet_GridFragment extends Fragment {
    /** RecyclerView instance that displays the photos. **/
    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The root of fragment_grid is cast directly, so that layout's root must be a
        // RecyclerView.
        recyclerView = (RecyclerView) inflater.inflate(
                R.layout.fragment_grid, container, false);
        recyclerView.setAdapter(new Alphabet_GridAdapter(this));

        prepareTransitions();
        // Holds the enter transition until it is started again, so the shared element is not
        // animated before the grid has laid out.
        postponeEnterTransition();
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, so the listener catches the first layout pass.
        scrollToPosition();
    }

    private void scrollToPosition() {
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // One-shot listener: it removes itself on the first layout, so later layout
                // changes do not scroll the grid again.
                recyclerView.removeOnLayoutChangeListener(this);
                final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Returns null when the item at currentPosition is not currently laid out as a
                // child.
                View viewAtPosition = layoutManager.findViewByPosition(AlphabetActivity.currentPosition);
                // Scroll to position if the view for the current position is null (not
                // currently part of layout manager children), or it's partially
                // visible.
                if (viewAtPosition == null || layoutManager
                        .isViewPartiallyVisible(viewAtPosition, false, true)) {
                    // Posted so the scroll runs after the current layout pass rather than inside
                    // it.
                    recyclerView.post(() -> layoutManager.scrollToPosition(AlphabetActivity.currentPosition));
                }
            }
        });
    }

    private void prepareTransitions() {
        // Used for the grid items that are not shared elements when leaving the grid.
        setExitTransition(TransitionInflater.from(getContext())
                .inflateTransition(R.transition.grid_exit_transition));

        // A similar mapping is set at the ImagePagerFragment with a setEnterSharedElementCallback.
        setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // Locate the ViewHolder for the clicked position.
                RecyclerView.ViewHolder selectedViewHolder = recyclerView
                        .findViewHolderForAdapterPosition(AlphabetActivity.currentPosition);
                // No holder means the position is not bound, so the map is left unchanged.
                if (selectedViewHolder == null) {
                    return;
                }

                // Map the first shared element name to the child ImageView.
                if (names != null) {
                    // Only the first requested name is mapped, and only to the card_image view.
                    if (names.size() >= 1) {
                        sharedElements.put(names.get(0), selectedViewHolder.itemView
                                .findViewById(R.id.card_image));
                    }
                }
            }
        });
    }

}
