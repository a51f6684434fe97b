/*
 * Encrypts and decrypts strings with AES: the public pair turns text into bytes, runs the private
 * cipher methods, and Base64-wraps or unwraps the result.
 */
package com.talnovik.base.utils;

import cn.landania.app.ui.utils.Base64Utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    /**
     * The key string's bytes must number 16, 24 or 32, or cipher init throws; getBytes uses the
     * platform default charset.
     */
    public static String encrypt(String secretKey, String content) throws Exception {
        return Base64Utils.encode(encrypt(secretKey.getBytes(), content.getBytes()));
    }

    public static String decrypt(String secretKey, String content) throws Exception {
        return new String(decrypt(secretKey.getBytes(), Base64Utils.decode(content)));
    }

    private static byte[] encrypt(byte[] key, byte[] plain) throws Exception {
        SecretKeySpec spec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/pkcs5padding");
        cipher.init(Cipher.ENCRYPT_MODE, spec);
        return cipher.doFinal(plain);
    }

    private static byte[] decrypt(byte[] key, byte[] encrypt) throws Exception {
        SecretKeySpec spec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/pkcs5padding");
        cipher.init(Cipher.DECRYPT_MODE, spec);
        // doFinal removes the PKCS5 padding.
        return cipher.doFinal(encrypt);
    }
}
