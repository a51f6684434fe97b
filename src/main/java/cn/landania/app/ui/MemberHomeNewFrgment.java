/*
 * Shows one member's profile header above a paged list of that member's posts, cellar wines or
 * wine ratings; the type argument picks which list. The create factories pack the arguments,
 * createLayout reads them into fields and registers a broadcast receiver, and initViews builds the
 * header request. parseHeader turns the header reply into a User, and buildHeaderView fills the
 * header from it. prepare then builds the list address from that user's id, and addItem turns each
 * row into an Article while dropping duplicates. The fields user, headerData and type are shared
 * by all these steps. Tab clicks are handed to an outside listener, and cover uploads and follow
 * changes are announced or received as broadcasts.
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
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.adapter.ListArticleNewAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.list.HeaderListFragment;
import cn.landania.app.model.Article;
import cn.landania.app.model.BaseObject;
import cn.landania.app.model.Relation;
import cn.landania.app.model.SellerProfile;
import cn.landania.app.model.TagPic;
import cn.landania.app.model.User;
import cn.landania.app.service.AppBroadcasts;
import cn.landania.app.ui.branch.individual.IndividualHeadView;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.ApiRequests;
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

/**
 * Plugs into HeaderListFragment by overriding its hooks: address building, header parsing, header
 * view building, item adding and adapter creation.
 */
public class MemberHomeNewFrgment extends HeaderListFragment {

    /**
     * Zero means no id was given, and initViews then leaves out the uid parameter; parseHeader
     * replaces it with the id of the parsed user.
     */
    protected int userId;
    protected String nickname;
    User user;

    private Gson gson = new Gson();

    /**
     * Holds one of the TYPE_ constants. It picks the list endpoint in prepare and the highlighted
     * tab in buildHeaderView; prepare calls equals on it, so it must be set before prepare runs.
     */
    String type;
    public static final String KEY_FROM = "from";
    public static final String FROM_MESSAGE = "fromMessage";
    public static final String KEY_TYPE = "type";
    public static final String TYPE_POST = "typePost";
    public static final String TYPE_WINE = "typeWine";
    public static final String TYPE_WINE_RATE = "typeWineRate";

    public static final String KEY_USER = "user";

    /**
     * When it equals FROM_MESSAGE, the message button finishes the activity instead of opening a
     * chat.
     */
    String from;

    /**
     * Gets the target type and the current scroll offset when a different tab is tapped; this
     * fragment never changes its own type, and tab taps do nothing while this is null.
     */
    public OnTabChangeListener tabChangeListener;



    private IndividualHeadView headView;

    /**
     * Maps an adapter position to the last height measured for that row while it was the first
     * visible child; getScrollOffset sums these values, and a position that was never measured
     * returns null.
     */
    protected Dictionary<Integer, Integer> itemHeights = new Hashtable<Integer, Integer>();

    /**
     * Passes a null user, so buildHeaderView returns without building anything until parseHeader
     * has stored a user from the server reply.
     */
    public static BaseListFragment createFragmentWithoutUser(String from,String type,int userId,String nickname) {
        return createFragment(null,from,type,userId,nickname);
    }

    /**
     * Builds the fragment through the base factory with the default empty-state drawable, string
     * and layout. It then adds the caller's values under the keys that createLayout reads back;
     * the literal keys "id" and "nickname" must match the ones used there.
     */
    public static BaseListFragment createFragment(User user,String from,String type,int userId,String nickname) {
        BaseListFragment f = BaseListFragment.createFragment("",
                R.drawable.ic_none_default, R.string.empty_default, false,
                R.layout.view_empty,false,
                MemberHomeNewFrgment.class);
        f.getArguments().putString(KEY_FROM, from);
        f.getArguments().putString(KEY_TYPE, type);
        f.getArguments().putString("nickname", nickname);
        f.getArguments().putInt("id", userId);
        // A null user is stored as is and comes back as null in createLayout.
        f.getArguments().putSerializable("user", user);
        return f;
    }

    @Override
    public void initViews() {
        // Adds each query parameter only when it has a value: uid when userId is nonzero, token
        // when logged in, nickname when not empty. For example, userId 42 while logged out and
        // with no nickname adds just "&uid=42".
        headerUrl = "https://sdata.cellarapp.example/app/member.php?action=getinfo";
        if(userId != 0)
            headerUrl += "&uid=" + String.valueOf(userId);
        if(app.isLogin())
            headerUrl += "&token=" + app.getAccessTokenManager().getToken();

        if(!TextUtils.isEmpty(nickname))
            headerUrl += "&nickname=" + nickname;
    }

    @Override
    public void prepare() {

        // Takes the id from headerData, so headerData must already hold a User. The two %s
        // placeholders stay in place for the token and page to be filled in later. Posts use
        // contype=1, cellar wines use contype=4 and ratings use the criticsList action; a type
        // that matches none of these leaves url unchanged.
        if(type.equals(TYPE_POST)){
            url = "https://sdata.cellarapp.example/app/conlist.php?action=conlist&contype=1&uid="+ String.valueOf(((User)headerData).getId()) +"&token=%s&page=%s";
        }else if(type.equals(TYPE_WINE)){
            url = "https://sdata.cellarapp.example/app/conlist.php?action=conlist&contype=4&uid="+ String.valueOf(((User)headerData).getId()) +"&token=%s&page=%s";
        }else if(type.equals(TYPE_WINE_RATE)){
            url = "https://sdata.cellarapp.example/app/wines.php?action=criticsList&uid="+ String.valueOf(((User)headerData).getId()) +"&token=%s&page=%s";
        }

    }

    /**
     * Estimates how many pixels the list has scrolled: the hidden part of the first visible row
     * plus the cached heights of the rows above it. Example: the first visible position is 2 with
     * top -30, and the cache holds 0→400 and 1→120, so the offset is 30+400+120=550. Rows that
     * were never first visible add nothing. The list needs at least one attached child, because
     * getChildAt(0) is dereferenced.
     */
    protected int getScrollOffset(){

        View firstVisibl = listView.getChildAt(0);
        int firstVisiblHeight = firstVisibl.getHeight();
        int offset=-firstVisibl.getTop();

        // cache row heights so rows above the first visible one can be summed
        itemHeights.put(listView.getFirstVisiblePosition(), firstVisiblHeight);
        // Sums positions 0 up to, but not including, the first visible position; gaps in the cache
        // are skipped.
        for(int i = 0; i < listView.getFirstVisiblePosition(); i++) {
            if(itemHeights.get(i) != null) {
                offset += itemHeights.get(i);
            }
        }

        return offset;
    }

    @Override
    public void createLayout(LayoutInflater inflater,
                                ViewGroup container, Bundle savedInstanceState) {

        // Reads back every argument stored by createFragment; initViews, prepare and
        // buildHeaderView all depend on these fields.
        rootView = inflater.inflate(R.layout.layout_loadable_container, container, false);
        headView = new IndividualHeadView(activity);
        from = getArguments().getString(KEY_FROM);
        userId = getArguments().getInt("id", 0);
        nickname = getArguments().getString("nickname");
        type = getArguments().getString(KEY_TYPE);
        // headerData and user start as the same passed-in User, so a caller that already has one
        // can get the header without waiting for parseHeader.
        headerData = getArguments().getSerializable("user");
        user = (User) getArguments().getSerializable("user");

        // Registers on the host activity; onDestroy removes the same instance.
        registerUserReceiver(activity);
    }

    @Override
    public void createAdapter() {
        // The adapter is given the same items list that addItem appends to, so it sees new rows
        // without copying.
        adapter = new ListArticleNewAdapter((List) items, activity);
    }

    @Override
    public void addItem(Object item) {

        // Each row is parsed from JSON into an Article. The scan below compares ids with every
        // item already present, so a later page that repeats id 17 from an earlier page does not
        // add it twice. Every element of items is cast to Article.
        BaseObject p = Article.getArticleFromJsonObject(gson,(JSONObject)item);

        // skip articles that are already in the list
        boolean hasImg = false;

        for(Object o : items){
            Article pp= (Article) o;
            if(p.getId() == pp.getId()){
                hasImg = true;
                break;
            }
        }

        if(!hasImg){
            items.add(p);
        }
    }

    @Override
    public void parseHeader(JSONObject o) {
        try {
            // A missing or empty "data" value sends message 2, and so does a JSONException.
            // Otherwise the whole reply is parsed into a User, which becomes both user and
            // headerData, and message 3 is sent.
            if (!o.has("data") || "".equals(o.getString("data"))) {

                headerHandler.sendEmptyMessage(2);

            } else {

                User parsed = User.parseJson(null, o);
                user = parsed;
                headerData = parsed;
                // Takes the server's id, so a page opened only by nickname (userId 0) still uses
                // the right id later, in prepare through headerData and in the shop lookup.
                userId = user.getId();

                headerHandler.sendEmptyMessage(3);
            }
        } catch (JSONException e) {
            headerHandler.sendEmptyMessage(2);
        }

    }

    @Override
    public void buildHeaderView() {

        // No user yet means no header is built.
        if(user == null)
            return;

        // The inflated layout also supplies the empty and error views, which are given to the base
        // class through headerContainer, emptyView and errorView.
        ViewGroup v = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.activity_individual, null);


        // Kept as a final reference so the asynchronous shop callback below can find the profile
        // views inside this header.
        final ViewGroup rootGroup = v;
        headerContainer = v;
        emptyView = (ViewGroup) v.findViewById(R.id.listemptyview);
        errorView = (ViewGroup) v.findViewById(R.id.listerrorview);

        ImageView replacement_bg_but=(ImageView) v.findViewById(R.id.replacement_bg_but);

        ImageView cover = (ImageView) v.findViewById(R.id.cover);
        CircleImageView headImage = (CircleImageView) v.findViewById(R.id.head_image);
        ImageView vip1img = (ImageView) v.findViewById(R.id.vip1_img);
        ImageView vip2img = (ImageView) v.findViewById(R.id.vip2_img);

        TextView name = (TextView) v.findViewById(R.id.name);

        TextView desc_ex=(TextView)  v.findViewById(R.id.desc_ex);
        LinearLayout chat_bar=(LinearLayout) v.findViewById(R.id.chat_bar);
        TextView attentionbut=(TextView) v.findViewById(R.id.attention_but);
        TextView sending_information_but=(TextView) v.findViewById(R.id.sending_information_but);
        LinearLayout attention_sum_but=(LinearLayout) v.findViewById(R.id.attention_sum_but);
        TextView attention_sum_tv=(TextView) v.findViewById(R.id.attention_sum_tv);
        LinearLayout fans_but=(LinearLayout) v.findViewById(R.id.fans_but);
        TextView fans_sum_tv=(TextView) v.findViewById(R.id.fans_sum_tv);
        ViewGroup fl = (ViewGroup) v.findViewById(R.id.v_flag_wrap);

        TextView arcCount = (TextView) v.findViewById(R.id.arcCount);
        TextView productCount = (TextView)v.findViewById(R.id.productCount);
        TextView rateCount = (TextView)v.findViewById(R.id.rateCount);
        final ViewGroup tabArc = (ViewGroup)v.findViewById(R.id.tab_arc);
        final ViewGroup tabProduct = (ViewGroup)v.findViewById(R.id.tab_product);
        final ViewGroup tabWinerate = (ViewGroup)v.findViewById(R.id.tab_winerate);

        View back_but=v.findViewById(R.id.back_but);
        back_but.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });



        if(user!= null){

            // INVISIBLE keeps each badge's space in the layout, so the row does not shift when a
            // badge is missing.
            vip1img.setVisibility(user.getSvip_level()>0?View.VISIBLE:View.INVISIBLE);
            vip2img.setVisibility(user.getAuth_expert()>0?View.VISIBLE:View.INVISIBLE);

            // Three cases. If no one is logged in (or there is no current user), both the chat bar
            // and the cover button are hidden. On one's own page, only the cover-change button
            // shows. On another member's page, only the chat bar shows.
            if(!app.isLogin() || app.getUser_2() == null){
                chat_bar.setVisibility(View.GONE);
                replacement_bg_but.setVisibility(View.GONE);
            }else if(app.getUser_2().getId()==user.getId()){
                chat_bar.setVisibility(View.GONE);
                replacement_bg_but.setVisibility(View.VISIBLE);
            }else {
                replacement_bg_but.setVisibility(View.GONE);
                chat_bar.setVisibility(View.VISIBLE);
            }


            replacement_bg_but.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    PublishHelper.pickImages(activity, 1);
                }
            });


            sending_information_but.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {


                    if(from != null && from.equals(FROM_MESSAGE))  {
                        activity.finish();
                    }else{
                        Navigator.openChatWithUser(activity, user.getId(), user.getNickname(),user.getAvatar());
                    }
                }

            });

            name.setText(user.getUsername());


            Glide.with(activity).load(user.getAvatar())
                    .error(R.drawable.ic_user_avatar)
                    .dontAnimate()
                    .into(headImage);

            headImage.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {

                    Intent i=new Intent();
                    i.setClass(activity, UserAvatarActivity.class);
                    i.putExtra("user", user);
                    activity.startActivity(i);
                }
            });

            // Any positive isFocus counts as followed and shows the focus_added label.
            if(user.getIsFocus()>0){
                attentionbut.setText(R.string.focus_added);
            }else {
                attentionbut.setText(R.string.add_follow);
            }

            attentionbut.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {

                    if(app.isLogin() ){
                        if (CommonUtils.isNetworkAvailable(activity)) {
                            // The server call gets the old flag, and only then is the local flag
                            // flipped and the header rebuilt, without waiting for a reply. For
                            // example, 0 is sent and then becomes 1; any nonzero value flips to 0.
                            ServerApi.RelationApi.setFollow(activity, user.getId(), user.getIsFocus());
                            user.setIsFocus(user.getIsFocus()==0?1:0);
                            refreshHeaderView();
                        } else {
                            // With no network, only an alert tip is shown, and the flag stays
                            // unchanged.
                            LoadingDialog dialog = new LoadingDialog(activity);
                            dialog.showTipRes(R.drawable.ic_alert_white,
                                    R.string.tip_load_wifi_failure, true);

                        }
                    }else{
                        AccountUtils.showLoginConfirmDialog(activity);
                    }
                }
            });

            // The counts are turned into strings first, because TextView.setText(int) would treat
            // a number as a resource id.
            attention_sum_tv.setText(""+user.getStatusFocus());
            fans_sum_tv.setText(""+user.getStatusFans());
            fans_but.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Navigator.openFans(activity, user.getId(),user.getNickname());


                }
            });
            attention_sum_but.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Navigator.openFocus(activity, user.getId(),user.getNickname());

                }
            });

            if(user != null) {

                VipUtils.showUserIcon(activity, Relation.valueOf(user), fl);
            }

            desc_ex.setVisibility(View.VISIBLE);
            // With no signature, the line is hidden entirely instead of being shown empty.
            if(user.getSignature() != null && !TextUtils.isEmpty(user.getSignature())){

                desc_ex.setText(user.getSignature());

            }else{
                desc_ex.setVisibility(View.GONE);
            }

            // The cover is loaded only when litpic is non-empty; otherwise the layout's own cover
            // stays.
            if(user.getLitpic() != null && !TextUtils.isEmpty(user.getLitpic())){

                Glide.with(activity).load(user.getLitpic()).centerCrop()
                        .error(R.drawable.ic_home_bg_new).centerCrop()
                        .dontAnimate()
                        .into(cover);
            }


            // A count is added to its tab label only when it is above zero. For example, 5 posts
            // gives the label plus " 5", while 0 leaves only the label and its trailing space.
            arcCount.setText("帖子 " +(user.getStatusSend()>0? user.getStatusSend():""));
            productCount.setText("酒窖 " +(user.getStatusSendMywine()>0? user.getStatusSendMywine():""));
            rateCount.setText("酒评 " +(user.getStatusSendCritics()>0? user.getStatusSendCritics():""));

            // Highlights the tab that matches type: its divider (found by the tag "divider") is
            // shown and its count turns bold black. The other two get hidden dividers and grey
            // normal text. A null or unknown type leaves the layout defaults.
            if(type != null && type.equals(TYPE_WINE)){
                tabArc.findViewWithTag("divider").setVisibility(View.GONE);
                tabProduct.findViewWithTag("divider").setVisibility(View.VISIBLE);
                tabWinerate.findViewWithTag("divider").setVisibility(View.GONE);
                arcCount.setTextColor(activity.getResources().getColor(R.color.color_999999));
                productCount.setTextColor(activity.getResources().getColor(R.color.black));
                rateCount.setTextColor(activity.getResources().getColor(R.color.color_999999));
                arcCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                productCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rateCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }else if(type !=null && type.equals(TYPE_POST)){
                tabArc.findViewWithTag("divider").setVisibility(View.VISIBLE);
                tabProduct.findViewWithTag("divider").setVisibility(View.GONE);
                tabWinerate.findViewWithTag("divider").setVisibility(View.GONE);
                arcCount.setTextColor(activity.getResources().getColor(R.color.black));
                productCount.setTextColor(activity.getResources().getColor(R.color.color_999999));
                rateCount.setTextColor(activity.getResources().getColor(R.color.color_999999));
                arcCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                productCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rateCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }else if(type != null && type.equals(TYPE_WINE_RATE)){
                tabArc.findViewWithTag("divider").setVisibility(View.GONE);
                tabProduct.findViewWithTag("divider").setVisibility(View.GONE);
                tabWinerate.findViewWithTag("divider").setVisibility(View.VISIBLE);
                arcCount.setTextColor(activity.getResources().getColor(R.color.color_999999));
                productCount.setTextColor(activity.getResources().getColor(R.color.color_999999));
                rateCount.setTextColor(activity.getResources().getColor(R.color.black));
                arcCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                productCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rateCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            // Reports only a change to a different tab, together with the offset from
            // getScrollOffset; tapping the current tab does nothing.
            tabArc.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    if(tabChangeListener != null && type != null && !type.equals(TYPE_POST)){
                        tabChangeListener.onTabChanged(TYPE_POST, getScrollOffset());
                    }
                }

            });

            tabProduct.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    if(tabChangeListener != null && type != null && !type.equals(TYPE_WINE)){
                        tabChangeListener.onTabChanged(TYPE_WINE, getScrollOffset());
                    }
                }

            });


            tabWinerate.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if(tabChangeListener != null && type != null && !type.equals(TYPE_WINE_RATE)){
                        tabChangeListener.onTabChanged(TYPE_WINE_RATE, getScrollOffset());
                    }
                }
            });


            // Loads the member's shop card asynchronously by userId. The profile block is shown
            // and filled only for a non-null result; an error leaves the block as the layout has
            // it.
            ApiRequests.CardLoader.getUserShop(activity,userId,new ApiRequests.SellerProfileCallback() {
                @Override
                public void onSuccess(SellerProfile sp) {
                    if(sp!=null){
                        ViewGroup profile = (ViewGroup)rootGroup.findViewById(R.id.profile);
                        ImageView profilePic = (ImageView)rootGroup.findViewById(R.id.profile_pic);
                        TextView profileTitle = (TextView)rootGroup.findViewById(R.id.profile_title);
                        TextView profileDesc = (TextView)rootGroup.findViewById(R.id.profile_desc);

                        profile.setVisibility(View.VISIBLE);
                        profileTitle.setText(sp.getShop_name());
                        profileDesc.setText(sp.getShop_about());

                        Glide.with(activity)
                                .load(sp.getShop_litpic())
                                .placeholder(R.drawable.ic_loading_default).centerCrop()
                                .dontAnimate()
                                .into(profilePic);

                        profile.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads the userId field when tapped, so it uses the id
                                // parseHeader stored.
                                Navigator.openSellerProfile(activity,userId);
                            }
                        });
                    }
                }

                @Override
                public void error(String error) {

                }
            });

        }

    }

    /**
     * Wires the title bar's back and more buttons, and a scroll listener that switches the bar's
     * style.
     */
    @Override
    public void resetState() {
        View view=rootView.findViewById(R.id.btn_more);
        rootView.findViewById(R.id.title_left_ex).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(user != null) {
                    // The more dialog finishes the activity whenever onCount is called, whatever
                    // the count; onObject is ignored.
                    ShareDialogs.showMemberMoreDialog(activity,
                            user.getId(),
                            new ServerApi.IntAndObjectCallBack() {

                                @Override
                                public void onObject(BaseObject object) {

                                }

                                @Override
                                public void onCount(int count) {

                                    activity.finish();
                                }
                            });
                }

            }
        });

        // Hides the more button when there is no user, no login or no current user, or when the
        // page is one's own.
        if(user == null || !app.isLogin() || app.getUser_2() == null || app.getUser_2().getId() == user.getId())
            view.setVisibility(View.GONE);
        else
            view.setVisibility(View.VISIBLE);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // While the first row, the header, is at the top, the bar stays transparent; past
                // it, the bar turns solid and shows the nickname.
                if(firstVisibleItem == 0)
                    setTitleBarVisible(false);
                else
                    setTitleBarVisible(true);
            }

        });
    }

    /**
     * Jumps the list back to position 0. When the offset is at least the measured header height,
     * the title bar is also reset to its transparent style. Any exception is swallowed.
     */
    public void scrollToTop(int offset){
        try{
            if(headerView != null) {
                if (offset < CommonUtils.getViewHeight(activity, headerView) ){

                    listView.setSelectionFromTop(0, 0);
                }else{
                    listView.setSelectionFromTop(0, 0);
                    setTitleBarVisible(false);
                }

            }
        }catch(Exception ex){}


    }

    /**
     * False shows the shadowed white icons with no background, divider or title. True shows the
     * normal icons, the topbar background, the divider and the member's nickname when a user is
     * loaded.
     */
    protected void setTitleBarVisible(boolean visible){

        ImageView imgBack = (ImageView) rootView.findViewById(R.id.imgBack);
        ImageView imgMore = (ImageView) rootView.findViewById(R.id.imgMore);

        View barDivider = (View) rootView.findViewById(R.id.barDivider);

        rootView.findViewById(R.id.tab_wrap);

        TextView arcCount = (TextView) rootView.findViewById(R.id.arcCount);
        TextView productCount = (TextView)rootView.findViewById(R.id.productCount);

        TextView titleEx = (TextView) rootView.findViewById(R.id.title_title_ex);

        View layout = rootView.findViewById(R.id.titlebar_wrap);

        if(!visible){
            imgBack.setImageResource(R.drawable.ic_back_white_shadow);
            imgMore.setImageResource(R.drawable.ic_memberhome_more_shadow);
            barDivider.setVisibility(View.GONE);
            layout.setBackground(null);
            titleEx.setVisibility(View.GONE);
        }else{
            imgBack.setImageResource(R.drawable.ic_back);
            imgMore.setImageResource(R.drawable.ic_memberhome_more);
            barDivider.setVisibility(View.VISIBLE);
            layout.setBackground(activity.getResources().getDrawable(R.drawable.topbar_bg));
            titleEx.setVisibility(View.VISIBLE);
            if(user!=null){
                titleEx.setText(user.getNickname());
            }

        }
    }


    /**
     * Kept so onDestroy can unregister the same instance that was registered.
     */
    protected UserReceiver userReceiver;
    /**
     * Acts only on broadcasts with a nonzero user id and a nonzero type that name the member shown
     * here; any other broadcast is ignored.
     */
    protected class UserReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle bundle = intent.getExtras();
            User user= (User) bundle.getSerializable("userExtra");
            int userId=bundle.getInt("userIdExtra");
            int isfollow= bundle.getInt("userFlagExtra");
            int type= bundle.getInt("userTypeExtra");

            if(userId != 0 && type!=0){
                if(MemberHomeNewFrgment.this.user == null ||  MemberHomeNewFrgment.this.user.getId() != userId){
                    return;
                }

                // 1 closes the page, 2 updates the follow flag, 3 updates the cover image
                switch (type){
                    case 3:
                        // Copies the cover from the broadcast user only when it is not null, then
                        // rebuilds the header.
                        if(user.getLitpic() != null){
                            MemberHomeNewFrgment.this.user.setLitpic(user.getLitpic());
                            refreshHeaderView();
                        }

                        break;
                    case 1:
                        // Skips finish when the activity is already finishing, and swallows any
                        // exception finish throws.
                        if(!activity.isFinishing()){
                            try {
                                activity.finish();
                            }catch(Exception ex){}
                        }
                        break;
                    case 2:
                        // Stores the broadcast follow flag as is and rebuilds the header, so the
                        // button label matches.
                        MemberHomeNewFrgment.this.user.setIsFocus(isfollow);
                        refreshHeaderView();
                        break;

                }

            }

        }
    }

    protected void registerUserReceiver(Activity a){
        this.userReceiver=new UserReceiver();
        // The action string must match what the sender uses. From API 33 the receiver is
        // registered as not exported, so other apps cannot deliver to it; older versions use the
        // plain form.
        IntentFilter iFilter = new IntentFilter("cn.landania.app.userFollow.broadcast");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            a.registerReceiver(this.userReceiver, iFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            a.registerReceiver(this.userReceiver, iFilter);
        }
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 9 uploads the first picked photo as the cover, after converting it to a
            // TagPic. Null data or an empty conversion result does nothing.
            case 9:
                if (data != null) {
                    ArrayList result = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                    ArrayList<TagPic> tagPics = PublishHelper.toTagPics(activity, result);
                    if(tagPics != null && tagPics.size() > 0) {
                        TagPic tagPic = tagPics.get(0);
                        uploadLitpic(tagPic);
                    }
                }
                break;
        }
    }

    /**
     * Shows a loading tip and uploads the picture with the type "userlitpic". A returned url
     * closes the dialog, stores the url on the local user and broadcasts the changed user. A null
     * url turns the same dialog into a failure tip. The header itself is not rebuilt in this
     * callback.
     */
    public void uploadLitpic(TagPic tagPic){

        final LoadingDialog dialog = new LoadingDialog(activity)
                .showTip(R.drawable.rotate_loading_white, "正在上传图片", false);


        ServerApi.TagPicUploader.uploadTagPicOfType(activity, tagPic, "userlitpic", new ServerApi.TagPicCallBack() {

            @Override
            public void onTagPic(TagPic tp) {

                if(tp.getUrl() != null) {
                    dialog.dismiss();

                    user.setLitpic(tp.getUrl());
                    AppBroadcasts.sendUserInfoChanged(activity, user);
                }else{
                    dialog.showTip(R.drawable.ic_alert_white, "上传失败",true);
                }

            }
        });

    }

    public void setOnTabChangeListener(OnTabChangeListener listener){
        tabChangeListener = listener;
    }

    /**
     * type is one of the TYPE_ constants, and offset is the pixel estimate from getScrollOffset at
     * the moment of the tap.
     */
    public interface OnTabChangeListener{
        public void onTabChanged(String type,int offset);
    }


    /**
     * Unregisters the receiver from createLayout. Exceptions are swallowed, for example the
     * IllegalArgumentException that unregisterReceiver throws for a receiver that is not
     * registered.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        try {
            if(this.userReceiver!=null){
                activity.unregisterReceiver(this.userReceiver);
            }
        }catch(Exception e){}
    }


}
