package cn.landania.app.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.bean.GroupBean;
import cn.landania.app.bean.UserData;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Group-buy views: the three-step schedule (open, invite, formed), the row of members' avatars
 * with empty seats for the members still missing, and the invite (share) button.
 */
public class GroupShareUtils {

    /** Status of a group that is open and still waiting for members. */
    public static final int STATUS_WAITING = 3;

    /** Members still needed before the group is formed; never below 0. */
    public static int getRemainCount(GroupBean groupBean) {
        // E.g. 5 needed and 3 joined gives 2; 6 joined gives 0, not -1.
        return Math.max(0, groupBean.getMinUserNum() - groupBean.getUserNum());
    }

    /** Shares the group's invitation. */
    public static void invite(Activity activity, GroupBean groupBean) {
        // Without share data, nothing happens.
        if (groupBean != null && groupBean.getShareData() != null) {
            ShareDialogs.shareWithData(activity, groupBean.getShareData());
        }
    }

    /**
     * Marks the steps reached: the first always, the second once another member joined, the
     * third when no member is missing; the second step tells how many are still missing.
     */
    public static void showGroupSchedule(Context context, GroupBean groupBean, View scheduleView,
                                         TextView step1, TextView step2, TextView step3) {
        if (groupBean == null) {
            // Without a group, the whole schedule is hidden.
            scheduleView.setVisibility(View.GONE);
            return;
        }
        scheduleView.setVisibility(View.VISIBLE);
        int remain = getRemainCount(groupBean);
        step1.setSelected(true);
        // The second step is reached once someone besides the opener has joined, or when the group
        // is full.
        step2.setSelected(groupBean.getUserNum() > 1 || remain == 0);
        step3.setSelected(remain == 0);
        if (remain > 0) {
            // The step's text is only replaced while members are missing; otherwise it keeps the
            // text it already has.
            step2.setText("还差" + remain + "人");
        }
    }

    public static void initGroupView(Context context, GroupBean groupBean, View groupView) {
        // With no order status (-1), empty seats are shown only for a waiting group.
        initGroupView(context, -1, groupBean, groupView, false);
    }

    /**
     * Fills the group view with the members' avatars, followed by empty seats up to the number of
     * members the group needs. The view is hidden without a group.
     */
    public static void initGroupView(Context context, int orderStatus, GroupBean groupBean, View groupView, boolean showEmptySeats) {
        if (groupView == null) {
            return;
        }
        if (groupBean == null) {
            groupView.setVisibility(View.GONE);
            return;
        }
        groupView.setVisibility(View.VISIBLE);
        // A view that is not a ViewGroup is shown but gets no avatars.
        if (!(groupView instanceof ViewGroup)) {
            return;
        }
        ViewGroup wrap = (ViewGroup) groupView;
        // Drops avatars from earlier calls so they do not pile up.
        wrap.removeAllViews();
        int size = CommonUtils.dpToPx(context, 36);
        int margin = CommonUtils.dpToPx(context, 4);
        List<UserData> buyers = groupBean.getBuyerList();
        int count = buyers == null ? 0 : buyers.size();
        // E.g. 2 buyers and 5 needed gives 5 seats, 3 of them blank; there are never fewer seats
        // than buyers.
        int seats = showEmptySeats || groupBean.getStatus() == STATUS_WAITING
                ? Math.max(count, groupBean.getMinUserNum()) : count;
        for (int i = 0; i < seats; i++) {
            ImageView avatar = new ImageView(context);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            wrap.addView(avatar, lp);
            // A null buyer leaves its seat blank.
            if (i < count && buyers.get(i) != null) {
                Glide.with(context).load(buyers.get(i).getAvatar()).into(avatar);
            }
        }
    }

    /**
     * Shows the invite button while the group is waiting for members; a tap shares the group.
     */
    public static void setupShareView(Context context, final Context activityContext, final GroupBean groupBean,
                                      View shareView, String title, Object goods) {
        if (shareView == null) {
            return;
        }
        // Any status other than waiting hides the invite.
        if (groupBean == null || groupBean.getStatus() != STATUS_WAITING) {
            shareView.setVisibility(View.GONE);
            return;
        }
        shareView.setVisibility(View.VISIBLE);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // activityContext must be an Activity, or the cast throws ClassCastException.
                invite((Activity) activityContext, groupBean);
            }
        });
    }
}
