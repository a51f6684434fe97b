/*
 * Hosts a three-page ViewPager of bar lists for one city and location, ordered newest, price and
 * distance, with a row of tab views above it. Tab clicks and swipes both end in onPageSelected,
 * which posts a message that the handler turns into selectTab and a restyle of the tabs.
 * currentTab is the shared state: updateTabStyle moves the highlight from it to the new tab and
 * then updates it, and the click listeners compare against it. The price tab switches its list
 * between two sort orders by rebuilding that page's URL and reloading it.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import cn.landania.app.R;
import cn.landania.app.adapter.FragmentListPagerAdapter;
import cn.landania.app.list.BaseAppFragment;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.StringUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class BarTabFragment extends BaseAppFragment {

    /**
     * Message code for page changes; the handler ignores any other what value.
     */
    public static final int PAGE_MSG = 11;
    private Context context;
    private View rootView;

    @ViewInject(R.id.bar_viewpager)
    private ViewPager viewpager;
    String city;
    @ViewInject(R.id.tab_wrap)
    private ViewGroup tabWrap;
    @ViewInject(R.id.tab_price_ic)
    private ImageView tabPriceImg;

    private BaseListFragment newFragment, lowFragment, distanceFragment;

    double lng, lat;
    // price sort order of the second tab: null, "typeLow" or "typeTop"
    String sortType = null;

    private List<BaseListFragment> fragments = new ArrayList<>();

    private FragmentListPagerAdapter pagerAdapter;

    private int currentTab = 0;

    /**
     * Receives the posted page index as msg.obj, so the tab restyle runs on a later pass of the
     * thread's message loop rather than inside the ViewPager callback.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == PAGE_MSG) {
                selectTab((int) msg.obj);
                pagerAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Builds one list per tab, all sharing the city from app and the city and coordinates from the
     * arguments. The list order must match the order of the children in tabWrap, since both are
     * indexed by the same position.
     */
    private void loadFragments() {

        newFragment = BarListFragment.newInstance(BarListFragment.class, "typeNew", app.getCity(), city, lat, lng);
        lowFragment = BarListFragment.newInstance(BarListFragment.class, "typeLow", app.getCity(), city, lat, lng);
        distanceFragment = BarListFragment.newInstance(BarListFragment.class, "typeDistance", app.getCity(), city, lat, lng);

        // Clearing first keeps the list at exactly three entries if this runs again on a recreated
        // view.
        fragments.clear();
        fragments.add(newFragment);
        fragments.add(lowFragment);
        fragments.add(distanceFragment);
    }

    private void initViews(View rootView) {
        loadFragments();

        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), (List) fragments);
        viewpager.setAdapter(pagerAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                Message message = new Message();
                message.obj = position;
                message.what = PAGE_MSG;
                handler.sendMessage(message);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // Starts on currentTab without animation; on a new instance this is the first page.
        viewpager.setCurrentItem(currentTab, false);
        // A limit of 3 is more than the two neighbours any page has among three pages, so every
        // list stays created and keeps its loaded items while swiping.
        viewpager.setOffscreenPageLimit(3);
        // Each child of tabWrap is bound to the page with the same index; position is a final copy
        // so each listener keeps its own index.
        for (int i = 0; i < tabWrap.getChildCount(); i++) {
            final int position = i;
            tabWrap.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clicking the tab already shown does not move the pager, so no page-change
                    // message is posted.
                    if (position != currentTab) {
                        viewpager.setCurrentItem(position);
                    }
                    // The price tab acts as a toggle: each click on it flips the sort.
                    if (position == 1) {
                        // The first click only records "typeLow", which matches the URL
                        // lowFragment was created with, so no reload is needed. Example:
                        // successive clicks go null → typeLow (no reload) → typeTop (reload,
                        // ic_bar_shang) → typeLow (reload, ic_bar_shang2).
                        if (StringUtils.isEmpty(sortType)) {
                            sortType = "typeLow";
                        } else if (sortType.equals("typeLow")) {
                            fragments.get(position).setUrl(BarListFragment.buildBarListUrl("typeTop", app.getCity(), city, lat, lng));
                            fragments.get(position).reload();
                            sortType = "typeTop";
                            tabPriceImg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bar_shang));
                        } else {
                            fragments.get(position).setUrl(BarListFragment.buildBarListUrl("typeLow", app.getCity(), city, lat, lng));
                            fragments.get(position).reload();
                            sortType = "typeLow";
                            tabPriceImg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bar_shang2));
                        }
                    }
                }
            });
        }
    }


    /**
     * Stores city, latitude and longitude in the argument bundle, which onCreateView reads back;
     * the bundle is attached first and then filled through getArguments.
     */
    public static BarTabFragment newInstance(String mCity, double lat, double lng) {
        BarTabFragment fragment = new BarTabFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        fragment.getArguments().putString("city", mCity);
        fragment.getArguments().putDouble("lat", lat);
        fragment.getArguments().putDouble("lng", lng);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bar_tab, container, false);
        // Injection must come before initViews, which relies on viewpager and tabWrap being bound
        // from the inflated layout.
        ViewUtils.inject(this, rootView);
        context = getActivity();
        // Arguments are read before initViews because loadFragments passes city, lat and lng to
        // every list.
        city = getArguments().getString("city");
        lng = (float) getArguments().getDouble("lng");
        lat = (float) getArguments().getDouble("lat");

        initViews(rootView);
        return rootView;
    }


    /**
     * Restyles by tag, so each tab child must contain views tagged "divider" and "txt". The old
     * tab's divider is hidden and its text greyed and set to normal weight; the new tab's divider
     * is shown and its text made dark and bold. currentTab is updated only after every step
     * succeeds; any exception, such as a missing tag, is swallowed and leaves currentTab
     * unchanged.
     */
    private void updateTabStyle(int tab) {
        try {
            tabWrap.getChildAt(currentTab).findViewWithTag("divider").setVisibility(View.INVISIBLE);
            tabWrap.getChildAt(tab).findViewWithTag("divider").setVisibility(View.VISIBLE);
            ((TextView) tabWrap.getChildAt(currentTab).findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.color_999999));
            ((TextView) tabWrap.getChildAt(tab).findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
            ((TextView) tabWrap.getChildAt(currentTab).findViewWithTag("txt")).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ((TextView) tabWrap.getChildAt(tab).findViewWithTag("txt")).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            currentTab = tab;
        } catch (Exception ex) {

        }
    }


    /**
     * Called with the pager's new index. For a list that needs login, a logged-out user sees a
     * login prompt and an empty list is reloaded. An out-of-range index and any other exception
     * are swallowed.
     */
    public void selectTab(int tab) {
        try {
            if (currentTab != tab) {
                BaseListFragment listFragment = fragments.get(tab);
                if (listFragment.isNeedLogin() && !app.isLogin()) {
                    AccountUtils.showLoginConfirmDialog(context);
                }
                if (listFragment.isNeedLogin() && !listFragment.hasItems()) {
                    listFragment.reload();
                }
                updateTabStyle(tab);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Reloads only the list on the visible tab; errors, such as an empty fragment list, are
     * swallowed.
     */
    public void refresh() {
        try {
            BaseListFragment listFragment = fragments.get(currentTab);
            listFragment.reload();
        } catch (Exception ex) {

        }
    }
}
