/*
 * Renders each invited UserData as a row with avatar, nickname, reward money and an agent
 * checkbox, and sends checkbox changes to the server through UserRelations. The checkbox state
 * comes from the item on each bind. The item is updated only when the server call succeeds, so a
 * rebind after a failed call shows the earlier state again.
 */
package cn.landania.app.ui.branch.commission;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cn.landania.app.R;
import cn.landania.app.bean.UserData;
import cn.landania.app.ui.utils.UserRelations;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OfflineAdapter extends BaseQuickAdapter<UserData, BaseViewHolder> {

    /**
     * Kept separately from the base class context and used for image loading, the server call and
     * the tip dialogs.
     */
    private AppCompatActivity context;

    public OfflineAdapter(AppCompatActivity context, List<UserData> list) {
        super(R.layout.item_offline, list);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserData item) {
        Glide.with(context).load(item.getAvatar()).centerCrop().error(R.drawable.ic_user_avatar).into((ImageView) helper.itemView.findViewById(R.id.avatar));
        // Detach the listener of a recycled row so that setChecked below does not fire it
        ((CheckBox) helper.itemView.findViewById(R.id.check_box)).setOnCheckedChangeListener(null);
        // The first flag is true for every row but the last. The money line is the reward amount
        // after the yuan sign, and the box is checked for any positive agent value.
        helper.setGone(R.id.bottom_view, getData().size() - 1 != helper.getPosition())
                .setText(R.id.item_name_tv,item.getNickname())
                .setText(R.id.item_money,"￥"+item.getRewardData().getRewardMoney())
                .setChecked(R.id.check_box,item.getAuthAgent() > 0)
       ;


        // Looked up again as a local so the listener and its callbacks can disable and re-enable
        // this same box.
        CheckBox checkBox  = helper.itemView.findViewById(R.id.check_box);
        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Disabled while the request runs so the box cannot be toggled again before the
                // result arrives. Both callbacks re-enable it.
                checkBox.setEnabled(false);
                // The item id and the new state are sent as strings, "1" for checked and "0" for
                // unchecked.
                UserRelations.setAuthAgent(context, item.getId() + "", isChecked ? "1" : "0", new UserRelations.RelationCallback() {
                    @Override
                    public void error(String txt) {
                        // On failure the item keeps its old value, while the box still shows the
                        // toggled state until the row is bound again.
                        new LoadingDialog(context).showTip(R.drawable.ic_alert_white, txt, true);
                        checkBox.setEnabled(true);
                    }

                    @Override
                    public void success(String str) {
                        // Storing the accepted value on the item keeps later rebinds of this row
                        // showing the new state.
                        item.setAuthAgent(isChecked ? 1 : 0);
                        new LoadingDialog(context).showTip(R.drawable.ic_success_white, str, true);
                        checkBox.setEnabled(true);
                    }
                });
            }
        });
    }
}
