/*
 * Supplies a BaseLoadListActivity with what it needs to show the money change log: a
 * MoneyDetailAdapter over the inherited mList, a vertical LinearLayoutManager, MoneyDetail as the
 * class results are parsed into, and the request URL.
 */
package cn.landania.app.ui.user.money;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.model.MoneyDetail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnovik.base.http.HttpHelper;
import com.talnovik.base.base.BaseLoadListActivity;
import com.talnovik.base.http.RequestSuccess;

import java.util.List;

public class MoneyDetailListActivity extends BaseLoadListActivity {
    @Override
    protected void initData() {

    }

    @Override
    protected com.chad.library.adapter.base.BaseQuickAdapter createAdapter() {
        // The raw cast lets the inherited untyped mList back the typed adapter, so its elements
        // must be MoneyDetail objects or binding a row throws ClassCastException.
        return new MoneyDetailAdapter((List) mList);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected Class getDataClass() {
        return MoneyDetail.class;
    }

    @Override
    protected void onLoadSuccess(int page, RequestSuccess success) {

    }

    @Override
    protected String getUrl() {
        // The shared parameter string built by HttpHelper is appended to the account log list
        // query.
        return "https://sdata.shop.example/app/account.php?action=accountloglist" + HttpHelper.buildCommonParamString();
    }
}
