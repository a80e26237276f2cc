/*
 * Hosts a full-screen interstitial ad and has no layout of its own. onCreate builds an
 * InterstitialAd, shows it once its listener reports that it has loaded, and finishes the activity
 * when the ad fails to load or the user closes it, which returns to whatever activity started it.
 */
package com.live.flightradar.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.live.flightradar.R;
import com.live.flightradar.application.MyApplication;

public class ActivityInterstitialAd extends AppCompatActivity {

    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeInterstitialAd();
    }

    private void initializeInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        // The ad unit id comes from a string resource, and the request comes from
        // MyApplication.getAdRequest, the same source the banner in ActivityMain uses.
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.loadAd(((MyApplication)getApplicationContext()).getAdRequest());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                finish();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing the ad ends this activity, so the caller's screen is shown again.
                finish();
            }
        });
    }
}
