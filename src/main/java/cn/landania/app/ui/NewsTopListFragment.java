/*
 * Shows a paged article list under a header that holds a focus carousel, a horizontal bar guide
 * and shortcut links, and it stores location results from its positioning helper in the app
 * object. handleResponse parses each page in two steps. First parseHeaderData fills the carousel
 * items and the bar list and calls buildHeader, which inflates the header and passes it to
 * initBarGuide and initFocus. Then each entry of "list" goes through addItem, which skips ids
 * already listed. currentFocus holds the carousel page, and page changes go through handler2 to
 * showFocusPage, which redraws the dot row and the title.
 */
package cn.landania.app.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.landania.app.R;
import cn.landania.app.adapter.ArticleAdapter4;
import cn.landania.app.adapter.FragmentListPagerAdapter;
import cn.landania.app.presenter.positioning.PositioningPresenterImpl;
import cn.landania.app.presenter.positioning.PositioningView;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Article;
import cn.landania.app.model.Bar;
import cn.landania.app.model.BaseObject;
import cn.landania.app.model.City;
import cn.landania.app.model.FocusItem;
import cn.landania.app.ui.branch.adapter.BarGuideAdapter;
import cn.landania.app.ui.utils.Navigator;

import app.common.AppUpdater;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home news list with a header holding a focus carousel and a horizontal bar guide. It also
 * receives location results and stores them in the application.
 */
public class NewsTopListFragment extends BaseListFragment implements PositioningView {

    private com.google.gson.Gson gson = new com.google.gson.Gson();

    private PositioningPresenterImpl locationHelper;
    @Override
    public void onSuccessPositioning(City city) {
        // A null result changes nothing; otherwise the name and both coordinates replace what the
        // app object held.
        if (city != null) {
            app.setCity(city.getName());
            app.setLatitude(city.getLat());
            app.setLongitude(city.getLog());

        }
    }

    @Override
    public void onFailsPositioning(String msg) {

    }

    private RelativeLayout focusWrap;
    private ViewPager focusPager;
    private FragmentManager childFragmentManager;
    private FragmentListPagerAdapter focusAdapter;
    private ArrayList<Bar> barList = new ArrayList<>();
    private List<Fragment> focusFragments = new ArrayList<>();
    private int currentFocus = 0;
    private static final int MSG_FOCUS_PAGE = 2000369;
    /**
     * Kept apart from the inherited handler and reacts only to carousel page changes, redrawing
     * the dots and title for the page number carried in msg.obj.
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_FOCUS_PAGE) {
                showFocusPage((int)msg.obj);
            }
        }
    };

    @Override
    public void bindListeners() {

    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    /**
     * The adapter is given the barList field, which parseHeaderData fills before buildHeader calls
     * this.
     */
    private void initBarGuide(ViewGroup rootView) {
        RecyclerView recycler = rootView.findViewById(R.id.bar_list);
        recycler.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity,
                LinearLayoutManager.HORIZONTAL, false);
        recycler.setLayoutManager(mLayoutManager);
        BarGuideAdapter barHAdapter = new BarGuideAdapter(activity, app, barList);
        recycler.setAdapter(barHAdapter);
    }

    private void parseHeaderData(JSONObject object) {
        try {

            // the header is only built once
            if (barList.size() > 0) {
                return;
            }


            // The early return above fires only once some bar has been parsed, so while responses
            // carry no bars the header is parsed and rebuilt for each page. A missing
            // "huandengList" or "barList" yields null, the length call throws into the empty
            // catch, and everything after it, buildHeader included, is skipped for that response.
            JSONArray focusArray = object.optJSONArray("huandengList");
            if (focusArray.length() > 0) {
                List<FocusItem> items = new ArrayList<>();
                for (int i = 0; i < focusArray.length(); i++) {
                    try {
                        // A malformed carousel entry is printed and left out, and the other
                        // entries are still used.
                        FocusItem item = FocusItem.getFocusItemFromJSONObject(focusArray.getJSONObject(i));
                        items.add(item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                setFocusItems(items);
            }

            JSONArray array = object.optJSONArray("barList");
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // A null bar is skipped, but an entry that is not an object throws to the
                    // outer catch and ends bar parsing there.
                    Bar item = Bar.getBarFromJSONObject(array.getJSONObject(i));
                    if (item != null) {
                        barList.add(item);
                    }
                }
            }

            buildHeader();

        } catch (Exception e) {

        }
    }

    TextView titleText;

    /**
     * Looks up the carousel inside the given header and hides the whole wrap when there are no
     * focus pages. Otherwise it sets the first title, draws the dots for currentFocus and attaches
     * the pager. Errors are caught and kept only in a local string.
     */
    public void initFocus(ViewGroup rootView) {

        try {
            focusWrap = rootView.findViewById(R.id.foucs_wrap);
            focusPager = focusWrap.findViewById(R.id.foucs_tab);

            if (focusFragments.size() > 0) {
                if (titleText != null && focusItems.size() > 0) {
                    titleText.setText(focusItems.get(0).getTitle());
                }
                showFocusPage(currentFocus);
                initFocusPager();
            } else {
                focusWrap.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            String a = "e = "+e.toString();
        }
    }

    @Override
    public void handleResponse(String response) {
        // An empty response is ignored: nothing is parsed and no message goes to the handler.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject object = new JSONObject(response);
                parseHeaderData(object);

                JSONArray array = object.optJSONArray("list");
                int myPage = this.page;
                // optInt gives 0 when "maxpage" is missing, so any page is then treated as the
                // last. Example: page 3 with maxpage 3 sets hasMore to false and sends 23; page 2
                // leaves hasMore as it was.
                int maxPage = object.optInt("maxpage");

                if (myPage >= maxPage) {
                    this.hasMore = false;
                    handler.sendEmptyMessage(23);
                }

                // Header parsing runs before the items, so a response that fails in its list part
                // has still built its header. A missing "list" throws and ends in message 2.
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        this.addItem(json);
                    }
                    handler.sendEmptyMessage(3);
                } else {
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Rebuilds the dot row from scratch, one inflated item per focus fragment, dim for all but
     * index; for example, three pages and index 1 give dim, dark, dim. The title changes only when
     * index lies inside focusItems. currentFocus is set last, so an earlier exception leaves it
     * unchanged.
     */
    public void showFocusPage(int index){
        try {
            LinearLayout iconWrap = focusWrap.findViewById(R.id.foucs_nav);
            iconWrap.removeAllViews();
            if (titleText != null && index < focusItems.size()) {
                titleText.setText(focusItems.get(index).getTitle());
            }

            for (int i=0; i<focusFragments.size(); i++) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.item_foucs_nav, null);
                ImageView iconButton = view.findViewWithTag("button");
                iconButton.setImageResource(R.drawable.shape_oval_20black_5dp);
                if (i == index) {
                    iconButton.setImageResource(R.drawable.shape_oval_black_5dp);
                }

                iconWrap.addView(view);
            }
            currentFocus = index;
        }catch (Exception e){
            String a = "e = "+e.toString();
        }
    }

    /**
     * Binds the pager to focusFragments through the child fragment manager and starts at
     * currentFocus, so a rebuilt header keeps showing the same page. Any failure hides the
     * carousel.
     */
    public void initFocusPager() {

        try {
            childFragmentManager = getChildFragmentManager();
            focusAdapter = new FragmentListPagerAdapter(childFragmentManager, focusFragments);
            focusPager.setAdapter(focusAdapter);
            focusPager.setCurrentItem(currentFocus);
            focusPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    Message message=new Message();
                    message.obj = position;
                    message.what = MSG_FOCUS_PAGE;
                    handler2.sendMessage(message);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } catch (Exception e) {
            focusWrap.setVisibility(View.GONE);
            String a = "e = "+e.toString();
        }
    }

    @Override
    public void addItem(Object object) {
        BaseObject article = Article.getArticleFromJsonObject(gson, (JSONObject) object);

        // skip articles that are already in the list
        boolean exists = false;
        // Same id check as the other lists: each entry scans all listed items, and the first copy
        // of an id wins.
        for (Object item : items){
            if (article.getId() == ((Article)item).getId()){
                exists = true;
                break;
            }
        }

        if (!exists){
            items.add(article);
        }
    }

    @Override
    public void createAdapter() {
        adapter = new ArticleAdapter4(activity, (List) items);
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The helper is built with this fragment as its view, so its results arrive in
        // onSuccessPositioning and onFailsPositioning.
        locationHelper = new PositioningPresenterImpl(activity, this);
        rootView = inflater.inflate(R.layout.fragment_news_top_list, container, false);

        loadableContainer = rootView.findViewById(R.id.loadableContainer);
        listView = rootView.findViewById(R.id.list);
        rootView.findViewById(R.id.title_left).setVisibility(View.VISIBLE);

        showHeader = true;
        // headerRes starts as an empty layout; the real header is built later by buildHeader from
        // response data.
        headerRes = R.layout.view_empty;
        // The template ends with two placeholders, token first and page second, and carries the
        // client version.
        this.url = "https://api.service.example/app/_zixun.php?ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s";

        rootView.findViewById(R.id.search_wrap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openSearch(activity, 0);
            }
        });

        rootView.findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left title button closes the whole host activity.
                activity.finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // locationHelper is set only in createContentView, so it is still null if that never ran.
        if (locationHelper != null) {
            locationHelper.onDestroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Positioning starts only for request code 1012 with its first permission granted; a
        // denial leaves the stored location unchanged.
        if (requestCode == 1012) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationHelper.startPositioning();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The white status bar with dark text is applied only where dark status-bar text is
            // supported, and any failure is swallowed so resuming continues.
            if (ImmersionBar.isSupportStatusBarDarkFont()) {
                ImmersionBar.with(this)
                        .keyboardEnable(true)
                        .statusBarColor(R.color.white)     //状态栏颜色
                        .statusBarDarkFont(true)   //状态栏字体是深色
                        .init();
            }
        }catch (Exception e){

        }

    }

    public void buildHeader() {
        // Does nothing until the inherited headerView exists. Otherwise the old children are
        // removed before the new header is added, so repeated calls do not stack headers.
        if (headerView != null) {
            headerView.removeAllViews();
            ViewGroup header = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.view_new_top_list_header, null);
            // titleText must be set before initFocus, which writes the first carousel title into
            // it.
            titleText = header.findViewById(R.id.title_img);
            initBarGuide(header);
            initFocus(header);

            // The two bar links open the same screen, and so do the two news links below.
            header.findViewById(R.id.bar_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openBarTop(activity);
                }
            });

            header.findViewById(R.id.link_bar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openBarTop(activity);
                }
            });

            header.findViewById(R.id.news_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //全部文章
                    Navigator.openNewsList(activity);
                }
            });

            header.findViewById(R.id.link_news).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //全部文章
                    Navigator.openNewsList(activity);
                }
            });

            header.findViewById(R.id.link_group).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openGroupList(activity);
                }
            });

            header.findViewById(R.id.link_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openSearchWine(activity);
                }
            });

            headerView.addView(header);
        }
    }

    /**
     * The focusItems field is only assigned at its declaration, so the copy always runs. The loop
     * reads the parameter and makes one carousel page per item, in order. Old pages are dropped
     * first, so a rebuild does not repeat them.
     */
    public void setFocusItems(List<FocusItem> focusItems) {

        if (this.focusItems != null) {
            this.focusItems.clear();
            this.focusItems.addAll(focusItems);
        }

        focusFragments.clear();
        for (FocusItem item:focusItems) {
            FocusItemFragment focusItemFragment = FocusItemFragment.newInstance(item);
            focusFragments.add(focusItemFragment);
        }
    }

    List<FocusItem> focusItems = new ArrayList<>();
    /**
     * Calls the inherited reload and swallows any exception it throws.
     */
    public void refresh2() {
        try {
            this.reload();
        }catch (Exception e){

        }
    }
}
