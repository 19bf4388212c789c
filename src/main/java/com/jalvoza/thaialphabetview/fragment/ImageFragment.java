package com.jalvoza.thaialphabetview.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalvoza.thaialphabetview.R;

/**
 * One page of the pagers: a single image. Once it has loaded, or failed to, it starts the parent
 * pager fragment's postponed enter transition.
 */
public class ImageFragment extends Fragment {

    private static final String KEY_IMAGE_RES = "key.imageRes";

    public static ImageFragment newInstance(int drawableRes) {
        ImageFragment fragment = new ImageFragment();
        Bundle argument = new Bundle();
        argument.putInt(KEY_IMAGE_RES, drawableRes);
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        int imageRes = requireArguments().getInt(KEY_IMAGE_RES);
        // The card's shared element lands on this image, which needs a transition name of its own.
        ImageView image = view.findViewById(R.id.image);
        image.setTransitionName(String.valueOf(imageRes));

        Glide.with(this)
                .load(imageRes)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        startParentEnterTransition();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        startParentEnterTransition();
                        return false;
                    }
                })
                .into(image);
        return view;
    }

    /** Every pager waits for its page's image before its enter transition runs. */
    private void startParentEnterTransition() {
        Fragment parent = getParentFragment();
        if (parent != null) {
            parent.startPostponedEnterTransition();
        }
    }
}
