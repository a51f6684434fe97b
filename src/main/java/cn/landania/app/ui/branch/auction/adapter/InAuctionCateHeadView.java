/*
 * Header bar with four sort and filter buttons for an auction list. Although it extends View, what
 * is shown is rootView, inflated from one of two layouts by event type and returned by getView.
 * Clicks update sortOrder, highlight the chosen button via updateSortViews and post an EventBean
 * on the default EventBus for the list to react to. The first and fourth buttons open popups
 * instead. The host pushes state back through setSort, setSiftType, setSortTitle and
 * setSelectedCate, and the next click reads it.
 */
package cn.landania.app.ui.branch.auction.adapter;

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

import app.common.SharedPrefs;

import cn.landania.app.R;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.model.AuctionCate;
import cn.landania.app.model.Type;
import cn.landania.app.ui.branch.auction.pop.BrandCatePop;
import cn.landania.app.ui.branch.auction.pop.TypesHintPop;
import cn.landania.app.ui.branch.auction.pop.TypesPop;
import cn.landania.app.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InAuctionCateHeadView extends View {

    private static final String TAG = InAuctionCateHeadView.class.getSimpleName();

    private Context context;
    private View rootView;

    @BindViews({R.id.but_cate_img1, R.id.but_cate_img2, R.id.but_cate_img3, R.id.but_cate_img4})
    List<ImageView> listImg;

    @BindViews({R.id.but_cate_text1, R.id.but_cate_text2, R.id.but_cate_text3, R.id.but_cate_text4})
    List<TextView> listTv;

    @BindView(R.id.but_cate4)
    LinearLayout butCate4;

    private EventsEnum eventType;
    private BrandCatePop brandCatePop;
    private TypesPop typesPop;
    TypesHintPop typesHintPop;
    /**
     * Chosen brand category; setSelectedCate sets it, and the fourth button passes it to the brand
     * popup to preselect.
     */
    String selectedCate = "";
    private Activity activity;

    private List<AuctionCate> auctionCates = new ArrayList<>();
    /**
     * Active sort key; the count and price buttons toggle between their descending and ascending
     * keys based on it, and updateSortViews picks arrow icons from it.
     */
    private String sortOrder = "";
    private String siftType = "all";

    public InAuctionCateHeadView(Context c, EventsEnum cates) {
        super(c);
        context = c;
        eventType = cates;
        // The cast requires the context to be an Activity, and the popups are built from it.
        activity = (Activity) context;
        if(EventsEnum.AUCTION_BRAND_SORT == cates){
            rootView = LayoutInflater.from(c).inflate(R.layout.fragment_view_in_auction_cate_head,null);
        } else {
            rootView = LayoutInflater.from(c).inflate(R.layout.fragment_view_in_auction_cate_head1,null);
        }
        // Binding must come before initPopups, which reads listTv, listImg and butCate4.
        ButterKnife.bind(this,rootView);
        initPopups();
    }

    private void initPopups() {
        // Only brand mode creates the brand and hint popups. In the other mode brandCatePop and
        // typesHintPop stay null, and the paths that use them check the mode or null first.
        if(EventsEnum.AUCTION_BRAND_SORT ==  eventType) {
            typesPop = new TypesPop(context, eventType, Type.getDaPai());
            brandCatePop = new BrandCatePop(activity);
            typesHintPop = new TypesHintPop(context);
            butCate4.setVisibility(View.VISIBLE);
            listTv.get(3).setText("本期品牌");
            listImg.get(3).setImageResource(R.drawable.ic_sorting3);
            listImg.get(0).setVisibility(View.VISIBLE);
        } else {
            typesPop = new TypesPop(context, EventsEnum.AUCTION_FAST_BRAND_SIFT, Type.getKuaiPai());
            butCate4.setVisibility(View.VISIBLE);
            listImg.get(3).setImageResource(R.drawable.ic_sorting6);
            listImg.get(0).setVisibility(View.VISIBLE);
            // Closing the sift popup resets the first button's icon.
            typesPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    listImg.get(0).setImageResource(R.drawable.ic_sorting4);
                }
            });
        }
    }

    /**
     * 更新分类视图状态
     * @param selected 选中索引
     */
    private void updateSortViews(int selected) {
        // Example: selected 2 with sortOrder "price_desc" gives button 2 the highlight colour and
        // ic_sorting1, button 0 ic_sorting3, and buttons 1 and 3 ic_sorting. Selecting 3 changes
        // only its colour, not its icon.
        for (int i = 0; i < 4; i++) {
            if (selected == i) {
                listTv.get(i).setTextColor(context.getResources().getColor(R.color.color_FF7A0F));

                // 分类排序
                if (selected == 0) {
                    listImg.get(i).setImageResource(R.drawable.ic_sorting5);
                }

                // 数量排序
                if (selected == 1) {
                    if (sortOrder.equals("bid_num_desc")) {
                        listImg.get(i).setImageResource(R.drawable.ic_sorting1);
                    } else {
                        listImg.get(i).setImageResource(R.drawable.ic_sorting2);
                    }
                }

                // 价格排序
                if (selected == 2) {
                    if (sortOrder.equals("price_desc")) {
                        listImg.get(i).setImageResource(R.drawable.ic_sorting1);
                    } else {
                        listImg.get(i).setImageResource(R.drawable.ic_sorting2);
                    }
                }
            } else {
                if (i == 0) {
                    listTv.get(i).setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
                    listImg.get(i).setImageResource(R.drawable.ic_sorting3);
                } else {
                    listTv.get(i).setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
                    listImg.get(i).setImageResource(R.drawable.ic_sorting);
                }
            }
        }
    }


    public void setSelectedCate(String cate) {
        selectedCate = cate;
        if(EventsEnum.AUCTION_BRAND_SORT ==  eventType) {

            // A non-empty category highlights the fourth button; brand mode also swaps its icon,
            // while the other mode changes only the colour.
            if(cate != null && !cate.isEmpty()){
                listTv.get(3).setTextColor(context.getResources().getColor(R.color.color_FF7A0F));
                listImg.get(3).setImageResource(R.drawable.ic_sorting4);
            } else {
                listTv.get(3).setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
                listImg.get(3).setImageResource(R.drawable.ic_sorting3);
            }
        }else {
            if(cate != null && !cate.isEmpty()){
                listTv.get(3).setTextColor(context.getResources().getColor(R.color.color_FF7A0F));
            } else {
                listTv.get(3).setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
            }
        }
    }


    public void setSortTitle(String sort) {
        listImg.get(0).setImageResource(R.drawable.ic_sorting4);
        if(sort!=null && !sort.isEmpty()){
            // Unknown non-empty keys leave the label as it was; only null or empty resets it to
            // the default text.
            if(sort.equals("last_bid_time_desc")) {
                listTv.get(0).setText("最新加价");
            } else if(sort.equals("priorityOver")){
                listTv.get(0).setText("即将优先结拍(15分钟内)");
            } else if(sort.equals("isOver")) {
                listTv.get(0).setText("已经结拍");
            }
        } else {
            listTv.get(0).setText("默认");
        }

    }

    public void showHintPop(){
        // Shown only in brand mode and only while the preference flag is false. It shows at most
        // once per header, since dismissing nulls the popup; this class never sets the flag.
        if(typesHintPop != null && !SharedPrefs.getInstance().getBoolean(PreferenceUtils.KEY_POP_SHOW_SIFT_DAPAI)){
            // Posting waits until the button is laid out, so the popup can anchor to its position.
            rootView.findViewById(R.id.but_cate1).post(new Runnable() {
                @Override
                public void run() {
                    typesHintPop.showAtAnchor(rootView.findViewById(R.id.but_cate1));
                    typesHintPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                           typesHintPop = null;
                        }
                    });
                }
            });
        }
    }

    public void setSort(String sortOrder) {
        // Stored without refreshing the icons; onClick calls equals on it, so it must not be null.
        this.sortOrder = sortOrder;
    }

    public void setSiftType(String siftType) {
        this.siftType = siftType;
        listImg.get(0).setImageResource(R.drawable.ic_sorting4);
        // Only the exact value "all" shows the auction label; null or any other value shows the
        // preview label.
        listTv.get(0).setText(siftType == null || !siftType.equals("all") ? "预展" : "拍卖");


    }

    @OnClick({R.id.but_cate1, R.id.but_cate2, R.id.but_cate3, R.id.but_cate4})
    public void onClick(View v) {
        // The fourth button's highlight is cleared on every click; in the other mode, clicking
        // that button restores it through updateSortViews(3).
        listTv.get(3).setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
        switch (v.getId()) {
            case R.id.but_cate1:
                // 分类排序
                if(EventsEnum.AUCTION_BRAND_SORT ==  eventType) {
                    updateSortViews(0);
                    typesPop.showAtView(v, sortOrder);
                } else {
                    updateSortViews(0);
                    typesPop.showAtView(v, siftType);
                    listTv.get(3).setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
                }
                break;
            case R.id.but_cate2:
                // 数量排序
                if (sortOrder.equals("bid_num_desc")) {
                    // Only a current "bid_num_desc" flips to ascending; any other value, including
                    // a price key, starts at descending. For example, "price_desc" becomes
                    // "bid_num_desc".
                    sortOrder = "bid_num_asc";
                } else {
                    sortOrder = "bid_num_desc";
                }
                // 更新状态
                updateSortViews(1);
                // The event carries this header's event type, so listeners can tell which list it
                // came from.
                EventBus.getDefault().post(new EventBean(eventType, sortOrder));
                break;
            case R.id.but_cate3:
                // 价格排序
                if (sortOrder.equals("price_desc")) {
                    sortOrder = "price_asc";
                } else {
                    sortOrder = "price_desc";
                }
                // 更新状态
                updateSortViews(2);
                EventBus.getDefault().post(new EventBean(eventType, sortOrder));
                break;
            case R.id.but_cate4:
                // 本期品牌
                if(EventsEnum.AUCTION_BRAND_SORT ==  eventType) {
                    // Preselects the stored category before the popup is shown.
                    brandCatePop.selectCates(selectedCate);
                    brandCatePop.showPop();
                } else {
                    updateSortViews(3);
                    // The other mode posts a fixed type event with a fixed category string instead
                    // of opening a popup.
                    EventBus.getDefault().post(new EventBean(EventsEnum.AUCTION_FAST_BRAND_A_TYPE, "葡萄酒"));
                }
                break;
        }
    }

    public View getView() {
        return rootView;
    }

}
