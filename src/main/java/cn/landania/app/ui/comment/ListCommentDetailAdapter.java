package cn.landania.app.ui.comment;

import android.view.View;

import cn.landania.app.R;
import cn.landania.app.model.Comment;
import cn.landania.app.widget.FixTouchConsumeTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import androidx.annotation.NonNull;
import androidx.annotation.NonNull;
import com.tellevik.upbc.cashier.util.CommentDialogHelper;
import com.tellevik.upbc.cashier.util.ContentTextUtils;
import com.tellevik.upbc.cashier.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the replies under one parent comment; tapping a reply opens a reply dialog aimed at that
 * reply's author.
 */
public class ListCommentDetailAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    private Comment parentComment;
    private CommentDialogHelper.OnCommentListener replyListener;

    public ListCommentDetailAdapter(@NonNull List<Comment> data, CommentDialogHelper.OnCommentListener replyListener) {
        super(R.layout.item_list_sub_comment, data);
        this.replyListener = replyListener;
        this.setOnItemClickListener(this);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Comment item) {
        // Copies nickname and avatar from the nested user data; if it is absent the exception is
        // swallowed and the item keeps whatever it already held.
        try {
            item.setNickname(item.getUserData().getNickname());
            item.setAvatar(item.getUserData().getAvatar());
        }catch (Exception e){

        }
        FixTouchConsumeTextView tv = helper.getView(R.id.content);
        // The author marker is added only when getCon_uid equals getUid, and the same comparison
        // is passed to buildCommentText so both agree.
        String contentString = item.getNickname() + (item.getCon_uid() == item.getUid() ? " :楼主:" : "") + " : " + item.getComment_body() + " "+ TimeUtils.formatTime(item.getPosttime());
        // Only the nickname is passed as a highlighted name.
        ArrayList nicknameArr = new ArrayList();
        nicknameArr.add(item.getNickname());
        tv.setText(
                ContentTextUtils.buildCommentText(
                        mContext,
                        contentString,
                        nicknameArr,
                        item.getCon_uid() == item.getUid(),
                        TimeUtils.formatTime(item.getPosttime()),
                        tv.getTextSize()
                )
        );
        // The link movement method makes spans in the built text respond to taps.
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
        // parentComment must be set through setParentComment before any item is tapped, or this
        // line throws a NullPointerException.
        Comment item = getItem(position);
        CommentDialogHelper.showReplyDialog(mContext, item.getCid(), parentComment.getId(), "回复 " + item.getNickname() + ": ", "我来说两句", false, new CommentDialogHelper.OnCommentListener() {
            @Override
            public void onCommented(Comment comment) {
                // A new reply is appended locally and the whole list redrawn; the outer listener,
                // if any, is told afterwards.
                mData.add(comment);
                notifyDataSetChanged();
                if (replyListener != null) {
                    replyListener.onCommented(comment);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
