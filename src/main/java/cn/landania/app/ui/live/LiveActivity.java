/*
 * Runs a live auction screen: a stream player, one tab per lot, the selected lot's bid state and a
 * message list. init reads phaseId and cid from the intent, builds the player and list, loads once
 * with a tab rebuild, then starts a timer that reloads every two seconds without a rebuild until
 * the phase's live status is 2. Each load result passes through setupTabs or updateCurrentLot,
 * then updatePhaseView, updateAuctionView and updateMessages, which share fields such as liveBean,
 * cid, curCid, curLotSub, auction, lastAuction and needsScroll. Playback starts once, when phase
 * data first reports live status 1 with a stream URL. The stream is paused in onStop and resumed
 * in onResume, and it can be handed to FloatLiveManager when overlay drawing is allowed.
 */
package cn.landania.app.ui.live;

import android.annotation.SuppressLint;
import android.app.PictureInPictureParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Rational;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.bean.LiveBean;
import cn.landania.app.bean.LotList;
import cn.landania.app.bean.MsgList;
import cn.landania.app.model.Auction;
import cn.landania.app.widget.dialog.AlertDialog;
import cn.landania.app.widget.dialog.AuctionAgreementDialog;
import cn.landania.app.widget.dialog.GoodShareDialog;
import cn.landania.app.widget.dialog.MidShotDialog;

import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.util.PermissionUtils.GrantCallback;
import cn.landania.app.util.PermissionUtils;
import com.tencent.live2.V2TXLivePlayerObserver;
import cn.landania.app.util.TextViewUtils;
import cn.landania.app.util.SPUtils;
import app.common.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.hjq.xtoast.XToast;
import com.lidroid.xutils.util.LogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.talnovik.base.base.BaseActivity;
import com.talnovik.base.widget.LoaderLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.center.blurview.ShapeBlurView;

public class LiveActivity extends BaseActivity {

    public static final String TAG = "LiveActivity";
    @BindView(R.id.title_title)
    TextView title_title;
    @BindView(R.id.title_right)
    LinearLayout title_right;
    @BindView(R.id.video_view)
    SurfaceView video_view;
    @BindView(R.id.loadingLayout)
    LoaderLayout loadingLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.bid_price_but)
    TextView bid_price_but;
    @BindView(R.id.live_top_view)
    RelativeLayout live_top_view;
    @BindView(R.id.live_bg)
    ImageView live_bg;
    @BindView(R.id.live_bg1)
    ShapeBlurView live_bg1;
    @BindView(R.id.live_hint)
    TextView live_hint;
    @BindView(R.id.live_hint1)
    TextView live_hint1;
    @BindView(R.id.live_hint_but)
    TextView live_hint_but;
    @BindView(R.id.live_top_hint1)
    TextView live_top_hint1;
    @BindView(R.id.live_top_hint2)
    TextView live_top_hint2;
    @BindView(R.id.view_live_auction_offer)
    LinearLayout view_live_auction_offer;
    @BindView(R.id.live_back_but)
    ImageView live_back_but;
    @BindView(R.id.bid_price_view)
    LinearLayout bid_price_view;
    @BindView(R.id.auction_hint)
    TextView auction_hint;
    @BindView(R.id.tab)
    TabLayout tabs;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.my_brand)
    TextView myBrandTv;
    @BindView(R.id.status)
    TextView statusTv;
    @BindView(R.id.pic)
    ImageView pic;
    @BindView(R.id.on)
    TextView on;
    @BindView(R.id.new_message_prompt)
    TextView newMessagePromptTv;
    @BindView(R.id.pip_img)
    ImageView pip_img;

    /**
     * Created once in setupViews and set to null in onDestroy. controlPlayback and onResume check
     * for null, so they do nothing after destruction.
     */
    V2TXLivePlayer livePlayer;
    /**
     * Becomes true only when startLivePlay returns 0. It gates pause and resume, the overlay
     * offer, the delayed floating player and the stop call in onDestroy.
     */
    private boolean playing = false;
    /**
     * Comes from the "phaseId" intent extra, defaulting to 0, and is sent with every getLiveData
     * request.
     */
    private int phaseId;
    /**
     * Lot id sent with each load. Tab selection and the back-to-live button set it, and
     * updateCurrentLot overwrites it with the lot the server returned. Values 0 and -1 take
     * separate branches in loadLive and updateCurrentLot.
     */
    private int cid;
    /**
     * Id and tab index of the lot currently being auctioned live, copied from phase data on every
     * updatePhaseView. The back-to-live button and the mid-shot timeout use them to return to that
     * lot.
     */
    private int curCid;
    private int curLotSub;
    /**
     * The single polling timer. onDestroy cancels it and sets it to null so no reload runs after
     * the activity is gone.
     */
    private Timer timer = new Timer();
    private LiveBean liveBean;
    private List<MsgList> msgList = new ArrayList<>();
    private ListMsgAdapter msgAdapter;
    /**
     * Replaced by setupTabs. A tab position is used directly as an index into this list, so its
     * order must match the tab order.
     */
    private List<LotList> lotList = new ArrayList<>();
    /**
     * Non-null while a treaty still has to be accepted. The bid button shows this dialog instead
     * of the bid popup. A successful signTreaty sets it back to null.
     */
    private AuctionAgreementDialog agreementDialog;
    private Auction auction;
    /**
     * Auction from the previous successful load. maybeShowMidShot and updateMessages compare the
     * new data against it.
     */
    private Auction lastAuction;
    private PictureInPictureParams.Builder pipParamsBuilder;

    /**
     * Sends the chosen treaty number with the current auction's id and contype. On success it
     * dismisses the dialog and clears agreementDialog, so the next bid tap opens the bid popup
     * instead. The success toast checks the activity's auction field, because the callback
     * parameter hides that name.
     */
    private void signTreaty(String treatyNo) {
        AuctionUtils.agreeTreaties(mContext, auction.getId(), treatyNo, auction.getContype(), new AuctionUtils.AuctionCallback() {
            @Override
            public void onAuctionLoaded(Auction auction) {
                if (LiveActivity.this.auction != null) ToastUtils.showSuccessAutoHide(mContext, "已同意协议");
                agreementDialog.dismiss();
                agreementDialog = null;
            }

            @Override
            public void error(String msg) {
                if (auction != null)
                    ToastUtils.showFailureAutoHide(mContext, msg);
            }
        });
    }

    /**
     * Runs on every updateAuctionView, so once per poll. It reuses one dialog and rebinds the
     * treaties and the listener each time. The bid button handler calls show.
     */
    private void showTreatyDialog() {
        if (auction.getTreatiesData() != null) {
            if (agreementDialog == null) {
                agreementDialog = new AuctionAgreementDialog(this);
            }
            agreementDialog.bindTreaties(auction.getTreatiesData());
            agreementDialog.setListener(new AuctionAgreementDialog.AgreementCallback() {
                @Override
                public void onAgree(String treatyNo) {
                    signTreaty(treatyNo);
                }

                @Override
                public void onError(String msg) {
                    if (auction != null)
                        ToastUtils.showFailureAutoHide(mContext, msg);
                }
            });
        }
    }

    GoodShareDialog goodShareDialog;

    String webrtcUrl;
    private LiveBean.PhaseData lastPhaseData;

    /**
     * Shows the mid-shot dialog only when all of these hold: a previous load exists, the lot that
     * was live then matches the lot returned now, the auction id is the same, the status changed,
     * and the new status is below 6. Example: status 7 on the last poll and 2 now shows it. A
     * change from 6 to 7 does not.
     */
    private void maybeShowMidShot()
    {
        if (lastAuction != null && lastPhaseData !=null && lastPhaseData.getCurCid() == liveBean.getPhaseData().getRetCid() && lastAuction.getId() == liveBean.getData().getId() && lastAuction.getStatus() != liveBean.getData().getStatus() && liveBean.getData().getStatus() < 6)
        {
            showMidShot();
        }
    }

    /**
     * A tab position maps into lotList. Its lot id becomes cid and is reloaded without rebuilding
     * the tabs. setupTabs removes this listener before clearing the tabs and adds it back after,
     * so building the tabs does not trigger loads.
     */
    TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            LotList item = lotList.get(tabs.getSelectedTabPosition());
            cid = item.getId();
            loadLive(false);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };


    /**
     * When true, the next updateMessages scrolls to the last message. A tab rebuild or a change of
     * the chosen tab index sets it, and every updateMessages call clears it.
     */
    private boolean needsScroll = true;
    /**
     * The message list from the previous load, used to detect whether the messages changed.
     */
    private List<MsgList> lastMsgList = new ArrayList<>();

    private void enterPip()
    {
        if (this.video_view == null)
        {
            return;
        }
        if (this.pipParamsBuilder==null)
        {
            this.pipParamsBuilder = new PictureInPictureParams.Builder();
        }
        // 根据实际的比例来获得宽高
        int width = this.video_view.getMeasuredWidth();
        int height = this.video_view.getMeasuredHeight();
        if (width != 0 && height != 0) {
            // 设置高宽比
            Rational aspectRatio = new Rational(width, height);
            this.pipParamsBuilder.setAspectRatio(aspectRatio);
        }
        try {
            enterPictureInPictureMode(this.pipParamsBuilder.build());
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Turns off long-press and the tooltip so long-pressing a lot tab does nothing visible.
     */
    private void disableTabTooltip(TabLayout.Tab tab) {
        tab.view.setLongClickable(false);
        // 高于 API 26 时，把 tooltipText 设为空字符串
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            tab.view.setTooltipText("");
        }
    }

    /**
     * Status 6 and 7 enable bidding; status 2 and every other status disable it. statusTv is
     * enabled only during status 7. In the default branch, a missing winner leaves auction_hint
     * with whatever text and visibility it already had.
     */
    private void updateAuctionView() {
        if (auction != null) {
            on.setVisibility(View.GONE);
            showTreatyDialog();
            switch (auction.getStatus()) {
                case 2:
                    bid_price_view.setEnabled(false);
                    bid_price_but.setEnabled(false);
                    auction_hint.setVisibility(View.GONE);
                    // The first entry of the bidding list is treated as the current leader. An
                    // empty list, or a first entry without user data, hides the hint but keeps its
                    // space.
                    if (auction.getBiddingList() != null && auction.getBiddingList().size() > 0 && auction.getBiddingList().get(0).getUserData() != null) {
                        auction_hint.setVisibility(View.VISIBLE);
                        auction_hint.setText("当前领先：" + auction.getBiddingList().get(0).getUserData().getNickname());
                    } else {
                        auction_hint.setVisibility(View.INVISIBLE);
                    }
                    statusTv.setText("已流拍");
                    break;
                case 6:
                    bid_price_view.setEnabled(true);
                    bid_price_but.setEnabled(true);
                    statusTv.setText("未开始");
                    auction_hint.setText("");
                    auction_hint.setVisibility(View.INVISIBLE);
                    break;
                case 7:
                    bid_price_view.setEnabled(true);
                    bid_price_but.setEnabled(true);
                    statusTv.setText("竞拍中");
                    if (auction.getBiddingList() != null && auction.getBiddingList().size() > 0 && auction.getBiddingList().get(0).getUserData() != null) {
                        auction_hint.setVisibility(View.VISIBLE);
                        auction_hint.setText("当前领先：" + auction.getBiddingList().get(0).getUserData().getNickname());
                    } else {
                        auction_hint.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    bid_price_view.setEnabled(false);
                    bid_price_but.setEnabled(false);
                    statusTv.setText("已结束");
                    if (auction.getSuccessUserData() != null && auction.getSuccessUserData().getNickname() != null) {
                        auction_hint.setText("恭喜" + auction.getSuccessUserData().getNickname() + "成功获拍！");
                        auction_hint.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            statusTv.setEnabled(auction.getStatus() == 7);
            com.bumptech.glide.Glide.with(mContext).load(auction.getLitpic()).dontAnimate().centerCrop().into(pic);
            title.setText(auction.getTitle());
            money.setSelected(true);
            // Price label rules: status 6 shows the starting price. Status 7 or 2 shows the latest
            // price only if at least one bid exists, otherwise the starting price. Every other
            // status shows the final price. Example: status 7 with an empty bidding list shows the
            // starting price.
            if (auction.getStatus() == 6) {
                hint.setText("起拍价:");
                money.setText(TextSpanHelper.formatPrice(auction.getPrice()));
            } else if (auction.getStatus() == 7 || auction.getStatus() == 2) {
                if (auction.getBiddingList() != null && auction.getBiddingList().size() > 0) {
                    hint.setText("当前价:");
                    money.setText(TextSpanHelper.formatPrice(auction.getPriceNew()));
                } else {
                    hint.setText("起拍价:");
                    money.setText(TextSpanHelper.formatPrice(auction.getPrice()));
                }
            } else {
                hint.setText("成交价:");
                money.setText(TextSpanHelper.formatPrice(auction.getPriceNew()));
            }
            this.myBrandTv.setText("您的牌号\n" + auction.getMyBidMark());
            // Rebinds the bid popup on each refresh so an open popup reflects the latest auction
            // data.
            if (bidPricePop != null)
                bidPricePop.bindAuction(false, auction);
        }
    }

    /**
     * Fetches phase, lot, auction and message data for phaseId and cid. rebuildTabs true rebuilds
     * the lot tabs; false only realigns the selected lot. The order in onSuccess matters.
     * maybeShowMidShot compares the new data against lastAuction and lastPhaseData, so those two
     * must be updated only after it runs.
     */
    private void loadLive(boolean rebuildTabs) {

        AuctionUtils.getLiveData(mContext, phaseId, cid, new AuctionUtils.LiveCallback() {
            @Override
            public void onSuccess(LiveBean liveBean) {
                LiveActivity.this.liveBean = liveBean;
                // cid of -1 skips the tab rebuild and only realigns the selected lot. If no lot is
                // live (curCid is 0), it returns here before any view or lastAuction is updated.
                if (cid != -1) {
                    if (rebuildTabs) {
                        needsScroll = true;
                        setupTabs(LiveActivity.this.liveBean.getLotList());
                    } else {
                        updateCurrentLot(false);
                    }
                } else {
                    if (LiveActivity.this.liveBean.getPhaseData().getCurCid()==0) return;
                    updateCurrentLot(false);
                }
                updatePhaseView(LiveActivity.this.liveBean.getPhaseData());
                // auction is replaced before the views update, but lastAuction still holds the
                // previous load, which updateMessages needs for its same-auction check.
                auction = LiveActivity.this.liveBean.getData();
                updateAuctionView();
                updateMessages(LiveActivity.this.liveBean.getMsgList());
                maybeShowMidShot();
                lastAuction = LiveActivity.this.liveBean.getData();
                lastPhaseData = LiveActivity.this.liveBean.getPhaseData();
                // Dismisses the loading toast created in init once a load succeeds.
                toast.cancel();
            }

            @Override
            public void error(String msg) {
                ToastUtils.showFailureAutoHide(mContext, msg);
            }
        });
    }

    @SuppressLint("CheckResult")
    private void updatePhaseView(LiveBean.PhaseData phaseData) {

        curCid = phaseData.getCurCid();
        curLotSub = phaseData.getCurLotSub();

        if (phaseData.getLiveStatus() == 0) {
            TextViewUtils.setFormattedText(mContext, live_top_hint1, R.string.live_hint1, "" + phaseData.getLotNum(), "" + (phaseData.getRetLotSub() + 1));

            live_bg.setVisibility(View.VISIBLE);
            live_bg1.setVisibility(View.VISIBLE);
            live_hint.setVisibility(View.VISIBLE);
            live_hint1.setVisibility(View.VISIBLE);

            live_hint.setText("直播未开始");
            pip_img.setVisibility(View.GONE);
            live_hint_but.setVisibility(View.GONE);
            live_hint1.setText(DateTimeUtils.formatRelativeDateFull(DateTimeUtils.toDate(DateTimeUtils.toMillis(String.valueOf(phaseData.getStarttime())))) + " 开始");
        } else if (phaseData.getLiveStatus() == 1) {
            TextViewUtils.setFormattedText(mContext, live_top_hint1, R.string.live_hint1, "" + phaseData.getLotNum(), "" + (phaseData.getCurLotSub() + 1));

            live_hint.setVisibility(View.GONE);
            live_bg.setVisibility(View.GONE);
            live_bg1.setVisibility(View.GONE);

            // urlPending makes polling start the stream at most once. Later restarts come only
            // from the retry button.
            if (urlPending && phaseData.getLiveUrl() !=null && phaseData.getLiveUrl().getUrlUdp() !=null) {
                startPlay(phaseData.getLiveUrl().getUrlUdp());
                urlPending = false;
            }
        } else {
            live_bg.setVisibility(View.VISIBLE);
            live_bg1.setVisibility(View.VISIBLE);
            live_hint.setVisibility(View.VISIBLE);
            live_hint1.setVisibility(View.GONE);

            live_hint.setText("直播已结束");
            pip_img.setVisibility(View.GONE);
            live_hint_but.setVisibility(View.GONE);
            TextViewUtils.setFormattedText(mContext, live_top_hint1, R.string.live_hint1, "" + phaseData.getLotNum(), "" + (phaseData.getRetLotSub() + 1));
        }
        title_title.setText(phaseData.getName());
        // The phase cover image is loaded only on the first call, which stops each poll from
        // reloading it.
        if (!coverLoaded) {
            com.bumptech.glide.Glide.with(mContext).load(phaseData.getLitpic()).centerCrop().into(live_bg);
        }
        coverLoaded = true;
        live_top_view.setVisibility(View.VISIBLE);
        live_top_hint2.setText(phaseData.getViewerNum() + "人围观");

        view_live_auction_offer.setVisibility(View.VISIBLE);
        // Shows the back-to-live button only while some lot is live (curCid is not 0) and a
        // different lot is selected.
        live_back_but.setVisibility(phaseData.getCurCid() != 0 && cid != phaseData.getCurCid() ? View.VISIBLE : View.GONE);
    }

    private boolean coverLoaded;
    /**
     * Cleared by a player error and set again when video plays. resumePlayDelayed checks it before
     * opening the floating player.
     */
    private boolean networkOk = true;

    /**
     * true hides the network message and retry button and shows the pip button. false shows the
     * message with a retry button and hides the pip button.
     */
    private void showPlayState(boolean streamOk) {
        if (streamOk) {
            networkOk = true;
            live_hint1.setVisibility(View.GONE);
            live_hint_but.setVisibility(View.GONE);
            pip_img.setVisibility(View.VISIBLE);
        } else {
            networkOk = false;
            live_hint1.setVisibility(View.VISIBLE);
            live_hint1.setText("网络出小差了^…^");
            live_hint_but.setVisibility(View.VISIBLE);
            pip_img.setVisibility(View.GONE);
        }
    }

    /**
     * Maps player callbacks onto the view state: an error shows the retry state, and a playing
     * video shows the normal state.
     */
    V2TXLivePlayerObserver playerObserver = new V2TXLivePlayerObserver() {

        @Override
        public void onConnected(V2TXLivePlayer player, Bundle extraInfo) {
            super.onConnected(player, extraInfo);
        }

        @Override
        public void onError(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
            super.onError(player, code, msg, extraInfo);
            showPlayState(false);
        }

        @Override
        public void onVideoPlaying(V2TXLivePlayer player, boolean firstPlay, Bundle extraInfo) {
            super.onVideoPlaying(player, firstPlay, extraInfo);
            showPlayState(true);
        }

        @Override
        public void onWarning(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
            super.onWarning(player, code, msg, extraInfo);
        }
    };

    /**
     * The listener is removed before the tabs are cleared, so the removals start no loads. A null
     * list leaves no tabs and keeps the old lotList. Selecting the first added tab is done by
     * TabLayout itself. updateCurrentLot(true) then posts the real selection 100 ms later, after
     * the listener is back, so a new index reloads that lot. Index 0 is only a reselect and loads
     * nothing.
     */
    private void setupTabs(List<LotList> lotList) {

        tabs.removeAllTabs();
        tabs.clearOnTabSelectedListeners();
        tabs.removeOnTabSelectedListener(tabListener);

        if (lotList == null) return;

        this.lotList = lotList;

        for (int i = 0; i < lotList.size(); i++) {
            tabs.addTab(tabs.newTab().setText(lotList.get(i).getLot()));
            disableTabTooltip(tabs.getTabAt(i));
        }
        updateCurrentLot(true);
        tabs.addOnTabSelectedListener(tabListener);
    }

    /**
     * true until polling first starts the stream in updatePhaseView.
     */
    private boolean urlPending = true;
    /**
     * A null list changes nothing. When the auction is the same as last time and the messages
     * changed, the list is replaced. If the user was at the bottom it scrolls to the end,
     * otherwise it shows the new-message prompt. A new auction or no previous load replaces the
     * list without a prompt. An unchanged list is left alone.
     */
    private void updateMessages(List<MsgList> messages) {

        if (messages == null) return;
        if (lastMsgList != null && lastAuction != null)
        {
            if (lastAuction.getId() == liveBean.getData().getId())
            {
                boolean same = MsgList.compare(lastMsgList,messages);
                if (!same)
                {
                    if (CommonUtils.isSlideToBottom(recyclerView))
                    {
                        msgAdapter.getData().clear();
                        msgAdapter.addData(messages);
                        msgAdapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(msgAdapter.getItemCount() - 1);
                        if (newMessagePromptTv.getVisibility() == View.VISIBLE)
                        {
                            newMessagePromptTv.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        newMessagePromptTv.setVisibility(View.VISIBLE);
                        msgAdapter.getData().clear();
                        msgAdapter.addData(messages);
                        msgAdapter.notifyDataSetChanged();
                    }
                }
            }
            else
            {
                msgAdapter.getData().clear();
                msgAdapter.addData(messages);
                msgAdapter.notifyDataSetChanged();
            }

        }
        else
        {
            msgAdapter.getData().clear();
            msgAdapter.addData(messages);
            msgAdapter.notifyDataSetChanged();
        }
        if (needsScroll) {
            recyclerView.scrollToPosition(msgAdapter.getItemCount() - 1);
        }
        needsScroll = false;
        // Stores the list this load brought, so the next poll compares against it.
        lastMsgList = liveBean.getMsgList();
    }

    /**
     * At the bottom when extent plus offset reaches the range. Example: range 2000, extent 800 and
     * offset 1200 gives 2000 >= 2000, so true. The scroll listener uses this check.
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        /*
         * 内容不满一页时 不能滑动, 这时候 computeVerticalScrollExtent() 是等于
         * computeVerticalScrollRange的
         */
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
        {
            return true;
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    private XToast toast;

    @Override
    protected void init() {
        super.init();
        phaseId = getIntent().getIntExtra("phaseId", 0);
        cid = getIntent().getIntExtra("cid", 0);
        setupViews();
        toast = ToastUtils.showLoading(mContext);
        loadLive(true);
        startPolling();
        FloatLiveManager.getInstance().dismiss();
    }


    /**
     * Does nothing unless a stream is playing. Without overlay permission it asks first, and
     * FloatLiveManager.show runs only if the grant comes back true. Declining does nothing.
     */
    private void requestOverlayPermission() {
        if (!playing) return;
        if (!PermissionUtils.canDrawOverlays(this)) {
            new AlertDialog(mContext).build().setTitle("权限申请").setMessage("为了更好体验直播拍卖,请您允许云拍平台向您获取”悬浮窗“权限").setPositiveButton("开启", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionUtils.requestOverlay(mContext, new GrantCallback() {
                        @Override
                        public void onResult(boolean result) {
                            if (result) {
                                FloatLiveManager.getInstance().show(mContext);
                            }
                        }
                    });
                }
            }).setNegativeButton("拒绝", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
        } else {
            FloatLiveManager.getInstance().show(mContext);
        }
    }

    @OnClick({R.id.live_hint_but, R.id.pip_img, R.id.rule_but, R.id.title_right, R.id.view_live_auction_offer, R.id.bid_price_but, R.id.margin_but, R.id.lot_but, R.id.live_back_but,R.id.title_left,R.id.new_message_prompt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_message_prompt:
                recyclerView.scrollToPosition(msgAdapter.getItemCount() - 1);
                newMessagePromptTv.setVisibility(View.GONE);
                break;
            case R.id.pip_img:
                requestOverlayPermission();
                break;
            case R.id.title_left:
                finish();
                break;
            // Points cid at the live lot, then selects its tab 100 ms later. The tab listener then
            // reloads that lot.
            case R.id.live_back_but:
                this.cid = this.curCid;
                selectTab(this.curLotSub);
                break;
            case R.id.lot_but:
                if (liveBean != null && liveBean.getPhaseData() != null)
                    Navigator.openAuctionPhase(mContext, "本期共" + liveBean.getPhaseData().getLotNum() + "件拍品", liveBean.getPhaseData().getId());
                break;
            // Retries playback with the current stream URL after a network error. It does not
            // depend on urlPending.
            case R.id.live_hint_but:
                if (liveBean.getPhaseData() != null) {
                    if (liveBean.getPhaseData().getLiveUrl() != null && liveBean.getPhaseData().getLiveUrl().getUrlUdp() !=null )
                    {
                        startPlay(liveBean.getPhaseData().getLiveUrl().getUrlUdp());
                    }
                }
                break;
            // A treaty dialog that is still pending comes before the bid popup.
            case R.id.bid_price_but:
                if (this.agreementDialog != null) {
                    this.agreementDialog.show();
                } else if (this.bidPricePop != null) {
                    this.bidPricePop.showWithAuction(view, this.auction);
                    break;
                }
                break;
            case R.id.margin_but:
                if (this.auction != null) {
                    AuctionUtils.openMargin(this.mContext, this.auction, true);
                    break;
                }
                break;
            case R.id.title_right:
                shareBut();
                break;
            case R.id.view_live_auction_offer:
                if (this.auction != null) {
                    Navigator.openAuctionOffer(this.mContext, this.auction.getId(), this.auction.getContype());
                    break;
                }
                break;
            case R.id.rule_but:
                Navigator.openWebPage(this.mContext, "https://static.example/html/auction_rule.php", "");
                break;
            default:
                break;
        }
    }

    public void shareBut() {
        if (this.auction != null) {
            this.goodShareDialog = new GoodShareDialog(this);
            if (!this.goodShareDialog.isShowing()) {
                this.goodShareDialog.showShare(this.auction.getId(), this.auction.getContype(), this.auction.getShareData());
            }
        }
    }

    /**
     * Static, so the value is shared by every instance. onDestroy sets it to true and onStop sets
     * it to false.
     */
    public static boolean isDestroy;

    @Override
    protected void onDestroy() {
        isDestroy = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (livePlayer != null) {
            if (playing) {
                livePlayer.stopPlay();
            }
            livePlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (livePlayer!=null)
        controlPlayback(0);
        FloatLiveManager.getInstance().dismiss();
        super.onResume();
    }

    @Override
    protected void onStop() {
        if (livePlayer!=null && playing)
        controlPlayback(1);
        isDestroy = false;
        resumePlayDelayed("onStop");
        super.onStop();
    }



    /**
     * The 100 ms delay lets pending tab changes settle. getTabAt returns null for an index outside
     * the tab count, and the null check skips that case.
     */
    private void selectTab(final int curLotSub) {
        tabs.postDelayed(new Runnable() {
            @Override
            public void run() {
                TabLayout.Tab tab = tabs.getTabAt(curLotSub);
                if (tab != null) {
                    tab.select();
                }
            }
        }, 100);
    }


    private BidPricePop bidPricePop;

    private void showMidShotIfLive() {
        if (liveBean == null) return ;
        if (liveBean.getPhaseData().getLiveStatus() ==2 && liveBean.getData().getStatus() < 6) {
            showMidShot();
        }
    }

    private void toggleLotFilter(boolean allLots) {
        cid = allLots ? 0 : -1;
        loadLive(true);
    }

    private Handler handler = new Handler();

    /**
     * After 300 ms it opens the floating player only if overlay permission is granted, a stream is
     * playing and the last player state was not an error.
     */
    private void resumePlayDelayed(String tag) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PermissionUtils.canDrawOverlays(mContext) && playing && networkOk) {
                    FloatLiveManager.getInstance().showPlayer(mContext, webrtcUrl);
                }
            }
        }, 300);
    }

    /**
     * Code 0 resumes audio and video, 1 pauses them, and any other code is ignored. Nothing
     * happens unless a player exists and is playing.
     */
    private void controlPlayback(int code) {
        if (livePlayer == null) return;
        if (!playing) return;
        switch (code) {
            case 0:
                livePlayer.resumeAudio();
                livePlayer.resumeVideo();
                break;
            case 1:
                livePlayer.pauseAudio();
                livePlayer.pauseVideo();
                break;
            default:
                break;
        }
    }

    /**
     * Saves the URL in webrtcUrl for the floating player and under the key "LIVE_WEBRTC". Only a
     * return value of 0 marks playback as started and shows the video view. Any other result
     * leaves playing unchanged.
     */
    private void startPlay(String url) {
        this.webrtcUrl = url;
        SPUtils.setString("LIVE_WEBRTC", webrtcUrl);
        int result = livePlayer.startLivePlay(webrtcUrl);
        if (result == 0) {
            playing = true;
            video_view.setVisibility(View.VISIBLE);
        }
    }


    private MidShotDialog midShotDialog;
    /**
     * Closes the bid popup, then reuses one dialog bound to the current auction. After 2.5 seconds
     * it returns to the live lot's tab and dismisses the dialog. An IllegalArgumentException
     * during that step just ends the runnable.
     */
    private void showMidShot() {

        if (bidPricePop != null) bidPricePop.dismiss();
        if (midShotDialog == null) {
            midShotDialog = new MidShotDialog(mContext);
        }
        midShotDialog.bindAuction(auction);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    selectTab(curLotSub);
                    if (midShotDialog != null)
                    midShotDialog.dismiss();
                } catch (IllegalArgumentException iae) {
                    return;
                }

            }
        }, 2500);
    }

    private void takeSnapshot() {
        if (livePlayer == null) return;
        livePlayer.snapshot();
    }

    /**
     * The first run comes two seconds after start, then every two seconds, on the timer's thread.
     * Once the phase reports live status 2, each run returns without loading.
     */
    private void startPolling() {

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (liveBean != null && liveBean.getPhaseData() != null && liveBean.getPhaseData().getLiveStatus() == 2) return;
                loadLive(false);
            }
        };
        timer.schedule(timerTask, 2000, 2000);
    }

    /**
     * Tab index chosen on the previous call. A different index this time sets needsScroll.
     */
    private int lastRetLotSub;
    /**
     * Works out which lot tab should be selected and sets cid to match. When selectTabNow is false,
     * cid == 0 forces it to true, so an unfiltered load still selects a tab. Example: curCid 0 with
     * retLotSub 3 gives tab index 3 and cid = retCid. If curCid equals retCid, the current lot's
     * sub index is used instead.
     */
    private void updateCurrentLot(boolean selectTabNow) {
        if (!selectTabNow) selectTabNow = cid == 0;
        int tabIndex = -1;
        // No live lot (curCid 0) uses the returned lot's index. If the live lot is the returned
        // one, the live index is used. Otherwise the returned lot's index is used.
        if (liveBean.getPhaseData().getCurCid() == 0) {
            tabIndex = liveBean.getPhaseData().getRetLotSub();
            cid = liveBean.getPhaseData().getRetCid();
        } else if (liveBean.getPhaseData().getCurCid() == liveBean.getPhaseData().getRetCid()) {
            tabIndex = liveBean.getPhaseData().getCurLotSub();
        } else {
            tabIndex = liveBean.getPhaseData().getRetLotSub();
        }
        // Either branch leaves cid equal to retCid, because curCid is chosen only when the two are
        // equal.
        cid = liveBean.getPhaseData().getCurCid() == liveBean.getPhaseData().getRetCid() ? liveBean.getPhaseData().getCurCid() : liveBean.getPhaseData().getRetCid();
        // Example: lastRetLotSub 2 and tabIndex 3 set needsScroll, so the next message update
        // scrolls to the end.
        if (lastRetLotSub != tabIndex) needsScroll = true;
        if (selectTabNow) {
            try {
                int finalTabIndex = tabIndex;
                // Selection waits 100 ms so the tabs added by setupTabs exist first. getTabAt(index) may
                // return null for an index outside the tab count, so the null check guards that
                // case.
                tabs.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TabLayout.Tab tab = tabs.getTabAt(finalTabIndex);
                        if (tab != null) {
                            tab.select();
                        }
                    }
                }, 100);
            } catch (Exception ignored) {
            }
        }
        lastRetLotSub = tabIndex;
    }

    /**
     * The player is created only if it does not exist yet. It renders into video_view with fit
     * mode and equal minimum and maximum cache values of 1.0. Pull-to-refresh and load-more are
     * off, so only polling changes the message list.
     */
    private void setupViews() {
        if (livePlayer == null) {
            livePlayer = new V2TXLivePlayerImpl(mContext);
        }
        livePlayer.setObserver(playerObserver);
        livePlayer.setRenderView(video_view);
        livePlayer.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFit);
        livePlayer.setCacheParams(1.0f, 1.0f);
        bidPricePop = new BidPricePop(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        msgAdapter = new ListMsgAdapter(msgList);
        msgAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        recyclerView.setAdapter(this.msgAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogUtils.d("------->isSlideToBottom:" + isSlideToBottom(recyclerView));
                // Hides the new-message prompt once the user scrolls to the bottom themselves.
                if (isSlideToBottom(recyclerView)) {
                    newMessagePromptTv.setVisibility(View.GONE);
                }
            }
        });


    }
}
