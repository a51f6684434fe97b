/*
 * Drops a scrollable rule text, rendered from HTML, below an anchor view and keeps an outside
 * indicator's right-hand arrow in step: showBelow switches it to the up arrow and dismiss switches
 * it back to the down arrow. The popup's height comes from the anchor's position on screen. Only
 * tapping dismiss_view closes it from inside.
 */
package cn.landania.app.ui.branch.auction.pop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.ui.branch.auction.AuctionStageListActivity;

import cn.landania.app.ui.utils.CommonUtils;
import com.noober.background.view.BLTextView;

public class DelayRulePop extends PopupWindow {
    private static final String TAG = "DelayRulePop";
    @BindView(R.id.text)
    TextView text;
    /**
     * Supplied by the caller and never replaced. Both showBelow and dismiss change its drawables,
     * so it must not be null.
     */
    private BLTextView indicatorView;
    private Context context;
    private Activity activity;
    private View popView;

    public DelayRulePop(Context context, BLTextView indicatorView) {
        this.context = context;
        activity = (Activity) context;
        this.indicatorView = indicatorView;
        popView = LayoutInflater.from(context).inflate(R.layout.pop_delay_rule, null);
        ButterKnife.bind(this, popView);

        // Runs after ButterKnife.bind, because the text field is null until then. The movement
        // method lets long rules scroll inside the TextView.
        enableScrolling();
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // showBelow replaces the height before showing.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setContentView(popView);
    }

    private void enableScrolling() {
        text.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public void setRuleHtml(String ruleHtml) {
        // HTML tags in ruleHtml become styled spans. It can be called before or after the popup is
        // shown.
        text.setText(Html.fromHtml(ruleHtml));
    }

    @SuppressLint("WrongConstant")
    public void showBelow(View anchor) {
        indicatorView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_delay_rule, 0, R.drawable.ic_red_up_arrow, 0);
        // 计算anchor原点在整个屏幕中的位置
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The height is the screen height minus the anchor's top minus deltaHeight. With a 2000 px
        // screen and an anchor top of 600 px it is 2000 − 600 − 125 = 1275 in most activities and
        // 2000 − 600 + 40 = 1440 in AuctionStageListActivity.
        if (context != null && context instanceof Activity) {
            int screenHeight = CommonUtils.getScreenHeight((Activity) context);
            int deltaHeight;
            if (context instanceof AuctionStageListActivity) {
                deltaHeight = -40;
            } else {
                deltaHeight = 125;
            }
            setHeight(screenHeight - location[1] - deltaHeight);
            // showAsDropDown places the popup's top edge at the anchor's bottom edge.
            showAsDropDown(anchor);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every dismiss() call, so the arrow goes back down however the popup is closed.
        indicatorView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_delay_rule, 0, R.drawable.ic_red_down_arrow, 0);
    }

    @OnClick({R.id.dismiss_view, R.id.text})
    public void onClick(View view) {
        // Clicks on the text view are bound as well but fall to the default branch, so they leave
        // the popup open.
        switch (view.getId()) {
            case R.id.dismiss_view:
                dismiss();
                break;
            default:
                break;
        }
    }
}
