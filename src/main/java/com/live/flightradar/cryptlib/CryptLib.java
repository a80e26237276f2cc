/*
 * Encrypts and decrypts strings with a key that both directions rebuild from the same constant, so
 * a value encrypted on one call can be read back on any later one. EncryptString and DecryptString
 * share TRANSFORMATION, IV_LENGTH and getKey. The first writes the byte layout that the second
 * splits, so the two must change together.
 */
package com.live.flightradar.cryptlib;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256 in CBC mode for the values that SharedPreferenceUtils keeps encrypted. Each encryption
 * draws a fresh IV and puts it before the cipher text; both travel as one Base64 string, so a
 * preference can hold them.
 */
public class CryptLib {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * Hashed by getKey into the key; changing it leaves every value already stored unreadable by
     * DecryptString.
     */
    private static final String KEY_SOURCE = "com.live.flightradar.preferences";
    /**
     * The AES block size, and also the point where the IV ends and the cipher text begins in the
     * decoded bytes.
     */
    private static final int IV_LENGTH = 16;

    public String EncryptString(String plainText) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getKey(), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(plainText.getBytes("UTF-8"));
        // Example: "abc" pads to one 16-byte block, so output is 16 + 16 = 32 bytes and the Base64
        // text is 44 characters.
        byte[] output = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, output, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, output, IV_LENGTH, encrypted.length);
        return Base64.encodeToString(output, Base64.NO_WRAP);
    }

    public String DecryptString(String cipherText) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        byte[] input = Base64.decode(cipherText, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The first IV_LENGTH bytes are the IV that EncryptString wrote; input shorter than that
        // makes IvParameterSpec throw here.
        cipher.init(Cipher.DECRYPT_MODE, getKey(), new IvParameterSpec(input, 0, IV_LENGTH));
        return new String(cipher.doFinal(input, IV_LENGTH, input.length - IV_LENGTH), "UTF-8");
    }

    private SecretKeySpec getKey() throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // SHA-256 gives 32 bytes, which selects AES-256, and the same input gives the same key on
        // every call.
        return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(KEY_SOURCE.getBytes("UTF-8")), "AES");
    }
}
