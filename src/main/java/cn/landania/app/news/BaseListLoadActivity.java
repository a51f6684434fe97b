/*
 * Screen that plugs Auction items into BaseLoadListActivity's paged load-and-refresh flow. It
 * supplies the adapter, a vertical linear layout manager, the data class, the layouts and the
 * request URL, and it configures the empty-state view.
 */
package cn.landania.app.news;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.model.Auction;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnovik.base.base.BaseLoadListActivity;
import com.talnovik.base.http.HttpHelper;
import com.talnovik.base.http.RequestSuccess;

import java.util.List;

public class BaseListLoadActivity extends BaseLoadListActivity{
	@Override
	protected BaseQuickAdapter createAdapter() {
		// mList is cast to a raw List so it can be handed to the Auction-typed adapter
		// constructor.
		return new AuctionAdapter((List) mList, mContext);
	}

    @Override
    protected int getListLayoutId() {
        return super.getListLayoutId();
    }

    @Override
	protected RecyclerView.LayoutManager createLayoutManager() {
		return new LinearLayoutManager(mContext);
	}

	@Override
	protected Class getDataClass() {
		return Auction.class;
	}

	@Override
	protected void initData() {
		emptyImageRes=R.drawable.ic_add_img_but;
		emptyText="没有数据了。。。";
		showEmpty=true;

		// Tapping but1 starts a refresh through the base refresh layout.
		findViewById(R.id.but1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getRefreshLayout().autoRefresh();
			}
		});

	}

	@Override
	protected void onLoadSuccess(int loadType, RequestSuccess object) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_load_list;
	}

	@Override
	protected String getUrl() {
		// The %s after page= is a format placeholder for the page number. Common parameters are
		// appended after it.
		return "https://data.shop.example/app/order.php?action=buylist&order_status=3,4&page=%s"
				+ HttpHelper.buildCommonParamString();
	}

	@Override
	protected void initPage() {
		super.initPage();
		// Because this is set after super.initPage(), it replaces any empty-state image the base
		// assigned there.
		emptyImageRes=R.drawable.ic_img_delet;
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}
}
