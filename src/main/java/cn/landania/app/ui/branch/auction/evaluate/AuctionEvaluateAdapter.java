/*
 * Lists quality evaluations of auction lots. Each row shows how long ago the evaluation was added,
 * its text with a good or harsh icon, the reviewer and the related lot. The adapter registers
 * itself as its own child-click listener. convert makes the lot area clickable only when the
 * evaluation carries lot data, and onItemChildClick then opens that lot's detail page through
 * Navigator.
 */
package cn.landania.app.ui.branch.auction.evaluate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.bean.QualityBean;
import cn.landania.app.widget.CircleImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.DateTimeUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class AuctionEvaluateAdapter extends BaseQuickAdapter<QualityBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    private static String TAG = AuctionEvaluateAdapter.class.getSimpleName();

    public AuctionEvaluateAdapter(@Nullable List<QualityBean> data) {
        super(R.layout.item_auction_evaluate, data);
        //添加子布局项目的点击监听
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, QualityBean item) {
        // add_time goes through Long.valueOf, then DateTimeUtils turns it into a Date and formats
        // that as relative time.
        helper.setText(R.id.time_tv, DateTimeUtils.formatTimeAgoDate(DateTimeUtils.toDate(Long.valueOf(item.getAdd_time()))));//addtime
        TextView content = helper.getView(R.id.evaluate_tv);
        content.setText(item.getQuality_content());//质量报告内容
        // Scores above 2 count as good: a score of 3 gets the good icon, while a score of 2 or
        // lower gets the harsh icon.
        int drawableLeft = item.getQuality_score() > 2 ? R.drawable.ic_evaluate_good : R.drawable.ic_evaluate_harsh;
        // Only the left drawable is set; the zeros clear any top, right or bottom icon.
        content.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, 0, 0, 0);//左侧小图标

        // Avatar and nickname are filled only when user data is present; the concatenation with an
        // empty string hands setText a String.
        if (item.getUserData() != null) {//用户数据
            CircleImageView avatar = helper.getView(R.id.iv_avatar);
            Glide.with(mContext).load(item.getUserData().getAvatar()).into(avatar);//头像
            helper.setText(R.id.user_name_tv, "" + item.getUserData().getNickname());//昵称
        }

        if (item.getRelateCon() != null) {//拍品数据
            ImageView pic = helper.itemView.findViewById(R.id.pic);
            Glide.with(mContext).load(item.getRelateCon().getLitpic())
                    .dontAnimate().centerCrop().into(pic);//封面
            // The item_auction click target is registered only in this branch, where lot data
            // exists, and the price is formatted by TextSpanHelper after a ￥ prefix.
            helper.setText(R.id.lot_tv, item.getRelateCon().getLot())//lot
                    .setText(R.id.auction_title, item.getRelateCon().getTitle())//title
                    .setText(R.id.price, "￥" + TextSpanHelper.formatPrice(item.getRelateCon().getPrice()) + "");//￥111
            //点击项目
            helper.addOnClickListener(R.id.item_auction);
        }

    }


    /**
     * Only clicks on item_auction are handled; any other child id does nothing.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem can return null for a position outside the data, which the null check below
        // guards against.
        QualityBean item = (QualityBean) adapter.getItem(position);
        int id = view.getId();
        if (id == R.id.item_auction) {
            if (item != null && item.getRelateCon() != null) {
                // The constant 17 is passed along with the lot id to Navigator.J.
                Navigator.openAuctionDetailByType(mContext, item.getRelateCon().getId(), 17);
            }
        }

    }


}
