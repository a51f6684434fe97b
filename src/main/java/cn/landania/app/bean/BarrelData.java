/*
 * Bundles a TreatiesBean, a litpic string, a list of question and answer pairs, a shapedArr string
 * list and ShareData into one Serializable object. Values pass through the setters and getters
 * unchanged, and toString prints all five fields, the nested ones through their own toString.
 */
package cn.landania.app.bean;

import cn.landania.app.model.ShareData;

import java.io.Serializable;
import java.util.List;

public class BarrelData implements Serializable {
    TreatiesBean treatiesData;
    String litpic;
    /**
     * The field and the nested type share the name QAList; Java resolves the name to the class
     * where a type is expected and to this field in expressions, so List<QAList> here is a list of
     * the nested class.
     */
    List<QAList> QAList;
    List<String> shapedArr;
    ShareData shareData;

    public String getLitpic() {
        return litpic;
    }

    public List<QAList> getQAList() {
        return QAList;
    }

    public List<String> getShapedArr() {
        return shapedArr;
    }

    public ShareData getShareData() {
        return shareData;
    }

    public TreatiesBean getTreatiesData() {
        return treatiesData;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public void setQAList(List<QAList> QAList) {
        this.QAList = QAList;
    }

    public void setShapedArr(List<String> shapedArr) {
        this.shapedArr = shapedArr;
    }

    public void setShareData(ShareData shareData) {
        this.shareData = shareData;
    }

    public void setTreatiesData(TreatiesBean treatiesData) {
        this.treatiesData = treatiesData;
    }

    @Override
    public String toString() {
        return "BarrelData{" +
                "treatiesData=" + treatiesData +
                ", QAList=" + QAList +
                ", shapedArr=" + shapedArr +
                ", shareData=" + shareData +
                ", litpic='" + litpic + '\'' +
                '}';
    }

    /**
     * Static, so a pair can be created without an enclosing BarrelData, and Serializable so the
     * list above can be serialized with its parent.
     */
    public static class QAList implements Serializable {
        // q is the question, a the answer
        String q;
        String a;

        public String getA() {
            return a;
        }

        public String getQ() {
            return q;
        }

        public void setA(String a) {
            this.a = a;
        }

        public void setQ(String q) {
            this.q = q;
        }

        @Override
        public String toString() {
            return "QAList{" +
                    "q='" + q + '\'' +
                    ", a='" + a + '\'' +
                    '}';
        }
    }
}
