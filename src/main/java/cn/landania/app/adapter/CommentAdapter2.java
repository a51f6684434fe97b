/*
 * Lists comments in a RecyclerView, with one footer row after them that holds views registered
 * through addFooterView. Each comment row shows the author, the text, images, an owner marker and
 * the replies nested under it. From a row, the user can open the author's page or the full reply
 * thread, or write a reply. A reply dialog opens from the reply button or from any nested reply.
 * When a reply is added, it is appended to that comment's reply list in memory, every row is
 * redrawn, and the reply is passed on to the callback from the constructor, if one was given. Row
 * taps go to the listener set through setOnItemClickListener.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cn.landania.app.R;
import cn.landania.app.model.Comment;
import cn.landania.app.model.Relation;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.PostImageBinder;
import cn.landania.app.ui.utils.ReplyBoxUtils;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.VipUtils;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.FixTouchConsumeTextView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private CommentClickListener listener;
    private List<Comment> comments = new ArrayList<>();
    private List<View> footerViews = new ArrayList<>();

    /**
     * When true, each nested reply's text also gets the reply's relative post time appended. Only
     * the four-argument constructor sets it.
     */
    private boolean showDate = false;

    /**
     * Holds this adapter so the reply callbacks, which are anonymous classes where this means the
     * callback, can call notifyDataSetChanged on it.
     */
    private CommentAdapter2 self = this;

    private Context context;

    private int layoutId = R.layout.item_comment;

    private int curIndex;

    /**
     * Optional outer listener. It is told about each reply added from any row, after the adapter
     * has updated its own data.
     */
    private ReplyBoxUtils.CommentCallback callback;



    public CommentAdapter2(Context context, List<Comment> comments) {
        this.comments = comments;
        this.context = context;
    }

    public CommentAdapter2(Context context, List<Comment> comments, boolean showDate, ReplyBoxUtils.CommentCallback callback) {
        this.comments = comments;
        this.context = context;
        this.callback = callback;
        this.showDate = showDate;
    }

    public CommentAdapter2(Context context, List<Comment> comments, ReplyBoxUtils.CommentCallback callback) {
        this.comments = comments;
        this.callback = callback;
        this.context = context;
    }

    public CommentAdapter2(Context context, List<Comment> comments, int index) {
        this.comments = comments;
        this.context = context;
        this.curIndex = index;
    }


    public interface CommentClickListener {
        public void onItemClick(View view, int position);
    }

    public void addFooterView(View view){
        footerViews.add(view);
    }


    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        ViewGroup root;
        View wrap;
        TextView time;
        FixTouchConsumeTextView content;
        CircleImageView avatar;
        TextView name;
        View reply;
        ViewGroup flagWrap;
        ViewGroup subWrap;
        ViewGroup subWrapContainer;
        TextView more;

        ImageView img;
        ViewGroup longImgWrap;
        TextView longImgTip;

        RecyclerView imgList;
        View owner;

        public CommentViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class CommentFooterHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;

        public CommentFooterHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView;
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so five comments give 6 rows, with position 5 as the
        // footer.
        return comments.size() + 1;
    }

    // the last position holds the footer
    @Override
    public int getItemViewType(int position) {
        if ((position + 1) == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setOnItemClickListener(CommentClickListener mOnItemClickLitener) {
        this.listener = mOnItemClickLitener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CommentViewHolder) {
            final CommentViewHolder vh = (CommentViewHolder)holder;
            final Comment item = comments.get(position);
            Relation userData = item.getUserData();
            // The user's icons are drawn only when the comment carries user data. A recycled row
            // that gets no user data keeps whatever flagWrap showed before.
            if (userData != null) {
                VipUtils.showUserIcon(context, userData, vh.flagWrap);
            }
            vh.content.setText(TextSpanHelper.buildContentSpannable(context, item.getComment_body(), false, vh.content.getTextSize()));
            vh.content.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
            vh.name.setText(item.getNickname());
            vh.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openMemberHomeByNickname(context, item.getUid(), item.getNickname());
                }
            });
            vh.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openMemberHomeByNickname(context, item.getUid(), item.getNickname());
                }
            });
            vh.time.setText(DateTimeUtils.formatTimeAgoString(item.getPosttime()));
            Glide.with(context).load(item.getAvatar()).centerCrop()
                    .error(R.drawable.ic_user_avatar)
                    .dontAnimate().into(vh.avatar);
            vh.wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(null, position);
                    }
                }
            });
            // The owner marker shows when the comment's author uid equals the content owner's uid,
            // Con_uid.
            if (item.getCon_uid() == item.getUid()) {
                vh.owner.setVisibility(View.VISIBLE);
            } else {
                vh.owner.setVisibility(View.GONE);
            }

            // The link to the full thread appears only above four replies, so a reply count of 5
            // shows it with that count. It opens the detail by an id formed as cid, a dash, then
            // the comment id.
            if (item.getReply_num() > 4) {
                vh.more.setVisibility(View.VISIBLE);
                vh.more.setText("更多" + item.getReply_num() + "条回复...");
                vh.more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openCommentDetail(context, item.getCid() + "-" + item.getId());
                    }
                });
            } else {
                vh.more.setVisibility(View.GONE);
            }
            // The cast assumes the context is an Activity. The image list goes to PostImageBinder,
            // which fills the list view, the single image view and the long-image views.
            PostImageBinder.bindImages((Activity) context, vh.imgList, vh.img, vh.longImgWrap, vh.longImgTip,  (ArrayList) item.getImglist());

            vh.reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is tied to this comment's cid and id, with its prompt prefixed by
                    // the comment author's nickname.
                    ReplyBoxUtils.showReplyDialogWithText(context, item.getCid(), item.getId(), "回复 " + item.getNickname() + " : ", "我来说两句", false, new ReplyBoxUtils.CommentCallback() {
                        @Override
                        public void onCommentAdded(Comment newComment) {
                            ArrayList<Comment> repList;
                            // The first reply to a comment with no reply list creates one, and
                            // setRepList stores it so that later binds find it.
                            if (item.getRepList() == null) {
                                repList = new ArrayList<Comment>();
                            } else {
                                repList = item.getRepList();
                            }
                            repList.add(newComment);
                            item.setRepList(repList);
                            // Redraws every row, not just this one, so the nested reply list below
                            // is rebuilt with the new reply included.
                            self.notifyDataSetChanged();
                            if (callback != null) {
                                callback.onCommentAdded(newComment);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            });

            // Clearing first is needed because holders are reused: without it, a recycled row
            // would keep the previous comment's reply views and add these after them.
            vh.subWrap.removeAllViews();
            if (item.getRepList() == null || item.getRepList().size() <= 0) {
                vh.subWrapContainer.setVisibility(View.GONE);
            } else {
                vh.subWrapContainer.setVisibility(View.VISIBLE);
                // One sub-comment view is inflated per reply on every bind, with no limit in this
                // loop.
                for (int i = 0; i < item.getRepList().size(); i ++) {
                    final Comment reply = item.getRepList().get(i);
                    View subView = LayoutInflater.from(context).inflate(R.layout.item_sub_comment, null);
                    vh.subWrap.addView(subView);

                    FixTouchConsumeTextView tv = (FixTouchConsumeTextView) subView.findViewWithTag("comment");

                    // The owner tag depends on the reply's own uid, so only replies written by the
                    // content owner get the tag.
                    String content = reply.getNickname() + (item.getCon_uid() == reply.getUid() ? " :楼主:" : "") + " : " + reply.getComment_body();
                    // The date appears twice when showDate is on: here in the text, and as a
                    // separate argument to buildCommentSpannable.
                    if(showDate) {
                        content = content + " " + DateTimeUtils.formatTimeAgoString(reply.getPosttime());
                    }
                    // The parent commenter's nickname and the reply author's nickname are passed
                    // so the span builder can style them inside the text.
                    ArrayList<String> names = new ArrayList<>();
                    names.add(item.getNickname());
                    names.add(reply.getNickname());
                    // The boolean repeats the owner test from the content text, so the span
                    // builder knows whether the owner tag is present.
                    tv.setText(TextSpanHelper.buildCommentSpannable(context, content, names, item.getCon_uid() == reply.getUid(),
                            DateTimeUtils.formatTimeAgoString(reply.getPosttime()), tv.getTextSize()));
                    tv.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
                    subView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Replying to a nested reply still posts under the top-level comment's
                            // cid and id. Only the prompt names the nested reply's author, and the
                            // result is appended to the top-level comment's reply list.
                            ReplyBoxUtils.showReplyDialogWithText(context, item.getCid(), item.getId(),"回复 " + reply.getNickname() + " : ", "我来说两句", false, new ReplyBoxUtils.CommentCallback() {
                                @Override
                                public void onCommentAdded(Comment newComment) {
                                    ArrayList<Comment> repList;
                                    if (item.getRepList() == null) {
                                        repList = new ArrayList<Comment>();
                                    } else {
                                        repList = item.getRepList();
                                    }
                                    repList.add(newComment);
                                    item.setRepList(repList);
                                    self.notifyDataSetChanged();
                                    if (callback != null) {
                                        callback.onCommentAdded(newComment);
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
        } else  if (holder instanceof CommentFooterHolder) {
            // Each footer bind moves every registered footer view into this holder's container, in
            // the order they were added.
            for (View v: footerViews) {
                // detach from a previous container before adding again
                ViewGroup parent = (ViewGroup) v.getParent();
                // addView throws if the child still has a parent, so each view is taken out of any
                // earlier footer container first.
                if (parent != null) {
                    parent.removeView(v);
                }
                ((CommentFooterHolder) holder).container.addView(v);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                          int viewType) {
        if (viewType == TYPE_ITEM) {
            final View v = View.inflate(parent.getContext(), layoutId, null);
            CommentViewHolder holder = new CommentViewHolder(v);
            // The root is kept as a ViewGroup, so the item layout's root element must be one, or
            // this cast throws.
            holder.root = (ViewGroup) v;
            holder.wrap = v.findViewById(R.id.wrap);
            holder.time = (TextView)v.findViewById(R.id.time);
            holder.reply = v.findViewById(R.id.reply);
            holder.owner = v.findViewById(R.id.vowner);
            holder.content = (FixTouchConsumeTextView) v.findViewById(R.id.content);
            holder.name = (TextView) v.findViewById(R.id.name);
            holder.avatar = (CircleImageView) v.findViewById(R.id.avatar);
            holder.flagWrap = (ViewGroup) v.findViewById(R.id.v_flag_wrap);
            holder.subWrap = (ViewGroup) v.findViewById(R.id.subwrap);
            holder.subWrapContainer = (ViewGroup) v.findViewById(R.id.subwrap_container);
            holder.more = (TextView) v.findViewById(R.id.more);

            holder.img = (ImageView) v.findViewById(R.id.img);
            holder.longImgWrap = (ViewGroup) v.findViewById(R.id.long_img_wrap);
            holder.longImgTip = (TextView) v.findViewById(R.id.long_img_tip);

            holder.imgList = (RecyclerView) v.findViewById(R.id.img_list);
            return holder;
        } else if (viewType == TYPE_FOOTER){
            // The footer is a RelativeLayout built in code, and CommentFooterHolder casts its item
            // view back to RelativeLayout.
            RelativeLayout view = new RelativeLayout(this.context);
            return new CommentFooterHolder(view);
        }
        return null;
    }

    /**
     * Affects only later footer binds. A view already inside a bound footer stays there until that
     * footer is rebound.
     */
    public void removeFooterView(View view) {
        footerViews.remove(view);
    }
}
