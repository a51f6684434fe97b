/*
 * Renders comments in a list, each with author badges, avatar, rich-text body, images, a
 * reply-count link and its stored inline replies. Reply dialogs open from the row or from any
 * inline reply. convert builds the row and its inline reply views; taps on name, avatar, more and
 * reply reach onItemChildClick because the adapter registers itself as its own child-click
 * listener. When a reply is posted, it is appended to the parent comment's reply list, every row
 * is rebound, and the optional outer callback is told.
 */
package cn.landania.app.ui.trade;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.model.Comment;
import cn.landania.app.model.Relation;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.FixTouchConsumeTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.landania.app.ui.utils.ReplyBoxUtils;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.ViewIni;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.VipUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class TradeCommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Optional callback told about each reply posted through this adapter; null is allowed.
     */
    ReplyBoxUtils.CommentCallback replyListener;
    /**
     * When true, each inline reply line ends with its relative post time.
     */
    boolean showTime = false;
    /**
     * Comment id whose row gets the color_F5F5F5 background instead of white.
     */
    int highlightId;

    public TradeCommentAdapter(@Nullable List<Comment> data, int highlightId, ReplyBoxUtils.CommentCallback replyListener) {
        super(R.layout.item_comment, data);
        this.highlightId = highlightId;
        this.replyListener = replyListener;
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Comment item) {
        Relation relation = item.getUserData();
        // Copying the author's nickname onto the comment lets onItemChildClick and the reply
        // prefix read it from the item alone.
        item.setNickname(relation.getNickname());
        VipUtils.showUserIcon(mContext, relation, (ViewGroup) helper.getView(R.id.v_flag_wrap));
        // Each badge shows only when its level is above zero, since setGone's flag means visible.
        helper.setGone(R.id.svip, relation.getSvip_level() > 0)
                .setGone(R.id.vip, relation.getAuth_expert() > 0)
                .setText(R.id.name, relation.getNickname());
        CircleImageView img = helper.getView(R.id.avatar);
        com.bumptech.glide.Glide.with(mContext).load(relation.getAvatar())
                .centerCrop()
                .error(R.drawable.ic_user_avatar)
                .dontAnimate()
                .into(img);

        TextView content = helper.getView(R.id.content);
        content.setText(TextSpanHelper.buildContentSpannable(mContext, item.getComment_body(), false, content.getTextSize()));
        content.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
        // The owner mark shows when the commenter's uid equals the content owner's uid. The more
        // link appears only past four replies: 5 shows it, 4 does not.
        helper.setText(R.id.time, DateTimeUtils.formatTimeAgoString(item.getPosttime()))
                .setBackgroundColor(R.id.wrap, item.getId() == highlightId ? mContext.getResources().getColor(R.color.color_F5F5F5) : mContext.getResources().getColor(R.color.white))
                .setGone(R.id.vowner, item.getCon_uid() == item.getUid())
                .setGone(R.id.more, item.getReply_num() > 4)
                .setText(R.id.more, "查看" + item.getReply_num() + "条回复")
                .addOnClickListener(R.id.name, R.id.avatar, R.id.more, R.id.reply);
        ViewIni.iniListImgs((Activity) mContext, (RecyclerView) helper.getView(R.id.img_list), (ImageView) helper.getView(R.id.img), (ViewGroup) helper.getView(R.id.long_img_wrap), helper.getView(R.id.long_img_tip), (ArrayList) item.getImglist());
        ViewGroup subWrap = helper.getView(R.id.subwrap);
        // Rows are recycled, so inline replies from the previously bound comment must be removed
        // before this one's are added.
        subWrap.removeAllViews();
        helper.setGone(R.id.subwrap_container, !(item.getRepList() == null || item.getRepList().size() <= 0));
        // Any exception while building inline replies is swallowed, leaving the replies already
        // added in place and the rest missing.
        try {

            if (item.getRepList() != null && item.getRepList().size() > 0) {
                for (int i = 0; i < item.getRepList().size(); i++) {
                    Comment tempItem = item.getRepList().get(i);
                    // The nickname is taken from user data only when that data has an avatar;
                    // otherwise the reply keeps the nickname it already holds.
                    if (tempItem.getUserData() != null && tempItem.getUserData().getAvatar() != null) {
                        tempItem.setNickname(tempItem.getUserData().getNickname());
                    }

                    // Inflating with a null parent drops the layout root's own params; addView
                    // then applies subWrap's default ones.
                    View subView = LayoutInflater.from(mContext).inflate(R.layout.item_sub_comment, null);
                    subWrap.addView(subView);

                    FixTouchConsumeTextView tv = (FixTouchConsumeTextView) subView.findViewWithTag("comment");
                    // The line reads nickname, an owner marker when the replier owns the content,
                    // then " : " and the body. The nickname list passed next tells the span helper
                    // which user name the line starts with.
                    String str = tempItem.getNickname() + (tempItem.getCon_uid() == tempItem.getUid() ? " :楼主:" : "") + " : " + tempItem.getComment_body();
                    if (showTime) {
                        str += " " + DateTimeUtils.formatTimeAgoString(tempItem.getPosttime());
                    }
                    ArrayList<String> users = new ArrayList<>();
                    users.add(tempItem.getNickname());

                    tv.setText(TextSpanHelper.buildCommentSpannable(mContext, str, users, tempItem.getCon_uid() == tempItem.getUid(), DateTimeUtils.formatTimeAgoString(tempItem.getPosttime()), tv.getTextSize()));
                    tv.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
                    subView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog still posts under the parent comment's cid and id; only
                            // the prefilled prefix addresses the tapped reply's author.
                            ReplyBoxUtils.showReplyDialogWithText(mContext, item.getCid(), item.getId(), "回复 " + tempItem.getNickname() + ": ", "我来说两句", false, new ReplyBoxUtils.CommentCallback() {
                                @Override
                                public void onCommentAdded(Comment comment) {
                                    ArrayList<Comment> repList;
                                    // A null reply list is replaced with a new one so the first
                                    // reply can be stored. notifyDataSetChanged then rebinds every
                                    // row, rebuilding the inline views from the updated list.
                                    if (item.getRepList() == null) {
                                        repList = new ArrayList<>();
                                    } else {
                                        repList = item.getRepList();
                                    }
                                    repList.add(comment);
                                    item.setRepList(repList);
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
                    });

                }

            }
        } catch (Exception ex) {
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Comment item = (Comment) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.name:
            case R.id.avatar:
                // Name and avatar taps both open the author's profile by uid and the nickname
                // copied in convert.
                Navigator.openMemberHomeByNickname(mContext, item.getUid(), item.getNickname());
                break;
            case R.id.more:
                // The detail key joins cid and id with a dash, e.g. cid 12 and id 345 give
                // "12-345".
                Navigator.openCommentDetail(mContext, item.getCid() + "-" + item.getId());
                break;
            case R.id.reply:
                // Same dialog and list update as for inline replies, but addressed to this
                // comment's own author.
                ReplyBoxUtils.showReplyDialogWithText(mContext, item.getCid(), item.getId(), "回复 " + item.getNickname() + ": ", "我来说两句", false, new ReplyBoxUtils.CommentCallback() {
                    @Override
                    public void onCommentAdded(Comment comment) {
                        ArrayList<Comment> repList;
                        if (item.getRepList() == null) {
                            repList = new ArrayList<>();
                        } else {
                            repList = item.getRepList();
                        }
                        repList.add(comment);
                        item.setRepList(repList);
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
}
