/*
 * Confirms a points-based gift order before submitting it. onCreate takes the Gift from the Intent
 * or, if it is absent, shows an error tip and closes. init draws the gift and the address area,
 * and while no address is known it asks ServerApi for one. Each address that arrives from that
 * call or from an activity result is stored in address and redrawn through init. The confirm
 * button either prompts the user to add an address or submits the gift id with the address, then
 * opens the gift orders screen once the success tip hides.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Address;
import cn.landania.app.model.Gift;
import cn.landania.app.ui.utils.ApiRequests;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.widget.dialog.AlertDialog;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftConfirmActivity extends BaseActivity {

    @ViewInject(R.id.title_title)
    private TextView titleView;

    @ViewInject(R.id.empty_address)
    private ViewGroup emptyAddressLayout;

    @ViewInject(R.id.wrap)
    private ViewGroup wrapLayout;

    @ViewInject(R.id.name)
    private TextView nameView;

    @ViewInject(R.id.phone)
    private TextView phoneView;

    @ViewInject(R.id.location)
    private TextView locationView;

    @ViewInject(R.id.pic)
    private ImageView picView;

    @ViewInject(R.id.title)
    private TextView goodsTitleView;

    @ViewInject(R.id.user)
    private TextView userView;

    @ViewInject(R.id.price)
    private TextView priceView;

    @ViewInject(R.id.btn1)
    private TextView firstButton;

    @ViewInject(R.id.btn2)
    private TextView secondButton;

    @ViewInject(R.id.confirm)
    private TextView confirmButton;

    @ViewInject(R.id.bar_txt_hint)
    private TextView barHintView;

    /**
     * This activity, cast back to Activity for dialogs and API calls inside the callbacks.
     */
    private Context context;

    private Gift gift;

    /**
     * Null until an address arrives; it decides which address layout is shown and which branch
     * onSaveClick takes.
     */
    private Address address;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_confirm);
        ViewUtils.inject(this);
        context = this;
        gift = (Gift) getIntent().getSerializableExtra("gift");
        if (gift != null) {
            init();
        } else {
            // finish() waits for the tip's hide callback, so the error message is seen before the
            // screen closes.
            LoadingDialog toast = new LoadingDialog(this);
            toast.showTipWithCallback(R.drawable.ic_alert_white,
                    "获取订单信息错误", true, new LoadingDialog.OnHideListener() {
                        @Override
                        public void onHide() {
                            finish();
                        }
                    });
        }
    }

    /**
     * Can run several times: each run resets every view from gift and address, and it is called
     * again whenever address changes.
     */
    public void init() {
        titleView.setText(getString(R.string.order_confirm_title));
        // Hides both extra buttons and the hint and relabels the confirm button as "confirm
        // order", reusing a shared order layout.
        firstButton.setVisibility(View.GONE);
        secondButton.setVisibility(View.GONE);
        barHintView.setVisibility(View.GONE);
        confirmButton.setText("确认订单");

        com.bumptech.glide.Glide.with(context).load(gift.getLitpic()).centerCrop()
                .placeholder(R.drawable.ic_loading_default).dontAnimate().into(picView);

        goodsTitleView.setText(gift.getTitle());
        // The price shows the gift's integral with a points suffix; the quantity is fixed at 1.
        priceView.setText(gift.getIntegral() + "积分");
        userView.setText("兑换数量: x" + 1);

        if (address != null) {
            wrapLayout.setVisibility(View.VISIBLE);

            // Province, city and street are joined without separators, so "A", "B" and "C" become
            // "ABC".
            locationView.setText(address.getProvince() + address.getCity() + address.getAddress());
            nameView.setText(address.getConsignee());
            phoneView.setText(address.getTel());
            emptyAddressLayout.setVisibility(View.GONE);
        } else {
            wrapLayout.setVisibility(View.GONE);
            emptyAddressLayout.setVisibility(View.VISIBLE);
        }

        // The fetch runs only without an address. onAddress stores the result and calls init
        // again, which then takes the filled branch and skips another fetch; the other callbacks
        // do nothing, so the empty-address layout stays.
        if (address == null) {
            ServerApi.AddressApi.fetchAddressList(this, new ServerApi.AddressCallBack() {
                @Override
                public void onAddress(Address item) {
                    address = item;
                    init();
                }

                @Override
                public void success(String msg) {

                }

                @Override
                public void onAddressArray(JSONArray array) {
                }

                @Override
                public void error(String msg) {

                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Address result;
        // Only RESULT_OK results are used, and codes 91 and 92 are handled the same way. A
        // non-null "address" extra replaces the current address and redraws, while a null one is
        // ignored. These cases expect data with extras.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 91:
                    result = (Address) data.getExtras().getSerializable("address");
                    if (result != null) {
                        address = result;
                        init();
                    }
                    break;
                case 92:
                    result = (Address) data.getExtras().getSerializable("address");
                    if (result != null) {
                        address = result;
                        init();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    //选择收获地址
    @OnClick({R.id.addr_layout})
    public void onAddressClick(View view) {
        Navigator.selectAddress(context);
    }

    //添加收号地址
    @OnClick({R.id.empty_address})
    public void onAddressEmptyClick(View view) {
        Navigator.openAddAddressForResult(context);
    }

    //点击顶部返回
    @OnClick({R.id.title_back})
    public void onFinish(View view) {
        // Back asks before abandoning the order: cancel only closes the dialog, and confirm
        // finishes the activity.
        final AlertDialog dialog = new AlertDialog(this);
        dialog.build();
        dialog.setMessage("确定放弃订单吗?");
        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        dialog.show();
    }

    //确认下单
    @OnClick({R.id.confirm})
    public void onSaveClick(final View view) {
        // Without an address the order cannot go out. The prompt's positive button opens the
        // add-address screen but does not dismiss the prompt.
        if (address == null) {
            final AlertDialog dialog = new AlertDialog(this);
            dialog.build();
            dialog.setMessage("还没有收获地址?");
            dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton("马上去添加地址", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator.openAddAddressForResult(context);
                }
            });
            dialog.show();
        } else {
            // The loading tip appears before submitting and is reused by the callbacks. Success
            // turns it into a success tip whose hide opens the gift orders and finishes. An error
            // dismisses it and shows the server message in a new tip; onGift and onJson are
            // ignored.
            final LoadingDialog loading = new LoadingDialog((Activity) context).showTip(R.drawable.rotate_loading_white, "正在提交", false);
            ApiRequests.PointsApi.submitGiftOrder((Activity) context, gift.getId(),
                    address, new ApiRequests.PointsCallback() {
                        @Override
                        public void onGift(Gift g) {

                        }

                        @Override
                        public void onJson(JSONObject jsonObject) {

                        }

                        @Override
                        public void success(String msg) {
                            loading.showTipWithCallback(R.drawable.ic_success_white, "订单提交成功", true, new LoadingDialog.OnHideListener() {
                                @Override
                                public void onHide() {
                                    Navigator.openGiftOrders(context);
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void error(String msg) {
                            loading.dismiss();
                            new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white, msg, true);
                        }
                    });
        }
    }

}
