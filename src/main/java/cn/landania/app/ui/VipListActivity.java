/*
 * Shows a tabbed pager with one VipRightsFragment per right of the VipCard passed in the intent,
 * opening on the tab given by the CURRENT extra. onCreate reads the extras, then calls init. init
 * builds the pages and tab titles in one pass and shows or hides the save button by the user's
 * login state and SVIP level.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.landania.app.R;
import cn.landania.app.adapter.FragmentListPagerAdapter;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.VipCard;
import cn.landania.app.model.VipRights;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.ShareDialogs;
import com.talnovik.base.widget.CustomViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class VipListActivity extends BaseActivity {

    /**
     * Intent extra key for the first tab to show; it defaults to 0 when absent.
     */
    public static final String CURRENT = "current";
    int currentIndex;

    @ViewInject(R.id.title_title)
    TextView titleText;

    @ViewInject(R.id.vip_list_viewpager)
    CustomViewPager viewPager;

    @ViewInject(R.id.tabLayout)
    SlidingTabLayout tabLayout;

    VipCard vipCard;

    FragmentListPagerAdapter pagerAdapter;
    private Context context = this;

    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Starts empty, so init builds no pages when the intent carries no card.
     */
    ArrayList<VipRights> rightsList = new ArrayList<>();

    private void init() {
        // Guards against a null list from getRightsList as well as an empty one.
        if (rightsList != null && rightsList.size() > 0) {
            ArrayList<String> list = new ArrayList<>();
            pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(),
                    fragments, list);

            // Keeps every page alive: with 5 rights, up to 5 pages on each side stay loaded, so
            // switching tabs does not recreate fragments.
            viewPager.setOffscreenPageLimit(rightsList.size());
            viewPager.setAdapter(pagerAdapter);

            String[] ss = new String[rightsList.size()];

            // Each right yields one title and one fragment at the same index. The title goes both
            // into the array for the tab layout and into the list given to the pager adapter.
            for (int i = 0; i < rightsList.size(); i++) {
                CommonUtils.ignore(rightsList.get(i).getName());
                ss[i] = rightsList.get(i).getName();
                list.add(rightsList.get(i).getName());
                fragments.add(VipRightsFragment.newInstance(rightsList.get(i)));
            }
            // The adapter was created before the lists were filled, so it is told the data changed
            // before the pager is positioned.
            pagerAdapter.notifyDataSetChanged();
            // Selecting the page before binding the tab layout lets the tabs start on the same
            // index.
            viewPager.setCurrentItem(currentIndex);
            tabLayout.setViewPager(viewPager, ss);
        }

        // The save button shows only for a logged-in user whose SVIP level is 0 or below.
        // Logged-out users and members at level 1 or higher do not see it.
        if(mApp.isLogin() && mApp.getUser_2().getSvip_level() <= 0) {
            findViewById(R.id.saveWrap).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.saveWrap).setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipcard_list);
        ViewUtils.inject(this);
        currentIndex = getIntent().getIntExtra(CURRENT,0);
        // The card is read under the key "VipCard"; with no such extra, rightsList keeps its empty
        // default.
        vipCard = (VipCard) getIntent().getSerializableExtra("VipCard");
        if(vipCard!=null) {
            rightsList = vipCard.getRightsList();
        }
        titleText.setText("VIP超级权益");
        init();
    }


    @OnClick(R.id.title_close)
    public void onLeft(View view) {
        finish();
    }

    @OnClick(R.id.saveWrap)
    public void onSave(View view) {
        if(vipCard!=null) {
            ShareDialogs.showVipTypeDialog((Activity) context, vipCard);
        }
    }
}
