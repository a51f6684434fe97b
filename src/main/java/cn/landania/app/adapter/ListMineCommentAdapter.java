/*
 * Shows MineComment entries, each row with its post time, parsed comment text and title, plus a
 * divider below every row except the last. getView inflates a row only when no recycled one is
 * offered, and it looks its views up by id on each bind.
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
import cn.landania.app.ui.utils.ContentUtils;
import cn.landania.app.ui.utils.DateUtils;
import cn.landania.app.widget.LinkTouchMovementMethod;

import java.util.ArrayList;
import java.util.List;

public class ListMineCommentAdapter extends ArrayAdapter<MineComment> {
    private Context mContext;

    private List<MineComment> mList = new ArrayList<MineComment>();



    public ListMineCommentAdapter(Context context, ArrayList<MineComment> list) {
        super(context, 0, list);
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mine_comment, null);
        }
        final MineComment item = getItem(position);
        ((TextView)convertView.findViewById(R.id.item_mine_comment_date)).setText(DateUtils.formatDate(item.getPosttime()));
        TextView content = ((TextView)convertView.findViewById(R.id.item_mine_comment_content));
        // The text is parsed against the view's current text size, and LinkTouchMovementMethod is
        // set so that touches on the parsed content are handled.
        content.setText(ContentUtils.parseContent(mContext, item.getComment_body(), true, content.getTextSize()));
        content.setMovementMethod(LinkTouchMovementMethod.getInstance());
        ((TextView)convertView.findViewById(R.id.item_mine_comment_arc)).setText(item.getTitle());

        // With five comments, position 4 hides the divider and positions 0 to 3 show it. mList is
        // the same list given to the superclass.
        convertView.findViewById(R.id.divider).setVisibility(position == mList.size()-1 ? View.GONE : View.VISIBLE);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return convertView;
    }


}
