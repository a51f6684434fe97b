/*
 * Fills a ListView with topic rows showing a picture, name, description and optional participant
 * and read counts. getView reuses rows through a ViewHolder stored as the row tag and rebinds
 * every field on each call. A tap on a row goes to the Callback when one is set; otherwise it
 * opens the topic detail screen using the topic's tag name.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Topic;
import cn.landania.app.ui.utils.IntentUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ListTopicAdapter extends ArrayAdapter<Topic> {

    private List<Topic> mDatas = new ArrayList<>();
    private BaseActivity mContext;
    private LayoutInflater mInflater;
    private Callback mListener;


    public ListTopicAdapter(Activity context, List<Topic> events, Callback listener) {
        super(context, 0, events);
        this.mDatas = events;
        this.mListener = listener;
        // The cast requires a BaseActivity. The activity is also the context for Glide and
        // navigation.
        this.mContext = (BaseActivity) context;
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Topic item = this.mDatas.get(position);
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.item_list_topic, null);
            ViewHolder holder = new ViewHolder();
            holder.wrap = convertView.findViewById(R.id.wrap);
            holder.pic = convertView.findViewById(R.id.pic);
            holder.title = convertView.findViewById(R.id.title);
            holder.content = convertView.findViewById(R.id.content);
            holder.joinCount = convertView.findViewById(R.id.join_count);
            holder.readCount = convertView.findViewById(R.id.read_count);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // A new listener replaces the old one on each bind, so a recycled row never opens the
        // topic it showed before. mListener is read at tap time, so setmListener also affects rows
        // already on screen.
        holder.wrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSelect(item);
                } else {
                    IntentUtils.intentToTopicDetail(mContext, item.getTagname());
                }
            }
        });

        Glide.with(this.mContext).load(item.getLitpic()).centerCrop().into(holder.pic);
        holder.title.setText(item.getTagname());
        holder.content.setText(item.getDescription());
        // Counts of zero or below clear the text and hide the view. For example, content_num 12
        // shows "12" plus the participant suffix, while content_num 0 hides the line.
        holder.joinCount.setText(item.getContent_num() > 0 ? item.getContent_num() + "人参与" : "");
        holder.joinCount.setVisibility(item.getContent_num() > 0 ? View.VISIBLE : View.GONE);
        holder.readCount.setText(item.getHits() > 0 ? item.getHits() + "人次阅读" : "");
        // The read count follows the same rule as the participant count, using hits instead of
        // content_num.
        holder.readCount.setVisibility(item.getHits() > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    class ViewHolder {
        ViewGroup wrap;
        ImageView pic;
        TextView title;
        TextView content;
        TextView joinCount;
        TextView readCount;
    }

    public interface Callback {
        void onSelect(Topic item);
    }


    public Callback getmListener() {
        return mListener;
    }

    public void setmListener(Callback mListener) {
        this.mListener = mListener;
    }

}
