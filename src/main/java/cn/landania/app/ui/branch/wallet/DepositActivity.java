/*
 * Shows a paged list of money-change records for either the security deposit or the frozen auction
 * deposit, chosen by the integer "type" intent extra. initViews reads type, lets the base list
 * activity build the list, then attaches a DepositHeadView as the adapter header and fills it from
 * the application's user. A RESULT_OK return with one of the watched request codes reloads the
 * list and rebinds the header.
 */
package cn.landania.app.ui.branch.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.model.MoneyDetail;
import cn.landania.app.model.NumberBean;
import cn.landania.app.ui.utils.LogUtils;
import cn.landania.app.ui.utils.WalletRequests;
import cn.landania.app.widget.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnovik.base.base.BaseLoadListActivity;
import com.talnovik.base.http.HttpHelper;
import com.talnovik.base.http.RequestSuccess;
import com.talnovik.base.widget.LoaderLayout;

public class DepositActivity extends BaseLoadListActivity {
    private static final String TAG = "DepositActivity";
    /**
     * Only exactly 1 selects the frozen-money log in getUrl, while the title and header test for
     * 0, so a value such as 2 gets the auction title and header but the deposit log list.
     */
    private int type; // 0 保证金  1冻结金
    private DepositHeadView headView;
    private BaseApplication app;
    @BindView(R.id.title_title)
    TextView title;

    @Override
    protected void initData() {

    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The raw List cast lets the base class's untyped mList reach DepositAdapter, which
        // expects MoneyDetail rows as named by getDataClass.
        return new DepositAdapter(mContext, (java.util.List) mList);
    }

    @Override
    protected int getListLayoutId() {
        return 0;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Adds a vertical divider drawn with item_decoration_05dp between rows before handing back
        // a plain vertical LinearLayoutManager.
        getRecyclerView().addItemDecoration(new DividerItemDecoration(mContext,
                LinearLayoutManager.VERTICAL, R.drawable.item_decoration_05dp));
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected void onLoadSuccess(int loadType, RequestSuccess data) {
        if (null != headView) {
            // An empty result hides the header's balance label; headView is still null if a load
            // finishes before initViews has created it.
            headView.setBalanceLabelHidden(mList.isEmpty());
        }
    }

    @Override
    protected Class getDataClass() {
        return MoneyDetail.class;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Must be read before super.initViews, which builds the list and may call getUrl, which
        // depends on type.
        type = getIntent().getIntExtra("type",0);
        super.initViews(savedInstanceState);
        // setPaddingRelative takes raw pixels, so the 30 on the start and end sides is not scaled
        // by screen density.
        getRecyclerView().setPaddingRelative(30, 0, 30, 0);
        app = (BaseApplication) getApplicationContext();
        title.setText(type == 0 ? R.string.security_deposit_str : R.string.auction_deposit_str);
        headView = new DepositHeadView(mContext);
        if (null != headView && null != app) {
            headView.bindData(app.getUser_2(),type);
        }
        // Runs after super.initViews so mAdapter already exists when the header is attached.
        mAdapter.addHeaderView(headView.getView());
    }

    @Override
    protected String getUrl() {
        // Each URL keeps a %s slot for the page number, with HttpHelper's shared query parameters
        // appended after it.
        String frozen_money = "https://sdata.cellar.example/app/account.php?action=frozenLogList&page=%s";
        frozen_money = frozen_money + HttpHelper.buildCommonParamString();
        String deposit_money = "https://sdata.cellar.example/app/account.php?action=cashDepositLogList&page=%s";
        deposit_money = deposit_money + HttpHelper.buildCommonParamString();
        return (type != 1) ? deposit_money : frozen_money;
    }

    @Override
    protected LoaderLayout getLoaderLayout() {
        return super.getLoaderLayout();
    }

    @OnClick({R.id.title_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(TAG,"requestCode = " + requestCode + " , resultCode = " + resultCode + " , data = " + data);
        if (resultCode == Activity.RESULT_OK) {
            // 10109 is the request code DepositHeadView passes when opening the pay-password
            // screen to move the deposit to the wallet; either code with RESULT_OK reloads the
            // list and refreshes the header.
            if (requestCode == 10109 || requestCode == 201) {
                getRefreshLayout().autoRefresh();
                refreshUserInfo();
            }
        }
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // The error callback is empty, so a failed load leaves the header showing the previous
        // numbers.
        WalletRequests.loadUserInfo(mContext, new WalletRequests.UserInfoCallback() {
            @Override
            public void onUserInfoLoaded(NumberBean bean) {
                // The callback's bean is not used; the header rebinds from app.getUser_2(), so this
                // only shows fresh numbers if the loader updates that user.
                if (null != headView && null != app) {
                    headView.bindData(app.getUser_2(),type);
                }
            }

            @Override
            public void error(String error) {

            }
        });
    }
}
