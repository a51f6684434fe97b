/*
 * Shows a paged list of Auction items in a swipe-to-refresh RecyclerView and sends per-item
 * actions to an OperationPresenterImpl that reports back through the OperationView callbacks.
 * Resuming, swiping to refresh and each successful delete or re-online post message 22 to the
 * inherited handler, while load-more posts 21. parseResponse reads "list" and "maxpage" from the
 * server JSON and passes the array to addItems, which replaces the list on page 1 and appends on
 * later pages. createView must run before any response arrives, because parsing uses the views,
 * adapter and dialog it builds.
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
import cn.landania.app.list.BaseListFragment2;
import cn.landania.app.model.Auction;
import cn.landania.app.ui.branch.auction.fast.add.FastAddAuctionActivity;
import cn.landania.app.ui.branch.auction.fragment.good.operation.OperationPresenterImpl;
import cn.landania.app.ui.branch.auction.fragment.good.operation.OperationView;
import cn.landania.app.ui.branch.merchants.order.details.MerchantsOrderDetailsActivity;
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
 * List fragment for quick-shot auction goods; paging and loading states are driven through
 * handler messages, and per-item actions go through OperationPresenterImpl, whose results come
 * back via the OperationView callbacks.
 */
public class QuickShotListFragment extends BaseListFragment2 implements BaseQuickAdapter.OnItemChildClickListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, OperationView {

   private static final String TAG = "QuickShotListFragment";
   /**
    * The adapter holds this same list instance, so it is only ever cleared and appended in place
    * and the adapter is notified afterwards.
    */
   private List<Auction> datas=new ArrayList<>();
   private AuctionGoodQuickAdapter adapter;
   private TipDialog mDialog;

   private OperationPresenterImpl operationPresenter;

   SwipeRefreshLayout mSwipeRefreshLayout;
   RecyclerView mRecyclerView;

   @Override
   public void initList(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

   }

   @Override
   public void onResume() {
      super.onResume();
      // Sends the same message as a swipe refresh, so the list reloads each time the fragment
      // comes back to the foreground.
      if (handler!=null)
         handler.sendEmptyMessage(22);
   }

   @Override
   public void addItem(Object object) {

   }

   @Override
   public void addItems(JSONArray array) {
      try{
         // Page 1 means a fresh load, so the old items are dropped before the new ones are added.
         boolean isRefresh=page==1;
         // If parsing fails, the catch below only logs the error and the list stays as it was.
         List<Auction> inList=JSON.parseObject(array.toString(),new TypeReference<List<Auction>>(){});
         if (isRefresh)
         {
            mSwipeRefreshLayout.setRefreshing(false);
            datas.clear();
         }
         datas.addAll(inList);
         adapter.notifyDataSetChanged();
         // A batch smaller than 20 is taken as the last page: 7 items ends load-more, while
         // exactly 20 leaves it open for the next request; isRefresh is passed so the end state
         // differs when the first page is already short.
         if (inList.size()<20)
         {
            adapter.loadMoreEnd(isRefresh);
         }else {
            adapter.loadMoreComplete();
         }
      }catch (Exception e)
      {
         Log.e(TAG, "e = "+e.toString());
      }
   }

   @Override
   public void createView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
      rootView = inflater.inflate(R.layout.fragment_sw_list,container, false);

      loadContainer= (LoadableContainer) rootView.findViewById(R.id.loadableContainer);

      mSwipeRefreshLayout= (SwipeRefreshLayout) rootView.findViewById(R.id.mSwipeRefreshLayout);

      mRecyclerView= (RecyclerView) rootView.findViewById(R.id.mRecyclerView);

      mDialog=new TipDialog(activity);

      loadContainer.showContent();

      operationPresenter=new OperationPresenterImpl(activity,this);

      mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
      // The adapter receives the presenter, so item buttons can start operations without going
      // through this fragment.
      adapter=new AuctionGoodQuickAdapter(activity,datas,operationPresenter);
      DividerItemDecoration divider=new DividerItemDecoration(activity,LinearLayoutManager.VERTICAL, R.drawable.item_decoration_10dp);
      mRecyclerView.addItemDecoration(divider);
      adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
      adapter.setOnItemChildClickListener(this);
      mSwipeRefreshLayout.setOnRefreshListener(this);
      adapter.setOnLoadMoreListener(this,mRecyclerView);
      mRecyclerView.setAdapter(adapter);

   }

   @Override
   public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
      switch (view.getId())
      {
         case R.id.wrap:
            // Only items whose disabled value is 0 open the detail screen, and 17 is passed along
            // with the item id.
            if (datas.get(position).getDisabled()==0)
            {
               IntentUtils.intentToAuctionDetail(activity,datas.get(position).getId(),17);
            }
            break;

      }
   }

   @Override
   public void parseResponse(String returnString) {
      // The spinner stops even for an empty response, but then no handler message is sent.
      mSwipeRefreshLayout.setRefreshing(false);
      if ((!TextUtils.isEmpty(returnString))) {
         try {

            JSONObject result = new JSONObject(returnString);
            Log.e("TAG", returnString);
            JSONArray moduleData = result.optJSONArray("list");

            int maxPage = result.optInt("maxpage");

            // For example, page 3 with maxpage 3 stops further paging. If "maxpage" is absent,
            // optInt gives 0, so any page counts as the last.
            if (page >= maxPage) {
               hasMore = false;
               if (handler!=null)
                  handler.sendEmptyMessage(23);
            }

            // If "list" is missing, optJSONArray returns null and length() throws, so control
            // reaches the catch and sends message 2.
            if (moduleData.length() > 0) {
               ///最终添入数据
               addItems(moduleData);
               if (handler!=null)
                  handler.sendEmptyMessage(3);
            }
            else {
               if (handler!=null)
                  handler.sendEmptyMessage(1);
            }
         } catch (Exception e) {
            if (handler!=null)
               handler.sendEmptyMessage(2);
         }
      }
   }

   /**
    * Called when a swipe gesture triggers a refresh.
    */
   @Override
   public void onRefresh() {
      if (handler!=null)
         handler.sendEmptyMessage(22);
   }

   /**
    * Called when the request is loading more data.
    */
   @Override
   public void onLoadMoreRequested() {
      if (handler!=null)
         handler.sendEmptyMessage(21);
   }

   @Override
   public void onListReady() {

   }

   @Override
   public void onSuccessDel(String msg) {
      // Shows the result, then reloads so the deleted item disappears.
      mDialog.show(R.drawable.ic_success_white,msg,true);
      if (handler!=null)
         handler.sendEmptyMessage(22);
   }

   @Override
   public void onSaveAuctionRequested(int id, String aType) {
      // The dialog is hidden before navigating away; the auction id travels under the "ID" extra.
      mDialog.hide();
      Intent intent=new Intent(activity, FastAddAuctionActivity.class);
      intent.putExtra("ID",id);
      startActivity(intent);
   }

   @Override
   public void onSuccessOnlineAgain(String msg) {
      mDialog.show(R.drawable.ic_success_white,msg,true);
      if (handler!=null)
         handler.sendEmptyMessage(22);
   }

   @Override
   public void noOperation() {
      mDialog.hide();
   }

   @Override
   public void onShippingOrderRequested(Auction auction) {
      mDialog.hide();
      Intent intent = new Intent(activity, MerchantsOrderDetailsActivity.class);
      // This screen reads the order id under the lowercase "id" key, not "ID".
      intent.putExtra("id", auction.getOrderId());
      activity.startActivity(intent);
   }

   @Override
   public void noNetwork(String message) {
      // Network and request failures share the alert-style dialog and trigger no reload.
      mDialog.show(R.drawable.ic_alert_white,message,true);
   }

   @Override
   public void requestException(String message) {
      mDialog.show(R.drawable.ic_alert_white,message,true);
   }
}
