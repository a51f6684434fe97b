/*
 * The two calls the activity makes on its presenter: requestDetails with an existing listing's id,
 * and onDetailsLoaded on release with the pictures, goods and description entries.
 */
package cn.landania.app.ui.branch.merchants.release;

import cn.landania.app.bean.ReleaseGoods;
import cn.landania.app.model.PicTxt;
import cn.landania.app.model.TagPic;

import java.util.List;

public interface ReleaseDataCallback {

    void requestDetails(int goodId);

    void onDetailsLoaded(List<TagPic> tagPics, ReleaseGoods goods, List<PicTxt> picTxts);

}
