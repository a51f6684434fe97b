/*
 * Builds ListView rows for a list of articles from a view holder cached in each row's tag. Each
 * row shows the author, highlighted title and body, time, share, comment and like buttons, badges,
 * a video cover or image grid, topic, location and an optional day header. The row's buttons open
 * member, detail, topic or map pages, show dialogs and send likes. Two broadcast receivers are
 * registered in the constructor and unregistered when the owning activity finishes. They patch or
 * remove entries in the shared article list and then refresh it.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Article;
import cn.landania.app.model.BaseObject;
import cn.landania.app.model.Relation;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.PostImageBinder;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.VipUtils;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.FixTouchConsumeTextView;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ListArticleNewAdapter extends ArrayAdapter<Article> {

    /**
     * This is the same list object handed to ArrayAdapter, so removals made here change the row
     * count the ListView sees. Each change must be followed by notifyDataSetChanged.
     */
    public List<Article> articles = new ArrayList<Article>();

    private BaseActivity activity;

    private LayoutInflater inflater;

    /**
     * Passed to TextSpanHelper when building the title and body text; it starts empty.
     */
    private String keyword = "";

    /**
     * When true, a row shows a day label above itself if its day differs from the previous
     * article's day. It starts false.
     */
    private boolean showDateHeader = false;

    boolean pending = false;

    /**
     * Kept as fields so the finish listener can unregister exactly the instances that
     * registerReceivers registered.
     */
    AriticleReceiver articleReceiver;
    UserReceiver userReceiver;

    /**
     * The context must be a BaseActivity, because it is cast here and its finish listener is used.
     * The receivers are registered as soon as the adapter is built.
     */
    public ListArticleNewAdapter(List<Article> objects, final Activity context) {
        super(context, 0, objects);
        this.articles = objects;
        this.activity = (BaseActivity) context;
        inflater = LayoutInflater.from(activity);

        registerReceivers(activity);

        activity.addOnFinishLitener(new BaseActivity.OnFinishListener() {
            @Override
            public void onFinish() {
                // Unregister failures, such as a receiver that is no longer registered, are
                // swallowed so that finishing the activity does not crash.
                try {
                    if (articleReceiver != null) {
                        activity.unregisterReceiver(articleReceiver);
                    }
                    if (userReceiver != null) {
                        activity.unregisterReceiver(userReceiver);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Each adapter registers its own pair of receivers, matched by action name. One handles
     * article state changes; the other handles user follow or removal events.
     */
    private void registerReceivers(final Activity context) {
        articleReceiver = new AriticleReceiver();
        IntentFilter filter = new IntentFilter(
                "cn.landania.app.articleStateChange.broadcast");
        context.registerReceiver(articleReceiver, filter);

        userReceiver = new UserReceiver();
        IntentFilter userFilter = new IntentFilter(
                "cn.landania.app.userFollow.broadcast");
        context.registerReceiver(userReceiver, userFilter);
    }

    /**
     * Holds the row's child views in the row's tag, so recycled rows skip the findViewById
     * lookups.
     */
    class ArticleViewHolder {
        TextView author;
        CircleImageView avatar;
        FixTouchConsumeTextView content;
        FixTouchConsumeTextView title;
        ImageView img;
        ViewGroup longImgWrap;
        TextView longImgTip;
        RecyclerView imgList;
        TextView date;
        TextView share;
        TextView comment;
        TextView like;
        ImageButton more;
        ViewGroup flagWrap;
        View videoWrap;
        ImageView videoPic;
        View vip;
        View svip;
        TextView topic;
        TextView itemSetTitle;
        View topicWrap;
        TextView location;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        final Article article = articles.get(pos);

        // Only a fresh row inflates the layout and looks up its views. A recycled convertView
        // already carries its holder in the tag.
        if (convertView == null) {

            ArticleViewHolder holder = new ArticleViewHolder();

            convertView = inflater.inflate(R.layout.item_list_article_new, null);
            
            holder.author = (TextView) convertView.findViewById(R.id.author);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
            holder.content = (FixTouchConsumeTextView) convertView.findViewById(R.id.content);
            holder.title = (FixTouchConsumeTextView) convertView.findViewById(R.id.title);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.longImgWrap = (ViewGroup)convertView.findViewById(R.id.long_img_wrap);
            holder.longImgTip = (TextView) convertView.findViewById(R.id.long_img_tip);
            holder.imgList = (RecyclerView)convertView.findViewById(R.id.img_list);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.share = (TextView) convertView.findViewById(R.id.share);
            holder.comment = (TextView) convertView.findViewById(R.id.comment);
            holder.like = (TextView) convertView.findViewById(R.id.like);
            holder.more = (ImageButton) convertView.findViewById(R.id.more);
            holder.flagWrap = (ViewGroup) convertView.findViewById(R.id.v_flag_wrap);
            holder.videoWrap = convertView.findViewById(R.id.video_wrap);
            holder.videoPic = (ImageView) convertView.findViewById(R.id.video_pic);
            holder.vip = convertView.findViewById(R.id.vip);
            holder.svip = convertView.findViewById(R.id.svip);
            holder.topic = (TextView) convertView.findViewById(R.id.topic);
            holder.topicWrap = convertView.findViewById(R.id.topic_wrap);
            holder.location = (TextView) convertView.findViewById(R.id.location);
            holder.itemSetTitle = (TextView) convertView.findViewById(R.id.item_set_title);

            convertView.setTag(holder);
        }

        // Every view below is rebound on each call because the row may be recycled from another
        // article. That is why each show branch has a matching hide branch.
        final ArticleViewHolder tag = (ArticleViewHolder) convertView.getTag();

        Glide.with(activity).load(article.getAvatar())
                .placeholder(R.drawable.ic_user_avatar).error(R.drawable.ic_user_avatar)
                .dontAnimate().centerCrop().into(tag.avatar);

        tag.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openMemberHomeByNickname(activity, article.getUid(),article.getNickname());
            }
        });

        tag.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareDialogs.showPostMoreDialog(activity,article,new ServerApi.IntAndObjectCallBack() {
                    @Override
                    public void onCount(int adduid) {

                    }

                    @Override
                    public void onObject(BaseObject article) {

                    }
                });
            }
        });

        tag.author.setText(article.getNickname());

        // Empty or null body text hides the view instead of leaving a blank line. The link
        // movement method lets spans in the highlighted text receive taps.
        if (!TextUtils.isEmpty(article.getContent_body())) {
            tag.content.setText(TextSpanHelper.buildKeywordSpannable(activity, article.getContent_body(), keyword, tag.content.getTextSize()));
            tag.content.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
            CommonUtils.showView(tag.content);
        } else {
            CommonUtils.hideView(tag.content);
        }

        if (!TextUtils.isEmpty(article.getTitle())) {
            tag.title.setText(TextSpanHelper.buildKeywordSpannable(activity, article.getTitle(), keyword, tag.title.getTextSize()));
            tag.title.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
            CommonUtils.showView(tag.title);
        } else {
            CommonUtils.hideView(tag.title);
        }

        tag.date.setText(DateTimeUtils.formatTimeAgo(article.getPosttime()));

        tag.share.setText("分享");
        tag.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareDialogs.shareWithData(activity, article.getShareData());
            }
        });

        // A count above zero is shown as a number; zero or less falls back to the label text. For
        // example, 12 replies shows 12, and 0 shows the comment label.
        tag.comment.setText(article.getReptimes() > 0 ? String.valueOf(article.getReptimes()) : "评论");
        tag.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String s1 = "44444getContype = " + article.getContype() + "****";

                // Contype 5 opens the news detail, as the row click below does.
                if  (article.getContype() != 5) {
                    Navigator.openPostDetail(activity, article.getId(), -1);
                } else {
                    Navigator.openNewsDetail(activity, article.getId(), -1);
                }
            }
        });


        // Same rule as the comment count: a positive praise count is shown as a number, otherwise
        // the label.
        tag.like.setText(article.getPraisetimes() > 0 ? String.valueOf(article.getPraisetimes()) : "赞");

        // The icon follows isPraise, where a value above 0 means liked. Bounds must be set before
        // setCompoundDrawables, which draws with the drawable's own bounds.
        Drawable img = activity.getResources().getDrawable(
                (article.getIsPraise() > 0) ? R.drawable.v2_bar_like_cur : R.drawable.v2_bar_like);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        tag.like.setCompoundDrawables(img, null, null, null);
        tag.like.setCompoundDrawablePadding(CommonUtils.dpToPx(activity, 7));

        tag.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.ignore("holder.likes click");
                // The checks run in order. A user who is not logged in gets the login prompt. A
                // logged-in user without network sees a tip. Only otherwise is the praise request
                // sent.
                if (((BaseApplication) activity.getApplicationContext()).isLogin()) {

                    if (!CommonUtils.isNetworkAvailable(activity)) {
                        new LoadingDialog(activity).showTipRes(R.drawable.ic_alert_white, R.string.tip_load_wifi_failure, true);
                    } else {
                        ServerApi.ContentApi.praiseContent(activity, article);
                    }

                } else {
                    AccountUtils.showLoginConfirmDialog(activity);
                }

            }
        });

        Relation userData = article.getUserData();
        if (userData != null) {
            VipUtils.showUserIcon(activity, userData, tag.flagWrap);
            // The two badges are decided separately. svip shows when svip_level is above 0; vip is
            // hidden first and shown when auth_expert is above 0. A user can therefore show both.
            if (userData.getSvip_level() > 0) {

                tag.svip.setVisibility(View.VISIBLE);
            } else {
                tag.svip.setVisibility(View.GONE);
            }
            tag.vip.setVisibility(View.GONE);
            if (userData.getAuth_expert() > 0) {
                tag.vip.setVisibility(View.VISIBLE);
            }
        }

        // A video replaces the image grid with a square cover whose side is half of (screen width
        // − 24 dp). For example, a 1080 px screen at density 3 gives (1080 − 72) / 2 = 504 px.
        if (null != article.getVideo()) {
            tag.imgList.setVisibility(View.GONE);
            tag.videoWrap.setVisibility(View.VISIBLE);
            int itemWidth = CommonUtils.getScreenWidth(activity)
                    - CommonUtils.dpToPx(activity,24);
            itemWidth /= 2;
            tag.videoWrap.getLayoutParams().width =itemWidth;
            tag.videoWrap.getLayoutParams().height = itemWidth;
            Glide.with(activity).load(article.getVideo().getLitpic()).centerCrop().into(tag.videoPic);
        }else{
            tag.longImgWrap.setVisibility(View.GONE);
            tag.imgList.setVisibility(View.VISIBLE);
            tag.videoWrap.setVisibility(View.GONE);
        }

        // Image binding runs for every row, whether it has a video or not, using the article's
        // image list.
        PostImageBinder.bindImages(activity,tag.imgList,tag.img,tag.longImgWrap,tag.longImgTip,(ArrayList) article.getImgdatalist());

        // The row click picks the detail page by contype: 5 opens the news detail by id, and any
        // other value opens the post detail by id.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String s1 = "66666getContype = " + article.getContype() + "****";

                if (article.getContype() == 5) {
                    Navigator.openNewsDetailById(activity, article.getId());
                } else {
                    Navigator.openPostDetailById(activity, article.getId());
                }
            }
        });

        // The topic row is hidden when the tags text is empty. A tap opens the topic page for
        // those tags.
        tag.topic.setText(article.getTags());
        tag.topicWrap.setVisibility(StringUtils.isEmpty(article.getTags())?View.GONE:View.VISIBLE);
        tag.topicWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openTopicDetail(activity,article.getTags());
            }
        });

        // The location shows only when the address is non-empty. A tap opens a web map page whose
        // query carries the article's longitude and latitude, titled with the address.
        tag.location.setText(article.getGpsAddr());
        tag.location.setVisibility(StringUtils.isEmpty(article.getGpsAddr())?View.GONE:View.VISIBLE);
        tag.location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://data.mapsite.example/html/mapview.php?gps_lng=" + article.getGpsLng() + "&gps_lat=" + article.getGpsLat();
                Navigator.openWebPage(activity, url, article.getGpsAddr());
            }
        });
        // The first article always gets a header. Later articles get one only when their day label
        // differs from the previous article's. For example, two posts on the same day share a
        // single header above the first.
        if (showDateHeader) {
            // The row's place in the list is found with indexOf on the article, which returns the
            // first equal entry.
            int articleIndex = articles.indexOf(article);
            boolean show = true;
            if (articleIndex != 0) {
                String cur = DateTimeUtils.formatDayLabel(article.getDate());
                String pre = DateTimeUtils.formatDayLabel(articles.get(articleIndex - 1).getDate());
                if (cur.equals(pre)) {
                    show = false;
                }
            }
            if (show) {
                tag.itemSetTitle.setVisibility(View.VISIBLE);
                tag.itemSetTitle.setText(DateTimeUtils.formatDayLabel(Long.valueOf(article.getDate())));
            } else {
                tag.itemSetTitle.setVisibility(View.GONE);
            }
        } else {
            tag.itemSetTitle.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Applies an article state broadcast to every article with the same id. Type 1 copies the
     * favourite flag, 2 copies the praise flag and count, and -1 removes the article. Any other
     * nonzero type changes nothing but still refreshes the list.
     */
    protected class AriticleReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle extras = intent.getExtras();
            BaseObject extraAt = (BaseObject) extras.get("articleStateChangeExtra");
            int extraType = extras.getInt("articleStateChangeExtraType");
            // A missing type reads as 0 and is ignored, as is a broadcast that carries no article.
            if (extraAt != null && extraType != 0) {
                if (articles.size() > 0) {
                    // Removals are collected and applied after the loop. Removing from the list
                    // while iterating it with for-each would throw
                    // ConcurrentModificationException.
                    List<Article> removeTemp = new ArrayList<Article>();
                    for (Article at : articles) {
                        if (at.getId() == extraAt.getId()) {
                            // 1: favourite state, 2: praise state, -1: removed
                            switch (extraType) {
                                case 1:
                                    at.setIsFav(extraAt.getIsFav());
                                    break;
                                case 2:
                                    at.setIsPraise(extraAt.getIsPraise());
                                    at.setPraisetimes(extraAt.getPraisetimes());
                                    break;
                                case -1:
                                    if (at.getId() == extraAt.getId()) {
                                        removeTemp.add(at);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    articles.removeAll(removeTemp);
                    notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Applies a user broadcast to every article by that uid. Type 2 sets the follow flag from
     * userFlagExtra, and type 1 removes all of that user's articles. A missing uid or type reads
     * as 0, and the broadcast is ignored.
     */
    protected class UserReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle extras = intent.getExtras();
            int extraUid = extras.getInt("userIdExtra");
            int extraFollow = extras.getInt("userFlagExtra");
            int extraType = extras.getInt("userTypeExtra");

            if (extraUid != 0 && extraType != 0 && articles.size() > 0) {

                List<Article> removeTemp = new ArrayList<Article>();
                for (Article at : articles) {
                    if (at.getUid() == extraUid) {
                        switch (extraType) {
                            case 2:
                                at.setIsFocus(extraFollow);
                                break;
                            case 1:
                                removeTemp.add(at);
                                break;
                            default:
                                break;
                        }
                    }
                }

                // Removal happens after the loop for the same reason as in the article receiver.
                // The list refreshes even when no article matched.
                articles.removeAll(removeTemp);
                notifyDataSetChanged();
            }
        }

    }

}
