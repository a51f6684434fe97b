/*
 * Shows a commission summary and a paged list of reward rows, built on BaseLoadListActivity, which
 * supplies the list, the request template and the onLoadSuccess callback. Each successful load
 * parses the summary out of the same response and keeps it in reward. It then pushes the summary
 * into the header views through bindReward and shows or hides the list block by the record count.
 * The header button opens OfflineActivity, and the invitation button submits a typed code through
 * UserRelations. The copy button copies the code from the last loaded summary, so copying does
 * nothing until a load has produced one.
 */
package cn.landania.app.ui.branch.commission;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.bean.AuctionRewardBean;
import cn.landania.app.bean.AuctionRewardListBean;
import cn.landania.app.ui.utils.UserRelations;
import cn.landania.app.util.TextViewUtils;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.mpt.android.stv.SpannableTextView;
import com.mpt.android.stv.Slice;
import com.talnovik.base.base.BaseLoadListActivity;
import com.talnovik.base.http.HttpHelper;
import com.talnovik.base.http.RequestSuccess;

import java.util.List;

public class CommissionActivity extends BaseLoadListActivity {

    private static final String TAG = "CommissionActivity";

    private LoadingDialog tipDialog;

    @BindView(R.id.title_title)
    TextView title;

    @BindView(R.id.reward_money_tv)
    TextView rewardMoneyTv;
    @BindView(R.id.title_edit)
    Button title_edit;
    @BindView(R.id.common_hint1)
    SpannableTextView hint1;
    @BindView(R.id.common_hint2)
    SpannableTextView hint2;
    @BindView(R.id.common_hint3)
    SpannableTextView hint3;

    @BindView(R.id.invitation_code_et)
    TextView invitationCodeEt;
    @BindView(R.id.invitation_code_but)
    TextView invitationCodeBut;
    @BindView(R.id.invitation_code_tv)
    TextView invitationCodeTv;

    @BindView(R.id.list_view)
    LinearLayout listView;

    /**
     * Last summary parsed in onLoadSuccess. The copy handler reads the invite code from here, and
     * the field stays null until a load has produced a summary.
     */
    private AuctionRewardBean reward;

    /**
     * Fills the header from one summary, and a null summary leaves every header view as it was.
     * Each of the three stat views is rebuilt from scratch: reset clears earlier slices so
     * repeated loads do not append, then a large number (size 52) and a smaller, muted caption on
     * the next line (size 28) are added, and display renders them.
     */
    private void bindReward(AuctionRewardBean data) {
        if (data != null) {
            rewardMoneyTv.setText(data.getRewardMoney() + "");
            int color = mContext.getResources().getColor(R.color.color_80_2222);
            hint1.reset();
            hint1.addSlice(new Slice.Builder(data.getAuctionNum() + "").textSize(52).build());
            hint1.addSlice(new Slice.Builder("\n拍品总数(件)").textSize(28).textColor(color).build());
            hint1.display();

            hint2.reset();
            hint2.addSlice(new Slice.Builder(data.getAuctionMoney() + "").textSize(52).build());
            hint2.addSlice(new Slice.Builder("\n成交总额(元)").textSize(28).textColor(color).build());
            hint2.display();

            hint3.reset();
            hint3.addSlice(new Slice.Builder(data.getTodayRewardMoney() + "").textSize(52).build());
            hint3.addSlice(new Slice.Builder("\n今日佣金(元)").textSize(28).textColor(color).build());
            hint3.display();
            // Any non-zero agent flag reveals the code input and its submit button. Nothing here
            // hides them again, so once shown they stay visible for the life of the screen.
            if (data.getAuthAgent() != 0) {
                invitationCodeEt.setVisibility(View.VISIBLE);
                invitationCodeBut.setVisibility(View.VISIBLE);
            }
            invitationCodeTv.setText("我的邀请码：" + data.getInvitecode());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commission;
    }

    @Override
    protected void initData() {
        // Reuses the shared title bar: the right-hand button is made visible and relabelled, and
        // onClick routes its clicks to OfflineActivity.
        title.setText(R.string.commission_str);
        title_edit.setVisibility(View.VISIBLE);
        title_edit.setText(R.string.my_referral_str);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        super.initViews(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears any earlier bar settings for this activity and switches the window to full
        // screen.
        ImmersionBar.with(this).reset().fullScreen(true).init();
        tipDialog = new LoadingDialog(this);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The raw List cast passes the base class's mList to an adapter typed for
        // AuctionRewardListBean rows without a compile-time element check.
        return new CommissionAdapter((List) mList, mContext);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected void onLoadSuccess(int loadType, RequestSuccess data) {
        // The reward summary comes along with the list response
        reward = JSON.parseObject(data.getData().optString("data"), AuctionRewardBean.class);
        // bindReward tolerates a null result, so a summary that parses to null leaves the header
        // unchanged while the list still updates.
        bindReward(reward);

        // optInt yields 0 when the records key is absent, which hides the list block just as an
        // empty result does. For example, records 3 shows the block and records 0 hides it.
        int records = data.getData().optInt("records");
        listView.setVisibility(records > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected Class getDataClass() {
        return AuctionRewardListBean.class;
    }

    @Override
    protected String getUrl() {
        // A format template rather than a finished URL: page=%s holds a placeholder for the page
        // value, and the common parameter string is appended after it.
        return "https://api.example/app/auctionReward.php?action=shouye&page=%s" + HttpHelper.buildCommonParamString();
    }

    @OnClick({R.id.title_edit, R.id.invitation_code_but, R.id.copy_but, R.id.title_left})
    public void onClick(View view) {
        // One handler serves all four bound ids, and the binding class wires each of them to this
        // method.
        switch (view.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
            case R.id.title_edit:
                startActivity(new Intent().setClass(mContext, OfflineActivity.class));
                break;

            case R.id.invitation_code_but:
                // The typed code is trimmed before sending. The callback reports the outcome as a
                // tip in a fresh dialog, with a success icon or an alert icon.
                UserRelations.bindInviteCode(mContext, invitationCodeEt.getText().toString().trim(), new UserRelations.RelationCallback() {
                    @Override
                    public void success(String msg) {
                        new LoadingDialog(mContext).showTip(R.drawable.ic_success_white, msg, true);
                    }

                    @Override
                    public void error(String tiMsg) {
                        new LoadingDialog(mContext).showTip(R.drawable.ic_alert_white, tiMsg, true);
                    }
                });
                break;

            case R.id.copy_but:
                // Without a loaded summary or invite code there is nothing to copy, so the click
                // is ignored without any tip.
                if(reward == null || reward.getInvitecode() == null){
                    break;
                }
                try {
                    // A false return and any thrown exception both end in the same failure tip.
                    if (TextViewUtils.getInstance().copyToClipboard(reward.getInvitecode(), mContext)) {
                        new LoadingDialog(mContext).showTip(R.drawable.ic_success_white,"复制成功",true);
                    } else {
                        new LoadingDialog(mContext).showTip(R.drawable.ic_alert_white,"复制失败",true);
                    }
                } catch (Exception e) {
                    new LoadingDialog(mContext).showTip(R.drawable.ic_alert_white,"复制失败",true);
                }
                break;

        }
    }
}
