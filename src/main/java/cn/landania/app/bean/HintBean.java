/*
 * Holds hint texts. At the top level it keeps a count, its message, a submit message and a list
 * title, and three Hint objects, waitAuction, waitAuction2 and waitAuction3, carry the same four
 * fields each. Values move only through getters and setters, with no checks, and a Hint never set
 * stays null. HINT_BEAN is a shared constant string that is available without an instance.
 */
package cn.landania.app.bean;

import java.io.Serializable;

public class HintBean implements Serializable{
    /**
     * A static final String literal is a compile-time constant, so Java copies its value into
     * every class that uses it; changing the value means recompiling those classes too.
     */
    public static final String HINT_BEAN="HINT_BEAN";

    private int num;
    private String numMsg;
    private String submitMsg;
    private String listTitle;
    /**
     * waitAuction3 is private, while waitAuction and waitAuction2 are package-private, so
     * same-package code can reach only those two directly; all three have a getter and setter.
     */
    private Hint waitAuction3;
    Hint waitAuction;
    Hint waitAuction2;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getNumMsg() {
        return numMsg;
    }

    public void setNumMsg(String numMsg) {
        this.numMsg = numMsg;
    }

    public String getSubmitMsg() {
        return submitMsg;
    }

    public void setSubmitMsg(String submitMsg) {
        this.submitMsg = submitMsg;
    }

    public String getListTitle() {
        return listTitle;
    }

    public void setListTitle(String listTitle) {
        this.listTitle = listTitle;
    }

    public Hint getWaitAuction() {
        return waitAuction;
    }

    public void setWaitAuction(Hint waitAuction) {
        this.waitAuction = waitAuction;
    }

    public Hint getWaitAuction2() {
        return waitAuction2;
    }

    public void setWaitAuction2(Hint waitAuction2) {
        this.waitAuction2 = waitAuction2;
    }

    /**
     * Hint is an inner, non-static class, so it is created through an existing HintBean as
     * hintBean.new Hint(). It keeps a reference to that HintBean, which is serialized along with
     * it.
     */
    public class Hint implements Serializable{
        int num;
        String numMsg;
        String submitMsg;
        String listTitle;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getNumMsg() {
            return numMsg;
        }

        public void setNumMsg(String numMsg) {
            this.numMsg = numMsg;
        }

        public String getSubmitMsg() {
            return submitMsg;
        }

        public void setSubmitMsg(String submitMsg) {
            this.submitMsg = submitMsg;
        }

        public String getListTitle() {
            return listTitle;
        }

        public void setListTitle(String listTitle) {
            this.listTitle = listTitle;
        }

        @Override
        public String toString() {
            return "Hint{" +
                    "num=" + num +
                    ", numMsg='" + numMsg + '\'' +
                    ", submitMsg='" + submitMsg + '\'' +
                    ", listTitle='" + listTitle + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Nested hints print through Hint.toString, or as null when unset.
        return "HintBean{" +
                "num=" + num +
                ", numMsg='" + numMsg + '\'' +
                ", submitMsg='" + submitMsg + '\'' +
                ", listTitle='" + listTitle + '\'' +
                ", waitAuction=" + waitAuction +
                ", waitAuction2=" + waitAuction2 +
                '}';
    }

    public Hint getWaitAuction3() {
        return waitAuction3;
    }

    public void setWaitAuction3(Hint waitAuction3) {
        this.waitAuction3 = waitAuction3;
    }
}
