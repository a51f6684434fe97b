/*
 * Shows one shop item's detail page: a header with pictures, prices, flash-sale details, discounts
 * and coupons, then the item's comment list, with a bottom bar of collect, comment, cart, buy,
 * reminder and VIP buttons. parseHeader turns the header JSON into an Article and records the
 * server time along with the local time it was read. buildHeaderView draws the header from that
 * article, and prepare binds the bottom and top-bar buttons. The static serverTime decides whether
 * the sale has begun and so which buttons appear, and getFlashCountdownMillis combines it with
 * serverTimeReadAt. Comments come in through addItems, and after data or an empty result a delayed
 * jump scrolls to the comment named by the tag argument.
 */
package cn.landania.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.media.UMImage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.common.AppUpdater;
import cn.iwgang.countdownview.CountdownView;
import cn.landania.app.R;
import cn.landania.app.adapter.BannerPagerAdapter4;
import cn.landania.app.adapter.CommentAdapter;
import cn.landania.app.adapter.MinusItemAdapter;
import cn.landania.app.adapter.VoucherAdapter;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.list.HeaderListFragment;
import cn.landania.app.model.Article;
import cn.landania.app.model.Comment;
import cn.landania.app.model.Order;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.ReplyBoxUtils;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.WalletRequests;
import cn.landania.app.widget.ContentView;
import com.talnovik.base.widget.CustomViewPager;
import cn.landania.app.widget.dialog.GoodShareDialog;
import cn.landania.app.widget.dialog.LoadingDialog;

/**
 * Uses the inherited rootView, listView, items, adapter, activity, app, emptyView, errorView and
 * headerHandler, and assigns headerUrl in initViews and url in prepare; items holds only Comment
 * objects, which findCommentPosition and addItems rely on.
 */
public class TradeDetailFragment extends HeaderListFragment {

    private static final String TAG = "TradeDetailFrgment";
    /**
     * 服务器时间
     */
    private static long serverTime = 0L;
    /**
     * One Gson instance serves both parseHeader (Article) and addItems (Comment lists).
     */
    private Gson gson = new Gson();
    /**
     * tag
     */
    private String tag;
    /**
     * 商品ID
     */
    private int articleId;
    /**
     * 商品详情
     */
    private Article article;

    /**
     * 创建拍品详情
     */
    public static BaseListFragment newInstance(int id) {
        // A null tag makes scheduleScrollToComment return at once, so the page opens at the top.
        return newInstance(id, null);
    }

    /**
     * 创建拍品详情 (tag 为需要定位的评论ID)
     */
    public static BaseListFragment newInstance(int id, String tag) {
        // The empty-state icon, text and layout go to the base list setup, and the class argument
        // names TradeDetailFragment as the type to create.
        BaseListFragment f = BaseListFragment.createFragment("", R.drawable.ic_none_default,
                R.string.empty_default, false, R.layout.view_empty, false, TradeDetailFragment.class);
        // Both values go into the arguments bundle, and createLayout reads them back into tag and
        // articleId; the tag stays a string and is parsed to an int only when used.
        f.getArguments().putString("tag", tag);
        f.getArguments().putInt("id", id);
        return f;
    }

    /**
     * 更新收藏按钮状态
     */
    private void updateCollectionState(int isFav) {
        // The view is looked up on every call, so this works both from bindBottomButtons and from
        // the EventBus handler.
        TextView btnCollection = rootView.findViewById(R.id.collection_but);
        // Only 0 counts as not collected; any other value, such as the 1 set by the collect click,
        // shows the collected grey label and icon.
        if (isFav == 0) {
            //未收藏
            btnCollection.setTextColor(Color.parseColor("#1A1A1A"));
            btnCollection.setText("收藏");
            btnCollection.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_collection, 0, 0);
        } else {
            //已收藏
            btnCollection.setTextColor(Color.parseColor("#B3B3B3"));
            btnCollection.setText("已收藏");
            btnCollection.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_collection_off, 0, 0);
        }
    }

    /**
     * 计算秒杀拍品距离开始或结束的倒计时
     */
    private long getFlashCountdownMillis() {
        try {
            // openCost is the time since serverTime was read. serverTime is a snapshot taken
            // when the header loaded, so this elapsed time is subtracted to keep the countdown
            // moving. Example: the target is 60 s after serverTime and 5 s have passed since
            // serverTimeReadAt, so 55 s remain.
            long openCost = new Date().getTime() - serverTimeReadAt;
            long targetTime;
            long serverNowTime;
            // Before the flash sale opens (serverTime earlier than starttime) the countdown runs
            // to the start; after that it runs to overtime. Both ends pass through
            // DateTimeUtils.toMillis, so they share a unit before subtracting.
            if (serverTime < article.getOfferData().getStarttime()) {
                targetTime = DateTimeUtils.toMillis(article.getOfferData().getStarttime());
                serverNowTime = DateTimeUtils.toMillis(serverTime);
            } else {
                targetTime = DateTimeUtils.toMillis(article.getOfferData().getOvertime());
                serverNowTime = DateTimeUtils.toMillis(serverTime);
            }
            // The result goes negative once the target has passed and is handed as is to
            // CountdownView.start.
            long ret = targetTime - serverNowTime - openCost;
            return ret;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 轮播图翻页
     */
    private void updateBannerDots(int position, ViewGroup viewGroup) {
        // The dots are rebuilt on every page change, one per picture, so their count always
        // matches the picture list.
        viewGroup.removeAllViews();
        // 布局参数
        for (int i = 0; i < article.getTitlepiclist().size(); i++) {
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each dot is 5dp wide with 5dp margins on both sides, so it takes 15dp of width; four
            // pictures give a 60dp row.
            int dotSize = CommonUtils.dpToPx(activity, 5);
            int dotMagrin = CommonUtils.dpToPx(activity, 5);
            LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);
            LayoutParams.leftMargin = dotMagrin;
            LayoutParams.rightMargin = dotMagrin;
            imageView.setLayoutParams(LayoutParams);
            // Only the dot at the selected page index gets the focus background, and the rest get
            // the blur one.
            if (i == position) {
                imageView.setBackgroundResource(R.drawable.banner_dian_focus);
            } else {
                imageView.setBackgroundResource(R.drawable.banner_dian_blur);
            }
            viewGroup.addView(imageView);
        }
    }

    /**
     * 绑定底部操作按钮
     */
    private void bindBottomButtons() {
        // 收藏
        if (article != null)
            updateCollectionState(article.getIsFav());
        // 加入购物车按钮
        Button btCartAdd = rootView.findViewById(R.id.btn_add_cart);
        // 立即支付按钮
        Button btnSubmit = rootView.findViewById(R.id.btn_submit);
        // The label and pixel size of the button are captured on the first bind only, so a later
        // bind can restore them after the 11sp start-time label has replaced them.
        if (submitText == null) {
            submitText = btnSubmit.getText();
            submitTextSize = btnSubmit.getTextSize();
        }
        // 开通VIP按钮
        View btnUpgradeSVIP = rootView.findViewById(R.id.btn_vip);
        // 收藏
        rootView.findViewById(R.id.collection_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens until the header has loaded the article.
                if (article == null)
                    return;
                // Login is checked before the network, so a logged-out user sees the login prompt
                // even when offline.
                if (!app.isLogin()) {
                    AccountUtils.showLoginConfirmDialog(activity);
                    return;
                }
                if (!CommonUtils.isNetworkAvailable(activity)) {
                    LoadingDialog loading = new LoadingDialog(activity);
                    loading.showTipRes(R.drawable.ic_alert_white, R.string.tip_load_wifi_failure, true);
                    return;
                }
                // The request is sent and the local flag flips at once without waiting for a
                // reply. The label changes only when updateCollectionState runs again, for example
                // on a COLLECTION event.
                ServerApi.ContentApi.setCollection(activity, article);
                //直接修改数据
                article.setIsFav(article.getIsFav() != 0 ? 0 : 1);
            }
        });
        // 评价的封装
        rootView.findViewById(R.id.btn_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!app.isLogin()) {
                    AccountUtils.showLoginConfirmDialog(activity);
                    return;
                }
                ReplyBoxUtils.showReplyDialogWithText(activity, article.getId(), 0, null, "我来说两句", true,
                        new ReplyBoxUtils.CommentCallback() {
                            @Override
                            public void onCommentAdded(Comment comment) {
                                try {
                                    // A posted comment is appended to the list and the count label
                                    // is refreshed, so it appears without a reload. The empty and
                                    // error views are hidden because the list now has a row, and
                                    // any exception here is swallowed.
                                    items.add(comment);
                                    adapter.notifyDataSetChanged();
                                    commentHint.setText("评论" + items.size());
                                    commentHint.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);
                                    errorView.setVisibility(View.GONE);
                                } catch (Exception exception) {
                                    //nothing
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            }
        });
        // 加入购物车按钮
        btCartAdd.setEnabled(article.getGoods_num() > 0);
        // 加入购物车
        if (serverTime > 0 && article != null) {
            if (article.getGoods_num() > 0 && DateTimeUtils.toDate(article.getStarttime()).getTime() <= DateTimeUtils.toDate(TradeDetailFragment.serverTime).getTime()) {
                btCartAdd.setVisibility(View.VISIBLE);
                btCartAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (app.isLogin()) {
                            // Adds one unit of this item; on success the cart badge is reloaded
                            // before the tip shows.
                            ServerApi.OrderApi.addToCart(activity, article.getId(), 1, new ServerApi.OrderCallBack() {
                                @Override
                                public void onOrders(ArrayList<Order> orders) {
                                }

                                @Override
                                public void onOrder(Order order) {
                                    //nothing
                                }

                                @Override
                                public void success(String message) {
                                    try {
                                        loadCartCount();
                                        LoadingDialog loading = new LoadingDialog(activity);
                                        loading.showTip(R.drawable.ic_success_white, "已加入购物车", true);
                                    } catch (Exception e) {
                                        //nothing
                                    }
                                }

                                @Override
                                public void error(String message) {
                                    try {
                                        LoadingDialog loading = new LoadingDialog(activity);
                                        loading.showTip(R.drawable.ic_alert_white, message, true);
                                    } catch (Exception e) {
                                        //nothing
                                    }
                                }
                            });
                        } else {
                            AccountUtils.showLoginConfirmDialog(activity);
                        }
                    }
                });
            } else {
                btCartAdd.setVisibility(View.GONE);
            }
        }
        // 立即支付
        btnSubmit.setEnabled(true);
        if (serverTime > 0 && article != null) {
            // There are three cases. With stock and a started sale, the button buys. With a start
            // in the future, it is disabled and shows the start time. With a started sale and no
            // stock, it toggles an arrival reminder.
            if (article.getGoods_num() > 0 && DateTimeUtils.toDate(article.getStarttime()).getTime() <= DateTimeUtils.toDate(TradeDetailFragment.serverTime).getTime()) {
                // Restores the captured label and size in pixels, undoing the 11sp size from an
                // earlier not-started bind.
                btnSubmit.setTextSize(TypedValue.COMPLEX_UNIT_PX, submitTextSize);
                btnSubmit.setText(submitText);
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Navigator.buyArticle(activity, article);
                    }
                });
            } else if (DateTimeUtils.toDate(article.getStarttime()).getTime() > DateTimeUtils.toDate(serverTime).getTime()) {
                //尚未开始销售
                btnSubmit.setTextSize(11);
                // Disabled, so no click listener is needed; the label is the start time formatted
                // as month, day and hour.
                btnSubmit.setEnabled(false);
                btnSubmit.setText(DateTimeUtils.formatTimestamp(article.getStarttime(), "MM月dd日HH时") + "开始");
            } else {
                // 到货提醒
                if (article.getIsRemind() > 0) {
                    btnSubmit.setText("已设提醒");
                    btnSubmit.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    btnSubmit.setText("到货提醒");
                    btnSubmit.setTextColor(Color.parseColor("#FFFFFF"));
                }
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AuctionUtils.toggleFlashBuyRemind(activity, article, new AuctionUtils.ArticleCallback() {
                            @Override
                            public void onArticleLoaded(Article data) {

                                // The callback can arrive after the page has closed; the check
                                // keeps it from touching views of a finishing activity. Rebinding
                                // redraws the label from the updated isRemind.
                                if (activity.isFinishing())
                                    return;
                                article.setIsRemind(data.getIsRemind());
                                bindBottomButtons();
                            }

                            @Override
                            public void error(String message) {

                            }
                        });
                    }
                });
            }
        }
        // svipLevel keeps the level seen at bind time, and onResume compares against it to reload
        // the header after an upgrade.
        if (app.isLogin())
            svipLevel = app.getUser_2().getSvip_level();
        // 如果当前的拍品是VIP专属,按需开放按钮
        // The cart button keeps what the sale state above gave it unless it is hidden here.
        if (article.getOnly_svip() > 0) {
            // Members-only items show the buy button for any SVIP level above 0. Everyone else
            // sees only the upgrade button, with cart and buy hidden.
            if (app.isLogin() && app.getUser_2().getSvip_level() > 0) {
                btnSubmit.setVisibility(View.VISIBLE);
                btnUpgradeSVIP.setVisibility(View.GONE);
            } else {
                btCartAdd.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.GONE);
                btnUpgradeSVIP.setVisibility(View.VISIBLE);
            }
        } else { // 普通的拍品展示购物车和立即支付的按钮
            // Ordinary items always show the buy button and hide the upgrade button.
            btnSubmit.setVisibility(View.VISIBLE);
            btnUpgradeSVIP.setVisibility(View.GONE);
        }
        // The upgrade button opens the VIP page for logged-in users and the login prompt
        // otherwise.
        btnUpgradeSVIP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (app.isLogin()) {
                    Navigator.openVip(activity);
                } else {
                    AccountUtils.showLoginConfirmDialog(activity);
                }
            }
        });

    }

    /**
     * 打开评论的跳转
     */
    private void scheduleScrollToComment() {
        // The 100 ms delay lets the list take in the new rows before setSelection runs. The
        // Handler posts to the looper of the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // tag is cleared after the first jump, so later loads do not scroll again.
                if (tag == null || listView == null)
                    return;
                int commentId = 0;
                try {
                    // A non-numeric tag leaves commentId at 0, and findCommentPosition then uses
                    // its fallback row.
                    commentId = Integer.valueOf(tag);
                } catch (Exception e) {
                    //nothing
                }
                try {
                    listView.setSelection(findCommentPosition(commentId));
                } catch (Exception exception) {
                    //nothing
                }
                tag = null;
            }
        }, 100);
    }

    /**
     * Parallel lists: the text at index i pairs with the underline view at index i. createLayout
     * fills both in tab order 1, 2, 3, and selectTab relies on that order.
     */
    List<TextView> tabTexts = new ArrayList<>();
    List<View> tabViews = new ArrayList<>();
    /**
     * Two title bars that the scroll listener swaps: the first shows while rows 0 or 1 lead the
     * list, the second at any other position.
     */
    RelativeLayout titleTradeRl;
    RelativeLayout titleTradeRl1;
    TextView tabText1, tabText2, tabText3;
    View tabView1, tabView2, tabView3;
    /**
     * Scroll-direction state for the tab choice; it is updated only while the finger is dragging.
     */
    boolean isTouchScrolling = false;
    int lastFirstVisibleItem;
    boolean scrollingDown = true;
    /**
     * Main header view, inflated once and reused on later header rebuilds.
     */
    ViewGroup headerView3;
    /**
     * Cart badge, shown only when loadCartCount gets a count above 0.
     */
    TextView cartCountView;
    /** Local time at which serverTime was last read by parseHeader. */
    long serverTimeReadAt = new Date().getTime();

    /**
     * A start time later than serverTime stores startTime in the view's tag and shows a countdown;
     * any other case shows the sold-out text.
     */
    public static final void setCountdownText(TextView txt, long startTime, long serverTime) {
        if (DateTimeUtils.toDate(startTime).getTime() > DateTimeUtils.toDate(serverTime).getTime()) {
            // formatCountdown receives the view itself along with serverTime, so the tag set first
            // is available to it.
            txt.setTag(Long.valueOf(startTime));
            txt.setText(DateTimeUtils.formatCountdown(txt, serverTime));
        } else {
            txt.setText("已售空");
        }
    }


    /**
     * Highlights the tab at pos and dims the others. The three tab click listeners are set again
     * on every call.
     */
    private void selectTab(int pos) {
        for (int i = 0; i < tabTexts.size(); i++) {
            if (i == pos) {
                tabViews.get(i).setVisibility(View.VISIBLE);
                tabTexts.get(i).setTextColor(activity.getResources().getColor(R.color.black));
                tabTexts.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tabViews.get(i).setVisibility(View.GONE);
                tabTexts.get(i).setTextColor(activity.getResources().getColor(R.color.color_999999));
                tabTexts.get(i).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
        tabText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tabs jump to fixed list rows 0, 3 and 4, whatever the number of comments.
                adapter.notifyDataSetChanged();
                listView.setSelection(0);

            }
        });
        tabText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.notifyDataSetChanged();
                listView.setSelection(3);
            }
        });
        tabText3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.notifyDataSetChanged();
                listView.setSelection(4);
            }
        });
    }

    TextView commentHint;

    @Override
    public void addItem(Object data) {
        // nothing
    }

    @Override
    public void addItems(JSONArray list) {
        try {
            // Each page is appended, then duplicates are removed across the whole list, so
            // overlapping pages do not show a comment twice. Example: 10 held plus 10 new with 2
            // repeats gives a label of 18.
            items.addAll(Comment.getCommentListFromJSONObject(gson, list));
            TextSpanHelper.removeDuplicateComments((ArrayList) items);
            if (items == null || items.size() == 0 || commentHint == null) {
                commentHint.setVisibility(View.GONE);
            } else {
                commentHint.setText("评论" + items.size());
                commentHint.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            //nothing
        }
    }

    /**
     * Runs on the main thread. Only COLLECTION events are handled, and their object is the new
     * isFav value as an Integer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean event) {
        if (event == null) return;
        if (event.getEvent() == EventsEnum.COLLECTION) {
            updateCollectionState((Integer) event.getObject());
        }
    }

    /**
     * 顶部tab下 listview
     */
    ViewGroup secondHeaderView;

    /**
     * 找到当前的评论位置
     */
    int findCommentPosition(int commentId) {
        int returnIndex;
        // With no comments, this targets the last list row. Otherwise it targets 2 unless a
        // matching comment id is found, in which case that comment's row after the list's header
        // rows is used.
        returnIndex = (items.size() == 0) ? (listView.getCount() - 1) : 2;
        if (items != null && items.size() > 0) {
            for (Object item : items) {
                Comment comment = (Comment) item;
                if (comment.getId() == commentId) {
                    // Example: the matching comment at index 3 with 2 header views gives row 5.
                    returnIndex = items.indexOf(comment) + listView.getHeaderViewsCount();
                    break;
                }
            }
        }
        CommonUtils.ignore("returnIndex:" + returnIndex);
        return returnIndex;
    }

    int svipLevel;
    private CharSequence submitText;
    private float submitTextSize;

    @Override
    public void createAdapter() {

        // Without a tag the adapter gets position 0; otherwise it gets the tag's integer value.
        int position = 0;
        if (tag != null) {
            position = Integer.valueOf(tag);
        }
        // The adapter shares the items list, so the callback only refreshes the count label and
        // hides the empty and error views.
        adapter = new CommentAdapter(activity, (List) items, new ReplyBoxUtils.CommentCallback() {
            @Override
            public void onCommentAdded(Comment c) {
                try {
                    commentHint.setText("评论" + items.size());
                    commentHint.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                } catch (Exception e) {
                    //nothing
                }
            }

            @Override
            public void onCancel() {
            }

        }, position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    GoodShareDialog shareDialog;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in createLayout, so no events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取拍品详情中的购物车数量
     */
    private void loadCartCount() {
        try {
            // Where supported, the status bar turns white with dark icons before the count is
            // fetched.
            if (ImmersionBar.isSupportStatusBarDarkFont()) {
                ImmersionBar.with(this).
                        keyboardEnable(true)
                        .statusBarColor(R.color.white)
                        .statusBarDarkFont(true)
                        .init();
            }
            ServerApi.OrderApi.fetchCartCount(activity, new ServerApi.OrderCallBack() {
                @Override
                public void onOrders(ArrayList<Order> orders) {
                    //nothing
                }

                @Override
                public void onOrder(Order order) {
                    //nothing
                }

                @Override
                public void success(String message) {
                    // The reply message holds the count as text. Unparseable text counts as 0.
                    // Example: "3" shows 3 on the badge, while "0" or "abc" hides it.
                    int count = 0;
                    try {
                        count = Integer.valueOf(message);
                    } catch (Exception e) {
                        count = 0;
                    }
                    try {
                        if (count > 0)
                            cartCountView.setText(count + "");
                        cartCountView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                    } catch (Exception exception) {
                        //nothing
                    }
                }

                @Override
                public void error(String message) {

                }
            });
        } catch (Exception e) {
            //nothing
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only logged-in users get the badge refresh and the user-info reload.
        if (app.isLogin()) {
            loadCartCount();
            WalletRequests.refreshUserInfo(getActivity(), new WalletRequests.SimpleCallback() {

                @Override
                public void success(String resultMessage) {

                    // Skips any work once the activity is finishing.
                    if (activity.isFinishing())
                        return;
                    int newLevel = app.getUser_2().getSvip_level();

                    // A rise in SVIP level since the last bind reloads the header, so members-only
                    // buttons and prices update. A drop causes no reload.
                    if (newLevel > svipLevel) {

                        requestHeader();
                    }
                }

                @Override
                public void error(String resultMessage) {

                }
            });

        }
    }

    /**
     * 拼接拍品详情的请求地址
     */
    @Override
    public void initViews() {
        firstLoad = false;
        // The header request carries the client version and item id; the access token is added
        // only when logged in.
        headerUrl = "https://data.example/app/content.php?action=conview&ver=" + AppUpdater.getClientVersion();
        headerUrl += "&cid=" + String.valueOf(articleId);
        if (app.isLogin())
            headerUrl += "&token=" + app.getAccessTokenManager().getToken();
    }

    @Override
    public void prepare() {
        // The comment-list address keeps two %s placeholders, for the token and the page number.
        url = "https://data.example/app/content.php?action=commentlist&ver=" + AppUpdater.getClientVersion() + "&cid=" + String.valueOf(articleId) + "&token=%s&page=%s";
        // prepare runs once the header has arrived, so the bottom buttons are bound with the
        // article. They are bound again only through the reminder callback.
        bindBottomButtons();
        resetState();
    }

    @Override
    public void createLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers only when not already registered, since EventBus rejects a second registration
        // of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        rootView = inflater.inflate(R.layout.fragment_trade_detail, container, false);
        // Reads back the values that newInstance stored in the arguments bundle.
        tag = getArguments().getString("tag");
        articleId = getArguments().getInt("id");
        titleTradeRl = rootView.findViewById(R.id.title_trade_rl);
        titleTradeRl1 = rootView.findViewById(R.id.title_trade_rl1);
        tabText1 = rootView.findViewById(R.id.text1);
        tabText2 = rootView.findViewById(R.id.text2);
        tabText3 = rootView.findViewById(R.id.text3);
        // Added in tab order so that index 0, 1 and 2 in selectTab match text1, text2 and text3.
        tabTexts.add(tabText1);
        tabTexts.add(tabText2);
        tabTexts.add(tabText3);
        tabView1 = rootView.findViewById(R.id.view1);
        tabView2 = rootView.findViewById(R.id.view2);
        tabView3 = rootView.findViewById(R.id.view3);
        tabViews.add(tabView1);
        tabViews.add(tabView2);
        tabViews.add(tabView3);
        cartCountView = rootView.findViewById(R.id.cart_count);
        // 分享
        rootView.findViewById(R.id.share_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog = new GoodShareDialog(activity);
                // Nothing is shared until the header has loaded the article; the dialog gets the
                // item id, content type and share data.
                if (article == null || shareDialog == null || shareDialog.isShowing())
                    return;
                shareDialog.showShare(article.getId(), article.getContype(), article.getShareData());
            }
        });

    }

    /**
     * 获取标头的数据
     */
    @Override
    public void parseHeader(JSONObject mainPart) {
        try {
            // getString throws when status is missing, and the catch below turns that into message
            // 2, the same as a non-success status.
            String status = mainPart.getString("status");
            if ("success".equalsIgnoreCase(status)) {
                JSONObject data = mainPart.optJSONObject("data");
                article = Article.getArticleFromJsonObject(gson, data);
                // serverTime is static, so every instance of this fragment shares it, and the most
                // recent header parse sets it.
                serverTime = mainPart.optLong("serverTime");
                // Taken right after serverTime, so getFlashCountdownMillis measures the time
                // elapsed since this read.
                serverTimeReadAt = new Date().getTime();
                headerData = article;
                // Success stores the article as headerData and sends message 3; both failure paths
                // send 2.
                headerHandler.sendEmptyMessage(3);
            } else {

                headerHandler.sendEmptyMessage(2);
            }
        } catch (JSONException e) {
            headerHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void buildHeaderView() {
        // Without a parsed article nothing is drawn.
        if (article == null) {

            return;
        }

        // 删除可见vew头缓存
        if (headerView != null && headerView3 != null)
            listView.removeHeaderView(headerView3);
        // 删除可见vew的底部缓存
        if (headerView != null && secondHeaderView != null)
            listView.removeHeaderView(secondHeaderView);
        // 添加新的view 的顶部
        if (headerView3 == null)
            headerView3 = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.view_trade_detail_header, null);

        if (secondHeaderView == null)
            secondHeaderView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.view_trade_detail_header2, null);
        // The main header goes first, then the second header holding the details, count label and
        // empty and error views.
        listView.addHeaderView(headerView3);
        listView.addHeaderView(secondHeaderView);

        // The empty and error views are replaced by ones inside the second header, so those states
        // show below the item details.
        emptyView = (ViewGroup) secondHeaderView.findViewById(R.id.listemptyview);
        errorView = (ViewGroup) secondHeaderView.findViewById(R.id.listerrorview);

        commentHint = (TextView) secondHeaderView.findViewById(R.id.comment_hint);

        // Shows the current comment count, or hides the label when there are no comments yet.
        if (items == null || items.size() == 0 || commentHint == null) {
            commentHint.setVisibility(View.GONE);
        } else {
            commentHint.setText("评论" + items.size());
            commentHint.setVisibility(View.VISIBLE);
        }

        //商品大图
        ImageView pic = (ImageView) headerView3.findViewById(R.id.pic);

        // A picture list draws a paged banner with dots, and without one the single litpic image
        // is shown.
        if (article.getTitlepiclist() != null && article.getTitlepiclist().size() != 0) {
            pic.setVisibility(View.GONE);
            ViewGroup foucs_wrap = headerView3.findViewById(R.id.foucs_wrap);
            foucs_wrap.setVisibility(View.VISIBLE);
            try {
                final ViewGroup viewGroup = headerView3.findViewById(R.id.viewGroup);
                ViewPager viewPager = (CustomViewPager) headerView3.findViewById(R.id.foucs_tab);

                int width = CommonUtils.getScreenWidth(activity);
                //图片
                foucs_wrap.getLayoutParams().height = width;
                foucs_wrap.getLayoutParams().width = width;
                if (article.getTitlepiclist().size() > 0) {
                    updateBannerDots(0, viewGroup);
                }
                // 注册回调
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // 根据当前页的位置切换指示点
                        updateBannerDots(position, viewGroup);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                //创建适配器对象
                BannerPagerAdapter4 adapter = new BannerPagerAdapter4(article.getTitlepiclist(), activity);
                //给ViewPager设置适配器
                viewPager.setAdapter(adapter);

                //图片
                if (article.getTitlepiclist().size() > 0) {
                    foucs_wrap.setVisibility(View.VISIBLE);
                } else {
                    foucs_wrap.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // If banner setup throws, the page falls back to the square litpic image.
                foucs_wrap.setVisibility(View.GONE);
                pic.setVisibility(View.VISIBLE);
                int width = CommonUtils.getScreenWidth(activity);
                pic.getLayoutParams().width = width;
                // The 1.0 factor keeps the picture square, with height equal to width.
                pic.getLayoutParams().height = (int) (width * 1.0f);
                String imageUrl = article.getLitpic();
                Glide.with(activity).load(imageUrl).centerCrop().placeholder(R.drawable.ic_loading_default_big).dontAnimate().into(pic);
            }
        } else {
            int width = CommonUtils.getScreenWidth(activity);
            pic.getLayoutParams().width = width;
            pic.getLayoutParams().height = (int) (width * 1.0f);
            String imageUrl = article.getLitpic();
            try {
                Glide.with(activity).load(imageUrl).centerCrop().placeholder(R.drawable.ic_loading_default_big).dontAnimate().into(pic);
            } catch (Exception exception) {
                //nothing
            }
        }

        // 标题
        ((TextView) headerView3.findViewById(R.id.title)).setText(article.getTitle());
        // 副标题
        if (StringUtils.isEmpty(article.getShortTitle())) {
            headerView3.findViewById(R.id.title2).setVisibility(View.GONE);
        } else {
            ((TextView) headerView3.findViewById(R.id.title2)).setText(article.getShortTitle());
        }
        // 运费
        if (article.getShipping_fee() > 0) {
            ((TextView) headerView3.findViewById(R.id.hint)).setText("运费￥" + article.getShipping_fee());
        }
        // 库存
        ((TextView) headerView3.findViewById(R.id.count)).setText("\t\t剩余" + article.getGoods_num());
        //价格
        ((TextView) headerView3.findViewById(R.id.price)).setText("￥" + TextSpanHelper.formatPriceString(article.getPrice()));
        // The commission line is cleared when the fee is null or empty, so no stale text remains
        // after a rebuild.
        if (article.getBuyerFee() != null && !article.getBuyerFee().isEmpty()) {
            ((TextView) headerView3.findViewById(R.id.commission_tv)).setText("佣金：" + article.getBuyerFee());
        } else {
            ((TextView) headerView3.findViewById(R.id.commission_tv)).setText("");
        }
        // Member price row shown only when vip_price is above 0.
        if (article.getVip_price() > 0) {
            // 初级会员的价格
            ((TextView) headerView3.findViewById(R.id.cws_price)).setText("￥ " + TextSpanHelper.formatPrice(article.getVip_price()));
            headerView3.findViewById(R.id.cws_wrap).setVisibility(View.VISIBLE);
        } else {
            headerView3.findViewById(R.id.cws_wrap).setVisibility(View.GONE);
        }
        //vip专享
        if (StringUtils.isEmpty(article.getSvipPrice())) {
            headerView3.findViewById(R.id.vip_price).setVisibility(View.VISIBLE);
        } else {
            //vip 的价格
            ((TextView) headerView3.findViewById(R.id.vip_price)).setText("VIP专享价￥ " + TextSpanHelper.formatPriceString(article.getSvipPrice()));
            headerView3.findViewById(R.id.vip_price).setVisibility(View.VISIBLE);
        }
        // The price wrapper shows if either the member price or the SVIP price exists.
        if (article.getVip_price() > 0 || !StringUtils.isEmpty(article.getSvipPrice())) {
            headerView3.findViewById(R.id.vip_price_wrap).setVisibility(View.VISIBLE);
        } else {
            headerView3.findViewById(R.id.vip_price_wrap).setVisibility(View.GONE);
        }
        //市场价格
        ((TextView) headerView3.findViewById(R.id.price_average)).setText("市场价￥" + TextSpanHelper.formatPrice(article.getPriceAverage()));
        //加中划线
        ((TextView) headerView3.findViewById(R.id.price_average)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        //积分
        ((TextView) headerView3.findViewById(R.id.points)).setText("+" + article.getIntegral() + "积分");
        ((TextView) headerView3.findViewById(R.id.points)).setVisibility(article.getIntegral() > 0 ? View.VISIBLE : View.GONE);
        // 秒杀拍品
        if (article.getOfferData() != null) {
            // Before the flash sale starts, the normal price bar shows with a tip giving the start
            // time and flash price. After that, the flash bar replaces it, with the flash price,
            // the struck-out normal price, the sold and limit counts and a countdown.
            if (serverTime < article.getOfferData().getStarttime()) {
                headerView3.findViewById(R.id.price_bar_wrap).setVisibility(View.VISIBLE);
                headerView3.findViewById(R.id.flash_buy_no_start_tip).setVisibility(View.VISIBLE);
                ((TextView) headerView3.findViewById(R.id.flash_buy_no_start_tip)).setText(DateTimeUtils.formatTimestamp(article.getOfferData().getStarttime(), "MM月dd日HH:mm秒杀 秒杀价￥") +
                        TextSpanHelper.formatPrice(article.getOfferData().getPrice())
                );
            } else {
                headerView3.findViewById(R.id.price_bar_wrap).setVisibility(View.GONE);
                headerView3.findViewById(R.id.flash_buy_no_start_tip).setVisibility(View.GONE);
                headerView3.findViewById(R.id.flash_bar_wrap).setVisibility(View.VISIBLE);
                ((TextView) headerView3.findViewById(R.id.flash_price)).setText("￥" + TextSpanHelper.formatPrice(article.getOfferData().getPrice()));
                ((TextView) headerView3.findViewById(R.id.flash_price_common)).setText("￥" + TextSpanHelper.formatPriceString(article.getPrice()));
                ((TextView) headerView3.findViewById(R.id.flash_price_common)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                ((TextView) headerView3.findViewById(R.id.flash_tip)).setText("已抢" + article.getOfferData().getSales_num() + " | 限量" + article.getOfferData().getMax_num() + "瓶");
                ((TextView) headerView3.findViewById(R.id.flash_points)).setText("+" + article.getOfferData().getIntegral() + "积分");

                ((TextView) headerView3.findViewById(R.id.flash_points)).setVisibility(article.getOfferData().getIntegral() > 0 ? View.VISIBLE : View.GONE);
                // flash_price_vip is made visible in both branches; only its text depends on
                // svipPrice.
                if (StringUtils.isEmpty(article.getSvipPrice())) {
                    headerView3.findViewById(R.id.flash_price_vip).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) headerView3.findViewById(R.id.flash_price_vip)).setText("VIP￥ " + TextSpanHelper.formatPriceString(article.getSvipPrice()));
                    headerView3.findViewById(R.id.flash_price_vip).setVisibility(View.VISIBLE);
                }
                final CountdownView countdownView = (CountdownView) headerView3.findViewById(R.id.flash_bar_count);
                // The countdown is set now and set again whenever the view is reattached. When a
                // header scrolls back into view, it is recomputed from serverTimeReadAt rather
                // than resumed.
                countdownView.start(getFlashCountdownMillis());
                // Restarts the countdown from getFlashCountdownMillis each time the view is
                // attached.
                countdownView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        try {
                            countdownView.start(getFlashCountdownMillis());
                        } catch (Exception e) {
                            //nothing
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
            }
        } else {
            // Without offer data the flash bar and start tip are hidden and the normal price bar
            // shows.
            headerView3.findViewById(R.id.flash_bar_wrap).setVisibility(View.GONE);
            headerView3.findViewById(R.id.price_bar_wrap).setVisibility(View.VISIBLE);
            headerView3.findViewById(R.id.flash_buy_no_start_tip).setVisibility(View.GONE);
        }
        //满减列表
        if (article.getMinusList() != null && article.getMinusList().size() > 0) {
            CommonUtils.ignore(article.getMinusList().size());
            headerView3.findViewById(R.id.minus_wrap).setVisibility(View.VISIBLE);
            // The discount list sits inside a list header, so nested scrolling is off and the list
            // lays out at full height.
            RecyclerView recyclerView = headerView3.findViewById(R.id.minus_list);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(layoutManager);
            MinusItemAdapter mAdapter = new MinusItemAdapter(activity, article.getMinusList());
            recyclerView.setAdapter(mAdapter);
        } else {
            headerView3.findViewById(R.id.minus_wrap).setVisibility(View.GONE);
        }
        //卡牌按钮
        if (article.getTipCoupon() != null && article.getTipCoupon().size() > 0) {
            headerView3.findViewById(R.id.card_btn_wrap).setVisibility(View.VISIBLE);
            ViewGroup wrap = (ViewGroup) headerView3.findViewById(R.id.card_btn_tip);
            wrap.removeAllViews();
            View textViewWrap = TextSpanHelper.createColorTextLayout(activity, article.getTipCoupon());
            wrap.addView(textViewWrap);
            headerView3.findViewById(R.id.card_btn_wrap).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareDialogs.showTradeCardDialog(activity, article, new VoucherAdapter.VoucherClaimCallback() {
                        @Override
                        // 刷新拍品信息
                        public void success() {
                            try {
                                CommonUtils.ignore(" CardSuccessCallBack success");
                                // After a coupon is claimed, the header is requested again so the
                                // page reflects the new state.
                                requestHeader();
                            } catch (Exception e) {
                                //nothing
                            }
                        }
                    });
                }
            });
        } else {
            headerView3.findViewById(R.id.card_btn_wrap).setVisibility(View.GONE);
        }
        // 详情页介绍
        ((ContentView) secondHeaderView.findViewById(R.id.detail_content)).fillContent(article, false);

        // 分享按钮
        if (article.getShareData() != null && article.getShareData().getWxxcxQr() != null && !article.getShareData().getWxxcxQr().isEmpty()) {
            rootView.findViewById(R.id.share_but).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.share_but).setVisibility(View.GONE);
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isTouchScrolling = true;
                } else {
                    isTouchScrolling = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Direction is updated only during a touch drag, so flings keep the last
                // direction. An unchanged first row during a drag returns early and skips the tab
                // update.
                if (isTouchScrolling) {
                    if (firstVisibleItem > lastFirstVisibleItem) {
                        scrollingDown = true;
                    }
                    if (firstVisibleItem < lastFirstVisibleItem) {
                        scrollingDown = false;
                    }
                    if (firstVisibleItem == lastFirstVisibleItem) {
                        return;
                    }
                    lastFirstVisibleItem = firstVisibleItem;
                }
                // While row 0 or 1 leads the list, the first title bar and tab 1 show.
                if (firstVisibleItem == 0 || firstVisibleItem == 1) {// 前两个item显示TabItem1
                    titleTradeRl.setVisibility(View.VISIBLE);
                    titleTradeRl1.setVisibility(View.GONE);
                    selectTab(0);
                } else if ((firstVisibleItem + visibleItemCount) == totalItemCount) {// 最后的item显示TabItem3
                    selectTab(2);
                    titleTradeRl.setVisibility(View.GONE);
                    titleTradeRl1.setVisibility(View.VISIBLE);
                } else {
                    // 其他显示 Item2 or Item3
                    if (scrollingDown) {
                        // Example: scrolling down with 3 visible rows selects tab 3, while
                        // scrolling up needs 4 or more; fewer select tab 2.
                        selectTab(visibleItemCount >= 3 ? 2 : 1);
                    } else {
                        selectTab(visibleItemCount > 3 ? 2 : 1);
                    }
                    titleTradeRl.setVisibility(View.GONE);
                    titleTradeRl1.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void resetState() {
        //返回
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        rootView.findViewById(R.id.back1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        //分享
        rootView.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (article == null)
                    return;
                UMImage thumb = new UMImage(activity, article.getLitpic());
                if (article.getShareData() != null && article.getShareData().getTitle() != null) {
                    ShareDialogs.shareSimple(activity, article.getShareData().getTitle(), article.getTitle2(), article.getShareurl(), thumb);
                } else {
                    ShareDialogs.shareSimple(activity, article.getTitle(), article.getTitle2(), article.getShareurl(), thumb);
                }
            }
        });
        // Same share action for the second title bar.
        rootView.findViewById(R.id.more1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (article == null)
                    return;
                UMImage thumb = new UMImage(activity, article.getLitpic());
                if (article.getShareData() != null && article.getShareData().getTitle() != null) {
                    ShareDialogs.shareSimple(activity, article.getShareData().getTitle(), article.getTitle2(), article.getShareurl(), thumb);
                } else {
                    ShareDialogs.shareSimple(activity, article.getTitle(), article.getTitle2(), article.getShareurl(), thumb);
                }
            }
        });
        //购物车
        rootView.findViewById(R.id.ic_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users get the login prompt; logged-in users open the cart once the
                // article has loaded.
                if (app.isLogin()) {
                    if (article == null)
                        return;
                    Navigator.openCart(activity);
                } else {
                    AccountUtils.showLoginConfirmDialog(activity);
                }

            }
        });
        //与商家交流
        rootView.findViewById(R.id.customer_service_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Contacting the seller needs a loaded article with a nonzero uid, nickname and
                // avatar; otherwise the click does nothing.
                if (article == null || article.getUid() == 0 || article.getNickname() == null || article.getAvatar() == null)
                    return;
                Navigator.buyArticleNow(activity, article);
            }
        });

    }

    @Override
    public void onEmptyData() {
        // Also runs on an empty result, where findCommentPosition targets the last list row.
        scheduleScrollToComment();
    }

    @Override
    public void onDataReady() {
        // Runs after comment data arrives, so the tag jump can find the comment's row.
        scheduleScrollToComment();
    }
}
