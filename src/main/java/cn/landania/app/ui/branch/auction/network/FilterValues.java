package cn.landania.app.ui.branch.auction.network;

import cn.landania.app.model.Type;

/**
 * The request values of the labels the search filter pop shows: a sort label gives the sort key of
 * the app's sort list (Type.getDaPai), a status label the auction status (1 sold, 2 unsold, as
 * Auction.status); "默认" and "全部", and any label not listed, give "" (no filter).
 */
public class FilterValues {

    public static String of(String field, String label) {
        if ("sort".equals(field)) {
            for (Type type : Type.getDaPai()) {
                if (type.getName().equals(label)) {
                    return type.getSort();
                }
            }
        } else if ("status".equals(field)) {
            if ("成交".equals(label)) {
                return "1";
            } else if ("流拍".equals(label)) {
                return "2";
            }
        }
        return "";
    }
}
