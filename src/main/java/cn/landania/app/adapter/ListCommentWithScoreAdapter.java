/*
 * Fills one ListView row per comment, showing author, avatar, time, body, up to nine images and a
 * score icon. getView inflates the row layout only when no recycled view is given, keeps the row's
 * child views in a ViewHolder stored as the view's tag, and then rebinds every field from the
 * Comment at that position. The row whose comment id equals curId is highlighted. Name or avatar
 * taps open the author's page, image taps open the gallery, and taps on the row body go to the
 * listener set with setOnItemClickLitener.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.model.Comment;
import cn.landania.app.model.Relation;
import cn.landania.app.ui.utils.ContentUtils;
import cn.landania.app.ui.utils.DateUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.MemberUtils;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.ExpandGridView;
import cn.landania.app.widget.FixTouchConsumeTextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ListCommentWithScoreAdapter extends ArrayAdapter<Comment> {
    private List<Comment> mLists = new ArrayList<>();
    private Context mContext;
    private ListCommentWithScoreAdapter.OnItemClickLitener mOnItemClickLitener;
    /**
     * The same list is passed to ArrayAdapter, so getItem reads from it; with this constructor
     * curId stays 0.
     */
    public ListCommentWithScoreAdapter(Context context, List<Comment> objects) {
        super(context, 0, objects);
        this.mLists = objects;
        this.mContext = context;
    }
    public ListCommentWithScoreAdapter(Context context, List<Comment> objects, int curId) {
        super(context, 0, objects);
        this.mLists = objects;
        this.mContext = context;
        this.curId = curId;
    }
    /**
     * Id of the comment to highlight; it stays 0 unless the three-argument constructor is used,
     * and then a comment with id 0 would be highlighted.
     */
    private int curId;
    /**
     * Cached child views of one row, kept as the row's tag so a recycled row skips the
     * findViewById calls.
     */
    class ViewHolder{
        View wrap;
        CircleImageView avatar;
        TextView name,time;
        ViewGroup vFlagWrap;
        View oView,reply;
        FixTouchConsumeTextView content;
        ImageView score;
        ExpandGridView sItemGridView;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Comment item=getItem(position);
        ViewHolder holder;
        // Only a fresh row inflates and looks up its views; a recycled convertView already carries
        // its holder in its tag.
        if(convertView==null){
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_comment_with_score,null);
            holder=new ViewHolder();
            holder.wrap=convertView.findViewById(R.id.wrap);
            holder.time=(TextView) convertView.findViewById(R.id.time);

            holder.oView=convertView.findViewById(R.id.vowner);
            holder.content= (FixTouchConsumeTextView) convertView.findViewById(R.id.content);
            holder.name=(TextView) convertView.findViewById(R.id.name);
            holder.avatar=(CircleImageView) convertView.findViewById(R.id.avatar);
            holder.vFlagWrap=(ViewGroup) convertView.findViewById(R.id.v_flag_wrap);
            holder.score = (ImageView) convertView.findViewById(R.id.scoreImg);
            holder.sItemGridView = (ExpandGridView) convertView.findViewById(R.id.item_gridview);
            convertView.setTag(holder);
        }
        holder=(ViewHolder) convertView.getTag();
        Relation ru = item.getUserData();
        if(ru !=null){
            MemberUtils.iniUserIc(mContext,ru,holder.vFlagWrap);
        }
        holder.content.setText(ContentUtils.parseContent(mContext,item.getComment_body(),false,holder.content.getTextSize()));
        holder.content.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
        holder.name.setText(item.getNickname());

        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.intentToMemberHome(mContext,item.getUid(),item.getNickname());
            }
        });
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.intentToMemberHome(mContext,item.getUid(),item.getNickname());
            }
        });

        holder.time.setText(DateUtils.formatDate(item.getPosttime()));
        Glide.with(mContext)
                .load(item.getAvatar())
                .centerCrop()
                .error(R.drawable.ic_user_avatar)
                .dontAnimate()
                .into(holder.avatar);
        // Captured so the row click reports the whole row view rather than the wrap that was
        // tapped.
        final View itemView = convertView;
        holder.wrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mOnItemClickLitener){
                    mOnItemClickLitener.onItemClick(itemView,position);
                }
            }
        });
        // Both branches set a color because rows are reused; without the else branch, a recycled
        // row would keep the highlight.
        if(item.getId() == curId){
            holder.wrap.setBackgroundColor(mContext.getResources().getColor(R.color.color_F5F5F5));
        }else{
            holder.wrap.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        if(item.getCon_uid() == item.getUid()){
            holder.oView.setVisibility(View.VISIBLE);
        }else{
            holder.oView.setVisibility(View.GONE);
        }

        if (null != item.getImglist() && item.getImglist().size() > 0) {
            CommonUtils.showView(holder.sItemGridView);
            // At most 9 images are shown: 12 images give cc = 9, and 4 give cc = 4.
            int cc = item.getImglist().size() < 9 ? item.getImglist().size() : 9;

            final List<String> tempList = new ArrayList<>();
            for (int i = 0; i < cc; i++) {
                // Each path has "/s_" replaced by "/", so ".../s_a.jpg" becomes ".../a.jpg".
                tempList.add(item.getImglist().get(i).getFilepath().replace("/s_", "/"));

            }
            // A recycled row already has an ImageAdapter, which is given the new paths instead of
            // being replaced.
            if (holder.sItemGridView.getAdapter() != null) {
                ImageAdapter adm = (ImageAdapter) holder.sItemGridView.getAdapter();
                adm.setPics(tempList);
                adm.notifyDataSetChanged();
            } else {
                holder.sItemGridView.setAdapter(new ImageAdapter(mContext, tempList));
            }

            ((ImageAdapter) holder.sItemGridView.getAdapter()).setOnItemClickLitener(new ImageAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int pos) {
                    // The listener is set again on each bind so it refers to this row's tempList,
                    // and the gallery opens at the tapped index.
                    IntentUtils.intentToGallery(mContext,tempList,pos);
                }
            });
        } else {
            CommonUtils.hideView(holder.sItemGridView);
        }

        // Visibility is reset first because a recycled row may have had the icon hidden for an
        // earlier comment.
        holder.score.setVisibility(View.VISIBLE);
        // Scores 1, 2 and 3 pick the like, normal and dislike icons; any other value, such as 0,
        // hides the icon.
        switch (item.getScore()){
            case 1:
                holder.score.setBackground(mContext.getResources().getDrawable(R.drawable.ic_score_like));
                break;
            case 2:
                holder.score.setBackground(mContext.getResources().getDrawable(R.drawable.ic_score_normal));
                break;
            case 3:
                holder.score.setBackground(mContext.getResources().getDrawable(R.drawable.ic_score_dislike));
                break;
            default:
                holder.score.setVisibility(View.GONE);
                break;
        }

        return convertView;
    }

    /**
     * 设置item的监听事件的接口
     */
    public interface OnItemClickLitener
    {
        public void onItemClick(View view, int position);
    }

    /**
     * Only one listener is kept; passing null stops row-body clicks from being reported.
     */
    public void setOnItemClickLitener(ListCommentWithScoreAdapter.OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

}
