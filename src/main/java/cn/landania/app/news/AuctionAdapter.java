/*
 * Adapter that inflates item_list_auction rows for a list of Auction objects and keeps a reference
 * to the hosting activity.
 */
package cn.landania.app.news;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cn.landania.app.R;
import cn.landania.app.model.Auction;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AuctionAdapter extends BaseQuickAdapter<Auction, BaseViewHolder> {

	public AppCompatActivity activity;

	public AuctionAdapter(List<Auction> mList, AppCompatActivity activity) {
		super(R.layout.item_list_auction, mList);
		this.activity = activity;
	}

	/**
	 * Binds no item data, so each row shows only its layout defaults.
	 */
	@Override
	protected void convert(@NonNull BaseViewHolder helper, Auction item) {
	}
}
