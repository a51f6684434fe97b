/*
 * Shows a list of Rate entries, each row with the buyer's avatar and name, the rating content as
 * spannable text, a star score and a relative time. inflateView builds a row and stores a
 * RateViewHolder as its tag, bindView fills that holder from one Rate, and getView joins the two
 * with row recycling. Both helpers are static, so other lists can reuse this row layout without an
 * adapter instance.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Rate;
import cn.landania.app.model.Relation;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.FixTouchConsumeTextView;

import java.util.ArrayList;
import java.util.List;

public class RateAdapter extends ArrayAdapter<Rate> {

    private LayoutInflater inflater;
    private BaseActivity activity;

    /**
     * The same list is given to the base adapter, so its count matches what getView reads.
     */
    private List<Rate> rates = new ArrayList<Rate>();

    /**
     * The context must be a BaseActivity or the cast throws ClassCastException.
     */
    public RateAdapter(Activity context, List<Rate> rates){
        super(context, 0, rates);
        this.rates = rates;
        this.activity = (BaseActivity)context;
        inflater = LayoutInflater.from(this.activity);
    }
    /**
     * Public and static so code outside the adapter can hold these views and pass them to
     * inflateView and bindView; bindView sets nothing on wrapView, fromView or gapView.
     */
    public static class RateViewHolder {
        public ViewGroup wrapView;
        public CircleImageView avatarView;
        public TextView nameView;
        public FixTouchConsumeTextView contentView;
        public TextView fromView;
        public RatingBar ratingBar;
        public TextView dateView;
        public View gapView;
    }
    /**
     * Fills a row from one Rate. When the buyer is null, the avatar is reset to the placeholder,
     * the name is cleared and their click handlers are removed.
     */
    public static final void bindView(final Context context, RateViewHolder holder, Rate rate){
        final Relation buyer = rate.getBuyer();

        if(buyer!=null){
            com.bumptech.glide.Glide.with(context)
                    .load(buyer.getAvatar())
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(R.drawable.ic_user_avatar)
                    .into(holder.avatarView);
            holder.nameView.setText(buyer.getNickname());
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Name and avatar both open the buyer's member page, using the uid and
                    // nickname captured when the row was bound.
                    Navigator.openMemberHomeByNickname(context, buyer.getUid(), buyer.getNickname());
                }
            });
            holder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openMemberHomeByNickname(context, buyer.getUid(), buyer.getNickname());
                }
            });

        } else {
            // Loads the placeholder so a recycled row does not keep the previous buyer's image.
            com.bumptech.glide.Glide.with(context)
                    .load(R.drawable.ic_user_avatar)
                    .into(holder.avatarView);
            holder.nameView.setText("");
            holder.nameView.setOnClickListener(null);
            holder.avatarView.setOnClickListener(null);
        }
        // Null content becomes an empty string before the spans are built, and the view's current
        // text size is passed in along with the text.
        holder.contentView.setText(TextSpanHelper.buildContentSpannable(context, rate.getQuality_content()==null? "":rate.getQuality_content(), false, holder.contentView.getTextSize()));
        // Set on every bind so link spans in the content respond to taps, including on rows from
        // inflateView that start without it.
        holder.contentView.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
        holder.ratingBar.setRating(rate.getQuality_score());
        holder.dateView.setText(DateTimeUtils.formatTimeAgoString(String.valueOf(rate.getAdd_time())));
    }
    /**
     * The caller supplies an empty holder, which is filled from the inflated layout and attached
     * as the view's tag; getView later reads it back from that tag.
     */
    public static final View inflateView(LayoutInflater inflater, RateViewHolder holder){
        View view = inflater.inflate(R.layout.item_list_rate, null);
        holder.wrapView = (ViewGroup)view.findViewById(R.id.item_rate_wrap);
        holder.avatarView = (CircleImageView)view.findViewById(R.id.item_rate_avatar);
        holder.nameView = (TextView)view.findViewById(R.id.item_rate_name);
        holder.contentView = (FixTouchConsumeTextView)view.findViewById(R.id.item_rate_content);
        holder.fromView = (TextView)view.findViewById(R.id.item_rate_from);
        holder.ratingBar = (RatingBar)view.findViewById(R.id.item_rate_ratingBar);
        holder.dateView = (TextView)view.findViewById(R.id.item_rate_date);
        holder.gapView = view.findViewById(R.id.item_rate_gap);
        view.setTag(holder);
        return view;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {

        Rate rate = rates.get(position);
        // Only a new row gets a new holder; recycled rows keep theirs.
        if(view==null) {
            view = inflateView(inflater, new RateViewHolder());
        }
        RateViewHolder holder = (RateViewHolder) view.getTag();

        bindView(activity, holder, rate);
        return view;
    }
}
