/*
 * Binds a list of comments into a RecyclerView, with one row per comment showing author, avatar,
 * time, body, images and an inline list of its replies, followed by one footer row that holds any
 * views registered with addFooterView. onCreateViewHolder inflates the item layout chosen by
 * layoutId and caches its child views in an ItemViewHolder, and onBindViewHolder fills those views
 * from the Comment at that position. Replying, from the reply button or from a reply line, opens
 * ReplyUtils' dialog. A successful reply is appended to the parent comment's reply list in place,
 * the whole adapter is refreshed, and the optional CallBack given at construction is told. Name,
 * avatar and "more" taps open other screens through IntentUtils, while a tap on the row body goes
 * to the listener set with setOnItemClickLitener.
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

import cn.landania.app.R;
import cn.landania.app.model.Comment;
import cn.landania.app.model.Relation;
import cn.landania.app.ui.utils.ContentUtils;
import cn.landania.app.ui.utils.DateUtils;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.MemberUtils;
import cn.landania.app.ui.utils.ReplyUtils;
import cn.landania.app.ui.utils.ViewIni;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.FixTouchConsumeTextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ListCommentFixedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private List<Comment> mList = new ArrayList<>();
    private Context mContext;
    private List<View> mFooterViewList = new ArrayList<>();
    /**
     * When true, each reply line also carries its own formatted post time after the body.
     */
    private boolean showDate = false;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Optional; it receives each reply posted through this adapter's dialogs after the local reply
     * list is updated. When null, the reply is only added locally.
     */
    private ReplyUtils.CallBack mCallBack;
    /**
     * The list is held by reference, not copied, so the caller's later changes show here once a
     * notify method is called.
     */
    public ListCommentFixedAdapter(Context mContext, List<Comment> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }
    public ListCommentFixedAdapter(Context mContext, List<Comment> mList, int curId) {
        this.mList = mList;
        this.mContext = mContext;
        this.curId = curId;
    }
    public ListCommentFixedAdapter(Context mContext, List<Comment> mList, ReplyUtils.CallBack cb) {
        this.mList = mList;
        this.mCallBack = cb;
        this.mContext = mContext;
    }

    public ListCommentFixedAdapter(Context mContext, List<Comment> mList,boolean showDate, ReplyUtils.CallBack cb) {
        this.mList = mList;
        this.mContext = mContext;
        this.mCallBack = cb;
        this.showDate = showDate;
    }

    private int curId;

    /**
     * Lets the anonymous reply callbacks reach the adapter, since inside them this refers to the
     * callback.
     */
    private ListCommentFixedAdapter mAdapter = this;

    @Override
    public int getItemCount() {
        // One extra slot is always counted for the footer row, so an empty list still yields one
        // row and 3 comments yield 4 rows. The footer row exists even when no footer views are
        // registered.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer: with 3 comments, position 3 (3 + 1 == 4) is the
        // footer and positions 0 to 2 are items.
        if(position + 1 == getItemCount()){
            return TYPE_FOOTER;
        }else{
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        if(holder instanceof ListCommentFixedAdapter.ItemViewHolder){
            ListCommentFixedAdapter.ItemViewHolder itemHolder= (ListCommentFixedAdapter.ItemViewHolder) holder;
            // Item positions are always below mList.size(), because the last position is reserved
            // for the footer.
            final Comment item = mList.get(pos);
            Relation ru = item.getUserData();
            if(ru !=null){
                // Badges are filled only when the comment carries relation data.
                MemberUtils.iniUserIc(mContext,ru,itemHolder.vFlagWrap);
            }
            itemHolder.content.setText(ContentUtils.parseContent(mContext,item.getComment_body(),false,itemHolder.content.getTextSize()));
            itemHolder.content.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
            itemHolder.name.setText(item.getNickname());

            itemHolder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.intentToMemberHome(mContext,item.getUid(),item.getNickname());
                }
            });
            itemHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.intentToMemberHome(mContext,item.getUid(),item.getNickname());
                }
            });

            itemHolder.time.setText(DateUtils.formatDate(item.getPosttime()));
            Glide.with(mContext)
                    .load(item.getAvatar())
                    .centerCrop()
                    .error(R.drawable.ic_user_avatar)
                    .dontAnimate()
                    .into(itemHolder.avatar);
            itemHolder.wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != mOnItemClickLitener){
                        // The row click reports no view, only the position captured when this row
                        // was bound.
                        mOnItemClickLitener.onItemClick(null,pos);
                    }
                }
            });

            // The owner marker shows when the comment's author uid equals the content owner's uid.
            if(item.getCon_uid() == item.getUid()){
                itemHolder.oView.setVisibility(View.VISIBLE);
            }else{
                itemHolder.oView.setVisibility(View.GONE);
            }

            // The "more" link appears only above 4 replies, and its label includes the count; for
            // example reply_num 7 shows 7. The detail key joins cid and id with a dash, so cid 12
            // and id 345 give "12-345".
            if(item.getReply_num() > 4){
                itemHolder.more.setVisibility(View.VISIBLE);
                itemHolder.more.setText("更多"+item.getReply_num()+"条回复...");
                itemHolder.more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.intentToCommentDetail(mContext,item.getCid()+"-"+item.getId());
                    }
                });
            }else{
                itemHolder.more.setVisibility(View.GONE);
            }

            // The context is cast to Activity here, so this adapter must be built with an Activity
            // context for any item row to bind.
            ViewIni.iniListImgs((Activity) mContext, itemHolder.imgList, itemHolder.img, itemHolder.longImgWrap, itemHolder.longImgTip, (ArrayList) item.getImglist());

            // The reply button and a tap on a reply line both target the parent comment's cid and
            // id. They differ only in the prompt, which names the person being answered.
            itemHolder.reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //回复
                    ReplyUtils.iniReplyDialogBox(mContext, item.getCid(), item.getId(), "回复 " + item.getNickname() + " : ", "我来说两句", false, new ReplyUtils.CallBack() {
                        @Override
                        public void success(Comment child) {
                            // A null reply list is replaced by a new one so the first reply can be
                            // stored; otherwise the child is appended to the existing list in
                            // place.
                            ArrayList<Comment> list = null;
                            if (item.getRepList() == null) {
                                list = new ArrayList<Comment>();
                            } else {
                                list = item.getRepList();
                            }
                            list.add(child);
                            item.setRepList(list);
                            // Rebinding everything redraws this row's reply lines, now including
                            // the new one, before the outer callback is called.
                            mAdapter.notifyDataSetChanged();
                            if(mCallBack != null){
                                mCallBack.success(child);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            });
            // Holders are reused, so old reply lines are cleared before this comment's replies are
            // inflated; without this, lines from earlier bound comments would pile up.
            itemHolder.subwrap.removeAllViews();
            if (item.getRepList() != null && item.getRepList().size() > 0) {
                itemHolder.subwrapContainer.setVisibility(View.VISIBLE);
                for (int k = 0; k < item.getRepList().size(); k++) {
                    final Comment rp = item.getRepList().get(k);
                    // Each reply line is a fresh inflation of the sub-comment layout, and its text
                    // view is found by the "comment" tag rather than by id.
                    View subView = LayoutInflater.from(mContext).inflate(R.layout.item_sub_comment, null);
                    itemHolder.subwrap.addView(subView);
                    FixTouchConsumeTextView tv = (FixTouchConsumeTextView) subView.findViewWithTag("comment");
                    // The owner tag is decided by the reply's own author, so only the post owner's
                    // replies get it.
                    String rpstr = rp.getNickname() + (item.getCon_uid() == rp.getUid() ? " :楼主:" : "") + " : " + rp.getComment_body();
                    if(showDate) {
                        rpstr += " " + DateUtils.formatDate(rp.getPosttime());
                    }
                    // Both the parent's and the reply author's nicknames go to parseComment,
                    // together with the owner flag and the reply's formatted time.
                    ArrayList<String> limitNicknameList = new ArrayList<>();
                    limitNicknameList.add(item.getNickname());
                    limitNicknameList.add(rp.getNickname());
                    tv.setText(ContentUtils.parseComment(mContext,rpstr,limitNicknameList,item.getCon_uid() == rp.getUid(),DateUtils.formatDate(rp.getPosttime()),tv.getTextSize()));
                    tv.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
                    subView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ReplyUtils.iniReplyDialogBox(mContext, item.getCid(), item.getId(), "回复 " + rp.getNickname() + " : ", "我来说两句", false, new ReplyUtils.CallBack() {
                                @Override
                                public void success(Comment child) {
                                    ArrayList<Comment> list = null;
                                    if (item.getRepList() == null) {
                                        list = new ArrayList<Comment>();
                                    } else {
                                        list = item.getRepList();
                                    }
                                    list.add(child);
                                    item.setRepList(list);
                                    mAdapter.notifyDataSetChanged();
                                    if(mCallBack != null){
                                        mCallBack.success(child);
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
                itemHolder.subwrapContainer.setVisibility(View.GONE);
            }
        }else if(holder instanceof FooterViewHolder){
            FooterViewHolder footerViewHolder = (FooterViewHolder)holder;
            // The footer views are added on every bind; each is first detached from any earlier
            // parent, because a view that already has a parent makes addView throw.
            footerViewHolder.mRelativeLayout.removeAllViews();
            for (View view:mFooterViewList) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                footerViewHolder.mRelativeLayout.addView(view);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_ITEM){
            // The view is inflated without a parent, using whatever layoutId holds when this
            // holder is created.
            View itemView = View.inflate(parent.getContext(),layoutId, null);
            ListCommentFixedAdapter.ItemViewHolder vh = new ListCommentFixedAdapter.ItemViewHolder(itemView);

            // The item layout must be a ViewGroup and provide every id below with a matching view
            // type, because binding uses each of these fields without null checks.
            vh.mLayout = (ViewGroup) itemView;
            vh.wrap = itemView.findViewById(R.id.wrap);
            vh.time = (TextView) itemView.findViewById(R.id.time);
            vh.reply = itemView.findViewById(R.id.reply);
            vh.oView = itemView.findViewById(R.id.vowner);
            vh.content = (FixTouchConsumeTextView) itemView.findViewById(R.id.content);
            vh.name = (TextView) itemView.findViewById(R.id.name);
            vh.avatar = (CircleImageView) itemView.findViewById(R.id.avatar);
            vh.vFlagWrap = (ViewGroup) itemView.findViewById(R.id.v_flag_wrap);
            vh.subwrap = (ViewGroup) itemView.findViewById(R.id.subwrap);
            vh.subwrapContainer = (ViewGroup) itemView.findViewById(R.id.subwrap_container);
            vh.more = (TextView) itemView.findViewById(R.id.more);
            vh.img = (ImageView) itemView.findViewById(R.id.img);
            vh.longImgWrap = (ViewGroup) itemView.findViewById(R.id.long_img_wrap);
            vh.longImgTip = (TextView) itemView.findViewById(R.id.long_img_tip);
            vh.imgList = (RecyclerView) itemView.findViewById(R.id.img_list);

            return vh;
        }else if(viewType == TYPE_FOOTER){
            // The footer starts as a bare RelativeLayout; its children are attached on bind, not
            // here.
            RelativeLayout layout = new RelativeLayout(mContext);
            return new FooterViewHolder(layout);
        }

        return null;
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout mRelativeLayout;
        public FooterViewHolder(View itemView) {
            super(itemView);
            mRelativeLayout = (RelativeLayout)itemView;
        }
    }


    /**
     * Adding or removing a footer view only edits the list. The footer row shows the change the
     * next time it is bound, so a notify call is needed for it to appear at once.
     */
    public void addFooterView(View footerView){
        mFooterViewList.add(footerView);
    }

    public void removeFooterView(View footerView){
        mFooterViewList.remove(footerView);
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder{
        ViewGroup mLayout;
        CircleImageView avatar;
        FixTouchConsumeTextView content;
        View oView,reply;
        ViewGroup subwrap,subwrapContainer;
        ImageView img;
        View wrap;
        TextView name,time,more;
        ViewGroup vFlagWrap;
        ViewGroup longImgWrap;
        TextView longImgTip;
        RecyclerView imgList;
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 设置item的监听事件的接口
     */
    public interface OnItemClickLitener {
        public void onItemClick(View view, int position);
    }

    /**
     * Only one listener is kept; passing null stops row-body clicks from being reported.
     */
    public void setOnItemClickLitener(ListCommentFixedAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    /**
     * Changing this affects only holders created afterward; rows that already exist keep their old
     * layout.
     */
    private int layoutId = R.layout.item_comment;

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }


}
