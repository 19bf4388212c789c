package com.jalvoza.thaialphabetview.adapter;

import android.graphics.drawable.Drawable;
import android.transition.TransitionSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalvoza.thaialphabetview.BounceInterpolator_Show;
import com.jalvoza.thaialphabetview.MainActivity;
import com.jalvoza.thaialphabetview.R;
import com.jalvoza.thaialphabetview.data.ShortActivity;
import com.jalvoza.thaialphabetview.fragment.Short_ImagePager2Fragment;
import com.jalvoza.thaialphabetview.fragment.Short_ImagePagerFragment;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Grid of short-item cards. Each card opens a pager fragment through a shared-element transition,
 * and the item count is ImageData.SHOW_SHORT.length.
 */
public class Short_GridAdapter extends RecyclerView.Adapter<Short_GridAdapter.ImageViewHolder> {

    private final RequestManager requestManager;
    private final ViewHolderListener viewHolderListener;

    public Short_GridAdapter(Fragment fragment) {
        // Glide requests are tied to the fragment's lifecycle and stop with it.
        requestManager = Glide.with(fragment);
        // All holders share this one listener, so its enterTransitionStarted flag applies once per
        // adapter, not once per card.
        viewHolderListener = new ViewHolderListenerImpl(fragment);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_card, parent, false);
        return new ImageViewHolder(view, requestManager, viewHolderListener);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        holder.onBind();
    }

    @Override
    public int getItemCount() {
        // Positions also index ShortActivity.PLAY_NAME on click, so every position except 44 needs
        // an entry there.
        return ImageData.SHOW_SHORT.length;
    }

    // The image view holder also handles Glide's image request callbacks and triggers the
    // fragment's "start postponed enter transitions" when the image has been loaded.
    static class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView image;
        private final RequestManager requestManager;
        private final ViewHolderListener viewHolderListener;

        ImageViewHolder(View itemView, RequestManager requestManager, ViewHolderListener viewHolderListener) {
            super(itemView);
            image = itemView.findViewById(R.id.card_image);
            // Integer division, so for SCREEN_WIDTH 1080 the image is 360 - 20 = 340 px wide and
            // 360 + 68 = 428 px tall.
            image.getLayoutParams().width = (MainActivity.SCREEN_WIDTH / 3) - 20;
            image.getLayoutParams().height = (MainActivity.SCREEN_WIDTH /3) + 68;
            this.requestManager = requestManager;
            this.viewHolderListener = viewHolderListener;

            // Clicks come from card_view, so onItemClicked receives the card and looks up
            // card_image inside it.
            itemView.findViewById(R.id.card_view).setOnClickListener(this);
        }

        void onBind() {
            // Called only from onBindViewHolder, so this position matches the one being bound.
            int adapterPosition = getBindingAdapterPosition();

            setImage(adapterPosition);

            // Set the view's transition name for the Activity Transition
            image.setTransitionName(String.valueOf(ImageData.SHOW_SHORT[adapterPosition]));
        }

        void setImage(final int adapterPosition) {

            // The position is captured as final, so the callback reports the position this load
            // was started for and not a later rebind.
            requestManager.load(ImageData.SHOW_SHORT[adapterPosition])
                    // Listen for when Glide finishes loading the image
                    .listener(new RequestListener<Drawable>() {
                        // Both success and failure report completion, so a failed image load
                        // cannot leave the postponed enter transition waiting.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model,
                                                    Target<Drawable> target,
                                                    boolean isFirstResource) {
                            // Return false so that Glide sets the error drawable to the ImageView
                            viewHolderListener.onLoadCompleted(image, adapterPosition);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target,
                                                       DataSource dataSource,
                                                       boolean isFirstResource) {
                            // Return false so that Glide handles placing the loaded image in the
                            // ImageView and starting any Animatable drawables
                            viewHolderListener.onLoadCompleted(image, adapterPosition);
                            return false;
                        }
                    })
                    .into(image);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, not cached from bind, so it follows later moves
            // of the holder.
            viewHolderListener.onItemClicked(v, getBindingAdapterPosition());
        }
    }

    private interface ViewHolderListener {

        /**
         * Callback for when the Glide image load has completed. Used to listen for both
         * success and failure cases.
         *
         * @param view     The ImageView that the Glide has placed the loaded image into.
         * @param position The position of the list item that has just been completed.
         */
        void onLoadCompleted(ImageView view, int position);

        /**
         * Callback for when the list item has been clicked by the user.
         *
         * @param view     The view that has been clicked.
         * @param position The position of the list item that has just been clicked.
         */
        void onItemClicked(View view, int position);

    }

    /**
     * Listener for the various events fired by the RecyclerView's ViewHolder, Namely when a
     * list item's ImageView has completed loading and the item itself has been clicked.
     */
    private static class ViewHolderListenerImpl implements ViewHolderListener {

        private final Fragment fragment;
        /**
         * Makes sure startPostponedEnterTransition runs at most once, even if the selected
         * position loads again.
         */
        private final AtomicBoolean enterTransitionStarted;

        ViewHolderListenerImpl(Fragment fragment) {
            this.fragment = fragment;
            this.enterTransitionStarted = new AtomicBoolean();
        }

        /**
         * Only the image at ShortActivity.currentPosition may release the postponed transition,
         * because that card is the shared element coming back from the pager.
         */
        @Override
        public void onLoadCompleted(ImageView view, int position) {
            // Call startPostponedEnterTransition only when the 'selected' image loading is completed.
            if (ShortActivity.currentPosition != position) {
                return;
            }
            // getAndSet returns the old value, so only the first matching load gets past this
            // check.
            if (enterTransitionStarted.getAndSet(true)) {
                return;
            }
            fragment.startPostponedEnterTransition();
        }

        /**
         * The exit transition must be set on the fragment and must be a TransitionSet. Otherwise
         * requireNonNull or the cast throws. currentPosition is written first so the pager and
         * onLoadCompleted see the new selection.
         */
        @Override
        public void onItemClicked(View view, int position) {
            // Update the position.
            ShortActivity.currentPosition = position;
            // Exclude the clicked card from the exit transition (e.g. the card will disappear immediately
            // instead of fading out with the rest to prevent an overlapping animation of fade and move).
            ((TransitionSet) Objects.requireNonNull(fragment.getExitTransition())).excludeTarget(view, true);

            ImageView imageView = view.findViewById(R.id.card_image);
            Animation bounceAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.bounce);
            BounceInterpolator_Show interpolator = new BounceInterpolator_Show(0.2, 20);
            bounceAnimation.setInterpolator(interpolator);
            imageView.startAnimation(bounceAnimation);
            // Construct the new fragment.
            if (position == 44){
                // Position 44 plays no sound and opens Short_ImagePager2Fragment. Every other
                // position plays PLAY_NAME[position] and opens Short_ImagePagerFragment.
                ShortActivity.CHECK_PLAY_SHORT = false;
                // addSharedElement uses the transition name set in onBind, so the target fragment
                // must give its view that same name.
                fragment.requireActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .setReorderingAllowed(true)
                        .addSharedElement(imageView, imageView.getTransitionName())
                        .replace(R.id.fragment_container, new Short_ImagePager2Fragment(), "Short_ImagePager2Fragment")
                        .addToBackStack(null)
                        .commit();
            }else {
                ShortActivity.CHECK_PLAY_SHORT = true;
                ShortActivity.playSound(fragment.getActivity(), ShortActivity.PLAY_NAME[position]);

                fragment.requireActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .setReorderingAllowed(true)
                        .addSharedElement(imageView, imageView.getTransitionName())
                        .replace(R.id.fragment_container, new Short_ImagePagerFragment(), "Short_ImagePagerFragment")
                        .addToBackStack(null)
                        .commit();
            }
        }
    }

}
