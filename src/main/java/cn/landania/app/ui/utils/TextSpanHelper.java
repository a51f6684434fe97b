/*
 * Builds SpannableStrings for comment and post text. AT tags are stripped and emoji spans are laid
 * down first. Member names, an owner marker, a floor time or a search keyword are then found by
 * literal matching and given colored clickable spans. The create*Spannable methods differ only in
 * color, click action and optional icon, and every one of them ends in applyClickableSpans, which
 * adds spans onto the string it is given. Smaller helpers drop comments with repeated ids, format
 * prices and lay out colored text pieces.
 */
package cn.landania.app.ui.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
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

/**
    文本富文本替换，链接仿真实现
 */
public class TextSpanHelper {

    /**
     * Matches the literal [AT] and [/AT] markers; because removeAtTags compiles it
     * case-insensitively, [at] matches too.
     */
    private static final String atTagPattern       = "(\\[AT\\]|\\[/AT\\])";

    /**
     * 移除 AT 标签
     */
    public static String removeAtTags(String htmlStr){
        // Only the markers are removed and the enclosed text stays, so [AT]Tom[/AT] hi becomes Tom
        // hi.
        Pattern p_script=Pattern.compile(atTagPattern, Pattern.CASE_INSENSITIVE);
        htmlStr = p_script.matcher(htmlStr).replaceAll("");
        return htmlStr;
    }

    /**
     * 移除 id 重复的评论：每遇到一个重复 id，移除先出现的那条
     * @param comments
     */
    public static void removeDuplicateComments(ArrayList<Comment> comments){
        // ids gains one entry per comment in list order, so ids.indexOf(id) is also the position
        // in comments of the first comment with that id. Each repeat queues that earlier comment;
        // ids 1, 2, 1 queue the comment at position 0. removeAll runs only after the loop, so the
        // list is not changed while it is iterated.
        ArrayList<Integer> ids = new ArrayList<>();
        ArrayList<Comment> duplicates = new ArrayList<>();
        for (Comment comment : comments) {
            if (ids.contains(comment.getId())) {
                duplicates.add(comments.get(ids.indexOf(comment.getId())));
            }
            ids.add(comment.getId());
        }
        comments.removeAll(duplicates);
    }


    /**
     * 可点击的文本
     * @param context
     * @param contents
     * @param ss
     * @param members
     */

    public static SpannableString createToastSpannable(final Context context,String contents, SpannableString ss, final List<String> members) {

        // Member names are colored color_999999, and a click passes the nickname to
        // Navigator.openMemberHomeByNickname.
        return createColoredSpannable(context, contents, ss, members, R.color.color_999999, new MemberClickCallback() {
            @Override
            public void onMemberClick(String nickname) {
                Navigator.openMemberHomeByNickname(context,0,nickname);
            }
        });
    }

    /**
     * 以红色标出匹配的文本，点击无回调
     * @param context
     * @param contents
     * @param ss
     * @param members
     */

    public static SpannableString createHighlightSpannable(final Context context,String contents, SpannableString ss, final List<String> members) {
        return createColoredSpannable(context, contents, ss, members, R.color.color_e90000, null);
    }

    /**
     *  成员名可点击，":楼主:" 占位符显示为楼主图标
     * @param context
     * @param contents
     * @param ss
     * @param members
     */

    public static SpannableString createOwnerSpannable(final Context context,String contents, SpannableString ss, final List<String> members) {
        // Two passes over the same string. First the members get clickable spans. Then each :楼主:
        // occurrence gets a clickable span with no callback, plus an ImageSpan of ic_owner that
        // draws the icon in place of those characters.
        SpannableString s = createColoredSpannable(context, contents, ss, members, R.color.color_999999, new MemberClickCallback() {
            @Override
            public void onMemberClick(String name) {
                Navigator.openMemberHomeByNickname(context,0,name);
            }
        });

        ArrayList<String> data = new ArrayList<>();
                data.add(":楼主:");
        return applyClickableSpans(context, contents, s, data, R.color.color_999999, null, R.drawable.ic_owner);
    }
    /**
     * 为匹配的文本着色，点击无操作
     * @param context
     * @param contents
     * @param ss
     * @param members
     */

    public static SpannableString createPlainSpannable(final Context context,String contents, SpannableString ss, final List<String> members) {
        return createColoredSpannable(context, contents, ss, members, R.color.color_999999, new MemberClickCallback() {
            @Override
            public void onMemberClick(String name) {

            }
        });
    }

    public interface MemberClickCallback{
        public void onMemberClick(java.lang.String nickName);
    }

    /**
     * 自定义颜色可点击链接文本
     * @param context
     * @param contents
     * @param ss
     * @param members
     * @param color
     * @param mCallBack
     */

    public  static SpannableString createColoredSpannable(final Context context,String contents, SpannableString ss, final List<String> members, final int color, final MemberClickCallback mCallBack) {

        // An imageResId of 0 means no ImageSpan is added.
        return applyClickableSpans(context,contents,ss,members,color,mCallBack,0);
    }


    /**
     * Every member string is quoted before compiling, so it is matched literally, including
     * characters like "(" or "*". The empty catch skips a member whose spans fail and goes on to
     * the next. members must not be null; an empty list returns
     * ss unchanged.
     */
    public  static SpannableString applyClickableSpans(final Context context,String contents, SpannableString ss, final List<String> members, final int color, final MemberClickCallback mCallBack,int imageResId) {

        // Offsets come from matching contents, but the spans are set on ss, so ss must carry the
        // same text as contents. When ss is null, a plain SpannableString of contents is used.
        if (ss == null) {
            ss = new SpannableString(contents);
        }
        if(members.size() > 0){
            for (final String member:members) {
                try {
                    Pattern pattern =Pattern.compile(Pattern.quote(member));
                    Matcher matcher = pattern.matcher(contents);
                    while(matcher.find()) {
                        // A new span is made for each match, and it captures the member string it
                        // came from, so a click reports that exact string.
                        ss.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                if(mCallBack != null){
                                    mCallBack.onMemberClick(member);
                                }

                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                // The color is a resource id resolved at draw time, and the
                                // underline that a ClickableSpan draws by default is turned off.
                                ds.setColor(context.getResources().getColor(color));
                                ds.setUnderlineText(false);
                            }
                        }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                        if(imageResId != 0){
                            Drawable topDrawable = context.getResources().getDrawable(imageResId);
                            // Bounds are set to the intrinsic size because a Drawable without
                            // bounds has zero size in an ImageSpan. A fresh Drawable is fetched
                            // for each match.
                            topDrawable.setBounds(0,0, topDrawable.getIntrinsicWidth(), topDrawable.getIntrinsicHeight());

                            ss.setSpan(new ImageSpan(topDrawable, ImageSpan.ALIGN_BASELINE), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }catch (Exception Ex){

                }
            }
        }

        return ss;
    }
    /**
     * 构建颜色块文本
     * @param context
     * @param colors
     * @return
     */
    public static ViewGroup createColorTextLayout(Context context, ArrayList<ColorTxt> colors){
        // Each ColorTxt becomes its own TextView from item_color_txt, added left to right. A null
        // or empty list returns the empty horizontal layout.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_empty, null);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        if(colors != null && colors.size() > 0){
            for (ColorTxt c:colors) {
                TextView txt = (TextView) LayoutInflater.from(context).inflate(R.layout.item_color_txt, null);
                txt.setText(c.getTxt());
                // The stored color is hex text without the leading #, for example FF0000.
                // Color.parseColor throws IllegalArgumentException for text it cannot read.
                int color = Color.parseColor("#"+c.getColor());

                txt.setTextColor(color);

                layout.addView(txt);
            }
        }

        return layout;
    }

    public static  String formatPrice(float price){
        if(price > 0){
            // Only the first decimal digit is tested. 12.0 gives 120 % 10 == 0 and prints 12. 12.5
            // gives 5 and prints 12.5. 12.05 gives 0.5, so the float is printed as it is. Zero and
            // negative prices print 0.
            if(price*10%10 == 0){
                return String.valueOf((int)price);
            }

            return String.valueOf(price);
        }
        return "0";
    }

    /**
     * 含 * 的价格原样返回，否则取整
     * @param price
     * @return
     */
    public static String formatPriceString(String price){
        if(price == null || price.isEmpty()){
            return "";
        }

        // Any * makes the text come back unchanged. Otherwise it is parsed as a float and
        // truncated, so 12.9 gives 12, and non-numeric text throws NumberFormatException.
        if(price.indexOf("*")>-1){
            return price;
        }
        if(StringUtils.isEmpty(price)){
            return "0";
        }
        float floatPrice = Float.parseFloat(price);

        return String.valueOf((int)floatPrice);
    }


    public static final List<String> extractAtMentions(String input) {
        List<String> mentions = new ArrayList<String>();
        // A mention runs from @ up to a space, an ASCII colon or a full-width colon, so hi @Tom:
        // ok yields Tom. replace drops every @ in the match, so @a@b yields ab.
        Matcher m = Pattern.compile("@[^ :：]+").matcher(input);
        while (m.find()) {
            mentions.add(m.group().replace("@", ""));
        }
        return mentions;
    }

    public static SpannableString  buildCommentSpannable(Context context,String content, final List<String> data,boolean isOwner,String time,float fontSize) {


        SpannableString ss = null;
        // Tags are removed before the emoji spans are built, and the same mediaContent goes to
        // every later step, so all match offsets refer to one text.
        String mediaContent = TextSpanHelper.removeAtTags(content);


        ss = EmoticonBuilderFactory.createEmojiSpannable(context, mediaContent, CommonUtils.pxToSp(context, fontSize));

        //楼主显示点击占位符
        ss = TextSpanHelper.createOwnerSpannable(context,mediaContent,ss,data);
        //楼层点击显示占位符
        data.clear();
        if(time != null && !StringUtils.isEmpty(time)) {
            data.add(time);
        }
        ss = TextSpanHelper.createPlainSpannable(context, mediaContent, ss, data);
        return ss;
    }

    public static SpannableString buildContentSpannable(Context context,String content, boolean isSelfContent,float fontSize){

        SpannableString ss = null;
        String mediaContent = TextSpanHelper.removeAtTags(content);
        // Mentions are read from the tag-free text, and every literal occurrence of a mentioned
        // name, with or without its @, is made clickable.
        final List<String> atMentions = TextSpanHelper.extractAtMentions(mediaContent);

        ss = EmoticonBuilderFactory.createEmojiSpannable(context, mediaContent, CommonUtils.pxToSp(context, fontSize));
        ss = TextSpanHelper.createToastSpannable(context, mediaContent, ss, atMentions);

        return ss;
    }

    public static SpannableString buildKeywordSpannable(Context context,String content,String keyword,float fontSize){
        SpannableString ss = null;
        String mediaContent = TextSpanHelper.removeAtTags(content);
        List<String> data = new ArrayList<>();
        // A null keyword, or one that StringUtils.isEmpty rejects, leaves the list empty, so only
        // emoji spans are applied. Otherwise every literal occurrence of the keyword is colored
        // color_e90000.
        if(keyword != null && !StringUtils.isEmpty(keyword)) {
            data.add(keyword);
        }
        ss = EmoticonBuilderFactory.createEmojiSpannable(context, mediaContent, CommonUtils.pxToSp(context, fontSize));
        ss = TextSpanHelper.createHighlightSpannable(context, mediaContent, ss, data);
        return ss;
    }

    public static String formatPrice(double price){
        // The double is narrowed to float first, so the first-decimal test runs on the float
        // value.
        return formatPrice((float) price);
    }
}
