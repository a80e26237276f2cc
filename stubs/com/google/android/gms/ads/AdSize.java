/*
 * Stand-in for Google Mobile Ads' AdSize (an ad service, not rebuilt here): the one size the app
 * names, as a height in dp.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize(50);

    final int mHeightDp;

    private AdSize(int heightDp) {
        mHeightDp = heightDp;
    }
}
