/*
 * Shows notification messages in a list whose loading and paging come from BaseListUpLoadActivity.
 * This class supplies the layout and binds the inherited list views, and it builds the adapter
 * over dataList. It also turns each incoming JSON item into a NotifyMsg placed at the top of the
 * list, unless that id is already there.
 */
package cn.landania.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.adapter.NotifyMsgAdapter;
import cn.landania.app.list.BaseListUpLoadActivity;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListUpLoadView;

import java.util.List;

import org.json.JSONObject;

public class NotifyMsgListActivity extends BaseListUpLoadActivity {
    @Override
    public void addToList(Object o){
        NotifyMsg msg=NotifyMsg.getNotifyMsgFromJSONObject((JSONObject) o);
        // only insert messages whose id is not in the list yet
        boolean flag=false;
        // This is a linear scan over every held message, so each add costs time in proportion to
        // the list length.
        for(Object tempO:dataList){
            NotifyMsg tempNotifyMsg=(NotifyMsg)tempO;
            if(msg.getId()==tempNotifyMsg.getId()){
                flag=true;
                break;
            }
        }
        if(!flag){
            // Index 0 puts the newest message above the older ones.
            dataList.add(0,msg);
        }
    }

    @Override
    public void iniView() {
        setContentView(R.layout.activity_list_msg_push);
        loadableContainer = (LoadableContainer) findViewById(R.id.loadableContainer);
        titleView = (TextView) findViewById(R.id.title_title);
        listView = (XListUpLoadView) findViewById(R.id.list);
        LinearLayout btnBack = (LinearLayout) findViewById(R.id.title_left);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void iniAdapter() {
        // The adapter is given dataList itself, the same list that addToList inserts into.
        adapter = new NotifyMsgAdapter(activity,(List) dataList);
    }

    @Override
    public void afterIniView() {

    }

    @Override
    public void afterIniPage() {

    }
}
