/*
 * Converts text to Base64 ciphertext and back with AES, using a key derived from the static pass
 * field. Both directions rebuild the key on every call and return an empty string on failure.
 */
package com.privivan.essentialwords.utils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Secretaeion {
    public static String pass = "YOUR_PASSPHRASE_HERE";
    public static String AES = "AES";

    private static SecretKeySpec deriveKey(String passwd)
            throws Exception {
        // SHA-256 produces 32 bytes, so the resulting key is a 256-bit AES key.
        final MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] bytes = passwd.getBytes("UTF-8");
        digest.update(bytes, 0, bytes.length);
        byte[] key = digest.digest();
        return new SecretKeySpec(key, "AES");
    }

    public static String codeToText(String code) {
        // code must not be null, because this check runs outside the try. The value "0" triggers
        // A.C() before decryption is attempted.
        if (code.equals("0")) {
            A.C();
        }
        String textResult = "";
        try {
            final SecretKeySpec secretKey = deriveKey(pass);
            Cipher cipher = Cipher.getInstance(AES);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            // Base64.DEFAULT decoding accepts the line breaks that encodeToString inserts.
            byte[] decryptedBytes = cipher.doFinal(Base64.decode(code, Base64.DEFAULT));
            // The platform default charset is used here, which matches the text.getBytes() call in
            // textToCode.
            textResult = new String(decryptedBytes);
        } catch (Exception e) {
            // decryption failed, fall back to an empty result
        }
        return textResult;
    }

    public static String textToCode(String text) {
        String codeResult = "";
        try {
            // A null input is encrypted as the text "0".
            if (text == null) {
                text = "0";
            }

            final SecretKeySpec secretKey = deriveKey(pass);
            Cipher cipher = Cipher.getInstance(AES);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] encryptedBytes = cipher.doFinal(text.getBytes());

            codeResult = Base64.encodeToString(encryptedBytes, Base64.DEFAULT);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return codeResult;
    }
}
