/*
 * Lists network auction search results for keywords passed in through the fragment arguments, with
 * a filter pop for time, sort and status. onCreate reads the action and the first keywords, and
 * createRequest builds each refresh or next-page POST from getParams. Choosing filters in the pop
 * copies them into the shared search fields and reruns the search through searchKeywords. Closing
 * the pop recolours the filter label by whether any filter differs from its default. Empty or null
 * keywords stop every load before a request is sent.
 */
package cn.landania.app.ui.branch.auction.network;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.model.Auction;
import cn.landania.app.ui.Identify.IdentifyImageAdapter;
import cn.landania.app.ui.Identify.SelectionPop;

import com.chad.library.adapter.base.BaseQuickAdapter;
import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.ui.utils.StringUtils;
import com.talnovik.base.BaseLib;
import com.talnovik.base.base.BaseListFragment3;
import com.talnovik.base.http.HttpHelper;
import com.talnovik.base.http.RequestSuccess;

import java.io.File;
import java.util.List;

public class AuctionNetworkListFragment extends BaseListFragment3 {

    private static final String TAG = "AuctionNetworkListFragment";

    private SelectionPop selectionPop;
    /**
     * Opens the filter pop; its text colour and end drawable show whether a filter is active.
     */
    @BindView(R.id.tv_date)  //筛选
    TextView tv_date;
    /**
     * When set, the next onResume starts an auto refresh; it is cleared after every resume either
     * way.
     */
    private boolean needRefresh;
    /**
     * Sent as the action param; onCreate replaces it with the argument value, which is null if the
     * key is absent.
     */
    private String action = "";
    //搜索参数
    private String timeStr = "全部",sort = "默认",status = "全部",keywords = "";

    /**
     * Gets every string passed to searchKeywords, including empty ones that start no load.
     */
    private OnKeywordsChangeListener keywordsListener;

    public interface OnKeywordsChangeListener {
        void onKeywordsChanged(String keywords);
    }

    public void setKeywordsListener(OnKeywordsChangeListener listener) {
        this.keywordsListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auction_search_network;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        //初始化筛选弹窗
        selectionPop = new SelectionPop(activity, tv_date);
        // Applying a selection copies the pop's three choices into the search fields and reruns
        // the current keywords as a refresh; with empty keywords the filters are stored but
        // nothing reloads.
        selectionPop.setListener(new SelectionPop.FilterSelectListener() {

            @Override
            public void onSelected() {
                timeStr = selectionPop.selectedTime;
                sort = selectionPop.selectedPrice;
                status = selectionPop.selectedStatus;
                searchKeywords(keywords);
                selectionPop.dismiss();
            }
        });
        // The label goes grey with the plain icon only when all three fields still hold their
        // defaults; otherwise it keeps the highlight colour and alternate icon that onClick sets
        // when the pop opens.
        selectionPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (timeStr.equals("全部") && sort.equals("默认")
                        && status.equals("全部")) {
                    tv_date.setTextColor(getResources().getColor(R.color.color_80));
                    tv_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_screen, 0);

                } else {
                    tv_date.setTextColor(getResources().getColor(R.color.color_F87A2B));
                    tv_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_screen1, 0);

                }
            }
        });
    }

    @Override
    protected void onPreInit(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Adds the divider decoration between rows before handing back a vertical list layout.
        getRecyclerView().addItemDecoration(new cn.landania.app.widget.DividerItemDecoration(activity, RecyclerView.VERTICAL, R.drawable.item_decoration_f2_1dp));
        return new LinearLayoutManager(activity);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The raw List cast lets the shared dataList feed IdentifyImageAdapter whatever its
        // declared element type.
        return new IdentifyImageAdapter((List) dataList);
    }

    @Override
    protected Class getRequestClass() {
        return Auction.class;
    }

    protected ArrayMap<String, String> getParams() {
        // Sort and status are passed through AuctionUtils.filterParam keyed by their field name, while timeStr is sent
        // exactly as shown in the pop.
        ArrayMap<String, String> params = HttpHelper.getCommonParams();
        // action and keywords pass through unchanged, so either may be null when the arguments
        // lack it.
        params.put("action", action);
        params.put("keywords", keywords);
        params.put("timeStr", timeStr);
        params.put("sort", AuctionUtils.filterParam("sort", sort));
        params.put("status", AuctionUtils.filterParam("status", status));

        // without keywords there is nothing to search
        return (keywords == null || keywords.isEmpty()) ? null : params;
    }

    @Override
    protected String getDefaultUrl() {
        // Returns the current mUrl unchanged; createRequest falls back to it only when the
        // arguments hold no EXTRA_URL.
        return mUrl;
    }

    protected ArrayMap<String, File> getFiles() {
        // Always null, so createRequest always takes the paged POST branch rather than the upload
        // branch.
        return null;
    }

    @Override
    protected void onDataLoaded(int loadType, RequestSuccess success) {
    }

    @Override
    protected void onInitData() {

    }

    /**
     * Posts the search params for the page to load to the URL from the arguments; without
     * keywords getParams gives null and nothing is loaded (the loader and the refresh header are
     * put away).
     */
    @Override
    protected org.jdeferred2.Deferred createRequest(int loadType) {
        ArrayMap<String, String> params = getParams();
        if (params == null) {
            hideLoading();
            finishLoading(true);
            return null;
        }
        // A refresh asks for the configured first page and a load-more asks for the next one, e.g.
        // pageIndex 2 requests page 3.
        int page = loadType == LOAD_REFRESH ? BaseLib.getInstance().handler.getRequestFormat().PARAMS_FIRST_PAGE : pageIndex + 1;
        // The argument URL wins on every request; without one the previous mUrl is reused.
        mUrl = getArguments() != null && getArguments().getString(EXTRA_URL) != null ? getArguments().getString(EXTRA_URL) : getDefaultUrl();
        return getFiles() == null ? HttpHelper.postPage(mUrl, params, page, getRequestClass()) : HttpHelper.upload(mUrl, params, getFiles());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created with arguments;
        // null keywords here make getParams return null.
        this.action = getArguments().getString("action");
        this.keywords = getArguments().getString("extraSearchName");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            createRefreshLayout().autoRefresh();
        }
        needRefresh = false;
    }

    /**
     * Only a non-empty string replaces the stored keywords and reloads from the first page; an
     * empty one keeps the old keywords and loads nothing, yet still reaches the listener.
     */
    public void searchKeywords(String keywords) {
        if (!StringUtils.isEmpty(keywords)) {
            this.keywords = keywords;
            loadPage(LOAD_REFRESH);
        }
        if (this.keywordsListener != null) {
            this.keywordsListener.onKeywordsChanged(keywords);
        }
    }

    @OnClick({R.id.tv_date})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
                // Opens the pop preset to the current choices and highlights the label at once;
                // the dismiss listener resets it if every choice is still a default.
                selectionPop.showBelow(tv_date, timeStr, sort, status);

                tv_date.setTextColor(getResources().getColor(R.color.color_F87A2B));
                tv_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_screen1, 0);

                break;
        }
    }

}
