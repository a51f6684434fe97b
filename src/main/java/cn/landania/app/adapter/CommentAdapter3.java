/*
 * Renders comments in a list with author avatar and name, posting time, text with tappable links,
 * optional pictures in a grid, a score icon, an owner mark and a highlight for one chosen comment.
 * getView reuses rows through a holder kept in the view's tag and re-sets each of these fields on
 * every call, so recycled rows pick up the new comment's state. Taps on the name or avatar open
 * the author's member page, taps on a picture open a gallery of that comment's pictures, and taps
 * on the row go to the listener given to setOnItemClickListener.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.landania.app.R;
import cn.landania.app.model.Comment;
import cn.landania.app.model.Relation;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.VipUtils;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.ExpandGridView;
import cn.landania.app.widget.FixTouchConsumeTextView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter3 extends ArrayAdapter<Comment> {
    private List<Comment> comments = new ArrayList<>();
    private Context context;
    /**
     * Id of the comment drawn with the grey background; the two-argument constructor leaves it at
     * 0, so then only a comment with id 0 is highlighted.
     */
    private int currentId;

    private OnItemClickListener onItemClickListener;

    public CommentAdapter3(Context c, List<Comment>lists) {
        super(c, 0, lists);
        comments = lists;
        context = c;
    }

    public CommentAdapter3(Context c, List<Comment>lists,int cur) {
        super(c, 0, lists);
        comments = lists;
        context = c;
        currentId = cur;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickLitener) {
        this.onItemClickListener = mOnItemClickLitener;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final Comment comment = getItem(position);

        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_comment_with_score, null);
            CommentHolder holder  = new CommentHolder();

            holder.wrap = view.findViewById(R.id.wrap);
            holder.time = view.findViewById(R.id.time);
            holder.vOwner = view.findViewById(R.id.vowner);
            holder.content = view.findViewById(R.id.content);
            holder.name = view.findViewById(R.id.name);
            holder.avatar = view.findViewById(R.id.avatar);
            holder.vFlagWrap = view.findViewById(R.id.v_flag_wrap);
            holder.scoreImg = view.findViewById(R.id.scoreImg);
            holder.gridView = view.findViewById(R.id.item_gridview);

            view.setTag(holder);
        }

        CommentHolder holder = (CommentHolder) view.getTag();

        Relation userData = comment.getUserData();
        if(userData != null){
            VipUtils.showUserIcon(context,userData,holder.vFlagWrap);
        }

        // The body becomes a spannable built for the view's text size, and the link movement
        // method lets its spans receive taps.
        holder.content.setText(TextSpanHelper.buildContentSpannable(context,comment.getComment_body(),false, holder.content.getTextSize()));
        holder.content.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
        holder.name.setText(comment.getNickname());
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openMemberHomeByNickname(context,comment.getUid(),comment.getNickname());
            }
        });
        holder.avatar.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Navigator.openMemberHomeByNickname(context,comment.getUid(),comment.getNickname());
            }
        });

        holder.time.setText(DateTimeUtils.formatTimeAgoString(comment.getPosttime()));

        Glide.with(context).load(comment.getAvatar())
                .centerCrop()
                .error(R.drawable.ic_user_avatar)
                .dontAnimate()
                .into(holder.avatar);

        // Copied to a final local because the anonymous listener can only capture effectively
        // final variables.
        final View finalView = view;
        holder.wrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(finalView, position);
                }
            }
        });

        // The matching comment gets the grey background and every other one is set back to white,
        // which resets reused rows.
        if(comment.getId() == currentId){
            holder.wrap.setBackgroundColor(context.getResources().getColor(R.color.color_F5F5F5));
        }else{
            holder.wrap.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // The owner mark shows when the comment's con_uid equals its uid.
        if(comment.getCon_uid() == comment.getUid()){
            holder.vOwner.setVisibility(View.VISIBLE);
        }else{
            holder.vOwner.setVisibility(View.GONE);
        }

        if(comment.getImglist() != null && comment.getImglist().size() > 0) {
            CommonUtils.showView(holder.gridView);
            // Caps the grid at nine pictures: 12 pictures give 9, while 4 give 4.
            int imgNum = 9;
            if(comment.getImglist().size() < 9){
                imgNum = comment.getImglist().size();
            }
            final List<String> pics = new ArrayList<>();

            for (int i=0;i<imgNum;i++){
                // Turns a path containing "/s_" into the same path without "s_", e.g. "a/s_b.jpg"
                // becomes "a/b.jpg".
                pics.add(comment.getImglist().get(i).getFilepath().replace("/s_","/"));
            }

            // A reused row already has a grid adapter, so only its list is swapped and refreshed;
            // a row without one gets a new adapter.
            if(holder.gridView.getAdapter() != null){
                ImageGridAdapter adapter = (ImageGridAdapter) holder.gridView.getAdapter();
                adapter.setPics(pics);
                adapter.notifyDataSetChanged();
            }else{
                holder.gridView.setAdapter(new ImageGridAdapter(context, pics));
            }
            ImageGridAdapter pAdapter = (ImageGridAdapter) holder.gridView.getAdapter();
            // Set again on every call so the listener captures this comment's pics list and opens
            // the gallery at the tapped index.
            pAdapter.setOnImageClickListener(new ImageGridAdapter.OnImageClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Navigator.openGalleryUrls(context,pics,position);
                }
            });
        }else{
            CommonUtils.hideView(holder.gridView);
        }

        // Made visible first because the default case below hides it, and a recycled row may still
        // be hidden.
        holder.scoreImg.setVisibility(View.VISIBLE);

        // Scores 1, 2 and 3 pick the like, normal and dislike drawables; any other value hides the
        // icon.
        switch (comment.getScore()){
            case 1:
                holder.scoreImg.setBackground(context.getResources().getDrawable(R.drawable.ic_score_like));
                break;
            case 2:
                holder.scoreImg.setBackground(context.getResources().getDrawable(R.drawable.ic_score_normal));
                break;
            case 3:
                holder.scoreImg.setBackground(context.getResources().getDrawable(R.drawable.ic_score_dislike));
                break;
            default:
                holder.scoreImg.setVisibility(View.GONE);
        }

        return view;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class CommentHolder{
        View wrap;
        TextView time;
        View extraView;
        ImageView scoreImg;
        View vOwner;
        CircleImageView avatar;
        TextView name;
        FixTouchConsumeTextView content;
        ExpandGridView gridView;
        ViewGroup vFlagWrap;
    }

}
