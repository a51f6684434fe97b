/*
 * Renders a chat-style conversation in which each row shows one of three sections of the same
 * layout: a goods card, a message from another user, or a message from the signed-in user. getView
 * builds or reuses a ViewHolder, then picks the section by message type and by comparing the
 * sender id with the current user held by BaseApplication. Each branch hides the sections it does
 * not use, because recycled rows keep their old visibility. The sections share the date rule in
 * iniDateView and the send-state indicator in iniStatusView. A picture tap opens GalleryActivity
 * over every picture message in the list.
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

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Message;
import cn.landania.app.model.MessageGoods;
import cn.landania.app.model.Photo;
import cn.landania.app.ui.GalleryActivity;
import cn.landania.app.ui.utils.ContentUtils;
import cn.landania.app.ui.utils.DateUtils;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.FixTouchConsumeTextView;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ListMessageAdapter extends ArrayAdapter<Message>{

    private BaseActivity mContext;
    private LayoutInflater mInflater;

    /**
     * This is the same list handed to the ArrayAdapter superclass; getView, the date helper and
     * the gallery helper read neighbouring messages from it by index.
     */
    private List<Message> mMessages = new ArrayList<Message>();



    public ListMessageAdapter(Activity context, List<Message> dynamics){
        super(context, 0, dynamics);
        this.mMessages = dynamics;
        // The cast requires a BaseActivity, and its application must be a BaseApplication for the
        // sender check in getView.
        this.mContext = (BaseActivity) context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Message item = mMessages.get(position);
        ViewHolder viewHolder = null;
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.item_message, null);
            viewHolder = new ViewHolder();

            viewHolder.wrap = (ViewGroup) convertView.findViewById(R.id.message_item_wrap);
            viewHolder.date = (TextView) convertView.findViewById(R.id.message_date);
            viewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.message_image);
            viewHolder.msgWrap = (ViewGroup) convertView.findViewById(R.id.message_content_wrap);
            viewHolder.msgTxt = (FixTouchConsumeTextView) convertView.findViewById(R.id.message_content_txt);
            viewHolder.msgPic = (ImageView) convertView.findViewById(R.id.message_content_img);
            viewHolder.msgFlag = (ProgressBar) convertView.findViewById(R.id.message_content_loading);

            viewHolder.wrapMine = (ViewGroup) convertView.findViewById(R.id.message_item_wrap_mine);
            viewHolder.dateMine = (TextView) convertView.findViewById(R.id.message_date_mine);
            viewHolder.avatarMine = (CircleImageView) convertView.findViewById(R.id.message_image_mine);
            viewHolder.msgWrapMine = (ViewGroup) convertView.findViewById(R.id.message_content_wrap_mine);
            viewHolder.msgTxtMine = (FixTouchConsumeTextView) convertView.findViewById(R.id.message_content_txt_mine);
            viewHolder.msgPicMine = (ImageView) convertView.findViewById(R.id.message_content_img_mine);
            viewHolder.msgFlagMine = (ProgressBar) convertView.findViewById(R.id.message_content_loading_mine);

            viewHolder.goodsBar = convertView.findViewById(R.id.goods_bar);
            viewHolder.goodsPic = convertView.findViewById(R.id.goods_pic);
            viewHolder.goodsPrice = convertView.findViewById(R.id.goods_price);
            viewHolder.goodsTitle = convertView.findViewById(R.id.goods_title);
            viewHolder.goodsUser = convertView.findViewById(R.id.goods_user);
            viewHolder.goodsDate = convertView.findViewById(R.id.goods_date);
            viewHolder.goodsWrap = (ViewGroup) convertView.findViewById(R.id.goods_wrap);


            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Type 4 is a goods card, so both chat sections are hidden. iniGoodsView may hide the card
        // again if its data cannot be parsed.
        if(item.getType() == 4) {
            viewHolder.goodsWrap.setVisibility(View.VISIBLE);
            viewHolder.wrapMine.setVisibility(View.GONE);
            viewHolder.wrap.setVisibility(View.GONE);
            iniGoodsView(viewHolder, item);
        }else {
            viewHolder.goodsWrap.setVisibility(View.GONE);
            // A message whose action uid equals the current user's id goes to the own-message
            // section, and any other message goes to the section for others. getUser_2() must
            // return a user here.
            if (item.getActionUid() == ((BaseApplication) mContext.getApplication()).getUser_2().getId()) {
                iniMineView(viewHolder, item);
            } else {
                iniView(viewHolder, item);
            }
        }
        return convertView;
    }




    private void iniGoodsView(ViewHolder viewHolder, Message item) {
        MessageGoods goods = null;
        try {
            // The message data is parsed as a JSON object. A parse failure or any other exception
            // leaves goods null, which hides the card below.
            goods = MessageGoods.getMessageGoodsFromJSONObject(new JSONObject(item.getData()));
        }catch (Exception ex){}
        if(goods != null){
            viewHolder.goodsWrap.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(goods.getLitpic()).centerCrop().placeholder(R.drawable.ic_loading_default).dontAnimate().into(viewHolder.goodsPic);
            viewHolder.goodsTitle.setText(goods.getTitle());
            viewHolder.goodsPrice.setText("￥" + goods.getPrice());
            viewHolder.goodsUser.setText("卖家:" + goods.getNickname());
            final MessageGoods mGoods = goods;
            viewHolder.goodsBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.intentToTradeDetail(mContext, mGoods.getExeccmd());
                }
            });
            // The card's date follows the same 60-second rule as the chat sections and is measured
            // against the previous message of any type.
            iniDateView(viewHolder.goodsDate, item);
        }else{
            viewHolder.goodsWrap.setVisibility(View.GONE);
        }
    }

    private void iniMineView(ViewHolder viewHolder, final Message item){
        viewHolder.wrap.setVisibility(View.GONE);
        viewHolder.wrapMine.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(item.getActionAvatar()).dontAnimate().placeholder(R.drawable.ic_user_avatar).centerCrop().into(viewHolder.avatarMine);

        viewHolder.avatarMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.intentToMemberHome(mContext, item.getActionUid(), null, "fromMessage", null);
            }
        });
        // The indicator is hidden first, then iniStatusView sets its final visibility from the
        // message state.
        viewHolder.msgFlagMine.setVisibility(View.GONE);
        iniDateView(viewHolder.dateMine, item);

        iniStatusView(viewHolder.msgFlagMine, item.getState());

        // Type 0 renders the data as text, and type 1 treats the data as a picture URL sized from
        // the stored width and height. Any other type shows a fixed notice text instead.
        if(item.getType() == 0){
            viewHolder.msgPicMine.setVisibility(View.GONE);
            viewHolder.msgTxtMine.setVisibility(View.VISIBLE);
            iniContenView(viewHolder.msgTxtMine, item.getData());
        }else if(item.getType() == 1){
            viewHolder.msgPicMine.setVisibility(View.VISIBLE);
            viewHolder.msgTxtMine.setVisibility(View.GONE);
            iniPicView(viewHolder.msgPicMine, item.getData(), item.getW(), item.getH());
        } else {
            viewHolder.msgPicMine.setVisibility(View.GONE);
            viewHolder.msgTxtMine.setVisibility(View.VISIBLE);
            iniContenView(viewHolder.msgTxtMine, "不支持的消息类型,请升级客户端");
        }


    }

    private void iniView(ViewHolder viewHolder, final Message item){
        viewHolder.wrap.setVisibility(View.VISIBLE);
        viewHolder.wrapMine.setVisibility(View.GONE);
        Glide.with(mContext).load(item.getActionAvatar()).dontAnimate().placeholder(R.drawable.ic_user_avatar).centerCrop().into(viewHolder.avatar);
        viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.intentToMemberHome(mContext, item.getActionUid(), null ,"fromMessage", null);
            }
        });
        viewHolder.msgFlag.setVisibility(View.GONE);

        iniDateView(viewHolder.date, item);

        iniStatusView(viewHolder.msgFlag, item.getState());

        // This is the same type switch as iniMineView, applied to the views of the other-user
        // section.
        if(item.getType() == 0){
            viewHolder.msgPic.setVisibility(View.GONE);
            viewHolder.msgTxt.setVisibility(View.VISIBLE);
            iniContenView(viewHolder.msgTxt, item.getData());
        }else if(item.getType() == 1){
            viewHolder.msgPic.setVisibility(View.VISIBLE);
            viewHolder.msgTxt.setVisibility(View.GONE);
            iniPicView(viewHolder.msgPic, item.getData(), item.getW(), item.getH());
        } else {
            viewHolder.msgPic.setVisibility(View.GONE);
            viewHolder.msgTxt.setVisibility(View.VISIBLE);
            iniContenView(viewHolder.msgTxt, "不支持的消息类型,请升级客户端");
        }
    }

    /**
     * State 11 shows the rotating loading drawable and state 12 the alert drawable, each bounded
     * to 20 dp square and set as the progress bar's indeterminate drawable. State 13 and every
     * other state make the view INVISIBLE, so it still keeps its space in the row.
     */
    private void iniStatusView(ProgressBar aProgressBar, int state){
        switch (state) {
            case 11:
                aProgressBar.setVisibility(View.VISIBLE);
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.rotate_loading_min);
                drawable.setBounds(0, 0, CommonUtils.dpToPx(mContext, 20), CommonUtils.dpToPx(mContext, 20));
                aProgressBar.setIndeterminateDrawable(drawable);
                break;
            case 12:
                aProgressBar.setVisibility(View.VISIBLE);
                Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.ic_message_alert);
                drawable2.setBounds(0, 0, CommonUtils.dpToPx(mContext, 20), CommonUtils.dpToPx(mContext, 20));
                aProgressBar.setIndeterminateDrawable(drawable2);
                break;
            case 13:
                aProgressBar.setVisibility(View.INVISIBLE);
                break;
            default:
                aProgressBar.setVisibility(View.INVISIBLE);
                break;
        }
    }


    private void iniContenView(FixTouchConsumeTextView view, String content){
        // parseContent turns the raw text into display text scaled to the view's text size, and
        // the movement method from FixTouchConsumeTextView then handles touches on that text.
        view.setText(ContentUtils.parseContent(mContext, content, false, view.getTextSize()));
        view.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
    }

    private void iniPicView(ImageView view, String url, int w, int h){
        // rate is width divided by height, and it stays 1 when either size is 0, which gives a
        // square.
        float rate = 1.0f;
        if(w != 0 && h != 0){
            rate = (float) w / h;
        }
        float max = CommonUtils.dpToPx(mContext, 160);
        // The picture fits a 160 dp box by its longer side. For w 400 and h 200, rate 2 gives full
        // width and half height; for w 200 and h 400, rate 0.5 gives full height and half width.
        if(rate > 1){
            view.getLayoutParams().width = (int) (max);
            view.getLayoutParams().height = (int) (max / rate);
        }else {
            view.getLayoutParams().height = (int) (max);
            view.getLayoutParams().width = (int) (max * rate);
        }


        Glide.with(mContext).load(url).placeholder(R.drawable.ic_loading_default).fitCenter().dontAnimate().into(view);


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GalleryActivity.class);
                //遍历,构建图片集
                List<Photo> list = new ArrayList<Photo>();
                // The gallery list is rebuilt from every type-1 message at tap time, so it
                // includes pictures added after this row was bound.
                for(Message m : mMessages){
                    if(m.getType() == 1){//图片
                        Photo photo = new Photo();
                        photo.setUrl(m.getData().replace("/s_", "/"));//此处使用原图
                        list.add(photo);
                    }
                }
                intent.putExtra("photoList", (Serializable) list);
                // The tapped URL gets the same "/s_" replacement so that it matches its entry in
                // the gallery list.
                int current = getIndexOfPhotos(list, url.replace("/s_", "/"));
                intent.putExtra("current", current);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Returns the position of the first photo whose URL equals url, or 0 when the list is null or
     * holds no match, in which case the gallery opens at its first picture.
     */
    private int getIndexOfPhotos(List<Photo> list, String url){
        if(list != null){
            for(Photo p : list){
                if(p.getUrl().equals(url)){
                    return list.indexOf(p);
                }
            }
        }
        return 0;
    }



    private void iniDateView(TextView view, Message item){
        // indexOf finds the first message equal to item, and the first message always shows its
        // date.
        int index = mMessages.indexOf(item);
        if(index != 0){
            // For dates 1000 and then 1050, the difference is 50 and the date is hidden; at 1100
            // the difference is 100 and the date is shown. A negative difference, meaning an
            // earlier date than the previous message, also hides it.
            long diff = item.getDate() - mMessages.get(index - 1).getDate();
            if(diff <= 60){ //时间差不超过60秒,不显示时间
                view.setVisibility(View.GONE);
                return;
            }
        }
        view.setVisibility(View.VISIBLE);
        view.setText(DateUtils.formatDate(DateUtils.getDate(item.getDate())));
    }


    /**
     * Holds the views of all three sections, so a recycled row can be switched between them by
     * visibility alone.
     */
    class ViewHolder{
        ViewGroup wrap;
        TextView date;
        CircleImageView avatar;
        ViewGroup msgWrap;
        FixTouchConsumeTextView msgTxt;
        ImageView msgPic;
        ProgressBar msgFlag;
        ViewGroup wrapMine;
        TextView dateMine;
        CircleImageView avatarMine;
        ViewGroup msgWrapMine;
        FixTouchConsumeTextView msgTxtMine;
        ImageView msgPicMine;
        ProgressBar msgFlagMine;



        View goodsBar;
        ImageView goodsPic;
        TextView goodsTitle;
        TextView goodsPrice;
        TextView goodsUser;
        TextView goodsDate;
        ViewGroup goodsWrap;
    }
}
