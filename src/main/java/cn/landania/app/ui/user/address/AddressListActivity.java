/*
 * Shows the user's addresses loaded from the server and lets them add new ones. When started with
 * an Address under ADDRESS_DATA, it also works as a picker. The base list activity fetches getUrl,
 * parses rows as getDataClass and shows them through the AddressAdapter from createAdapter. In
 * picker mode a tap on a row returns that address with RESULT_OK and closes the screen, and a
 * RESULT_OK reply for request code 91 refreshes the list.
 */
package cn.landania.app.ui.user.address;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.model.Address;

import com.chad.library.adapter.base.BaseQuickAdapter;
import cn.landania.app.ui.utils.Navigator;
import com.talnovik.base.http.HttpHelper;
import com.talnovik.base.base.BaseLoadListActivity;
import com.talnovik.base.http.RequestSuccess;

import java.util.List;

/**
 * 地址列表
 */
public class AddressListActivity extends BaseLoadListActivity {
    @BindView(R.id.title_title)
    TextView titleTv;
    @BindView(R.id.save)
    TextView save;
    private static final String TAG = "AddressListActivity";
    /**
     * Intent key for the address chosen so far; its presence switches the screen into select mode.
     */
    public static final String ADDRESS_DATA = "ADDRESS_DATA";
    private Address selectedAddress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_address;
    }

    @Override
    protected void initData() {
        selectedAddress = (Address) getIntent().getSerializableExtra(ADDRESS_DATA);
        // The list is loaded in a single request, so load-more paging is switched off.
        getRefreshLayout().setEnableLoadMore(false);
        titleTv.setText(getString(R.string.setting_address_title));
        emptyImageRes = R.drawable.ic_none_address;
        emptyText = getString(R.string.click_to_address);
        // mAdapter must already hold the AddressAdapter from createAdapter because it is cast
        // here; the passed address's id marks which row is ticked.
        if (selectedAddress != null) {
            ((AddressAdapter) mAdapter).setSelectMode(true, selectedAddress.getId());
            // Taps on the row itself return the address here, while taps on its wrap child view do
            // the same inside AddressAdapter.
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Address address = (Address) adapter.getItem(position);
                    Intent intent = new Intent();
                    intent.putExtra("address", address);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    @Override
    protected Class getDataClass() {
        return Address.class;
    }

    @Override
    protected String getUrl() {
        // The common request parameters are appended directly after action=getlist.
        return "https://api.shop.example/app/address.php?action=getlist" + HttpHelper.buildCommonParamString();
    }

    @Override
    protected void onLoadSuccess(int what, RequestSuccess success) {

    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new AddressAdapter(mContext, (List) mList);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(mContext);
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 91:
                // Any other result code leaves the list as it is.
                if (resultCode == RESULT_OK)
                    getRefreshLayout().autoRefresh();
                break;
        }
    }

    @OnClick({R.id.save, R.id.title_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save:
                Navigator.openAddAddressForResult(mContext);
                break;
            case R.id.title_left:
                finish();
                break;
        }
    }
}
