/*
 * Fills a RecyclerView grid with topics, each showing a picture, a name and a participant count,
 * plus one trailing footer row holding the views registered with addFooterView. The item count is
 * the topic count plus one, and the last position always gets the footer type. A click listener
 * passed to the constructor handles every topic tile; when it is null, each tile opens its own
 * topic detail page by tag name.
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

import com.bumptech.glide.Glide;

import cn.landania.app.R;
import cn.landania.app.model.Topic;
import cn.landania.app.ui.utils.Navigator;

import java.util.ArrayList;
import java.util.List;

public class TopicGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static int TYPE_ITEM = 0;
    private final static int TYPE_FOOTER = 1;
    private Context context;

    private List<Topic> topics = new ArrayList<>();
    private List<View> footerViews = new ArrayList<>();

    private View.OnClickListener clickListener;

    private int layoutId = R.layout.item_list_topic_grid;

    public TopicGridAdapter( Context context, List<Topic> mDatas, View.OnClickListener mListener) {
        this.topics = mDatas;
        this.clickListener = mListener;
        this.context = context;
    }

    public void addFooterView(View v){
        // Shows up only when the footer row is next bound; no notify call is made here.
        footerViews.add(v);
    }

    @Override
    public int getItemCount() {
        return topics.size() + 1;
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

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof TopicViewHolder){
            TopicViewHolder topicViewHolder = (TopicViewHolder)holder;

            final Topic topic = topics.get(position);

            // A shared listener receives only the clicked view and must work out the topic itself,
            // while the fallback captures this row's topic.
            topicViewHolder.wrap.setOnClickListener(clickListener == null ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openTopicDetail(context, topic.getTagname());
                }
            } : clickListener);

            Glide.with(context).load(topic.getLitpic()).centerCrop().into(topicViewHolder.pic);
            topicViewHolder.title.setText(topic.getTagname());
            // A count of zero or less gives empty text and hides the view; a count of 12 shows 12
            // followed by the participant suffix.
            topicViewHolder.joinCount.setText(topic.getContent_num() > 0 ? topic.getContent_num() + "人参与" : "");
            topicViewHolder.joinCount.setVisibility(topic.getContent_num() > 0 ? View.VISIBLE : View.GONE);
        }else if(holder instanceof  FooterViewHolder){
            // Footer views are added on every bind after detaching them from any previous parent,
            // since a rebind or a new footer holder can meet a view that already has a parent.
            for (View footerView : footerViews) {
                if (footerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) footerView.getParent()).removeView(footerView);
                }
                ((FooterViewHolder) holder).footerLayout.addView(footerView);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            // Inflating against the parent with attachToRoot false keeps the item's XML layout
            // params for the grid.
            View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
            TopicViewHolder viewHolder = new TopicViewHolder(view);

            viewHolder.wrap = (ViewGroup) view.findViewById(R.id.wrap);
            viewHolder.pic = (ImageView)view.findViewById(R.id.pic);
            viewHolder.title = (TextView)view.findViewById(R.id.title);
            viewHolder.joinCount = (TextView) view.findViewById(R.id.join_count);

            return viewHolder;
        } else if (viewType == TYPE_FOOTER) {
            RelativeLayout layout = new RelativeLayout(context);
            return new FooterViewHolder(layout);
        }
        // Reached only for a view type other than the two constants.
        return null;
    }

    public void removeFooterView(View v){
        // Removes the view from the registry only; this call does not detach it from a footer
        // layout it was already added to.
        footerViews.remove(v);
    }

    public static class TopicViewHolder extends RecyclerView.ViewHolder {
        ViewGroup wrap;
        ImageView pic;
        TextView title;
        TextView joinCount;

        public TopicViewHolder(View itemView) {
            super(itemView);
        }
    }

    //定义FooterViewHolder
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout footerLayout;

        public FooterViewHolder(View view) {
            super(view);
            footerLayout = (RelativeLayout) view;
        }
    }
}
