/*
 * Renders Article rows in the item_list_trade_simple layout with a yuan-prefixed price, a title
 * and a thumbnail, and opens the trade detail screen when a row is tapped. The constructor
 * registers the adapter as its own child-click listener. convert then marks each row's wrap view
 * as a click source, and that is what routes taps to onItemChildClick.
 */
package cn.landania.app.ui.branch.browse;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cn.landania.app.R;
import cn.landania.app.model.Article;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.TextSpanHelper;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BrowseGoodsAdapter extends BaseQuickAdapter<Article, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    public AppCompatActivity activity;

    public BrowseGoodsAdapter(List<Article> data, AppCompatActivity activity) {
        super(R.layout.item_list_trade_simple, data);
        this.activity = activity;
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Article item) {
        helper.addOnClickListener(R.id.wrap)
                .setText(R.id.price, "￥" + TextSpanHelper.formatPriceString(item.getPrice()))
                .setText(R.id.title, item.getTitle());
        // Without a thumbnail URL, the default loading drawable is set directly and Glide is
        // skipped.
        if (StringUtils.isEmpty(item.getLitpic())) {
            helper.setImageResource(R.id.pic, R.drawable.ic_loading_default);
        } else {
            helper.setVisible(R.id.pic, true);
            // Placeholder and error both use the loading drawable, so a failed load looks the same
            // as a row with no thumbnail.
            Glide.with(activity)
                    .load(item.getLitpic())
                    .centerCrop()
                    .placeholder(R.drawable.ic_loading_default)
                    .error(R.drawable.ic_loading_default)
                    .dontAnimate()
                    .into((ImageView) helper.itemView.findViewById(R.id.pic));
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data, so the id of the tapped row's Article is
        // the one opened.
        Navigator.openTradeDetailById(activity, getData().get(position).getId());
    }
}
