/*
 * Shows the list for one auction phase in a one-page ViewPager, with the title and phase id taken
 * from the launching intent. The phase id decides which list fragment is created. The activity
 * registers with EventBus in initData and unregisters in onDestroy, which lets it keep the latest
 * STAGE_SHARE_DATA payload. The right title button shares that payload as a mini-program card, or
 * falls back to sharing the app while nothing has arrived yet.
 */
package cn.landania.app.ui.branch.auction;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.model.ShareData;
import cn.landania.app.ui.AuctionHListFragment;

import cn.landania.app.list.TabPagerAdapter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import cn.landania.app.ui.AuctionPhaseListFragment;
import cn.landania.app.ui.utils.ShareDialogs;
import com.umeng.socialize.media.UMImage;
import com.talnovik.base.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class AuctionStageListActivity extends BaseActivity {

    @BindView(R.id.title_title)
    TextView title_title;
    @BindView(R.id.fragment_auction_stage)
    ViewPager mViewPager;


    private TabPagerAdapter pagerAdapter;

    /**
     * Holds exactly one fragment, added in initData.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * This is 0 when the intent lacks the extra, which selects AuctionPhaseListFragment.
     */
    private int phaseId;

    private String title;

    /**
     * This stays null until a STAGE_SHARE_DATA event arrives, and each later event replaces it.
     */
    private ShareData shareData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_stage_list;
    }

    private Fragment createFragment(){
        Fragment fragment = new AuctionPhaseListFragment();
        // Phase ids above 4000 use AuctionHListFragment, while 4000 and below use
        // AuctionPhaseListFragment. Both get the id under the key "phaseId".
        if (phaseId > 4000){
            fragment = new AuctionHListFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("phaseId",phaseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();

        // EventBus throws if a subscriber registers twice, so registration happens only when it is
        // not already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        phaseId = getIntent().getIntExtra("phaseId", 0);
        title = getIntent().getStringExtra("title");
        title_title.setText(title);

        fragments.add(createFragment());

        pagerAdapter = new TabPagerAdapter(mContext.getSupportFragmentManager(),(List) fragments);
        mViewPager.setAdapter(pagerAdapter);
        // The limit equals the fragment count (1 here), so each page is kept alive instead of
        // being recreated.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getFragments().size());
    }

    @OnClick({R.id.title_left,R.id.title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
            case R.id.title_right:
                if (shareData == null){
                    // No share data has been received yet, so the generic app share is used.
                    ShareDialogs.shareApp(mContext);
                }else{
                    UMImage image = new UMImage(mContext, shareData.getLitpic());
                    // The thumbnail is loaded from the share data's litpic, and the mini-program
                    // card is built from the same share data.
                    ShareDialogs.shareWithMini(mContext, shareData.getTitle(), shareData.getDescription(), shareData.getUrl(), image, ShareDialogs.createMiniProgram(mContext, shareData));
                }
                break;
        }
    }

    /**
     * Delivered on the main thread, so the share field is only touched from the UI thread. A null
     * event or any other event type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean eventBean) {
        if(eventBean == null) {
            return;
        }

        if (eventBean.getEvent() == EventsEnum.STAGE_SHARE_DATA) {
            shareData = (ShareData) eventBean.getObject();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initData so the bus stops holding this activity.
        EventBus.getDefault().unregister(this);
    }

}
