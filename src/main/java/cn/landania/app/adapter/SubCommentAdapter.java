/*
 * Lists the replies to one parent comment, each as a single text line made of the nickname, an
 * owner marker, the body and the relative time. Tapping a row opens a reply dialog addressed to
 * the parent comment, with a prompt naming the tapped reply's author. The new reply is appended to
 * the backing list, the adapter refreshes, and the reply is forwarded to the callback. The parent
 * comment is held in a field separate from the row items.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.model.Comment;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.ReplyBoxUtils;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.widget.FixTouchConsumeTextView;

import java.util.ArrayList;
import java.util.List;

public class SubCommentAdapter extends ArrayAdapter<Comment> {

    /**
     * Never set to false here, so every row carries its time.
     */
    private boolean showDate = true;
    private SubCommentAdapter self = this;
    /**
     * This is the same list handed to the ArrayAdapter superclass, so appending to it in the reply
     * callback adds a row after notifyDataSetChanged.
     */
    private List<Comment> comments = new ArrayList<>();
    private ReplyBoxUtils.CommentCallback replyCallback;
    private Context context;

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    /**
     * The parent comment whose id is the reply target; setComment changes the target for later
     * taps.
     */
    private Comment comment;

    public SubCommentAdapter(Context c, List<Comment> lists, Comment mComment, ReplyBoxUtils.CommentCallback callback){
        super(c, 0, lists);
        comments = lists;
        replyCallback = callback;
        this.comment = mComment;
        context = c;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This local shadows the field, so the dialog call below uses
        // SubCommentAdapter.this.comment to reach the parent.
        final Comment comment = getItem(position);
        final View v;
        if (convertView == null){
            v = LayoutInflater.from(context).inflate(R.layout.item_list_sub_comment, null);
            SubCommentViewHolder holder = new SubCommentViewHolder();

            holder.wrap = v.findViewById(R.id.wrap);
            holder.content = (FixTouchConsumeTextView) v.findViewById(R.id.content);

            v.setTag(holder);
        } else {
            v = convertView;
        }

        SubCommentViewHolder holder = (SubCommentViewHolder)v.getTag();
        TextView textView = holder.content;

        String text = comment.getNickname() + (comment.getCon_uid() == comment.getUid() ? " :楼主:" : "") + " : " + comment.getComment_body();
        if(showDate){
            text += " " + DateTimeUtils.formatTimeAgoString(comment.getPosttime());
        }
        ArrayList<String> nameList = new ArrayList<>();
        nameList.add(comment.getNickname());
        // The owner test and the time are passed along with the text so buildCommentSpannable can
        // style those parts and the nickname in nameList.
        textView.setText(TextSpanHelper.buildCommentSpannable(context,text, nameList, comment.getCon_uid() == comment.getUid(), DateTimeUtils.formatTimeAgoString(comment.getPosttime()), textView.getTextSize()));
        textView.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
        holder.wrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReplyBoxUtils.showReplyDialogWithText(context, comment.getCid(), SubCommentAdapter.this.comment.getId(), "回复 " + comment.getNickname() + ": ", "我来说两句", false, new ReplyBoxUtils.CommentCallback() {
                    @Override
                    public void onCommentAdded(Comment newComment) {
                        // Appends at the end of the list, whatever the reply's post time.
                        comments.add(newComment);
                        self.notifyDataSetChanged();
                        if(replyCallback != null){
                            replyCallback.onCommentAdded(newComment);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        return v;
    }

    class SubCommentViewHolder{
        View wrap;
        FixTouchConsumeTextView content;
    }
}
