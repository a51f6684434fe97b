/*
 * Shows one group-buy entry. The base list screen requests getUrl, and onLoadSuccess parses the
 * response into a GroupBean and stamps it with the server time. It then fills the header views,
 * prepares the goods for purchase, and may show the pay dialog. initData reads the pay-hint flag
 * and adds the header before any response, and the list body uses a GroupBuyingAdapter over the
 * base class's mList.
 */
package cn.landania.app.ui.groupbuy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.bean.DataBean;
import cn.landania.app.bean.GroupBean;
import cn.landania.app.model.Article;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import cn.landania.app.ui.utils.GroupShareUtils;
import com.talnovik.base.http.HttpHelper;
import com.talnovik.base.base.BaseLoadListActivity;
import com.talnovik.base.http.RequestSuccess;

import java.util.List;

public class GroupShareActivity extends BaseLoadListActivity {
    /**
     * Holds the most recently parsed group and is replaced on every successful load.
     */
    private GroupBean groupBean;

    View headerView;

    @BindView(R.id.title_title)
    TextView title;


    /**
     * Comes from the IS_PAY_HINT extra and is cleared after the dialog first shows, so at most one
     * pay dialog opens per screen.
     */
    private boolean payHintPending;
    private GroupBuyingPayDialog buyingPayDialog;

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new GroupBuyingAdapter((List)mList);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(){
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected void onLoadSuccess(int RequestCode, RequestSuccess success) {

        // The TypeReference subclass keeps the generic type, so fastjson builds a DataBean whose
        // data is a GroupBean.
        DataBean<GroupBean> bean= JSON.parseObject(success.getData().toString(),new TypeReference<DataBean<GroupBean>>(){});
        groupBean=bean.getData();
        // Copies the envelope's server time onto the group, so later code can read it from the
        // bean alone.
        groupBean.setServerTime(bean.getServerTime());

        refreshGroupViews();
        // Runs after refreshGroupViews, so the dialog is bound to a group whose goods are already
        // prepared.
        showPayDialogIfNeeded();
    }

    @Override
    protected String getUrl() {
        // The group id comes from the GROUP_ID extra, defaulting to 0 when it is absent, followed
        // by HttpHelper's common parameter string.
        return "https://api.example/app/flashbuy.php?action=getGroup&groupId="+getIntent().getIntExtra("GROUP_ID",0)+ HttpHelper.buildCommonParamString();
    }

    @Override
    protected Class getDataClass() {
        return Article.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_share;
    }


    @OnClick({R.id.title_left})
    public void onClick(View view) {
        if (view.getId() == R.id.title_left) {
            onBackPressed();
        }
    }

    @Override
    protected void initData() {
        payHintPending = getIntent().getBooleanExtra("IS_PAY_HINT",false);
        // Load-more is switched off because each response describes one group, not a page.
        getRefreshLayout().setEnableLoadMore(false);
        // The header must be added in initData, before any request returns, because
        // refreshGroupViews looks its views up on it.
        headerView= LayoutInflater.from(mContext).inflate(R.layout.activity_group_share_head, null);
        mAdapter.addHeaderView(headerView);
    }

    private void showPayDialogIfNeeded(){
        if (payHintPending) {
            buyingPayDialog = new GroupBuyingPayDialog(mContext);
            buyingPayDialog.bindGroup(groupBean);
            buyingPayDialog.show();
            // Clearing the flag means a refresh calls onLoadSuccess again without reopening the
            // dialog.
            payHintPending = false;
        }
    }

    private void refreshGroupViews() {
        GroupShareUtils.showGroupSchedule(mContext, groupBean, headerView.findViewById(R.id.group_buy_schedule_view),
                headerView.findViewById(R.id.group_buy_schedule_tv1),
                headerView.findViewById(R.id.group_buy_schedule_tv2),
                headerView.findViewById(R.id.group_buy_schedule_tv3));

        GroupShareUtils.initGroupView(mContext, groupBean, headerView);

        //定义数量和价格
        groupBean.getGoods().setCid(groupBean.getCid());
        // The goods are set up as a purchase of one unit at the group price: the cid, a link back
        // to the group, the price and buy_num 1.
        groupBean.getGoods().setGroupBean(groupBean);
        groupBean.getGoods().setPrice(groupBean.getPrice());
        groupBean.getGoods().setBuy_num(1);

        //定义原价
        groupBean.getGoods().setOriginalPrice(groupBean.getPrice());
        // Receives the context twice, plus the current title text and the prepared goods.
        GroupShareUtils.setupShareView(mContext, mContext, groupBean,headerView,title.getText().toString(),groupBean.getGoods());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

}
