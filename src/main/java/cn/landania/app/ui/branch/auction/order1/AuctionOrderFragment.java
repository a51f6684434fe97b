/*
 * Hosts a ViewPager of list fragments under a row of tab views and keeps the two in step. A tab
 * click moves the pager, and each page change posts MSG_SWITCH_TAB to the handler. Its switchTab
 * call prompts for login where needed, refreshes an empty page and restyles the tabs.
 * selectedIndex holds the current tab and is read before it is overwritten, so the styling and the
 * same-index checks depend on that order.
 */
package cn.landania.app.ui.branch.auction.order1;

import android.annotation.SuppressLint;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.landania.app.R;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.list.BaseFragment;

import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.list.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AuctionOrderFragment extends BaseFragment {

    public static final int MSG_SWITCH_TAB = 11;

    private View rootView;
    private Context context;



    @BindView( R.id.tab_wrap)
    ViewGroup mtabWrap;

    @BindView( R.id.auction_viewpager )
    ViewPager mViewPager;

    private TabPagerAdapter pagerAdapter;

    /**
     * Position i here must be the page shown under tab child i.
     */
    private List<BaseListFragment> fragments = new ArrayList<>();


    private BaseListFragment allFragment;
    private BaseListFragment pendingFragment;
    private BaseListFragment finishedFragment;

    private int selectedIndex = 0;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_SWITCH_TAB:
                    switchTab((Integer) msg.obj);
                    pagerAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;

            }
        }

    };



    private void initTabs(){

    }

    private void initViewPager(){

        initTabs();

        //Assemble pages
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), (List) fragments );
        mViewPager.setAdapter(pagerAdapter);

        //Bind the tabs to the ViewPager
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Posting defers switchTab until after the pager's callback has returned.
                Message msg = new Message();
                msg.obj = position;
                msg.what = MSG_SWITCH_TAB;
                handler.sendMessage(msg);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem( selectedIndex, false);
        // Each tab gets its own final copy of i. Clicking the current tab does nothing; any other
        // tab moves the pager, which in turn posts MSG_SWITCH_TAB.
        for( int i=0, length = mtabWrap.getChildCount(); i<length; i++ ) {
            final int index = i;
            mtabWrap.getChildAt(i).setOnClickListener( new View.OnClickListener(){


                @Override
                public void onClick(View v) {
                    if( index != selectedIndex) {
                        mViewPager.setCurrentItem( index);
                    }
                }
            });
        }
    }
    private void initTabPager(){
        initViewPager();

    }

    public static AuctionOrderFragment newInstance() {
        return new AuctionOrderFragment();
    }

    /**
     * Every tab child must hold a view tagged divider and a TextView tagged txt. The old tab's
     * divider is hidden and its text set grey and normal; the new tab's divider is shown and its
     * text set dark and bold. Any failure is swallowed before selectedIndex is updated.
     */
    private void updateTabStyle(int index) {
        try{
            if( mtabWrap == null )
                mtabWrap = (ViewGroup) rootView.findViewById(R.id.tab_wrap);
            if(  mtabWrap != null ) {
                mtabWrap.getChildAt( selectedIndex ).findViewWithTag("divider").setVisibility( View.INVISIBLE);
                mtabWrap.getChildAt( index ).findViewWithTag("divider").setVisibility( View.VISIBLE);
                ( (TextView) mtabWrap.getChildAt( selectedIndex ).findViewWithTag("txt")).setTextColor( context.getResources().getColor( R.color.color_999999 ) );
                ( (TextView) mtabWrap.getChildAt( index ).findViewWithTag("txt")).setTextColor( context.getResources().getColor( R.color.color_1a1a1a ) );
                ( (TextView) mtabWrap.getChildAt( selectedIndex ).findViewWithTag("txt")).setTypeface( Typeface.defaultFromStyle(Typeface.NORMAL));
                ( (TextView) mtabWrap.getChildAt( index ).findViewWithTag("txt")).setTypeface( Typeface.defaultFromStyle(Typeface.BOLD));


            }
            // Updated last so the lines above can still reach the previous tab; for example,
            // moving from 0 to 2 restyles child 0, then child 2.
            selectedIndex = index;
        }catch (Exception e){

        }
    }

    public void switchTab( int index) {
        try{
            // A repeated index does nothing. An index past the list makes fragments.get throw, and
            // the empty catch swallows it.
            if( selectedIndex != index) {
                BaseListFragment fragment = fragments.get( index );
                // 未登录时提示登录 only when the page needs login.
                if( fragment.isNeedLogin() && !mApp.isLogin() ) { //未登录时提示登录
                    AccountUtils.showLoginConfirmDialog( context);
                }
                // The page is refreshed only when it is reachable and empty, so a login-only page
                // stays untouched for a logged-out user after the prompt.
                if( ( !fragment.isNeedLogin() || mApp.isLogin() ) && !fragment.hasItems() )
                    fragment.refresh();

                updateTabStyle( index );
            }}catch (Exception e){

        }


    }
    public void selectTabDelayed(final int index) {
        try{
            // After 300 ms, setCurrentItem fires onPageSelected, which posts another
            // MSG_SWITCH_TAB. By the time that message runs, the direct switchTab call has already
            // set selectedIndex, so it does nothing. Exceptions inside the Runnable are rethrown,
            // not swallowed.
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run() {
                    try{
                        if(mViewPager != null) {
                            mViewPager.setCurrentItem( index );
                        }
                        // switchTab restyles before selectedIndex is set, so the previous tab is
                        // cleared correctly.
                        switchTab( index );

                        // Sets the index even when switchTab returned early or its restyle failed
                        // and left the old value.
                        selectedIndex = index;
                    }catch (Exception e){
                        throw new RuntimeException(e);
                    }

                }
            }, 300);
        }catch (Exception e){
            throw new RuntimeException(e);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: context must be set before any restyle reads resources, and the bind
        // must fill mtabWrap and mViewPager before initTabPager uses them.
        rootView = inflater.inflate(R.layout.fragment_auction_order, container, false);
        context = getActivity();
        ButterKnife.bind(this, rootView);
        initTabPager();
        return rootView;
    }
}
