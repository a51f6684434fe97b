/*
 * Groups category entries under a title and an index, with a select flag that a list can toggle.
 * It nests its own type through allData. getSelectionType maps a title back to its position in a
 * list of groups.
 */
package cn.landania.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Category group: title, letter index, selection state and its entries.
 */
public class CateBean implements Serializable {

    private String title;
    private String index;
    private boolean select;
    private List<Cate> list;
    private List<Cate> subList;
    private List<CateBean> allData;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<Cate> getList() {
        return list;
    }

    public void setList(List<Cate> list) {
        this.list = list;
    }

    public List<Cate> getSubList() {
        return subList;
    }

    public void setSubList(List<Cate> subList) {
        this.subList = subList;
    }

    public List<CateBean> getAllData() {
        return allData;
    }

    public void setAllData(List<CateBean> allData) {
        this.allData = allData;
    }

    /**
     * Position of the group whose title is the given type, or 0 when none has it.
     */
    public static int getSelectionType(List<CateBean> beans, String type) {
        // A null list or a null type skips the search and falls back to 0, the same answer as no
        // match. So 0 can't tell the first group apart from a miss.
        if (beans != null && type != null) {
            for (int i = 0; i < beans.size(); i++) {
                // Calling equals on type means a group with a null title simply doesn't match.
                // When titles repeat, the first match wins; for example, titles [A, B, B] with
                // type B give 1.
                if (type.equals(beans.get(i).getTitle())) {
                    return i;
                }
            }
        }
        return 0;
    }
}
