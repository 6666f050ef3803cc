/*
 * Encrypts short strings for storage under a key string. encrypt makes a fresh IV on every call
 * and puts it in front of the cipher bytes, and decrypt splits that prefix off again. Both derive
 * the AES key through secretKey in the same way, so the same key string must be passed to both.
 */
package com.ky.minetrainingapp.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding. The 128-bit key is the first 16 bytes of SHA-256 of the key string; the
 * text is Base64 (no line breaks) of a random 16-byte IV followed by the cipher bytes.
 */
public class AESCipher {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    public static String encrypt(String key, String plain) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        // Because the IV is new and random on each call, encrypting the same text twice gives
        // different output.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
        // PKCS5 padding rounds up to whole 16-byte blocks: 5 UTF-8 bytes become 16, and exactly 16
        // become 32.
        byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // The output is the IV followed by the cipher bytes; decrypt relies on the first IV_LENGTH
        // bytes being the IV.
        byte[] out = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * "" when the text is empty or is not something encrypt made with this key: every caller
     * reads "" as "nothing saved".
     */
    public static String decrypt(String key, String cipherText) {
        if (TextUtils.isEmpty(cipherText)) {
            return "";
        }
        try {
            // trim allows whitespace around the text; malformed Base64 throws
            // IllegalArgumentException, which is caught below.
            byte[] in = Base64.decode(cipherText.trim(), Base64.NO_WRAP);
            // encrypt always adds at least one 16-byte block after the IV, so input of IV length
            // or less cannot have come from it.
            if (in.length <= IV_LENGTH) {
                return "";
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key),
                    new IvParameterSpec(Arrays.copyOfRange(in, 0, IV_LENGTH)));
            // A wrong key or altered bytes typically show up here as a padding failure, which the
            // catch turns into "".
            byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    private static SecretKeySpec secretKey(String key) throws GeneralSecurityException {
        // SHA-256 gives 32 bytes; the first 16 form an AES-128 key, whatever the length of the key
        // string.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
    }
}
