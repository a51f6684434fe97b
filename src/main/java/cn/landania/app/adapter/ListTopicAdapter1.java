/*
 * Renders Topic rows into item_list_topic: a center-cropped image loaded from the litpic URL, the
 * title, the description and two counters. A tap on the wrap view goes to the optional
 * OnTopicClickListener or, when none is set, opens Navigator's topic detail by tag name.
 */
package cn.landania.app.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.landania.app.R;
import cn.landania.app.model.Topic;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.landania.app.ui.utils.Navigator;
import androidx.annotation.NonNull;
import androidx.annotation.NonNull;

import java.util.List;

public class ListTopicAdapter1 extends BaseQuickAdapter<Topic, BaseViewHolder> {

    /**
     * Read when a row is tapped, not when it is bound, so setting or clearing it later changes the
     * behaviour of rows already on screen.
     */
    private OnTopicClickListener listener;

    public ListTopicAdapter1(@NonNull List<Topic> list) {
        super(R.layout.item_list_topic, list);
    }
    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, final Topic topic) {

        final ImageView pic = baseViewHolder.getView(R.id.pic);
        Glide.with(mContext)
                .load(topic.getLitpic()).centerCrop()
                .into(pic);
        // A counter of zero or less yields an empty string, and content_num 12 shows 12人参与. Only
        // join_count is hidden through setGone when empty, so read_count stays in the layout,
        // blank.
        baseViewHolder.setText(R.id.title, topic.getTagname())
                .setText(R.id.content, topic.getDescription())
                .setText(R.id.join_count, topic.getContent_num() > 0 ? topic.getContent_num() + "人参与" :"")
                .setText(R.id.read_count, topic.getHits() >0 ?topic.getHits() + "人次阅读" : "")
                .setGone(R.id.join_count, topic.getContent_num() > 0);
        baseViewHolder.getView(R.id.wrap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTopicClick(topic);
                } else {
                    Navigator.openTopicDetail(mContext, topic.getTagname());
                }
            }
        });

    }

    public OnTopicClickListener getListener() {
        return listener;
    }

    public void setListener(OnTopicClickListener listener) {
        this.listener = listener;
    }

    public interface OnTopicClickListener {
        void onTopicClick(Topic topic);
    }


}
