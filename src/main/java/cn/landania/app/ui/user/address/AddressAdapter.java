/*
 * Shows the user's delivery addresses as rows and handles the edit, delete, set-default and pick
 * actions on each row. The hosting list screen passes in an activity and the backing list. Clicks
 * on child views registered in convert come back to onItemChildClick, which either calls the
 * server helpers or returns the tapped address. Changes made by setSelectMode only appear when
 * rows are next bound, because convert reads selectMode and selectedAddressId each time it binds a
 * row.
 */
package cn.landania.app.ui.user.address;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.landania.app.R;
import cn.landania.app.model.Address;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.ServerApi;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.common.ToastUtils;
import com.hjq.xtoast.XToast;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<Address, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    private boolean selectMode = false;
    /**
     * Id of the address the caller already picked; each row whose id equals it gets its pick
     * checkbox ticked. It stays 0 until setSelectMode sets it.
     */
    private int selectedAddressId;
    /**
     * The activity that receives the result and is finished when a row body is tapped in select
     * mode.
     */
    private Activity activity;


    public AddressAdapter(Activity activity,@Nullable List<Address> data) {
        super(R.layout.item_list_loaction, data);
        this.activity = activity;
        // Registers this adapter as its own child-click handler, so the views passed to
        // addOnClickListener in convert reach onItemChildClick.
        setOnItemChildClickListener(this);

    }

    /**
     * On success the address leaves the backing list and the rows are redrawn at once. They are
     * redrawn again once the success toast is dismissed.
     */
    private void deleteAddress(final Address address) {
        // The adapter's context is cast to Activity here and to AppCompatActivity for the toasts,
        // so the adapter only works inside such a host.
        ServerApi.AddressApi.deleteAddress((Activity) mContext, address, new ServerApi.AddressApi.Callback() {
            @Override
            public void error(String msg) {
                ToastUtils.showFailureAutoHide((AppCompatActivity) mContext, msg);
            }

            @Override
            public void success(String message) {
                getData().remove(address);
                notifyDataSetChanged();
                ToastUtils.showSuccessAutoHide((AppCompatActivity) mContext, "删除成功").setOnToastLifecycle(new XToast.OnLifecycle() {
                    @Override
                    public void onDismiss(XToast<?> toast) {
                        notifyDataSetChanged();
                    }
                });

            }
        });
    }
    /**
     * The local list changes only after the success toast is dismissed, so the tick moves once the
     * toast has gone; on error nothing changes.
     */
    private void setDefaultAddress(final Address address) {
        ServerApi.AddressApi.setDefaultAddress((Activity) mContext, address, new ServerApi.AddressApi.Callback() {
            @Override
            public void error(String msg) {
                ToastUtils.showFailureAutoHide((AppCompatActivity) mContext, msg);
            }

            @Override
            public void success(String message) {
                ToastUtils.showSuccessAutoHide((AppCompatActivity) mContext, "设置成功").setOnToastLifecycle(new XToast.OnLifecycle() {
                    @Override
                    public void onDismiss(XToast<?> toast) {
                        // Clears every row's flag and then marks the chosen one, so only that
                        // address stays flagged. After the loop, address again means the captured
                        // parameter, not the loop variable.
                        for (Address address : getData()) {
                            address.setDeafult(false);
                        }
                        address.setDeafult(true);
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Address item) {
        TextView name = helper.getView(R.id.name);
        // The default icon is drawn at the right end of the name only in select mode; otherwise
        // the default shows through the check view.
        name.setCompoundDrawablesWithIntrinsicBounds(0,0,(selectMode && item.isDeafult() ? R.drawable.ic_default :0),0);
        // item_btn_check and divider follow selectMode while bar and gap follow its inverse, so
        // the two sets swap when the mode changes.
        helper.setGone(R.id.item_btn_check, selectMode)
                .setGone(R.id.bar, !selectMode)
                .setGone(R.id.divider, selectMode)
                .setGone(R.id.gap, !selectMode)
                .setChecked(R.id.item_btn_check,selectedAddressId == item.getId())
                .setChecked(R.id.check, item.isDeafult())
                .setText(R.id.name, item.getConsignee())
                .setText(R.id.phone, item.getTel())
                .setText(R.id.location, item.getProvince() + item.getCity() + item.getAddress())
                .addOnClickListener(R.id.edit, R.id.delete,R.id.wrap,R.id.check_wrap);
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Only stores the values; rows already on screen keep their look until they are bound again.
     */
    public void setSelectMode(boolean selectMode,int selectedAddressId) {
        this.selectMode = selectMode;
        this.selectedAddressId = selectedAddressId;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position comes from the adapter, so getItem returns the Address bound to the clicked
        // row.
        Address address = (Address) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.check_wrap:
                setDefaultAddress(address);
                break;
            case R.id.edit:
                Navigator.openAddAddress(mContext, address);
                break;
            case R.id.delete:
                deleteAddress(address);
                break;
            // Outside select mode a tap on the row body does nothing.
            case R.id.wrap:
                if (selectMode) {
                    Intent intent = new Intent();
                    intent.putExtra("address", address);
                    activity.setResult(Activity.RESULT_OK,intent);
                    activity.finish();
                }
                break;
        }
    }

}
