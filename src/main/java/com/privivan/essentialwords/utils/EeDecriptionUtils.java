/*
 * Decrypts or encrypts a whole file into another with AES in CFB8 mode without padding, streaming
 * it in 100 KB chunks. Both methods use the same static IV array and take the key as the UTF-8
 * bytes of the given string. So decrypt restores a file only when given the key it was encrypted
 * with. CFB8 keeps the output the same length as the input.
 */
package com.privivan.essentialwords.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EeDecriptionUtils {

    static final byte[] iv = new byte[16];

    public static void decrypt(String key, File in, File out) throws Exception {
        A.T("Decription");
        A.T("In > " + in.toString());
        A.T("Ou > " + out.toString());
        IvParameterSpec ivspec = new IvParameterSpec(iv);

        FileInputStream fin = new FileInputStream(in);
        FileOutputStream fout = new FileOutputStream(out);

        // The key string must encode to 16, 24 or 32 bytes, or cipher.init throws an
        // InvalidKeyException.
        SecretKeySpec sks = new SecretKeySpec(key.getBytes("UTF-8"),
                "AES/CFB8/NoPadding");
        Cipher cipher = Cipher.getInstance("AES/CFB8/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, sks, ivspec);
        CipherInputStream cis = new CipherInputStream(fin, cipher);
        byte[] b = new byte[1024 * 100];
        int i = 0;
        while ((i = cis.read(b)) != -1) {
            fout.write(b, 0, i);
        }
        fout.flush();
        fout.close();
        // Closing the CipherInputStream also closes the underlying FileInputStream.
        cis.close();

    }

    public static void encrypt(String key, File in, File out) throws Exception {
        A.T("Encription");
        A.T("In > " + in.toString());
        A.T("Ou > " + out.toString());
        IvParameterSpec ivspec = new IvParameterSpec(iv);

        FileInputStream fin = new FileInputStream(in);
        FileOutputStream fout = new FileOutputStream(out);

        SecretKeySpec sks = new SecretKeySpec(key.getBytes("UTF-8"),
                "AES/CFB8/NoPadding");
        Cipher cipher = Cipher.getInstance("AES/CFB8/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, sks, ivspec);
        CipherOutputStream cos = new CipherOutputStream(fout, cipher);
        byte[] b = new byte[1024 * 100];
        int i = 0;
        while ((i = fin.read(b)) != -1) {
            cos.write(b, 0, i);
        }
        cos.flush();
        // Closing the CipherOutputStream finishes the cipher and closes the FileOutputStream.
        cos.close();
        fin.close();
    }
}
