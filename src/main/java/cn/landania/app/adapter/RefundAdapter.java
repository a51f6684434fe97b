/*
 * Shows a list of Refund records as a chat-style ListView timeline. Each row displays either the
 * "mine" bubble or the "other" bubble, depending on whether the record's acting user id equals the
 * logged-in user's id from BaseApplication. getView inflates or reuses a row through a
 * RefundHolder and picks the side. The side binder sets the avatar, hides the spinner, lets
 * updateDate decide whether a timestamp shows, and hands the record to bindRefundContent.
 * bindRefundContent inflates a fresh refund card and fills it from the record's action status,
 * actor and images; tapping a thumbnail opens GalleryActivity at that image's index.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Photo;
import cn.landania.app.model.Refund;
import cn.landania.app.model.TagPic;
import cn.landania.app.ui.GalleryActivity;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RefundAdapter extends ArrayAdapter<Refund> {
    private LayoutInflater inflater;
    /**
     * Set by casting the constructor's Activity to BaseActivity, so the adapter must be built from
     * a BaseActivity.
     */
    private BaseActivity activity;
    /**
     * The same list passed to the superclass; getView and updateDate index into it directly.
     */
    private List<Refund> refunds = new ArrayList<>();

    public RefundAdapter(Activity context, List<Refund> refundList) {
        super(context, 0, refundList);
        this.refunds = refundList;
        this.activity = (BaseActivity) context;
        inflater = LayoutInflater.from(this.activity);
    }

    /**
     * Holds the views for both bubbles of a row; the binders make exactly one of the two wrappers
     * visible.
     */
    class RefundHolder {
        ViewGroup otherWrap;
        TextView otherDate;
        CircleImageView otherAvatar;
        ViewGroup otherContentWrap;
        TextView otherContentText;
        ImageView otherContentImg;
        ProgressBar otherLoading;
        ViewGroup mineWrap;
        TextView mineDate;
        CircleImageView mineAvatar;
        ViewGroup mineContentWrap;
        TextView mineContentText;
        ImageView mineContentImg;
        ProgressBar mineLoading;
    }

    private void updateDate(TextView dateHolder, Refund refund) {
        // Finds the record's place through indexOf, so the neighbour compared against is the entry
        // just before the first equal entry. The first row always shows its date. For example,
        // with start times 1000 and then 1050 the gap is 50, at most 60, so the second date is
        // hidden; at 1061 it would be shown.
        int index = refunds.indexOf(refund);
        //相邻的消息时间间隔60s内时不进行显示
        if (index != 0 && refund.getStart_time() - refunds.get(index - 1).getStart_time() <= 60)
            dateHolder.setVisibility(View.GONE);
        else {
            dateHolder.setVisibility(View.VISIBLE);
            dateHolder.setText(DateTimeUtils.formatTimeAgoDate(DateTimeUtils.toDate(refund.getStart_time())));
        }
    }

    /**
     * Binds the current user's side: shows mineWrap, hides otherWrap and fills only the "mine"
     * views.
     */
    private void bindMineItem(RefundHolder holder, Refund refund){
        holder.otherWrap.setVisibility(View.GONE);
        holder.mineWrap.setVisibility(View.VISIBLE);
        // 设置头像
        com.bumptech.glide.Glide.with(activity)
                .load(refund.getAction_user().getAvatar())
                .dontAnimate()
                .placeholder(R.drawable.ic_user_avatar)
                .centerCrop()
                .into(holder.mineAvatar);
        // The spinner is always hidden, since the row's content is complete when bound.
        holder.mineLoading.setVisibility(View.GONE);
        updateDate(holder.mineDate, refund);
        bindRefundContent(holder.mineContentWrap, refund);
    }

    /**
     * Same steps as bindMineItem, applied to the "other" views.
     */
    private void bindOtherItem(RefundHolder holder, Refund refund){
        holder.otherWrap.setVisibility(View.VISIBLE);
        holder.mineWrap.setVisibility(View.GONE);
        // 设置头像
        com.bumptech.glide.Glide.with(activity)
                .load(refund.getAction_user().getAvatar())
                .dontAnimate()
                .placeholder(R.drawable.ic_user_avatar)
                .centerCrop()
                .into(holder.otherAvatar);
        holder.otherLoading.setVisibility(View.GONE);
        updateDate(holder.otherDate, refund);
        bindRefundContent(holder.otherContentWrap, refund);
    }

    private void bindRefundContent(ViewGroup contentWrap, Refund refund){
        // A new card is inflated on every bind and replaces whatever the wrapper held. Reused rows
        // therefore never keep the previous record's card, and any field this method never makes
        // visible keeps the layout's default visibility.
        ViewGroup refundWrap = (ViewGroup)inflater.inflate(R.layout.item_list_refund,null);
        contentWrap.removeAllViews();;
        contentWrap.addView(refundWrap);

        TextView title         = (TextView) refundWrap.findViewById(R.id.title);
        TextView shippingState = (TextView) refundWrap.findViewById(R.id.shipping_status);
        TextView type          = (TextView) refundWrap.findViewById(R.id.type);
        TextView money         = (TextView) refundWrap.findViewById(R.id.money);
        TextView reason        = (TextView) refundWrap.findViewById(R.id.reason);
        ViewGroup imgWrap      = (ViewGroup)refundWrap.findViewById(R.id.img_wrap);
        ImageView img1         = (ImageView)refundWrap.findViewById(R.id.img1);
        ImageView img2         = (ImageView)refundWrap.findViewById(R.id.img2);
        ImageView img3         = (ImageView)refundWrap.findViewById(R.id.img3);
        // Each branch below decides whether the actor was the seller by comparing the action uid
        // with the record's seller uid. Under status 9 the title names that side and the action
        // note is shown as the reason, with no amount.
        if(refund.getAction_status() == 9){
            if(refund.getAction_uid() == refund.getSeller_uid()){
                title.setText("卖家提出申请中介处理");
            }else{
                title.setText("买家提出申请中介处理");
            }
            money.setVisibility(View.GONE);
            reason.setVisibility(View.VISIBLE);
            reason.setText(refund.getAction_note());
        }else if(refund.getAction_status() == 90){
            title.setText("超时自动处理结果");
            money.setVisibility(View.VISIBLE);
            money.setText("退款金额：￥"+refund.getRefund_money() + ",已打入买家账户");
        }else if(refund.getAction_status() == 91){
            if(refund.getAction_uid() == refund.getSeller_uid()){
                title.setText("卖家同意协商");
            }else{
                title.setText("买家同意协商");
            }
            money.setVisibility(View.VISIBLE);
            money.setText("退款金额：￥"+refund.getRefund_money() + ",已打入买家账户");
        }else{
            if(refund.getAction_uid() == refund.getSeller_uid()){
                title.setText("卖家提出协商");
                money.setVisibility(View.VISIBLE);
                money.setText("卖家提出退款金额：￥"+refund.getRefund_money());
                reason.setVisibility(View.VISIBLE);
                reason.setText("原因："+refund.getAction_note());
            }else{
                // For a buyer proposal, action type 1 gives the refund-only title and any other
                // type gives the return-goods title.
                if(refund.getAction_type() == 1){
                    title.setText("买家提出协商退款");
                }else{
                    title.setText("买家提出协商退货");
                }
                shippingState.setVisibility(View.VISIBLE);
                // Splits getOsp_status on the empty pattern and parses the piece at index 2 as a
                // number; only 2 is shown as received, and any other number as not received.
                int shippingStateNum = Integer.valueOf(refund.getOsp_status().split("")[2]);
                shippingState.setText("货物状态：" + (shippingStateNum == 2 ? "已收到货" : "未收到货"));
                type.setVisibility(View.VISIBLE);
                type.setText("退款类型："+ (refund.getAction_type() == 1?"我要退款(无需退货)":"我要退货"));
                money.setVisibility(View.VISIBLE);
                money.setText("退款金额：￥"+refund.getRefund_money());
                reason.setVisibility(View.VISIBLE);
                reason.setText("退款原因：" + refund.getAction_note());
            }

            // Raw list; each element is cast to TagPic to read its url.
            final ArrayList imgs = refund.getAction_imgs();
            if(imgs != null && imgs.size() > 0) {
                imgWrap.setVisibility(View.VISIBLE);
                com.bumptech.glide.Glide.with(activity)
                        .load(((TagPic) imgs.get(0)).getUrl())
                        .dontAnimate()
                        .centerCrop()
                        .placeholder(R.drawable.ic_loading_default)
                        .into(img1);
                // The second and third thumbnails are hidden first and then shown only as far as
                // the image count reaches. For example, 2 images show img1 and img2, and 5 images
                // show only the first three.
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);
                if (imgs.size() == 2) {
                    img2.setVisibility(View.VISIBLE);
                    com.bumptech.glide.Glide.with(activity)
                            .load(((TagPic)imgs.get(1)).getUrl())
                            .dontAnimate()
                            .centerCrop()
                            .placeholder(R.drawable.ic_loading_default)
                            .into(img2);
                }else if (imgs.size() > 2) {
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.VISIBLE);
                    com.bumptech.glide.Glide.with(activity)
                            .load(((TagPic)imgs.get(1)).getUrl())
                            .dontAnimate()
                            .centerCrop()
                            .placeholder(R.drawable.ic_loading_default)
                            .into(img2);
                    com.bumptech.glide.Glide.with(activity)
                            .load(((TagPic)imgs.get(2)).getUrl())
                            .dontAnimate()
                            .centerCrop()
                            .placeholder(R.drawable.ic_loading_default)
                            .into(img3);
                }

                // The gallery list is built from every image, not only the three shown, so the
                // gallery can page past the thumbnails.
                final ArrayList photos = new ArrayList();
                for(Object url : imgs){
                    Photo photo = new Photo();
                    photo.setUrl(((TagPic)url).getUrl());
                    photos.add(photo);
                }

                img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, GalleryActivity.class);
                        intent.putExtra("photoList", photos);
                        // The "current" extra is the index of the tapped thumbnail within
                        // photoList, here the first image.
                        intent.putExtra("current", 0);
                        activity.startActivity(intent);
                    }
                });
                // Listeners are set on img2 and img3 even when they are hidden, because hidden
                // views do not receive taps.
                img2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, GalleryActivity.class);
                        intent.putExtra("photoList", photos);
                        intent.putExtra("current", 1);
                        activity.startActivity(intent);
                    }
                });
                img3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, GalleryActivity.class);
                        intent.putExtra("photoList", photos);
                        intent.putExtra("current", 2);
                        activity.startActivity(intent);
                    }
                });
            }else{
                // With no images, the whole thumbnail strip is hidden.
                imgWrap.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Refund refund = refunds.get(position);
        RefundHolder holder = null;
        // A new row is inflated only when there is no view to reuse. Its holder is stored as the
        // view's tag, and reused rows get their holder back from that tag just below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_refund, null);
            holder = new RefundHolder();
            // 订单退款信息
            holder.otherWrap        = (ViewGroup)     convertView.findViewById(R.id.message_item_wrap);
            holder.otherDate        = (TextView)      convertView.findViewById(R.id.message_date);
            holder.otherAvatar      = (CircleImageView) convertView.findViewById(R.id.message_image);
            holder.otherContentWrap = (ViewGroup)     convertView.findViewById(R.id.message_content_wrap);
            holder.otherContentText = (TextView)      convertView.findViewById(R.id.message_content_txt);
            holder.otherContentImg  = (ImageView)     convertView.findViewById(R.id.message_content_img);
            holder.otherLoading     = (ProgressBar)   convertView.findViewById(R.id.message_content_loading);
            // 我的订单退款信息
            holder.mineWrap        = (ViewGroup)     convertView.findViewById(R.id.message_item_wrap_mine);
            holder.mineDate        = (TextView)      convertView.findViewById(R.id.message_date_mine);
            holder.mineAvatar      = (CircleImageView) convertView.findViewById(R.id.message_image_mine);
            holder.mineContentWrap = (ViewGroup)     convertView.findViewById(R.id.message_content_wrap_mine);
            holder.mineContentText = (TextView)      convertView.findViewById(R.id.message_content_txt_mine);
            holder.mineContentImg  = (ImageView)     convertView.findViewById(R.id.message_content_img_mine);
            holder.mineLoading     = (ProgressBar)   convertView.findViewById(R.id.message_content_loading_mine);

            convertView.setTag(holder);
        }
        holder = (RefundHolder) convertView.getTag();
        // The record's acting user id is compared with the logged-in user's id from
        // BaseApplication to choose the side.
        if (refund.getAction_uid() == ((BaseApplication) activity.getApplication()).getUser_2().getId()) {
            // 我的订单退款信息
            bindMineItem(holder, refund);
        } else {
            // 订单退款信息
            bindOtherItem(holder, refund);
        }
        return convertView;
    }
}
