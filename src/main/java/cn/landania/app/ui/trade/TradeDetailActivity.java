/*
 * Shows one article's detail page: a comment list under two header views, with cart, buy,
 * reminder, VIP-only and group-buy controls set from the loaded data. The base list activity calls
 * createAdapter before initData, and getUrl builds the request. onLoadSuccess parses the response,
 * stores the server time, replaces the comment list and rebinds the headers. Only a load of type 0
 * also rebuilds the header and the bottom buttons. An EventBus subscription updates the collection
 * label and cart count. onResume refreshes the user and reloads fully when the user's svip level
 * has risen.
 */
package cn.landania.app.ui.trade;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.bean.DataBean;
import cn.landania.app.bean.GroupBean;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.model.Article;
import cn.landania.app.model.Comment;
import cn.landania.app.model.Order;
import cn.landania.app.ui.groupbuy.GroupBuyingHintDialog;
import cn.landania.app.widget.dialog.GoodShareDialog;
import cn.landania.app.widget.dialog.TipDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import cn.landania.app.ui.utils.ReplyBoxUtils;
import cn.landania.app.ui.utils.WalletRequests;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.ServerApi.OrderApi;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.ui.utils.ServerApi;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import cn.landania.app.util.TextViewUtils;
import androidx.annotation.NonNull;
import com.umeng.socialize.media.UMImage;
import com.talnovik.base.base.BaseLoadListActivity;
import com.talnovik.base.http.RequestSuccess;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Most button state depends on the article, which is null until the first successful load, so the
 * click paths check it before use.
 */
public class TradeDetailActivity extends BaseLoadListActivity {
    private static final String TAG = "TradeDetailActivity";

    private TradeHeaderView headerView;
    private Article article;
    private int tag;
    private TradeHeaderViewTwo headerViewTwo;
    /**
     * Static, so it is shared by every open instance and overwritten on each successful load.
     * refreshBuyButtons compares the article start time against it. While it is 0, the cart
     * button's visibility is left untouched.
     */
    private static long serverTime;
    @BindView(R.id.cart_count) TextView cartCount;
    @BindView(R.id.btn_add_cart) Button addCart;
    @BindView(R.id.btn_submit) Button submit;
    @BindView(R.id.collection_but) TextView collectionBut;
    @BindView(R.id.share_but) ImageView shareBut;
    /**
     * Indicator views for the three tabs. switchTab indexes them with the same index as texts, so
     * both id lists must stay in the same order.
     */
    @BindViews({R.id.view1,R.id.view2,R.id.view3}) List<View> textViews;
    @BindViews({R.id.text1,R.id.text2,R.id.text3}) List<TextView> texts;
    @BindView(R.id.title_trade_rl) RelativeLayout title_trade_rl;
    @BindView(R.id.title_trade_rl1) RelativeLayout title_trade_rl1;

    @BindView(R.id.btn_group_buy) Button btn_group_buy;
    @BindView(R.id.btn_one_buy) Button btn_one_buy;
    @BindView(R.id.btn_on_buy) TextView btn_on_buy;
    @BindView(R.id.layout_group_mine_hint_view) LinearLayout layout_group_mine_hint_view;
    @BindView(R.id.detail_group_view) LinearLayout detail_group_view;
    @BindView(R.id.detail_but_view) LinearLayout detail_but_view;
    @BindView(R.id.btn_vip) LinearLayout vip;

    GoodShareDialog shareDialog;
    /**
     * The svip level seen at the last full load. onResume compares the refreshed level against it
     * to decide on a reload.
     */
    int svipLevel;
    GroupBean groupConf;
    /**
     * The submit button's original label and pixel size, captured once in initData.
     * refreshBuyButtons restores them after the not-started state has shrunk and replaced the
     * text.
     */
    private CharSequence submitText;
    private float submitTextSize;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_trade_detail_new;
    }

    @Override
    protected void onLoadSuccess(int loadType, RequestSuccess success) {
        // The response is parsed as a DataBean wrapping one Article. The server time travels in
        // the wrapper and is copied onto the article too.
        String json = success.getData().toString();
        DataBean<Article> bean = JSON.parseObject(json, new TypeReference<DataBean<Article>>() {
        });
        TradeDetailActivity.serverTime = bean.getServerTime();

        article = bean.getData();
        article.setServerTime(bean.getServerTime());
        // The list is replaced rather than appended, so a repeated load never duplicates comments.
        mList.clear();
        mList.addAll(article.getCommentlist());
        mAdapter.notifyDataSetChanged();
        getRefreshLayout().finishRefresh();

        // This header is rebound on every load type, including the loadData(1) that follows a new
        // comment.
        if (headerViewTwo!=null){
            headerViewTwo.bindArticle(article);
            headerViewTwo.bindComments(article.getCommentlist());
        }

        // Type 0 is a full load: the initial one, a pull from the header, or a reload after an
        // svip upgrade. Other types refresh only the list and the second header.
        if (loadType == 0) {
            if (headerView != null) {
                headerView.setServerTime(bean.getServerTime());
                headerView.bind(article);
            }
            // The share button is set again from getGetShareApi at the end of this block, and that
            // later value is the one that stays.
            if (article.getShareData()!=null && article.getShareData().getWxxcxQr()!=null && !article.getShareData().getWxxcxQr().isEmpty()) {
                shareBut.setVisibility(View.VISIBLE);
            } else {
                shareBut.setVisibility(View.GONE);
            }
            addCart.setEnabled(article.getGoods_num()>0);

            // Called before the VIP-only check. For a VIP-only article and a user without svip,
            // the cart and submit buttons are then hidden regardless of what this call set.
            refreshBuyButtons();

            if (BaseApplication.getInstance().isLogin()) {
                svipLevel = BaseApplication.getInstance().getUser_2().getSvip_level();
            }
            //只适用于VIP
            if (article.getOnly_svip()>0) {
                if (BaseApplication.getInstance().isLogin() && BaseApplication.getInstance().getUser_2().getSvip_level()>0) {
                    vip.setVisibility(View.GONE);
                } else {
                    addCart.setVisibility(View.GONE);
                    submit.setVisibility(View.GONE);
                    vip.setVisibility(View.VISIBLE);
                }
            } else {
                addCart.setVisibility(View.VISIBLE);
                submit.setVisibility(View.VISIBLE);
                vip.setVisibility(View.GONE);
                // Runs again after both buttons were forced visible, so the cart button is hidden
                // once more when the item is out of stock or not yet started.
                refreshBuyButtons();
            }

            updateGroupView();
            updateCollectionView(article.getIsFav());
            showGroupHintDialog();

            shareBut.setVisibility(article.getGetShareApi()==1?View.VISIBLE:View.GONE);
        }
    }

    /**
     * Chooses between three states. On sale means stock above 0 and a start time at or before the
     * server time. Not started means a start time after the server time. Started with no stock
     * means the reminder toggle.
     */
    private void refreshBuyButtons() {
        addCart.setEnabled(article.getGoods_num()>0);
        if (serverTime>0 && article!=null) {
            // The cart button shows only when the item is on sale. For example, with stock 3 and a
            // start time an hour ahead of the server time, it is hidden.
            if (article.getGoods_num()>0 && DateTimeUtils.toDate(article.getStarttime()).getTime() <= DateTimeUtils.toDate(serverTime).getTime()) {
                addCart.setVisibility(View.VISIBLE);
                addCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addToCart();
                    }
                });
            } else {
                addCart.setVisibility(View.GONE);
            }
        }

        // Re-enabled first, because an earlier pass in the not-started state may have disabled it.
        submit.setEnabled(true);
        if (article!=null) {
            if (article.getGoods_num() > 0 && DateTimeUtils.toDate(article.getStarttime()).getTime() <= DateTimeUtils.toDate(serverTime).getTime()) {
                // The unit is pixels because submitTextSize came from getTextSize, which returns
                // pixels. Restoring with the default sp unit would scale it a second time.
                submit.setTextSize(TypedValue.COMPLEX_UNIT_PX, submitTextSize);
                submit.setText(submitText);
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.buyArticle(mContext, article, false);
                    }
                });
            } else if (DateTimeUtils.toDate(article.getStarttime()).getTime() > DateTimeUtils.toDate(serverTime).getTime()) {
                // The single-argument setTextSize uses sp. The label becomes the start time plus
                // "开始", formatted as month, day and hour.
                submit.setTextSize(11);
                submit.setEnabled(false);
                submit.setText(DateTimeUtils.formatTimestamp(article.getStarttime(), "MM月dd日HH时") + "开始");
            } else {
                // A positive isRemind means a reminder is already set. The button stays enabled in
                // both cases so the user can toggle it.
                if (article.getIsRemind() > 0) {
                    submit.setText("已设提醒");
                    submit.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    submit.setText("到货提醒");
                    submit.setTextColor(Color.parseColor("#FFFFFF"));
                }
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback copies only isRemind onto this screen's article. The
                        // parameter shadows the field, hence the qualified access. It then
                        // rebuilds the buttons so the label flips.
                        AuctionUtils.toggleFlashBuyRemind(mContext, article, new AuctionUtils.ArticleCallback() {
                            @Override
                            public void onArticleLoaded(Article article) {
                                // Skips view updates when the answer arrives after the activity
                                // has started finishing.
                                if (mContext.isFinishing()) return;
                                TradeDetailActivity.this.article.setIsRemind(article.getIsRemind());
                                refreshBuyButtons();
                            }
                            @Override
                            public void error(String message) {

                            }
                        });
                    }
                });
            }
        }
    }



    @Override
    protected void initData() {
        // Registered only once, because initData may run more than once on the same instance, for
        // example after a reload.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Both headers are created here and attached below at header positions 1 and 2, headerView
        // first.
        headerView = new TradeHeaderView(mContext);
        headerViewTwo = new TradeHeaderViewTwo(mContext);

        getRefreshLayout().setEnableLoadMore(false);
        // Guarded so that a later call cannot capture a label or size that refreshBuyButtons has
        // already changed.
        if (submitText == null) {
            submitText = submit.getText();
            submitTextSize = submit.getTextSize();
        }

        mAdapter.addHeaderView(headerView.getView(),1);
        mAdapter.addHeaderView(headerViewTwo.getView(),2);

        headerView.setRefreshListener(new TradeHeaderView.RefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh requested from the header is a full load, so the buttons and header
                // are rebuilt too.
                loadData(0);
            }
        });

        // Switches the title bar and the highlighted tab while the list scrolls
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is false only at the very top. That shows the first
                // title bar and highlights tab 0. Otherwise the second bar shows, with tab 1 while
                // a single child is laid out and tab 2 once more are.
                if (!recyclerView.canScrollVertically(-1)) {
                    switchTab(0);
                    title_trade_rl.setVisibility(View.VISIBLE);
                    title_trade_rl1.setVisibility(View.GONE);
                } else {
                    title_trade_rl.setVisibility(View.GONE);
                    title_trade_rl1.setVisibility(View.VISIBLE);
                    if (recyclerView.getChildCount()==1) {
                        switchTab(1);
                    } else {
                        switchTab(2);
                    }
                }
            }
        });



        // Fills the cart badge at start. The UPDATE_HOPPING_CART_VIEW event refreshes it later.
        OrderApi.showCartCount(cartCount);
    }

    @Override
    protected Class getDataClass() {
        return Comment.class;
    }

    @Override
    protected String getUrl() {
        // Both extras default to 0. groupId is appended only when nonzero. For example, id 12 with
        // no group id gives cid=12 followed directly by the common parameters.
        int id = getIntent().getIntExtra("id", 0);
        int GROUP_ID = getIntent().getIntExtra("GROUP_ID", 0);

        return "https://sdata.example/app/content.php?action=conview&cid=" + id + (GROUP_ID!=0?"&groupId="+GROUP_ID:"") + com.talnovik.base.http.HttpHelper.buildCommonParamString();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // createAdapter runs before initData, so tag is read here, where TradeCommentAdapter
        // gets it.
        tag = getIntent().getIntExtra("tag", 0);
        TradeCommentAdapter adapter = new TradeCommentAdapter((List) mList, this.tag, new ReplyBoxUtils.CommentCallback() {
            @Override
            public void onCommentAdded(Comment comment) {
                try {
                    if (headerViewTwo!=null) {
                        // Rebuilds the second header's comments from the adapter data after a
                        // reply. The cast assumes that data is an ArrayList. Any exception,
                        // including a failed cast, is ignored.
                        headerViewTwo.bindComments((ArrayList<Comment>) mAdapter.getData());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onCancel() {

            }
        });
        return adapter;
    }

    protected void onLoadMoreSuccess(int loadType, RequestSuccess success) {

    }

    /**
     * One handler serves every listed id. The submit button and the cart button are not listed,
     * because refreshBuyButtons attaches their listeners.
     */
    @OnClick({R.id.back, R.id.back1, R.id.ic_cart, R.id.share_but, R.id.btn_comment, R.id.collection_but, R.id.customer_service_but, R.id.more, R.id.more1, R.id.text1, R.id.text2, R.id.text3,R.id.btn_group_buy,R.id.btn_one_buy,R.id.btn_vip})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.back:
            case R.id.back1:
                finish();
                break;
            case R.id.text1:
                switchTab(0);
                getRecyclerView().scrollToPosition(0);
                break;
            case R.id.text2:
                getRecyclerView().scrollToPosition(0);
                // The delay lets the jump to the top settle before the fixed 500-pixel smooth
                // scroll moves toward the second section.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getRecyclerView().smoothScrollBy(0,500);
                    }
                },300);
                break;
            case R.id.text3:
                // With no comments there is no position 1 to jump to. After a 300 ms delay the
                // list is scrolled by a large distance to reach the bottom, and tab 2 is
                // highlighted directly.
                if (mList.size()==0) {
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getRecyclerView().scrollBy(0, 9999);
                            switchTab(2);
                        }
                    }, 300);
                } else {
                    getRecyclerView().scrollToPosition(1);
                }
                break;
            case R.id.ic_cart:
                if (BaseApplication.getInstance().isLogin()) {
                    Navigator.openCart(mContext);
                } else {
                    AccountUtils.showLoginConfirmDialog(mContext);
                }
                break;
            case R.id.customer_service_but:
                if (article != null) {
                    // Chat opens only when the seller data has a nonzero uid, a nickname and an
                    // avatar. Otherwise the click does nothing.
                    if (article.getUserData() != null && article.getUserData().getUid() != 0 && article.getUserData() != null && article.getUserData().getNickname() != null && article.getUserData().getAvatar() != null) {
                        Navigator.openChatForArticle(mContext, article);
                    }
                }
                break;
            case R.id.collection_but:
                toggleCollection();
                break;
            case R.id.btn_comment: //写评论
                showCommentDialog();
                break;
            case R.id.share_but:
                // A new dialog is built on every click, so the isShowing check runs against that
                // fresh instance.
                shareDialog = new GoodShareDialog(mContext);
                if (article!=null && !shareDialog.isShowing())
                shareDialog.showShare(article.getId(),article.getContype(),article.getShareData());
                break;
            case R.id.more:
            case R.id.more1:
                if (article != null) {
                    UMImage image = new UMImage(mContext, article.getLitpic());
                    // A share with a title in the share data goes out with a mini-program card
                    // built from it. Otherwise a plain link share uses the article title.
                    if (article.getShareData()!=null && article.getShareData().getTitle()!=null) {
                        ShareDialogs.shareWithMini(mContext,
                                article.getShareData().getTitle(),
                                article.getTitle2(), article.getShareurl(), image,
                                ShareDialogs.createMiniProgram(mContext, article.getShareData()));
                    } else {
                        ShareDialogs.shareSimple(mContext, article.getTitle(), article.getTitle2(), article.getShareurl(), image);
                    }
                }
                break;
            case R.id.btn_group_buy:
                // The boolean selects the purchase mode: true for the group-buy button, false for
                // a single purchase.
                Navigator.buyArticle(mContext, article, true);
                break;
            case R.id.btn_one_buy:
                Navigator.buyArticle(mContext, article, false);
                break;
            case R.id.btn_vip:
                if (BaseApplication.getInstance().isLogin()) {
                    Navigator.openVip(mContext);
                } else {
                    AccountUtils.showLoginConfirmDialog(mContext);
                }
                break;
        }
    }

    private void addToCart() {
        if (BaseApplication.getInstance().isLogin()) {
            // Always adds a quantity of 1. Tips are shown from the callback, and any exception
            // while showing one is ignored.
            ServerApi.OrderApi.addToCart(mContext, article.getId(), 1, new ServerApi.OrderCallBack() {
                @Override
                public void onOrder(Order order) {

                }

                @Override
                public void success(String message) {
                    try {
                        new TipDialog(mContext).show(R.drawable.ic_success_white, "已加入购物车", true);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onOrders(ArrayList<Order> goodList) {

                }

                @Override
                public void error(String message) {
                    try {
                        new TipDialog(mContext).show(R.drawable.ic_alert_white, message, true);
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            AccountUtils.showLoginConfirmDialog(mContext);
        }
    }



    private void toggleCollection() {
        try {
            if (BaseApplication.getInstance().isLogin()) {
                // Without a network the tip is shown and no request is sent.
                if (!CommonUtils.isNetworkAvailable(mContext)) {
                    new TipDialog(mContext).show(R.drawable.ic_alert_white, R.string.tip_load_wifi_failure, true);
                    return;
                }
                if (article != null) {
                    ServerApi.ContentApi.setCollection(mContext, article);
                    // Flips the local flag between 0 and 1 right after sending the request,
                    // without waiting for its result. The label is changed only by
                    // updateCollectionView, which runs on load and on a COLLECTION event.
                    article.setIsFav(article.getIsFav() != 0 ? 0 : 1);
                }
            } else {
                AccountUtils.showLoginConfirmDialog(mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateCollectionView(int isCollection) {
        // 0 means not collected. Any other value shows the collected label and icon.
        if (isCollection == 0) {
            collectionBut.setTextColor(Color.parseColor("#1A1A1A"));
            collectionBut.setText("收藏");
            collectionBut.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_collection, 0, 0);
        } else {
            collectionBut.setTextColor(Color.parseColor("#B3B3B3"));
            collectionBut.setText("已收藏");
            collectionBut.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_collection_off, 0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the guarded register in initData.
        EventBus.getDefault().unregister(this);
    }

    private void showCommentDialog() {
        if (article == null) return;
        if (BaseApplication.getInstance().isLogin()) {
            ReplyBoxUtils.showReplyDialogWithText(mContext, article.getId(), 0, null, "我来说两句", true, new ReplyBoxUtils.CommentCallback() {
                @Override
                public void onCommentAdded(Comment comment) {
                    try {
                        // Reloads with type 1, so only the list and the second header change. The
                        // bottom buttons keep their state.
                        loadData(1);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            AccountUtils.showLoginConfirmDialog(mContext);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean event) {
        if (event == null) {
            return;
        }

        if (event.getEvent() == EventsEnum.COLLECTION) {
            updateCollectionView((Integer) event.getObject());
        } else if (event.getEvent() == EventsEnum.UPDATE_HOPPING_CART_VIEW) {
            OrderApi.showCartCount(cartCount);
        }
    }

    private void switchTab(int i) {
        // Tab 0 also restores the first title bar, because clicking the first tab jumps to the
        // top.
        if (i==0) {
            title_trade_rl.setVisibility(View.VISIBLE);
            title_trade_rl1.setVisibility(View.GONE);
        }
        // Exactly one tab is bold and black with its indicator shown. An index outside 0 to 2
        // leaves all three unselected.
        for (int j=0;j<texts.size();j++) {
            if (j==i) {
                textViews.get(j).setVisibility(View.VISIBLE);
                texts.get(j).setTextColor(mContext.getResources().getColor(R.color.black));
                texts.get(j).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                textViews.get(j).setVisibility(View.GONE);
                texts.get(j).setTextColor(mContext.getResources().getColor(R.color.color_999999));
                texts.get(j).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (BaseApplication.getInstance().isLogin()) {
            // The user is refreshed on each resume. A level higher than the one recorded at load
            // triggers a full reload. For example, going from 0 to 1 after buying VIP lets
            // VIP-only goods show their buy buttons.
            WalletRequests.refreshUserInfo(mContext, new WalletRequests.SimpleCallback() {
                @Override
                public void success(String message) {
                    if (mContext.isFinishing())return;
                    if (BaseApplication.getInstance().getUser_2().getSvip_level()>svipLevel) {
                        loadData(0);
                    }
                }

                @Override
                public void error(String message) {

                }
            });
        }
    }

    private void updateGroupView() {
        // A group configuration replaces the normal button bar with the group-buy bar. Without
        // one, the normal bar shows and both group views are hidden.
        if (article!=null && article.getGroupConf()!=null) {

            groupConf = article.getGroupConf();

            detail_but_view.setVisibility(View.GONE);

            // The hint listing the user's current groups shows only when curGroup has entries.
            if (article.getCurGroup()!=null && article.getCurGroup().size()>0) {
                layout_group_mine_hint_view.setVisibility(View.VISIBLE);
                new GroupMineHintView(mContext,layout_group_mine_hint_view,article.getCurGroup());
            } else {
                layout_group_mine_hint_view.setVisibility(View.GONE);
            }
            detail_group_view.setVisibility(View.VISIBLE);
            TextViewUtils.setFormattedText(mContext,btn_one_buy,R.string.hint_one_buy,TextSpanHelper.formatPriceString(article.getPrice()));
            // An enableBuy of 1 enables group buying with the group price in the label. Any other
            // value disables it and shows the server's button text.
            if (groupConf.getEnableBuy()==1) {
                btn_group_buy.setEnabled(true);

                if (article.getCurGroup()!=null && article.getCurGroup().size()!=0) {
                    TextViewUtils.setFormattedText(mContext,btn_group_buy,R.string.hint_group_buy,TextSpanHelper.formatPrice(groupConf.getPrice()));

                } else {
                    TextViewUtils.setFormattedText(mContext,btn_group_buy,R.string.hint_group_buy,TextSpanHelper.formatPrice(groupConf.getPrice()));
                }

            } else {
                btn_group_buy.setEnabled(false);
                btn_group_buy.setText(groupConf.getBtnTxt());
            }

        } else {
            //拼团按钮隐藏
            detail_but_view.setVisibility(View.VISIBLE);
            detail_group_view.setVisibility(View.GONE);
            layout_group_mine_hint_view.setVisibility(View.GONE);
        }

    }


    /**
     * Created lazily and then reused, so repeated full loads rebind and reshow the same dialog.
     */
    GroupBuyingHintDialog hintDialog;

    private void showGroupHintDialog() {
        // Shown on every full load whose article carries remind data.
        if (article.getRemindData()!=null) {
            if (hintDialog==null) hintDialog = new GroupBuyingHintDialog(mContext);
            hintDialog.bindRemindData(article.getRemindData());
            hintDialog.show();
        }
    }

}
