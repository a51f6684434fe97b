/*
 * Shows push notification messages as list rows and routes taps on them. convert fills each row
 * from a NotifyMsg: linked message text, relative send time, either a titled layout (uid 0) or an
 * avatar-and-name layout, an optional picture and an optional related-article card. The
 * constructor makes the adapter its own child click and long-click listener. convert registers the
 * child views that report those events, so the two listener methods only receive taps on
 * user_avatar, arc_wrap, bar and wrap. A long press on wrap opens a more-actions dialog, and its
 * callback removes the message from this list.
 */
package cn.landania.app.ui.notify;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import cn.landania.app.R;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.FixTouchConsumeTextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.DateTimeUtils;
import androidx.annotation.NonNull;
import androidx.annotation.NonNull;

import java.util.List;

public class MsgPushNewAdapter extends BaseQuickAdapter<NotifyMsg, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {


    public MsgPushNewAdapter(@NonNull List<NotifyMsg> data) {
        super(R.layout.item_list_msg_push, data);
        setOnItemChildClickListener(this);
        setOnItemChildLongClickListener(this);
    }

    /**
     * Runs for every bound row; each view's visibility is set on every branch, so a reused row
     * view never keeps the previous message's layout.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, NotifyMsg item) {
        FixTouchConsumeTextView contentFcc = helper.getView(R.id.content);
        // The message body becomes a span string sized to the view's text size, and the link
        // movement method is what lets the link spans react to taps.
        contentFcc.setText(TextSpanHelper.buildContentSpannable(mContext, item.getMsgbody(), true, contentFcc.getTextSize()));
        contentFcc.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
        // The bar is shown only when the message's own exectype is non-empty; these registrations
        // are what feed onItemChildClick and onItemChildLongClick below.
        helper.setText(R.id.date, DateTimeUtils.formatTimeAgoString(item.getSendtime()))
                .setGone(R.id.bar, !StringUtils.isEmpty(item.getExectype()))
                .addOnClickListener(R.id.user_avatar,R.id.arc_wrap,R.id.bar)
                .addOnLongClickListener(R.id.wrap);
        // A uid of 0 hides the user row and uses the subject as a title, hiding the title when the
        // subject is empty; any other uid shows avatar and name and always hides the title.
        if (item.getUid() == 0) {
            helper.setGone(R.id.user_wrap, false)
                    .setGone(R.id.title, !StringUtils.isEmpty(item.getSubject()))
                    .setText(R.id.title, item.getSubject() + "");

        } else {
            CircleImageView avatar = helper.getView(R.id.user_avatar);
            // When there is no user data or the avatar is empty, an empty path is loaded, so the
            // placeholder avatar is what appears.
            Glide.with(mContext)
                    .load(item.getUserData() != null && !item.getUserData().getAvatar().isEmpty() ?  item.getUserData().getAvatar() : "")
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(R.drawable.ic_user_avatar)
                    .into(avatar);
            helper.setGone(R.id.user_wrap, true)
                    .setGone(R.id.title, false)
                    .setText(R.id.user_name, item.getSubject() + "");
        }

        // The picture view is shown only when litpic is non-empty, so a recycled row does not keep
        // another message's image.
        if (StringUtils.isEmpty(item.getLitpic())) {
            helper.setGone(R.id.img, false);
        } else {
            helper.setGone(R.id.img, true);
            ImageView img = helper.getView(R.id.img);
            Glide.with(mContext)
                    .load(item.getLitpic())
                    .dontAnimate()
                    .placeholder(R.drawable.ic_loading_default)
                    .into(img);
        }
        // The article card needs a relate object with a non-empty image; any exception while
        // filling it hides the card instead of failing the whole bind.
        try {
            if (item.getRelate() != null && !StringUtils.isEmpty(item.getRelate().getImg())) {
                FixTouchConsumeTextView descFcc = helper.getView(R.id.arc_desc);
                descFcc.setText(TextSpanHelper.buildContentSpannable(mContext, item.getRelate().getContent(), true, descFcc.getTextSize()));
                descFcc.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
                helper.setGone(R.id.arc_wrap, true)
                        .setText(R.id.arc_title, item.getRelate().getTitle());
                ImageView arcImg = helper.getView(R.id.arc_img);
                Glide.with(mContext)
                        .load(item.getRelate().getImg())
                        .dontAnimate()
                        .centerCrop()
                        .placeholder(R.drawable.ic_loading_default)
                        .into(arcImg);
            } else {
                helper.setGone(R.id.arc_wrap, false);
            }

        } catch (Exception e) {
            helper.setGone(R.id.arc_wrap, false);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The bar and arc_wrap both dispatch the related object's exec action, or the message's own
        // when it has no relate; the bar shows whenever the message's own exectype is non-empty.
        NotifyMsg item = (NotifyMsg) adapter.getItem(position);
        switch (view.getId()){
            case R.id.user_avatar:
                // The avatar opens the sender's home page looked up by the message's uid.
                Navigator.openMemberHomeByNickname(mContext, item.getUid(), null);
                break;
            case R.id.arc_wrap:
            case R.id.bar:
                if (item.getRelate() != null) {
                    Navigator.dispatchExec(mContext, item.getRelate().getExectype(), item.getRelate().getExeccmd(), item.getRelate().getContype(), item.getRelate().getTitle(), null);
                } else {
                    Navigator.dispatchExec(mContext, item.getExectype(), item.getExeccmd(), item.getContype(), item.getSubject(), null);
                }
                break;
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        NotifyMsg item = (NotifyMsg) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.wrap:
                // The cast requires the adapter's context to be an Activity. When the dialog
                // reports back, its callback removes this message from the adapter's own list and
                // redraws the whole list.
                ShareDialogs.showMsgMoreDialog((Activity) mContext, item, new ServerApi.NotifyMsgCallBack() {
                    @Override
                    public void onNotify(NotifyMsg msg) {
                        getData().remove(item);
                        notifyDataSetChanged();
                    }
                });
                break;
        }
        return false;
    }
}
