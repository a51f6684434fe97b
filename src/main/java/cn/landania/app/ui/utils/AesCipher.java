/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, and carries ciphertext as
 * Base64 text through Base64Utils. Key and text bytes come from String.getBytes with the default
 * charset. The key must be 16, 24 or 32 bytes, or cipher.init throws.
 */
package cn.landania.app.ui.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    /**
     * 加密
     */
    public static String encrypt(String aesKey, String xmlstr) throws Exception {
        return Base64Utils.encode(encryptBytes(aesKey.getBytes(),
                xmlstr.getBytes()));

    }

    public static String decrypt(String aesKey, String xmlstr) throws Exception{
        // Decrypted bytes are turned back into text with the default charset, mirroring encrypt.
        return new String(decryptBytes(aesKey.getBytes(),
                Base64Utils.decode(xmlstr)));
    }

    private static byte[] decryptBytes(byte[] aesKey, byte[] xmlstr) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(aesKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/pkcs5padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(xmlstr);
        return encrypted;
    }

    /**
     * 加密
     */
    private static byte[] encryptBytes(byte[] aesKey, byte[] data)throws Exception {
        final SecretKeySpec skeyspec = new SecretKeySpec(aesKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/pkcs5padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeyspec);
        return cipher.doFinal(data);
    }

}
