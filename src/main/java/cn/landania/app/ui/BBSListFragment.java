package cn.landania.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.adapter.ListArticleNewAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Article;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.google.gson.Gson;
import com.talnovik.base.utils.UpdateUtils;

import java.util.List;

import org.json.JSONObject;

public class BBSListFragment extends BaseListFragment {
    public static final String EXTRA_TYPE = "type";
    public static final String TYPE_HOT = "typeHOT";
    public static final String TYPE_FOCUS = "typeFocus";
    public static final String TYPE_REPLY = "typeReply";
    public static final String TYPE_COLLECT = "typeCollect";
    public static final String TYPE_HISTORY = "typeHistory";
    public static final String TYPE_NEW = "typeNew";
    String mtype;
    private Gson gson = new Gson();

    public static BaseListFragment newInstance(Context context, Class fragment, String type) {
        String URL = "";
        boolean needLogin = false;
        int flag = -1;
        switch (type) {
            case TYPE_NEW:
                flag = 0;
                break;
            case TYPE_HOT:
                flag = 1;
                break;
            case TYPE_FOCUS:
                flag = 2;
                break;
            case TYPE_REPLY:
                flag = 3;
                break;
            case TYPE_COLLECT:
                flag = 4;
                break;
            case TYPE_HISTORY:
                flag = 5;
                break;
        }
        switch (flag) {
            case 0:
                URL = "https://data.app.example/app/conlist.php?action=conlist&contype=1&conformat=1&ver="+UpdateUtils.getAndroidVerName() + "&token=%s&page=%s";
                break;
            case 1:
                URL = "https://data.app.example/app/conlist.php?action=conlist&contype=1&conformat=1&sort=hits&ver="+UpdateUtils.getAndroidVerName() + "&token=%s&page=%s";
                break;
            case 2:
                URL = "https://data.app.example/app/conlist.php?action=followslist&contype=1&conformat=1&ver="+UpdateUtils.getAndroidVerName() + "&token=%s&page=%s";
                needLogin = true;
                break;
            case 3:
                URL = "https://data.app.example/app/conlist.php?action=mycomment&contype=1&conformat=1&ver="+UpdateUtils.getAndroidVerName() + "&token=%s&page=%s";
                needLogin = true;
                break;
            case 4:
                URL = "https://data.app.example/app/conlist.php?action=favlist&contype=1&conformat=1&ver="+UpdateUtils.getAndroidVerName() + "&token=%s&page=%s";
                needLogin = true;
                break;
            case 5:
                URL = "https://data.app.example/app/conlist.php?action=seeHistory&uid="+((context!=null?((BaseApplication)context.getApplicationContext()).getUser_2().getId():0))+"&contype=1&ver="+UpdateUtils.getAndroidVerName() + "&token=%s&page=%s";
                needLogin = true;
                break;
        }
        BaseListFragment listFragment = BaseListFragment.createFragment(URL, R.drawable.ic_none_default, R.string.empty_default, true, R.layout.view_empty, needLogin, fragment);
        listFragment.getArguments().putString(EXTRA_TYPE, type);
        return listFragment;
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    public void addItem(Object object) {
        Article result = Article.getArticleFromJsonObject(gson, (JSONObject) object);
        //拼接lists的时候判断如果id一样就不再填在里面
        boolean isSame = false;
        for(Object data : items){
            if(result.getId()==((Article) data).getId()){
                isSame  = true;
                break;
            }
        }
        if(!isSame){
            items.add(result);
        }
    }

    @Override
    public void createAdapter() {
        adapter = new ListArticleNewAdapter((List) items, activity);
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
        loadableContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        listView = (XListView) rootView.findViewById(R.id.list);
        mtype = getArguments().getString(EXTRA_TYPE);
    }
}
