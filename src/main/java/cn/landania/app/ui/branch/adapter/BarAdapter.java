/*
 * Fills a list of Bar rows from the given list, reusing inflated row views through a holder stored
 * in each view's tag. Each bind writes title, subtitle, distance, city and average cost, sizes the
 * picture area to the screen width at half that height, loads the picture with Glide, and sets the
 * rating. Tapping a row opens that bar's detail screen by its id.
 */
package cn.landania.app.ui.branch.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.model.Bar;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.CommonUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BarAdapter extends ArrayAdapter<Bar> {
    private Context context;
    private List<Bar> bars = new ArrayList<Bar>();

    public BarAdapter(Context context,
                                List<Bar> bars) {
        super(context, 0, bars);
        this.bars = bars;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Bar bar = getItem(position);
        // Inflation and view lookup happen only for a brand-new row; a recycled row already
        // carries its holder in the tag, which is read back below in both cases.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_list_bar, null);
            BarViewHolder holder = new BarViewHolder();
            holder.wrap = (View) convertView.findViewById(R.id.wrap);
            holder.location = (TextView) convertView.findViewById(R.id.location);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.pic = (ImageView) convertView.findViewById(R.id.pic);
            holder.picWrap = (ViewGroup) convertView.findViewById(R.id.pic_wrap);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
            holder.distance = (TextView) convertView.findViewById(R.id.distance);
            holder.rating = (RatingBar) convertView.findViewById(R.id.item_rate_ratingBar);
            convertView.setTag(holder);
        }
        BarViewHolder holder = (BarViewHolder) convertView.getTag();
        // The listener is set on every bind, not only at inflation, because a recycled row may now
        // show a different bar and the click must use the current one.
        holder.wrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openBarDetail(context,bar.getId());
            }
        });
        holder.title.setText(bar.getTitle());
        holder.desc.setText(bar.getTitle2());
        holder.distance.setText(bar.getDistance());
        holder.location.setText(bar.getCity());
        holder.price.setText(bar.getAverageCost());
        // The context is cast to Activity here, so the adapter must be built with an Activity
        // context or this throws ClassCastException. Example: a 1080 px wide screen gives a 1080
        // by 540 px picture area.
        int w = CommonUtils.getScreenWidth((Activity) context);
        holder.picWrap.getLayoutParams().width = w;
        holder.picWrap.getLayoutParams().height = (int) (w * 0.5);
        Glide.with(context)
                .load(bar.getLitpic())
                .centerCrop()
                .placeholder(R.drawable.ic_loading_default)
                .error(R.drawable.ic_loading_default)
                .dontAnimate()
                .into(holder.pic);
        // With a maximum of 100, getStars is read on a 0 to 100 scale; a value of 80 fills 80% of
        // the bar's stars.
        holder.rating.setMax(100);
        holder.rating.setProgress(bar.getStars());
        return convertView;
    }

    /**
     * Caches the row's child views so a recycled row skips findViewById.
     */
    class BarViewHolder {
        View wrap;
        TextView location;
        TextView title;
        ImageView pic;
        ViewGroup picWrap;
        TextView price;
        TextView desc;
        TextView distance;
        RatingBar rating;
    }
}
