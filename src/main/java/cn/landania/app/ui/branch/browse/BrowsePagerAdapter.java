/*
 * Builds the four tabs of the browsing-history screen, each a list fragment created from a
 * seeHistory request URL. getItem reads the current user's id from the application, then picks the
 * contype and the fragment class by position. getPageTitle maps the same positions to TAB_TITLES,
 * and the length of that array sets the tab count.
 */
package cn.landania.app.ui.branch.browse;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.common.AppUpdater;
import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.ui.branch.fragment.ArticleListFragment;

import com.talnovik.base.base.BaseListFragment3;
import com.talnovik.base.http.HttpHelper;

public class BrowsePagerAdapter extends FragmentPagerAdapter {

    /**
     * The order must match the positions handled in getItem, because titles and fragments are
     * looked up by the same tab index.
     */
    @StringRes
    private static final int[] TAB_TITLES = new int[]{
            R.string.mall,
            R.string.tab_arc,
            R.string.big_pat,
            R.string.fast_pat
    };

    private final AppCompatActivity activity;

    public BrowsePagerAdapter(AppCompatActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // uid stays 0 when no activity was given, and that 0 is then sent in the URL.
        int uid = 0;
        if (activity != null) {
            // The application object must be a BaseApplication, and the user returned by getUser_2
            // is read without a null check.
            uid = ((BaseApplication) activity.getApplicationContext()).getUser_2().getId();
        }
        // For example, at position 2 with user id 42, the URL carries uid=42&contype=7 and the
        // list is an AuctionHistoryFragment.
        switch (position) {
            case 0: {
                // The token comes with the common parameters and the page is added by the request.
                String url = "https://sdata.example/app/conlist.php?action=seeHistory&uid=" + uid + "&contype=2&ver=" + AppUpdater.getClientVersion() + HttpHelper.buildCommonParamString();
                return BaseListFragment3.createWithUrl(url, ArticleHistoryFragment.class);
            }
            case 1: {//浏览贴子
                // This tab sends no uid.
                String url = "https://sdata.example/app/conlist.php?action=seeHistory&contype=1&ver=" + AppUpdater.getClientVersion() + HttpHelper.buildCommonParamString();
                // Only this tab uses ArticleListFragment from the fragment package.
                return BaseListFragment3.createWithUrl(url, ArticleListFragment.class);
            }
            case 2: {//浏览大拍卖的商品
                String url = "https://sdata.example/app/conlist.php?action=seeHistory&uid=" + uid + "&contype=7&ver=" + AppUpdater.getClientVersion() + HttpHelper.buildCommonParamString();
                // Tabs 2 and 3 share the same fragment class and differ only by contype.
                return BaseListFragment3.createWithUrl(url, AuctionHistoryFragment.class);
            }
            case 3: {//浏览今日快拍
                String url = "https://sdata.example/app/conlist.php?action=seeHistory&uid=" + uid + "&contype=17&ver=" + AppUpdater.getClientVersion() + HttpHelper.buildCommonParamString();
                return BaseListFragment3.createWithUrl(url, AuctionHistoryFragment.class);
            }
        }

        // Reached only for positions outside 0 to 3, which getCount never produces.
        return null;
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Resolves the string resource for the tab. A position above 3 would overrun TAB_TITLES
        // and throw.
        return activity.getResources().getString(TAB_TITLES[position]);
    }
}
