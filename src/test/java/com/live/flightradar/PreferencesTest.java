/*
 * Checks that the encrypted string preferences return text containing a non-ASCII character
 * unchanged, never store it readable, store a different form each time the same value is written,
 * and store the empty string as empty.
 */
package com.live.flightradar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.live.flightradar.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void encryptedStringsComeBackAndAreNotStoredPlain() {
        SharedPreferenceUtils prefs = App.prefs();
        prefs.setPreferenceStringEncrypted("token", "secret value ä");
        // The AsIs getter returns the stored form without decrypting it.
        String stored = prefs.getPreferenceStringEncryptedAsIs("token");
        assertNotEquals("", stored);
        assertEquals(-1, stored.indexOf("secret"));
        assertEquals("secret value ä", App.prefs().getPreferenceStringEncrypted("token"));

        prefs.setPreferenceStringEncrypted("token", "secret value ä");
        // Writing the same value again gives different stored text, so equal values do not show as
        // equal entries.
        assertNotEquals(stored, prefs.getPreferenceStringEncryptedAsIs("token"));

        prefs.setPreferenceStringEncrypted("token", "");
        // The empty string is kept as empty rather than encrypted, and it reads back as empty.
        assertEquals("", prefs.getPreferenceStringEncryptedAsIs("token"));
        assertEquals("", prefs.getPreferenceStringEncrypted("token"));
    }
}
