/*
 * Shows the daily sign-in screen: a seven-day progress row and three boxes, one of which the user
 * taps to sign in. init loads SignData from the server while a loading state shows, then initView
 * builds both rows from that data. Box taps go through BoxClickListener and BoxDrawCallback, which
 * replace signData and call showSuccessTip; closing that panel runs initView again, rebuilding the
 * rows from the updated data. signData is the shared state read by every view builder here.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.SignData;
import cn.landania.app.ui.utils.ApiRequests;
import cn.landania.app.widget.LoadableContainer;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SignActivity extends BaseActivity {

    @ViewInject(R.id.loadableContainer)
    private LoadableContainer loadContainer;

    @ViewInject(R.id.titlebar)
    private View titleBar;

    @ViewInject(R.id.sign_day_wrap)
    private ViewGroup dayContainer;

    @ViewInject(R.id.status_txt)
    private TextView statusText;

    @ViewInject(R.id.box)
    private ViewGroup boxContainer;

    @ViewInject(R.id.tip_txt)
    private TextView tipText;

    @ViewInject(R.id.success_tip_box)
    private View successTipBox;

    @ViewInject(R.id.success_txt)
    private TextView successText;

    @ViewInject(R.id.success_tip_box_close)
    private View successTipClose;

    /**
     * Set by the initial load and by a successful box tap; all view builders and showSuccessTip
     * read it, so they must run only once it is non-null.
     */
    SignData signData;

    Context context = SignActivity.this;

    /**
     * Package-private so BoxDrawCallback can call it after a sign-in; shows the last reward from
     * signData, e.g. 5 gives "+5积分".
     */
    final void showSuccessTip() {
        successTipBox.setVisibility(View.VISIBLE);
        successText.setText("+" + signData.getLastIntegral() + "积分");
    }

    /**
     * Rebuilds three boxes with their hint images in random order; when already signed in, the box
     * whose index equals getClick_focus is drawn open and no box is clickable.
     */
    public void iniBoxView() {
        boxContainer.removeAllViews();
        List<Integer> tipImageNos = new ArrayList<Integer>();
        tipImageNos.add(1);
        tipImageNos.add(2);
        tipImageNos.add(3);
        // Shuffling 1, 2, 3 gives each box a different hint image, e.g. order 3, 1, 2 puts tip3 on
        // the first box.
        Collections.shuffle(tipImageNos);
        for (int i = 1; i < 4; i++) {
            ViewGroup itemView = (ViewGroup) getLayoutInflater().inflate(R.layout.item_sign_box, null);
            final ImageView boxImage = (ImageView) itemView.findViewWithTag("box");
            final ImageView tipImage = (ImageView) itemView.findViewWithTag("tip");
            switch (tipImageNos.get(i - 1)) {
                case 1:
                    tipImage.setBackground(context.getResources().getDrawable(R.drawable.ic_sign_box_tip1));
                    break;
                case 2:
                    tipImage.setBackground(context.getResources().getDrawable(R.drawable.ic_sign_box_tip2));
                    break;
                case 3:
                    tipImage.setBackground(context.getResources().getDrawable(R.drawable.ic_sign_box_tip3));
                    break;
            }
            if (signData.getIsSignin() == 1) {
                if (signData.getClick_focus() == i)
                    boxImage.setBackground(context.getResources().getDrawable(R.drawable.ic_sign_box_open));
                tipImage.setVisibility(View.GONE);
            } else {
                // Only unsigned days get listeners, so a signed-in state makes the rebuilt boxes
                // inert.
                itemView.setOnClickListener(new BoxClickListener(this, i, boxImage, tipImage));
            }
            boxContainer.addView(itemView);
            // A zero-width, weight-1 divider between items (two for three boxes) spreads the spare
            // width evenly; its params are read after addView because the container assigns them
            // there.
            if (i < 3) {
                View divider = new View(context);
                boxContainer.addView(divider);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) divider.getLayoutParams();
                params.height = -1;
                params.weight = 1;
                params.width = 0;
            }
        }
    }

    /**
     * Builds seven day cells; cells up to getSigninLevel are checked and only the cell equal to it
     * shows the reward. With level 3, cells 1 to 3 are checked and cell 3 shows the reward; with 0
     * none are; with a level above 7 all are checked and none shows a reward.
     */
    public void iniDayView() {
        dayContainer.removeAllViews();
        for (int i = 1; i < 8; i++) {
            ViewGroup itemView = (ViewGroup) getLayoutInflater().inflate(R.layout.item_sign_day, null);
            CheckBox checkBox = (CheckBox) itemView.findViewWithTag("check");
            TextView noText = (TextView) itemView.findViewWithTag("no");
            TextView tipText = (TextView) itemView.findViewWithTag("tip");
            noText.setText(String.valueOf(i));
            if (i <= signData.getSigninLevel()) {
                checkBox.setChecked(true);
            }
            if (i == signData.getSigninLevel()) {
                tipText.setVisibility(View.VISIBLE);
                tipText.setText("+" + signData.getLastIntegral() + "\n积分");
            }
            dayContainer.addView(itemView);
            if (i != 7) {
                View divider = new View(context);
                dayContainer.addView(divider);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) divider.getLayoutParams();
                params.height = -1;
                params.weight = 1;
                params.width = 0;
            }
        }
        statusText.setText("已连续签到" + signData.getForDays() + "天 累计获得" + signData.getForDaysIntegral() + "积分");
    }

    public void init() {
        titleBar.setVisibility(View.VISIBLE);
        loadContainer.showLoading();
        // Success only stores the data and defers to initView, which also covers a null result;
        // failure shows the message in the loading container.
        ApiRequests.SignApi.getSignData((Activity) context, new ApiRequests.SignCallback() {
            @Override
            public void onSuccess(SignData data) {
                signData = data;
                initView();
            }

            @Override
            public void error(String txt) {
                loadContainer.showFailedMessage(txt);
            }
        });
    }

    /**
     * The title bar is shown while loading or failing and hidden once content appears.
     */
    public void initView() {
        if (signData != null) {
            loadContainer.showContent();
            titleBar.setVisibility(View.GONE);
            iniDayView();
            iniBoxView();
            tipText.setText(signData.getTips());
            return;
        }
        loadContainer.showFailedMessage(getResources().getString(R.string.error_unknown));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        ViewUtils.inject(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.backBtn, R.id.title_cancel})
    public void onFinish(View v) {
        finish();
    }

    /**
     * Closing the reward panel rebuilds both rows so they reflect the signData stored by the last
     * sign-in.
     */
    @OnClick(R.id.success_tip_box_close)
    public void onTipBoxFinish(View v) {
        successTipBox.setVisibility(View.GONE);
        initView();
    }
}
