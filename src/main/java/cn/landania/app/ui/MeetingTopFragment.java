/*
 * A course screen with a focus banner pager above two switchable article lists, study and meeting.
 * onCreateView inflates the layout, injects the annotated views and clicks, and calls loadData,
 * which shows a loading state and asks FocusDataLoader for banner items and both article lists. On
 * success the banner items become FocusItemFragments, the article lists are replaced, and bindData
 * shows the content and builds the banner and lists. Page changes in the banner are posted to
 * handler, which redraws the dot indicator; currentPos is shared between the pager setup and the
 * dots.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.landania.app.R;
import cn.landania.app.adapter.ArticleAdapter3;
import cn.landania.app.adapter.FragmentListPagerAdapter;
import cn.landania.app.list.BaseAppFragment;
import cn.landania.app.model.Article;
import cn.landania.app.model.FocusItem;
import cn.landania.app.ui.utils.FocusDataLoader;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.widget.LoadableContainer;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class MeetingTopFragment extends BaseAppFragment {

    // Handler message carrying the newly selected focus page
    private static final int MSG_FOCUS_PAGE_SELECTED = 2000369;

    private Context context;
    private View rootView;

    @ViewInject(R.id.loadableContainer)
    private LoadableContainer loadableContainer;

    @ViewInject(R.id.tab_study)
    private ViewGroup studyTab;

    @ViewInject(R.id.tab_meeting)
    private ViewGroup meetingTab;

    @ViewInject(R.id.study_list)
    private RecyclerView studyList;

    @ViewInject(R.id.meeting_list)
    private RecyclerView meetingList;

    private RelativeLayout focusWrap;
    private ViewPager focusPager;

    private FragmentManager childFragmentManager;
    private FragmentListPagerAdapter focusAdapter;

    private ArrayList<Article> studyArticles = new ArrayList<>();
    private ArrayList<Article> meetingArticles = new ArrayList<>();
    private List<Fragment> focusFragments = new ArrayList<>();

    private int currentPos = 0;

    /**
     * Receives the page index as a boxed Integer in msg.obj and hands it to updateFocusNav.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MeetingTopFragment.MSG_FOCUS_PAGE_SELECTED) {
                updateFocusNav((Integer) msg.obj);
            }
        }
    };

    /**
     * Builds a fresh adapter over meetingArticles, so it must run after requestData has replaced
     * that list; the adapter keeps the list it was given.
     */
    private void setupMeetingList() {
        RecyclerView meetingList = (RecyclerView)rootView.findViewById(R.id.meeting_list);

        meetingList.setHasFixedSize(true);
        meetingList.setNestedScrollingEnabled(false);
        meetingList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        meetingList.setAdapter(new ArticleAdapter3(context, meetingArticles));
    }

    private void setupStudyList(){
        RecyclerView studyList = (RecyclerView)rootView.findViewById(R.id.study_list);

        studyList.setHasFixedSize(true);
        studyList.setNestedScrollingEnabled(false);
        studyList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        studyList.setAdapter(new ArticleAdapter3(context, studyArticles));
    }

    /**
     * The retry listener calls loadData again, so a failed load can be repeated from the failure
     * view.
     */
    private void loadData(){
        loadableContainer.showLoading();
        loadableContainer.setOnLoadableClickListener(new LoadableContainer.OnRetryClickListener() {
            @Override
            public void onClick() {
                loadData();
            }
        });
        requestData();
    }
    private void requestData(){
        // context is the hosting activity, set in onCreateView before loadData runs.
        FocusDataLoader.loadActivities((Activity)context, new FocusDataLoader.ActivityCallback() {
            @Override
            public void onLoaded(ArrayList<FocusItem> focus, ArrayList<Article> studys, ArrayList<Article> meetings) {
                buildFocusFragments(focus);
                // The lists are replaced by reference, not copied into the old ones, which is why
                // the adapters are created afterwards in bindData.
                studyArticles = studys;
                meetingArticles = meetings;
                bindData();
            }

            @Override
            public void error(String errMsg) {
                loadableContainer.showFailedMessage(errMsg);
            }
        });
    }

    public static MeetingTopFragment newInstance(){
        return new MeetingTopFragment();
    }

    /**
     * Clearing first keeps a reload from appending a second set of pages.
     */
    public void buildFocusFragments(List<FocusItem> focusItems) {
        focusFragments.clear();
        for (FocusItem item : focusItems) {
            FocusItemFragment fragment = FocusItemFragment.newInstance(item);
            focusFragments.add(fragment);
        }
    }

    @OnClick(R.id.title_left)
    public void onBackClick(View v){
        ((Activity)context).finish();
    }

    /**
     * Sizes the banner to the full screen width and a third of it in height, so a 1080 pixel wide
     * screen gives 1080 by 360. The dots and pager are set up only when pages exist; any exception
     * leaves the banner as it is.
     */
    public void initFocusBanner(ViewGroup mView) {
        try {
            focusWrap = (RelativeLayout) mView.findViewById(R.id.foucs_wrap);

            int screenWidth = CommonUtils.getScreenWidth(getActivity());
            int screenHeight = screenWidth / 3;

            ViewGroup.LayoutParams layoutParams = focusWrap.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = screenHeight;
            focusPager = (ViewPager) focusWrap.findViewById(R.id.foucs_tab);
            if (focusFragments.size() > 0) {
                updateFocusNav(currentPos);
                setupFocusPager();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the dots from scratch, one per page; only the dot at cursorIndex gets the
     * current-page image, so with three pages and index 1 the middle dot is marked. Failures are
     * ignored and currentPos is then left unchanged.
     */
    public void updateFocusNav(int cursorIndex) {
        try {
            LinearLayout viewGroup = (LinearLayout) focusWrap.findViewById(R.id.foucs_nav);
            viewGroup.removeAllViews();
            for (int i = 0; i < focusFragments.size(); i++) {
                LinearLayout itemView = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_foucs_nav, null);
                ImageView imageView = (ImageView) itemView.findViewWithTag("button");
                if (i == cursorIndex) {
                    imageView.setImageResource(R.drawable.ic_focus_nav_cur);
                }
                viewGroup.addView(itemView);
            }
            currentPos = cursorIndex;
        } catch (Exception e) {
        }
    }
    /**
     * Uses the child fragment manager so the banner pages belong to this fragment. Selection
     * changes go through handler instead of updating the dots directly.
     */
    public void setupFocusPager(){
        try{
            childFragmentManager = getChildFragmentManager();
            focusAdapter = new FragmentListPagerAdapter(childFragmentManager,focusFragments);
            focusPager.setAdapter(focusAdapter);
            focusPager.setCurrentItem(currentPos);
            focusPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                @Override
                public void onPageSelected(int position) {
                    Message msg = new Message();
                    msg.obj = position;
                    msg.what = MSG_FOCUS_PAGE_SELECTED;
                    handler.sendMessage(msg);
                }

                @Override
                public void onPageScrollStateChanged(int state) {}
            });
        }catch (Exception e){
            // If the pager cannot be set up, the whole banner is hidden.
            focusWrap.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the content before building views, so the banner and lists are set up while they are
     * visible.
     */
    public void bindData(){
        loadableContainer.showContent();
        initFocusBanner((ViewGroup) rootView);
        setupStudyList();
        setupMeetingList();
    }

    /**
     * The two tab handlers are mirror images: each shows one list, hides the other, and moves the
     * view tagged "divider" to the active tab.
     */
    @OnClick(R.id.tab_meeting)
    public void onShowMeetingTab(View v){
        studyList.setVisibility(View.GONE);
        meetingList.setVisibility(View.VISIBLE);

        studyTab.findViewWithTag("divider").setVisibility(View.GONE);
        meetingTab.findViewWithTag("divider").setVisibility(View.VISIBLE);
    }
    @OnClick(R.id.tab_study)
    public void onShowStudyTab(View v){
        studyList.setVisibility(View.VISIBLE);
        meetingList.setVisibility(View.GONE);

        studyTab.findViewWithTag("divider").setVisibility(View.VISIBLE);
        meetingTab.findViewWithTag("divider").setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_meeting_top,container,false);
        context = getActivity();
        ViewUtils.inject(this,rootView);
        ((TextView)rootView.findViewById(R.id.title_title)).setText("课程品鉴");
        loadData();
        return rootView;
    }
}
