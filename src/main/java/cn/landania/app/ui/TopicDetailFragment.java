/*
 * Lists the articles of one tag page by page and builds a header describing the tag from the same
 * response. The request URL comes from the tag and a sort key. The sort is stored in the
 * arguments, read back in createContentView, and changed by the header's radio buttons, which
 * rebuild the URL and refresh. handleResponse parses the tag into topic, appends articles to
 * items, signals the handler and then rebuilds the header.
 */
package cn.landania.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.adapter.ListArticleNewAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Article;
import cn.landania.app.model.Topic;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import app.common.AppUpdater;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicDetailFragment extends BaseListFragment {


    /**
     * Opens the tag with the default "hits" sort.
     */
    public static BaseListFragment newInstance(Class clazz,String topic) {
        return newInstanceWithSort(clazz,topic, "hits");
    }

    public static BaseListFragment newInstanceWithSort(Class clazz,String topic,String sort) {
        // The sort is kept in the arguments so createContentView can restore it into the sort
        // field, replacing that field's "hits" default.
        BaseListFragment fragment = createFragment(buildDetailUrl(topic,sort), R.drawable.ic_none_default, R.string.empty_default, true, R.layout.view_empty, false,clazz);
        fragment.getArguments().putString(ARG_SORT, sort);
        return fragment;
    }

    public static final String buildDetailUrl(String topic,String sort){
        // The tag and sort go into the query as given. Token and page stay as %s placeholders, to
        // be filled in for each request.
        return "https://api.spirits.example/app/tags.php?action=getDetails&sort=" +sort+ "&tag=" + topic + "&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s" ;
    }

    public static final String ARG_SORT = "SORT";

    /**
     * Tag details from the latest response. This is null until the first response parses, and the
     * share and publish handlers check for that.
     */
    Topic topic;


    Gson gson = new Gson();
    String sort= "hits";

    @Override
    public void addItem(Object i) {

    }

    @Override
    public void addItems(JSONArray jsonArray) {
        try {
            // Articles are appended only if the whole array parses; when parsing throws, nothing
            // from this page is added.
            items.addAll(Article.getArticleSimpleListFromJSONArray(jsonArray));
        } catch (Exception e) {
        }
    }

    @Override
    public void createAdapter() {
        adapter = (new ListArticleNewAdapter((List) items, activity));
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_topic_detail, container, false);
        loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        listView = (XListView) rootView.findViewById(R.id.list);

        // This must run before the header is built, because the header selects the radio button
        // whose tag equals sort.
        sort = getArguments().getString(ARG_SORT);
        bindActions();
    }

    @Override
    public void bindListeners() {

    }
    @Override
    public void handleResponse(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject object = new JSONObject(jsonString);
                topic = Topic.getTopicFromJSONObject(gson,object.optJSONObject("data"));
                JSONArray array = object.optJSONArray("list");
                // optInt gives 0 when maxpage is missing, so a missing maxpage also ends paging.
                // With page 3 and maxpage 3, hasMore becomes false and message 23 goes to the
                // handler.
                if (page >= object.optInt("maxpage")) {
                    hasMore = false;
                    handler.sendEmptyMessage(23);
                }
                // Message 3 is sent whether or not the page had articles, so an empty page still
                // finishes loading. A missing list throws, and the catch sends message 2.
                if (array.length() > 0) {
                    addItems(array);
                    handler.sendEmptyMessage(3);
                } else {
                    handler.sendEmptyMessage(3);
                }
                // The header is rebuilt after every response, so it always shows the newest topic.
                addHeader2();

            } catch (Exception e) {
                CommonUtils.ignore(e.getMessage());
                handler.sendEmptyMessage(2);
            }

        }
    }
    public void addHeader2(){
        // The local header view inflated below shadows the field; this.headerView is the container
        // that receives it. The container's old children are removed first so headers do not pile
        // up across pages.
        if (headerView != null) {
            headerView.removeAllViews();
            View headerView = LayoutInflater.from(activity).inflate(R.layout.view_topic_detail_header,null);
            TextView title = headerView.findViewById(R.id.title);
            TextView join_count = headerView.findViewById(R.id.join_count);
            TextView read_count = headerView.findViewById(R.id.read_count);
            View pic_wrap = headerView.findViewById(R.id.pic_wrap);
            ImageView pic = headerView.findViewById(R.id.pic);
            TextView content=headerView.findViewById(R.id.content);
            View prize_wrap=headerView.findViewById(R.id.prize_wrap);
            TextView prize_txt=headerView.findViewById(R.id.prize_txt);
            TextView join_count_title=headerView.findViewById(R.id.join_count_title);
            final RadioGroup sort_wrap = headerView.findViewById(R.id.sort_wrap);
            // The sort value must equal the tag of one radio button in the layout. The button is
            // checked before the listener is attached, so restoring the selection does not trigger
            // a refresh.
            RadioButton select=sort_wrap.findViewWithTag(sort);
            select.setChecked(true);
            sort_wrap.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton checkedRadioButton = (RadioButton) headerView.findViewById(group.getCheckedRadioButtonId());
                    sort = (String)checkedRadioButton.getTag();
                    // The new URL uses the loaded topic's tag name and the chosen sort, and
                    // refresh reloads the list with it.
                    url = buildDetailUrl(topic.getTagname(),sort);
                    refresh();
                }
            });
            title.setText(topic.getTagname());
            // With a content count of 12 the label reads "12人参与" and the tab title reads "参与12".
            // With 0 the label is hidden and the title stays "参与".
            join_count.setText(topic.getContent_num()>0?topic.getContent_num()+"人参与":"");
            join_count.setVisibility(topic.getContent_num()>0?View.VISIBLE:View.GONE);
            read_count.setText(topic.getHits()>0?topic.getHits()+"人次阅读":"");
            read_count.setVisibility(topic.getHits()>0?View.VISIBLE:View.GONE);
            Glide.with(activity).load(topic.getLitpic()).into(pic);
            pic_wrap.setVisibility(StringUtils.isEmpty(topic.getLitpic())?View.GONE:View.VISIBLE);
            content.setText(topic.getDescription());
            prize_txt.setText(topic.getPrize_note());
            prize_wrap.setVisibility(StringUtils.isEmpty(topic.getPrize_note())?View.GONE:View.VISIBLE);
            join_count_title.setText(topic.getContent_num()>0?"参与"+topic.getContent_num():"参与");
            this.headerView.addView(headerView);
        }

    }
    void bindActions(){
        rootView.findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        rootView.findViewById(R.id.bar_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing does nothing until the topic and its share data have loaded.
                if(null==topic||topic.getShareData()==null){
                    return;
                }
                ShareDialogs.shareWithData(activity,topic.getShareData());
            }
        });
        rootView.findViewById(R.id.publish_wrap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(topic!=null){
                    // The new article is prefilled with this tag before the publish screen opens.
                    Article article=new Article();
                    article.setTags(topic.getTagname());
                    Navigator.openPublishVerifyArticle(activity, 1, article);
                }

            }
        });
    }


}
