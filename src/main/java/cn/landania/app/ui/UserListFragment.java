package cn.landania.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.R;
import cn.landania.app.adapter.ListUserAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Relation;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class UserListFragment extends BaseListFragment {
    private Gson gson=new Gson();
    @Override
    public void addToList(Object jsonObject) {
        Relation item=Relation.getUserFromJSONObject(gson, (JSONObject) jsonObject);
        boolean isRepeat=false;
        for(Object litem:mLists){
            if(item.getUid()==((Relation)litem).getUid()){
                isRepeat=true;
                break;
            }
        }
        if(!isRepeat) mLists.add(item);
        for(Relation re:(List<Relation>)(List)mLists){
            if(re.getLinkman()!=null&&!re.getLinkman().equals("")&&!re.getSignature().contains("]")){
                re.setSignature("["+re.getLinkman()+"]"+re.getSignature());
            }
        }
    }

    @Override
    public void iniAdapter() {
        mAdapter = new ListUserAdapter(mContext, (List) mLists);
    }

    @Override
    public void iniView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_list_default, container, false);
        mLoadableContainer= (LoadableContainer) mView.findViewById(R.id.loadableContainer);
        mListView= (XListView) mView.findViewById(R.id.list);
    }

    @Override
    public void afterIniPage() {

    }

    @Override
    public void afterIniView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }
}
