/*
 * Contract for the presenter that loads the auction list for this screen.
 */
package cn.landania.app.ui.branch.auction.car;

public interface CarShoppingPresenter {

    void loadData();
}
