/*
 * Contract for submitting identity data together with front and back picture lists.
 */
package cn.landania.app.ui.branch.auction.identification;

import cn.landania.app.bean.IdentificBean;
import cn.landania.app.model.TagPic;

import java.util.List;

public interface IdentificationPresenter {
    void submitIdentification(IdentificBean identificBean, List<TagPic> frontList, List<TagPic> backPics);
}
