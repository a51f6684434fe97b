/*
 * Handles a tap on a row's bid button. If the item still needs agreement and its treaties are
 * loaded, it shows the adapter's shared agreement dialog. Otherwise it opens a confirm dialog
 * offering one increment above the current price, bid normally or anonymously.
 */
package cn.landania.app.ui.branch.auction.adapter;

import android.content.Context;
import android.view.View;

import cn.landania.app.model.Auction;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.widget.dialog.AlertDialog;

import com.google.gson.Gson;

import java.util.ArrayList;

class BidClickListener implements View.OnClickListener {

    final Auction item;
    final Context mContext;
    final Gson gson;
    final AuctionAdapter mAdapter;
    /**
     * Raw ArrayList holding the adapter's auction list, which is passed unchanged to placeBid.
     */
    final ArrayList mList;

    BidClickListener(final Auction item,
                     final Context context, final Gson gson,
                     final AuctionAdapter adapter, final ArrayList list) {
        this.item = item;
        mContext = context;
        this.gson = gson;
        mAdapter = adapter;
        mList = list;
    }

    @Override
    public void onClick(View view) {

        // The agreement is shown when the item is not yet agreed and the treaties for its contract
        // type are loaded; without them, the bid dialog opens directly.
        if (item.getIsAgree() == 0 && (item.getContype() == 7
                ? mAdapter.treatiesSpecial : mAdapter.treatiesGeneral) != null) {
            // The treaty setters store nothing without a dialog, so a non-null treaty above
            // already implies this holds.
            if (mAdapter.agreementDialog != null) {
                // Contype 7 takes the special treaties; every other type takes the general ones.
                if (item.getContype() == 7) {
                    mAdapter.agreementDialog.bindTreaties(mAdapter.treatiesSpecial);
                } else {
                    mAdapter.agreementDialog.bindTreaties(mAdapter.treatiesGeneral);
                }
                mAdapter.agreementDialog.show();
                // The listener is replaced on each tap, so the shared dialog reports agreement for
                // this item.
                mAdapter.agreementDialog
                        .setListener(new BidAgreementCallback(this));
            }
        } else {
            AlertDialog dialog = new AlertDialog(mContext);
            dialog.build();


            // One increment above the current price. For example, priceNew 1000 and addPrice 50
            // give 1050, and both bid buttons send that captured value.
            final float price = item.getPriceNew() + item.getAddPrice();
            dialog.setMessage("是否加一手到 ￥" + TextSpanHelper.formatPrice(price) + " ?");
            // The anonymous button is added only when the item allows anonymous bids.
            if (item.getEnable_anonymous() > 0) {
                dialog.setMiddleButton("匿名出价", new AnonymousBidListener(this, price, dialog));
            }
            dialog.setNegativeButton("取消", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });


            dialog.setPositiveButton("出价", new BidListener(this, price, dialog));
            dialog.show();
        }
    }
}
