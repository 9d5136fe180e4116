package com.braranor.commontools.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES/CBC/PKCS5 with the key's first 8 bytes as key and IV; the cipher text is Base64 (no wrap).
 * Used for the small identity files.
 */
public class DES {

    public static String encryptDES(String data, String key) throws Exception {
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key);
        byte[] out = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decryptDES(String data, String key) throws Exception {
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, key);
        byte[] out = cipher.doFinal(Base64.decode(data.trim(), Base64.NO_WRAP));
        return new String(out, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
        DESKeySpec spec = new DESKeySpec(keyBytes);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(spec), new IvParameterSpec(keyBytes));
        return cipher;
    }
}
