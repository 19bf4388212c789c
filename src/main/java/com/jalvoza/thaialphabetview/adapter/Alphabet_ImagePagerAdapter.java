/*
 * One image page per entry of ImageData.IMAGE_ALPHABET, in array order, so position 44 shows the
 * song page.
 */
package com.jalvoza.thaialphabetview.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalvoza.thaialphabetview.fragment.ImageFragment;

public class Alphabet_ImagePagerAdapter extends FragmentStatePagerAdapter {

    public Alphabet_ImagePagerAdapter(Fragment parent) {
        // Pages become children of parent, which each page's loaded image then asks to start its
        // postponed transition.
        super(parent.getChildFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return ImageData.IMAGE_ALPHABET.length;
    }

    @Override
    public Fragment getItem(int position) {
        return ImageFragment.newInstance(ImageData.IMAGE_ALPHABET[position]);
    }

}
