/*
 * Shows topic rows with a cropped picture, tag name, description and participation and read
 * counts. getView inflates a row and caches its child views in a holder only when no recycled view
 * is given, then rebinds every field and the click action on each call. A click goes to the
 * optional TopicClickListener when one is set and otherwise opens the topic's detail page by tag
 * name; the listener can be replaced at any time through the setter.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Topic;
import cn.landania.app.ui.utils.Navigator;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends ArrayAdapter<Topic> {
	
	/**
	 * Lets the host handle a topic click itself; when set, the default detail navigation is
	 * skipped.
	 */
	public interface TopicClickListener {
		void onTopicClick(Topic topic);
	}
	
	private List<Topic> topics = new ArrayList<Topic>();
	private LayoutInflater inflater;
	private BaseActivity activity;
	private TopicClickListener listener;
	
	/**
	 * The context is cast, so it must be a BaseActivity; the topics list is the one ArrayAdapter
	 * holds, so positions match getCount.
	 */
	public TopicAdapter(Activity context, List<Topic> topics, 
			TopicClickListener listener) {
		super(context, 0, topics);
		this.topics = topics;
		this.listener = listener;
		this.activity = ((BaseActivity)context);
		inflater = LayoutInflater.from(this.activity);
	}
	
	public TopicClickListener getListener() {
		return listener;
	}

	public void setListener(TopicClickListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Topic topic = topics.get(position);
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_topic, null);
			TopicViewHolder vh = new TopicViewHolder();
	        vh.container = (ViewGroup) convertView.findViewById(R.id.wrap);
			vh.picView = (ImageView) convertView.findViewById(R.id.pic);
			vh.titleView = (TextView) convertView.findViewById(R.id.title);
			vh.contentView = (TextView) convertView.findViewById(R.id.content);
			vh.joinCountView = (TextView) convertView.findViewById(R.id.join_count);
			vh.readCountView = (TextView) convertView.findViewById(R.id.read_count);
			convertView.setTag(vh);
		} 

        TopicViewHolder viewHolder = (TopicViewHolder)convertView.getTag();
        
        // Set on every bind so a recycled row calls back with the topic it now shows; the listener
        // field is read at click time, so a later setListener also affects existing rows.
        viewHolder.container.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null) {
					listener.onTopicClick(topic);
				} else {
					Navigator.openTopicDetail(activity, topic.getTagname());
				}
			}
		});
        
        // Glide ties the request to the view, so a recycled row's earlier picture load is replaced
        // by this one.
        Glide.with(activity)
        	.load(topic.getLitpic())
        	.centerCrop()
        	.into(viewHolder.picView);
        
        viewHolder.titleView.setText(topic.getTagname());
        viewHolder.contentView.setText(topic.getDescription());
        // A count is shown only when positive, with a suffix, so 12 gives 12人参与; zero or less
        // hides the view.
        viewHolder.joinCountView.setText(topic.getContent_num() > 0 ? topic.getContent_num() + "人参与" : "");
        viewHolder.joinCountView.setVisibility(topic.getContent_num() > 0 ? View.VISIBLE : View.GONE);
        // The read count follows the same rule with its own suffix, so 0 hits hides the view.
        viewHolder.readCountView.setText(topic.getHits()  > 0 ? topic.getHits() + "人次阅读" : "");
        viewHolder.readCountView.setVisibility(topic.getHits()  > 0 ? View.VISIBLE : View.GONE);

		return convertView;
	}

	class TopicViewHolder{
		ViewGroup container;
		ImageView picView;
		TextView  titleView;
		TextView  contentView;
		TextView  joinCountView;
		TextView  readCountView;
	}
	
}
