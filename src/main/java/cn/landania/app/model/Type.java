/*
 * Pairs a display label with a sort or filter parameter value, and offers static factories that
 * build the fixed option lists.
 */
package cn.landania.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Type implements Serializable {

    /**
     * Sort values for use elsewhere; iS_OVER equals the "isOver" value used in getDaPai.
     */
    public static String LAST_BID_TIME_DESC = "last_bid_time_desc";
    public static String PRIORITY_OVER = "priorityOver";
    public static String iS_OVER = "isOver";

    /**
     * Builds six options, the first with an empty sort value. Each call returns a new mutable
     * list, so callers may change it freely.
     */
    public static List<Type> getDaPai() {

        List<Type> types = new ArrayList<>();

        types.add(new Type("默认", ""));
        types.add(new Type("已经结拍", "isOver"));
        types.add(new Type("价格由高", "price_desc"));
        types.add(new Type("价格由低", "price_asc"));
        types.add(new Type("热度由高", "bid_num_desc"));
        types.add(new Type("热度由低", "bid_num_asc"));

        return types;
    }

    public static List<Type> getKuaiPai() {

        List<Type> types = new ArrayList<>();


        types.add(new Type("拍卖", "all"));
        types.add(new Type("预展", "notStart"));

        return types;
    }

    /**
     * Lots of a member's page: the published ones (no filter) or the sold ones ("sold").
     */
    public static List<Type> getLotType() {

        List<Type> types = new ArrayList<>();

        types.add(new Type("发布的拍品", ""));
        types.add(new Type("成交的拍品", "sold"));

        return types;
    }

    public Type() {

    }

    /**
     * paramstr is stored as sort.
     */
    public Type(String name, String paramstr) {
        this.name = name;
        sort = paramstr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * name is the label; sort holds the parameter value given to the constructor.
     */
    String name, sort;

    @Override
    public String toString() {
        return "Type{" +
                "name='" + name + '\'' +
                ", sort='" + sort + '\'' +
                '}';
    }
}
