/*
 * Shows one post: its header (author, text, media, praise avatars, follow button, topic and
 * location) above a paged list of its comments, plus a foot bar for comment, praise and collect
 * and a title bar with back and more actions. The base list class drives loading: getHeaderUrl and
 * getListUrl build the requests, iniHeaderObject parses the post into mItem, addItems appends
 * comment pages, and iniHeaderView and iniFootBar bind views from mItem. Two broadcast receivers,
 * registered in inflateView and unregistered in onDestroy, keep mItem in step with changes made
 * elsewhere and rebuild the header and foot bar. The tag argument asks for a one-time scroll to a
 * comment after the first list load.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.adapter.ListCommentAdapter;
import cn.landania.app.list.BaseHeaderListFrgment;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.model.Article;
import cn.landania.app.model.BaseObject;
import cn.landania.app.model.Comment;
import cn.landania.app.model.Photo;
import cn.landania.app.model.Praise;
import cn.landania.app.model.Relation;
import cn.landania.app.ui.utils.ContentUtils;
import cn.landania.app.ui.utils.DateUtils;
import cn.landania.app.ui.utils.DialogUtils;
import cn.landania.app.ui.utils.ExecuteHelper;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.LoginUtils;
import cn.landania.app.ui.utils.MemberUtils;
import cn.landania.app.ui.utils.ReplyUtils;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.VideoUtils;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.ContentView;
import cn.landania.app.widget.FixTouchConsumeTextView;
import cn.landania.app.widget.MediaControllerEx;
import cn.landania.app.widget.dialog.TipDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pili.pldroid.player.widget.PLVideoView;
import com.talnovik.base.utils.UpdateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailFrgment extends BaseHeaderListFrgment {

    /**
     * One Gson instance, shared by the header parse and every comment page parse.
     */
    private Gson gson = new Gson();
    private AriticleReceiver mArticleBroadcastReceiver;
    private UserReceiver mUserReceiver;
    /**
     * The parsed post, null until the header request succeeds; every click handler and receiver
     * checks it before use.
     */
    private Article mItem;
    /**
     * Scroll target from the arguments: a numeric comment id, or "-1" for the comment area;
     * scrollToComment clears it after one use.
     */
    private String tag;
    /**
     * Post id from the arguments, used in both request URLs and never changed afterwards.
     */
    private int id;

    /**
     * Same as the two-argument form with no scroll target.
     */
    public static BaseListFragment newInstance(int id){
        return newInstance(id,null);
    }

    public static BaseListFragment newInstance(int id,String tag){

        // The fragment is built by the base factory with an empty title, the default empty-state
        // icon and text, and the empty-view layout; the two false flags are passed as they stand.
        BaseListFragment pFragment = BaseListFragment.createFragment(
                "",
                R.drawable.ic_none_default,
                R.string.empty_default,false,
                R.layout.view_empty, false, PostDetailFrgment.class);

        CommonUtils.log("tag:" + tag);
        // id and tag travel in the argument bundle so they survive fragment re-creation;
        // inflateView reads them back into the fields.
        pFragment.getArguments().putString("tag",tag);
        pFragment.getArguments().putInt("id",id);
        return pFragment;
    }

    @Override
    public void iniHeaderObject(JSONObject object) {
        try {
            // The status check ignores case; any other value, or a missing key, takes the error
            // path.
            if("success".equalsIgnoreCase(object.getString("status"))){
                object = object.optJSONObject("data");
                Article itemTemp = Article.getArticleFromJsonObject(gson, object);
                // Both the base class's header object and this class's typed copy point at the
                // same Article, so later edits to mItem are visible through mHeaderObject too.
                mHeaderObject = mItem = itemTemp;
                // 3: header loaded
                mHeaderHandle.sendEmptyMessage(3);
            }else{
                // 2: header error
                mHeaderHandle.sendEmptyMessage(2);
            }
        } catch (JSONException e) {
            // A parse failure is reported the same way as a non-success status.
            mHeaderHandle.sendEmptyMessage(2);
        }

    }

    @Override
    public void getListUrl() {
        // The two %s placeholders are left unfilled here for the token and page number; cid pins
        // the list to this post's comments.
        url = "https://data.example/app/content.php?action=commentlist&ver=" + UpdateUtils.getAndroidVerName() + "&cid=" + id + "&token=%s&page=%s";
        // Both binders read rootView, so this must run after inflateView has inflated the layout.
        iniFootBar();
        iniTitleBar();
    }

    @Override
    public void getHeaderUrl() {
        mHeaderUrl = "https://data.example/app/content.php?action=conview&ver=" + UpdateUtils.getAndroidVerName();
        // Example: id 42 appends cid=42 after the version parameter.
        mHeaderUrl += "&cid=" + id;
        // The token is appended only when logged in; an anonymous request still loads the post.
        if(app.isLogin()){
            mHeaderUrl += "&token=" + app.getAccessTokenManager().getToken();
        }
    }

    @Override
    public void addItems(JSONArray jsonArray) {
        try {

            // Each page is appended, then the whole accumulated list, not only the new page, goes
            // through deleteRepeatComment. If parsing throws, nothing from that page is added and
            // the exception is swallowed.
            items.addAll(Comment.getCommentListFromJSONObject(gson, jsonArray));
            ContentUtils.deleteRepeatComment((ArrayList) items);
        }catch (Exception e){}
    }

    @Override
    public void createAdapter() {
        // The adapter gets the tag as an int: 0 when there is no scroll target, otherwise its
        // numeric value.
        int tagI = 0;
        if (tag != null) {
            tagI = Integer.valueOf(tag);
        }
        adapter = new ListCommentAdapter(activity, (List) items, new ReplyUtils.CallBack() {
            @Override
            public void success(Comment comment) {
                try {
                    // A reply posted from a list row hides the header's empty and error
                    // placeholders; these fields are assigned in iniHeaderView, and the catch
                    // covers a call made before the header view exists.
                    mTempHeaderEmptyView.setVisibility(View.GONE);
                    mTempHeaderErrorView.setVisibility(View.GONE);
                }catch (Exception e){}
            }

            @Override
            public void onCancel() {

            }
        }, tagI);

    }

    @Override
    public void onDataSuccess() {

        // Success and empty results both try the pending scroll, so a tag of -1 still lands
        // somewhere when there are no comments.
        scrollToComment();
    }

    @Override
    public void onDataEmpty() {
        scrollToComment();
    }

    private void scrollToComment(){
        // The 100 ms delay, posted to a Handler on the calling thread's looper, lets the list lay
        // out its new rows before setSelection runs.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // With no tag this does nothing, so scrolling happens only once per fragment
                // unless the tag is set again.
                if (tag != null && listView != null) {
                    try {
                        int cid = Integer.valueOf(tag);
                        int returnIndex = 0;
                        if(cid == -1){
                            // Tag -1 means the comment area: with no comments it selects the last
                            // list row, otherwise position 2. Example: 0 comments and 4 list rows
                            // select row 3.
                            returnIndex = items.size() == 0 ? listView.getCount() - 1 : 2;
                            listView.setSelection(returnIndex);
                        }else{
                            // Any other number is treated as a comment id and looked up in the
                            // loaded items.
                            listView.setSelection(getCommentIndexById(cid));
                        }

                    } catch (Exception e) {
                    }


                    // Cleared even when parsing the tag threw, such as for a non-numeric tag, so
                    // later page loads do not scroll again.
                    tag = null;
                }
            }
        }, 100);
    }

    /**
     * Returns the index of the comment with the given id within items; if none matches, it falls
     * back to the same default as the -1 case.
     */
    int getCommentIndexById(int id){
        // The default is computed before the loop: last list row when items is empty, otherwise 2.
        int returnIndex = items.size() == 0 ? listView.getCount() - 1 : 2;

        if(items != null && items.size() > 0){
            for(Object item : (ArrayList) items){
                Comment comment = (Comment) item;
                // The first match wins. Example: comment ids [10, 11, 12] and id 12 give index 2;
                // id 99 gives the default 2.
                if(comment.getId() == id){
                    returnIndex = items.indexOf(comment);
                    break;
                }
            }

        }

        CommonUtils.log("returnIndex:" + returnIndex);
        return returnIndex;
    }

    @Override
    public void addItem(Object object) {

    }

    @Override
    public void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment's own layout holds the list, the title bar and the foot bar that the other
        // binders look up by id.
        rootView = inflater.inflate(R.layout.fragment_post_detail,container,false);

        tag = getArguments().getString("tag");
        id = getArguments().getInt("id");
        // Receivers are registered on the host activity here and unregistered from it in
        // onDestroy.
        registerBoradCast(getActivity());
    }


    @Override
    public void iniHeaderView() {
        // Called before the header has loaded, this builds nothing.
        if(mItem == null){
            return;
        }

        final ViewGroup convertView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.view_post_detail_header, null);
        // The header and its empty and error placeholder views are kept in base-class fields so
        // reply callbacks can hide the placeholders later.
        mTempHeaderView = convertView;
        mTempHeaderEmptyView = (ViewGroup) convertView.findViewById(R.id.listemptyview);
        mTempHeaderErrorView = (ViewGroup) convertView.findViewById(R.id.listerrorview);
        ((TextView)convertView.findViewById(R.id.user_name)).setText(mItem.getNickname());
        ((TextView)convertView.findViewById(R.id.date)).setText(DateUtils.formatDate(mItem.getPosttime()));

        final FixTouchConsumeTextView tv_ptitle = (FixTouchConsumeTextView) convertView.findViewById(R.id.title);

        // The title row is shown only for a non-empty title; its parsed text gets a link-aware
        // movement method so links inside it respond to taps.
        if(!TextUtils.isEmpty(mItem.getTitle())) {
            tv_ptitle.setText(ContentUtils.parseContent(activity, mItem.getTitle(), true, tv_ptitle.getTextSize()));
            tv_ptitle.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
            CommonUtils.showView(tv_ptitle);
        }else{
            CommonUtils.hideView(tv_ptitle);
        }

        ContentView contentView = (ContentView) convertView.findViewById(R.id.detail_content);
        contentView.setContent(mItem);

        // A post with video gets a player added into the post_video container; otherwise the
        // container is hidden.
        if(mItem.getVideo() != null){
            convertView.findViewById(R.id.post_video).setVisibility(View.VISIBLE);
            ((ViewGroup)convertView.findViewById(R.id.post_video)).addView(VideoUtils.createVideoView(activity, mItem.getVideo(), true, false, true, 0.618f, false, new MediaControllerEx.OnFullScreenClickListener() {
                @Override
                public void onFullScreenClick() {
                    // Full screen pauses the inline player, which is found again by id inside the
                    // same container, then opens the gallery with a single entry holding the video
                    // path.
                    PLVideoView plVideoView = (PLVideoView)convertView.findViewById(R.id.post_video).findViewById(R.id.video);
                    plVideoView.pause();
                    ArrayList<Photo> photos = new ArrayList<Photo>();
                    Photo photo = new Photo();
                    photo.setVideoUrl(mItem.getVideo().getFilepath());
                    photos.add(photo);
                    IntentUtils.intentToGalleryByPhotos(activity, photos, 0);
                }
            }));
        }else{
            convertView.findViewById(R.id.post_video).setVisibility(View.GONE);
        }

        Glide.with(activity)
                .load(mItem.getAvatar())
                .dontAnimate()
                .placeholder(R.drawable.ic_user_avatar)
                .error(R.drawable.ic_user_avatar)
                .into((ImageView)convertView.findViewById(R.id.avatar));


        // The avatar and the name both open the author's member page.
        convertView.findViewById(R.id.avatar).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                IntentUtils.intentToMemberHome(activity,mItem.getUid(),mItem.getNickname());
            }
        });
        convertView.findViewById(R.id.user_name).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                IntentUtils.intentToMemberHome(activity,mItem.getUid(),mItem.getNickname());
            }
        });
        // Tapping the praise row opens the list of users who praised this post.
        convertView.findViewById(R.id.like_share_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentUtils.intentToZanList(activity,mItem.getId());
            }
        });


        ((TextView)convertView.findViewById(R.id.comment_title)).setText("评论 "+ (mItem.getReptimes() > 0 ? mItem.getReptimes() : ""));

        // Only the first three praisers get avatars (avatar1 to avatar3); the loop runs over the
        // whole list, but indexes above 2 match no branch. The praise row stays hidden when the
        // list is null or empty.
        if(mItem.getPraiselist() != null && mItem.getPraiselist().size() > 0){
            ((TextView)convertView.findViewById(R.id.like_title)).setText("等 " + mItem.getPraisetimes() + "赞");
            convertView.findViewById(R.id.like_share_btn).setVisibility(View.VISIBLE);
            for(int i = 0;i < mItem.getPraiselist().size();i ++){
                if(i == 0){
                    CircleImageView avatarView = (CircleImageView) convertView.findViewById(R.id.avatar1);
                    avatarView.setVisibility(View.VISIBLE);
                    Glide.with(activity)
                            .load(mItem.getPraiselist().get(i).getAvatar())
                            .dontAnimate()
                            .placeholder(R.drawable.ic_user_avatar)
                            .error(R.drawable.ic_user_avatar)
                            .into(avatarView);
                }
                if(i == 1){
                    CircleImageView avatarView = (CircleImageView) convertView.findViewById(R.id.avatar2);
                    avatarView.setVisibility(View.VISIBLE);
                    Glide.with(activity)
                            .load(mItem.getPraiselist().get(i).getAvatar())
                            .dontAnimate()
                            .placeholder(R.drawable.ic_user_avatar)
                            .error(R.drawable.ic_user_avatar)
                            .into(avatarView);
                }
                if(i == 2){
                    CircleImageView avatarView = (CircleImageView) convertView.findViewById(R.id.avatar3);
                    avatarView.setVisibility(View.VISIBLE);
                    Glide.with(activity)
                            .load(mItem.getPraiselist().get(i).getAvatar())
                            .dontAnimate()
                            .placeholder(R.drawable.ic_user_avatar)
                            .error(R.drawable.ic_user_avatar)
                            .into(avatarView);
                }
            }
        }else{
            convertView.findViewById(R.id.like_share_btn).setVisibility(View.GONE);
        }



        // The author badge row is filled by MemberUtils from the author data attached to the post.
        ViewGroup v_flag_wrap = (ViewGroup) convertView.findViewById(R.id.v_flag_wrap);
        Relation user = mItem.getUserData();
        MemberUtils.iniUserIc(activity, user, v_flag_wrap);

        if(user.getSvip_level() > 0){
            convertView.findViewById(R.id.svip).setVisibility(View.VISIBLE);
        }else {
            convertView.findViewById(R.id.svip).setVisibility(View.GONE);
        }
        // vip is hidden first and shown only for auth_expert above 0, so a rebuilt header never
        // keeps a stale visible state.
        convertView.findViewById(R.id.vip).setVisibility(View.GONE);
        if(user.getAuth_expert() > 0){
            convertView.findViewById(R.id.vip).setVisibility(View.VISIBLE);
        }

        LinearLayout sItemFollow = (LinearLayout)convertView.findViewById(R.id.btn_follow);
        final ImageView sItemIconFollow = (ImageView)convertView.findViewById(R.id.ic_follow);
        final TextView sItemFollow2 = (TextView)convertView.findViewById(R.id.tv_follow);

        // The follow button is hidden when the logged-in user is the author; otherwise it shows
        // the current follow state.
        if (app.getUser_2() != null && app.getUser_2().getId() == mItem.getUid()) {
            CommonUtils.hideView(sItemFollow);
        } else {
            showFollowBtn(mItem.getIsFocus() > 0, sItemIconFollow, sItemFollow2);
            CommonUtils.showView(sItemFollow);
        }

        sItemFollow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (app.isLogin()) {
                    if (!CommonUtils.isNetworkAvailable(activity)) {
                        TipDialog dialog = new TipDialog(activity);
                        dialog.show(R.drawable.ic_alert_white, R.string.tip_load_wifi_failure, true);
                    } else {
                        // Optimistic toggle: the request is sent with the old isFocus value, then
                        // the local value flips and the button is redrawn. Example: isFocus 0
                        // sends 0, becomes 1, and shows the followed icon.
                        ExecuteHelper.UserHelper.follows(activity, mItem.getUid(), mItem.getIsFocus());
                        mItem.setIsFocus(mItem.getIsFocus() == 0 ? 1 : 0);
                        showFollowBtn(mItem.getIsFocus() > 0, sItemIconFollow, sItemFollow2);
                    }
                } else {
                    // Any tap while logged out only opens the login prompt.
                    LoginUtils.showLoginBox(activity);
                }
            }
        });

        TextView tvTopic = (TextView) convertView.findViewById(R.id.topic);
        View vTopic = convertView.findViewById(R.id.topic_wrap);
        TextView tvLocation = (TextView) convertView.findViewById(R.id.location);

        tvTopic.setText(mItem.getTags());
        // The topic row is hidden when there are no tags; tapping it opens the topic page for the
        // tag string.
        vTopic.setVisibility(StringUtils.isEmpty(mItem.getTags()) ? View.GONE : View.VISIBLE);
        vTopic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentUtils.intentToTopicDetail(activity, mItem.getTags());
            }
        });

        tvLocation.setText(mItem.getGpsAddr());
        // The location text is hidden when there is no address; tapping it opens a map web page
        // with longitude and latitude as query parameters and the address as the title.
        tvLocation.setVisibility(StringUtils.isEmpty(mItem.getGpsAddr()) ? View.GONE : View.VISIBLE);
        tvLocation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentUtils.intentToWebView(activity, "http://data.example/html/mapview.php?gps_lng=" + mItem.getGpsLng() + "&gps_lat=" + mItem.getGpsLat(), mItem.getGpsAddr());
            }
        });
    }

    /**
     * Draws one follow state: icon, label and colour switch together, grey for followed and black
     * otherwise.
     */
    private void showFollowBtn(boolean follow, ImageView sItemIconFollow, TextView sItemFollow2) {

        sItemIconFollow.setBackgroundResource(follow ? R.drawable.ic_fans_added : R.drawable.ic_fans_add);
        sItemFollow2.setText(follow ? R.string.followed : R.string.add_follow);
        sItemFollow2.setTextColor(activity.getResources().getColor(follow ? R.color.color_999999 : R.color.black));
    }



    /**
     * Binds the foot bar's listeners and redraws its praise and collect state from mItem; it is
     * called again after each local toggle, so the icons follow the new values.
     */
    private void iniFootBar(){


        ((View)rootView.findViewById(R.id.btn_comment)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(mItem != null){
                    // The reply dialog targets the post itself (id mItem.getId(), reply target 0);
                    // a posted comment is appended to the end of the list and the header
                    // placeholders are hidden.
                    ReplyUtils.iniReplyDialogBox(activity, mItem.getId(), 0, null,"我来说两句",true, new ReplyUtils.CallBack() {
                        @Override
                        public void success(Comment comment) {
                            try {
                                items.add(comment);
                                adapter.notifyDataSetChanged();
                                mTempHeaderEmptyView.setVisibility(View.GONE);
                                mTempHeaderErrorView.setVisibility(View.GONE);
                            }catch (Exception e){}
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }

            }
        });


        ViewGroup btnLike = (ViewGroup)rootView.findViewById(R.id.btn_zan);
        btnLike.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(mItem != null) {
                    if (app.isLogin()) {
                        if (!CommonUtils.isNetworkAvailable(activity)) {
                            TipDialog dialog = new TipDialog(activity);
                            dialog.show(R.drawable.ic_alert_white, R.string.tip_load_wifi_failure, true);
                        } else {
                            // Like follow, praise is toggled locally after the request is sent:
                            // any non-zero isPraise becomes 0, and 0 becomes 1.
                            ExecuteHelper.ArticleHelper.zan(activity,mItem);
                            mItem.setIsPraise(mItem.getIsPraise() != 0 ? 0 : 1);
                            // The header and foot bar are rebuilt only once the adapter exists,
                            // meaning the list has been set up.
                            if (adapter != null) {
                                addHeaderView();
                                iniFootBar();
                            }
                        }
                    } else {
                        LoginUtils.showLoginBox(activity);
                    }
                }

            }
        });
        ImageView icZan = (ImageView)rootView.findViewById(R.id.ic_zan);
        TextView txtZan = (TextView)rootView.findViewById(R.id.txt_zan);
        if(mItem != null){
            // The praised look requires isPraise exactly 1; the label shows the praise count when
            // it is above 0, otherwise a fixed text.
            icZan.setImageResource(mItem.getIsPraise() == 1 ? R.drawable.v2_like_cur : R.drawable.v2_like_count);
            txtZan.setTextColor(activity.getResources().getColor(mItem.getIsPraise() == 1 ? R.color.txt_main : R.color.txt_light) );
            txtZan.setText(mItem.getPraisetimes() > 0 ? mItem.getPraisetimes() + "" : "点赞");
        }

        ((ViewGroup)rootView.findViewById(R.id.btn_collect)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItem != null) {
                    if (app.isLogin()) {
                        if (!CommonUtils.isNetworkAvailable(activity)) {
                            TipDialog dialog = new TipDialog(activity);
                            dialog.show(R.drawable.ic_alert_white, R.string.tip_load_wifi_failure, true);
                        } else {
                            // Collect follows the same pattern: send, flip isFav between 0 and 1,
                            // then rebuild if the adapter exists.
                            ExecuteHelper.ArticleHelper.collect(activity,mItem);
                            mItem.setIsFav(mItem.getIsFav() != 0 ? 0 : 1);
                            if (adapter != null) {
                                addHeaderView();
                                iniFootBar();
                            }
                        }
                    } else {
                        LoginUtils.showLoginBox(activity);
                    }
                }
            }
        });
        ImageView icCollect = (ImageView)rootView.findViewById(R.id.ic_collect);
        TextView txtCollect = (TextView)rootView.findViewById(R.id.txt_collect);
        if(mItem != null){
            // The collected icon, colour and text are used only when isFav is exactly 1.
            icCollect.setImageResource(mItem.getIsFav() == 1 ? R.drawable.v2_collect_cur : R.drawable.v2_collect);
            txtCollect.setTextColor(activity.getResources().getColor(mItem.getIsFav() == 1 ? R.color.txt_main : R.color.txt_light));
            txtCollect.setText(mItem.getIsFav() == 1 ? "已收藏" : "收藏");
        }
    }

    @Override
    public void iniTitleBar() {

        ((LinearLayout)rootView.findViewById(R.id.title_left)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        ((TextView)rootView.findViewById(R.id.title_detail)).setText("贴子详情");

        ((LinearLayout)rootView.findViewById(R.id.title_right)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(mItem != null){
                    // The more dialog acts on the post; deleting it or blacklisting its author
                    // closes the screen.
                    DialogUtils.showMoreDialog(activity,mItem,new ExecuteHelper.MoreDialogCallBack() {
                        @Override
                        public void articleDelete(BaseObject object) {
                            activity.finish();
                        }

                        @Override
                        public void addBlack(int uid) {
                            activity.finish();
                        }
                    });
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Listens for two app-wide actions: post state changes and user follow changes.
     */
    private void registerBoradCast(Activity activity) {
        mArticleBroadcastReceiver = new AriticleReceiver();
        IntentFilter intentFilter = new IntentFilter("cn.landania.app.articleStateChange.broadcast");
        activity.registerReceiver(mArticleBroadcastReceiver, intentFilter);
        mUserReceiver = new UserReceiver();
        IntentFilter intentFilter2 = new IntentFilter("cn.landania.app.userFollow.broadcast");
        activity.registerReceiver(mUserReceiver,intentFilter2);
        
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering is wrapped in a catch, so an unregister that throws, for example for a
        // receiver that is no longer registered, is ignored.
        try {
            if (mArticleBroadcastReceiver != null) {
                activity.unregisterReceiver(mArticleBroadcastReceiver);
            }
            if(mUserReceiver != null){
                activity.unregisterReceiver(mUserReceiver);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Reacts only to broadcasts whose object id matches the loaded post and whose type is
     * non-zero; every matching broadcast ends with a header and foot bar rebuild.
     */
    protected class AriticleReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            BaseObject object = (BaseObject)bundle.get("articleStateChangeExtra");
            int type = bundle.getInt("articleStateChangeExtraType");
            if(object != null && type != 0 && mItem != null && mItem.getId() == object.getId()) {
                switch (type) {
                    // article deleted
                    case -1:
                      // A deleted post closes the screen unless the activity is already finishing.
                      if(!activity.isFinishing()){
                          try {
                              activity.finish();
                          }catch (Exception e){}
                      }
                        break;
                    // collect state changed
                    case 1:
                        mItem.setIsFav(object.getIsFav());
                        break;
                    // praise state changed
                    case 2:
                        mItem.setIsPraise(object.getIsPraise());
                        mItem.setPraisetimes(object.getPraisetimes());


                        // Praise sync first removes the current user's existing entry (only the
                        // first match) so it is never listed twice.
                        if(mItem.getPraiselist() != null && mItem.getPraiselist().size() > 0 && app.isLogin() && app.getUser_2() != null){
                            List<Praise> tempList = new ArrayList<Praise>();
                            for(Praise praise : mItem.getPraiselist()){
                                if(praise.getUid() == app.getUser_2().getId()){
                                    tempList.add(praise);
                                    break;
                                }
                            }
                            mItem.getPraiselist().removeAll(tempList);
                        }
                        // If the post is now praised, the current user is put first in the list.
                        // Example: list [A, me, B] with isPraise 1 becomes [me, A, B]; with
                        // isPraise 0 it becomes [A, B].
                        if(mItem.getIsPraise() == 1){
                            Praise tempO = new Praise();
                            tempO.setUid(app.getUser_2().getId());
                            tempO.setNickname(app.getUser_2().getNickname());
                            tempO.setAvatar(app.getUser_2().getAvatar());
                            if(mItem.getPraiselist() == null){
                                mItem.setPraiselist(new ArrayList<Praise>());
                            }
                            mItem.getPraiselist().add(0, tempO);
                        }
                        break;
                    // comment deleted: reload the header
                    case -4:
                        // Reloads the header from the server and sets a non-numeric tag, which
                        // scrollToComment clears without scrolling.
                        loadHeaderObject();
                        tag = "comment";
                        break;
                }
                // Runs after every matching type, including ones no case handles.
                addHeaderView();
                iniFootBar();
            }
        }
    }
    /**
     * Reacts only to broadcasts about the post's author with a non-zero uid and type.
     */
    protected class UserReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            int uid = bundle.getInt("userIdExtra");
            int isFocus = bundle.getInt("userFlagExtra");
            int type = bundle.getInt("userTypeExtra");
            if(uid != 0 && type != 0 && mItem != null && mItem.getUid() == uid){
                switch (type) {
                    // user removed
                    case 1:
                        // Type 1 closes the screen, unless it is already finishing.
                        if(!activity.isFinishing()){
                            try {
                                activity.finish();
                            }catch (Exception e){}
                        }
                        break;
                    // follow state changed
                    case 2:
                        // The follow flag is copied from the broadcast and only the header is
                        // rebuilt, since the foot bar has no follow state.
                        mItem.setIsFocus(isFocus);
                        addHeaderView();
                        break;
                }

            }
        }
    }






}
