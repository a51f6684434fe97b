package cn.landania.app.model;

import java.io.Serializable;

/**
 * City of the city picker with the first letter it is sorted and grouped under.
 */
public class LocationCity implements Serializable {

    private String city;
    /**
     * Not derived from city here. It must be set before the list is sorted or grouped.
     */
    private String sortLetters;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

}
