/*
 * Binds each Topic to a grid cell showing its picture, its tag name, a prize marker when the prize
 * note is non-empty, and a participant count. Tapping the cell opens the topic detail screen for
 * that tag name.
 */
package cn.landania.app.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.landania.app.R;
import cn.landania.app.model.Topic;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ListTopicHotAdapter extends BaseQuickAdapter<Topic, BaseViewHolder> {

    public ListTopicHotAdapter(List<Topic> mList) {
        super(R.layout.item_topic_grid, mList);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final Topic topic) {
        Glide.with(mContext).load(topic.getLitpic()).centerCrop().into((ImageView) helper.getView(R.id.pic));
        helper.setText(R.id.title, topic.getTagname());
        helper.getView(R.id.prize).setVisibility(StringUtils.isEmpty(topic.getPrize_note()) ? View.GONE : View.VISIBLE);
        // The count text is always set but shown only when above zero, so a topic with 0
        // participants shows no count.
        helper.setText(R.id.join_count, topic.getContent_num() + "人参与");
        helper.getView(R.id.join_count).setVisibility(topic.getContent_num() > 0 ? View.VISIBLE : View.GONE);

        helper.getView(R.id.wrap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.intentToTopicDetail(mContext, topic.getTagname());
            }
        });
    }
}
