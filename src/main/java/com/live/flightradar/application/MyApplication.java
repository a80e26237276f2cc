/*
 * Sets up app-wide services once per process and gives activities shared helpers over them.
 * onCreate must run before any helper, since it creates the analytics instance, the local
 * broadcast manager and the preference wrapper they read, and it registers NotificationHandler
 * with OneSignal. The helpers log screens and events, test connectivity, build an ad request that
 * follows the stored consent choices, and restyle a loaded web page. When a push notification is
 * opened, its "url" value is kept in mPushNotificationUrl and the app is told either by a local
 * broadcast or by relaunching ActivityMain.
 */
package com.live.flightradar.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.live.flightradar.R;
import com.live.flightradar.activities.ActivityMain;
import com.live.flightradar.utils.SharedPreferenceUtils;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class MyApplication extends Application {
    private FirebaseAnalytics mFirebaseAnalytics;
    private LocalBroadcastManager mLocalBroadcastManager;
    private SharedPreferenceUtils mPreferenceUtils;
    /**
     * Last URL from an opened notification. It starts empty and keeps its previous value when a
     * notification carries no URL.
     */
    public String mPushNotificationUrl = "";

    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mPreferenceUtils = new SharedPreferenceUtils(this);

        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new NotificationHandler())
                .init();
    }

    public LocalBroadcastManager getLocalBroadcastInstance() {
        return mLocalBroadcastManager;
    }

    public void sendScreenName(Activity activity, String screenName) {
        mFirebaseAnalytics.setCurrentScreen(activity, screenName, null);
    }

    public void sendLogEvent(String logEvent) {
        mFirebaseAnalytics.logEvent(logEvent, null);
    }

    public boolean isInternetConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = null;
        if (mConnectivityManager != null) {
            mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        }

        // True while a network is connected or still connecting. A missing service or no active
        // network gives false.
        return mNetworkInfo != null && mNetworkInfo.isConnectedOrConnecting();
    }

    public AdRequest getAdRequest() {
        AdRequest mAdRequest = new AdRequest.Builder().build();
        // Without stored consent, the plain request built above is returned. With consent, the
        // personalized flag wins and adds pa=1; failing that, the non-personalized flag adds
        // npa=1. If neither flag is set, no extras are attached and the plain request stands.
        boolean mConsent = mPreferenceUtils.getPreferenceBooleanDefault(getString(R.string.prefAdMobConsent), false);
        if (mConsent) {
            Bundle mExtras = null;
            boolean mPersonalized = mPreferenceUtils.getPreferenceBooleanDefault(getString(R.string.prefAdMobPersonalized), false);
            if (mPersonalized) {
                mExtras = new Bundle();
                mExtras.putString("pa", "1");
            } else {
                boolean mNonPersonalized = mPreferenceUtils.getPreferenceBooleanDefault(getString(R.string.prefAdMobNonPersonalized), false);
                if (mNonPersonalized) {
                    mExtras = new Bundle();
                    mExtras.putString("npa", "1");
                }
            }

            if (mExtras != null) {
                mAdRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, mExtras)
                        .build();
            }
        }

        return mAdRequest;
    }

    public void injectJS(final WebView myWebView, boolean isFR24) {

        // Each tweak is a separate javascript: URL evaluated in the page currently loaded. A
        // script that fails because its element is missing stops only itself, and such page-side
        // errors do not reach the Java catch below.
        try {
            myWebView.loadUrl("javascript:(function() { document.getElementById('map-canvas').style.background='url(https://lh4.googleusercontent.com/7qJuC94dPF30v0bvbb5qRLOmUghxm3tEksI7OW0312dA3DY6jY-w902MzI3ED3UF2QQ97kAjkgGhGA=w1920-h901) center no-repeat';})()");
            myWebView.loadUrl("javascript:(function() { document.getElementById('pub1').style.display='none';})()");
            myWebView.loadUrl("javascript:(function() { document.getElementsByTagName('header')[0].style.display='none';})()");
            myWebView.loadUrl("javascript:(function() { document.getElementById('fc-spd-alt-graph').style.display='none';})()");
            myWebView.loadUrl("javascript:(function() { document.getElementById('pub3').style.display='none';})()");
            myWebView.loadUrl("javascript:(function() { document.getElementById('fc-status').style.display='none';})()");
            myWebView.loadUrl("javascript:(function() { document.getElementById('logo').style.display='none';})()");
            myWebView.loadUrl("javascript:(function() { document.querySelector('img[src=\"https://cdn.radarbox.com/img/store_apple.png\"]').style.display='none';})()");
            myWebView.loadUrl("javascript:(function() { document.querySelector('img[src=\"https://cdn.radarbox.com/img/store_google.png\"]').style.display='none';})()");
            myWebView.loadUrl("javascript:(function() { document.getElementById('timeout-modal').style.display='none';})()");
            myWebView.loadUrl("javascript:(function() { document.getElementById('fc-controls').style.display='none';})()");
            // Adds one span for a metre altitude beside the flight details unless some span
            // already shows " mt". It then converts, every second, any span reading in feet: 35000
            // ft gives round(35000 × 0.3048) = 10668 mt. Each call of this method starts another
            // such timer.
            myWebView.loadUrl("javascript: var mt_vorhanden = 0;\n" +
                    "\t\n" +
                    "\tfor (const span of document.querySelectorAll(\"span\")) {\n" +
                    "  if (span.textContent.includes(\" mt\")) {\n" +
                    "     mt_vorhanden=1;\n" +
                    "  }\n" +
                    "}\n" +
                    "\n" +
                    " if(mt_vorhanden==0){\n" +
                    "var targetDiv = document.getElementById(\"fc-details\").getElementsByTagName(\"div\")[0].getElementsByTagName(\"div\")[0];\t\n" +
                    "var newItem = document.createElement(\"span\");     \n" +
                    "newItem.setAttribute(\"id\", \"hoehe-meter\");  \n" +
                    "newItem.setAttribute(\"style\", \"font-size: 18px;\");  \n" +
                    "targetDiv.insertBefore(newItem, targetDiv.children[1]);\n" +
                    " }\n" +
                    "\t\n" +
                    "\t\n" +
                    "\t\n" +
                    "\tsetInterval(function (){\n" +
                    "for (const span of document.querySelectorAll(\"span\")) {\n" +
                    "  if (span.textContent.includes(\" ft\")) {\n" +
                    "var meter = Math.round(parseInt(span.textContent)*0.3048);\n" +
                    "document.getElementById(\"hoehe-meter\").innerHTML=meter+ \" mt\";\n" +
                    "\n" +
                    "  }\n" +
                    "}\n" +
                    "\t\t\n" +
                    "\t}, 1000);");
            // Appends a style element that recolours the map controls and search box, hides the
            // logo and location controls, and turns off link clicks in the flight card except on
            // the tap and close elements.
            myWebView.loadUrl("javascript:(function() {var css = '.map-controls div, #searchbox {background: #4fc3f7 !important; border: 2px solid #4fc3f7 !important;} .map-controls div:hover, #searchbox:hover {background: #3ea4d4 !important; border: 2px solid #3ea4d4 !important;} .map-controls svg {fill: #fff !important;} #logo{display: none !important} #logo div, #mylocation-ctr {display: none !important} #logo img {display: none !important} #flight-card a{pointer-events: none; cursor: default;} #mobile-tap, #close-fc {pointer-events: all!important; cursor: auto !important;}',\n" +
                    "                head = document.head || document.getElementsByTagName('head')[0],\n" +
                    "                style = document.createElement('style');\n" +
                    "\n" +
                    "        style.type = 'text/css';\n" +
                    "        if (style.styleSheet){\n" +
                    "            style.styleSheet.cssText = css;\n" +
                    "        } else {\n" +
                    "            style.appendChild(document.createTextNode(css));\n" +
                    "        }\n" +
                    "\n" +
                    "        head.appendChild(style); })()");

            // Four more page elements are hidden only when isFR24 is true.
            if (isFR24) {
                myWebView.loadUrl("javascript:(function() { document.getElementById('privacy-popup').style.display='none';})()");
                myWebView.loadUrl("javascript:(function() { document.getElementById('right-sidebar-toggle').style.display='none';})()");
                myWebView.loadUrl("javascript:(function() { document.getElementById('info').style.display='none';})()");
                myWebView.loadUrl("javascript:(function() { document.getElementsByClassName('csgrad')[0].style.display='none';})()");
            }

        } catch (Exception e) {
            // Catches only exceptions raised on the Java side; they are printed, and any tweaks
            // after the failing call are skipped.
            e.printStackTrace();
        }
    }

    /**
     * Runs when the user opens a OneSignal notification. It decides how the app is told from the
     * optional url value and from whether the app was in focus.
     */
    class NotificationHandler implements OneSignal.NotificationOpenedHandler {

        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            try {
                JSONObject data = result.notification.payload.additionalData;
                String mUrl = null;
                if (data != null) {
                    // optString with a null fallback leaves mUrl null when the key is missing,
                    // which TextUtils.isEmpty below treats like an empty string.
                    mUrl = data.optString("url", null);
                }

                if (!TextUtils.isEmpty(mUrl)) {
                    // Stored first so the value is in place by the time the broadcast or the
                    // relaunched activity runs.
                    mPushNotificationUrl = mUrl;
                    if (result.notification.isAppInFocus) {
                        // In the foreground only a local broadcast is sent, leaving the current
                        // screens as they are.
                        mLocalBroadcastManager.sendBroadcast(new Intent(getString(R.string.broadcastPushNotficationClicked)));
                        Log.v("INFO", "Received notification while app was on foreground");
                    } else {
                        // A new task is required to start an activity from the application
                        // context, and clearing the task drops the existing stack. The extra set
                        // to true marks that a URL is waiting.
                        startActivity(new Intent(MyApplication.this, ActivityMain.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .putExtra(getResources().getString(R.string.bundleIsForNotification), true));
                        Log.v("INFO", "Received notification while app was on background");
                    }
                } else {
                    // Without a URL, an app in the foreground is left alone and one in the
                    // background is relaunched with the extra set to false.
                    if (!result.notification.isAppInFocus) {
                        startActivity(new Intent(MyApplication.this, ActivityMain.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .putExtra(getResources().getString(R.string.bundleIsForNotification), false));
                    }
                }
            } catch (Throwable e) {
                // Catches Throwable so that a missing payload or any other failure is printed
                // instead of propagating into the OneSignal callback.
                e.printStackTrace();
            }
        }
    }

}
