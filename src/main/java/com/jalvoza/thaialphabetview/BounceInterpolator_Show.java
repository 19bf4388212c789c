/*
 * Maps animation progress t to 1 − e^(−t/amplitude)·cos(frequency·t), so the output starts at 0,
 * overshoots 1 and settles back toward it in shrinking swings.
 */
package com.jalvoza.thaialphabetview;

import android.view.animation.Interpolator;

public class BounceInterpolator_Show implements Interpolator {
    private double mAmplitude = 1;
    private double mFrequency = 10;

    public BounceInterpolator_Show(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
