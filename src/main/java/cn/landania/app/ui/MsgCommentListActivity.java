/*
 * Shows a list of comments and scrolls to the one whose id arrived as the "id" extra. Whole JSON
 * arrays are parsed with Gson into Comment objects, appended to the shared dataList and
 * de-duplicated. After a refresh parse, the target comment is looked up in dataList and the
 * XListView is moved to its adapter position. The same target id is also handed to
 * ListCommentAdapter.
 */
package cn.landania.app.ui;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.adapter.ListCommentAdapter;
import cn.landania.app.list.BaseListActivity;
import cn.landania.app.model.Comment;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.google.gson.Gson;
import com.keyboard.EmoticonsKeyBoardBar;
import com.keyboard.view.EmoticonsEditText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MsgCommentListActivity extends BaseListActivity {
    private Gson gson = new Gson();
    /**
     * Comes from the "id" intent extra and is 0 when the extra is absent.
     */
    private int targetCommentId;
    private LoadingDialog loadingDialog;
    private ViewGroup contentLayout, bottomLayout;
    private EmoticonsKeyBoardBar keyboardBar;
    private EmoticonsEditText commentInput;
    private int replyCount;
    private String replyContent;
    private int pendingPosition;
    private String draftText  = "";
    private View replyPanel;
    private View inputPanel;

    @Override
    public void addListAll(JSONArray array) {
        // Any parse failure is swallowed, so a bad array leaves dataList as it was before the
        // failing step.
        try {
            dataList.addAll(Comment.getCommentListFromJSONObject(gson, array));
            // Runs after every append, so a page that overlaps the previous one still leaves each
            // comment listed once.
            TextSpanHelper.removeDuplicateComments((ArrayList<Comment>) (List) dataList);
        } catch (Exception e) {
        }
    }

    /**
     * The lookup is deferred with a zero-delay post, so it runs on a later turn of the calling
     * thread's looper, after the current refresh work returns.
     */
    protected void scrollToTargetComment() {
        try {
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Comment result = null;
                    // Linear search for the first comment with the target id. When nothing
                    // matches, for example with the default id 0, the list is not scrolled.
                    for (Comment comment1 : (ArrayList<Comment>) (List) dataList) {
                        if (comment1.getId() == targetCommentId) {
                            result = comment1;
                            break;
                        }
                    }

                    if (result != null) {
                        listView.setSelection(adapter.getPosition(result));
                    }
                }
            };
            handler.postDelayed(runnable, 0);
        } catch (Exception e) {

        }
    }

    /**
     * Left empty because comments arrive through addListAll as whole arrays, not item by item.
     */
    @Override
    public void addToList(Object js) {

    }

    @Override
    public void iniAdapter() {
        // The adapter gets whatever targetCommentId holds at this moment, which is only the intent
        // value once iniView has run.
        adapter = new ListCommentAdapter(activity, (ArrayList<Comment>) (List) dataList, targetCommentId);
    }

    @Override
    public void afterIniPage() {

    }

    @Override
    public void iniView() {
        loadingDialog = new LoadingDialog(activity);
        // Read before the layout is set so the adapter and the scroll lookup can both use it.
        targetCommentId = getIntent().getIntExtra("id", 0);
        setContentView(R.layout.activity_msg_comment_list);

        loadableContainer = (LoadableContainer) findViewById(R.id.loadableContainer);
        titleView = (TextView) findViewById(R.id.title_title);
        listView = (XListView) findViewById(R.id.list);

        LinearLayout titleLeft = (LinearLayout) findViewById(R.id.title_left);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void afterIniView() {

    }

    @Override
    public void onParseJsonData(Boolean isFlush) {
        // Only refresh parses trigger the scroll, so loading later pages keeps the current
        // position. A null Boolean would throw when unboxed here.
        if (isFlush) {
            scrollToTargetComment();
        }
    }


}
