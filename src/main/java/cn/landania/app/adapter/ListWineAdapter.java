/*
 * Binds wine search results into a ListView. Each row shows keyword-highlighted titles, region,
 * producer, a score rating and a thumbnail. getView inflates item_list_wine_new once per recycled
 * row, caches the child views in a ViewHolder stored as the row's tag, and then rebinds every
 * field from the Wine at that position. The keyword from the second constructor goes to
 * ContentUtils.parseKeyWord for both title lines, while the first constructor leaves it empty.
 * Tapping a row opens the wine's detail through IntentUtils.intentToSearchWineDetail with its id.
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

import cn.landania.app.R;
import cn.landania.app.model.Wine;
import cn.landania.app.ui.utils.ContentUtils;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.FixTouchConsumeTextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ListWineAdapter  extends ArrayAdapter<Wine> {
    /**
     * The same list is handed to ArrayAdapter, and rows read it through getItem.
     */
    private List<Wine> mLists = new ArrayList<Wine>();
    private Context mContext;
    private String keyword = "";

    public ListWineAdapter(Context context, List<Wine> lists) {
        // The resource id 0 is passed because getView inflates its own layout and never uses
        // ArrayAdapter's default row view.
        super(context,0,lists);
        this.mLists = lists;
        this.mContext = context;
    }

    public ListWineAdapter(Context context, List<Wine> lists, String keyword) {
        super(context,0,lists);
        this.mLists = lists;
        this.mContext = context;
        this.keyword = keyword;
    }

    class ViewHolder{
        View wrap;
        FixTouchConsumeTextView title2;
        FixTouchConsumeTextView title;
        TextView area;
        RatingBar ratingBar;
        TextView score;
        ImageView pic;
        TextView material;
        ViewGroup ratingWrap;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final Wine item = getItem(position);
        ViewHolder holder;

        if (convertView == null) {
            // Inflated with a null parent, so layout parameters declared on the XML root are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_wine_new,null);
            holder = new ViewHolder();
            holder.wrap = convertView.findViewById(R.id.wrap);

            holder.title2 = (FixTouchConsumeTextView) convertView.findViewById(R.id.title2);
            holder.title = (FixTouchConsumeTextView) convertView.findViewById(R.id.title);
            holder.area = (TextView) convertView.findViewById(R.id.area);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
            holder.score = (TextView) convertView.findViewById(R.id.score);
            holder.pic = (ImageView) convertView.findViewById(R.id.pic);
            holder.material = (TextView) convertView.findViewById(R.id.material);
            holder.ratingWrap = (ViewGroup) convertView.findViewById(R.id.ratingWrap);
            convertView.setTag(holder);
        }
        // The holder is read from the tag on both paths, whether the row is new or recycled.
        holder = (ViewHolder) convertView.getTag();

        // The listener is replaced on each bind so that a recycled row opens the wine it currently
        // shows.
        holder.wrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.intentToSearchWineDetail(mContext, item.getId());
            }
        });

        // Empty fields clear the recycled view's previous text, so a reused row does not show
        // another wine's title, area or producer.
        if(!StringUtils.isEmpty(item.getTitle())){
            holder.title.setText(ContentUtils.parseKeyWord(mContext, item.getTitle(), keyword,holder.title.getTextSize()));
            // The FixTouchConsumeTextView movement method is attached so that the spanned text
            // from parseKeyWord receives touches.
            holder.title.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
        }else{
            holder.title.setText("");
        }
        if(!StringUtils.isEmpty(item.getTitle2())){
            holder.title2.setText(ContentUtils.parseKeyWord(mContext, item.getTitle2(), keyword,holder.title2.getTextSize()));
            holder.title2.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
        }else{
            holder.title2.setText("");
        }
        if(!StringUtils.isEmpty(item.getArea())){
            // The region and producer get fixed Chinese labels; empty values blank the line rather
            // than show a bare label.
            holder.area.setText("产区: "+item.getArea());
        }else{
            holder.area.setText("");
        }
        if(!StringUtils.isEmpty(item.getProducer())){
            holder.material.setText("酒庄: "+item.getProducer());
        }else{
            holder.material.setText("");
        }
        // With a maximum of 100, scoreTotal is used directly as progress; a score of 92 fills 92
        // of 100.
        holder.ratingBar.setMax(100);

        holder.ratingBar.setProgress(item.getScoreTotal());
        // A score of zero or less hides the whole rating area. Otherwise a score of 92 with 5
        // reviews reads "92分  (5条点评)", and with 0 reviews it reads "92分 ".
        if(item.getScoreTotal()<=0){
            holder.ratingWrap.setVisibility(View.GONE);
        }else{
            holder.ratingWrap.setVisibility(View.VISIBLE);
            holder.score.setText( item.getScoreTotal()+"分 "+ (item.getCritics_num() > 0?" ("+item.getCritics_num()+"条点评)" : "") );
        }
        // Without a picture URL, the row shows the default loading drawable. With one, Glide uses
        // the same drawable as both placeholder and error image and loads without a fade.
        if(StringUtils.isEmpty(item.getLitpic())){
            holder.pic.setImageResource(R.drawable.ic_loading_default);
        }else{
            holder.pic.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getLitpic()).centerCrop().placeholder(R.drawable.ic_loading_default).error(R.drawable.ic_loading_default).dontAnimate().into(holder.pic);
        }
        return convertView;
    }
}
