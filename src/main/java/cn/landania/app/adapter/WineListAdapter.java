/*
 * Binds Wine entries to reused item_list_wine_new rows, passing an optional search keyword when
 * building the two title lines. getView keeps child views in a WineViewHolder tag. On each bind it
 * sets the row click to open the wine detail by id and fills the titles, area and producer lines.
 * It shows a rating bar with a score label only for positive scores and loads the picture through
 * Glide, with a default drawable for a missing or failed image.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.landania.app.R;
import cn.landania.app.model.Wine;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.widget.FixTouchConsumeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒列表适配器
 */
public class WineListAdapter extends ArrayAdapter<Wine> {

    private Context context;
    private List<Wine> wines = new ArrayList<Wine>();
    /**
     * Stays empty when the two-argument constructor is used; it is passed to every title span
     * build.
     */
    private String keyword = "";

    public WineListAdapter(Context context, List<Wine> userList) {
        super(context, 0, userList);
        wines = userList;
        this.context = context;
    }

    public WineListAdapter(Context context, List<Wine> userList, String key) {
        super(context, 0, userList);
        wines = userList;
        this.context = context;
        this.keyword = key;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Wine wine = getItem(position);
        WineViewHolder holder;
        if (convertView == null) {
            holder = new WineViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_wine_new, null);
            holder.wrap = convertView.findViewById(R.id.wrap);
            holder.title2 = convertView.findViewById(R.id.title2);
            holder.title = convertView.findViewById(R.id.title);
            holder.area = convertView.findViewById(R.id.area);
            holder.ratingBar = convertView.findViewById(R.id.ratingBar);
            holder.score = convertView.findViewById(R.id.score);
            holder.pic = convertView.findViewById(R.id.pic);
            holder.material = convertView.findViewById(R.id.material);
            holder.ratingWrap = convertView.findViewById(R.id.ratingWrap);
            convertView.setTag(holder);
        } else {
            holder = (WineViewHolder) convertView.getTag();
        }
        // Set on each bind so the click opens the wine now shown in this reused row.
        holder.wrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openSearchWineDetailById(context, wine.getId());
            }
        });
        // Empty title, second title, area or producer clear the view, so a recycled row
        // does not show the previous wine's text.
        if (!StringUtils.isEmpty(wine.getTitle())) {
            // The title text comes from TextSpanHelper.buildKeywordSpannable, given the title, the
            // keyword and the view's current text size.
            holder.title.setText(TextSpanHelper.buildKeywordSpannable(context, wine.getTitle(), keyword, holder.title.getTextSize()));
            holder.title.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
        } else {
            holder.title.setText("");
        }

        if (!StringUtils.isEmpty(wine.getTitle2())) {
            holder.title2.setText(TextSpanHelper.buildKeywordSpannable(context, wine.getTitle2(), keyword, holder.title2.getTextSize()));
            holder.title2.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
        } else {
            holder.title2.setText("");
        }

        if (!StringUtils.isEmpty(wine.getArea())) {
            // The area and producer lines each get a fixed label prefix before the value.
            holder.area.setText("产区: " + wine.getArea());
        } else {
            holder.area.setText("");
        }
        if (!StringUtils.isEmpty(wine.getProducer())) {
            holder.material.setText("酒庄: " + wine.getProducer());
        } else {
            holder.material.setText("");
        }

        // The bar's maximum is 100, so a score of 85 fills 85 of 100 steps. The progress is set
        // even when the bar ends up hidden.
        holder.ratingBar.setMax(100);
        holder.ratingBar.setProgress(wine.getScoreTotal());
        // A score of zero or less hides the whole rating block, and the score label is left
        // untouched in that case.
        if (wine.getScoreTotal() <= 0) {
            holder.ratingWrap.setVisibility(ViewGroup.GONE);
        } else {
            holder.ratingWrap.setVisibility(ViewGroup.VISIBLE);
            // E.g. score 90 with 12 critics adds the critic count in brackets; with 0 critics only
            // the score and its unit appear.
            holder.score.setText(wine.getScoreTotal() + "分 " + (wine.getCritics_num() > 0 ? " (" + wine.getCritics_num() + "条点评)" : ""));
        }
        // An empty picture URL shows the default drawable directly, without a Glide request.
        if (StringUtils.isEmpty(wine.getLitpic())) {
            holder.pic.setImageResource(R.drawable.ic_loading_default);
        } else {
            holder.pic.setVisibility(View.VISIBLE);
            Glide.with(context).load(wine.getLitpic()).centerCrop().placeholder(R.drawable.ic_loading_default).error(R.drawable.ic_loading_default).dontAnimate().into(holder.pic);
        }
        return convertView;
    }

    /**
     * Holds the child views looked up once per inflated row; both title views are
     * FixTouchConsumeTextView.
     */
    class WineViewHolder {
        View wrap;
        FixTouchConsumeTextView title;
        FixTouchConsumeTextView title2;
        TextView area;
        RatingBar ratingBar;
        TextView score;
        ImageView pic;
        TextView material;
        ViewGroup ratingWrap;
    }

}
