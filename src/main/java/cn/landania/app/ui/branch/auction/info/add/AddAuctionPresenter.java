/*
 * Declares one operation that saves an auction along with its list of title pictures.
 */
package cn.landania.app.ui.branch.auction.info.add;

import cn.landania.app.bean.AuctionBean;
import cn.landania.app.model.TagPic;

import java.util.List;

public interface AddAuctionPresenter {

    void saveAuction(AuctionBean publishBean, List<TagPic> titlePicList);
}
