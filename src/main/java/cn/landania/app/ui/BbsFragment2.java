/*
 * Drives the forum screen: a ViewPager of five list fragments under a row of tabs, a drop-down on
 * the first tab that switches that tab between two listings, and a publish overlay. onCreateView
 * injects the annotated views, then initPager builds the fragments, attaches the adapter and page
 * listener, wires the tab row and fills the drop-down through setupTitleBar. Page changes are
 * posted to handler, which calls onTabSelected to prompt for login or reload where needed and to
 * move the highlight. currentTab and selectedIndex are shared state that survives each rebuild of
 * the pager.
 */
package cn.landania.app.ui;

import android.content.Context;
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
import cn.landania.app.ui.utils.Navigator;

import com.gyf.immersionbar.ImmersionBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class BbsFragment2 extends BaseAppFragment {
    /**
     * The what code for page-change messages; obj carries the new position as an Integer.
     */
    public static final int MSG_PAGE_SELECTED = 11;
    private View rootView;

    @ViewInject(R.id.tab_wrap)
    private ViewGroup tabWrap;
    @ViewInject(R.id.titlebar_select_wrap)
    private ViewGroup titlebarSelectWrap;
    @ViewInject(R.id.bbs_select_wrap)
    private ViewGroup bbsSelectWrap;
    @ViewInject(R.id.titlebar_cover)
    private View titlebarCover;
    @ViewInject(R.id.publish_wrap)
    private View publishWrap;
    @ViewInject(R.id.post_drop_tit)
    private TextView postDropTitle;
    private FragmentListPagerAdapter pagerAdapter;
    private Context context;
    private List<BaseListFragment> fragments = new ArrayList<>();
    /**
     * Index of the highlighted tab. updateTabDivider reads it as the old tab before overwriting
     * it, and initPager reopens the pager at it after a rebuild.
     */
    private int currentTab = 0;

    /**
     * Bound to the Looper of the thread that creates the fragment. onPageSelected posts here, so
     * tab bookkeeping and the adapter refresh run in a later message rather than inside the
     * ViewPager callback.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == MSG_PAGE_SELECTED) {
                int selectedTab = (Integer)msg.obj;
                onTabSelected(selectedTab);
                pagerAdapter.notifyDataSetChanged();
            }
        }
    };

    @ViewInject(R.id.bbs_viewpager)
    private ViewPager viewPager;

    /**
     * The list order fixes the tab positions: hot, recommended, type index, announcements, then
     * reviews, and the children of tabWrap are matched to them by index. selectedIndex 0 gives the
     * first page the typeAll listing and 1 gives typeNewPublish; any other value puts null at
     * position 0.
     */
    private void buildFragments() {
        fragments.clear();
        BaseListFragment hotFragment = null;
        switch (selectedIndex) {
            case 0:
                hotFragment  = TopicListFragment.createFragment(context, TopicListFragment.class, "typeAll", "全部");
                break;
            case 1:
                hotFragment  = TopicListFragment.createFragment(context, TopicListFragment.class, "typeNewPublish", "全部");
                break;
        }
        fragments.add(hotFragment);

        BaseListFragment recommendFragment  = TopicListFragment.createFragment(context, TopicListFragment.class, "typeRecommend", "全部");
        fragments.add(recommendFragment);

        BaseListFragment mallFragment = TypeListFragment.newInstance(TypeListFragment.class, "typeIndex", "");
        fragments.add(mallFragment);

        BaseListFragment topicListFragment  = TopicListFragment.createFragment(context, TopicListFragment.class, "typeAnnounce", "全部");
        fragments.add(topicListFragment);

        BaseListFragment commentFragment  = TopicListFragment.createFragment(context, TopicListFragment.class, "typeNew", "酒评");
        fragments.add(commentFragment);

    }

    /**
     * Index into tabTitles chosen in the drop-down. It is only set from tabTitles.indexOf, so with
     * the two titles added below it stays 0 or 1.
     */
    int selectedIndex = 0;
    ArrayList<String> tabTitles = new ArrayList<>();
    /**
     * Rebuilds the drop-down on every call. removeAllViews clears the previous rows, the check
     * image shows only on the selected row, and the drop-down starts hidden.
     */
    private void setupTitleBar() {
        tabTitles.clear();
        tabTitles.add("全部帖子");
        tabTitles.add("最新发布");
        String text = tabTitles.get(selectedIndex);
        postDropTitle.setText(text);
        titlebarSelectWrap.setVisibility(View.GONE);

        bbsSelectWrap.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        for(String tabTitle : tabTitles) {
           // indexOf finds the first equal title, so two equal titles would share one index.
           final ViewGroup item = (ViewGroup)inflater.inflate(R.layout.item_bbs_titlebar_select, null);
            ViewGroup wrap = (ViewGroup)item.findViewWithTag("wrap");
            TextView txt = (TextView)item.findViewWithTag("txt");
            ImageView img = (ImageView)item.findViewWithTag("img");
            txt.setText(tabTitle);
            img.setVisibility(selectedIndex == tabTitles.indexOf(tabTitle) ? View.VISIBLE : View.GONE);
            bbsSelectWrap.addView(item);
            wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Choosing a row rebuilds all five fragments and the adapter. The
                    // setupTitleBar call at the end of initPager then hides the drop-down again.
                    selectedIndex = tabTitles.indexOf(tabTitle);
                    initPager();
                }
            });
        }

        titlebarCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                titlebarSelectWrap.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Uses context and the injected views, so it must run after onCreateView has injected them and
     * set context.
     */
    private void initPager() {
        buildFragments();
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), (List)fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Message message = new Message();
                message.obj = position;
                message.what = MSG_PAGE_SELECTED;
                handler.sendMessage(message);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Reopens at currentTab without animation, so a rebuild from the drop-down keeps the user
        // on the same page.
        viewPager.setCurrentItem(currentTab, false);
        for(int i = 0; i < tabWrap.getChildCount(); i++) {
            final int position = i;
            tabWrap.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Switching pages here goes through onPageSelected and the handler, which
                    // updates currentTab. Tapping the current tab does nothing, except on tab 0.
                    if (position != currentTab) {
                        viewPager.setCurrentItem(position);
                    } else {
                        // Tapping the already selected first tab opens the title selector
                        if (position == 0) {
                            titlebarSelectWrap.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }

        setupTitleBar();
    }

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public BbsFragment2() {
        super();
    }

    public static BbsFragment2 newInstance() {
        return new BbsFragment2();
    }

    /**
     * Order matters: the old tab is found through currentTab before it is overwritten. Any
     * exception, such as a position beyond tabWrap's children, is swallowed, and if it happens
     * before the last line currentTab stays unchanged.
     */
    private void updateTabDivider(int position) {
        try {
            tabWrap.getChildAt(currentTab).findViewWithTag("divider").setVisibility(View.INVISIBLE);
            tabWrap.getChildAt(position).findViewWithTag("divider").setVisibility(View.VISIBLE);
            ((TextView)tabWrap.getChildAt(currentTab).findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.txt_light));
            ((TextView)tabWrap.getChildAt(position).findViewWithTag("txt")).setTextColor(context.getResources().getColor(R.color.txt_main));
            currentTab = position;
        } catch (Exception e) {

        }
    }

    /**
     * Acts only on a real change. A login-only fragment shows the login prompt when the user is
     * signed out, and it is reloaded if it holds no items whether or not the user is signed in.
     * The highlight then moves. Errors such as a position outside fragments are ignored.
     */
    public void onTabSelected(int position) {
        try {
            if (currentTab != position) {
                BaseListFragment fragment = fragments.get(position);
                if (fragment.isNeedLogin() && !app.isLogin()) {
                    AccountUtils.showLoginConfirmDialog(context);
                }
                if (fragment.isNeedLogin() && !fragment.hasItems()) {
                    fragment.reload();
                }
                updateTabDivider(position);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reloads the list at currentTab; an empty fragments list or a bad index is ignored.
     */
    public void refreshCurrentFragment() {
        try {
            fragments.get(currentTab).reload();
        } catch (Exception e) {

        }
    }

    @OnClick(R.id.btn_famous)
    public void onPostClick(View view) {
        Navigator.openFamousUsers(context);
    }

    @OnClick({R.id.btn_publish_cancel,R.id.publish_cover})
    public void onPublishCoverClick(View view) {
        publishWrap.setVisibility(View.GONE);
    }

    @OnClick({R.id.btn_publish})
    public void onPublishFabClick(View view) {
        // Signed-out users get the login prompt instead of the publish overlay.
        if (app.isLogin()) {
            publishWrap.setVisibility(View.VISIBLE);
        } else {
            AccountUtils.showLoginConfirmDialog(context);
        }
    }

    @OnClick(R.id.btn_notify)
    public void onNotifyClick(View view) {
        Navigator.openSearchForPeople(context);
    }

    @OnClick(R.id.btn_publish_1)
    public void onPublishTypeOneClick(View view) {
        // Starts the publish flow with type 1 and then hides the overlay; the type-2 button does
        // the same with 2.
        Navigator.openPublishVerify(context, 1);
        publishWrap.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_publish_2)
    public void onPublishTypeTwoClick(View view) {
        Navigator.openPublishVerify(context, 2);
        publishWrap.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bbs_new, container, false);
        // inject must run before initPager, which uses the injected tabWrap, viewPager and title
        // views. context must also be set first, because buildFragments and setupTitleBar read it.
        ViewUtils.inject(this, rootView);
        context = getActivity();
        initPager();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Status bar colouring is applied only where dark status-bar text is supported, and
            // any failure from the library is ignored.
            if (ImmersionBar.isSupportStatusBarDarkFont()) {
                ImmersionBar.with(this).keyboardEnable(true).statusBarColor(R.color.white).statusBarDarkFont(true).init();
            }
        }catch (Exception e) {

        }

    }

}
