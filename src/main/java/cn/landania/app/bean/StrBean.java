/*
 * Pairs an option's text, held in the field named addTime, with a select flag that a list can
 * toggle through setSelect. The only constructor sets both at once.
 */
package cn.landania.app.bean;

import java.io.Serializable;

/**
 * Text option of a selection list and whether it is selected.
 */
public class StrBean implements Serializable {

    private String addTime;
    private boolean select;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public StrBean(String addTime, boolean select) {
        this.addTime = addTime;
        this.select = select;
    }
}
