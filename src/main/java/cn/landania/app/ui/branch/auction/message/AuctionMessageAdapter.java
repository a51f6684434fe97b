/*
 * Adapts a list of Comment items to rows inflated from the auction leave-message layout; convert
 * binds no item data, so each row shows only what the layout itself holds.
 */
package cn.landania.app.ui.branch.auction.message;

import android.content.Context;

import androidx.annotation.Nullable;

import cn.landania.app.R;
import cn.landania.app.model.Comment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AuctionMessageAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

	private Context context;

	public AuctionMessageAdapter(Context context, @Nullable List<Comment> data) {
		super(R.layout.item_auction_leave_message, data);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, Comment item) {

	}
}
