/*
 * Shows contract rows where signResult picks the status text, button label, icon and button
 * background: 0 is treated as unsigned and any other value as signed. The adapter registers itself
 * as its own child-click listener, and its three buttons open the contract's sign, view or
 * download URL through Navigator, which needs mContext to be an Activity.
 */
package cn.landania.app.ui.branch.adapter;

import android.app.Activity;
import android.view.View;

import cn.landania.app.R;
import cn.landania.app.bean.FadadaList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.DateTimeUtils;
import androidx.annotation.NonNull;
import androidx.annotation.NonNull;

import java.util.List;

public class SigningAdapter extends BaseQuickAdapter<FadadaList, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    public SigningAdapter(@NonNull List<FadadaList> data) {
        super(R.layout.item_offline_signing, data);
        // Set here so the three buttons registered in convert route their clicks to
        // onItemChildClick.
        setOnItemChildClickListener(this);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FadadaList item) {
        helper.setText(R.id.item_title, item.getTitle())
                .setText(R.id.item_no, item.getContractSn())
                .setText(R.id.item_time, DateTimeUtils.formatDateTime(item.getAddTime()))
                .setText(R.id.item_states, item.getSignResult() == 0 ? "待签署" : "已签署")
                .setText(R.id.but_sign, item.getSignResult() == 0 ? "去签约" : "已完成")
                .setImageResource(R.id.img, item.getSignResult() == 0 ? R.drawable.ic_contract1 : R.drawable.ic_contract4)
                .setBackgroundRes(R.id.but_sign, item.getSignResult() == 0 ? R.drawable.shape_but_yellow_r20 : R.drawable.shape_but_grey_r15)
                .addOnClickListener(R.id.but_sign)
                .addOnClickListener(R.id.but_examine)
                .addOnClickListener(R.id.but_download);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        FadadaList item = getItem(position);
        switch (view.getId()) {
            case R.id.but_sign:
                // Signing opens only for an unsigned contract with a non-empty sign URL; otherwise
                // the click does nothing.
                if (item.getSignResult() == 0) {
                    if (item.getFadada().getSignUrl() != null && !item.getFadada().getSignUrl().isEmpty()) {
                        Navigator.openWebPage((Activity) mContext, getItem(position).getFadada().getSignUrl(), "");
                    }
                }
                break;
            case R.id.but_examine:
                // View and download have no status check, so they open for signed and unsigned
                // contracts alike; only the download call passes a page title.
                Navigator.openWebPage((Activity) mContext, getItem(position).getFadada().getViewPdfUrl(), "");
                break;
            case R.id.but_download:
                Navigator.openWebPage((Activity) mContext, getItem(position).getFadada().getDownloadUrl(), "下载合同");
                break;
        }
    }
}
