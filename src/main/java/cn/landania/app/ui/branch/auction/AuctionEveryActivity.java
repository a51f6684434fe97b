/*
 * Screen that hosts AuctionListFragment3 in a container and offers search and share buttons. In
 * onCreate it binds views, registers with EventBus and loads the fragment. SHARE_DATA events
 * delivered on the main thread update the cached share data, which the share button then uses.
 * Without cached data the share button shares the app instead. The EventBus registration lasts
 * until onDestroy.
 */
package cn.landania.app.ui.branch.auction;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.ShareData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import cn.landania.app.ui.AuctionListFragment3;
import com.talnovik.base.base.BaseLoadFragment;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.ui.utils.Navigator;
import com.umeng.socialize.media.UMImage;

import org.greenrobot.eventbus.ThreadMode;

public class AuctionEveryActivity extends BaseActivity {
    Fragment fragment;
    /**
     * Points at this activity; later casts to FragmentActivity and Activity rely on that.
     */
    private Context context = this;
    private ShareData shareData;

    private void loadFragment(){
        try{
            FragmentManager fragmentManager = ((FragmentActivity)this.context).getSupportFragmentManager();
            fragment = BaseLoadFragment.newInstance(AuctionListFragment3.class);
            // commitAllowingStateLoss lets the replace go through even if state was already saved,
            // at the cost of it not being restored.
            fragmentManager.beginTransaction()
                    .replace(R.id.auction_every_container, fragment).commitAllowingStateLoss();
        }catch(Exception e){

        }

    }

    private void init(){
        loadFragment();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean eventBean){
        if(eventBean == null){
            return;
        }
        if(eventBean.getEvent() == EventsEnum.SHARE_DATA){
            this.shareData = (ShareData)eventBean.getObject();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_every);
        ButterKnife.bind(this);
        // EventBus rejects registering the same subscriber twice, so the check avoids that error.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        init();


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.search_but)
    public void onSearchAuction(View view){
        Navigator.openSearch(this.context, 1);
    }


    @OnClick(R.id.share_but)
    public void onShare(View view){
        // Until a SHARE_DATA event has arrived, shareData stays null and the generic app share is
        // used.
        if(shareData == null){
            ShareDialogs.shareApp((Activity)context);
        }else{
            // The share image comes from the litpic field; the mini-program payload is built from
            // the same ShareData.
            UMImage umImage = new UMImage(this.context, shareData.getLitpic());
            ShareDialogs.shareWithMini((Activity)context, shareData.getTitle(), shareData.getDescription(), shareData.getUrl(), umImage, ShareDialogs.createMiniProgram(this.context, shareData));
        }
    }
}
