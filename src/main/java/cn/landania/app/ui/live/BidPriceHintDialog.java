/*
 * Dialog that offers up to two suggested bid prices as radio buttons and submits the chosen one.
 * showPriceOptions must be called before the confirm button is tapped, because it stores the
 * auction and preselects the first price. Checking a button parses its text into price, and the
 * positive button sends that price through AuctionUtils.bid as a non-anonymous bid. On success a
 * tip is shown; when the tip hides, an event is posted on EventBus and the dialog closes. On
 * error, the message is shown in a tip.
 */
package cn.landania.app.ui.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.bean.NextPriceBean;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.model.Auction;
import cn.landania.app.widget.dialog.TipDialog;

import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.AuctionUtils;
import org.greenrobot.eventbus.EventBus;

public class BidPriceHintDialog extends Dialog {

    private Context context;
    private Activity activity;
    private Dialog dialog;
    private View contentView;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb3)
    RadioButton rb3;

    /**
     * The amount the positive button sends. It is set from the first suggested price and again on
     * each radio check.
     */
    private  float price;

    private Auction auction;

    public BidPriceHintDialog(Context context) {
        super(context);
        this.context = context;
        // The cast requires an Activity context; any other context throws ClassCastException here.
        activity = (Activity) context;
        dialog = this;
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_bid_price_hint, null);
        // Binding must happen before setupPriceSelection, which reads rg.
        ButterKnife.bind(this, contentView);
        dialog.setContentView(contentView);
        // The transparent window background lets only the layout's own background show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setupPriceSelection();

        // Touching outside does not close the dialog, so only the buttons dismiss it.
        setCanceledOnTouchOutside(false);
    }

    private void setupPriceSelection() {

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId){
                    case R.id.rb1:
                        // Empty text gives 0. Otherwise the text must parse as a float, for
                        // example "120.5" gives 120.5f, or Float.valueOf throws
                        // NumberFormatException.
                        price=rb1.getText().toString().isEmpty()?0:Float.valueOf(rb1.getText().toString());
                        break;
                    case R.id.rb2:
                        price=rb2.getText().toString().isEmpty()?0:Float.valueOf(rb2.getText().toString());
                        break;
                    case R.id.rb3:
                        price=rb3.getText().toString().isEmpty()?0:Float.valueOf(rb3.getText().toString());
                        break;
                }
            }
        });
    }

    private void submitBid(float price, int anonymous) {


        // Uses the auction stored by showPriceOptions; before that call it is null.
        AuctionUtils.bid(activity, auction.getId(), auction.getContype(), price, anonymous, new AuctionUtils.AuctionCallback() {
            @Override
            public void onAuctionLoaded(Auction auction) {
                try {
                    // Any exception from showing the tip is swallowed. In that case no event is
                    // posted and the dialog stays open.
                    new TipDialog(activity)
                            .show(R.drawable.ic_success_white, "设置成功", true, new TipDialog.DialogHideCallback() {
                                @Override
                                public void onHide() {
                                    EventBus.getDefault().post(new EventBean(EventsEnum.BID_PRICE_HINT_DIALOG));
                                    dismiss();
                                }
                            });
                } catch (Exception e) {
                }
            }

            @Override
            public void error(String err) {
                try {
                    new TipDialog(activity).show(R.drawable.ic_alert_white, err, true);
                } catch (Exception e) {
                }
            }
        });
    }

    public  void showPriceOptions(Auction auction,NextPriceBean nextPriceBean){
        this.auction=auction;

        // All options are hidden first so buttons from an earlier call do not linger. With a null
        // or empty list, none are shown and price keeps its previous value.
        rb1.setVisibility(View.GONE);
        rb2.setVisibility(View.GONE);
        rb3.setVisibility(View.GONE);

        if(nextPriceBean!=null && nextPriceBean.getPriceList().size()>0){

            rb1.setText(TextSpanHelper.formatPrice(nextPriceBean.getPriceList().get(0)));
            rb1.setVisibility(View.VISIBLE);

            // Set directly because setChecked fires the listener only when the checked id changes.
            // If rb1 is already checked, the listener would not update price.
            price=nextPriceBean.getPriceList().get(0);

            rb1.setChecked(true);

            // At most two prices are shown, and rb3 stays hidden.
            if(nextPriceBean.getPriceList().size()>1){
                rb2.setText(TextSpanHelper.formatPrice(nextPriceBean.getPriceList().get(1)));
                rb2.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.btn_neg, R.id.btn_pos})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_neg) {
            this.dismiss();
        } else if (id == R.id.btn_pos) {
            // 0 is passed as the anonymous flag.
            submitBid(this.price, 0);
        }

    }
}
