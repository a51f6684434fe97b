package cn.landania.app.model;


/**
 * One entry of the emoticon panel's function page: its id, icon name and label.
 */
public class AppBean {

    /**
     * Plain holder with no JSON factory. Values arrive only through the setters.
     */
    private int id;
    private String icon;
    private String funcName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

}
