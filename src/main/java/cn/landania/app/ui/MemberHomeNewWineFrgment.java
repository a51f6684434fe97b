/*
 * Shows a member's profile page as a paged list fragment. initLayout builds the profile request.
 * parseResponse turns the reply into a User stored in both member and cachedData, and
 * buildContentView fills the header with avatar, cover, follow state, counters and a seller card.
 * The type argument chooses, in clearData, whether the list pages through posts, cellar wines or
 * wine reviews, while addToList parses each entry into a MineWine and drops repeated ids. Tab taps
 * are passed to a TabChangeListener along with the current scroll offset, and a broadcast receiver
 * registered in inflateContent and unregistered in onDestroy keeps the follow flag and cover in
 * step or closes the host activity.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.adapter.ListMineWineAdapter;
import cn.landania.app.list.BaseRequestListFragment;
import cn.landania.app.list.BaseThreeListFragment;
import cn.landania.app.model.BaseObject;
import cn.landania.app.model.MineWine;
import cn.landania.app.model.Relation;
import cn.landania.app.model.SellerProfile;
import cn.landania.app.model.TagPic;
import cn.landania.app.model.User;
import cn.landania.app.service.AppBroadcasts;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.PublishHelper;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.ui.utils.VipUtils;
import cn.landania.app.ui.utils.ServerApi.IntAndObjectCallBack;
import cn.landania.app.ui.utils.ServerApi.RelationApi;
import cn.landania.app.ui.utils.ServerApi.TagPicCallBack;
import cn.landania.app.ui.utils.ServerApi.TagPicUploader;
import cn.landania.app.ui.utils.ApiRequests.CardLoader;
import cn.landania.app.ui.utils.ApiRequests.SellerProfileCallback;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberHomeNewWineFrgment extends BaseRequestListFragment {
    /**
     * Argument keys written by createFragment and read back in inflateContent; the "nickname" and
     * "id" keys are plain literals used the same way in both places.
     */
    public static final String KEY_FROM = "from";
    public static final String KEY_TYPE = "type";
    public static final String KEY_FROM_MESSAGE = "fromMessage";
    public static final String KEY_USER = "user";
    /**
     * The three type values pick the list url in clearData and decide which tab buildContentView
     * highlights.
     */
    public static final String TYPE_WINE = "typeWine";
    public static final String TYPE_POST = "typePost";
    public static final String TYPE_WINE_RATE = "typeWineRate";

    /**
     * The profile on screen: starts as the KEY_USER argument, which is null when built through
     * createFragmentByType, and is replaced by parseResponse; the receiver and the follow button
     * change it in place before calling stopRefresh.
     */
    protected User member;
    protected UserReceiver userReceiver;
    /**
     * Only compared with KEY_FROM_MESSAGE when the chat button is tapped.
     */
    String from;
    /**
     * Zero means initLayout sends no uid parameter; parseResponse overwrites it with the parsed
     * id, which the seller card lookup then uses.
     */
    protected int memberId;
    protected String nickname;
    String type;
    /**
     * May be null, in which case tab taps do nothing.
     */
    public TabChangeListener tabChangeListener;
    /**
     * Shared by every addToList call to map list entries into MineWine objects.
     */
    private Gson gson = new Gson();

    /**
     * Row heights keyed by list position, recorded by getScrollOffset each time a row is the first
     * visible one, so later calls can add up rows that have scrolled above the top.
     */
    protected Dictionary<Integer, Integer> headerHeights = new Hashtable<>();

    /**
     * Lets the base factory create the fragment with the empty-state drawable, text and view_empty
     * layout, then adds this screen's source, list type, nickname, id and preloaded user to the
     * same arguments bundle.
     */
    public static BaseThreeListFragment createFragment(User user, String from, String type, int id, String nickname) {
        BaseThreeListFragment fragment = BaseThreeListFragment.createFragment("", R.drawable.ic_none_default, R.string.empty_default, false, R.layout.view_empty, false, MemberHomeNewWineFrgment.class);
        fragment.getArguments().putString(KEY_FROM,from);
        fragment.getArguments().putString(KEY_TYPE, type);
        fragment.getArguments().putString("nickname", nickname);
        fragment.getArguments().putInt("id", id);
        fragment.getArguments().putSerializable(KEY_USER,user);
        return fragment;
    }

    /**
     * Builds the fragment without a preloaded user, so member stays null and buildContentView
     * draws nothing until parseResponse has filled it.
     */
    public static BaseThreeListFragment createFragmentByType(String from, String type, int id, String nickname) {
        return createFragment(null, from, type, id, nickname);
    }

    @Override
    public void addToList(Object object) {
        BaseObject temp = MineWine.getMineWineFromJSONObject(gson,(JSONObject) object);
        boolean exist = false;
        // Linear scan over the items already shown: an entry whose id matches one present is
        // dropped, so an id repeated across pages appears once. Every element is cast to MineWine,
        // so items must hold only MineWine objects.
        for (Object test: items) {
            if (temp.getId() == ((MineWine) test).getId()) {
                exist = true;
                break;
            }
        }
        if (!exist) {
            items.add(temp);
        }
    }

    @Override
    public void iniAdapter() {
        // The adapter is given the items list itself through a raw List cast, so entries added by
        // addToList reach it without copying.
        adapter = new ListMineWineAdapter((List) items, hostActivity);
    }

    /**
     * Estimates how far the list has scrolled in pixels: the part of the first visible row above
     * the top plus the recorded heights of all rows before it. Example: first visible position 2
     * with top at -40 and recorded heights 300 and 120 for rows 0 and 1 gives 40 + 300 + 120 =
     * 460. Rows never seen as first visible have no entry and are skipped, so they add nothing.
     */
    protected int getScrollOffset() {
        View c = listView.getChildAt(0); //this is the first visible row
        int scrollY = -c.getTop();
        // Records this row's height now so it is counted once the row moves above the top.
        headerHeights.put(listView.getFirstVisiblePosition(), c.getHeight());
        for (int i = 0; i < listView.getFirstVisiblePosition(); ++i) {
            if (headerHeights.get(i) != null) { // (this is a sanity check)
                scrollY += headerHeights.get(i);
            }
        }
        return scrollY;
    }

    /**
     * Listens for the user follow broadcast action on the host activity. From API 33 the receiver
     * is registered as not exported, so other apps cannot deliver that action to it; older
     * versions use the form without flags.
     */
    protected void registerUserReceiver(Activity activity) {
        userReceiver = new MemberHomeNewWineFrgment.UserReceiver();
        IntentFilter filter = new IntentFilter("cn.landania.app.userFollow.broadcast");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(userReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(userReceiver, filter);
        }
    }

    /**
     * Switches the title bar to its transparent style once the scroll distance reaches the
     * header's measured height; smaller values leave it alone, and any exception while measuring
     * is swallowed so the bar stays as it was.
     */
    public void checkHeaderScroll(int scrollY) {
        try {
            if (headerView != null) {
                if (scrollY >= CommonUtils.getViewHeight(hostActivity, headerView)) {
                    setTitleBarVisible(false);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reacts to broadcasts about the member being shown. Missing int extras read as 0, so a
     * broadcast without a target id or mode is ignored, as is one for another user. Mode 1 closes
     * the host activity, mode 2 copies the new follow flag and mode 3 copies the cover image url;
     * modes 2 and 3 then call stopRefresh, and any other mode does nothing.
     */
    protected class UserReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            User user = (User) extras.getSerializable("userExtra");
            int targetUserId = extras.getInt("userIdExtra");
            int isFocus = extras.getInt("userFlagExtra");
            int fromMode = extras.getInt("userTypeExtra");
            if (targetUserId != 0 && fromMode != 0) {
                if (member != null && member.getId() == targetUserId) {
                    switch (fromMode) {
                        case 1:
                            // Skips finish when the activity is already finishing; an exception
                            // from finish is swallowed.
                            if (!hostActivity.isFinishing()) {
                                try {
                                    hostActivity.finish();
                                } catch (Exception e) {

                                }
                            }
                            break;
                        case 2:
                            member.setIsFocus(isFocus);
                            stopRefresh();
                            break;
                        case 3:
                            // Mode 3 changes nothing unless the broadcast carries a user with a
                            // non-null cover url.
                            if(user != null && user.getLitpic() != null){
                                member.setLitpic(user.getLitpic());
                                stopRefresh();
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Builds the profile request from whichever identifiers are present: uid when memberId is
     * non-zero, the access token when logged in, nickname when non-empty. Example: memberId 0 with
     * a nickname gives a lookup by nickname alone.
     */
    @Override
    public void initLayout() {
        requestUrl = "https://sdata.appserver.example/app/member.php?action=getinfo";
        if (memberId != 0) {
            requestUrl += "&uid=" + String.valueOf(memberId);
        }
        if (app.isLogin()) {
            requestUrl += "&token=" + app.getAccessTokenManager().getToken();
        }
        if (!TextUtils.isEmpty(nickname)) {
            requestUrl += "&nickname=" + nickname;
        }
    }

    /**
     * Points the paged list url at the list for the current type, using the id of the User held in
     * cachedData; the two %s placeholders are left for the token and page number. A type matching
     * none of the three leaves url unchanged.
     */
    @Override
    public void clearData() {
        if (type.equals(TYPE_POST)) {
            url = "https://sdata.appserver.example/app/conlist.php?action=conlist&contype=1&uid=" + String.valueOf(((User)cachedData).getId()) + "&token=%s&page=%s";
        } else if(type.equals(TYPE_WINE)){
            url = "https://sdata.appserver.example/app/conlist.php?action=conlist&contype=4&uid=" + String.valueOf(((User)cachedData).getId()) + "&token=%s&page=%s";
        } else if (type.equals(TYPE_WINE_RATE)) {
            url = "https://sdata.appserver.example/app/wines.php?action=criticsList&uid=" + String.valueOf(((User)cachedData).getId()) + "&token=%s&page=%s";
        }
    }

    /**
     * Reads all arguments into fields; cachedData and member both start from the same KEY_USER
     * argument. The receiver registered here is released in onDestroy.
     */
    @Override
    public void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_member_home_wine_new, container, false);
        from = getArguments().getString(KEY_FROM);
        memberId = getArguments().getInt("id", 0);
        nickname = getArguments().getString("nickname");
        type = getArguments().getString(KEY_TYPE);
        cachedData = getArguments().getSerializable(KEY_USER);
        member = (User) getArguments().getSerializable(KEY_USER);
        registerUserReceiver(hostActivity);
    }

    /**
     * A reply counts as a profile when it has a "data" key whose value is not an empty string; the
     * User is then parsed from the whole object, stored in member and cachedData, and memberId is
     * updated before message 3 goes to dataHandler. Otherwise, or when reading the JSON throws,
     * message 2 is sent.
     */
    @Override
    public void parseResponse(JSONObject jsonObject) {
        try {
            if (jsonObject.has("data") && !"".equals(jsonObject.getString("data"))) {
                member = User.parseJson(null, jsonObject);
                cachedData = member;
                memberId = member.getId();
                dataHandler.sendEmptyMessage(3);
            } else {
                dataHandler.sendEmptyMessage(2);
            }
        } catch (JSONException e) {
            dataHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Returns with nothing built while member is null. Each call inflates a new header layout and
     * assigns it to contentView, dataView and errorView, so every text and listener below is bound
     * from the member fields as they are at that moment.
     */
    @Override
    public void buildContentView() {
        if (member == null) return;
        LayoutInflater inflater = hostActivity.getLayoutInflater();
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.activity_individual, null);
        contentView = root;
        dataView = (ViewGroup) root.findViewById(R.id.listemptyview);
        errorView = (ViewGroup) root.findViewById(R.id.listerrorview);

        ImageView replacement_bg_but = (ImageView) root.findViewById(R.id.replacement_bg_but);
        ImageView cover = (ImageView) root.findViewById(R.id.cover);
        ImageView head_image = (CircleImageView) root.findViewById(R.id.head_image);
        ImageView vip1_img = (ImageView) root.findViewById(R.id.vip1_img);
        ImageView vip2_img = (ImageView) root.findViewById(R.id.vip2_img);
        TextView name = (TextView) root.findViewById(R.id.name);
        TextView desc_ex = (TextView) root.findViewById(R.id.desc_ex);
        LinearLayout chat_bar = (LinearLayout) root.findViewById(R.id.chat_bar);
        TextView attention_but = (TextView) root.findViewById(R.id.attention_but);
        TextView sending_information_but = (TextView) root.findViewById(R.id.sending_information_but);
        LinearLayout attention_sum_but = (LinearLayout) root.findViewById(R.id.attention_sum_but);
        TextView attention_sum_tv = (TextView) root.findViewById(R.id.attention_sum_tv);
        LinearLayout fans_but = (LinearLayout) root.findViewById(R.id.fans_but);
        TextView fans_sum_tv = (TextView) root.findViewById(R.id.fans_sum_tv);
        ViewGroup vFlagWrap = (ViewGroup) root.findViewById(R.id.v_flag_wrap);
        TextView arcCount = (TextView) root.findViewById(R.id.arcCount);
        TextView productCount = (TextView) root.findViewById(R.id.productCount);
        TextView rateCount = (TextView) root.findViewById(R.id.rateCount);

        ViewGroup tabArc = (ViewGroup) root.findViewById(R.id.tab_arc);
        ViewGroup tabProduct = (ViewGroup) root.findViewById(R.id.tab_product);
        ViewGroup tabWinerate = (ViewGroup) root.findViewById(R.id.tab_winerate);

        //返回
        root.findViewById(R.id.back_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hostActivity.finish();
            }
        });
        if (member != null) {
            vip1_img.setVisibility((member.getSvip_level() > 0) ? View.VISIBLE : View.INVISIBLE);
            vip2_img.setVisibility((member.getAuth_expert() > 0) ? View.VISIBLE : View.INVISIBLE);
            // Logged in and viewing someone else shows the chat bar; viewing your own profile
            // shows the cover change button instead; logged out hides both.
            if (app.isLogin() && app.getUser_2() != null ){
                if(app.getUser_2().getId() == member.getId()){
                    chat_bar.setVisibility(View.GONE);
                    replacement_bg_but.setVisibility(View.VISIBLE);
                }else{
                    replacement_bg_but.setVisibility(View.GONE);
                    chat_bar.setVisibility(View.VISIBLE);
                }
            }else{
                chat_bar.setVisibility(View.GONE);
                replacement_bg_but.setVisibility(View.GONE);
            }

            replacement_bg_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PublishHelper.pickImages(hostActivity, 1);
                }
            });
            //对话
            sending_information_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the page was opened with KEY_FROM set to KEY_FROM_MESSAGE, the button
                    // finishes the host activity instead of opening a new chat.
                    if (from != null && from.equals(KEY_FROM_MESSAGE)) {
                        hostActivity.finish();
                    } else {
                        Navigator.openChatWithUser(hostActivity, member.getId(), member.getNickname(), member.getAvatar());
                    }
                }
            });
            name.setText(member.getUsername());
            Glide.with(hostActivity)
                    .load(member.getAvatar())
                    .error(R.drawable.ic_user_avatar)
                    .dontAnimate()
                    .into(head_image);
            head_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(hostActivity, UserAvatarActivity.class);
                    intent.putExtra("user", member);
                    hostActivity.startActivity(intent);
                }
            });
            // Any follow flag above zero shows the followed label; zero or below shows the follow
            // label.
            if (member.getIsFocus() > 0) {
                attention_but.setText(R.string.focus_added);
            } else {
                attention_but.setText(R.string.add_follow);
            }
            attention_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-out users are sent to login, and with no network a tip is shown;
                    // neither case touches the follow flag.
                    if (!app.isLogin()) {
                        AccountUtils.startLogin(hostActivity);
                        return;
                    }

                    if (!CommonUtils.isNetworkConnected(hostActivity)) {
                        new LoadingDialog(hostActivity).showTipRes(R.drawable.ic_alert_white, R.string.tip_load_wifi_failure, true);
                        return;
                    }
                    // The server call gets the old flag, then the local flag is flipped at once
                    // without waiting for a reply. Example: flag 0 sends setFollow with 0, the
                    // flag becomes 1, and the label is recomputed from it when the header is built
                    // again.
                    RelationApi.setFollow(hostActivity, member.getId(), member.getIsFocus());
                    member.setIsFocus(member.getIsFocus() == 0 ? 1 : 0);
                    stopRefresh();
                }
            });
            // Appending an empty string turns the count into text, so setText does not read the
            // int as a resource id.
            attention_sum_tv.setText(member.getStatusFocus() + "");
            fans_sum_tv.setText(member.getStatusFans() + "");
            fans_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator.openFans(hostActivity, member.getId(), member.getNickname());
                }
            });
            attention_sum_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openFocus(hostActivity, member.getId(), member.getNickname());
                }
            });
            if (member != null) {
                VipUtils.showUserIcon(hostActivity, Relation.valueOf(member), vFlagWrap);
            }
            // The signature line is shown only when the signature is non-empty; otherwise it is
            // hidden.
            desc_ex.setVisibility(View.VISIBLE);
            if (member.getSignature() != null && !TextUtils.isEmpty(member.getSignature())) {
                desc_ex.setText(member.getSignature());
            } else {
                desc_ex.setVisibility(View.GONE);
            }
            // The cover is loaded only when the member has a non-empty cover url; otherwise the
            // layout's own image stays.
            if (member.getLitpic() != null && !TextUtils.isEmpty(member.getLitpic())) {
                Glide.with(hostActivity)
                        .load(member.getLitpic())
                        .centerCrop()
                        .error(R.drawable.ic_home_bg_new)
                        .centerCrop().dontAnimate()
                        .into(cover);
            }
            // Each tab label gets its count appended only when the count is above zero, so a zero
            // count shows the label alone.
            arcCount.setText("帖子 " + (member.getStatusSend() > 0 ? member.getStatusSend() : ""));
            productCount.setText("酒窖 " + (member.getStatusSendMywine() > 0 ? member.getStatusSendMywine() : ""));
            rateCount.setText("点评 " + (member.getStatusSendCritics() > 0 ? member.getStatusSendCritics() : ""));

            //选项卡
            if (type != null && type.equals(MemberHomeNewWineFrgment.TYPE_WINE)) {
                tabArc.findViewWithTag("divider").setVisibility(View.GONE);
                tabProduct.findViewWithTag("divider").setVisibility(View.VISIBLE);
                tabWinerate.findViewWithTag("divider").setVisibility(View.GONE);
                arcCount.setTextColor(hostActivity.getResources().getColor(R.color.color_999999));
                productCount.setTextColor(hostActivity.getResources().getColor(R.color.black));
                rateCount.setTextColor(hostActivity.getResources().getColor(R.color.color_999999));
                arcCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                productCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rateCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (type != null && type.equals(MemberHomeNewWineFrgment.TYPE_POST)) {
                tabArc.findViewWithTag("divider").setVisibility(View.VISIBLE);
                tabProduct.findViewWithTag("divider").setVisibility(View.GONE);
                tabWinerate.findViewWithTag("divider").setVisibility(View.GONE);
                arcCount.setTextColor(hostActivity.getResources().getColor(R.color.black));
                productCount.setTextColor(hostActivity.getResources().getColor(R.color.color_999999));
                rateCount.setTextColor(hostActivity.getResources().getColor(R.color.color_999999));
                arcCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                productCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rateCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (type != null && type.equals(MemberHomeNewWineFrgment.TYPE_WINE_RATE)) {
                tabArc.findViewWithTag("divider").setVisibility(View.GONE);
                tabProduct.findViewWithTag("divider").setVisibility(View.GONE);
                tabWinerate.findViewWithTag("divider").setVisibility(View.VISIBLE);
                arcCount.setTextColor(hostActivity.getResources().getColor(R.color.color_999999));
                productCount.setTextColor(hostActivity.getResources().getColor(R.color.color_999999));
                rateCount.setTextColor(hostActivity.getResources().getColor(R.color.black));
                arcCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                productCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rateCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }


            // Each tab asks the listener to switch to its type, passing the current scroll offset;
            // nothing happens with no listener or when the tapped tab is already the current type.
            // getScrollOffset reads the list's first child, so the list must have at least one row
            // laid out.
            tabArc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabChangeListener != null) {
                        if (type != null && !type.equals(MemberHomeNewWineFrgment.TYPE_POST)) {
                            tabChangeListener.onTabChange(MemberHomeNewWineFrgment.TYPE_POST, getScrollOffset());
                        }
                    }
                }
            });
            tabProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabChangeListener != null) {
                        if (type != null && !type.equals(MemberHomeNewWineFrgment.TYPE_WINE)) {
                            tabChangeListener.onTabChange(MemberHomeNewWineFrgment.TYPE_WINE, getScrollOffset());
                        }
                    }
                }
            });
            tabWinerate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabChangeListener != null) {
                        if (type != null && !type.equals(MemberHomeNewWineFrgment.TYPE_WINE_RATE)) {
                            tabChangeListener.onTabChange(MemberHomeNewWineFrgment.TYPE_WINE_RATE,getScrollOffset());
                        }
                    }
                }
            });


            // Fetches the member's shop asynchronously using memberId; the card is filled and made
            // visible only on success with a non-null item, and errors leave it untouched.
            CardLoader.getUserShop(hostActivity, memberId, new SellerProfileCallback() {
                @Override
                public void onSuccess(SellerProfile item) {
                    if (item != null) {
                        // Views are looked up in the root captured by this call, so the callback
                        // fills the header that made the request even if a newer one has replaced
                        // it.
                        ViewGroup profile = (ViewGroup) root.findViewById(R.id.profile);
                        ImageView profile_pic = (ImageView) root.findViewById(R.id.profile_pic);
                        TextView profile_title = (TextView) root.findViewById(R.id.profile_title);
                        TextView profile_desc = (TextView) root.findViewById(R.id.profile_desc);

                        profile.setVisibility(View.VISIBLE);
                        profile_title.setText(item.getShop_name());
                        profile_desc.setText(item.getShop_about());
                        Glide.with(hostActivity)
                                .load(item.getShop_litpic())
                                .placeholder(R.drawable.ic_loading_default)
                                .centerCrop().dontAnimate()
                                .into(profile_pic);
                        profile.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Navigator.openSellerProfile(hostActivity, memberId);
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
     * Wires the fixed title bar: back finishes the host activity, and the more button is shown
     * only when logged in and viewing another member. The scroll listener then keeps the bar
     * transparent while the first visible row is position 0 and solid otherwise.
     */
    @Override
    public void initData() {
        final View more = rootView.findViewById(R.id.btn_more);
        rootView.findViewById(R.id.title_left_ex).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hostActivity.finish();
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps with member still null do nothing; a count callback from the dialog closes
                // the host activity, ignoring the value passed.
                if (member != null) ShareDialogs.showMemberMoreDialog(hostActivity, member.getId(), new IntAndObjectCallBack() {
                    @Override
                    public void onCount(int adduid) {
                        hostActivity.finish();
                    }
                    @Override
                    public void onObject(BaseObject object) {
                    }
                });
            }
        });
        if (member != null && app.isLogin() && app.getUser_2().getId() != member.getId()) {
            more.setVisibility(View.VISIBLE);
        } else {
            more.setVisibility(View.GONE);
        }

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int current, int count, int total) {
                // Runs on every scroll callback and depends only on the first visible position, so
                // the style changes as soon as the header row leaves the top.
                if (current == 0) {
                    setTitleBarVisible(false);
                } else {
                    setTitleBarVisible(true);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
        });
    }

    /**
     * Switches the title bar between two looks: false gives shadowed white icons, no background,
     * and hidden divider and title for use over the cover; true gives normal icons, the top bar
     * background, the divider, and a title showing the member's nickname when member is set. The
     * views are looked up again on every call.
     */
    protected void setTitleBarVisible(boolean visible) {
        ImageView img_back = (ImageView) rootView.findViewById(R.id.imgBack);
        ImageView imgMore = (ImageView) rootView.findViewById(R.id.imgMore);
        View barDivider = rootView.findViewById(R.id.barDivider);
        View tabWrap = rootView.findViewById(R.id.tab_wrap);
        TextView arcCount = (TextView) rootView.findViewById(R.id.arcCount);
        TextView productCount = (TextView) rootView.findViewById(R.id.productCount);
        TextView title_title_ex = (TextView) rootView.findViewById(R.id.title_title_ex);
        View titlebar_wrap = rootView.findViewById(R.id.titlebar_wrap);
        if(!visible){
            img_back.setImageResource(R.drawable.ic_back_white_shadow);
            imgMore.setImageResource(R.drawable.ic_memberhome_more_shadow);
            barDivider.setVisibility(View.GONE);
            titlebar_wrap.setBackground(null);
            title_title_ex.setVisibility(View.GONE);
        }else{
            img_back.setImageResource(R.drawable.ic_back);
            imgMore.setImageResource(R.drawable.ic_memberhome_more);
            barDivider.setVisibility(View.VISIBLE);
            titlebar_wrap.setBackground(hostActivity.getResources().getDrawable(R.drawable.topbar_bg));
            title_title_ex.setVisibility(View.VISIBLE);
            if(member!=null) {
                title_title_ex.setText(member.getNickname());
            }
        }

    }

    /**
     * Shows a loading dialog and uploads the image with type "userlitpic". A returned url closes
     * the dialog, stores the url as the member's cover and broadcasts the changed user; a null url
     * turns the dialog into a failure tip instead.
     */
    public void uploadLitpic(TagPic tag) {
        final LoadingDialog loadingDialog = new LoadingDialog(hostActivity)
                .showTip(R.drawable.rotate_loading_white, "正在上传图片",false);
        TagPicUploader.uploadTagPicOfType(hostActivity, tag, "userlitpic", new TagPicCallBack() {
            @Override
            public void onTagPic(TagPic t) {
                if(t.getUrl()!= null) {
                    loadingDialog.dismiss();
                    member.setLitpic(t.getUrl());
                    AppBroadcasts.sendUserInfoChanged(hostActivity, member);
                }else{
                    loadingDialog.showTip(R.drawable.ic_alert_white,"上传失败",true);
                }
            }
        });
    }

    /**
     * Handles only request code 9 with non-null data: the picked photos are read from their result
     * extra, converted to TagPic objects and the first one is uploaded as the cover; an empty or
     * null conversion uploads nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int result, Intent data) {
        super.onActivityResult(requestCode, result, data);
        switch (requestCode) {
            case 9:
                if (data == null) return;
                ArrayList photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                ArrayList<TagPic> tagPics = PublishHelper.toTagPics(hostActivity, photos);
                if(tagPics != null && tagPics.size() > 0){
                    uploadLitpic(tagPics.get(0));
                }
                break;
        }
    }

    /**
     * Unregisters from the same host activity used in inflateContent; exceptions, such as the
     * IllegalArgumentException Android throws for a receiver that is not registered, are ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (userReceiver != null) {
                hostActivity.unregisterReceiver(userReceiver);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Implemented by the host to switch lists: it receives the target type and the offset from
     * getScrollOffset at the time of the tap.
     */
    public interface TabChangeListener {
        void onTabChange(String type,int scrollY);
    }

    /**
     * Passing null turns tab taps into no-ops.
     */
    public void setTabChangeListener(MemberHomeNewWineFrgment.TabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }
}
