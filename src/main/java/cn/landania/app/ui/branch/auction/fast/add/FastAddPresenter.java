/*
 * Presenter contract: submit an auction with its pictures, or load one by id.
 */
package cn.landania.app.ui.branch.auction.fast.add;

import cn.landania.app.model.Auction;
import cn.landania.app.model.TagPic;

import java.util.List;

public interface FastAddPresenter {
    void submitAuction(Auction auction,List<TagPic> tagPics);
    void loadAuction(int cid);
}
