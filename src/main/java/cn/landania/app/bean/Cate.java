/*
 * Data holder for one category entry parsed from the server: an int id, name and title, the litpic
 * field, a priceRange string and a list of ClientForm entries. It has no logic; each field is read
 * and written through a plain getter and setter.
 */
package cn.landania.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Category entry (brand, age or price range) with its picture.
 */
public class Cate implements Serializable {

    private int id;
    private String name;
    private String title;
    private String litpic;
    private String priceRange;
    /**
     * Stays null when the server sends no clientForm, so check it before iterating.
     */
    private List<ClientForm> clientForm;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public List<ClientForm> getClientForm() {
        return clientForm;
    }

    public void setClientForm(List<ClientForm> clientForm) {
        this.clientForm = clientForm;
    }
}
