/*
 * Fragments return true when they handle back, which makes MainActivity pop its back stack.
 */
package com.jalvoza.thaialphabetview;

public interface IOnBackPressed {
boolean onBackPressed();
}
