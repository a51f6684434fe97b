/*
 * Shows a titled screen with a vertical list of process steps, backed by a list that holds one
 * empty ProcessBean. onCreate builds that list first, then inflates the layout and binds the
 * views, then creates the adapter on the list. Pulling to refresh only stops the spinner and loads
 * nothing.
 */
package cn.landania.app.ui.branch.auction.info.processflow;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.bean.ProcessBean;
import cn.landania.app.list.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ProcessFlowActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.title_title)
    TextView title_title;
    @OnClick({R.id.title_left})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.title_left:onBackPressed();
                break;
        }
    }
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private List<ProcessBean> processBeans;
    private ProcessFlowAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list must exist before initView, because initView hands it to the adapter; in the
        // other order the adapter would be built on a null list.
        initData();
        setContentView(R.layout.activity_process_flow);
        // Binding must follow setContentView: the @BindView fields are looked up in the inflated
        // layout and stay null until this call.
        ButterKnife.bind(this);
        initView();
        loadData();
    }

    private void initData(){
        processBeans = new ArrayList<>();
        // One blank bean gives the list exactly one row, laid out from item_process_flow.
        processBeans.add(new ProcessBean());
    }
    private void initView(){
        title_title.setText("送拍流程");

        // setHasFixedSize tells RecyclerView that changes to the item contents do not change its
        // own size, so it can skip re-measuring itself.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new ProcessFlowAdapter(this,processBeans);
        mRecyclerView.setAdapter(adapter);

        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void loadData(){

    }
    @Override
    public void onRefresh() {
        // The null check covers a refresh callback arriving when the layout is not bound.
        if (mSwipeRefreshLayout!=null){
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
