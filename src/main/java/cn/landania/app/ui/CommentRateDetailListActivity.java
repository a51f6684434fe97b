/*
 * Shows one rated comment as a header above its replies, with a score icon and up to nine images;
 * the replies load page by page through BaseListActivity. ParseJsonData sends the "list" array
 * through addListAll into dataList. It turns the "data" object into headerComment, which
 * addHeaderView draws and which is handed to the SubCommentAdapter. A broadcast receiver
 * registered in iniView calls init() whenever the rate-publish action arrives, and onDestroy
 * unregisters it. Replies posted from the header or from the adapter send message 22 and rebuild
 * the header.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.adapter.ImageGridAdapter;
import cn.landania.app.adapter.SubCommentAdapter;
import cn.landania.app.list.BaseListActivity;
import cn.landania.app.model.Comment;
import cn.landania.app.model.Relation;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.ReplyBoxUtils;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.VipUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.ExpandGridView;
import cn.landania.app.widget.FixTouchConsumeTextView;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentRateDetailListActivity extends BaseListActivity {


    /**
     * Created in iniView; both parsing methods use it, so iniView must run before the first
     * response.
     */
    private com.google.gson.Gson gson;
    /**
     * Set only by ParseJsonData. The share button checks it for null, while addHeaderView reads it
     * directly.
     */
    private Comment headerComment;

    @Override
    public void ParseJsonData(String data)
    {
        if(!TextUtils.isEmpty(data))
        {
            try {

                JSONObject json = new JSONObject(data);

                JSONArray jsonArray = json.optJSONArray("list");

                // A missing "maxpage" reads as 0, which ends paging at once. With maxpage 3, page
                // 3 or later clears hasMore.
                if (page >= json.optInt("maxpage") ) {
                    hasMore = false;
                    handler.sendEmptyMessage(23);
                }

                // A missing "list" leaves jsonArray null, so this throws and the catch sends
                // message 2.
                if(jsonArray.length() > 0)
                {
                    addListAll(jsonArray);
                    handler.sendEmptyMessage(3);
                }else{
                    handler.sendEmptyMessage(3);
                }

                // The header is parsed after the list and redrawn on every page.
                headerComment = Comment.getCommentFromJSONObject(gson, json.optJSONObject("data"));
                addHeaderView();

                // Replaces the comment the adapter received in iniAdapter, which may have been
                // null then.
                if(adapter != null) {
                    ((SubCommentAdapter) adapter).setComment(headerComment);
                }



            }catch (Exception e)
            {
                // Also catches failures from addHeaderView, such as a null header comment; items
                // already added stay in the list.
                handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * View references for view_comment_rate_detail_header, stored as the inflated view's tag.
     */
    class RateHeaderHolder
    {
        View wrap;
        TextView time;
        View reply;
        View ownerView;
        FixTouchConsumeTextView content;
        TextView name;
        CircleImageView avatar;
        ViewGroup spareWrap;
        TextView spareText;
        ExpandGridView itemGridView;
        ImageView scoreImg;
        ViewGroup flagWrap;
    }

    public void addHeaderView()
    {
        if(mHeaderView != null){

            // This runs after every page and every posted reply, so the old children are removed
            // to stop headers stacking up.
            mHeaderView.removeAllViews();

            View view = LayoutInflater.from(activity).inflate(R.layout.view_comment_rate_detail_header, null);

            RateHeaderHolder v = new RateHeaderHolder();

            v.wrap = view.findViewById(R.id.wrap);

            v.time = (TextView) view.findViewById(R.id.time);
            v.reply = view.findViewById(R.id.reply);
            v.ownerView = view.findViewById(R.id.vowner);
            v.content = (FixTouchConsumeTextView) view.findViewById(R.id.content);
            v.name = (TextView) view.findViewById(R.id.name);
            v.avatar = (CircleImageView) view.findViewById(R.id.avatar);
            v.flagWrap = (ViewGroup) view.findViewById(R.id.v_flag_wrap);
            v.itemGridView = (ExpandGridView) view.findViewById(R.id.item_gridview);
            v.scoreImg = (ImageView) view.findViewById(R.id.scoreImg);

            view.setTag(v);


            final RateHeaderHolder holder = (RateHeaderHolder) view.getTag();
            final Comment comment = headerComment;

            Relation user = comment.getUserData();
            // Flag icons are drawn only when the comment has user data.
            if(user != null){
                VipUtils.showUserIcon(activity, user, holder.flagWrap);
            }

            holder.content.setText(TextSpanHelper.buildContentSpannable(activity, comment.getComment_body(), false, holder.content.getTextSize()));
            holder.content.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());

            holder.name.setText(comment.getNickname());
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openMemberHomeByNickname(activity, comment.getUid(), comment.getNickname());
                }
            });

            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openMemberHomeByNickname(activity, comment.getUid(), comment.getNickname());
                }
            });

            holder.time.setText(DateTimeUtils.formatTimeAgoString(comment.getPosttime()));


            // Falls back to the default avatar drawable if loading fails.
            com.bumptech.glide.Glide.with(activity)
                    .load(comment.getAvatar()).centerCrop().error(R.drawable.ic_user_avatar).dontAnimate().into(holder.avatar);

            // mark the comment author when they are also the content's author
            if (comment.getCon_uid() == comment.getUid()) {
                holder.ownerView.setVisibility(View.VISIBLE);
            } else {
                holder.ownerView.setVisibility(View.GONE);
            }

            holder.reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReplyBoxUtils.showReplyDialogWithText(activity,
                            comment.getCid(),
                            comment.getId(),
                            "回复 " + comment.getNickname() + " : ",
                            "我来说两句",
                            false,
                            new ReplyBoxUtils.CommentCallback() {
                                @Override
                                public void onCommentAdded(Comment newComment) {
                                    // Sends message 22 to the base handler and rebuilds the
                                    // header; the new comment is not added to dataList here.
                                    getHandler().sendEmptyMessage(22);
                                    addHeaderView();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });

                }
            });

            // Built fresh on each call and captured by the click listener, so a tap uses the same
            // paths this header shows.
            List<String> pics = new ArrayList<>();
            if(comment.getImglist() != null && comment.getImglist().size() > 0) {
                CommonUtils.showView(holder.itemGridView);
                // Limits the grid to nine images: 12 images show 9, 4 images show 4.
                int count = 9;
                if (comment.getImglist().size() < 9) {
                    count = comment.getImglist().size();
                }

                for (int i = 0; i < count; i++) {
                    // Each path has "/s_" replaced by "/", so ".../s_a.jpg" becomes ".../a.jpg".
                    pics.add(comment.getImglist().get(i).getFilepath().replace("/s_", "/"));
                }

                // Reuses an existing grid adapter by swapping in the new list; otherwise it
                // creates one.
                if (holder.itemGridView.getAdapter() != null) {
                    ImageGridAdapter imageAdapter = (ImageGridAdapter) holder.itemGridView.getAdapter();
                    imageAdapter.setPics(pics);
                    imageAdapter.notifyDataSetChanged();
                } else {
                    ImageGridAdapter imageAdapter = new ImageGridAdapter(activity, pics);

                    holder.itemGridView.setAdapter(imageAdapter);
                }

                holder.itemGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        Navigator.openGalleryUrls(activity, pics, position);
                    }
                });
            }else {
                // Hides the grid when the image list is null or empty.
                CommonUtils.hideView(holder.itemGridView);
            }

            // A score of 1, 2 or 3 selects the like, normal or dislike icon; any other value, such
            // as 0, hides the icon.
            holder.scoreImg.setVisibility(View.VISIBLE);
            switch (comment.getScore())
            {
                case 1:
                    holder.scoreImg.setBackground(activity.getResources().getDrawable(R.drawable.ic_score_like));
                    break;
                case 2:
                    holder.scoreImg.setBackground(activity.getResources().getDrawable(R.drawable.ic_score_normal));
                    break;
                case 3:
                    holder.scoreImg.setBackground(activity.getResources().getDrawable(R.drawable.ic_score_dislike));
                    break;
                default:
                    holder.scoreImg.setVisibility(View.GONE);
                    break;

            }
            mHeaderView.addView(view);
        }
    }

    @Override
    public void addListAll(JSONArray arr)
    {
        // Appends the parsed page, then removes duplicates across the whole list. A parse failure
        // is swallowed, and the page adds nothing.
        try {
            dataList.addAll(Comment.getCommentListFromJSONObject(gson, arr));
            TextSpanHelper.removeDuplicateComments((ArrayList) dataList);
        }catch (Exception e){

        }
    }

    @Override
    public void iniAdapter()
    {
        // headerComment may still be null here; ParseJsonData passes it in later through
        // setComment. A posted reply sends message 22 and rebuilds the header, as the header's own
        // reply box does.
        adapter = new SubCommentAdapter(activity, (List) dataList, headerComment, new ReplyBoxUtils.CommentCallback() {
            @Override
            public void onCommentAdded(Comment comment) {
                getHandler().sendEmptyMessage(22);
                addHeaderView();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void iniView() {

        // gson and the header fields must exist before any response is parsed, so they are set
        // first.
        gson = new com.google.gson.Gson();

        showHeader = true;
        headerLayoutRes = R.layout.view_empty;

        setContentView(R.layout.activity_comment_rate_detail_list);

        loadableContainer = (LoadableContainer) findViewById(R.id.loadableContainer);

        titleView = (TextView) findViewById(R.id.title_title);

        listView = (XListView) findViewById(R.id.list);

        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The more dialog opens only after a header comment has loaded; taps before that do
        // nothing.
        findViewById(R.id.title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(headerComment != null) {
                    ShareDialogs.showCommentMoreDialog(activity, headerComment);
                }
            }
        });


        // Registered from iniView; onDestroy unregisters it.
        registerRateReceiver(activity);
    }

    /**
     * Items arrive through addListAll, so this hook and the two below stay empty.
     */
    @Override
    public void addToList(Object o)
    {

    }

    @Override
    public void afterIniView()
    {

    }

    @Override
    public void afterIniPage()
    {

    }


    /**
     * Listens for the rate-publish action. The receiver is kept in a field so that onDestroy can
     * unregister it.
     */
    private void registerRateReceiver(Activity activity) {

        receiver = new RateReceiver();
        IntentFilter filter = new IntentFilter("cn.landania.app.publishWineRate.broadcast");
        activity.registerReceiver(receiver, filter);
    }
    private RateReceiver receiver;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering a receiver that is not registered throws IllegalArgumentException; this
        // and any other exception is ignored.
        try {
            if (receiver != null) {
                activity.unregisterReceiver(receiver);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Each matching broadcast calls init() on the enclosing activity; the intent's extras are not
     * read.
     */
    protected class RateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            init();
        }
    }

}
