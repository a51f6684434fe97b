/*
 * Callbacks a mall presenter uses for articles, failures and no network.
 */
package cn.landania.app.ui.branch.mall;

import cn.landania.app.model.Article;

import java.util.List;

public interface MallView {
    void onSuccessInfo(List<Article> articles);
    void onFailsInfo(String msg);
    void showEmpty();
}
