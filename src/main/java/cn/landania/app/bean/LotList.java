/*
 * Holds one lot tab: an int id and the lot label string, read and written through plain accessors.
 */
package cn.landania.app.bean;

import java.io.Serializable;

/**
 * Lot tab of a live auction.
 */
public class LotList implements Serializable {

    private int id;
    private String lot;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLot() {
        return lot;
    }

    public void setLot(String lot) {
        this.lot = lot;
    }

}
