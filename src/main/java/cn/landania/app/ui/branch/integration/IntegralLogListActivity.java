/*
 * Shows a paged list of point log entries in a vertical list, built on a base list activity that
 * owns the shared list, the loading and the paging. The base class pulls this class's adapter,
 * layout manager, data class and URL through the overridden methods. initData sets the title,
 * which needs the view binding to have run first. The title bar's left button leaves the screen.
 */
package cn.landania.app.ui.branch.integration;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.model.PointRule;
import cn.landania.app.ui.branch.adapter.IntegralAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import cn.landania.app.ui.utils.LogUtils;
import app.common.AppUpdater;
import com.talnovik.base.http.HttpHelper;
import com.talnovik.base.base.BaseLoadListActivity;
import com.talnovik.base.http.RequestSuccess;

import java.util.List;

public class IntegralLogListActivity extends BaseLoadListActivity {

    @BindView(R.id.title_title)
    TextView title;

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The raw List cast lets the base class's shared mList back the adapter directly, so the
        // adapter shows whatever the base class loads into it.
        return new IntegralAdapter((List)mList);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected void onLoadSuccess(int loadType, RequestSuccess rtnObj) {
        LogUtils.d("","");
    }

    @Override
    protected Class getDataClass() {
        return PointRule.class;
    }

    protected void initViews() {

    }

    @Override
    protected void initData() {
        // title is bound by the view binding, so this call needs binding to have run before
        // initData.
        title.setText(R.string.integral_detail);
    }

    @Override
    protected String getUrl() {
        // A format string: the %s after page= is left open for the page number, and the version
        // name and common parameters are appended on each call.
        return "https://data.shop.example/app/integral.php?action=integralLogList&ver="
                + AppUpdater.getVersionName()+"&page=%s"+ HttpHelper.buildCommonParamString();
    }

    @OnClick(R.id.title_left)
    public void onClick(View view) {
        // The id check keeps the back action tied to title_left, even though only that id is bound
        // to this handler.
        if (view.getId() == R.id.title_left) {
            onBackPressed();
        }
    }
}
