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
import com.mpt.android.stv.c_2;

import java.util.List;

/**
 * Row adapter for the per-user commission list. Taps on the lot button are handled by the adapter
 * itself.
 */
public class CommissionAdapter extends BaseQuickAdapter<AuctionRewardListBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    int hintColor;

    public CommissionAdapter(List<AuctionRewardListBean> mList, AppCompatActivity context) {
        super(R.layout.item_commission, mList);
        this.mContext = context;
        this.setOnItemChildClickListener(this);
        // The label color is resolved once and reused for every row.
        hintColor = mContext.getResources().getColor(R.color.color_80_2222);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AuctionRewardListBean item) {
        // The placeholder avatar is shown while the image loads and also when the URL is empty.
        Glide.with(mContext).load(item.getUserData().getAvatar()).centerCrop().error(R.drawable.ic_user_avatar).into((ImageView) helper.itemView.findViewById(R.id.avatar));

        // In BaseViewHolder.setGone the flag means visible, so the divider shows on every row
        // except the last. The svip and vip marks show only for positive values.
        helper.setGone(R.id.bottom_view, getData().size() - 1 != helper.getPosition())
                .setGone(R.id.svip, item.getUserData().getSvip_level() > 0)
                .setGone(R.id.vip, item.getUserData().getAuth_expert() > 0)
                .setText(R.id.author, item.getUserData().getNickname() + "")
                .setText(R.id.date, DateTimeUtils.formatDateTime(item.getLastTime()) + "")
                .addOnClickListener(R.id.check_the_lot_but);
        SpannableTextView hint1 = helper.itemView.findViewById(R.id.common_hint1);
        SpannableTextView hint2 = helper.itemView.findViewById(R.id.common_hint2);
        SpannableTextView hint3 = helper.itemView.findViewById(R.id.common_hint3);

        // The same two-span layout as the header, with the figure at size 42 instead of 52.
        hint1.p();
        hint1.d(new c_2.a_2(item.getAuctionMoney() + "").A(42).q());
        hint1.d(new c_2.a_2("\n成交额(元)").A(28).z(hintColor).q());
        hint1.k();

        hint2.p();
        hint2.d(new c_2.a_2(item.getAuctionNum() + "").A(42).q());
        hint2.d(new c_2.a_2("\n拍品数(件)").A(28).z(hintColor).q());
        hint2.k();

        hint3.p();
        hint3.d(new c_2.a_2(item.getRewardMoney() + "").A(42).q());
        hint3.d(new c_2.a_2("\n贡献佣金(元)").A(28).z(hintColor).q());
        hint3.k();

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.check_the_lot_but:
                // The position indexes getData() directly, so it must match the row that was
                // tapped.
                Navigator.openAuctionListByUser(mContext,"查看拍品",getData().get(position).getUid2());
                break;
        }
    }
}
