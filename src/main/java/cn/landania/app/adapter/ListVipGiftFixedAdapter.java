/*
 * Lays out VIP gifts as fixed-width cells in a RecyclerView, followed by one footer slot, with
 * each cell showing the gift's picture, title and a struck-through price. Every cell is sized at
 * bind time to a third of the screen width after a 14dp deduction, so three cells span the screen.
 * The Context must be an Activity, because that width calculation casts it to one. Views
 * registered through addFooterView are moved into the footer container when it is bound. A
 * CardSuccessCallBack can be stored and read back through its setter and getter.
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

import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.model.Gift;
import cn.landania.app.ui.utils.ContentUtils;
import cn.landania.app.ui.utils.CommonUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ListVipGiftFixedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FootView

    private List<Gift> mList = new ArrayList<Gift>();
    private List<View> mFooterViewList = new ArrayList<>();

    private Context mContext;
    /**
     * Read when a holder is created, so setLayoutId changes only later holders; the layout must
     * provide wrap, pic, title and price.
     */
    private int layoutId = R.layout.item_vip_gift;
    private CardSuccessCallBack callBack;

    public ListVipGiftFixedAdapter(Context mContext, List<Gift> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 positions and no footer either; otherwise the one extra position is
        // the footer, so 4 gifts give 5.
        return mList != null ? mList.size() + 1 : 0;
    }


    @Override
    public int getItemViewType(int position) {
        // 最后一个item设置为footerView
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ListVipGiftFixedAdapter.ItemViewHolder) {
            final ListVipGiftFixedAdapter.ItemViewHolder itemHolder = (ListVipGiftFixedAdapter.ItemViewHolder) holder;

            final Gift gift = mList.get(position);

            // Integer division: on a 1080 px screen where dpToPx returns 42 for 14dp, each cell is
            // (1080 - 42) / 3 = 346 px wide.
            itemHolder.mLayout.getLayoutParams().width = (CommonUtils.getScreenWidth((Activity) mContext) - CommonUtils.dpToPx((Activity) mContext, 14)) / 3;

            itemHolder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            Glide.with(mContext).load(gift.getLitpic()).centerCrop().into(itemHolder.pic);
            itemHolder.price.setText("￥" + ContentUtils.getPrice(gift.getPrice()));
            itemHolder.title.setText(gift.getTitle());

            // setFlags replaces every paint flag with anti-aliasing plus strike-through, so the
            // price is drawn crossed out.
            itemHolder.price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

        } else if (holder instanceof ListVipGiftFixedAdapter.FooterViewHolder) {
            // Footer views are detached from any current parent first, so binding the footer again
            // does not add a view that already has a parent.
            for (View view : mFooterViewList) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                ((ListVipGiftFixedAdapter.FooterViewHolder) holder).mRelativeLayout.addView(view);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            // Inflated against the parent without attaching, so the layout's own params are kept,
            // and their width is then overwritten on each bind.
            View v = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            ListVipGiftFixedAdapter.ItemViewHolder holder = new ListVipGiftFixedAdapter.ItemViewHolder(v);
            holder.mLayout = (ViewGroup) v.findViewById(R.id.wrap);
            holder.pic = (ImageView) v.findViewById(R.id.pic);
            holder.title = (TextView) v.findViewById(R.id.title);
            holder.price = (TextView) v.findViewById(R.id.price);
            return holder;
        } else if (viewType == TYPE_FOOTER) {
            // The footer is an empty RelativeLayout built in code; its children arrive from
            // mFooterViewList during binding.
            RelativeLayout layout = new RelativeLayout(mContext);
            return new ListVipGiftFixedAdapter.FooterViewHolder(layout);
        }
        return null;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        ViewGroup mLayout;
        ImageView pic;
        TextView title;
        TextView price;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mRelativeLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            mRelativeLayout = (RelativeLayout) itemView;
        }
    }

    public void addFooterView(View view) {
        mFooterViewList.add(view);
    }

    public void removeFooterView(View view) {
        mFooterViewList.remove(view);
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public CardSuccessCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CardSuccessCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The callback can be set and read through setCallBack and getCallBack, and its success method
     * takes no arguments.
     */
    public interface CardSuccessCallBack {
        void success();
    }
}
