package cn.landania.app.ui.branch.auction.info.progress;

/**
 * Contract for requesting an auction's details by its id.
 */
public interface ProgressPresenter {
    void loadDetails(int id);
}
