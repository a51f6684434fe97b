/*
 * Declares two presenter operations, one taking tag pictures, a goods bean and picture-text lists,
 * another taking an integer id.
 */
package cn.landania.app.ui.branch.merchants.release;

import cn.landania.app.bean.ReleaseGoods;
import cn.landania.app.model.PicTxt;
import cn.landania.app.model.TagPic;

import java.util.List;

public interface ReleaseAddPresenter {
    void getReleaseGoods(List<TagPic> tagPics, ReleaseGoods releaseGoods, List<PicTxt> picTxts);

    void getDetailsGoods(int id);
}
