/*
 * Centralizes screen navigation for the app. Each static method builds an explicit Intent for one
 * screen, attaches the extras that screen reads, and starts it, sometimes for a result. Many list
 * screens share a common set of extras: extraTitle, extraEmptyTxt, extraEmptyPic, and an extraUrl
 * whose token and page values are left as %s placeholders. Some methods first check the
 * application object for login state and the current user, and show a login box or a tip dialog
 * instead of navigating. intentByExe turns a type/command pair from messages, banners or web pages
 * into one of these calls, and a few methods register result listeners on a BaseActivity to pass
 * picked values back to callbacks.
 */
package cn.landania.app.ui.utils;

import android.net.Uri;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.adapter.ListTopicAdapter;
import cn.landania.app.bean.ImgBean;
import cn.landania.app.bean.PayBean;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Address;
import cn.landania.app.model.Article;
import cn.landania.app.model.Auction;
import cn.landania.app.model.CartItem;
import cn.landania.app.model.Gift;
import cn.landania.app.model.Goods;
import cn.landania.app.model.Location;
import cn.landania.app.model.MoneyAccount;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.model.Order;
import cn.landania.app.model.Photo;
import cn.landania.app.model.Refund;
import cn.landania.app.model.ShareData;
import cn.landania.app.model.Topic;
import cn.landania.app.model.User;
import cn.landania.app.model.VipCard;
import cn.landania.app.model.Wine;
import cn.landania.app.model.WineRate;
import cn.landania.app.ui.AddCreditCardActivity;
import cn.landania.app.ui.AddGuaranteeActivity;
import cn.landania.app.ui.AddRateActivity;
import cn.landania.app.ui.AddRefundBuyerActivity;
import cn.landania.app.ui.AddRefundSellerActivity;
import cn.landania.app.ui.AddVActivity;
import cn.landania.app.ui.AddVRulesActivity;
import cn.landania.app.ui.ArticleListActivity;
import cn.landania.app.ui.AuctionAutoAddPriceActivity;
import cn.landania.app.ui.AuctionCateListActivity;
import cn.landania.app.ui.AuctionDetailActivity;
import cn.landania.app.ui.AuctionListActivity;
import cn.landania.app.ui.AuctionPriceListActivity;
import cn.landania.app.ui.AuctionSimpleListActivity;
import cn.landania.app.ui.BarDetailActivity;
import cn.landania.app.ui.BarTopActivity;
import cn.landania.app.ui.CartActivity;
import cn.landania.app.ui.CollectActivityNew;
import cn.landania.app.ui.CommentDetailListActivity;
import cn.landania.app.ui.CommentListActivity;
import cn.landania.app.ui.CommentMoreListActivity;
import cn.landania.app.ui.CommentRateDetailListActivity;
import cn.landania.app.ui.ExpressListActivity;
import cn.landania.app.ui.ForwardActivity;
import cn.landania.app.ui.GalleryActivity;
import cn.landania.app.ui.GalleryLongPicActivity;
import cn.landania.app.ui.GiftDetailActivity;
import cn.landania.app.ui.GiftListActivity;
import cn.landania.app.ui.GiftOrderlListActivity;
import cn.landania.app.ui.GroupDetailActivity;
import cn.landania.app.ui.GroupListActivity;
import cn.landania.app.ui.InviteCodeActivity;
import cn.landania.app.ui.LocationEditActivity;
import cn.landania.app.ui.LocationNearActivity;
import cn.landania.app.ui.MainActivity;
import cn.landania.app.ui.MeetingActivity;
import cn.landania.app.ui.MeetingDetailActivity;
import cn.landania.app.ui.MemberHomeNewActivity;
import cn.landania.app.ui.MessageActivityNew;
import cn.landania.app.ui.MessagePageNewActivity;
import cn.landania.app.ui.MineCreditCardActivity;
import cn.landania.app.ui.MineGuaranteeActivity;
import cn.landania.app.ui.MineHistoryActivity;
import cn.landania.app.ui.MineMoneyActivity;
import cn.landania.app.ui.MinePostActivity;
import cn.landania.app.ui.MoneyDetailListActivity;
import cn.landania.app.ui.NewsDetailActivity;
import cn.landania.app.ui.NewsListActivity;
import cn.landania.app.ui.NotifyMsgListActivity;
import cn.landania.app.ui.OrderBuyerListActivity;
import cn.landania.app.ui.OrderConfirmActivity;
import cn.landania.app.ui.OrderDetailActivity;
import cn.landania.app.ui.OrderEditPriceActivity;
import cn.landania.app.ui.OrderListActivity;
import cn.landania.app.ui.OrderPayActivity;
import cn.landania.app.ui.OrderSellerListActivity;
import cn.landania.app.ui.OrderSendActivity;
import cn.landania.app.ui.PointsActivity;
import cn.landania.app.ui.PostDetailActivity;
import cn.landania.app.ui.PublishPostActivity;
import cn.landania.app.ui.PublishPostPicTxtActivity;
import cn.landania.app.ui.PublishSearchWineActivity;
import cn.landania.app.ui.PublishSearchWinePrizeActivity;
import cn.landania.app.ui.PublishVerifyActivity;
import cn.landania.app.ui.PublishWineActivity;
import cn.landania.app.ui.PublishWineRateActivity;
import cn.landania.app.ui.RateListActivity;
import cn.landania.app.ui.RechargeActivity;
import cn.landania.app.ui.RefundListActivity;
import cn.landania.app.ui.SearchActivity;
import cn.landania.app.ui.SearchWineActivity;
import cn.landania.app.ui.SearchWineDetailActivity;
import cn.landania.app.ui.SearchWineListActivity;
import cn.landania.app.ui.SelectTopicActivity;
import cn.landania.app.ui.SellerProfileActivity;
import cn.landania.app.ui.SettingAddAddressActivity;
import cn.landania.app.ui.SettingAddressListActivity;
import cn.landania.app.ui.SettingAddressSelectActivity;
import cn.landania.app.ui.SettingEditPayPasswordActivity;
import cn.landania.app.ui.SettingFindPayPasswordActivity;
import cn.landania.app.ui.SettingPayPasswordActivity;
import cn.landania.app.ui.SettingSetPayPasswordActivity;
import cn.landania.app.ui.SignActivity;
import cn.landania.app.ui.TextViewMoreActivity;
import cn.landania.app.ui.TopicDetailActivity;
import cn.landania.app.ui.TradeDetailActivity;
import cn.landania.app.ui.TradeListWithFilterActivity;
import cn.landania.app.ui.UserFamousListActivity;
import cn.landania.app.ui.UserListActivity;
import cn.landania.app.ui.UserListEditActivity;
import cn.landania.app.ui.VerifyMobileActivity;
import cn.landania.app.ui.VipCardNotPayActivity;
import cn.landania.app.ui.VipCardStatusActivity;
import cn.landania.app.ui.VipListActivity;
import cn.landania.app.ui.WebViewActivity;
import cn.landania.app.ui.WineAwardListActivity;
import cn.landania.app.ui.WineDetailActivity;
import cn.landania.app.ui.WineListActivity;
import cn.landania.app.ui.WineRateDetailActivity;
import cn.landania.app.ui.WineRateListActivity;
import cn.landania.app.ui.WithDrawActivity;
import cn.landania.app.ui.branch.auction.info.progress.AuctionProgressActivity;
import cn.landania.app.ui.branch.auction.sendout.SendOutActivity;
import cn.landania.app.ui.branch.category.TradeCateListActivity2;
import cn.landania.app.ui.branch.special.SpecialActivity;
import cn.landania.app.widget.dialog.TipDialog;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.google.gson.Gson;
import com.talnovik.base.utils.UpdateUtils;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.simcpux.PayActivity;
import net.sourceforge.simcpux.PayActivity2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so callers use it without an instance. Methods that cast the context to
 * Activity or BaseActivity throw ClassCastException when given an application or service context.
 * The ones that only call context.startActivity do not need that cast.
 */
public class IntentUtils {

    /**
     * Scratch list shared by both URL-based intentToGallery overloads. Each call clears it before
     * refilling, so it only ever holds the photos of the most recent call. It is handed to
     * GalleryActivity as the photoList extra.
     */
    private static List<Photo> mPhotos = new ArrayList<>();

    /**
     * 进入文本阅读界面
     *
     * @param context
     * @param txt
     */
    public static void intentToTxtMore(Context context, String txt) {
        // The text goes out unchanged under the key txt. Nothing here checks it for null or
        // length, so the reader screen gets exactly what the caller passed.
        Intent intent = new Intent(context, TextViewMoreActivity.class);
        intent.putExtra("txt", txt);
        context.startActivity(intent);
    }

    /**
     * 进入酒吧详情页
     *
     * @param context
     */
    public static void intentToBarDetail(Context context, int id) {
        // The bar screen gets only the numeric id under key id. Unlike the content detail methods
        // further down, there is no optional tag extra for bars.
        Intent intent = new Intent(context, BarDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * 进入会议详情页
     *
     * @param context
     */
    public static void intentToMeetingDetail(Context context, int id) {
        // Same single id extra as the bar detail; the meeting detail screen receives nothing else
        // from here.
        Intent intent = new Intent(context, MeetingDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * 进入酒吧列表
     *
     * @param context
     */
    public static void intentToBarList(Context context) {
        Intent intent = new Intent(context, BarTopActivity.class);
        context.startActivity(intent);
    }

    /**
     * 进入新闻列表
     *
     * @param context
     */
    public static void intentToNewsList(Context context) {
        Intent intent = new Intent(context, NewsListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Thin wrapper over intentToSearch with type flag 3. That flag is the only thing separating
     * post search from news search.
     */
    public static void intentToSearchPost(Context context) {
        intentToSearch(context, 3);
    }

    /**
     * Thin wrapper over intentToSearch with type flag 4. Compared with intentToSearchPost, only
     * the flag value differs.
     */
    public static void intentToSearchNews(Context context) {
        intentToSearch(context, 4);
    }

    /**
     * Every search entry ends up here, so SearchActivity learns its mode only from the type_flag
     * extra. For example, intentToSearchNews passes 4, and the intent carries type_flag=4.
     */
    public static void intentToSearch(Context context, int typeFlag) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type_flag", typeFlag);
        context.startActivity(intent);
    }

    public static void intentToStudyList(Context context) {
        Intent intent = new Intent(context, MeetingActivity.class);
        context.startActivity(intent);
    }

    public static void intentToSearchWine(Context context) {
        Intent intent = new Intent(context, SearchWineActivity.class);
        context.startActivity(intent);
    }

    /**
     * Returns to the main screen and keeps the relate for later. The showLogin flag is added only
     * for a logged-out user. The relate is saved in settings before the current activity is
     * closed. Because the save comes before the Activity cast, the relate is already stored even
     * when the context is not an Activity and the cast throws; that exception is swallowed and the
     * caller carries on.
     */
    public static void gotoMain(Context context, NotifyMsg.Relate relate) {
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        Intent intent = new Intent(context, MainActivity.class);
        if (!application.isLogin()) {
            intent.putExtra("showLogin", true);
        }
        context.startActivity(intent);
        try {
            SharedPreferencesUtils.Setting.setStartRelate(context, relate);
            ((Activity) context).finish();
        } catch (Exception ex) {
        }
    }

    /**
     * Casts to Activity just to call startActivity. A non-Activity context throws
     * ClassCastException here, which this method does not catch.
     */
    public static void publishSearchWine(Context context, Wine wine) {
        Intent intent = new Intent(context, PublishSearchWineActivity.class);
        intent.putExtra("wine", wine);
        ((Activity) context).startActivity(intent);
    }

    /**
     * Sends the same Wine object as publishSearchWine, but to the award list screen, under the
     * same key wine.
     */
    public static void searchWineAwards(Context context, Wine wine) {
        Intent intent = new Intent(context, WineAwardListActivity.class);
        intent.putExtra("wine", wine);
        ((Activity) context).startActivity(intent);
    }

    /**
     * The key is the capitalised WineRate, not the lower-case wine used by the neighbouring wine
     * methods, so the receiving screen must read that exact spelling.
     */
    public static void addWineRate(Context context, WineRate wineRate) {
        Intent intent = new Intent(context, PublishWineRateActivity.class);
        intent.putExtra("WineRate", wineRate);
        ((Activity) context).startActivity(intent);
    }

    /**
     * Only the numeric id is sent for viewing. Compare addWineRate, which sends the whole WineRate
     * object.
     */
    public static void viewWineRate(Context context, int wineRateId) {
        Intent intent = new Intent(context, WineRateDetailActivity.class);
        intent.putExtra("id", wineRateId);
        context.startActivity(intent);
    }

    public static void intentToCart(Context context) {
        Intent intent = new Intent(context, CartActivity.class);
        context.startActivity(intent);
    }

    /**
     * selectSVipIndex goes under the key current, next to the card object under VipCard. No range
     * check is made against the card's contents.
     */
    public static void toVipRightList(Context context, VipCard card, int selectSVipIndex) {
        Intent intent = new Intent(context, VipListActivity.class);
        intent.putExtra("VipCard", card);
        intent.putExtra("current", selectSVipIndex);
        context.startActivity(intent);
    }

    /**
     * Routes by the current user's svip level after a login check. A logged-out user gets the
     * login box and the method returns. A level above 0 opens the status screen. A level of -1, 0
     * or any other non-positive value opens the not-paid screen. For example, level 2 opens the
     * status screen and level 0 opens the not-paid screen.
     */
    public static void intentToVip(Context context) {
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        if (!application.isLogin()) {
            LoginUtils.showLoginBox(context);
            return;
        }
        // The user from getUser_2 is dereferenced without a null check, so a logged-in state is
        // expected to come with a loaded user object.
        User user = application.getUser_2();
        if (user.getSvip_level() > 0) {
            intentToVipStatus(context);
        } else if (user.getSvip_level() == -1) {
            intentToVipNotPay(context);
        } else {
            intentToVipNotPay(context);
        }
    }

    public static void intentToVipNotPay(Context context) {
        Intent intent = new Intent(context, VipCardNotPayActivity.class);
        context.startActivity(intent);
    }

    public static void intentToVipStatus(Context context) {
        Intent intent = new Intent(context, VipCardStatusActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the filtered trade list with a fixed title and a fixed endpoint that already carries
     * the onlySvip filter. This screen uses the EXTAR_TITLE and EXTAR_URL keys, not the extraTitle
     * and extraUrl keys of the generic list screens, and the URL has no token or page
     * placeholders.
     */
    public static void intentToVipTradeList(Context context) {
        Intent intent = new Intent(context, TradeListWithFilterActivity.class);
        intent.putExtra("EXTAR_TITLE", "VIP专享");
        intent.putExtra("EXTAR_URL", "https://data.app.example/app/conlist.php?action=conlist&contype=flashbuy&onlySvip=yes");
        context.startActivity(intent);
    }

    /**
     * 进入资讯详情页
     *
     * @param context
     * @param id
     */
    public static void intentToNewsDetail(Context context, int id) {
        // Delegates with tag 0, which the overload below treats as "no tag".
        intentToNewsDetail(context, id, 0);
    }

    /**
     * 进入资讯详情页 含 tag
     *
     * @param context
     * @param id
     */
    public static void intentToNewsDetail(Context context, int id, int tag) {
        // News detail gets the id always; the tag only when positive.
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("id", id);
        // With a tag of 0 or below the tag extra is missing from the intent entirely rather than
        // sent as 0. For example, tag 5 is attached, while tag 0 or -1 leaves no tag key.
        if (tag > 0) {
            intent.putExtra("tag", tag);
        }
        context.startActivity(intent);
    }

    public static void intentToSearchWineDetail(Context context, int id) {
        // Delegates with tag 0 so no tag extra is attached.
        intentToSearchWineDetail(context, id, 0);
    }

    public static void intentToSearchWineDetail(Context context, int id, int tag) {
        Intent intent = new Intent(context, SearchWineDetailActivity.class);
        intent.putExtra("id", id);
        // Same rule as news detail: only a positive tag reaches SearchWineDetailActivity.
        if (tag > 0) {
            intent.putExtra("tag", tag);
        }
        context.startActivity(intent);
    }

    /**
     * 进入文章详情页
     *
     * @param context
     * @param id
     */
    public static void intentToPostDetail(Context context, int id) {
        // Delegates with tag 0, the one value the post overload below never forwards.
        intentToPostDetail(context, id, 0);
    }

    public static void intentToTopicDetail(Context context, String topic) {
        // The topic is passed as its text under key topic, not as an id. intentByExe's tag branch
        // relies on this by passing the raw command string.
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("topic", topic);
        context.startActivity(intent);
    }

    /**
     * 进入文章详情页 含 tag
     *
     * @param context
     * @param id
     */
    public static void intentToPostDetail(Context context, int id, int tag) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("id", id);
        // Post detail is the only detail method here that tests != 0 rather than > 0, so negative
        // tags are forwarded too. For example, tag -1 is attached here but dropped by
        // intentToTradeDetail.
        if (tag != 0) {
            intent.putExtra("tag", tag);
        }
        context.startActivity(intent);
    }

    /**
     * 进入商品详情
     *
     * @param context
     * @param id
     */
    public static void intentToTradeDetail(Context context, int id) {
        // Delegates with tag 0, so the trade detail opens without a tag extra.
        intentToTradeDetail(context, id, 0);
    }

    /**
     * 进入品鉴会详情
     *
     * @param context
     * @param id
     */
    public static void intentToGruopDetail(Context context, int id) {
        // Delegates with tag 0, so the group detail opens without a tag extra.
        intentToGruopDetail(context, id, 0);
    }

    /**
     * 进入品鉴会详情含 tag
     *
     * @param context
     * @param id
     * @param tag
     */
    public static void intentToGruopDetail(Context context, int id, int tag) {
        Intent intent = new Intent(context, GroupDetailActivity.class);
        intent.putExtra("id", id);
        // Only positive tags are forwarded, the same rule as the trade and news details.
        if (tag > 0) {
            intent.putExtra("tag", tag);
        }
        context.startActivity(intent);
    }

    /**
     * 进入商品详情含 tag
     *
     * @param context
     * @param id
     * @param tag
     */
    public static void intentToTradeDetail(Context context, int id, int tag) {
        Intent intent = new Intent(context, TradeDetailActivity.class);
        intent.putExtra("id", id);
        // A positive tag is attached next to the id. intentToArticle passes its tag straight
        // through, so a commentid command's second part arrives here unchanged when positive.
        if (tag > 0) {
            intent.putExtra("tag", tag);
        }
        context.startActivity(intent);
    }

    /**
     * 进入拍卖详情
     *
     * @param context
     * @param id
     */
    public static void intentToAuctionDetail(Context context, int id, int toPrice) {
        // The third argument is named toPrice, but it is forwarded as the CON_TYPE extra, and the
        // tag is fixed at 0.
        intentToAuctionDetail(context, id, 0, toPrice);
    }

    public static void intentToAuctionDetail(Context context, int id, int tag, int toPrice) {
        Intent intent = new Intent(context, AuctionDetailActivity.class);
        intent.putExtra("id", id);
        // CON_TYPE is always attached, even when 0, while tag is attached only when positive.
        // intentToArticle calls this overload with the parsed content type, 7 or 17, as CON_TYPE.
        intent.putExtra("CON_TYPE", toPrice);
        if (tag > 0) {
            intent.putExtra("tag", tag);
        }
        context.startActivity(intent);
    }

    /**
     * 进入自动竞价
     *
     * @param context
     * @param id
     */
    public static void intentToAuctionAutoBid(Context context, int id, int conType) {
        // The auto-bid screen gets the same id and CON_TYPE pair as the auction detail, but no
        // tag.
        Intent intent = new Intent(context, AuctionAutoAddPriceActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("CON_TYPE", conType);
        context.startActivity(intent);
    }

    /**
     * 进入拍卖记录
     *
     * @param context
     * @param id
     */
    public static void intentToAuctionPriceList(Context context, int id) {
        Intent intent = new Intent(context, AuctionPriceListActivity.class);
        // The content id is concatenated in now, while token and page stay as %s placeholders in
        // that order. For example, id 42 gives ...cid=42&token=%s&page=%s.
        String extraUrl = "https://data.app.example/app/auction.php?action=biddingList&cid=" + id + "&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        // The title is resolved to text here. The empty-state message on the next lines is passed
        // as an int resource id, so the two extras have different types.
        String extraTitle = context.getResources().getString(R.string.title_auction_price_list);
        intent.putExtra("extraTitle", extraTitle);
        int extraEmptyTxt = R.string.empty_auction_price_list;
        intent.putExtra("extraEmptyTxt", extraEmptyTxt);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        context.startActivity(intent);
    }

    public static void intentToAuctionSetList(Context context, String title, int phaseId) {
        Intent intent = new Intent(context, AuctionListActivity.class);
        // phaseId is concatenated as a number. The caller-supplied title is used as is, with no
        // resource lookup.
        String extraUrl = "https://data.app.example/app/conlist.php?action=conlist&contype=7&phaseId=" + phaseId + "&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        intent.putExtra("extraTitle", title);
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        context.startActivity(intent);
    }

    public static void intentToAuctioListFromCate(Context context, String cate) {
        Intent intent = new Intent(context, AuctionListActivity.class);
        // Uri.encode percent-escapes the category, and every % is then doubled. That way a later
        // String.format-style fill of the trailing %s placeholders leaves the escapes intact. For
        // example, "a b" becomes "a%20b" and then "a%%20b", which formats back to "a%20b". The URL
        // also carries a fixed page=1 ahead of the page=%s placeholder.
        String extraUrl = "https://data.app.example/app/conlist.php?action=conlist&page=1&contype=7&cate=" + Uri.encode(cate).replace("%", "%%") + "&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        // The raw, unencoded category doubles as the screen title.
        intent.putExtra("extraTitle", cate);
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        context.startActivity(intent);
    }

    /**
     * 拍卖评论
     *
     * @param context
     * @param id
     */
    public static void intentToAuctionCommentList(Context context, int id) {
        Intent intent = new Intent(context, CommentMoreListActivity.class);
        // Uses the generic comment list endpoint keyed by content id, with the auction-specific
        // title and empty text from resources.
        String extraUrl = "https://data.app.example/app/content.php?action=commentlist&cid=" + id + "&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        String extraTitle = context.getResources().getString(R.string.title_auction_comment_list);
        intent.putExtra("extraTitle", extraTitle);
        int extraEmptyTxt = R.string.empty_auction_comment_list;
        intent.putExtra("extraEmptyTxt", extraEmptyTxt);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        context.startActivity(intent);
    }

    public static void intentToPublishVerify(Context context, int type) {
        // Convenience overload that passes a null article, so the article extra is present but
        // null.
        intentToPublishVerify(context, type, null);
    }

    public static void intentToPublishVerify(Context context, int type, Article article) {
        Intent intent = new Intent(context, PublishVerifyActivity.class);
        // extraType is forwarded untouched; no check is made against a known set of values.
        intent.putExtra("extraType", type);
        intent.putExtra("article", article);
        context.startActivity(intent);
    }

    public static void intentToAddPost(Context context) {
        // New posts go to PublishPostActivity with no extras. Editing goes to a different screen,
        // PublishPostPicTxtActivity, in intentToEditPost.
        Intent intent = new Intent(context, PublishPostActivity.class);
        context.startActivity(intent);
    }

    public static void intentToEditPost(Context context, Article article) {
        Intent intent = new Intent(context, PublishPostPicTxtActivity.class);
        intent.putExtra("article", article);
        context.startActivity(intent);
    }

    /**
     * 活跃会员列表
     *
     * @param context
     */
    public static void intentToUserHot(Context context) {
        Intent intent = new Intent(context, UserListActivity.class);
        // Sets only the URL and title. Unlike most list launches here, no extraEmptyTxt or
        // extraEmptyPic is attached.
        String extraUrl = "https://data.app.example/app/member.php?action=list2&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        String extraTitle = context.getResources().getString(R.string.user_hot);
        intent.putExtra("extraTitle", extraTitle);
        context.startActivity(intent);
    }

    public static void intentToGroupJoinList(Context context, int id) {
        Intent intent = new Intent(context, UserListActivity.class);
        // The group's content id goes in as cid, and the title is a fixed literal rather than a
        // resource.
        String extraUrl = "https://data.app.example/app/member.php?action=activitiesJoinList&cid=" + id + "&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        String extraTitle = "报名列表";
        intent.putExtra("extraTitle", extraTitle);
        context.startActivity(intent);
    }

    public static void intentToUserFamous(Context context) {
        Intent intent = new Intent(context, UserFamousListActivity.class);
        // The expert list has no uid parameter; only the token placeholder identifies the caller.
        String extraUrl = "https://data.app.example/app/member.php?action=expertList&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        String extraTitle = "名人堂";
        intent.putExtra("extraTitle", extraTitle);
        context.startActivity(intent);
    }

    /**
     * 我的粉丝列表
     *
     * @param context
     * @param uid
     */
    public static void intentToFans(Context context, int uid, String nickname) {
        Intent intent = new Intent(context, UserListActivity.class);
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        User user = application.getUser_2();
        // isMe needs a non-zero uid that matches the current user's id. With uid 0 or no current
        // user, the other-user title is used.
        boolean isMe = (uid != 0
                && user != null
                && user.getId() == uid);
        // The own-profile title comes from mine_fans. Otherwise nickname is formatted into
        // user_fans. For example, nickname "wine_fan" fills the user_fans pattern's placeholder
        // with wine_fan. A null nickname is formatted as the text "null".
        String extraTitle = isMe ? context.getString(R.string.mine_fans) : String.format(context.getString(R.string.user_fans), nickname);
        intent.putExtra("extraTitle", extraTitle);
        intent.putExtra("extraEmptyTxt", R.string.empty_fans);
        intent.putExtra("extraEmptyPic", R.drawable.ic_msg_follow_default);
        // The uid goes into the URL even when it is 0; only the title depends on isMe.
        String extraUrl = "https://data.app.example/app/user_relation.php?action=followme&uid=" + String.valueOf(uid) + "&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        context.startActivity(intent);
    }

    /**
     * 赞用户列表
     *
     * @param context
     * @param cid
     */
    public static void intentToZanList(Context context, int cid) {
        Intent intent = new Intent(context, UserListActivity.class);
        // Lists users tied to one content id (cid), with the likes-specific empty text and
        // picture.
        String extraTitle = context.getString(R.string.zan_title);
        intent.putExtra("extraTitle", extraTitle);
        intent.putExtra("extraEmptyTxt", R.string.empty_likes);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_likes);
        String extraUrl = "https://data.app.example/app/member.php?action=praiselist&cid=" + String.valueOf(cid) + "&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        context.startActivity(intent);
    }

    /**
     * 拍卖分类
     *
     * @param context
     */
    public static void intentToAuctionCate(Context context) {
        Intent intent = new Intent(context, AuctionCateListActivity.class);
        String extraTitle = "拍卖分类";
        // Category list for auctions; the token and page placeholders are still appended even
        // though it is a category listing.
        intent.putExtra("extraTitle", extraTitle);
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        String extraUrl = "https://data.app.example/app/auction.php?action=getCate&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        context.startActivity(intent);
    }
    /**
     * 参与的拍卖
     *
     * @param context
     */
    public static void intentToAuctionInList(Context context) {
        Intent intent = new Intent(context, AuctionSimpleListActivity.class);
        String extraTitle = "参与的拍品";
        intent.putExtra("extraTitle", extraTitle);
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        // No uid is placed in the URL; the list is scoped only by the token that fills the first
        // placeholder.
        String extraUrl = "https://data.app.example/app/conlist.php?action=partakeauctionlist&contype=7&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        context.startActivity(intent);
    }

    public static void intentToAuctionAddList(Context context) {

        Intent intent = new Intent(context, AuctionSimpleListActivity.class);

        String extraTitle = "发布的拍品";
        intent.putExtra("extraTitle", extraTitle);
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        User user = application.getUser_2();
        // Needs a current user: getUser_2 is dereferenced here for its id. Without a loaded user
        // this throws NullPointerException, and nothing in this method catches it.
        String extraUrl = "https://data.app.example/app/conlist.php?action=conlist&contype=7&audit=pass&uid=" + String.valueOf(user.getId()) + "&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        context.startActivity(intent);
    }

    /**
     * 我发布的帖子、文章
     *
     * @param context
     * @param uid
     */
    public static void intentToSends(Context context, int uid, String nickname) {
        Intent intent = new Intent(context, ArticleListActivity.class);
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        User user = application.getUser_2();
        // Same isMe rule as intentToFans: uid 0 or a different user selects the formatted
        // other-user title.
        boolean isMe = (uid != 0
                && user != null
                && user.getId() == uid);
        String extraTitle = isMe ? context.getString(R.string.mine_posts) : String.format(context.getString(R.string.user_posts), nickname);
        intent.putExtra("extraTitle", extraTitle);
        intent.putExtra("extraEmptyTxt", R.string.empty_publish);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_article);
        // Posts are selected with contype=1 plus the profile's uid.
        String extraUrl = "https://data.app.example/app/conlist.php?action=conlist&contype=1&uid=" + String.valueOf(uid) + "&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        context.startActivity(intent);
    }

    /**
     * 我收藏的内容
     *
     * @param context
     */
    public static void intentToCollectNew(Context context) {
        Intent intent = new Intent(context, CollectActivityNew.class);
        context.startActivity(intent);
    }

    /**
     * 我发布的
     *
     * @param context
     */
    public static void intentToMinePost(Context context) {
        Intent intent = new Intent(context, MinePostActivity.class);
        context.startActivity(intent);
    }

    /**
     * 浏览历史
     *
     * @param context
     */
    public static void intentToMineHistory(Context context) {
        Intent intent = new Intent(context, MineHistoryActivity.class);
        context.startActivity(intent);
    }

    /**
     * 发布的酒款
     *
     * @param context
     * @param uid
     */
    public static void intentToWine(Context context, int uid, String nickname) {
        Intent intent = new Intent(context, WineListActivity.class);
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        User user = application.getUser_2();
        boolean isMe = (uid != 0
                && user != null
                && user.getId() == uid);
        // Title chosen between mine_wine and user_wine by the same isMe test.
        String extraTitle = isMe ? context.getString(R.string.mine_wine) : String.format(context.getString(R.string.user_wine), nickname);
        intent.putExtra("extraTitle", extraTitle);
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        // The wine list uses contype=4 with the profile's uid.
        String extraUrl = "https://data.app.example/app/conlist.php?action=conlist&contype=4&uid=" + String.valueOf(uid) + "&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        context.startActivity(intent);
    }

    public static void intentToGroupList(Context context) {
        Intent intent = new Intent(context, GroupListActivity.class);

        intent.putExtra("extraTitle", "品鉴会");
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        // The category value is written into the literal URL without percent-encoding, unlike
        // intentToAuctioListFromCate.
        String extraUrl = "https://data.app.example/app/conlist.php?action=conlist&contype=8&cate=品鉴会&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        context.startActivity(intent);
    }

    /**
     * 进入酒款详情
     *
     * @param context
     */
    public static void intentToWineDetail(Context context, int id) {
        // Delegates with tag 0, so no tag extra reaches the wine detail.
        intentToWineDetail(context, id, 0);
    }

    public static void intentToWineDetail(Context context, int id, int tag) {
        Intent intent = new Intent(context, WineDetailActivity.class);
        intent.putExtra("id", id);
        // Only a positive tag is attached, the same rule as the trade and group details.
        if (tag > 0) {
            intent.putExtra("tag", tag);
        }
        context.startActivity(intent);
    }

    public static void intentToTradeListWithFilter(Context context, String url, String title) {

        // Logs the full URL at error level before every launch, including the call made by
        // intentByExe's goodsList branch.
        Log.e("EXTAR_URL", " url = " + url);

        Intent intent = new Intent(context, TradeListWithFilterActivity.class);
        // Uses the EXTAR_TITLE and EXTAR_URL keys, the same spelling as intentToVipTradeList, so
        // both launches feed TradeListWithFilterActivity through the same extras.
        intent.putExtra("EXTAR_TITLE", title);
        intent.putExtra("EXTAR_URL", url);
        context.startActivity(intent);

    }

    public static void intentToTradeCate(Context context) {
        // The brand category list opens TradeCateListActivity2 and uses the flashbuy category
        // endpoint with the usual token and page placeholders.
        Intent intent = new Intent(context, TradeCateListActivity2.class);
        String extraTitle = "品牌分类";
        intent.putExtra("extraTitle", extraTitle);
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        String extraUrl = "https://data.app.example/app/flashbuy.php?action=getcate&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        context.startActivity(intent);
    }

    /**
     * 添加酒款
     *
     * @param context
     */
    public static void intentToAddWine(Context context) {

        Intent intent = new Intent(context, PublishWineActivity.class);

        context.startActivity(intent);
    }

    /**
     * 消息
     *
     * @param context
     */
    public static void intentToMineMessage(Context context) {

        Intent intent = new Intent(context, MessageActivityNew.class);

        context.startActivity(intent);
    }

    /**
     * 意见反馈
     *
     * @param context
     */
    public static void intentToFeedback(Context context) {

        String toName = "示例客服";

        // Feedback is sent as a chat to a fixed recipient id with a fixed avatar URL, through
        // intentToMessagePage. That means its login check and its block on messaging oneself both
        // apply.
        intentToMessagePage(context, 888, toName, "http://data.app.example//images/avatar.png");

    }

    /**
     * 我的收藏
     *
     * @param context
     */
    public static void intentToCollect(Context context, int uid, String nickname) {
        Intent intent = new Intent(context, ArticleListActivity.class);
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        User user = application.getUser_2();
        boolean isMe = (uid != 0
                && user != null
                && user.getId() == uid);
        // Own-profile title from mine_collect, otherwise user_collect formatted with nickname.
        String extraTitle = isMe ? context.getString(R.string.mine_collect) : String.format(context.getString(R.string.user_collect), nickname);
        intent.putExtra("extraTitle", extraTitle);
        intent.putExtra("extraEmptyTxt", R.string.empty_collect);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_article);
        // The collection list is the favlist action filtered only by uid. intentToWant uses the
        // same action with an added contype=3.
        String extraUrl = "https://data.app.example/app/conlist.php?action=favlist&uid=" + String.valueOf(uid) + "&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        context.startActivity(intent);
    }

    /**
     * 评论列表
     *
     * @param context
     */
    public static void intentToComment(Context context, int uid, String nickname) {
        Intent intent = new Intent(context, CommentListActivity.class);
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        User user = application.getUser_2();
        boolean isMe = (uid != 0
                && user != null
                && user.getId() == uid);
        // Title chosen by the shared isMe test, between mine_comment and user_comment.
        String extraTitle = isMe ? context.getString(R.string.mine_comment) : String.format(context.getString(R.string.user_comment), nickname);
        intent.putExtra("extraTitle", extraTitle);
        intent.putExtra("extraEmptyTxt", R.string.empty_comment);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_comment);
        // The comment list is the mycomment action for the given uid; token and page remain as
        // placeholders.
        String url = "https://data.app.example/app/conlist.php?action=mycomment&uid=" + String.valueOf(uid) + "&token=%s&page=%s";
        intent.putExtra("extraUrl", url);
        context.startActivity(intent);
    }

    public static void intentToWineRateList(Context context, int uid, String nickname) {
        Intent intent = new Intent(context, WineRateListActivity.class);
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        User user = application.getUser_2();
        boolean isMe = (uid != 0
                && user != null
                && user.getId() == uid);
        // Title chosen by the same isMe test, between mine_winerate and user_winerate.
        String extraTitle = isMe ? context.getString(R.string.mine_winerate) : String.format(context.getString(R.string.user_winerate), nickname);
        intent.putExtra("extraTitle", extraTitle);
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        // Ratings come from the criticsList action for the given uid.
        String extraUrl = "https://data.app.example/app/wines.php?action=criticsList&uid=" + String.valueOf(uid) + "&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        context.startActivity(intent);
    }

    public static void intentToOnlyMe(Context context) {
        Intent intent = new Intent(context, ArticleListActivity.class);
        // The private list has no uid parameter; the token alone selects whose only-me items are
        // returned.
        String extraTitle = context.getString(R.string.mine_onlyme);
        intent.putExtra("extraTitle", extraTitle);
        intent.putExtra("extraEmptyTxt", R.string.empty_content);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_secret);
        String extraUrl = "https://data.app.example/app/conlist.php?action=only_me&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        context.startActivity(intent);
    }

    public static void intentToLvRule(Context context) {
    }

    public static void intentToGuaranteeRule(Context context) {
    }

    public static void intentToMoneyIssue(Context context) {
    }

    public static void intentToHotWeek(Context context) {
        Intent intent = new Intent(context, ArticleListActivity.class);
        String extraTitle = context.getString(R.string.arc_hot_week);
        intent.putExtra("extraTitle", extraTitle);
        // Sorted by hits through the generic list action, with no empty-state extras attached.
        String extraUrl = "https://data.app.example/app/conlist.php?action=conlist&sort=hits&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        context.startActivity(intent);
    }

    public static void intentToLikes(Context context) {
        Intent intent = new Intent(context, UserListActivity.class);
        String extraTitle = context.getString(R.string.mine_likes);
        intent.putExtra("extraTitle", extraTitle);
        intent.putExtra("extraEmptyTxt", R.string.empty_likes);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_likes);
        // Unlike intentToZanList, this list is not tied to a content id; the token decides whose
        // likes are listed.
        String extraUrl = "https://data.app.example/app/user_relation.php?action=mypraise&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        context.startActivity(intent);
    }

    public static void intentToBlackList(Context context) {
        Intent intent = new Intent(context, UserListEditActivity.class);
        String extraTitle = context.getString(R.string.mine_blacklist);
        intent.putExtra("extraTitle", extraTitle);
        intent.putExtra("extraEmptyTxt", R.string.empty_blacklist);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_blacklist);

        String extraUrl = "https://data.app.example/app/user_relation.php?action=myblack&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);

        // The proceed URL is partly filled now and partly left open for later.
        String extraProceedUrl = "https://data.app.example/app/user_relation.php?action=delblack&token=%s";
        BaseApplication baseApplication = (BaseApplication) context.getApplicationContext();
        // The token is filled in immediately through UrlUtils.formatUrl. "&deluid=%s" is appended
        // only after formatting, so that placeholder survives for the id of the user to remove.
        // For example, token T yields ...delblack&token=T&deluid=%s.
        extraProceedUrl = UrlUtils.formatUrl(extraProceedUrl, new String[]{baseApplication.getAccessTokenManager().getToken()}) + "&deluid=%s";

        intent.putExtra("extraProceedUrl", extraProceedUrl);
        context.startActivity(intent);
    }

    public static void intentToFocus(Context context, int uid, String nickname) {
        Intent intent = new Intent(context, UserListActivity.class);
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        User user = application.getUser_2();
        boolean isMe = (uid != 0
                && user != null
                && user.getId() == uid);
        // Own-profile title from mine_focus, otherwise user_focus formatted with nickname.
        String extraTitle = isMe ? context.getString(R.string.mine_focus) : String.format(context.getString(R.string.user_focus), nickname);
        intent.putExtra("extraTitle", extraTitle);
        intent.putExtra("extraEmptyTxt", R.string.empty_focus);
        intent.putExtra("extraEmptyPic", R.drawable.ic_msg_follow_default);
        // Followings are the myfollow action for the given uid, sharing the follow empty picture
        // with intentToFans.
        String extraUrl = "https://data.app.example/app/user_relation.php?action=myfollow&uid=" + String.valueOf(uid) + "&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        context.startActivity(intent);
    }

    public static void intentToSolds(Context context, int uid, String nickname) {
        Intent intent = new Intent(context, ArticleListActivity.class);
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        User user = application.getUser_2();
        boolean isMe = (uid != 0
                && user != null
                && user.getId() == uid);
        // Sold items use contype=3 on the conlist action for the given uid.
        String extraTitle = isMe ? context.getString(R.string.mine_solds) : String.format(context.getString(R.string.user_solds), nickname);
        intent.putExtra("extraTitle", extraTitle);
        intent.putExtra("extraEmptyTxt", R.string.empty_solds);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_order_buy);
        String extraUrl = "https://data.app.example/app/conlist.php?action=conlist&contype=3&uid=" + String.valueOf(uid) + "&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        context.startActivity(intent);
    }

    public static void intentToMoney(Context context, int uid, String nickname) {
        // Opens the wallet screen with no extras; the profile identity passed in does not reach
        // it.
        Intent intent = new Intent(context, MineMoneyActivity.class);
        context.startActivity(intent);
    }

    public static void intentToWant(Context context, int uid, String nickname) {
        Intent intent = new Intent(context, ArticleListActivity.class);
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        User user = application.getUser_2();
        boolean isMe = (uid != 0
                && user != null
                && user.getId() == uid);
        String extraTitle = isMe ? context.getString(R.string.mine_wants) : String.format(context.getString(R.string.user_wants), nickname);
        intent.putExtra("extraTitle", extraTitle);
        intent.putExtra("extraEmptyTxt", R.string.empty_wants);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_order_buy);
        // Wants use the favlist action narrowed to contype=3.
        String extraUrl = "https://data.app.example/app/conlist.php?action=favlist&contype=3&uid=" + String.valueOf(uid) + "&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        context.startActivity(intent);
    }

    public static void intentToSendOutActivity(Context context, int orderId, Auction auction) {
        Intent intent = new Intent(context, SendOutActivity.class);
        // The order id goes under id, together with the Auction object under Auction.
        intent.putExtra("id", orderId);
        intent.putExtra("Auction", auction);
        context.startActivity(intent);
    }

    public static void intentToBillNotPay(Context context, int uid, String nickname) {
        Intent intent = new Intent(context, OrderBuyerListActivity.class);
        // The buyer order shortcuts differ only in the state extra: 0 here, 5, 7, 3 and 6 in the
        // next ones, and -1 in intentToMyBill.
        intent.putExtra("state", 0);
        context.startActivity(intent);
    }

    public static void intentToBillNotSend(Context context, int uid, String nickname) {
        Intent intent = new Intent(context, OrderBuyerListActivity.class);
        intent.putExtra("state", 5);
        context.startActivity(intent);
    }

    public static void intentToBillNotComment(Context context, int uid, String nickname) {
        Intent intent = new Intent(context, OrderBuyerListActivity.class);
        intent.putExtra("state", 7);
        context.startActivity(intent);
    }

    public static void intentToBillRefund(Context context, int uid, String nickname) {
        Intent intent = new Intent(context, OrderBuyerListActivity.class);
        intent.putExtra("state", 3);
        context.startActivity(intent);
    }

    public static void intentToBillNotReceive(Context context, int uid, String nickname) {
        Intent intent = new Intent(context, OrderBuyerListActivity.class);
        intent.putExtra("state", 6);
        context.startActivity(intent);
    }

    public static void intentToBillService(Context context, int uid, String nickname) {
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra("extraTitle", context.getString(R.string.order_title_refund));
        intent.putExtra("extraEmptyTxt", R.string.order_empty_refund);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_order_buy);
        // After-sale orders use the generic OrderListActivity with order_status=3,4 and the app's
        // version name in the URL. The version is resolved now; token and page stay as
        // placeholders.
        intent.putExtra("extraUrl", "https://data.app.example/app/order.php?action=buylist&order_status=3,4&ver=" + UpdateUtils
                .getAndroidVerName() + "&token=%s&page=%s");
        context.startActivity(intent);
    }

    public static void intentToMyBill(Context context, int uid, String nickname) {
        Intent intent = new Intent(context, OrderBuyerListActivity.class);
        // State -1 is passed to the buyer list here, and the same value goes to the seller list in
        // intentToMySold.
        intent.putExtra("state", -1);
        context.startActivity(intent);
    }

    public static void intentToMySold(Context context, int uid, String nickname) {
        Intent intent = new Intent(context, OrderSellerListActivity.class);
        intent.putExtra("state", -1);
        context.startActivity(intent);
    }

    public static void intentToEditAddress(Context context, Address address) {
        Intent intent = new Intent(context, SettingAddAddressActivity.class);
        // Adding and editing an address share request code 91. Only the presence of the address
        // extra tells the add screen which mode it is in, so a caller's result handler cannot tell
        // the two apart by code.
        intent.putExtra("address", address);
        ((Activity) context).startActivityForResult(intent, 91);
    }

    public static void intentToSelectAddress(Context context) {
        Intent intent = new Intent(context, SettingAddressSelectActivity.class);
        String extraTitle = context.getString(R.string.setting_select_address_title);
        int msgEmpty = R.string.click_to_address;
        int empty_pic = R.drawable.ic_none_address;
        intent.putExtra("extraTitle", extraTitle);
        intent.putExtra("extraEmptyTxt", msgEmpty);
        intent.putExtra("extraEmptyPic", empty_pic);
        // The selection list is started for result with code 92, separate from the 91 used for add
        // and edit.
        intent.putExtra("extraUrl", "https://data.app.example/app/address.php?action=getlist&token=%s&page=%s");
        ((Activity) context).startActivityForResult(intent, 92);
    }

    public static void intentToAddAddress(Context context) {
        Intent intent = new Intent(context, SettingAddAddressActivity.class);
        ((Activity) context).startActivityForResult(intent, 91);
    }

    public static void intentToAddressList(Context context) {
        Intent intent = new Intent(context, SettingAddressListActivity.class);
        context.startActivity(intent);
    }

    public static void intentToRecommendFollows(Context context) {
        Intent intent = new Intent(context, UserListActivity.class);
        String extraTitle = context.getString(R.string.recommend_follows);
        intent.putExtra("extraTitle", extraTitle);
        // Reuses the focus empty text but sets no empty picture.
        intent.putExtra("extraEmptyTxt", R.string.empty_focus);
        String extraUrl = "https://data.app.example/app/user_relation.php?action=commendfollows&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        context.startActivity(intent);
    }

    public static void intentToMsgAtMe(Context context) {
        Intent intent = new Intent(context, NotifyMsgListActivity.class);
        String extraTitle = context.getString(R.string.at_me);
        intent.putExtra("extraTitle", extraTitle);
        intent.putExtra("extraEmptyTxt", R.string.empty_msg_atme);
        intent.putExtra("extraEmptyPic", R.drawable.ic_message_at_me_empty);
        // The five message list shortcuts share NotifyMsgListActivity and the listsendme action,
        // and differ only in msgtype, title and empty-state resources. This one uses msgtype=at.
        String extraUrl = "https://data.app.example/app/message.php?action=listsendme&msgtype=at&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        context.startActivity(intent);
    }

    /**
     * 评论我的
     *
     * @param context
     */
    public static void intentToMsgComment(Context context) {
        Intent intent = new Intent(context, NotifyMsgListActivity.class);
        String extraTitle = context.getString(R.string.comment);
        intent.putExtra("extraTitle", extraTitle);
        intent.putExtra("extraEmptyTxt", R.string.empty_msg_comment);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_comment);
        // msgtype=comment selects replies and comments on the user's content.
        String extraUrl = "https://data.app.example/app/message.php?action=listsendme&msgtype=comment&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        context.startActivity(intent);
    }

    /**
     * 赞我的
     *
     * @param context
     */
    public static void intentToMsgLike(Context context) {
        Intent intent = new Intent(context, NotifyMsgListActivity.class);
        String extraTitle = context.getString(R.string.zan_me);
        intent.putExtra("extraTitle", extraTitle);
        intent.putExtra("extraEmptyTxt", R.string.empty_msg_like);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_likes);
        // msgtype=praise; the empty picture is the same likes picture used by the zan list.
        String extraUrl = "https://data.app.example/app/message.php?action=listsendme&msgtype=praise&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        context.startActivity(intent);
    }

    /**
     * 关注我的
     *
     * @param context
     */
    public static void intentToMsgFollow(Context context) {
        Intent intent = new Intent(context, NotifyMsgListActivity.class);
        String extraTitle = context.getString(R.string.message_follow);
        intent.putExtra("extraTitle", extraTitle);
        intent.putExtra("extraEmptyTxt", R.string.empty_msg_focus);
        intent.putExtra("extraEmptyPic", R.drawable.ic_msg_follow_default);
        // msgtype=follow, with the follow empty picture shared with the fans and focus lists.
        String extraUrl = "https://data.app.example/app/message.php?action=listsendme&msgtype=follow&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        context.startActivity(intent);
    }

    /**
     * 系统通知
     *
     * @param context
     */
    public static void intentToMsgNotice(Context context) {
        Intent intent = new Intent(context, NotifyMsgListActivity.class);
        String extraTitle = context.getString(R.string.system_notice);
        intent.putExtra("extraTitle", extraTitle);
        intent.putExtra("extraEmptyTxt", R.string.empty_msg_notice);
        intent.putExtra("extraEmptyPic", R.drawable.ic_system_notice_empty);
        // msgtype=notice for system notices.
        String extraUrl = "https://data.app.example/app/message.php?action=listsendme&msgtype=notice&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        context.startActivity(intent);
    }

    /**
     * 进会员主页
     *
     * @param context
     * @param nickname
     * @param uid
     */
    public static void intentToMemberHome(Context context, int uid, String nickname) {
        // Default entry: from is null and type is the literal "typePost".
        intentToMemberHome(context, uid, nickname, null, "typePost");
    }

    public static void intentToMemberHome(Context context, int uid, String nickname, String from, String type) {
        Intent intent = new Intent(context, MemberHomeNewActivity.class);
        intent.putExtra("id", uid);
        intent.putExtra("type", type);
        // from is put even when null; nickname is handled differently on the next line.
        intent.putExtra("from", from);
        // The nickname extra is attached only when it is non-empty. intentByExe's uid branch
        // passes null, so the member screen then gets no nickname key at all.
        if (!TextUtils.isEmpty(nickname)) {
            intent.putExtra("nickname", nickname);
        }
        context.startActivity(intent);
    }

    public static void intentToForward(Context context, Article post) {
        Intent intent = new Intent(context, ForwardActivity.class);
        // The post to forward travels as a whole Article object under post.
        intent.putExtra("post", post);
        context.startActivity(intent);
    }

    public static void intentToWebView(Context context, String url, String title) {
        // Delegates with null share data, so no sharedata extra is attached.
        intentToWebView(context, url, title, null);
    }

    /**
     * 进入网页
     *
     * @param context
     * @param url
     * @param title
     */
    public static void intentToWebView(Context context, String url, String title, ShareData shareData) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // sharedata is added only when present. intentByExe's html branch passes null whenever its
        // share JSON is empty.
        if (shareData != null) {
            intent.putExtra("sharedata", shareData);
        }
        context.startActivity(intent);
    }

    /**
     * 查看大图
     *
     * @param context
     * @param url
     * @param current
     */
    public static void intentToGallery(Context context, String url, int current) {
        // Rebuilds the shared mPhotos list with one Photo, discarding any previous call's
        // contents. current is still forwarded unchanged, even though the list holds exactly one
        // item.
        mPhotos.clear();
        Photo photo = new Photo();
        photo.setUrl(url);
        mPhotos.add(photo);
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra("photoList", (Serializable) mPhotos);
        intent.putExtra("current", current);
        context.startActivity(intent);
    }

    public static void intentToGallery(Context context, List<String> urlList, int current) {
        mPhotos.clear();
        // Keeps urlList order, so current indexes straight into it; for example, three URLs and
        // current 2 open on the third. A null urlList throws NullPointerException at this loop.
        for (String u : urlList) {
            Photo photo = new Photo();
            photo.setUrl(u);
            mPhotos.add(photo);
        }
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra("photoList", (Serializable) mPhotos);
        intent.putExtra("current", current);
        context.startActivity(intent);
    }

    /**
     * 长图查看
     * @param context
     * @param urlList
     * @param current
     */
    public static void intentToGalleryLongPic(Context context, List<Photo> urlList, int current){
        Intent intent = new Intent(context, GalleryLongPicActivity.class);
        // The caller's list is cast to Serializable and passed as is. An ArrayList works, while a
        // list type that does not implement Serializable throws ClassCastException here.
        intent.putExtra("photoList", (Serializable) urlList);
        intent.putExtra("current", current);
        context.startActivity(intent);
    }

    /**
     * 查看大图
     * @param context
     * @param list
     * @param current
     */
    public static void intentToGalleryByPhotos(Context context, List<Photo> list, int current) {
        // Logs the list size first, so a null list fails here before any intent is built.
        CommonUtils.log("mPhotos" + list.size());
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra("photoList", (Serializable) list);
        intent.putExtra("current", current);
        context.startActivity(intent);
    }

    public static void intentOrderConfirm(Context context, ArrayList<CartItem> cartItems, int sellerId, String nickname, String avatar) {
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        // Unlike the other order-confirm overloads, this one does nothing when logged out: no
        // login box and no feedback. intentByExe's orderconfirm branch calls it directly.
        if (application.isLogin()) {
            // Blocks buying one's own goods. When the current user's id equals the seller id, a
            // tip dialog is shown on the context cast to Activity, and nothing is started.
            if (application.getUser_2().getId() == sellerId) {
                TipDialog dialog = new TipDialog((Activity) context);
                dialog.show(R.drawable.ic_alert_white, "你不能购买自己发布的商品", true);
                return;
            }
            Intent intent = new Intent(context, OrderConfirmActivity.class);
            // The cart list, seller id, nickname and avatar are the full set of inputs handed to
            // the confirm screen.
            intent.putExtra("cartItems", cartItems);
            intent.putExtra("id", sellerId);
            intent.putExtra("nickname", nickname);
            intent.putExtra("avatar", avatar);
            context.startActivity(intent);
        }
    }

    /**
     * 多件商品进入确认订单
     *
     * @param context
     */
    public static void intentOrderConfirmList(Context context, List<Article> articleList) {
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        // Logged-out users get the login box. When logged in, each non-null article in stock
        // becomes a single-quantity cart item.
        if (application.isLogin()) {
            ArrayList<CartItem> articleSelect = new ArrayList<>();
            for (Article a : articleList) {
                if (a != null) {
                    // Items with goods_num of 0 or below are skipped silently. If every item is
                    // skipped, the list stays empty and nothing is launched.
                    if (a.getGoods_num() > 0) {
                        CartItem cartItem = new CartItem();
                        cartItem.setCid(a.getId());
                        // The price starts from the article's text price. Float.valueOf throws
                        // NumberFormatException on non-numeric text, and nothing here catches it.
                        float price = Float.valueOf(a.getPrice());
                        // The vip price replaces the base price with no comparison when getCws()
                        // is above 0 and the vip price is positive. The later svip and offer rules
                        // can only lower the price.
                        if (application.getUser_2().getCws() > 0 && a.getVip_price() > 0.00f) {
                            price = Float.valueOf(a.getVip_price());
                        }
                        if (application.getUser_2().getSvip_level() > 0 && a.getSvip_price() > 0.00f && price > Float.valueOf(a.getSvip_price())) {
                            price = Float.valueOf(a.getSvip_price());

                        }
                        // 状态 3 的议价才生效
                        if (a.getOfferData() != null && a.getOfferData().getPrice() > 0.00f && a.getOfferData().getStatus() == 3 && price > Float.valueOf(a.getOfferData().getPrice())) {
                            price = Float.valueOf(a.getOfferData().getPrice());

                        }

                        // Worked example: base "100", vip price 90 with getCws() above 0 gives 90.
                        // An svip price of 85 with svip level above 0 then gives 85. An offer of
                        // 80 in status 3 then gives 80. The same offer in any other status would
                        // leave 85.
                        cartItem.setPrice(price);
                        // The untouched base price is kept alongside, so the confirm screen has
                        // both the charged price and the original price.
                        cartItem.setOriginalPrice(Float.valueOf(a.getPrice()));
                        cartItem.setShipping_fee(a.getShipping_fee());
                        cartItem.setBuy_num(1);
                        cartItem.setGoods_num(a.getGoods_num());
                        // The list path takes the picture from getTitlepic, while the
                        // single-article overload below uses getLitpic.
                        cartItem.setLitpic(a.getTitlepic());
                        cartItem.setTitle(a.getTitle());
                        cartItem.setSeller(a.getUserData());
                        articleSelect.add(cartItem);
                    }
                }
            }
            if (!articleSelect.isEmpty()) {
                // The seller of the first kept item is used for the whole order, so every article
                // passed in is treated as sold by that one seller.
                intentOrderConfirm(context, articleSelect, articleSelect.get(0).getSeller().getUid(), articleSelect.get(0).getSeller().getNickname(), articleSelect.get(0).getSeller().getAvatar());
            }
        } else {
            LoginUtils.showLoginBox(context);
        }
    }

    /**
     * 进入购买详情页
     *
     * @param context
     * @param article
     */
    public static void intentOrderConfirm(Context context, Article article) {
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        if (application.isLogin()) {
            // A null article is ignored silently after the login check; no dialog or message is
            // shown.
            if (article != null) {
                CartItem cartItem = new CartItem();
                cartItem.setCid(article.getId());
                float price = Float.valueOf(article.getPrice());
                // Same price cascade as intentOrderConfirmList: vip replaces, then svip and a
                // status-3 offer may only lower the price.
                if (application.getUser_2().getCws() > 0 && article.getVip_price() > 0.00f) {
                    price = Float.valueOf(article.getVip_price());
                }
                if (application.getUser_2().getSvip_level() > 0 && article.getSvip_price() > 0.00f && price > Float.valueOf(article.getSvip_price())) {
                    price = Float.valueOf(article.getSvip_price());

                }
                // The offer only counts in status 3, with a positive price lower than the current
                // one. For example, current 85 with offer 80 in status 3 gives 80, while an offer
                // of 90 leaves 85.
                if (article.getOfferData() != null && article.getOfferData().getPrice() > 0.00f && article.getOfferData().getStatus() == 3 && price > Float.valueOf(article.getOfferData().getPrice())) {
                    price = Float.valueOf(article.getOfferData().getPrice());
                }
                cartItem.setPrice(price);
                cartItem.setOriginalPrice(Float.valueOf(article.getPrice()));
                cartItem.setShipping_fee(article.getShipping_fee());
                cartItem.setBuy_num(1);
                cartItem.setGoods_num(article.getGoods_num());
                cartItem.setLitpic(article.getLitpic());
                cartItem.setTitle(article.getTitle());
                cartItem.setSeller(article.getUserData());
                ArrayList<CartItem> cartItems = new ArrayList<>();
                cartItems.add(cartItem);
                // The seller id, nickname and avatar come from the article's own fields, not from
                // getUserData as in the list path.
                intentOrderConfirm(context, cartItems, article.getUid(), article.getNickname(), article.getAvatar());
            }
        } else {
            LoginUtils.showLoginBox(context);
        }
    }

    public static void intentOrderPay(Context context, ArrayList<Order> orders, PayBean payBean) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra("order", orders);
        intent.putExtra("payBean", payBean);
        // Start failures are caught and logged with an empty tag instead of being thrown to the
        // caller.
        try {
            context.startActivity(intent);
        } catch (Exception ex) {
            Log.e("", ex.toString());
        }
    }

    public static void intentOrderPay(Context context, ArrayList<Order> orders, int from) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra("order", orders);
        intent.putExtra("EXTRA_TYPE", from);
        // Same launch as the PayBean overload, but this one sends EXTRA_TYPE and drops any
        // exception without logging it.
        try {
            context.startActivity(intent);
        } catch (Exception ex) {
        }
    }

    /**
     * 进入订单详情
     *
     * @param context
     * @param id
     */
    public static void intentOrderDetail(Context context, int id) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * 进入充值页面
     *
     * @param context
     */
    public static void intentToRecharge(Context context) {
        Intent intent = new Intent(context, RechargeActivity.class);
        ((Activity) context).startActivityForResult(intent, RechargeActivity.EXTAR_RECHARCH);
    }

    /**
     * 进入充值
     *
     * @param context
     * @param extraMoney
     */
    public static void intentToRecharge(Context context, float extraMoney, int extraType) {
        Intent intent = new Intent(context, RechargeActivity.class);
        // The amount is rounded up to a whole number before sending. For example, 12.3 becomes 13,
        // 12.0 stays 12 and -0.5 becomes 0.
        intent.putExtra("extraMoney", (int) Math.ceil(extraMoney));
        intent.putExtra("extraType", extraType);
        ((Activity) context).startActivityForResult(intent, RechargeActivity.EXTAR_RECHARCH);
    }

    public static void intentToRecharge(Context context, float extraMoney) {

        // Delegates with extraType 0, so callers that only know an amount get the default type.
        intentToRecharge(context, extraMoney, 0);
    }

    /**
     * 提现页面
     *
     * @param context
     */
    public static void intentToWithdraw(Context context) {
        Intent intent = new Intent(context, WithDrawActivity.class);
        ((Activity) context).startActivityForResult(intent, WithDrawActivity.EXTAR_WITHDRAW);
    }

    public static void intentToMineCreditCard(Context context) {
        Intent intent = new Intent(context, MineCreditCardActivity.class);
        context.startActivity(intent);
    }

    public static void intentToAddCreditCard(Context context, MoneyAccount moneyAccount) {
        Intent intent = new Intent(context, AddCreditCardActivity.class);
        // The account object, which may describe an existing account, travels under MoneyAccount;
        // the result comes back under AddCreditCardActivity's own request code.
        intent.putExtra("MoneyAccount", moneyAccount);
        ((Activity) context).startActivityForResult(intent, AddCreditCardActivity.EXTAR_ADDCREDITCARD);
    }

    /**
     * 添加退货退款申请（买家）
     *
     * @param context
     * @param order
     */
    public static void intentToAddBuyerRefund(Context context, Refund order) {
        Intent intent = new Intent(context, AddRefundBuyerActivity.class);
        // Adding and editing a buyer refund both open AddRefundBuyerActivity with the same refund
        // extra. The Refund object passed in is the only difference the screen can see.
        intent.putExtra("refund", order);
        ((Activity) context).startActivity(intent);
    }

    /**
     * 添加退货退款申请（卖家）
     *
     * @param context
     * @param order
     */
    public static void intentToAddSellerRefund(Context context, Refund order) {
        Intent intent = new Intent(context, AddRefundSellerActivity.class);
        // Seller add and edit likewise share AddRefundSellerActivity and the same refund key.
        intent.putExtra("refund", order);
        ((Activity) context).startActivity(intent);
    }

    /**
     * 退货退款申请详情
     *
     * @param context
     * @param order
     */
    public static void intentToViewRefund(Context context, Order order) {
        Intent intent = new Intent(context, RefundListActivity.class);
        // order.getId() is read for the URL, so a null order throws before launch. The whole order
        // is also attached for the list screen.
        String extraUrl = "https://data.app.example/app/order.php?action=getrefundlist&orderid=" + order.getId() + "&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        intent.putExtra("order", order);
        String extraTitle = context.getString(R.string.refund_title);
        intent.putExtra("extraTitle", extraTitle);
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        context.startActivity(intent);
    }

    /**
     * 编辑退货退款申请（买家）
     *
     * @param context
     * @param order
     */
    public static void intentToEditBuyerRefund(Context context, Refund order) {
        Intent intent = new Intent(context, AddRefundBuyerActivity.class);
        intent.putExtra("refund", order);
        ((Activity) context).startActivity(intent);
    }

    /**
     * 编辑退货退款申请（卖家）
     *
     * @param context
     * @param order
     */
    public static void intentToEditSellerRefund(Context context, Refund order) {
        Intent intent = new Intent(context, AddRefundSellerActivity.class);
        intent.putExtra("refund", order);
        ((Activity) context).startActivity(intent);
    }

    public static void intentToEditOrderPrice(Context context, Order order) {
        Intent intent = new Intent(context, OrderEditPriceActivity.class);
        // The order to reprice travels whole under order. The cast means only an Activity context
        // works.
        intent.putExtra("order", order);
        ((Activity) context).startActivity(intent);
    }

    public static void intentToSelectExpress(Context context) {
        Intent intent = new Intent(context, ExpressListActivity.class);
        ((Activity) context).startActivityForResult(intent, ExpressListActivity.EXTRA_GET_EXPRESS);
    }

    public static void intentToOrderSend(Context context, int id) {
        Intent intent = new Intent(context, OrderSendActivity.class);
        intent.putExtra("id", id);
        ((Activity) context).startActivity(intent);
    }

    public static void intentToAddRate(Context context, Order order) {
        Intent intent = new Intent(context, AddRateActivity.class);
        // The rating screen receives the full Order object rather than only its id.
        intent.putExtra("order", order);
        ((Activity) context).startActivity(intent);
    }

    public static void intentToProductRate(Context context, int cid) {
        Intent intent = new Intent(context, RateListActivity.class);
        String title = context.getString(R.string.rate_list_title);
        intent.putExtra("extraTitle", title);
        intent.putExtra("extraEmptyTxt", R.string.empty_rates);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        // Content ratings are keyed by cid, while intentToUserRate keys by uid with the appraiseme
        // action.
        String extraUrl = "https://data.app.example/app/appraise.php?action=appraiselist&cid=" + String.valueOf(cid) + "&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        context.startActivity(intent);
    }

    public static void intentToUserRate(Context context, int uid, String nickname) {
        Intent intent = new Intent(context, RateListActivity.class);
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        User user = application.getUser_2();
        boolean isMe = (uid != 0
                && user != null
                && user.getId() == uid);
        // Same isMe rule as the profile lists, choosing between rate_mine_title and
        // rate_user_list_title.
        String extraTitle = isMe ? context.getString(R.string.rate_mine_title) : String.format(context.getString(R.string.rate_user_list_title), nickname);
        intent.putExtra("extraTitle", extraTitle);
        intent.putExtra("extraEmptyTxt", R.string.empty_rates);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        String extraUrl = "https://data.app.example/app/appraise.php?action=appraiseme&uid=" + String.valueOf(uid) + "&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        context.startActivity(intent);
    }

    public static void intentToMessagePage(Context context, int sellerId, String nickname, String smallheader) {
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        // Logged-out users get the login box. Logged-in users are stopped with a tip dialog when
        // the recipient id is their own.
        if (application.isLogin()) {
            if (application.getUser_2().getId() == sellerId) {
                TipDialog dialog = new TipDialog((Activity) context);
                dialog.show(R.drawable.ic_alert_white, "不能给自己发送信息", true);
                return;
            }

            Intent intent = new Intent(context, MessagePageNewActivity.class);
            // The recipient id, nickname and avatar are the only extras; no goods card is attached
            // on this path.
            intent.putExtra("toUserId", sellerId);
            intent.putExtra("nickname", nickname);
            intent.putExtra("avatar", smallheader);
            context.startActivity(intent);
        } else {
            LoginUtils.showLoginBox(context);
        }

    }

    public static void intentToMessagePage(Context context, Article article) {
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        if (application.isLogin()) {
            if (article != null) {
                CartItem cartItem = new CartItem();
                cartItem.setCid(article.getId());
                // Builds a one-item cart with the same vip and svip cascade as the order path, to
                // produce a Goods card for the chat.
                float price = Float.valueOf(article.getPrice());
                if (application.getUser_2().getCws() > 0 && article.getVip_price() > 0.00f) {
                    price = Float.valueOf(article.getVip_price());
                }
                if (application.getUser_2().getSvip_level() > 0 && article.getSvip_price() > 0.00f && price > Float.valueOf(article.getSvip_price())) {
                    price = Float.valueOf(article.getSvip_price());

                }
                // Here an offer with a positive, lower price replaces the current price without
                // its status being read. For example, an offer of 80 in any status lowers 85 to
                // 80, while the order path would need status 3.
                if (article.getOfferData() != null && article.getOfferData().getPrice() > 0.00f && price > Float.valueOf(article.getOfferData().getPrice())) {
                    price = Float.valueOf(article.getOfferData().getPrice());
                }
                cartItem.setPrice(price);
                cartItem.setOriginalPrice(Float.valueOf(article.getPrice()));
                cartItem.setShipping_fee(article.getShipping_fee());
                cartItem.setBuy_num(1);
                cartItem.setGoods_num(article.getGoods_num());
                cartItem.setLitpic(article.getLitpic());
                cartItem.setTitle(article.getTitle());
                cartItem.setSeller(article.getUserData());

                ArrayList<CartItem> cartItems = new ArrayList<>();
                cartItems.add(cartItem);
                // Goods.valueOf turns the cart list into a list whose first element is cast to
                // Goods and sent as the chat's product card.
                Goods goods = (Goods) Goods.valueOf(cartItems).get(0);
                intentToMessagePage(context, goods, article.getUid(), article.getNickname(), article.getAvatar());
            }
        } else {
            LoginUtils.showLoginBox(context);
        }

    }

    public static void intentToMessagePage(Context context, Goods goods, int sellerId, String nickname, String smallheader) {
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        if (application.isLogin()) {
            // The same self-message guard as the three-argument overload, repeated here because
            // callers may reach this overload directly.
            if (application.getUser_2().getId() == sellerId) {
                TipDialog dialog = new TipDialog((Activity) context);
                dialog.show(R.drawable.ic_alert_white, "不能给自己发送信息", true);
                return;
            }

            Intent intent = new Intent(context, MessagePageNewActivity.class);
            // The goods card is added next to the same recipient extras the plain overload sends.
            intent.putExtra("goods", goods);
            intent.putExtra("toUserId", sellerId);
            intent.putExtra("nickname", nickname);
            intent.putExtra("avatar", smallheader);
            context.startActivity(intent);

        } else {
            LoginUtils.showLoginBox(context);
        }

    }

    public static void intentToPayVerifyMobile(Context context) {
        Intent intent = new Intent(context, VerifyMobileActivity.class);
        // Both mobile verification entries open VerifyMobileActivity. They differ only in
        // extraAction, setpaypwd or bindbank, and in their request codes, 10104 and 10105.
        intent.putExtra("extraAction", "setpaypwd");
        ((Activity) context).startActivityForResult(intent, 10104);
    }

    public static void intentToAccountVerifyMobile(Context context) {
        Intent intent = new Intent(context, VerifyMobileActivity.class);
        intent.putExtra("extraAction", "bindbank");
        ((Activity) context).startActivityForResult(intent, 10105);
    }

    /**
     * 设置支付密码第一次
     *
     * @param context
     */
    public static void intentToSetPayPassword(Context context) {
        Intent intent = new Intent(context, SettingSetPayPasswordActivity.class);
        ((Activity) context).startActivityForResult(intent, 10103);
    }

    public static void intentToFindPayPassword(Context context) {
        Intent intent = new Intent(context, SettingFindPayPasswordActivity.class);
        ((Activity) context).startActivityForResult(intent, 10107);
    }

    public static void intentToEditPayPassword(Context context) {
        Intent intent = new Intent(context, SettingEditPayPasswordActivity.class);
        ((Activity) context).startActivityForResult(intent, 10101);
    }

    public static void intentToPayOrder(Context context, int orderId, float money, PayBean payBean) {
        Intent intent = new Intent(context, SettingPayPasswordActivity.class);
        intent.putExtra("id", orderId);
        intent.putExtra("money", money);
        intent.putExtra("payBean", payBean);
        // The three pay-password entries share SettingPayPasswordActivity and request code 10102,
        // and differ by extraPayType: 1 here with money and payBean, 2 with only the id, 3 with id
        // and money.
        intent.putExtra("extraPayType", 1);
        ((Activity) context).startActivityForResult(intent, 10102);
    }

    public static void intentToConfirmOrder(Context context, int orderId) {
        Intent intent = new Intent(context, SettingPayPasswordActivity.class);
        intent.putExtra("id", orderId);
        // No money is sent in this mode, so only the order id reaches the password screen.
        intent.putExtra("extraPayType", 2);
        ((Activity) context).startActivityForResult(intent, 10102);
    }

    public static void intentToWithDrawPaypassword(Context context, int orderId, float money) {
        Intent intent = new Intent(context, SettingPayPasswordActivity.class);
        intent.putExtra("id", orderId);
        intent.putExtra("money", money);
        // Withdrawal reuses the order-id slot for its id and adds the amount.
        intent.putExtra("extraPayType", 3);
        ((Activity) context).startActivityForResult(intent, 10102);
    }

    public static void intentToMoneyDetail(Context context) {
        Intent intent = new Intent(context, MoneyDetailListActivity.class);
        // The account log list uses the usual extras with a fixed endpoint.
        intent.putExtra("extraUrl", "https://data.app.example/app/account.php?action=accountloglist&token=%s&page=%s");
        String title = context.getString(R.string.money_detail_title);
        intent.putExtra("extraTitle", title);
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        context.startActivity(intent);
    }

    /**
     * 最终充值页面及支付（支付宝或微信支付）
     *
     * @param context
     * @param type
     * @param money
     */
    public static void intentToRechargeFinally(Context context, String type, float money) {
        // Delegates with an empty recharge type, which is forwarded as extraRechargeType.
        intentToRechargeFinally(context, type, "", money);
    }

    public static void intentToRechargeFinally(Context context, String type, String rechargeType, float money) {
        Intent intent = null;
        // The payment screen is picked by exact, case-sensitive match on type: "alipay",
        // "weixinpay" or "answeixinpay". Any other value, including null, leaves intent null, and
        // nothing is started.
        if ("alipay".equals(type)) {
            intent = new Intent(context, PayDemoActivity.class);
        } else if ("weixinpay".equals(type)) {
            intent = new Intent(context, PayActivity.class);
        } else if ("answeixinpay".equals(type)) {
            intent = new Intent(context, PayActivity2.class);
        }
        if (intent != null) {
            // Money and recharge type are the only extras; this path carries no order id.
            intent.putExtra("Money", money);
            intent.putExtra("extraRechargeType", rechargeType);
            ((Activity) context).startActivityForResult(intent, 20105);
        }
    }

    /**
     * 最终充值页面及支付（支付宝或微信支付）
     *
     * @param context
     * @param type
     * @param money,orderId
     */
    public static void intentToRechargeFinallyWithOrderId(Context context, String type, int orderId, PayBean payBean, float money) {
        Intent intent = null;
        // Same three-way routing as intentToRechargeFinally. This variant attaches the order id
        // and PayBean and uses request code 2019 instead of 20105.
        if ("alipay".equals(type)) {
            intent = new Intent(context, PayDemoActivity.class);
        } else {
            if ("weixinpay".equals(type)) {
                intent = new Intent(context, PayActivity.class);
            } else if ("answeixinpay".equals(type)) {
                intent = new Intent(context, PayActivity2.class);
            }
        }

        if (intent != null) {
            intent.putExtra("Money", money);
            intent.putExtra("id", orderId);
            intent.putExtra("payBean", payBean);
            ((Activity) context).startActivityForResult(intent, 2019);
        }
    }

    /**
     * 保证金列表
     *
     * @param context
     */
    public static void intentToGuarantee(Context context) {
        Intent intent = new Intent(context, MineGuaranteeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 我的积分
     *
     * @param context
     */
    public static void intentToPoints(Context context) {
        Intent intent = new Intent(context, PointsActivity.class);
        context.startActivity(intent);
    }

    /**
     * 签到
     *
     * @param context
     */
    public static void intentToSign(Context context) {
        Intent intent = new Intent(context, SignActivity.class);
        context.startActivity(intent);
    }

    /**
     * 加V规则
     *
     * @param context
     */
    public static void intentToAddvRule(Context context) {
        Intent intent = new Intent(context, AddVRulesActivity.class);
        context.startActivity(intent);
    }

    /**
     * 申请加V
     *
     * @param context
     */
    public static void intentToAddv(Context context) {
        Intent intent = new Intent(context, AddVActivity.class);
        context.startActivity(intent);
    }

    /**
     * 积分邀请
     *
     * @param context
     */
    public static void intentToInvite(Context context) {
        Intent intent = new Intent(context, InviteCodeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 积分兑换明细
     *
     * @param context
     */
    public static void intentToGiftOrder(Context context) {
        Intent intent = new Intent(context, GiftOrderlListActivity.class);
        // The redemption detail list uses a literal title rather than a string resource.
        String extraUrl = "https://data.app.example/app/integral.php?action=giftorderlist&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        String extraTitle = "兑换明细";
        intent.putExtra("extraTitle", extraTitle);
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        context.startActivity(intent);
    }

    public static void intentToGiftDetail(Context context, int id) {
        Intent intent = new Intent(context, GiftDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * 积分好礼
     *
     * @param context
     */
    public static void intentToMoreGift(Context context) {
        Intent intent = new Intent(context, GiftListActivity.class);
        String extraTitle = "积分好礼";
        intent.putExtra("extraTitle", extraTitle);
        // Reuses the wants empty text for an empty gift list, paired with the default empty
        // picture.
        intent.putExtra("extraEmptyTxt", R.string.empty_wants);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        String extraUrl = "https://data.app.example/app/integral.php?action=giftlist&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        context.startActivity(intent);
    }

    /**
     * 评论详情
     *
     * @param context
     */
    public static void intentToCommentDetail(Context context, String id) {
        Intent intent = new Intent(context, CommentDetailListActivity.class);
        // The id stays a String and is concatenated into the URL without encoding. It is also
        // attached raw under id.
        intent.putExtra("id", id);
        String title = "评论详情";
        intent.putExtra("extraTitle", title);
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        String extraUrl = "https://data.app.example/app/content.php?action=commentView&commentid=" + id + "&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        context.startActivity(intent);
    }


    /**
     * 点评详情
     *
     * @param context
     */
    public static void intentToCommentRateDetail(Context context, String id) {
        Intent intent = new Intent(context, CommentRateDetailListActivity.class);
        // Same endpoint and extras as intentToCommentDetail; only the started activity and the
        // literal title differ.
        intent.putExtra("id", id);
        String title = "点评详情";
        intent.putExtra("extraTitle", title);
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        String extraUrl = "https://data.app.example/app/content.php?action=commentView&commentid=" + id + "&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        context.startActivity(intent);
    }

    /**
     * 添加保证金
     *
     * @param context
     */
    public static void intentAddGuarantee(Context context) {
        Intent intent = new Intent(context, AddGuaranteeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 开始礼品兑换
     *
     * @param context
     * @param gift
     */
    public static void intentGiftConfirm(Context context, Gift gift) {
        // Copies the gift's fields into a temporary Article and runs the normal single-item
        // confirm flow. The login check, the self-purchase check and the price cascade therefore
        // all apply.
        Article article = new Article();
        article.setId(gift.getId());
        // The numeric price is turned into text here and parsed back with Float.valueOf inside
        // intentOrderConfirm. For example, 30.5f becomes "30.5" and back to 30.5.
        article.setPrice(String.valueOf(gift.getPrice()));
        article.setShipping_fee(gift.getShipping_fee());
        article.setGoods_num(gift.getGoods_num());
        article.setLitpic(gift.getLitpic());
        article.setTitle(gift.getTitle());
        article.setUserData(gift.getUserData());
        intentOrderConfirm(context, article);
    }

    public static void intentToAddPublishWinePrize(Context context, Wine.Award award, final PublishSearchWinePrizeActivity.AwardListener mCallback) {
        Intent intent = new Intent(context, PublishSearchWinePrizeActivity.class);
        intent.putExtra("award", award);
        // The context must be a BaseActivity, because the result arrives through a listener
        // registered on it rather than through the caller's own onActivityResult.
        final BaseActivity activity = (BaseActivity) context;
        activity.startActivityForResult(intent, PublishSearchWinePrizeActivity.REQUEST_PUBLISH_PRIZE);
        // Registers a new listener on every call, and it filters by request code. Results only
        // arrive after the started screen finishes, so registering right after the start still
        // comes first.
        activity.addOnActivityResultLitener(new BaseActivity.OnActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode == PublishSearchWinePrizeActivity.REQUEST_PUBLISH_PRIZE) {
                    // On RESULT_OK, data is read without a null check, and the returned award goes
                    // to onAwardSaved.
                    if (resultCode == Activity.RESULT_OK) {
                        Wine.Award award = (Wine.Award) data.getSerializableExtra("award");
                        if (mCallback != null) {
                            mCallback.onAwardSaved(award);
                        }
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        if (data != null) {
                            Wine.Award award = (Wine.Award) data.getSerializableExtra("award");
                            if (mCallback != null) {
                                mCallback.onAwardDeleted(award);
                            }
                        }
                    }
                }
            }


        });

    }

    public static void intentToSelectLocationNear(Context context, final LocationNearActivity.LocationSelectListener mCallback) {
        Intent intent = new Intent(context, LocationNearActivity.class);
        final BaseActivity activity = (BaseActivity) context;
        // Also requires a BaseActivity; the pick comes back through the registered listener.
        activity.startActivityForResult(intent, LocationNearActivity.REQUEST_SELECT);
        activity.addOnActivityResultLitener(new BaseActivity.OnActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode == LocationNearActivity.REQUEST_SELECT) {
                    if (resultCode == Activity.RESULT_OK) {
                        Location location = (Location) data.getSerializableExtra("location");
                        if (mCallback != null) {
                            // An OK result without a location extra is reported as onCancel. A
                            // non-OK result calls neither callback.
                            if (location != null) {
                                mCallback.onLocationSelected(location);
                            } else {
                                mCallback.onCancel();
                            }
                        }
                    }

                }
            }
        });

    }

    public static void intentToSelectTopic(Context context, final ListTopicAdapter.Callback mCallback) {
        Intent intent = new Intent(context, SelectTopicActivity.class);
        final BaseActivity activity = (BaseActivity) context;
        // A BaseActivity is required here too, and the chosen Topic is handed to the adapter's
        // callback.
        activity.startActivityForResult(intent, SelectTopicActivity.REQUEST_SELECT);
        activity.addOnActivityResultLitener(new BaseActivity.OnActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode == SelectTopicActivity.REQUEST_SELECT) {
                    if (resultCode == Activity.RESULT_OK) {
                        // The topic is passed through even if the extra is missing, so onSelect
                        // can receive null on an OK result.
                        Topic topic = (Topic) data.getSerializableExtra("topic");
                        if (mCallback != null) {
                            mCallback.onSelect(topic);
                        }
                    }

                }
            }
        });
    }

    public static void intentToSellerProfile(Context context, int id) {
        Intent intent = new Intent(context, SellerProfileActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void intentToSearchWineNew(Context context) {
        Intent intent = new Intent(context, SearchWineListActivity.class);
        String extraTitle = "新酒";
        intent.putExtra("extraTitle", extraTitle);
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        // The three wine list shortcuts share the endpoint and extras, and differ only in sort:
        // posttime here, hits and colligate_score below. Each also embeds the current version
        // name.
        String extraUrl = "https://data.app.example/app/conlist.php?action=conlist&contype=3&sort=posttime&ver=" + UpdateUtils.getAndroidVerName() + "&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        context.startActivity(intent);
    }

    public static void intentToSearchWineHot(Context context) {
        Intent intent = new Intent(context, SearchWineListActivity.class);
        String extraTitle = "酒款热点";
        intent.putExtra("extraTitle", extraTitle);
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        // Sorted by hits for the hot list.
        String extraUrl = "https://data.app.example/app/conlist.php?action=conlist&contype=3&sort=hits&ver=" + UpdateUtils.getAndroidVerName() + "&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        context.startActivity(intent);
    }

    public static void intentToSearchWineRank(Context context) {
        Intent intent = new Intent(context, SearchWineListActivity.class);
        String extraTitle = "评分排行";
        intent.putExtra("extraTitle", extraTitle);
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        // Sorted by colligate_score for the ranking list.
        String extraUrl = "https://data.app.example/app/conlist.php?action=conlist&contype=3&sort=colligate_score&ver=" + UpdateUtils.getAndroidVerName() + "&token=%s&page=%s";
        intent.putExtra("extraUrl", extraUrl);
        context.startActivity(intent);
    }

    public static void intentToLocationEdit(Context context, final LocationEditActivity.LocationSelectListener mCallback) {
        Intent intent = new Intent(context, LocationEditActivity.class);
        final BaseActivity activity = (BaseActivity) context;
        // A BaseActivity is required; the chosen city and coordinates come back through the
        // listener.
        activity.startActivityForResult(intent, LocationEditActivity.REQUEST_SELECT);
        activity.addOnActivityResultLitener(new BaseActivity.OnActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Both the request code and RESULT_OK must match before data is read. Missing
                // coordinates default to 0, so an absent lat or lng is reported as 0.0.
                if (resultCode == Activity.RESULT_OK && requestCode == LocationEditActivity.REQUEST_SELECT) {
                    String city = data.getStringExtra("city");
                    double lat = data.getDoubleExtra("lat", 0),
                            lng = data.getDoubleExtra("lng", 0);
                    if (mCallback != null) {
                        mCallback.onLocationSelected(city, lat, lng);
                    }

                }
            }

        });


    }

    /**
     * 文章跳转
     *
     * @param context
     * @param id
     * @param contype
     * @param tag
     */
    public static void intentToArticle(Context context, int id, String contype, int tag) {
        // Switching on a null contype throws NullPointerException; intentByExe's outer catch
        // absorbs it. An unmatched value such as "6" starts nothing.
        switch (contype) {
            case "1":
                // Content type "1" goes to post detail, whose != 0 test also forwards negative
                // tags.
                intentToPostDetail(context, id, tag);
                break;
            case "2"://商品
                intentToTradeDetail(context, id, tag);
                break;
            case "3":
                // Type "3" opens the search-wine detail, separate from the "4" wine detail.
                intentToSearchWineDetail(context, id, tag);
                break;
            case "4"://酒款
                intentToWineDetail(context, id, tag);
                break;
            case "5"://资讯
                intentToNewsDetail(context, id, tag);
                break;
            case "7"://拍卖
            case "17"://拍卖
                // The content type itself is sent as "CON_TYPE", and tag as "tag".
                intentToAuctionDetail(context, id, tag, Integer.parseInt(contype));
                break;
            case "8"://品鉴会
                // Type "8" opens the group detail with the given tag.
                intentToGruopDetail(context, id, tag);
            default:
                break;
        }
    }

    /**
     * 从消息过来的跳转
     *
     * @param context
     * @param relate
     */
    public static void intentByRelate(Context context, NotifyMsg.Relate relate) {
        // relate is dereferenced here, before intentByExe's guarded body runs, so a null relate
        // throws to the caller.
        intentByExe(context, relate.getExectype(), relate.getExeccmd(), relate.getContype(), relate.getTitle(), relate.getHtmlShareData());
    }

    public static void intentByRelate(Context context, ImgBean relate) {
        // contype is turned into text by string concatenation, and an empty string is passed as
        // share data, so the html branch builds no ShareData from banners.
        intentByExe(context, relate.getExectype(), relate.getExeccmd(), relate.getContype() + "", relate.getTitle(), "");
    }

    /**
     * 从消息和首页图的跳转
     */
    public static void intentByExe(final Context context, final String extype, final String execcmd, final String contype, final String title, final String htmlShareData) {
        // Dispatches on the exec type: each recognised value reads execcmd in its own way, and any
        // unrecognised value does nothing. Every exception from parsing or launching is caught by
        // the outer handler and only logged, so a bad command fails quietly.
        try {
            CommonUtils.log("execcmd:" + execcmd);
            CommonUtils.log("exectype:" + extype);
            // A null type or command ends the call early, before any branch.
            if (extype == null || execcmd == null) {
                return;
            }
            if (extype.equals("cid")) {
                // execcmd must be a decimal id. For example, "abc" throws NumberFormatException,
                // which is caught and logged.
                intentToArticle(context, Integer.valueOf(execcmd), contype, 0);
            } else if (extype.equals("tag")) {//点击话题
                intentToTopicDetail(context, execcmd);
            } else if (extype.equals("html")) {
                String url = execcmd;
                // Only app-server URLs need the login and token handling below; any other URL is
                // opened as given.
                if (UrlUtils.isAppServerUrl(context,url)){
                    BaseApplication application = (BaseApplication) context.getApplicationContext();
                    if (!application.isLogin()){
                        // A logged-out user's request is packed into a Relate with all five inputs
                        // and handed to the login flow, and the web view is not opened.
                        NotifyMsg.Relate relate = new NotifyMsg.Relate();
                        relate.setExeccmd(execcmd);
                        relate.setExectype(extype);
                        relate.setHtmlShareData(htmlShareData);
                        relate.setContype(contype);
                        relate.setTitle(title);
                        LoginUtils.goToLogin(context, relate);
                        return;
                    }else{
                        // A logged-in user's token is added to the original command URL through
                        // UrlUtils.appendToken before the web view starts.
                        url = UrlUtils.appendToken(context,execcmd,application.getUser_2().getToken());
                    }

                }
                ShareData shareData = null;
                // Share data is parsed only when the JSON text is non-empty; malformed JSON throws
                // and is caught by the outer handler.
                if (!StringUtils.isEmpty(htmlShareData)){
                    shareData = ShareData.getShareDataFromJSONObject(new Gson(), new JSONObject(htmlShareData));
                }
                IntentUtils.intentToWebView(context, url, title,shareData);
            } else if (extype.equals("webIniShare")) {
                try {
                    // Only works when called from a WebViewActivity. With any other context the
                    // cast throws, and the inner catch logs it.
                    final WebViewActivity webViewActivity = (WebViewActivity)context;
                    webViewActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The share setup runs on the UI thread and is skipped when the web
                            // view is already finishing. A JSON error is printed rather than
                            // logged.
                            if (webViewActivity.isFinishing()){
                                return;
                            }
                            try {
                                ShareData shareData = ShareData.getShareDataFromJSONObject(new Gson(), new JSONObject(htmlShareData));
                                webViewActivity.iniShareData(shareData);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }catch (Exception ex){
                    CommonUtils.log(ex.getMessage());
                }
            } else if (extype.equals("webShowShare")) {
                try {
                    // Parses the share JSON and opens the share dialog straight away. Any failure,
                    // including a non-Activity context, is logged by the inner catch.
                    ShareData shareData = ShareData.getShareDataFromJSONObject(new Gson(), new JSONObject(htmlShareData));
                    DialogUtils.shareDialog((Activity) context, shareData.getTitle(), shareData.getDescription(), shareData.getUrl(), DialogUtils.getShareImage(context, shareData.getLitpic()), shareData.getShareType());
                }catch (Exception ex){
                    CommonUtils.log(ex.getMessage());
                }
            } else if (extype.equals("orderconfirm")) {
                // execcmd is a JSON object describing one cart item. It is launched through the
                // order-confirm overload that does nothing when logged out.
                JSONObject object = new JSONObject(execcmd);
                CartItem cartItem = CartItem.getCartItemFromJSONObject(object);
                ArrayList<CartItem> cartItems = new ArrayList<>();
                cartItems.add(cartItem);
                IntentUtils.intentOrderConfirm(context, cartItems, cartItem.getSeller().getUid(), cartItem.getSeller().getNickname(), cartItem.getSeller().getAvatar());
            } else if (extype.equals("uid")) {
                // Passes a null nickname, so the member screen receives no nickname extra.
                IntentUtils.intentToMemberHome(context, Integer.parseInt(execcmd), null);
            } else if (extype.equals("orderid")) {
                IntentUtils.intentOrderDetail(context, Integer.parseInt(execcmd));
            } else if (extype.equals("commentid")) {
                // The command is "id-tag". For example, "123-45" opens content 123 with tag 45. A
                // command without "-" throws ArrayIndexOutOfBoundsException, which is caught.
                IntentUtils.intentToArticle(context, Integer.valueOf(execcmd.split("-")[0]), contype, Integer.valueOf(execcmd.split("-")[1]));
            } else if (extype.equals("fans")) {
                BaseApplication application = (BaseApplication) context.getApplicationContext();
                User user = application.getUser_2();
                // Opens the current user's own fans list; nothing happens when there is no current
                // user.
                if (user != null) {
                    IntentUtils.intentToFans(context, user.getId(), user.getNickname());
                }
            } else if (extype.equals("chat")) {
                IntentUtils.intentToMineMessage(context);
            } else if (extype.equals("goodsList")) {
                CommonUtils.log(execcmd);
                // execcmd is URL-decoded as UTF-8 and appended to the goods list base URL. For
                // example, "%26cate%3Dx" becomes "&cate=x".
                IntentUtils.intentToTradeListWithFilter(context, "https://data.app.example/app/conlist.php?action=conlist&contype=2" + URLDecoder.decode(execcmd, "UTF-8"), title);

            } else if (extype.equals("channel")) {
                //商城、拍卖、交流、资讯、我的；非首页时静默忽略
                try {
                    // The channel is switched by name on a MainActivity. Any other context throws
                    // ClassCastException, which is ignored.
                    switch (execcmd) {
                        case "商城":
                            ((MainActivity) context).gotoTrade();
                            break;
                        case "拍卖":
                            ((MainActivity) context).gotoAuction();
                            break;
                        case "交流":
                            ((MainActivity) context).gotoBBS();
                            break;
                        case "资讯":
                            ((MainActivity) context).gotoNews();
                            break;
                        case "我的":
                            ((MainActivity) context).gotoMine();
                            break;
                    }
                } catch (Exception ignored) {
                }
            } else if (extype.equals("auctMy")) {
                Intent intent = new Intent(context, AuctionProgressActivity.class);
                // The auction progress screen needs execcmd as an integer id, which is parsed
                // here.
                intent.putExtra("id", Integer.valueOf(execcmd));
                context.startActivity(intent);
            } else if (extype.equals("special")) {
                Intent intent = new Intent(context, SpecialActivity.class);
                // A null or empty title falls back to the literal topic title.
                String extraTitle = title == null || title.isEmpty() ? "专题" : title;
                intent.putExtra("extraTitle", extraTitle);
                intent.putExtra("extraEmptyTxt", R.string.empty_default);
                intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
                // The id text is appended unencoded, with no token or page placeholders.
                String extraUrl = "http://data.app.example/app/special.php?action=specialView&id=" + execcmd;
                intent.putExtra("extraUrl", extraUrl);
                context.startActivity(intent);
            }
        } catch (Exception ex) {
            // Catch-all for every branch: only the message is logged, so callers never see the
            // failure.
            CommonUtils.log(ex.getMessage());
        }
    }
}
