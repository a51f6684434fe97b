/*
 * Shows a list of MineComment entries through MineCommentAdapter. Each JSON item passed to
 * addToList becomes a MineComment and is added only if no entry with the same comment id is
 * already in dataList.
 */
package cn.landania.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.adapter.MineCommentAdapter;
import cn.landania.app.list.BaseListActivity;
import cn.landania.app.model.MineComment;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import java.util.ArrayList;

import org.json.JSONObject;

public class CommentListActivity extends BaseListActivity {


    @Override
    public void addToList(Object o)
    {
        // The item must be a JSONObject; any other type throws ClassCastException here.
        MineComment temp = MineComment.getMineCommentFromJSONObject((JSONObject)o);

        boolean existed = false;

        // Scans the whole list for every item, so a page of n items costs about n times the list
        // size in comparisons. Every element must be a MineComment.
        for (Object t: dataList) {
            if(temp.getCommentid() == ((MineComment)t).getCommentid()) {
                existed = true;
                break;
            }
        }

        // A repeated id leaves the list unchanged, so reloading a page does not repeat entries.
        if(!existed)
        dataList.add(temp);


    }


    @Override
    public void iniAdapter()
    {
        adapter = new MineCommentAdapter(activity, (ArrayList)dataList);
    }

    @Override
    public void iniView() {

        setContentView(R.layout.activity_list_default);

        loadableContainer = (LoadableContainer) findViewById(R.id.loadableContainer);

        titleView = (TextView) findViewById(R.id.title_title);

        listView = (XListView) findViewById(R.id.list);

        LinearLayout left = (LinearLayout) findViewById(R.id.title_left);

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void afterIniView()
    {

    }

    @Override
    public void afterIniPage()
    {

    }
}
