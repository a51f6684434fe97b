/*
 * Collects a buyer's refund request for the Refund passed in the "refund" extra: type, reason,
 * amount and up to three pictures. refreshView copies the Refund into the views without
 * overwriting text the user has typed, and redraws the picture grid, which calls back into
 * refreshView after a delete. Pictures chosen under request code 9 are merged into the Refund's
 * action_imgs list, skipping duplicates and stopping at three. onSave checks the input and writes
 * it into the Refund. It then submits straight away or first uploads each picture in turn, using
 * picIndex and having each upload callback start the next one. After the success tip hides, the
 * screen finishes.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Order;
import cn.landania.app.model.Refund;
import cn.landania.app.model.TagPic;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.ui.utils.PublishHelper;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class AddRefundBuyerActivity extends BaseActivity {
    @ViewInject(R.id.title_title)
    private TextView titleView;

    @ViewInject(R.id.negotiations_money_ic)
    private ImageView moneyIcon;

    @ViewInject(R.id.negotiations_product_ic)
    private ImageView productIcon;

    @ViewInject(R.id.reason)
    private EditText reasonInput;

    @ViewInject(R.id.money_max)
    private TextView moneyMaxView;

    @ViewInject(R.id.money)
    private EditText moneyInput;

    @ViewInject(R.id.add_pic)
    private ViewGroup addPicContainer;

    @ViewInject(R.id.pic_wrap)
    private ViewGroup picWrap;

    private Refund refund;

    /**
     * Index into action_imgs of the picture being uploaded; onSave resets it to 0 before each
     * upload run.
     */
    private int picIndex = 0;

    private Context context = this;

    private void refreshView() {

        // Type 1 is the money option and 2 the product option; any other value, such as 0, leaves
        // the icons as they are.
        if (refund.getAction_type() == 1) {
            moneyIcon.setVisibility(View.VISIBLE);
            productIcon.setVisibility(View.GONE);
        } else if (refund.getAction_type() == 2) {
            moneyIcon.setVisibility(View.GONE);
            productIcon.setVisibility(View.VISIBLE);
        }

        // Fills the fields only while they are empty, so text the user typed survives later
        // redraws after a picture is added or deleted.
        if (reasonInput.getText().toString() == null || TextUtils.isEmpty(reasonInput.getText().toString())) {
            reasonInput.setText(refund.getAction_note());
        }

        // A stored amount of zero or less leaves the field blank.
        if ((moneyInput.getText().toString() == null || TextUtils.isEmpty(moneyInput.getText().toString())) && refund.getRefund_money() > 0) {
            moneyInput.setText(String.valueOf(refund.getRefund_money()));
        }
        moneyMaxView.setText("最多￥" + refund.getOrder_amount());

        final ArrayList<TagPic> picList = refund.getAction_imgs();
        // The grid is built from the list held by the Refund; after a delete the callback redraws
        // the whole view.
        PublishHelper.setupPicGrid(context, picWrap, picList, 3, new PublishHelper.DeleteListener() {
            @Override
            public void onDelete() {
                refreshView();
            }
        });
    }

    /**
     * Matches on local path, so the same file picked twice is kept once.
     */
    private boolean containsPic(ArrayList<TagPic> list, TagPic pic) {
        for (TagPic tagPic : list) {
            if (tagPic.getLocalDir().equals(pic.getLocalDir())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the Refund as onSave left it, with the note, amount and any uploaded pictures.
     */
    private void submitRefund() {
        final LoadingDialog loadingDialog = new LoadingDialog((Activity) context).showTip(R.drawable.rotate_loading_white, "正在提交", false);
        ServerApi.OrderApi.refundOrder((Activity) context, refund, new ServerApi.OrderCallBack() {
            @Override
            public void error(String txt) {
                loadingDialog.dismiss();
                new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white, txt, true);
            }

            @Override
            public void onOrders(ArrayList<Order> item) {

            }

            @Override
            public void onOrder(Order item) {

            }

            @Override
            public void success(String txt) {
                loadingDialog.dismiss();
                new LoadingDialog((Activity) context).showTipWithCallback(R.drawable.ic_success_white, "提交成功", true, new LoadingDialog.OnHideListener() {
                    @Override
                    public void onHide() {
                        finish();
                    }
                });
            }
        });
    }

    // Uploads the pictures one after another, then submits the refund
    private void upload() {

        // Each step opens its own loader and dismisses it in the callback before the next step
        // starts.
        final LoadingDialog loadingDialog = new LoadingDialog((Activity) context).showTip(R.drawable.rotate_loading_white, "正在上传图片", false);

        TagPic pic = refund.getAction_imgs().get(picIndex);

        ServerApi.TagPicUploader.uploadTagPic((Activity) context, pic, new ServerApi.TagPicCallBack() {
            @Override
            public void onTagPic(TagPic pic) {
                loadingDialog.dismiss();
                // With three pictures, indexes 0 and 1 start the next upload; at index 2 the test
                // 2 < 2 fails, and the refund is submitted.
                if (picIndex < refund.getAction_imgs().size() - 1) {
                    picIndex++;
                    upload();
                } else {
                    submitRefund();
                }
            }
        });
    }

    public void init() {
        titleView.setText(getString(R.string.refund_add_buyer));
        refreshView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results with request code 9 are used, read from the "keyOfEasyPhotosResult"
        // extra and converted by PublishHelper.toTagPics.
        if (resultCode == RESULT_OK) {
            if (requestCode == 9) {
                ArrayList photosResult = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                ArrayList<TagPic> picList = PublishHelper.toTagPics(context, photosResult);
                if (picList != null && picList.size() > 0) {
                    ArrayList<TagPic> currentPics = refund.getAction_imgs();
                    // A Refund with no picture list gets a new one attached before anything is
                    // added.
                    if (currentPics == null) {
                        currentPics = new ArrayList<>();
                        refund.setAction_imgs(currentPics);
                    }
                    for (TagPic pic : picList) {
                        // With two pictures already held and three new ones picked, only the first
                        // new one that isn't already held is added.
                        if (currentPics.size() < 3 && !containsPic(currentPics, pic)) {
                            currentPics.add(pic);
                        }
                    }
                    // Calls init again to rebuild the grid with the merged list.
                    init();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_negotiations_buyer);
        ViewUtils.inject(this);
        refund = (Refund) getIntent().getSerializableExtra("refund");
        if (refund != null) {
            init();
        } else {
            new LoadingDialog(this).showTipWithCallback(R.drawable.ic_alert_white, "获取信息错误", true, new LoadingDialog.OnHideListener() {
                @Override
                public void onHide() {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.finish)
    public void onFinish(View view) {
        finish();
    }

    /**
     * Sets the type straight away, so refreshView and onSave see it without any extra step.
     */
    @OnClick(R.id.negotiations_money)
    public void onMoneyClick(View view) {
        moneyIcon.setVisibility(View.VISIBLE);
        productIcon.setVisibility(View.GONE);
        refund.setAction_type(1);
    }


    @OnClick(R.id.negotiations_product)
    public void onProductClick(View view) {
        moneyIcon.setVisibility(View.GONE);
        productIcon.setVisibility(View.VISIBLE);
        refund.setAction_type(2);
    }

    @OnClick(R.id.save)
    public void onSave(View view) {
        // Blank or unparseable text leaves -1, which the range check below rejects.
        float money = -1;
        try {
            money = Float.valueOf(moneyInput.getText().toString());
        } catch (Exception e) {
        }

        // Type 0 means neither option has been chosen yet.
        if (refund.getAction_type() == 0) {
            new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white, "请选择退款类型", true);
            return;
        }
        if (StringUtils.isEmpty(reasonInput.getText().toString())) {
            new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white, "请输入退款原因", true);
            return;
        }

        // The allowed range includes both ends: with an order amount of 50, both 0 and 50 pass and
        // 60 is refused.
        if (money < 0 || money > refund.getOrder_amount()) {
            new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white, "请输入正确退款金额", true);
            return;
        }
        refund.setAction_note(reasonInput.getText().toString());
        refund.setRefund_money(money);

        ArrayList<TagPic> picList = refund.getAction_imgs();
        // With no pictures the upload chain is skipped and the refund is submitted at once.
        if (picList == null || picList.size() <= 0) {
            submitRefund();
        } else {
            picIndex = 0;
            upload();
        }
    }
}
