/*
 * Renders group-buy articles as rows and opens the group goods page when a row's wrap area is
 * tapped. convert loads the picture and shows the solo price. When the article has a group
 * configuration it also shows the group badge, sold count and group price, and it hides them
 * otherwise. The child click handler picks which group to open from the article's current groups.
 */
package cn.landania.app.ui.groupbuy;

import android.view.View;
import android.widget.ImageView;

import cn.landania.app.R;
import cn.landania.app.bean.GroupBean;
import cn.landania.app.model.Article;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import androidx.annotation.NonNull;
import androidx.annotation.NonNull;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.Navigator;

import java.util.List;

public class GroupBuyingAdapter extends BaseQuickAdapter<Article, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    public GroupBuyingAdapter(@NonNull List<Article> data) {
        super(R.layout.item_group_buying, data);
        this.setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Article item) {
        // A null group configuration selects the plain row layout below.
        GroupBean groupBean = item.getGroupConf();
        ImageView pic = helper.getView(R.id.pic);
        Glide.with(mContext).load(item.getTitlepic()).centerCrop().placeholder(R.drawable.ic_loading_default).error(R.drawable.ic_loading_default).dontAnimate().into(pic);
        // setGone with true makes the view visible; false hides it as GONE.
        helper.setGone(R.id.wrap, true)
                .setText(R.id.group_price_hint, "单独购买￥" + TextSpanHelper.formatPriceString(item.getPrice()))
                .addOnClickListener(R.id.wrap);

        // Grouped rows pad the title with leading spaces, while plain rows use the title as it is.
        if (groupBean != null) {
            helper.setGone(R.id.group_buying_hint, true)
                    .setGone(R.id.hint2, true)
                    .setGone(R.id.group_price, true)
                    .setGone(R.id.go_group_but, true)
                    .setGone(R.id.group_price_, true)
                    .setText(R.id.title, "          " + item.getTitle())
                    .setText(R.id.group_buying_hint, groupBean.getTypeName())
                    .setText(R.id.hint2, "已拼" + groupBean.getSalesNum() + "份")
                    .setText(R.id.group_price, TextSpanHelper.formatPrice(groupBean.getPrice()));
        } else {
            // Every view made visible in the branch above is hidden again here, because a recycled
            // holder may still show a grouped row's state.
            helper.setGone(R.id.group_buying_hint, false)
                    .setGone(R.id.hint2, false)
                    .setGone(R.id.group_price, false)
                    .setGone(R.id.group_price_, false)
                    .setGone(R.id.go_group_but, false)
                    .setText(R.id.title, item.getTitle());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Article item = (Article) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.wrap:
                // Opens the first current group's id when there are any groups, else 0; for
                // example, an article whose groups have ids [7, 9] opens group 7.
                if (item.getCurGroup() != null && item.getCurGroup().size() > 0) {
                    Navigator.openGroupGoods(mContext, item.getId(), item.getCurGroup().get(0).getGroupId());
                } else {
                    Navigator.openGroupGoods(mContext, item.getId(), 0);
                }
                break;
        }
    }
}
