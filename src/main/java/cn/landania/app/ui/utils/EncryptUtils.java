/*
 * Makes random strings from SecureRandom for keys, message ids and names, and RSA-encrypts data
 * with a public key given as text.
 */
package cn.landania.app.ui.utils;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Keys for the encrypted requests: a 16 character random AES key (sent
 * RSA-encrypted with the server's public key as "ekey", then used by AesCipher for "edata"),
 * message ids and random names.
 */
public class EncryptUtils {

    /**
     * 62 characters, each drawn with equal chance by randomString.
     */
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    /** A 16 character AES key of random letters and digits (about 95 bits). */
    public static String buildKey(long timestamp) {
        return randomString(16);
    }

    /**
     * RSA (PKCS#1 padding) with the server's public key, given as Base64 of its X.509 encoding;
     * PEM header and footer lines and line breaks are allowed.
     */
    public static byte[] rsaEncrypt(byte[] data, String publicKey) throws Exception {
        // Header lines such as -----BEGIN PUBLIC KEY----- and all whitespace are removed before
        // Base64 decoding.
        String body = publicKey.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64Utils.decode(body)));
        // PKCS#1 padding limits one call to the key size in bytes minus 11, e.g. 245 bytes for a
        // 2048-bit key, which is ample for the 16 character AES key.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    /** A chat message id: the send time in seconds followed by 6 random characters. */
    public static String buildMessageId(long timeSeconds) {
        // Example: timeSeconds 123 gives "123" followed by six random letters or digits.
        return timeSeconds + randomString(6);
    }

    /** Letters and digits, length characters long. */
    public static String randomString(int length) {
        // A length of 0 returns an empty string; a negative length makes the StringBuilder
        // constructor throw.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
