/*
 * Renders notification messages as list rows whose parts change with the kind of message. A
 * message with uid 0 shows its subject as a title; any other uid shows a sender block with avatar
 * and name that opens the sender's profile. A row may also carry body text with link spans, an
 * inline picture sized from the screen width, a card for a related item, and an action bar. When
 * acting, the related item's exec fields take priority over the message's own. A long press opens
 * a menu dialog whose callback can remove the message from the list.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.landania.app.R;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.FixTouchConsumeTextView;

import java.util.ArrayList;
import java.util.List;

public class NotifyMsgAdapter extends ArrayAdapter<NotifyMsg> {

    private Context context;

    /**
     * The same list object given to the superclass, so removing from it changes what the adapter
     * shows.
     */
    private List<NotifyMsg> messages = new ArrayList<NotifyMsg>();

    public NotifyMsgAdapter(Context context, List<NotifyMsg> notifyMsgs) {
        super(context, 0, notifyMsgs);
        messages = notifyMsgs;
        this.context = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        final NotifyMsg msg = getItem(position);

        // Check if an existing view is being reused, otherwise inflate the view
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_list_msg_push, null);

            final MsgViewHolder viewHolder = new MsgViewHolder();

            viewHolder.wrapView = view.findViewById(R.id.wrap);
            viewHolder.dateView = (TextView) view.findViewById(R.id.date);
            viewHolder.titleView = (TextView) view.findViewById(R.id.title);
            viewHolder.userWrapView = view.findViewById(R.id.user_wrap);
            viewHolder.userNameView = (TextView) view.findViewById(R.id.user_name);
            viewHolder.avatarView = (CircleImageView) view.findViewById(R.id.user_avatar);
            viewHolder.contentView = (FixTouchConsumeTextView) view.findViewById(R.id.content);
            viewHolder.imageView = (ImageView) view.findViewById(R.id.img);
            viewHolder.arcWrapView = view.findViewById(R.id.arc_wrap);
            viewHolder.arcTitleView = (TextView) view.findViewById(R.id.arc_title);
            viewHolder.arcDescView = (FixTouchConsumeTextView) view.findViewById(R.id.arc_desc);
            viewHolder.arcImageView = (ImageView) view.findViewById(R.id.arc_img);
            viewHolder.barView = view.findViewById(R.id.bar);
            view.setTag(viewHolder);
        }

        // Holds the cached child views whether the row was just inflated or recycled, so each
        // branch below sets visibility explicitly to undo state left by an earlier message.
        final MsgViewHolder tag = (MsgViewHolder) view.getTag();

        tag.dateView.setText(DateTimeUtils.formatTimeAgoString(msg.getSendtime()));

        // The listener captures this row's message; when the dialog's callback passes back a
        // non-null message, that message is removed from the list and the list is redrawn.
        tag.wrapView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ShareDialogs.showMsgMoreDialog((Activity) context, msg,
                        new ServerApi.NotifyMsgCallBack() {
                            @Override
                            public void onNotify(NotifyMsg mNotifyMsg) {
                                if (messages != null
                                        && mNotifyMsg != null) {
                                    messages.remove(mNotifyMsg);
                                    notifyDataSetChanged();
                                }
                            }
                        });
                return false;
            }
        });


        // uid 0 marks a message without a sender: the sender block is hidden, and the title
        // appears only when the subject is non-empty. For any other uid the subject is used as the
        // sender's name and the title is hidden.
        if (msg.getUid() == 0) {
            tag.userWrapView.setVisibility(View.GONE);
            if (StringUtils.isEmpty(msg.getSubject())) {
                tag.titleView.setVisibility(View.GONE);
            } else {
                tag.titleView.setVisibility(View.VISIBLE);
                tag.titleView.setText(msg.getSubject());
            }
        } else {
            tag.titleView.setVisibility(View.GONE);

            tag.userWrapView.setVisibility(View.VISIBLE);
            Glide.with(context).load(msg.getAvatar()).dontAnimate().centerCrop().placeholder(R.drawable.ic_user_avatar).into(tag.avatarView);
            tag.userNameView.setText(msg.getSubject());
            tag.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator.openMemberHomeByNickname(context, msg.getUid(), null);
                }
            });
        }

        // content
        tag.contentView.setText(TextSpanHelper.buildContentSpannable(context, msg.getMsgbody(), true, tag.contentView.getTextSize()));
        tag.contentView.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
        if (StringUtils.isEmpty(msg.getLitpic())) {
            tag.imageView.setVisibility(View.GONE);
        } else {
            tag.imageView.setVisibility(View.VISIBLE);
            // The picture height is (screen width minus 60 dp) times the ratio, with 0.4 used when
            // the message has no positive ratio. For example, if the screen width is 1080 px and
            // 60 dp comes to 180 px, the height is (1080 - 180) x 0.4 = 360 px.
            float ratio = msg.getLitpicRatio() > 0 ? msg.getLitpicRatio() : 0.4f;
            tag.imageView.getLayoutParams().height = (int) ((CommonUtils.getScreenWidth((Activity) context)
                    - CommonUtils.dpToPx((Activity) context, 60)) * ratio);
            Glide.with(context).load(msg.getLitpic())
                    .dontAnimate().centerCrop().placeholder(R.drawable.ic_loading_default).into(tag.imageView);
        }
        // Any exception while reading or binding the related item hides the related card instead
        // of failing the whole row.
        try {
            // The related card shows only when a related object exists and has a non-empty image.
            if (msg.getRelate() != null && !StringUtils.isEmpty(msg.getRelate().getImg())) {
                tag.arcWrapView.setVisibility(View.VISIBLE);
                tag.arcTitleView.setText(msg.getRelate().getTitle());

                tag.arcDescView.setText(TextSpanHelper.buildContentSpannable(context, msg.getRelate().getContent(), true, tag.arcDescView.getTextSize()));
                tag.arcDescView.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());

                Glide.with(context).load(msg.getRelate().getImg()).dontAnimate().centerCrop().placeholder(R.drawable.ic_loading_default).into(tag.arcImageView);
                tag.arcWrapView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Navigator.dispatchExec(context, msg.getRelate().getExectype(), msg.getRelate().getExeccmd(),
                                msg.getRelate().getContype(), msg.getRelate().getTitle(), null);
                    }
                });
            } else {
                tag.arcWrapView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            tag.arcWrapView.setVisibility(View.GONE);
        }

        // bar
        if (StringUtils.isEmpty(msg.getExectype())) {
            tag.barView.setVisibility(View.GONE);
        } else {
            tag.barView.setVisibility(View.VISIBLE);
        }

        tag.barView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a related object, its title is passed along; otherwise the message subject
                // is used as the title.
                if (msg.getRelate() != null) {
                    Navigator.dispatchExec(context, msg.getRelate().getExectype(), msg.getRelate().getExeccmd(),
                            msg.getRelate().getContype(), msg.getRelate().getTitle(), null);
                } else {
                    Navigator.dispatchExec(context, msg.getExectype(), msg.getExeccmd(),
                            msg.getContype(), msg.getSubject(), null);
                }
            }
        });


        return view;
    }

    class MsgViewHolder {
        View wrapView;
        TextView titleView;
        TextView dateView;

        View userWrapView;
        TextView userNameView;
        TextView extraTextView;
        CircleImageView avatarView;

        FixTouchConsumeTextView contentView;
        ImageView imageView;

        View arcWrapView;
        TextView arcTitleView;
        FixTouchConsumeTextView arcDescView;
        ImageView arcImageView;

        View barView;
    }

}
