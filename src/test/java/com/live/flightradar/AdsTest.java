/*
 * Checks the ad flow through ActivityMain and the preferences it reads: the consent form on first
 * launch, which extras the AdMob request carries, the banner in the home strip, and when the
 * interstitial activity starts and finishes. Robolectric gives each test a fresh application and
 * preferences, so no state carries between them.
 */
package com.live.flightradar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.live.flightradar.activities.ActivityInterstitialAd;
import com.live.flightradar.activities.ActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The AdMob network extras of the request the app would build right now; null when the request
     * carries none, as before any consent.
     */
    private static Bundle adExtras() {
        return App.app().getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class);
    }

    @Test
    public void firstLaunchFormStoresTheChoiceAndLaterLaunchesKeepIt() {
        App.startMain();
        AlertDialog form = App.shownDialog(AlertDialog.class);
        // The negative button picks non-personalized ads, which shows up below as consent stored
        // and npa set to "1".
        form.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        App.idle();
        assertTrue(App.prefs().getPreferenceBoolean(App.string(R.string.prefAdMobConsent)));
        assertTrue(App.prefs().getPreferenceBoolean(App.string(R.string.prefAdMobNonPersonalized)));
        assertEquals("1", adExtras().getString("npa"));

        // Wipes only the prefApplication file; because the second launch shows no form and still
        // reports consent, the choice is stored outside it.
        App.app().getSharedPreferences(App.string(R.string.prefApplication), Context.MODE_PRIVATE).edit().clear().commit();
        App.startMain();
        assertNull(App.shownDialog(AlertDialog.class));
        assertTrue(App.prefs().getPreferenceBoolean(App.string(R.string.prefAdMobConsent)));
        assertEquals("1", adExtras().getString("npa"));
    }

    @Test
    public void adRequestCarriesPersonalizedOnlyWithConsent() {
        // With no consent, the request carries no extras, and setting the personalized flag alone
        // does not change that.
        assertNull(adExtras());
        App.prefs().setPreferenceBoolean(App.string(R.string.prefAdMobPersonalized), true);
        assertNull(adExtras());
        App.prefs().setPreferenceBoolean(App.string(R.string.prefAdMobConsent), true);
        // With both consent and personalized set, pa is "1" and npa is absent, the reverse of the
        // non-personalized case.
        assertEquals("1", adExtras().getString("pa"));
        assertNull(adExtras().getString("npa"));
    }

    @Test
    public void bannerIsAddedToTheStripAndShownOnceLoaded() {
        ActivityMain main = App.startMain();
        LinearLayout strip = main.findViewById(R.id.linear_home_adview);
        AdView banner = (AdView) strip.getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void interstitialOpensOverMainAndFinishesWhenClosed() {
        ActivityMain main = App.startMain();
        // ActivityMain starts the interstitial on launch; Robolectric only records the intent, so
        // the activity is built by hand from it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityInterstitialAd.class.getName(), next.getComponent().getClassName());
        ActivityInterstitialAd interstitial = Robolectric.buildActivity(ActivityInterstitialAd.class, next).setup().get();
        App.idle();
        assertTrue(interstitial.isFinishing());
    }

    @Test
    public void interstitialFinishesWhenItsAdFailsToLoad() {
        Intent next = shadowOf(App.startMain()).getNextStartedActivity();
        // Going offline after main has launched but before the interstitial is built makes its ad
        // fail to load, and it must still finish.
        shadowOf((ConnectivityManager) App.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActivityInterstitialAd interstitial = Robolectric.buildActivity(ActivityInterstitialAd.class, next).setup().get();
        App.idle();
        assertTrue(interstitial.isFinishing());
    }

    @Test
    public void offlineOpensNoInterstitial() {
        shadowOf((ConnectivityManager) App.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        App.startMain();
        // lastStarted returns null, so nothing at all was started, not only no interstitial.
        assertNull(App.lastStarted());
    }
}
