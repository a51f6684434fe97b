/*
 * Shows the user's cash deposit and seller-verification state, with buttons that open other
 * screens through IntentUtils. onCreate injects the views and renders once from the cached user
 * held by mApp. Each onResume asks WalletRequests to refresh the user info, and on success re-runs
 * the same render.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.GuaranteeCfg;
import cn.landania.app.ui.utils.WalletRequests;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.PointsUtils;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class MineGuaranteeActivity extends BaseActivity {
    private Context mContext;
    @ViewInject(R.id.title_title)
    private TextView mTitleTitle;
    @ViewInject(R.id.title_edit)
    private TextView mTitleEdit;
    @ViewInject(R.id.money)
    private TextView mMoney;
    @ViewInject(R.id.current_state)
    private TextView mState;
    @ViewInject(R.id.ic_v)
    private View mV;
    @ViewInject(R.id.save)
    private Button mSave;
    @ViewInject(R.id.tip)
    private TextView tip;

    @OnClick(R.id.title_old)
    public void onFinish(View v) {
        this.finish();
    }

    @OnClick(R.id.title_edit)
    public void onIssueClick(View v) {
        IntentUtils.intentToGuaranteeRule(mContext);
    }

    @OnClick(R.id.save)
    public void onAdd(View v) {
        IntentUtils.intentAddGuarantee(mContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_guarantee);
        ViewUtils.inject(this);
        // mContext must be set before init(), because iniView casts it to Activity for the config
        // request and the click handlers pass it on; if it were still null, the cast would hand
        // null onward.
        mContext = this;
        init();
    }

    public void init() {
        iniView();
    }

    private void iniView() {
        try {
            mTitleTitle.setText("我的保证金");
            mTitleEdit.setText("规则");
            mTitleEdit.setVisibility(View.GONE);
            mMoney.setText(String.valueOf(mApp.getUser_2().getCash_deposit()));
            // An auth_seller of zero or below hides the badge and shows the unverified label.
            // Exactly 1 gives the first verified label, and any other positive value, for example
            // 2, gives the second.
            if (mApp.getUser_2().getAuth_seller() <= 0) {
                mV.setVisibility(View.GONE);
                mState.setText("未认证");
            } else {
                mV.setVisibility(View.VISIBLE);
                mState.setTextColor(this.getResources().getColor(R.color.color_8a1d2a));
                if (mApp.getUser_2().getAuth_seller() == 1) {
                    mState.setText("认证商家");
                } else {
                    mState.setText("特级商家");
                }
            }
            // The button text changes only for a positive deposit; with a deposit of 0 it keeps
            // the label set in the layout.
            if (mApp.getUser_2().getCash_deposit() > 0) {
                mSave.setText("增加保证金");
            }
            // The tip is filled in asynchronously; on error it keeps whatever text it already had.
            PointsUtils.OtherHelper.getGuaranteeCfg((Activity) mContext, new PointsUtils.GuaranteeCfgCallBack() {
                @Override
                public void success(GuaranteeCfg cfg) {
                    tip.setText(cfg.getCashDepositRule());
                }

                @Override
                public void error(String errorMsg) {

                }
            });
        } catch (Exception e) {}

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so the first display renders twice: once from
        // cached data, then again after the refresh.
        asyncRequestInfo();
    }

    private void asyncRequestInfo() {
        WalletRequests.refreshUserInfo(this, new WalletRequests.SimpleCallback() {
            @Override
            public void success(String result) {
                // This repeats the whole render, including a fresh guarantee-config request, so
                // every successful refresh costs one more network call.
                iniView();
            }

            @Override
            public void error(String errorMsg) {

            }
        });
    }
}
