package cn.landania.app.model;

import java.io.Serializable;

/**
 * Selectable text button (amount, city, search word); isCur marks the current one.
 */
public class ButtonTag implements Serializable {

    private String name;
    /**
     * False by default. Callers mark the chosen tag through setIsCur.
     */
    private boolean isCur;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getIsCur() {
        return isCur;
    }

    public void setIsCur(boolean isCur) {
        this.isCur = isCur;
    }

}
