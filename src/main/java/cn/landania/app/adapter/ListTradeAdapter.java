/*
 * Shows flash-sale articles as rows with picture, prices, points and start time. In-stock rows
 * offer add to cart, while sold-out rows are greyed out and offer an arrival reminder toggle. The
 * constructor registers an AriticleReceiver for the article state broadcast and has the host
 * BaseActivity unregister it on finish, so the context must be a BaseActivity. setServerTime
 * copies the server clock into every article, and getView compares each start time with it. The
 * receiver and the reminder toggle both update an article's reminder flag and redraw the list.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Article;
import cn.landania.app.model.BaseObject;
import cn.landania.app.model.Order;
import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.ui.utils.DateUtils;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.LoginUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.ServerApi.OrderApi;
import cn.landania.app.ui.utils.ServerApi.OrderCallBack;
import cn.landania.app.util.GlideRoundTransform;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ListTradeAdapter extends ArrayAdapter<Article>{

    /**
     * Same list object handed to the ArrayAdapter constructor, so changes to its articles show on
     * the next redraw.
     */
    private List<Article> articles = new ArrayList<>();
    private Context context;
    private long serverTime;
    AriticleReceiver receiver;

    public ListTradeAdapter(Context context, List<Article> articles) {
        super(context, 0, articles);
        this.articles = articles;
        this.context = context;
        registerReceiver((Activity)context);

        ((BaseActivity)this.context).addOnFinishLitener(new BaseActivity.OnFinishListener() {
            @Override
            public void onFinish() {
                // Unregisters when the host finishes; the empty catch swallows the exception
                // unregisterReceiver throws for a receiver that is not registered.
                try{
                    if(receiver != null){
                        ListTradeAdapter.this.context.unregisterReceiver(receiver);
                    }
                }catch (Exception e){

                }
            }
        });


    }

    public long getServerTime() {
        return serverTime;
    }

    /**
     * Stamps the time onto each article held now. The list is not redrawn here, so the new time
     * shows only on the next notifyDataSetChanged or bind.
     */
    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
        for(Article article : articles){
            article.setServerTime(serverTime);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Article article = getItem(position);

        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is inflated on every call and convertView is ignored, so colours and
        // visibility set for a sold-out row never carry over to an in-stock one.
        convertView = inflater.inflate(R.layout.item_list_trade, null);
        final TradeHolder holder = new TradeHolder();
        holder.wrap = convertView.findViewById(R.id.wrap);
        holder.time = (TextView) convertView.findViewById(R.id.time);
        holder.title = (TextView) convertView.findViewById(R.id.title);
        holder.vipPriceWrap = (View)convertView.findViewById(R.id.cws);
        holder.pic = (ImageView) convertView.findViewById(R.id.pic);
        holder.picWrap = convertView.findViewById(R.id.pic_wrap);
        holder.picCover = convertView.findViewById(R.id.pic_cover);
        holder.priceAverage = (TextView) convertView.findViewById(R.id.price_average);
        holder.price = (TextView) convertView.findViewById(R.id.price);
        holder.notice = (CheckBox)convertView.findViewById(R.id.notice);
        holder.priceVip = (TextView) convertView.findViewById(R.id.price_vip);
        holder.points = (TextView) convertView.findViewById(R.id.points);
        holder.addToCartButton = (ImageView)convertView.findViewById(R.id.add_to_cart_but);
        holder.priceHint = (TextView) convertView.findViewById(R.id.price_hint);
        convertView.setTag(holder);
        final TradeHolder tag = (TradeHolder) convertView.getTag();

        // The VIP block's visibility follows getVip_price, while the VIP price text below follows
        // getSvipPrice.
        tag.vipPriceWrap.setVisibility(article.getVip_price() > 0 ? View.VISIBLE : View.GONE);
        tag.wrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.intentToTradeDetail(context,article.getId());
            }
        });

        tag.title.setText(article.getTitle());
        tag.price.setText(TextSpanHelper.formatPriceString(article.getPrice()));

        tag.priceAverage.setText("市场价￥" + TextSpanHelper.formatPrice(article.getPriceAverage()));
        // setFlags replaces all paint flags, so anti-aliasing is set again together with
        // strike-through for the market price.
        tag.priceAverage.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);

        if(StringUtils.isEmpty(article.getSvipPrice())){
            tag.priceVip.setVisibility(View.GONE);
        }else{
            tag.priceVip.setVisibility(View.VISIBLE);
            tag.priceVip.setText("VIP￥" + TextSpanHelper.formatPriceString(article.getSvipPrice()));
        }

        // Points read as a plus sign, the number and the points label, and show only above zero;
        // for example, 20 gives +20积分.
        tag.points.setText("+" + article.getIntegral() + "积分");
        tag.points.setVisibility(article.getIntegral() > 0 ? View.VISIBLE : View.GONE);

        tag.addToCartButton.setVisibility(View.VISIBLE);
        // A zero or negative stock counts as sold out: the cart button is hidden and the reminder
        // CheckBox shows the stored reminder state.
        if(article.getGoods_num() <= 0){
            tag.addToCartButton.setVisibility(View.GONE);

            tag.notice.setVisibility(View.VISIBLE);
            if(article.getIsRemind() > 0){
                tag.notice.setText("已设提醒");
                tag.notice.setChecked(true);
            }else{
                tag.notice.setText("到货提醒");
                tag.notice.setChecked(false);
                tag.points.setTextColor(context.getResources().getColor(R.color.color_cccccc));
            }
            tag.notice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The CheckBox toggles itself when tapped. Both callbacks redraw the list,
                    // which rebuilds the row from the article's isRemind, so on error the box
                    // returns to the stored state. Callbacks that arrive after the activity starts
                    // finishing are dropped.
                    AuctionUtils.toggleFlashBuyRemind((Activity)context, article, new AuctionUtils.ArticleCallback() {
                        @Override
                        public void onArticleLoaded(final Article data) {
                            if (((BaseActivity)context).isFinishing()) {
                                return;
                            }
                            article.setIsRemind(data.getIsRemind());
                            notifyDataSetChanged();
                        }

                        @Override
                        public void error(String txt) {
                            if (((BaseActivity)context).isFinishing()) {
                                return;
                            }
                            notifyDataSetChanged();
                        }
                    });
                }
            });

            // Sold-out rows hide the start time, grey out the texts and show the cover over the
            // picture.
            tag.time.setVisibility(View.GONE);
            tag.title.setTextColor(context.getResources().getColor(R.color.color_b3b3b3));
            tag.priceHint.setTextColor(context.getResources().getColor(R.color.color_b3b3b3));
            tag.price.setTextColor(context.getResources().getColor(R.color.color_b3b3b3));
            tag.priceVip.setTextColor(context.getResources().getColor(R.color.color_b3b3b3));
            tag.points.setTextColor(context.getResources().getColor(R.color.color_b3b3b3));

            tag.picCover.setVisibility(View.VISIBLE);
        }else{
            tag.notice.setVisibility(View.GONE);
            tag.time.setTextColor(context.getResources().getColor(R.color.color_999999));
            // A start time already before the server time leaves the time text empty; a later one
            // shows the start month, day and hour followed by a start label.
            if(article.getStarttime() < article.getServerTime()){
                tag.time.setText("");
            }else{
                tag.time.setText(DateUtils.formatDate(Long.valueOf(article.getStarttime()),"MM月dd日HH时") +"开始");
            }

            tag.title.setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
            tag.priceHint.setTextColor(context.getResources().getColor(R.color.color_F40B27));
            tag.price.setTextColor(context.getResources().getColor(R.color.color_F40B27));
            tag.priceVip.setTextColor(context.getResources().getColor(R.color.color_FF7A0F));
            tag.points.setTextColor(context.getResources().getColor(R.color.color_F40B27));

            tag.picCover.setVisibility(View.GONE);
        }

        int screenWidth = CommonUtils.getScreenWidth((Activity) context);
        // The picture area spans the full screen width at half that height, for example 1080 by
        // 540 px.
        tag.picWrap.getLayoutParams().width = screenWidth;
        tag.picWrap.getLayoutParams().height = (int)(screenWidth * 0.5f);

        Glide.with(context)
                .load(article.getLitpic()).centerCrop().placeholder(R.drawable.ic_loading_default).transform(new GlideRoundTransform(context, 3))
                .error(R.drawable.ic_loading_default).dontAnimate().into(tag.pic);

        tag.addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToCart(article);
            }
        });



        return convertView;
    }

    /**
     * Adds one unit of the article to the cart when logged in, otherwise opens the login screen.
     */
    private void addToCart(Article article) {
        final Activity activity = (Activity)context;
        if(((BaseApplication)activity.getApplication()).isLogin()){
            OrderApi.addToCart(activity, article.getId(), 1, new OrderCallBack() {
                @Override
                public void success(String data) {
                    try {
                        // Posting UPDATE_HOPPING_CART on the default EventBus lets its subscribers
                        // refresh the cart. The catch keeps any exception from posting or showing
                        // the tip inside this callback.
                        EventBean bean = new EventBean(EventsEnum.UPDATE_HOPPING_CART);
                        EventBus.getDefault().post(bean);

                        new LoadingDialog(activity).showTip(R.drawable.ic_success_white,"已加入购物车",true);
                    }catch (Exception e){

                    }

                }

                @Override
                public void error(String txt) {
                    try {
                        // The error text passed to the callback is shown as the tip.
                        new LoadingDialog(activity).showTip(R.drawable.ic_alert_white,txt,true);
                    }catch (Exception e){

                    }

                }

                @Override
                public void onOrders(ArrayList<Order> orders) {

                }

                @Override
                public void onOrder(Order order) {

                }
            });
        }else {
            LoginUtils.goToLogin(context);
        }
    }

    /**
     * Holds the views of one row. Since each row is inflated anew, a holder serves only the row it
     * is created with.
     */
    class TradeHolder {
        TextView time;
        TextView title;
        TextView price;
        TextView priceAverage;
        TextView points;
        ImageView pic;
        TextView priceVip;
        CheckBox notice;
        View picCover;
        View wrap;
        ImageView addToCartButton;
        TextView priceHint;
        View vipPriceWrap;
        View picWrap;
    }

    /**
     * Listens for the article state broadcast action; the constructor calls this once.
     */
    private void registerReceiver(Activity context) {
        receiver = new AriticleReceiver();
        IntentFilter filter = new IntentFilter("cn.landania.app.articleStateChange.broadcast");
        context.registerReceiver(receiver, filter);
    }

    protected class AriticleReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // A null object, a zero or missing type, or an empty list skips the update.
            BaseObject o = (BaseObject)extras.get("articleStateChangeExtra");
            int type = extras.getInt("articleStateChangeExtraType");
            if(o != null && type != 0 && articles.size() > 0){
                // Only a type 4 change is applied, and only the reminder flag is copied from the
                // broadcast object. Other types leave the articles as they are, and the list is
                // still redrawn once after the loop.
                for(Article article : articles){
                    // type 4: the arrival reminder state changed
                    if(article.getId() == o.getId() && type == 4){
                        if(article.getId() == o.getId()){
                            article.setIsRemind(o.getIsRemind());
                        }
                        notifyDataSetChanged();
                    }
                }
                notifyDataSetChanged();
            }
        }
    }
}
