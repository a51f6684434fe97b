/*
 * Shows one article as a full-page video item. bind fills the cover, author, follow button, title,
 * expandable text and the like, comment, collect and share counters from an Article, and the click
 * handlers act on that article. The player lifecycle calls drive the cover and event wiring:
 * prepare hides the cover after 850 ms and registers with EventBus, error and stop show the cover
 * again, stop also unregisters, and release empties the player container. Like, collect and follow
 * first require a login and a network connection and then call ServerApi; their callbacks redraw
 * the counters and post an EventBean carrying the article. While registered, the Event subscriber
 * raises the share count when a share event names this article's id.
 */
package cn.landania.app.ui.video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.model.Article;
import cn.landania.app.model.BaseObject;
import cn.landania.app.ui.comment.CommentViewPop;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.ExpandLayout;
import cn.landania.app.widget.FixTouchConsumeTextView;

import com.bumptech.glide.Glide;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import cn.landania.app.ui.video.player.ImageLoader;
import app.common.ToastUtils;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.LogUtils;
import cn.landania.app.ui.utils.LoginUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.ui.utils.CommonUtils;
import com.hjq.xtoast.XToast;

import org.greenrobot.eventbus.ThreadMode;

public class PagerVideoController extends BaseViewPager {
    private static final String TAG = "PagerVideoController";

    public PagerVideoController(@NonNull Context context) {
        super(context);
    }

    public PagerVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * These views are filled in by PagerVideoController_ViewBinding, so they are null before
     * binding and again after unbind.
     */
    @BindView(R.id.pager_cover) ImageView pagerCoverImg;
    @BindView(R.id.svip) ImageView svip;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.vip)
    ImageView vip;
    @BindView(R.id.user_tv)
    TextView userTv;
    @BindView(R.id.follow_btn) TextView followBtn;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_tv) ExpandLayout expandLayout;

    @BindView(R.id.video_like_img)
    ImageView likeImg;
    @BindView(R.id.video_like_tv)
    TextView likeTv;
    @BindView(R.id.video_comment_img)
    ImageView commentImg;
    @BindView(R.id.video_comment_tv)
    TextView commentTv;
    @BindView(R.id.video_collect_img) ImageView collectImg;
    @BindView(R.id.video_collect_tv) TextView collectTv;
    @BindView(R.id.video_share_img) ImageView shareImg;
    @BindView(R.id.video_share_tv) TextView shareTv;
    /**
     * Looked up on first use by getPlayerContainer and then cached.
     */
    private FrameLayout playerContainer;
    /**
     * article and activity are set by bind and read by the click handlers, the result callbacks
     * and the Event subscriber, so bind has to run before any of them.
     */
    private Article article;
    private AppCompatActivity activity;
    @Override
    protected int getLayoutId() {
        return R.layout.item_video_player;
    }

    @Override
    protected void initView(){

    }

    @Override
    public void pause() {
        LogUtils.d(TAG,"pause-->"+getPositionStr());
    }

    @Override
    public void resume() {
        LogUtils.d(TAG,"resume-->"+getPositionStr());
    }

    @Override
    public void prepare() {
        LogUtils.d(TAG,"prepare-->"+getPositionStr());
        // The hide is scheduled only while the cover is showing, and it runs on the view's message
        // queue after 850 ms.
        if(pagerCoverImg.getVisibility() == VISIBLE){
            pagerCoverImg.postDelayed(this::hideCover,850);
        }
        // EventBus throws if the same subscriber registers twice, so repeated prepare calls check
        // first.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void release() {
        LogUtils.d(TAG,"onRelease-->"+getPositionStr());

        // Removes whatever views were added to the container; the container itself stays in place.
        ViewGroup container = getPlayerContainer();
        if(null != container)
            container.removeAllViews();
    }

    private void hideCover(){
        pagerCoverImg.setVisibility(GONE);
    }

    /**
     * Calls findViewById only the first time and caches the result, which is null if the layout
     * has no view with that id.
     */
    public ViewGroup getPlayerContainer() {
        if(null == playerContainer){
            playerContainer = findViewById(R.id.pager_player_container);
        }
        return playerContainer;
    }

    public Article getVideoData(){
        return article;
    }

    /**
     * position is inherited from BaseViewPager, and bind records it along with the article and
     * activity. A null article leaves every view unchanged.
     */
    public void bind(AppCompatActivity activity,Article article, int position){
        this.position = position;
        this.article = article;
        this.activity = activity;
        if(null != article){
            ImageLoader.getInstance().loadImage(pagerCoverImg,article.getLitpic(),
                    article.getImgwidth(),article.getImgheight(),R.drawable.ic_loading_default_grey,R.drawable.ic_loading_default_grey);
            // Copies the author's nickname onto the article, so that Navigator.openUserHome in
            // onClick can read it.
            article.setNickname(article.getUserData().getNickname());
            Glide.with(getContext())
                    .load(article.getUserData().getAvatar())
                    .dontAnimate()
                    .placeholder(R.drawable.ic_user_avatar)
                    .error(R.drawable.ic_user_avatar)
                    .into(avatar);
            userTv.setText(article.getUserData().getNickname());
            // svip follows the article's vip level and vip follows the author's; any level above 0
            // shows the badge.
            svip.setVisibility(article.getVip_level()>0? VISIBLE:GONE);
            vip.setVisibility(article.getUserData().getVip_level()>0? VISIBLE:GONE);
            // Any isFocus above 0 counts as followed and selects both the label and the
            // background.
            followBtn.setText(article.getIsFocus()>0?"已关注":"关注");
            followBtn.setBackgroundResource(article.getIsFocus()>0?R.drawable.but_gradient_yellow:R.drawable.shape_but_white_line);
            // Hides the follow button on the current user's own articles.
            followBtn.setVisibility(article.getUserData().getId() != BaseApplication.getInstance().getUser_2().getId()? VISIBLE:GONE);

            titleTv.setText(TextSpanHelper.buildContentSpannable(activity,article.getTitle(),false,titleTv.getTextSize()));
            titleTv.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());

            // Resets the layout to collapsed before loading new content, so each bind starts
            // collapsed.
            expandLayout.setTitle(null);
            expandLayout.setVisibility(VISIBLE);
            expandLayout.setIsExpand(false);
            // Tags are appended after a space and a #, so body "Nice view" with tags "sea" gives
            // "Nice view #sea"; null or empty tags add nothing.
            String content = article.getContent_body()+(article.getTags()==null || article.getTags().isEmpty()?"":(" #"+article.getTags()));
            // INVISIBLE rather than GONE keeps the layout's space when there is no text, and this
            // overrides the VISIBLE set a few lines above.
            expandLayout.setVisibility(content.isEmpty()?INVISIBLE:VISIBLE);
            // The listener hands the collapse and expand callbacks straight back to the same
            // layout.
            expandLayout.loadContent(content, new ExpandLayout.OnExpandListener() {
                @Override
                public void onCollapse() {
                    expandLayout.collapse();
                }

                @Override
                public void onExpand() {
                    expandLayout.expand();
                }
            });

            // The liked icon needs isPraise to equal exactly 1, while for isFav any value other
            // than 0 shows the collected icon.
            likeImg.setImageResource(article.getIsPraise()==1?R.drawable.ic_video_like:R.drawable.ic_video_like_off);
            collectImg.setImageResource(article.getIsFav()==0?R.drawable.ic_video_collect_off:R.drawable.ic_video_collect);
            // Each ternary mixes a number and a word, so its result is an Object that +"" turns
            // into text. A count of 12 shows "12", while 0 or less shows the word.
            likeTv.setText((article.getPraisetimes()>0?article.getPraisetimes():"赞")+"");
            commentTv.setText((article.getReptimes()>0?article.getReptimes():"抢首评")+"");
            collectTv.setText((article.getFavoriteNum()>0?article.getFavoriteNum():"收藏")+"");
            shareTv.setText((article.getSharetimes()>0?article.getSharetimes():"分享")+"");
        }
    }

    @OnClick({R.id.follow_btn,R.id.video_like_img,R.id.btn_comment, R.id.video_comment_img, R.id.video_collect_img,R.id.video_share_img,R.id.avatar_wrap, R.id.user_tv, R.id.layout_video_but_view})
    public void onClick(View view){
        // btn_comment and video_comment_img share the comment path, and avatar_wrap and user_tv
        // both open the author's page by uid and nickname.
        switch (view.getId()) {
            case R.id.follow_btn:
                onFollowClick(article);
                break;
            case R.id.video_like_img:
                onLikeClick(article);
                break;
            case R.id.btn_comment:
            case R.id.video_comment_img:
                onCommentClick(article,view);
                break;
            case R.id.video_collect_img:
                onCollectClick(article);
                break;
            case R.id.video_share_img:
                onShareClick(article,position);
                break;
            case R.id.avatar_wrap:
            case R.id.user_tv:
                Navigator.openMemberHomeByNickname(getContext(),article.getUid(),article.getNickname());
                break;
        }
    }

    /**
     * The checks run in order, login then network, and each returns early after a prompt; the
     * outcome comes back only through onCollectResult.
     */
    private void onCollectClick(Article data){
        if(!BaseApplication.getInstance().isLogin()){
            LoginUtils.goToLogin(activity);
            return;
        }
        if(!CommonUtils.isNetworkConnected(activity)){
            ToastUtils.showTip(activity, activity.getResources().getString(R.string.tip_load_wifi_failure));
            return;
        }
        ServerApi.ArticleRequest.collect(activity, data,result ->onCollectResult(data,result));
    }
    private void onCommentClick(Article data, View view){
        // A new popup is built on every tap, and its listener redraws the comment count when the
        // popup reports back.
        CommentViewPop viewPop = new CommentViewPop(activity,data);
        viewPop.setRepTimesListener(result -> onCommentResult(data,result));
        viewPop.showAtView(view);
    }
    private void onFollowClick(Article data){
        if(!BaseApplication.getInstance().isLogin()){
            LoginUtils.goToLogin(activity);
            return;
        }
        //不能自己关注自己
        if(BaseApplication.getInstance().getUser_2().getId() == data.getUid()){
            ToastUtils.showTip(activity, "不能关注自己");
            return;
        }
        if(!CommonUtils.isNetworkConnected(activity)){
            ToastUtils.showTip(activity, activity.getResources().getString(R.string.tip_load_wifi_failure));
            return;
        }
        // Sends the current isFocus along with the author uid; onFollowResult then stores the
        // returned value as the new isFocus.
        ServerApi.UserRequest.follow(activity,data.getUid(),data.getIsFocus(),result -> onFollowResult(data,result));
    }
    private void onLikeClick(Article data){
        if(!BaseApplication.getInstance().isLogin()){
            LoginUtils.goToLogin(activity);
            return;
        }
        if(!CommonUtils.isNetworkConnected(activity)){
            ToastUtils.showTip(activity, activity.getResources().getString(R.string.tip_load_wifi_failure));
            return;
        }
        // onLikeResult redraws from the article's isPraise and praisetimes without changing them,
        // so the display shows whatever the article holds when the callback runs.
        ServerApi.ArticleRequest.praise(activity,data,object -> onLikeResult(data,object));
    }
    private void onShareClick(Article data,int position){
        // Both callbacks show a success toast; onObject also finishes the activity, but only once
        // that toast is dismissed.
        ShareDialogs.showPostMoreDialog(activity,data, new ServerApi.IntAndObjectCallBack() {
            @Override
            public void onCount(int self) {
                ToastUtils.showSuccessAutoHide(activity, "已拉黑屏蔽,可在设置中取消");
            }

            @Override
            public void onObject(BaseObject res){
                ToastUtils.showSuccessAutoHide(activity, "删除成功").setOnToastLifecycle(new XToast.OnLifecycle(){
                    @Override
                    public void onDismiss(XToast<?> toast) {
                        XToast.OnLifecycle.super.onDismiss(toast);
                        activity.finish();
                    }
                });
            }
        });
    }
    /**
     * isFav is read here but not changed: 0 lowers the count by one and any other value raises it.
     * Example: favoriteNum 1 with isFav 0 becomes 0 and the label falls back to the word, while
     * favoriteNum 4 with isFav 1 becomes 5.
     */
    private void onCollectResult(Article data,int result){
        if(data.getIsFav() == 0){
            data.setFavoriteNum(data.getFavoriteNum()-1);
            collectTv.setText((data.getFavoriteNum()==0?"收藏":(""+data.getFavoriteNum())));
        }else{
            data.setFavoriteNum((data.getFavoriteNum()+1));
            collectTv.setText((""+data.getFavoriteNum()));
        }
        collectImg.setImageResource(data.getIsFav()==0?R.drawable.ic_video_collect_off:R.drawable.ic_video_collect);
        // The event is built from the article field, which is the same object as data when the
        // call starts from onClick.
        EventBus.getDefault().post(new EventBean(article.getEventsEnum(),article));
    }
    /**
     * The result value is ignored, and the label is rebuilt from the article's reptimes.
     */
    private void onCommentResult(Article data,int result){
        commentTv.setText((data.getReptimes()>0? data.getReptimes():"抢首评")+"");
    }
    private void onFollowResult(Article data,int result){
        // The returned result becomes the new follow state, and the label and background use the
        // same above-0 rule as bind.
        data.setIsFocus(result);
        followBtn.setText(data.getIsFocus()>0?"已关注":"关注");
        followBtn.setBackgroundResource(data.getIsFocus()>0?R.drawable.but_gradient_yellow:R.drawable.shape_but_white_line);
        EventBus.getDefault().post(new EventBean(article.getEventsEnum(),article));
    }

    private void onLikeResult(Article data,BaseObject object){
        likeImg.setImageResource(data.getIsPraise()==1?R.drawable.ic_video_like:R.drawable.ic_video_like_off);
        likeTv.setText((data.getPraisetimes()>0?data.getPraisetimes():"赞")+"");
        EventBus.getDefault().post(new EventBean(article.getEventsEnum(),article));
    }

    /**
     * MAIN thread mode runs the handler on the UI thread, so it can update shareTv directly; it
     * receives events only between prepare and stop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean event){
        if(null == event) return;
        if(event.getEvent() == EventsEnum.VIDEO_PLAY_ADD_SHARE){
            // The payload is cast to int, so a share event must carry an Integer id; events of any
            // other kind are ignored.
            int id = (int)event.getObject();
            if(article.getId()==id){
                // Adds one locally, then posts the article again under its own event kind.
                article.setSharetimes(article.getSharetimes()+1);
                shareTv.setText( ((article.getSharetimes()>0)?article.getSharetimes():"分享")+"");
                EventBus.getDefault().post(new EventBean(article.getEventsEnum(),article));
            }
        }
    }
    @Override
    public void error() {
        // Brings the cover back if the delayed hide from prepare has removed it.
        if(pagerCoverImg.getVisibility() == GONE){
            pagerCoverImg.setVisibility(VISIBLE);
        }
        LogUtils.d(TAG,"error-->"+getPositionStr());
    }


    @Override
    public void stop() {
        if(pagerCoverImg.getVisibility() == GONE){
            pagerCoverImg.setVisibility(VISIBLE);
        }
        LogUtils.d(TAG,"stop-->"+getPositionStr());
        // Pairs with the register call in prepare.
        EventBus.getDefault().unregister(this);
    }

}
