/*
 * Shows a plain comment list through CommentAdapter and fills dataList page by page in addListAll.
 * That method parses each JSON array with the Gson instance that iniView creates, then removes
 * duplicates from the whole list, so iniView must run before any page is parsed.
 */
package cn.landania.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.adapter.CommentAdapter;
import cn.landania.app.list.BaseListActivity;
import cn.landania.app.model.Comment;
import cn.landania.app.ui.utils.ReplyBoxUtils;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CommentMoreListActivity extends BaseListActivity {


    private com.google.gson.Gson gson;
    @Override
    public void addListAll(JSONArray arr)
    {
        // Appends the parsed page, then dedupes across all pages. Any parse failure is swallowed,
        // so that page adds nothing.
        try {
            dataList.addAll(Comment.getCommentListFromJSONObject(gson, arr));
            TextSpanHelper.removeDuplicateComments((ArrayList) dataList);
        }catch (Exception e){

        }
    }

    @Override
    public void iniAdapter()
    {
        adapter = new CommentAdapter(activity, (List) dataList, new ReplyBoxUtils.CommentCallback() {
            @Override
            public void onCommentAdded(Comment comment) {
                // Once a comment is posted, the container switches to its content view, for
                // example away from an empty state; any exception here is ignored.
                try {
                    loadableContainer.showContent();
                }catch (Exception e){

                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void iniView() {

        setContentView(R.layout.activity_list_default);
        gson = new com.google.gson.Gson();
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


    /**
     * Items come in through addListAll, so the single-item hook and the two hooks below are empty.
     */
    @Override
    public void addToList(Object o)
    {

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
