/*
 * Renders each top-level comment as a row with author, avatar, badges, time, body, attached images
 * and every reply held in its reply list, and wires taps to member pages, a detail screen and a
 * reply dialog. getView fills a recycled row through a ViewHolder, then rebuilds the nested reply
 * views from scratch. A successful reply, from either the row's reply button or a nested reply, is
 * appended to that comment's reply list, the adapter is refreshed, and the optional constructor
 * callback is told. Tapping the row's wrap forwards the row view and position to the listener set
 * by setOnItemClickLitener.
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

public class ListCommentAdapter extends ArrayAdapter<Comment> {
    private List<Comment> mLists = new ArrayList<>();
    private Context mContext;
    /**
     * Optional; it is null unless a constructor taking it is used, and it is checked for null
     * before each call.
     */
    private ReplyUtils.CallBack mCallBack;
    /**
     * Id of the comment to highlight; it stays 0 when the constructor used does not set it, so
     * then only an item with id 0 would match.
     */
    private int curId;
    /**
     * When true, each nested reply line ends with its formatted post time.
     */
    private boolean showDate = false;


    private OnItemClickLitener mOnItemClickLitener;

    /**
     * The anonymous listeners below use this field because inside them `this` means the listener,
     * not the adapter.
     */
    private ListCommentAdapter mAdapter = this;

    public ListCommentAdapter(Context context, List<Comment> objects, ReplyUtils.CallBack callBack) {
        super(context, 0, objects);
        mLists = objects;
        this.mCallBack = callBack;
        mContext = context;
    }

    public ListCommentAdapter(Context context,final List<Comment> objects,int iCurId) {
        super(context, 0, objects);
        mLists = objects;
        mContext = context;
        curId=iCurId;
    }

    public ListCommentAdapter(Context context,final List<Comment> objects,ReplyUtils.CallBack callBack,int iCurId) {
        super(context, 0, objects);
        mLists = objects;
        mCallBack = callBack;
        mContext = context;
        curId=iCurId;
    }

    public ListCommentAdapter(Context context,final List<Comment> objects,boolean iShowDate, ReplyUtils.CallBack callBack) {
        super(context, 0, objects);
        mLists = objects;
        mContext = context;
        mCallBack=callBack;
        showDate=iShowDate;
    }

    /**
     * Caches the row's child views on the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    class ViewHolder {
        View wrap, reply, oView, vip, svip;
        TextView name, time, more, longImgTip;
        FixTouchConsumeTextView content;
        CircleImageView avatar;
        ViewGroup subwrap, vFlagWrap, subwrapContainer, longImgWrap;
        RecyclerView imgList;
        ImageView img;
    }

    /**
     * Binds one row: reuses or inflates the row, fills author badges only when user data is
     * present, then sets body, name, time, avatar, highlight, owner mark, reply-count link, images
     * and nested replies. Every listener captures this position's item, so rebinding a recycled
     * row replaces them.
     */
    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        final Comment item = getItem(pos);
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the list does not supply layout params for the row's
            // root.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comment, null);
            holder = new ViewHolder();
            holder.wrap = convertView.findViewById(R.id.wrap);
            holder.time= (TextView) convertView.findViewById(R.id.time);
            holder.reply=convertView.findViewById(R.id.reply);
            holder.oView=convertView.findViewById(R.id.vowner);
            holder.content = (FixTouchConsumeTextView) convertView.findViewById(R.id.content);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
            holder.vFlagWrap = (ViewGroup) convertView.findViewById(R.id.v_flag_wrap);
            holder.subwrap = (ViewGroup) convertView.findViewById(R.id.subwrap);
            holder.subwrapContainer = (ViewGroup) convertView.findViewById(R.id.subwrap_container);
            holder.more = (TextView) convertView.findViewById(R.id.more);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.longImgWrap = (ViewGroup) convertView.findViewById(R.id.long_img_wrap);
            holder.longImgTip = (TextView) convertView.findViewById(R.id.long_img_tip);
            holder.imgList = (RecyclerView) convertView.findViewById(R.id.img_list);
            holder.vip=convertView.findViewById(R.id.vip);
            holder.svip=convertView.findViewById(R.id.svip);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Relation relation=item.getUserData();
        if(relation!=null){
            MemberUtils.iniUserIc(mContext,relation,holder.vFlagWrap);
            // svip shows for any positive level; vip is hidden first and shown only for a positive
            // expert flag.
            if(relation.getSvip_level()>0){
                holder.svip.setVisibility(View.VISIBLE);
            }else{
                holder.svip.setVisibility(View.GONE);
            }
            holder.vip.setVisibility(View.GONE);
            if(relation.getAuth_expert()>0){
                holder.vip.setVisibility(View.VISIBLE);
            }
        }

        // The body goes through ContentUtils.parseContent with the view's current text size, and
        // the movement method set next lets link spans in the result react to taps.
        holder.content.setText(ContentUtils.parseContent(mContext, item.getComment_body(), false, holder.content.getTextSize()));

        holder.content.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
        holder.name.setText(item.getNickname());
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.intentToMemberHome(mContext, item.getUid(),item.getNickname());
            }
        });
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.intentToMemberHome(mContext, item.getUid(),item.getNickname());
            }
        });
        holder.time.setText(DateUtils.formatDate(item.getPosttime()));
        // Glide loads the avatar center-cropped, falls back to the default avatar drawable on
        // error, and skips the load animation.
        Glide.with(mContext).load(item.getAvatar()).centerCrop().error(R.drawable.ic_user_avatar).dontAnimate().into(holder.avatar);

        // A final copy so the click listener can pass the row view itself to the item listener.
        final View finalConvertView = convertView;

        holder.wrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null){
                    mOnItemClickLitener.onItemClick(finalConvertView,pos);
                }
            }
        });

        // A row is highlighted when its id equals curId; for example, curId 345 gives item 345 the
        // light gray background. Every other row is set to white, which also clears a highlight
        // left on a recycled row.
        if(item.getId() ==curId){
            holder.wrap.setBackgroundColor(mContext.getResources().getColor(R.color.color_F5F5F5));
        }else{
            holder.wrap.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        // The owner mark appears only when the commenter's uid equals the item's con_uid.
        if(item.getCon_uid()==item.getUid()){
            holder.oView.setVisibility(View.VISIBLE);
        }else {
            holder.oView.setVisibility(View.GONE);
        }

        // Only more than four replies get the link. A reply_num of 5 shows a label containing 5
        // and opens the detail screen keyed "cid-id", so cid 12 and id 345 give "12-345"; a
        // reply_num of 4 hides it.
        if (item.getReply_num() > 4) {
            holder.more.setVisibility(View.VISIBLE);
            holder.more.setText("查看" + item.getReply_num() + "条回复");
            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.intentToCommentDetail(mContext, item.getCid() + "-" + item.getId());
                }
            });
        } else {
            holder.more.setVisibility(View.GONE);
        }

        // The cast requires the adapter to be built with an Activity context; the image list is
        // passed as a raw ArrayList.
        ViewIni.iniListImgs((Activity) mContext, holder.imgList, holder.img, holder.longImgWrap,holder.longImgTip,(ArrayList) item.getImglist());

        // Opens the reply dialog addressed to this comment with its nickname in the prefix. On
        // success the new reply is appended to the item's reply list, which is created if null,
        // and the refresh redraws the row with the new nested line.
        holder.reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReplyUtils.iniReplyDialogBox(mContext, item.getCid(), item.getId(), "回复 " + item.getNickname() + ": ", "我来说两句", false, new ReplyUtils.CallBack() {
                    @Override
                    public void success(Comment comment) {
                        ArrayList<Comment> mList;
                        if (item.getRepList() == null) {
                            mList = new ArrayList<>();
                        } else {
                            mList = item.getRepList();
                        }
                        mList.add(comment);
                        item.setRepList(mList);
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

        // Cleared on every bind because a recycled row still holds the previous item's nested
        // views; without this they would pile up.
        holder.subwrap.removeAllViews();
        if (item.getRepList() != null && item.getRepList().size() > 0) {
            holder.subwrapContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < item.getRepList().size(); i++) {
                final Comment comment = item.getRepList().get(i);
                View subView = LayoutInflater.from(mContext).inflate(R.layout.item_sub_comment, null);
                holder.subwrap.addView(subView);
                final FixTouchConsumeTextView content = (FixTouchConsumeTextView) subView.findViewWithTag("comment");
                // Each line reads nickname, an owner tag when uid equals con_uid, then " : " and
                // the body, optionally followed by a space and the formatted time.
                String text = comment.getNickname()+(comment.getCon_uid()==comment.getUid()?" :楼主:":"")+" : " + comment.getComment_body();
                    if(showDate){
                        text=text+ " "+DateUtils.formatDate(comment.getPosttime());
                    }
                ArrayList<String> nameList = new ArrayList<>();
                nameList.add(comment.getNickname());

                boolean isLouzhu=false;
                if(comment.getCon_uid()==comment.getUid()){
                    isLouzhu=true;
                }

                content.setText(ContentUtils.parseComment(mContext, text, nameList,isLouzhu, DateUtils.formatDate(comment.getPosttime()),content.getTextSize()));
                content.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
                subView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Replying to a nested reply still targets the top-level item's cid and
                        // id, and only the prefix names the nested author, so the new reply is
                        // appended to the top-level item's list.
                        ReplyUtils.iniReplyDialogBox(mContext, item.getCid(), item.getId(), "回复 " + comment.getNickname() + ": ", "我来说两句", false, new ReplyUtils.CallBack() {
                            @Override
                            public void success(Comment comment1) {
                                ArrayList<Comment> mList;
                                if (item.getRepList() == null) {
                                    mList = new ArrayList<>();
                                } else {
                                    mList = item.getRepList();
                                }
                                mList.add(comment1);
                                item.setRepList(mList);
                                mAdapter.notifyDataSetChanged();
                                if (mCallBack != null)
                                    mCallBack.success(comment1);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                });
            }
        } else {
            // With no replies the whole container hides, not only the emptied subwrap.
            holder.subwrapContainer.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds a single listener: setting it again replaces the old one, and null stops wrap taps
     * from being forwarded.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Receives the row view and its position when the row's wrap is tapped.
     */
    public interface OnItemClickLitener{
        void onItemClick(View view, int position);
    }
}
