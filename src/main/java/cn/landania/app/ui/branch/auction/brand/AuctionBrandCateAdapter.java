/*
 * Shows groups of auction categories, each as a three-column grid inside one row, and records what
 * the user has picked. convert builds a fresh AuctionBrandCateItemAdapter for each group and gives
 * it a click handler. When selection is off, a tap opens an auction list by the item's name.
 * Otherwise the tap toggles the item's select flag, notifies the SelectListener, redraws the grid
 * and rebuilds a summary string. A group titled "AGE" feeds the age string and every other group
 * feeds the cate string; callers read them through getAge and getCate, and reset empties both.
 */
package cn.landania.app.ui.branch.auction.brand;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.model.AuctionCate;
import cn.landania.app.model.CateList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.landania.app.ui.utils.Navigator;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class AuctionBrandCateAdapter extends BaseQuickAdapter<AuctionCate, BaseViewHolder> {
    /**
     * Summary strings rebuilt on each selection tap; they stay empty until the first tap and after
     * reset.
     */
    private String cate = "";
    private String age = "";

    /**
     * Each tap in selectable mode appends the freshly computed string, before its last character
     * is trimmed; nothing in this class removes entries.
     */
    public List<String> cateList =new ArrayList<>();
    public List<String> ageList =new ArrayList<>();
    /**
     * Defaults to true; when false, taps navigate instead of toggling selection.
     */
    private boolean selectable = true;

    public AuctionBrandCateAdapter(@Nullable List<AuctionCate> data) {
        super(R.layout.item_auction_cate, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AuctionCate item) {
        // In this adapter setGone takes a visible flag, so the group heading shows for every group
        // except the one titled "AGE".
        helper.setGone(R.id.cateTitle, !item.getTitle().equals("AGE")).setText(R.id.cateTitle, item.getTitle());
        RecyclerView rv = (RecyclerView) helper.getView(R.id.list);
        rv.setHasFixedSize(true);
        // Nested scrolling is disabled so that scroll gestures go to the outer list rather than
        // the inner grid.
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        // A new grid adapter is built on every bind, so the click handler below always closes over
        // the group item currently bound to this row.
        AuctionBrandCateItemAdapter adapter = new AuctionBrandCateItemAdapter(item.getList());
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {//数据分类
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CateList cateItem = (CateList) adapter.getData().get(position);
                // With selection turned off a tap does not toggle anything; it only passes the
                // item name to Navigator.F.
                if(!selectable){
                    Navigator.openAuctionList(mContext,cateItem.getName());
                    return;
                }
                // The flag is flipped first so that both the listener and the redraw see the new
                // state; notifyDataSetChanged makes the cells show or hide their selection
                // background and tick.
                cateItem.setSelect(!cateItem.isSelect());
                if (selectListener != null) {
                    selectListener.onSelect(cateItem);
                }
                adapter.notifyDataSetChanged();

                // Routing depends only on the group title: "AGE" recomputes from this grid's own
                // items, while any other title recomputes from the outer group list returned by
                // getData().
                if(item.getTitle().equals("AGE")){
                   String age = AuctionCate.getAge(adapter.getData());
                    ageList.add(age);
                    // A non-empty result loses its final character, so a 6-character string is
                    // stored as its first 5; an empty result is stored unchanged.
                    if(!age.equals("")){
                        age = age.substring(0,age.length()-1);
                        if(ageList.contains(age)){

                        }
                    }
                    setAge(age);
                }else {
                    String cateName = AuctionCate.getCate(getData());
                    cateList.add(cateName);
                    if(!cateName.equals("")){
                        cateName = cateName.substring(0,cateName.length()-1);
                        if(cateList.contains(cateName)){

                        }
                    }

                    setCate(cateName);
                }
            }
        });
    }

    /**
     * Optional; while it is null, taps still toggle items and update the strings, but no one is
     * told.
     */
    private SelectListener selectListener;

    public interface SelectListener {
        void onSelect(CateList item);
    }

    public String getAge() {
        return age;
    }

    public String getCate() {
        return cate;
    }

    /**
     * Clears only the two summary strings and rebinds every row, which rebuilds each grid from its
     * group's own item list.
     */
    public void reset() {
        setCate("");
        setAge("");
        notifyDataSetChanged();
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Read inside the click handler on every tap, so a change applies to the next tap without
     * rebinding.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}
