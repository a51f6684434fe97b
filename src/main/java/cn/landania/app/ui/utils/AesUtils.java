/*
 * Wraps AES in ECB mode with PKCS5 padding: the public methods turn strings into bytes, hand them
 * to byte-level helpers that build a key and run one cipher pass, and convert results through
 * Base64Utils.
 */
package cn.landania.app.ui.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    public static String encrypt(String content, String psw) throws Exception {
        // Here content's bytes become the key and psw's bytes are the data encrypted; getBytes
        // uses the platform default charset.
        return Base64Utils.encode(encrypt(content.getBytes(), psw.getBytes()));
    }

    public static String decrypt(String content, String psw) throws Exception {
        // psw is Base64-decoded to give the bytes to decrypt, while content's raw bytes form the
        // key.
        byte[] con = decrypt(content.getBytes(), Base64Utils.decode(psw));
        return new String(con);
    }

    private static byte[] encrypt(byte[] content, byte[] password)
            throws Exception {
        // AES accepts only 16-, 24- or 32-byte keys; any other length makes init throw.
        SecretKeySpec key = new SecretKeySpec(content, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/pkcs5padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] result = cipher.doFinal(password);
        return result;
    }

    private static byte[] decrypt(byte[] content, byte[] password)
            throws Exception {
        SecretKeySpec key = new SecretKeySpec(content, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/pkcs5padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] result = cipher.doFinal(password);
        return result;
    }
}
