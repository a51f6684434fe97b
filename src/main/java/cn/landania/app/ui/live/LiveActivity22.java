/*
 * Runs the live auction screen: it plays a phase's live stream and shows the lot card with price
 * and status, one tab per lot and a message feed, all rebuilt from a single live-data response.
 * loadLiveData fetches that response for phaseId and currentCid, first when the page starts and
 * then every two seconds after a five-second delay. Each successful response passes through tab
 * selection, updatePhaseUi, updateAuctionUi and updateMessages before the previous auction and
 * phase data are replaced. Tab selection, the back button and polling all steer the same request
 * by changing currentCid. Playback starts once the phase reports it is live, pauses and resumes
 * with the activity lifecycle, and can move to picture-in-picture or a floating window.
 */
package cn.landania.app.ui.live;

import android.annotation.SuppressLint;
import android.app.PictureInPictureParams;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Rational;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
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

import cn.landania.app.util.PermissionUtils.GrantCallback;
import cn.landania.app.util.SPUtils;
import app.common.ToastUtils;
import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.util.PermissionUtils;
import com.tencent.live2.V2TXLivePlayerObserver;
import cn.landania.app.ui.live.ScrollTracker;
import cn.landania.app.util.TextViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.hjq.xtoast.XToast;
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

public class LiveActivity22 extends BaseActivity {
    public static final String TAG = "LiveActivity";

    /**
     * Static flag set true in onDestroy and reset to false in onStop. It is shared by every
     * instance of this class, so it reflects whichever of those calls ran last on any instance.
     */
    public static boolean isDestroy;

    @BindView(R.id.loadingLayout)
    LoaderLayout loadingLayout;

    @BindView(R.id.video_view)
    SurfaceView video_view;

    @BindView(R.id.live_bg)
    ImageView live_bg;

    @BindView(R.id.live_bg1)
    ShapeBlurView live_bg1;

    @BindView(R.id.live_back_but)
    ImageView live_back_but;

    @BindView(R.id.live_top_hint1)
    TextView live_top_hint1;

    @BindView(R.id.live_top_hint2)
    TextView live_top_hint2;

    @BindView(R.id.live_top_view)
    RelativeLayout live_top_view;

    @BindView(R.id.auction_hint)
    TextView auction_hint;

    @BindView(R.id.live_hint)
    TextView live_hint;

    @BindView(R.id.live_hint1)
    TextView live_hint1;

    @BindView(R.id.live_hint_but)
    TextView live_hint_but;

    @BindView(R.id.title_title)
    TextView title_title;

    @BindView(R.id.pip_img)
    ImageView pip_img;

    @BindView(R.id.pic)
    ImageView pic;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.on)
    TextView on;

    @BindView(R.id.money)
    TextView money;

    @BindView(R.id.hint)
    TextView hint;

    @BindView(R.id.status)
    TextView statusTv;

    @BindView(R.id.bid_price_but)
    TextView bid_price_but;

    @BindView(R.id.bid_price_view)
    LinearLayout bid_price_view;
    @BindView(R.id.view_live_auction_offer)
    LinearLayout view_live_auction_offer;

    @BindView(R.id.tab)
    TabLayout tabs;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.my_brand)
    TextView myBrandTv;

    @BindView(R.id.title_right)
    LinearLayout title_right;

    private List<MsgList> msgList = new ArrayList<>();

    private List<LotList> lotList = new ArrayList<>();

    /**
     * Phase id read from the "phaseId" intent extra, or 0 when that extra is absent. It is sent
     * unchanged with every live-data request.
     */
    private int phaseId;
    private LiveBean liveBean;

    private Auction auction;

    /**
     * Lot id sent with each live-data request, with two marker values. 0 lets updateTabSelection
     * pick the lot and select its tab. -1, set by reloadWithCid(false), makes loadLiveData skip
     * all UI updates while the phase has no current lot.
     */
    private int currentCid;
    /**
     * Compared with each newly chosen tab index, so a change of lot forces the message list to
     * scroll to its end.
     */
    private int lastLotSub; //上一次的专场tab

    /**
     * True only after startLivePlay has returned 0. It gates pause and resume, the floating
     * window, and stopping the stream in onDestroy.
     */
    private boolean playing = false;

    V2TXLivePlayer livePlayer;

    private ListMsgAdapter msgAdapter;

    private XToast toast;

    private Timer refreshTimer = new Timer();

    /**
     * Message list from the previous response. updateMessages compares the new list against it to
     * decide whether the adapter must be refilled.
     */
    private List<MsgList> lastMsgList = new ArrayList<>();

    /**
     * Phase data and auction from the previous successful load. checkStatusChanged and
     * updateMessages read them before loadLiveData overwrites them.
     */
    private LiveBean.PhaseData phaseData;

    private Auction lastAuction;

    private BidPricePop bidPricePop;

    GoodShareDialog shareDialog;

    /**
     * Cleared after the first start attempt, so polling never restarts playback. Any later restart
     * comes only from live_hint_but.
     */
    private boolean urlPending = true; //是否还未用直播地址开始播放


    private boolean scrollToBottom = true;

    private MidShotDialog midShotDialog;

    /**
     * Set true on onVideoPlaying and false on onError. setPipAspectRatio requires both this flag
     * and playing to be true.
     */
    private boolean videoPlaying  = true; //视频是否播放中

    @BindView(R.id.new_message_prompt)
    TextView newMessagePromptTv;

    private AuctionAgreementDialog agreementDialog;

    /**
     * Sends the treaty code for the current auction's id and contype. On success it dismisses and
     * drops the dialog, so the bid button falls through to the bid popup until a later refresh
     * with treaties data builds a new dialog. On failure the dialog stays and the message is
     * shown.
     */
    private void signAgreement(String code) {
        AuctionUtils.agreeTreaties(mContext, auction.getId(), code, auction.getContype(), new AuctionUtils.AuctionCallback() {
            @Override
            public void onAuctionLoaded(Auction info) {
                if (auction != null) {
                    ToastUtils.showSuccessAutoHide(mContext, "已同意协议");
                }
                agreementDialog.dismiss();
                agreementDialog = null;
            }

            @Override
            public void error(String msg) {
                if (auction != null) {
                    ToastUtils.showFailureAutoHide(mContext, msg);
                }
            }
        });
    }

    /**
     * Creates the agreement dialog once and rebinds it on every auction refresh while treaties data
     * exists; it is not shown here, only when the bid button is pressed.
     */
    private void showAgreementDialog() {
        if (auction.getTreatiesData() == null) {
            return;
        }
        if (agreementDialog == null) {
            agreementDialog = new AuctionAgreementDialog(LiveActivity22.this);
        }
        agreementDialog.bindTreaties(auction.getTreatiesData());
        agreementDialog.setListener(new AuctionAgreementDialog.AgreementCallback() {
            @Override
            public void onAgree(String code) {
                signAgreement(code);
            }

            @Override
            public void onError(String msg) {
                if (auction != null) {
                    ToastUtils.showFailureAutoHide(mContext, msg);
                }
            }
        });

    }

    /**
     * Reacts to a status change on the same auction. It needs a previous response, and it requires
     * that the previous current lot id equals the new getRetCid, that the auction id is unchanged
     * and that the status differs. Only a new status below 6 opens the mid-shot flow. For example,
     * 7 turning to 2 on the same lot calls showMidShot, while 6 turning to 7 does not.
     */
    private void checkStatusChanged() {
        if (lastAuction == null || phaseData == null) {
            return;
        }
        if (phaseData.getCurCid() == liveBean.getPhaseData().getRetCid()) {
            if (lastAuction.getId() == liveBean.getData().getId()) {
                if (lastAuction.getStatus() != liveBean.getData().getStatus()) {
                    if (liveBean.getData().getStatus() < 6) {
                        showMidShot();
                    }
                }
            }

        }

    }


    /**
     * Built lazily and reused by enterPipMode, so a later entry keeps the last aspect ratio set
     * when the view has no measured size.
     */
    private PictureInPictureParams.Builder pipParamsBuilder;

    /**
     * Uses the video view's measured size as the picture-in-picture ratio; for example, 1080×608
     * gives Rational(1080, 608). Before layout both sizes are 0 and the ratio is left unset.
     * Errors from build or from entering the mode, such as a ratio outside the range the platform
     * accepts, are only logged.
     */
    private void enterPipMode() {
        if (video_view == null) {
            return;
        }
        if (pipParamsBuilder == null) {
            pipParamsBuilder = new PictureInPictureParams.Builder();
        }
        int viewWidth = video_view.getMeasuredWidth(); // 获取SurfaceView的宽度
        int viewHeight = video_view.getMeasuredHeight(); // 获取SurfaceView的高度

        if (viewWidth != 0 && viewHeight != 0) {
            Rational aspectRatio = new Rational(viewWidth, viewHeight);
            pipParamsBuilder.setAspectRatio(aspectRatio);
        }

        try {
            PictureInPictureParams params = pipParamsBuilder.build();
            enterPictureInPictureMode(params);
        } catch (Exception e) {
            Log.d(TAG, "e =" + e);
        }

    }

    /**
     * Turns off the long-press hint on a tab. setTooltipText exists from API 26, and this check
     * runs it only on levels above 26.
     */
    private void disableTabLongClick(TabLayout.Tab tab) {
        tab.view.setLongClickable(false); // 禁止长按提示
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            tab.view.setTooltipText(""); // 清除提示文本
        }
    }

    /**
     * Renders the current auction into the lot card. Status 6 and 7 keep bidding enabled; any
     * other status disables the bid button and its container and names the winner when known. The
     * price label follows the same status: 6 shows the start price, and 7 or 2 show the latest
     * price once bids exist and the start price otherwise. Any other status shows the final price.
     * An existing bid popup is rebound so it shows fresh figures.
     */
    private void updateAuctionUi() {
        if (auction == null) {
            return;
        }
        on.setVisibility(View.GONE);

        // Runs on every refresh, so the agreement dialog tracks the latest treaties data before
        // the bid button can open it.
        showAgreementDialog();

        switch (auction.getStatus()) {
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
                // The first bidding entry is taken as the leader. The hint is hidden when the list
                // is empty or that entry has no user data.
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
                // With no winner data, the hint keeps the text and visibility left by the previous
                // refresh.
                if (auction.getSuccessUserData() != null && auction.getSuccessUserData().getNickname() != null) {
                    auction_hint.setText("恭喜" + auction.getSuccessUserData().getNickname() + "成功获拍！");
                    auction_hint.setVisibility(View.VISIBLE);
                }
                break;
        }
        // Only status 7 draws the status label in its enabled style.
        statusTv.setEnabled(auction.getStatus() == 7);


        com.bumptech.glide.Glide.with(mContext).load(auction.getLitpic()).dontAnimate().centerCrop().into(pic);

        title.setText(auction.getTitle());

        money.setSelected(true);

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
        myBrandTv.setText("您的牌号\n" + auction.getMyBidMark());

        if (bidPricePop != null) {
            bidPricePop.bindAuction(false, auction);
        }
    }

    /**
     * Fetches phase and lot state for phaseId and currentCid and applies it in a fixed order:
     * tabs, phase header, auction card, messages, then the status-change check. changed=true
     * rebuilds the tabs and scrolls the messages to the end; false only re-picks the tab.
     */
    private void loadLiveData(boolean changed) {
        AuctionUtils.getLiveData(mContext, phaseId, currentCid, new AuctionUtils.LiveCallback() {
            @Override
            public void onSuccess(LiveBean info) {
                liveBean = info;

                // currentCid is -1 only after reloadWithCid(false). In that case a phase with no
                // current lot (getCurCid 0) leaves the screen untouched and the loading toast
                // open.
                if (currentCid != -1) {
                    if (changed) {
                        scrollToBottom = true;
                        setupTabs(liveBean.getLotList());
                    } else {
                        updateTabSelection(false);
                    }
                } else {
                    if (liveBean.getPhaseData().getCurCid() == 0) {
                        return;
                    }
                    updateTabSelection(false);
                }

                updatePhaseUi(liveBean.getPhaseData());

                // auction is set here, before updateAuctionUi reads it.
                auction = liveBean.getData();

                updateAuctionUi();

                updateMessages(liveBean.getMsgList());
                // checkStatusChanged and updateMessages compare against lastAuction and phaseData,
                // so both must run before those fields are replaced below.
                checkStatusChanged();
                lastAuction = liveBean.getData();
                phaseData = liveBean.getPhaseData();
                // Closes the loading toast opened in initPage. A failed load keeps the toast open
                // and only shows the error message.
                toast.cancel();
            }

            @Override
            public void error(String msg) {
                ToastUtils.showFailureAutoHide(mContext, msg);
            }
        });
    }

    /**
     * Current lot id and tab index as the phase last reported them. The back button and the
     * mid-shot timer use them to return to the lot now on air.
     */
    private int curCid;
    private int curLotSub;

    /**
     * Applies phase state by getLiveStatus. 0 shows the blurred cover with the start time; 1 hides
     * the cover and starts the stream the first time a URL is present. Any other value shows the
     * cover with an ended notice. The top hint shows a one-based lot position; for example, a lot
     * sub of 2 renders as 3.
     */
    @SuppressLint("CheckResult")
    private void updatePhaseUi(LiveBean.PhaseData phaseData) {

        curCid = phaseData.getCurCid();
        curLotSub = phaseData.getCurLotSub();

        if (phaseData.getLiveStatus() == 0) {
            TextViewUtils.setFormattedText(mContext, live_top_hint1, R.string.live_hint1, phaseData.getLotNum() + "",
                    (phaseData.getRetLotSub() + 1) + "");
            live_bg.setVisibility(View.VISIBLE);
            live_bg1.setVisibility(View.VISIBLE);
            live_hint.setVisibility(View.VISIBLE);
            live_hint1.setVisibility(View.VISIBLE);
            live_hint.setText("直播未开始");
            pip_img.setVisibility(View.GONE);
            live_hint_but.setVisibility(View.GONE);
            // The start time is turned from its string form into millis and then a Date before
            // being formatted as a relative date.
            live_hint1.setText(DateTimeUtils.formatRelativeDateFull(DateTimeUtils.toDate(DateTimeUtils.toMillis(String.valueOf(phaseData.getStarttime())))) + " 开始");
        } else if (phaseData.getLiveStatus() == 1) {
            TextViewUtils.setFormattedText(mContext, live_top_hint1, R.string.live_hint1, phaseData.getLotNum() + "",
                    (phaseData.getCurLotSub() + 1) + "");

            live_hint.setVisibility(View.GONE);
            live_bg.setVisibility(View.GONE);
            live_bg1.setVisibility(View.GONE);

            // Starts playback once per activity. urlPending is cleared even when startLivePlay
            // does not return 0.
            if (urlPending && phaseData.getLiveUrl() != null && phaseData.getLiveUrl().getUrlUdp() != null) {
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
            TextViewUtils.setFormattedText(mContext, live_top_hint1, R.string.live_hint1, phaseData.getLotNum() + "",
                    (phaseData.getRetLotSub() + 1) + "");
        }

        title_title.setText(phaseData.getName());

        // The cover image loads only on the first call; bgLoaded stays true afterwards, so later
        // polls skip it.
        if(!bgLoaded){
            com.bumptech.glide.Glide.with(mContext).load(phaseData.getLitpic()).centerCrop().into(live_bg);

        }
        bgLoaded = true;

        live_top_view.setVisibility(View.VISIBLE);
        live_top_hint2.setText(phaseData.getViewerNum() + "人围观");

        view_live_auction_offer.setVisibility(View.VISIBLE);
        // The back button appears only when a lot is live and the viewed lot differs from it. For
        // example, getCurCid 12 with currentCid 9 shows it, while 12 with 12, or any getCurCid of
        // 0, hides it.
        live_back_but.setVisibility(phaseData.getCurCid() == 0 || currentCid == phaseData.getCurCid() ? View.GONE :
                View.VISIBLE);
    }

    /**
     * Called from the player callbacks. false shows a network notice with a retry button and hides
     * the PiP button; true reverses that.
     */
    private void setPlayingState(boolean value){
        if(value){
            videoPlaying = true;
            live_hint1.setVisibility(View.GONE);
            live_hint_but.setVisibility(View.GONE);
            pip_img.setVisibility(View.VISIBLE);
        }else{
            videoPlaying = false;
            live_hint1.setVisibility(View.VISIBLE);
            live_hint1.setText("网络出小差了^…^");
            live_hint_but.setVisibility(View.VISIBLE);
            pip_img.setVisibility(View.GONE);
        }

    }

    /**
     * Maps the selected tab position back into lotList, which setupTabs fills in the same order as
     * the tabs. It then reloads for that lot without rebuilding the tabs.
     */
    TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            LotList lot = lotList.get(tabs.getSelectedTabPosition());
            currentCid = lot.getId();
            loadLiveData(false);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Rebuilds one tab per lot, in list order. Listeners are detached first, so adding tabs
     * triggers no reload. tabListener is attached again right after the delayed selection is
     * queued, so that selection, running 100 ms later, does reach the listener. A null list leaves
     * the tab bar empty with no listener.
     */
    private void setupTabs(List<LotList> lots) {
        this.tabs.removeAllTabs();
        this.tabs.clearOnTabSelectedListeners();
        this.tabs.removeOnTabSelectedListener(tabListener);
        if (lots == null) {
            return;
        }
        this.lotList = lots;
        for (int i = 0; i < lots.size(); i++) {
            this.tabs.addTab(this.tabs.newTab().setText(lots.get(i).getLot()));
            disableTabLongClick(tabs.getTabAt(i));
        }

        updateTabSelection(true);
        this.tabs.addOnTabSelectedListener(tabListener);
    }

    /**
     * Replaces the whole adapter content with the server list instead of appending to it. When the
     * auction matches the previous one and the list changed, a reader already at the bottom is
     * scrolled to the new end. A reader looking at older messages stays in place and sees the
     * new-message prompt. An identical list for the same auction leaves the adapter untouched.
     */
    private void updateMessages(List<MsgList> msgLists) {
        if (msgLists == null) {
            return;
        }
        // lastAuction is null until the first successful load finishes, so the first response
        // always fills the list.
        if (lastMsgList == null || lastAuction == null) {
            msgAdapter.getData().clear();
            msgAdapter.addData(msgLists);
            msgAdapter.notifyDataSetChanged();
        } else {
            if (lastAuction.getId() == liveBean.getData().getId()) {
                if (!MsgList.compare(lastMsgList, msgLists)) {
                    if (CommonUtils.isSlideToBottom(recyclerView)) {
                        msgAdapter.getData().clear();
                        msgAdapter.addData(msgLists);
                        msgAdapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(msgAdapter.getItemCount() - 1);

                        if (newMessagePromptTv.getVisibility() == View.VISIBLE) {
                            newMessagePromptTv.setVisibility(View.GONE);
                        }
                    } else {
                        newMessagePromptTv.setVisibility(View.VISIBLE);
                        msgAdapter.getData().clear();
                        msgAdapter.addData(msgLists);
                        msgAdapter.notifyDataSetChanged();
                    }
                }

            } else {
                msgAdapter.getData().clear();
                msgAdapter.addData(msgLists);
                msgAdapter.notifyDataSetChanged();
            }

        }
        // scrollToBottom is a one-shot flag, set by a tab rebuild or a change of lot and consumed
        // here.
        if (scrollToBottom) {
            recyclerView.scrollToPosition(msgAdapter.getItemCount() - 1);
        }

        scrollToBottom = false;

        lastMsgList = liveBean.getMsgList();
    }


    /**
     * Opens the floating live window only while playing. Without overlay permission it asks first
     * and opens the window only if the grant succeeds; refusing does nothing.
     */
    private void showPipPermission() {
        if (!playing) {
            return;
        }
        if (!PermissionUtils.canDrawOverlays(this)) {
            new AlertDialog(mContext).build().setTitle("权限申请").setMessage("为了更好体验直播拍卖,请您允许优品拍卖向您获取”悬浮窗“权限")
                    .setPositiveButton("开启", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PermissionUtils.requestOverlay(mContext, new GrantCallback() {
                                @Override
                                public void onResult(boolean flag) {
                                    if (flag) {
                                        FloatLiveManager.getInstance().show(mContext);
                                    }
                                }
                            });

                        }
                    })
                    .setNegativeButton("拒绝", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        } else {

            FloatLiveManager.getInstance().show(mContext);
        }
    }


    /**
     * Opens the mid-shot flow when the phase has ended (live status 2) and the auction status is
     * below 6. Nothing happens before the first load.
     */
    private void checkShowMidShot() {

        if (liveBean == null) {
            return;
        }
        if (liveBean.getPhaseData().getLiveStatus() == 2 && liveBean.getData().getStatus() < 6) {
            showMidShot();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    private boolean bgLoaded;

    /**
     * Order matters here. setupViews creates the player and message adapter that later callbacks
     * use, and the loading toast must exist before loadLiveData, whose success cancels it. The
     * first load passes true so the tab bar is built, and polling starts afterwards.
     */
    @Override
    protected void initPage() {
        super.initPage();

        phaseId = getIntent().getIntExtra("phaseId", 0);
        // cid defaults to 0, which lets the first response choose the lot and its tab.
        currentCid = getIntent().getIntExtra("cid", 0);
        setupViews();
        toast = ToastUtils.showLoading(mContext);


        loadLiveData(true);

        startPolling();
        // FloatLiveManager.dismiss is called here and again in onResume, so any floating window is
        // closed while this screen is in front.
        FloatLiveManager.getInstance().dismiss();
        setPipAspectRatioParams();

    }

    @Override
    public boolean isInPictureInPictureMode() {
        return super.isInPictureInPictureMode();
    }

    @OnClick({
            R.id.live_back_but, R.id.margin_but, R.id.rule_but, R.id.live_hint_but,
            R.id.lot_but, R.id.bid_price_but, R.id.new_message_prompt, R.id.pip_img,
            R.id.title_left,R.id.title_right,R.id.view_live_auction_offer
    })
    public void onClick(View v) {
        switch (v.getId()) {

            // While an agreement dialog exists, a bid press opens that dialog instead of the bid
            // popup.
            case R.id.bid_price_but:
                if (agreementDialog != null) {
                    agreementDialog.show();
                    return;
                }
                if (bidPricePop != null) {
                    bidPricePop.showWithAuction(v, auction);
                }
                break;
            // Returns to the lot on air using the values cached by updatePhaseUi. The tab
            // selection then fires tabListener, which reloads.
            case R.id.live_back_but:
                currentCid = curCid;
                selectTabDelayed(curLotSub);
                break;
            // Retry after a playback error. It restarts with the phase's current URL and leaves
            // urlPending as it is.
            case R.id.live_hint_but:

                if (liveBean.getPhaseData() != null && liveBean.getPhaseData().getLiveUrl() != null && liveBean.getPhaseData().getLiveUrl().getUrlUdp() != null) {
                    startPlay(liveBean.getPhaseData().getLiveUrl().getUrlUdp());
                }
                break;
            case R.id.lot_but:
                if (liveBean != null && liveBean.getPhaseData() != null) {
                    Navigator.openAuctionPhase(mContext, "本期共" + liveBean.getPhaseData()
                            .getLotNum() + "件拍品", liveBean.getPhaseData().getId());
                }
                break;
            case R.id.margin_but:
                if (auction != null) {
                    AuctionUtils.openMargin(mContext, auction, true);
                }
                break;
            case R.id.rule_but:
                Navigator.openWebPage(mContext, "https://sdata.auction.example/html/auction_rule.php", "");
                break;

            case R.id.new_message_prompt:

                recyclerView.scrollToPosition(msgAdapter.getItemCount() - 1);
                newMessagePromptTv.setVisibility(View.GONE);
                break;

            case R.id.pip_img:
                showPipPermission();


                break;
            // title_left leads into setPipAspectRatio, which opens the PiP settings, tries
            // picture-in-picture and may show the floating player.
            case R.id.title_left:
                setPipAspectRatio();

                break;

            case R.id.title_right:
                shareBut();
                break;

            case R.id.view_live_auction_offer:
                if (auction != null) {
                    Navigator.openAuctionOffer(mContext, auction.getId(), auction.getContype());
                }
                break;
        }
    }

    /**
     * Cancels the poll timer first so no new load starts, then stops the stream only if it
     * actually started.
     */
    @Override
    protected void onDestroy() {
        isDestroy = true;
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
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
    public void onPictureInPictureModeChanged(boolean pip, Configuration newConfig) {
        super.onPictureInPictureModeChanged(pip, newConfig);
        Log.d(TAG, "pip ----" + pip);
        Log.d(TAG, "newConfig ----" + newConfig);
        if (pip) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );

        } else {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }

    }

    @Override
    protected void onResume() {
        // Resumes audio and video. controlPlayback ignores this unless playback had started.
        if (livePlayer != null) {
            controlPlayback(0);
        }
        FloatLiveManager.getInstance().dismiss();
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Pauses rather than stops the stream, so onResume can resume the same stream.
        if (livePlayer != null) {
            if (playing) {
                controlPlayback(1);
            }
        }
        isDestroy = false;
        super.onStop();
    }

    private Handler handler = new Handler();

    /**
     * Last URL passed to startPlay. setPipAspectRatio hands it to the floating player.
     */
    String playUrl;
    /**
     * Only onError and onVideoPlaying change screen state, both through setPlayingState; the other
     * callbacks defer to the base observer.
     */
    V2TXLivePlayerObserver playerListener = new V2TXLivePlayerObserver() {

        @Override
        public void onConnected(V2TXLivePlayer player, Bundle extraInfo) {
            super.onConnected(player, extraInfo);

        }

        @Override
        public void onError(V2TXLivePlayer player, int errorCode, String errorMsg, Bundle extraInfo) {
            super.onError(player, errorCode, errorMsg, extraInfo);
            setPlayingState(false);
        }

        @Override
        public void onVideoPlaying(V2TXLivePlayer player, boolean firstPlay, Bundle extraInfo) {
            super.onVideoPlaying(player, firstPlay, extraInfo);
            Log.d(TAG, "onVideoPlaying firstPlay = " + firstPlay + " ,player = " + player + " ,extraInfo= " + extraInfo);
            setPlayingState(true);

        }

        @Override
        public void onWarning(V2TXLivePlayer player, int warningCode, String warningMsg, Bundle extraInfo) {
            super.onWarning(player, warningCode, warningMsg, extraInfo);
        }
    };

    /**
     * true resets currentCid to 0 so the response picks the lot, and the load rebuilds the tabs.
     * false uses -1, so loadLiveData takes its other branch: it only re-picks the tab, or does
     * nothing while no lot is current.
     */
    private void reloadWithCid(boolean changed) {
        currentCid = changed ? 0 : -1;
        loadLiveData(true);
    }


    /**
     * 0 resumes audio and video and 1 pauses them. Other values, and a player whose stream never
     * started, are ignored.
     */
    private void controlPlayback(int state) {
        if (livePlayer == null) {
            return;
        }
        if (playing) {
            switch (state) {
                case 0:
                    livePlayer.resumeAudio();
                    livePlayer.resumeVideo();
                    break;
                case 1:
                    livePlayer.pauseAudio();
                    livePlayer.pauseVideo();
                    break;
            }
        }

    }

    /**
     * Selects the tab at the given index 100 ms later on the tab bar's message queue. An index
     * with no tab is ignored.
     */
    private void selectTabDelayed(int value) {
        tabs.postDelayed(new Runnable() {
            @Override
            public void run() {
                TabLayout.Tab tab = tabs.getTabAt(value);
                if (tab != null) {
                    tab.select();
                }
            }
        }, 100);
    }

    /**
     * Chooses which lot tab to show and sets currentCid to match. With no current lot (getCurCid
     * 0) it uses getRetLotSub and getRetCid. Otherwise it takes getCurLotSub when getCurCid equals
     * getRetCid, and getRetLotSub when they differ; in both sub-cases currentCid ends equal to
     * getRetCid. For example, cur 12 with ret 12 and curLotSub 3 picks tab 3, while cur 12 with
     * ret 9 picks getRetLotSub with currentCid 9.
     */
    private void updateTabSelection(boolean changed) {
        if (!changed) {
            // A false argument still forces selection when currentCid is 0. This is checked before
            // currentCid is reassigned below.
            changed = currentCid == 0;
        }
        int value = 0;
        if (liveBean.getPhaseData().getCurCid() == 0) {
            value = liveBean.getPhaseData().getRetLotSub();
            currentCid = liveBean.getPhaseData().getRetCid();
        } else {
            if (liveBean.getPhaseData().getCurCid() == liveBean.getPhaseData().getRetCid()) {
                value = liveBean.getPhaseData().getCurLotSub();
            } else {
                value = liveBean.getPhaseData().getRetLotSub();
            }
            currentCid = liveBean.getPhaseData().getCurCid() == liveBean.getPhaseData().getRetCid() ? liveBean
                    .getPhaseData().getCurCid() : liveBean.getPhaseData().getRetCid();
        }

        // Moving to another tab index makes the next updateMessages jump to the end of the list.
        if (lastLotSub != value) {
            scrollToBottom = true;
        }

        // Delayed so that tabs just added by setupTabs exist, and tabListener is attached again,
        // by the time the selection runs.
        if (changed) {
            try {
                int index = value;
                tabs.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TabLayout.Tab tab = tabs.getTabAt(index);
                        if (tab != null) {
                            tab.select();
                        }
                    }
                }, 100);
            } catch (Exception e) {

            }
        }
        lastLotSub = value;
    }

    /**
     * Opens the system PiP settings, enters picture-in-picture when supported and logs every
     * system feature. 300 ms later it shows the floating player with playUrl if overlay permission
     * is granted and the stream is both started and rendering.
     */
    private void setPipAspectRatio() {

        openPipSettings();

        // Get the list of available features
        FeatureInfo[] availableFeatures = getPackageManager().getSystemAvailableFeatures();

        // Loop through the features
        for (FeatureInfo feature : availableFeatures) {
            Log.d(TAG, "Available Feature: " + feature.name);
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (PermissionUtils.canDrawOverlays(mContext)) {
                    if(playing&&videoPlaying){
                        FloatLiveManager.getInstance().showPlayer(mContext, playUrl);
                    }
                }

            }
        }, 300);
    }

    /**
     * The settings screen is always started first; the feature check guards only entering the
     * mode.
     */
    private void openPipSettings() {
        // Open the Picture-in-Picture settings
        startActivity(new Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS"));

        // Check if Picture-in-Picture is supported
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            // Enter picture-in-picture mode
            enterPictureInPictureMode();
        }

    }

    /**
     * Registers a fixed ratio of 500/375 ≈ 1.333 ahead of time, so an automatic entry already has
     * params. It does nothing when video_view is null.
     */
    void setPipAspectRatioParams() {
        if (video_view == null) {
            return;
        }
        // 设置画中画窗口的宽高比例
        Rational aspectRatio = new Rational(500, 375); // 设置宽高比为4:3

        PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
        builder.setAspectRatio(aspectRatio);

        setPictureInPictureParams(builder.build());
    }


    /**
     * Sets fit-to-view rendering and cache settings on every call, and stores the URL in SPUtils
     * under "LIVE_WEBRTC". It marks playback started and shows the video view only when
     * startLivePlay returns 0; any other result leaves playing and the view as they were.
     */
    private void startPlay(String url) {
        playUrl = url;
        livePlayer.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFit);// 设置填充模式·
        livePlayer.setCacheParams(1.0f, 1.0f);
        SPUtils.setString("LIVE_WEBRTC", url);
        int startResult = livePlayer.startLivePlay(url);// 开始播放
        if (startResult == 0) {
            playing = true;
            video_view.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Closes the bid popup and binds the auction to a reused mid-shot dialog. After 2.5 s it
     * returns the tabs to curLotSub and dismisses the dialog; an IllegalArgumentException thrown
     * there is caught and ignored.
     */
    private void showMidShot() {
        if (bidPricePop != null) {
            bidPricePop.dismiss();
        }

        if (midShotDialog == null) {
            midShotDialog = new MidShotDialog(mContext);
        }
        midShotDialog.bindAuction(auction);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    selectTabDelayed(curLotSub);
                    if (midShotDialog != null) {
                        midShotDialog.dismiss();
                    }

                } catch (IllegalArgumentException e) {

                }

            }
        }, 2500);
    }


    /**
     * Asks the player for a snapshot. Nothing happens without a player.
     */
    private void takeSnapshot() {
        if (livePlayer == null) {
            return;
        }
        livePlayer.snapshot();//截图
    }


    /**
     * The first run is 5 s after start, then one every 2 s (5 s, 7 s, 9 s …). Once the phase
     * reports live status 2, each tick returns without loading, but the timer keeps firing until
     * onDestroy cancels it.
     */
    private void startPolling() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (liveBean != null && liveBean.getPhaseData() != null && liveBean.getPhaseData().getLiveStatus() == 2) {
                    return;
                }
                loadLiveData(false);
            }
        };
        refreshTimer.schedule(task, 5 * 1000, 2 * 1000);
    }

    /**
     * True when the visible extent plus the scroll offset reaches the content range; for example,
     * offset 1200 + extent 800 ≥ range 2000. A null view gives false.
     */
    protected boolean isScrolledToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }

        int computedVerticalScrollExtent = recyclerView.computeVerticalScrollExtent();
        int computedVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
        int computedVerticalScrollRange = recyclerView.computeVerticalScrollRange();

        if (computedVerticalScrollExtent
                + computedVerticalScrollOffset >= computedVerticalScrollRange) {
            return true;
        }
        return false;
    }

    /**
     * Creates the player once and links it to the observer and the SurfaceView. It also sets up
     * the bid popup and the message list, and turns off the refresh layout's pull-to-refresh and
     * load-more. The scroll listener hides the new-message prompt once the user reaches the bottom
     * and reports each scroll to ScrollTracker.
     */
    private void setupViews(){
        if (livePlayer == null) {
            livePlayer = new V2TXLivePlayerImpl(mContext);
        }
        livePlayer.setObserver(playerListener);
        livePlayer.setRenderView(video_view); // 添加播放 View
        bidPricePop = new BidPricePop(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // updateMessages later clears and refills this adapter's getData() instead of replacing
        // the adapter.
        msgAdapter = new ListMsgAdapter(msgList);
        msgAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        recyclerView.setAdapter(msgAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(isScrolledToBottom(recyclerView)){
                    newMessagePromptTv.setVisibility(View.GONE);
                }
                ScrollTracker.getInstance().onScroll();
            }
        });
    }

    /**
     * Builds a new share dialog on each press and shows the current auction's share data. Nothing
     * happens before an auction has loaded.
     */
    public void shareBut(){
        if(auction==null){
            return;
        }

        shareDialog = new GoodShareDialog(this);
        if (!shareDialog.isShowing()) {
            shareDialog.showShare(auction.getId(),auction.getContype(),auction.getShareData());
        }
    }
}
