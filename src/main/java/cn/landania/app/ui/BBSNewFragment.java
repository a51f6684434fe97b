/*
 * Hosts the forum screen: a ViewPager of five list fragments, a row of tabs, a title dropdown and
 * a publish panel. initContent builds the fragment list, the adapter and the tab listeners, then
 * iniTitleBar fills the dropdown. Picking a dropdown entry sets dropPos and reruns initContent,
 * which swaps the first page between the all-posts and newest-posts lists. Page changes go through
 * mHandler to changeTab, which applies the login rule for the new page and moves the tab
 * highlight. mCurrent is the shared index of the selected page and tab.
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
import cn.landania.app.list.TabPagerAdapter;
import cn.landania.app.list.BaseFragment;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.LoginUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class BBSNewFragment extends BaseFragment {
    /**
     * The what value of the message that onPageSelected posts, so the tab change runs on mHandler.
     */
    public static final int ON_CURRENT_CHANGE = 0X000B;
    private Context mContext;
    private View mView;
    @ViewInject(R.id.bbs_viewpager)
    private ViewPager mViewPager;
    @ViewInject(R.id.tab_wrap)
    private ViewGroup mtabWrap;

    @ViewInject(R.id.titlebar_select_wrap)
    private ViewGroup selectWrap;
    @ViewInject(R.id.bbs_select_wrap)
    private ViewGroup selectItemWrap;
    @ViewInject(R.id.post_drop_tit)
    private TextView dropTit;
    @ViewInject(R.id.titlebar_cover)
    private View selectCover;

    @ViewInject(R.id.publish_wrap)
    private View publishWrap;

    private TabPagerAdapter mFragmentAdapter;
    private List<BaseListFragment> mFragmentList = new ArrayList<>();

    private int mCurrent = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment; msg.obj
     * carries the page position as a boxed Integer.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ON_CURRENT_CHANGE:
                    changeTab((int) msg.obj);
                    // The adapter is notified after every page selection, even when changeTab did
                    // nothing.
                    mFragmentAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Reloads whichever page mCurrent points at; any exception, such as one from an empty fragment
     * list, is swallowed.
     */
    public void hotNeedFreash() {
        try {
            mFragmentList.get(mCurrent).reload();
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Sets a white status bar with dark icons only where dark status-bar text is
            // supported; failures are ignored.
            if (ImmersionBar.isSupportStatusBarDarkFont()) {
                ImmersionBar.with(this)
                        .keyboardEnable(true)
                        .statusBarColor(R.color.white)
                        .statusBarDarkFont(true)
                        .init();
            }
        }catch (Exception e){}
    }

    @OnClick(R.id.post_publish)
    public void onPublish(View v){
        // A logged-out user gets the login box instead of the publish panel.
        if(mApp.isLogin()){
            publishWrap.setVisibility(View.VISIBLE);
        }else{
            LoginUtils.showLoginBox(mContext);
        }
    }

    /**
     * Both the cancel button and the title bar publish area only hide the panel.
     */
    @OnClick({R.id.publish_cancel,R.id.titlebar_publish_wrap})
    public void onClosePublish(View v){
        publishWrap.setVisibility(View.GONE);
    }

    @OnClick(R.id.post_publish_normal)
    public void publish_post_normal(View v){
        // The normal button passes 1 and the rate button passes 2; both close the panel after
        // starting the next screen.
        IntentUtils.intentToPublishVerify(mContext,1);
        publishWrap.setVisibility(View.GONE);
    }

    @OnClick(R.id.post_publish_rate)
    public void publish_post_rate(View v){
        IntentUtils.intentToPublishVerify(mContext,2);
        publishWrap.setVisibility(View.GONE);
    }

    @OnClick(R.id.post_publish_input)
    public void onTab(View v){
        IntentUtils.intentToSearchPost(mContext);
    }

    @OnClick(R.id.post_award_btn)
    public void onAuction(View v){
           IntentUtils.intentToUserFamous(mContext);

    }

    public static BBSNewFragment newInstance() {
        return new BBSNewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_bbs_new, container, false);
        // Injection has to come before initContent, which uses the injected views. mContext is set
        // first because iniFragment passes it to newInstance.
        ViewUtils.inject(this, mView);
        mContext=getActivity();
        initContent();
        return mView;
    }

    private void initContent() {
        iniFragment();
        // The adapter gets mFragmentList itself, so page order is the order iniFragment adds
        // fragments. That order has to match the order of tab views in mtabWrap, because both are
        // addressed by the same index.
        mFragmentAdapter=new TabPagerAdapter(getChildFragmentManager(), (List) mFragmentList);
        mViewPager.setAdapter(mFragmentAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Message msg=new Message();
                msg.obj=position;
                msg.what=ON_CURRENT_CHANGE;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Restores mCurrent without animation, so a rebuild from the dropdown stays on the
        // selected page.
        mViewPager.setCurrentItem(mCurrent,false);
        for(int i=0;i<mtabWrap.getChildCount();i++){
            final int flag=i;
            mtabWrap.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping another tab moves the pager, which then fires onPageSelected.
                    // Tapping the first tab while it is already selected opens the dropdown
                    // instead, and tapping any other selected tab does nothing.
                    if(flag!=mCurrent)
                        mViewPager.setCurrentItem(flag);
                    else if (flag == 0) {
                        selectWrap.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        iniTitleBar();
    }

    /**
     * A call with the current index does nothing. A page that needs login prompts a logged-out
     * user but is still shown. A login-only page with no items is reloaded, so coming back to it
     * after signing in fetches its data. Out-of-range indices and other errors are swallowed.
     */
    public void changeTab(int flag){
        try{
            if(mCurrent!=flag){
               BaseListFragment fragment= mFragmentList.get(flag);
               if(fragment.isNeedLogin()&&!mApp.isLogin()){
                   LoginUtils.showLoginBox(mContext);
               }
               if(fragment.isNeedLogin()&&!fragment.hasItems()){
                   fragment.reload();
               }
               showCurrent(flag);
            }
        }catch (Exception e){

        }
    }

    /**
     * Each tab view holds children tagged divider and txt. mCurrent is updated last because the
     * old tab has to be dimmed first: going from 0 to 2 hides tab 0's divider, shows tab 2's and
     * recolours both texts. If a lookup throws, mCurrent keeps its old value.
     */
    private void showCurrent(int flag){
      try {
          mtabWrap.getChildAt(mCurrent).findViewWithTag("divider").setVisibility(View.INVISIBLE);
          mtabWrap.getChildAt(flag).findViewWithTag("divider").setVisibility(View.VISIBLE);
          ((TextView) mtabWrap.getChildAt(mCurrent).findViewWithTag("txt")).setTextColor(mContext.getResources().getColor(R.color.txt_light));
          ((TextView) mtabWrap.getChildAt(flag).findViewWithTag("txt")).setTextColor(mContext.getResources().getColor(R.color.txt_main));
          mCurrent=flag;
      }catch (Exception e){}
    }

    private void iniFragment(){
        // Clearing first lets initContent rebuild the pages without keeping fragments from an
        // earlier dropdown choice.
        mFragmentList.clear();
        BaseListFragment postsFragment=null;
        // dropPos 0 gives TYPE_ALL and dropPos 1 gives TYPE_NEW_PUBLISH, both with the tag "全部",
        // for the page at index 0.
        switch (dropPos){
            case 0: postsFragment= BBSListNewFragment.newInstance(mContext,BBSListNewFragment.class,BBSListNewFragment.TYPE_ALL, "全部");break;
            case 1: postsFragment= BBSListNewFragment.newInstance(mContext,BBSListNewFragment.class,BBSListNewFragment.TYPE_NEW_PUBLISH, "全部");break;

        }
        mFragmentList.add(postsFragment);
        BaseListFragment recommendFragment= BBSListNewFragment.newInstance(mContext,BBSListNewFragment.class,BBSListNewFragment.TYPE_RECOMMEND, "全部");
        mFragmentList.add(recommendFragment);
        // Index 2 is a topic list built by TopicListFragment rather than by newInstance.
        BaseListFragment topicFragment =TopicListFragment.createFragment(mContext, TopicListFragment.class,"typeIndex", "");
        mFragmentList.add(topicFragment);
        BaseListFragment announceFragment= BBSListNewFragment.newInstance(mContext,BBSListNewFragment.class,BBSListNewFragment.TYPE_ANNOUNCE, "全部");
        mFragmentList.add(announceFragment);
        // The last page uses TYPE_NEW with the category tag "酒评" instead of the all-categories
        // tag.
        BaseListFragment reviewFragment= BBSListNewFragment.newInstance(mContext,BBSListNewFragment.class,BBSListNewFragment.TYPE_NEW, "酒评");
        mFragmentList.add(reviewFragment);

    }

    //标题下拉事件
    int dropPos=0;
    /**
     * Positions in dropTxts match dropPos values; the list is refilled on every iniTitleBar call.
     */
    ArrayList<String> dropTxts = new ArrayList<>();

    private void iniTitleBar(){

        dropTxts.clear();
        dropTxts.add("全部帖子");
        dropTxts.add("最新发布");


        // dropPos indexes dropTxts, so it has to stay 0 or 1 while the list holds two entries.
        String selectedStr=dropTxts.get(dropPos);
          /* title bar select*/
        dropTit.setText(selectedStr);
        // The dropdown starts hidden after every rebuild, so choosing an entry also closes it.
        selectWrap.setVisibility(View.GONE);
        selectItemWrap.removeAllViews();
        LayoutInflater inflater=LayoutInflater.from(mContext);
        for(final String text:dropTxts){
            ViewGroup item = (ViewGroup) inflater.inflate(R.layout.item_bbs_titlebar_select,null);
            ViewGroup wrap = (ViewGroup) item.findViewWithTag("wrap");
            TextView txt = (TextView) item.findViewWithTag("txt");
            final ImageView img = (ImageView) item.findViewWithTag("img");
            txt.setText(text);
            // Only the entry at dropPos shows its check image; indexOf finds the right position
            // because the texts are distinct.
            img.setVisibility(dropPos ==dropTxts.indexOf(text)? View.VISIBLE : View.GONE);
            selectItemWrap.addView(item);
            wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing any entry, even the current one, rebuilds all pages through
                    // initContent.
                    dropPos =dropTxts.indexOf(text);
                    initContent();
                }
            });
        }
        // Tapping the cover outside the entries closes the dropdown without changing dropPos.
        selectCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWrap.setVisibility(View.GONE);
            }
        });
    }

}
