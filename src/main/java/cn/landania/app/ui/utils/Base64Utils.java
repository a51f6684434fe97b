package cn.landania.app.ui.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

/**
 * Base64 for request parameters, without line breaks so the result can go in a query string.
 * A parameter map ("bDstr") is sent as the Base64 of its JSON object text.
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        if (data == null) {
            return "";
        }
        // NO_WRAP keeps the whole result on one line.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        return encode(text.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] decode(String text) {
        if (text == null) {
            return new byte[0];
        }
        // DEFAULT also accepts line breaks; malformed Base64 throws IllegalArgumentException.
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static String encodeMap(Map<String, String> params) {
        // A null map is sent as the Base64 of "{}", which is "e30=".
        JSONObject json = params == null ? new JSONObject() : new JSONObject(params);
        return encode(json.toString());
    }
}
