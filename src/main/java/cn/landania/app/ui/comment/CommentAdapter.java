/*
 * Binds each top-level comment to an item_comment row: author avatar, badges, rich content,
 * images, and up to the replies the item carries, each inflated as a sub-row. Clicks on the name,
 * avatar, more and reply children go to onItemChildClick. Clicking a sub-reply or the reply button
 * opens a reply dialog. When that dialog adds a comment, the comment is appended to the parent's
 * reply list, the whole adapter is redrawn, and the comment is forwarded to the replyListener
 * given to the constructor.
 */
package cn.landania.app.ui.comment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.landania.app.R;
import cn.landania.app.model.Comment;
import cn.landania.app.model.Relation;
import cn.landania.app.widget.FixTouchConsumeTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cn.landania.app.ui.utils.ReplyBoxUtils;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.ViewIni;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.VipUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Optional outside callback that hears about every reply added through this adapter. It is
     * null-checked before each use.
     */
    private ReplyBoxUtils.CommentCallback replyListener;

    /**
     * A row whose comment id equals this value is painted the light grey highlight instead of
     * white.
     */
    private int selectedCommentId;

    /**
     * When true, each sub-reply's text also ends with its relative post time.
     */
    private boolean showTime = false;

    public CommentAdapter(@Nullable List<Comment> data, ReplyBoxUtils.CommentCallback replyListener) {
        super(R.layout.item_comment, data);
        this.replyListener = replyListener;
        // The adapter is its own child-click listener, so the ids registered with
        // addOnClickListener in convert are routed to onItemChildClick.
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Comment item) {
        Relation userData = item.getUserData();
        // Without user data the row keeps the nickname the comment already has, and the avatar,
        // VIP icons and badge visibility are left untouched.
        if (userData != null) {
            item.setNickname(userData.getNickname());
            VipUtils.showUserIcon(mContext, userData, (ViewGroup) helper.getView(R.id.v_flag_wrap));
            com.bumptech.glide.Glide.with(mContext).load(userData.getAvatar())
                    .centerCrop().error(R.drawable.ic_user_avatar)
                    .dontAnimate().into((ImageView) helper.getView(R.id.avatar));

            // setGone shows a view when the condition is true and hides it otherwise. An svip
            // level of 0 hides the svip mark, and any positive auth_expert value shows the vip
            // mark.
            helper.setGone(R.id.svip, userData.getSvip_level() > 0)
                    .setGone(R.id.vip, userData.getAuth_expert() > 0);

        }
        FixTouchConsumeTextView contentView = helper.getView(R.id.content);
        contentView.setText(
                TextSpanHelper.buildContentSpannable(mContext, item.getComment_body(), false,
                        contentView.getTextSize()));
        contentView.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());

        // The owner badge shows when the commenter's uid equals the content owner's uid. The
        // "more" link shows only above four replies; for example, reply_num 5 shows it with the
        // text 查看5条回复, while 4 hides it.
        helper.setText(R.id.name, item.getNickname())
                .setText(R.id.time, DateTimeUtils.formatTimeAgoString(item.getPosttime()))
                .setBackgroundColor(R.id.wrap, mContext.getResources().getColor(item.getId() == selectedCommentId ? R.color.color_F5F5F5 : R.color.white))
                .setGone(R.id.vowner, item.getCon_uid() == item.getUid())
                .setGone(R.id.more, item.getReply_num() > 4)
                .setText(R.id.more, "查看" + item.getReply_num() + "条回复")
                .addOnClickListener(R.id.wrap, R.id.name, R.id.avatar, R.id.more, R.id.reply);

        ViewIni.iniListImgs(((Activity) mContext), helper.getView(R.id.img_list),
                helper.getView(R.id.img),
                helper.getView(R.id.long_img_wrap),
                helper.getView(R.id.long_img_tip),
                (ArrayList) item.getImglist());


        ViewGroup wrap = helper.getView(R.id.subwrap);
        final ViewGroup subWrapContainer = helper.getView(R.id.subwrap_container);

        // Rows are recycled, so sub-replies left over from the comment this holder showed before
        // are cleared first. Without this, the replies would pile up on every bind.
        wrap.removeAllViews();

        if (item.getRepList() != null && item.getRepList().size() > 0) {
            subWrapContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < item.getRepList().size(); i++) {
                final Comment reply = item.getRepList().get(i);
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_sub_comment, null);
                wrap.addView(view);
                FixTouchConsumeTextView textView = view.findViewWithTag("comment");

                // Without user data the reply keeps whatever nickname it already held.
                if (reply.getUserData() != null) {
                    reply.setNickname(reply.getUserData().getNickname());
                }
                // Builds the text "nickname : body", with the owner marker inserted after the
                // nickname when the reply's author is the content owner.
                String c =
                        reply.getNickname() +
                                (reply.getCon_uid() == reply.getUid() ? " :楼主:" : "") +
                                " : " +
                                reply.getComment_body();

                if (showTime) {
                    c += " " + DateTimeUtils.formatTimeAgoString(reply.getPosttime());
                }
                // The one-element nickname list tells the span builder which name in the text to
                // treat as a name span.
                ArrayList<String> list = new ArrayList<>();
                list.add(reply.getNickname());
                textView.setText(
                        TextSpanHelper.buildCommentSpannable(mContext, c, list,
                                reply.getCon_uid() == reply.getUid(), DateTimeUtils.formatTimeAgoString(reply.getPosttime()),
                                textView.getTextSize()));

                textView.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Replying to a sub-reply still targets the parent comment's cid and id,
                        // and only the prefilled text names the reply's author.
                        ReplyBoxUtils.showReplyDialogWithText(mContext, item.getCid(),
                                item.getId(), "回复 " + reply.getNickname() + ": ", "我来说两句",
                                false, new ReplyBoxUtils.CommentCallback() {
                                    @Override
                                    public void onCommentAdded(Comment comment) {
                                        ArrayList<Comment> list;
                                        // A comment with no reply list gets a new one, so the
                                        // first reply can be stored and shown.
                                        if (item.getRepList() == null) {
                                            list = new ArrayList<>();
                                        } else {
                                            list = item.getRepList();
                                        }
                                        list.add(comment);
                                        item.setRepList(list);
                                        // The whole adapter is redrawn, so convert rebuilds this
                                        // item's sub-rows including the new reply.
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
        } else {
            subWrapContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The same handler serves every registered child id; any id not listed in the switch does
        // nothing here.
        final Comment item = (Comment) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.name:
            case R.id.avatar:
                Navigator.openMemberHomeByNickname(mContext, item.getUid(), item.getNickname());
                break;
            case R.id.more:
                // The detail screen is opened with a key joined from content id and comment id.
                // For example, cid 12 and id 34 give "12-34".
                Navigator.openCommentDetail(mContext, item.getCid() + "-" + item.getId());
                break;
            case R.id.reply:
                // Same add-reply flow as a sub-reply click, but the prefilled text names this
                // comment's own author.
                ReplyBoxUtils.showReplyDialogWithText(mContext, item.getCid(), item.getId(), "回复 " + item.getNickname() + ": ", "我来说两句",
                        false, new ReplyBoxUtils.CommentCallback() {
                            @Override
                            public void onCommentAdded(Comment comment) {
                                ArrayList<Comment> list;
                                if (item.getRepList() == null) {
                                    list = new ArrayList<>();
                                } else {
                                    list = item.getRepList();
                                }
                                list.add(comment);
                                item.setRepList(list);
                                notifyDataSetChanged();
                                if (replyListener != null) {
                                    replyListener.onCommentAdded(comment);
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
        }
    }
}
