/*
 * Lets the user enter a courier company and tracking number for an auction item and submit the
 * shipment. onCreate reads an auction id and an optional Auction from the intent. It then either
 * draws that Auction at once or asks ProgressPresenterImpl to load the details, which arrive
 * through onSuccessData. A SELECT_LOGISTICS_CO event on EventBus sets the company, the text field
 * holds the number, and together they decide whether confirm is enabled. Confirming passes the
 * Express, the number and an id to SendOutPresenterImpl, whose outcome comes back through
 * noNetwork, requestException or onSuccessLogistics.
 */
package cn.landania.app.ui.branch.auction.sendout;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.landania.app.R;
import cn.landania.app.bean.AuctionDetails;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.manager.FadadaManager;
import cn.landania.app.model.Auction;
import cn.landania.app.model.Express;
import cn.landania.app.ui.branch.auction.info.progress.ProgressPresenterImpl;
import cn.landania.app.ui.branch.auction.info.progress.ProgressView;
import cn.landania.app.ui.branch.merchants.logistics.express.ExpressListActivity;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.util.TextViewUtils;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendOutActivity extends BaseActivity implements ProgressView, SendOutView {


    private static final String TAG = "SendOutActivity";
    @BindView(R.id.title_title)
    TextView title_title;

    @BindView(R.id.pic)
    ImageView pic;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.time)
    TextView time;


    @BindView(R.id.company_but)
    LinearLayout companyBut;
    @BindView(R.id.courier_number_tv)
    EditText courierNumberTv;

    @BindView(R.id.confirm_delivery_but)
    TextView confirmDeliveryBut;

    @BindView(R.id.company_tv)
    TextView companyTv;


    /**
     * Kept in step with the number field by afterTextChangedTitle and sent exactly as typed. It
     * starts empty, so an untouched field is refused by the presenter's blank check.
     */
    private String courierNumber = "";

    private LoadingDialog dialog;
    /**
     * Created empty in initData so the presenter always receives a non-null object. Each
     * SELECT_LOGISTICS_CO event replaces it.
     */
    private Express express;
    /**
     * Comes from the intent extra "id" and is 0 when that extra is absent. It is used to load
     * details and as the last fallback id on submit.
     */
    private int auctionId;
    /**
     * Set only by onSuccessData. When no Auction was passed in, its id is preferred over
     * auctionId.
     */
    private AuctionDetails auctionDetails;
    /**
     * Optional Auction from the intent. When it is present, it is drawn directly, no details load
     * starts, and its id is the one submitted.
     */
    private Auction auction;

    private ProgressPresenterImpl progressPresenter;
    private SendOutPresenterImpl sendOutPresenter;

    /**
     * Draws the passed Auction if there is one; otherwise starts a details load whose result
     * onSuccessData draws instead. It must run after ButterKnife.bind, because it writes to the
     * bound views.
     */
    private void refreshAuction() {

        if (auction == null) {
            if(progressPresenter != null){
                progressPresenter.loadDetails(auctionId);
            }
        }else {

            Glide
                    .with(this)
                    .load(auction.getLitpic())
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(R.drawable.ic_loading_default)
                    .error(R.drawable.ic_loading_default)
                    .into(pic);

            // Concatenation yields a String, so a null title appears as the text "null".
            title.setText("" + auction.getTitle());

            TextViewUtils.setHtmlFormatted(this, money, R.string.auction_good_money3, "" + auction.getPrice());

            TextViewUtils.setHtmlFormatted(this, time, R.string.auction_good_time3,
                    DateTimeUtils.formatDateTime(auction.getEndTime()));
        }

    }


    /**
     * Runs before setContentView, so it touches no views: it sets up the EventBus registration,
     * the dialog, both presenters and the intent extras.
     */
    private void initData(){


        // EventBus throws when the same subscriber registers twice, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        express = new Express();
        dialog = new LoadingDialog(this);
        progressPresenter = new ProgressPresenterImpl(this, this);
        sendOutPresenter = new SendOutPresenterImpl(this, this);

        auctionId = getIntent().getIntExtra("id", 0);
        auction = (Auction) getIntent().getSerializableExtra("Auction");
    }

    private void initView(){
        title_title.setText("填写物流信息");
    }

    /**
     * EventBus delivers this on the main thread, so views can be updated directly. Null events and
     * any event other than SELECT_LOGISTICS_CO are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean event) {

        if (event == null) {

            return;
        }

        if (event.getEvent() == EventsEnum.SELECT_LOGISTICS_CO) {

            express = (Express) event.getObject();

            // Setting this text fires afterTextChangedCompany through the bound TextWatcher, which
            // re-checks whether confirm may be enabled.
            companyTv.setText(express.getShipping_name());
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: data and presenters first, then layout and binding, then drawing,
        // because refreshAuction needs the bound views.
        initData();
        setContentView(R.layout.activity_send_out);
        ButterKnife.bind(this);
        initView();

        refreshAuction();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in initData, so events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void noNetwork(String message) {
        // Failure callbacks replace the spinner started by confirm with an alert tip. The
        // presenter reports no network with an empty message.
        dialog.showTip(R.drawable.ic_alert_white, message, true);
    }

    @Override
    public void requestException(String exc) {
        dialog.showTip(R.drawable.ic_alert_white, exc, true);
    }


    @Override
    public void onSuccessLogistics(String mag) {

        // The screen closes only after the success tip hides.
        dialog.showTipWithCallback(R.drawable.ic_success_white, mag, true, new LoadingDialog.OnHideListener() {
            @Override
            public void onHide() {

                onBackPressed();
            }
        });
    }

    /**
     * Reached only through progressPresenter.loadDetails, that is, when no Auction came with the
     * intent. Unlike refreshAuction, it shows the reserve price and the add time with the string
     * resources that lack the 3 suffix. If the details carry Fadada data, it first shows the auth
     * dialog.
     */
    @Override
    public void onSuccessData(AuctionDetails auctionDetails) {

        if(auctionDetails != null){

            if(auctionDetails.getFadada() != null) {

                FadadaManager.getInstance().showAuthDialog(this, auctionDetails.getFadada(), true);
            }

            // Stored so that a later confirm can submit this id.
            this.auctionDetails = auctionDetails;

            Glide
                    .with(this)
                    .load(auctionDetails.getLitpic())
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(R.drawable.ic_loading_default)
                    .error(R.drawable.ic_loading_default)
                    .into(pic);

            title.setText("" + auctionDetails.getTitle());

            TextViewUtils.setHtmlFormatted(this, money, R.string.auction_good_money, "" + auctionDetails.getReserve_price());

            TextViewUtils.setHtmlFormatted(this, time, R.string.auction_good_time,
                    DateTimeUtils.formatDateTime(auctionDetails.getAddTime()));

        }
    }

    /**
     * A single handler for back, the company row and confirm. The bindings route all three here by
     * view id.
     */
    @OnClick({R.id.title_left, R.id.company_but, R.id.confirm_delivery_but})
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.title_left:
                onBackPressed();
                break;

            case R.id.company_but:

                startActivity(new Intent(this, ExpressListActivity.class));

                break;

            case R.id.confirm_delivery_but:

                // Shows a spinner with no text. Whatever the presenter reports next replaces it
                // with an alert or the success tip.
                if(dialog != null){
                    dialog.showTip(R.drawable.rotate_loading_white, "", false);
                }

                if(sendOutPresenter != null) {

                    // An Auction from the intent takes priority. For example, intent id 7 with no
                    // Auction and no details yet submits cid 7.
                    if (auction == null) {
                        // Falls back to the id the details are loaded by when they have not
                        // arrived yet.
                        sendOutPresenter.sendShipping(auctionDetails != null ? auctionDetails.getId() : auctionId, express, courierNumber);
                    } else {
                        sendOutPresenter.sendShipping(auction.getId(), express, courierNumber);
                    }
                }

                break;
        }
    }


    /**
     * Confirm is enabled only when both the company label and the number field are non-empty. For
     * example, a chosen company with a blank number keeps it disabled.
     */
    @OnTextChanged(value = R.id.company_tv, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChangedCompany(Editable s) {
        confirmDeliveryBut.setEnabled(!companyTv.getText().toString().isEmpty()
                && !courierNumberTv.getText().toString().isEmpty());
    }

    @OnTextChanged(value = R.id.courier_number_tv, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChangedTitle(Editable s) {
        confirmDeliveryBut.setEnabled(!companyTv.getText().toString().isEmpty()
                && !courierNumberTv.getText().toString().isEmpty());

        // Updated after the button state so that the next submit sends the latest text.
        courierNumber = s.toString();
    }



}
