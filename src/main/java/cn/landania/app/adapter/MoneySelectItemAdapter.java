/*
 * Presents ButtonTag entries as selectable amount buttons followed by one footer slot.
 * getItemCount adds one and the last position is typed as the footer. Each row is a TextView
 * showing the tag name, or 其它 when the name is "0", and it is styled green when the tag is current
 * and grey otherwise. A click reports the row view and position to the OnItemClickLitener. The
 * adapter only reads isCur, so the listener must change the flags and refresh the list for the
 * highlight to move.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.model.ButtonTag;

import java.util.ArrayList;
import java.util.List;

public class MoneySelectItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;  //说明是带有Footer的
    /**
     * setList swaps this reference without notifying, so the RecyclerView sees the new list only
     * after a notify call.
     */
    private List<ButtonTag> mList = new ArrayList<ButtonTag>();
    private List<View> mFooterViewList = new ArrayList<View>();
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * The layout must contain a TextView with id txt.
     */
    private int layoutId = R.layout.item_money_select;

    // 条目点击监听的自定义接口
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public MoneySelectItemAdapter(Context context, List<ButtonTag> items) {
        this.mList = items;
        this.mContext = context;
    }

    public MoneySelectItemAdapter(Context context, List<ButtonTag> items, int layout) {
        this.mList = items;
        this.mContext = context;
        this.layoutId = layout;
    }

    @Override
    public int getItemCount() {
        // With 4 amounts there are 5 positions, the last being the footer; an empty list yields
        // only the footer.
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
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            // Any exception while binding a row, such as a null name, is caught and ignored,
            // leaving the row with whatever the recycled view last showed.
            try{
                ButtonTag s = mList.get(position);
                if(s.getName().equals("0")){
                    ((ItemViewHolder) holder).mTxt.setText("其它");
                }else{
                    ((ItemViewHolder) holder).mTxt.setText(s.getName());
                }

                // Both branches set the text colour and background, so a recycled row never keeps
                // the previous selection style.
                if(s.getIsCur()){
                    ((ItemViewHolder) holder).mTxt.setTextColor(mContext.getResources().getColor(R.color.color_00B333));
                    ((ItemViewHolder) holder).mTxt.setBackgroundResource(R.drawable.background_btn_green_border);
                }else{
                    ((ItemViewHolder) holder).mTxt.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                    ((ItemViewHolder) holder).mTxt.setBackgroundResource(R.drawable.background_btn_grey_border);
                }

                ((ItemViewHolder) holder).mTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, clicks do nothing.
                        if (mOnItemClickLitener != null ){
                            // The listener receives the row's root view rather than the clicked
                            // TextView, along with the position captured when the row was bound.
                            mOnItemClickLitener.onItemClick(((ItemViewHolder) holder).itemView,position);
                        }
                    }
                });
            }catch (Exception ex){}
        } else if (holder instanceof FooterViewHolder) {
            //如果当前的holder是FooterViewHolder，就把已添加的Footer View放入footer容器中
            for (View view : mFooterViewList) {
                // Footer views are re-added on every bind, after being detached from any
                // previous parent.
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                // A footer view still attached to an earlier holder must be removed first, because
                // addView rejects a child that already has a parent.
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
            // Inflated without a parent, so layout parameters on the XML root are not applied.
            View view = View.inflate(parent.getContext(), this.layoutId, null);
            ItemViewHolder vh = new ItemViewHolder(view);
            vh.mTxt = (TextView) view.findViewById(R.id.txt);
            return vh;
        } else if (viewType == TYPE_FOOTER) {
            // The footer holder wraps an empty RelativeLayout that onBindViewHolder fills with the
            // registered footer views.
            RelativeLayout mLy = new RelativeLayout(mContext);
            return new FooterViewHolder(mLy);
        }
        // Returned only for view types that getItemViewType never produces.
        return null;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView mTxt;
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

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    //添加Footer方法
    public void addFooterView(View view) {
        // The view appears only once the footer position is next bound.
        mFooterViewList.add(view);
    }

    //移除Footer方法
    public void removeFooterView(View view) {
        // A footer that is already bound keeps showing the view until it is rebound.
        mFooterViewList.remove(view);
    }

    public List<ButtonTag> getList() {
        return mList;
    }

    /**
     * Callers must call a notify method after this for the list to redraw.
     */
    public void setList(List<ButtonTag> mList) {
        this.mList = mList;
    }

    public int getLayoutId() {
        return layoutId;
    }

    /**
     * Only row holders created after this call use the new layout.
     */
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }
}
