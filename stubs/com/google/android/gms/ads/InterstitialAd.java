/*
 * Stand-in for Google Mobile Ads' InterstitialAd (an ad service, not rebuilt here). With no ad
 * server, loadAd reports onAdLoaded later on the main thread, or onAdFailedToLoad with the network
 * error code while the device is offline; show has nothing to display and reports onAdClosed the
 * same way.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private static final int ERROR_CODE_NETWORK_ERROR = 2;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                NetworkInfo network = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                mLoaded = network != null && network.isConnected();
                if (mAdListener == null) {
                    return;
                }
                if (mLoaded) {
                    mAdListener.onAdLoaded();
                } else {
                    mAdListener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        mLoaded = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onAdClosed();
                }
            }
        });
    }
}
