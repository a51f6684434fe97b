/*
 * Shows a block of text folded to a set number of lines with an ellipsis and an expand control,
 * and unfolds it to the full text. loadContent stores the text, and once a width is known from
 * onMeasure or a global-layout callback, updateLayout lays it out with a StaticLayout at that
 * width. If the text fits in shrinkLines lines the control is hidden. Otherwise
 * buildEllipsizedText cuts the text so the last visible line leaves room for "...", padding and
 * the control, and expand or collapse puts the full or cut text in contentView. A click only
 * notifies the OnExpandListener; the state changes only when expand or collapse is called.
 */
package cn.landania.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.landania.app.R;

/**
 * 可折叠的显示内容
 * 说明：如果需要在折叠/展开状态发生改变时做一些操作，在调用loadContent方法时，传入OnExpandListener监听
 */
public class ExpandLayout extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = "ExpandLayout";

    //root view
    private View rootView;

    //content
    private TextView contentView;
    /**
     * Full text given to loadContent. appendLineBreakIfNeeded may add a trailing newline to it,
     * and expand shows it as it is.
     */
    private String content;

    //expand layout
    private int shrinkLines = 7;                //收缩时显示的行数
    /**
     * Kept across loadContent calls, so new content is shown in the same state. It is written only
     * through setIsExpand, which expand and collapse call.
     */
    private boolean isExpanded = false;        //记录当前状态

    private LinearLayout expandContainer;               //全文区域
    private ImageView expandIcon;                       //展开/收缩图标
    private TextView expandText;                        //全文文字
    private TextView helperText;                        //辅助文字
    private TextView titleContainer;
    private View rowContainer;
    private ImageView imageView;
    private TextView titleText;
    private TextView hintText;

    private View expandRoot;

    private int contentTextColor;       //整个文字颜色
    private int contentTextSize;

    private int expandTextSize;
    private int expandTextColor;         //全文文字颜色

    private String expandLabel="全部";     //展开按钮文字
    private String collapseLabel="收起";   //折叠按钮文字
    private int expandIconRes;            //展开更多图标
    private int collapseIconRes;          //折叠较少的图标

    private int expandMode = MODE_DEFAULT;  // 文字全文和收起的显示模式 默认包括图标和文字（只包括文件和图标）
    /**
     * Values match the integers read from el_expandMode. Any other value shows both icon and text
     * in initViews but reserves no width in getExpandLayoutReservedWidth.
     */
    private static final int MODE_DEFAULT = 0;
    private static final int MODE_ICON = 1;
    private static final int MODE_TEXT = 2;
    /**
     * Set only by layoutContent, so it is null until the first layout with a known width.
     */
    private CharSequence collapsedText;   //当前折叠状态下文本内容
    private int iconSpacing = 15;           //含有图标的展开文案距离图标的间距
    private OnExpandListener listener;
    /**
     * Extra pixels kept free beside the "..." when cutting the last collapsed line.
     */
    private int ellipsisPadding = 20;
    private int textGravity = 0;
    private float lineSpacingExtra = 0;      //行间距附加值
    private float lineSpacingMultiplier = 1; //行间距倍数

    //缓存宽度，避免重复测量计算
    private int cachedWidth;

    private Context context;

    public ExpandLayout(Context context) {
        this(context, null);
    }

    public ExpandLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read before initViews because initViews applies the sizes, colours, labels
     * and mode they set.
     */
    public ExpandLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(context, attrs);
        initViews();
    }


    // 构建文字省略部分的排版
    private void buildEllipsizedText(StaticLayout contentLayout, int width) {
        if (contentLayout == null) {
            return;
        }
        TextPaint paint = contentView.getPaint();
        // Line shrinkLines - 1 is the last line shown when collapsed. readAttributes keeps
        // shrinkLines at 1 or more, so this index is not negative.
        final int shrinkPos = contentLayout.getLineStart(shrinkLines - 1);      //第shrinkLines行的起始位置
        final int contentEnd = contentLayout.getLineEnd(shrinkLines - 1);       //第shrinkLines行的结束位置
        int endPos = contentEnd;

        // The clamps keep substring in range: start at least 0, end not past the text, start not
        // past end.
        int startPos = shrinkPos < 0 ? 0 : shrinkPos;
        endPos = endPos > content.length() ? content.length() : endPos;
        startPos = startPos > endPos ? endPos : startPos;
        String textAtEnd = content.substring(startPos, endPos);
        float widthOfEndPos = textAtEnd != null ? paint.measureText(textAtEnd) : 0;
        // Room needed after the cut: padding, the ellipsis and the expand control.
        float moreSymbolAndTextWidth = ellipsisPadding + paint.measureText("...") + getExpandLayoutReservedWidth();

        float textWidth = moreSymbolAndTextWidth + widthOfEndPos;

        if (textWidth > width) {
            float surplus = textWidth - width;
            if (widthOfEndPos != 0) {
                float ratio = surplus / widthOfEndPos * 1.0f;
                int count = (int) (ratio * (endPos - startPos));
                endPos -= count;
            }
        }
        String headText = "";
        // When the surplus exceeds the last line's width, ratio is above 1 and endPos can drop
        // below the line start, even to zero or less. This branch then yields an empty head
        // instead of letting substring throw.
        if (endPos <= 0) {
            headText = content.substring(0, 0);
        } else {
            headText = content.substring(0, endPos);
        }
        // A newline right before the cut would put the "..." on a line of its own, so one trailing
        // newline is dropped.
        headText =   trimTrailingNewline(headText);
        collapsedText = headText + "...";
    }

    /**
     * Width the expand control takes on a line: the label's width in modes with text, plus
     * iconSpacing in modes with an icon. The icon's own width is not measured, and any other mode
     * value gives 0.
     */
    private float getExpandLayoutReservedWidth() {
        float widthTextAndIcon = 0;
        if (expandMode == MODE_DEFAULT || expandMode == MODE_TEXT) {
            widthTextAndIcon += expandText.getPaint().measureText(expandLabel);
        }
        if (expandMode == MODE_DEFAULT || expandMode == MODE_ICON) {
            widthTextAndIcon += iconSpacing;
        }

        return widthTextAndIcon;
    }

    /**
     * Checks the full layout's last line. If that line plus the control is wider than width, a
     * newline is added so the expanded text ends with an empty line for the control. Offsets come
     * from the layout built before the append, and the append only adds at the end, so they stay
     * valid.
     */
    private void appendLineBreakIfNeeded(StaticLayout staticLayout, int width) {
        if (staticLayout == null) {
            return;
        }
        int lastLineNo = staticLayout.getLineCount() - 1;
        if (lastLineNo < 0) {
            return;
        }
        // 从布局中确定最后一行文字起始和结束位置
        int startPos = staticLayout.getLineStart(lastLineNo);
        int endPos = staticLayout.getLineEnd(lastLineNo);
        startPos = startPos < 0 ? 0 : startPos;
        endPos = endPos > content.length() ? content.length() : endPos;
        startPos = startPos > endPos ? endPos : startPos;
        String textAtEnd = content.substring(startPos, endPos);

        TextPaint paint = contentView.getPaint();
        float widthOfEndPos = textAtEnd != null ? paint.measureText(textAtEnd) : 0;
        float textWidth = getExpandLayoutReservedWidth() + widthOfEndPos;

        //如果最后一行文字可用长度装不下图标，则换一行插入图标
        if (textWidth > width) {
            content = content + "\n";
        }
    }

    /**
     * The StaticLayout uses contentView's paint and the spacing set on contentView in initViews,
     * so its line breaks follow what contentView draws at this width.
     */
    private void layoutContent(int width) {
        TextPaint paint = contentView.getPaint();
        //构造StaticLayout用于计算位置
        StaticLayout layout = new StaticLayout(content, paint, width,
                Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false);
        //如果行数不超过折叠行数shrinkLines，就不需要折叠
        if (layout.getLineCount() <= shrinkLines) {
            // The text fits, so collapsedText is the full text, the control is hidden and no click
            // listener is attached.
            collapsedText = content;
            expandContainer.setVisibility(View.GONE);
            contentView.setMaxLines(Integer.MAX_VALUE);
            contentView.setText(content);
            return;
        }
        // With a visible title the whole widget takes clicks; otherwise only the control does.
        // setTitle must therefore run before this layout for the title case to apply.
        if (titleContainer.getVisibility() != View.GONE) {
            rootView.setOnClickListener(this);
        } else {
            expandContainer.setOnClickListener(this);
        }
        expandContainer.setVisibility(View.VISIBLE);


        buildEllipsizedText(layout, width);

        appendLineBreakIfNeeded(layout, width);

        // Re-applies the current state, so reloaded content keeps being shown expanded or
        // collapsed.
        if (isExpanded) {
            expand();
        } else {
            collapse();
        }
    }


    /**
     * Reads the el_ attributes. It falls back to the field defaults, to colour resources resolved
     * without a theme, and to 13sp, 15dp or 20dp sizes.
     */
    private void readAttributes(Context context, AttributeSet set) {
        TypedArray ta = context.obtainStyledAttributes(set, R.styleable.ExpandLayout);
        if (ta != null) {
            //折叠行数，默认是7行
            shrinkLines = ta.getInt(R.styleable.ExpandLayout_el_maxCollapsedLines, shrinkLines);
            expandIconRes = ta.getResourceId(R.styleable.ExpandLayout_el_expandDrawable, R.drawable.splitter_more);
            collapseIconRes = ta.getResourceId(R.styleable.ExpandLayout_el_collapseDrawable, R.drawable.splitter_less);
            expandLabel = ta.getString(R.styleable.ExpandLayout_el_expandLabel) == null ?
                    expandLabel : ta.getString(R.styleable.ExpandLayout_el_expandLabel);
            collapseLabel = ta.getString(R.styleable.ExpandLayout_el_collapseText) == null ?
                    collapseLabel : ta.getString(R.styleable.ExpandLayout_el_collapseText);

            contentTextSize = ta.getDimensionPixelSize(R.styleable.ExpandLayout_el_contentTextSize, spToPx(context, 13));
            contentTextColor = ta.getColor(R.styleable.ExpandLayout_el_contentTextColor,
                    getResources().getColor(R.color.color_666666, null));
            expandTextSize = ta.getDimensionPixelSize(R.styleable.ExpandLayout_el_expandTextSize, spToPx(context, 13));
            expandTextColor = ta.getColor(R.styleable.ExpandLayout_el_expandTextColor,
                    getResources().getColor(R.color.color_459BFF, null));
            // 0 here is MODE_DEFAULT.
            expandMode = ta.getInt(R.styleable.ExpandLayout_el_expandMode, 0);
            iconSpacing = ta.getDimensionPixelSize(R.styleable.ExpandLayout_el_expandIconSpacing, dipToPx(context, 15));
            ellipsisPadding = ta.getDimensionPixelSize(R.styleable.ExpandLayout_el_moreEllipsisPadding, dipToPx(context, 20));

            lineSpacingExtra = ta.getDimensionPixelSize(R.styleable.ExpandLayout_el_lineSpacingExtra, 0);
            lineSpacingMultiplier = ta.getFloat(R.styleable.ExpandLayout_el_lineSpacingMultiplier, 1);
            textGravity = ta.getInt(R.styleable.ExpandLayout_el_textGravity, textGravity);

            ta.recycle();
        }
        // At least one line is needed, since buildEllipsizedText reads line shrinkLines - 1.
        if (shrinkLines < 1) {
            shrinkLines = 1;
        }
    }

    private void initViews() {
        // Inflating with this as root attaches the layout to this view and returns this view, so
        // rootView is the widget itself.
        rootView = View.inflate(context, R.layout.layout_expand, this);
        titleContainer = (TextView) findViewById(R.id.title_ll);
        contentView = (TextView) findViewById(R.id.expand_content_tv);
        expandContainer = (LinearLayout) findViewById(R.id.expand_ll);
        expandIcon = (ImageView) findViewById(R.id.expand_iv);
        expandText = (TextView) findViewById(R.id.expand_tv);
        helperText = (TextView) findViewById(R.id.expand_helper_tv);
        rowContainer = findViewById(R.id.view_rl);
        imageView = findViewById(R.id.img_rl);
        titleText = findViewById(R.id.title_rl);
        hintText = findViewById(R.id.hint_rl);
        expandRoot = findViewById(R.id.expand_root_fl);

        // These settings must be in place before any layout. expandText's paint sizes the control
        // in getExpandLayoutReservedWidth, and contentView's paint drives the StaticLayout.
        expandText.setText(expandLabel);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        helperText.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        expandText.setTextSize(TypedValue.COMPLEX_UNIT_PX, expandTextSize);

        contentView.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
        helperText.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);
        expandText.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);

        // isExpanded is still false here, so this also puts the expand icon on screen.
        setExpandMoreIcon(expandIconRes);
        setContentTextColor(contentTextColor);
        setExpandTextColor(expandTextColor);

        // Shows the icon, the label or both. An unknown mode falls to default and shows both.
        switch (expandMode) {
            case MODE_ICON:
                expandIcon.setVisibility(VISIBLE);
                expandText.setVisibility(GONE);
                break;
            case MODE_TEXT:
                expandIcon.setVisibility(GONE);
                expandText.setVisibility(VISIBLE);
                break;
            default:
            case MODE_DEFAULT:
                expandIcon.setVisibility(VISIBLE);
                expandText.setVisibility(VISIBLE);
                break;
        }
    }


    /**
     * Empty or null content means loadContent has not stored text yet, so a width arriving from
     * onMeasure alone does nothing.
     */
    private void updateLayout(int width) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        layoutContent(width);
    }

    //去掉文本尾部的换行符
    private String trimTrailingNewline(CharSequence text) {
        if (text == null)
            return null;
        String content = text.toString();
        // Only one newline is removed: "a\n\n" becomes "a\n".
        if (content.endsWith("\n")) {
            return content.substring(0, content.length() - 1);
        }
        return content;
    }

    /**
     * Shows collapsedText, which layoutContent already cut and ended with "...", so the maxLines
     * cap from loadContent is lifted instead of letting the TextView clip.
     */
    public void collapse() {
        setIsExpand(false);
        contentView.setMaxLines(Integer.MAX_VALUE);
        contentView.setText(collapsedText);
        expandText.setText(expandLabel);
        if (expandIconRes != 0) {
            expandIcon.setImageResource(expandIconRes);
        }
    }

    /**
     * Lifts the shrinkLines cap from loadContent and shows the full text with the collapse label
     * and icon.
     */
    public void expand() {
        setIsExpand(true);
        contentView.setMaxLines(Integer.MAX_VALUE);
        contentView.setText(content);
        expandText.setText(collapseLabel);
        if (collapseIconRes != 0) {
            expandIcon.setImageResource(collapseIconRes);
        }
    }

    /**
     * Counts the lines contentView now shows. Before its first layout pass this is 0.
     */
    public int getLineCount() {
        if (contentView == null) {
            return 0;
        }
        return contentView.getLineCount();
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    /**
     * @param com   具体的内容
     * @param listener    监听展开/折叠状态改变的接口，可传null
     */
    public void loadContent(String com, OnExpandListener listener) {
        // Empty text is ignored, and the previous content and listener stay.
        if (TextUtils.isEmpty(com)) {
            return;
        }
        if (rootView == null) {
            return;
        }
        content = com;
        this.listener = listener;
        // Until a width is known, the TextView itself shows at most shrinkLines lines, without the
        // ellipsis or the control.
        contentView.setMaxLines(shrinkLines);
        contentView.setText(content);
        //宽度未知时，等布局完成后再计算
        if (cachedWidth <= 0) {
            // The listener removes itself on its first call, so each registration caches the width
            // and lays out once.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    cachedWidth = getMeasuredWidth();
                    updateLayout(cachedWidth);
                }
            });
        } else {
            updateLayout(cachedWidth);
        }
    }

    @Override
    public void onClick(View v) {
        // Only reports the click: onExpand when folded, onCollapse when open. Nothing here calls
        // expand or collapse, so with no listener a click has no effect.
        if (!isExpanded) {
            if (listener != null) {
                listener.onExpand();
            }
        } else {
            if (listener != null) {
                listener.onCollapse();
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //首次得到有效宽度时进行排版
        if (cachedWidth <= 0 && getMeasuredWidth() > 0) {
            cachedWidth = getMeasuredWidth();
            updateLayout(cachedWidth);
        }
    }

    /**
     * 设置大标题和小提示 不设置标题栏占位合理
     * @param title
     * @param hint
     * @param res
     */
    public void setTitleAndHint(String title, String hint, int res) {
        // A null title hides the title, the row and the content frame. Any other title, even an
        // empty one, shows the row and frame but keeps the title view hidden, so layoutContent
        // then attaches clicks to the control only.
        if (title == null) {
            titleContainer.setVisibility(GONE);
            rowContainer.setVisibility(GONE);
            expandRoot.setVisibility(GONE);
            return;
        }else{
            titleContainer.setVisibility(GONE);
            rowContainer.setVisibility(VISIBLE);
            expandRoot.setVisibility(VISIBLE);
        }
        if (!TextUtils.isEmpty(title) && rootView != null) {
            titleText.setText(title);
            hintText.setText("" + hint);
            if (res != 0) {
                imageView.setImageResource(res);
            }
        }


    }

    /**
     * Rounds half up: 15dp at density 2.75 gives 41.25 + 0.5, which is cut to 41.
     */
    private int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same rounding with scaledDensity, which follows the font scale: 13sp at 3.0 gives 39.
     */
    public int spToPx(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    /**
     * 设置折叠图标
     *
     * @param res
     */
    public void setCollapseLessIcon(int res) {
        // The icon on screen changes now only when expanded. Otherwise expand uses the stored id
        // later.
        if (res != 0) {
            collapseIconRes = res;
            if (isExpanded) {
                expandIcon.setImageResource(res);
            }
        }
    }

    /**
     * 设置内容
     *
     * @param com
     */
    public void setContent(String com) {
        // Replaces any earlier listener with null, so later clicks notify no one.
        this.loadContent(com, null);
    }

    /**
     * 设置文字颜色
     *
     * @param color
     */
    public void setContentTextColor(int color) {
        // A value of 0 is ignored, so fully transparent black cannot be set and the old colour
        // stays.
        if (color != 0) {
            contentTextColor = color;
            contentView.setTextColor(color);
        }
    }

    /**
     * 设置展开按钮（文字和图标）是否显示
     */
    public void setExpandGone(boolean isSHow) {
        // Sets both parts whatever expandMode is, so true also shows a part the mode hid.
        expandText.setVisibility(isSHow ? VISIBLE : GONE);
        expandIcon.setVisibility(isSHow ? VISIBLE : GONE);
    }


    /**
     * 设置展开的图标
     *
     * @param res
     */
    public void setExpandMoreIcon(int res) {
        if (res != 0) {
            expandIconRes = res;
            // While collapsed the new icon shows at once; otherwise collapse applies it later.
            if (!isExpanded) {
                expandIcon.setImageResource(res);
            }
        }
    }

    /**
     * 设置文字颜色
     *
     * @param color
     */
    public void setExpandTextColor(int color) {
        if (color != 0) {
            expandTextColor = color;
            expandText.setTextColor(color);
        }
    }

    /**
     * 当expand时设置为true，collapse时设置为false
     *
     * @param expand
     */
    public void setIsExpand(boolean expand) {
        // Changes only the flag. The views update on the next expand, collapse or layoutContent.
        this.isExpanded = expand;
    }

    /**
     * 收缩时显示的行数，默认7行
     *
     * @param shrinkLines
     */
    public void setShrinkLines(int shrinkLines) {
        // Takes effect on the next loadContent. buildEllipsizedText needs a value of at least 1.
        this.shrinkLines = shrinkLines;
    }

    /**
     * 设置标题栏
     *
     * @param com
     */
    public void setTitle(String com) {
        // A non-null title shows the title view and hides the row, the reverse of setTitleAndHint.
        // With the title visible, layoutContent makes the whole widget clickable.
        if (com == null) {
            rowContainer.setVisibility(GONE);
            titleContainer.setVisibility(GONE);
            expandRoot.setVisibility(GONE);
            return;
        }else{
            rowContainer.setVisibility(GONE);
            titleContainer.setVisibility(VISIBLE);
            expandRoot.setVisibility(VISIBLE);
        }
        if (!TextUtils.isEmpty(com) && rootView != null) {
            titleContainer.setText(com);
        }
    }

    /**
     * Called from onClick with the state from before the click.
     */
    public interface OnExpandListener {
        void onExpand();

        void onCollapse();
    }
}
