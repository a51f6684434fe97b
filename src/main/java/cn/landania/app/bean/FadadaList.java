/*
 * Holds one record of a title, a contractSn, an int signResult, an addTime string and a nested
 * fadada object, and returns each value as stored; it is Serializable and has no logic beyond
 * toString.
 */
package cn.landania.app.bean;

import java.io.Serializable;

public class FadadaList implements Serializable {
    String title;
    String contractSn;
    int signResult;
    /**
     * A String here, unlike the long addTime in BarrelBean, so it passes through as text with no
     * numeric conversion.
     */
    String addTime;
    /**
     * Serialized with the record, so a non-null value must itself be Serializable.
     */
    Fadada fadada;

    public String getAddTime() {
        return addTime;
    }

    public String getContractSn() {
        return contractSn;
    }

    public Fadada getFadada() {
        return fadada;
    }

    public int getSignResult() {
        return signResult;
    }

    public String getTitle() {
        return title;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setContractSn(String contractSn) {
        this.contractSn = contractSn;
    }

    public void setFadada(Fadada fadada) {
        this.fadada = fadada;
    }

    public void setSignResult(int signResult) {
        this.signResult = signResult;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "FadadaList{" +
                "title='" + title + '\'' +
                ", contractSn='" + contractSn + '\'' +
                ", signResult=" + signResult +
                ", addTime='" + addTime + '\'' +
                ", fadada=" + fadada +
                '}';
    }
}
