/*
 * Stand-in for Google's Consent SDK (an ad service, not rebuilt here): the user's answer.
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
