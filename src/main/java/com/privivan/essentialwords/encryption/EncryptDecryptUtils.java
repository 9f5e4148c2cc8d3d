/*
 * Holds the single AES key for the lesson media and converts whole byte arrays to and from their
 * encoded form. getInstance builds the key on its first call. encode and decode then work on the
 * full content in memory, so a caller reads a file whole before decoding it.
 */
package com.privivan.essentialwords.encryption;

import android.content.Context;

import com.privivan.essentialwords.utils.Secretaeion;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The file format of the lesson media (word images, audio and video): the whole original file
 * encrypted with AES under the SHA-256 of the passphrase in Secretaeion.
 */
public class EncryptDecryptUtils {

    private static EncryptDecryptUtils instance;
    private final SecretKey secretKey;

    private EncryptDecryptUtils() {
        try {
            // SHA-256 of the UTF-8 passphrase always yields 32 bytes, so the key length is fixed
            // whatever the passphrase length.
            byte[] key = MessageDigest.getInstance("SHA-256").digest(Secretaeion.pass.getBytes(StandardCharsets.UTF_8));
            secretKey = new SecretKeySpec(key, Secretaeion.AES);
        } catch (NoSuchAlgorithmException e) {
            // Wrapped as unchecked, so getInstance needs no throws clause.
            throw new IllegalStateException(e);
        }
    }

    public static synchronized EncryptDecryptUtils getInstance(Context context) {
        if (instance == null) {
            instance = new EncryptDecryptUtils();
        }
        return instance;
    }

    public SecretKey getSecretKey() {
        return secretKey;
    }

    public static byte[] decode(SecretKey key, byte[] data) throws Exception {
        // A fresh Cipher on each call shares no state between calls or threads.
        Cipher cipher = Cipher.getInstance(Secretaeion.AES);
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    public static byte[] encode(SecretKey key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(Secretaeion.AES);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
