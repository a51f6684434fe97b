/*
 * Renders each AuctionRewardListBean as a card with the user's avatar, badges, nickname, last time
 * and three stat blocks, and turns taps on the row's check-the-lot button into navigation. The
 * adapter registers itself as its own child-click listener in the constructor. convert registers
 * the button id on each bound row, so those taps reach onItemChildClick with the row position.
 */
package cn.landania.app.ui.branch.commission;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cn.landania.app.R;
import cn.landania.app.bean.AuctionRewardListBean;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.Navigator;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mpt.android.stv.SpannableTextView;
import com.mpt.android.stv.Slice;

import java.util.List;

public class CommissionAdapter extends BaseQuickAdapter<AuctionRewardListBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Muted caption colour, resolved once in the constructor and reused for every row.
     */
    int hintColor;

    public CommissionAdapter(List<AuctionRewardListBean> mList, AppCompatActivity context) {
        super(R.layout.item_commission, mList);
        this.mContext = context;
        this.setOnItemChildClickListener(this);
        hintColor = mContext.getResources().getColor(R.color.color_80_2222);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AuctionRewardListBean item) {
        // A failed avatar load falls back to the default user avatar image.
        Glide.with(mContext).load(item.getUserData().getAvatar()).centerCrop().error(R.drawable.ic_user_avatar).into((ImageView) helper.itemView.findViewById(R.id.avatar));

        // The first flag is true for every row except the last: with 5 rows, positions 0–3 give
        // true and position 4 gives false. The badge flags are true for a positive SVIP level and
        // for a positive expert value.
        helper.setGone(R.id.bottom_view, getData().size() - 1 != helper.getPosition())
                .setGone(R.id.svip, item.getUserData().getSvip_level() > 0)
                .setGone(R.id.vip, item.getUserData().getAuth_expert() > 0)
                .setText(R.id.author, item.getUserData().getNickname() + "")
                .setText(R.id.date, DateTimeUtils.formatDateTime(item.getLastTime()) + "")
                .addOnClickListener(R.id.check_the_lot_but);
        SpannableTextView hint1 = helper.itemView.findViewById(R.id.common_hint1);
        SpannableTextView hint2 = helper.itemView.findViewById(R.id.common_hint2);
        SpannableTextView hint3 = helper.itemView.findViewById(R.id.common_hint3);

        // Each stat view is reset before slices are added, because a recycled row still holds the
        // slices of the row it showed before.
        hint1.reset();
        // Row numbers use size 42, smaller than the header's 52, with the same size-28 muted
        // caption.
        hint1.addSlice(new Slice.Builder(item.getAuctionMoney() + "").textSize(42).build());
        hint1.addSlice(new Slice.Builder("\n成交额(元)").textSize(28).textColor(hintColor).build());
        hint1.display();

        hint2.reset();
        hint2.addSlice(new Slice.Builder(item.getAuctionNum() + "").textSize(42).build());
        hint2.addSlice(new Slice.Builder("\n拍品数(件)").textSize(28).textColor(hintColor).build());
        hint2.display();

        hint3.reset();
        hint3.addSlice(new Slice.Builder(item.getRewardMoney() + "").textSize(42).build());
        hint3.addSlice(new Slice.Builder("\n贡献佣金(元)").textSize(28).textColor(hintColor).build());
        hint3.display();

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.check_the_lot_but:
                // The row's uid2 is read from the adapter data at the clicked position and passed
                // on with the screen caption.
                Navigator.openRewardAuctions(mContext,"查看拍品",getData().get(position).getUid2());
                break;
        }
    }
}
