/*
 * Binds Wine items to item_list_wine_new rows. Each row gets both titles with keyword spans, area
 * and producer text, a score bar with the critic count, and a Glide-loaded picture. The adapter
 * registers itself as the child click listener in both constructors, so tapping a row's wrap view
 * opens that wine's detail page by id. When no keyword is given, it is the empty string.
 */
package cn.landania.app.ui.branch.wine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.model.Wine;
import cn.landania.app.widget.FixTouchConsumeTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.StringUtils;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import java.util.List;

public class ListWineAdapter extends BaseQuickAdapter<Wine, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Passed to buildKeywordSpannable for both title lines; both constructors set it.
     */
    String keyword;

    public ListWineAdapter(@Nullable List<Wine> data, String keyword) {
        super(R.layout.item_list_wine_new, data);
        this.keyword = keyword;
        this.setOnItemChildClickListener(this);
    }

    public ListWineAdapter(@Nullable List<Wine> data) {
        super(R.layout.item_list_wine_new, data);
        keyword = "";
        this.setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Wine item) {

        TextView titleView = holder.getView(R.id.title);
        // Empty titles are set to "" rather than skipped, because recycled rows would otherwise
        // keep the previous item's text.
        if (!StringUtils.isEmpty(item.getTitle())) {
            titleView.setText(TextSpanHelper.buildKeywordSpannable(mContext, item.getTitle(), keyword, titleView.getTextSize()));
            titleView.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
        } else {
            titleView.setText("");
        }

        TextView title2View = holder.getView(R.id.title2);
        // Same handling as the main title: keyword spans when present, otherwise cleared.
        if (!StringUtils.isEmpty(item.getTitle2())) {
            title2View.setText(TextSpanHelper.buildKeywordSpannable(mContext, item.getTitle2(), keyword, title2View.getTextSize()));
            title2View.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
        } else {
            title2View.setText("");
        }

        RatingBar ratingBar = holder.getView(R.id.ratingBar);
        // The score is treated as a 0 to 100 value; for example, a scoreTotal of 88 fills 88 of
        // the bar's 100 units.
        ratingBar.setMax(100);
        ratingBar.setProgress(item.getScoreTotal());

        // setGone shows ratingWrap only when the score is above zero. The critic count is appended
        // to the score text only when it is positive.
        holder.addOnClickListener(R.id.wrap)
                .setText(R.id.area, item.getArea() + "")
                .setText(R.id.material, item.getProducer() + "")
                .setGone(R.id.ratingWrap, item.getScoreTotal() > 0)
                .setText(R.id.score, item.getScoreTotal() + "" + (item.getCritics_num() > 0 ? (" (" + item.getCritics_num() + "") : ""));

        ImageView pic = holder.getView(R.id.pic);
        // The same drawable serves as placeholder and error image, and dontAnimate stops the fade
        // when a recycled row gets a new picture.
        RequestBuilder req = Glide.with(mContext)
                .load(item.getLitpic())
                .centerCrop()
                .placeholder(R.drawable.ic_loading_default)
                .error(R.drawable.ic_loading_default)
                .dontAnimate();
        req.into(pic);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Wine wine = (Wine) adapter.getItem(position);
        if (view.getId() == R.id.wrap) {
            // Registered through addOnClickListener(R.id.wrap) in convert; other child views are
            // ignored.
            Navigator.openWineDetailById(mContext,wine.getId());
        }
    }
}
