/*
 * Builds and binds a grid of menu entries, each with a title, an icon and a badge count shown by
 * NumImageView. buildMenu creates the entries from two parallel static arrays. updateBadge changes
 * a count by title and redraws the affected row.
 */
package cn.landania.app.ui.branch.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.landania.app.R;
import cn.landania.app.bean.ImgBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.myview.imgview.NumImageView;

import java.util.ArrayList;
import java.util.List;

public class NumImageAdapter extends BaseQuickAdapter<ImgBean, BaseViewHolder> {

    private Context context;
    /**
     * MENU_TITLES and MENU_ICONS are read by the same index, so they must keep the same length and
     * order.
     */
    public static String[] MENU_TITLES = {"商家中心", "佣金奖励", "我的好友", "消息中心", "拍卖客服", "官方客服", "我的奖品", "分享应用", "设置", "联系地址"};
    private static int[] MENU_ICONS = {R.drawable.ic_merchant_center, R.drawable.ic_commission, R.drawable.ic_good_friend, R.drawable.ic_message_center, R.drawable.ic_auction_customer_service, R.drawable.ic_official_customer_service, R.drawable.ic_my_prizes, R.drawable.ic_share_app_new, R.drawable.icon_mine_setting_new, R.drawable.ic_adder};


    public NumImageAdapter(Context context, @Nullable List<ImgBean> data) {
        super(R.layout.item_num_image_view, data);
        this.context = context;
    }


    public static List<ImgBean> buildMenu(int auth_seller) {
        List<ImgBean> list = new ArrayList<>();

        for (int i = 0; i < MENU_TITLES.length; i++) {
            ImgBean bean = new ImgBean();
            bean.setTitle(MENU_TITLES[i]);
            bean.setImg(MENU_ICONS[i]);
            // Sellers with auth_seller above zero get all ten entries. Everyone else gets nine,
            // leaving out the entry titled 商家中心, which is matched by its title string.
            if (auth_seller > 0) {
                list.add(bean);
            } else {
                if (!bean.getTitle().equals("商家中心")) {
                    list.add(bean);
                }
            }
        }

        return list;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ImgBean item) {
        helper.setText(R.id.title, item.getTitle())
                .setImageResource(R.id.title_img, item.getImg());

        NumImageView view = helper.itemView.findViewById(R.id.title_img);
        // A count of zero or less hides the badge, which also clears a badge left on a recycled
        // view.
        if (item.getColNum() > 0) {
            view.showNum(item.getColNum() + "");
        } else {
            view.hideNum();
        }
    }


    /**
     * Every item with a matching title gets the new count, but only the last one whose count
     * actually changed is redrawn. No match or no change means no redraw.
     */
    public void updateBadge(String title, int num) {
        int p = -1;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getTitle().equals(title)) {
                if (num != getData().get(i).getColNum()) {
                    p = i;
                }
                getData().get(i).setColNum(num);
            }
        }

        if (p != -1) {
            notifyItemChanged(p);
        }
    }
}
