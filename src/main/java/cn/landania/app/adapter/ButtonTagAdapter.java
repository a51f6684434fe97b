/*
 * Shows ButtonTag names as tappable rows followed by a single footer row that holds views the
 * caller registers. The last position is always the footer, and every other position maps one to
 * one onto the tag list. Item holders come from a configurable layout; the footer holder is an
 * empty RelativeLayout that is cleared and refilled on every bind. Taps on tag rows go to the
 * optional ButtonTagOnItemClickListener with the row's position.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.model.ButtonTag;

import java.util.ArrayList;
import java.util.List;

public class ButtonTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    /**
     * The caller's tag list is shared by reference, so the caller's later changes appear here
     * after a notify call.
     */
    private List<ButtonTag> tags = new ArrayList<ButtonTag>();
    private List<View> footerViews = new ArrayList();
    private Context context;
    private ButtonTagOnItemClickListener listener;
    /**
     * The chosen layout must have a LinearLayout root with the ids btn_tag and btn_tag_txt, as
     * onCreateViewHolder casts and looks them up.
     */
    private int layoutId = R.layout.item_btn_topic_txt;

    public ButtonTagAdapter(Context context, List<ButtonTag> tags) {
        this.tags = tags;
        this.context = context;
    }

    public ButtonTagAdapter(Context context, List<ButtonTag> tags, int layoutId) {
        this.tags = tags;
        this.context = context;
        this.layoutId = layoutId;
    }

    public void addFooterView(View view) {
        footerViews.add(view);
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public List<ButtonTag> getTags() {
        return tags;
    }

    public static class ButtonTagHolder extends RecyclerView.ViewHolder {
        public LinearLayout root;
        public TextView tagText;
        public RelativeLayout tagLayout;
        public ButtonTagHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ButtonTagFooterHolder extends RecyclerView.ViewHolder {
        public RelativeLayout footerLayout;
        public ButtonTagFooterHolder(View itemView) {
            super(itemView);
            footerLayout = (RelativeLayout) itemView;
        }
    }

    @Override
    public int getItemCount() {
        // One slot more than the tag count, so an empty tag list still yields one row, the footer,
        // at position 0.
        return tags.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 tags the count is 6, and only position 5 satisfies 5 + 1 == 6, so it becomes the
        // footer.
        if(position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public void setTags(List<ButtonTag> tags) {
        this.tags = tags;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ButtonTagHolder) {
            try {
                // Any exception while binding is caught, which leaves the row showing whatever it
                // last held.
                ButtonTag tag = tags.get(position);
                final ButtonTagHolder tholder = (ButtonTagHolder) holder;
                tholder.tagText.setText(tag.getName());

                // The click handler is replaced on every bind, so it always reports the position
                // from the latest bind of this holder.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View typeItemView) {
                        if (listener != null) {
                            listener.onItemClick(((ButtonTagHolder)holder).itemView, position);
                        }
                    }
                });
            } catch (Exception e) {

            }
        } else if(holder instanceof ButtonTagFooterHolder) {
            ((ButtonTagFooterHolder)holder).footerLayout.removeAllViews();
            // The footer is emptied before refilling, and each view is detached from any former
            // parent first, since a View with a parent cannot be added elsewhere.
            for (View view : footerViews) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                ((ButtonTagFooterHolder)holder).footerLayout.addView(view);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        if(type == TYPE_ITEM) {
            // Inflated with no parent, so root layout params from the XML are not applied by a
            // parent.
            View v = View.inflate(viewGroup.getContext(), layoutId, null);
            ButtonTagHolder holder = new ButtonTagHolder(v);
            holder.root = (LinearLayout) v;
            holder.tagLayout = (RelativeLayout) v.findViewById(R.id.btn_tag);
            holder.tagText = (TextView) v.findViewById(R.id.btn_tag_txt);
            return holder;
        } else if(type == TYPE_FOOTER) {
            RelativeLayout footerLayout = new RelativeLayout(context);
            return new ButtonTagFooterHolder(footerLayout);
        }
        // Unknown view types produce no holder.
        return null;
    }

    public void removeFooterView(View view) {
        footerViews.remove(view);
    }

    public interface ButtonTagOnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(ButtonTagOnItemClickListener mOnItemClickLitener) {
        this.listener = mOnItemClickLitener;
    }

}
