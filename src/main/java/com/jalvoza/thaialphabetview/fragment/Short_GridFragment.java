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
import com.jalvoza.thaialphabetview.adapter.Short_GridAdapter;
import com.jalvoza.thaialphabetview.data.ShortActivity;

import java.util.List;
import java.util.Map;

/**
 * Grid of short items. The scroll and the exit shared-element mapping both read
 * ShortActivity.currentPosition, so it must hold the clicked item before the pager opens.
 */
public class Short_GridFragment extends Fragment {

  private RecyclerView recyclerView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Retrieve the RecyclerView
    recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_grid, container, false);
    // Set the adapter
    recyclerView.setAdapter(new Short_GridAdapter(this));
    // Set the exit transition and shared element mapping
    prepareTransitions();
    // Postpone the transition
    postponeEnterTransition();

    // The enter transition stays postponed until startPostponedEnterTransition is called for this
    // fragment.
    return recyclerView;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Scroll to the currentPosition if need be
    scrollToPosition();
  }

  private void scrollToPosition() {

    // Set a OnLayoutChangeListener to scroll to the proper item
    recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      // Runs on the first layout only, because the listener removes itself. A null view means the
      // item is not laid out yet. The scroll is posted so it runs after the current layout pass.
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
          int oldTop, int oldRight, int oldBottom) {

        // Remove the listener
        recyclerView.removeOnLayoutChangeListener(this);

        // Get the LayoutManager
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // Get the view at the currentPosition
        View viewAtPosition = layoutManager.findViewByPosition(ShortActivity.currentPosition);

        // Scroll to position in case we have not performed this before OR the view is not fully visible
        if (viewAtPosition == null || layoutManager.isViewPartiallyVisible(viewAtPosition, false,
            true)) {
          recyclerView.post(
              () -> layoutManager.scrollToPosition(ShortActivity.currentPosition));
        }
      }
    });
  }

  private void prepareTransitions() {
    setExitTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.grid_exit_transition));

    // A similar mapping is set at the ImagePagerFragment with a setEnterSharedElementCallback.
    setExitSharedElementCallback(new SharedElementCallback() {
      @Override
      public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        // Locate the ViewHolder for the clicked position.
        RecyclerView.ViewHolder selectedViewHolder =
            recyclerView.findViewHolderForAdapterPosition(ShortActivity.currentPosition);
        // Null when the item is off screen or not bound. Nothing is mapped then, and the exit runs
        // without a shared element.
        if (selectedViewHolder == null) {
          return;
        }

        // Map the first shared element name to the child ImageView.
        if ((names != null) && (names.size() >= 1)) {
          // Only the first name is mapped. It must match the transition name of the pager image.
          sharedElements.put(names.get(0), selectedViewHolder.itemView.findViewById(R.id.card_image));
        }
      }
    });
  }
}
