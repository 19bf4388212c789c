/*
 * Holds one static array of eleven int values, reachable within this package.
 */
package com.jalvoza.thaialphabetview.fragment;

public abstract class ImageFrame {
    static final int[] COUNTING_123 = {2131165580, 2131165582, 2131165583, 2131165584, 2131165585, 2131165586,
            2131165587, 2131165588, 2131165589, 2131165581, 2131165578};
}
