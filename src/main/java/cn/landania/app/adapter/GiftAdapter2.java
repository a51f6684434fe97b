/*
 * Shows gifts in a RecyclerView followed by one footer row, each gift sized to a third of the
 * screen width less 14dp and showing its picture, title and struck-through price. The footer is a
 * RelativeLayout made in code, emptied and refilled from footerViews on every bind. The item
 * layout resource and a GiftCallBack can be set and read through getters and setters; a new layout
 * affects only view holders created afterwards.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cn.landania.app.R;
import cn.landania.app.model.Gift;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.TextSpanHelper;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * May be null, which getItemCount treats as zero rows, footer included.
     */
    private List<Gift> gifts = new ArrayList<>();
    private List<View> footerViews = new ArrayList<>();
    private Context context;

    private int layoutRes = R.layout.item_vip_gift;
    private GiftCallBack callBack;

    public GiftAdapter2(Context context, List<Gift> gifts) {
        this.gifts = gifts;
        this.context = context;
    }


    public GiftCallBack getCallBack() {
        return callBack;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public void setCallBack(GiftCallBack callBack) {
        this.callBack = callBack;
    }

    public void setLayoutRes(int layoutId) {
        this.layoutRes = layoutId;
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows at all; an empty list yields one, the footer.
        if(gifts != null) {
            return gifts.size() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position, equal to the gift count, is the footer.
        if(position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if(viewHolder instanceof GiftViewHolder) {
            final GiftViewHolder holder = (GiftViewHolder) viewHolder;
            final Gift gift = gifts.get(position);

            // Integer division drops any remainder: if the screen is 1080 wide and 14dp comes to
            // 40, the width is (1080 - 40) / 3 = 346. The context must be an Activity, or the cast
            // throws ClassCastException.
            int itemWidth = (CommonUtils.getScreenWidth((Activity) context) - CommonUtils.dpToPx((Activity) context, 14)) / 3;
            // Changes the existing layout params in place; they exist because onCreateViewHolder
            // inflates against the parent.
            holder.wrapper.getLayoutParams().width = itemWidth;

            holder.wrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Glide loads the picture into the image view, center-cropped.
            Glide.with(context).load(gift.getLitpic()).centerCrop().into(holder.picImage);

            holder.priceText.setText("\uffe5"+ TextSpanHelper.formatPrice(gift.getPrice()));
            holder.titleText.setText(gift.getTitle());
            // setFlags replaces the paint's flags, so only strike-through and anti-aliasing remain
            // on the price text.
            holder.priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        } else if(viewHolder instanceof GiftFooterViewHolder){
            // Each footer bind clears the container and adds the views again, first taking each one
            // out of any parent it still has.
            ((GiftFooterViewHolder) viewHolder).footerLayout.removeAllViews();
            for(View view : footerViews) {
                if(view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                ((GiftFooterViewHolder) viewHolder).footerLayout.addView(view);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == TYPE_ITEM) {
            // Inflated against the parent without attaching, so the item gets the layout params
            // that the width change in onBindViewHolder relies on.
            View view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            GiftViewHolder holder = new GiftViewHolder(view);
            holder.wrapper = (ViewGroup) view.findViewById(R.id.wrap);
            holder.picImage = (ImageView) view.findViewById(R.id.pic);
            holder.titleText = (TextView) view.findViewById(R.id.title);
            holder.priceText = (TextView) view.findViewById(R.id.price);
            return holder;
        } else if(viewType == TYPE_FOOTER) {
            RelativeLayout layout = new RelativeLayout(context);
            // Footer holder wraps a RelativeLayout made in code.
            return new GiftFooterViewHolder(layout);
        } else {
            return null;
        }
    }

    public static class GiftFooterViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout footerLayout;
        public GiftFooterViewHolder(View view) {
            super(view);
            footerLayout = (RelativeLayout) view;

        }

    }

    /**
     * Records the view for the next footer bind; nothing is notified here.
     */
    public void addFooterView(View v) {
        footerViews.add(v);
    }

    public void removeFooterView(View v) {
        footerViews.remove(v);
    }


    public static class GiftViewHolder extends RecyclerView.ViewHolder {
        ViewGroup wrapper;
        TextView titleText;
        ImageView picImage;
        TextView priceText;
        public GiftViewHolder(View v) {
            super(v);
        }

    }

    /**
     * Callback with no arguments, stored by setCallBack and returned by getCallBack.
     */
    public interface GiftCallBack {
        void success();
    }
}
