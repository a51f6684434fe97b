/*
 * Lets the user create a new address or edit an existing one, then saves it to the server.
 * initView reads an optional Address from the intent extra "address"; a positive id switches the
 * title to edit mode and fills in the fields. The shared address field is kept current as the user
 * types, while city, province and area come back from the location picker in onActivityResult.
 * Save checks the fields in a fixed order and, if all pass, calls loadData(1). createRequest then
 * sends an add or edit request, and onRequestSuccess returns the saved address to the caller with
 * RESULT_OK.
 */
package cn.landania.app.ui.user.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.bean.DataBean;
import cn.landania.app.model.Address;
import cn.landania.app.ui.MineEditLocationActivity;
import cn.landania.app.widget.MarqueeTextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import org.jdeferred2.Deferred;
import com.talnovik.base.http.HttpHelper;
import app.common.ToastUtils;
import com.hjq.xtoast.XToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnovik.base.base.BaseLoadActivity;
import com.talnovik.base.http.RequestSuccess;
import com.talnovik.base.widget.LoaderLayout;

//添加/修改地址
public class AddressAddActivity extends BaseLoadActivity {

    @BindView(R.id.title_title)
    TextView mTitleTitle;
    /**
     * Holds what will be sent. Whichever of the watcher, the save click or the picker result runs
     * first creates it, so each of them checks for null.
     */
    private Address address;
    @BindView(R.id.address_name)
    EditText name;
    @BindView(R.id.address_phone)
    EditText phone;
    @BindView(R.id.address_detail)
    EditText detail;
    @BindView(R.id.address_area_txt)
    TextView area;
    @BindView(R.id.save)
    Button save;
    @BindView(R.id.UI_Tob_Hint)
    MarqueeTextView UI_Tob_Hint;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return null;
    }

    @Override
    protected LoaderLayout getLoaderLayout() {
        return null;
    }

    public void initAddress() {
        // Only a positive id counts as an existing address; otherwise the title says add and the
        // fields stay empty.
        if (this.address != null && this.address.getId() > 0) {
            mTitleTitle.setText(R.string.setting_edit_address_title);
            this.name.setText(this.address.getConsignee());
            // Province and city are joined with no separator: province "A" and city "B" show as
            // "AB".
            this.area.setText(this.address.getProvince() + this.address.getCity());
            this.detail.setText(this.address.getAddress());
            this.phone.setText(this.address.getTel());
        } else {
            mTitleTitle.setText(R.string.setting_add_address_title);
        }

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke copies all three text fields into address, so after any edit the
                // object matches the inputs.
                AddressAddActivity.this.updateAddressFromInputs();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        // The watcher is attached after the fields are filled in above, so setting those first
        // texts does not trigger it.
        this.name.addTextChangedListener(textWatcher);
        this.detail.addTextChangedListener(textWatcher);
        this.phone.addTextChangedListener(textWatcher);

    }

    /**
     * Reads all three fields each time, whichever one changed; area, city and province are left
     * alone.
     */
    private void updateAddressFromInputs() {
        if (this.address == null) {
            this.address = new Address();
        }
        this.address.setTel(phone.getText().toString());
        this.address.setAddress(detail.getText().toString());
        this.address.setConsignee(name.getText().toString());

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        this.address = (Address) this.getIntent().getSerializableExtra("address");
        UI_Tob_Hint.setText(getString(R.string.address_permissions_hint));
        initAddress();
    }

    @OnClick({R.id.save, R.id.title_left, R.id.address_area})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save:
                if (this.address == null) {
                    this.address = new Address();
                }

                // The checks run in the order consignee, phone, city, detail, and only the first
                // failure is reported. Blank or whitespace-only values fail. Only the trimmed
                // values are checked; the stored values are sent unchanged.
                if (this.address.getConsignee() != null && !TextUtils.isEmpty(this.address.getConsignee().trim())) {
                    // The phone must be exactly 11 digits after trimming: "13800000000" passes,
                    // while 10 digits or a leading + fail.
                    if (this.address.getTel() != null && !TextUtils.isEmpty(this.address.getTel().trim()) && this.address.getTel().trim().matches("^\\d{11}$")) {
                        if (this.address.getCity() != null && !TextUtils.isEmpty(this.address.getCity().trim())) {
                            if (this.address.getAddress() != null && !TextUtils.isEmpty(this.address.getAddress().trim())) {
                                // 1 marks the save request; createRequest builds nothing for 0.
                                this.loadData(1);
                            } else {
                                ToastUtils.showFailureAutoHide(mContext, "请输入详细地址");
                            }
                        } else {
                            ToastUtils.showFailureAutoHide(mContext, "请选择地区");
                        }
                    } else {
                        ToastUtils.showFailureAutoHide(mContext, "请输入正确手机号");
                    }
                } else {
                    ToastUtils.showFailureAutoHide(mContext, "请输入收件人");
                }
                break;
            case R.id.title_left:
                finish();
                break;
            case R.id.address_area:
                Intent intent = new Intent(this.mContext, MineEditLocationActivity.class);
                // Passes the current area as the "location" extra when one is set; the picker's
                // reply comes back under request code 93.
                if (this.address != null) {
                    String location = this.address.getArea();
                    if (location != null) {
                        intent.putExtra("location", this.address.getArea());
                    }
                }

                this.startActivityForResult(intent, 93);
        }

    }

    @Override
    protected Deferred createRequest(int what) {
        // A what of 0 produces no request; any other value builds the save call.
        if (what == 0) return null;

        ArrayMap<String, String> params = HttpHelper.getCommonParams();
        // An id of 0 means a new address: action "add" with no id parameter. Any other id sends
        // action "edit" plus that id.
        params.put("action", this.address.getId() == 0 ? "add" : "edit");
        if (this.address.getId() != 0) {
            params.put("id", String.valueOf(this.address.getId()));
        }

        // Null fields are sent as empty strings, so every parameter is present.
        params.put("consignee", this.address.getConsignee() == null ? "" : this.address.getConsignee());
        params.put("city", this.address.getCity() == null ? "" : this.address.getCity());
        params.put("province", this.address.getProvince() == null ? "" : this.address.getProvince());
        params.put("address", this.address.getAddress() == null ? "" : this.address.getAddress());
        params.put("zipcode", this.address.getZipcode() == null ? "" : this.address.getZipcode());
        params.put("tel", this.address.getTel() == null ? "" : this.address.getTel());

        return HttpHelper.get("https://api.shop.example/app/address.php", params);
    }

    @Override
    protected void onRequestSuccess(int what, RequestSuccess success) {
        // The response body is parsed as a DataBean, and only an exact status of "success" counts
        // as saved.
        DataBean<String> bean = JSON.parseObject(success.getData().toString(), new TypeReference<DataBean<String>>() {
        });
        if (bean.getStatus().equals("success")) {
            // The result is delivered and the screen closed only after the success toast is
            // dismissed, carrying the address object as edited here.
            ToastUtils.showSuccessAutoHide(mContext, "保存成功").setOnToastLifecycle(new XToast.OnLifecycle() {
                @Override
                public void onDismiss(XToast<?> toast) {
                    Intent intent = new Intent();
                    intent.putExtra("address", address);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

        } else {
            ToastUtils.showFailureAutoHide(mContext, bean.getMsg());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK replies are handled, and only for request code 93 from the area picker.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 93:
                    if (this.address == null) {
                        this.address = new Address();
                    }

                    String location = data.getExtras().getString("location");
                    String city = data.getExtras().getString("city");
                    String province = data.getExtras().getString("province");
                    // A null or empty location leaves the shown area unchanged, while city and
                    // province are each replaced whenever they are present, even as empty strings.
                    if (location != null && !TextUtils.isEmpty(location)) {
                        this.address.setArea(location);
                        // The area text shows the picker's location string, whereas initAddress
                        // shows province plus city.
                        this.area.setText(location);
                    }

                    if (city != null) {
                        this.address.setCity(city);
                    }

                    if (province != null) {
                        this.address.setProvince(province);
                    }
            }

        }
    }
}
