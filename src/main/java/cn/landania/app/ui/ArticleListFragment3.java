/*
 * Shows one category of articles in a paged list and, for every category except the collect list,
 * a sliding "focus" banner above it. The static createFragment builds the request URL for the
 * chosen type and stores the type in the fragment arguments. createContentView reads the type back
 * into listType, and bindListeners then uses it to decide whether to call loadFocus. loadFocus
 * fetches banner items asynchronously, and its callback fills focusItems and focusFragments
 * through setFocusItems before showFocus attaches the banner to headerView. Page changes in the
 * banner pager come back through focusHandler to selectFocus, which redraws the dot indicator and
 * keeps focusPosition in step.
 */
package cn.landania.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.landania.app.R;
import cn.landania.app.adapter.ArticleAdapter4;
import cn.landania.app.adapter.FragmentListPagerAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Article;
import cn.landania.app.model.AuctionAlertData;
import cn.landania.app.model.FocusItem;
import cn.landania.app.ui.utils.FocusDataLoader;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import app.common.AppUpdater;

public class ArticleListFragment3 extends BaseListFragment {

    /**
     * Keys accepted by createFragment. Each key except TYPE_COLLECT picks a category parameter for
     * the content list URL.
     */
    public static final String TYPE_TOP = "typeTop";
    public static final String TYPE_PRODUCT = "typeProduct";
    public static final String TYPE_HOT = "typeHOT";
    public static final String TYPE_KNOWLEDGE = "typeKnowledge";
    public static final String TYPE_COLLECT = "typeCollect";
    /**
     * Argument key under which createFragment stores the type and createContentView reads it back.
     */
    public static final String KEY_TYPE = "type";

    /**
     * Stays null until createContentView runs. bindListeners calls equals on it, so it must run
     * after createContentView.
     */
    String listType;

    private List<Fragment> focusFragments = new ArrayList<>();
    private RelativeLayout focusLayout;
    private FragmentManager childFragmentManager;
    private FragmentListPagerAdapter focusAdapter;
    private ViewPager focusPager;
    /**
     * Index of the selected banner page. selectFocus writes it, and showFocus and setupFocusPager
     * reuse it when the banner is rebuilt.
     */
    private int focusPosition = 0;
    private static final int MSG_FOCUS_PAGE = 2000369;

    /**
     * Delivers the page index posted by onPageSelected to selectFocus on the looper of the thread
     * that created this fragment.
     */
    Handler focusHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_FOCUS_PAGE) {
                // obj holds the boxed Integer that onPageSelected put there.
                int index = (Integer) msg.obj;
                selectFocus(index);
            }
        }
    };

    TextView titleView;

    List<FocusItem> focusItems = new ArrayList<>();

    /**
     * A type that matches no case leaves realUrl as an empty string and needLogin false.
     */
    public static BaseListFragment createFragment(Class fragmentclass, String type) {
        String realUrl = "";
        boolean needLogin = false;
        switch (type) {
            case TYPE_TOP:
                // The two %s placeholders, for token and page, are left unfilled here.
                realUrl = "https://sdata.shop.example/app/conlist.php?action=conlist&contype=5&conformat=2&cate=资讯&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s";
                break;
            case TYPE_PRODUCT:
                realUrl = "https://sdata.shop.example/app/conlist.php?action=conlist&contype=5&conformat=2&cate=知识&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s";
                break;
            case TYPE_KNOWLEDGE:
                realUrl = "https://sdata.shop.example/app/conlist.php?action=conlist&contype=5&conformat=2&cate=专栏&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s";
                break;
            case TYPE_HOT:
                realUrl = "https://sdata.shop.example/app/conlist.php?action=conlist&contype=5&conformat=2&cate=新品&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s";
                break;
            case TYPE_COLLECT:
                // The collect list uses the favlist action with no category, and it is the only
                // type that requires login.
                realUrl = "https://sdata.shop.example/app/conlist.php?action=favlist&contype=5&conformat=2&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s";
                needLogin = true;
                break;
        }
        BaseListFragment baseListFragment = BaseListFragment.createFragment(
                realUrl,
                R.drawable.ic_none_default,
                R.string.empty_default,
                true, R.layout.view_empty, needLogin, fragmentclass);

        // The type goes into the fragment's argument bundle so the new instance can read it in
        // createContentView.
        Bundle args = baseListFragment.getArguments();
        args.putString(KEY_TYPE, type);
        return baseListFragment;
    }

    @Override
    public void addItems(JSONArray list) {
        try {
            // Page 1 means a fresh load, so the old rows are replaced. Later pages append: page 2
            // with 10 articles adds 10 rows after the existing ones.
            if (page == 1 && items != null) {
                items.clear();
            }
            items.addAll(Article.getArticleSimpleListFromJSONArray(list));
        } catch (Exception e) {
        }
    }

    @Override
    public void bindListeners() {
        // The collect list never shows a banner, so it skips the focus request.
        if (!listType.equals(TYPE_COLLECT)) loadFocus();
    }

    @Override
    public void createAdapter() {
        adapter = new ArticleAdapter4(activity, (List) items);
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
        loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        listView = (XListView) rootView.findViewById(R.id.list);
        // listType is read here, before bindListeners needs it.
        listType = getArguments().getString(KEY_TYPE);

    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    public void addItem(Object item) {

    }


    /**
     * Rebuilds both lists from the same input, so focusFragments[n] shows focusItems[n].
     * selectFocus relies on this pairing to pick the title for a page.
     */
    public void setFocusItems(List<FocusItem> items) {
        if (focusItems != null) {
            focusItems.clear();
            focusItems.addAll(items);
        }
        focusFragments.clear();
        for (final FocusItem item : items) {
            FocusItemFragment oFocusFragment = FocusItemFragment.newInstance(item);
            focusFragments.add(oFocusFragment);
        }
    }

    public void showFocus() {
        try {
            // The banner is inflated only while headerView is empty. Later calls reuse
            // focusLayout, titleView and focusPager.
            if (headerView.getChildCount() <= 0) {
                focusLayout = (RelativeLayout) getActivity().getLayoutInflater().inflate(
                        R.layout.view_focus, null);
                titleView = (TextView) focusLayout.findViewById(R.id.title_img);
                headerView.addView(focusLayout);

                RelativeLayout wrap = (RelativeLayout) focusLayout.findViewById(R.id.foucs_wrap);
                focusPager = (ViewPager) focusLayout.findViewById(
                        R.id.foucs_tab);
            }
            // With no banner items the dots and pager are left untouched.
            if (focusFragments.size() > 0) {
                // The dots are drawn before the pager is attached. setupFocusPager then moves the
                // pager to the same focusPosition.
                selectFocus(focusPosition);
                setupFocusPager();
                if (titleView != null && focusItems.size() > 0) {
                    titleView.setText(focusItems.get(0).getTitle());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the indicator from scratch on every call, with one dot per fragment. The dot at
     * position gets shape_oval_black_5dp and the rest get shape_oval_20black_5dp. For example,
     * with 3 pages and position 1 the order is other, selected, other.
     */
    public void selectFocus(int position) {
        try {
            LinearLayout nav = (LinearLayout) focusLayout.findViewById(R.id.foucs_nav);
            nav.removeAllViews();
            // The bounds check keeps the title unchanged when the position is past the end of
            // focusItems.
            if (titleView != null && position < focusItems.size()) {
                titleView.setText(focusItems.get(position).getTitle());
            }
            for (int n = 0; n < focusFragments.size(); n++) {
                LinearLayout buttonLayout = (LinearLayout) getActivity().getLayoutInflater()
                        .inflate(
                                R.layout.item_foucs_nav, null);
                ImageView buttonImg = (ImageView) buttonLayout.findViewWithTag("button");
                buttonImg
                        .setImageResource(R.drawable.shape_oval_20black_5dp);
                if (n == position) {
                    buttonImg
                            .setImageResource(R.drawable.shape_oval_black_5dp);
                }
                nav.addView(buttonLayout);
            }
            // Stored so that a later showFocus or setupFocusPager restores this page.
            focusPosition = position;
        } catch (Exception e) {
        }
    }

    /**
     * The error callback hides the whole header, so the list shows without a banner.
     */
    public void loadFocus() {
        FocusDataLoader.loadHuandengList(activity, listType, new FocusDataLoader.AlertCallback() {

            @Override
            public void error(String txt) {
                headerView.setVisibility(View.GONE);
            }

            @Override
            public void onLoaded(ArrayList<FocusItem> focusItems, AuctionAlertData alertData) {
                // The parameter shadows the field. setFocusItems copies its contents into the
                // field.
                setFocusItems(focusItems);
                showFocus();
            }
        });
    }

    public void setupFocusPager() {
        try {
            // The child fragment manager nests the banner page fragments inside this fragment. A
            // new adapter is created on every call.
            childFragmentManager = getChildFragmentManager();
            focusAdapter = new FragmentListPagerAdapter(childFragmentManager, focusFragments);
            focusPager.setAdapter(focusAdapter);
            focusPager.setCurrentItem(focusPosition);
            focusPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int pos) {
                    // Posting through focusHandler makes selectFocus run on a later turn of the
                    // looper rather than inside the pager callback.
                    Message msg = new Message();
                    msg.obj = pos;
                    msg.what = MSG_FOCUS_PAGE;
                    focusHandler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            // If the pager cannot be set up, the banner is hidden instead.
            focusLayout.setVisibility(View.GONE);
        }
    }
}
