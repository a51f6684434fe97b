/*
 * Turns raw post and comment text into styled SpannableStrings for Android text views, and adds a
 * few price, colored-label and comment-list helpers. Each parse method first strips the [AT] and
 * [/AT] markers and builds an emoji spannable through EmoticonBuilderFactory. It then passes that
 * spannable and a list of strings to getColorString, which treats each string as a regex over the
 * stripped text and puts a colored, click-aware span on every match. Mention spans open a member's
 * home page when tapped, while search keywords and dates are only colored. The price helpers,
 * getColorTxt and deleteRepeatComment do not use the span path.
 */
package cn.landania.app.ui.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.model.ColorTxt;
import cn.landania.app.model.Comment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentUtils {

    /**
     * Matches only the literal markers [AT] and [/AT]. delHTMLTag compiles it case-insensitively,
     * so "[at]" is removed too.
     */
    private static final String regEx_html = "(\\[AT\\]|\\[/AT\\])";

    public static SpannableString parseContent(final Context context, String content, boolean bPicture, float fontSize) {

        content = delHTMLTag(content);//去除网页代码

        // Names are collected from the stripped text, so the offsets that getColorString finds
        // later line up with the spannable built from that same text.
        final List<String> users = getUserName(content);
        SpannableString txt = EmoticonBuilderFactory.createEmojiSpannable(context, content, CommonUtils.getTextHeight(context, fontSize));

        return getAtString(context, content, txt, users);
    }

    //去除网页代码
    public static String delHTMLTag(String htmlStr) {
        // Only the two markers are removed. For example, "[AT]@Tom[/AT] hi" becomes "@Tom hi", and
        // any other tag is kept as text.
        Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll("");
        return htmlStr;
    }

    public static final List<String> getUserName(String UserName) {
        List<String> list = new ArrayList<>();
        // Takes "@" followed by everything up to a space, an ASCII colon or a full-width colon.
        // For example, "@Tom: hi @Ann" yields "@Tom" and "@Ann".
        Pattern pattern = Pattern.compile("@[^ :：]+");// 正则表达式匹配
        Matcher matcher = pattern.matcher(UserName);
        while (matcher.find()) {
            String temp = matcher.group();
            // Every "@" inside the match is removed, not just the first. A run such as "@a@b" is
            // one match and becomes "ab".
            list.add(temp.replace("@", ""));
        }
        return list;
    }

    public static SpannableString getAtString(final Context context, String content, SpannableString spannableString, final List<String> users) {
        spannableString = getColorString(context, content, spannableString, users, R.color.color_999999, new CallBack() {
            @Override
            public void onclick(final String str) {
                // A tap passes the list entry, which is the name rather than the matched text,
                // with 0 as the second argument.
                IntentUtils.intentToMemberHome(context, 0, str);
            }
        });
        return spannableString;
    }


    public static SpannableString parseKeyWord(Context context, String content, String key, float fontSize) {
        content = delHTMLTag(content);//去除网页代码
        List<String> str = new ArrayList<>();
        // A null or empty key leaves the list empty, so getColorString adds no span and only the
        // emoji text is returned.
        if (key != null && !StringUtils.isEmpty(key)) {
            str.add(key);
        }
        SpannableString txt = EmoticonBuilderFactory.createEmojiSpannable(context, content, CommonUtils.getTextHeight(context, fontSize));
        // The key is used as a regex. "." highlights every character, and an invalid pattern such
        // as "(" produces no highlight.
        return getSearchString(context, content, txt, str);
    }

    public static SpannableString parseComment(final Context context, String content, List<String> user, boolean bLoumZhu, String date, float fontSize) {
        content = delHTMLTag(content);//去除网页代码

        SpannableString txt = EmoticonBuilderFactory.createEmojiSpannable(context, content, CommonUtils.getTextHeight(context, fontSize));
        SpannableString spannableString = getCommentUser(context, content, txt, user);
        // The caller's list is changed here: it is emptied and then holds only the date. The names
        // passed in are gone after this call.
        user.clear();
        if (date != null && !StringUtils.isEmpty(date)) {
            user.add(date);
        }
        spannableString = getCommentDate(context, content, spannableString, user);
        return spannableString;
    }

    /**
     * Finds the names in users as regex matches in content and styles them as taps to a member
     * page. It then makes a second getColorString pass for the owner marker.
     */
    public static SpannableString getCommentUser(final Context context, String content, SpannableString spannableString, final List<String> users) {
        spannableString = getColorString(context, content, spannableString, users, R.color.color_999999, new CallBack() {
            @Override
            public void onclick(final String str) {
                IntentUtils.intentToMemberHome(context, 0, str);
            }
        });
        List<String> str = new ArrayList<>();
        str.add(":楼主:");
        // The ":楼主:" marker gets a colored span and also an ImageSpan, which draws the ic_owner
        // drawable in place of that text.
        spannableString = getColorString(context, content, spannableString, str, R.color.color_999999, null, R.drawable.ic_owner);
        return spannableString;
    }

    public static SpannableString getCommentDate(final Context context, String content, SpannableString spannableString, final List<String> date) {
        // An empty callback leaves the date colored and tappable, but a tap does nothing.
        spannableString = getColorString(context, content, spannableString, date, R.color.color_999999, new CallBack() {
            @Override
            public void onclick(final String str) {
            }
        });
        return spannableString;
    }

    public static SpannableString getSearchString(final Context context, String content, SpannableString spannableString, final List<String> users) {
        // A null callback has the same effect: the keyword is colored in red from the resource,
        // and clicks are ignored.
        spannableString = getColorString(context, content, spannableString, users, R.color.color_e90000, null);
        return spannableString;
    }

    public static interface CallBack {
        void onclick(String str);
    }


    public static SpannableString getColorString(final Context context, String content, SpannableString spannableString, final List<String> stringList, final int color, final CallBack mCallBack) {
        return getColorString(context, content, spannableString, stringList, color, mCallBack, 0);
    }

    public static SpannableString getColorString(final Context context, String content, SpannableString spannableString, final List<String> stringList, final int color, final CallBack mCallBack, int icon) {
        // When no spannable is passed in, plain text is built from content. Offsets found in
        // content are applied to the spannable, so both must carry the same text positions.
        if (spannableString == null)
            spannableString = new SpannableString(content);
        if (stringList.size() > 0) {
            for (final String item : stringList) {
                try {
                    // Each entry is compiled as a regex. A PatternSyntaxException, or any other
                    // exception for this entry, is swallowed by the empty catch, and the remaining
                    // entries still run.
                    Pattern p_html = Pattern.compile(item);
                    Matcher m_html = p_html.matcher(content);
                    // Every match gets a span, not just the first. A name that appears twice is
                    // styled twice.
                    while (m_html.find()) {
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // With a null callback the click does nothing. Otherwise the
                                // callback gets the list entry.
                                if (mCallBack != null)
                                    mCallBack.onclick(item);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // color is a resource id that is resolved each time the span is
                                // drawn. Underlining is turned off so the link looks like plain
                                // colored text.
                                ds.setColor(context.getResources().getColor(color));
                                ds.setUnderlineText(false);
                            }
                        }, m_html.start(), m_html.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // An icon value of 0 means no image. The shorter overload always passes 0.
                        if (icon != 0) {
                            Drawable drawable = context.getResources().getDrawable(icon);
                            // ImageSpan draws using the drawable's bounds, so they are set to the
                            // intrinsic size before wrapping.
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                            spannableString.setSpan(span, m_html.start(), m_html.end(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        return spannableString;
    }

    public static String getPrice(float price) {
        if (price > 0) {
            // Multiplying by 10 tests the first decimal digit. 12.0 gives 120 % 10 == 0 and
            // returns "12". 12.5 gives "12.5", and 12.05 gives 0.5 and returns "12.05".
            if ((price * 10) % 10 == 0)
                return String.valueOf((int) price);
            else
                return String.valueOf(price);
        } else {
            // Zero and negative prices both show as "0".
            return "0";
        }
    }

    public static ViewGroup getColorTxt(Context context, ArrayList<ColorTxt> txts) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with no parent, and the cast requires the root of view_empty to
        // be a LinearLayout.
        LinearLayout parent = (LinearLayout) inflater.inflate(R.layout.view_empty, null);
        parent.setOrientation(LinearLayout.HORIZONTAL);
        if (txts != null && txts.size() > 0) {
            for (ColorTxt txt : txts) {
                TextView txtView = (TextView) inflater.inflate(R.layout.item_color_txt, null);
                txtView.setText(txt.getTxt());
                // Colors are stored without the "#", for example "ff0000". A malformed value makes
                // Color.parseColor throw IllegalArgumentException.
                txtView.setTextColor(Color.parseColor("#" + txt.getColor()));
                parent.addView(txtView);
            }
        }
        return parent;
    }


    public static String getPrice(String price) {
        // Any price containing "*" is returned as it is. The non-empty branch truncates the
        // fraction, so "12.9" gives "12"; a null price gives "0" like an empty one.
        if (price != null && price.indexOf("*") > -1)
            return price;
        else if (StringUtils.isEmpty(price))
            return "0";
        else {
            // Text that is not numeric, such as "abc", throws NumberFormatException to the caller.
            return String.valueOf((int) Float.parseFloat(price));
        }
    }

    public static void deleteRepeatComment(ArrayList<Comment> data) {
        // ids grows in step with data, so a position in ids is the same position in data. A
        // repeated id therefore queues the earlier comment that has that id.
        ArrayList<Integer> ids = new ArrayList<>();
        ArrayList<Comment> dataRemove = new ArrayList<>();
        for (Comment comment : data) {
            if (ids.contains(comment.getId())) {
                dataRemove.add(data.get(ids.indexOf(comment.getId())));
            }
            ids.add(comment.getId());
        }
        // removeAll drops every element that equals a queued one. For a pair with the same id, the
        // earlier comment is removed and the later one stays.
        data.removeAll(dataRemove);
    }
}
