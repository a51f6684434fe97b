/*
 * Shows a list of comments; each row displays the relative post time, the comment body with
 * tappable spans, and the title from the model.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.model.MineComment;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.widget.LinkTouchMovementMethod;

import java.util.ArrayList;
import java.util.List;

public class MineCommentAdapter extends ArrayAdapter<MineComment> {

    private List<MineComment> comments = new ArrayList<>();
    private Context context;

    public MineCommentAdapter(Context context, ArrayList<MineComment> objects) {
        super(context, 0, objects);
        comments = objects;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mine_comment, null);
        }

        // getItem reads ArrayAdapter's list, which is the same list stored in comments.
        MineComment comment = getItem(position);
        ((TextView) convertView.findViewById(R.id.item_mine_comment_date)).setText(DateTimeUtils.formatTimeAgoString(comment.getPosttime()));

        TextView contentText = (TextView) convertView.findViewById(R.id.item_mine_comment_content);
        contentText.setText(TextSpanHelper.buildContentSpannable(context, comment.getComment_body(), true,contentText.getTextSize()));
        contentText.setMovementMethod(LinkTouchMovementMethod.getInstance());

        ((TextView) convertView.findViewById(R.id.item_mine_comment_arc)).setText(comment.getTitle());
        // The divider is hidden only under the last row; with 5 comments only position 4 hides it.
        convertView.findViewById(R.id.divider).setVisibility(position == comments.size() - 1 ? View.GONE : View.VISIBLE);
        // Any listener, even an empty one, makes the row clickable, so taps on it are consumed
        // here.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return convertView;
    }


}
