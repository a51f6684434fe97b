/*
 * Builds the cells for points-redeemable gifts on top of ArrayAdapter, reading each item with
 * getItem from the list given to the constructor. getView inflates a cell only when no recycled
 * view is passed and caches its child views in a ViewHolder stored as the view's tag. On every
 * call it then sizes the cell to half the screen width and loads the picture. It also sets the
 * title, points, stock overlay, limit badge and the click that opens the gift detail screen.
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

import cn.landania.app.R;
import cn.landania.app.model.Gift;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.CommonUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

//积分商品ListItem
public class ListGiftAdapter extends ArrayAdapter<Gift> {

    /**
     * Refers to the same list that ArrayAdapter holds; getView reads items through getItem rather
     * than through this field.
     */
    private List<Gift> mLists = new ArrayList<>();
    private Context mContext;

    public ListGiftAdapter(Context context, List<Gift> list) {
        super(context, 0, list);
        mLists = list;
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Gift item = getItem(position);

        // Only a freshly inflated view gets a new holder; a recycled view already carries one as
        // its tag, which is read back just below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_points_product, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.wrap = (ViewGroup) convertView.findViewById(R.id.wrap);
            viewHolder.pic = (ImageView) convertView.findViewById(R.id.pic);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.points = (TextView) convertView.findViewById(R.id.points);
            viewHolder.state = (ImageView) convertView.findViewById(R.id.state);
            viewHolder.no = (TextView) convertView.findViewById(R.id.no);
            convertView.setTag(viewHolder);
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        final int padding = 15;
        // Each cell is half the screen width, and the square picture is that width minus 15dp on
        // each side, with 15dp margins all round. For example, a 1080px screen where 15dp is 45px
        // gives a 540px cell and a 540 - 90 = 450px picture.
        int widthAll = CommonUtils.getScreenWidth((Activity)mContext) / 2;
        // New RelativeLayout parameters are built on every call, so the parent of wrap has to be a
        // RelativeLayout for them to take effect.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthAll, RelativeLayout.LayoutParams.WRAP_CONTENT);
        viewHolder.wrap.setLayoutParams(params);

        int width = widthAll - CommonUtils.dpToPx((Activity)mContext, padding * 2);
        RelativeLayout.LayoutParams picParams = new RelativeLayout.LayoutParams(width, width);
        int picPadding = CommonUtils.dpToPx((Activity)mContext, padding);
        picParams.setMargins(picPadding, picPadding, picPadding, picPadding);
        viewHolder.pic.setLayoutParams(picParams);

        Glide.with(mContext)
                .load(item.getLitpic())
                .centerCrop()
                .dontAnimate()
                .into(viewHolder.pic);

        viewHolder.title.setText(item.getTitle());
        viewHolder.points.setText(item.getIntegral()+"积分");

        // A stock count of zero or less shows the state overlay. Both branches set the visibility
        // because the view may be recycled from another gift.
        if (item.getGoods_num() <= 0) {
            viewHolder.state.setVisibility(View.VISIBLE);
        } else {
            viewHolder.state.setVisibility(View.GONE);
        }

        // An isover value of 1 shows 已过期 on the grey badge. Any other value shows the limit on two
        // lines; for example, a limit of 5 gives 限量 above 5个.
        if (item.getIsover() == 1) {
            viewHolder.no.setText("已过期");
            viewHolder.no.setBackground(mContext.getResources().getDrawable(R.drawable.ic_points_product_no_grey));
        } else {
            viewHolder.no.setText("限量\n" + item.getLimit_num()+"个");
            viewHolder.no.setBackground(mContext.getResources().getDrawable(R.drawable.ic_points_product_no));
        }

        viewHolder.wrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.intentToGiftDetail(mContext, item.getId());
            }
        });

        return convertView;

    }

    class ViewHolder{
        ViewGroup wrap;
        ImageView pic, state;
        TextView title, no, points;
    }
}
