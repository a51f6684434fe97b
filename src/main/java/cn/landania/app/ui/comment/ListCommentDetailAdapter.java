/*
 * Lists the replies under one comment, each row showing a single styled line, and opens a reply
 * box when a row is tapped. convert copies the nickname and avatar from the nested user data,
 * builds the line text and hands it to TextSpanHelper for styling. A tap posts a reply using the
 * tapped reply's cid and the parent comment's id. The new comment is appended to this list and
 * passed on to the callback given at construction. setParentComment must be called before any tap,
 * since onItemClick reads the parent's id.
 */
package cn.landania.app.ui.comment;

import android.view.View;

import cn.landania.app.R;
import cn.landania.app.model.Comment;
import cn.landania.app.widget.FixTouchConsumeTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import androidx.annotation.NonNull;
import androidx.annotation.NonNull;
import cn.landania.app.ui.utils.ReplyBoxUtils;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ListCommentDetailAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    private Comment parentComment;
    /**
     * Optional listener told about replies added through this adapter; it may be null.
     */
    private ReplyBoxUtils.CommentCallback replyListener;

    public ListCommentDetailAdapter(@NonNull List<Comment> data, ReplyBoxUtils.CommentCallback replyListener) {
        super(R.layout.item_list_sub_comment, data);
        this.replyListener = replyListener;
        // The adapter acts as its own item click listener.
        this.setOnItemClickListener(this);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Comment item) {
        // Any exception while reading user data is swallowed, which leaves the item's existing
        // nickname and avatar in place.
        try {
            item.setNickname(item.getUserData().getNickname());
            item.setAvatar(item.getUserData().getAvatar());
        }catch (Exception e){

        }
        FixTouchConsumeTextView tv = helper.getView(R.id.content);
        // The order is nickname, a marker when con_uid equals uid, " : ", the body, a space, then
        // the relative post time. The same time string and flag are passed below so the helper can
        // style those parts.
        String contentString = item.getNickname() + (item.getCon_uid() == item.getUid() ? " :楼主:" : "") + " : " + item.getComment_body() + " "+ DateTimeUtils.formatTimeAgoString(item.getPosttime());
        ArrayList nicknameArr = new ArrayList();
        nicknameArr.add(item.getNickname());
        tv.setText(
                TextSpanHelper.buildCommentSpannable(
                        mContext,
                        contentString,
                        nicknameArr,
                        item.getCon_uid() == item.getUid(),
                        DateTimeUtils.formatTimeAgoString(item.getPosttime()),
                        tv.getTextSize()
                )
        );
        // A link-aware movement method lets the spans in the text respond to touch.
        tv.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
    }

    public Comment getParentComment() {
        return parentComment;
    }

    public void setParentComment(Comment parentComment) {
        this.parentComment = parentComment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Comment item = getItem(position);
        ReplyBoxUtils.showReplyDialogWithText(mContext, item.getCid(), parentComment.getId(), "回复 " + item.getNickname() + ": ", "我来说两句", false, new ReplyBoxUtils.CommentCallback() {
            @Override
            public void onCommentAdded(Comment comment) {
                // Appends to the end and redraws every row, so the new reply shows last whatever
                // its time.
                mData.add(comment);
                notifyDataSetChanged();
                if (replyListener != null) {
                    replyListener.onCommentAdded(comment);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
