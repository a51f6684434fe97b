/*
 * Lists invited users page by page, using BaseLoadListActivity for loading and OfflineAdapter for
 * the rows. After each successful page it pads the list and writes the record count into the title
 * through a formatted HTML string resource. The request asks for the invited list and carries the
 * client version besides the page placeholder.
 */
package cn.landania.app.ui.branch.commission;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.AppUpdater;

import cn.landania.app.R;
import cn.landania.app.bean.UserData;
import cn.landania.app.util.TextViewUtils;
import cn.landania.app.widget.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnovik.base.base.BaseLoadListActivity;
import com.talnovik.base.http.HttpHelper;
import com.talnovik.base.http.RequestSuccess;

import java.util.List;

import org.jdeferred2.Deferred;

public class OfflineActivity extends BaseLoadListActivity {

    @BindView(R.id.title_title)
    TextView title;

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new OfflineAdapter(mContext,(List)mList);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Adds a 1dp divider drawable between vertical rows each time this method is called.
        getRecyclerView().addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.item_decoration_1dp));
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected void onLoadSuccess(int loadType, RequestSuccess data) {
        // Sets 30 px of padding at the start and end. setPaddingRelative takes raw pixels rather
        // than dp, and this padding is reapplied on every loaded page.
        getRecyclerView().setPaddingRelative(30, 0, 30, 0);
        showRecords(loadType, data);
    }

    @Override
    protected Class getDataClass() {
        return UserData.class;
    }

    @Override
    protected String getUrl() {
        // page=%s stays a placeholder in this template, with the client version placed before it
        // and the common parameters after it.
        return "https://api.example/app/auctionReward.php?action=invitedList&ver=" + AppUpdater.getClientVersion() + "&page=%s" + HttpHelper.buildCommonParamString();
    }

    @Override
    protected Deferred loadData(int loadType) {
        // Delegates unchanged to the base loader.
        return super.loadData(loadType);
    }

    /**
     * Runs after each loaded page, once the base class has put the rows in the list.
     */
    private void showRecords(int loadType, RequestSuccess data) {
        // optString gives an empty string when records is absent, so the title then shows the
        // template with an empty count.
        String records = data.getData().optString("records");
        TextViewUtils.setHtmlFormatted(mContext,title, R.string.my_offline_str, records + "");
    }

    @OnClick({R.id.title_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
        }
    }
}
