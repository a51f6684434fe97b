/*
 * Shows image-search results for one uploaded picture as five tabs of SearchResultFragment, each
 * given the image URL and its own contype, with a filter popup and three brand popups above the
 * pages. initData reads the intent extras and builds the popups, then initTabs builds the pages
 * and wires listeners, so the popups must exist before initTabs runs. Popup choices are not
 * applied here: they are posted on EventBus as IDENTIFY_SELECTION or IDENTIFY_SELECTION_BRAND
 * together with the current tab's contype. Brand lists arrive through
 * IDENTIFY_SELECTION_BRAND_DATA, and currentTab, kept up to date on page change, decides which
 * list and label they belong to.
 */
package cn.landania.app.ui.Identify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.bean.DataBean;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import cn.landania.app.ui.utils.PublishHelper;
import cn.landania.app.ui.utils.Navigator;
import org.greenrobot.eventbus.Subscribe;
import androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener;
import cn.landania.app.list.TabPagerAdapter;
import org.greenrobot.eventbus.EventBus;
import com.talnovik.base.base.BaseFragment;
import cn.landania.app.ui.branch.search.SearchResultFragment;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.talnovik.base.base.BaseActivity;
import com.talnovik.base.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class IdentifyImageActivity extends BaseActivity {

    /**
     * Static, so it is shared by every instance; onDestroy resets it to "".
     */
    public static String mUploadImgUrl = "";

    private static final String TAG = "IdentifyImageActivity";

    @BindView(R.id.upload_img)
    ImageView upload_img;

    @BindView(R.id.vip_list_viewpager)
    CustomViewPager viewPager;

    @BindView(R.id.tabLayout)
    SlidingTabLayout tablayout;

    /**
     * Given fragmentList before the list is filled; the later notifyDataSetChanged call makes it
     * see the five fragments.
     */
    TabPagerAdapter pagerAdapter;

    @BindView(R.id.upload_hint_img)
    ImageView upload_hint_img;

    /**
     * Index i holds the page for tab title i and was built with contypeForTab(i), so list order
     * and tab order must stay aligned.
     */
    ArrayList<Fragment> fragmentList = new ArrayList<>();

    /**
     * Created in initData, each anchored to the label it drops below; dateFilterPop holds type,
     * sort and time, and each brand popup serves one brand label.
     */
    private SelectionPop dateFilterPop;
    private SelectionBrandPop brandFilterPop;
    private SelectionBrandPop brandFilterPop2;
    private SelectionBrandPop brandFilterPop3;

    /**
     * Read from the "currentItem" extra, 0 when absent; only values above 0 move the pager in
     * initTabs.
     */
    private int initialItem;

    /**
     * Defaults "全部" / "默认" / "全部" count as "no filter"; the dismiss listener in initTabs() compares
     * against these exact strings to pick the grey or orange look.
     */
    private String filterType = "全部";
    private String filterSort = "默认";
    private String filterTime = "全部";

    /**
     * Last brand chosen in brandFilterPop, brandFilterPop2 and brandFilterPop3 respectively; the
     * dismiss listeners test each against "全部" to choose the label style.
     */
    private String brandValue = "全部";
    private String brandValue2 = "全部";
    private String brandValue3 = "全部";

    /**
     * Taken from the "upImgUrl" extra; getStringExtra yields null when that extra is missing, and
     * that value is what the fragment bundles and Glide then receive.
     */
    private String imageUrl = "";

    @BindView(R.id.tv_date)
    TextView tv_date;

    @BindView(R.id.tv_brand)
    TextView tv_brand;

    @BindView(R.id.tv_brand2)
    TextView tv_brand2;

    @BindView(R.id.tv_brand3)
    TextView tv_brand3;

    @BindView(R.id.search_hint)
    TextView search_hint;

    /**
     * Brand lists for tab 0, tab 2 and tab 4 in that order; each stays null until a brand-data
     * event arrives while its tab is current, and a null or empty list keeps its label hidden.
     */
    private List<String> brandList;
    private List<String> brandList2;
    private List<String> brandList3;

    /**
     * Index of the selected page, 0 until onPageSelected changes it; routes posted events,
     * incoming brand data and brand-label visibility.
     */
    private int currentTab = 0;

    /**
     * Maps a tab index to the contype string passed to each fragment and posted with every
     * selection event; for example tab 3 gives "17", while 0 and any index outside 1 to 4 give
     * "0".
     */
    private String contypeForTab(int position) {
        switch (position) {
            case 1:
                return "2";
            case 2:
                return "7";
            case 3:
                return "17";
            case 4:
                return "27";
            default:
                return "0";
        }
    }

    /**
     * Each popup follows the same pattern: on select, store the name, post
     * IDENTIFY_SELECTION_BRAND with {contype, brand} and dismiss. The dismiss listener also runs
     * when the popup closes with no choice, which restores the grey look if the stored value is
     * still "全部", undoing the orange look onClick applied on open.
     */
    private void setupPopListeners() {
        brandFilterPop.setListener(new SelectionBrandPop.BrandSelectListener() {
            @Override
            public void onSelected() {
                // Must be assigned before dismiss(), because the dismiss listener reads brandValue
                // to decide the label colour.
                brandValue = brandFilterPop.selectedName;
                EventBus.getDefault().post(new EventBean(EventsEnum.IDENTIFY_SELECTION_BRAND,
                        new String[]{contypeForTab(currentTab), brandValue}));
                brandFilterPop.dismiss();
            }
        });
        brandFilterPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (brandValue.equals("全部")) {
                    tv_brand.setTextColor(getResources().getColor(R.color.color_80));
                    tv_brand.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sorting3, 0);
                } else {
                    tv_brand.setTextColor(getResources().getColor(R.color.color_F87A2B));
                    tv_brand.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sorting5, 0);
                }
            }
        });

        brandFilterPop2.setListener(new SelectionBrandPop.BrandSelectListener() {
            @Override
            public void onSelected() {
                brandValue2 = brandFilterPop2.selectedName;
                EventBus.getDefault().post(new EventBean(EventsEnum.IDENTIFY_SELECTION_BRAND,
                        new String[]{contypeForTab(currentTab), brandValue2}));
                brandFilterPop2.dismiss();
            }
        });
        brandFilterPop2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (brandValue2.equals("全部")) {
                    tv_brand2.setTextColor(getResources().getColor(R.color.color_80));
                    tv_brand2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sorting3, 0);
                } else {
                    tv_brand2.setTextColor(getResources().getColor(R.color.color_F87A2B));
                    tv_brand2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sorting5, 0);
                }
            }
        });

        brandFilterPop3.setListener(new SelectionBrandPop.BrandSelectListener() {
            @Override
            public void onSelected() {
                brandValue3 = brandFilterPop3.selectedName;
                EventBus.getDefault().post(new EventBean(EventsEnum.IDENTIFY_SELECTION_BRAND,
                        new String[]{contypeForTab(currentTab), brandValue3}));
                brandFilterPop3.dismiss();
            }
        });
        brandFilterPop3.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (brandValue3.equals("全部")) {
                    tv_brand3.setTextColor(getResources().getColor(R.color.color_80));
                    tv_brand3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sorting3, 0);
                } else {
                    tv_brand3.setTextColor(getResources().getColor(R.color.color_F87A2B));
                    tv_brand3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sorting5, 0);
                }
            }
        });
    }

    /**
     * Hides all three brand labels, then shows at most the one belonging to the current tab, and
     * only if its list is non-empty; tabs 1 and 3 show none. For example, currentTab 2 with a
     * three-entry brandList2 makes only tv_brand2 visible. It also pushes the list into the popup
     * so its next opening shows the latest items.
     */
    private void refreshBrandVisibility() {
        tv_brand.setVisibility(View.GONE);
        tv_brand2.setVisibility(View.GONE);
        tv_brand3.setVisibility(View.GONE);

        if (currentTab == 0) {
            tv_brand.setVisibility(brandList != null && brandList.size() > 0 ? View.VISIBLE : View.GONE);
            brandFilterPop.setItems(brandList);
        } else if (currentTab == 2) {
            tv_brand2.setVisibility(brandList2 != null && brandList2.size() > 0 ? View.VISIBLE : View.GONE);
            brandFilterPop2.setItems(brandList2);
        } else if (currentTab == 4) {
            tv_brand3.setVisibility(brandList3 != null && brandList3.size() > 0 ? View.VISIBLE : View.GONE);
            brandFilterPop3.setItems(brandList3);
        }
    }

    private void initTabs() {
        // Five titles; the third comes from a string resource, the rest are literals.
        String[] tags = {"全部", "商品", getResources().getString(R.string.auction_page), "快拍", "全网"};
        ArrayList<String> taglist = new ArrayList<>();
        taglist.add(tags[0]);
        taglist.add(tags[1]);
        taglist.add(tags[2]);
        taglist.add(tags[3]);
        taglist.add(tags[4]);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList, taglist);
        viewPager.setAdapter(pagerAdapter);
        for (int i = 0; i < taglist.size(); i++) {
            // Every page gets the same action, upload URL and extra_url and differs only in
            // contype.
            Fragment f = BaseFragment.create(SearchResultFragment.class);
            Bundle bundle = new Bundle();
            bundle.putString("action", "search");
            bundle.putString("contype", contypeForTab(i));
            bundle.putString("upImgUrl", imageUrl);
            bundle.putString("extra_url", "https://data.shop.example/app/imageSearch.php");
            f.setArguments(bundle);
            fragmentList.add(f);
        }
        // A limit equal to the page count keeps all five pages created at once, not only the
        // neighbours of the visible page.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        pagerAdapter.notifyDataSetChanged();

        // Bound after the adapter holds its fragments, so the tab strip is built from all five
        // titles.
        tablayout.setViewPager(viewPager);
        Glide.with(mContext).load(imageUrl).into(upload_hint_img);

        // Posts {contype, type, sort, time} in that order, so receivers read the values by
        // position.
        dateFilterPop.setListener(new SelectionPop.FilterSelectListener() {
            @Override
            public void onSelected() {
                filterType = dateFilterPop.selectedStatus;
                filterSort = dateFilterPop.selectedPrice;
                filterTime = dateFilterPop.selectedTime;
                EventBus.getDefault().post(new EventBean(EventsEnum.IDENTIFY_SELECTION,
                        new String[]{contypeForTab(currentTab), filterType, filterSort, filterTime}));
                dateFilterPop.dismiss();
            }
        });
        dateFilterPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Grey only when all three values are at their defaults; changing just the sort,
                // for example, keeps the orange look.
                if (filterType.equals("全部") && filterSort.equals("默认") && filterTime.equals("全部")) {
                    tv_date.setTextColor(getResources().getColor(R.color.color_80));
                    tv_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_screen, 0);
                } else {
                    tv_date.setTextColor(getResources().getColor(R.color.color_F87A2B));
                    tv_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_screen1, 0);
                }
            }
        });
        setupPopListeners();

        // Added before setCurrentItem below, so jumping to initialItem fires onPageSelected and
        // sets currentTab and brand visibility. With initialItem 0 no jump happens and currentTab
        // keeps its initial 0.
        viewPager.addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentTab = position;
                refreshBrandVisibility();
            }
        });

        if (initialItem > 0) {
            viewPager.setCurrentItem(initialItem, true);
        }
    }

    /**
     * Delivered on the main thread, so the view changes made here run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean event) {
        if (event == null) {
            return;
        }
        if (event.getEvent() == EventsEnum.IDENTIFY_SELECTION_BRAND_DATA) {
            // The payload is cast to DataBean without a type check. Tabs 0 and 2 take
            // getBrand7List, tab 4 takes getBrand27List, other tabs store nothing, and the labels
            // are refreshed in every case.
            DataBean bean = (DataBean) event.getObject();
            if (currentTab == 0) {
                brandList = bean.getBrand7List();
            } else if (currentTab == 2) {
                brandList2 = bean.getBrand7List();
            } else if (currentTab == 4) {
                brandList3 = bean.getBrand27List();
            }
            refreshBrandVisibility();
        } else if (event.getEvent() == EventsEnum.IDENTIFY_DATA_FINISH) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identify_image;
    }

    /**
     * Registers with the bus once, since the isRegistered check stops a second registration. Then
     * it reads the extras and creates the popups; initTabs() depends on all of them.
     */
    @Override
    protected void initData() {
        super.initData();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        imageUrl = getIntent().getStringExtra("upImgUrl");
        initialItem = getIntent().getIntExtra("currentItem", 0);
        dateFilterPop = new SelectionPop(mContext, tv_date);
        brandFilterPop = new SelectionBrandPop(mContext, tv_brand);
        brandFilterPop2 = new SelectionBrandPop(mContext, tv_brand2);
        brandFilterPop3 = new SelectionBrandPop(mContext, tv_brand3);

        search_hint.setText("识图结果");

        initTabs();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With request code 6 or 9 and result data, opens a new identify screen for the first
        // picked photo and finishes this one, so the new picture replaces the current results.
        if ((requestCode == 6 || requestCode == 9) && null != data) {
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            Navigator.openImageIdentify(mContext, resultPhotos.get(0));
            finish();
        }
    }

    @OnClick({R.id.title_left, R.id.tv_date, R.id.tv_brand, R.id.tv_brand2, R.id.tv_brand3, R.id.upload_img, R.id.upload_hint_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
            case R.id.tv_date:
                // The popup is built here only if it is still null, then opened with the current
                // values so it shows them as selected; note the order time, sort, type. The label
                // turns orange while the popup is open, and the dismiss listener restores grey if
                // the defaults remain.
                if (dateFilterPop == null) {
                    dateFilterPop = new SelectionPop(mContext, view);
                }
                dateFilterPop.showBelow(view, filterTime, filterSort, filterType);
                tv_date.setTextColor(getResources().getColor(R.color.color_F87A2B));
                tv_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_screen1, 0);
                break;
            case R.id.tv_brand:
                if (brandFilterPop == null) {
                    brandFilterPop = new SelectionBrandPop(mContext, view);
                }
                // Opened with the stored brand so the popup shows it as selected; the same applies
                // to the other two brand labels below.
                brandFilterPop.showBelow(view, brandValue);
                tv_brand.setTextColor(getResources().getColor(R.color.color_F87A2B));
                tv_brand.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sorting5, 0);
                break;
            case R.id.tv_brand2:
                if (brandFilterPop2 == null) {
                    brandFilterPop2 = new SelectionBrandPop(mContext, view);
                }
                brandFilterPop2.showBelow(view, brandValue2);
                tv_brand2.setTextColor(getResources().getColor(R.color.color_F87A2B));
                tv_brand2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sorting5, 0);
                break;
            case R.id.tv_brand3:
                if (brandFilterPop3 == null) {
                    brandFilterPop3 = new SelectionBrandPop(mContext, view);
                }
                brandFilterPop3.showBelow(view, brandValue3);
                tv_brand3.setTextColor(getResources().getColor(R.color.color_F87A2B));
                tv_brand3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sorting5, 0);
                break;
            case R.id.upload_img:
            case R.id.upload_hint_img:
                // Both images start a new single-image pick rather than showing the current
                // picture.
                PublishHelper.pickImages(mContext, 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus, balancing the registration made in initData.
        mUploadImgUrl = "";
        EventBus.getDefault().unregister(this);
    }
}
