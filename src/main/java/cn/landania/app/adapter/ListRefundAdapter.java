/*
 * Renders each refund negotiation record as a chat-like row, on either the current user's side or
 * the other party's side. getView reuses rows through a ViewHolder. It picks the side by comparing
 * the record's acting user id with the logged-in user's id. Both side methods then share the same
 * date and card helpers. iniDateView decides whether a date header appears by comparing each
 * record with the one before it in the same list, so list order matters. iniRefundView inflates a
 * fresh card on every bind and fills its title, amounts, reason and up to three thumbnails, which
 * open a gallery when tapped.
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
import cn.landania.app.ui.utils.DateUtils;
import cn.landania.app.widget.CircleImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ListRefundAdapter extends ArrayAdapter<Refund> {

    /**
     * Same list reference the ArrayAdapter was built with. getView and iniDateView index into it
     * directly, so its order decides both the row content and the date headers.
     */
    private List<Refund> mRefunds = new ArrayList<>();
    private BaseActivity mContext;
    private LayoutInflater mInflater;

    public ListRefundAdapter(Activity context, List<Refund> messages) {
        super(context, 0, messages);
        this.mRefunds = messages;
        // The cast requires the caller to pass a BaseActivity; any other Activity throws
        // ClassCastException here. The activity is also the context for Glide loads and gallery
        // Intents.
        this.mContext = (BaseActivity) context;
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Refund refund = this.mRefunds.get(position);
        // Only a freshly inflated row needs its views looked up; a recycled convertView already
        // carries its holder as a tag.
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.item_refund, null);
            ViewHolder holder = new ViewHolder();
            holder.wrap = (ViewGroup) convertView.findViewById(R.id.message_item_wrap);
            holder.date = (TextView) convertView.findViewById(R.id.message_date);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.message_image);
            holder.msgWrap = (ViewGroup) convertView.findViewById(R.id.message_content_wrap);
            holder.msgTxt = (TextView) convertView.findViewById(R.id.message_content_txt);
            holder.msgPic = (ImageView) convertView.findViewById(R.id.message_content_img);
            holder.msgFlag = (ProgressBar) convertView.findViewById(R.id.message_content_loading);

            holder.wrapMine = (ViewGroup) convertView.findViewById(R.id.message_item_wrap_mine);
            holder.dateMine = (TextView) convertView.findViewById(R.id.message_date_mine);
            holder.avatarMine = (CircleImageView) convertView.findViewById(R.id.message_image_mine);
            holder.msgWrapMine = (ViewGroup) convertView.findViewById(R.id.message_content_wrap_mine);
            holder.msgTxtMine = (TextView) convertView.findViewById(R.id.message_content_txt_mine);
            holder.msgPicMine = (ImageView) convertView.findViewById(R.id.message_content_img_mine);
            holder.msgFlagMine = (ProgressBar) convertView.findViewById(R.id.message_content_loading_mine);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Records acted on by the logged-in user use the "mine" view set, and all others use the
        // counterpart set. Both sets live in one row view, and only their visibility differs.
        if (refund.getAction_uid() == ((BaseApplication) this.mContext.getApplication()).getUser_2().getId()) {
            iniMineView(holder, refund);
        } else {
            iniView(holder, refund);
        }
        return convertView;
    }

    private void iniMineView(ViewHolder holder, Refund refund) {
        // Both wrappers are set on every bind because a recycled row may last have shown the other
        // side.
        holder.wrap.setVisibility(View.GONE);
        holder.wrapMine.setVisibility(View.VISIBLE);
        Glide.with(this.mContext).load(refund.getAction_user().getAvatar()).dontAnimate()
                .placeholder(R.drawable.ic_user_avatar).centerCrop().into(holder.avatarMine);
        // Refund cards never show the loading indicator. Hiding it here also clears it from a
        // recycled row.
        holder.msgFlagMine.setVisibility(View.GONE);
        iniDateView(holder.dateMine, refund);
        ViewGroup contentWrap = holder.msgWrapMine;
        iniRefundView(contentWrap, refund);
    }

    private void iniView(ViewHolder holder, Refund refund) {
        holder.wrap.setVisibility(View.VISIBLE);
        holder.wrapMine.setVisibility(View.GONE);
        Glide.with(this.mContext).load(refund.getAction_user().getAvatar()).dontAnimate()
                .placeholder(R.drawable.ic_user_avatar).centerCrop().into(holder.avatar);
        holder.msgFlag.setVisibility(View.GONE);
        iniDateView(holder.date, refund);
        ViewGroup contentWrap = holder.msgWrap;
        iniRefundView(contentWrap, refund);
    }

    private void iniDateView(TextView dateTxt, Refund refund) {
        // The position is looked up again with indexOf, which matches by equals and returns the
        // first hit. If an equal record appears earlier in the list, that earlier index is used.
        int currentIndex = this.mRefunds.indexOf(refund);
        if (currentIndex == 0) {
            dateTxt.setVisibility(View.VISIBLE);
            dateTxt.setText(DateUtils.formatDate(DateUtils.getDate(refund.getStart_time())));
            return;
        } else if (refund.getStart_time() - this.mRefunds.get(currentIndex - 1).getStart_time() > 60) {
            dateTxt.setVisibility(View.VISIBLE);
            dateTxt.setText(DateUtils.formatDate(DateUtils.getDate(refund.getStart_time())));
            return;
        } else {
            dateTxt.setVisibility(View.GONE);
            return;
        }
    }

    private void iniRefundView(ViewGroup contentWrap, final Refund refund) {
        // A new card is inflated and the old one removed on every bind. Views this method never
        // touches therefore fall back to their layout defaults instead of keeping values from a
        // record shown earlier.
        final ViewGroup refundWrap = (ViewGroup) this.mInflater.inflate(R.layout.item_list_refund, null);
        contentWrap.removeAllViews();
        contentWrap.addView(refundWrap);
        TextView title = refundWrap.findViewById(R.id.title);
        TextView shipping_status = refundWrap.findViewById(R.id.shipping_status);
        TextView type = refundWrap.findViewById(R.id.type);
        TextView money = refundWrap.findViewById(R.id.money);
        TextView reason = refundWrap.findViewById(R.id.reason);
        final ViewGroup img_wrap = refundWrap.findViewById(R.id.img_wrap);
        final ImageView img1 = refundWrap.findViewById(R.id.img1);
        final ImageView img2 = refundWrap.findViewById(R.id.img2);
        final ImageView img3 = refundWrap.findViewById(R.id.img3);
        // The title wording depends on whether the acting user is the record's seller. Statuses 9,
        // 90 and 91 each get their own branch. Any other value falls to the last branch, and only
        // that branch reaches the image section.
        if (refund.getAction_status() == 9) {
            if (refund.getAction_uid() == refund.getSeller_uid()) { //申请中介处理
                title.setText("卖家提出申请中介处理");
            } else {
                title.setText("买家提出申请中介处理");
            }
            money.setVisibility(View.GONE);
            reason.setVisibility(View.VISIBLE);
            reason.setText(refund.getAction_note());

        } else if (refund.getAction_status() == 90) { //协议时间超时自动结束处理
            title.setText("超时自动处理结果");
            money.setVisibility(View.VISIBLE);
            money.setText("退款金额：￥" + refund.getRefund_money() + ",已打入买家账户");
        } else if (refund.getAction_status() == 91) { //同意协议
            if (refund.getAction_uid() == refund.getSeller_uid()) {
                title.setText("卖家同意协商");
            } else {
                title.setText("买家同意协商");
            }
            money.setVisibility(View.VISIBLE);
            money.setText("退款金额：￥" + refund.getRefund_money() + ",已打入买家账户");
        } else { //提出协商
            if (refund.getAction_uid() == refund.getSeller_uid()) {
                title.setText("卖家提出协商");
                money.setVisibility(View.VISIBLE);
                money.setText("卖家提出退款金额：￥" + refund.getRefund_money());
                reason.setVisibility(View.VISIBLE);
                reason.setText("原因：" + refund.getAction_note());
            } else {
                // Action type 1 selects the refund-only wording for both the title and the type
                // line; any other value selects the return-goods wording.
                if (refund.getAction_type() == 1) {
                    title.setText("买家提出协商退款");
                } else {
                    title.setText("买家提出协商退货");
                }
                shipping_status.setVisibility(View.VISIBLE);
                int osp_status = Integer.valueOf(refund.getOsp_status().split("")[2]);
                shipping_status.setText("货物状态：" + (osp_status == 2 ? "已收到货" : "未收到货"));
                type.setVisibility(View.VISIBLE);
                type.setText("退款类型：" + (refund.getAction_type() == 1 ? "我要退款(无需退货)" : "我要退货"));
                money.setVisibility(View.VISIBLE);
                money.setText("退款金额：￥" + refund.getRefund_money());
                reason.setVisibility(View.VISIBLE);
                reason.setText("退款原因：" + refund.getAction_note());
            }

            final ArrayList<TagPic> refundImgs = refund.getAction_imgs();
            // A null or empty image list hides the whole thumbnail strip.
            if (refundImgs != null && refundImgs.size() > 0) {
                img_wrap.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(refundImgs.get(0).getUrl()).dontAnimate().centerCrop().placeholder(R.drawable.ic_loading_default).into(img1);
                // The second and third thumbnails are hidden first, then shown again by count. One
                // image shows img1 only, two show img1 and img2, and three or more show all three.
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);
                if (refundImgs.size() == 2) {
                    img2.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(refundImgs.get(1).getUrl()).dontAnimate().centerCrop().placeholder(R.drawable.ic_loading_default).into(img2);
                } else if (refundImgs.size() > 2) {
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(refundImgs.get(1).getUrl()).dontAnimate().centerCrop().placeholder(R.drawable.ic_loading_default).into(img2);
                    Glide.with(mContext).load(refundImgs.get(2).getUrl()).dontAnimate().centerCrop().placeholder(R.drawable.ic_loading_default).into(img3);
                }

                // The gallery gets every image, not only the three thumbnails. With five images,
                // tapping img3 opens the gallery at index 2 of five photos.
                final ArrayList<Photo> mPhotos = new ArrayList<>();
                for (TagPic it : refundImgs) {
                    Photo photo = new Photo();
                    photo.setUrl(it.getUrl());
                    mPhotos.add(photo);
                }
                // Each thumbnail sends the shared photo list plus its own start index in the
                // "current" extra.
                img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, GalleryActivity.class);
                        intent.putExtra("photoList", mPhotos);
                        intent.putExtra("current", 0);
                        mContext.startActivity(intent);
                    }
                });
                img2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, GalleryActivity.class);
                        intent.putExtra("photoList", mPhotos);
                        intent.putExtra("current", 1);
                        mContext.startActivity(intent);
                    }
                });
                img3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, GalleryActivity.class);
                        intent.putExtra("photoList", mPhotos);
                        intent.putExtra("current", 2);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                img_wrap.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds two mirrored view sets, one for the counterpart layout and one for the current user's
     * layout, both inside the same row view.
     */
    class ViewHolder {
        ViewGroup wrap;
        TextView date;
        CircleImageView avatar;
        ViewGroup msgWrap;
        TextView msgTxt;
        ImageView msgPic;
        ProgressBar msgFlag;

        ViewGroup wrapMine;
        TextView dateMine;
        CircleImageView avatarMine;
        ViewGroup msgWrapMine;
        TextView msgTxtMine;
        ImageView msgPicMine;
        ProgressBar msgFlagMine;
    }
}
