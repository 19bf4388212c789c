/*
 * Shows the letter cards of the Thai-sound screen in a RecyclerView and opens a page for the card
 * that is tapped. Each holder sizes its card from the screen width and loads the image with Glide.
 * Every finished load, whether it succeeded or failed, is reported to one ViewHolderListener
 * shared by all holders. That listener starts the fragment's postponed enter transition when the
 * card at AlphabetActivity.currentPosition is ready. A tap records the position, bounces the card,
 * sets AlphabetActivity.CHECK_PLAY_ALPHABET and maybe plays a sound, then replaces the container
 * with a pager fragment that shares the card image.
 */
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
import com.jalvoza.thaialphabetview.data.AlphabetActivity;
import com.jalvoza.thaialphabetview.fragment.Alphabet_ImagePager2Fragment;
import com.jalvoza.thaialphabetview.fragment.Alphabet_ImagePagerFragment;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Grid of letter cards with Thai sounds, the twin of Short_GridAdapter. Card 44 opens the song
 * page; every other card plays its letter and opens the letter page.
 */
public class Alphabet_GridAdapter extends RecyclerView.Adapter<Alphabet_GridAdapter.ImageViewHolder> {

    /**
     * One Glide request manager bound to the fragment's lifecycle and shared by every holder, so
     * their loads follow the fragment.
     */
    private final RequestManager requestManager;
    /**
     * One listener serves all holders, so its once-only flag applies to the whole grid and not to
     * each card.
     */
    private final ViewHolderListener viewHolderListener;

    public Alphabet_GridAdapter(Fragment fragment) {
        requestManager = Glide.with(fragment);
        viewHolderListener = new ViewHolderListener(fragment);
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
        // SHOW_ALPHABET has 45 entries, so positions run from 0 to 44 and position 44 is the song
        // card that onItemClicked treats apart.
        return ImageData.SHOW_ALPHABET.length;
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView image;
        private final RequestManager requestManager;
        private final ViewHolderListener viewHolderListener;

        ImageViewHolder(View itemView, RequestManager requestManager, ViewHolderListener viewHolderListener) {
            super(itemView);
            image = itemView.findViewById(R.id.card_image);
            // Each card is sized to about a third of the screen width. With SCREEN_WIDTH 1080 the
            // image is 360 - 20 = 340 wide and 360 + 68 = 428 high.
            image.getLayoutParams().width = (MainActivity.SCREEN_WIDTH / 3) - 20;
            image.getLayoutParams().height = (MainActivity.SCREEN_WIDTH / 3) + 68;
            this.requestManager = requestManager;
            this.viewHolderListener = viewHolderListener;
            // The listener sits on the card view, so onClick receives the card, and onItemClicked
            // looks up the image inside it.
            itemView.findViewById(R.id.card_view).setOnClickListener(this);
        }

        void onBind() {
            // The position is read at bind time and captured by the load listener, so the
            // completion report names the position this load was made for.
            int adapterPosition = getBindingAdapterPosition();
            setImage(adapterPosition);
            // The drawable resource id, written as a decimal string, serves as the transition
            // name; onItemClicked passes the same name to addSharedElement.
            image.setTransitionName(String.valueOf(ImageData.SHOW_ALPHABET[adapterPosition]));
        }

        void setImage(final int adapterPosition) {
            // Success and failure both report completion, so a failed load cannot leave the
            // postponed enter transition waiting.
            requestManager.load(ImageData.SHOW_ALPHABET[adapterPosition])
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model,
                                                    Target<Drawable> target,
                                                    boolean isFirstResource) {
                            viewHolderListener.onLoadCompleted(adapterPosition);
                            // Returning false leaves the failure to Glide's normal handling of the
                            // target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target,
                                                       DataSource dataSource,
                                                       boolean isFirstResource) {
                            viewHolderListener.onLoadCompleted(adapterPosition);
                            // Returning false lets Glide put the drawable into the image itself.
                            return false;
                        }
                    })
                    .into(image);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it matches where the card sits in the adapter
            // now.
            viewHolderListener.onItemClicked(v, getBindingAdapterPosition());
        }
    }

    private static class ViewHolderListener {

        private final Fragment fragment;
        /**
         * Starts false and becomes true the first time the selected card finishes loading. It is
         * never cleared, so this adapter starts the transition at most once.
         */
        private final AtomicBoolean enterTransitionStarted = new AtomicBoolean();

        ViewHolderListener(Fragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Only the card at AlphabetActivity.currentPosition starts the postponed transition, once.
         */
        void onLoadCompleted(int position) {
            // The check short-circuits, so a load at another position leaves the flag untouched.
            // Example with currentPosition 5: card 3 loads and the method returns; card 5 loads,
            // getAndSet returns false and the transition starts; card 5 binds again, getAndSet
            // returns true and the method returns.
            if (AlphabetActivity.currentPosition != position || enterTransitionStarted.getAndSet(true)) {
                return;
            }
            fragment.startPostponedEnterTransition();
        }

        void onItemClicked(View view, int position) {
            // The position is stored before navigating, so on return the grid's onLoadCompleted
            // waits for this card. The card is then dropped from the exit transition so it moves
            // only as the shared element. The exit transition must be set and must be a
            // TransitionSet, or this line throws.
            AlphabetActivity.currentPosition = position;
            ((TransitionSet) Objects.requireNonNull(fragment.getExitTransition())).excludeTarget(view, true);

            ImageView imageView = view.findViewById(R.id.card_image);
            Animation bounceAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.bounce);
            bounceAnimation.setInterpolator(new BounceInterpolator_Show(0.2, 20));
            // startAnimation returns at once, so the bounce plays while the fragment change below
            // is carried out.
            imageView.startAnimation(bounceAnimation);

            Fragment page;
            // The song card plays nothing. Cards 0 to 43 play PLAY_NAME[position], so PLAY_NAME
            // needs at least 44 entries.
            if (position == 44) {
                // CHECK_PLAY_ALPHABET is false exactly when this click started no sound.
                AlphabetActivity.CHECK_PLAY_ALPHABET = false;
                page = new Alphabet_ImagePager2Fragment();
            } else {
                AlphabetActivity.CHECK_PLAY_ALPHABET = true;
                AlphabetActivity.playSound(fragment.getActivity(), AlphabetActivity.PLAY_NAME[position]);
                page = new Alphabet_ImagePagerFragment();
            }
            // Postponed enter transitions with shared elements need reordering to be allowed. The
            // back-stack entry lets Back return to the grid, where currentPosition picks the card
            // to wait for.
            fragment.requireActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .setReorderingAllowed(true)
                    .addSharedElement(imageView, imageView.getTransitionName())
                    .replace(R.id.fragment_container, page, page.getClass().getSimpleName())
                    .addToBackStack(null)
                    .commit();
        }
    }
}
