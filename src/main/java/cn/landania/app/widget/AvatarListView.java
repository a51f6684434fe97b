/*
 * Shows a horizontal row of round avatars for the users in a Praise list, and tapping one opens
 * that user's home page. The row can end with a circle showing the total count, which opens the
 * full praise list. The constructors fix avatar size and spacing in pixels. setAvatars works out
 * from the screen width how many slots fit, then rebuilds all children. The context is cast to
 * Activity throughout, so the view must be created with an Activity context.
 */
package cn.landania.app.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.model.Praise;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.CommonUtils;

import com.bumptech.glide.Glide;

import java.util.List;

@SuppressLint("NewApi")
public class AvatarListView extends LinearLayout {

    /**
     * Passed as type to setAvatars: TYPE_WIDE subtracts 78dp from the screen width, and any other
     * value subtracts 24dp.
     */
    public final static int TYPE_WIDE = 1;
    public final static int TYPE_NARROW = 2;
    private int availableWidth;
    private int itemSpacing=3;
    private int avatarWidth;
    private int avatarHeight;
    /**
     * Lower bound on slots per row. setAvatars raises it to the computed fit but never lowers it,
     * so it keeps the largest value seen by this view.
     */
    private int maxCount=6;
    private Context context;

    public interface OnItemClickListener {
        public void onItemClick(View v, int pos);
    }

    public AvatarListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        itemSpacing=CommonUtils.dpToPx((Activity) context, 8);
        avatarWidth =CommonUtils.dpToPx((Activity) this.context,25);
        avatarHeight =CommonUtils.dpToPx((Activity) this.context,25);
        setOrientation(HORIZONTAL);
    }

    public AvatarListView(Context context) {
        super(context);
        this.context=context;
        itemSpacing=CommonUtils.dpToPx((Activity) context, 8);
        avatarWidth =CommonUtils.dpToPx((Activity) this.context,25);
        avatarHeight =CommonUtils.dpToPx((Activity) this.context,25);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }
    public void setAvatars(final List<Praise> data, int total, int type, final int cid){

        // Null or empty data returns before removeAllViews, so the previous avatars stay on
        // screen.
        if(data==null||data.size()==0){
            return;
        }
        if(type==TYPE_WIDE){
            availableWidth= CommonUtils.getScreenWidth((Activity) context)- CommonUtils.dpToPx((Activity) context,78);
        } else{
            availableWidth= CommonUtils.getScreenWidth((Activity) context)- CommonUtils.dpToPx((Activity) context,24);
        }
        // Slots that fit. For example, 846px available with 75px avatars and 24px spacing gives
        // 846 / 99 = 8.
        int calcMaxCount=availableWidth/(avatarWidth +itemSpacing);
        if(calcMaxCount>maxCount) maxCount=calcMaxCount;
        removeAllViews();
        // One LayoutParams object is shared by every child, including the count button, so all
        // slots get the same size and right margin.
        LayoutParams lp = new LayoutParams(avatarWidth, avatarHeight);
        lp.leftMargin=0;
        lp.rightMargin= itemSpacing;
        int size=0;
        // With fewer items than slots, all are shown. A complete list (data.size() equals total)
        // fills every slot. A partial list leaves the last slot free for the count button.
        if(data.size()< maxCount){
            size=data.size();
        }else{
            if(data.size()==total){
                size= maxCount;
            }else{
                size= maxCount -1;
            }
        }
        for(int i=0; i<size; i++){{
            // 添加头像
            CircleImageView iv=new CircleImageView(context);
            iv.setBackgroundResource(R.drawable.btn_layer_bg);
            iv.setLayoutParams(lp);
            final Praise praise=data.get(i);
            Glide.with(context).load(praise.getAvatar()).error(R.drawable.ic_user_avatar).dontAnimate().into(iv);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openMemberHomeByNickname(context,praise.getUid(),praise.getNickname());
                }
            });
            addView(iv);
        }}

        // The count appears whenever exactly maxCount - 1 avatars were drawn and total exceeds the
        // items given. For example, maxCount 8, 7 items and total 20 shows 7 avatars plus a circle
        // reading 20.
        if(size ==maxCount -1&&total>data.size()){
            // 添加数字按钮
            TextView tv=new TextView(context);
            tv.setBackgroundResource(R.drawable.selector_btn_grey_circle);
            tv.setLayoutParams(lp);
            tv.setTextSize(13);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(getResources().getColor(R.color.color_818181));
            tv.setText(String.valueOf(total));
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openPraiseList(context,cid);
                }
            });
            addView(tv);
        }
    }
}
