/*
 * Runs a four-tab sort and filter header. The first three tabs each pick a sort or filter and post
 * it on the default EventBus, and the fourth opens a brand category popup. sortPosition records
 * which of the first three tabs is highlighted, sort holds the sort last chosen for the first tab,
 * and category holds the current brand filter. Outside code feeds these back through setSort,
 * applySort and updateCategoryState so the labels and icons match.
 */
package cn.landania.app.ui.branch.auction.adapter;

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
import cn.landania.app.model.Type;
import cn.landania.app.ui.branch.auction.pop.BrandCatePop;
import cn.landania.app.ui.branch.auction.pop.TypesPop;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InDaAuctionCateHeadView extends View {
	private static final String TAG = "InAuctionCateHeadView";
	@BindView(R.id.but_cate4)
	LinearLayout butCate4;
	@BindViews({R.id.but_cate_img1,R.id.but_cate_img2,R.id.but_cate_img3,R.id.but_cate_img4})
	List<ImageView> listImg;
	@BindViews({R.id.but_cate_text1,R.id.but_cate_text2,R.id.but_cate_text3,R.id.but_cate_text4})
	List<TextView> listTv;


	private View rootView;
	/**
	 * Defaults to 0, so the first tap on tab 1 opens the type popup rather than posting a sort
	 * again.
	 */
	private int sortPosition;
	String category = "";
	private List<AuctionCate> cates = new ArrayList<AuctionCate>();
	private String sort = "";
	private String defaultSort = "all";
	private Context context;
	private TypesPop typesPop;
	private List<Type> types;
	private Activity activity;
	private EventsEnum eventType;
	private BrandCatePop brandPop;

	public InDaAuctionCateHeadView(Context context, EventsEnum eventType) {
		super(context);
		this.context = context;
		this.activity = (Activity)context;
		this.eventType =eventType;
		rootView = LayoutInflater.from(context).inflate(R.layout.fragment_view_in_auction_cate_head,null);
		ButterKnife.bind(this,rootView);
		initViews();

	}

	private void initViews() {
        types = Type.getDaPai();
		typesPop = new TypesPop(context, eventType,types);
		brandPop = new BrandCatePop(activity);
		butCate4.setVisibility(View.VISIBLE);
		// Only tab 4's label and icon are set here; tabs 1 to 3 keep the layout's text until
		// applySort renames tab 1.
		listTv.get(3).setText("本期品牌");
		listImg.get(3).setImageResource(R.drawable.ic_sorting3);

	}

	@OnClick({R.id.but_cate1, R.id.but_cate2,R.id.but_cate3,R.id.but_cate4})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.but_cate1:
				// Tapping tab 1 while it is already selected opens the popup; tapping it from
				// another tab applies the stored sort again without a popup.
				if (sortPosition == 0){
					typesPop.showAtView(view,sort);
				}else{
					if (sort.equals(Type.LAST_BID_TIME_DESC)){
						sort="";
						EventBus.getDefault().post(new EventBean(EventsEnum.AUCTION_BRAND_SORT,sort));
						typesPop.setSort(sort);
						updateSortTabs(0);
						return;
					}else{
						typesPop.setSort(sort);
                        // iS_OVER is sent as a filter event rather than a sort event, and in both
                        // cases AUCTION_DEFAULT_SORT follows.
                        if (sort.equals(Type.iS_OVER)){
                            EventBus.getDefault().post(new EventBean(EventsEnum.AUCTION_BRAND_SORT_LEACH,Type.iS_OVER));
                        }else{
                            EventBus.getDefault().post(new EventBean(EventsEnum.AUCTION_BRAND_SORT,sort));
                        }
						EventBus.getDefault().post(new EventBean(EventsEnum.AUCTION_DEFAULT_SORT));
					}
				}
				updateSortTabs(0);
				break;
			case R.id.but_cate2:
				updateSortTabs(1);
                // Tab 2 posts its own fixed sort but leaves sort unchanged, so returning to tab 1
                // repeats the earlier choice.
                EventBus.getDefault().post(new EventBean(EventsEnum.AUCTION_BRAND_SORT_NEW_ADD,Type.LAST_BID_TIME_DESC));
				break;
			case R.id.but_cate3:
				updateSortTabs(2);
				EventBus.getDefault().post(new EventBean(EventsEnum.AUCTION_BRAND_SORT_LEACH,Type.PRIORITY_OVER));
				break;
			case R.id.but_cate4:
				// The popup is preselected with the last category given to updateCategoryState;
				// sortPosition is left alone.
				brandPop.selectCates(category);
				brandPop.showPop();
				break;
			default:
				break;
		}
	}

	private void updateSortTabs(int position){
		sortPosition = position;
		// Only indexes 0 to 2 are restyled; tab 4's look is set by updateCategoryState.
		for (int i = 0; i<3;i++){
			if (position==i){
				listImg.get(i).setImageResource(R.drawable.ic_sorting4);
				listTv.get(i).setTextColor(context.getResources().getColor(R.color.color_FF7A0F));
			}else{
				listImg.get(i).setImageResource(R.drawable.ic_sorting3);
				listTv.get(i).setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
			}
		}
	}

	public void updateCategoryState(String category){
		this.category = category;
		// Both branches give a non-empty category the orange text, but the icon pair differs:
		// sorting4 and sorting3 for AUCTION_BRAND_SORT, sorting7 and sorting6 otherwise. A null
		// category counts as empty.
		if (EventsEnum.AUCTION_BRAND_SORT==eventType){
			if (category!=null&&!category.isEmpty()){//不为空
				listTv.get(3).setTextColor(context.getResources().getColor(R.color.color_FF7A0F));
				listImg.get(3).setImageResource(R.drawable.ic_sorting4);
			}else{
				listTv.get(3).setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
				listImg.get(3).setImageResource(R.drawable.ic_sorting3);
			}
		}else{
			if (category!=null&&!category.isEmpty()){//不为空
				listTv.get(3).setTextColor(context.getResources().getColor(R.color.color_FF7A0F));
				listImg.get(3).setImageResource(R.drawable.ic_sorting7);
			}else{
				listTv.get(3).setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
				listImg.get(3).setImageResource(R.drawable.ic_sorting6);
			}
		}


	}

	public void applySort(String sort1){
	    listImg.get(0).setImageResource(R.drawable.ic_sorting4);
        if(types!=null){
		for (Type type:types) {
			// If several types share sort1, the last one's name wins; with no match the label
			// stays as it was. Text colour and sortPosition are not changed.
			if (type.getSort().equals(sort1)){
				listTv.get(0).setText(""+type.getName());
			}
		}
        }

	}

	public View getView() {
		return rootView;
	}


	public void setSort(String sort1) {
		// sort1 must not be null. LAST_BID_TIME_DESC is never stored, so tab 2's sort cannot
		// replace the choice that tab 1 repeats.
		if (!sort1.equals(Type.LAST_BID_TIME_DESC)){
			this.sort = sort1;
		}
	}
}
