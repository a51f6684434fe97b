package cn.landania.app.ui.branch.auction.info.inventory;

/**
 * Contract for loading one page of stock items for a view.
 */
public interface InventoryPresenter {
    void loadList(int log, int page);
}
