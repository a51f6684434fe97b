/*
 * Stores the picked topic's tag name as the activity's tags, which are sent on publish, and shows
 * it in the footer label. A null topic is ignored.
 */
package cn.landania.app.ui;

import cn.landania.app.adapter.TopicAdapter;
import cn.landania.app.model.Topic;

class TopicSelectListener implements TopicAdapter.TopicClickListener {
    TopicSelectListener(final SelectTopicClickListener listener){
        this.clickListener = listener;
    }
    final SelectTopicClickListener clickListener;

    @Override
    public void onTopicClick(Topic item) {
        if (item != null) {
            clickListener.activity.tags = item.getTagname();
            clickListener.topicTxt.setText(clickListener.activity.tags);
        }
    }
}
