/*
 * Interpolator whose output is 1 − e^(−t/amplitude)·cos(frequency·t). It starts at 0 and swings
 * around 1, and the swings shrink as t grows.
 */
package com.jalvoza.thaialphabetview.fragment;

import android.view.animation.Interpolator;

public class CountInterpolator implements Interpolator {
    private double mAmplitude = 1;
    private double mFrequency = 10;

    public CountInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // Example with amplitude 1 and frequency 10: at t=0 the result is −1·1·1+1 = 0. At t=1 it
        // is −(0.368·−0.839)+1 ≈ 1.31, an overshoot past 1.
        return (float)(-1 * Math.pow(Math.E, -time/ mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
