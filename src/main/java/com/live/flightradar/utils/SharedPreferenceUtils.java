/*
 * Wraps one private SharedPreferences file, whose name comes from a string resource, with typed
 * getters and setters for boolean, string and int values. Each setter commits through apply(), so
 * the in-memory value changes at once and the disk write happens in the background. The encrypted
 * pair runs string values through CryptLib on the way in and out. Empty values skip CryptLib in
 * both directions. CryptLib exceptions are passed to Logger rather than thrown.
 */
package com.live.flightradar.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.live.flightradar.R;
import com.live.flightradar.cryptlib.CryptLib;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class SharedPreferenceUtils {

    private SharedPreferences mPreferences;

    /**
     * Every instance built from a context of the same app opens the same preference file, because
     * the name is fixed by R.string.prefApplication.
     */
    public SharedPreferenceUtils(Context paramContext) {
        mPreferences = paramContext.getSharedPreferences(paramContext.getResources().getString(R.string.prefApplication), Context.MODE_PRIVATE);
    }

    public boolean getPreferenceBoolean(String paramString) {
        return mPreferences.getBoolean(paramString, false);
    }

    public boolean getPreferenceBooleanDefault(String paramString, boolean paramBoolean) {
        return mPreferences.getBoolean(paramString, paramBoolean);
    }

    public void setPreferenceBoolean(String paramString, boolean paramBoolean) {
        mPreferences.edit().putBoolean(paramString, paramBoolean).apply();
    }

    public String getPreferenceString(String paramString) {
        return mPreferences.getString(paramString, "");
    }

    public String getPreferenceStringDefault(String paramString1, String paramString2) {
        return mPreferences.getString(paramString1, paramString2);
    }

    public void setPreferenceString(String paramString1, String paramString2) {
        mPreferences.edit().putString(paramString1, paramString2).apply();
    }

    public int getPreferenceInteger(String paramString, int paramInt) {
        return mPreferences.getInt(paramString, paramInt);
    }

    public void setPreferenceInteger(String paramString, int paramInt) {
        mPreferences.edit().putInt(paramString, paramInt).apply();
    }

    /**
     * Returns the stored value without decrypting it, giving the same result as
     * getPreferenceString on that key.
     */
    public String getPreferenceStringEncryptedAsIs(String paramString) {
        return mPreferences.getString(paramString, "");
    }

    public String getPreferenceStringEncrypted(String paramString) {
        String str = mPreferences.getString(paramString, "");
        try {
            // A missing key yields "", and TextUtils.isEmpty then returns "" without calling
            // CryptLib.
            str = !TextUtils.isEmpty(str) ? new CryptLib().DecryptString(str) : "";
            return str;
        } catch (InvalidKeyException | NoSuchPaddingException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | InvalidAlgorithmParameterException | UnsupportedEncodingException localException) {
            Logger.e(getClass().getSimpleName() + " getPreferenceStringEncrypted", localException.toString());
        }
        // If decryption threw, str still holds the stored text, so that text is returned as read.
        return str;
    }

    public void setPreferenceStringEncrypted(String paramString1, String paramString2) {
        try {
            // TextUtils.isEmpty treats both null and "" as empty, so either input is stored as "".
            paramString2 = !TextUtils.isEmpty(paramString2) ? new CryptLib().EncryptString(paramString2) : "";
        } catch (InvalidKeyException | NoSuchPaddingException | NoSuchAlgorithmException | BadPaddingException | IllegalBlockSizeException | InvalidAlgorithmParameterException | UnsupportedEncodingException localException) {
            Logger.e(getClass().getSimpleName() + " setPreferenceStringEncrypted", localException.toString());
        }
        // If encryption threw, paramString2 still holds the caller's input, so that value is what
        // gets stored.
        mPreferences.edit().putString(paramString1, paramString2).apply();
    }

}
