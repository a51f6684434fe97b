/*
 * Fills a list with trade articles, with each row showing a picture, a price and a title, and
 * tapping a row opens that article's trade detail by id. getView inflates a row only when none is
 * recycled and caches its views in a ViewHolder tag. On every call it rebinds each field and the
 * click listener.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.model.Article;
import cn.landania.app.ui.utils.ContentUtils;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.StringUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ListTradeSimpleAdapter extends ArrayAdapter<Article> {
    private Context mContext;
    private List<Article> mLists = new ArrayList<Article>();

    public ListTradeSimpleAdapter(Context context, List<Article> data) {
        super(context, 0, data);
        this.mLists = data;
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem comes from ArrayAdapter, which holds the list passed to super.
        final Article item = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_trade_simple, null);
            ViewHolder holder = new ViewHolder();
            holder.wrap = convertView.findViewById(R.id.wrap);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.pic = (ImageView) convertView.findViewById(R.id.pic);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Reattached on each call, so a recycled row opens the article it now shows rather than
        // the one it showed before.
        holder.wrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.intentToTradeDetail(mContext, item.getId());
            }
        });
        // The ￥ sign is prefixed to whatever ContentUtils.getPrice returns for the raw price.
        holder.price.setText("￥" + ContentUtils.getPrice(item.getPrice()));
        holder.title.setText(item.getTitle());

        // With no picture URL, the default drawable is set directly; otherwise Glide shows that
        // same drawable while loading and on failure.
        if (StringUtils.isEmpty(item.getLitpic())) {
            holder.pic.setImageResource(R.drawable.ic_loading_default);
        } else {
            holder.pic.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getLitpic()).centerCrop()
                    .placeholder(R.drawable.ic_loading_default).error(R.drawable.ic_loading_default).dontAnimate().into(holder.pic);
        }

        return convertView;
    }

    class ViewHolder {
        View wrap;
        TextView price;
        TextView title;
        ImageView pic;
    }

}
