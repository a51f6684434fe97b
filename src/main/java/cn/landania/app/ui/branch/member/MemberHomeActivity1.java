/*
 * Shows a member's home page: the profile header, plus four tabs for posts, auction lots, wine
 * cellar and critiques. initView builds the header, the tab pager and the type popup. onCreate
 * reads the member id and sets up the window. createRequest fetches the member info, and
 * onRequestSuccess fills the header and adds counts to the tab titles. Tapping the auction tab
 * again opens a type popup, which reloads that tab with a filtered URL. A picked cover photo comes
 * back through onActivityResult, is uploaded, and then shown through the header's updateCover.
 */
package cn.landania.app.ui.branch.member;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.landania.app.R;
import cn.landania.app.bean.DataBean;
import cn.landania.app.model.TagPic;
import cn.landania.app.model.Type;
import cn.landania.app.model.User;
import cn.landania.app.ui.branch.auction.pop.TypesPop;
import cn.landania.app.ui.branch.search.SearchTabFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.flyco.tablayout.SlidingTabLayout;
import cn.landania.app.list.TabPagerAdapter;
import cn.landania.app.adapter.AuctionListAdapter;
import com.tellevik.upbc.cashier.check.FeatureCheck;
import com.tellevik.upbc.cashier.fragment.UrlListFragment;
import org.jdeferred2.Deferred;
import com.talnovik.base.http.HttpHelper;
import app.common.ToastUtils;
import cn.landania.app.ui.utils.ServerApi;
import com.tellevik.upbc.cashier.util.FeaturePrompt;
import cn.landania.app.ui.utils.LogUtils;
import cn.landania.app.ui.utils.PublishHelper;
import com.tellevik.upbc.cashier.wine.CriticListAdapter;
import com.tellevik.upbc.cashier.wine.WineCellarListAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.xtoast.XToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnovik.base.base.BaseLoadActivity;
import com.talnovik.base.http.RequestSuccess;
import com.talnovik.base.widget.CustomViewPager;
import com.talnovik.base.widget.LoaderLayout;

import java.util.ArrayList;

/**
 * @类描述：用户主页
 */
public class MemberHomeActivity1 extends BaseLoadActivity {

    private static final String TAG = "MemberHomeActivity1";

    /**
     * These four views are assigned by MemberHomeActivity1_ViewBinding, which looks them up by
     * these ids.
     */
    @BindView(R.id.user_main)
    LinearLayout userView;
    @BindView(R.id.list_viewpager)
    CustomViewPager viewPager;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vv)
    SmartRefreshLayout vv;


    /**
     * The list order has to match the tab titles built in initView: posts, auction, cellar,
     * critiques.
     */
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    private IndividualHeadView headView;

    /**
     * Stays 0 when the intent has no "id" extra. createRequest then leaves out the uid parameter.
     */
    int memberId;

    private Fragment postsFragment;//帖子
    private Fragment auctionFragment;//拍品
    private Fragment wineCellarFragment;//酒窖
    private Fragment criticsFragment;//酒评



    TabPagerAdapter pagerAdapter;

    @Override
    protected void onRequestSuccess(int i, RequestSuccess requestSuccess) {

        // The response body is parsed as a DataBean that wraps one User.
        DataBean<User> userDataBean = JSON.parseObject(requestSuccess.getData().toString(), new TypeReference<DataBean<User>>() {
        });
        if(headView != null)
        {
            headView.updateUser(userDataBean.getData());
            User user = userDataBean.getData();

            // A count is appended only when it is positive. For example, statusSend 12 gives "帖子
            // 12", while 0 gives "帖子 " with no number.
            tabLayout.getTitleView(0).setText("帖子 "+ (user.getStatusSend()>0?user.getStatusSend():""));
            // Tab 1 shows the chosen lot type's name rather than a count, so a refresh keeps the
            // name picked in the popup.
            tabLayout.getTitleView(1).setText(currentTypeName);
            tabLayout.getTitleView(2).setText("酒窖 "+ (user.getStatusSendMywine()>0?user.getStatusSendMywine():""));
            tabLayout.getTitleView(3).setText("酒评 "+ (user.getStatusSendCritics()>0?user.getStatusSendCritics():""));
        }

    }

    private TypesPop typesPop;
    /**
     * This is both the first label of tab 1 and the value that onTypeSelected checks to choose the
     * unfiltered URL.
     */
    private String currentTypeName = "发布的拍品";

    @Override
    protected void initView(Bundle bundle) {


        typesPop = new TypesPop(mContext, null, Type.getLotType());

        // mContext is passed where an AppCompatActivity is expected, so it must be this activity.
        headView = new IndividualHeadView(mContext,userView);
        headView.setFrom(getIntent().getStringExtra(IndividualHeadView.FROM));

        ArrayList<String> tabTitleList = new ArrayList<String>();
        tabTitleList.add("帖子");
        tabTitleList.add(currentTypeName);
        tabTitleList.add("酒窖");
        tabTitleList.add("酒评");

        // The adapter gets the fragment list while it is still empty. initFragments fills it next,
        // and notifyDataSetChanged then makes the pager take the four pages.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),fragments,tabTitleList);
        viewPager.setAdapter(pagerAdapter);

        initFragments();

        pagerAdapter.notifyDataSetChanged();
        tabLayout.setViewPager(viewPager);
        // The limit equals the tab count, so all four fragments stay alive and switching tabs does
        // not rebuild or reload them.
        viewPager.setOffscreenPageLimit(tabTitleList.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                LogUtils.e(TAG,"addOnPageChangeListener onPageScrolled i ="+ i +" v =" + v +" i1 =" + i1);
            }

            @Override
            public void onPageSelected(int i) {
                LogUtils.e(TAG,"addOnPageChangeListener onPageSelected i =" + i);
                // Only a page change restyles the tabs. Before the first swipe, no tab is bold.
                updateTabStyles(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                LogUtils.e(TAG,"addOnPageChangeListener onPageScrollStateChanged i =" + i);
            }
        });

        // onTabReselect fires when a tab is selected again. Only a repeat tap on tab 1 opens the type
        // popup.
        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {

            @Override
            public void onTabReselect(int i) {
                LogUtils.e(TAG,"setOnTabSelectListener onTabReselect position =" + i);

                //再次点击拍品标签时弹出类型选择
                if (i == 1) {
                    typesPop.showAtView(tabLayout, currentTypeName);
                }
            }

            @Override
            public void onTabSelect(int i) {
                LogUtils.e(TAG,"setOnTabSelectListener onTabSelect position =" + i);

            }
        });


        if (typesPop != null) {
            typesPop.setOnTypeSelectListener((type) -> {
                onTypeSelected(type);
            });
        }


    }

    private void onTypeSelected(Type t){
        currentTypeName = t.getName();
        tabLayout.getTitleView(1).setText(currentTypeName);
        // The cast relies on initFragments having created the auction tab as a UrlListFragment.
        UrlListFragment af = (UrlListFragment) auctionFragment;
        Bundle bundle = new Bundle();
        // The type name decides the URL: "发布的拍品" loads every lot, any other name adds
        // "&leach=sold".
        String url = "发布的拍品".equals(t.getName()) ? "https://data.cellarapp.example/app/conlist.php?action=conlist&contype=17&uid=" + memberId +  HttpHelper.buildCommonParamString():"https://data.cellarapp.example/app/conlist.php?action=conlist&contype=17&uid=" + memberId+"&leach=sold"+ HttpHelper.buildCommonParamString();
        bundle.putString("extra_url",url);
        // The new URL is handed over through the fragment's arguments, and loadPage(0) then
        // reloads the list from its first page.
        af.setArguments(bundle);
        af.loadPage(0);
    }



    /**
     * Every tab is visited, so the tab that was bold before is reset to the normal typeface.
     */
    private void updateTabStyles(int currentPosit) {

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (currentPosit == i) {
                TextView tabTextView = tabLayout.getTitleView(i);
                tabTextView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                TextView tabTextView = tabLayout.getTitleView(i);
                tabTextView.setTypeface(Typeface.DEFAULT);
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_home;
    }

    @Override
    protected LoaderLayout getLoaderLayout() {
        return null;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is read after super.onCreate. initFragments reads the same extra again itself, so
        // its URLs do not depend on this line.
        memberId = getIntent().getIntExtra("id",0);


        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        ImmersionBar mImmersionBar = null;
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.reset().fullScreen(true).init();

        // The refresh layout is kept, but both pull-to-refresh and load-more are disabled on this
        // page.
        vv.setEnableRefresh(false);
        vv.setEnableLoadMore(false);

        if (FeatureCheck.isEnabled(mContext) == false) {
            FeaturePrompt.show(mContext);
        }

    }

    private void initFragments(){

        // The assignment inside the argument sets memberId from the intent at this point, whether
        // or not onCreate has set it yet.
        postsFragment = SearchTabFragment.newInstance("", memberId = getIntent().getIntExtra("id", 0));
        // The auction URL must match the unfiltered URL that onTypeSelected builds for "发布的拍品".
        // Otherwise picking the default type would load a different list.
        auctionFragment = UrlListFragment.newInstance("https://data.cellarapp.example/app/conlist.php?action=conlist&contype=17&uid=" + memberId + HttpHelper.buildCommonParamString(), AuctionListAdapter.class);
        wineCellarFragment = UrlListFragment.newInstance("https://data.cellarapp.example/app/conlist.php?action=conlist&contype=4&uid=" + memberId + HttpHelper.buildCommonParamString(), WineCellarListAdapter.class);
        criticsFragment = UrlListFragment.newInstance("https://data.cellarapp.example/app/wines.php?action=criticsList&uid=" + memberId + HttpHelper.buildCommonParamString(), CriticListAdapter.class);

        fragments.add(postsFragment);
        fragments.add(auctionFragment);
        fragments.add(wineCellarFragment);
        fragments.add(criticsFragment);
    }


    @Override
    protected Deferred createRequest(int i) {

        String nickName = getIntent().getStringExtra("nickname");


        ArrayMap<String, String> params = HttpHelper.getCommonParams();

        // The member can be looked up by id, by nickname, or both. Each parameter is added only
        // when it is non-zero or non-empty.
        if (memberId != 0) {
            params.put("uid", "" + memberId);
        }

        if (nickName != null && !nickName.isEmpty()) {
            params.put("nickname", "" + nickName);
        }



        return HttpHelper.get("https://data.cellarapp.example/app/member.php?action=getinfo", params);




    }


    public void upload(TagPic tagPic) {
        XToast toast = ToastUtils.showLoading(mContext, null, false, "正在上传图片");
        // The callback gives a tag whose URL is null on failure. A non-null URL becomes the new
        // cover through the header.
        ServerApi.TagPicUploader.uploadTagPicOfType(mContext, tagPic, "userlitpic", (tag) -> {

            if (tag.getUrl() != null) {
                ToastUtils.showSuccessAutoHide(mContext, toast, "上传成功");
                if (headView != null)
                {
                    headView.updateCover(tag.getUrl());
                }
            } else {
                ToastUtils.showFailureAutoHide(mContext, toast, "上传失败");
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 9://选择图片返回
                if (data != null) {
                    // The picker returns its selection under this extra key. Only the first
                    // converted photo is uploaded, and an empty result uploads nothing.
                    ArrayList photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                    ArrayList<TagPic> tagPics = PublishHelper.toTagPics(mContext, photos);
                    if (tagPics != null && tagPics.size() > 0) {
                        upload(tagPics.get(0));
                    }
                }
                break;
            default:
                break;
        }
    }
}
