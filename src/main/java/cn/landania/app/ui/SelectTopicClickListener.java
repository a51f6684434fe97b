/*
 * Opens the topic picker from the footer's topic row. The TopicSelectListener it creates reads
 * this object's activity and label to store and show the chosen topic.
 */
package cn.landania.app.ui;

import android.view.View;
import android.widget.TextView;

import cn.landania.app.ui.utils.Navigator;

class SelectTopicClickListener implements View.OnClickListener {
    final PublishPostPicTxtActivity activity;
    final TextView topicTxt;

    SelectTopicClickListener(final PublishPostPicTxtActivity activity, final TextView topicTxt){
        this.activity = activity;
        this.topicTxt = topicTxt;
    }

    @Override
    public void onClick(View view) {
        Navigator.pickTopic(activity.context, new TopicSelectListener(this));
    }
}
