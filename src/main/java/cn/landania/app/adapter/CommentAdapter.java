/*
 * Binds top-level comments into list rows that show avatar, name, badges, time, body text,
 * attached images and an inline block of replies. getView reuses rows through a view holder stored
 * as the row's tag, then rebinds every field and listener for the current comment. A reply dialog
 * opened from the row or from any inline reply appends the new comment to the parent's reply list,
 * refreshes the adapter and forwards the comment to the callback given at construction. The row
 * whose comment id equals currentId gets a gray background.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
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
import cn.landania.app.ui.utils.ReplyBoxUtils.CommentCallback;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.VipUtils;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.FixTouchConsumeTextView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends ArrayAdapter<Comment> {

    /**
     * When true, each inline reply's text also ends with its relative post time; only the second
     * constructor sets it.
     */
    private boolean showDate = false;
    private OnItemClickListener itemClickListener;
    /**
     * Lets anonymous listeners created inside getView call notifyDataSetChanged on this adapter.
     */
    private CommentAdapter self = this;
    private List<Comment> comments = new ArrayList<>();
    /**
     * Stays null with the fourth constructor; each use checks for null before calling it.
     */
    private CommentCallback replyCallback;
    private Context context;
    /**
     * Id of the comment to highlight; it stays 0 unless the third or fourth constructor sets it.
     */
    private int currentId;


    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickLitener){
        this.itemClickListener = mOnItemClickLitener;
    }

    public CommentAdapter(Context c, List<Comment> lists, CommentCallback callback){
        super(c, 0, lists);
        comments = lists;
        replyCallback = callback;
        this.context = c;
    }

    public CommentAdapter(Context c, List<Comment> lists, boolean showdate, CommentCallback callback){
        super(c, 0, lists);
        comments = lists;
        context = c;
        replyCallback = callback;
        showDate = showdate;
    }

    public CommentAdapter(Context c, List<Comment> lists, CommentCallback callback,int cur){
        super(c, 0, lists);
        comments = lists;
        replyCallback = callback;
        context = c;
        currentId = cur;
    }

    /**
     * Without a reply callback, replies added through dialogs still update the list but are not
     * forwarded anywhere.
     */
    public CommentAdapter(Context c, List<Comment> lists, int cur){
        super(c, 0, lists);
        comments = lists;
        context = c;
        currentId = cur;
    }

    @Override
    public View getView(final int  position, View convertView, ViewGroup parent) {
        final Comment comment = getItem(position);
        final View v;
        if (convertView == null){
            // Inflated without a parent, so the row root does not take layout params from the
            // list.
            v = LayoutInflater.from(context).inflate(R.layout.item_comment, null);
            CommentViewHolder holder = new CommentViewHolder();

            holder.wrap = v.findViewById(R.id.wrap);
            holder.time = (TextView)v.findViewById(R.id.time);
            holder.reply = v.findViewById(R.id.reply);
            holder.ownerFlag = v.findViewById(R.id.vowner);
            holder.content = (FixTouchConsumeTextView) v.findViewById(R.id.content);
            holder.name = (TextView)v.findViewById(R.id.name);
            holder.avatar = (CircleImageView)v.findViewById(R.id.avatar);
            holder.flagWrap = v.findViewById(R.id.v_flag_wrap);


            holder.subWrap = (ViewGroup) v.findViewById(R.id.subwrap);
            holder.subWrapContainer = (ViewGroup) v.findViewById(R.id.subwrap_container);
            holder.more = (TextView) v.findViewById(R.id.more);
            holder.img = v.findViewById(R.id.img);
            holder.longImgWrap = (ViewGroup)v.findViewById(R.id.long_img_wrap);
            holder.longImgTip = (TextView)v.findViewById(R.id.long_img_tip);
            holder.imgList = (RecyclerView)v.findViewById(R.id.img_list);

            holder.vip = v.findViewById(R.id.vip);
            holder.svip = v.findViewById(R.id.svip);

            // The holder travels with the row view, so recycled rows skip the findViewById
            // lookups.
            v.setTag(holder);
        } else {
            v = convertView;
        }

        CommentViewHolder holder = (CommentViewHolder)v.getTag();

        Relation userData = comment.getUserData();
        // Without user data the badge views are not touched at all.
        if(userData != null){
            VipUtils.showUserIcon(context, userData, holder.flagWrap);

            if(userData.getSvip_level() > 0){
                holder.svip.setVisibility(View.VISIBLE);
            }else{
                holder.svip.setVisibility(View.GONE);
            }

            // Hidden first and shown only for an expert level above zero.
            holder.vip.setVisibility(View.GONE);
            if(userData.getAuth_expert() > 0){
                holder.vip.setVisibility(View.VISIBLE);
            }
        }


        holder.content.setText(TextSpanHelper.buildContentSpannable(context, comment.getComment_body(), false, holder.content.getTextSize()));
        // The movement method lets links inside the spannable body receive taps.
        holder.content.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());

        holder.name.setText(comment.getNickname());
        // Name and avatar both open the author's member page by uid and nickname.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openMemberHomeByNickname(context, comment.getUid(), comment.getNickname());
            }
        });
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openMemberHomeByNickname(context, comment.getUid(), comment.getNickname());
            }
        });
        holder.time.setText(DateTimeUtils.formatTimeAgoString(comment.getPosttime()));

        Glide.with(context).load(comment.getAvatar()).centerCrop().error(R.drawable.ic_user_avatar).dontAnimate().into(holder.avatar);
        holder.wrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClickListener != null){
                    // Passes the whole row view v, not the tapped wrap, together with the adapter
                    // position.
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        // Both branches set a background, so a recycled row loses an earlier highlight.
        if(comment.getId() == currentId){
            holder.wrap.setBackgroundColor(context.getResources().getColor(R.color.color_F5F5F5));
        }else{
            holder.wrap.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // The owner flag shows when the commenter's uid equals the content owner's uid in con_uid.
        if(comment.getCon_uid() == comment.getUid()){
            holder.ownerFlag.setVisibility(View.VISIBLE);
        }else{
            holder.ownerFlag.setVisibility(View.GONE);
        }
        // The button appears only for more than four replies: reply_num 5 shows it with the count
        // 5, while 4 hides it. Its tap opens the comment detail by the key cid-id, for example
        // 12-345.
        if(comment.getReply_num() > 4){
            holder.more.setVisibility(View.VISIBLE);
            holder.more.setText("查看" + comment.getReply_num() + "条回复");
            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openCommentDetail(context, comment.getCid() + "-" + comment.getId());
                }
            });
        }else{
            holder.more.setVisibility(View.GONE);
        }

        // The cast means this adapter needs an Activity context; the image list is passed as a raw
        // ArrayList.
        PostImageBinder.bindImages((Activity)context, holder.imgList, holder.img, holder.longImgWrap, holder.longImgTip, (ArrayList) comment.getImglist());

        holder.reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReplyBoxUtils.showReplyDialogWithText(context, comment.getCid(), comment.getId(), "回复 " + comment.getNickname() + ": ", "我来说两句", false, new CommentCallback() {
                    @Override
                    public void onCommentAdded(Comment newComment) {
                        // Starts a reply list when the comment has none, otherwise appends to the
                        // existing one, so the new reply appears inline after notifyDataSetChanged
                        // rebinds the row.
                        ArrayList<Comment> reps = new ArrayList<>();
                        if(comment.getRepList() == null){
                            reps = new ArrayList<>();
                        }else{
                            reps = comment.getRepList();
                        }
                        reps.add(newComment);
                        comment.setRepList(reps);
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


        // Inline replies are rebuilt on every bind; otherwise a recycled row would keep sub-views
        // from its previous comment.
        holder.subWrap.removeAllViews();
        if(comment.getRepList() != null && comment.getRepList().size() > 0){
            holder.subWrapContainer.setVisibility(View.VISIBLE);
            for(int i = 0; i < comment.getRepList().size(); i++){
                final Comment subComment = comment.getRepList().get(i);

                View subView = LayoutInflater.from(context).inflate(R.layout.item_sub_comment, null);
                holder.subWrap.addView(subView);

                // The text view inside the sub-comment layout is found by its tag, not by an id.
                FixTouchConsumeTextView contentView = (FixTouchConsumeTextView)subView.findViewWithTag("comment");
                // Text is the nickname, the owner marker when con_uid equals uid, a separator and
                // the body. The same owner test and the formatted time also go to
                // buildCommentSpannable so it can style those parts and the nickname in nameList.
                String text = subComment.getNickname() + (subComment.getCon_uid() == subComment.getUid() ? " :楼主:" : "") + " : " + subComment.getComment_body();
                if(showDate){
                    text += " " + DateTimeUtils.formatTimeAgoString(subComment.getPosttime());
                }
                ArrayList<String> nameList = new ArrayList<>();
                nameList.add(subComment.getNickname());
                contentView.setText(TextSpanHelper.buildCommentSpannable(context,text, nameList, subComment.getCon_uid() == subComment.getUid(), DateTimeUtils.formatTimeAgoString(subComment.getPosttime()), contentView.getTextSize()));
                contentView.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());

                subView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Replying to an inline reply still targets the parent comment's id, with
                        // a prompt naming the inline reply's author; the result is appended to the
                        // parent's reply list.
                        ReplyBoxUtils.showReplyDialogWithText(context, comment.getCid(), comment.getId(), "回复 " + subComment.getNickname() + ": ", "我来说两句", false, new CommentCallback() {
                            @Override
                            public void onCommentAdded(Comment newComment) {
                                ArrayList<Comment> reps = new ArrayList<>();
                                if(comment.getRepList() == null){
                                    reps = new ArrayList<>();
                                }else{
                                    reps = comment.getRepList();
                                }
                                reps.add(newComment);
                                comment.setRepList(reps);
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
            }
        }else{
            holder.subWrapContainer.setVisibility(View.GONE);
        }


        return v;
    }

    /**
     * Caches the row's child views, looked up once when the row is inflated.
     */
    class CommentViewHolder{
        View wrap;
        TextView name;
        CircleImageView avatar;
        FixTouchConsumeTextView content;
        View ownerFlag;
        TextView time;
        View reply;
        ViewGroup flagWrap;
        ViewGroup subWrap;
        ViewGroup subWrapContainer;
        TextView more;

        ImageView img;
        ViewGroup longImgWrap;
        TextView longImgTip;
        RecyclerView imgList;

        View vip;
        View svip;
    }
}
