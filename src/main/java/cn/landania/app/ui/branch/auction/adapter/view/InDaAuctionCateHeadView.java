/*
 * A four-button sort and filter header for auction lists. The first three buttons are exclusive
 * sort tabs, and the fourth opens a brand/age pop that exists only after setPhaseId has loaded
 * categories. Each click updates the shared state sortKey, priority, brand and age. If a
 * FilterListener is set, that state goes to it through notifyCallback; otherwise the click posts
 * an EventBus event. Two headers paired with setCorrelationView copy each other's highlights,
 * labels, sort and brand selection.
 */
package cn.landania.app.ui.branch.auction.adapter.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.model.AuctionCate;
import cn.landania.app.model.CateList;
import cn.landania.app.model.Type;
import cn.landania.app.ui.branch.auction.pop.BrandCatePop1;
import cn.landania.app.ui.branch.auction.pop.TypesPop;

import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.ui.utils.LogUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class InDaAuctionCateHeadView extends View {
    private static final String TAG = "InAuctionCateHeadView";

    @BindView(R.id.but_cate4)
    LinearLayout butCate4;
    @BindViews({R.id.but_cate_text1,
            R.id.but_cate_text2,
            R.id.but_cate_text3,
            R.id.but_cate_text4})
    List<TextView> listTv;
    @BindViews({R.id.but_cate_img1,
            R.id.but_cate_img2,
            R.id.but_cate_img3,
            R.id.but_cate_img4})
    List<ImageView> listImg;

    public TypesPop typesPop;
    private BrandCatePop1 brandCatePop;
    private Context context;
    private int bidMode;
    private List<Type> types;
    private int auctionNum;
    private int selectedIndex;
    private Activity activity;
    String cate = "";
    private View rootView;            // xml 生成的 view
    /**
     * 为了两个sortbar 同步，使用此变量存储对应的view。
     * init 两个view 然后互设correlationView
     */
    private InDaAuctionCateHeadView correlationView;

    public List<AuctionCate> cates = new ArrayList<>();
    private String sort = "";
    private String range = "all";
    private EventsEnum event;

    /**
     * The context is cast to Activity, so it must be an Activity or construction throws
     * ClassCastException.
     */
    public InDaAuctionCateHeadView(Context context, EventsEnum event) {
        super(context);
        this.context = context;
        this.activity = (Activity) context;
        this.event = event;
        // The layout is inflated with no parent and is not added to this View; callers display it
        // through getView.
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_view_in_auction_cate_head, null);
        // Binding must come before setupViews, which reads butCate4, listTv and listImg.
        ButterKnife.bind(this, rootView);
        setupViews();
    }

    private void loadCates(int phaseId) {
        if (cates == null) {
            cates = new ArrayList<>();
        }
        // A request is made only when nothing is cached or the phase changed. For example, calling
        // setPhaseId(5) twice after a successful load does nothing the second time, while a cached
        // empty list always triggers a new request.
        if (cates.size() == 0 || this.phaseId != phaseId) {
            AuctionUtils.loadAuctionCates(activity, new AuctionUtils.AuctionCateCallback() {
                @Override
                public void onCatesLoaded(List<AuctionCate> cateList) {
                    InDaAuctionCateHeadView.this.cates = cateList;
                    // phaseId is stored only on success, so after an error the next setPhaseId
                    // call with the same id retries.
                    InDaAuctionCateHeadView.this.phaseId = phaseId;

                    // Each successful load replaces the pop and passes it the current cate key;
                    // listeners on the old pop are lost until setupBrandPop runs again.
                    brandCatePop = new BrandCatePop1(activity,
                            cates, cate);
                }

                @Override
                public void error(String msg) {
                }
            });
        }
    }

    /**
     * Wires the brand pop only for the brand sort events or when a FilterListener is set. It is a
     * no-op while brandCatePop is still null, before the first load finishes. notifyCallback
     * inside runs only when clickCallback is set, which the two brand events alone do not ensure.
     */
    private void setupBrandPop() {
        if (event == EventsEnum.AUCTION_BRAND_SUBPAGE_SORT
                || event == EventsEnum.AUCTION_BRAND_H_SORT
                || clickCallback != null) {
            if (brandCatePop != null) {
                brandCatePop.setOnCateSelectListener(new BrandCatePop1.OnCateSelectListener() {
                    @Override
                    public void onSelect(String selectKey, String selectValue) {
                        // brand and age keep the pop's key and value, so later sort clicks send
                        // them unchanged to notifyCallback.
                        InDaAuctionCateHeadView.this.brand = selectKey;
                        InDaAuctionCateHeadView.this.age = selectValue;
                        updateCateTitle(selectKey, selectValue);
                        if (clickCallback != null) {
                            notifyCallback();
                        }
                        if (correlationView != null) {
                            // The paired pop is cleared only once the paired view has loaded it.
                            if (correlationView.brandCatePop != null) {
                                correlationView.brandCatePop.clearSelection();
                            }
                            correlationView.updateCateTitle(selectKey, selectValue);
                        }
                    }

                    @Override
                    public void onConfirm(String selectKey, String selectValue, List<String> select, List<String> selectType) {
                        InDaAuctionCateHeadView.this.brand = selectKey;
                        InDaAuctionCateHeadView.this.age = selectValue;
                        updateCateTitle(selectKey, selectValue);
                        if (clickCallback != null) {
                            notifyCallback();
                        }
                        if (correlationView != null) {
                            correlationView.updateCateTitle(selectKey, selectValue);
                        }
                    }
                });

                // Each item picked in this pop is also marked in the paired header's categories.
                brandCatePop.adapter.setSelectListener(cateList -> selectCateItem(cateList));
            }
        }
    }

    /**
     * clickCallback must be non-null here. Every call site checks this first.
     */
    private void notifyCallback() {
        clickCallback.onFilterChanged(sortKey, priority, brand, age);
    }

    private void setupViews() {
        // The same types list feeds the type pop and the name lookup in updateSortLabel.
        types = Type.getDaPai();
        typesPop = new TypesPop(context, event, types);
        butCate4.setVisibility(View.VISIBLE);
        // Index 3 is the brand/age button; the four bound views are in id order 1 to 4.
        listTv.get(3).setText("品牌/年代");
        listImg.get(3).setImageResource(R.drawable.ic_sorting3);
        if (event == EventsEnum.AUCTION_BRAND_H_SORT) {
            listTv.get(1).setText("最新降价");
        }
    }

    /**
     * Only tabs 0 to 2 are restyled here; the fourth button's look is set by updateCateTitle.
     */
    private void highlightSort(int position) {
        // selectedIndex decides what a click on the first tab does. It starts at 0, so the first
        // click on that tab opens the type pop straight away.
        selectedIndex = position;
        for (int i = 0; i < 3; i++) {
            if (position == i) {
                listImg.get(i).setImageResource(R.drawable.ic_sorting4);
                listTv.get(i).setTextColor(context.getResources().getColor(R.color.color_FF7A0F));
            } else {
                listImg.get(i).setImageResource(R.drawable.ic_sorting3);
                listTv.get(i).setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
            }
        }
    }

    @OnClick({R.id.but_cate1, R.id.but_cate2, R.id.but_cate3, R.id.but_cate4})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_cate4:
                try {
                    listTv.get(3).getText().toString();
                } catch (Exception e) {
                }

                // Listeners are attached again on each click because loadCates may have replaced
                // the pop since the last one.
                setupBrandPop();

                // Until the first load has finished there is no pop, and this click does nothing.
                if (brandCatePop != null) {
                    // The paired pop's category list is overwritten with this pop's list, so both
                    // show the same items.
                    if (correlationView != null && correlationView.brandCatePop != null) {
                        correlationView.brandCatePop.auctionCates.clear();
                        correlationView.brandCatePop.auctionCates.addAll(brandCatePop.auctionCates);
                        correlationView.brandCatePop.adapter.notifyDataSetChanged();
                    }
                    brandCatePop.showAtBottom();
                }
                break;
            case R.id.but_cate1: {
                priority = "";
                // Clicking the first tab while it is already selected opens the sort-type menu;
                // otherwise the click reapplies the stored sort.
                if (selectedIndex == 0) {
                    typesPop.showAtView(v, sort);
                    if (clickCallback != null) {
                        // The type listener is attached only when a FilterListener is set, because
                        // its handler calls notifyCallback unconditionally.
                        typesPop.setOnTypeSelectListener(new TypesPop.OnTypeSelectListener() {
                            @Override
                            public void onTypeSelect(Type typePickSort) {
                                LogUtils.e(TAG, "type .... " + typePickSort.toString());
                                InDaAuctionCateHeadView.this.sortKey = typePickSort.getSort();
                                InDaAuctionCateHeadView.this.sort = typePickSort.getSort();
                                InDaAuctionCateHeadView.this.typesPop.setSort(InDaAuctionCateHeadView.this.sort);
                                notifyCallback();

                                updateSortLabel(typePickSort.getSort());
                                if (correlationView != null) {
                                    correlationView.typesPop.setSort(InDaAuctionCateHeadView.this.sort);
                                    correlationView.updateSortLabel(typePickSort.getSort());
                                }
                            }
                        });
                    }
                } else {
                    // For LAST_BID_TIME_DESC the click posts the sort event, highlights tab 0 on
                    // both headers and returns early, so no FilterListener is notified.
                    if (sort.equals(Type.LAST_BID_TIME_DESC)) {
                        EventBus.getDefault().post(new EventBean(EventsEnum.AUCTION_BRAND_SORT, sort));
                        typesPop.setSort(sort);
                        highlightSort(0);
                        if (correlationView != null) {
                            correlationView.typesPop.setSort(sort);
                            correlationView.highlightSort(0);
                        }
                        return;
                    } else {
                        typesPop.setSort(sort);
                        if (sort.equals(Type.iS_OVER)) {
                            // The iS_OVER sort is posted as the filter event rather than as a sort
                            // event.
                            EventBus.getDefault().post(new EventBean(EventsEnum.AUCTION_BRAND_SORT_LEACH, Type.iS_OVER));
                        } else {
                            EventBus.getDefault().post(new EventBean(EventsEnum.AUCTION_BRAND_SORT, sort));
                        }

                        if (clickCallback != null) {
                            // sortKey comes from the pop's selected type after setSort, not
                            // straight from sort.
                            sortKey = typesPop.selectedType.getSort();
                            LogUtils.e(TAG, "22222222");
                            notifyCallback();
                        } else {
                            EventBus.getDefault().post(new EventBean(EventsEnum.AUCTION_DEFAULT_SORT));
                        }
                    }
                }
                highlightSort(0);
                if (correlationView != null) {
                    correlationView.typesPop.setSort(sort);
                    correlationView.highlightSort(0);
                }
            }
            break;
            case R.id.but_cate2: {
                // The second and third tabs exclude each other in what they send. Tab 2 clears
                // priority and fixes sortKey, while tab 3 sets priority and clears sortKey. After
                // tab 3 the listener gets ("", PRIORITY_OVER, brand, age).
                priority = "";
                sortKey = Type.LAST_BID_TIME_DESC;
                if (clickCallback != null) {
                    notifyCallback();
                } else {
                    EventBus.getDefault().post(new EventBean(EventsEnum.AUCTION_BRAND_SORT_NEW_ADD, Type.LAST_BID_TIME_DESC));
                }
                highlightSort(1);
                if (correlationView != null) {
                    correlationView.highlightSort(1);
                }
            }
            break;
            case R.id.but_cate3: {
                priority = Type.PRIORITY_OVER;
                sortKey = "";
                if (clickCallback != null) {
                    notifyCallback();
                } else {
                    EventBus.getDefault().post(new EventBean(EventsEnum.AUCTION_BRAND_SORT_LEACH, Type.PRIORITY_OVER));
                }
                highlightSort(2);
                if (correlationView != null) {
                    correlationView.highlightSort(2);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 品牌筛选选中对全部中品牌做一次选中
     */
    private void selectCateItem(CateList cateList) {
        // Items in the paired header's categories whose name matches the picked item are marked
        // selected. Nothing is ever unselected here.
        if (correlationView != null) {

            for (AuctionCate cate : correlationView.cates) {
                // The scan stops at the first null group or empty group, so groups after it are
                // left unmarked.
                if (cate == null) {
                    return;
                }
                if (cate.getList() == null || cate.getList().size() == 0) {
                    return;
                }
                for (CateList c : cate.getList()) {
                    if (c.getName().equals(cateList.getName())) {
                        c.setSelect(true);
                    }
                }
            }
            if (correlationView.brandCatePop != null) {
                correlationView.brandCatePop.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * brand, age, priority and sortKey are the four values passed to notifyCallback. category only
     * records the last value given to setaType.
     */
    private String brand = "";
    private String age = "";
    private String category = "";
    private String priority = "";
    private String sortKey = "";
    public int getBidMode() {
        return bidMode;
    }

    public View getView() {
        return rootView;
    }

    /**
     * The key is stored in cate even when null; loadCates passes it to the next pop it creates.
     */
    public void updateCateTitle(String selectKey, String selectValue) {
        this.cate = selectKey;
        // Nothing counts as selected only when both key and value are null or empty. For example,
        // ("", null) gives the grey style, and ("x", "") gives the highlighted one.
        boolean noneSelected = (selectKey == null || selectKey.isEmpty()) && (selectValue == null || selectValue.isEmpty());
        // The AUCTION_BRAND_SORT header uses one icon pair (sorting3/4); every other event uses
        // sorting6/7.
        if (EventsEnum.AUCTION_BRAND_SORT == event) {
            if (noneSelected) {
                listTv.get(3).setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
                listImg.get(3).setImageResource(R.drawable.ic_sorting3);
            } else {
                listTv.get(3).setTextColor(context.getResources().getColor(R.color.color_FF7A0F));
                listImg.get(3).setImageResource(R.drawable.ic_sorting4);
            }

        } else {
            if (noneSelected) {
                listTv.get(3).setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
                listImg.get(3).setImageResource(R.drawable.ic_sorting6);
            } else {
                listTv.get(3).setTextColor(context.getResources().getColor(R.color.color_FF7A0F));
                listImg.get(3).setImageResource(R.drawable.ic_sorting7);
            }
        }

    }

    /**
     * The first tab's icon is always set to highlighted. Its text becomes the name of the type
     * whose sort equals label; it is unchanged when none matches, and the last match wins if
     * several do.
     */
    public void updateSortLabel(String label) {
        listImg.get(0).setImageResource(R.drawable.ic_sorting4);
        if (types != null) {
            for (Type it : types) {
                if (it.getSort().equals(label)) {
                    listTv.get(0).setText("" + it.getName());
                }
            }
        }
    }


    public void setAuctionNum(int auctionNum) {
        this.auctionNum = auctionNum;
    }

    public void setBidMode(int type) {
        this.bidMode = type;
        // Mode 2 gives the third tab one label; every other value gives it the other.
        if (type == 2) {
            listTv.get(2).setText("已结拍");
        } else {
            listTv.get(2).setText("即将结拍");
        }
    }

    public void setCorrelationView(InDaAuctionCateHeadView correlationView) {
        this.correlationView = correlationView;
    }

    public void setOnClickCallback(FilterListener callback) {
        this.clickCallback = callback;
    }

    private FilterListener clickCallback;
    private int phaseId;

    /**
     * Only starts loadCates; the phaseId field changes when the load succeeds.
     */
    public void setPhaseId(int phaseId) {
        this.loadCates(phaseId);
    }

    public void setSort(String sort) {
        // LAST_BID_TIME_DESC is never stored here, so sort keeps its previous value. sort must be
        // non-null.
        if (!sort.equals(Type.LAST_BID_TIME_DESC)) {
            this.sort = sort;
        }
    }

    public void setaType(String category) {
        try {
            this.category = category;
            // The category value compared here switches the fourth label. A null category throws
            // inside the try and is swallowed, leaving the label unchanged.
            if (category.equals("茶叶")) {
                listTv.get(3).setText("分类/年代");
            } else {
                listTv.get(3).setText("品牌/年代");
            }
        } catch (Exception e) {
        }
    }

    /**
     * All four filter values are delivered together on every change, including values the click
     * did not touch.
     */
    public interface FilterListener {
        void onFilterChanged(String sortKey, String priority, String brand, String age);
    }
}
