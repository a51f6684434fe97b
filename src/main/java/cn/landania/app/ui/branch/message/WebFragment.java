/*
 * A message list whose base class feeds each JSON entry to addItem. The entry becomes a NotifyMsg
 * and is added only when no item with the same id is already loaded, so overlapping pages show
 * each message once. NotifyMsgAdapter shows the messages in the shared default list layout.
 */
package cn.landania.app.ui.branch.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.landania.app.R;
import cn.landania.app.adapter.NotifyMsgAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.NotifyMsg;

import org.json.JSONObject;

import java.util.List;

/**
 * A message tab of MessageHomeActivity (comments, likes, follows): the notification messages its
 * URL lists, page by page, each message once.
 */
public class WebFragment extends BaseListFragment {

    @Override
    public void addItem(Object object) {
        NotifyMsg msg = NotifyMsg.getNotifyMsgFromJSONObject((JSONObject) object);
        // Scans everything loaded so far. When a duplicate id is found, the earlier copy stays in
        // its place and the new one is dropped.
        for (Object item : items) {
            if (msg.getId() == ((NotifyMsg) item).getId()) {
                return;
            }
        }
        items.add(msg);
    }

    @Override
    public void createAdapter() {
        adapter = new NotifyMsgAdapter(activity, (List) items);
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigns the three inherited view fields from the shared default list layout, which must
        // contain the loadableContainer and list ids.
        rootView = inflater.inflate(R.layout.fragment_list_default, container, false);
        loadableContainer = rootView.findViewById(R.id.loadableContainer);
        listView = rootView.findViewById(R.id.list);
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    @Override
    public void bindListeners() {
    }
}
