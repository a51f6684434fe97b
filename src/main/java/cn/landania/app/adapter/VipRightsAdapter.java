/*
 * Lists VIP rights in a RecyclerView, each showing a picture, name and an optional badge text,
 * followed by one footer row that hosts views added through addFooterView. Tapping a right opens
 * the VIP list for the card given to the constructor, at that right's position. The item layout
 * may be passed to the constructor or changed with setLayoutRes; its root must be a ViewGroup
 * holding the pic, title and desc views.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cn.landania.app.R;
import cn.landania.app.model.VipCard;
import cn.landania.app.model.VipRights;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class VipRightsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * Held by reference; its size plus one footer gives the row count, so a null list throws
     * NullPointerException in getItemCount.
     */
    private List<VipRights> rights = new ArrayList<>();
    private List<View> footerViews = new ArrayList<>();
    private Context context;

    private int layoutRes = R.layout.item_vip_rights;
    private RightsCallBack callBack;

    /**
     * Passed unchanged to Navigator on every tap.
     */
    VipCard vipCard;

    public VipRightsAdapter(Context context, VipCard vipCard, List<VipRights> rights) {
        this.rights = rights;
        this.context = context;
        this.vipCard = vipCard;
    }

    /**
     * Same as the other constructor but with a custom item layout in place of item_vip_rights.
     */
    public VipRightsAdapter(Context context, VipCard vipCard, List<VipRights> rights, @LayoutRes int layoutId) {
        this.rights = rights;
        this.context = context;
        this.layoutRes = layoutId;
        this.vipCard = vipCard;
    }


    public RightsCallBack getCallBack() {
        return callBack;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public void setCallBack(RightsCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getItemCount() {
        // Always at least one row, the footer; 4 rights give positions 0 to 3 and the footer at 4.
        return rights.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if(position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Only holders created after the change use the new layout; existing ones keep theirs.
     */
    public void setLayoutRes(int layoutId) {
        this.layoutRes = layoutId;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if(viewHolder instanceof RightsViewHolder) {
            final RightsViewHolder holder = (RightsViewHolder) viewHolder;
            VipRights item = rights.get(position);

            Glide.with(context).load(item.getLitpic()).centerCrop().into(holder.picImage);

            holder.titleText.setText(item.getName());
            // Visibility is set in both branches because a recycled holder may still show a badge
            // from an earlier item.
            if(StringUtils.isEmpty(item.getBadgeTxt())) {
                holder.descText.setVisibility(View.GONE);
            }else {
                holder.descText.setVisibility(View.VISIBLE);
                holder.descText.setText(item.getBadgeTxt());
            }

            holder.wrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the bind-time index, the same index this right has in rights.
                    Navigator.openVipList(context, vipCard, position);
                }
            });

        }else if(viewHolder instanceof RightsFooterViewHolder){
            // Footer views are attached on every footer bind, after being detached from any
            // previous parent.
            ((RightsFooterViewHolder) viewHolder).footerLayout.removeAllViews();
            for(View view : footerViews) {
                if(view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                ((RightsFooterViewHolder) viewHolder).footerLayout.addView(view);
            }
        }
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            RightsViewHolder holder = new RightsViewHolder(view);
            // The item's root view is the tap target, so the layout's root must be a ViewGroup or
            // this cast throws.
            holder.wrapper = (ViewGroup) view;
            holder.picImage = (ImageView) view.findViewById(R.id.pic);
            holder.titleText = (TextView) view.findViewById(R.id.title);
            holder.descText = (TextView) view.findViewById(R.id.desc);
            return holder;
        } else if(viewType == TYPE_FOOTER) {
            // Footer container built in code; its children come from footerViews on bind.
            RelativeLayout layout = new RelativeLayout(context);
            return new RightsFooterViewHolder(layout);
        } else {
            return null;
        }
    }

    public static class RightsFooterViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout footerLayout;
        public RightsFooterViewHolder(View view) {
            super(view);
            footerLayout = (RelativeLayout) view;

        }

    }

    /**
     * Only recorded; the view appears on the next footer bind.
     */
    public void addFooterView(View v) {
        footerViews.add(v);
    }

    public void removeFooterView(View v) {
        footerViews.remove(v);
    }


    public static class RightsViewHolder extends RecyclerView.ViewHolder {
        ViewGroup wrapper;
        TextView titleText;
        ImageView picImage;
        TextView descText;
        public RightsViewHolder(View v) {
            super(v);
        }

    }

    /**
     * No-argument callback stored by setCallBack and returned by getCallBack.
     */
    public interface RightsCallBack {
        void success();
    }
}
