/*
 * Builds the app's bottom-sheet dialogs: share sheets, the article and post "more" menu, member
 * and message menus, a points and voucher sheet, a VIP type picker, and a report form that posts
 * to the server. The string-based share entry points go through shareLink, then
 * showShareDialogByImageUrl, then showShareDialog, which fills the sheet and calls
 * setupShareButtons. That method ties each platform button to a ShareWebClickListener or
 * ShareMiniClickListener. Every dialog here is shown first, and only then gets its window width,
 * decor background, padding and content layout. Static fields keep the latest dialog of some kinds
 * so click handlers can dismiss it, and reportReason carries the chosen reason from
 * showReportDialog to submitReport.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.AppConstants;
import cn.landania.app.adapter.GiftAdapter;
import cn.landania.app.adapter.VipTypeAdapter;
import cn.landania.app.adapter.VoucherAdapter;
import cn.landania.app.model.Article;
import cn.landania.app.model.BaseObject;
import cn.landania.app.model.Comment;
import cn.landania.app.model.Gift;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.model.ShareData;
import cn.landania.app.model.VipCard;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareDialogs {

    /**
     * Shares the app's home page with the app name as title and the default thumbnail image. It
     * uses the "shareApp" type id, which the share callbacks later pass to
     * ApiRequests.CardLoader.trigger.
     */
    public static void shareApp(final Activity context) {
        shareLink(context,
                context.getResources().getString(R.string.app_name),
                context.getResources().getString(R.string.share_app_content),
                "http://www.app-site.example/",
                "https://upload.app-site.example/images/avatar.png",
                "shareApp");
    }

    /**
     * Same as shareApp, but it links the auction page and appends a suffix to the app name; the
     * type id is still "shareApp".
     */
    public static void shareAuction(final Activity context) {
        shareLink(context,
                context.getResources().getString(R.string.app_name) + " 拍卖专场",
                context.getResources().getString(R.string.share_app_content),
                "http://www.app-site.example/index_auction.php",
                "https://upload.app-site.example/images/avatar.png",
                "shareApp");
    }

    /**
     * A null article shows nothing. Otherwise the article's own ShareData supplies every field,
     * and shareWithData in turn ignores a null ShareData.
     */
    public static void shareArticle(final Activity context, BaseObject article) {
        if (article == null) {
            return;
        }
        shareWithData(context, article.getShareData());
    }

    /**
     * Maps ShareData onto shareLink. Litpic becomes the image URL, which createShareImage replaces
     * with the default image when it is empty.
     */
    public static void shareWithData(final Activity context, ShareData shareData) {
        if (shareData == null) {
            return;
        }
        shareLink(context,
                shareData.getTitle(),
                shareData.getDescription(),
                shareData.getUrl(),
                shareData.getLitpic(),
                shareData.getShareType());
    }

    /**
     * The request callback in submitReport reads this field when the response arrives, so it
     * updates whichever dialog the latest submitReport call created.
     */
    private static LoadingDialog loadingDialog;


    /**
     * Opens the share sheet using the same layout as showArticleMoreDialog. A non-null umMin makes
     * the first button share a mini program card instead of the web page.
     */
    public static final void showShareDialog(Activity context, String title, String content, String url, UMImage umImage, final UMMin umMin, String shareType, UMShareListener umShareListener) {
        AlertDialog mDialog = new AlertDialog.Builder(context).create();
        Window dialog = mDialog.getWindow();
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        // Show comes before the window tweaks below and before setContentView; the other dialogs
        // in this class keep the same order.
        mDialog.show();
        WindowManager.LayoutParams windowLp = dialog.getAttributes();
        // Full screen width, together with a null decor background and zero padding, lets the
        // sheet reach both screen edges at the bottom.
        windowLp.width = CommonUtils.getScreenWidth(context);
        dialog.getDecorView().setBackground(null);
        dialog.getDecorView().setPadding(0, 0, 0, 0);
        dialog.setAttributes(windowLp);

        dialog.setContentView(R.layout.view_dialog_more_v2);
        // command_bar holds the collect, report and delete actions of the "more" menu; hiding it
        // leaves a share-only sheet.
        dialog.findViewById(R.id.command_bar).setVisibility(View.GONE);

        setupShareButtons(mDialog, context, title, content, url, umImage, umMin, shareType);
    }


    /**
     * Converts the image URL with createShareImage, so an empty URL gets the default image. This
     * path never passes a mini program card.
     */
    public static final void showShareDialogByImageUrl(Activity mContext, String title, String content, String url, String imageUrl, String shareType, UMShareListener umShareListener) {
        UMImage shareImage = createShareImage(mContext, imageUrl);
        showShareDialog(mContext, title, content, url, shareImage, null, shareType, umShareListener);
    }

    /**
     * Listeners read these fields when clicked, so each dismisses whichever dialog of its kind was
     * stored last; moreDialog is shared by the comment menu and the article menu.
     */
    private static AlertDialog moreDialog;
    private static AlertDialog memberMoreDialog;
    private static AlertDialog msgMoreDialog;
    private static AlertDialog reportDialog;

    /**
     * Uses non-post mode with no callback. isPost false hides the blacklist, delete, edit,
     * recommend and report actions.
     */
    public static void showArticleDialog(final Activity context, final BaseObject article) {
        showArticleMoreDialog(context, article, null, false);
    }


    /**
     * Two-tab sheet: title1 shows the voucher list built from article.getCanGetCoupon(), and
     * title2 shows a gift grid fetched from the points home API. The header shows the user's
     * integral, and that value is refreshed after each voucher claim. A null article shows
     * nothing.
     */
    public static void showTradeCardDialog(final Activity activity, final Article article, final VoucherAdapter.VoucherClaimCallback callback) {
        if (article == null) {
            return;
        }
        AlertDialog mDialog = new AlertDialog.Builder(activity).create();
        Window dialog = mDialog.getWindow();
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        mDialog.show();
        WindowManager.LayoutParams windowLp = dialog.getAttributes();
        windowLp.width = CommonUtils.getScreenWidth(activity);
        dialog.getDecorView().setBackground(null);
        dialog.getDecorView().setPadding(0, 0, 0, 0);
        dialog.setAttributes(windowLp);

        dialog.setContentView(R.layout.view_trade_card_dialog);

        View wrap = (ViewGroup) dialog.findViewById(R.id.wrap);
        final TextView pointsTitle = (TextView) dialog.findViewById(R.id.title_points);
        final TextView title1 = (TextView) dialog.findViewById(R.id.title1);
        final TextView title2 = (TextView) dialog.findViewById(R.id.title2);

        final RecyclerView cardList = (RecyclerView) dialog.findViewById(R.id.card_list);
        final RecyclerView productList = (RecyclerView) dialog.findViewById(R.id.product_list);


        // Assumes the application already has a user; adding an empty string turns the integral
        // into text.
        pointsTitle.setText(((BaseApplication)activity.getApplicationContext()).getUser_2().getIntegral() + "");

        ViewGroup.LayoutParams lp;
        lp = wrap.getLayoutParams();
        // The wrap is sized to three quarters of the screen height, for example a 1600 px screen
        // gives 1200 px; the cast to int drops any fraction.
        lp.height = (int) (0.75 * CommonUtils.getScreenHeight(activity));


        // The two tab listeners mirror each other: the chosen title gets the dark colour, the
        // other the grey one, and only the matching list stays visible.
        title1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title1.setTextColor(activity.getResources().getColor(R.color.color_333333));
                title2.setTextColor(activity.getResources().getColor(R.color.color_777777));
                productList.setVisibility(View.GONE);
                cardList.setVisibility(View.VISIBLE);
            }
        });

        title2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title1.setTextColor(activity.getResources().getColor(R.color.color_777777));
                title2.setTextColor(activity.getResources().getColor(R.color.color_333333));
                productList.setVisibility(View.VISIBLE);
                cardList.setVisibility(View.GONE);
            }
        });

        // Any exception while building the voucher list goes to CommonUtils.ignore, so the gift
        // tab and the cancel button below are still wired.
        try {


            ViewGroup.LayoutParams params = cardList.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            cardList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));

            final VoucherAdapter coverAdapter = new VoucherAdapter(activity, article.getCanGetCoupon());
            coverAdapter.setCallback(new VoucherAdapter.VoucherClaimCallback() {
                @Override
                public void success() {
                    // After a successful claim the user info is reloaded, and the header reads the
                    // integral again only when that reload succeeds. The caller's callback runs
                    // right away, without waiting for the reload.
                    WalletRequests.refreshUserInfo(activity, new WalletRequests.SimpleCallback() {
                        @Override
                        public void success(String str) {
                            try {
                                pointsTitle.setText(((BaseApplication)activity.getApplicationContext()).getUser_2().getIntegral() + "");
                            } catch (Exception ignore) {
                            }
                        }
                        @Override
                        public void error(String error_msg) {

                        }
                    });
                    if (callback != null) {
                        callback.success();
                    }
                }
            });
            cardList.setAdapter(coverAdapter);
            coverAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            CommonUtils.ignore(e.getMessage());
        }

        // Final list shared with the gift click handler, whose positions index into it; it is the
        // same list the GiftAdapter receives.
        final ArrayList<Gift> list = new ArrayList<>();

        // The gift grid is set up only in onJson. success, onGift and error do nothing, so on
        // failure nothing is attached to productList.
        ApiRequests.PointsApi.getPointsHome(activity, new ApiRequests.PointsCallback() {
            @Override
            public void success(String str) {

            }

            @Override
            public void onJson(JSONObject result) {
                try {
                    JSONArray giftList = result.optJSONArray("giftList");
                    // A missing or empty giftList leaves the list empty, but the adapter is still
                    // attached. Entries that parse to null are skipped, so positions follow only
                    // the gifts that parsed.
                    if (giftList != null && giftList.length() > 0) {
                        list.clear();
                        for (int i = 0; i < giftList.length(); i++) {
                            Gift gift = Gift.getGiftFromJSONObject(giftList.getJSONObject(i));
                            if (gift != null) {
                                list.add(gift);
                            }
                        }
                    }
                    productList.setHasFixedSize(true);
                    productList.setNestedScrollingEnabled(false);

                    //设置布局管理器
                    GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
                    // Two columns, so gifts fill the grid left to right, two per row.
                    productList.setLayoutManager(layoutManager);

                    GiftAdapter typeAdapter = new GiftAdapter(activity, list);
                    typeAdapter.setOnItemClickListener(new GiftAdapter.GiftClickListener() {
                        @Override
                        public void onItemClick(View v, int position) {
                            // The tapped position picks the gift, and its id opens the detail
                            // screen.
                            Gift nVoucher = list.get(position);
                            Navigator.openGiftDetail(activity, nVoucher.getId());
                        }
                    });
                    productList.setAdapter(typeAdapter);

                } catch (Exception ignore) {

                }
            }

            @Override
            public void onGift(Gift gift) {

            }

            @Override
            public void error(String error_msg) {

            }
        });


        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Shows the card's type list in one horizontal row. A null card shows nothing, and a failure
     * while building the list is passed to CommonUtils.ignore.
     */
    public static void showVipTypeDialog(final Activity mContext, final VipCard mData) {
        if (mData == null) {
            return;
        }
        AlertDialog mDialog = new AlertDialog.Builder(mContext).create();
        Window dialog = mDialog.getWindow();
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        mDialog.show();
        WindowManager.LayoutParams windowLp = dialog.getAttributes();
        windowLp.width = CommonUtils.getScreenWidth(mContext);
        dialog.getDecorView().setBackground(null);
        dialog.getDecorView().setPadding(0, 0, 0, 0);
        dialog.setAttributes(windowLp);

        dialog.setContentView(R.layout.view_vip_type_dialog);


        View wrap = (ViewGroup) dialog.findViewById(R.id.wrap);
        RecyclerView aList = (RecyclerView) dialog.findViewById(R.id.list);

        try {
            aList.setHasFixedSize(true);
            aList.setNestedScrollingEnabled(false);
            //设置布局管理器
            aList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            //构建适配器
            VipTypeAdapter listAdapter = new VipTypeAdapter(mContext, mData.getTypeList());
            //设置适配器
            aList.setAdapter(listAdapter);
        } catch (Exception e) {
            CommonUtils.ignore(e.getMessage());
        }


        // The cancel button is the only way this listener closes the sheet.
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * An empty URL, as StringUtils.isEmpty judges it, falls back to the app's default avatar
     * image, so every share built here carries a thumbnail.
     */
    public static UMImage createShareImage(Context context, String url) {

        if (!StringUtils.isEmpty(url)) {
            return new UMImage(context, url);
        } else {
            return new UMImage(context, "https://upload.app-site.example/images/avatar.png");
        }


    }

    /**
     * Wraps the arguments in a ShareMiniClickListener, which dismisses mDialog and then shares
     * umMin to shareType.
     */
    public static View.OnClickListener createMiniShareListener(final Activity context, AlertDialog mDialog, final SHARE_MEDIA shareType, final String shareTypeId, final UMMin umMin) {

        return new ShareMiniClickListener(mDialog, context, shareType, umMin, shareTypeId);
    }

    /**
     * Wraps the arguments in a ShareWebClickListener, which dismisses mDialog and then shares web
     * to shareType.
     */
    public static View.OnClickListener createWebShareListener(final Activity context, AlertDialog mDialog, final SHARE_MEDIA shareType, final String shareTypeId, final UMWeb web) {

        return new ShareWebClickListener(mDialog, context, shareType, web, shareTypeId);
    }


    /**
     * Builds a mini program card. The ShareData URL goes to the UMMin constructor, litpic becomes
     * the thumbnail, xcxPage the page path, and the user name names the mini program. shareData
     * must not be null.
     */
    public static UMMin createMiniProgram(Context context, ShareData shareData) {
        UMMin umMin = new UMMin(shareData.getUrl());
        umMin.setThumb(new UMImage(context, shareData.getLitpic()));
        umMin.setTitle(shareData.getTitle());
        umMin.setDescription(shareData.getDescription());
        umMin.setPath(shareData.getXcxPage());
        umMin.setUserName("YOUR_MINI_PROGRAM_ID");      // 小程序的id
        return umMin;
    }

    /**
     * Wires the four platform buttons and cancel inside a dialog whose content already holds
     * share_wx, share_wx2, share_wb and share_qq. It must run after setContentView, or
     * findViewById finds nothing.
     */
    public static void setupShareButtons(AlertDialog mDialog, final Activity context, final String title, final String content, final String url, final UMImage umImage, final UMMin umMin, final String shareTypeId) {
        Window dialog = mDialog.getWindow();
        TextView shareWx = (TextView) dialog.findViewById(R.id.share_wx);
        TextView shareWx2 = (TextView) dialog.findViewById(R.id.share_wx2);
        TextView shareWb = (TextView) dialog.findViewById(R.id.share_wb);
        TextView shareQq = (TextView) dialog.findViewById(R.id.share_qq);


        final TextView btnCancel = (TextView) dialog.findViewById(R.id.btn_cancel);


        // For the "lottery" type only share_wx2 (WEIXIN_CIRCLE) stays visible. The null check
        // comes first, so a null type id is allowed.
        if (null != shareTypeId && shareTypeId.equals("lottery")) {
            shareWx.setVisibility(View.GONE);
            shareWb.setVisibility(View.GONE);
            shareQq.setVisibility(View.GONE);
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // One UMWeb, built from title, url, umImage and content, is shared by all four web
        // listeners.
        final UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(umImage);
        web.setDescription(content);

        // With a mini program card, share_wx sends it to WEIXIN instead of the web page; the other
        // three buttons always share the web page.
        if (null != umMin) {
            shareWx.setOnClickListener(createMiniShareListener(context, mDialog, SHARE_MEDIA.WEIXIN, shareTypeId, umMin));
        } else {
            shareWx.setOnClickListener(createWebShareListener(context, mDialog, SHARE_MEDIA.WEIXIN, shareTypeId, web));
        }
        shareWx2.setOnClickListener(createWebShareListener(context, mDialog, SHARE_MEDIA.WEIXIN_CIRCLE, shareTypeId, web));
        shareWb.setOnClickListener(createWebShareListener(context, mDialog, SHARE_MEDIA.SINA, shareTypeId, web));
        shareQq.setOnClickListener(createWebShareListener(context, mDialog, SHARE_MEDIA.QQ, shareTypeId, web));
    }


    /**
     * Reason text set by showReportDialog. It starts as the check_message_harassment option's text
     * and follows each radio change until submit reads it.
     */
    private static String reportReason;

    /**
     * A modeUser of 1 reports a user, any other value reports content by id; either way the
     * reason is sent as "cause". The login token is added only when logged in. The
     * loading dialog stays until a result arrives, then shows that result and closes itself.
     */
    private static void submitReport(final Activity context, int postId, String content, int modeUser) {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setPic(R.drawable.rotate_loading_white);
        loadingDialog.getTextView().setText("正在提交...");
        loadingDialog.setAutoHide(false);
        loadingDialog.show();

        RequestParams rp = HttpUtils2.getRequestParams();
        String url;
        if (1 == modeUser) {
            rp.addQueryStringParameter("uid", String.valueOf(postId));
            rp.addQueryStringParameter("cause", content);
            url = "https://data.app-site.example/app/chat.php?action=inform";
        } else {
            rp.addQueryStringParameter("cid", String.valueOf(postId));
            rp.addQueryStringParameter("cause", content);
            url = "https://data.app-site.example/app/content.php?action=inform";
        }
        // The token is added only for a logged-in user, so an anonymous report goes out without
        // it.
        final BaseApplication application = (BaseApplication) context.getApplication();
        if (application.isLogin()) {

            rp.addQueryStringParameter("token", application.getAccessTokenManager().getToken());
        }


        // Sent with AppConstants.DEFAULT_HTTP_METHOD; every parameter was added to the query
        // string, whatever that method is.
        HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, url, rp, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                loadingDialog.setPic(R.drawable.ic_alert_white);
                loadingDialog.getTextView().setText("举报失败");
                loadingDialog.setAutoHide(true);
                loadingDialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                // Success needs a non-empty body whose status equals "success", ignoring case. An
                // empty body, invalid JSON, a missing status or any other status shows the alert
                // icon instead.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.getString("status");

                        if ("success".equalsIgnoreCase(status)) {
                            loadingDialog.setPic(R.drawable.ic_success_white);
                            loadingDialog.getTextView().setText("举报成功");
                            loadingDialog.setAutoHide(true);
                            loadingDialog.show();

                        } else {
                            // getString throws when "msg" is missing, which leads to the
                            // JSONException branch and its fixed failure text. A present but empty
                            // msg shows that same text.
                            String errorMsg = jsonObject.getString("msg");
                            if (TextUtils.isEmpty(errorMsg)) {
                                loadingDialog.getTextView().setText("举报失败");
                            } else {
                                loadingDialog.getTextView().setText(errorMsg);
                            }
                            loadingDialog.setPic(R.drawable.ic_alert_white);
                            loadingDialog.setAutoHide(true);
                            loadingDialog.show();
                        }

                    } catch (JSONException e) {
                        loadingDialog.setPic(R.drawable.ic_alert_white);
                        loadingDialog.getTextView().setText("举报失败");
                        loadingDialog.setAutoHide(true);
                        loadingDialog.show();
                    }

                } else {
                    loadingDialog.setPic(R.drawable.ic_alert_white);
                    loadingDialog.getTextView().setText("举报失败");
                    loadingDialog.setAutoHide(true);
                    loadingDialog.show();
                }
            }
        });
    }

    /**
     * shareSimple and shareWithMini both use the "share" type id. They differ only in whether a
     * mini program card replaces the first button's web page.
     */
    public static void shareSimple(Activity context, String title, String content, String link, UMImage litpic) {
        shareWithType(context, title, content, link, litpic, null, "share");
    }

    public static void shareWithMini(Activity context, String title, String content, String link, UMImage litpic, UMMin umMin) {
        shareWithType(context, title, content, link, litpic, umMin, "share");
    }

    /**
     * Passes a null share listener; the sheet's buttons attach their own callbacks.
     */
    public static void shareWithType(Activity context, final String title, String content, final String link, final UMImage litpic, UMMin umMin, String shareType) {
        showShareDialog(context, title, content, link, litpic, umMin, shareType, null);
    }

    /**
     * Same as shareWithType, with no mini program card.
     */
    public static void shareWithTypeNoMini(Activity context, final String title, String content, final String link, final UMImage litpic, String shareType) {
        showShareDialog(context, title, content, link, litpic, null, shareType, null);
    }

    /**
     * Every string-based share above, from shareApp to shareWithData, ends here.
     */
    public static final void shareLink(Activity mContext, String title, String content, String url, String imageUrl, String shareType) {
        showShareDialogByImageUrl(mContext, title, content, url, imageUrl, shareType, null);
    }


    public void doNothing() {
    }

    /**
     * The comment is only checked for null. The edit button and the cancel button both just
     * dismiss the sheet.
     */
    public static void showCommentMoreDialog(final Activity context, final Comment data) {
        if (data == null) {
            return;
        }
        moreDialog = new AlertDialog.Builder(context).create();
        Window dialog = moreDialog.getWindow();
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        moreDialog.show();
        WindowManager.LayoutParams windowLp = dialog.getAttributes();
        windowLp.width = CommonUtils.getScreenWidth(context);
        dialog.getDecorView().setBackground(null);
        dialog.getDecorView().setPadding(0, 0, 0, 0);
        dialog.setAttributes(windowLp);

        dialog.setContentView(R.layout.vw_more_comment_rate_detail_dialog);

        TextView edit = (TextView) dialog.findViewById(R.id.edit);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreDialog.dismiss();
            }
        });
        final Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreDialog.dismiss();
            }
        });
    }


    /**
     * Member menu with a blacklist action. A logged-out user gets the login prompt, and a missing
     * network gets a tip. Otherwise uid is blacklisted and callback.onCount(uid) runs right after
     * addBlacklist returns.
     */
    public static void showMemberMoreDialog(final Activity activity, final int uid, final ServerApi.IntAndObjectCallBack callback) {

        memberMoreDialog = new AlertDialog.Builder(activity).create();
        Window dialog = memberMoreDialog.getWindow();
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        memberMoreDialog.show();
        WindowManager.LayoutParams windowLp = dialog.getAttributes();
        windowLp.width = CommonUtils.getScreenWidth(activity);
        dialog.getDecorView().setBackground(null);
        dialog.getDecorView().setPadding(0, 0, 0, 0);
        dialog.setAttributes(windowLp);

        dialog.setContentView(R.layout.vw_member_home_more_dialog);

        TextView black = (TextView) dialog.findViewById(R.id.black);
        final BaseApplication application = (BaseApplication) activity.getApplication();
        black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before any check, so the menu closes even when the login prompt or the
                // network tip follows.
                memberMoreDialog.dismiss();
                if (application.isLogin()) {
                    if (!CommonUtils.isNetworkAvailable(activity)) {
                        LoadingDialog loadingDialog = new LoadingDialog(activity);
                        loadingDialog.showTipRes(R.drawable.ic_alert_white, R.string.tip_load_wifi_failure, true);
                    } else {
                        ServerApi.RelationApi.addBlacklist(activity, uid);
                        if (null != callback) {
                            callback.onCount(uid);
                        }
                    }
                } else {
                    AccountUtils.showLoginConfirmDialog(activity);
                }
            }
        });


        final Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memberMoreDialog.dismiss();
            }
        });
    }

    /**
     * Post mode shows every action. The callback gets blacklisted uids through onCount and
     * owner-deleted posts through onObject.
     */
    public static void showPostMoreDialog(final Activity context, final BaseObject article, final ServerApi.IntAndObjectCallBack mMoreDialogCallBack) {
        showArticleMoreDialog(context, article, mMoreDialogCallBack, true);
    }

    /**
     * Fills the shared "more" sheet with share buttons from the item's ShareData, then collect,
     * copy-link, blacklist, report, delete, edit and recommend actions. Their visibility depends
     * on login, ownership, content type and manager rights. A null article shows nothing.
     */
    public static void showArticleMoreDialog(final Activity activity, final BaseObject article, final ServerApi.IntAndObjectCallBack callback, boolean isPost) {
        if (article == null) {
            return;
        }
        moreDialog = new AlertDialog.Builder(activity).create();
        Window dialog = moreDialog.getWindow();
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        moreDialog.show();
        WindowManager.LayoutParams windowLp = dialog.getAttributes();
        windowLp.width = CommonUtils.getScreenWidth(activity);
        dialog.getDecorView().setBackground(null);
        dialog.getDecorView().setPadding(0, 0, 0, 0);
        dialog.setAttributes(windowLp);

        dialog.setContentView(R.layout.view_dialog_more_v2);

        TextView moreCollect = (TextView) dialog.findViewById(R.id.more_collect);
        TextView moreBlack = (TextView) dialog.findViewById(R.id.more_black);
        TextView moreReport = (TextView) dialog.findViewById(R.id.more_report);
        TextView moreDelete = (TextView) dialog.findViewById(R.id.more_delete);
        TextView moreEdit = (TextView) dialog.findViewById(R.id.more_edit);
        TextView moreRecommend = (TextView) dialog.findViewById(R.id.more_recommend);
        TextView moreCopy = (TextView) dialog.findViewById(R.id.more_copy);
        ViewGroup btns = (ViewGroup) dialog.findViewById(R.id.command_bar_btns);

        // Each child of command_bar_btns gets a quarter of the screen width, for example 1080 px
        // gives 270 px each, so four actions fill one screen width.
        int widthSize = (int) (CommonUtils.getScreenWidth(activity) / 4);
        for (int i = 0; i < btns.getChildCount(); i++) {
            View v = btns.getChildAt(i);
            ViewGroup.LayoutParams aLp = v.getLayoutParams();
            aLp.width = widthSize;
        }

        // Without ShareData the share buttons are left unwired.
        ShareData shareData = article.getShareData();
        if (null != shareData) {
            UMImage umImage = createShareImage(activity, shareData.getLitpic());
            setupShareButtons(moreDialog, activity, shareData.getTitle(), shareData.getDescription(), shareData.getUrl(), umImage, null, "share");
        }

        final BaseApplication application = (BaseApplication) activity.getApplication();
        if (article.getIsFav() == 1) {
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // from its minimum size.
            Drawable drawable = activity.getResources().getDrawable(R.drawable.v2_more_collect_cur);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            moreCollect.setCompoundDrawables(null, drawable, null, null);
            moreCollect.setText("已收藏");
        } else {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.v2_more_collect);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            moreCollect.setCompoundDrawables(null, drawable, null, null);
            moreCollect.setText("收藏");
        }
        moreCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreDialog.dismiss();
                if (application.isLogin()) {
                    if (article != null) {
                        if (!CommonUtils.isNetworkAvailable(activity)) {
                            LoadingDialog loadingDialog = new LoadingDialog(activity);
                            loadingDialog.showTipRes(R.drawable.ic_alert_white, R.string.tip_load_wifi_failure, true);
                        } else {
                            // The tip comes from the state before the toggle: isFav 0 shows the
                            // add tip, and any other value the remove tip. setCollection then
                            // sends the request, and the tip does not depend on its outcome.
                            if (article.getIsFav() == 0) {
                                LoadingDialog loadingDialog = new LoadingDialog(activity);
                                loadingDialog.showTipRes(R.drawable.detail_add_favorite_success, R.string.add_fav_success, true);
                            }else{
                                LoadingDialog loadingDialog = new LoadingDialog(activity);
                                loadingDialog.showTipRes(R.drawable.detail_del_favorite_success, R.string.del_fav_success, true);
                            }
                            ServerApi.ContentApi.setCollection(activity, article);
                        }
                    }
                } else {
                    AccountUtils.showLoginConfirmDialog(activity);
                }
            }
        });
        moreCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any failure, such as a null ShareData, is swallowed. Because dismiss comes after
                // the copy, the sheet then stays open.
                try {
                    ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setPrimaryClip(ClipData.newPlainText("Label", article.getShareData().getUrl()));

                    LoadingDialog loadingDialog = new LoadingDialog(activity);
                    loadingDialog.showTip(R.drawable.ic_success_white, "复制成功", true);
                    moreDialog.dismiss();

                } catch (Exception ignore) {
                }

            }
        });

        // The blacklist action is hidden when the logged-in user's id equals the item's uid, so
        // nobody is offered to block themselves.
        if (application.isLogin() && application.getUser_2().getId() == article.getUid()) {
            CommonUtils.hideView(moreBlack);
        } else {
            CommonUtils.showView(moreBlack);
        }
        moreBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreDialog.dismiss();
                if (application.isLogin()) {
                    if (article != null) {
                        if (!CommonUtils.isNetworkAvailable(activity)) {
                            LoadingDialog loadingDialog = new LoadingDialog(activity);
                            loadingDialog.showTipRes(R.drawable.ic_alert_white, R.string.tip_load_wifi_failure, true);
                        } else {
                            // onCount gets the author's uid once addBlacklist returns.
                            ServerApi.RelationApi.addBlacklist(activity, article.getUid());
                            if (null != callback) {
                                callback.onCount(article.getUid());
                            }
                        }
                    }
                } else {
                    AccountUtils.showLoginConfirmDialog(activity);
                }
            }
        });

        moreReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreDialog.dismiss();
                if (application.isLogin()) {
                    // Reports go to showReportDialog in content mode (modeUser 0), which ignores
                    // id 0.
                    showReportDialog(activity, article.getId(), 0);
                } else {
                    AccountUtils.showLoginConfirmDialog(activity);
                }
            }
        });


        // Owners see delete. After deleteContent, the callback's onObject gets the same article.
        if (application.isLogin() && application.getUser_2().getId() == article.getUid()) {
            CommonUtils.showView(moreDelete);
            moreDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreDialog.dismiss();
                    if (application.isLogin()) {
                        if (article != null) {
                            if (!CommonUtils.isNetworkAvailable(activity)) {
                                LoadingDialog loadingDialog = new LoadingDialog(activity);
                                loadingDialog.showTipRes(R.drawable.ic_alert_white, R.string.tip_load_wifi_failure, true);
                            } else {
                                ServerApi.ContentApi.deleteContent(activity, article);
                                if (null != callback) {
                                    callback.onObject(article);
                                }
                            }
                        }
                    } else {
                        AccountUtils.showLoginConfirmDialog(activity);
                    }
                }
            });
        }
        // Edit is offered only to the owner when getContype() is 1. The item is cast to Article,
        // so such items must be Article instances.
        if (application.isLogin() && application.getUser_2().getId() == article.getUid() && article.getContype() == 1) {
            CommonUtils.showView(moreEdit);
            moreEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreDialog.dismiss();
                    if (application.isLogin()) {
                        if (article != null) {
                            Navigator.openPublishPicText(activity, (Article) article);
                        }
                    } else {
                        AccountUtils.showLoginConfirmDialog(activity);
                    }
                }
            });
        }
        // For managers, this delete listener replaces the owner one set above. A manager deleting
        // their own post goes through deleteManagedContent, and the callback is not called.
        if (application.isLogin() && application.getUser_2().getIsManager() > 0) {
            CommonUtils.showView(moreDelete);
            CommonUtils.showView(moreRecommend);
            CommonUtils.ignore(article.getIscommend());
            if (article.getIscommend() > 0) {
                moreRecommend.setText("取消精华");
            } else {
                moreRecommend.setText("加精");
            }
            moreDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ServerApi.ContentApi.deleteManagedContent(activity, article);
                    moreDialog.dismiss();
                }
            });
            final TextView recommendText = moreRecommend;
            moreRecommend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setRecommend gets the state before the toggle. The local flag then flips
                    // (any positive value to 0, otherwise 1) and the label follows, for example 2
                    // is sent and becomes 0, without waiting for the server.
                    ServerApi.ContentApi.setRecommend(activity, article.getIscommend(), article.getId());
                    LoadingDialog loadingDialog = new LoadingDialog(activity);
                    loadingDialog.showTip(R.drawable.ic_success_white, "操作成功", true);
                    article.setIscommend(article.getIscommend() > 0 ? 0 : 1);
                    if (article.getIscommend() > 0) {
                        recommendText.setText("取消精华");
                    } else {
                        recommendText.setText("加精");
                    }
                    moreDialog.dismiss();
                }
            });
        }

        // Runs last, so it overrides the showView calls above and leaves only collect, copy and
        // the share buttons.
        if (!isPost) {
            moreBlack.setVisibility(View.GONE);
            moreDelete.setVisibility(View.GONE);
            moreEdit.setVisibility(View.GONE);
            moreRecommend.setVisibility(View.GONE);
            moreReport.setVisibility(View.GONE);
        }

        final TextView btnCancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreDialog.dismiss();
            }
        });
    }


    /**
     * Message menu: delete sends deleteMessage, passes the same message to callBack.onNotify, and
     * then closes the sheet.
     */
    public static void showMsgMoreDialog(final Activity activity, final NotifyMsg notifyMsg, final ServerApi.NotifyMsgCallBack callBack) {
        msgMoreDialog = new AlertDialog.Builder(activity).create();
        Window dialog = msgMoreDialog.getWindow();
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        msgMoreDialog.show();
        WindowManager.LayoutParams windowLp = dialog.getAttributes();
        windowLp.width = CommonUtils.getScreenWidth(activity);
        dialog.getDecorView().setBackground(null);
        dialog.getDecorView().setPadding(0, 0, 0, 0);
        dialog.setAttributes(windowLp);

        dialog.setContentView(R.layout.vw_msg_more_dialog);

        TextView delete = (TextView) dialog.findViewById(R.id.delete);
        final BaseApplication application = (BaseApplication) activity.getApplication();
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServerApi.MessageApi.deleteMessage(activity, notifyMsg);
                if (null != callBack) {
                    callBack.onNotify(notifyMsg);
                }
                msgMoreDialog.dismiss();
            }
        });


        final Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgMoreDialog.dismiss();
            }
        });
    }

    /**
     * Id 0 means there is no target, so nothing is shown. modeUser 1, a user report, hides the
     * repeat-posting option and shows the other option; any other value keeps the layout's
     * defaults.
     */
    public static void showReportDialog(final Activity activity, final int postId, final int modeUser) {
        if (postId == 0) {
            return;
        }
        reportDialog = new AlertDialog.Builder(activity).create();
        final Window dialog = reportDialog.getWindow();
        reportDialog.show();
        WindowManager.LayoutParams windowLp = dialog.getAttributes();
        windowLp.width = CommonUtils.getScreenWidth(activity);
        dialog.getDecorView().setBackground(null);
        dialog.getDecorView().setPadding(0, 0, 0, 0);
        dialog.setAttributes(windowLp);

        dialog.setContentView(R.layout.vw_report_dialog);

        RadioGroup reportTabs = (RadioGroup) dialog.findViewById(R.id.report_tabs);
        RadioButton next = (RadioButton) dialog.findViewById(R.id.check_message_harassment);
        final Button btnSubmit = (Button) dialog.findViewById(R.id.submit);
        // Preselects the reason from check_message_harassment's text, so submitting without
        // touching the group uses it. This value is trimmed, but later changes are not.
        reportReason = next.getText().toString().trim();

        if (1 == modeUser) {
            dialog.findViewById(R.id.check_repeat_posting).setVisibility(View.GONE);
            dialog.findViewById(R.id.check_other).setVisibility(View.VISIBLE);
        }

        reportTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkedRadio = (RadioButton) dialog.findViewById(checkedId);
                reportReason = checkedRadio.getText().toString();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks the id again and rejects an empty reason with a toast, leaving the dialog
                // open.
                if (postId == 0 || TextUtils.isEmpty(reportReason)) {
                    CommonUtils.showShortToast(activity, "无法获取举报数据");
                    return;
                }
                // Dismissed before submitReport, which opens its own loading dialog.
                reportDialog.dismiss();
                submitReport(activity, postId, reportReason, modeUser);
            }
        });
    }

    /** Shares the mini program card straight to one platform. */
    public static void shareMini(Activity context, SHARE_MEDIA platform, UMMin umMin) {
        // No callback is attached, so unlike the sheet's buttons this path never calls the card
        // loader.
        new ShareAction(context).setPlatform(platform).withMedia(umMin).share();
    }

}
