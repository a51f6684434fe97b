package cn.landania.app.list;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import com.talnovik.base.base.BaseLoadFragment;

/**
 * 通用的带Tab的列表
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private List<BaseLoadFragment> pages;
    /**
     * Static, so every instance shares the titles passed to the latest constructor.
     */
    private static int[] titleIds = {};
    private final Context appContext;

    public TabPagerAdapter(Context context, FragmentManager fm, List<BaseLoadFragment> mFragments, int[] titleIds) {
        super(fm);
        appContext = context;
        pages = mFragments;
        this.titleIds = titleIds;
    }

    /**
     * 返回指定位置的页面，没有页面时返回null
     * @param position
     * @return
     */
    @Override
    public Fragment getItem(int position) {
        if (pages == null) {
            return null;
        } else {
            if (pages.size() > 0) {
                // position must be below getCount(); an empty or null list returns null instead.
                return pages.get(position);
            } else {
                return null;
            }
        }
    }

    @Override
    public int getCount() {
        return null == pages ? 0 : pages.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Each title resource matches the page at the same index, so titleIds needs at least as
        // many entries as there are pages.
        return appContext.getResources().getString(titleIds[position]);
    }

}
