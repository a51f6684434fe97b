/*
 * Stand-in for the XhsEmoticonsKeyboard library (com.keyboard), not served by any registry here:
 * the emoticon panel: pages of emoticon icons from the builder's sets; a tap writes the emoticon's
 * text into the bound edit text, the delete cell removes the last emoticon or character.
 */
package com.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.keyboard.bean.EmoticonBean;
import com.keyboard.bean.EmoticonSetBean;
import com.keyboard.utils.EmoticonsKeyboardBuilder;
import com.keyboard.utils.Utils;
import com.keyboard.view.EmoticonsEditText;

import java.util.ArrayList;
import java.util.List;

public class EmoticonsKeyBoardBar extends LinearLayout {

    private final ViewPager pager;
    private final LinearLayout dots;
    private final List<Page> pages = new ArrayList<>();
    private EditText editText;

    public EmoticonsKeyBoardBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, dp(180)));
        dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, dp(20)));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setBuilder(EmoticonsKeyboardBuilder builder) {
        pages.clear();
        if (builder != null && builder.getEmoticonSetBeanList() != null) {
            for (EmoticonSetBean set : builder.getEmoticonSetBeanList()) {
                addPages(set);
            }
        }
        pager.setAdapter(new PagesAdapter());
        updateDots(0);
    }

    /** Shows the panel. */
    public void show() {
        setVisibility(VISIBLE);
    }

    private void addPages(EmoticonSetBean set) {
        List<EmoticonBean> emoticons = set.getEmoticonList() == null ? new ArrayList<EmoticonBean>() : set.getEmoticonList();
        for (EmoticonBean bean : emoticons) {
            EmoticonsEditText.register(bean);
        }
        int columns = Math.max(1, set.getRow());
        int cells = Math.max(1, set.getLine() * columns);
        int perPage = set.isShowDelBtn() ? Math.max(1, cells - 1) : cells;
        for (int from = 0; from < emoticons.size(); from += perPage) {
            Page page = new Page();
            page.set = set;
            page.emoticons = emoticons.subList(from, Math.min(emoticons.size(), from + perPage));
            page.columns = columns;
            pages.add(page);
        }
    }

    private void updateDots(int current) {
        dots.removeAllViews();
        if (pages.size() <= 1) {
            return;
        }
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            dot.setBackgroundColor(i == current ? Color.DKGRAY : Color.LTGRAY);
            LayoutParams lp = new LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            dots.addView(dot, lp);
        }
    }

    private void onEmoticonClick(EmoticonBean bean) {
        if (editText == null || bean.getContent() == null) {
            return;
        }
        Editable text = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        text.replace(Math.min(start, end), Math.max(start, end), bean.getContent());
    }

    private void onDeleteClick() {
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            start = end = text.length();
        }
        if (start != end) {
            text.delete(Math.min(start, end), Math.max(start, end));
            return;
        }
        if (start == 0) {
            return;
        }
        String before = text.subSequence(0, start).toString();
        for (String known : EmoticonsEditText.knownEmoticons()) {
            if (!known.isEmpty() && before.endsWith(known)) {
                text.delete(start - known.length(), start);
                return;
            }
        }
        text.delete(before.offsetByCodePoints(start, -1), start);
    }

    private static final class Page {
        EmoticonSetBean set;
        List<EmoticonBean> emoticons;
        int columns;
    }

    private class PagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final Page page = pages.get(position);
            GridView grid = new GridView(container.getContext());
            grid.setNumColumns(page.columns);
            grid.setGravity(Gravity.CENTER);
            grid.setVerticalSpacing(page.set.getVerticalSpacing());
            grid.setHorizontalSpacing(page.set.getHorizontalSpacing());
            grid.setSelector(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
            final boolean withDelete = page.set.isShowDelBtn();
            grid.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return page.emoticons.size() + (withDelete ? 1 : 0);
                }

                @Override
                public Object getItem(int i) {
                    return i < page.emoticons.size() ? page.emoticons.get(i) : null;
                }

                @Override
                public long getItemId(int i) {
                    return i;
                }

                @Override
                public View getView(int i, View convertView, ViewGroup parent) {
                    int size = dp(32);
                    if (i >= page.emoticons.size()) {
                        TextView delete = new TextView(parent.getContext());
                        delete.setText("⌫");
                        delete.setGravity(Gravity.CENTER);
                        delete.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                        return delete;
                    }
                    ImageView image = new ImageView(parent.getContext());
                    image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                    image.setPadding(page.set.getItemPadding() / 4, 0, page.set.getItemPadding() / 4, 0);
                    image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    Drawable drawable = Utils.getDrawable(parent.getContext(), page.emoticons.get(i).getIconUri());
                    image.setImageDrawable(drawable);
                    image.setContentDescription(page.emoticons.get(i).getContent());
                    return image;
                }
            });
            grid.setOnItemClickListener((parent, view, i, id) -> {
                if (i >= page.emoticons.size()) {
                    onDeleteClick();
                } else {
                    onEmoticonClick(page.emoticons.get(i));
                }
            });
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
