/*
 * Shows a list of quick-shot auctions and routes row taps and presenter results to other screens.
 * The base list fragment loads Auction items from mUrl and binds them through
 * AuctionGoodQuickAdapter, which receives the presenter when it is built. The fragment registers
 * with the default EventBus on first start, unregisters in onDestroy, and refreshes the list when
 * an ADD_QUICK_SHOT_TYPE_MODIFY event arrives. Results of presenter operations come back through
 * the OperationView callbacks. These show a tip or dismiss the loading dialog, refresh the list
 * after a delete or re-listing, or open the quick-add or order-details screen.
 */
package cn.landania.app.ui.branch.auction.fragment.good;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.model.Auction;
import cn.landania.app.ui.branch.auction.fragment.good.operation.OperationView;
import cn.landania.app.ui.branch.merchants.order.details.MerchantsOrderDetailsActivity;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.widget.DividerItemDecoration;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnovik.base.base.BaseListFragment3;
import com.talnovik.base.http.RequestSuccess;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuctionQuickShotFragment extends BaseListFragment3 implements BaseQuickAdapter.OnItemChildClickListener, OperationView {
    private final static String TAG = "QuickShotListFragment";
    private LoadingDialog loadingDialog;
    private cn.landania.app.ui.branch.auction.fragment.good.operation.OperationPresenterImpl presenter;

    @Override
    protected void onFirstStart() {
        super.onFirstStart();
        // The isRegistered check keeps a second onFirstStart from registering again, which
        // EventBus rejects with an exception.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        loadingDialog = new LoadingDialog(activity);
        /**
         * item点击事件
         */
        adapter.setOnItemChildClickListener(this);
    }

    /**
     * MAIN delivery runs the refresh on the UI thread whatever thread posted the event. A null
     * event or any other event type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean eventBean) {
        if (eventBean == null) return;
        if (eventBean.getEvent() == EventsEnum.ADD_QUICK_SHOT_TYPE_MODIFY) {
            createRefreshLayout().autoRefresh();
        }
    }

    /**
     * 列表属性相关
     */

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The presenter is built here because the adapter's constructor takes it, and it gets this
        // fragment as its view so presenter outcomes reach the callbacks below.
        presenter = new cn.landania.app.ui.branch.auction.fragment.good.operation.OperationPresenterImpl(activity, this);
        return new AuctionGoodQuickAdapter(activity, (List) dataList, presenter);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL, R.drawable.item_decoration_10dp);
        recyclerView.addItemDecoration(dividerItemDecoration);
        return new LinearLayoutManager(activity);
    }

    @Override
    protected Class getRequestClass() {
        return Auction.class;
    }

    @Override
    protected String getDefaultUrl() {
        // mUrl comes from the base class, so this fragment has no fixed endpoint of its own.
        return mUrl;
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
        // Only the row body is handled, so other child ids fall through the switch with no effect.
        Auction auction = (Auction) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.wrap:
                // A disabled item, meaning any nonzero getDisabled value, ignores the tap.
                // Otherwise the detail screen opens for this id with type 17.
                if (auction.getDisabled() != 0) {
                    return;
                } else {
                    Navigator.openAuctionDetailByType(activity, auction.getId(), 17);
                }
                return;
        }
    }


    @Override
    public void noNetwork(String errorMsg) {
        // Errors show the alert icon here, where the online list uses the close icon.
        loadingDialog.showTip(R.drawable.ic_alert_white, errorMsg, true);
    }

    @Override
    public void noOperation() {
        loadingDialog.dismiss();
    }

    @Override
    public void requestException(String errorMsg) {
        loadingDialog.showTip(R.drawable.ic_alert_white, errorMsg, true);

    }

    @Override
    public void onSuccessDel(String msg) {
        loadingDialog.showTip(R.drawable.ic_success_white, msg, true);
        createRefreshLayout().autoRefresh();
    }

    @Override
    public void onSuccessOnlineAgain(String msg) {
        loadingDialog.showTip(R.drawable.ic_success_white, msg, true);
        createRefreshLayout().autoRefresh();
    }

    @Override
    public void onSaveAuctionRequested(int id, String aType) {
        // Hides the dialog before opening the quick-add screen with the item's id and aType.
        loadingDialog.dismiss();
        Navigator.openFastAdd(activity, id, aType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onFirstStart so the bus stops delivering events to a
        // destroyed fragment.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onShippingOrderRequested(Auction auction) {
        loadingDialog.dismiss();
        // The order details screen is keyed by the auction's order id, passed as "id", not by the
        // auction id.
        Intent intent = new Intent(activity, MerchantsOrderDetailsActivity.class);
        intent.putExtra("id", auction.getOrderId());
        activity.startActivity(intent);
    }
}
