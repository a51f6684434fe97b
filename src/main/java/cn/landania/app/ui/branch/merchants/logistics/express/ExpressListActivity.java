/*
 * Shows the logistics companies fetched from the server and, when one is tapped, posts it on the
 * default EventBus as a SELECT_LOGISTICS_CO event and closes. onCreate builds the backing list,
 * dialog and divider before inflating the layout, binds views, loads the user, then lets initView
 * wire the RecyclerView and start the fetch. The adapter and the fetch callback share the one
 * expressList object, so refilling it in place and notifying the adapter is how new rows appear.
 */
package cn.landania.app.ui.branch.merchants.logistics.express;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Express;
import cn.landania.app.model.User;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.widget.DividerItemDecoration;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExpressListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    private static final String TAG = "LogisticsActivity";

    @BindView(R.id.title_title)
    TextView title_title;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private DividerItemDecoration divider;
    private User user = new User();
    private ExpressAdapter adapter;
    private List<Express> expressList;
    private LoadingDialog messageDialog;

    @OnClick({R.id.title_left})
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.title_left:
                this.onBackPressed();
                break;
        }
    }

    /**
     * A null or empty server result leaves the rows already shown untouched; errors appear as an
     * alert tip in messageDialog rather than clearing the list.
     */
    private void loadExpressList() {
        ServerApi.ExpressApi.fetchExpressList(this, new ServerApi.ExpressCallBack() {
            @Override
            public void onExpress(ArrayList<Express> expresses) {
                if (expresses != null) {
                    if (expresses.size() > 0) {
                        // Clearing and refilling keeps the same list object the adapter was built
                        // with; assigning a new list here would leave the adapter showing the old
                        // one.
                        expressList.clear();
                        expressList.addAll(expresses);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void error(String txt) {
                messageDialog.showTip(R.drawable.ic_alert_white, txt, true);
            }
        });
    }

    /**
     * When mApp is null, user keeps the empty User created at field initialisation.
     */
    private void loadUser() {
        if (mApp != null) {
            user = mApp.getUser_2();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must come before initView, which reads divider and expressList; reversing them
        // would hand null to the decoration and the adapter.
        initData();
        setContentView(R.layout.activity_logistics);
        // Binding needs the inflated layout, so it follows setContentView.
        ButterKnife.bind(this);
        loadUser();
        initView();
    }

    private void initData() {
        expressList = new ArrayList<>();
        messageDialog = new LoadingDialog(this);
        divider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.item_decoration_1dp);
    }

    private void initView() {
        title_title.setText("选择物流公司");
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        /*添加分隔线*/
        mRecyclerView.addItemDecoration(divider);
        adapter = new ExpressAdapter(this, expressList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        // The fetch starts only after the adapter exists, because its callback calls
        // adapter.notifyDataSetChanged.
        loadExpressList();

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes expressList, the same list the adapter displays, so the posted Express
        // is the one in the tapped row.
        EventBus.getDefault().post(new EventBean(EventsEnum.SELECT_LOGISTICS_CO, expressList.get(position)));
        this.finish();
    }
}
