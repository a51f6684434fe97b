/*
 * Loads one page of mall data, given its page number.
 */
package cn.landania.app.ui.branch.mall;

public interface MallPresenter {
    void loadPage(int page);
}
