/*
 * Declares the single operation that releases an auction bean with its image list.
 */
package cn.landania.app.ui.branch.auction.info.add;

import cn.landania.app.bean.AuctionBean;
import cn.landania.app.model.TagPic;

import java.util.List;

/**
 * 拍卖发布抽象接口
 */
public interface AuctionReleaser {
    void release(AuctionBean auctionBean, List<TagPic> picList);
}
