/*
 * Decides whether the user may bid on an auction and, unless told to stay quiet, sends a
 * logged-out user to log in.
 */
package cn.landania.app.ui.branch.auction.adapter;

import android.content.Context;

import cn.landania.app.BaseApplication;
import cn.landania.app.model.Auction;
import cn.landania.app.ui.utils.LoginUtils;

/**
 * The last check before a bid is sent: the user must be logged in, the auction must still take
 * bids (state 0), and its deposit must be paid when one is asked.
 */
public class BidChecker {

    /**
     * A user who is not logged in is sent to the login screen unless quiet is true.
     */
    public static boolean canBid(Context context, Auction auction, boolean quiet) {
        if (!BaseApplication.getInstance().isLogin()) {
            if (!quiet) {
                LoginUtils.goToLogin(context);
            }
            return false;
        }
        // Example: a deposit of 0 lets any logged-in user bid; a deposit of 500 with nothing paid
        // (getMyCashDeposit 0) returns false and shows nothing.
        return auction.getState(context) == Auction.STATE_NORMAL
                && (auction.getMyCashDeposit() > 0.0f || auction.getCashDeposit() == 0.00f);
    }
}
