/*
 * Shows one auction item and lets the user bid on it. onCreate reads the item id and content type
 * from the intent, and init loads the item; the first successful load stores it in the auction
 * field and calls iniView, which binds every section and starts a timer that calls onRefresh every
 * five seconds. onRefresh reloads the item and calls refreshViews to rebind the changing sections
 * only when the bid count, reply count or state differ. Bids pass through placeBid, which checks
 * agreement, minimum price, login and deposit before submitBid sends them, and each bid result
 * ends with a refresh that clears the price field.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.landania.app.R;
import cn.landania.app.adapter.BannerPagerAdapter;
import cn.landania.app.adapter.CommentAdapter2;
import cn.landania.app.adapter.ListAuctionPriceFixedAdapter1;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Auction;
import cn.landania.app.model.CartItem;
import cn.landania.app.model.Comment;
import cn.landania.app.model.Photo;
import cn.landania.app.model.Square;
import cn.landania.app.ui.branch.adapter.HintTextAdapter;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.ReplyBoxUtils;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.WalletRequests;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.ContentView;
import com.talnovik.base.widget.CustomViewPager;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.dialog.AlertDialog;
import cn.landania.app.widget.dialog.AuctionAgreementDialog;
import cn.landania.app.widget.dialog.GoodShareDialog;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.mpt.android.stv.SpannableTextView;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fields marked with ViewInject are filled by ViewUtils.inject in onCreate, so they are null
 * before that call. Most other views are looked up by id each time a bind method runs, which lets
 * the same bind methods run again on every refresh without holding stale references.
 */
public class AuctionDetailActivity extends BaseActivity {

    private static final String TAG = "AuctionDetailActivity";

    @ViewInject(R.id.loadableContainer)
    private LoadableContainer loadableContainer;
    @ViewInject(R.id.bar_wrap)
    private View barWrap;
    @ViewInject(R.id.circus_tv)
    private TextView circusTv;
    @ViewInject(R.id.hint)
    private TextView hintTv;
    @ViewInject(R.id.ll1)
    private RecyclerView serviceList;
    @ViewInject(R.id.ll2)
    private LinearLayout serviceWrap;
    @ViewInject(R.id.hint4)
    private TextView refundNoteTv;
    @ViewInject(R.id.circusee_tv)
    private TextView hitsTv;
    @ViewInject(R.id.commission_tv)
    private TextView commissionTv;
    @ViewInject(R.id.evaluate_view)
    private View evaluateView;
    @ViewInject(R.id.pic)
    private CircleImageView avatarView;
    @ViewInject(R.id.name_tv)
    private TextView nameTv;
    @ViewInject(R.id.evaluate_hints)
    private SpannableTextView evaluateHints;
    @ViewInject(R.id.rate_ratingBar)
    private RatingBar ratingBar;
    @ViewInject(R.id.sum)
    private SpannableTextView sumTv;
    @ViewInject(R.id.good)
    private SpannableTextView goodTv;
    @ViewInject(R.id.abominable)
    private SpannableTextView abominableTv;

    /**
     * One parser instance is handed to every load call made by init and onRefresh.
     */
    private com.google.gson.Gson gson = new com.google.gson.Gson();

    /**
     * Read from the "id" extra in onCreate, defaulting to 0; every load in init and onRefresh uses
     * this value rather than auction.getId(), so reloads work even before the first load succeeds.
     */
    private int auctionId;
    /**
     * Read from the "CON_TYPE" extra with a default of 7, then passed to loads, bids, reminders,
     * agreement signing and the auto-bid screen unchanged.
     */
    private int conType;

    /**
     * Null until init's first successful load, then replaced on every refresh. Click handlers read
     * this field when they fire, so they always see the latest loaded item even when its views
     * were not rebound.
     */
    Auction auction;
    /**
     * Created in iniView and cancelled in onDestroy; each call to iniView creates a new timer and
     * a new task.
     */
    Timer refreshTimer;
    /**
     * Set to this in onCreate before init runs, because init and the bind methods pass it on and
     * often cast it back to Activity.
     */
    Context context;
    TimerTask refreshTask;

    /**
     * Shows the tips raised by the agreement dialog and by signAgreement; bid results and price
     * checks create their own LoadingDialog instead.
     */
    private LoadingDialog toastDialog;

    /**
     * Becomes true only when the user closes the result alert with its close or confirm button,
     * after which refreshViews stops reopening it. Tapping the alert's background merely hides it,
     * so the next refresh that rebinds shows it again.
     */
    boolean alertDismissed = false;

    /**
     * Created in onCreate and shown in place of any bid or auto-bid action while
     * auction.isAgreement() is true.
     */
    private AuctionAgreementDialog agreementDialog;

    /**
     * Holds the anonymous flag, 0 or 1, of a bid that was interrupted to top up the balance, so
     * onActivityResult can resubmit it with the same flag.
     */
    int pendingAnonymous=0;


    /**
     * Filled by bindBanners and read by updateBannerDots to know how many dots to draw; the pager
     * adapter receives this same list object.
     */
    private ArrayList<Square.Banner> banners = new ArrayList<>();

    /**
     * Ties two views to the focus of an edit field: gaining focus hides view1 and shows view2,
     * losing focus does the reverse, so after any focus change exactly one of them is visible. In
     * this class view1 is the comment entry and view2 the latest-price row.
     */
    public static final void bindAddpriceText(Context context, final EditText editContent, final View view1, final View view2) {
        editContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.VISIBLE);
                } else {
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Binds every section after the first load. refreshViews later repeats only a subset, so
     * banners, video, body content, top bar and evaluation keep the values bound here.
     */
    private void iniView(){
        bindBanners();
        bindHeader();
        bindDetails();
        ((ContentView) findViewById(R.id.post_content)).setContent(auction);
        bindAddPriceSection();
        bindCommentSection();
        bindVideo();
        bindBidButton();
        bindInputPanel(true);
        bindTopBar();
        bindEvaluation();

        // The share button appears only when the share data exists and its getWxxcxQr value is
        // non-null and non-empty.
        if(auction.getShareData() == null || auction.getShareData().getWxxcxQr() == null || auction.getShareData().getWxxcxQr().isEmpty()){
            findViewById(R.id.share_but).setVisibility(View.GONE);
        }else{
            findViewById(R.id.share_but).setVisibility(View.VISIBLE);
        }

        // States 3, 1 and 5 open the result alert on first display; refreshViews reopens it for
        // the same states only while alertDismissed is false.
        if (auction.getState(context) == 3 || auction.getState(context) == 1 || auction.getState(context) == 5) {
            showWinAlert();
        }

        // The auto-bid button appears only in state 0. Its click shows the agreement dialog first
        // when one is required, then checks login before opening the auto-bid screen.
        if (auction.getState(context) == 0) {
            findViewById(R.id.btn_auto_bid).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_auto_bid).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (auction.isAgreement() && agreementDialog != null) {
                        agreementDialog.show();
                    } else {
                        if(mApp.isLogin()) {
                            Navigator.openAutoAddPrice(context, auction.getId(), conType);
                        }else{
                            AccountUtils.showLoginConfirmDialog(context);
                        }
                    }
                }
            });
        } else {
            findViewById(R.id.btn_auto_bid).setVisibility(View.GONE);
        }

        // Timer tasks run on the timer's own thread, which may not touch views, so the task only
        // posts message 1 to a Handler bound to the looper of the thread running iniView, and
        // onRefresh runs there. The first tick comes 5000 ms after binding and repeats every 5000
        // ms until onDestroy cancels both objects. Passing false keeps whatever price the user has
        // typed.
        refreshTimer = new Timer();
        final Handler refreshHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    onRefresh(false);
                }
                super.handleMessage(msg);
            }

        };
        refreshTask = new TimerTask() {

            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                refreshHandler.sendMessage(message);
            }

        };
        refreshTimer.schedule(refreshTask, 5000, 5000);
    }

    /**
     * Opens a chat with a fixed support account when logged in; otherwise asks the user to log in
     * first.
     */
    @OnClick(R.id.btn_contact)
    public void onContact(View v) {
        if (mApp.isLogin()) {
            Navigator.openChatWithUser(context, 999, "拍卖客服", "https://sdata.shop.example//images/avatar.png");
        } else {
            AccountUtils.showLoginConfirmDialog(context);
        }
    }


    /**
     * Builds a one-item cart at the current price: price and original price are both getPriceNew,
     * quantity is 1 and the seller comes from the item's user data, then opens order confirmation
     * for that seller. Does nothing while auction is null.
     */
    private void addToCart(){
        if(auction != null) {
            CartItem cartItem = new CartItem();
            cartItem.setCid(auction.getId());
            cartItem.setPrice(auction.getPriceNew());
            cartItem.setOriginalPrice(auction.getPriceNew());
            cartItem.setBuy_num(1);
            cartItem.setLitpic(auction.getLitpic());
            cartItem.setTitle(auction.getTitle());
            cartItem.setSeller(auction.getUserData());

            ArrayList<CartItem> cartItems = new ArrayList<>();
            cartItems.add(cartItem);
            Navigator.openOrderConfirm(context, cartItems, auction.getUserData().getUid(), auction.getUserData().getNickname(), auction.getUserData().getAvatar());
        }
    }

    /**
     * Fills the bid record section. With at least one bid it shows the item's price entries, a
     * count in the title, and a marker when getReachReservePrice() is 0; with none it shows a
     * placeholder. The state check after that overrides some of this visibility.
     */
    private void bindAddPriceSection(){
        findViewById(R.id.add_price_view_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openAuctionPriceList(context, auction.getId());
            }
        });

        if (auction.getAddPriceTimes() > 0) {
            findViewById(R.id.add_price_list).setVisibility(View.VISIBLE);
            findViewById(R.id.add_price_empty).setVisibility(View.GONE);
            ((TextView)findViewById(R.id.add_price_title)).setText("拍卖记录 "+auction.getAddPriceTimes()+"条");
            RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.add_price_list);
            // Any exception while wiring the list is caught and ignored, leaving the list visible
            // with whatever adapter it had before.
            try {
                mRecyclerView.setHasFixedSize(true);
                mRecyclerView.setNestedScrollingEnabled(false);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                ListAuctionPriceFixedAdapter1 mAdapter = new ListAuctionPriceFixedAdapter1(context, auction.getAuctionPriceList());
                mRecyclerView.setAdapter(mAdapter);
            }
            catch (Exception e) {

            }
            if(auction.getReachReservePrice() == 0){
                findViewById(R.id.add_price_fail1).setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.add_price_fail1).setVisibility(View.GONE);
            }
        }else{
            ((TextView)findViewById(R.id.add_price_title)).setText("拍卖记录");
            findViewById(R.id.add_price_list).setVisibility(View.GONE);
            findViewById(R.id.add_price_empty).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.add_price_empty_txt)).setText("还没有人出价");
        }

        // State 5 forces the section and its bar visible and hides the placeholder; state -1 hides
        // the whole section, list included. Other states keep the visibility set by the count
        // branch above.
        if(auction.getState(context) == 5){
            findViewById(R.id.add_price_view).setVisibility(View.VISIBLE);
            findViewById(R.id.add_price_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.add_price_empty).setVisibility(View.GONE);
        }else{
            if(auction.getState(context) == -1) {
                findViewById(R.id.add_price_view).setVisibility(View.GONE);
                findViewById(R.id.add_price_bar).setVisibility(View.GONE);
                findViewById(R.id.add_price_list).setVisibility(View.GONE);
                findViewById(R.id.add_price_empty).setVisibility(View.GONE);
                ((TextView)findViewById(R.id.add_price_empty_txt)).setText("拍卖还没开始呢");
            }
        }

    }

    /**
     * Mirrors the bid record section but keys on getReptimes: with replies it shows the bars,
     * dividers and list with a count in the title, and without replies it hides all four views.
     * The list adapter gets a callback that does nothing, so actions inside the list trigger no
     * refresh here.
     */
    private void bindCommentSection(){
        findViewById(R.id.comment_view_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openAuctionComments(context, auction.getId());
            }
        });
        if (auction.getReptimes() > 0) {
            findViewById(R.id.comment_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.comment_list_div2).setVisibility(View.VISIBLE);
            findViewById(R.id.comment_list_div).setVisibility(View.VISIBLE);
            findViewById(R.id.comment_list).setVisibility(View.VISIBLE);

            ((TextView)findViewById(R.id.comment_title)).setText("评论 "+auction.getReptimes()+"条");


            RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.comment_list);
            try {
                mRecyclerView.setHasFixedSize(true);
                mRecyclerView.setNestedScrollingEnabled(false);
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                mRecyclerView.setLayoutManager(manager);
                CommentAdapter2 mAdapter = new CommentAdapter2(context, auction.getCommentlist(), new ReplyBoxUtils.CommentCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onCommentAdded(Comment txt) {
                    }
                });
                mRecyclerView.setAdapter(mAdapter);
            }
            catch (Exception e) {

            }
        }else{
            findViewById(R.id.comment_bar).setVisibility(View.GONE);
            findViewById(R.id.comment_list_div2).setVisibility(View.GONE);
            findViewById(R.id.comment_list_div).setVisibility(View.GONE);
            findViewById(R.id.comment_list).setVisibility(View.GONE);
        }
    }

    /**
     * Fills the title, price lines, seller line, spec table, services and commission from the
     * auction field, choosing one of two spec layouts.
     */
    private void bindDetails(){

        ((TextView)findViewById(R.id.title)).setText(auction.getTitle());
        ((TextView)findViewById(R.id.desc)).setText(auction.getTitle2());

        // The official flag shows whenever getSelf_operate() is non-zero, and the seller line
        // below hides whenever it is above 0, so self-operated items show the flag instead of a
        // seller name.
        findViewById(R.id.flag_official).setVisibility(auction.getSelf_operate() == 0 ? View.GONE : View.VISIBLE);

        // Reminder button state and clicks are delegated entirely to AuctionUtils.
        AuctionUtils.bindRemindButton(context, auction, (ViewGroup) findViewById(R.id.notice), (ImageView)findViewById(R.id.notice_pic), (TextView)findViewById(R.id.notice_txt), conType, false);

        ((TextView)findViewById(R.id.price)).setText(TextSpanHelper.formatPrice(auction.getPriceNew()));
        ((TextView)findViewById(R.id.price_start)).setText("起拍价:￥"+TextSpanHelper.formatPrice(auction.getPrice()));
        ((TextView)findViewById(R.id.price_add)).setText("加价幅度:￥"+TextSpanHelper.formatPrice(auction.getAddPrice()));
        ((TextView)findViewById(R.id.price_b)).setText("保证金:￥"+TextSpanHelper.formatPrice(auction.getCashDeposit()));
        ((TextView)findViewById(R.id.price_keep)).setText("保留价:"+(auction.getReserve_price() == 0 ? "无" : "有"));

        ((TextView)findViewById(R.id.seller)).setText("拍卖者:" + auction.getUserData().getNickname());
        hitsTv.setText("围观:" + auction.getHits() + "人");
        findViewById(R.id.seller).setVisibility(auction.getSelf_operate() > 0 ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.seller)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openMemberHomeByNickname(context, auction.getUserData().getUid(), auction.getUserData().getNickname());
            }
        });

        ((TextView) findViewById(R.id.area)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openAuctionList(context, auction.getRegion_name());
            }
        });

        // The wine layout needs both content type 17 and getaType equal to the exact string shown;
        // any other combination fills the general layout. Unit suffixes for volume, alcohol and
        // year are added only to non-empty values, so a blank field shows nothing instead of a
        // bare unit.
        if(auction.getContype() == 17 && auction.getaType().equals("葡萄酒")){
            findViewById(R.id.auction_details).setVisibility(View.GONE);
            findViewById(R.id.auction_details_wine).setVisibility(View.VISIBLE);

            ((TextView)findViewById(R.id.wine_brand)).setText(auction.getBrand()+"");
            ((TextView)findViewById(R.id.wine_type)).setText(auction.getWine_type()+"");
            ((TextView)findViewById(R.id.wine_chateau)).setText(auction.getChateau()+"");
            ((TextView)findViewById(R.id.wine_producing_tract)).setText(auction.getRegion_name());
            ((TextView)findViewById(R.id.wine_capacity)).setText(auction.getNet_volume() == null || auction.getNet_volume().isEmpty() ? "" : auction.getNet_volume()+"ml");
            ((TextView)findViewById(R.id.wine_alcohol)).setText(auction.getAlcoholic() == null || auction.getAlcoholic().isEmpty() ? "" : auction.getAlcoholic()+"%");
            ((TextView)findViewById(R.id.wine_surface)).setText(auction.getSurface());
            ((TextView)findViewById(R.id.channel_tv)).setText(auction.getSource());

        }else{
            findViewById(R.id.auction_details).setVisibility(View.VISIBLE);
            findViewById(R.id.auction_details_wine).setVisibility(View.GONE);

            ((TextView)findViewById(R.id.brand)).setText(auction.getBrand()+"");
            ((TextView)findViewById(R.id.type)).setText(auction.getWine_type()+"");
            ((TextView)findViewById(R.id.area)).setText(auction.getRegion_name()+"");
            ((TextView)findViewById(R.id.shape)).setText(auction.getBarrel_shaped());
            ((TextView)findViewById(R.id.alcohol)).setText(auction.getAlcoholic() == null || auction.getAlcoholic().isEmpty() ? "" : auction.getAlcoholic()+"%");
            ((TextView)findViewById(R.id.wine_age)).setText(auction.getYear() == null || auction.getYear().isEmpty() ? "" : auction.getYear()+"年");
            ((TextView)findViewById(R.id.weight2)).setText(auction.getWeight2());
            ((TextView)findViewById(R.id.volume)).setText(auction.getNet_volume());
            ((TextView)findViewById(R.id.surface)).setText(auction.getSurface());

        }
        ((TextView)findViewById(R.id.material)).setText(auction.getWine_note());

        // Service tags and the refund note are set only for content type 17. The tag list gets a
        // new horizontal adapter only when the service list is non-empty, so an empty list leaves
        // any adapter from an earlier bind in place.
        if(auction.getContype() == 17){
            serviceList.setVisibility(View.VISIBLE);
            serviceWrap.setVisibility(View.VISIBLE);

            if(auction.getServiceList() != null && auction.getServiceList().size() > 0){
                HintTextAdapter mAdapter = new HintTextAdapter(auction.getServiceList());
                serviceList.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL, false));
                serviceList.setAdapter(mAdapter);

            }

            refundNoteTv.setText(auction.getRefund_note()+"");
        }

        // A null or empty fee sets the text to empty, which also clears a commission shown by an
        // earlier bind.
        if(auction.getBuyerFee() != null && !auction.getBuyerFee().isEmpty()){
            commissionTv.setText("佣金：" + auction.getBuyerFee());
        }else {
            commissionTv.setText("");
        }


    }

    /**
     * Redraws the dot row from scratch: one 5 dp square per banner with 5 dp side margins, using
     * the focus drawable at index cur and the blur drawable elsewhere. For 3 banners and cur 1 the
     * row reads blur, focus, blur. Removing old views first keeps repeated calls from stacking
     * dots.
     */
    private void updateBannerDots(int cur,ViewGroup viewGroup){
        viewGroup.removeAllViews();
        for (int i = 0; i < banners.size(); i++) {
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int wAndh =CommonUtils.dpToPx((Activity) context, 5);
            int margin =CommonUtils.dpToPx((Activity) context, 5);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(wAndh, wAndh);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            iv.setLayoutParams(lp);
            if (i == cur) {
                iv.setBackgroundResource(R.drawable.banner_dian_focus);
            } else {
                iv.setBackgroundResource(R.drawable.banner_dian_blur);
            }
            viewGroup.addView(iv);
        }
    }

    /**
     * Sizes the banner container to a square of screen width, then builds the pages. A video comes
     * first, with the item's litpic as its picture when present, followed by every image in list
     * order, so with a video the images start at page 1.
     */
    private void bindBanners(){
        final ViewGroup bannersWrap = (ViewGroup) findViewById(R.id.foucs_wrap);
        try {
            final ViewGroup viewGroup = (ViewGroup) findViewById(R.id.viewGroup);
            final CustomViewPager viewpagger = (CustomViewPager) findViewById(R.id.foucs_tab);
            int wh = CommonUtils.getScreenWidth((Activity) context);
            bannersWrap.getLayoutParams().height = wh;
            bannersWrap.getLayoutParams().width = wh;

            // Cleared before filling so a second call does not duplicate pages.
            banners.clear();
            if(auction.getVideo() != null) {
                Square.Banner banner = new Square.Banner();
                banner.setVideourl(auction.getVideo().getFilepath());
                if(!StringUtils.isEmpty(auction.getLitpic())) {
                    banner.setPicurl(auction.getLitpic());
                }
                banners.add(banner);

            }

            if(auction.getImglist() != null) {
                for (String item : auction.getImglist()) {
                    Square.Banner banner = new Square.Banner();
                    banner.setPicurl(item);
                    banners.add(banner);
                }
            }
            // Dots are drawn for page 0 only when there is at least one banner; page changes
            // redraw them with the selected position.
            if(banners.size() > 0) {
                updateBannerDots(0, viewGroup);
            }
            viewpagger.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    updateBannerDots(position, viewGroup);
                }

                @Override
                public void onPageScrollStateChanged(int index) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
            });

            viewpagger.setAdapter(new BannerPagerAdapter(banners, context));

            // The container hides when there are no pages, and the catch below also hides it when
            // any step above throws.
            if(banners.size() <= 0){
                bannersWrap.setVisibility(View.GONE);
            }else{
                bannersWrap.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e) {
            bannersWrap.setVisibility(View.GONE);
        }

    }

    /**
     * Status text and the time bar are both delegated to AuctionUtils, which receives the title
     * view, the status view and the hint view.
     */
    private void bindHeader(){
        AuctionUtils.bindAuctionStatus(context, auction, (TextView)findViewById(R.id.title),circusTv, hintTv);
        AuctionUtils.bindBarTime(context, auction, barWrap);
    }

    /**
     * Binds the bottom input panel. isInited true clears the price field and its focus; it is
     * passed on first bind and after bids and agreement, while the timer passes false so a
     * half-typed price survives a refresh.
     */
    private void bindInputPanel(boolean isInited){
        final TextView inputComment = (TextView)findViewById(R.id.input_comment);

        final LinearLayout inputPriceNewWrap = (LinearLayout)findViewById(R.id.input_price_new_wrap);
        final TextView inputPriceNewHint = (TextView)findViewById(R.id.input_price_new_hint);
        final TextView inputPriceNewTxt = (TextView)findViewById(R.id.input_price_new_txt);
        final EditText inputAddPrice = (EditText)findViewById(R.id.input_add_price);
        if(isInited) {
            inputAddPrice.setText("");
            inputAddPrice.clearFocus();
        }
        // The hint shows the minimum increment, the same value the add button uses per tap.
        inputAddPrice.setHint("最低加价"+ TextSpanHelper.formatPrice(auction.getAddPrice()) + "元");

        final View inputAddPriceBtn = findViewById(R.id.input_add_price_btn);
        final View inputAddPriceSubmit = findViewById(R.id.input_add_price_submit);
        final View inputAddPriceSubmit2 = findViewById(R.id.input_add_price_submit2);

        // The anonymous submit button is hidden when getEnable_anonymous() is 0 and shown for any
        // other value.
        if (auction.getEnable_anonymous() == 0) {
            inputAddPriceSubmit2.setVisibility(View.GONE);
        } else {
            inputAddPriceSubmit2.setVisibility(View.VISIBLE);
        }


        // The comment entry starts hidden here, but the focus toggle bound below makes it visible
        // again when the price field loses focus.
        inputComment.setVisibility(View.GONE);
        inputComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (auction != null) {
                    // Posting a comment triggers onRefresh(false), which rebinds the comment
                    // section only if the reply count changed.
                    ReplyBoxUtils.showReplyDialogWithText(context, auction.getId(), 0, null, "我来说两句", true, new ReplyBoxUtils.CommentCallback() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onCommentAdded(Comment txt) {
                            try {
                                onRefresh(false);
                            } catch (Exception ex) {

                            }
                        }
                    });
                }
            }
        });

        // Comment entry and latest-price row swap visibility as the price field gains or loses
        // focus.
        bindAddpriceText(context, inputAddPrice, inputComment, inputPriceNewWrap);

        // The bidder nickname comes from the first entry of the price list; with an empty or null
        // list only the label is shown.
        if(auction.getAuctionPriceList() != null && auction.getAuctionPriceList().size() > 0) {
            inputPriceNewHint.setText(auction.getAuctionPriceList().get(0).getUser().getNickname() + " 最新出价：");
        }else{
            inputPriceNewHint.setText("最新出价：");
        }
        inputPriceNewTxt.setText("￥"+TextSpanHelper.formatPrice(auction.getPriceNew()));
        inputPriceNewTxt.setHint("最低加价"+TextSpanHelper.formatPrice(auction.getAddPrice()) + "元");

        inputAddPriceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap adds one increment to the typed value, or to the current price when the
                // field is empty. For example, a current price of 100 with a step of 10 gives 110,
                // then 120. A non-numeric entry counts as empty.
                try {
                    inputAddPrice.setText(TextSpanHelper.formatPrice(Float.valueOf(StringUtils.isEmpty(inputAddPrice.getText().toString()) ? auction.getPriceNew() + "" : inputAddPrice.getText().toString()) + auction.getAddPrice()));
                } catch (NumberFormatException e) {
                    inputAddPrice.setText(TextSpanHelper.formatPrice(auction.getPriceNew() + auction.getAddPrice()));
                }
            }
        });


        // Minimum accepted bid, fixed when the panel is bound: a current price of 100 with a step
        // of 10 gives 110, so a typed 105 is rejected. Both submit listeners capture this value,
        // so it only changes when a rebind creates new listeners.
        final float minPrice = auction.getPriceNew() + auction.getAddPrice();


        // Normal submission passes 0 as the anonymous flag.
        inputAddPriceSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                placeBid(inputAddPrice, minPrice, 0);
            }

        });

        // The anonymous button shares the same path and passes 1.
        inputAddPriceSubmit2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                placeBid(inputAddPrice, minPrice, 1);
            }
        });


    }

    /**
     * Validates a bid in order: agreement, parsed amount, minimum, login, state and deposit. It
     * reads the auction field at click time, so a model replaced by a refresh applies even if the
     * panel was not rebound.
     */
    private void placeBid(final TextView inputAddPrice, float minPrice, final int anonymous) {
        // When an agreement is required the dialog shows and nothing else happens; if the dialog
        // is null, validation simply continues.
        if (auction.isAgreement()) {
            if (agreementDialog != null) {
                agreementDialog.show();
                return;
            }
        }

        float newPrice;
        try {
            // An empty field reads as 0, so it fails the minimum check below unless minPrice is 0
            // or less. Non-numeric text shows the same tip as a bid that is too low.
            newPrice = StringUtils.isEmpty(inputAddPrice.getText().toString()) ? 0 : Float.valueOf(inputAddPrice.getText().toString());
        } catch (NumberFormatException e) {
            new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white, "请出价不低于" + TextSpanHelper.formatPrice(minPrice) + "元", true);
            return;
        }
        if (newPrice < minPrice) {
            new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white, "请出价不低于" + TextSpanHelper.formatPrice(minPrice) + "元", true);
            return;
        }

        // Logged-out users go to login; logged-in users in any state other than 0 get no action
        // and no message.
        if (mApp.isLogin()) {
            if (auction.getState(context) == 0) {

                // A deposit already recorded for the user skips all balance checks and submits at
                // once.
                if (auction.getMyCashDeposit() > 0) {
                    submitBid(anonymous);
                } else {
                    // When the balance covers the deposit, a recorded deposit below the required
                    // one, with a non-zero requirement, asks for confirmation first; otherwise the
                    // bid goes straight out. A deposit of 500 with balance 800 and nothing
                    // recorded shows the dialog, and a deposit of 0 submits directly.
                    if (mApp.getUser_2().getMoney() >= auction.getCashDeposit()) {
                        if (auction.getMyCashDeposit() < auction.getCashDeposit()) {
                            if (auction.getCashDeposit() != 0) {
                                final AlertDialog dialog = new AlertDialog(context);
                                dialog.build();
                                dialog.setMessage("需缴纳" + TextSpanHelper.formatPrice(auction.getCashDeposit()) + "元的保证金方可参加！");
                                dialog.setNegativeButton(context.getString(R.string.cancel), new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.setPositiveButton(context.getString(R.string.confirm), new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        submitBid(anonymous);
                                    }
                                });
                                dialog.show();
                            } else {
                                submitBid(anonymous);
                            }
                        } else {
                            submitBid(anonymous);
                        }
                    } else {

                        // With a balance below the deposit the dialog offers a recharge of exactly
                        // the deposit amount. Confirming saves the anonymous flag first so
                        // onActivityResult can resubmit the same bid afterwards.
                        final AlertDialog dialog = new AlertDialog(context);
                        dialog.build();
                        dialog.setMessage("需缴纳" + TextSpanHelper.formatPrice(auction.getCashDeposit()) + "元的保证金方可参加！余额不足，马上去充值。");
                        dialog.setNegativeButton(context.getString(R.string.cancel), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setPositiveButton(context.getString(R.string.confirm), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                pendingAnonymous = anonymous;
                                Navigator.openRechargeWithType(context, auction.getCashDeposit(), 1, auction.getId());
                            }
                        });
                        dialog.show();
                    }
                }
            }
        } else {
            AccountUtils.startLogin(context);
        }
    }

    /**
     * Sends the typed amount as a bid. The normal submit button is made unclickable until the
     * server answers, so repeated taps cannot send the same bid twice. Success and failure both
     * re-enable it, show a tip and call onRefresh(true) when the tip hides, which clears the field
     * if the refresh rebinds.
     */
    private void submitBid(final int anonymous) {
        final View inputAddPriceSubmit = findViewById(R.id.input_add_price_submit);
        final EditText inputAddPrice = (EditText)findViewById(R.id.input_add_price);

        inputAddPriceSubmit.setClickable(false);
        // The amount is parsed again here; when this is reached from onActivityResult a parse
        // failure is caught by that caller's try block.
        AuctionUtils.bid((Activity) context, auction.getId(), conType, Float.valueOf(inputAddPrice.getText().toString()), anonymous, new AuctionUtils.AuctionCallback() {
            @Override
            public void onAuctionLoaded(Auction item) {
                inputAddPriceSubmit.setClickable(true);
                LoadingDialog toastDialog = new LoadingDialog((Activity) context);
                toastDialog.showTipWithCallback(R.drawable.ic_success_white, "出价成功", true, new LoadingDialog.OnHideListener() {
                    @Override
                    public void onHide() {
                        onRefresh(true);
                    }
                });

            }

            @Override
            public void error(String txt) {
                inputAddPriceSubmit.setClickable(true);
                LoadingDialog toastDialog = new LoadingDialog((Activity) context);
                toastDialog.showTipWithCallback(R.drawable.ic_alert_white, txt, true,  new LoadingDialog.OnHideListener() {
                    @Override
                    public void onHide() {
                        onRefresh(true);
                    }
                });
            }
        });
    }
    /**
     * State 0 shows the price entry row; every other state shows a single status button whose text
     * AuctionUtils sets.
     */
    private void bindBidButton() {
        if (auction.getState(context) == 0) {
            findViewById(R.id.input_add_price_wrap).setVisibility(View.VISIBLE);
            findViewById(R.id.input_add_price_status_btn).setVisibility(View.GONE);
        } else {
            findViewById(R.id.input_add_price_wrap).setVisibility(View.GONE);
            findViewById(R.id.input_add_price_status_btn).setVisibility(View.VISIBLE);
        }
        AuctionUtils.bindActionButton((Activity) context, auction, (Button) findViewById(R.id.input_add_price_status_btn));
        // Logged-in taps act only in state 3, which opens the one-item cart, and state 4, which
        // opens the order; other states do nothing, and logged-out users go to login.
        findViewById(R.id.input_add_price_status_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mApp.isLogin()) {
                    if (auction.getState(context) == 3) {
                        if(auction != null){
                            addToCart();
                        }
                    }else if(auction.getState(context) == 4){
                        Navigator.openOrderDetail(context, auction.getOrderId());
                    }
                }else{
                    AccountUtils.startLogin(context);
                }
            }
        });
    }
    /**
     * Back finishes the activity. This method is also bound from init's error path, so the back
     * button works even when the item never loaded.
     */
    private void bindTopBar(){
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AuctionDetailActivity.this.finish();
            }
        });
        findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (auction != null) {
                    // The share data's title is preferred when present, otherwise the item title;
                    // description, link and litpic image are the same either way. Nothing happens
                    // while auction is null.
                    if(auction.getShareData()!= null && auction.getShareData().getTitle() != null) {
                        ShareDialogs.shareSimple((Activity) context, auction.getShareData().getTitle(), auction.getTitle2(), auction.getShareurl(), new UMImage(context, auction.getLitpic()));
                    }else{
                        ShareDialogs.shareSimple((Activity) context, auction.getTitle(), auction.getTitle2(), auction.getShareurl(), new UMImage(context, auction.getLitpic()));
                    }
                }
            }

        });
    }

    /**
     * Hides the video area when there is no video or no file path. Otherwise it sizes the area to
     * screen width, loads a cover frame from the video path with Glide and shows the play button;
     * the spinner is shown and hidden again within this call, so only the play button remains
     * visible.
     */
    private void bindVideo() {
        final ViewGroup videoWrap = (ViewGroup) findViewById(R.id.videoWrap);
        if (auction.getVideo() == null || auction.getVideo().getFilepath() == null) {
            videoWrap.setVisibility(View.GONE);
        } else {
            final VideoView mVideoView = (VideoView) findViewById(R.id.video);
            final View videoInner = findViewById(R.id.videoInner);
            final ProgressBar loading = (ProgressBar) findViewById(R.id.loading);
            final ImageView coverView = (ImageView) findViewById(R.id.imgCover);
            final ViewGroup playBtn = (ViewGroup) findViewById(R.id.video_btn);
            final View fullBtn = findViewById(R.id.video_full);

            int wh = CommonUtils.getScreenWidth((Activity) context);
            videoWrap.getLayoutParams().height = wh;

            videoWrap.setVisibility(View.VISIBLE);
            loading.setVisibility(View.VISIBLE);
            coverView.setVisibility(View.VISIBLE);

            Glide.with(context).load(auction.getVideo().getFilepath()).centerCrop().dontAnimate().into(coverView);

            loading.setVisibility(View.GONE);
            playBtn.setVisibility(View.VISIBLE);

            playBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The play button starts playback with the current file path and all the views
                    // found above.
                    playVideo(auction.getVideo().getFilepath(), videoInner, mVideoView, loading, coverView, playBtn, fullBtn);
                }
            });

        }
    }

    /**
     * Hidden by default on each bind and shown only for content type 17 with seller user data. The
     * score slice is orange when the seller has at least one appraisal and gray otherwise,
     * followed by a label, then three counts for total, good and bad appraisals.
     */
    private void bindEvaluation() {

        evaluateView.setVisibility(View.GONE);
        if(auction != null && auction.getContype() == 17 && auction.getUserData() != null){
            evaluateView.setVisibility(View.VISIBLE);

            Glide.with(context).load(auction.getUserData().getAvatar()+"").error(R.drawable.ic_user_avatar).centerCrop().into(avatarView);
            nameTv.setText(auction.getUserData().getNickname() + "");
            evaluateHints.reset();
            if (auction.getUserData().getAppraise_num() > 0) {
                evaluateHints.addSlice(new com.mpt.android.stv.Slice.Builder(auction.getUserData().getAppraise_score() + "\n").textColor(getResources().getColor(R.color.color_FF7A0F)).textSize(54).build());
            } else {
                evaluateHints.addSlice(new com.mpt.android.stv.Slice.Builder(auction.getUserData().getAppraise_score() + "\n").textColor(getResources().getColor(R.color.color_b3b3b3)).textSize(54).build());
            }
            evaluateHints.addSlice(new com.mpt.android.stv.Slice.Builder("综合评价").textColor(getResources().getColor(R.color.color_b3b3b3)).textSize(30).build());
            evaluateHints.display();
            // The rating bar shows the same appraisal score as the large number above it.
            ratingBar.setRating(auction.getUserData().getAppraise_score());
            int highLightColor = context.getResources().getColor(R.color.color_FF7A0F);;
            int blackColor = context.getResources().getColor(R.color.color_1a1a1a);
            int grayColor = context.getResources().getColor(R.color.color_b3b3b3);

            sumTv.reset();
            sumTv.addSlice(new com.mpt.android.stv.Slice.Builder(auction.getUserData().getAppraise_num() + "").textSize(42).textColor(highLightColor).build());
            sumTv.addSlice(new com.mpt.android.stv.Slice.Builder("\n总计").textSize(30).textColor(blackColor).build());
            sumTv.display();
            goodTv.reset();
            goodTv.addSlice(new com.mpt.android.stv.Slice.Builder(auction.getUserData().getAppraiseGoodNum() + "").textSize(42).textColor(highLightColor).build());
            goodTv.addSlice(new com.mpt.android.stv.Slice.Builder("\n良好").textSize(30).textColor(grayColor).build());
            goodTv.display();
            abominableTv.reset();
            abominableTv.addSlice(new com.mpt.android.stv.Slice.Builder(auction.getUserData().getAppraiseBadNum() + "").textSize(42).textColor(highLightColor).build());
            abominableTv.addSlice(new com.mpt.android.stv.Slice.Builder("\n恶劣").textSize(30).textColor(grayColor).build());
            abominableTv.display();
        }
    }
    /**
     * Sets the video path, shows the spinner and hides both buttons until the player reports it is
     * prepared.
     */
    final void playVideo(final String videoUrl, final View videoInner, final VideoView mVideoView, final ProgressBar loading, final ImageView coverView, final ViewGroup playBtn, final View fullBtn) {
        mVideoView.setVideoPath(videoUrl);
        loading.setVisibility(View.VISIBLE);
        playBtn.setVisibility(View.GONE);
        fullBtn.setVisibility(View.GONE);

        // Full-screen opens the gallery with a single photo entry carrying the video URL, starting
        // at index 0.
        fullBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Photo> vidoClickList = new ArrayList<>();
                Photo photo = new Photo();
                photo.setVideoUrl(auction.getVideo().getFilepath());
                vidoClickList.add(photo);
                Navigator.openGalleryPhotos(context, vidoClickList, 0);
            }
        });


        mVideoView.start();

        // Once prepared, the video is scaled to cover the square and centered by a negative
        // margin. A 1920 by 1080 video on a 1080 px screen gives a ratio near 1.78, width 1920 and
        // a left margin of -420; a 1080 by 1920 video gives height 1920 and a top margin of -420.
        // A ratio of exactly 1 takes the else branch with no margin.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int disWidth = CommonUtils.getScreenWidth((Activity) context);
                float widthRatio = (float) mp.getVideoWidth() / (float) mp.getVideoHeight();
                int width = disWidth;
                int height = disWidth;
                int marginLeft = 0;
                int marginTop = 0;
                // Scale the video to cover the square area and center it
                if (widthRatio > 1) {
                    width = (int) (disWidth * widthRatio);
                    marginLeft = -(width - disWidth) / 2;

                } else {
                    height = (int) (disWidth / widthRatio);
                    marginTop = -(height - disWidth) / 2;
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                layoutParams.setMargins(marginLeft, marginTop, 0, 0);
                mVideoView.setLayoutParams(layoutParams);
                // The player is muted before starting; the spinner, cover and play button then
                // hide and only the full-screen button stays.
                mp.setVolume(0, 0);// 静音
                mp.start();
                mVideoView.start();
                loading.setVisibility(View.GONE);
                coverView.setVisibility(View.GONE);
                playBtn.setVisibility(View.GONE);
                fullBtn.setVisibility(View.VISIBLE);
            }
        });
        // Restarting on completion makes the video loop for as long as the activity is shown.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mVideoView.start();
            }
        });
    }
    /**
     * Loads the item for auctionId. On success it binds agreement treaties first when required and
     * the dialog exists, stores the item, shows the content and binds everything through iniView.
     */
    public void init(){
        AuctionUtils.loadAuctionContent((Activity) context, gson, auctionId, conType, new AuctionUtils.AuctionCallback() {
            @Override
            public void onAuctionLoaded(Auction item) {

                if (item.isAgreement()) {
                    if (agreementDialog != null) {
                        agreementDialog.bindTreaties(item.getTreatiesBean());
                    }
                }

                auction = item;
                loadableContainer.showContent();
                iniView();
            }

            @Override
            public void error(String txt) {
                // A load error is shown only while nothing has loaded yet; after a successful load
                // the screen keeps the last data. Binding the top bar keeps back and share usable
                // on the error screen.
                if(auction == null){
                    loadableContainer.showFailedMessage(txt);
                    bindTopBar();
                }
            }
        });
    }
    /**
     * Handles only request code 201 with a successful result: it refreshes the user's wallet info
     * and, when the balance now covers the deposit, resubmits the pending bid with the saved
     * anonymous flag. Refresh errors and exceptions are ignored, so the user can still bid
     * manually.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 201) {
                WalletRequests.refreshUserInfo(AuctionDetailActivity.this, new WalletRequests.SimpleCallback() {
                    @Override
                    public void success(String txt) {
                        try {
                            if (mApp.getUser_2().getMoney() >= auction.getCashDeposit()) {
                                submitBid(pendingAnonymous);
                            }
                        } catch (Exception ex) {

                        }
                    }

                    @Override
                    public void error(String txt) {

                    }
                });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before injection so the ViewInject fields can be found.
        setContentView(R.layout.activity_auction_detail);

        auctionId = getIntent().getIntExtra("id", 0);
        conType = getIntent().getIntExtra("CON_TYPE", 7);
        // Injection fills loadableContainer and the other annotated views, which the next line
        // already needs.
        ViewUtils.inject(this);

        loadableContainer.showLoading();
        toastDialog = new LoadingDialog(this);
        // Assigned before init because init passes context to the loader and its callbacks use it
        // for binding.
        context = this;
        init();
        // Retry shows the loading view again and repeats the whole first load.
        loadableContainer.setOnLoadableClickListener(new LoadableContainer.OnRetryClickListener() {
            @Override
            public void onClick() {
                loadableContainer.showLoading();
                init();
            }
        });

        // Created after init starts loading; init's callback binds treaties only when this field
        // is already set. Agreeing signs the selected treaties, and errors show as a tip once an
        // item has loaded.
        agreementDialog = new AuctionAgreementDialog(this);
        agreementDialog.setListener(new AuctionAgreementDialog.AgreementCallback() {
            @Override
            public void onAgree(String txt) {
                signAgreement(txt);
            }

            @Override
            public void onError(String str) {
                if (auction != null) {
                    toastDialog.showTip(R.drawable.ic_alert_white, str, true);
                }
            }
        });


    }

    /**
     * Sends the selected treaty ids for this item. Success shows a tip and calls onRefresh(true),
     * which swaps in the new model so placeBid reads the updated agreement flag on the next tap
     * even when no views are rebound.
     */
    private void signAgreement(String treatiesIds) {
        AuctionUtils.agreeTreaties((Activity) context, auction.getId(), treatiesIds, conType, new AuctionUtils.AuctionCallback() {
            @Override
            public void onAuctionLoaded(Auction item) {
                if (auction != null) {
                    toastDialog.showTip(R.drawable.ic_alert_white, "已同意协议", true);
                }
                onRefresh(true);
            }

            @Override
            public void error(String txt) {
                if (auction != null) {
                    toastDialog.showTip(R.drawable.ic_alert_white, txt, true);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancelling the task and its timer stops the timer thread from posting refreshes to a
        // destroyed activity; any exception while cancelling is ignored.
        super.onDestroy();
        try {
            if (refreshTask != null) {
                refreshTask.cancel();
            }
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
        }
        catch (Exception e) {

        }
    }
    /**
     * Reloads the item quietly; load errors are ignored so a failed tick leaves the screen
     * unchanged until the next one.
     */
    public void onRefresh(final boolean isInited){
        AuctionUtils.loadAuctionContent((Activity) context, gson, auctionId, conType, new AuctionUtils.AuctionCallback() {
            @Override
            public void onAuctionLoaded(Auction item) {
                // Only bid count, reply count and state decide whether views are rebound. If a
                // poll returns 3 bids, 5 replies and state 0 again, just the model is replaced; a
                // fourth bid rebinds. Other changes, such as the hit count alone, reach the model
                // but not the screen until one of these three changes.
                if(item.getAddPriceTimes() == auction.getAddPriceTimes() &&
                        item.getReptimes() == auction.getReptimes() &&
                        item.getState(context) == auction.getState(context)
                    ){
                    auction = item;
                }else {
                    auction = item;
                    refreshViews(isInited);
                }
            }

            @Override
            public void error(String txt) {
            }
        });
    }

    /**
     * Rebinds the sections that depend on bids, replies and state, passing isInited on to decide
     * whether the price field is cleared.
     */
    private void refreshViews(boolean isInited) {
        bindHeader();
        bindDetails();
        bindAddPriceSection();
        bindCommentSection();
        bindBidButton();
        bindInputPanel(isInited);
        // Reopens the result alert for states 3, 1 and 5 only until the user has closed it with
        // one of its buttons.
        if ((auction.getState(context) == 3 || auction.getState(context) == 1 || auction.getState(context) == 5) && !alertDismissed) {
            showWinAlert();
        }
    }

    /**
     * Fills and shows the result alert. Tapping the background only hides it, while the close
     * button also sets alertDismissed so refreshes stop reopening it.
     */
    private void showWinAlert() {
        findViewById(R.id.lv_alert_wrap).setVisibility(View.VISIBLE);
        findViewById(R.id.lv_alert_wrap).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    findViewById(R.id.lv_alert_wrap).setVisibility(View.GONE);
                }
            });
            findViewById(R.id.lv_alert_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDismissed = true;
                    findViewById(R.id.lv_alert_wrap).setVisibility(View.GONE);
                }
            });

            View dialogBg= findViewById(R.id.auction_dialog_bg);
            CircleImageView userImg = (CircleImageView) findViewById(R.id.auction_alert_user_img);
            final View userWrap = findViewById(R.id.auction_alert_user_wrap);
            final TextView userName = (TextView) findViewById(R.id.auction_alert_user_name);
            final TextView alertTxt = (TextView) findViewById(R.id.auction_alert_txt);
            final TextView actionBtn = (TextView) findViewById(R.id.ic_lv_btn);

            // State 5 or status 3 or 2 uses the failed-sale styling with no winner row; status 3
            // picks the unpaid-timeout text and the others the reserve-not-reached text. The
            // confirm button dismisses for good.
            if (auction.getState(context) == 5 || auction.getStatus() == 3 || auction.getStatus() == 2){
                dialogBg.setBackground(context.getResources().getDrawable(R.drawable.auction_dialog_bg2));
                userWrap.setVisibility(View.GONE);
                alertTxt.setText(auction.getStatus() == 3 ? "超时未付款，商品流拍" :"出价未达到保留价\n商品流拍");
                actionBtn.setText("确定");
                actionBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDismissed = true;
                        findViewById(R.id.lv_alert_wrap).setVisibility(View.GONE);
                    }
                });
            }else {
                // Otherwise the winner's avatar and nickname come from getSuccessUserData and the
                // success text is shown.
                dialogBg.setBackground(context.getResources().getDrawable(R.drawable.auction_dialog_bg1));
                userWrap.setVisibility(View.VISIBLE);

                CommonUtils.log(auction.getSuccessUserData().getAvatar());
                Glide.with(context).load(auction.getSuccessUserData().getAvatar()).into(userImg);
                userName.setText(auction.getSuccessUserData().getNickname());

                alertTxt.setText("成功拍得此商品");

                if (auction.getState(context) == 3) {//拍卖成功待支付
                    actionBtn.setText("马上去支付");
                    actionBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(auction != null){
                                addToCart();
                            }
                        }
                    });
                }else {
                    // Any other state in this branch, such as 1, gets a confirm button that
                    // dismisses the alert for good.
                    actionBtn.setText("确定");
                    actionBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDismissed = true;
                            findViewById(R.id.lv_alert_wrap).setVisibility(View.GONE);
                        }
                    });
                }
            }
    }

    GoodShareDialog shareDialog;
    /**
     * Creates a new share dialog on each tap and opens it with the item id, content type and share
     * data.
     */
    @OnClick(R.id.share_but)
    public void shareBut(View v) {
        shareDialog = new GoodShareDialog(AuctionDetailActivity.this);
        if(null != shareDialog && !shareDialog.isShowing()) {
            shareDialog.showShare(auction.getId(),auction.getContype(),auction.getShareData());
        }
    }

}
