/*
 * Shows a transparent, cancelable popup with a medal image and a level hint. How often it appears
 * is limited by a timestamp in seconds kept in SPUtils under "level_show_time". The constructor
 * inflates the layout and binds its views before setContentView, so showLevel can fill levelImg
 * and hintTv. showLevel updates those views on every non-null call but only calls show() when the
 * dialog is hidden and more than three days have passed since the stored timestamp. The close
 * button dismisses it.
 */
package cn.landania.app.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.bean.AuctionRewardBean;

import com.bumptech.glide.Glide;
import cn.landania.app.util.TextViewUtils;
import cn.landania.app.util.SPUtils;

public class CommissionLevelDialog extends Dialog {

    private View contentView;

    @BindView(R.id.level_img)
    ImageView levelImg;
    @BindView(R.id.hint_tv)
    TextView hintTv;
    @BindView(R.id.hint_tv1)
    TextView hintTv1;
    private Activity activity;

    public CommissionLevelDialog(Activity activity) {
        super(activity, R.style.dialogTransparent);
        this.activity = activity;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_commission_level, null);
        ButterKnife.bind(this, contentView);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        builder.create();
        this.setContentView(contentView);
    }

    public void showLevel(AuctionRewardBean auctionRewardBean) {

        // The stored value is in seconds, the same unit as time below, so the two can be
        // subtracted directly.
        long editTime = SPUtils.getLong("level_show_time");
        // A null bean does nothing at all: no views change and the stored timestamp is untouched.
        if (auctionRewardBean != null) {
            if (auctionRewardBean.getLevelData() != null && auctionRewardBean.getLevelData().getMedal() != null) {
                // When level data or its medal is missing, levelImg keeps whatever it showed
                // before; a failed load falls back to ic_commission_vip.
                Glide.with(activity).load(auctionRewardBean.getLevelData().getMedal()).error(R.drawable.ic_commission_vip)
                        .into(levelImg);
            }
            TextViewUtils.setFormattedText(activity, hintTv, R.string.level_hint, auctionRewardBean.getLevel() + "");
            long time = System.currentTimeMillis() / 1000;
            // shown at most once every three days
            if (!isShowing() && time - editTime > 60 * 60 * 24 * 3) {
                // Recording the time here starts the next three-day window from this display.
                SPUtils.putLong("level_show_time", System.currentTimeMillis() / 1000);
                show();
            }
        }
    }

    @OnClick({R.id.close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
        }
    }
}
