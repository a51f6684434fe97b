/*
 * Shows one article with its comments: the base header-list machinery fetches the article by id
 * into mItem and renders it as a list header, and the comment pages are listed below it.
 * newInstance stores the id and an optional tag. inflateView reads them back and registers two
 * broadcast receivers, which onDestroy unregisters. The footer bar (comment, like, favourite) and
 * the title bar are wired from getListUrl. Like and favourite taps flip mItem's flags locally and
 * then rebuild the header and footer, so icons and counts always follow mItem. The receivers keep
 * mItem in step with changes announced elsewhere and may close the activity.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
import cn.landania.app.model.Praise;
import cn.landania.app.ui.utils.ContentUtils;
import cn.landania.app.ui.utils.DateUtils;
import cn.landania.app.ui.utils.DialogUtils;
import cn.landania.app.ui.utils.ExecuteHelper;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.LoginUtils;
import cn.landania.app.ui.utils.ReplyUtils;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.ContentView;
import cn.landania.app.widget.dialog.TipDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talnovik.base.utils.UpdateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailFrgment extends BaseHeaderListFrgment {

    /**
     * One Gson instance is shared by the article parsing and the comment parsing.
     */
    private Gson gson=new Gson();


    /**
     * Null until iniHeaderObject gets a successful response. The click handlers and the receivers
     * check it before reading it, and iniHeaderView builds nothing while it is null.
     */
    private Article mItem;
    /**
     * Optional comment id kept as a string. createAdapter parses it once, and scrollToComment
     * parses it again and then clears it, so the scroll happens only once.
     */
    private String tag;
    /**
     * Header view built by iniHeaderView. The reply callback and initViewHead reach back into it,
     * and it stays null until an article has loaded.
     */
    ViewGroup convertView;
    private UserReceiver mUserReceiver;
    private AriticleReceiver mArticleBroadcastReceiver;
    /**
     * Article id from the arguments. Both request URLs and the fragment's own broadcast matching
     * depend on it.
     */
    private int id;
    /**
     * With no tag, the list never scrolls to a particular comment.
     */
    public static BaseListFragment newInstance(int id){
        return  newInstance(id,null);
    }

    public static BaseListFragment newInstance(int id,String tag){
        // The base factory returns a fragment that already has an arguments bundle, so these puts
        // add to it. inflateView reads the values back under the same keys.
        BaseListFragment f=BaseListFragment.createFragment("",R.drawable.ic_none_default,R.string.empty_default,false,R.layout.view_empty,false,NewsDetailFrgment.class);
        f.getArguments().putString("tag",tag);
        f.getArguments().putInt("id",id);
        return  f;
    }

    @Override
    public void iniHeaderObject(JSONObject object) {
        try {
            if("success".equalsIgnoreCase(object.getString("status"))){
                JSONObject dataObj=object.optJSONObject("data");
                mItem=Article.getArticleFromJsonObject(gson,dataObj);
                mHeaderObject=mItem;
                mHeaderHandle.sendEmptyMessage(3);
            }else{
                mHeaderHandle.sendEmptyMessage(2);
            }
        } catch (JSONException e) {
            mHeaderHandle.sendEmptyMessage(2);
        }

    }

    @Override
    public void getListUrl() {
        url = "https://data.appserver.example/app/content.php?action=commentlist" + "&ver=" + UpdateUtils.getAndroidVerName()  + "&cid="+String.valueOf(id) + "&token=%s&page=%s";
        iniFootBar();
        iniTitleBar();
    }
    @Override
    public void getHeaderUrl() {
        mHeaderUrl = "https://data.appserver.example/app/content.php?action=conview" + "&ver=" + UpdateUtils.getAndroidVerName();
        mHeaderUrl += "&cid=" + String.valueOf(id);
        if (app.isLogin())
            mHeaderUrl += "&token=" + app.getAccessTokenManager().getToken();
    }
    @Override
    public void addItems(JSONArray obj) {
        try {
            items.addAll(Comment.getCommentListFromJSONObject(gson,obj));
            ContentUtils.deleteRepeatComment((ArrayList)items);
        }catch (Exception e){
        }
    }

    @Override
    public void createAdapter() {
        int tag=0;
        if(this.tag!=null){
            tag=Integer.valueOf(this.tag);
        }
        adapter= new ListCommentAdapter(activity,(List)items,new ReplyUtils.CallBack() {
            @Override
            public void success(Comment obj) {
                try {
                    mTempHeaderEmptyView.setVisibility(View.GONE);
                    mTempHeaderErrorView.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }

            @Override
            public void onCancel() {

            }
        },tag);
    }

    @Override
    public void onDataSuccess() {
        //滚动到评论
        scrollToComment();
    }

    @Override
    public void onDataEmpty() {
        scrollToComment();
    }
    /**
     * The 100 ms delay gives the list time to take the new rows before setSelection runs. The body
     * runs only while tag is set and clears it afterwards, so the first load (data or empty)
     * scrolls and later pages leave the position alone. A tag that is not a number leaves pos at
     * 0.
     */
    private void scrollToComment(){
        //滚动到评论
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(tag!=null&&listView!=null){
                    int pos=0;
                    try{
                        pos=Integer.valueOf(tag);
                    }catch (Exception e){}
                    try {
                        listView.setSelection(getCommentIndexById(pos));
                    } catch (Exception e) {}
                    tag=null;
                }
            }
        },100);
    }
    /**
     * The default result is 2. With no comments, the result is the last row of the list. Otherwise
     * it is the comment's index in items: for comment ids 7, 9 and 12 and id 9, the loop stops at
     * the second entry and returns 1. That index goes straight to setSelection.
     */
    int getCommentIndexById(int id){
        int returnIndex=2;
        if(items.size()==0){
            returnIndex=listView.getCount()-1;
        }
        if(items!=null && items.size()>0){
            for (Object obj:(ArrayList)items){
                Comment item=(Comment)obj;
                if(item.getId()==id){
                    returnIndex=items.indexOf(item);
                    break;
                }
            }
        }
        CommonUtils.log("returnIndex:"+returnIndex);
        return returnIndex;
    }


    @Override
    public void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.fragment_news_detail,container,false);
        // id has to be set here before either URL is built from it.
        tag=getArguments().getString("tag");
        id=getArguments().getInt("id");
        // The receivers are registered on the host activity, and onDestroy unregisters them from
        // the same activity.
        registerBoradCast(getActivity());
    }

    @Override
    public void iniHeaderView() {
        //当前文章为空时，不初始化界面
        if(mItem==null){
            return;
        }
        convertView= (ViewGroup) activity.getLayoutInflater().inflate(R.layout.view_news_detail_header,null);
        //UI初始化
        mTempHeaderView=convertView;
        mTempHeaderEmptyView=(ViewGroup) convertView.findViewById(R.id.listemptyview);
        mTempHeaderErrorView=(ViewGroup) convertView.findViewById(R.id.listerrorview);

        ((TextView)convertView.findViewById(R.id.title)).setText(mItem.getTitle());
        ((TextView)convertView.findViewById(R.id.user_name)).setText(mItem.getNickname());
        ((TextView)convertView.findViewById(R.id.date)).setText(DateUtils.formatDate(mItem.getPosttime()));
        ((TextView)convertView.findViewById(R.id.comment)).setText(String.valueOf(mItem.getReptimes()));
        final TextView attention = ((TextView)convertView.findViewById(R.id.add_attention));
        // An empty html field means the article body is rendered natively by ContentView.
        // Otherwise the WebView shows the html and ContentView is hidden.
        if (StringUtils.isEmpty(mItem.getHtml())) {
            ContentView contentView = (ContentView) convertView.findViewById(R.id.detail_content);
            contentView.setVisibility(View.VISIBLE);
            WebView htmlTextView = (WebView) convertView.findViewById(R.id.html_text);
            htmlTextView.setVisibility(View.GONE);
            contentView.setContent(mItem);
        } else {
            ContentView contentView = (ContentView) convertView.findViewById(R.id.detail_content);
            contentView.setVisibility(View.GONE);
            final WebView htmlTextView = (WebView) convertView.findViewById(R.id.html_text);
            // INVISIBLE rather than GONE keeps the WebView laid out while it loads. It becomes
            // visible after 500 ms so that half-rendered content isn't shown.
            htmlTextView.setVisibility(View.INVISIBLE);
            htmlTextView.loadDataWithBaseURL("about:blank",mItem.getHtml(), "text/html",  "utf-8", null);
            htmlTextView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    htmlTextView.setVisibility(View.VISIBLE);
                }
            },500);
        }

        // Following requires a login and a network connection. The request is sent with the
        // current flag, and then the flag and the label flip at once, without waiting for the
        // request to finish.
        attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app.isLogin()) {
                    if(!CommonUtils.isNetworkAvailable(activity)){
                        new TipDialog(activity).show(R.drawable.ic_alert_white,R.string.tip_load_wifi_failure,true);
                        return;
                    }
                    ExecuteHelper.UserHelper.follows(activity,mItem.getUid(),mItem.getIsFocus());
                    mItem.setIsFocus(mItem.getIsFocus() == 0 ? 1 : 0);
                    attention.setText(mItem.getIsFocus() == 1? R.string.followed : R.string.add_follows);
                } else {
                    LoginUtils.showLoginBox(activity);
                }
            }
        });
        // Both the avatar and the nickname open the author's member page with the same uid and
        // nickname.
        Glide.with(activity).load(mItem.getAvatar()).dontAnimate().into(((ImageView)convertView.findViewById(R.id.user_avatar)));
        CircleImageView avatar;
        convertView.findViewById(R.id.user_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.intentToMemberHome(activity, mItem.getUid(), mItem.getNickname());
            }
        });

        convertView.findViewById(R.id.user_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.intentToMemberHome(activity, mItem.getUid(), mItem.getNickname());
            }
        });
        ((TextView)convertView.findViewById(R.id.comment_title)).setText("评论 " + (mItem.getReptimes() > 0? mItem.getReptimes() : ""));
        // At most three liker avatars are shown, in avatar1 to avatar3, in list order. Extra
        // likers are ignored, and the title shows the total praisetimes instead. For example, with
        // five likers and praisetimes 5, three avatars appear beside a count of 5.
        if (mItem.getPraiselist() != null && mItem.getPraiselist().size() > 0) {
            ((TextView)convertView.findViewById(R.id.like_title)).setText("等 " + mItem.getPraisetimes() + "赞");
            convertView.findViewById(R.id.like_share_btn).setVisibility(View.VISIBLE);
            for (int i = 0; i < mItem.getPraiselist().size(); i++) {
                if (i == 0) {
                    avatar = (CircleImageView) convertView.findViewById(R.id.avatar1);
                    avatar.setVisibility(View.VISIBLE);
                    Glide.with(activity)
                            .load(mItem.getPraiselist().get(i).getAvatar()).dontAnimate()
                            .placeholder(R.drawable.ic_user_avatar).error(R.drawable.ic_user_avatar).into(avatar);
                }
                if (i == 1) {
                    avatar = (CircleImageView) convertView.findViewById(R.id.avatar2);
                    avatar.setVisibility(View.VISIBLE);
                    Glide.with(activity)
                            .load(mItem.getPraiselist().get(i).getAvatar()).dontAnimate()
                            .placeholder(R.drawable.ic_user_avatar).error(R.drawable.ic_user_avatar).into(avatar);
                }
                if (i == 2) {
                    avatar = (CircleImageView) convertView.findViewById(R.id.avatar3);
                    avatar.setVisibility(View.VISIBLE);
                    Glide.with(activity)
                            .load(mItem.getPraiselist().get(i).getAvatar()).dontAnimate()
                            .placeholder(R.drawable.ic_user_avatar).error(R.drawable.ic_user_avatar).into(avatar);
                }
            }
        } else {
            convertView.findViewById(R.id.like_share_btn).setVisibility(View.GONE);
        }
    }

    /**
     * Repaints only the liker row on the existing header, without inflating a new one. It does
     * nothing while the header hasn't been built.
     */
    private void initViewHead() {
        if(convertView!=null){
            if (mItem.getPraiselist() != null && mItem.getPraiselist().size() > 0) {
                CircleImageView avatar;
                ((TextView)convertView.findViewById(R.id.like_title)).setText("等 " + mItem.getPraisetimes() + "赞");
                convertView.findViewById(R.id.like_share_btn).setVisibility(View.VISIBLE);
                for (int i = 0; i < mItem.getPraiselist().size(); i++) {
                    if (i == 0) {
                        avatar = (CircleImageView) convertView.findViewById(R.id.avatar1);
                        avatar.setVisibility(View.VISIBLE);
                        Glide.with(activity)
                                .load(mItem.getPraiselist().get(i).getAvatar()).dontAnimate()
                                .placeholder(R.drawable.ic_user_avatar).error(R.drawable.ic_user_avatar).into(avatar);
                    }
                    if (i == 1) {
                        avatar = (CircleImageView) convertView.findViewById(R.id.avatar2);
                        avatar.setVisibility(View.VISIBLE);
                        Glide.with(activity)
                                .load(mItem.getPraiselist().get(i).getAvatar()).dontAnimate()
                                .placeholder(R.drawable.ic_user_avatar).error(R.drawable.ic_user_avatar).into(avatar);
                    }
                    if (i == 2) {
                        avatar = (CircleImageView) convertView.findViewById(R.id.avatar3);
                        avatar.setVisibility(View.VISIBLE);
                        Glide.with(activity)
                                .load(mItem.getPraiselist().get(i).getAvatar()).dontAnimate()
                                .placeholder(R.drawable.ic_user_avatar).error(R.drawable.ic_user_avatar).into(avatar);
                    }
                }
            } else {
                convertView.findViewById(R.id.like_share_btn).setVisibility(View.GONE);
            }
        }
    }


    /**
     * Attaches the three footer listeners and then paints the like and favourite state from mItem.
     * Toggles and broadcasts call it again to repaint after mItem changes.
     */
    private void iniFootBar() {
        // ====================
        // = 评论
        // ====================
        rootView.findViewById(R.id.btn_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItem != null) {
                    // Posts a reply to this article. On success the new comment is appended to
                    // items and the adapter refreshed, so it appears without reloading the list.
                    ReplyUtils.iniReplyDialogBox(activity, mItem.getId(), 0, null, "我来说两句",true, new ReplyUtils.CallBack() {
                        @Override
                        public void success(Comment obj) {
                            try {
                                ((TextView) convertView.findViewById(R.id.comment_title)).setText("评论 " + items.size());
                                items.add(obj);
                                adapter.notifyDataSetChanged();
                                mTempHeaderEmptyView.setVisibility(View.GONE);
                                mTempHeaderErrorView.setVisibility(View.GONE);
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });
        // ====================
        // = 赞
        // ====================
        ((ViewGroup) rootView.findViewById(R.id.btn_zan)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItem != null) {
                    if (app.isLogin()) {
                        if(!CommonUtils.isNetworkAvailable(activity)){
                            new TipDialog(activity).show(R.drawable.ic_alert_white,R.string.tip_load_wifi_failure,true);
                            return;
                        }
                        // The toast text is chosen before the flag flips: 0 means the tap is a
                        // like. The helper is given mItem while it still holds the old flag, and
                        // the flag is flipped only after that call.
                        new TipDialog(activity).show(R.drawable.ic_success_white,mItem.getIsPraise()==0?"已点赞":"已取消点赞",true);
                        ExecuteHelper.ArticleHelper.zan(activity, mItem);
                        mItem.setIsPraise(mItem.getIsPraise() == 0 ? 1 : 0);
                        // The header and footer are rebuilt only once the adapter exists, so the
                        // new flag shows at once in both the header and the footer icon.
                        if(adapter!=null){
                            addHeaderView();
                            iniFootBar();
                        }
                        return;
                    }
                    LoginUtils.showLoginBox(activity);

                }
            }


        });
        ImageView zanIv = (ImageView) rootView.findViewById(R.id.ic_zan);
        TextView zanTv = (TextView) rootView.findViewById(R.id.txt_zan);

        if(mItem != null){
            // A liked article gets the current icon and the main text colour. A praise count of 0
            // shows the like label instead of a number, and any positive count shows the count.
            zanIv.setImageResource(mItem.getIsPraise() == 1?R.drawable.v2_like_cur:R.drawable.v2_like_count);
            zanTv.setTextColor(activity.getResources().getColor(mItem.getIsPraise() == 1? R.color.txt_main : R.color.txt_light));
            zanTv.setText(mItem.getPraisetimes() > 0 ? mItem.getPraisetimes() + "" : "点赞");
        }
        // ====================
        // = 收藏
        // ====================
        ((ViewGroup) rootView.findViewById(R.id.btn_collect)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mItem != null) {
                    if (app.isLogin()) {
                        if(!CommonUtils.isNetworkAvailable(activity)){
                            new TipDialog(activity).show(R.drawable.ic_alert_white,R.string.tip_load_wifi_failure,true);
                            return;
                        }
                        // Mirrors the like toggle: the toast is picked from the old flag, the
                        // request is sent, the flag flips, and then the header and footer are
                        // rebuilt.
                        new TipDialog(activity).show(R.drawable.ic_success_white,mItem.getIsFav()==0?"已收藏":"已取消收藏",true);
                        ExecuteHelper.ArticleHelper.collect(activity, mItem);
                        mItem.setIsFav(mItem.getIsFav() == 0 ? 1 : 0);
                        if(adapter!=null){
                            addHeaderView();
                            iniFootBar();
                        }
                        return;
                    }
                    LoginUtils.showLoginBox(activity);

                }
            }
        });

        ImageView collectIv = (ImageView) rootView.findViewById(R.id.ic_collect);
        TextView collectTv = (TextView) rootView.findViewById(R.id.txt_collect);

        if(mItem != null){
            collectIv.setImageResource(mItem.getIsFav() == 1?R.drawable.v2_collect_cur:R.drawable.v2_collect);
            collectTv.setTextColor(activity.getResources().getColor(mItem.getIsFav() == 1?R.color.txt_main:R.color.txt_light));
            // The favourite label shows the saved state rather than a count.
            collectTv.setText(mItem.getIsFav() == 1? "已收藏" : "收藏");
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
        ((TextView)rootView.findViewById(R.id.title_detail)).setText("资讯详情");
        ((LinearLayout)rootView.findViewById(R.id.title_right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItem!=null)
                    DialogUtils.showSimpleMoreDialog(activity,mItem);
            }
        });
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
    /**
     * Both receivers listen for app-specific actions. They stay registered on the activity until
     * onDestroy, and without that step they would outlive the fragment.
     */
    private void registerBoradCast(Activity context) {

        mArticleBroadcastReceiver = new AriticleReceiver();
        IntentFilter mFilter = new IntentFilter("cn.landania.app.articleStateChange.broadcast");
        context.registerReceiver(mArticleBroadcastReceiver, mFilter);

        mUserReceiver = new UserReceiver();
        IntentFilter mUserFilter = new IntentFilter("cn.landania.app.userFollow.broadcast");
        context.registerReceiver(mUserReceiver, mUserFilter);

    }

    /**
     * Acts only when the broadcast names a non-zero user, a non-zero type and the article's own
     * author. Type 1 closes the activity; type 2 copies the follow flag into mItem and rebuilds
     * the header so the follow label matches.
     */
    protected class UserReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            int id = extras.getInt("userIdExtra");
            int isFollows = extras.getInt("userFlagExtra");
            int type = extras.getInt("userTypeExtra");
            if (id != 0 && type != 0 && mItem != null && mItem.getUid() == id) {
                switch (type) {
                    case 1:
                        if(!activity.isFinishing()) try { activity.finish(); } catch (Exception e) { }
                        break;
                    case 2:
                        mItem.setIsFocus(isFollows);
                        addHeaderView();
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Acts only when the broadcast's object has the same id as the shown article and the type is
     * non-zero. Every matching type rebuilds the header and footer afterwards, even one that
     * changes nothing.
     */
    protected class AriticleReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            BaseObject mObject = (BaseObject) extras.get("articleStateChangeExtra");
            int mTypeFlag = extras.getInt("articleStateChangeExtraType");
            if (mObject != null && mTypeFlag != 0
                    && mItem != null && mItem.getId() == mObject.getId()) {
                switch (mTypeFlag) {
                    case 1:
                        // Type 1 copies only the favourite flag.
                        mItem.setIsFav(mObject.getIsFav());
                        break;
                    case 2:
                        // Type 2 copies the like flag and the total count, and then updates the
                        // liker list.
                        mItem.setIsPraise(mObject.getIsPraise());
                        mItem.setPraisetimes(mObject.getPraisetimes());
                        // The current user's entry is collected first and removed afterwards,
                        // which avoids changing the list while iterating it. The loop stops at the
                        // first match. If still liked, the user is re-added at the front, so the
                        // list holds one entry at the head. For example, [A, me, B] becomes [me,
                        // A, B] if still liked and [A, B] if not.
                        if (mItem.getPraiselist() != null && mItem.getPraiselist().size() > 0) {
                            if(app.isLogin() && app.getUser_2() != null) {
                                List<Praise> f = new ArrayList<Praise>();
                                for (Praise p : mItem.getPraiselist()) {
                                    if(p.getUid() == app.getUser_2().getId()){
                                        f.add(p);
                                        break;
                                    }
                                }
                                mItem.getPraiselist().removeAll(f);
                            }
                        }
                        if(mItem.getIsPraise() == 1 ){
                            Praise p = new Praise();
                            p.setUid(app.getUser_2().getId());
                            p.setNickname(app.getUser_2().getNickname());
                            p.setAvatar(app.getUser_2().getAvatar());
                            if(mItem.getPraiselist() == null)
                                mItem.setPraiselist(new ArrayList<Praise>());
                            mItem.getPraiselist().add(0, p);
                        }
                        break;
                    // Type -4 reloads the article and sets tag to a non-numeric value. The next
                    // scroll therefore parses pos 0 and selects the index from
                    // getCommentIndexById(0).
                    case -4:
                        loadHeaderObject();
                        tag="comment";
                        break;
                    // Type -1 closes the activity unless it is already finishing.
                    case -1:
                        if(!activity.isFinishing()) try { activity.finish(); } catch (Exception e) { }
                        break;
                    case 0:
                    default:
                        break;
                }
                addHeaderView();
                iniFootBar();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mArticleBroadcastReceiver != null)
                activity.unregisterReceiver(mArticleBroadcastReceiver);
            if (mUserReceiver != null)
                activity.unregisterReceiver(mUserReceiver);
        } catch (Exception e) {}
    }

    @Override
    public void addItem(Object object) {}
}
