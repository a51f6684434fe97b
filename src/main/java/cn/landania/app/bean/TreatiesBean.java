package cn.landania.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Agreements to accept before an action, and the ids sent back once they are accepted.
 */
public class TreatiesBean implements Serializable {

    private List<AgreeBean> list;
    /**
     * The ids come as a single string and are sent back unchanged.
     */
    private String treatiesIds;

    public List<AgreeBean> getList() {
        return list;
    }

    public void setList(List<AgreeBean> list) {
        this.list = list;
    }

    public String getTreatiesIds() {
        return treatiesIds;
    }

    public void setTreatiesIds(String treatiesIds) {
        this.treatiesIds = treatiesIds;
    }

    /**
     * AgreeBean has no toString of its own, so list entries print as class name and hash code.
     */
    @Override
    public String toString() {
        return "TreatiesBean{" +
                "list=" + list +
                ", treatiesIds='" + treatiesIds + '\'' +
                '}';
    }
}
