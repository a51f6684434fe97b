/*
 * Lists the auctions the user won that still await an order, lets the user select some or all of
 * them, shows the running total and sends the selected ones to order confirmation. onCreate sets
 * up the views and the adapter over the shared auctions list, then asks the presenter to load. The
 * presenter answers through onData, noNetwork or requestException. Selection is stored as a flag
 * on each Auction object. The select-all box and row taps both change that flag, then recompute
 * the total and redraw the list.
 */
package cn.landania.app.ui.branch.auction.car;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.bean.HintBean;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Auction;
import cn.landania.app.model.CartItem;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.widget.DividerItemDecoration;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class CarShoppingActivity extends BaseActivity implements CarShoppingView,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener {

    private static final String TAG = "CarShoppingActivity";

    /**
     * onData refills this same instance instead of replacing it, because the adapter was built
     * from it; assigning a new list here would leave the adapter showing stale rows.
     */
    private List<Auction> auctions = new ArrayList<>();
    private CarShoppingAdapter adapter;
    /**
     * Optional intent extra whose list title overrides the default page title; it is null when the
     * caller passed none.
     */
    private HintBean hintBean;
    private DividerItemDecoration hintView;
    private CarShoppingPresenterImpl presenter;
    /**
     * Used only to show error tips from the presenter callbacks.
     */
    private LoadingDialog hintDialog;


    @BindView(R.id.title_title)
    TextView titleTv;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Shows the summed price of the selected auctions, written by updateTotalPrice.
     */
    @BindView(R.id.bar_price_count_n)
    TextView hint1;
    @BindView(R.id.bar_check_n)
    CheckBox bar_check_n; // 全选

    /**
     * Pull-to-refresh path: the spinner is turned off again by onData, noNetwork or
     * requestException, so each of those must keep calling setRefreshing(false).
     */
    private void reloadData() {
        mSwipeRefreshLayout.setRefreshing(true);
        adapter.setEnableLoadMore(false);
        presenter.loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_car_shop);

        hintBean = (HintBean) getIntent().getSerializableExtra("HINT_BEAN");

        presenter = new CarShoppingPresenterImpl(this, this);
        hintDialog = new LoadingDialog(this);

        // Binding must come after setContentView so the ids exist, and before any use of titleTv,
        // mRecyclerView or the other bound fields, which are null until then.
        ButterKnife.bind(this);
        // Falls back to the built-in title when the bean, its title or the title text is missing
        // or empty.
        titleTv.setText(hintBean != null && hintBean.getListTitle() != null && !hintBean.getListTitle().isEmpty() ?
                hintBean.getListTitle() : "我代下单的中拍");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new CarShoppingAdapter(this, auctions);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The first load skips reloadData, so no refresh spinner shows, but results arrive through
        // the same onData callback.
        presenter.loadData();

        // Fires on every checked-state change and forces every auction's flag to match the box, so
        // unchecking also clears rows that were picked one by one.
        bar_check_n.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                bar_check_n.setText(isChecked ? "不全选" : "全选");
                for (Auction auction : auctions) {
                    auction.setSelect(isChecked);
                }
                updateTotalPrice();
                adapter.notifyDataSetChanged();
            }
        });


    }

    @Override
    public void onData(List<Auction> data) {
        // Stops the spinner before the list is replaced; the total is recomputed afterwards from
        // the flags on the newly loaded objects.
        mSwipeRefreshLayout.setRefreshing(false);
        auctions.clear();
        auctions.addAll(data);
        adapter.notifyDataSetChanged();
        updateTotalPrice();

    }

    @Override
    public void noNetwork(String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Closes whatever the dialog is currently showing, then reuses it to show the message as a
        // tip.
        hintDialog.dismiss();
        hintDialog.showTip(R.drawable.ic_alert_white, msg, true);

    }

    @Override
    public void requestException(String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        hintDialog.dismiss();
        hintDialog.showTip(R.drawable.ic_alert_white, msg, true);

    }

    @Override
    public void onRefresh() {
        reloadData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.check:
                // Toggles the row's selection flag, then refreshes the total and the row icons as
                // the select-all handler does.
                if (auctions.get(position).isSelect()) {
                    auctions.get(position).setSelect(false);
                } else {
                    auctions.get(position).setSelect(true);
                }
                updateTotalPrice();
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Adds up getPriceNew over the selected auctions; for example, selected prices 120.0 and 80.5
     * give "200.5元", and no selection gives "0.0元".
     */
    private void updateTotalPrice() {
        double ts = 0;
        for (Auction a : auctions) {
            if (a.isSelect()) {
                ts += a.getPriceNew();
            }
        }
        hint1.setText(ts + "元");
    }

    /**
     * Does nothing on an empty list; otherwise it turns each selected auction into a one-unit cart
     * line and opens order confirmation.
     */
    private void submitOrder() {
        if (auctions != null && auctions.size() > 0) {
            ArrayList<CartItem> list = new ArrayList<>();
            Auction firstSelected = null;
            for (Auction a : auctions) {
                if(!a.isSelect()){
                    continue;
                }
                if (firstSelected == null) {
                    firstSelected = a;
                }
                CartItem gwi = new CartItem();
                gwi.setCid(a.getId());
                // Price and original price are both set from getPriceNew, so no discount is
                // carried into the order.
                gwi.setPrice(a.getPriceNew());
                gwi.setOriginalPrice(a.getPriceNew());
                gwi.setBuy_num(1);
                gwi.setLitpic(a.getLitpic());
                gwi.setTitle(a.getTitle());
                gwi.setSeller(a.getUserData());
                list.add(gwi);
            }
            // Seller details come from the first selected auction (the first in the list when none
            // is selected), so every item is treated as from that one seller.
            if (firstSelected == null) {
                firstSelected = auctions.get(0);
            }
            // The seller uid, nickname and avatar are passed alongside the item list.
            Navigator.openOrderConfirm(this, list, firstSelected.getUserData().getUid(),
                    firstSelected.getUserData().getNickname(), firstSelected.getUserData().getAvatar());
        }

    }


    /**
     * The listeners for both ids are attached by the binding class, which forwards clicks here.
     */
    @OnClick({R.id.title_left, R.id.bar_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
            case R.id.bar_submit:
                // 提交订单
                submitOrder();
                break;
        }
    }
}
