/*
 * Displays a list of user relations built from JSON objects, which the base list class feeds one
 * at a time into addItem. Each object is turned into a Relation with Gson, and one whose uid is
 * already in items is dropped. Every relation with a linkman then gets that name in brackets in
 * front of its signature. The adapter is given the same items list, and the content view supplies
 * the loadable container and XListView the base class works with.
 */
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
    public void addItem(Object jsonObject) {
        Relation item=Relation.getUserFromJSONObject(gson, (JSONObject) jsonObject);
        boolean isRepeat=false;
        // Linear scan: an item whose uid matches any entry already in items is not added, so
        // repeated pages of the same users do not show twice.
        for(Object litem:items){
            if(item.getUid()==((Relation)litem).getUid()){
                isRepeat=true;
                break;
            }
        }
        if(!isRepeat) items.add(item);
        // This runs over all items, not just the new one, so the check for "]" is what stops a
        // signature from being prefixed again on later calls. For example, linkman "Li" with
        // signature "hi" becomes "[Li]hi" once and stays that way.
        for(Relation re:(List<Relation>)(List)items){
            if(re.getLinkman()!=null&&!re.getLinkman().equals("")&&!re.getSignature().contains("]")){
                re.setSignature("["+re.getLinkman()+"]"+re.getSignature());
            }
        }
    }

    @Override
    public void createAdapter() {
        // Hands the fragment's own items list to the adapter rather than building a separate one.
        adapter = new ListUserAdapter(activity, (List) items);
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
        loadableContainer= (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        listView= (XListView) rootView.findViewById(R.id.list);
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }
}
