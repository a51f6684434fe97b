/*
 * Builds and runs one paged list of articles for the forum screen. newInstance turns a list type
 * and a category tag into a request URL, with token and page left as %s placeholders. It also
 * decides whether the list needs login and stores the type and tag in the fragment arguments. Each
 * response goes through handleResponse: hot topics are parsed into mHots, articles are added
 * through addItems, the base class handler is signalled, and the hot-topic header is rebuilt from
 * mHots.
 */
package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.adapter.ListArticleNewAdapter;
import cn.landania.app.adapter.ListTopicHotAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Article;
import cn.landania.app.model.Topic;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.talnovik.base.utils.UpdateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BBSListNewFragment extends cn.landania.app.list.BaseListFragment{

    public static final  String TYPE_RECOMMEND="typeRecommend";
    public static final  String TYPE_NEW_PUBLISH="typeNewPublish";
    public static final  String TYPE_HISTORY="typeHistory";
    public static final  String TYPE_NEW="typeNew";
    public static final  String TYPE_ALL="typeAll";
    public static final  String TYPE_MINE="TYPE_MINE";
    public static  final String TYPE_ANNOUNCE="typeAnnounce";


    /**
     * Argument keys under which newInstance stores the type and the normalised tag;
     * createContentView reads the type back into mtype.
     */
    public static final String EXTRA_TYPE="type";

    public static final String EXTRA_TAG="tag";

    String mtype,tag;

    /**
     * Hot topics from the latest response that carried a non-empty hotTags array; a response
     * without one keeps the previous list.
     */
    private List<Topic> mHots = new ArrayList<>();

    /**
     * A null tag and the tag "全部" both become an empty string, so the URL carries an empty cate
     * value and the stored tag is empty. For example, TYPE_NEW with "酒评" gives cate=酒评, no sort
     * parameter and needLogin false. TYPE_RECOMMEND with "全部" gives an empty cate followed by
     * sort=iscommend.
     */
    public static BaseListFragment newInstance(Context context,Class cls,String type,String tag){
        String url="";
        boolean needLogin=false;
        if(tag==null)
            tag="";

        // tag is already non-null here, so the null check always passes.
        if(tag!=null&&tag.equals("全部"))
            tag="";

        // TYPE_ALL and TYPE_NEW build the same URL, and TYPE_NEW_PUBLISH and TYPE_RECOMMEND differ
        // from it only by a sort parameter; a type matching no case leaves url empty.
        switch (type){
            //全部
            case TYPE_ALL:
                url= "https://content.example/app/conlist.php?action=conlist" +"&contype=1"+"&conformat=1"+
                        "&cate="+tag+"&ver="+ UpdateUtils.getAndroidVerName()+"&token=%s&page=%s";
                break;
            case TYPE_NEW:
                url= "https://content.example/app/conlist.php?action=conlist" +"&contype=1"+"&conformat=1"+
                        "&cate="+tag+"&ver="+ UpdateUtils.getAndroidVerName()+"&token=%s&page=%s";
                break;
            case TYPE_NEW_PUBLISH:
                url="https://content.example/app/conlist.php?action=conlist&contype=1&conformat=1&cate="+
                        tag+
                        "&sort=posttime&ver="+UpdateUtils.getAndroidVerName()+"&token=%s&page=%s";
                break;
            case TYPE_RECOMMEND:
                url="https://content.example/app/conlist.php?action=conlist&contype=1&conformat=1&cate="+
                        tag+"&sort=iscommend&ver="+UpdateUtils.getAndroidVerName()+"&token=%s&page=%s";
               break;
            // This case ignores tag and always sends its own fixed cate value.
            case TYPE_ANNOUNCE:
                url="https://content.example/app/conlist.php?action=conlist&&contype=content"+"&cate=活动公告"+"&conformat=1" +
                        "&ver="+UpdateUtils.getAndroidVerName()+"&token=%s&page=%s";
                break;
            case TYPE_HISTORY:
                // Without a context the uid stays 0 and goes into the URL as is; needLogin marks
                // the list as one that requires a signed-in user.
                int uid=0;
                if(context!=null)
                    uid=((BaseApplication)context.getApplicationContext()).getUser_2().getId();
                url= "https://content.example/app/conlist.php?action=seeHistory"
                        +"&uid="+uid+"&contype=1"+"&ver="+ UpdateUtils.getAndroidVerName()+"&token=%s&page=%s";
                needLogin=true;
                break;
            case TYPE_MINE:
                int uid_my=0;
                if(context!=null)
                    uid_my=((BaseApplication)context.getApplicationContext()).getUser_2().getId();
                url="https://content.example/app/conlist.php?action=conlist&contype=1&uid="+uid_my+"&token=%s&page=%s";
                needLogin=true;
                break;
        }
        // needLogin is handed to createFragment, and BBSNewFragment reads it back through
        // isNeedLogin when switching tabs.
        BaseListFragment fragment= createFragment(url, R.drawable.ic_none_default, R.string.empty_default, true, R.layout.view_empty, needLogin,cls);

        fragment.getArguments().putString(EXTRA_TYPE,type);
        fragment.getArguments().putString(EXTRA_TAG,tag);
        return fragment;
    }

    @Override
    public void addItem(Object json) {

    }

    @Override
    public void addItems(JSONArray jsonArray) {
        // Page 1 replaces the previous items so a reload does not duplicate them, while later
        // pages append. A parse error is swallowed, leaving the list as it was after the clear.
        try {
            if(page==1&& items !=null)
                items.clear();
            items.addAll(Article.getArticleSimpleListFromJSONArray(jsonArray));
        }catch (Exception e){}
    }

    @Override
    public void createAdapter() {
        adapter=new ListArticleNewAdapter((List) items,activity);
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
        loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        listView = (XListView) rootView.findViewById(R.id.list);
        mtype=getArguments().getString(EXTRA_TYPE);

    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void handleResponse(String json) {
        // An empty or null response is ignored: no items are added and no handler message is sent.
        if (!TextUtils.isEmpty(json)) {
            try {
                    JSONObject jsonObjectTop = new JSONObject(json);
                    /* hot topics*/
                    JSONArray hotTopic = jsonObjectTop.optJSONArray("hotTags");
                    if (hotTopic != null && hotTopic.length() > 0) {
                        mHots = Topic.getTopicListFromJSONArray(hotTopic);
                    }
                    JSONArray jsonArray=jsonObjectTop.optJSONArray("list");
                    // optInt gives 0 when maxpage is missing, so paging then stops after any page.
                    // With maxpage 3, pages 1 and 2 keep hasMore, and page 3 clears it and sends
                    // message 23.
                    if (page >= jsonObjectTop.optInt("maxpage")) {
                        hasMore=false;
                        handler.sendEmptyMessage(23);
                    }
                    // Both branches send message 3, so the handler gets the same signal for an
                    // empty page as for a filled one.
                    if (jsonArray.length()> 0){
                        this.addItems(jsonArray);
                        handler.sendEmptyMessage(3);
                    }else{
                        handler.sendEmptyMessage(3);
                    }
                    addHeaderView();
                } catch (Exception e) {
                    CommonUtils.log(e.getMessage());
                    handler.sendEmptyMessage(2);
                }
        }
    }

    /**
     * Runs after every parsed response; clearing headerView first keeps repeated responses from
     * stacking several headers. Nothing is drawn while headerView is null or mHots is empty, and
     * hot topics appear in a two-column grid.
     */
    public void addHeaderView(){
        if (headerView!= null && mHots != null && mHots.size() > 0) {
            headerView.removeAllViews();
            View v = LayoutInflater.from(activity).inflate(R.layout.view_post_list_header, null);
            RecyclerView list = (RecyclerView) v.findViewById(R.id.hot_list);
            list.setHasFixedSize(true);
            list.setOverScrollMode(View.OVER_SCROLL_NEVER);
            list.setLayoutManager(new GridLayoutManager(activity,2));
            ListTopicHotAdapter adapter = new ListTopicHotAdapter(mHots);
            list.setAdapter(adapter);
            headerView.addView(v);
        }
    }


}
