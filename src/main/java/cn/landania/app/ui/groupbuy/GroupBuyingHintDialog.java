/*
 * Shows a popup about a group purchase result, filled from a RemindData; touching outside does not
 * close it. The constructor inflates and binds the layout, so the views exist before
 * bindRemindData fills the text, picture and price. bindRemindData also picks one of two styles by
 * group status. Both action buttons open the order detail page for the bound order and then close
 * the dialog, while the close image only closes it.
 */
package cn.landania.app.ui.groupbuy;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.bean.RemindData;

import com.bumptech.glide.Glide;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.Navigator;

public class GroupBuyingHintDialog extends Dialog {
    @BindView(R.id.bg_hint)
    ImageView bg_hint;
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.ll_bg)
    LinearLayout ll_bg;
    @BindView(R.id.continue_but)
    TextView continue_but;
    @BindView(R.id.continue_but1)
    TextView continue_but1;

    @BindView(R.id.pic)
    ImageView pic;
    @BindView(R.id.good_title)
    TextView good_title;
    @BindView(R.id.goods_price)
    TextView goods_price;

    private Context context;
    private View contentView;
    private Dialog dialog;

    /**
     * Null until bindRemindData runs; onClick checks it before navigating.
     */
    RemindData remindData;

    public GroupBuyingHintDialog(Context context) {
        super(context);
        this.context = context;
        dialog = this;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_group_buying_pay_hint, null);
        ButterKnife.bind(this, contentView);
        dialog.setContentView(contentView);
        // A transparent window background lets the layout's own shapes and images form the
        // dialog's edges.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initViews();
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {

    }

    public void bindRemindData(RemindData remindData) {
        this.remindData = remindData;
        hint.setText(remindData.getTitle());
        Glide.with(context).load(remindData.getLitpic()).centerCrop().placeholder(R.drawable.ic_loading_default).error(R.drawable.ic_loading_default).dontAnimate().into(pic);
        good_title.setText(remindData.getGoodsName());
        goods_price.setText(TextSpanHelper.formatPrice(remindData.getGoodsPrice()));

        // This cast holds only while bg_hint's parent is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bg_hint.getLayoutParams();
        // Status 0 disables the main button, shows the reason on it and offers the order link on
        // the second button. Any other status enables the main button as the order link and hides
        // the second one. The two cases also use different images, text colors and bottom margins.
        if (remindData.getGroupStatus() == 0) {
            bg_hint.setImageResource(R.drawable.ic_group_buy_bg7);
            hint.setTextColor(context.getResources().getColor(R.color.color_4A));
            continue_but.setEnabled(false);
            continue_but.setText(remindData.getReason());
            continue_but1.setVisibility(View.VISIBLE);
            continue_but1.setText("查看订单详情 >");
            layoutParams.bottomMargin = -40;
        } else {
            bg_hint.setImageResource(R.drawable.ic_group_buy_bg6);
            hint.setTextColor(context.getResources().getColor(R.color.color_F22C2C));
            continue_but.setEnabled(true);
            continue_but1.setVisibility(View.GONE);
            continue_but.setText("查看订单详情");
            layoutParams.bottomMargin = -100;
        }
        // Setting the params again makes the changed margin take effect.
        bg_hint.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.close_img, R.id.continue_but, R.id.continue_but1})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.continue_but:
            case R.id.continue_but1:
                // There is no break before close_img, so after navigating the case falls through
                // to dismiss and both buttons also close the dialog.
                if (remindData != null) {
                    Navigator.openOrderDetail(context, remindData.getOrderId());
                }
            case R.id.close_img:
                dismiss();
                break;
        }
    }
}
