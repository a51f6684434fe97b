/*
 * Shows a paged list of group-buy goods with a header, over a full-screen background; the loading
 * base class does the fetching and paging. The base class asks this activity for the layout,
 * request URL, item class, adapter and layout manager. initData then sets the background and adds
 * the header. When the first page arrives, its shareData object decides whether the share button
 * is shown and what it shares. The left button in the title bar goes back.
 */
package cn.landania.app.ui.groupbuy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.model.Article;
import cn.landania.app.model.ShareData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnovik.base.http.HttpHelper;
import cn.landania.app.ui.utils.ShareDialogs;
import com.gyf.immersionbar.ImmersionBar;
import com.talnovik.base.base.BaseLoadListActivity;
import com.talnovik.base.http.RequestSuccess;

import java.util.List;

public class GroupBuyingActivity extends BaseLoadListActivity {
    /**
     * The header is inflated without a parent and added to the adapter, so it stays above the
     * rows.
     */
    View headView;

    @BindView(R.id.more)
    RelativeLayout more;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_buying;
    }

    @Override
    protected String getUrl() {
        // Common request parameters from HttpHelper are appended to the fixed query string.
        return "https://shop.example/app/flashbuy.php?action=groupGoods" + HttpHelper.buildCommonParamString();
    }

    @Override
    protected Class getDataClass() {
        return Article.class;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // The raw cast lets the base class's list back an adapter typed for Article, which matches
        // getDataClass.
        return new GroupBuyingAdapter((List) mList);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected void initData() {
        findViewById(android.R.id.content).setBackgroundResource(R.drawable.bg_group_list);
        headView = LayoutInflater.from(mContext).inflate(R.layout.activity_group_buying_head, null);
        // The header is added in initData, which needs mAdapter already created.
        mAdapter.addHeaderView(headView);
    }

    @Override
    protected void onLoadSuccess(int currentLoadPage, RequestSuccess success) {
        // Share data is handled only on the first page; later pages leave the button as it was.
        if (currentLoadPage == 0) {
            showShareData(JSON.parseObject(success.getData().optString("shareData"), new TypeReference<ShareData>() {
            }));
        }
    }

    private void showShareData(final ShareData shareData) {
        // When share data is missing the button is hidden entirely and no listener is set.
        if (shareData == null) {
            more.setVisibility(View.GONE);
            return;
        }
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialogs.shareWithData(mContext, shareData);
            }
        });
    }

    @OnClick({R.id.title_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN makes the keyboard pan the window instead of resizing the list.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // reset clears any earlier bar settings before full screen is applied.
        ImmersionBar.with(this)
                .reset()
                .fullScreen(true)
                .init();
    }

}
