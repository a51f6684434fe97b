/*
 * Two operations: submitting an Auction with its picture list, and loading an auction by id.
 */
package cn.landania.app.ui.branch.auction.fast.wine;

import cn.landania.app.model.Auction;
import cn.landania.app.model.TagPic;

import java.util.List;

public interface FastAddWineContract {
    //编辑葡萄酒拍品
    void submitAuction(Auction obj, List<TagPic> list);
    //加载葡萄酒拍品
    void loadAuction(int auctionId);

}
