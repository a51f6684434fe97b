/*
 * Hosts four article lists (top, product, hot and knowledge) in a ViewPager with a row of tabs.
 * onCreateView inflates the layout, injects the annotated views with xUtils, then calls initPager
 * to build the list fragments and adapter and to wire tab clicks to the pager. Swipes and tab
 * clicks both end in onPageSelected, which posts the index to handler. switchPage then handles
 * lists that need login and calls highlightTab to move the tab divider and update currentPage.
 * That index is shared by the tab clicks and refreshCurrent.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import cn.landania.app.R;
import cn.landania.app.adapter.FragmentListPagerAdapter;
import cn.landania.app.list.BaseAppFragment;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.widget.dialog.AlertDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseAppFragment {
    @ViewInject(R.id.news_viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.tab_wrap)
    private ViewGroup tabContainer;

    /**
     * The list order sets the page index and must match the order of the children in tabContainer:
     * top 0, product 1, hot 2, knowledge 3.
     */
    private List<BaseListFragment> fragments = new ArrayList<>();
    private FragmentListPagerAdapter pagerAdapter;
    private BaseListFragment topFragment;
    private BaseListFragment hotFragment;
    private BaseListFragment productFragment;
    private BaseListFragment knowledgeFragment;
    /**
     * Only highlightTab changes this value, so it matches the highlighted tab.
     */
    private int currentPage = 0;
    private Context context;
    private View rootView;
    public static final int MSG_PAGE_SELECTED = 11;
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_PAGE_SELECTED) {
                int index = (Integer) msg.obj;
                switchPage(index);
                // The adapter is notified after each switch, once switchPage has run.
                pagerAdapter.notifyDataSetChanged();
            }
        }
    };

    private void initFragments() {
        topFragment = ArticleListFragment3.createFragment(ArticleListFragment3.class, ArticleListFragment3.TYPE_TOP);
        productFragment = ArticleListFragment3.createFragment(ArticleListFragment3.class, ArticleListFragment3.TYPE_PRODUCT);
        hotFragment = ArticleListFragment3.createFragment(ArticleListFragment3.class, ArticleListFragment3.TYPE_HOT);
        knowledgeFragment = ArticleListFragment3.createFragment(ArticleListFragment3.class, ArticleListFragment3.TYPE_KNOWLEDGE);

        // Clearing first keeps the list at four entries if the pager is built again.
        fragments.clear();
        fragments.add(topFragment);
        fragments.add(productFragment);
        fragments.add(hotFragment);
        fragments.add(knowledgeFragment);
    }

    private void initPager(View rootView) {
        initFragments();
        // The child fragment manager nests the list fragments inside this fragment.
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), (List) fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                Message msg = new Message();
                msg.obj = pos;
                msg.what = MSG_PAGE_SELECTED;
                handler.sendMessage(msg);
            }
        });
        // Moves to the remembered page without animation. On a first build that page is 0.
        viewPager.setCurrentItem(currentPage, false);
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            final int position = i;
            // Tab i drives page i. A click on the tab that is already current does nothing.
            tabContainer.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != currentPage) {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
        }
    }

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    private void highlightTab(int position) {
        try {
            // The old tab's divider is hidden before the new one is shown. currentPage is updated
            // only after both steps succeed, so a missing tab child leaves it unchanged.
            tabContainer.getChildAt(currentPage).findViewWithTag("divider").setVisibility(View.INVISIBLE);
            tabContainer.getChildAt(position).findViewWithTag("divider").setVisibility(View.VISIBLE);
            currentPage = position;
        } catch (Exception e) {
        }
    }

    public void switchPage(int position) {
        try {
            // Selecting the page that is already current does nothing.
            if (currentPage != position) {
                BaseListFragment fragment = fragments.get(position);
                // The login prompt does not block the switch. The page is still highlighted.
                if (fragment.isNeedLogin() && !app.isLogin()) {
                    AccountUtils.showLoginConfirmDialog(context);
                }
                // A login-gated list with no rows is reloaded on arrival.
                if (fragment.isNeedLogin() && !fragment.hasItems()) {
                    fragment.reload();
                }
                highlightTab(position);
            }
        } catch (Exception e) {
        }
    }

    public void refreshCurrent() {
        try {
            // Reloads whichever list is currently shown.
            BaseListFragment fragment = fragments.get(currentPage);
            fragment.reload();
        } catch (Exception e) {
        }
    }

    @OnClick(R.id.feedback_wrap)
    public void onFeedbackClick(View view) {
        final AlertDialog dialog = new AlertDialog(context);
        dialog.build();
        dialog.setMessage("投稿联系方式\n email：editor@mail.example" );
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.service_wrap)
    public void onServiceClick(View view) {
        Navigator.openSearchForGoods(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_news, container, false);
        // Injection must come before initPager, because viewPager and tabContainer are injected
        // fields and are null until then.
        ViewUtils.inject(this, rootView);
        // context is kept for the dialogs and navigation started from clicks and page switches.
        context = getActivity();
        initPager(rootView);
        return rootView;
    }

}
