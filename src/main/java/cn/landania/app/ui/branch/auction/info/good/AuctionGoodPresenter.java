/*
 * Loads one page of the user's auction list into a view.
 */
package cn.landania.app.ui.branch.auction.info.good;

public interface AuctionGoodPresenter {
    public void loadAuctions(int beanId, int page);
}
