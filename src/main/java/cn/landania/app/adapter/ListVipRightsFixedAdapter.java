/*
 * Feeds a RecyclerView with one row per VipRights entry, followed by a single footer slot at the
 * end. getItemCount reports the list size plus one, and getItemViewType marks the last position as
 * the footer. onCreateViewHolder builds either an inflated row or an empty RelativeLayout
 * container, and onBindViewHolder fills rows from the list or moves the registered footer views
 * into that container. The VipCard given at construction is passed, with the tapped position, to
 * IntentUtils.toVipRightList when a row is clicked.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.model.VipCard;
import cn.landania.app.model.VipRights;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.StringUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ListVipRightsFixedAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;  //说明是带有Footer的

    public interface CardSuccessCallBack {
        void success();
    }
    private CardSuccessCallBack callBack;


    /**
     * Passed unchanged to the row click navigation; binding reads nothing else from it.
     */
    VipCard mData;
    /**
     * The constructors store the caller's list itself, so later changes by the caller show up once
     * the adapter is notified.
     */
    private List<VipRights> mList = new ArrayList<VipRights>();
    private List<View> mFooterViewList = new ArrayList<View>();
    private Context mContext;
    /**
     * Whatever layout is used must contain views with ids pic, title and desc, because
     * onCreateViewHolder looks them up and binding writes to them.
     */
    private int layoutId = R.layout.item_vip_rights;

    public ListVipRightsFixedAdapter(Context context, VipCard d, List<VipRights> items) {
        this.mList = items;
        this.mContext = context;
        mData = d;
    }

    public ListVipRightsFixedAdapter(Context context, VipCard d, List<VipRights> items, int layoutId) {
        this.mList = items;
        this.mContext = context;
        this.layoutId = layoutId;
        mData = d;
    }

    @Override
    public int getItemCount() {
        // With 3 rights the count is 4: positions 0 to 2 are rows and 3 is the footer. An empty
        // list still yields 1 item, the footer.
        return mList.size() + 1;  //这里加1是因为footerView也当做1个Item
    }

    @Override
    public int getItemViewType(int position) {
        //最后一个Item设置为FooterView
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // The position is below mList.size() here, because the last position is typed as the
            // footer and never reaches this branch.
            final VipRights item = mList.get(position);
            Glide.with(mContext).load(item.getLitpic()).centerCrop().into(itemHolder.pic);
            itemHolder.title.setText(item.getName());
            // Both branches set the visibility, so a recycled row does not keep the badge state of
            // the row it showed before.
            if( StringUtils.isEmpty(item.getBadgeTxt()) ){
               itemHolder.desc.setVisibility(View.GONE);
            }else{
                itemHolder.desc.setVisibility(View.VISIBLE);
                itemHolder.desc.setText(item.getBadgeTxt());
            }

            itemHolder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row positions equal list indexes because the footer comes after all rows.
                    IntentUtils.toVipRightList(mContext, mData, position);
                }
            });

        }else if (holder instanceof FooterViewHolder) {
            //如果当前的holder是FooterViewHolder，就把已添加的Footer View放入footer容器中
            for (View view : mFooterViewList) {
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                // A view that still has a parent cannot be added to another ViewGroup, so it is
                // detached first; this lets the same footer views move into a new footer holder on
                // a later bind.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                footerViewHolder.mRelativeLayout.addView(view);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            ItemViewHolder vh = new ItemViewHolder(view);
            // The inflated root is the click target, so the row layout's root must be a ViewGroup
            // or this cast fails.
            vh.mLayout = (ViewGroup)view;
            vh.pic = (ImageView) view.findViewById(R.id.pic);
            vh.title = (TextView) view.findViewById(R.id.title);
            vh.desc = (TextView) view.findViewById(R.id.desc);
            return vh;
        } else if (viewType == TYPE_FOOTER) {
            RelativeLayout mLy = new RelativeLayout(mContext);
            return new FooterViewHolder(mLy);
        }
        // Reached only for view types other than the two that getItemViewType returns.
        return null;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        ViewGroup mLayout;
        ImageView pic;
        TextView title;
        TextView desc;

        public ItemViewHolder(View view) {
            super(view);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mRelativeLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            mRelativeLayout = (RelativeLayout) itemView;
        }
    }

    //添加Footer方法
    public void addFooterView(View view) {
        // This only records the view; it appears once the footer position is next bound, for
        // example after a notify call.
        mFooterViewList.add(view);
    }

    //移除Footer方法
    public void removeFooterView(View view) {
        // Removal only drops the view from the list; a footer already bound keeps showing it until
        // it is rebound or detached elsewhere.
        mFooterViewList.remove(view);
    }


    public int getLayoutId() {
        return layoutId;
    }

    /**
     * Affects only row holders created after the change; existing holders keep the old layout.
     */
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public CardSuccessCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CardSuccessCallBack callBack) {
        this.callBack = callBack;
    }
}
