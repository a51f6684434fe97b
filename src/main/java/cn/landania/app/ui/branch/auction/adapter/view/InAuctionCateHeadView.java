/*
 * Builds the four-tab sort and filter header shown above an auction list, and turns taps on it
 * into EventBus events. The constructor inflates one of two layouts depending on the event type,
 * binds the tab views, then sets up the popups for that mode. Callers place the result of getView
 * in their layout, since this View itself holds no children. Tab taps go through onClick, which
 * updates sortOrder or siftType, repaints every tab through updateTabs, and either opens a popup
 * or posts an EventBean. updateBrandLabel and setSiftType let outside code push selections back
 * into the labels.
 */
package cn.landania.app.ui.branch.auction.adapter.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.model.Type;
import cn.landania.app.ui.branch.auction.pop.BrandCatePop;
import cn.landania.app.ui.branch.auction.pop.TypesHintPop;
import cn.landania.app.ui.branch.auction.pop.TypesPop;

import cn.landania.app.ui.utils.LogUtils;
import org.greenrobot.eventbus.EventBus;
import cn.landania.app.util.SPUtils;
import cn.landania.app.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class InAuctionCateHeadView extends View{

    private static final String TAG = "InAuctionCateHeadView";

    /**
     * Fourth tab container, which initState makes visible in both modes.
     */
    @BindView(R.id.but_cate4)
    LinearLayout butCate4;

    /**
     * Index i in listTv and listImg is tab i, from 0 to 3, the order that every get(i) call and
     * updateTabs rely on.
     */
    @BindViews({R.id.but_cate_text1, R.id.but_cate_text2, R.id.but_cate_text3, R.id.but_cate_text4})
    List<TextView> listTv;
    @BindViews({R.id.but_cate_img1, R.id.but_cate_img2, R.id.but_cate_img3, R.id.but_cate_img4})
    List<ImageView> listImg;
    private TypesPop typesPop;
    private View rootView;
    private Context context;
    private Activity activity;
    /**
     * Chooses the mode: AUCTION_BRAND_SORT gives the brand layout and popups, and any other value
     * gives the alternate ones. It is also the event type posted when a sort changes.
     */
    private EventsEnum eventType;
    /**
     * Tab last passed to updateTabs. It starts at 0, and onClick reads it to decide whether a tap
     * on tab 0 opens the filter popup.
     */
    private int selectedIndex;
    private BrandCatePop brandCatePop;
    String brandName = "";
    /**
     * Empty until the first sort tap, so neither desc check matches and the first tap on a sort
     * tab picks its desc order.
     */
    private String sortOrder = "";
    /**
     * Current filter key sent with the sift event and shown on tab 0 by setSiftType.
     */
    private String siftType = "all";
    /**
     * Created only in brand-sort mode and set to null once dismissed, so showHintPop does nothing
     * in the other mode or after the hint has closed.
     */
    TypesHintPop hintPop;


    public InAuctionCateHeadView(Context context, EventsEnum eventType) {
        super(context);
        this.context = context;
        this.eventType = eventType;
        // The cast requires an Activity context, and BrandCatePop is built from that Activity.
        this.activity = (Activity) context;
        if (EventsEnum.AUCTION_BRAND_SORT == eventType) {
            // Inflated without a parent, so the caller must attach it through getView.
            this.rootView = LayoutInflater.from(context).inflate(R.layout.fragment_view_in_auction_cate_head, null);
        } else {
            this.rootView = LayoutInflater.from(context).inflate(R.layout.fragment_view_in_auction_cate_head1, null);
        }

        // Binding must come before initState, which reads the bound views.
        ButterKnife.bind(this, rootView);
        initState();
    }

    private void initState() {
        if (EventsEnum.AUCTION_BRAND_SORT == eventType) {
            typesPop = new TypesPop(context, eventType, Type.getDaPai());
            hintPop = new TypesHintPop(context);
            butCate4.setVisibility(VISIBLE);
            listTv.get(3).setText("品牌/年代");
            listImg.get(3).setImageResource(R.drawable.ic_sorting3);
            listImg.get(0).setVisibility(View.VISIBLE);
        } else {
            typesPop = new TypesPop(context, EventsEnum.AUCTION_FAST_BRAND_SIFT, Type.getKuaiPai());
            butCate4.setVisibility(VISIBLE);
            listImg.get(3).setImageResource(R.drawable.ic_sorting6);
            listImg.get(0).setVisibility(View.VISIBLE);

            // When the filter popup closes, tab 0 gets back the ic_sorting4 icon, the same one
            // setSiftType sets.
            typesPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    listImg.get(0).setImageResource(R.drawable.ic_sorting4);
                }
            });
        }
    }

    /**
     * Tab 3 is tinted orange when the name is non-null and non-empty, and gets the default dark
     * color otherwise. Its icon changes too, but only in brand-sort mode.
     */
    public void updateBrandLabel(String brandName) {
        this.brandName = brandName;
        if (EventsEnum.AUCTION_BRAND_SORT == eventType) {
            if (brandName != null && !brandName.isEmpty()) {
                listTv.get(3).setTextColor(context.getResources().getColor(R.color.color_FF7A0F));
                listImg.get(3).setImageResource(R.drawable.ic_sorting4);
            } else {
                listTv.get(3).setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
                listImg.get(3).setImageResource(R.drawable.ic_sorting3);
            }
        } else {
            if (brandName != null && !brandName.isEmpty()) {
                listTv.get(3).setTextColor(context.getResources().getColor(R.color.color_FF7A0F));
            } else {
                listTv.get(3).setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
            }
        }
    }

    // Shows the hint popup under the first tab unless the stored flag says it was already shown.
    public void showHintPop() {
        if (null == hintPop) {
            return;
        }
        if (!SPUtils.getBoolean(SPUtils.TYPES_HINT_SHOWN)) {
            // post queues the task on the anchor view, so the popup is shown later on the UI
            // thread instead of during this call.
            rootView.findViewById(R.id.but_cate1).post(new Runnable() {
                @Override
                public void run() {
                    hintPop.showAtAnchor(rootView.findViewById(R.id.but_cate1));
                    hintPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Dropping the reference makes later calls return at the null check.
                            hintPop = null;
                        }
                    });
                }
            });

        }
    }

    /**
     * siftType must be non-null. "todayOver" and "notStart" get their own labels, and any other
     * value, including "all", shows the default label.
     */
    public void setSiftType(String siftType) {
        this.siftType = siftType;
        listImg.get(0).setImageResource(R.drawable.ic_sorting4);
        String text = "全部";
        if (siftType.equals("todayOver")) {
            text = "当日结拍";
        } else if (siftType.equals("notStart")) {
            text = "预展";
        }
        listTv.get(0).setText(text);
    }

    /**
     * Example: with sortOrder "price_desc", updateTabs(2) makes tab 2 orange with ic_sorting1. Tab
     * 0 turns dark with ic_sorting3, and tabs 1 and 3 turn dark with ic_sorting. A selected tab 3
     * only changes its text color and keeps its current icon.
     */
    public void updateTabs(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Loops over exactly four tabs, matching the four views bound in each list.
        for (int i = 0; i < 4; i++) {
            if (selectedIndex == i) {
                listTv.get(i).setTextColor(context.getResources().getColor(R.color.color_FF7A0F));
                if (selectedIndex == 0) {
                    listImg.get(i).setImageResource(R.drawable.ic_sorting5);
                }
                if (selectedIndex == 1) {
                    if (sortOrder.equals("bid_num_desc")) {
                        listImg.get(i).setImageResource(R.drawable.ic_sorting1);
                    } else {
                        listImg.get(i).setImageResource(R.drawable.ic_sorting2);
                    }
                }
                if (selectedIndex == 2) {
                    if (sortOrder.equals("price_desc")) {
                        listImg.get(i).setImageResource(R.drawable.ic_sorting1);
                    } else {
                        listImg.get(i).setImageResource(R.drawable.ic_sorting2);
                    }
                }
            } else if (i == 0) {
                // An unselected tab 0 takes ic_sorting3, unlike the plain ic_sorting icon of tabs
                // 1 to 3.
                listTv.get(i).setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
                listImg.get(i).setImageResource(R.drawable.ic_sorting3);
            } else {
                listTv.get(i).setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
                listImg.get(i).setImageResource(R.drawable.ic_sorting);
            }
        }
    }

    public View getView() {
        return rootView;
    }

    /**
     * One handler for all four tabs. Tab 3's text is first reset to the default color, so any tap
     * clears a brand highlight set by updateBrandLabel.
     */
    @OnClick({R.id.but_cate1, R.id.but_cate2, R.id.but_cate3, R.id.but_cate4})
    public void onClick(View view) {
        listTv.get(3).setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
        switch (view.getId()) {
            case R.id.but_cate1:
                if (EventsEnum.AUCTION_BRAND_SORT == eventType) {
                    LogUtils.e(TAG, "sort =" + sortOrder);
                    updateTabs(0);
                    typesPop.showAtView(view, sortOrder);
                } else {
                    LogUtils.e(TAG, "sift =" + siftType);
                    // selectedIndex is read before updateTabs(0) changes it. A tap on tab 0 while
                    // it is already selected opens the filter popup, while a tap coming from
                    // another tab reposts the current filter instead.
                    if (selectedIndex == 0) {
                        typesPop.showAtView(view, siftType);
                    } else {
                        EventBus.getDefault().post(new EventBean(EventsEnum.AUCTION_FAST_BRAND_SIFT, siftType));
                    }
                    updateTabs(0);
                    listTv.get(3).setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
                }
                break;
            case R.id.but_cate2:
                // Toggles between the two bid-count orders; any other current value, such as a
                // price order, starts at desc. Example: "" becomes bid_num_desc, then bid_num_asc,
                // then bid_num_desc again.
                if (sortOrder.equals("bid_num_desc")) {
                    sortOrder = "bid_num_asc";
                } else {
                    sortOrder = "bid_num_desc";
                }
                // updateTabs runs after the toggle, so tab 1's arrow matches the new order before
                // the event is posted.
                updateTabs(1);
                EventBus.getDefault().post(new EventBean(eventType, sortOrder));
                break;
            case R.id.but_cate3:
                // Same toggle for price: coming from "" or a bid order starts at price_desc.
                if (sortOrder.equals("price_desc")) {
                    sortOrder = "price_asc";
                } else {
                    sortOrder = "price_desc";
                }
                updateTabs(2);
                EventBus.getDefault().post(new EventBean(eventType, sortOrder));
                break;
            case R.id.but_cate4:
                if (EventsEnum.AUCTION_BRAND_SORT == eventType) {
                    // A new pop, which loads its own categories, is built on every tap; earlier
                    // instances are not reused.
                    brandCatePop = new BrandCatePop(activity);
                    brandCatePop.showPop();
                } else {
                    // Outside brand-sort mode, tab 3 selects a fixed type filter and posts it as
                    // AUCTION_FAST_BRAND_A_TYPE.
                    updateTabs(3);
                    EventBus.getDefault().post(new EventBean(EventsEnum.AUCTION_FAST_BRAND_A_TYPE, "葡萄酒"));
                }
                break;
        }
    }
}
