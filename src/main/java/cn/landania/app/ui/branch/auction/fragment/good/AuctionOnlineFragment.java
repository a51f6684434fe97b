/*
 * Shows the current user's online auctions as a vertical list and lets each row start follow-up
 * actions. The base list fragment loads the list from getDefaultUrl into AuctionBean items and
 * binds them through AuctionGoodAdapter. onFirstStart must run before any click, because it
 * creates the loading dialog and presenter and registers this fragment as the adapter's
 * child-click listener. Tapping a row's body opens its progress page, while the four buttons show
 * a spinner and pass the auction id and the matching next action to the presenter. The presenter
 * reports back through the OperationView callbacks below, which swap the spinner for a tip, open
 * another screen or refresh the list.
 */
package cn.landania.app.ui.branch.auction.fragment.good;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.bean.AuctionBean;
import cn.landania.app.ui.auction.operation.OperationPresenterImpl;
import cn.landania.app.ui.auction.operation.OperationView;
import cn.landania.app.ui.branch.auction.info.add.AddAuctionActivity;
import cn.landania.app.ui.branch.auction.info.good.AuctionGoodAdapter;
import cn.landania.app.ui.branch.auction.info.progress.AuctionProgressActivity;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.widget.DividerItemDecoration;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnovik.base.base.BaseListFragment3;
import com.talnovik.base.http.HttpHelper;
import com.talnovik.base.http.RequestSuccess;

import java.util.List;

public class AuctionOnlineFragment extends BaseListFragment3 implements BaseQuickAdapter.OnItemChildClickListener, OperationView {
    private final static String TAG = "BigPatListFragment";
    private LoadingDialog loadingDialog;
    private OperationPresenterImpl presenter;

    @Override
    protected void onFirstStart() {
        super.onFirstStart();
        // The presenter callbacks below use this dialog without a null check, so they rely on this
        // method having run before any result arrives.
        loadingDialog = new LoadingDialog(activity);
        presenter = new OperationPresenterImpl(activity, this);

        /**
         * item点击事件
         */
        adapter.setOnItemChildClickListener(this);
    }

    /**
     * 列表属性相关
     */

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The adapter is given the base class's dataList itself, so whatever the base class loads
        // into that list is what the rows show.
        return new AuctionGoodAdapter((List) dataList);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Besides returning the manager, this adds a vertical divider drawn from the 10dp
        // decoration drawable to the RecyclerView.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL, R.drawable.item_decoration_10dp);
        recyclerView.addItemDecoration(dividerItemDecoration);
        return new LinearLayoutManager(activity);
    }

    @Override
    protected Class getRequestClass() {
        return AuctionBean.class;
    }

    @Override
    protected String getDefaultUrl() {
        // The list endpoint is fixed to the online state, and HttpHelper appends the shared common
        // parameters to it.
        return "https://sdata.appserver.example/app/auctMy.php?action=auctList&sType=online" + HttpHelper.buildCommonParamString();
    }

    /**
     * 列表数据变化
     *
     * @param loadType
     * @param object
     */
    @Override
    protected void onDataLoaded(int loadType, RequestSuccess object) {

    }

    @Override
    protected void onInitData() {

    }


    /**
     * 对列表中的数据进行操作
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked item is read from the adapter's current data, so position must index into
        // that list.
        AuctionBean auctionBean = (AuctionBean) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.wrap:
                Intent intent = new Intent(activity, AuctionProgressActivity.class);//进度页面
                intent.putExtra("id", auctionBean.getId());
                startActivity(intent);//去进度页面
                return;

            // Buttons but1 to but4 map to indexes 0 to 3 of the item's next-action list, so for
            // but3 getNextDo must hold at least three entries. The spinner is shown before the
            // call and is replaced by whichever callback the presenter fires.
            case R.id.but1:
                if (loadingDialog != null) {
                    loadingDialog.showTip(R.drawable.rotate_loading_white, "", false);
                }
                if (presenter != null) {
                    presenter.doOperation(auctionBean.getId(), auctionBean.getNextDo().get(0));
                }
                break;
            case R.id.but2:
                if (loadingDialog != null) {
                    loadingDialog.showTip(R.drawable.rotate_loading_white, "", false);
                }
                if (presenter != null) {
                    presenter.doOperation(auctionBean.getId(), auctionBean.getNextDo().get(1));
                }

                break;
            case R.id.but3:
                if (loadingDialog != null) {
                    loadingDialog.showTip(R.drawable.rotate_loading_white, "", false);
                }
                if (presenter != null) {
                    presenter.doOperation(auctionBean.getId(), auctionBean.getNextDo().get(2));
                }

                break;
            case R.id.but4:
                if (loadingDialog != null) {
                    loadingDialog.showTip(R.drawable.rotate_loading_white, "", false);
                }
                if (presenter != null) {
                    presenter.doOperation(auctionBean.getId(), auctionBean.getNextDo().get(3));
                }
                break;
        }
    }


    @Override
    public void noNetwork(String errorMsg) {
        // A network failure replaces the spinner with the close icon and the given message.
        loadingDialog.showTip(R.drawable.ic_sign_close, errorMsg, true);
    }

    @Override
    public void noOperation() {
        // When there is no matching action, the spinner is simply hidden.
        loadingDialog.dismiss();
    }

    @Override
    public void requestException(String errorMsg) {
        loadingDialog.showTip(R.drawable.ic_sign_close, errorMsg, true);
    }

    @Override
    public void onSuccessSaveAuction(int auctionId) {
        loadingDialog.dismiss();
        // Opens the add-auction screen with the id under the key "ID", while the progress page
        // reads its id under "id".
        Intent intent = new Intent(activity, AddAuctionActivity.class);
        intent.putExtra("ID", auctionId);
        startActivity(intent);
    }

    @Override
    public void onSuccessLogistics(int id) {
        loadingDialog.dismiss();
        // The dialog is dismissed before the send-out screen opens for this id.
        Navigator.openSendOut(activity, id, null);
    }

    @Override
    public void onSuccessDel(String msg) {
        loadingDialog.showTip(R.drawable.ic_success_white, msg, true);
        // After a delete succeeds, the refresh layout from the base class is asked to refresh so
        // the list reloads.
        createRefreshLayout().autoRefresh();
    }

    @Override
    public void onSuccessTopShot(String msg) {
        loadingDialog.showTip(R.drawable.ic_success_white, msg, true);
        // The same refresh follows a successful top-shot, so the list shows the new order.
        createRefreshLayout().autoRefresh();
    }

    @Override
    public void onSuccessSendBack(String msg) {
        loadingDialog.showTip(R.drawable.ic_success_white, msg, true);
        createRefreshLayout().autoRefresh();
    }


}
