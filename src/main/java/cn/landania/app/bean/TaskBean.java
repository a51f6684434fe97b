/*
 * Holds one task row: the icon, title, tips and note strings, a btn label, an int done flag and an
 * action string, each with plain accessors.
 */
package cn.landania.app.bean;

import java.io.Serializable;

/**
 * Task of the task list: icon, texts, button label, done flag and the action it runs.
 */
public class TaskBean implements Serializable {

    private String icon;
    private String title;
    private String tips;
    private String note;
    private String btn;
    /**
     * done is an int rather than a boolean. This class doesn't say which values mean finished, and
     * a missing value reads as 0.
     */
    private int done;
    /**
     * The action string is stored as received; nothing here validates or runs it.
     */
    private String action;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getBtn() {
        return btn;
    }

    public void setBtn(String btn) {
        this.btn = btn;
    }

    public int getDone() {
        return done;
    }

    public void setDone(int done) {
        this.done = done;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

}
