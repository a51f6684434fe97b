/*
 * Drives the profile header inside a host activity's layout: it shows a user's cover, avatar,
 * badges, name, signature and follow counts, and routes the header's clicks. The constructor looks
 * up the views, sets this object as their click listener and registers a broadcast receiver on the
 * activity. The activity then calls updateUser with loaded data, and updateCover after a new cover
 * upload. The receiver changes the shown user's follow flag and re-renders through updateUser, or
 * finishes the activity. Click handlers act on the last user passed to updateUser.
 */
package cn.landania.app.ui.branch.member;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.model.Relation;
import cn.landania.app.model.User;
import cn.landania.app.ui.UserAvatarActivity;
import cn.landania.app.widget.CircleImageView;

import com.bumptech.glide.Glide;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.ui.utils.PublishHelper;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.VipUtils;
import com.talnovik.base.base.BaseActivity;

public class IndividualHeadView implements View.OnClickListener {



    private static final String TAG = "InAuctionHeadView";
    public static final String USER = "user";
    /**
     * The host reads the FROM extra from its intent and passes it to setFrom. The value
     * FROM_MESSAGE makes the send-message button close the page instead of opening a new chat.
     */
    public static final String FROM = "from";
    public static final String FROM_MESSAGE = "fromMessage";
    public static final String TYPE = "type";
    public static final String TYPE_POST = "typePost";
    public static final String TYPE_WINE = "typeWine";
    public static final String TYPE_WINE_RATE = "typeWineRate";

    /**
     * Created and registered by the constructor, and kept so the receiver stays reachable from
     * this object.
     */
    protected UserReceiver userReceiver;



    private AppCompatActivity activity;

    private View rootView;


    ImageView replacementBgButton;//替换背景图按钮
    ImageView coverImage;
    CircleImageView headImage;
    ImageView vip1Image;
    ImageView vip2Image;
    TextView nameText;//姓名
    TextView descText;

    LinearLayout chatBar;

    TextView attentionButton;//添加关注按钮
    TextView sendingInfoButton;//发送信息按钮
    LinearLayout attentionSumButton;
    TextView attentionSumText;//关注统计
    LinearLayout fansButton;
    TextView fansSumText;//粉丝数据统计

    ViewGroup vFlagWrap;

    /**
     * Null until updateUser first runs. The follow broadcast handler and the click handlers all
     * read this user.
     */
    private User currentUser;

    /**
     * Null unless the host calls setFrom. It is only compared with FROM_MESSAGE.
     */
    private String from;

    public IndividualHeadView(AppCompatActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        // findViews must run before bindClickListeners, because binding dereferences the fields
        // that findViews fills. Otherwise the constructor would throw a NullPointerException.
        findViews();
        bindClickListeners();
        registerUserReceiver(this.activity);
    }

    private void bindClickListeners() {
        // The back button is only looked up here and is not kept as a field.
        rootView.findViewById(R.id.back_but).setOnClickListener(this);
        replacementBgButton.setOnClickListener(this);
        headImage.setOnClickListener(this);
        sendingInfoButton.setOnClickListener(this);
        attentionButton.setOnClickListener(this);
        fansButton.setOnClickListener(this);
        attentionSumButton.setOnClickListener(this);
    }


    private void findViews() {
        replacementBgButton = rootView.findViewById(R.id.replacement_bg_but);
        coverImage = rootView.findViewById(R.id.cover);
        headImage = rootView.findViewById(R.id.head_image);
        vip1Image = rootView.findViewById(R.id.vip1_img);;
        vip2Image = rootView.findViewById(R.id.vip2_img);;
        nameText = rootView.findViewById(R.id.name);;
        descText = rootView.findViewById(R.id.desc_ex);;

        chatBar = rootView.findViewById(R.id.chat_bar);

        attentionButton = rootView.findViewById(R.id.attention_but);
        sendingInfoButton = rootView.findViewById(R.id.sending_information_but);
        attentionSumButton = rootView.findViewById(R.id.attention_sum_but);
        attentionSumText = rootView.findViewById(R.id.attention_sum_tv);
        fansButton = rootView.findViewById(R.id.fans_but);
        fansSumText = rootView.findViewById(R.id.fans_sum_tv);
        vFlagWrap = rootView.findViewById(R.id.v_flag_wrap);
    }


    public void updateUser(User user){
        // Any exception, for example a null user, is swallowed, and the header keeps whatever it
        // showed before. With nobody logged in, getUser_2 gives an empty user (id 0).
        try {
            // The user is stored before anything else. If a later step throws, the receiver and
            // the click handlers still act on the new user.
            currentUser = user;
            User loginUser = BaseApplication.getInstance().getUser_2();
            // INVISIBLE rather than GONE keeps the badge's space, so the layout around it does not
            // shift when the level changes.
            vip1Image.setVisibility(user.getSvip_level()>0 ? View.VISIBLE : View.INVISIBLE);
            vip2Image.setVisibility(user.getAuth_expert()>0 ? View.VISIBLE : View.INVISIBLE);
            // Matching ids mean the header shows the logged-in member's own page. There the
            // cover-replace button is shown and the follow and chat bar is hidden. Any other user
            // gets the reverse.
            if (user.getId() == loginUser.getId()) {
                replacementBgButton.setVisibility(View.VISIBLE);
                chatBar.setVisibility(View.GONE);
            } else {
                replacementBgButton.setVisibility(View.GONE);
                chatBar.setVisibility(View.VISIBLE);
            }


            // The cover has its own try, so a failure there does not stop the rest of the header.
            // A null or empty litpic leaves the cover that is already showing.
            try {
                if (user.getLitpic() != null) {
                    if (user.getLitpic().isEmpty() == false) {
                        Glide.with(activity)
                                .load(user.getLitpic())
                                .centerCrop()
                                .error(R.drawable.ic_home_bg_new)
                                .centerCrop()
                                .dontAnimate()
                                .into(coverImage);
                    }
                }
            } catch (Exception e) {
            }

            nameText.setText(user.getNickname());//设置名字
            Glide.with(activity)
                    .load(user.getAvatar())
                    .error(R.drawable.ic_user_avatar)
                    .dontAnimate()
                    .into(headImage);//设置头像

            // A positive isFocus means the logged-in user already follows this one. Zero or
            // negative shows the add-follow label.
            attentionButton.setText(user.getIsFocus() > 0 ? R.string.focus_added : R.string.add_follow);
            // Prefixing "" turns the int into text. TextView.setText(int) would instead treat the
            // count as a string resource id.
            attentionSumText.setText("" + user.getStatusFocus());//统计关注数
            fansSumText.setText("" + user.getStatusFans());//统计粉丝数

            VipUtils.showUserIcon(activity, Relation.valueOf(currentUser), vFlagWrap);



            // The signature view is made visible first, so a header that was hidden for an earlier
            // user comes back when the new user has a signature. It is hidden again for a null or
            // empty one.
            descText.setVisibility(View.VISIBLE);
            if (user.getSignature() != null) {
                if (user.getSignature().isEmpty() == false) {
                    descText.setText(user.getSignature());
                } else {
                    descText.setVisibility(View.GONE);
                }
            } else {
                descText.setVisibility(View.GONE);
            }
        }catch (Exception ex)
        {

        }
    }

    /**
     * 注册广播
     */
    protected void registerUserReceiver(Activity activity) {
        // Each header registers its own receiver for the follow-status action. It only reacts to
        // broadcasts about the user it currently shows.
        userReceiver = new UserReceiver();
        IntentFilter userFilter = new IntentFilter("cn.landania.app.userFollow.broadcast");
        activity.registerReceiver(userReceiver, userFilter);
    }

    /**
     * 接收关注状态广播
     */
    protected class UserReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle b = intent.getExtras();
            User receiverUser = (User) b.getSerializable("userExtra");
            int id = b.getInt("userIdExtra");
            int focus = b.getInt("userFlagExtra");
            int type = b.getInt("userTypeExtra");

            // Bundle.getInt returns 0 for a missing key, so a broadcast without an id or a type is
            // ignored.
            if (id != 0 && type != 0) {
                // The id must equal the shown user's id. Type 1 closes the page, and type 2 stores
                // the new follow flag and re-renders the whole header.
                if (currentUser != null && currentUser.getId() == id)
                {
                    switch (type) {
                        case 1://关闭页面
                            if (!activity.isFinishing()) {
                                try {
                                    activity.finish();
                                } catch (Exception e) {
                                }
                            }
                            break;

                        case 2://更新关注状态
                            currentUser.setIsFocus(focus);
                            updateUser(currentUser);
                            break;
                    }
                }
            }

        }
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * currentUser must already be set by updateUser. Storing the new cover in the user keeps it if
     * a later updateUser call, for example after a follow broadcast, renders this user again.
     */
    public void updateCover(String cover) {
        if (cover != null) {
            if (cover.isEmpty() == false) {
                Glide.with(activity)
                        .load(cover)
                        .centerCrop()
                        .error(R.drawable.ic_home_bg_new)
                        .centerCrop()
                        .dontAnimate()
                        .into(coverImage);
                currentUser.setLitpic(cover);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // One listener serves all header buttons, so the clicked view's id chooses the action.
        switch (v.getId()) {
            case R.id.back_but://返回
                activity.finish();
                break;
            case R.id.replacement_bg_but://替换背景图
                // The host activity is cast to BaseActivity here, so a host of another type fails
                // with a ClassCastException. The picker is asked for a single item.
                PublishHelper.pickMediaCompat((BaseActivity) activity, 1, false, null);
                break;
            case R.id.head_image://头像
                if (currentUser != null) {
                    Navigator.openActivityWithExtra(activity, UserAvatarActivity.class, "user", currentUser);
                }
                break;
            case R.id.sending_information_but: {//发送信息
                try {
                    // When the page was opened from a message screen, closing it returns to that
                    // conversation instead of opening a second chat.
                    if (from != null && from.equals(FROM_MESSAGE)) {
                        activity.finish();
                    } else {
                        if (currentUser != null) {
                            Navigator.openChatWithUser(activity, currentUser.getId(), currentUser.getNickname(), currentUser.getAvatar());
                        }
                    }
                } catch (Exception ex) {

                }
            }
            break;
            case R.id.attention_but: {//关注
                try {
                    // The current follow flag is sent as it stands. The button label only changes
                    // through updateUser, for example when a type 2 broadcast for this user
                    // arrives.
                    ServerApi.RelationApi.setFollow(activity, currentUser.getId(), currentUser.getIsFocus());
                } catch (Exception ex) {

                }
                break;
            }


            case R.id.attention_sum_but: {//关注数量统计按钮
                try {
                    // The try absorbs the NullPointerException when no user has been loaded yet,
                    // so the tap does nothing.
                    Navigator.openFocus(activity,currentUser.getId(),currentUser.getNickname());
                } catch (Exception ex) {

                }
                break;
            }
            case R.id.fans_but: {//粉丝数据统计按纽
                try {
                    Navigator.openFans(activity,currentUser.getId(),currentUser.getNickname());
                } catch (Exception ex) {

                }
                break;
            }

        }
    }
}
