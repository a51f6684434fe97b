/*
 * Stand-in for the XhsEmoticonsKeyboard library (com.keyboard), not served by any registry here:
 * an EditText that shows the emoticons known to the keyboard (their text, e.g. "(微笑)") as pictures.
 */
package com.keyboard.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.keyboard.bean.EmoticonBean;
import com.keyboard.utils.Utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EmoticonsEditText extends EditText {

    /** Emoticon text to icon uri, for every emoticon a keyboard bar has shown. */
    static final Map<String, String> KNOWN = new ConcurrentHashMap<>();
    private static int maxLength;

    /** Makes the emoticon's text show as its picture in every EmoticonsEditText. */
    public static void register(EmoticonBean bean) {
        if (bean != null && bean.getContent() != null && bean.getIconUri() != null) {
            KNOWN.put(bean.getContent(), bean.getIconUri());
            maxLength = Math.max(maxLength, bean.getContent().length());
        }
    }

    public static java.util.Set<String> knownEmoticons() {
        return KNOWN.keySet();
    }

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (lengthAfter > 0 && !KNOWN.isEmpty()) {
            Editable editable = getText();
            if (editable != null) {
                int from = Math.max(0, start - maxLength);
                int to = Math.min(editable.length(), start + lengthAfter + maxLength);
                addEmoticonSpans(editable, from, to);
            }
        }
    }

    private void addEmoticonSpans(Spannable text, int from, int to) {
        int size = (int) (getTextSize() * 1.2f);
        String s = text.toString();
        for (int i = from; i < to; i++) {
            char c = s.charAt(i);
            for (Map.Entry<String, String> entry : KNOWN.entrySet()) {
                String key = entry.getKey();
                if (key.isEmpty() || key.charAt(0) != c || !s.startsWith(key, i)) {
                    continue;
                }
                int end = i + key.length();
                if (text.getSpans(i, end, VerticalImageSpan.class).length == 0) {
                    Drawable drawable = Utils.getDrawable(getContext(), entry.getValue());
                    if (drawable != null) {
                        drawable.setBounds(0, 0, size, size);
                        text.setSpan(new VerticalImageSpan(drawable), i, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                i = end - 1;
                break;
            }
        }
    }
}
