/*
 * Shows one comment as a header above its replies, which load page by page through
 * BaseListActivity. ParseJsonData parses each response: the "list" array goes through addListAll
 * into dataList, and "maxpage" ends paging. The "data" object becomes headerComment, which
 * addHeaderView draws and which is handed to the SubCommentAdapter. iniView must run first,
 * because it creates the Gson instance that both parsing methods use and sets the header fields.
 * Replies posted from the header's reply button are appended straight to dataList.
 */
package cn.landania.app.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.adapter.SubCommentAdapter;
import cn.landania.app.list.BaseListActivity;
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
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentDetailListActivity extends BaseListActivity {


    /**
     * Created in iniView and used by ParseJsonData and addListAll, so it is null until iniView has
     * run.
     */
    private com.google.gson.Gson gson;
    /**
     * Assigned only in ParseJsonData, so it is null until the first response is parsed;
     * addHeaderView reads it directly, so it must be set before that call.
     */
    private Comment headerComment;

    @Override
    public void ParseJsonData(String data)
    {
        // A null or empty response is ignored: no handler message is sent and nothing changes.
        if(!TextUtils.isEmpty(data))
        {
            try {

                JSONObject json = new JSONObject(data);

                JSONArray jsonArray = json.optJSONArray("list");

                // optInt gives 0 when "maxpage" is absent, so paging then ends at once. With
                // maxpage 3, page 2 keeps hasMore and page 3 clears it.
                if (page >= json.optInt("maxpage") ) {
                    hasMore = false;
                    handler.sendEmptyMessage(23);
                }

                // If "list" is absent, optJSONArray returns null and this call throws; the catch
                // then sends message 2 instead of 3.
                if(jsonArray.length() > 0)
                {
                    addListAll(jsonArray);
                    handler.sendEmptyMessage(3);
                }else{
                    handler.sendEmptyMessage(3);
                }
                // The header is read again from "data" on every page and its view rebuilt, so it
                // shows the latest response.
                headerComment = Comment.getCommentFromJSONObject(gson, json.optJSONObject("data"));
                addHeaderView();
                // The adapter may have been built while headerComment was still null, so it gets
                // the parsed comment here. The cast holds because iniAdapter creates a
                // SubCommentAdapter.
                if(adapter != null) {
                    ((SubCommentAdapter) adapter).setComment(headerComment);
                }
            }catch (Exception e)
            {
                // Failures in parsing, header building or the adapter update all end here; items
                // that addListAll already added stay in dataList.
                handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Holds the views of view_comment_detail_header that addHeaderView fills in; it is stored as
     * the inflated view's tag.
     */
    class DetailHeaderHolder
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
        ImageView img;
        ViewGroup longImgWrap;
        TextView longImgTip;
        RecyclerView imgList;
        ViewGroup flagWrap;
    }

    public void addHeaderView()
    {
        // Does nothing when there is no header container.
        if(mHeaderView != null){

            // ParseJsonData calls this after every page, so clearing first makes each call replace
            // the old header instead of stacking another.
            mHeaderView.removeAllViews();

            View view = LayoutInflater.from(activity).inflate(R.layout.view_comment_detail_header, null);

            DetailHeaderHolder v = new DetailHeaderHolder();

            v.wrap = view.findViewById(R.id.wrap);

            v.time = (TextView) view.findViewById(R.id.time);
            v.reply = view.findViewById(R.id.reply);
            v.ownerView = view.findViewById(R.id.vowner);

            v.content = (FixTouchConsumeTextView) view.findViewById(R.id.content);
            v.name = (TextView) view.findViewById(R.id.name);
            v.avatar = (CircleImageView) view.findViewById(R.id.avatar);
            v.flagWrap = (ViewGroup) view.findViewById(R.id.v_flag_wrap);

            v.img = (ImageView) view.findViewById(R.id.img);
            v.longImgWrap = (ViewGroup) view.findViewById(R.id.long_img_wrap);
            v.longImgTip = (TextView) view.findViewById(R.id.long_img_tip);
            v.imgList = (RecyclerView) view.findViewById(R.id.img_list);

            view.setTag(v);


            final DetailHeaderHolder holder = (DetailHeaderHolder) view.getTag();

            final Comment comment = headerComment;

            Relation user = comment.getUserData();
            // Flag icons are shown only when the comment carries user data.
            if(user != null){
                VipUtils.showUserIcon(activity, user, holder.flagWrap);
            }

            holder.content.setText(TextSpanHelper.buildContentSpannable(activity, comment.getComment_body(), false, holder.content.getTextSize()));
            // Uses the link-aware movement method so the spans built above can react to taps.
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

            // Falls back to the default avatar drawable if the image fails to load.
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
                    // Opens a reply box aimed at this comment, using its cid and id, with a prefix
                    // naming the author and a placeholder hint.
                    ReplyBoxUtils.showReplyDialogWithText(activity,
                            comment.getCid(),
                            comment.getId(),
                            "回复 " + comment.getNickname() + ": ",
                            "我来说两句",
                            false,
                            new ReplyBoxUtils.CommentCallback() {
                                @Override
                                public void onCommentAdded(Comment newComment) {
                                    // The posted reply is appended to the end of the list without
                                    // passing through addListAll, so it skips the duplicate
                                    // removal.
                                    dataList.add(newComment);
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            });

            // PostImageBinder receives both the single-image views and the image list view.
            PostImageBinder.bindImages(activity, holder.imgList, holder.img, holder.longImgWrap, holder.longImgTip, (ArrayList) comment.getImglist());

            mHeaderView.addView(view);
        }
    }

    @Override
    public void addListAll(JSONArray arr)
    {
        // Parsed comments are appended, then duplicates are removed across the whole list, so an
        // overlapping page adds no repeats. A parse failure is swallowed: the page adds nothing,
        // and ParseJsonData still sends message 3.
        try {
            dataList.addAll( Comment.getCommentListFromJSONObject(gson, arr));
            TextSpanHelper.removeDuplicateComments((ArrayList) dataList);
        }catch (Exception e){

        }
    }

    @Override
    public void iniAdapter()
    {
        // Receives headerComment as it is now, possibly null; ParseJsonData updates it later
        // through setComment. The callback does nothing.
        adapter = new SubCommentAdapter(activity, (List) dataList, headerComment, new ReplyBoxUtils.CommentCallback() {
            @Override
            public void onCommentAdded(Comment comment) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void iniView() {

        // The header fields and gson are set before setContentView, since both parsing methods
        // need gson before any response arrives.
        showHeader = true;
        headerLayoutRes = R.layout.view_empty;
        gson = new com.google.gson.Gson();
        setContentView(R.layout.activity_list_default);

        loadableContainer = (LoadableContainer) findViewById(R.id.loadableContainer);
        titleView = (TextView) findViewById(R.id.title_title);

        listView = (XListView) findViewById(R.id.list);

        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Pages arrive through addListAll, so this hook, addToList and afterIniPage are all empty.
     */
    @Override
    public void afterIniView()
    {

    }

    @Override
    public void addToList(Object item)
    {

    }

    @Override
    public void afterIniPage()
    {

    }
}
