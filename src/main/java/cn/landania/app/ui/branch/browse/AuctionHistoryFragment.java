/*
 * Lists viewed auction items through the shared list-fragment base, parsing entries as Auction and
 * rendering them with ListAuctionAdapter in a vertical layout. After each load it passes the
 * response's serverTime to the adapter, and it reports that no login is needed. BrowsePagerAdapter
 * uses it for two tabs whose URLs differ only in contype.
 */
package cn.landania.app.ui.branch.browse;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.model.Auction;
import cn.landania.app.ui.branch.adapter.ListAuctionAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnovik.base.base.BaseListFragment3;
import com.talnovik.base.http.RequestSuccess;

import org.json.JSONException;

public class AuctionHistoryFragment extends BaseListFragment3 {

    @Override
    protected void onInitData() {

    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new ListAuctionAdapter((java.util.List) dataList, activity);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    protected void onDataLoaded(int loadType, RequestSuccess successObj) {
        try {
            // serverTime is optional. When the key is absent, or the adapter is not built yet, the
            // adapter is left untouched. The cast holds because createAdapter always returns a
            // ListAuctionAdapter.
            if (adapter != null && successObj.getData().has("serverTime")) {
                ((ListAuctionAdapter) adapter).setServerTime(successObj.getData().getLong("serverTime"));
            }
        } catch (JSONException e) {
            // A serverTime that is not a long is only printed, and onDataLoaded returns normally.
            e.printStackTrace();
        }
    }

    @Override
    protected String getDefaultUrl() {
        return "";
    }

    @Override
    protected Class getRequestClass() {
        return Auction.class;
    }

    @Override
    protected boolean needLogin() {
        return false;
    }
}
