/*
 * Shows one user's profile page: a header with avatar, cover, follow state, counters and three
 * tabs, above a paged list whose source is picked by the type argument. newInstance packs the
 * user, origin, type, id and nickname into the arguments, and createLayout reads them back and
 * registers a broadcast receiver. initViews builds the header request URL, and parseHeader turns
 * its response into member and headerData, which buildHeaderView and prepare both rely on. Tab
 * taps pass the target type and the current scroll offset to a TabChangeListener, and UserReceiver
 * patches the header when a matching user broadcast arrives until onDestroy unregisters it.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.adapter.ListWineRateAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.list.HeaderListFragment;
import cn.landania.app.model.BaseObject;
import cn.landania.app.model.Relation;
import cn.landania.app.model.SellerProfile;
import cn.landania.app.model.TagPic;
import cn.landania.app.model.User;
import cn.landania.app.model.WineRate;
import cn.landania.app.service.AppBroadcasts;
import cn.landania.app.ui.utils.ApiRequests;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.PublishHelper;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.ui.utils.VipUtils;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberHomeNewWineRateFrgment extends HeaderListFragment {
    public static final String FROM = "from";
    public static final String TYPE = "type";
    public static final String USER = "user";
    /**
     * The three type values choose both the list endpoint in prepare and which tab buildHeaderView
     * draws as selected.
     */
    public static final String TYPE_POST = "typePost";
    public static final String TYPE_WINE = "typeWine";
    public static final String TYPE_WINE_RATE = "typeWineRate";
    public static final String FROM_MESSAGE = "fromMessage";

    /**
     * Set from the FROM argument; buildHeaderView compares it with FROM_MESSAGE to decide what the
     * send-message button does.
     */
    String from;
    User member; // 帖子所属用户
    /**
     * Starts as the "id" argument (0 when absent) and is overwritten with the parsed user's id in
     * parseHeader; initViews adds it to the header URL only when non-zero.
     */
    protected int memberId;
    protected String nickname;
    String type;
    protected UserReceiver userReceiver;
    public TabChangeListener tabChangeListener;
    private Gson gson = new Gson();

    /**
     * The "nickname" and "id" keys are literal strings and must stay in step with the keys read
     * back in createLayout; user may be null, in which case the header data comes only from the
     * server response.
     */
    public static BaseListFragment newInstance(User user, String from, String type, int uid, String nickname) {
        BaseListFragment fragment = BaseListFragment.createFragment("", R.drawable.ic_none_default, R.string.empty_default, false, R.layout.view_empty, false, MemberHomeNewWineRateFrgment.class);
        fragment.getArguments().putString(FROM, from);
        fragment.getArguments().putString(TYPE, type);
        fragment.getArguments().putString("nickname", nickname);
        fragment.getArguments().putInt("id", uid);
        fragment.getArguments().putSerializable(USER, user);
        return fragment;
    }

    public static BaseListFragment newInstanceWithoutMember(String from, String type, int uid, String nickname) {
        return newInstance(null, from, type, uid, nickname);
    }

    /**
     * Every incoming JSON item is parsed as a WineRate whatever the type, and items is cast to
     * WineRate on comparison, so the list must hold only WineRate objects.
     */
    @Override
    public void addItem(Object item) {
        BaseObject wineRate = WineRate.getWineRateFromJSONObject(gson, (JSONObject) item);
        if (wineRate != null) {
            boolean isRepeat = false;
            // Linear duplicate check by id against everything already loaded, so an item repeated
            // across pages is added once; cost grows with list length for each added item.
            for (Object existing : items
            ) {
                if (wineRate.getId() == ((WineRate) existing).getId()) {
                    isRepeat = true;
                    break;
                }
            }
            // Items whose parse returned null never reach here, so unparseable entries are dropped
            // silently.
            if (!isRepeat) {
                items.add(wineRate);
            }
        }
    }

    @Override
    public void createAdapter() {
        adapter = new ListWineRateAdapter(activity, (List) items);
    }

    /**
     * Row heights keyed by adapter position, filled lazily: a height is recorded only when that
     * row is the first visible child during a getScrollOffset call.
     */
    protected Dictionary<Integer, Integer> itemHeights = new Hashtable<>();

    // 用已记录的各行高度累加出当前滚动距离
    protected int getScrollOffset() {
        // Assumes the list has at least one child laid out; getChildAt(0) returns null on an empty
        // list.
        View c = listView.getChildAt(0);
        int top = -c.getTop();
        itemHeights.put(listView.getFirstVisiblePosition(), c.getHeight());
        // Example: first visible position 2 with its top at -30, cached heights 400 for row 0 and
        // 120 for row 1, gives 30 + 400 + 120 = 550; a row never recorded adds 0, so the offset
        // can come out short.
        for (int i = 0; i < listView.getFirstVisiblePosition(); i++) {
            if (itemHeights.get(i) != null) {
                top += itemHeights.get(i);
            }
        }
        return top;
    }

    /**
     * Registered against the hosting activity; the action string must match whatever sends the
     * follow broadcast, and onDestroy unregisters it from the same activity.
     */
    protected void registerUserReceiver(Activity context) {
        userReceiver = new UserReceiver();
        IntentFilter userFilter = new IntentFilter("cn.landania.app.userFollow.broadcast");
        context.registerReceiver(userReceiver, userFilter);
    }

    /**
     * Reads the user, id, flag and type extras; the user extra is needed only for the cover update
     * case.
     */
    protected class UserReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            User user = (User) bundle.getSerializable("userExtra");
            int id = bundle.getInt("userIdExtra");
            int flag = bundle.getInt("userFlagExtra");
            int type = bundle.getInt("userTypeExtra");
            // getInt returns 0 for a missing extra, so broadcasts without an id or type are
            // ignored, as are those for any user other than the one shown.
            if (id != 0 && type != 0 && member != null && member.getId() == id) {
                switch (type) {
                    case 2: // 关注状态变化
                        member.setIsFocus(flag);
                        refreshHeaderView();
                        break;
                    case 1: // 关闭页面
                        // The finish call is skipped while the activity is already finishing, and
                        // any exception from it is swallowed.
                        if (!activity.isFinishing()) {
                            try {
                                activity.finish();
                            } catch (Exception e) {
                            }
                        }
                        break;
                    case 3: // 封面更新
                        // Reads user without a null check, so a type 3 broadcast must carry the
                        // user extra.
                        if (user.getLitpic() != null) {
                            member.setLitpic(user.getLitpic());
                            refreshHeaderView();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Both branches jump to row 0 at offset 0; when y is at least the measured header height the
     * title bar is also switched back to its transparent style. Any exception is swallowed.
     */
    public void scrollToTop(int y) {
        try {
            if (headerView != null) {
                if (y < CommonUtils.getViewHeight(activity, headerView)) {
                    listView.setSelectionFromTop(0, 0);
                } else {
                    listView.setSelectionFromTop(0, 0);
                    updateTitleBar(false);
                }
            }
        } catch (Exception e) {

        }
    }

    public void setTabChangeListener(TabChangeListener onTabChange) {
        tabChangeListener = onTabChange;
    }

    /**
     * false gives the over-cover look: shadowed white icons, no divider, no background and a
     * hidden title; true gives an opaque bar with divider and the member's nickname as title.
     */
    protected void updateTitleBar(boolean isOnTitlebar) {
        ImageView imgBack = rootView.findViewById(R.id.imgBack);
        ImageView imgMore = rootView.findViewById(R.id.imgMore);
        View barDivider = rootView.findViewById(R.id.barDivider);
        View tabWrap = rootView.findViewById(R.id.tab_wrap);
        TextView arcCount = rootView.findViewById(R.id.arcCount);
        TextView productCount = rootView.findViewById(R.id.productCount);
        TextView tv = rootView.findViewById(R.id.title_title_ex);
        View titlebarWrap = rootView.findViewById(R.id.titlebar_wrap);
        if (!isOnTitlebar) {
            imgBack.setImageResource(R.drawable.ic_back_white_shadow);
            imgMore.setImageResource(R.drawable.ic_memberhome_more_shadow);
            barDivider.setVisibility(View.GONE);
            titlebarWrap.setBackground(null);
            tv.setVisibility(View.GONE);
        } else {
            imgBack.setImageResource(R.drawable.ic_back);
            imgMore.setImageResource(R.drawable.ic_memberhome_more);
            barDivider.setVisibility(View.VISIBLE);
            titlebarWrap.setBackground(activity.getResources().getDrawable(R.drawable.topbar_bg));
            tv.setVisibility(View.VISIBLE);
            if (member != null) {
                tv.setText(member.getNickname());
            }
        }
    }

    /**
     * The dialog shows a loading tip (the false argument at start, true on failure); on success
     * the returned URL is stored as the member's litpic, the field buildHeaderView loads into the
     * cover image, and a user-info-changed broadcast is sent with the updated member.
     */
    public void uploadAvatar(TagPic pic) {
        final LoadingDialog loadingDialog = new LoadingDialog(activity).showTip(R.drawable.rotate_loading_white, "正在上传图片", false);
        ServerApi.TagPicUploader.uploadTagPicOfType(activity, pic, "userlitpic", new ServerApi.TagPicCallBack() {
            @Override
            public void onTagPic(TagPic tagPic) {
                // The callback assumes member is still set; the loading dialog is dismissed only
                // on success and otherwise turned into a failure tip.
                if (tagPic.getUrl() != null) {
                    loadingDialog.dismiss();
                    member.setLitpic(tagPic.getUrl());
                    AppBroadcasts.sendUserInfoChanged(activity, member);

                } else {
                    loadingDialog.showTip(R.drawable.ic_alert_white, "上传失败", true);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9 with result data is handled; the result code is not checked.
        if (requestCode == 9 && data != null) {
            ArrayList images = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            ArrayList<TagPic> tagPics = PublishHelper.toTagPics(activity, images);
            // Only the first converted picture is uploaded, and an empty or null conversion result
            // uploads nothing.
            if (tagPics != null && tagPics.size() > 0) {
                uploadAvatar(tagPics.get(0));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // call is wrapped and the error dropped.
        try {
            if (userReceiver != null) {
                activity.unregisterReceiver(userReceiver);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The query is built up in steps: uid only when non-zero, token only when logged in, nickname
     * URI-encoded only when non-empty, so a profile can be requested by nickname alone when no id
     * was passed.
     */
    @Override
    public void initViews() {
        headerUrl = "https://sdata.tastingapp.example/app/member.php?action=getinfo";
        if (memberId != 0) {
            headerUrl += "&uid=" + memberId;
        }
        if (app.isLogin()) {
            headerUrl += "&token=" + app.getAccessTokenManager().getToken();
        }
        if (!TextUtils.isEmpty(nickname)) {
            headerUrl += "&nickname=" + Uri.encode(nickname);
        }

    }

    /**
     * type must not be null here, and headerData must already be a User, either from the USER
     * argument or from parseHeader, or the cast fails. An unrecognised type leaves url unchanged.
     */
    @Override
    public void prepare() {
        if (type.equals(TYPE_POST)) {
            // uid is fixed into the string now, while token and page are left as %s placeholders
            // to be filled later.
            url = "https://sdata.tastingapp.example/app/conlist.php?action=conlist&contype=1&uid=" + ((User) headerData).getId() + "&token=%s&page=%s";
        } else if (type.equals(TYPE_WINE)) {
            url = "https://sdata.tastingapp.example/app/conlist.php?action=conlist&contype=4&uid=" + ((User) headerData).getId() + "&token=%s&page=%s";
        } else if (type.equals(TYPE_WINE_RATE)) {
            url = "https://sdata.tastingapp.example/app/wines.php?action=criticsList&uid=" + ((User) headerData).getId() + "&token=%s&page=%s";
        }
    }

    /**
     * headerData and member both come from the USER argument and are null when the fragment was
     * built with newInstanceWithoutMember, until parseHeader fills them.
     */
    @Override
    public void createLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_member_home_new, container, false);
        from = getArguments().getString(FROM);
        memberId = getArguments().getInt("id", 0);
        nickname = getArguments().getString("nickname");
        type = getArguments().getString(TYPE);
        headerData = getArguments().getSerializable(USER);
        member = (User) getArguments().getSerializable(USER);
        registerUserReceiver(activity);
    }

    /**
     * The whole response object is handed to User.parseJson, not only its data field; the parsed
     * user replaces member, headerData and memberId before message 3 is posted.
     */
    @Override
    public void parseHeader(JSONObject jsonObject) {
        try {
            // A missing or empty data field and a JSON error both lead to message 2 instead of a
            // parse.
            if (jsonObject.has("data") && !"".equals(jsonObject.getString("data"))) {
                member = User.parseJson(null,jsonObject);
                headerData = member;
                memberId = member.getId();
                headerHandler.sendEmptyMessage(3);
            } else {
                headerHandler.sendEmptyMessage(2);
            }
        } catch (JSONException e) {
            headerHandler.sendEmptyMessage(2);
        }
    }

    /**
     * With no member there is nothing to draw, so the header, empty view and error view are left
     * untouched.
     */
    @Override
    public void buildHeaderView() {
        if (member == null) {
            return;
        }

        // The header layout doubles as the container for the list's empty and error views, so
        // those are looked up from it instead of from rootView.
        ViewGroup profileRoot = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.activity_individual, null);
        headerContainer = profileRoot;
        emptyView = profileRoot.findViewById(R.id.listemptyview);
        errorView = profileRoot.findViewById(R.id.listerrorview);

        ImageView imgAddBut = profileRoot.findViewById(R.id.replacement_bg_but);
        ImageView imgCover = profileRoot.findViewById(R.id.cover);
        ImageView imgHead = (CircleImageView) profileRoot.findViewById(R.id.head_image);
        ImageView imgVipFlag = profileRoot.findViewById(R.id.vip1_img);
        ImageView imgExpertFlag = profileRoot.findViewById(R.id.vip2_img);
        TextView txtName = profileRoot.findViewById(R.id.name);
        TextView txtSignature = profileRoot.findViewById(R.id.desc_ex);
        LinearLayout sendingBut = profileRoot.findViewById(R.id.chat_bar);
        TextView attentionBut = profileRoot.findViewById(R.id.attention_but);
        TextView sendingInformationBut = profileRoot.findViewById(R.id.sending_information_but);
        LinearLayout BsattentionPBut = profileRoot.findViewById(R.id.attention_sum_but);
        TextView attentionSumTv = profileRoot.findViewById(R.id.attention_sum_tv);
        LinearLayout fansBut = profileRoot.findViewById(R.id.fans_but);
        TextView fansSumTv = profileRoot.findViewById(R.id.fans_sum_tv);
        ViewGroup vFlagWrap = profileRoot.findViewById(R.id.v_flag_wrap);
        TextView tabArcCount = profileRoot.findViewById(R.id.arcCount);
        TextView tabProductCount = profileRoot.findViewById(R.id.productCount);
        TextView tabRateCount = profileRoot.findViewById(R.id.rateCount);
        ViewGroup tabArc = profileRoot.findViewById(R.id.tab_arc);
        ViewGroup tabProduct = profileRoot.findViewById(R.id.tab_product);
        ViewGroup tabWinerate = profileRoot.findViewById(R.id.tab_winerate);
        View backBut = profileRoot.findViewById(R.id.back_but);
        backBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        if (member != null) {
            imgVipFlag.setVisibility(member.getSvip_level() > 0 ? View.VISIBLE : View.INVISIBLE);
            imgExpertFlag.setVisibility(member.getAuth_expert() > 0 ? View.VISIBLE : View.INVISIBLE);

            // 查看的是否为当前用户
            if (app.isLogin() && app.getUser_2() != null) {
                if (app.getUser_2().getId() == member.getId()) {
                    sendingBut.setVisibility(View.GONE);
                    imgAddBut.setVisibility(View.VISIBLE);
                } else {
                    imgAddBut.setVisibility(View.GONE);
                    sendingBut.setVisibility(View.VISIBLE);
                }
            } else {
                sendingBut.setVisibility(View.GONE);
                imgAddBut.setVisibility(View.GONE);
            }

            imgAddBut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PublishHelper.pickImages(activity, 1);
                }
            });
            sendingInformationBut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the page was opened from a message screen, finishing returns to that
                    // chat instead of stacking a second chat screen.
                    if (from != null && from.equals(FROM_MESSAGE)) {
                        activity.finish();
                    } else {
                        Navigator.openChatWithUser(activity, member.getId(), member.getNickname(), member.getAvatar());
                    }
                }
            });
            txtName.setText(member.getUsername());
            // A failed avatar load falls back to the default user avatar drawable.
            Glide.with(activity).load(member.getAvatar()).error(R.drawable.ic_user_avatar).dontAnimate().into(imgHead);
            imgHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, UserAvatarActivity.class);
                    intent.putExtra("user", member);
                    activity.startActivity(intent);
                }
            });

            if (member.getIsFocus() > 0) {
                attentionBut.setText(R.string.focus_added);
            } else {
                attentionBut.setText(R.string.add_follow);
            }
            attentionBut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (app.isLogin()) {
                        if (!CommonUtils.isNetworkAvailable(activity)) {
                            new LoadingDialog(activity).showTipRes(R.drawable.ic_alert_white, R.string.tip_load_wifi_failure, true);
                        } else {
                            // The request is sent with the current follow state before it is
                            // flipped locally, so the header switches at once and does not wait
                            // for the server.
                            ServerApi.RelationApi.setFollow(activity, member.getId(), member.getIsFocus());
                            // Any non-zero state becomes 0 and 0 becomes 1; for example isFocus 1
                            // shows the added-follow text, and one tap redraws it as add-follow.
                            member.setIsFocus(member.getIsFocus() != 0 ? 0 : 1);
                            refreshHeaderView();
                        }
                    } else {
                        AccountUtils.showLoginConfirmDialog(activity);
                    }
                }
            });
            // 数字需要显示出来
            attentionSumTv.setText(member.getStatusFocus() + "");
            fansSumTv.setText(member.getStatusFans() + "");
            fansBut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openFans(activity, member.getId(), member.getNickname());
                }
            });
            BsattentionPBut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openFocus(activity, member.getId(), member.getNickname());
                }
            });

            if (member != null) {
                VipUtils.showUserIcon(activity, Relation.valueOf(member), vFlagWrap);
            }
            txtSignature.setVisibility(View.VISIBLE);
            if (member.getSignature() == null || TextUtils.isEmpty(member.getSignature())) {
                txtSignature.setVisibility(View.GONE);
            } else {
                txtSignature.setText(member.getSignature());
            }

            // With no litpic the cover view keeps whatever its layout sets; the error drawable
            // applies only when a given URL fails to load.
            if (member.getLitpic() != null && !TextUtils.isEmpty(member.getLitpic())) {
                Glide.with(activity).load(member.getLitpic()).centerCrop().error(R.drawable.ic_home_bg_new).centerCrop().dontAnimate().into(imgCover);
            }

            // A count is appended only when positive, so a user with 0 posts shows the label with
            // a trailing space and no number.
            tabArcCount.setText("帖子 " + (member.getStatusSend() > 0 ? member.getStatusSend() : ""));
            tabProductCount.setText("酒窖 " + (member.getStatusSendMywine() > 0 ? member.getStatusSendMywine() : ""));
            tabRateCount.setText("点评 " + (member.getStatusSendCritics() > 0 ? member.getStatusSendCritics() : ""));

            // The selected tab gets a visible divider and black bold text, the other two grey
            // normal text; with a null or unknown type no tab styling is applied.
            if (type != null && type.equals(TYPE_WINE)) {
                tabArc.findViewWithTag("divider").setVisibility(View.GONE);
                tabProduct.findViewWithTag("divider").setVisibility(View.VISIBLE);
                tabWinerate.findViewWithTag("divider").setVisibility(View.GONE);
                tabArcCount.setTextColor(activity.getResources().getColor(R.color.color_999999));
                tabProductCount.setTextColor(activity.getResources().getColor(R.color.black));
                tabRateCount.setTextColor(activity.getResources().getColor(R.color.color_999999));
                tabArcCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabProductCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabRateCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (type != null && type.equals(TYPE_POST)) {
                tabArc.findViewWithTag("divider").setVisibility(View.VISIBLE);
                tabProduct.findViewWithTag("divider").setVisibility(View.GONE);
                tabWinerate.findViewWithTag("divider").setVisibility(View.GONE);
                tabArcCount.setTextColor(activity.getResources().getColor(R.color.black));
                tabProductCount.setTextColor(activity.getResources().getColor(R.color.color_999999));
                tabRateCount.setTextColor(activity.getResources().getColor(R.color.color_999999));
                tabArcCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabProductCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabRateCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (type != null && type.equals(TYPE_WINE_RATE)) {
                tabArc.findViewWithTag("divider").setVisibility(View.GONE);
                tabProduct.findViewWithTag("divider").setVisibility(View.GONE);
                tabWinerate.findViewWithTag("divider").setVisibility(View.VISIBLE);
                tabArcCount.setTextColor(activity.getResources().getColor(R.color.color_999999));
                tabProductCount.setTextColor(activity.getResources().getColor(R.color.color_999999));
                tabRateCount.setTextColor(activity.getResources().getColor(R.color.black));
                tabArcCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabProductCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabRateCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            // 帖子
            tabArc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabChangeListener != null) {
                        // Tapping the tab that is already selected does nothing; otherwise the
                        // listener receives the target type and the current scroll offset from
                        // getScrollOffset, which needs the list to have a visible child.
                        if (type != null && !type.equals(TYPE_POST)) {
                            tabChangeListener.onTabSwitch(TYPE_POST, getScrollOffset());
                        }
                    }
                }
            });
            // 酒窖
            tabProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabChangeListener != null) {
                        if (type != null && !type.equals(TYPE_WINE)) {
                            tabChangeListener.onTabSwitch(TYPE_WINE, getScrollOffset());
                        }
                    }
                }
            });
            // 点评
            tabWinerate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabChangeListener != null) {
                        if (type != null && !type.equals(TYPE_WINE_RATE)) {
                            tabChangeListener.onTabSwitch(TYPE_WINE_RATE, getScrollOffset());
                        }
                    }
                }
            });
            // Looks up a seller profile by memberId; the block stays hidden unless a non-null
            // profile comes back, and errors are ignored.
            ApiRequests.CardLoader.getUserShop(activity, memberId, new ApiRequests.SellerProfileCallback() {
                @Override
                public void onSuccess(SellerProfile item) {
                    if (item != null) {
                        ViewGroup profile = (ViewGroup) profileRoot.findViewById(R.id.profile);
                        ImageView profilePic = (ImageView) profileRoot.findViewById(R.id.profile_pic);
                        TextView profileTitle = (TextView) profileRoot.findViewById(R.id.profile_title);
                        TextView profileDesc = (TextView) profileRoot.findViewById(R.id.profile_desc);
                        profile.setVisibility(View.VISIBLE);
                        profileTitle.setText(item.getShop_name());
                        profileDesc.setText(item.getShop_about());
                        Glide.with(activity).load(item.getShop_litpic()).placeholder(R.drawable.ic_loading_default).centerCrop().dontAnimate().into(profilePic);
                        profile.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Navigator.openSellerProfile(activity, memberId);
                            }
                        });
                    }
                }

                @Override
                public void error(String msg) {

                }
            });
        }
    }

    /**
     * Wires the title bar controls and the scroll listener each time the base class resets state.
     */
    @Override
    public void resetState() {
        final View btnMore = rootView.findViewById(R.id.btn_more);
        rootView.findViewById(R.id.title_left_ex).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (member != null) {
                    // The dialog's count callback finishes the activity; the object callback is
                    // left empty.
                    ShareDialogs.showMemberMoreDialog(activity, member.getId(), new ServerApi.IntAndObjectCallBack() {
                        @Override
                        public void onCount(int id) {
                            activity.finish();
                        }

                        @Override
                        public void onObject(BaseObject object) {

                        }
                    });
                }
            }
        });

        // The more button appears only for a logged-in viewer looking at someone else; this also
        // assumes getUser_2() is non-null whenever isLogin() is true.
        if (member != null && app.isLogin() && app.getUser_2().getId() != member.getId()) {
            btnMore.setVisibility(View.VISIBLE);
        } else {
            btnMore.setVisibility(View.GONE);
        }

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The title bar stays transparent while the header row is the first visible item
                // and turns opaque once it scrolls out, for example firstVisibleItem 1 calls
                // updateTitleBar(true).
                if (firstVisibleItem == 0) {
                    updateTitleBar(false);
                } else {
                    updateTitleBar(true);
                }
            }
        });

    }

    /**
     * type is one of TYPE_POST, TYPE_WINE or TYPE_WINE_RATE, and top is the scroll offset in
     * pixels so the new tab can restore the same position.
     */
    public interface TabChangeListener {
        void onTabSwitch(String type, int top);
    }

}
