/*
 * Lists topics in one of three modes chosen by the type argument: new topics, the index page, or a
 * keyword search on the tag. newInstance builds the request URL for the mode and stores type and
 * tag, and createContentView restores type. handleResponse parses index responses itself, keeping
 * banner entries and hot topics for a header, and leaves the other modes to the base class. A
 * click listener given to setCallback is passed to the adapter when the adapter is created.
 */
package cn.landania.app.ui;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.adapter.TopicAdapter;
import cn.landania.app.adapter.TopicGridAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.model.Topic;
import cn.landania.app.ui.utils.ViewIni;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.google.gson.Gson;
import com.zhpan.bannerview.BannerViewPager;

import app.common.AppUpdater;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TypeListFragment extends BaseListFragment {

    /**
     * These three values select the URL in newInstance, and TYPE_INDEX also selects the custom
     * parsing in handleResponse.
     */
    public static final String TYPE_SEARCH = "typeSearch";
    public static final String TYPE_NEW = "typeNew";
    public static final String TYPE_INDEX = "typeIndex";

    public static final String ARG_TYPE = "type";
    public static final String ARG_TAG = "tag";
    String type;
    String tag;


    /**
     * Read only when createAdapter runs, so setCallback must be called before that for the
     * listener to reach the adapter.
     */
    TopicAdapter.TopicClickListener callback;

    public static BaseListFragment newInstance(Class clazz,String type,String tag) {
        String url="";
        // An unrecognised type leaves the URL empty. For search the tag is placed into keywords
        // URL-encoded, with its % signs doubled for the later format.
        switch (type){
            case TYPE_NEW:
                url="https://api.spirits.example/app/tags.php?action=tagsList&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s" ;
                break;
            case TYPE_INDEX:
                url="https://api.spirits.example/app/tags.php?action=index&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s" ;
                break;
            case TYPE_SEARCH:
                url="https://api.spirits.example/app/tags.php?action=tagsList&keywords="+Uri.encode(tag).replace("%", "%%")+"&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s" ;
                break;
        }

        BaseListFragment fragment = createFragment(url, R.drawable.ic_none_default, R.string.empty_default, true, R.layout.view_empty, false,clazz);
        fragment.getArguments().putString(ARG_TYPE, type);
        fragment.getArguments().putString(ARG_TAG, tag);
        return fragment;
    }

    @Override
    public void addItem(Object i) {

    }

    Gson gson = new Gson();
    /**
     * Banner entries and hot topics for the index header. Each is replaced only when a response
     * carries a non-empty array, so otherwise the earlier values remain.
     */
    private List<NotifyMsg.Relate> relates = new ArrayList();
    private List<Topic> hotTopics = new ArrayList();


    @Override
    public void addItems(JSONArray jsonArray) {
        try {

            // Topics are appended only when the whole array parses; a parse failure adds nothing.
            items.addAll(Topic.getTopicListFromJSONArray(jsonArray));
        } catch (Exception e) {
        }
    }

    @Override
    public void createAdapter() {
        adapter = (new TopicAdapter(activity,(List) items,null));
        ((TopicAdapter)adapter).setListener(callback);
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
        loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        listView = (XListView) rootView.findViewById(R.id.list);
        // handleResponse compares this field against TYPE_INDEX, so it has to be restored here
        // from the arguments.
        type = getArguments().getString(ARG_TYPE);
    }

    @Override
    public void bindListeners() {

    }
    @Override
    public void handleResponse(String jsonString) {
        // Only index responses carry the banner and hot lists, so only they are parsed here; the
        // other modes use the base class parsing.
        if(type.equals(TYPE_INDEX)){
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    JSONObject object = new JSONObject(jsonString);
                    JSONArray relateArray = object.optJSONArray("huandengList");
                    if (relateArray != null && relateArray.length() > 0) {
                        relates = NotifyMsg.Relate.getRelateInnerListFromJSONObject(gson, relateArray);
                    }
                    JSONArray hotArray = object.optJSONArray("hotList");
                    if (hotArray != null && hotArray.length() > 0) {
                        hotTopics = Topic.getTopicListFromJSONArray(hotArray);
                    }
                    JSONArray array = object.optJSONArray("list");
                    // A missing maxpage reads as 0 and ends paging. With page 2 and maxpage 2,
                    // hasMore becomes false and message 23 is sent.
                    if (page >= object.optInt("maxpage")) {
                        hasMore = false;
                        handler.sendEmptyMessage(23);
                    }
                    // Message 3 follows both a filled and an empty page. A missing list throws,
                    // and the catch sends message 2.
                    if (array.length() > 0) {
                        addItems(array);
                        handler.sendEmptyMessage(3);
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                    addIndexHeader();

                } catch (Exception e) {
                    CommonUtils.ignore(e.getMessage());
                    handler.sendEmptyMessage(2);
                }

            }
        }else {
            super.handleResponse(jsonString);
        }
    }
    public void addIndexHeader(){
        if (headerView != null) {
            // The inflated local view shadows the field; this.headerView is the container. It is
            // cleared first so each response replaces the header instead of adding another.
            headerView.removeAllViews();
            View headerView = LayoutInflater.from(activity).inflate(R.layout.view_topic_index_header,null);
            BannerViewPager   mBannerView = headerView.findViewById(R.id.banner);
            // The banner is filled from relates as they stand after this response, including
            // values kept from earlier responses.
            ViewIni.iniBanner(activity,mBannerView,relates);
            RecyclerView hot_list=headerView.findViewById(R.id.hot_list);
            hot_list.setHasFixedSize(true);
            // Hot topics appear in a three-column grid whose list is marked as fixed size.
            hot_list.setLayoutManager(new GridLayoutManager(activity, 3));
            hot_list.setAdapter(new TopicGridAdapter(activity,hotTopics,null));
            this.headerView.addView(headerView);
        }

    }

    public TopicAdapter.TopicClickListener getCallback() {
        return callback;
    }

    public void setCallback(TopicAdapter.TopicClickListener callback) {
        this.callback = callback;
    }
}
