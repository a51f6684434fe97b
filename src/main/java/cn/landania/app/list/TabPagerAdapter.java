/*
 * Pager adapter that serves a fixed list of fragments, titled from one of three sources chosen by
 * the constructor. getPageTitle checks a string list first, then auction phases, then string
 * resource ids. Phases also drive the custom two-line tab views that getTabView builds and
 * bindTabView refills, each phase's time status mapped to a fixed label.
 */
package cn.landania.app.list;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import cn.landania.app.model.AuctionAlertData;

import com.talnovik.base.base.BaseLoadFragment;

/**
 * 通用的带Tab的列表
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> pages;
    /**
     * Title string resources passed to this instance's constructor.
     */
    private int[] titleIds = {};
    /**
     * Set only by the first and fourth constructors; getTabView and the resource-title path use
     * it.
     */
    private final Context appContext;
    private List<String> titles;
    private List<AuctionAlertData> phases;

    /**
     * titleIds needs an entry for every page, since getPageTitle indexes it by position without a
     * bounds check.
     */
    public TabPagerAdapter(Context context, FragmentManager fm, List<BaseLoadFragment> mFragments, int[] titleIds) {
        super(fm);
        appContext = context;
        pages = mFragments;
        this.titleIds = titleIds;
    }

    public TabPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        appContext = null;
        pages = fragments;
    }

    /**
     * Pages titled by the strings at the same index.
     */
    public TabPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        appContext = null;
        pages = fragments;
        this.titles = titles;
    }

    /**
     * Auction session pages: each tab shows the session title and its state (getTabView).
     */
    public TabPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, Context context, List<AuctionAlertData> phases) {
        super(fm);
        appContext = context;
        pages = fragments;
        this.phases = phases;
    }

    public List<? extends Fragment> getFragments() {
        return pages;
    }

    /**
     * 返回指定位置的页面，没有页面时返回null
     * @param position
     * @return
     */
    @Override
    public Fragment getItem(int position) {
        // position must lie within the page list; a null or empty list gives null instead.
        if (pages == null) {
            return null;
        } else {
            if (pages.size() > 0) {
                return pages.get(position);
            } else {
                return null;
            }
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return null == pages ? 0 : pages.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Sources are tried in a fixed order: titles, then phases, then titleIds. A position past
        // the end of the titles or phases list gives null rather than an error.
        if (titles != null) {
            return position < titles.size() ? titles.get(position) : null;
        }
        if (phases != null) {
            return position < phases.size() ? phaseTitle(phases.get(position)) : null;
        }
        if (appContext == null) {
            // Made without titles: the screen names its tabs itself.
            return null;
        }
        return appContext.getResources().getString(titleIds[position]);
    }

    /**
     * Builds the custom view of the tab at position: the session title over its state.
     */
    public View getTabView(int position) {
        LinearLayout view = new LinearLayout(appContext);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        TextView title = new TextView(appContext);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(14);
        TextView state = new TextView(appContext);
        state.setGravity(Gravity.CENTER);
        state.setTextSize(11);
        // Child order matters: fillTabView reads index 0 as the title and index 1 as the state.
        view.addView(title);
        view.addView(state);
        fillTabView(view, position);
        return view;
    }

    /**
     * Shows the session at position in the tab, making its custom view if it has none.
     */
    public void bindTabView(TabLayout.Tab tab, int position) {
        if (tab == null) {
            return;
        }
        // The existing custom view is reused only when it is a LinearLayout with exactly two
        // children, the shape getTabView makes; otherwise a new one replaces it.
        if (tab.getCustomView() instanceof LinearLayout && ((LinearLayout) tab.getCustomView()).getChildCount() == 2) {
            fillTabView((LinearLayout) tab.getCustomView(), position);
        } else {
            tab.setCustomView(getTabView(position));
        }
    }

    private void fillTabView(LinearLayout view, int position) {
        TextView title = (TextView) view.getChildAt(0);
        TextView state = (TextView) view.getChildAt(1);
        // Without a phase for this position, the tab falls back to getPageTitle and an empty state
        // line.
        if (phases != null && position < phases.size()) {
            AuctionAlertData phase = phases.get(position);
            title.setText(phaseTitle(phase));
            String status = phase.getTimeStatus();
            // Known statuses (current, not started, over) get fixed labels; any other status
            // string, null included, is shown as it is.
            if (AuctionAlertData.statusCurrent.equals(status)) {
                state.setText("正在拍卖");
            } else if (AuctionAlertData.statusNotStart.equals(status)) {
                state.setText("即将拍卖");
            } else if (AuctionAlertData.statusIsover.equals(status)) {
                state.setText("拍卖结束");
            } else {
                state.setText(status);
            }
        } else {
            title.setText(getPageTitle(position));
            state.setText(null);
        }
    }

    private static String phaseTitle(AuctionAlertData phase) {
        // Falls back to the phase name when the title is null.
        return phase.getTitle() != null ? phase.getTitle() : phase.getName();
    }

}
