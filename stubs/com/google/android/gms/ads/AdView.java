/*
 * Stand-in for Google Mobile Ads' banner AdView (an ad service, not rebuilt here). With no ad
 * server, loadAd reports onAdLoaded later on the main thread, and the banner is then a plain grey
 * strip that reads "Ad".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    private AdListener mAdListener;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
    }

    public void setAdSize(AdSize adSize) {
        setMinHeight((int) (adSize.mHeightDp * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setText("Ad");
                setBackgroundColor(Color.LTGRAY);
                if (mAdListener != null) {
                    mAdListener.onAdLoaded();
                }
            }
        });
    }

    public void destroy() {
        mAdListener = null;
    }
}
