/*
 * Stand-in for Google's Consent SDK (an ad service, not rebuilt here). The user's status is kept
 * in a preferences file of its own, so it lasts across launches; it is UNKNOWN until a choice is
 * made in ConsentForm. No server tells the user's location, so it counts as in the EEA or unknown.
 */
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {

    private static final String KEY_STATUS = "consent_status";

    private final SharedPreferences mPreferences;

    private ConsentInformation(Context context) {
        mPreferences = context.getSharedPreferences("com.google.ads.consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentInfoUpdated(getConsentStatus());
            }
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(mPreferences.getString(KEY_STATUS, ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        mPreferences.edit().putString(KEY_STATUS, consentStatus.name()).apply();
    }
}
