/*
 * A RecyclerView adapter that renders ButtonTag entries as tappable text cells, followed by one
 * footer slot for views added through addFooterView. The last position is always the footer. Every
 * other position shows the tag's name, except that the name "0" is shown as a fixed label, and is
 * styled green or grey depending on getIsCur. Taps are passed to a ButtonClickListener with the
 * position; the adapter itself changes no flags, so the caller must update the tags and refresh.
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

/**
 * 按钮标签列表适配器
 */
public class ButtonTagAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types for normal cells and for the single trailing footer.
     */
    private final static int TYPE_ITEM = 0;
    private final static int TYPE_FOOTER = 1;

    private Context context;
    private List<ButtonTag> buttons = new ArrayList<>();
    private List<View> footerViews = new ArrayList<>();

    public void addFooterView(View v) {
        footerViews.add(v);
    }

    /**
     * Default cell layout; the constructor with a layoutId or setLayoutId can swap it, but the
     * layout must contain a txt view, which onCreateViewHolder reads.
     */
    private int layoutId = R.layout.item_money_select;

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public List<ButtonTag> getButtons() {
        return buttons;
    }

    /**
     * getItemCount and binding read this field directly, so a new list shows only after the
     * RecyclerView is notified of the change.
     */
    public void setButtons(List<ButtonTag> buttons) {
        this.buttons = buttons;
    }

    public ButtonTagAdapter2(Context context, List<ButtonTag> buttons) {
        this.buttons = buttons;
        this.context = context;
    }

    public ButtonTagAdapter2(Context context, List<ButtonTag> buttons, int layoutId) {
        this.buttons = buttons;
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        // Adds the footer slot, e.g. 4 buttons give 5 positions, with position 4 as the footer.
        return buttons.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        //最后一个item设置为footerView
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }


    private ButtonClickListener listener;

    public void setOnItemClickListener(ButtonTagAdapter2.ButtonClickListener mOnItemClickLitener) {
        this.listener = mOnItemClickLitener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ButtonViewHolder) {
            // An exception while binding a cell, such as a null name, is caught and ignored, so
            // that cell keeps what it showed before.
            try {
                final ButtonTag button = buttons.get(position);
                ButtonViewHolder buttonViewHolder = (ButtonViewHolder) holder;
                // A name of exactly "0" is displayed as a fixed label instead of the digit.
                if (button.getName().equals("0")) {
                    buttonViewHolder.button.setText("其它");
                } else {
                    buttonViewHolder.button.setText(button.getName());
                }
                // Both branches set text colour and background, so a reused cell never keeps the
                // styling of the tag it showed before.
                if (button.getIsCur()) {
                    buttonViewHolder.button.setTextColor(context.getResources().getColor(R.color.color_00B333));
                    buttonViewHolder.button.setBackgroundResource(R.drawable.background_btn_green_border);
                } else {
                    buttonViewHolder.button.setTextColor(context.getResources().getColor(R.color.color_333333));
                    buttonViewHolder.button.setBackgroundResource(R.drawable.background_btn_grey_border);
                }
                // The listener is replaced on each bind and reports the position captured at bind
                // time.
                buttonViewHolder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(((ButtonViewHolder) holder).itemView, position);
                        }
                    }
                });
            } catch (Exception e) {
            }
        } else if (holder instanceof ButtonFooterViewHolder) {
            // Adds views again on every footer bind, detaching each from any previous parent first.
            ((ButtonFooterViewHolder) holder).container.removeAllViews();
            for (View v : footerViews) {
                // The instanceof test also covers a view with no parent, since null is not a
                // ViewGroup.
                if (v.getParent() instanceof ViewGroup) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
                ((ButtonFooterViewHolder) holder).container.addView(v);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        if (viewType == TYPE_ITEM) {
            view = View.inflate(parent.getContext(), layoutId, null);
            ButtonViewHolder holder = new ButtonViewHolder(view);
            holder.button = (TextView) view.findViewById(R.id.txt);
            return holder;
        } else if (viewType == TYPE_FOOTER) {
            RelativeLayout container = new RelativeLayout(context);

            return new ButtonFooterViewHolder(container);
        }
        // Not reached for the two view types getItemViewType returns.
        return null;
    }

    public interface ButtonClickListener {
        void onItemClick(View SelectedView, int position);
    }

    /**
     * Because a footer bind clears the container first, a removed view drops out of the footer the
     * next time it is bound.
     */
    public void removeFooterView(View v) {
        footerViews.remove(v);
    }

    /**
     * The footer's item view is the RelativeLayout itself, kept as container.
     */
    public static class ButtonFooterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;

        public ButtonFooterViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView;
        }
    }

    public static class ButtonViewHolder extends RecyclerView.ViewHolder {
        public TextView button;

        public ButtonViewHolder(View itemView) {
            super(itemView);
        }
    }
}
