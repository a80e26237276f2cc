/*
 * Stand-in for Google's Consent SDK form (an ad service, not rebuilt here). load reports
 * onConsentFormLoaded later on the main thread; show opens a plain dialog with the options the
 * builder enabled, and the choice is kept in ConsentInformation and reported by
 * onConsentFormClosed.
 */
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public final class ConsentForm {

    private final Builder mBuilder;

    private ConsentForm(Builder builder) {
        mBuilder = builder;
    }

    /**
     * Here the loaded callback is posted with nothing fetched and onConsentFormError is never
     * called, unlike the SDK, which loads a web form and reports failures.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mBuilder.mListener.onConsentFormLoaded();
            }
        });
    }

    /**
     * Here the dialog opens even without a prior load, where the SDK reports onConsentFormError
     * instead.
     */
    public void show() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mBuilder.mContext)
                .setTitle("Ads in this app")
                .setMessage("Privacy policy: " + mBuilder.mPrivacyUrl)
                .setCancelable(false);
        if (mBuilder.mPersonalized) {
            dialog.setPositiveButton("Personalized ads", choice(ConsentStatus.PERSONALIZED));
        }
        if (mBuilder.mNonPersonalized) {
            dialog.setNegativeButton("Non-personalized ads", choice(ConsentStatus.NON_PERSONALIZED));
        }
        dialog.show();
        mBuilder.mListener.onConsentFormOpened();
    }

    private DialogInterface.OnClickListener choice(final ConsentStatus consentStatus) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                ConsentInformation.getInstance(mBuilder.mContext).setConsentStatus(consentStatus);
                // userPrefersAdFree is always false in this stub.
                mBuilder.mListener.onConsentFormClosed(consentStatus, false);
            }
        };
    }

    public static final class Builder {

        private final Context mContext;
        private final URL mPrivacyUrl;
        private ConsentFormListener mListener = new ConsentFormListener() {
        };
        private boolean mPersonalized;
        private boolean mNonPersonalized;

        public Builder(Context context, URL privacyUrl) {
            mContext = context;
            mPrivacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            mListener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            mPersonalized = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            mNonPersonalized = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
