/*
 * Form for adding or editing a delivery address. An "address" extra with an id above 0 prefills
 * the fields and selects the edit title; otherwise the add title is shown. A text watcher copies
 * name, phone and detail into the address object on every edit, and the area, city and province
 * come from the location picker's result under request code 93. onSave validates the object, sends
 * it through ServerApi.AddressApi.saveAddress, and on success shows a tip, then returns the
 * address with RESULT_OK and finishes.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Address;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONArray;

public class SettingAddAddressActivity extends BaseActivity {

    @ViewInject(R.id.title_title)
    private TextView titleText;
    @ViewInject(R.id.title_left)
    private TextView titleLeftText;
    @ViewInject(R.id.address_name)
    private EditText nameEdit;
    @ViewInject(R.id.address_phone)
    private EditText phoneEdit;
    @ViewInject(R.id.address_detail)
    private EditText detailEdit;
    @ViewInject(R.id.address_area_txt)
    private TextView areaText;
    @ViewInject(R.id.save)
    private Button saveButton;

    private Context context;
    /**
     * May be null until the first edit, area pick or save, and each of those creates it if needed.
     */
    private Address address;

    /**
     * Overwrites only the three typed fields; area, city and province set by the picker are left
     * untouched.
     */
    private void syncAddressFromInputs(){
        if (address == null) {
            address = new Address();
        }
        address.setTel(phoneEdit.getText().toString());
        address.setAddress(detailEdit.getText().toString());
        address.setConsignee(nameEdit.getText().toString());
    }

    public void init(){
        // An address with id 0 or less is treated as new: its values stay in the object but are
        // not shown in the fields.
        if (address != null && address.getId() > 0) {
            titleText.setText(R.string.setting_edit_address_title);
            nameEdit.setText(address.getConsignee());
            // Province and city are joined with no separator.
            areaText.setText(address.getProvince() + address.getCity());
            detailEdit.setText(address.getAddress());
            phoneEdit.setText(address.getTel());
        } else {
            titleText.setText(R.string.setting_add_address_title);
        }

        // Watchers are attached after the prefill, so setting the initial text does not sync;
        // without edits the address keeps the values it arrived with.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change in any of the three fields re-copies all three from the inputs.
                syncAddressFromInputs();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        nameEdit.addTextChangedListener(watcher);
        detailEdit.addTextChangedListener(watcher);
        phoneEdit.addTextChangedListener(watcher);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 93 matches the one used in onAreaClick.
        if (resultCode == RESULT_OK && requestCode == 93) {
            if (address == null) {
                address = new Address();
            }

            String location = data.getExtras().getString("location");
            String city = data.getExtras().getString("city");
            String province = data.getExtras().getString("province");
            // The area is stored and shown only when the location is non-empty, while city and
            // province are stored whenever they are non-null, even if empty.
            if (location != null && !TextUtils.isEmpty(location)) {
                address.setArea(location);
                areaText.setText(location);
            }

            if (city != null) {
                address.setCity(city);
            }
            if (province != null) {
                address.setProvince(province);
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ViewUtils.inject(this);
        context = this;
        address = (Address) getIntent().getSerializableExtra("address");
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.title_left)
    public void onFinish(View view) {
        finish();
    }

    @OnClick(R.id.select_area)
    public void onAreaClick(View view) {
        Intent intent = new Intent(this, MineEditLocationActivity.class);
        if (address != null && address.getArea() != null) {
            // Passes the current area on to the picker.
            intent.putExtra("location", address.getArea());
        }
        startActivityForResult(intent, 93);
    }

    @OnClick(R.id.save)
    public void onSave(View view) {
        if (address == null) {
            address = new Address();
        }

        // Checks run in order, and the first one that fails shows its tip and stops the save.
        if (address.getConsignee() == null || TextUtils.isEmpty(address.getConsignee().trim())) {
            new LoadingDialog(this).showTip(R.drawable.ic_alert_white, "请输入收件人", true);
            return;
        }

        // The trimmed phone must be exactly 11 digits: "12345678901" passes, while "1234567890"
        // and "123-4567-8901" fail.
        if (address.getTel() == null || TextUtils.isEmpty(address.getTel().trim())
                || (!address.getTel().trim()
                .matches("^\\d{11}$"))) {
            new LoadingDialog(this).showTip(R.drawable.ic_alert_white, "请输入正确手机号", true);
            return;
        }

        // The region is checked through city, which is set only by the area picker or by the
        // incoming address.
        if (address.getCity() == null || TextUtils.isEmpty(address.getCity().trim())) {
            new LoadingDialog(this).showTip(R.drawable.ic_alert_white, "请选择地区", true);
            return;
        }

        if (address.getAddress() == null || TextUtils.isEmpty(address.getAddress().trim())) {
            new LoadingDialog(this).showTip(R.drawable.ic_alert_white, "请输入详细地址", true);
            return;
        }
        ServerApi.AddressApi.saveAddress((Activity) context, address, new ServerApi.AddressCallBack() {
            @Override
            public void onAddress(Address address) {

            }

            @Override
            public void onAddressArray(JSONArray array) {

            }

            @Override
            public void success(String hint) {
                // The result is set only after the tip hides; the intent carries the address
                // field, the same object that was validated and sent.
                new LoadingDialog((Activity) context).showTipWithCallback(R.drawable.ic_success_white, hint, true, new LoadingDialog.OnHideListener() {
                    @Override
                    public void onHide() {
                        Intent intent = new Intent();
                        intent.putExtra("address", address);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }

            @Override
            public void error(String hint) {
                // On error the tip shows and the screen stays open with its inputs intact.
                new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white, hint, true);

            }
        });
    }
}
