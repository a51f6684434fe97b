/*
 * Renders a chat conversation in a ListView, using one item_message layout per row that holds
 * three alternative sections. The sections are a message from another user, the current user's own
 * message, and a goods card. getView creates or reuses a holder, then picks a section. Type 4 goes
 * to the goods card; otherwise the sender id is compared with the logged-in user's id to choose
 * the self or other section. Both chat binders share helpers for the date header, send status,
 * linked text and sized images. The adapter keeps the caller's list and reads neighbouring
 * messages from it for date headers and for the photo gallery.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Message;
import cn.landania.app.model.MessageGoods;
import cn.landania.app.model.Photo;
import cn.landania.app.ui.GalleryActivity;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.FixTouchConsumeTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class MessageAdapter extends ArrayAdapter<Message> {
    private BaseActivity activity;
    private LayoutInflater inflater;
    private List<Message> messages = new ArrayList<Message>();

    public MessageAdapter(Activity context, List<Message> objects) {
        super(context, 0, objects);
        messages = objects;
        // The cast requires the context to be a BaseActivity; any other Activity throws
        // ClassCastException here.
        activity = (BaseActivity) context;
        inflater = LayoutInflater.from(activity);
    }


    /**
     * Caches every sub-view of a row so findViewById runs only when a view is inflated; all three
     * sections live in the same row and are switched by visibility.
     */
    class MessageViewHolder {
        ViewGroup itemWrap;
        TextView dateText;
        CircleImageView avatar;
        ViewGroup contentWrap;
        FixTouchConsumeTextView contentText;
        ImageView contentImage;
        ProgressBar loading;


        ViewGroup itemWrapMine;
        TextView dateTextMine;
        CircleImageView avatarMine;
        ViewGroup contentWrapMine;
        FixTouchConsumeTextView contentTextMine;
        ImageView contentImageMine;
        ProgressBar loadingMine;

        ViewGroup goodsWrap;
        ImageView goodsPic;
        TextView goodsTitle;
        TextView goodsUser;
        TextView goodsPrice;
        TextView goodsDate;
        View goodsBar;
    }

    /**
     * Returns the index of the first photo whose URL equals str. When none matches or the list is
     * null it returns 0, so the gallery falls back to the first photo.
     */
    private int findPhotoIndex(List<Photo> objects, String str) {
        if (objects != null)
            for (Photo p : objects) {
                if (p.getUrl().equals(str)) {
                    return objects.indexOf(p);
                }
            }
        return 0;
    }

    private void bindText(FixTouchConsumeTextView contentText, String data) {
        // The text goes through TextSpanHelper with the view's current text size, and the link
        // movement method is installed so spans in it respond to taps.
        contentText.setText(TextSpanHelper.buildContentSpannable(activity, data, false, contentText.getTextSize()));
        contentText.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
    }

    // The date is only shown when more than 60 seconds passed since the previous message
    private void bindDate(TextView dateText, final Message message) {
        // indexOf returns the first equal message, and the previous message is read from the slot
        // before it. For example, dates 1000 and 1070 differ by 70, so the header shows; 1000 and
        // 1050 differ by 50, so it is hidden.
        int index = messages.indexOf(message);
        // The index == 0 test comes first, so get(index - 1) is never evaluated for the first
        // message.
        if ((index == 0) || (message.getDate() - messages.get(index - 1).getDate()) > 60) {
            dateText.setVisibility(View.VISIBLE);
            dateText.setText(DateTimeUtils.formatTimeAgoDate(DateTimeUtils.toDate(message.getDate())));
        } else {
            dateText.setVisibility(View.GONE);
        }
    }

    private void bindGoods(MessageViewHolder holder, final Message message) {
        MessageGoods messageGoods = null;
        // The message data is parsed as JSON; any parse or conversion failure leaves messageGoods
        // null, and the card is then hidden instead of the row failing.
        try {
            JSONObject obj = new JSONObject(message.getData());
            messageGoods = MessageGoods.getMessageGoodsFromJSONObject(obj);
        } catch (Exception e) {

        }

        if (messageGoods != null) {
            holder.goodsWrap.setVisibility(View.VISIBLE);

            Glide.with(activity).load(messageGoods.getLitpic()).centerCrop().placeholder(R.drawable.ic_loading_default).dontAnimate().into(holder.goodsPic);

            holder.goodsTitle.setText(messageGoods.getTitle());
            holder.goodsPrice.setText("￥" + messageGoods.getPrice());
            holder.goodsUser.setText("卖家:" + messageGoods.getNickname());

            final MessageGoods clicked = messageGoods;
            holder.goodsBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the card's bar opens trade detail with the goods' execcmd value.
                    Navigator.openTradeDetailById(activity, clicked.getExeccmd());
                }
            });

            bindDate(holder.goodsDate, message);
        } else {
            holder.goodsWrap.setVisibility(View.GONE);
        }
    }

    private void bindSelfMessage(MessageViewHolder holder, final Message message) {
        // Both sections are set on every bind because a recycled row may previously have shown the
        // other sender's section.
        holder.itemWrap.setVisibility(View.GONE);
        holder.itemWrapMine.setVisibility(View.VISIBLE);

        Glide.with(activity).load(message.getActionAvatar()).dontAnimate().placeholder(R.drawable.ic_user_avatar).centerCrop().into(holder.avatarMine);
        holder.avatarMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openMemberHome(activity, message.getActionUid(), null, "fromMessage", null);
            }
        });


        holder.loadingMine.setVisibility(View.GONE);
        bindDate(holder.dateTextMine, message);
        bindStatus(holder.loadingMine, message.getState());
        // Type 0 is text and type 1 is an image; any other type shows a fixed fallback text asking
        // the user to upgrade the client.
        if (message.getType() == 0) {
            holder.contentImageMine.setVisibility(View.GONE);
            holder.contentTextMine.setVisibility(View.VISIBLE);
            bindText(holder.contentTextMine, message.getData());
        } else if (message.getType() == 1) {
            holder.contentImageMine.setVisibility(View.VISIBLE);
            holder.contentTextMine.setVisibility(View.GONE);
            bindImage(holder.contentImageMine, message.getData(), message.getW(), message.getH());
        } else {
            holder.contentImageMine.setVisibility(View.GONE);
            holder.contentTextMine.setVisibility(View.VISIBLE);
            bindText(holder.contentTextMine, "不支持的消息类型,请升级客户端");
        }
    }



    private void bindImage(ImageView imageView, final String data, int w, int h) {
        // r is width divided by height, and it stays 1 (square) when either size is 0. The longer
        // side is fixed at 160dp. For w=400, h=200, r=2, so width is len and height is len/2. For
        // w=200, h=400, r=0.5, so height is len and width is len*0.5.
        float r = 1.0f;
        if (w != 0 && h != 0) {
            r = w / (h  * 1.0f);
        }
        float len = CommonUtils.dpToPx(activity, 160);
        if (r > 1.0f) {
            imageView.getLayoutParams().width = (int) len;
            imageView.getLayoutParams().height = (int) (len / r);
        } else {
            imageView.getLayoutParams().height = (int) len;
            imageView.getLayoutParams().width = (int) (len * r);
        }
        // fitCenter keeps the whole image inside the box computed above.
        Glide.with(activity).load(data).placeholder(R.drawable.ic_loading_default).fitCenter().dontAnimate().into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery list is rebuilt on each tap from every image message now in the
                // adapter, in list order, with "/s_" replaced by "/" in each URL. The tapped URL
                // gets the same replacement so findPhotoIndex can match it.
                Intent intent = new Intent(activity, GalleryActivity.class);
                ArrayList<Photo> list = new ArrayList<Photo>();
                for (Message message : messages) {
                    if (message.getType() == 1) {
                        Photo photo = new Photo();
                        photo.setUrl(message.getData().replace("/s_", "/"));
                        list.add(photo);
                    }
                }
                intent.putExtra("photoList", list);
                intent.putExtra("current", findPhotoIndex(list, data.replace("/s_", "/")));
                activity.startActivity(intent);
            }
        });

    }

    /**
     * States 11 and 12 show the bar with a 20dp-square indeterminate drawable, a rotating loader
     * or an alert icon. State 13 and any other value make it INVISIBLE, so it still takes up its
     * space.
     */
    private void bindStatus(ProgressBar progressBar, int status) {
        switch (status) {

            case 11:
                progressBar.setVisibility(View.VISIBLE);
                Drawable d = activity.getResources().getDrawable(R.drawable.rotate_loading_min);
                d.setBounds(0, 0, CommonUtils.dpToPx(activity, 20), CommonUtils.dpToPx(activity, 20));
                progressBar.setIndeterminateDrawable(d);
                break;
            case 12:
                progressBar.setVisibility(View.VISIBLE);
                Drawable d1 = activity.getResources().getDrawable(R.drawable.ic_message_alert);
                d1.setBounds(0, 0, CommonUtils.dpToPx(activity, 20), CommonUtils.dpToPx(activity, 20));
                progressBar.setIndeterminateDrawable(d1);
                break;
            case 13:
                progressBar.setVisibility(View.INVISIBLE);
                break;
            default:
                progressBar.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Mirrors bindSelfMessage on the other-user views, showing that section and hiding the current
     * user's.
     */
    private void bindOtherMessage(MessageViewHolder holder, final Message message) {
        holder.itemWrap.setVisibility(View.VISIBLE);
        holder.itemWrapMine.setVisibility(View.GONE);
        Glide.with(activity).load(message.getActionAvatar()).dontAnimate().placeholder(R.drawable.ic_user_avatar).centerCrop().into(holder.avatar);
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openMemberHome(activity, message.getActionUid(), null, "fromMessage", null);
            }
        });

        holder.loading.setVisibility(View.GONE);
        bindDate(holder.dateText, message);
        bindStatus(holder.loading, message.getState());

        if (message.getType() == 0) {
            holder.contentImage.setVisibility(View.GONE);
            holder.contentText.setVisibility(View.VISIBLE);
            bindText(holder.contentText, message.getData());
        } else if (message.getType() == 1) {
            holder.contentImage.setVisibility(View.VISIBLE);
            holder.contentText.setVisibility(View.GONE);
            bindImage(holder.contentImage, message.getData(), message.getW(), message.getH());
        } else {
            holder.contentImage.setVisibility(View.GONE);
            holder.contentText.setVisibility(View.VISIBLE);
            bindText(holder.contentText, "不支持的消息类型,请升级客户端");
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Message message = messages.get(position);
        if (convertView == null) {
            // Inflated without a parent; a recycled convertView already carries its holder in the
            // tag, so this block runs only for new views.
            convertView = inflater.inflate(R.layout.item_message, null);
            MessageViewHolder holder = new MessageViewHolder();
            holder.itemWrap = (ViewGroup) convertView.findViewById(R.id.message_item_wrap);
            holder.dateText = (TextView) convertView.findViewById(R.id.message_date);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.message_image);
            holder.contentWrap = (ViewGroup) convertView.findViewById(R.id.message_content_wrap);
            holder.contentText = (FixTouchConsumeTextView) convertView.findViewById(R.id.message_content_txt);
            holder.contentImage = (ImageView) convertView.findViewById(R.id.message_content_img);
            holder.loading = (ProgressBar) convertView.findViewById(R.id.message_content_loading);

            holder.itemWrapMine = (ViewGroup) convertView.findViewById(R.id.message_item_wrap_mine);
            holder.dateTextMine = (TextView) convertView.findViewById(R.id.message_date_mine);
            holder.avatarMine = (CircleImageView) convertView.findViewById(R.id.message_image_mine);
            holder.contentWrapMine = (ViewGroup) convertView.findViewById(R.id.message_content_wrap_mine);
            holder.contentTextMine = (FixTouchConsumeTextView) convertView.findViewById(R.id.message_content_txt_mine);
            holder.contentImageMine = (ImageView) convertView.findViewById(R.id.message_content_img_mine);
            holder.loadingMine = (ProgressBar) convertView.findViewById(R.id.message_content_loading_mine);


            holder.goodsBar = convertView.findViewById(R.id.goods_bar);
            holder.goodsPic = (ImageView) convertView.findViewById(R.id.goods_pic);
            holder.goodsPrice = (TextView) convertView.findViewById(R.id.goods_price);
            holder.goodsTitle = (TextView) convertView.findViewById(R.id.goods_title);
            holder.goodsUser = (TextView) convertView.findViewById(R.id.goods_user);
            holder.goodsDate = (TextView) convertView.findViewById(R.id.goods_date);
            holder.goodsWrap = (ViewGroup) convertView.findViewById(R.id.goods_wrap);

            convertView.setTag(holder);
        }
        MessageViewHolder holder = (MessageViewHolder) convertView.getTag();

        // The goods card hides both chat sections. If the data does not parse, bindGoods then
        // hides the card too, and the row shows none of the three sections.
        if (message.getType() == 4) {
            holder.goodsWrap.setVisibility(View.VISIBLE);
            holder.itemWrapMine.setVisibility(View.GONE);
            holder.itemWrap.setVisibility(View.GONE);
            bindGoods(holder, message);
        } else {

            holder.goodsWrap.setVisibility(View.GONE);
            // The sender is the current user when the message's action uid equals the id of the
            // user held by BaseApplication; that user must be present or this line throws.
            if (message.getActionUid() == ((BaseApplication) activity.getApplication()).getUser_2().getId()) {
                bindSelfMessage(holder, message);
            } else {
                bindOtherMessage(holder, message);
            }
        }

        return convertView;
    }


}
