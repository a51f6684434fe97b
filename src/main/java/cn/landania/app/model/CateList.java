/*
 * Serializable holder for one category entry: id, name, image path, title and price range, plus a
 * selection flag, with plain accessors and a toString for logging.
 */
package cn.landania.app.model;

import java.io.Serializable;

public class CateList implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable while the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1740193371162899849L;
    int id;
    String name;
    String litpic;
    /**
     * Defaults to an empty string, so getTitle returns null only after setTitle(null).
     */
    String title = "";
    String priceRange;
    /**
     * The boolean follows bean naming as isSelect()/setSelect().
     */
    boolean isSelect;

    public int getId() {
        return this.id;
    }

    public String getLitpic() {
        return this.litpic;
    }

    public String getName() {
        return this.name;
    }

    public String getPriceRange() {
        return this.priceRange;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isSelect() {
        return this.isSelect;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes; a null field prints as null.
        StringBuffer sb = new StringBuffer();
        sb.append("CateList{");
        sb.append("id=").append(this.id);
        sb.append(", name='").append(this.name);
        sb.append('\'');
        sb.append(", litpic='").append(this.litpic);
        sb.append('\'');
        sb.append(", title='").append(this.title);
        sb.append('\'');
        sb.append(", priceRange='").append(this.priceRange);
        sb.append('\'');
        sb.append(", isSelect=").append(this.isSelect);
        sb.append('}');
        return sb.toString();
    }
}
