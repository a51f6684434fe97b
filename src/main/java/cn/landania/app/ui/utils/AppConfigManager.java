package cn.landania.app.ui.utils;

import android.icu.text.Transliterator;

/**
 * Turns Chinese text into its pinyin spelling for sorting and indexing lists by letter (contacts,
 * cities, categories). Chinese characters become their pinyin syllables without tones and joined
 * without spaces, lower case; other characters are kept as they are. One shared instance.
 */
public class AppConfigManager {

    private static AppConfigManager instance;

    private Transliterator transliterator;

    /**
     * Created lazily and shared, so the transliterator is built at most once.
     */
    public static synchronized AppConfigManager getInstance() {
        if (instance == null) {
            instance = new AppConfigManager();
        }
        return instance;
    }

    /** The pinyin of text, e.g. "北京" gives "beijing"; null gives "". */
    public String getPinyin(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        String latin;
        try {
            if (transliterator == null) {
                // Han-Latin gives pinyin with tone marks; Latin-ASCII then strips the marks.
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            latin = transliterator.transliterate(text);
        } catch (Exception e) {
            // If no transliterator is available, the text is kept as it is and only lowercased.
            latin = text;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < latin.length(); i++) {
            char c = latin.charAt(i);
            // Han-Latin separates syllables with spaces; they are dropped here.
            if (c != ' ' || !isHan(text)) {
                sb.append(c);
            }
        }
        return sb.toString().toLowerCase();
    }

    private static boolean isHan(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.UnicodeScript.of(text.charAt(i)) == Character.UnicodeScript.HAN) {
                return true;
            }
        }
        return false;
    }
}
