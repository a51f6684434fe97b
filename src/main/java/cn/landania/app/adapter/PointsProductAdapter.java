/*
 * Fills a list of points-exchange gifts, each cell half the screen width with a square picture
 * inset by 15dp, the title, the points price, a stock marker and an expiry or limit label. Cell
 * and image sizes are recomputed on every getView, and tapping a cell opens the gift's detail by
 * its id.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.landania.app.R;
import cn.landania.app.model.Gift;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PointsProductAdapter extends ArrayAdapter<Gift> {

    /**
     * Same list passed to the ArrayAdapter superclass; getView reads items through getItem
     * instead.
     */
    private List<Gift> items = new ArrayList<>();
    private Context context;

    public PointsProductAdapter(Context context, List<Gift> items) {
        super(context, 0, items);
        this.items = items;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PointsProductViewHolder viewHolder;
        View view;
        // Read from ArrayAdapter, which holds the same list as items.
        final Gift gift = getItem(position);
        if(convertView == null) {
            // Inflated with a null parent; the sizes set below replace whatever layout params the
            // row has.
            view = LayoutInflater.from(context).inflate(R.layout.item_points_product, null);
            PointsProductViewHolder newHolder = new PointsProductViewHolder();
            newHolder.container = (ViewGroup) view.findViewById(R.id.wrap);
            newHolder.picImage = (ImageView) view.findViewById(R.id.pic);
            newHolder.titleText = (TextView) view.findViewById(R.id.title);
            newHolder.pointsText = (TextView) view.findViewById(R.id.points);
            newHolder.stateImage = (ImageView) view.findViewById(R.id.state);
            newHolder.limitText = (TextView) view.findViewById(R.id.no);
            view.setTag(newHolder);
        }else{
            view = convertView;
        }
        viewHolder = (PointsProductViewHolder) view.getTag();
        // Half the screen width, e.g. 1080 gives 540 per cell; the context must be an Activity for
        // the cast to succeed.
        int itemWidth = CommonUtils.getScreenWidth((Activity)context) / 2;
        RelativeLayout.LayoutParams itemParam = new RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        viewHolder.container.setLayoutParams(itemParam);

        // The 30dp taken off equals the two 15dp side margins, so image plus margins fill the
        // cell: if 15dp comes to 45, the image is 540 - 90 = 450 square.
        int imageSize = itemWidth - CommonUtils.dpToPx((Activity)context, 30);
        RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams(imageSize, imageSize);
        int margin = CommonUtils.dpToPx((Activity)context, 15);
        imgParam.setMargins(margin, margin, margin, margin);
        viewHolder.picImage.setLayoutParams(imgParam);

        Glide.with(context).load(gift.getLitpic()).centerCrop().dontAnimate().into(viewHolder.picImage);
        viewHolder.titleText.setText(gift.getTitle());
        viewHolder.pointsText.setText(gift.getIntegral() + "积分");

        //库存不足
        if(gift.getGoods_num() <= 0) {
            viewHolder.stateImage.setVisibility(View.VISIBLE);
        }else {
            viewHolder.stateImage.setVisibility(View.GONE);
        }

        //兑换限制 isover判断是否过期
        if(gift.getIsover() == 1) {
            viewHolder.limitText.setText("已过期");
            viewHolder.limitText.setBackground(context.getResources().getDrawable(R.drawable.ic_points_product_no_grey));
        }else {
            viewHolder.limitText.setText("限量\n" + gift.getLimit_num() + "个");
            viewHolder.limitText.setBackground(context.getResources().getDrawable(R.drawable.ic_points_product_no));
        }

        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen by the gift's id.
                Navigator.openGiftDetail(context, gift.getId());
            }
        });

        return view;
    }

    /**
     * Child views looked up once per row and kept in the view's tag.
     */
    class PointsProductViewHolder {
        ViewGroup container;
        ImageView picImage;
        TextView titleText;
        TextView pointsText;
        ImageView stateImage;
        TextView limitText;
    }
}
