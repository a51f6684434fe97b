/*
 * Shows a two-pane category picker: a list of categories beside a three-column grid of the
 * selected category's subcategories. createRequest fetches the list, onRequestSuccess parses it
 * into cateList and fills subCateList from the first category, and each tap either re-selects a
 * category or opens the item form for a subcategory. Both adapters were built over these same two
 * list objects, so every change is made by clear and addAll followed by notifyDataSetChanged,
 * never by replacing the lists.
 */
package cn.landania.app.ui.branch.auction.info.baijiu;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.bean.Cate;
import cn.landania.app.bean.CateBean;
import cn.landania.app.bean.DataBean;
import cn.landania.app.ui.branch.category.CategoryImgAdapter;
import cn.landania.app.ui.branch.category.CategoryTextAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import cn.landania.app.ui.utils.Navigator;
import org.jdeferred2.Deferred;
import com.talnovik.base.http.HttpHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnovik.base.base.BaseLoadActivity;
import com.talnovik.base.http.RequestSuccess;
import com.talnovik.base.widget.LoaderLayout;

import java.util.ArrayList;
import java.util.List;

public class BaijiuCateActivity extends BaseLoadActivity {

    private static final String TAG = "BaijiuCateActivity";

    @BindView(R.id.title_title)
    TextView titleTV;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.mRecyclerView2)
    RecyclerView mRecyclerViewPart;

    private CategoryTextAdapter textAdapter;
    private CategoryImgAdapter imgAdapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Shared with textAdapter and imgAdapter; reassigning these fields would leave the adapters
     * showing the old lists.
     */
    private List<CateBean> cateList = new ArrayList<>();
    private List<Cate> subCateList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baijiu_cate;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleTV.setText("选择品类");
        // Adapters are created first so bindListeners has objects to attach click handlers to.
        initRecyclerViews();
        bindListeners();
    }

    private void initRecyclerViews() {
        recyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        textAdapter = new CategoryTextAdapter(mContext, cateList);
        recyclerView.setAdapter(textAdapter);

        mRecyclerViewPart.setHasFixedSize(true);
        mRecyclerViewPart.setLayoutManager(new GridLayoutManager(mContext, 3));
        imgAdapter = new CategoryImgAdapter(mContext, subCateList);
        mRecyclerViewPart.setAdapter(imgAdapter);
    }

    private void bindListeners() {
        textAdapter.setOnItemChildClickListener((adapter, view, position) -> onCateClick(adapter, view, position));
        imgAdapter.setOnItemChildClickListener((adapter, view, position) -> onSubCateClick(adapter, view, position));
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        // Supplies no refresh layout to the base class.
        return null;
    }

    @Override
    protected LoaderLayout getLoaderLayout() {
        // Supplies no loader layout to the base class.
        return null;
    }

    @Override
    protected void onRequestSuccess(int page, RequestSuccess requestSuccess) {
        try {
            DataBean<CateBean> dataBean = JSON.parseObject(requestSuccess.getData().toString(),
                    new TypeReference<DataBean<CateBean>>() {
                    });

            // An empty or missing list leaves the previous entries in place, though both adapters
            // are still redrawn; any parse exception is caught and ignored.
            if (dataBean.getList() != null && dataBean.getList().size() > 0) {
                cateList.clear();
                cateList.addAll(dataBean.getList());

                if (dataBean.getList().get(0) != null) {
                    // cateList holds the same objects, so marking the first one here also
                    // highlights it in the left list.
                    dataBean.getList().get(0).setSelect(true);
                    subCateList.clear();//侧面分类
                    subCateList.addAll(dataBean.getList().get(0).getSubList());
                }

            }
            textAdapter.notifyDataSetChanged();
            imgAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    private void onCateClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // A left-list tap only changes the selection; nothing is fetched.
        selectCate(position);
    }

    private void onSubCateClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Builds the form URL from the tapped subcategory id plus the common parameters, opens the
        // item form, and finishes so going back does not return here.
        Cate cate = imgAdapter.getItem(position);
        String sub = "https://data.auction-app.example/app/" +
                "auctMy.php?action=getDefine&id=" + cate.getId()
                + HttpHelper.buildCommonParamString();
        Navigator.openActivityWithUrl(mContext, AddBaijiuActivity.class, sub, "提交拍品");
        Navigator.openWithCategory(mContext, "" + cate.getId(), "提交拍品", 0, "白酒");
        finish();
    }

    private void selectCate(int position) {
        try {
            if (cateList == null) return;
            // Exactly one entry is flagged: position 2 of four gives false, false, true, false.
            for (int i = 0; i < cateList.size(); i++)
                cateList.get(i).setSelect(position == i);
            // The grid is cleared first and refilled only when the tapped category's getList is
            // non-null; otherwise it stays empty.
            subCateList.clear();//侧面分类
            if (cateList.size() > 0 && cateList.get(position).getList() != null)
                subCateList.addAll(cateList.get(position).getSubList());
            textAdapter.notifyDataSetChanged();
            //侧面分类

            imgAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    @Override
    protected Deferred createRequest(int page) {
        //拍品分类
        String url = "https://data.auction-app.example/app/" + "auctMy.php?action=getDefineList&aType="
                + "白酒" + HttpHelper.buildCommonParamString();
        return HttpHelper.get(url, null);
    }

    @OnClick({R.id.title_left})
    public void onClick(View view) {
        // The title's left button goes back.
        switch (view.getId()) {
            case R.id.title_left:
                onBackPressed();
                return;
            default:
                return;
        }
    }
}
