/*
 * Lists the replies under one parent comment, each row a single line with author, an optional
 * owner tag, body and post time. Tapping a row opens a reply dialog addressed to the parent
 * comment but prefixed with that row's author. A successful reply is added to the backing list,
 * shown, and passed to the optional callback. The parent can be read and swapped through
 * getComment and setComment, which changes where later replies go.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import cn.landania.app.R;
import cn.landania.app.model.Comment;
import cn.landania.app.ui.utils.ContentUtils;
import cn.landania.app.ui.utils.DateUtils;
import cn.landania.app.ui.utils.ReplyUtils;
import cn.landania.app.widget.FixTouchConsumeTextView;

import java.util.ArrayList;
import java.util.List;

public class ListCommentDetailAdapter extends ArrayAdapter<Comment> {
    /**
     * The same list object given to the superclass, so adding to it adds a row that the adapter
     * shows after notifyDataSetChanged.
     */
    private List<Comment> mLists = new ArrayList<>();
    private Context mContext;
    private ReplyUtils.CallBack mCallBack;
    /**
     * Parent comment whose id every reply sent from this adapter uses.
     */
    private Comment comment;
    /**
     * Nothing shown here changes it, so every line carries its formatted post time.
     */
    private boolean showDate = true;

    private ListCommentDetailAdapter mAdapter = this;

    public ListCommentDetailAdapter(Context context, List<Comment> objects, Comment comment, ReplyUtils.CallBack callBack) {
        super(context, 0, objects);
        mLists = objects;
        this.mCallBack = callBack;
        this.comment = comment;
        mContext = context;
    }

    class ViewHolder {
        FixTouchConsumeTextView content;
        View wrap;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Comment item = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_sub_comment, null);
            holder = new ViewHolder();
            holder.wrap = convertView.findViewById(R.id.wrap);
            holder.content = (FixTouchConsumeTextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FixTouchConsumeTextView content = holder.content;
        // For example, nickname Ann with body hi and uid not equal to con_uid gives "Ann : hi",
        // followed by a space and the formatted time.
        String text = item.getNickname()+(item.getCon_uid()==item.getUid()?" :楼主:":"")+" : " + item.getComment_body();

        if(showDate){
            text=text+ " "+DateUtils.formatDate(item.getPosttime());
        }

        ArrayList<String> nameList = new ArrayList<>();
        nameList.add(item.getNickname());

        boolean isLouzhu=false;
        if(item.getCon_uid()==item.getUid()){
            isLouzhu=true;
        }

        content.setText(ContentUtils.parseComment(mContext, text, nameList,isLouzhu, DateUtils.formatDate(item.getPosttime()),content.getTextSize()));
        content.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());

        holder.wrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the row's cid but the parent's id, so replying to any row adds a reply
                // under the parent rather than under that row.
                ReplyUtils.iniReplyDialogBox(mContext, item.getCid(), comment.getId(),
                        "回复 " + item.getNickname() + ": ", "我来说两句", false, new ReplyUtils.CallBack() {
                            @Override
                            public void success(Comment comment) {
                                // Appended at the end of the list; with a null mCallBack the list
                                // still updates.
                                mLists.add(comment);
                                mAdapter.notifyDataSetChanged();
                                if (mCallBack != null)
                                    mCallBack.success(comment);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        });

        return convertView;
    }

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }
}
