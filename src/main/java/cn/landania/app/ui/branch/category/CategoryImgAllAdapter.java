/*
 * Renders each lettered CateBean as a section. It reuses the tile layout but hides the single tile
 * and shows the wrap1 block, writes the section's index, and fills a nested three-column grid with
 * a CategoryImgAdapter over that section's Cate list. A tap on any nested tile builds a goods-list
 * query URL from that tile and opens it through Navigator.
 */
package cn.landania.app.ui.branch.category;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.bean.Cate;
import cn.landania.app.bean.CateBean;
import cn.landania.app.ui.utils.Navigator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CategoryImgAllAdapter extends BaseQuickAdapter<CateBean, BaseViewHolder> {

    private Context context;
    private RecyclerView recyclerView;
    private String tag = "CategoryImgAllAdapter";
    private CategoryImgAdapter imgAdapter;

    public CategoryImgAllAdapter(Context context, @Nullable List<CateBean> data) {
        super(R.layout.item_category_img, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CateBean item) {
        // The layout is the same one CategoryImgAdapter uses, so this row switches it to the
        // section form by hiding wrap and showing wrap1.
        helper.itemView.findViewById(R.id.wrap).setVisibility(View.GONE);
        helper.itemView.findViewById(R.id.wrap1).setVisibility(View.VISIBLE);
        helper.setText(R.id.index, "" + item.getIndex());

        // recyclerView and imgAdapter are overwritten on each bind, so after binding they refer
        // only to the most recently bound row.
        recyclerView = helper.itemView.findViewById(R.id.mRecyclerView);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(layoutManager);
        // 设置Adapter
        imgAdapter = new CategoryImgAdapter(mContext, item.getList());

        recyclerView.setAdapter(imgAdapter);
        imgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {


                // Reads the clicked Cate through the adapter argument, which is the nested adapter
                // of the row that was tapped, not the imgAdapter field.
                Cate cate = (Cate) adapter.getData().get(position);

                String name = cate.getName();
                String priceRange = cate.getPriceRange();

                // The name is URL-encoded, its '%' doubled as the goods list fills the URL in with
                // String.format; a price range, when present, replaces the cate filter entirely.
                String baseUrl = "https://data.shop.example/app/conlist.php?action=conlist&cate=" + Uri.encode(name).replace("%", "%%") + "&contype=2&";
                if (priceRange != null && !priceRange.isEmpty()) {
                    // 使用priceRange参数，不传cate参数
                    baseUrl = "https://data.shop.example/app/conlist.php?action=conlist&contype=2&priceRange=" + priceRange;
                }

                Navigator.openTradeListWithFilter(mContext, baseUrl, name);
            }
        });


    }


}
