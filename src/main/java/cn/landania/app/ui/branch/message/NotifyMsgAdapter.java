/*
 * Binds notification messages to rows of the item_list_msg_push layout and handles taps on those
 * rows. In convert, messages with uid 0 show only an optional title, and other messages show the
 * sender's avatar and name. Each row then renders the body as spans with clickable links, an
 * optional picture sized from the screen width, an optional card for a related item, and a bar
 * whose visibility follows the message's exectype. The constructor registers the adapter as its
 * own child-click listener, so the wrap and bar clicks that convert registers reach
 * onItemChildClick. mContext is cast to Activity throughout, so the adapter must be created with
 * an Activity context.
 */
package cn.landania.app.ui.branch.message;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.landania.app.R;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.FixTouchConsumeTextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.DateTimeUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class NotifyMsgAdapter extends BaseQuickAdapter<NotifyMsg, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Registering itself here is what routes clicks on views passed to addOnClickListener in
     * convert into onItemChildClick below.
     */
    public NotifyMsgAdapter(@Nullable List<NotifyMsg> data) {
        super(R.layout.item_list_msg_push, data);
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, final NotifyMsg msg) {

        CircleImageView userAvatar = viewHolder.getView(R.id.user_avatar);
        // A uid of 0 marks a message with no sender: the user block is hidden, and the subject
        // appears as a title only when it is non-empty.
        if(msg.getUid() == 0) {
            viewHolder.getView(R.id.user_wrap).setVisibility(View.GONE);
            if(StringUtils.isEmpty(msg.getSubject())) {
                viewHolder.getView(R.id.title).setVisibility(View.GONE);
            }else {
                viewHolder.getView(R.id.title).setVisibility(View.VISIBLE);
                viewHolder.setText(R.id.title,msg.getSubject());
            }
        }else {
            // For a message from a user, the subject is shown as the user name, and the separate
            // title is hidden.
            viewHolder.getView(R.id.title).setVisibility(View.GONE);
            viewHolder.getView(R.id.user_wrap).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(msg.getAvatar()).dontAnimate().centerCrop().placeholder(R.drawable.ic_user_avatar).into(userAvatar);
            viewHolder.setText(R.id.user_name,msg.getSubject());

            // Rows are recycled, so the listener is replaced on every bind and captures this row's
            // msg; the uid is passed on to open that member's page.
            userAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openMemberHomeByNickname(mContext,msg.getUid(),null);
                }
            });

        }

        FixTouchConsumeTextView content = viewHolder.getView(R.id.content);
        content.setText(TextSpanHelper.buildContentSpannable(mContext,msg.getMsgbody(),true,content.getTextSize()));
        // Without this movement method, clickable spans built by TextSpanHelper would not respond
        // to taps.
        content.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
        // Both wrap and bar are registered as child-click views, so taps on them go to
        // onItemChildClick rather than to a per-row listener.
        viewHolder.setText(R.id.date, DateTimeUtils.formatTimeAgoString(msg.getSendtime()))
                .addOnClickListener(R.id.wrap,R.id.bar);

        ImageView img = viewHolder.getView(R.id.img);
        if(StringUtils.isEmpty(msg.getLitpic())) {
            img.setVisibility(View.GONE);
        }else {
            img.setVisibility(View.VISIBLE);

            // The picture height is the screen width less 60dp, times the ratio, and a
            // non-positive ratio falls back to 0.4. For example, a 1080px screen at density 3
            // gives (1080 - 180) * 0.4 = 360px, and a ratio of 0.5 gives 450px.
            float r  = 0.4F;
            if(msg.getLitpicRatio() > 0) {
                r  = msg.getLitpicRatio();
            }
            // The layout params object is changed in place and the height is set before the image
            // load, so the view keeps that height while the placeholder shows.
            ViewGroup.LayoutParams mLayoutParams = img.getLayoutParams();
            mLayoutParams.height= (int) ((CommonUtils.getScreenWidth((Activity) mContext) - CommonUtils.dpToPx((Activity) mContext, 60)) * r);

            Glide.with(mContext).load(msg.getLitpic()).dontAnimate().centerCrop().placeholder(R.drawable.ic_loading_default).into(img);
        }

        RelativeLayout eccWrap = viewHolder.getView(R.id.arc_wrap);

        // Any exception while filling the related-item card hides the card instead of stopping the
        // bind.
        try{
            // The card is shown only when a related item exists and has a non-empty image.
            if(msg.getRelate() == null || StringUtils.isEmpty(msg.getRelate().getImg())) {
                eccWrap.setVisibility(View.GONE);
            }else {
                eccWrap.setVisibility(View.VISIBLE);
                viewHolder.setText(R.id.arc_title,msg.getRelate().getTitle());
                FixTouchConsumeTextView arcDesc = viewHolder.getView(R.id.arc_desc);
                arcDesc.setText(TextSpanHelper.buildContentSpannable(mContext,msg.getRelate().getContent(), true,arcDesc.getTextSize()));
                arcDesc.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());

                ImageView arcImg = viewHolder.getView(R.id.arc_img);
                Glide.with(mContext).load(msg.getRelate().getImg()).dontAnimate().centerCrop().placeholder(R.drawable.ic_loading_default).into(arcImg);

                // Tapping the card runs the related item's exec fields, with its title passed
                // along.
                eccWrap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.dispatchExec(mContext,msg.getRelate().getExectype(),msg.getRelate().getExeccmd(),
                                msg.getRelate().getContype(),msg.getRelate().getTitle(),null);
                    }
                });
            }
        }catch (Exception ex){
            eccWrap.setVisibility(View.GONE);
        }

        viewHolder.setGone(R.id.bar, !StringUtils.isEmpty(msg.getExectype()));

    }


    /**
     * Receives the child clicks registered in convert and looks up the message by adapter
     * position.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final NotifyMsg msg = (NotifyMsg) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.wrap:
                // The dialog's callback removes the returned item from the adapter's backing list
                // and redraws the whole list; a null list or a null item leaves it unchanged.
                ShareDialogs.showMsgMoreDialog((Activity) mContext, msg, new ServerApi.NotifyMsgCallBack() {
                    @Override
                    public void onNotify(NotifyMsg item) {
                        if(adapter.getData() != null && item != null) {
                            adapter.getData().remove(item);
                            NotifyMsgAdapter.this.notifyDataSetChanged();
                        }
                    }
                });
                break;
            case R.id.bar:
                // convert shows the bar based on msg.getExectype(); a tap runs the related item's
                // exec fields, or the message's own if there is no related item.
                if(msg.getRelate() == null) {
                    // After dispatching, the hosting Activity is finished, so the message screen
                    // closes whichever branch runs.
                    Navigator.dispatchExec(mContext,msg.getExectype(),msg.getExeccmd(),msg.getContype(),msg.getSubject(),null);
                    ((Activity) mContext).finish();
                    break;
                }
                Navigator.dispatchExec(mContext,msg.getRelate().getExectype(),msg.getRelate().getExeccmd(),msg.getRelate().getContype(),
                        msg.getRelate().getTitle(),null);
                ((Activity) mContext).finish();
                break;
        }
    }

}
