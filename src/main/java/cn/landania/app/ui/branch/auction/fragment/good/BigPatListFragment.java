/*
 * Lists auction goods in a RecyclerView with pull-to-refresh and load-more, and acts as the
 * OperationView that receives an OperationPresenterImpl's results. Loading is driven by message
 * codes sent to the inherited handler: 22 on resume, refresh and every successful operation, and
 * 21 for the next page. The page JSON comes back through parseResponse, which hands the array to
 * addItems to replace or extend datas. Item buttons start presenter operations under a loading
 * dialog, and the callbacks either show the outcome and reload or open another screen.
 */
package cn.landania.app.ui.branch.auction.fragment.good;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.landania.app.R;
import cn.landania.app.bean.AuctionBean;
import cn.landania.app.list.BaseListFragment2;
import cn.landania.app.ui.branch.auction.info.add.AddAuctionActivity;
import cn.landania.app.ui.branch.auction.info.good.AuctionGoodAdapter;
import cn.landania.app.ui.branch.auction.info.operation.OperationPresenterImpl;
import cn.landania.app.ui.branch.auction.info.operation.OperationView;
import cn.landania.app.ui.branch.auction.info.progress.AuctionProgressActivity;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.DividerItemDecoration;
import cn.landania.app.widget.dialog.TipDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class BigPatListFragment extends BaseListFragment2 implements BaseQuickAdapter.OnItemChildClickListener,
        SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener,OperationView {

    private static final String TAG = "BigPatListFragment";

    SwipeRefreshLayout mSwipeRefreshLayout;

    RecyclerView mRecyclerView;

    private AuctionGoodAdapter adapter;

    /**
     * Backing list passed to AuctionGoodAdapter in createView. It is mutated in place, followed by
     * notifyDataSetChanged.
     */
    private List<AuctionBean> datas = new ArrayList<>();


    private OperationPresenterImpl operationPresenter;

    private TipDialog mDialog;

    /**
     * Reloads each time the fragment resumes, so changes made on screens opened from this list
     * show on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (handler != null) {
            handler.sendEmptyMessage(22);
        }
    }

    @Override
    public void initList(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    /**
     * Page 1 clears datas and stops the refresh spinner; later pages append. A page of fewer than
     * 20 items ends paging, for example 7 items calls loadMoreEnd while 20 calls loadMoreComplete.
     * loadMoreEnd's gone flag is true on page 1, which hides the end footer for a one-page list.
     * Parse errors are swallowed and leave datas unchanged.
     */
    @Override
    public void addItems(JSONArray jsonArray) {
        try {
            boolean isRefresh = page == 1 ? true : false;
            List<AuctionBean> auctionBeans = JSON.parseObject(jsonArray.toString(), new TypeReference<List<AuctionBean>>() {
            });
            if(isRefresh){
                mSwipeRefreshLayout.setRefreshing(false);
                datas.clear();
            }
            datas.addAll(auctionBeans);
            adapter.notifyDataSetChanged();
            if (auctionBeans.size() < 20) {
                adapter.loadMoreEnd(isRefresh);
            } else {
                adapter.loadMoreComplete();
            }

        } catch (Exception e) {
        }
    }



    /**
     * Builds the whole list UI at once. The adapter wraps datas, and the load-more listener is
     * bound to the RecyclerView before the adapter is set on it. Content is shown immediately
     * instead of a loading state.
     */
    @Override
    public void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sw_list, container, false);
        loadContainer = (LoadableContainer) rootView.findViewById(R.id.loadableContainer);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.mRecyclerView);
        // The dialog and presenter are created here, and the OperationView callbacks below rely on
        // both.
        mDialog = new TipDialog(activity);
        operationPresenter =new OperationPresenterImpl(activity,this);
        loadContainer.showContent();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter=new AuctionGoodAdapter(datas);
        DividerItemDecoration divider = new DividerItemDecoration(activity,LinearLayoutManager.VERTICAL, R.drawable.item_decoration_10dp);
        mRecyclerView.addItemDecoration(divider);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setOnItemChildClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // wrap opens the progress screen for the item's id. but1 to but4 send the item's nextDo
        // entry at index 0 to 3, for example but3 sends getNextDo().get(2). Precondition: that
        // entry exists. The loading dialog stays until a callback replaces or hides it.
        switch (view.getId()){
            case R.id.wrap:
                //进度
                Intent intent = new Intent(activity, AuctionProgressActivity.class);
                intent.putExtra("id", datas.get(position).getId());
                startActivity(intent);
                break;
            case R.id.but1:
                if(mDialog!=null){
                    mDialog.show(R.drawable.rotate_loading_white, "", false);
                }
                if (operationPresenter!=null){
                    operationPresenter.getOperationNextDo(datas.get(position).getId(),datas.get(position).getNextDo().get(0));
                }
                break;
            case R.id.but2:
                if(mDialog!=null){
                    mDialog.show(R.drawable.rotate_loading_white, "", false);
                }
                if (operationPresenter!=null){
                    operationPresenter.getOperationNextDo(datas.get(position).getId(),datas.get(position).getNextDo().get(1));
                }
                break;
            case R.id.but3:
                if(mDialog!=null){
                    mDialog.show(R.drawable.rotate_loading_white, "", false);
                }
                if (operationPresenter!=null){
                    operationPresenter.getOperationNextDo(datas.get(position).getId(),datas.get(position).getNextDo().get(2));
                }
                break;
            case R.id.but4:
                if(mDialog!=null){
                    mDialog.show(R.drawable.rotate_loading_white, "", false);
                }
                if (operationPresenter!=null){
                    operationPresenter.getOperationNextDo(datas.get(position).getId(),datas.get(position).getNextDo().get(3));
                }
                break;
        }
    }

    @Override
    public void parseResponse(String jsonData) {
        // Stops the spinner before parsing, even when jsonData is empty.
        mSwipeRefreshLayout.setRefreshing(false);
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                JSONObject json = new JSONObject(jsonData);

                Log.e("TAG",jsonData);
                JSONArray arr = json.optJSONArray("list");

                // Same last-page rule as the list's maxpage; a missing maxpage reads as 0 and
                // always ends paging.
                if(page>=json.optInt("maxpage")){
                    hasMore=false;
                    if (handler != null) {
                        handler.sendEmptyMessage(23);
                    }
                }
                // A non-empty array is added and followed by message 3, an empty one sends message
                // 1, and any exception sends message 2. Every send is guarded because handler may
                // be null.
                if(arr.length()>0){
                    addItems(arr);
                    if (handler != null) {
                        handler.sendEmptyMessage(3);
                    }
                }else {
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                }

            }catch (Exception e){
                if (handler != null) {
                    handler.sendEmptyMessage(2);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        if (handler!=null){
            handler.sendEmptyMessage(22);
        }

    }

    @Override
    public void onLoadMoreRequested() {
        if (handler!=null){
            handler.sendEmptyMessage(21);
        }

    }

    /**
     * Each success callback shows its text with a success icon and then reloads from page 1 with
     * message 22.
     */
    @Override
    public void onSuccessTopShot(String text) {
        mDialog.show(R.drawable.ic_success_white, text,true);
        if (handler!=null){
            handler.sendEmptyMessage(22);
        }
    }

    @Override
    public void onSuccessSendBack(String text) {
        mDialog.show(R.drawable.ic_success_white, text,true);
        if (handler!=null){
            handler.sendEmptyMessage(22);
        }
    }

    @Override
    public void onSuccessDel(String text) {
        mDialog.show(R.drawable.ic_success_white, text,true);
        if (handler!=null){
            handler.sendEmptyMessage(22);
        }
    }

    /**
     * Closes the loading dialog and opens the send-out screen for that id.
     */
    @Override
    public void onSuccessLogistics(int id) {
        mDialog.hide();
        IntentUtils.intentToSendOutActivity(activity,id,null);
    }

    @Override
    public void onSuccessSaveAuction(int id) {
        mDialog.hide();
        Intent intent = new Intent(activity, AddAuctionActivity.class);
        // Uses the key "ID" here, while the progress screen above is given "id".
        intent.putExtra("ID", id);
        startActivity(intent);
    }

    /**
     * The operation needs no follow-up, so only the loading dialog is closed.
     */
    @Override
    public void noOperation() {
        mDialog.hide();
    }

    /**
     * Replaces the loading dialog with an error icon and the given text. The list is not reloaded.
     */
    @Override
    public void noNetwork(String text) {
        mDialog.show(R.drawable.ic_sign_close, text,true);
    }

    @Override
    public void requestException(String text) {
        mDialog.show(R.drawable.ic_sign_close, text,true);
    }

    @Override
    public void addItem(Object obj) {

    }

    @Override
    public void onListReady() {

    }

}
