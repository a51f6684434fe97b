/*
 * Describes one category group with its entries, parsed by Gson from JSON objects, and builds
 * filter strings from the entries that are selected. getCate walks the groups, skips the one
 * titled "AGE", and hands each group's list to getAge. getAge collects the names of the selected
 * entries, and the results are joined into one comma-terminated string.
 */
package cn.landania.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;
import org.json.JSONObject;

/**
 * Auction category group (brand or "AGE") with its entries, which the filters select.
 */
public class AuctionCate implements Serializable {

    private int id;
    private String title;
    private String name;
    private String litpic;
    private String index;
    private String priceRange;
    private int auction_num;
    /**
     * This is the group-level flag. getCate ignores it and looks only at the select flag of each
     * entry.
     */
    private boolean select;
    /**
     * Null when the JSON lacks it; getAge treats a null list as having no entries.
     */
    private List<CateList> list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public int getAuction_num() {
        return auction_num;
    }

    public void setAuction_num(int auction_num) {
        this.auction_num = auction_num;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<CateList> getList() {
        return list;
    }

    public void setList(List<CateList> list) {
        this.list = list;
    }

    /**
     * The Gson is passed in so that a caller parsing many groups can reuse one instance.
     */
    public static AuctionCate getAuctionCateFromJSONObject(Gson gson, JSONObject jo) {
        return gson.fromJson(jo.toString(), AuctionCate.class);
    }

    /**
     * Parses a single entry rather than a whole group, with the same by-name mapping.
     */
    public static CateList getCateListFromJSONObject(Gson gson, JSONObject jo) {
        return gson.fromJson(jo.toString(), CateList.class);
    }

    /**
     * Names of the selected entries of all groups but "AGE", each followed by a comma.
     */
    public static String getCate(List<AuctionCate> cates) {
        StringBuilder sb = new StringBuilder();
        if (cates != null) {
            for (AuctionCate cate : cates) {
                // The match is exact and case-sensitive. Calling equals on the constant means a
                // null title simply fails the test instead of throwing.
                if ("AGE".equals(cate.getTitle())) {
                    continue;
                }
                // For group A with x and y selected and group B with z selected, the result is
                // "x,y,z,". The trailing comma stays, and when nothing is selected the result is
                // an empty string.
                sb.append(getAge(cate.getList()));
            }
        }
        return sb.toString();
    }

    /**
     * Names of the selected entries, each followed by a comma.
     */
    public static String getAge(List<CateList> items) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (CateList item : items) {
                if (item.isSelect()) {
                    // StringBuilder appends a null name as the text "null".
                    sb.append(item.getName()).append(',');
                }
            }
        }
        return sb.toString();
    }
}
