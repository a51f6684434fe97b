/*
 * Builds the app's bottom-sheet dialogs: sharing, the per-article "more" menu, reporting, comment,
 * member, message, card-trade and VIP-type sheets. Most dialogs follow the same sequence: an
 * AlertDialog is created, pinned to the bottom with a slide animation, and shown; then its window
 * is widened to the screen width and given a custom layout. The share overloads all reduce to one
 * builder that hands the filled layout to iniShareView, and the "more" sheet reuses that share
 * row. Dialogs are kept in static fields that the click listeners read later. Report and collect
 * actions go through HttpUtils2, ExecuteHelper and TipDialog for the request and the user
 * feedback.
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
import cn.landania.app.AppConstants;
import cn.landania.app.R;
import cn.landania.app.adapter.GiftAdapter;
import cn.landania.app.adapter.ListCardGetFixedAdapter;
import cn.landania.app.adapter.ListVipTypeFixedAdapter;
import cn.landania.app.model.Article;
import cn.landania.app.model.BaseObject;
import cn.landania.app.model.Comment;
import cn.landania.app.model.Gift;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.model.ShareData;
import cn.landania.app.model.VipCard;
import cn.landania.app.widget.dialog.TipDialog;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stateless-API holder: every entry point is static. Its only state is the static dialog fields
 * and the report reason, and each new dialog of the same kind overwrites those.
 */
public class DialogUtils {

    /**
     * Returns silently for null share data. Otherwise it unpacks the title, description, URL,
     * image address and share type into the string-image overload.
     */
    public static void showShareDialog(Activity context, ShareData shareData) {
        if (shareData == null) return;
        shareDialog(context, shareData.getTitle(), shareData.getDescription(), shareData.getUrl(), shareData.getLitpic(), shareData.getShareType());

    }

    /**
     * Delegates to the ShareData overload, so an item whose getShareData() is null also ends with
     * no dialog.
     */
    public static void showShareDialog(final Activity context, BaseObject item) {

        if (null == item) return;

        if (item != null) {
            showShareDialog(context, item.getShareData());
        }

    }

    /**
     * Shares the app itself with fixed texts from resources, a fixed landing address and image,
     * and the share type "shareApp".
     */
    public static void showShareAppDialog(final Activity context) {
        String title = context.getResources().getString(R.string.app_name);
        String text = context.getResources().getString(R.string.share_app_content);
        String url = "http://www.sample-host.example/";
        String imgUrl = "http://upload.sample-host.example/images/avatar.png";
        String shareType = "shareApp";
        shareDialog(context, title, text, url, imgUrl, shareType);
    }

    /**
     * Like showShareAppDialog, but appends an auction suffix to the title and points at the
     * auction page. It reuses the same "shareApp" type, so the points hook sees the two shares
     * alike.
     */
    public static void showShareAuctionDialog(final Activity context) {
        String title = context.getResources().getString(R.string.app_name) + " 拍卖专场";
        String text = context.getResources().getString(R.string.share_app_content);
        String url = "http://www.sample-host.example/index_auction.php";
        String imgUrl = "http://upload.sample-host.example/images/avatar.png";
        shareDialog(context, title, text, url, imgUrl, "shareApp");
    }

    /**
     * Defaults the share type to "share", the same value showMoreDialog passes for its share row.
     */
    public static void shareDialog(Activity context, String title, String text, String url, UMImage imgUrl) {
        String shareType = "share";
        shareDialog(context, title, text, url, imgUrl, shareType);
    }

    /**
     * String-image entry point with no outcome listener; the image address is converted in the
     * seven-argument overload.
     */
    public static final void shareDialog(Activity context, String title, String text, String url, String imgUrl, String shareType) {
        showShareDialog(context, title, text, url, imgUrl, shareType, null);
    }

    public static void shareDialog(Activity context, String title, String text, String url, UMImage imgUrl, String shareType) {
        showShareDialog(context, title, text, url, imgUrl, shareType, null);
    }

    /**
     * Turns the image address into a UMImage through getShareImage, so an empty address falls back
     * to the default picture.
     */
    public static final void showShareDialog(Activity context, String title, String text, String url, String imgUrl, String shareType, UMShareListener umShareListener) {
        UMImage image = getShareImage(context, imgUrl);
        showShareDialog(context, title, text, url, image, shareType, umShareListener);
    }

    /**
     * Final builder for the standalone share sheet. It uses the same layout as the "more" menu and
     * hides its command bar, so only the share targets and cancel remain.
     */
    public static final void showShareDialog(Activity context, String title, String text, String url, UMImage image, String shareType, UMShareListener umShareListener) {
        final AlertDialog mDialog = new AlertDialog.Builder(context).create();
        Window window = mDialog.getWindow();
        // Bottom gravity plus the action-sheet animation make the dialog slide up from the
        // screen's bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);  //添加动画
        // show() comes before the window is customised because an AlertDialog installs its own
        // content when first shown. Calling setContentView afterwards keeps the custom layout from
        // being replaced.
        mDialog.show();
        WindowManager.LayoutParams lp = window.getAttributes();

        // Full screen width in pixels, e.g. 1080 on a 1080-wide display, so the sheet spans edge
        // to edge.
        lp.width = CommonUtils.getScreenWidth(context);
        View decorView = window.getDecorView();
        // Dropping the decor background and padding removes the default dialog frame and insets
        // around the custom layout.
        decorView.setBackground(null);
        decorView.setPadding(0, 0, 0, 0);

        window.setAttributes(lp);
        // The views are looked up only after this call, because the findViewById lookups below
        // search this layout.
        window.setContentView(R.layout.view_dialog_more_v2);
        View commendBar = (View) window.findViewById(R.id.command_bar);
        // command_bar holds the collect/copy/block row that only showMoreDialog uses.
        commendBar.setVisibility(View.GONE);

        // iniShareView finds its buttons in the window just filled, so it must run after
        // setContentView.
        iniShareView(mDialog, context, title, text, url, image, shareType);
    }

    /**
     * Read by the submit listener after showReportDialog returns. A newer report dialog replaces
     * it, so an older dialog's submit button dismisses the newer one.
     */
    private static AlertDialog mReportDialog;
    /**
     * The currently chosen report reason, shared between the radio-group listener and the submit
     * listener.
     */
    private static String reportMsg;

    /**
     * Shows the reason picker for an article and submits the chosen reason through report().
     */
    public static void showReportDialog(final Activity context, final int articleId) {
        // Id 0 is treated as "no article", so no dialog is shown.
        if (articleId == 0)
            return;
        mReportDialog = new AlertDialog.Builder(context).create();
        final Window window = mReportDialog.getWindow();
        mReportDialog.show();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = CommonUtils.getScreenWidth(context);

        View decorView = window.getDecorView();
        decorView.setBackground(null);
        decorView.setPadding(0, 0, 0, 0);

        window.setAttributes(lp);
        window.setContentView(R.layout.vw_report_dialog);
        RadioGroup reportTabs = (RadioGroup) window.findViewById(R.id.report_tabs);
        RadioButton check_message_harassment = (RadioButton) window.findViewById(R.id.check_message_harassment);
        Button btn_submit = (Button) window.findViewById(R.id.submit);
        // Seeds the reason with the harassment option's label, so submitting without touching the
        // radio group still sends a non-empty reason.
        reportMsg = check_message_harassment.getText().toString().trim();

        reportTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the label of whichever radio button is now checked. The label text itself
                // is what gets sent as the cause.
                reportMsg = ((RadioButton) window.findViewById(checkedId)).getText().toString();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id was already checked on entry. The empty test guards against a radio label
                // that is blank after seeding.
                if (articleId != 0 && !TextUtils.isEmpty(reportMsg)) {
                    mReportDialog.dismiss();
                    report(context, articleId, reportMsg);
                } else {
                    CommonUtils.showShortToast(context, "无法获取举报数据");
                }

            }
        });

    }

    /**
     * Shared by report() and its HTTP callbacks: the callbacks read this field, so they update
     * whichever TipDialog was created last.
     */
    private static TipDialog mTipDialog;

    /**
     * Shows a spinning progress tip, sends the report request, then turns the same tip into a
     * success or failure message.
     */
    private static void report(final Activity context, final int articleId, final String msg) {
        mTipDialog = new TipDialog(context);
        mTipDialog.setPicURL(R.drawable.rotate_loading_white);
        mTipDialog.getTxt().setText("正在提交...");
        // Auto-hide is off while the request runs, so the loading tip stays until a callback
        // switches it on.
        mTipDialog.setAutoHide(false);
        mTipDialog.show();

        String requestURL = "https://data.sample-host.example/app/content.php?action=inform";
        RequestParams params = new RequestParams();
        // The article id, the chosen reason and, when logged in, the token are sent.
        params.addQueryStringParameter("cid", String.valueOf(articleId));
        params.addQueryStringParameter("cause", msg);
        // The token is only added for a logged-in user; an anonymous report carries just cid and
        // cause.
        BaseApplication mApp = (BaseApplication) context.getApplication();
        if (mApp.isLogin()) {
            String accessToken = mApp.getAccessTokenManager().getToken();
            params.addQueryStringParameter("token", accessToken);
        }
        HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, requestURL, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String s) {
                // Network or HTTP failure: the same tip switches to the alert icon and a generic
                // failure text, then hides itself.
                mTipDialog.setPicURL(R.drawable.ic_alert_white);
                mTipDialog.getTxt().setText("举报失败");
                mTipDialog.setAutoHide(true);
                mTipDialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                // An empty body counts as failure and goes to the generic failure branch below.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.getString("status");
                        // Compared case-insensitively, so "SUCCESS" and "Success" also count. Any
                        // other status is treated as a server refusal.
                        if ("success".equalsIgnoreCase(status)) {
                            mTipDialog.setPicURL(R.drawable.ic_success_white);
                            mTipDialog.getTxt().setText("举报成功");
                            mTipDialog.setAutoHide(true);
                            mTipDialog.show();
                        } else {
                            // getString throws if "msg" is absent, which lands in the
                            // JSONException branch with the generic text. A present but empty msg
                            // also gets the generic text.
                            String msg = jsonObject.getString("msg");
                            if (TextUtils.isEmpty(msg)) {
                                mTipDialog.getTxt().setText("举报失败");
                            } else {
                                mTipDialog.getTxt().setText(msg);
                            }
                            mTipDialog.setPicURL(R.drawable.ic_alert_white);
                            mTipDialog.setAutoHide(true);
                            mTipDialog.show();
                        }
                    } catch (JSONException e) {
                        // Unparseable JSON or a missing "status" ends here, with the same outcome
                        // as a network failure.
                        mTipDialog.setPicURL(R.drawable.ic_alert_white);
                        mTipDialog.getTxt().setText("举报失败");
                        mTipDialog.setAutoHide(true);
                        mTipDialog.show();
                    }
                } else {
                    mTipDialog.setPicURL(R.drawable.ic_alert_white);
                    mTipDialog.getTxt().setText("举报失败");
                    mTipDialog.setAutoHide(true);
                    mTipDialog.show();
                }
            }
        });

    }

    /**
     * Reduced menu: no callback, and isShowAll false hides the block, delete, edit, recommend and
     * report entries.
     */
    public static void showSimpleMoreDialog(final Activity context, final BaseObject article) {

        showMoreDialog(context, article, null, false);
    }


    /**
     * 更多底部弹出窗
     *
     * @param context
     */
    public static void showMoreDialog(final Activity context, final BaseObject article, ExecuteHelper.MoreDialogCallBack mMoreDialogCallBack) {
        // Full menu: all role-dependent entries are eligible and the callback hears about blocks
        // and deletions.
        showMoreDialog(context, article, mMoreDialogCallBack, true);
    }

    /**
     * Builds the article "more" sheet. It has the share row plus collect and copy, and, depending
     * on login, ownership and manager rights, block, report, delete, edit and recommend. Each
     * action dismisses the sheet before or after acting.
     */
    public static void showMoreDialog(final Activity context, final BaseObject article, ExecuteHelper.MoreDialogCallBack mMoreDialogCallBack, boolean isShowAll) {

        if (null == article) return;

        // Stored statically because every listener below dismisses through the field.
        // showCommentDialog writes the same field.
        mMoreDialog = new AlertDialog.Builder(context).create();
        final Window window = mMoreDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);  //添加动画
        mMoreDialog.show();
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = CommonUtils.getScreenWidth(context);
        View decorView = window.getDecorView();
        decorView.setBackground(null);
        decorView.setPadding(0, 0, 0, 0);

        window.setAttributes(lp);
        window.setContentView(R.layout.view_dialog_more_v2);

        final TextView mCollectView = (TextView) window.findViewById(R.id.more_collect);
        final TextView mBlackView = (TextView) window.findViewById(R.id.more_black);
        TextView mReportView = (TextView) window.findViewById(R.id.more_report);
        TextView mDeleteView = (TextView) window.findViewById(R.id.more_delete);
        TextView mEdit = (TextView) window.findViewById(R.id.more_edit);
        TextView mRecommend = (TextView) window.findViewById(R.id.more_recommend);
        TextView btn_copy = (TextView) window.findViewById(R.id.more_copy);
        ViewGroup commendBar = (ViewGroup) window.findViewById(R.id.command_bar_btns);
        // Each command-bar child gets a quarter of the screen, e.g. 1080 / 4 = 270 pixels, so four
        // entries fill one row.
        int singleWidth = CommonUtils.getScreenWidth(context) / 4;
        for (int i = 0; i < commendBar.getChildCount(); i++) {
            View childAt = commendBar.getChildAt(i);
            childAt.getLayoutParams().width = singleWidth;
        }


        // Without share data the share buttons keep no listeners, so tapping them does nothing.
        if (article.getShareData() != null) {
            iniShareView(mMoreDialog, context, article.getShareData().getTitle(), article.getShareData().getDescription(), article.getShareData().getUrl(), getShareImage(context, article.getShareData().getLitpic()), "share");
        }

        final BaseApplication mApp = (BaseApplication) context.getApplication();

        // Only the value 1 shows the collected icon and label. Any other value shows the
        // uncollected state.
        if (article.getIsFav() == 1) {
            Drawable nav_up = context.getResources().getDrawable(R.drawable.v2_more_collect_cur);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            mCollectView.setCompoundDrawables(null, nav_up, null, null);
            mCollectView.setText("已收藏");
        } else {
            Drawable nav_up = context.getResources().getDrawable(R.drawable.v2_more_collect);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            mCollectView.setCompoundDrawables(null, nav_up, null, null);
            mCollectView.setText("收藏");
        }

        mCollectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMoreDialog.dismiss();

                // Login is checked at click time, not when the sheet was built, so a logout in
                // between leads to the login box.
                if (mApp.isLogin()) {
                    if (article != null) {
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            new TipDialog(context).show(R.drawable.ic_alert_white, R.string.tip_load_wifi_failure, true);
                        } else {
                            // The tip is chosen from the state before collect() runs. With isFav 0
                            // the "added" tip appears; any non-zero value gives the "removed" tip.
                            if (article.getIsFav() == 0) {
                                new TipDialog(context).show(R.drawable.detail_add_favorite_success, R.string.add_fav_success, true);
                            } else {
                                new TipDialog(context).show(R.drawable.detail_del_favorite_success, R.string.del_fav_success, true);
                            }

                            ExecuteHelper.ArticleHelper.collect(context, article);
                        }

                    }
                } else {
                    LoginUtils.showLoginBox(context);
                }
            }
        });

        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copies the share URL to the clipboard. Any exception, such as missing share
                // data, is swallowed and the sheet stays open.
                try {
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText("Label", article.getShareData().getUrl());
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);

                    new TipDialog(context).show(R.drawable.ic_success_white, "复制成功", true);


                    mMoreDialog.dismiss();

                } catch (Exception e) {

                }
            }
        });

        // The && short-circuit keeps getUser_2() from being called when nobody is logged in. Users
        // cannot block themselves, so the entry is hidden for their own articles.
        if (mApp.isLogin() && mApp.getUser_2().getId() == article.getUid()) {
            CommonUtils.hideView(mBlackView);
        } else {
            CommonUtils.showView(mBlackView);
        }

        mBlackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMoreDialog.dismiss();
                if (mApp.isLogin()) {
                    if (article != null) {
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            new TipDialog(context).show(R.drawable.ic_alert_white, R.string.tip_load_wifi_failure, true);
                        } else {
                            ExecuteHelper.UserHelper.addBlack(context, article.getUid());
                            // The server-side block is started first, then the caller is told
                            // which uid was blocked so it can update its own list.
                            if (mMoreDialogCallBack != null) {
                                mMoreDialogCallBack.addBlack(article.getUid());
                            }
                        }
                    }
                } else {
                    LoginUtils.showLoginBox(context);
                }
            }
        });

        mReportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMoreDialog.dismiss();
                if (mApp.isLogin()) {
                    // The report dialog replaces this sheet, which was already dismissed above.
                    showReportDialog(context, article.getId());
                } else {
                    LoginUtils.showLoginBox(context);
                }
            }
        });

        // Owners get a delete entry with login and network checks. A manager who is also the owner
        // has this listener replaced by the manager one further down.
        if (mApp.isLogin() && mApp.getUser_2().getId() == article.getUid()) {
            CommonUtils.showView(mDeleteView);
            mDeleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMoreDialog.dismiss();
                    if (mApp.isLogin()) {
                        if (article != null) {
                            if (!CommonUtils.isNetworkAvailable(context)) {
                                new TipDialog(context).show(R.drawable.ic_alert_white, R.string.tip_load_wifi_failure, true);
                            } else {
                                ExecuteHelper.ArticleHelper.delete(context, article);
                                if (mMoreDialogCallBack != null) {
                                    mMoreDialogCallBack.articleDelete(article);
                                }
                            }
                        }
                    } else {
                        LoginUtils.showLoginBox(context);
                    }
                }
            });
        }

        // Editing is offered only for the owner's articles with contype 1. The cast below assumes
        // such items are Article instances, otherwise it throws ClassCastException.
        if (mApp.isLogin() && mApp.getUser_2().getId() == article.getUid() && article.getContype() == 1) {
            CommonUtils.showView(mEdit);
            mEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMoreDialog.dismiss();
                    if (mApp.isLogin()) {
                        if (article != null) {
                            IntentUtils.intentToEditPost(context, (Article) article);
                        }
                    } else {
                        LoginUtils.showLoginBox(context);
                    }
                }
            });
        }


        // Managers see delete and recommend whatever the ownership. Setting a new listener on
        // mDeleteView replaces any owner listener set above.
        if (mApp.isLogin() && mApp.getUser_2().getIsManager() > 0) {
            CommonUtils.showView(mDeleteView);
            CommonUtils.showView(mRecommend);
            CommonUtils.log(article.getIscommend());
            if (article.getIscommend() > 0) {
                mRecommend.setText("取消精华");
            } else {
                mRecommend.setText("加精");
            }

            // The manager delete runs without the login or network checks used in the owner path,
            // and no callback is told.
            mDeleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExecuteHelper.ArticleHelper.deleteByManager(context, article);
                    mMoreDialog.dismiss();

                }
            });
            final TextView mRecommendView = mRecommend;
            mRecommend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old flag goes to the request, then the local copy is flipped. For
                    // example, 0 becomes 1 and the label becomes the cancel text; any positive
                    // value becomes 0.
                    ExecuteHelper.ArticleHelper.AddRecommend(context, article.getIscommend(), article.getId());
                    new TipDialog(context).show(R.drawable.ic_success_white, "操作成功", true);
                    // Updating the model keeps the next menu opened for the same object in step
                    // with the new state.
                    article.setIscommend(article.getIscommend() > 0 ? 0 : 1);
                    if (article.getIscommend() > 0) {
                        mRecommendView.setText("取消精华");
                    } else {
                        mRecommendView.setText("加精");
                    }
                    mMoreDialog.dismiss();

                }
            });
        }


        // Hiding happens after the role checks, so the reduced menu overrides any entry they made
        // visible.
        if (!isShowAll) {
            mBlackView.setVisibility(View.GONE);
            mDeleteView.setVisibility(View.GONE);
            mEdit.setVisibility(View.GONE);
            mRecommend.setVisibility(View.GONE);
            mReportView.setVisibility(View.GONE);
        }

        // The cancel button is also given a listener in iniShareView when share data exists; this
        // later assignment is the one kept.
        window.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMoreDialog.dismiss();
            }
        });

    }

    //分享弹层
    public static void iniShareView(final AlertDialog mDialog, final Activity context, String title, String text, String url, UMImage image, String shareType) {

        // Wires the four share buttons of the current layout to one UMWeb card. It expects
        // setContentView to have been called with a layout containing these ids.
        Window window = mDialog.getWindow();
        final TextView more_share_wx = (TextView) window.findViewById(R.id.share_wx);
        final TextView more_share_wx2 = (TextView) window.findViewById(R.id.share_wx2);
        final TextView more_share_wb = (TextView) window.findViewById(R.id.share_wb);
        final TextView more_share_qq = (TextView) window.findViewById(R.id.share_qq);
        TextView btn_cancel = (TextView) window.findViewById(R.id.btn_cancel);
        // For "lottery" shares only the share_wx2 button stays, which maps to WEIXIN_CIRCLE below.
        if (shareType != null && shareType.equals("lottery")) {
            more_share_wx.setVisibility(View.GONE);
            more_share_wb.setVisibility(View.GONE);
            more_share_qq.setVisibility(View.GONE);
        }

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        // One UMWeb instance carries URL, title, thumbnail and description and is shared by all
        // four targets.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题

        web.setThumb(image);  //缩略图

        web.setDescription(text);//描述

        // Each button maps to one platform: share_wx to WEIXIN, share_wx2 to WEIXIN_CIRCLE,
        // share_wb to SINA, share_qq to QQ.
        more_share_wx.setOnClickListener(getShareListener(context, mDialog, SHARE_MEDIA.WEIXIN, shareType, web));
        more_share_wx2.setOnClickListener(getShareListener(context, mDialog, SHARE_MEDIA.WEIXIN_CIRCLE, shareType, web));
        more_share_wb.setOnClickListener(getShareListener(context, mDialog, SHARE_MEDIA.SINA, shareType, web));
        more_share_qq.setOnClickListener(getShareListener(context, mDialog, SHARE_MEDIA.QQ, shareType, web));

    }

    /**
     * Holds the latest "more" or comment sheet; the listeners of both dismiss through it.
     */
    private static AlertDialog mMoreDialog;

    /**
     * Returns a listener that closes the sheet and starts a Umeng ShareAction for one platform.
     * The share type reaches PointsUtils when the share starts.
     */
    public static View.OnClickListener getShareListener(final Activity context, final AlertDialog mDialog, final SHARE_MEDIA shareMedia, final String shareType, final UMWeb web) {  //分享类型

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is closed first, so it does not stay behind when the platform screen
                // opens.
                mDialog.dismiss();
                new ShareAction(context).setPlatform(shareMedia).withMedia(web).setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                        // Runs on onStart, so the share type is reported even if the user later
                        // cancels or the share fails. The result, error and cancel callbacks do
                        // nothing.
                        PointsUtils.OtherHelper.shareApp(context, shareType);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }

                }).share();
            }
        };

    }

    /**
     * Shows a small bottom sheet for a comment, reusing the mMoreDialog field. Both of its buttons
     * just dismiss it.
     */
    public static void showCommentDialog(final Activity context, final Comment item) {
        if (item == null) return;

        // Writing mMoreDialog here means that an open article "more" sheet's listeners would now
        // dismiss this one instead.
        mMoreDialog = new AlertDialog.Builder(context).create();
        final Window window = mMoreDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);  //添加动画
        mMoreDialog.show();
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = CommonUtils.getScreenWidth(context);

        View decorView = window.getDecorView();
        decorView.setBackground(null);
        decorView.setPadding(0, 0, 0, 0);

        window.setAttributes(lp);

        window.setContentView(R.layout.vw_more_comment_rate_detail_dialog);

        TextView edit = (TextView) window.findViewById(R.id.edit);

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMoreDialog.dismiss();

                if (item != null) {
                }

            }
        });


        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMoreDialog.dismiss();
            }
        });
    }


    private static AlertDialog mMemberHomeDialog;

    /**
     * Sheet on a member's page offering to block that uid. It has the same login and network
     * checks as the article menu, and the callback runs only after the block request is started.
     */
    public static void showMemberHomeMoreDialog(final Activity context, final int uid, ExecuteHelper.MoreDialogCallBack mMoreDialogCallBack) {

        mMemberHomeDialog = new AlertDialog.Builder(context).create();
        final Window window = mMemberHomeDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);  //添加动画
        mMemberHomeDialog.show();
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = CommonUtils.getScreenWidth(context);
        View decorView = window.getDecorView();
        decorView.setBackground(null);
        decorView.setPadding(0, 0, 0, 0);

        window.setAttributes(lp);
        window.setContentView(R.layout.vw_member_home_more_dialog);

        TextView mBlackView = (TextView) window.findViewById(R.id.black);

        final BaseApplication mApp = (BaseApplication) context.getApplication();
        mBlackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMemberHomeDialog.dismiss();
                if (mApp.isLogin()) {

                    if (!CommonUtils.isNetworkAvailable(context)) {
                        new TipDialog(context).show(R.drawable.ic_alert_white, R.string.tip_load_wifi_failure, true);
                    } else {
                        ExecuteHelper.UserHelper.addBlack(context, uid);
                        if (mMoreDialogCallBack != null) {
                            mMoreDialogCallBack.addBlack(uid);
                        }
                    }

                } else {
                    LoginUtils.showLoginBox(context);
                }

            }
        });

        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMemberHomeDialog.dismiss();
            }
        });
    }

    private static AlertDialog msgMoreDialog;

    /**
     * Sheet for a notification message. Delete asks ExecuteHelper to remove it, notifies the
     * caller, and dismisses, without any login or network check.
     */
    public static void showMsgMoreDialog(final Activity context, final NotifyMsg notifyMsg, ExecuteHelper.MessageExecuteCallBack callBack) {

        msgMoreDialog = new AlertDialog.Builder(context).create();
        final Window window = msgMoreDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);  //添加动画
        msgMoreDialog.show();
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = CommonUtils.getScreenWidth(context);
        View decorView = window.getDecorView();
        decorView.setBackground(null);
        decorView.setPadding(0, 0, 0, 0);

        window.setAttributes(lp);
        window.setContentView(R.layout.vw_msg_more_dialog);

        TextView mDeleteView = (TextView) window.findViewById(R.id.delete);

        final BaseApplication mApp = (BaseApplication) context.getApplication();
        mDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server removal starts before the callback, so the caller can drop the item
                // from its list at once.
                ExecuteHelper.MessageUtils.deleteMsg(context, notifyMsg);
                if (callBack != null) {
                    callBack.deleteMsg(notifyMsg);
                }
                msgMoreDialog.dismiss();
            }
        });

        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgMoreDialog.dismiss();
            }
        });
    }


    /**
     * Turns an image address into a UMImage, substituting the default avatar image when the
     * address is empty, so the share card always has a thumbnail.
     */
    public static UMImage getShareImage(Context context, String url) {
        UMImage image;
        if (!StringUtils.isEmpty(url))
            image = new UMImage(context, url);
        else {
            image = new UMImage(context, "http://upload.sample-host.example/images/avatar.png");
        }
        return image;
    }

    /**
     * Bottom sheet with two tabs: the coupons the article offers and a gift grid loaded from the
     * server. The header shows the user's points, which are refreshed after a coupon is taken.
     */
    public static void showTradeCardDialog(final Activity context, final Article item, final ListCardGetFixedAdapter.CardSuccessCallBack callBack) {
        if (item == null) return;
        final AlertDialog mDialog = new AlertDialog.Builder(context).create();
        final Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);  //添加动画
        mDialog.show();
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = CommonUtils.getScreenWidth(context);
        View decorView = window.getDecorView();
        decorView.setBackground(null);
        decorView.setPadding(0, 0, 0, 0);

        window.setAttributes(lp);
        window.setContentView(R.layout.view_trade_card_dialog);

        ViewGroup wrap = (ViewGroup) window.findViewById(R.id.wrap);
        final TextView title_points = (TextView) window.findViewById(R.id.title_points);
        final TextView title1 = (TextView) window.findViewById(R.id.title1);
        final TextView title2 = (TextView) window.findViewById(R.id.title2);
        final RecyclerView card_list = (RecyclerView) window.findViewById(R.id.card_list);
        final RecyclerView product_list = (RecyclerView) window.findViewById(R.id.product_list);

        // The application context must be a BaseApplication with a loaded user. Points are
        // converted to text by concatenating with an empty string.
        BaseApplication app = (BaseApplication) context.getApplicationContext();
        title_points.setText(app.getUser_2().getIntegral() + "");


        ViewGroup.LayoutParams layoutParams = wrap.getLayoutParams();
        // The sheet takes 75% of the screen height, e.g. 1920 × 0.75 = 1440 pixels. The int cast
        // truncates any fraction.
        layoutParams.height = (int) (CommonUtils.getScreenHeight(context) * 0.75);

        // The two title tabs switch which list is visible and swap the dark and grey text colours
        // between them.
        title1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title1.setTextColor(context.getResources().getColor(R.color.color_333333));
                title2.setTextColor(context.getResources().getColor(R.color.color_777777));
                product_list.setVisibility(View.GONE);
                card_list.setVisibility(View.VISIBLE);
            }
        });
        title2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title1.setTextColor(context.getResources().getColor(R.color.color_777777));
                title2.setTextColor(context.getResources().getColor(R.color.color_333333));
                product_list.setVisibility(View.VISIBLE);
                card_list.setVisibility(View.GONE);
            }
        });

        try {

            card_list.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            card_list.setLayoutManager(layoutManager);
            ListCardGetFixedAdapter adapter = new ListCardGetFixedAdapter(context, item.getCanGetCoupon());

            // When a coupon is taken, the user info is reloaded so the points header shows the new
            // balance.
            adapter.setCallBack(new ListCardGetFixedAdapter.CardSuccessCallBack() {
                @Override
                public void success() {
                    // The refresh reads the points from the application's user again after
                    // success. Errors leave the old number on screen.
                    WalletRequests.refreshUserInfo(context, new WalletRequests.SimpleCallback() {
                        @Override
                        public void success(String message) {
                            try {
                                title_points.setText(((BaseApplication) context.getApplicationContext()).getUser_2().getIntegral() + "");
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void error(String message) {

                        }
                    });

                    // The outer callback runs right after the refresh is requested, without
                    // waiting for its result.
                    if (callBack != null) {
                        callBack.success();
                    }
                }
            });
            card_list.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {

            CommonUtils.log(e.getMessage());
        }

        // Filled by the async gift callback. The click listener reads the same list, so positions
        // match the adapter's data.
        final List<Gift> gifts = new ArrayList<>();

        PointsUtils.GiftHelper.getInfo(context, new PointsUtils.CallBack() {
            @Override
            public void success(Gift gift) {

            }

            @Override
            public void success(JSONObject data) {


                try {
                    JSONArray giftList = data.optJSONArray("giftList");

                    // The list is cleared and refilled only when the server sends at least one
                    // gift. A missing or empty giftList leaves the grid empty; entries that Gift
                    // cannot parse are skipped.
                    if (giftList != null && giftList.length() > 0) {
                        gifts.clear();

                        for (int i = 0; i < giftList.length(); i++) {
                            JSONObject jsonObject = giftList.getJSONObject(i);

                            Gift gift = Gift.getGiftFromJSONObject(jsonObject);
                            if (gift != null)
                                gifts.add(gift);

                        }
                    }

                    // The grid is set up inside the data callback, so product_list has no adapter
                    // until the gift request succeeds.
                    product_list.setHasFixedSize(true);
                    product_list.setNestedScrollingEnabled(false);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);

                    product_list.setLayoutManager(gridLayoutManager);

                    GiftAdapter giftAdapter = new GiftAdapter(context, gifts);
                    giftAdapter.setOnItemClickLitener(new GiftAdapter.OnItemClickLitener() {
                        @Override
                        public void onItemClick(View view, int pos) {

                            // pos indexes the same list given to GiftAdapter, e.g. pos 3 opens the
                            // fourth parsed gift.
                            Gift gift = gifts.get(pos);
                            IntentUtils.intentToGiftDetail(context, gift.getId());

                        }

                    });
                    product_list.setAdapter(giftAdapter);
                } catch (Exception e) {

                }
            }

            @Override
            public void success(String message) {

            }

            @Override
            public void error(String message) {

            }
        });


        // Only this button closes the trade sheet; neither tab nor list item dismisses it.
        window.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

    }


    /**
     * Shows the card's type list in a horizontal strip at the bottom. Null cards are ignored, and
     * setup exceptions are only logged, leaving an empty list.
     */
    public static void showVipTypeDialog(final Activity context, final VipCard vipCard) {
        if (vipCard == null) return;
        final AlertDialog mDialog = new AlertDialog.Builder(context).create();
        final Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);  //添加动画
        mDialog.show();
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = CommonUtils.getScreenWidth(context);
        View decorView = window.getDecorView();
        decorView.setBackground(null);
        decorView.setPadding(0, 0, 0, 0);

        window.setAttributes(lp);
        window.setContentView(R.layout.view_vip_type_dialog);

        ViewGroup wrap = (ViewGroup) window.findViewById(R.id.wrap);
        RecyclerView mList = (RecyclerView) window.findViewById(R.id.list);
        try {

            mList.setHasFixedSize(true);
            mList.setNestedScrollingEnabled(false);
            // Horizontal orientation lays the VIP types side by side; the list scrolls sideways.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            mList.setLayoutManager(linearLayoutManager);
            ListVipTypeFixedAdapter mListAdapter = new ListVipTypeFixedAdapter(context, vipCard.getTypeList());

            mList.setAdapter(mListAdapter);

        } catch (Exception e) {

            CommonUtils.log(e.getMessage());
        }

        window.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

    }

    /** Tells the user that the account has no access to this function; one button closes it. */
    public static void showNoAccessDialog(Context context) {
        // Uses the app's own AlertDialog widget, fully qualified to avoid clashing with the
        // imported android.app.AlertDialog. build() runs before the message and button are set.
        final cn.landania.app.widget.dialog.AlertDialog dialog = new cn.landania.app.widget.dialog.AlertDialog(context);
        dialog.build();
        dialog.setMessage("暂无权限");
        dialog.setPositiveButton(context.getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }
}
