/*
 * Hosts four collection list fragments in a ViewPager beneath a row of tab views and keeps the
 * highlighted tab in step with the visible page. Tapping a tab moves the ViewPager; every page
 * selection is posted through mHandler to changeTab. changeTab may prompt for login, reloads an
 * empty list that needs login, and restyles the tabs through showCurrent, which records the new
 * mCurrent. The order of mFragmentList must match the order of the children of mtabWrap, because
 * one index addresses both.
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
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import cn.landania.app.R;
import cn.landania.app.list.TabPagerAdapter;
import cn.landania.app.list.BaseFragment;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.ui.utils.LoginUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class CollectFragment extends BaseFragment {
    private View mView;
    private Context mContext;
    @ViewInject(R.id.collect_viewpager)
    private ViewPager mViewPager;
    private TabPagerAdapter mFragmentAdapter;
    @ViewInject(R.id.tab_wrap)
    private ViewGroup mtabWrap;

    private BaseListFragment goodFragment;
    private BaseListFragment postFragment;
    private BaseListFragment newsFragment;
    private BaseListFragment wineFragment;


    /**
     * Index i is both the ViewPager position and the i-th child view of mtabWrap.
     */
    private List<BaseListFragment> mFragmentList = new ArrayList<BaseListFragment>();
    /**
     * Selected page and tab index; starts at 0 and is changed only by showCurrent.
     */
    private int mCurrent = 0;

    public static final int ON_CURRENT_CHANGE = 11;

    /**
     * Page selections arrive here as ON_CURRENT_CHANGE messages with the position boxed as an
     * Integer in msg.obj.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ON_CURRENT_CHANGE:
                    changeTab((Integer) msg.obj);
                    mFragmentAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    public static CollectFragment newInstance() {
        return new CollectFragment();
    }

    /**
     * Reloads the currently shown list; any exception, such as get(0) on a still-empty list before
     * onCreateView, is swallowed.
     */
    public void hotNeedFreash() {
        try {
            mFragmentList.get(mCurrent).reload();
        } catch (Exception e) {

        }
    }

    @OnClick(R.id.popup_back)
    public void onHide(View v) {
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater
                .inflate(R.layout.fragment_collect, container, false);
        // Must run before initContent, because it fills mViewPager and mtabWrap from the
        // @ViewInject annotations and binds onHide.
        ViewUtils.inject(this, mView);
        // mContext is the host activity, which initContent casts to FragmentActivity.
        mContext = getActivity();
        initContent(mView);
        return mView;
    }

    private void initContent(View view) {
        // Fills mFragmentList first so the adapter is created with all four pages.
        iniFragment();

        mFragmentAdapter = new TabPagerAdapter(
                ((FragmentActivity) mContext).getSupportFragmentManager(), (List) mFragmentList);
        mViewPager.setAdapter(mFragmentAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                Message msg = new Message();
                msg.obj = position;
                msg.what = ON_CURRENT_CHANGE;
                mHandler.sendMessage(msg);

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        mViewPager.setCurrentItem(mCurrent, false);
        for (int i = 0; i < mtabWrap.getChildCount(); i++) {
            // Copied into a final local so each click listener keeps its own tab index.
            final int index = i;
            mtabWrap.getChildAt(i).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // A tap on the already selected tab does nothing; any other tap
                            // changes the page, and onPageSelected then routes back to changeTab.
                            if (index != mCurrent) {
                                mViewPager.setCurrentItem(index);
                            }
                        }
                    });
        }
    }

    /**
     * Does nothing when index already equals mCurrent; any exception, including an out-of-range
     * index, is swallowed, leaving the tabs unchanged.
     */
    public void changeTab(int index) {
        try {
            if (mCurrent != index) {
                BaseListFragment baseListFragment = mFragmentList.get(index);

                // The login box is only a prompt; the switch to the new tab still goes ahead.
                if (baseListFragment.isNeedLogin() && !mApp.isLogin()) {
                    LoginUtils.showLoginBox(mContext);
                }
                // A login-bound list with no items reloads on every switch to it, whether or not
                // the user is logged in.
                if (baseListFragment.isNeedLogin()
                        && !baseListFragment.hasItems()) {
                    baseListFragment.reload();
                }
                showCurrent(index);
            }
        }catch (Exception e){

        }
    }


    /**
     * Finds tab parts by the tags "divider" and "txt": the old tab loses its divider and gets
     * color_999999 normal text, the new one shows its divider with color_1a1a1a bold text.
     * mCurrent is updated last so the old tab can still be found, and if a lookup throws, mCurrent
     * keeps its old value.
     */
    private void showCurrent(int index) {
        try {
            mtabWrap.getChildAt(mCurrent).findViewWithTag("divider")
                    .setVisibility(View.INVISIBLE);
            mtabWrap.getChildAt(index).findViewWithTag("divider")
                    .setVisibility(View.VISIBLE);
            ((TextView) mtabWrap.getChildAt(mCurrent).findViewWithTag("txt"))
                    .setTextColor(mContext.getResources().getColor(R.color.color_999999));
            ((TextView) mtabWrap.getChildAt(index).findViewWithTag("txt"))
                    .setTextColor(mContext.getResources().getColor(R.color.color_1a1a1a));
            ((TextView) mtabWrap.getChildAt(mCurrent).findViewWithTag("txt"))
                    .setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ((TextView) mtabWrap.getChildAt(index).findViewWithTag("txt"))
                    .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mCurrent = index;
        }catch (Exception e){

        }
    }


    private void iniFragment() {
        goodFragment = TradeCollectionListFragment.newInstance();
        postFragment = BBSListFragment.newInstance(mContext,BBSListFragment.class,"typeCollect");
        newsFragment = NewsListFragment.newInstance(NewsListFragment.class,"typeCollect");
        wineFragment = SearchWineCollectListFragment.newInstance();
        // Clearing first stops repeated calls from adding duplicate pages.
        mFragmentList.clear();

        mFragmentList.add(goodFragment);
        mFragmentList.add(postFragment);
        mFragmentList.add(newsFragment);
        mFragmentList.add(wineFragment);

    }
}
