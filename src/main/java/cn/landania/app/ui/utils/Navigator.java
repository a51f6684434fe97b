/*
 * Builds Intents for the app's screens and starts them from the caller's Context, mostly one
 * static method per screen, and keeps no instance state. List screens receive a title, empty-state
 * text and picture as resource ids, plus a server URL template that still ends in token and page
 * %s placeholders. Most purchase helpers turn an Article, Gift or Auction into a one-line CartItem
 * list and pass it to openOrderConfirm, and several entry points first check login through
 * BaseApplication and otherwise call AccountUtils.showLoginConfirmDialog. dispatchExec, reached
 * through dispatchRelate and dispatchImg, maps an exectype and execcmd pair onto one of these
 * calls. Methods that cast mContext to Activity or ask for a result need an Activity caller, and
 * the static photoCache is the only shared state.
 */
package cn.landania.app.ui.utils;

import android.net.Uri;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.adapter.TopicAdapter;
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
import cn.landania.app.ui.GiftOrderListActivity;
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
import cn.landania.app.ui.MineHistoryActivity;
import cn.landania.app.ui.MineMoneyActivity;
import cn.landania.app.ui.MinePostActivity;
import cn.landania.app.ui.MoneyDetailListActivity;
import cn.landania.app.ui.NewsDetailActivity;
import cn.landania.app.ui.NewsListActivity;
import cn.landania.app.ui.NewsTopListActivity;
import cn.landania.app.ui.NotifyMsgListActivity;
import cn.landania.app.ui.OrderBuyerListActivity;
import cn.landania.app.ui.OrderBuyerRefundListActivity;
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
import cn.landania.app.ui.branch.auction.fast.add.FastAddAuctionActivity;
import cn.landania.app.ui.branch.auction.fast.wine.FastAddWineActivity;
import cn.landania.app.ui.branch.auction.history.AuctionHistoryListActivity;
import cn.landania.app.ui.branch.auction.info.progress.AuctionProgressActivity;
import cn.landania.app.ui.branch.auction.order.AuctionOrderActivity;
import cn.landania.app.ui.branch.auction.sendout.SendOutActivity;
import cn.landania.app.ui.branch.browse.BrowseTobActivity;
import cn.landania.app.ui.branch.cancel.CancelUser1Activity;
import cn.landania.app.ui.branch.category.TradeCateListActivity2;
import cn.landania.app.ui.branch.evaluate.EvaluateActivity;
import cn.landania.app.ui.branch.special.SpecialActivity;
import cn.landania.app.ui.branch.wallet.DepositActivity;
import cn.landania.app.util.TopActivityUtils;
import cn.landania.app.widget.dialog.LoadingDialog;

import app.common.AppUpdater;

import com.alipay.sdk.pay.demo.PayDemoActivity;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.simcpux.PayActivity;
import net.sourceforge.simcpux.PayActivity2;

import org.json.JSONException;
import org.json.JSONObject;

public class Navigator {
    /**
     * Shared by openGallery and openGalleryUrls. Each of them clears this list, refills it with
     * Photo objects built from URLs, and puts it in the GalleryActivity intent, so a later call
     * replaces the contents an earlier call handed over. openGalleryPhotos and openLongPicGallery
     * pass the caller's own list and leave this one untouched.
     */
    private static List<Photo> photoCache = new ArrayList<>();

    /**
     * 跳转话题详情
     */
    public static void openTopicDetail(final Context mContext, String topic){
        // The topic travels as a plain string under the key topic. dispatchExec routes exectype
        // tag here with execcmd as that string, so the text the server sends arrives unchanged.
        Intent intent = new Intent(mContext, TopicDetailActivity.class);
        intent.putExtra("topic", topic);
        mContext.startActivity(intent);
    }
    /**
     * 跳转分类拍品列表
     */
    public static void openAuctionList(final Context mContext, String cateName){
        Intent intent = new Intent(mContext, AuctionListActivity.class);
        // Uri.encode percent-encodes the category name, and then each % is doubled. A later format
        // call that fills the trailing token and page %s placeholders therefore reproduces the
        // encoding literally: a space becomes %20, is stored as %%20, and formats back to %20.
        // String.valueOf turns a null cateName into the text null rather than throwing.
        intent.putExtra("extraUrl", "https://data.app.example/app/conlist.php?action=conlist&page=1&contype=7&cate=" + Uri.encode(String.valueOf(cateName)).replace("%", "%%") + "&token=%s&page=%s");
        intent.putExtra("extraTitle", cateName);
        // The empty-state text and picture are sent as R resource ids, which are ints, so the
        // receiving screen has to read them as int extras. The same two keys recur in most list
        // openers in this class.
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openRewardAuctions(final Context mContext, String title, int uid2){
        Intent intent = new Intent(mContext, AuctionListActivity.class);
        // uid2 is concatenated straight into the auctionReward query. The title goes only into
        // extraTitle and not into the URL.
        intent.putExtra("extraUrl", "https://data.app.example/app/auctionReward.php?action=auctionList&uid2=" + uid2 + "&token=%s&page=%s");
        intent.putExtra("extraTitle", title);
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        mContext.startActivity(intent);
    }

    /**
     * 跳转发布的拍品
     */
    public static void openPublishedAuctions(final Context mContext){
        Intent intent = new Intent(mContext, AuctionSimpleListActivity.class);
        intent.putExtra("extraTitle", "发布的拍品");
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        // The uid filter comes from the application's current user through getUser_2(), so this
        // opener needs a logged-in user. Only content of that uid with audit=pass is requested.
        intent.putExtra("extraUrl", "https://data.app.example/app/conlist.php?action=conlist&contype=7&audit=pass&uid=" + ((BaseApplication) mContext.getApplicationContext()).getUser_2().getId() + "&token=%s&page=%s");
        mContext.startActivity(intent);
    }

    /**
     * 跳转参与的拍品
     */
    public static void openParticipatedAuctions(final Context mContext){
        Intent intent = new Intent(mContext, AuctionSimpleListActivity.class);
        intent.putExtra("extraTitle", "参与的拍品");
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        intent.putExtra("extraUrl", "https://data.app.example/app/conlist.php?action=partakeauctionlist&contype=7&token=%s&page=%s");
        mContext.startActivity(intent);
    }

    /**
     * 跳转资讯列表
     */
    public static void openNewsList(final Context mContext){
        mContext.startActivity(new Intent(mContext, NewsListActivity.class));
    }

    /**
     * 跳转本周热门文章
     */
    public static void openHotWeekArticles(final Context mContext){
        Intent intent = new Intent(mContext, ArticleListActivity.class);
        // The title is resolved now from R.string.arc_hot_week, so the receiving screen gets a
        // finished string. The URL sorts by hits and carries no category or user filter.
        intent.putExtra("extraTitle", mContext.getString(R.string.arc_hot_week));
        intent.putExtra("extraUrl", "https://data.app.example/app/conlist.php?action=conlist&sort=hits&token=%s&page=%s");
        mContext.startActivity(intent);
    }

    /**
     * 跳转会议
     */
    public static void openMeeting(final Context mContext){
        mContext.startActivity(new Intent(mContext, MeetingActivity.class));
    }

    /**
     * 跳转常用地址列表
     */
    public static void openAddressList(final Context mContext){
        mContext.startActivity(new Intent(mContext, SettingAddressListActivity.class));
    }

    /**
     * 跳转消息
     */
    public static void openMessages(final Context mContext){
        mContext.startActivity(new Intent(mContext, MessageActivityNew.class));
    }

    /**
     * 跳转积分
     */
    public static void openPoints(final Context mContext){
        mContext.startActivity(new Intent(mContext, PointsActivity.class));
    }


    /**
     * 跳转卖家资料
     */
    public static void openSellerProfile(final Context mContext,int uid){
        // The seller's uid goes under the generic id key, which the detail screens in this class
        // also use for content ids.
        Intent intent = new Intent(mContext, SellerProfileActivity.class);
        intent.putExtra("id", uid);
        mContext.startActivity(intent);
    }

    /**
     * 跳转品牌分类
     */
    public static void openBrandCategories(final Context mContext){
        Intent intent = new Intent(mContext, TradeCateListActivity2.class);
        intent.putExtra("extraTitle", "品牌分类");
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        intent.putExtra("extraUrl", "https://data.app.example/app/flashbuy.php?action=getcate&token=%s&page=%s");
        mContext.startActivity(intent);
    }

    /**
     * 跳转vip专享
     */
    public static void openVipExclusive(final Context mContext){
        Intent intent = new Intent(mContext, TradeListWithFilterActivity.class);
        // This screen reads its extras under the EXTAR_TITLE and EXTAR_URL keys rather than the
        // extraTitle and extraUrl keys the other list screens use. This URL also carries no token
        // or page placeholders.
        intent.putExtra("EXTAR_TITLE", "VIP专享");
        intent.putExtra("EXTAR_URL", "https://data.app.example/app/conlist.php?action=conlist&contype=flashbuy&onlySvip=yes");
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openTradeListWithFilter(final Context mContext, String url, String title){
        String logText = " url = " + url;
        // Passes url and title through unchanged under the same EXTAR_ keys. The goodsList branch
        // of dispatchExec builds its url by appending a decoded query to a fixed conlist base
        // before calling here.
        Intent intent = new Intent(mContext, TradeListWithFilterActivity.class);
        intent.putExtra("EXTAR_TITLE", title);
        intent.putExtra("EXTAR_URL", url);
        mContext.startActivity(intent);
    }


    /**
     * 跳转购物车
     */
    public static void openCart(final Context mContext){
        mContext.startActivity(new Intent(mContext, CartActivity.class));
    }

    /**
     * 跳转签到
     */
    public static void openSign(final Context mContext){
        mContext.startActivity(new Intent(mContext, SignActivity.class));
    }

    /**
     * 跳转品鉴会列表
     */
    public static void openGroupList(final Context mContext){
        Intent intent = new Intent(mContext, GroupListActivity.class);
        intent.putExtra("extraTitle", "品鉴会");
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        intent.putExtra("extraUrl", "https://data.app.example/app/conlist.php?action=conlist&contype=8&cate=品鉴会&token=%s&page=%s");
        mContext.startActivity(intent);
    }

    /**
     * 跳转活动报名列表
     */
    public static void openActivityJoinList(final Context mContext, int id){
        Intent intent = new Intent(mContext, UserListActivity.class);
        // The activity id is sent as cid. UserListActivity is reused here with only a URL and a
        // title, so this list gets no empty-state resources.
        intent.putExtra("extraUrl", "https://data.app.example/app/member.php?action=activitiesJoinList&cid=" + id + "&token=%s&page=%s");
        intent.putExtra("extraTitle", "报名列表");
        mContext.startActivity(intent);
    }

    /**
     * 跳转我的帖子
     */
    public static void openMyPosts(final Context mContext){
        mContext.startActivity(new Intent(mContext, MinePostActivity.class));
    }

    /**
     * 跳转酒款搜索
     */
    public static void openSearchWine(final Context mContext){
        mContext.startActivity(new Intent(mContext, SearchWineActivity.class));
    }

    /**
     * 跳转拍品评论列表
     */
    public static void openAuctionComments(final Context mContext, int id){
        Intent intent = new Intent(mContext, CommentMoreListActivity.class);
        // The auction id goes into the commentlist query as cid. The title is read from a string
        // resource, and the empty-state text is the one specific to auction comments.
        intent.putExtra("extraUrl", "https://data.app.example/app/content.php?action=commentlist&cid=" + id + "&token=%s&page=%s");
        intent.putExtra("extraTitle", mContext.getResources().getString(R.string.title_auction_comment_list));
        intent.putExtra("extraEmptyTxt", R.string.empty_auction_comment_list);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        mContext.startActivity(intent);
    }

    /**
     * 跳转出价记录
     */
    public static void openAuctionPriceList(final Context mContext, int cid){
        Intent intent = new Intent(mContext, AuctionPriceListActivity.class);
        // cid selects the auction whose biddingList is loaded. Apart from the activity class, the
        // extras follow the usual list pattern with a resource title.
        intent.putExtra("extraUrl", "https://data.app.example/app/auction.php?action=biddingList&cid=" + cid + "&token=%s&page=%s");
        intent.putExtra("extraTitle", mContext.getResources().getString(R.string.title_auction_price_list));
        intent.putExtra("extraEmptyTxt", R.string.empty_auction_price_list);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);

        mContext.startActivity(intent);
    }

    /**
     * 跳转拍卖详情
     */
    public static void openAuctionDetailByType(final Context mContext, int cid, int type){
        // Passes commentId 0, which openAuctionDetail's > 0 check leaves out. Only id and CON_TYPE
        // reach AuctionDetailActivity.
        openAuctionDetail(mContext, cid, 0, type);
    }

    /**
     * 跳转用户帖子
     */
    public static void openUserArticles(final Context mContext, int uid, String mName){
        Intent intent = new Intent(mContext, ArticleListActivity.class);
        User user = ((BaseApplication) mContext.getApplicationContext()).getUser_2();
        // If uid is non-zero and equals the logged-in user's id, the title is the mine_posts
        // string. Otherwise user_posts is used as a format string with mName substituted, so uid 0
        // or a missing user always takes the formatted branch. For example, uid 15 viewed by user
        // 15 gets mine_posts, while the same uid viewed by user 20 gets user_posts formatted with
        // the name.
        intent.putExtra("extraTitle", (uid != 0 && user != null && user.getId() == uid) ? mContext.getString(R.string.mine_posts) : String.format(mContext.getString(R.string.user_posts), mName));
        intent.putExtra("extraEmptyTxt", R.string.empty_publish);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_article);
        // The same uid filters contype=1 content. String.valueOf(uid) yields the same digits as
        // plain int concatenation would.
        intent.putExtra("extraUrl", "https://data.app.example/app/conlist.php?action=conlist&contype=1&uid=" + String.valueOf(uid) + "&token=%s&page=%s");
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openSolds(final Context mContext, int uid, String mName){
        Intent intent = new Intent(mContext, ArticleListActivity.class);
        User user = ((BaseApplication) mContext.getApplicationContext()).getUser_2();
        // Applies the same own-or-other title rule as openUserArticles, using the mine_solds and
        // user_solds strings. The query asks for contype=3 content of that uid.
        intent.putExtra("extraTitle", (uid != 0 && user != null && user.getId() == uid) ? mContext.getString(R.string.mine_solds) : String.format(mContext.getString(R.string.user_solds), mName));
        intent.putExtra("extraEmptyTxt", R.string.empty_solds);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_order_buy);
        intent.putExtra("extraUrl", "https://data.app.example/app/conlist.php?action=conlist&contype=3&uid=" + String.valueOf(uid) + "&token=%s&page=%s");
        mContext.startActivity(intent);
    }

    /**
     * 跳转帖子详情
     */
    public static void openPostDetailById(final Context mContext, int cid){
        // A comment id of 0 fails openPostDetail's != 0 test, so the detail screen opens without a
        // tag extra.
        openPostDetail(mContext, cid, 0);
    }

    /**
     * 跳转
     */
    public static void openSetPayPassword(final Context mContext){
        // The result comes back to the calling Activity's onActivityResult with request code
        // 10103. The cast means mContext must be an Activity; any other Context throws
        // ClassCastException.
        Intent intent = new Intent(mContext, SettingSetPayPasswordActivity.class);
        ((Activity)mContext).startActivityForResult(intent, 10103);
    }

    /**
     * 跳转帖子详情 with comment param
     */
    public static void openPostDetail(Context mContext, int cid, int commentId){
        Intent intent = new Intent(mContext, PostDetailActivity.class);
        intent.putExtra("id", cid);
        // This test is != 0, so a negative commentId is still sent as tag here. The other detail
        // openers in this class send tag only for positive values.
        if(commentId != 0){
            intent.putExtra("tag", commentId);
        }
        mContext.startActivity(intent);
    }

    /**
     * 跳转拍卖详情
     */
    public static void openAuctionDetail(Context mContext, int cid, int commentId, int type){
        Intent intent = new Intent(mContext, AuctionDetailActivity.class);
        intent.putExtra("id", cid);
        // CON_TYPE is always set, even when type is 0. openByContentType passes 7 or 17 here,
        // taken from the content type code itself.
        intent.putExtra("CON_TYPE", type);
        if(commentId > 0){
            intent.putExtra("tag", commentId);
        }
        mContext.startActivity(intent);
    }

    /**
     * 跳转群组详情
     */
    public static void openGroupDetailById(final Context mContext, int cid){
        // Fixes commentId at 0, which openGroupDetail's > 0 test turns into no tag extra.
        openGroupDetail(mContext, cid, 0);
    }

    /**
     * 跳转群组详情
     */
    public static void openGroupDetail(Context mContext, int cid, int commentId){
        Intent intent = new Intent(mContext, GroupDetailActivity.class);
        intent.putExtra("id", cid);
        if(commentId > 0){
            intent.putExtra("tag", commentId);
        }
        mContext.startActivity(intent);
    }

    /**
     * 跳转交易详情
     */
    public static void openTradeDetailById(final Context mContext, int cid){
        // Like openGroupDetailById, this fixes commentId at 0. openTradeDetail then drops the tag
        // because of its > 0 test.
        openTradeDetail(mContext, cid, 0);
    }

    /**
     * 跳转资讯详情
     */
    public static void openNewsDetailById(final Context mContext, int cid){
        // Delegates with commentId 0, so NewsDetailActivity receives only the id.
        openNewsDetail(mContext, cid, 0);
    }

    /**
     * 跳转资讯详情
     */
    public static void openNewsDetail(Context mContext, int cid, int commentId){
        Intent intent = new Intent(mContext, NewsDetailActivity.class);
        intent.putExtra("id", cid);
        if(commentId > 0){
            intent.putExtra("tag", commentId);
        }
        mContext.startActivity(intent);
    }

    /**
     * 跳转新闻排行榜
     */
    public static void openNewsTopList(final Context mContext){
        mContext.startActivity(new Intent(mContext, NewsTopListActivity.class));
    }

    /**
     * 跳转转发
     */
    public static void openForward(final Context mContext, Article article){
        Intent intent = new Intent(mContext, ForwardActivity.class);
        // The article object itself goes under the key post. putExtra only accepts it as a
        // Serializable or Parcelable type.
        intent.putExtra("post", article);
        mContext.startActivity(intent);
    }

    /**
     * 跳转@我的消息
     */
    public static void openAtMeMessages(final Context mContext){
        Intent intent = new Intent(mContext, NotifyMsgListActivity.class);
        intent.putExtra("extraTitle", mContext.getString(R.string.at_me));
        intent.putExtra("extraEmptyTxt", R.string.empty_msg_atme);
        intent.putExtra("extraEmptyPic", R.drawable.ic_message_at_me_empty);
        // The five message lists opened by openAtMeMessages through openSystemNotices all use this
        // listsendme endpoint. They differ only in msgtype (at, comment, follow, praise, notice),
        // the title string and the empty-state resources.
        intent.putExtra("extraUrl", "https://data.app.example/app/message.php?action=listsendme&msgtype=at&token=%s&page=%s");
        mContext.startActivity(intent);
    }

    /**
     * 跳转评论消息
     */
    public static void openCommentMessages(final Context mContext){
        Intent intent = new Intent(mContext, NotifyMsgListActivity.class);
        intent.putExtra("extraTitle", mContext.getString(R.string.comment));
        intent.putExtra("extraEmptyTxt", R.string.empty_msg_comment);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_comment);
        intent.putExtra("extraUrl", "https://data.app.example/app/message.php?action=listsendme&msgtype=comment&token=%s&page=%s");
        mContext.startActivity(intent);
    }

    /**
     * 跳转关注消息
     */
    public static void openFollowMessages(final Context mContext){
        Intent intent = new Intent(mContext,  NotifyMsgListActivity.class);
        intent.putExtra("extraTitle", mContext.getString(R.string.message_follow));
        intent.putExtra("extraEmptyTxt", R.string.empty_msg_focus);
        intent.putExtra("extraEmptyPic", R.drawable.ic_msg_follow_default);
        intent.putExtra("extraUrl", "https://data.app.example/app/message.php?action=listsendme&msgtype=follow&token=%s&page=%s");
        mContext.startActivity(intent);
    }

    /**
     * 跳转点赞消息
     */
    public static void openLikeMessages(final Context mContext){
        Intent intent = new Intent(mContext, NotifyMsgListActivity.class);
        intent.putExtra("extraTitle", mContext.getString(R.string.zan_me));
        intent.putExtra("extraEmptyTxt", R.string.empty_msg_like);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_likes);
        intent.putExtra("extraUrl", "https://data.app.example/app/message.php?action=listsendme&msgtype=praise&token=%s&page=%s");
        mContext.startActivity(intent);
    }

    /**
     * 跳转系统通知
     */
    public static void openSystemNotices(final Context mContext){
        Intent intent = new Intent(mContext, NotifyMsgListActivity.class);
        intent.putExtra("extraTitle", mContext.getString(R.string.system_notice));
        intent.putExtra("extraEmptyTxt", R.string.empty_msg_notice);
        intent.putExtra("extraEmptyPic", R.drawable.ic_system_notice_empty);
        intent.putExtra("extraUrl", "https://data.app.example/app/message.php?action=listsendme&msgtype=notice&token=%s&page=%s");
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openWithdraw(final Context mContext){
        // The withdraw result returns to the caller under WithDrawActivity.EXTAR_WITHDRAW, so
        // mContext must be an Activity for the cast on the next line.
        Intent intent = new Intent(mContext, WithDrawActivity.class);
        ((Activity) mContext).startActivityForResult(intent, WithDrawActivity.EXTAR_WITHDRAW);
    }

    /**
     * 跳转
     */
    public static void openMineMoney(final Context mContext, int uid, String mName){
        mContext.startActivity(new Intent(mContext, MineMoneyActivity.class));
    }

    /**
     * 跳转
     */
    public static void openPublishPost(final Context mContext){
        mContext.startActivity(new Intent(mContext, PublishPostActivity.class));
    }

    /**
     * 跳转
     */
    public static void openPublishSearchWine(final Context mContext, Wine wine){
        Intent intent = new Intent(mContext, PublishSearchWineActivity.class);
        // The cast to Activity makes an Activity caller a requirement here, even though no result
        // is requested.
        intent.putExtra("wine", wine);
        ((Activity) mContext).startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openRecharge(final Context mContext){
        // Requests a result with RechargeActivity.EXTAR_RECHARCH. openRechargeWithType uses the
        // same code, so a single onActivityResult branch in the caller receives both.
        Intent intent = new Intent(mContext, RechargeActivity.class);
        ((Activity) mContext).startActivityForResult(intent, RechargeActivity.EXTAR_RECHARCH);
    }

    /**
     * 跳转
     */
    public static void openDeposit(final Context mContext, int type){
        Intent intent = new Intent(mContext, DepositActivity.class);
        // type is passed through unchanged under the key type and is not checked here.
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openWineAward(final Context mContext, Wine wine){
        Intent intent = new Intent(mContext, WineAwardListActivity.class);
        intent.putExtra("wine", wine);
        ((Activity) mContext).startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openBarTop(final Context mContext){
        mContext.startActivity(new Intent(mContext, BarTopActivity.class));
    }

    /**
     * 跳转
     */
    public static void openBarDetail(final Context mContext, int cid){
        Intent intent = new Intent(mContext, BarDetailActivity.class);
        intent.putExtra("id", cid);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openMineCreditCards(final Context mContext){
        mContext.startActivity(new Intent(mContext, MineCreditCardActivity.class));
    }

    /**
     * 跳转
     */
    public static void openAddCreditCard(final Context mContext, MoneyAccount account){
        Intent intent = new Intent(mContext, AddCreditCardActivity.class);
        // The account goes under MoneyAccount and may be null; the result returns with
        // AddCreditCardActivity.EXTAR_ADDCREDITCARD.
        intent.putExtra("MoneyAccount", account);
        ((Activity) mContext).startActivityForResult(intent, AddCreditCardActivity.EXTAR_ADDCREDITCARD);
    }

    /**
     * 跳转
     */
    public static void openWineDetailById(final Context mContext, int id){
        // Fixes commmentId at 0, so openWineDetail's > 0 check omits the tag extra.
        openWineDetail(mContext, id, 0);
    }

    /**
     * 跳转
     */
    public static void openWineDetail(Context mContext, int id, int commmentId){
        Intent intent = new Intent(mContext, WineDetailActivity.class);
        intent.putExtra("id", id);
        if(commmentId > 0){
            intent.putExtra("tag", commmentId);
        }
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openVip(final Context mContext){
        BaseApplication application = (BaseApplication) mContext.getApplicationContext();
        // When nobody is logged in, the login confirmation dialog is shown and no VIP screen
        // starts.
        if (!application.isLogin()) {
            AccountUtils.showLoginConfirmDialog(mContext);
            return;
        }
        User user = application.getUser_2();
        // A positive Svip_level opens VipCardStatusActivity. Any level of zero or below, including
        // -1, opens VipCardNotPayActivity.
        if (user.getSvip_level() > 0) {
            openVipCardStatus(mContext);
        } else if (user.getSvip_level() == -1) {
            openVipCardNotPay(mContext);
        } else {
            openVipCardNotPay(mContext);
        }
    }

    /**
     * 跳转
     */
    public static void openVipCardStatus(final Context mContext){
        mContext.startActivity(new Intent(mContext, VipCardStatusActivity.class));
    }

    /**
     * 跳转
     */
    public static void openVipCardNotPay(final Context mContext){
        mContext.startActivity(new Intent(mContext, VipCardNotPayActivity.class));
    }

    /**
     * 跳转
     */
    public static void openVipList(final Context mContext, VipCard vipCard, int pos){
        Intent intent = new Intent(mContext, VipListActivity.class);
        intent.putExtra("VipCard", vipCard);
        // pos goes under current, the same key the gallery openers use for their index.
        intent.putExtra("current", pos);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openPayPasswordForOrder(final Context mContext, int id, float money, PayBean payBean){
        Intent intent = new Intent(mContext, SettingPayPasswordActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("money", money);
        intent.putExtra("payBean", payBean);
        // Four entry points open SettingPayPasswordActivity. This one sets extraPayType 1 with an
        // id, the amount and a PayBean. openPayPasswordForAccount sets 3 and
        // openPayPasswordSetting sets 2, and both of those share request code 10102 with this one.
        // openPayPassword takes both the type and the request code from its caller.
        intent.putExtra("extraPayType", 1);
        ((Activity) mContext).startActivityForResult(intent, 10102);
    }

    /**
     * 跳转
     */
    public static void openPayPassword(final Context mContext, float money, int type, int requestCode){
        Intent intent = new Intent(mContext, SettingPayPasswordActivity.class);
        intent.putExtra("money", money);
        // The caller chooses both the payment type and the request code, so the result can be
        // routed to any onActivityResult branch. No id or PayBean is sent.
        intent.putExtra("extraPayType", type);
        ((Activity) mContext).startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转
     */

    public static void openPayPasswordForAccount(final Context mContext, int id, float money){
        Intent intent = new Intent(mContext, SettingPayPasswordActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("money", money);
        // Sends type 3 with an id and an amount but no PayBean, using the request code 10102
        // shared with the order and setting variants.
        intent.putExtra("extraPayType", 3);
        ((Activity) mContext).startActivityForResult(intent, 10102);
    }

    /**
     * 跳转
     */
    public static void openOrderDetail(Context mContext, int id){
        Intent intent = new Intent(mContext, OrderDetailActivity.class);
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openVerifyMobileForPassword(final Context mContext){
        Intent intent = new Intent(mContext, VerifyMobileActivity.class);
        // VerifyMobileActivity is told which flow it serves through extraAction: setpaypwd here
        // with request code 10104, and bindbank in openBindBank with 10105.
        intent.putExtra("extraAction", "setpaypwd");
        ((Activity) mContext).startActivityForResult(intent, 10104);
    }

    /**
     * 跳转
     */
    public static void openBindBank(final Context mContext){
        Intent intent = new Intent(mContext, VerifyMobileActivity.class);
        intent.putExtra("extraAction", "bindbank");
        ((Activity) mContext).startActivityForResult(intent, 10105);
    }

    /**
     * 跳转
     */
    public static void openEditPayPassword(final Context mContext){
        // This opener uses request code 10101 and openFindPayPassword uses 10107. Both are
        // distinct from the 10102 to 10105 codes of the other pay-password flows, so the caller
        // can tell each result apart.
        Intent intent =  new Intent(mContext, SettingEditPayPasswordActivity.class);
        ((Activity) mContext).startActivityForResult(intent, 10101);
    }

    /**
     * 跳转
     */
    public static void openFindPayPassword(final Context mContext){
        Intent intent =  new Intent(mContext, SettingFindPayPasswordActivity.class);
        ((Activity) mContext).startActivityForResult(intent, 10107);
    }


    /**
     * 跳转
     */
    public static void openGiftDetail(final Context mContext, int gid){
        Intent intent = new Intent(mContext, GiftDetailActivity.class);
        intent.putExtra("id", gid);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openGiftOrders(final Context mContext){
        Intent intent = new Intent(mContext, GiftOrderListActivity.class);
        intent.putExtra("extraUrl", "https://data.app.example/app/integral.php?action=giftorderlist&token=%s&page=%s");
        intent.putExtra("extraTitle", "兑换明细");
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openGiftList(final Context mContext){
        Intent intent = new Intent(mContext, GiftListActivity.class);
        intent.putExtra("extraTitle", "积分好礼");
        intent.putExtra("extraEmptyTxt", R.string.empty_wants);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        intent.putExtra("extraUrl", "https://data.app.example/app/integral.php?action=giftlist&token=%s&page=%s");
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void buyGift(final Context mContext, Gift gift){
        Article article = new Article();
        // Copies the id, price, shipping fee, stock count, picture, title and seller data into a
        // fresh Article and hands it to buyArticle. The price becomes a string because buyArticle
        // parses it back with Float.valueOf. buyArticle then applies its own login check and price
        // selection.
        article.setId(gift.getId());
        article.setPrice(String.valueOf(gift.getPrice()));
        article.setShipping_fee(gift.getShipping_fee());
        article.setGoods_num(gift.getGoods_num());
        article.setLitpic(gift.getLitpic());
        article.setTitle(gift.getTitle());
        article.setUserData(gift.getUserData());
        buyArticle(mContext, article);
    }

    /**
     * 跳转
     */
    public static void openOrderPay(final Context mContext, ArrayList<Order> orderList, int payType){
        Intent intent = new Intent(mContext, OrderPayActivity.class);
        intent.putExtra("order", orderList);
        intent.putExtra("EXTRA_TYPE", payType);
        // Any exception thrown by startActivity is caught and dropped, so a failed launch leaves
        // the caller where it was with no message.
        try{
            mContext.startActivity(intent);
        }catch (Exception e){}
    }

    /**
     * 跳转
     */
    public static void openOrderPayIfNotOpen(final Context mContext, ArrayList<Order> orderList, PayBean payBean){
        String activityPath = OrderPayActivity.class.getName();
        // The pay screen opens only when OrderPayActivity is not already the top activity by class
        // name, so a repeated call does not stack a second copy. Failures are swallowed the same
        // way as in openOrderPay.
        if(!TopActivityUtils.isTopActivityByName(mContext, activityPath)){
            Intent intent = new Intent(mContext, OrderPayActivity.class);
            intent.putExtra("order", orderList);
            intent.putExtra("payBean", payBean);
            try{
                mContext.startActivity(intent);
            }catch (Exception e){}
        }
    }

    /**
     * 跳转
     */
    public static void openOrderSend(final Context mContext, int oid){
        Intent intent = new Intent(mContext,  OrderSendActivity.class);
        intent.putExtra("id", oid);
        ((Activity) mContext).startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openBuyerOrdersAll(final Context mContext, int uid, String mName){
        Intent intent = new Intent(mContext, OrderBuyerListActivity.class);
        // Each buyer-order opener starts OrderBuyerListActivity with only a state extra: -1 here,
        // then 0, 7, 6 and 5 for the unpaid, pending, shipped and received variants.
        intent.putExtra("state", -1);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openBuyerOrdersUnpaid(final Context mContext, int uid, String mName){
        Intent intent = new Intent(mContext, OrderBuyerListActivity.class);
        intent.putExtra("state", 0);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openBuyerOrdersPending(final Context mContext, int uid, String mName){
        Intent intent = new Intent(mContext, OrderBuyerListActivity.class);
        intent.putExtra("state", 7);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openBuyerOrdersShipped(final Context mContext, int uid, String mName){
        Intent intent = new Intent(mContext, OrderBuyerListActivity.class);
        intent.putExtra("state", 6);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openBuyerOrdersReceived(final Context mContext, int uid, String mName){
        Intent intent = new Intent(mContext, OrderBuyerListActivity.class);
        intent.putExtra("state", 5);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openBuyerRefundRequest(final Context mContext, Refund refund){
        Intent intent =  new Intent(mContext, AddRefundBuyerActivity.class);
        intent.putExtra("refund", refund);
        ((Activity) mContext).startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openBuyerRefundList(final Context mContext, int uid, String mName){
        Intent intent = new Intent(mContext, OrderBuyerRefundListActivity.class);
        // The refund list screen gets state 3 and no other extra.
        intent.putExtra("state", 3);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openRefundOrders(final Context mContext, int uid, String mName){
        Intent intent = new Intent(mContext, OrderListActivity.class);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_order_buy);
        intent.putExtra("extraEmptyTxt", R.string.order_empty_refund);
        intent.putExtra("extraTitle", mContext.getString(R.string.order_title_refund));
        // order_status=3,4 sends two statuses in one parameter. ver carries
        // AppUpdater.getClientVersion(), and the usual token and page placeholders follow.
        intent.putExtra("extraUrl", "https://data.app.example/app/order.php?action=buylist&order_status=3,4&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s");
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openSellerRefund(final Context mContext, Refund refund){
        Intent intent =  new Intent(mContext, AddRefundSellerActivity.class);
        intent.putExtra("refund", refund);
        ((Activity) mContext).startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openBuyerRefund(final Context mContext, Refund refund){
        Intent intent =  new Intent(mContext, AddRefundBuyerActivity.class);
        intent.putExtra("refund", refund);
        ((Activity) mContext).startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openChatWithUser(final Context mContext, int uid, String nickname, String avatar){
        BaseApplication application = (BaseApplication) mContext.getApplicationContext();
        // A logged-out user gets the login dialog. A logged-in user who names their own uid gets a
        // tip. Anyone else opens MessagePageNewActivity with the target's uid, nickname and
        // avatar.
        if (application.isLogin()) {
            if(application.getUser_2().getId() == uid){
                // LoadingDialog is built from an Activity, so this branch also needs an Activity
                // caller. The tip is fixed text, and nothing is started.
                new LoadingDialog((Activity) mContext).showTip(R.drawable.ic_alert_white, "不能给自己发送信息", true);
            }else{
                Intent intent = new Intent(mContext, MessagePageNewActivity.class);
                intent.putExtra("toUserId", uid);
                intent.putExtra("nickname", nickname);
                intent.putExtra("avatar", avatar);
                mContext.startActivity(intent);
            }
        }else{
            AccountUtils.showLoginConfirmDialog(mContext);
        }
    }

    /**
     * 跳转
     */
    public static void openDefaultChat(final Context mContext){
        // Routes through openChatWithUser with a fixed uid 888, display name and avatar URL, so
        // the login check and self-chat check still apply.
        openChatWithUser(mContext, 888, "官方客服", "https://data.app.example//images/avatar.png");
    }

    /**
     * 跳转
     */
    public static void openChatWithGoods(final Context mContext, Goods goods, int uid, String nickname, String avatar){
        BaseApplication application = (BaseApplication) mContext.getApplicationContext();

        // Applies the same login and self checks as openChatWithUser. The only addition is the
        // goods extra, which buyArticleNow and openNegotiate fill.
        if (application.isLogin()) {
            if(application.getUser_2().getId() == uid){
                new LoadingDialog((Activity) mContext).showTip(R.drawable.ic_alert_white, "不能给自己发送信息", true);
            }else{
                Intent intent = new Intent(mContext, MessagePageNewActivity.class);
                intent.putExtra("goods", goods);
                intent.putExtra("toUserId", uid);
                intent.putExtra("nickname", nickname);
                intent.putExtra("avatar", avatar);
                mContext.startActivity(intent);
            }
        }else{
            AccountUtils.showLoginConfirmDialog(mContext);
        }
    }

    /**
     * 跳转
     */
    public static void openPayPasswordSetting(final Context mContext, int orderId){
        Intent intent =  new Intent(mContext, SettingPayPasswordActivity.class);
        intent.putExtra("id", orderId);
        // Sends pay type 2 with just the order id and no amount, using the shared request code
        // 10102.
        intent.putExtra("extraPayType", 2);
        ((Activity) mContext).startActivityForResult(intent, 10102);
    }

    /**
     * 跳转
     */
    public static void openEvaluate(final Context mContext, Order order){
        Intent intent = new Intent(mContext, EvaluateActivity.class);
        intent.putExtra("order", order);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openAutoAddPrice(final Context mContext, int id, int type){
        Intent intent = new Intent(mContext, AuctionAutoAddPriceActivity.class);
        intent.putExtra("id", id);
        // id and CON_TYPE are passed as given. The overload that takes an Auction forwards only
        // these two values here.
        intent.putExtra("CON_TYPE", type);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openCancelAccount(final Context mContext, String type){
        Intent intent = new Intent(mContext, CancelUser1Activity.class);
        intent.putExtra("LOG_OFF_MODE", type);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openAddAddress(final Context mContext, Address address){
        Intent intent =  new Intent(mContext, SettingAddAddressActivity.class);
        // The address, possibly null, goes under address, and the result returns with request code
        // 91. openAddAddressForResult uses the same code without an address.
        intent.putExtra("address", address);
        ((Activity)mContext).startActivityForResult(intent, 91);
    }

    /**
     * 跳转
     */
    public static void selectAddress(final Context mContext){
        Intent intent = new Intent(mContext, SettingAddressSelectActivity.class);
        intent.putExtra("extraTitle", mContext.getString(R.string.setting_select_address_title));
        intent.putExtra("extraEmptyTxt", R.string.click_to_address);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_address);
        // The address list is picked for a result under request code 92. The caller's
        // onActivityResult reads the chosen entry.
        intent.putExtra("extraUrl", "https://data.app.example/app/address.php?action=getlist&token=%s&page=%s");
        ((Activity)mContext).startActivityForResult(intent, 92);
    }

    /**
     * 跳转
     */
    public static void pickLocation(final Context mContext, final LocationEditActivity.LocationSelectListener listener){
        // mContext must be an Activity for startActivityForResult. The listener below is attached
        // after the launch, which still precedes delivery because the result arrives in a later
        // callback.
        Intent intent = new Intent(mContext, LocationEditActivity.class);
        ((Activity) mContext).startActivityForResult(intent, LocationEditActivity.REQUEST_SELECT);
        BaseActivity.OnActivityResultListener resultListener = new BaseActivity.OnActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Only RESULT_OK with request code REQUEST_SELECT reaches the listener, so a
                // cancelled pick produces no callback.
                if(resultCode == Activity.RESULT_OK){
                    if(requestCode == LocationEditActivity.REQUEST_SELECT){
                        // A result without lat or lng extras reads them as 0, so the listener then
                        // receives the city with 0.0 and 0.0.
                        String city = data.getStringExtra("city");
                        double lat = data.getDoubleExtra("lat", 0);
                        double lng = data.getDoubleExtra("lng", 0);
                        if(listener != null){
                            listener.onLocationSelected(city, lat, lng);
                        }
                    }
                }
            }
        };
        // As in pickNearbyLocation: BarTabActivity (pickCity) is on the library's BaseActivity.
        if (mContext instanceof com.talnovik.base.base.BaseActivity) {
            ((com.talnovik.base.base.BaseActivity) mContext).setOnActivityResultListener(resultListener::onActivityResult);
        } else {
            ((BaseActivity) mContext).addOnActivityResultLitener(resultListener);
        }
    }

    /**
     * 跳转
     */
    public static void pickNearbyLocation(final Context mContext, final LocationNearActivity.LocationSelectListener listener){
        Intent intent = new Intent(mContext, LocationNearActivity.class);
        ((Activity) mContext).startActivityForResult(intent, LocationNearActivity.REQUEST_SELECT);
        BaseActivity.OnActivityResultListener resultListener = new BaseActivity.OnActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Both the request code and RESULT_OK must match before the Location extra is
                // read. A cancelled pick gives the listener nothing.
                if(requestCode == LocationNearActivity.REQUEST_SELECT && resultCode == Activity.RESULT_OK){
                    // A null location on an OK result goes to onCancel rather than to
                    // onLocationSelected.
                    Location location = (Location) data.getSerializableExtra("location");
                    if(listener != null){
                        if(location != null){
                            listener.onLocationSelected(location);
                        }else{
                            listener.onCancel();
                        }
                    }
                }
            }
        };
        // Screens on the library's BaseActivity (e.g. VideoReleaseActivity) take one result listener.
        if (mContext instanceof com.talnovik.base.base.BaseActivity) {
            ((com.talnovik.base.base.BaseActivity) mContext).setOnActivityResultListener(resultListener::onActivityResult);
        } else {
            ((BaseActivity) mContext).addOnActivityResultLitener(resultListener);
        }
    }

    /**
     * 跳转
     */
    public static void openExpressList(final Context mContext){
        // The chosen express entry returns under ExpressListActivity.EXTRA_GET_EXPRESS, which the
        // caller handles in its onActivityResult.
        Intent intent = new Intent(mContext, ExpressListActivity.class);
        ((Activity)mContext).startActivityForResult(intent, ExpressListActivity.EXTRA_GET_EXPRESS);
    }

    /**
     * 跳转
     */
    public static void openHotUsers(final Context mContext){
        Intent intent = new Intent(mContext, UserListActivity.class);
        // UserListActivity is reused for several user lists. This one gets the list2 endpoint and
        // a resource title, with no empty-state extras.
        intent.putExtra("extraUrl", "https://data.app.example/app/member.php?action=list2&token=%s&page=%s");
        intent.putExtra("extraTitle", mContext.getResources().getString(R.string.user_hot));
        mContext.startActivity(intent);
    }

    /**
     * 跳转名人堂
     */
    public static void openFamousUsers(final Context mContext){
        Intent intent = new Intent(mContext, UserFamousListActivity.class);
        // The title here is fixed text rather than a resource, and the expertList endpoint feeds
        // UserFamousListActivity.
        intent.putExtra("extraUrl", "https://data.app.example/app/member.php?action=expertList&token=%s&page=%s");
        intent.putExtra("extraTitle", "名人堂");
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openRecommendFollows(final Context mContext){
        Intent intent = new Intent(mContext, UserListActivity.class);
        intent.putExtra("extraTitle", mContext.getString(R.string.recommend_follows));
        intent.putExtra("extraEmptyTxt", R.string.empty_focus);
        intent.putExtra("extraUrl", "https://data.app.example/app/user_relation.php?action=commendfollows&token=%s&page=%s");
        mContext.startActivity(intent);
    }

    /**
     * 跳转申请加V
     */
    public static void openAddV(final Context mContext){
       mContext.startActivity(new Intent(mContext, AddVActivity.class));
    }

    /**
     * 跳转
     */
    public static void openAddVRules(final Context mContext){
        mContext.startActivity(new Intent(mContext, AddVRulesActivity.class));
    }

    /**
     * 跳转
     */
    public static void openCollect(final Context mContext){
        mContext.startActivity(new Intent(mContext, CollectActivityNew.class));
    }

    /**
     * 跳转
     */
    public static void openInviteCode(final Context mContext){
        mContext.startActivity(new Intent(mContext, InviteCodeActivity.class));
    }

    /**
     * 跳转
     */
    public static void openRateCommentDetail(final Context mContext, String commentid){
        Intent intent =  new Intent(mContext, CommentRateDetailListActivity.class);
        // commentid stays a String, both in the id extra and in the commentView URL.
        // openCommentDetail sends the same URL to CommentDetailListActivity and differs only in
        // the screen class and the title.
        intent.putExtra("id", commentid);
        intent.putExtra("extraTitle", "点评详情");
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        intent.putExtra("extraUrl", "https://data.app.example/app/content.php?action=commentView&commentid=" + commentid + "&token=%s&page=%s");
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openCommentDetail(final Context mContext, String commentid){
        Intent intent = new Intent(mContext, CommentDetailListActivity.class);
        intent.putExtra("id", commentid);
        intent.putExtra("extraTitle", "评论详情");
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        intent.putExtra("extraUrl", "https://data.app.example/app/content.php?action=commentView&commentid=" + commentid + "&token=%s&page=%s");
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openFans(final Context mContext, int uid, String mName){
        Intent intent = new Intent(mContext, UserListActivity.class);
        User user = ((BaseApplication) mContext.getApplicationContext()).getUser_2();
        // Same own-or-other title rule as openUserArticles, with the mine_fans and user_fans
        // strings. The followme query is filtered by the given uid.
        intent.putExtra("extraTitle", (uid != 0 && user != null && user.getId() == uid) ? mContext.getString(R.string.mine_fans) : String.format(mContext.getString(R.string.user_fans), mName));
        intent.putExtra("extraEmptyTxt", R.string.empty_fans);
        intent.putExtra("extraEmptyPic", R.drawable.ic_msg_follow_default);
        intent.putExtra("extraUrl", "https://data.app.example/app/user_relation.php?action=followme&uid=" + String.valueOf(uid) + "&token=%s&page=%s");
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openFocus(final Context mContext, int uid, String mName){
        Intent intent = new Intent(mContext, UserListActivity.class);
        User user = ((BaseApplication) mContext.getApplicationContext()).getUser_2();
        intent.putExtra("extraTitle", (uid != 0 && user != null && user.getId() == uid) ? mContext.getString(R.string.mine_focus) : String.format(mContext.getString(R.string.user_focus), mName));
        intent.putExtra("extraEmptyTxt", R.string.empty_focus);
        intent.putExtra("extraEmptyPic", R.drawable.ic_msg_follow_default);
        // The focus list uses the myfollow action for the same uid, under the same title rule with
        // the mine_focus and user_focus strings.
        intent.putExtra("extraUrl", "https://data.app.example/app/user_relation.php?action=myfollow&uid=" + String.valueOf(uid) + "&token=%s&page=%s");
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openBlacklist(final Context mContext){
        Intent intent = new Intent(mContext, UserListEditActivity.class);
        intent.putExtra("extraTitle", mContext.getString(R.string.mine_blacklist));
        intent.putExtra("extraEmptyTxt", R.string.empty_blacklist);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_blacklist);
        intent.putExtra("extraUrl", "https://data.app.example/app/user_relation.php?action=myblack&token=%s&page=%s");
        // The delete URL gets the current access token filled in now through UrlUtils.formatUrl.
        // It keeps one %s placeholder in &deluid=%s for the uid of the entry being removed.
        intent.putExtra("extraProceedUrl", UrlUtils.formatUrl("https://data.app.example/app/user_relation.php?action=delblack&token=%s", new String[]{((BaseApplication) mContext.getApplicationContext()).getAccessTokenManager().getToken()}) +"&deluid=%s");
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openRates(final Context mContext, int uid, String mName){
        Intent intent = new Intent(mContext, RateListActivity.class);
        User user = ((BaseApplication) mContext.getApplicationContext()).getUser_2();
        // Chooses between rate_mine_title and rate_user_list_title by the same own-or-other test.
        // The appraiseme query is filtered by uid.
        intent.putExtra("extraTitle", (uid != 0 && user != null && user.getId() == uid) ? mContext.getString(R.string.rate_mine_title) : String.format(mContext.getString(R.string.rate_user_list_title), mName));
        intent.putExtra("extraEmptyTxt", R.string.empty_rates);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        intent.putExtra("extraUrl", "https://data.app.example/app/appraise.php?action=appraiseme&uid=" + String.valueOf(uid) + "&token=%s&page=%s");
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openMemberHome(final Context mContext, int uid, String nickname, String from, String type){
        Intent intent = new Intent(mContext,  MemberHomeNewActivity.class);
        intent.putExtra("id", uid);
        // type and from are put even when null, and nickname only when non-empty, so null or ""
        // leaves it out. openMemberHomeByNickname, for example, sends a null from and type
        // typePost.
        intent.putExtra("type", type);
        intent.putExtra("from", from);
        if(!TextUtils.isEmpty(nickname)){
            intent.putExtra("nickname", nickname);
        }
        mContext.startActivity(intent);
    }

    /**
     *
     * 跳转
     */
    public static void openTradeDetail(Context mContext, int cid, int commentId){
        Intent intent = new Intent(mContext, TradeDetailActivity.class);
        intent.putExtra("id", cid);
        if(commentId > 0){
            intent.putExtra("tag", commentId);
        }
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openWebView(final Context mContext, String url, String title, ShareData shareData){
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // sharedata is put only when non-null, so openWebPage and plain links arrive with url and
        // title alone.
        if(shareData != null){
            intent.putExtra("sharedata", shareData);
        }
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openWebViewFromActivity(final Activity mContext, String url, String title){
        // Sends the same url and title extras as openWebView but never sharedata. It accepts only
        // an Activity as the caller.
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openWebPage(Context mContext, String url, String title){
        // Passes a null ShareData, so openWebView skips the sharedata extra.
        openWebView(mContext, url, title, null);
    }

    /**
     * 跳转
     */
    public static void openOrderConfirm(final Context mContext, ArrayList<CartItem> cartItemList, int id, String nickname, String avatar){
        BaseApplication application = (BaseApplication) mContext.getApplicationContext();
        // A logged-out user makes this method return without starting anything and without the
        // login dialog. buyArticle and buyArticles check login before calling, but placeOrder and
        // the orderconfirm branch of dispatchExec do not.
        if (application.isLogin()) {
            // id is the seller's uid. When it equals the current user's id, a tip is shown
            // instead; for example, user 42 buying an item whose seller uid is 42 sees the tip.
            if(application.getUser_2().getId() == id){
                new LoadingDialog((Activity) mContext).showTip(R.drawable.ic_alert_white, "你不能购买自己发布的商品", true);
            }else{
                Intent intent = new Intent(mContext, OrderConfirmActivity.class);
                // The cart list is an ArrayList, which is Serializable, for the cartItems extra.
                // The seller's id, nickname and avatar go alongside it.
                intent.putExtra("cartItems", cartItemList);
                intent.putExtra("id", id);
                intent.putExtra("nickname", nickname);
                intent.putExtra("avatar", avatar);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * 跳转
     */
    public static void openEditPrice(final Context mContext, Order order){
        Intent intent = new Intent(mContext, OrderEditPriceActivity.class);
        intent.putExtra("order", order);
        ((Activity)mContext).startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openEditPayPasswordWithAddress(final Context mContext, Article article){
        Intent intent = new Intent(mContext, PublishPostPicTxtActivity.class);
        // Opens PublishPostPicTxtActivity with the given article under the key article. No address
        // or password extra is sent.
        intent.putExtra("article", article);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openRateList(final Context mContext, int id){
        Intent intent = new Intent(mContext, RateListActivity.class);
        intent.putExtra("extraTitle", mContext.getString(R.string.rate_list_title));
        intent.putExtra("extraEmptyTxt", R.string.empty_rates);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        // cid selects the rated content with the appraiselist action. openRates, by contrast,
        // filters by uid with appraiseme.
        intent.putExtra("extraUrl", "https://data.app.example/app/appraise.php?action=appraiselist&cid=" + String.valueOf(id) + "&token=%s&page=%s");
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openPraiseList(final Context mContext, int id){
        Intent intent = new Intent(mContext, UserListActivity.class);
        intent.putExtra("extraTitle", mContext.getString(R.string.zan_title));
        intent.putExtra("extraEmptyTxt", R.string.empty_likes);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_likes);
        // The praiselist query takes the content id as cid. The result is shown as a user list
        // with like-specific empty resources.
        intent.putExtra("extraUrl", "https://data.app.example/app/member.php?action=praiselist&cid=" + String.valueOf(id) + "&token=%s&page=%s");
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openLikesList(final Context mContext){
        Intent intent = new Intent(mContext, UserListActivity.class);
        intent.putExtra("extraTitle", mContext.getString(R.string.mine_likes));
        intent.putExtra("extraEmptyTxt", R.string.empty_likes);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_likes);
        // The mypraise list has no uid or cid, so it carries only the token and page placeholders.
        intent.putExtra("extraUrl", "https://data.app.example/app/user_relation.php?action=mypraise&token=%s&page=%s");
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openWants(final Context mContext, int uid, String mName){
        Intent intent = new Intent(mContext, ArticleListActivity.class);
        User user = ((BaseApplication) mContext.getApplicationContext()).getUser_2();
        intent.putExtra("extraTitle", (uid != 0 && user != null && user.getId() == uid) ? mContext.getString(R.string.mine_wants) : String.format(mContext.getString(R.string.user_wants), mName));
        intent.putExtra("extraEmptyTxt", R.string.empty_wants);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_order_buy);
        // The favlist action with contype=3 narrows this to that content type. openCollections
        // uses favlist without a contype.
        intent.putExtra("extraUrl", "https://data.app.example/app/conlist.php?action=favlist&contype=3&uid=" + String.valueOf(uid) + "&token=%s&page=%s");
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openCollections(final Context mContext, int uid, String mName){
        Intent intent = new Intent(mContext, ArticleListActivity.class);
        User user = ((BaseApplication) mContext.getApplicationContext()).getUser_2();
        intent.putExtra("extraTitle", (uid != 0 && user != null && user.getId() == uid) ? mContext.getString(R.string.mine_collect) : String.format(mContext.getString(R.string.user_collect), mName));
        intent.putExtra("extraEmptyTxt", R.string.empty_collect);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_article);
        intent.putExtra("extraUrl", "https://data.app.example/app/conlist.php?action=favlist&uid=" + String.valueOf(uid) + "&token=%s&page=%s");
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openWines(final Context mContext, int uid, String mName){
        Intent intent = new Intent(mContext, WineListActivity.class);
        User user = ((BaseApplication) mContext.getApplicationContext()).getUser_2();
        intent.putExtra("extraTitle", (uid != 0 && user != null && user.getId() == uid) ? mContext.getString(R.string.mine_wine) : String.format(mContext.getString(R.string.user_wine), mName));
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        // The wine list is contype=4 content for this uid, titled by the same own-or-other rule
        // with the mine_wine and user_wine strings.
        intent.putExtra("extraUrl", "https://data.app.example/app/conlist.php?action=conlist&contype=4&uid=" + uid + "&token=%s&page=%s");
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openWineRates(final Context mContext, int uid, String mName){
        Intent intent = new Intent(mContext, WineRateListActivity.class);
        User user = ((BaseApplication) mContext.getApplicationContext()).getUser_2();
        intent.putExtra("extraTitle", (uid != 0 && user != null && user.getId() == uid) ? mContext.getString(R.string.mine_winerate) : String.format(mContext.getString(R.string.user_winerate), mName));
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        // Rates come from the wines criticsList action rather than conlist, filtered by uid.
        intent.putExtra("extraUrl", "https://data.app.example/app/wines.php?action=criticsList&uid=" + String.valueOf(uid) + "&token=%s&page=%s");
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openComments(final Context mContext, int uid, String mName){
        Intent intent = new Intent(mContext, CommentListActivity.class);
        User user = ((BaseApplication) mContext.getApplicationContext()).getUser_2();
        intent.putExtra("extraTitle", (uid != 0 && user != null && user.getId() == uid) ? mContext.getString(R.string.mine_comment) : String.format(mContext.getString(R.string.user_comment), mName));
        intent.putExtra("extraEmptyTxt", R.string.empty_comment);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_comment);
        // The mycomment action lists comments for the given uid, with the mine_comment and
        // user_comment titles.
        intent.putExtra("extraUrl", "https://data.app.example/app/conlist.php?action=mycomment&uid=" + String.valueOf(uid) + "&token=%s&page=%s");
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openBrowseHistory(final Context mContext){
        Intent intent =  new Intent(mContext, MineHistoryActivity.class);
        // Starts BrowseTobActivity with no extras.
        mContext.startActivity(new Intent(mContext, BrowseTobActivity.class));
    }

    /**
     * 跳转
     */
    public static void openRefundList(final Context mContext, Order order){
        Intent intent = new Intent(mContext, RefundListActivity.class);
        // order must be non-null because its id is read for the URL. The whole Order also travels
        // under order alongside the list extras.
        intent.putExtra("extraUrl", "https://data.app.example/app/order.php?action=getrefundlist&orderid=" + order.getId() + "&token=%s&page=%s");
        intent.putExtra("order", order);
        intent.putExtra("extraTitle", mContext.getString(R.string.refund_title));
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openAuctionCategories(final Context mContext){
        Intent intent = new Intent(mContext, AuctionCateListActivity.class);
        intent.putExtra("extraTitle", "拍卖分类");
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        // Auction categories come from the auction getCate endpoint and appear under a fixed
        // title.
        intent.putExtra("extraUrl", "https://data.app.example/app/auction.php?action=getCate&token=%s&page=%s");
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openAuctionPhase(final Context mContext, String phaseName, int setId){
        Intent intent = new Intent(mContext, AuctionListActivity.class);
        // The phase id fills phaseId and contype is fixed at 7. The four-argument overload lets
        // the caller choose the contype.
        intent.putExtra("extraUrl", "https://data.app.example/app/conlist.php?action=conlist&contype=7&phaseId=" + setId + "&token=%s&page=%s");
        intent.putExtra("extraTitle", phaseName);
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openAuctionHistory(final Context mContext, String phaseName, int setId){
        Intent intent = new Intent(mContext, AuctionHistoryListActivity.class);
        intent.putExtra("extraUrl", "https://data.app.example/app/conlist.php?action=conlist&contype=7&phaseId=" + setId + "&token=%s&page=%s");
        intent.putExtra("extraTitle", phaseName);
        // Uses the same URL as openAuctionPhase, but AuctionHistoryListActivity also receives the
        // raw setId as an int extra.
        intent.putExtra("setId", setId);
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openWineHotList(final Context mContext){
        Intent intent = new Intent(mContext, SearchWineListActivity.class);
        intent.putExtra("extraTitle", "酒款热点");
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        // The three wine lists here use one conlist query with contype=3 and differ only in sort:
        // hits here, colligate_score for the score ranking and posttime for new wines. Each also
        // sends the client version.
        intent.putExtra("extraUrl", "https://data.app.example/app/conlist.php?action=conlist&contype=3&sort=hits&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s");
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openScoreRanking(final Context mContext){
        Intent intent = new Intent(mContext, SearchWineListActivity.class);
        intent.putExtra("extraTitle", "评分排行");
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        intent.putExtra("extraUrl", "https://data.app.example/app/conlist.php?action=conlist&contype=3&sort=colligate_score&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s");
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openNewWineList(final Context mContext){
        Intent intent = new Intent(mContext, SearchWineListActivity.class);
        intent.putExtra("extraTitle", "新酒");
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        intent.putExtra("extraUrl", "https://data.app.example/app/conlist.php?action=conlist&contype=3&sort=posttime&ver=" + AppUpdater.getClientVersion() + "&token=%s&page=%s");
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openSearchForPeople(final Context mContext){
        // Search type 4 here and type 5 in openSearchForGoods are passed as type_flag. openSearch
        // passes any other int unchanged.
        openSearch(mContext, 4);
    }

    /**
     * 跳转
     */
    public static void openSearchForGoods(final Context mContext){
        openSearch(mContext, 5);
    }

    /**
     * 跳转
     */
    public static void openSearch(final Context mContext, int type){
        Intent intent = new Intent(mContext, SearchActivity.class);
        intent.putExtra("type_flag", type);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openMeetingDetail(final Context mContext,  int id){
        Intent intent = new Intent(mContext, MeetingDetailActivity.class);
        // The meeting id goes under id, as with the other detail screens.
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openAddAddressForResult(final Context mContext){
        // Uses the same screen and request code 91 as openAddAddress, but sends no address extra.
        Intent intent= new Intent(mContext, SettingAddAddressActivity.class);
        ((Activity)mContext).startActivityForResult(intent, 91);
    }

    /**
     * 跳转
     */
    public static void openPublishVerify(final Context mContext, int type){
        // Passes a null article, so PublishVerifyActivity gets extraType and a null article extra.
        openPublishVerifyArticle(mContext, type, null);
    }



    /**
     * 跳转
     */
    public static void openPrivateArticles(final Context mContext){
        Intent intent = new Intent(mContext, ArticleListActivity.class);
        // The only_me query lists content without a uid and uses a dedicated empty picture.
        intent.putExtra("extraTitle", mContext.getString(R.string.mine_onlyme));
        intent.putExtra("extraEmptyTxt", R.string.empty_content);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_secret);
        intent.putExtra("extraUrl", "https://data.app.example/app/conlist.php?action=only_me&token=%s&page=%s");
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openPublishVerifyArticle(final Context mContext, int articleType, Article article){
        Intent intent = new Intent(mContext, PublishVerifyActivity.class);
        intent.putExtra("extraType", articleType);
        // The article is put even when null, as openPublishVerify does.
        intent.putExtra("article", article);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openPublishWineRate(final Context mContext, WineRate rate){
        Intent intent = new Intent(mContext, PublishWineRateActivity.class);
        // The rate object, possibly null, goes under WineRate. The Activity cast requires an
        // Activity caller.
        intent.putExtra("WineRate", rate);
        ((Activity)mContext).startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openPublishWine(final Context mContext){
        mContext.startActivity(new Intent(mContext, PublishWineActivity.class));
    }


    /**
     * 跳转
     */
    public static void openWineRateDetail(final Context mContext, int cid){
        Intent intent = new Intent(mContext, WineRateDetailActivity.class);
        intent.putExtra("id", cid);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openRechargeWithDefault(final Context mContext, float money){
        // Defaults type and id to 0 before the amount is rounded in openRechargeWithType.
        openRechargeWithType(mContext, money, 0, 0);
    }

    /**
     * 跳转
     */
    public static void openRechargeWithType(Context mContext, float money, int type, int id){
        Intent intent = new Intent(mContext, RechargeActivity.class);
        // The amount is rounded up to a whole int, so 12.01 becomes 13, while 12.0 stays 12. type
        // and id go as extraType and CID.
        intent.putExtra("extraMoney", (int) Math.ceil(money));
        intent.putExtra("extraType", type);
        intent.putExtra("CID", id);
        ((Activity)mContext).startActivityForResult(intent, RechargeActivity.EXTAR_RECHARCH);
    }

    /**
     * 跳转
     */
    public static void openFastAdd(final Context mContext, int cid, String cate){
        Intent intent = new Intent();
        // cate must be non-null, because equals is called on it. The exact category text picks
        // FastAddWineActivity, and anything else picks FastAddAuctionActivity. Either way the id
        // goes under ID.
        if (cate.equals("葡萄酒")) {
            intent.setClass(mContext, FastAddWineActivity.class);
        } else {
            intent.setClass(mContext, FastAddAuctionActivity.class);
        }
        intent.putExtra("ID", cid);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openMemberHomeByNickname(final Context mContext, int uid, String nickname){
        // Fixes from to null and type to typePost, so the member home opens the way dispatchExec's
        // uid branch uses it.
        openMemberHome(mContext, uid, nickname, null, "typePost");
    }

    /**
     * 跳转
     */
    public static void pay(final Context mContext,final String channel,final float money){
        // Fills cid 0, an empty recharge type, an empty password and zero wallet money, leaving
        // only the channel and the amount.
        payByChannel(mContext, channel, 0, "", money, "", 0.0F);
    }

    /**
     * 跳转
     */
    public static void payByChannel(Context mContext,String channel,int cid,String type,float money, String psw, float walletMoney){
        Intent intent = null;
        // Channel names are matched exactly and case-sensitively. Because equals is called on the
        // literal, a null channel matches nothing instead of throwing.
        if("alipay".equals(channel)){
            intent = new Intent(mContext, PayDemoActivity.class);
        }else if("weixinpay".equals(channel)){
            intent = new Intent(mContext, PayActivity.class);
        }else if("answeixinpay".equals(channel)) {
            intent = new Intent(mContext, PayActivity2.class);
        }
        // With no matching channel the intent stays null and nothing starts, with no message.
        // Otherwise the result returns under request code 20105.
        if(intent != null){
            intent.putExtra("Money", money);
            intent.putExtra("walletMoney", walletMoney);
            intent.putExtra("psw",psw);
            intent.putExtra("extraRechargeType", type);
            intent.putExtra("CID",cid);
            ((Activity)mContext).startActivityForResult(intent,20105);
        }
    }

    /**
     * 跳转
     */
    public static void payOrder(final Context mContext,final String channel,int id, PayBean payBean, float money, String psw, float walletMoney){
        // Uses the same channel mapping as payByChannel but sends the order id and PayBean instead
        // of cid and extraRechargeType. The result comes back under request code 2019.
        Intent intent = null;
        if("alipay".equals(channel)){
            intent = new Intent(mContext, PayDemoActivity.class);
        }else if("weixinpay".equals(channel)){
            intent = new Intent(mContext, PayActivity.class);
        }else if("answeixinpay".equals(channel)) {
            intent = new Intent(mContext, PayActivity2.class);
        }
        if(intent != null){
            intent.putExtra("Money", money);
            intent.putExtra("id", id);
            intent.putExtra("walletMoney", walletMoney);
            intent.putExtra("psw",psw);
            intent.putExtra("payBean",payBean);
            ((Activity)mContext).startActivityForResult(intent,2019);
        }
    }

    /**
     * 跳转
     */
    public static void openSearchWineDetailById(final Context mContext, int cid){
        openSearchWineDetail(mContext, cid, 0);
    }

    /**
     * 跳转
     */
    public static void openSearchWineDetail(final Context mContext, int cid, int commentId){
        Intent intent = new Intent(mContext, SearchWineDetailActivity.class);
        intent.putExtra("id", cid);
        // tag is added only for a positive commentId; openSearchWineDetailById passes 0.
        if(commentId > 0){
            intent.putExtra("tag", commentId);
        }
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openAuctionOrders(final Context mContext, int[] toUiTypes){
        Intent intent = new Intent(mContext, AuctionOrderActivity.class);
        intent.putExtra("state", -1);
        // state is fixed at -1, while toUiTypes goes under AuctionOrderActivity.TO_UI_TYPE as an
        // int array.
        intent.putExtra(AuctionOrderActivity.TO_UI_TYPE, toUiTypes);
        mContext.startActivity(intent);
    }

    /**
     * 返回首页，未登录时要求显示登录
     */
    public static void openMain(final Context mContext, NotifyMsg.Relate relate){
        BaseApplication application = (BaseApplication) mContext.getApplicationContext();
        Intent intent = new Intent(mContext, MainActivity.class);
        if(!application.isLogin()){
            // showLogin is set only when logged out, so a logged-in user reaches MainActivity
            // without that extra.
            intent.putExtra("showLogin", true);
        }
        mContext.startActivity(intent);
        // Closes the caller so back does not return to it. A non-Activity context throws
        // ClassCastException, which is ignored. The relate is kept for the main screen to replay.
        try{
            AppPrefs.SettingPrefs.setStartRelate(mContext, relate);
            ((Activity) mContext).finish();
        }catch (Exception e){}
    }

    /**
     * 跳转
     */
    public static void openByContentType(Context mContext, int cid, String contype, int comment){
        // Switching on a null contype throws NullPointerException. Codes outside the listed cases
        // fall through and open nothing. For example, "17" with cid 5 opens AuctionDetailActivity
        // with id 5 and CON_TYPE 17.
        switch (contype){
            case "1":
                openPostDetail(mContext, cid, comment);
                break;
            case "8":
                openGroupDetail(mContext, cid, comment);
                break;
            case "7":
            case "17":
                // For these codes the content type code itself is passed as the auction type,
                // and the comment goes along as the comment to show.
                openAuctionDetail(mContext, cid, comment, Integer.parseInt(contype));
                break;
            case "2":
                openTradeDetail(mContext, cid, comment);
                break;
            case "4":
                openWineDetail(mContext, cid, comment);
                break;
            case "3":
                openSearchWineDetail(mContext, cid, comment);
                break;
            case "5":
                openNewsDetail(mContext, cid, comment);
                break;
        }
    }

    /**
     * 跳转
     */
    public static void buyArticle(final Context mContext, Article article){
        BaseApplication application = (BaseApplication) mContext.getApplicationContext();
        // A logged-out user gets the login dialog. A null article, when logged in, does nothing.
        if (application.isLogin()) {
            if(article != null){
                CartItem cartItem = new CartItem();
                cartItem.setCid(article.getId());
                // The price starts from the listed string. Take a price of "100", a vip price of
                // 90 for a user with Cws above 0, an svip price of 95, and an offer of 80 with
                // status 3: the steps give 90, keep 90 because 95 is not lower, then 80. A
                // non-numeric price string makes Float.valueOf throw NumberFormatException out of
                // this method.
                float price = Float.valueOf(article.getPrice());
                // The vip price replaces the listed price whenever it is positive and the user's
                // Cws is above 0, even if it is higher. The svip and offer steps that follow only
                // lower the price.
                if(application.getUser_2().getCws() > 0 && article.getVip_price() > 0){
                    price = Float.valueOf(article.getVip_price());
                }
                if(application.getUser_2().getSvip_level() > 0 && article.getSvip_price() > 0){ //会员价
                    if(Float.valueOf(article.getSvip_price()) < price){
                        price = Float.valueOf(article.getSvip_price());
                    }
                }
                // An offer counts only when its price is positive, its status is 3 and it is below
                // the price chosen so far.
                if(article.getOfferData() != null && article.getOfferData().getPrice() > 0 && article.getOfferData().getStatus() == 3){ //议价价
                    if(Float.valueOf(article.getOfferData().getPrice()) < price){
                        price = Float.valueOf(article.getOfferData().getPrice());
                    }
                }
                cartItem.setPrice(price);
                // The parsed listed price is kept as the original price. The quantity is fixed at
                // 1 and the stock count is copied for the confirm screen.
                cartItem.setOriginalPrice(Float.valueOf(article.getPrice()));
                cartItem.setShipping_fee(article.getShipping_fee());
                cartItem.setBuy_num(1);
                cartItem.setGoods_num(article.getGoods_num());
                cartItem.setLitpic(article.getLitpic());
                cartItem.setTitle(article.getTitle());
                cartItem.setSeller(article.getUserData());
                ArrayList<CartItem>  cartItemList = new ArrayList<CartItem>();
                cartItemList.add(cartItem);

                // The article's uid, nickname and avatar identify the seller for
                // openOrderConfirm's self-purchase check.
                openOrderConfirm(mContext, cartItemList, article.getUid(), article.getNickname(), article.getAvatar());
            }
        }else{
            AccountUtils.showLoginConfirmDialog(mContext);
        }
    }

    /**
     * 跳转
     */
    public static void buyArticles(final Context mContext, List<Article> articleList){
        BaseApplication application = (BaseApplication) mContext.getApplicationContext();
        if (application.isLogin()) {
            ArrayList<CartItem> cartItemList = new ArrayList<CartItem>();
            // Null entries and articles with stock of 0 or less are skipped. Each remaining
            // article becomes one CartItem with quantity 1, priced by the same vip, svip and
            // status-3 offer rules as buyArticle.
            for (Article article : articleList){
                if(article != null){
                    if(article.getGoods_num() <= 0) continue;
                    CartItem cartItem = new CartItem();
                    cartItem.setCid(article.getId());
                    float price = Float.valueOf(article.getPrice());
                    if(application.getUser_2().getCws() > 0 && article.getVip_price() > 0){
                        price = Float.valueOf(article.getVip_price());
                    }
                    if(application.getUser_2().getSvip_level() > 0 && article.getSvip_price() > 0){ //会员价
                        if(Float.valueOf(article.getSvip_price()) < price){
                            price = Float.valueOf(article.getSvip_price());
                        }
                    }
                    if(article.getOfferData() != null && article.getOfferData().getPrice() > 0 && article.getOfferData().getStatus() == 3){ //议价价
                        if(Float.valueOf(article.getOfferData().getPrice()) < price){
                            price = Float.valueOf(article.getOfferData().getPrice());
                        }
                    }
                    cartItem.setPrice(price);
                    cartItem.setOriginalPrice(Float.valueOf(article.getPrice()));
                    cartItem.setShipping_fee(article.getShipping_fee());
                    cartItem.setBuy_num(1);
                    cartItem.setGoods_num(article.getGoods_num());
                    // The picture here comes from getTitlepic, whereas buyArticle uses getLitpic.
                    cartItem.setLitpic(article.getTitlepic());
                    cartItem.setTitle(article.getTitle());
                    cartItem.setSeller(article.getUserData());
                    cartItemList.add(cartItem);
                }
            }

            // 全部无库存时没有可下单的商品
            if(cartItemList.isEmpty()) return;
            // The seller for the confirm screen is taken from the first remaining item. For
            // example, given three articles where the second has stock 0, two items go on and the
            // seller is that of the first.
            openOrderConfirm(mContext, cartItemList, cartItemList.get(0).getSeller().getUid(), cartItemList.get(0).getSeller().getNickname(), cartItemList.get(0).getSeller().getAvatar());
        }else{
            AccountUtils.showLoginConfirmDialog(mContext);
        }
    }

    /**
     * 跳转
     */
    public static void buyArticleNow(final Context mContext, Article article){
        BaseApplication application = (BaseApplication) mContext.getApplicationContext();
        if (application.isLogin()) {
            if(article != null){
                CartItem cartItem = new CartItem();
                cartItem.setCid(article.getId());
                float price = Float.valueOf(article.getPrice());
                if(application.getUser_2().getCws() > 0 && article.getVip_price() > 0){
                    price = Float.valueOf(article.getVip_price());
                }
                if(application.getUser_2().getSvip_level() > 0 && article.getSvip_price() > 0){ //会员价
                    if(Float.valueOf(article.getSvip_price()) < price){
                        price = Float.valueOf(article.getSvip_price());
                    }
                }
                // The offer price applies whenever it is positive and lower, whatever its status;
                // buyArticle and buyArticles additionally require status 3.
                if(article.getOfferData() != null && article.getOfferData().getPrice() > 0){ //议价价
                    if(Float.valueOf(article.getOfferData().getPrice()) < price){
                        price = Float.valueOf(article.getOfferData().getPrice());
                    }
                }
                cartItem.setPrice(price);
                cartItem.setOriginalPrice(Float.valueOf(article.getPrice()));
                cartItem.setShipping_fee(article.getShipping_fee());
                cartItem.setBuy_num(1);
                cartItem.setGoods_num(article.getGoods_num());
                cartItem.setLitpic(article.getLitpic());
                cartItem.setTitle(article.getTitle());
                cartItem.setSeller(article.getUserData());
                ArrayList<CartItem>  cartItemList = new ArrayList<CartItem>();
                cartItemList.add(cartItem);

                // The single CartItem is converted through Goods.valueOf, and the first element of
                // the result becomes the goods card for the chat.
                Goods goods = Goods.valueOf(cartItemList).get(0);

                // The article's seller is the chat target, so openChatWithGoods applies its own
                // login and self checks.
                openChatWithGoods(mContext, goods, article.getUid(), article.getNickname(), article.getAvatar());
            }
        }else{
            AccountUtils.showLoginConfirmDialog(mContext);
        }
    }

    /**
     * 跳转
     */
    public static void openRate(final Context mContext, Order order){
        Intent intent = new Intent(mContext, AddRateActivity.class);
        // The order goes under order, and the cast requires an Activity caller.
        intent.putExtra("order", order);
        ((Activity)mContext).startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openSellerRefundRequest(final Context mContext, Refund refund){
        Intent intent= new Intent(mContext, AddRefundSellerActivity.class);
        intent.putExtra("refund", refund);
        ((Activity)mContext).startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openSellerOrders(final Context mContext, int uid, String mName){
        Intent intent = new Intent(mContext, OrderSellerListActivity.class);
        // The seller list gets only state -1. uid and mName are not sent.
        intent.putExtra("state", -1);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openSendOut(final Context mContext, int id, Auction mData){
        Intent intent =  new Intent(mContext, SendOutActivity.class);
        intent.putExtra("id", id);
        // The id and the whole Auction object go to SendOutActivity under id and Auction.
        intent.putExtra("Auction", mData);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openGallery(final Context mContext, String url, int index){
        // Clearing first means the gallery gets exactly one Photo built from url. index goes under
        // current as given, even though the list has a single entry.
        photoCache.clear();
        Photo photo = new Photo();
        photo.setUrl(url);
        photoCache.add(photo);

        Intent intent =  new Intent(mContext, GalleryActivity.class);
        // The cast selects the Serializable overload of putExtra. photoCache is an ArrayList, so
        // the cast succeeds.
        intent.putExtra("photoList", (Serializable) photoCache);
        intent.putExtra("current", index);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openGalleryUrls(final Context mContext, List<String> urls, int index){
        photoCache.clear();
        // A null urls list throws NullPointerException in this loop. Each URL becomes one Photo in
        // the same order, and index goes under current.
        for (String url:urls){
            Photo photo = new Photo();
            photo.setUrl(url);
            photoCache.add(photo);
        }
        Intent intent = new Intent(mContext, GalleryActivity.class);
        intent.putExtra("photoList", (Serializable) photoCache);
        intent.putExtra("current", index);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openGalleryPhotos(final Context mContext, List<Photo> photoList, int index){
        // photoList.size() is read for the log line first, so a null list throws
        // NullPointerException before any intent is built.
        CommonUtils.log("mPhotos"+photoList.size());
        Intent intent = new Intent(mContext, GalleryActivity.class);
        // The caller's list is cast to Serializable, so it has to be a Serializable List such as
        // ArrayList; otherwise ClassCastException is thrown.
        intent.putExtra("photoList", (Serializable) photoList);
        intent.putExtra("current", index);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openLongPicGallery(final Context mContext, List<Photo> photoList, int index){
        Intent intent = new Intent(mContext, GalleryLongPicActivity.class);
        // Applies the same Serializable requirement as openGalleryPhotos, but starts
        // GalleryLongPicActivity and logs nothing.
        intent.putExtra("photoList", (Serializable) photoList);
        intent.putExtra("current", index);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openTextView(final Context mContext, String txt){
        Intent intent = new Intent(mContext, TextViewMoreActivity.class);
        // The text is sent as a single string extra, txt, with no title.
        intent.putExtra("txt", txt);
        mContext.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void openMoneyDetail(final Context mContext){
        Intent intent = new Intent(mContext, MoneyDetailListActivity.class);
        // The account log list uses the accountloglist endpoint with a resource title and default
        // empty resources.
        intent.putExtra("extraUrl", "https://data.app.example/app/account.php?action=accountloglist&token=%s&page=%s");
        intent.putExtra("extraTitle", mContext.getString(R.string.money_detail_title));
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        mContext.startActivity(intent);
    }

    public static void pickTopic(final Context mContext, final TopicAdapter.TopicClickListener listener){
        // mContext must be an Activity to request the topic result. The listener is attached right
        // after the launch, as in pickLocation.
        Intent intent = new Intent(mContext, SelectTopicActivity.class);
        ((Activity) mContext).startActivityForResult(intent, SelectTopicActivity.REQUEST_SELECT);
        BaseActivity.OnActivityResultListener resultListener = new BaseActivity.OnActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if(requestCode == SelectTopicActivity.REQUEST_SELECT && resultCode == Activity.RESULT_OK){
                    // The Topic extra is passed to the listener even when it is null, so
                    // onTopicClick can receive null.
                    Topic topic = (Topic) data.getSerializableExtra("topic");
                    if(listener != null){
                        listener.onTopicClick(topic);
                    }
                }
            }
        };
        // As in pickNearbyLocation: VideoReleaseActivity is on the library's BaseActivity.
        if (mContext instanceof com.talnovik.base.base.BaseActivity) {
            ((com.talnovik.base.base.BaseActivity) mContext).setOnActivityResultListener(resultListener::onActivityResult);
        } else {
            ((BaseActivity) mContext).addOnActivityResultLitener(resultListener);
        }
    }

    public static void pickAward(final Context mContext, Wine.Award award, final PublishSearchWinePrizeActivity.AwardListener listener){
        Intent intent = new Intent(mContext, PublishSearchWinePrizeActivity.class);
        intent.putExtra("award", award);
        // Unlike the other pickers, this one only accepts the app's own BaseActivity; a caller on
        // the library base class throws ClassCastException here.
        BaseActivity activity =  (BaseActivity)mContext;
        activity.startActivityForResult(intent, PublishSearchWinePrizeActivity.REQUEST_PUBLISH_PRIZE);
        activity.addOnActivityResultLitener(new BaseActivity.OnActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if(requestCode == PublishSearchWinePrizeActivity.REQUEST_PUBLISH_PRIZE){
                    // RESULT_OK reports the returned award as saved. RESULT_CANCELED with data
                    // reports it as deleted. A cancel without data, or any other code, produces no
                    // callback.
                    if(resultCode == Activity.RESULT_OK){
                        Wine.Award award = (Wine.Award) data.getSerializableExtra("award");
                        if(listener != null){
                            listener.onAwardSaved(award);
                        }
                    }else if(resultCode == Activity.RESULT_CANCELED && data != null){
                        Wine.Award award = (Wine.Award) data.getSerializableExtra("award");
                        if(listener != null){
                            listener.onAwardDeleted(award);
                        }
                    }
                }
            }
        });
    }

    /**
     * 跳转
     */
    public static final void openActivity(final Context mContext, Class cls){
        // Starts the given class with no extras. cls must be an Activity class declared in the
        // manifest for startActivity to succeed.
        mContext.startActivity(new Intent(mContext, cls));
    }

    /**
     * 跳转
     */
    public static final void openActivityWithExtra(final Context mContext, Class cls, String extraName, Serializable extraObj){
        Intent intent = new Intent(mContext, cls);
        // The extra is put under the caller's key as a Serializable, so it works for any such
        // value, including null.
        intent.putExtra(extraName, extraObj);
        mContext.startActivity(intent);
    }

    public static void placeholder(final Context mContext){

    }

    /**
     * 跳转
     */
    public static void dispatchRelate(final Context mContext, NotifyMsg.Relate mRelate){
        // Copies the relate's five fields into dispatchExec. A null mRelate throws
        // NullPointerException here, before dispatchExec's own guard.
        dispatchExec(mContext, mRelate.getExectype(), mRelate.getExeccmd(), mRelate.getContype(), mRelate.getTitle(), mRelate.getHtmlShareData());
    }

    /**
     * 跳转
     */
    public static void dispatchImg(final Context mContext, ImgBean imgBean){
        // contype is an int here and becomes a string by concatenation, so 7 becomes "7" and
        // matches openByContentType's string cases. htmlShareData is empty, so the html branch
        // builds no ShareData.
        dispatchExec(mContext, imgBean.getExectype(), imgBean.getExeccmd(), ""+imgBean.getContype(), imgBean.getTitle(), "");
    }

    /**
     * 跳转
     */
    public static void dispatchExec(final Context mContext, String exectype, String execcmd, String contype, final String title, final String htmlShareData){
        // Every step runs inside one try, and any exception is only logged at the end. A malformed
        // execcmd therefore ends dispatch quietly and opens nothing.
        LogUtils.e("TPush", "intentByExe = execcmd:" + execcmd + ",exectype:" + exectype);
        try{
            CommonUtils.log("execcmd:" + execcmd);
            CommonUtils.log("exectype:" + exectype);
            // A null exectype or execcmd returns before any branch, and an exectype not listed
            // below also opens nothing.
            if(exectype == null || execcmd == null) return;
            // execcmd must be a numeric content id here. Integer.valueOf throws
            // NumberFormatException otherwise, and the final catch handles it.
            if(exectype.equals("cid")){
                //根据跳转类型，跳转到内容
                openByContentType(mContext, Integer.valueOf(execcmd), contype, 0);
            }else if(exectype.equals("tag")){
                openTopicDetail(mContext, execcmd);
            }else if(exectype.equals("html")){
                //h5地址
                ShareData shareData = null;
                // Only for the app's own server is the logged-in user's token appended to the URL.
                // A logged-out user is sent to login with the whole request saved in a Relate, and
                // no page opens now.
                if(UrlUtils.isAppServerUrl(mContext, execcmd)){
                    BaseApplication application = (BaseApplication) mContext.getApplicationContext();
                    if(application.isLogin()){
                        String token = application.getUser_2().getToken();
                        execcmd = UrlUtils.appendToken(mContext, execcmd, token);
                    }else{
                        // The Relate holds all five inputs, so once login completes the same html
                        // request can be dispatched again through dispatchRelate.
                        NotifyMsg.Relate relate = new NotifyMsg.Relate();
                        relate.setExeccmd(execcmd);
                        relate.setExectype(exectype);
                        relate.setHtmlShareData(htmlShareData);
                        relate.setContype(contype);
                        relate.setTitle(title);
                        AccountUtils.startOneLoginWithRelate(mContext, relate);
                        return;
                    }
                }
                // Invalid share JSON throws JSONException, which the outer catch logs, so the web
                // view does not open in that case.
                if(!StringUtils.isEmpty(htmlShareData)){
                    shareData = ShareData.getShareDataFromJSONObject(new com.google.gson.Gson(), new JSONObject(htmlShareData));
                }
                openWebView(mContext, execcmd, title, shareData);
            }else if(exectype.equals("webIniShare")){
                try{
                    // mContext must be the WebViewActivity itself; another caller fails the cast
                    // and the inner catch logs it. The share data is applied on the UI thread.
                    final WebViewActivity webView = (WebViewActivity) mContext;
                    webView.runOnUiThread(new Runnable() {
                        public void run() {
                            // The check runs inside the posted Runnable, so a page that finishes
                            // before the Runnable runs skips the update.
                            if(webView.isFinishing()) return;

                            try {
                                ShareData shareDataFromJSONObject = ShareData.getShareDataFromJSONObject(new com.google.gson.Gson(), new JSONObject(htmlShareData));
                                webView.iniShareData(shareDataFromJSONObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }catch (Exception ex){
                    CommonUtils.log(ex.getMessage());
                }
            }else if(exectype.equals("webShowShare")){
                try{
                    // The share JSON is parsed again and shown through ShareDialogs with its
                    // title, description, URL, image and share type. Any failure, including a
                    // non-Activity caller, is logged by the inner catch.
                    ShareData shareDataFromJSONObject = ShareData.getShareDataFromJSONObject(new com.google.gson.Gson(), new JSONObject(htmlShareData));
                    ShareDialogs.shareWithTypeNoMini((Activity) mContext, shareDataFromJSONObject.getTitle(), shareDataFromJSONObject.getDescription(), shareDataFromJSONObject.getUrl(), ShareDialogs.createShareImage(mContext, shareDataFromJSONObject.getLitpic()), shareDataFromJSONObject.getShareType());
                }catch (Exception ex){
                    CommonUtils.log(ex.getMessage());
                }
            }else if(exectype.equals("orderconfirm")){
                // execcmd is a JSON object for one CartItem. The seller's uid, nickname and avatar
                // from that item drive openOrderConfirm's checks.
                CartItem cartItem = CartItem.getCartItemFromJSONObject(new JSONObject(execcmd));
                ArrayList<CartItem> cartItemList = new ArrayList<CartItem>();
                cartItemList.add(cartItem);
                openOrderConfirm(mContext, cartItemList, cartItem.getSeller().getUid(), cartItem.getSeller().getNickname(), cartItem.getSeller().getAvatar());
            }else if(exectype.equals("uid")){
                // execcmd is a numeric uid. A null nickname means openMemberHome leaves that extra
                // out.
                openMemberHomeByNickname(mContext, Integer.parseInt(execcmd), null);
            }else if(exectype.equals("orderid")){
                Navigator.openOrderDetail(mContext, Integer.parseInt(execcmd));
            }else if(exectype.equals("commentid")){
                // execcmd has the form cid-commentId. For example, "123-45" opens content 123 of
                // the given contype with comment 45. Text without a dash throws
                // ArrayIndexOutOfBoundsException, which the outer catch logs.
                Navigator.openByContentType(mContext, Integer.valueOf(execcmd.split("-")[0]), contype, Integer.valueOf(execcmd.split("-")[1]));
            }else if (exectype.equals("fans")) {
                // Fans are shown for the current user; when getUser_2() returns null, nothing
                // opens.
                User user = ((BaseApplication) mContext.getApplicationContext()).getUser_2();
                if (user != null) {
                    Navigator.openFans(mContext, user.getId(), user.getNickname());
                }
            }else if (exectype.equals("chat")) {
                Navigator.openMessages(mContext);
            }else if (exectype.equals("goodsList")) {
                CommonUtils.log(execcmd);
                // execcmd is URL-decoded as UTF-8 and appended directly after contype=2, so it has
                // to carry its own leading & separators. The title becomes the filter screen
                // title.
                Navigator.openTradeListWithFilter(mContext, "https://data.app.example/app/conlist.php?action=conlist&contype=2" + URLDecoder.decode(execcmd, "UTF-8"), title);
            }else if(exectype.equals("channel")){
                try {
                    // These tab switches need mContext to be MainActivity; any other caller, or
                    // any failure, is swallowed. execcmd values other than the five tab names do
                    // nothing.
                    switch (execcmd){
                        case "交流":
                            ((MainActivity)mContext).gotoBBS();
                            break;
                        case "拍卖":
                            ((MainActivity)mContext).gotoAuction();
                            break;
                        case "资讯":
                            ((MainActivity)mContext).gotoNews();
                            break;
                        case "商城":
                            ((MainActivity)mContext).gotoTrade();
                            break;
                        case "我的":
                            ((MainActivity)mContext).gotoMine();
                            break;

                    }
                } catch (Exception ignored) {}
            }else if (exectype.equals("auctMy")) {
                // execcmd is the numeric id passed to AuctionProgressActivity under id.
                Intent intent = new Intent(mContext, AuctionProgressActivity.class);
                intent.putExtra("id", Integer.valueOf(execcmd));
                mContext.startActivity(intent);
            }else if(exectype.equals("special")){
                Intent intent = new Intent(mContext, SpecialActivity.class);
                // A null or empty title falls back to fixed text. execcmd is appended as the
                // specialView id, with no token or page placeholders.
                intent.putExtra("extraTitle", (title == null || title.isEmpty())? "专题":title);
                intent.putExtra("extraEmptyTxt", R.string.empty_default);
                intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
                intent.putExtra("extraUrl", "https://data.app.example/app/special.php?action=specialView&id=" + execcmd);
                mContext.startActivity(intent);
            }else if(exectype.equals("auctionPhase")){
                // As with special, an empty title is replaced by fixed text. execcmd must parse as
                // the phase id.
                openAuctionPhase(mContext, (title == null || title.isEmpty())? "拍卖专区":title, Integer.valueOf(execcmd));
            }
        }catch (Exception ex){
            // Catches everything not caught by an inner block, including parse failures in the
            // cid, uid, orderid and auctionPhase branches.
            CommonUtils.log(ex.getMessage());
        }
    }

    /**
     * 跳转 商城分类列表，type 为分类名（如 威士忌）
     */
    public static void openCategory(final Context mContext, String type){
        // This screen reads TYPE and extra_url, not the extraUrl key of the other list openers.
        // type is the category name to show.
        Intent intent = new Intent(mContext, cn.landania.app.ui.branch.category.TradeCateListActivity.class);
        intent.putExtra("TYPE", type);
        // HttpHelper.buildCommonParamString() supplies the shared request parameters at call time
        // instead of the token and page placeholders.
        intent.putExtra("extra_url", "https://data.app.example/app/flashbuy.php?action=getcate" + com.talnovik.base.http.HttpHelper.buildCommonParamString());
        mContext.startActivity(intent);
    }

    /**
     * 跳转 提交大拍拍品
     */
    public static void openAddAuction(final Context mContext, int cid, String cate){
        Intent intent = new Intent(mContext, cn.landania.app.ui.branch.auction.info.add.AddAuctionActivity.class);
        // cid goes under ID, the same key that openFastAdd and openWithCategory use.
        intent.putExtra("ID", cid);
        mContext.startActivity(intent);
    }

    /**
     * 跳转 表单页，带请求地址和标题（extra_url / extra_title）
     */
    public static void openActivityWithUrl(final Context mContext, Class cls, String url, String title){
        Intent intent = new Intent(mContext, cls);
        // Uses the lower-case extra_url and extra_title keys. The URL is passed exactly as the
        // caller built it.
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_title", title);
        mContext.startActivity(intent);
    }

    /**
     * 跳转 提交白酒拍品，id 为所选分类
     */
    public static void openWithCategory(final Context mContext, String id, String title, int type, String cate){
        Intent intent = new Intent(mContext, cn.landania.app.ui.branch.auction.info.baijiu.AddBaijiuActivity.class);
        // An empty or null id becomes 0. Non-numeric text throws NumberFormatException from
        // Integer.parseInt.
        intent.putExtra("ID", StringUtils.isEmpty(id) ? 0 : Integer.parseInt(id));
        intent.putExtra("extra_title", title);
        mContext.startActivity(intent);
    }

    /**
     * 拍下的拍品下单：以成交价生成一件商品，进入订单确认
     */
    public static void placeOrder(final Context mContext, Auction auction){
        // A null auction does nothing. Otherwise the auction becomes one CartItem with quantity 1
        // and its contype.
        if (auction != null) {
            CartItem cartItem = new CartItem();
            cartItem.setCid(auction.getId());
            // getPriceNew is used as both the price and the original price, so the confirm screen
            // shows no discount.
            cartItem.setPrice(auction.getPriceNew());
            cartItem.setOriginalPrice(auction.getPriceNew());
            cartItem.setBuy_num(1);
            cartItem.setLitpic(auction.getLitpic());
            cartItem.setTitle(auction.getTitle());
            cartItem.setContype(auction.getContype());
            cartItem.setSeller(auction.getUserData());
            ArrayList<CartItem> cartItems = new ArrayList<>();
            cartItems.add(cartItem);
            // auction.getUserData() must be non-null, since its uid, nickname and avatar are read
            // for openOrderConfirm.
            openOrderConfirm(mContext, cartItems, auction.getUserData().getUid(), auction.getUserData().getNickname(), auction.getUserData().getAvatar());
        }
    }

    /**
     * 跳转 拼团商品详情
     */
    public static void openGroupGoods(final Context mContext, int id, int groupId){
        Intent intent = new Intent(mContext, cn.landania.app.ui.trade.TradeDetailActivity.class);
        // Opens the trade package's TradeDetailActivity with the goods id and GROUP_ID. buyArticle
        // with isGroup passes 0 here.
        intent.putExtra("id", id);
        intent.putExtra("GROUP_ID", groupId);
        mContext.startActivity(intent);
    }

    /**
     * 跳转 图片鉴定
     */
    public static void openImageIdentify(final Context mContext, com.huantansheng.easyphotos.models.album.entity.Photo photo){
        // Uses the picked photo's local path and fixes currentItem and from at 0.
        openImageIdentify(mContext, photo.path, 0, 0);
    }

    /**
     * 跳转 图片鉴定，path 为本地图片
     */
    public static void openImageIdentify(final Context mContext, String path, int currentItem, int from){
        Intent intent = new Intent(mContext, cn.landania.app.ui.Identify.IdentifyImageActivity.class);
        // The local path goes under upImgUrl and the index under currentItem. The from argument is
        // not put into the intent.
        intent.putExtra("upImgUrl", path);
        intent.putExtra("currentItem", currentItem);
        mContext.startActivity(intent);
    }

    /**
     * 私洽：带上拍品与客服聊天
     */
    public static void openNegotiate(final Context mContext, Auction auction, int uid, String nickname, String avatar){
        // Builds a Goods card from the auction: id, picture, title, quantity 1, the current price,
        // and the contype as a string. The chat then goes through openChatWithGoods with its login
        // and self checks.
        Goods goods = new Goods();
        goods.setGoods_id(auction.getId());
        goods.setGoods_litpic(auction.getLitpic());
        goods.setGoods_name(auction.getTitle());
        goods.setGoods_number(1);
        goods.setGoods_price(auction.getPriceNew());
        goods.setContype(String.valueOf(auction.getContype()));
        openChatWithGoods(mContext, goods, uid, nickname, avatar);
    }

    /**
     * 跳转 订单搜索（mode 1 为搜索模式）
     */
    public static void openOrderSearch(final Context mContext, int mode){
        Intent intent = new Intent(mContext, cn.landania.app.ui.order.OrderBuyerListActivity.class);
        // mode is stored under the activity's own TAG constant, so the key stays in step with that
        // class.
        intent.putExtra(cn.landania.app.ui.order.OrderBuyerListActivity.TAG, mode);
        mContext.startActivity(intent);
    }

    /**
     * 跳转 视频播放（VideoPlayerActivity：extra VIDEO_LIST、POSITION）
     */
    public static void openVideoPreview(final Context mContext, List videos, int position){
        Intent intent = new Intent();
        // The target class is named by string rather than by class literal, so a misspelt or
        // missing class fails only when startActivity is called.
        intent.setClassName(mContext, "cn.landania.app.ui.video.VideoPlayerActivity");
        // A null list becomes an empty ArrayList, and otherwise the videos are copied into a new
        // ArrayList so the extra is Serializable.
        intent.putExtra("VIDEO_LIST", videos == null ? new ArrayList() : new ArrayList(videos));
        intent.putExtra("POSITION", position);
        mContext.startActivity(intent);
    }

    /**
     * 跳转 视频帖详情（VideoPlayerActivity：extra id、article）
     */
    public static void openVideoDetail(final Context mContext, int id, Article article){
        Intent intent = new Intent();
        intent.setClassName(mContext, "cn.landania.app.ui.video.VideoPlayerActivity");
        // Opens the same player class as openVideoPreview, but with id and article instead of
        // VIDEO_LIST and POSITION.
        intent.putExtra("id", id);
        intent.putExtra("article", article);
        mContext.startActivity(intent);
    }

    /**
     * 跳转 视频发布（草稿）
     */
    public static void openVideoRelease(final Context mContext, String cate, cn.landania.app.model.Video video){
        Intent intent = new Intent(mContext, cn.landania.app.ui.video.VideoReleaseActivity.class);
        // cate and the Video object go to VideoReleaseActivity under cate and VIDEO.
        intent.putExtra("cate", cate);
        intent.putExtra("VIDEO", video);
        mContext.startActivity(intent);
    }

    /**
     * 跳转 专场拍品列表，conType 为列表类型
     */
    public static void openAuctionPhase(final Context mContext, String phaseName, int conType, int setId){
        Intent intent = new Intent(mContext, AuctionListActivity.class);
        // Unlike the three-argument openAuctionPhase, the caller supplies the contype, so a value
        // of 7 gives the same URL as that overload.
        intent.putExtra("extraUrl", "https://data.app.example/app/conlist.php?action=conlist&contype=" + conType + "&phaseId=" + setId + "&token=%s&page=%s");
        intent.putExtra("extraTitle", phaseName);
        intent.putExtra("extraEmptyTxt", R.string.empty_default);
        intent.putExtra("extraEmptyPic", R.drawable.ic_none_default);
        mContext.startActivity(intent);
    }

    /**
     * 跳转 出价记录
     */
    public static void openAuctionOffer(final Context mContext, int id, int conType){
        Intent intent = new Intent(mContext, cn.landania.app.ui.branch.auction.offer.AuctionPriceOfferActivity.class);
        // The id and the contype go to AuctionPriceOfferActivity under id and CON_TYPE.
        intent.putExtra("id", id);
        intent.putExtra("CON_TYPE", conType);
        mContext.startActivity(intent);
    }

    /**
     * 跳转 自动出价
     */
    public static void openAutoAddPrice(final Context mContext, Auction auction, int id, int type){
        // Only id and type are forwarded; the Auction argument is not used.
        openAutoAddPrice(mContext, id, type);
    }

    /**
     * 跳转 品鉴详情
     */
    public static void openTastingDetail(final Context mContext, int id){
        Intent intent = new Intent(mContext, cn.landania.app.ui.branch.wine.tasting.TastingDetailActivity.class);
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }

    /**
     * 购买商品：isGroup 为拼团购买，否则单独购买
     */
    public static void buyArticle(final Context mContext, Article article, boolean isGroup){
        // Opens group buying only when isGroup is set and the article is non-null. Every other
        // case goes to buyArticleNow, which ignores a null article after its login check.
        if (isGroup && article != null) {
            openGroupGoods(mContext, article.getId(), 0);
        } else {
            buyArticleNow(mContext, article);
        }
    }

    /**
     * 联系卖家（商品咨询）
     */
    public static void openChatForArticle(final Context mContext, Article article){
        // The whole article is handed to IntentUtils.intentToMessagePage, which builds the chat
        // intent.
        IntentUtils.intentToMessagePage(mContext, article);
    }

    /**
     * 跳转 私信
     */
    public static void openChatWithUser(final Context mContext, String nickname, int uid){
        // The name comes before the uid here. The avatar is passed as null to openChatWithUser.
        openChatWithUser(mContext, uid, nickname, null);
    }

    public static void openMineMoney(final Context mContext){
        // These no-argument overloads pass uid 0 and a null name to their counterparts, which
        // start the same screens.
        openMineMoney(mContext, 0, null);
    }

    public static void openBuyerOrdersAll(final Context mContext){
        openBuyerOrdersAll(mContext, 0, null);
    }

    public static void openBuyerOrdersUnpaid(final Context mContext){
        openBuyerOrdersUnpaid(mContext, 0, null);
    }

    public static void openBuyerOrdersReceived(final Context mContext){
        openBuyerOrdersReceived(mContext, 0, null);
    }

    public static void openBuyerOrdersShipped(final Context mContext){
        openBuyerOrdersShipped(mContext, 0, null);
    }

    public static void openBuyerRefundList(final Context mContext){
        openBuyerRefundList(mContext, 0, null);
    }

    /**
     * 选择城市：回调城市名、纬度、经度
     */
    public interface CityPickListener {
        /**
         * Receives the picked city name with its latitude and longitude. pickCity is its only user
         * in this class.
         */
        void onCityPicked(String city, double lat, double lng);
    }

    public static void pickCity(final Context mContext, final CityPickListener listener){
        // Adapts LocationSelectListener to CityPickListener by forwarding the three values.
        // listener is called without a null check, so it must be non-null.
        pickLocation(mContext, new LocationEditActivity.LocationSelectListener() {
            @Override
            public void onLocationSelected(String address, double lat, double lng) {
                // pickLocation passes the picker's lat then lng.
                listener.onCityPicked(address, lat, lng);
            }
        });
    }

    public static void openMoneyIssue(final Context mContext){
        // Delegates to IntentUtils.intentToMoneyIssue with only the context.
        IntentUtils.intentToMoneyIssue(mContext);
    }

    /** 编辑帖子 */
    public static void openPublishPicText(final Context mContext, Article article){
        // Delegates to IntentUtils.intentToEditPost with the article to edit.
        IntentUtils.intentToEditPost(mContext, article);
    }
}
