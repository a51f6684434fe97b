/*
 * Binds Article items into feed rows through BaseQuickAdapter and handles both whole-row and
 * child-view clicks itself. The constructor registers two broadcast receivers on the activity, one
 * for article state changes and one for user follow changes; each edits the adapter's data in
 * place and redraws, and they stay registered until unregisterReceivers is called. convert fills
 * author, date, counts, keyword-highlighted title and body, the like icon and VIP flags, then
 * chooses between a square video thumbnail and the image list. Child clicks lead to the author's
 * page, a more menu, sharing, comments, liking (with login and network checks), the topic and a
 * map page.
 */
package cn.landania.app.ui.branch.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.model.Article;
import cn.landania.app.model.BaseObject;
import cn.landania.app.model.Relation;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.PostImageBinder;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.VipUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.FixTouchConsumeTextView;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PostAllAdapter extends BaseQuickAdapter<Article, BaseViewHolder>
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener{

    /**
     * Serves as the receiver registration target, Glide's lifecycle owner and the context for
     * every navigation call.
     */
    public AppCompatActivity activity;
    /**
     * Passed to the span builder for title and body; starting empty.
     */
    private String keyword = "";
    UserReceiver userReceiver;
    AriticleReceiver articleReceiver;

    public PostAllAdapter(List<Article> mList, AppCompatActivity context) {
        super(R.layout.item_list_article_new, mList);
        activity = context;
        setOnItemChildClickListener(this);
        setOnItemClickListener(this);
        // Runs in the constructor, so each new adapter adds two more receivers to the activity
        // until unregisterReceivers runs.
        registerReceivers(activity);
    }

    private void registerReceivers(Activity mContext){
        //注册帖子状态改变和用户关注改变的广播监听
        articleReceiver = new AriticleReceiver();
        IntentFilter newsReadIntentFilter = new IntentFilter("cn.landania.app.articleStateChange.broadcast");
        // RECEIVER_NOT_EXPORTED means broadcasts from other apps are not delivered to this
        // receiver.
        ContextCompat.registerReceiver(mContext, articleReceiver, newsReadIntentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);

        userReceiver = new UserReceiver();
        IntentFilter newsUserReadIntentFilter = new IntentFilter("cn.landania.app.userFollow.broadcast");
        ContextCompat.registerReceiver(mContext, userReceiver, newsUserReadIntentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Article article) {
        CircleImageView avatar = (CircleImageView) helper.itemView.findViewById(R.id.avatar);
        // With no user data the load target is null, so Glide shows the default avatar drawable.
        Glide.with(activity)
                .load(article.getUserData() != null ? article.getUserData().getAvatar() : null)
                .placeholder(R.drawable.ic_user_avatar)
                .error(R.drawable.ic_user_avatar)
                .dontAnimate()
                .centerCrop()
                .into(avatar);
        // These ids are the only child views that reach onItemChildClick, so each case in its
        // switch must be listed here too.
        helper.addOnClickListener(
                R.id.avatar,
                R.id.more,
                R.id.share,
                R.id.comment,
                R.id.like,
                R.id.topic_wrap,
                R.id.location
        ).setText(R.id.author, article.getUserData() != null ? article.getUserData().getNickname() : "")
                .setText(R.id.date, DateTimeUtils.formatTimeAgo(article.getPosttime()))
                .setText(R.id.share, "分享")
                .setText(R.id.comment, article.getReptimes() > 0 ? String.valueOf(article.getReptimes()) : "评论")
                .setText(R.id.like, article.getPraisetimes() > 0 ? String.valueOf(article.getPraisetimes()) : "赞");

        FixTouchConsumeTextView content = (FixTouchConsumeTextView) helper.itemView.findViewById(R.id.content);
        // The body is hidden when empty so the row collapses; the link movement method lets
        // clickable spans in the highlighted text respond to taps.
        if (!TextUtils.isEmpty(article.getContent_body())) {
            content.setText(TextSpanHelper.buildKeywordSpannable(activity, article.getContent_body(), keyword, content.getTextSize()));
            content.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
            CommonUtils.showView(content);
        } else {
            CommonUtils.hideView(content);
        }

        FixTouchConsumeTextView title = (FixTouchConsumeTextView) helper.itemView.findViewById(R.id.title);
        if (!TextUtils.isEmpty(article.getTitle())) {
            title.setText(TextSpanHelper.buildKeywordSpannable(activity, article.getTitle(), keyword, title.getTextSize()));
            title.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
            CommonUtils.showView(title);
        } else {
            CommonUtils.hideView(title);
        }

        TextView like = (TextView) helper.itemView.findViewById(R.id.like);
        // The filled icon is chosen when isPraise is above 0. setCompoundDrawables draws using the
        // drawable's current bounds, so the bounds are set to its minimum size first or the icon
        // would not appear.
        Drawable drawableLeft = activity.getResources()
                .getDrawable(article.getIsPraise() > 0 ? R.drawable.v2_bar_like_cur : R.drawable.v2_bar_like);
        int w = drawableLeft.getMinimumWidth();
        int h = drawableLeft.getMinimumHeight();
        drawableLeft.setBounds(0, 0, w, h);
        like.setCompoundDrawables(drawableLeft, null, null, null);
        like.setCompoundDrawablePadding(CommonUtils.dpToPx(activity, 7));

        ViewGroup flagWrap = (ViewGroup) helper.itemView.findViewById(R.id.v_flag_wrap);
        Relation userData = article.getUserData();
        if (userData != null) {
            VipUtils.showUserIcon(activity, userData, flagWrap);
            // Each badge is shown only when its level is above 0.
            helper.setVisible(R.id.vip, userData.getAuth_expert() > 0)
                    .setVisible(R.id.svip, userData.getSvip_level() > 0);
        }

        RecyclerView imgList = (RecyclerView) helper.itemView.findViewById(R.id.img_list);

        //视频
        View videoWrap = helper.itemView.findViewById(R.id.video_wrap);
        //横向长图
        ViewGroup longImgWrap = (ViewGroup) helper.itemView.findViewById(R.id.long_img_wrap);
        ImageView videoPic = (ImageView) helper.itemView.findViewById(R.id.video_pic);
        ImageView img = (ImageView) helper.itemView.findViewById(R.id.img);
        TextView longImgTip = (TextView) helper.itemView.findViewById(R.id.long_img_tip);
        // For a video the tile width is the screen width minus 24 dp, halved, and the tile is
        // square. Example: a 1080 px screen at density 3 gives 24 dp = 72 px, so the tile is (1080
        // - 72) / 2 = 504 px on each side.
        if (article.getVideo() != null){
            //视频
            imgList.setVisibility(View.GONE);
            videoWrap.setVisibility(View.VISIBLE);
            //减去左右间距后取一半宽度
            int w2 = (CommonUtils.getScreenWidth(activity) - CommonUtils.dpToPx(activity,24)) / 2;
            videoWrap.getLayoutParams().width = w2;
            videoWrap.getLayoutParams().height = w2;
            Glide.with(activity)
                    .load(article.getVideo().getLitpic())
                    .centerCrop()
                    .into(videoPic);
        }else{
            longImgWrap.setVisibility(View.GONE);
            //图片
            imgList.setVisibility(View.VISIBLE);
            videoWrap.setVisibility(View.GONE);
        }

        // Runs for video and non-video rows alike with the same image views, after the visibility
        // choices above.
        PostImageBinder.bindImages(activity, imgList,img,longImgWrap,longImgTip, (ArrayList) article.getImgdatalist());
        helper.setText(R.id.topic, article.getTags())
                .setText(R.id.location, article.getGpsAddr());
        // Topic and location are hidden when their text is empty, which also hides their click
        // targets.
        helper.itemView.findViewById(R.id.topic_wrap).setVisibility(StringUtils.isEmpty(article.getTags()) ? View.GONE : View.VISIBLE);
        helper.itemView.findViewById(R.id.location).setVisibility(StringUtils.isEmpty(article.getGpsAddr()) ? View.GONE : View.VISIBLE);


    }

    /**
     * Exceptions from unregistering are ignored, so a second call, or a call after the activity
     * has already dropped a receiver, does not throw.
     */
    public void unregisterReceivers(){
        try{
            if (articleReceiver != null) {
                activity.unregisterReceiver(articleReceiver);
            }
            if (userReceiver != null) {
                activity.unregisterReceiver(userReceiver);
            }
        }catch (Exception e){}
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Article item = getItem(position);
        switch (view.getId()) {
            case R.id.avatar:
                if (item.getUserData() != null) {
                    Navigator.openMemberHomeByNickname(activity, item.getUserData().getUid(),item.getUserData().getNickname());
                }
                break;
            case R.id.more:
                ShareDialogs.showPostMoreDialog(activity, item, new ServerApi.IntAndObjectCallBack() {
                    @Override
                    public void onCount(int adduid) {
                    }

                    @Override
                    public void onObject(BaseObject article) {
                    }
                });
                break;
            case R.id.share:
                ShareDialogs.shareWithData(activity, item.getShareData());
                break;
            case R.id.comment:
                Navigator.openPostDetail(activity, item.getId(), -1);
                break;
            case R.id.like:
                // A logged-out user gets the login prompt and an offline user gets a tip; only a
                // logged-in, online user sends the praise request.
                if (((BaseApplication) activity.getApplicationContext()).isLogin() == true) {
                    if (CommonUtils.isNetworkAvailable(activity)) {
                        ServerApi.ContentApi.praiseContent(activity, item);
                    } else {
                        new LoadingDialog(activity).showTipRes(R.drawable.ic_alert_white, R.string.tip_load_wifi_failure, true);
                    }
                } else {
                    AccountUtils.showLoginConfirmDialog(activity);
                }
                break;
            case R.id.topic_wrap:
                Navigator.openTopicDetail(activity, item.getTags());
                break;
            case R.id.location:
                // Opens a map web page built from the post's longitude and latitude, titled with
                // its address.
                Navigator.openWebPage(activity, "http://data.maps.example/html/mapview.php?gps_lng=" + item.getGpsLng() + "&gps_lat=" + item.getGpsLat(), item.getGpsAddr());
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Article item = getItem(position);
        // A tap anywhere outside the registered child views opens the post detail by id.
        Navigator.openPostDetailById(activity, item.getId());
    }

    /**
     * Reads user id, flag and type from the extras; a missing value reads as 0, and a zero id or
     * type is ignored. Type 1 drops every post whose uid matches, type 2 sets its follow state to
     * the flag. Example: id 42 with type 1 removes every post by user 42.
     */
    protected class UserReceiver extends BroadcastReceiver {

        // 对接受到的消息的处理
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            int id = extras.getInt("userIdExtra");
            int flag = extras.getInt("userFlagExtra");
            int type = extras.getInt("userTypeExtra");
            if (id != 0 && type != 0 && getData().size() > 0) {
                List<BaseObject> newList = new ArrayList<BaseObject>();
                for (BaseObject object : getData()) {
                    if (object.getUid() == id) {
                        switch (type) {
                            case 1:
                                newList.add(object);
                                break;
                            case 2:
                                object.setIsFocus(flag);
                                break;
                        }
                    }
                }
                // Matches are collected during the loop and removed afterwards, because removing
                // from the list inside a for-each would throw ConcurrentModificationException.
                getData().removeAll(newList);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Matches posts by id against the article in the extras: type 2 copies the praise flag and
     * count, type 1 copies the favourite flag, and type -1 removes the post. A null article or a
     * type of 0 is ignored.
     */
    protected class AriticleReceiver extends BroadcastReceiver {
        /**
         * 对接收到的广播的处理，系统会自动调用本方法
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            BaseObject one = (BaseObject) extras.get("articleStateChangeExtra");
            int articleStateChangeType = extras.getInt("articleStateChangeExtraType");
            if (one != null && articleStateChangeType != 0 && getData().size() > 0) {
                List<BaseObject> newList = new ArrayList<BaseObject>();
                for (BaseObject object : getData()) {
                    if (object.getId() == one.getId()) {
                        switch (articleStateChangeType) {
                            case 2:
                                object.setIsPraise(one.getIsPraise());
                                object.setPraisetimes(one.getPraisetimes());
                                break;
                            case 1:
                                object.setIsFav(one.getIsFav());
                                break;
                            case -1:
                                if (object.getId() == one.getId()) {
                                    newList.add(object);
                                }
                                break;
                        }
                    }
                }
                // Removal happens after the loop for the same reason as in UserReceiver, and the
                // redraw runs even when nothing matched.
                getData().removeAll(newList);
                notifyDataSetChanged();
            }
        }
    }

}
