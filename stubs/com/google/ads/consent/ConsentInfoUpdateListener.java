/*
 * Stand-in for Google's Consent SDK (an ad service, not rebuilt here): the answer to
 * ConsentInformation.requestConsentInfoUpdate.
 */
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {

    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
