/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: only the members
 * that the app calls, and no ad is ever served.
 */
package com.google.ads.mediation.admob;

/** Names the AdMob network whose extras an AdRequest carries. */
public final class AdMobAdapter {
}
