/*
 * Renders each SignDay as a sign-in calendar cell from the item_sign_in layout. The day number
 * always shows, and the integral value picks one of three looks. BaseQuickAdapter calls convert
 * for each bound row. Every branch sets the same seven properties, so a recycled cell keeps none
 * of a previous row's styling.
 */
package cn.landania.app.ui.branch.integration;

import android.content.Context;

import androidx.annotation.Nullable;

import cn.landania.app.R;
import cn.landania.app.model.SignDay;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SignInAdapter extends BaseQuickAdapter<SignDay, BaseViewHolder> {
    private Context context;

    public SignInAdapter(Context context, @Nullable List<SignDay> data) {
        super(R.layout.item_sign_in, data);
        // The context is kept only to resolve colours inside convert.
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SignDay item) {
        helper.setText(R.id.item_sign_day, "" + item.getDay());
        // -1 shows the points image with a hidden, empty hint on a grey background; 0 hides the
        // image and shows the not-signed-in text on grey; both use grey text.
        switch (item.getIntegral()) {
            case -1:
                helper.setVisible(R.id.item_sign_img, true)
                        .setVisible(R.id.item_sign_hint, false)
                        .setBackgroundRes(R.id.item_sign_img, R.drawable.sign_points)
                        .setText(R.id.item_sign_hint, "")
                        .setBackgroundRes(R.id.item_sign_bg, R.drawable.shape_but_grey_3)
                        .setTextColor(R.id.item_sign_hint, context.getResources().getColor(R.color.color_666666))
                        .setTextColor(R.id.item_sign_day, context.getResources().getColor(R.color.color_666666));
                break;
            case 0:  // 未签到的样式
                helper.setVisible(R.id.item_sign_img, false)
                        .setVisible(R.id.item_sign_hint, true)
                        .setBackgroundRes(R.id.item_sign_img, R.drawable.shape_circle_22)
                        .setText(R.id.item_sign_hint, "未签到")
                        .setBackgroundRes(R.id.item_sign_bg, R.drawable.shape_but_grey_3)
                        .setTextColor(R.id.item_sign_hint, context.getResources().getColor(R.color.color_666666))
                        .setTextColor(R.id.item_sign_day, context.getResources().getColor(R.color.color_666666));
                break;
            // Any other value, including negatives other than -1, shows both image and hint with
            // the value after a plus sign, so 5 gives +5 and -3 gives +-3, on a yellow background
            // with white text.
            default: // 签到到的样式
                helper.setVisible(R.id.item_sign_img, true)
                        .setVisible(R.id.item_sign_hint, true)
                        .setBackgroundRes(R.id.item_sign_img, R.drawable.shape_circle_white_22)
                        .setText(R.id.item_sign_hint, "+" + item.getIntegral())
                        .setBackgroundRes(R.id.item_sign_bg, R.drawable.shape_but_yellow_3)
                        .setTextColor(R.id.item_sign_hint, context.getResources().getColor(R.color.white))
                        .setTextColor(R.id.item_sign_day, context.getResources().getColor(R.color.white));
                break;
        }
    }
}
