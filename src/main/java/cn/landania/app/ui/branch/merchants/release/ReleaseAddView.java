/*
 * Callbacks through which the release presenter hands fetched listing details and publish results
 * to the screen; error and no-network reports come from NetworkErrorListener.
 */
package cn.landania.app.ui.branch.merchants.release;

import cn.landania.app.base.NetworkErrorListener;
import cn.landania.app.bean.ReleaseGoods;
import cn.landania.app.model.PicTxt;
import cn.landania.app.model.TagPic;

import java.util.List;

public interface ReleaseAddView extends NetworkErrorListener {
    void onSuccessDetails(List<TagPic> tagPics, ReleaseGoods rGoods, List<PicTxt> picTxts);

    void onSuccessReleased(String m);
}
