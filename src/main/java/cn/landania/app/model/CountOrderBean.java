/*
 * Holds one count per order status for a single kind of order, as plain ints with getters and
 * setters.
 */
package cn.landania.app.model;

import java.io.Serializable;

/**
 * Order counts per status for one kind of order (goods or auction).
 */
public class CountOrderBean implements Serializable {

    /**
     * The fields jump from status0 to status2, so no count is held under status1.
     */
    private int status0;
    private int status2;
    private int status3;
    private int status4;
    private int status5;
    private int status6;
    /**
     * Every count starts at 0 and changes only through its setter, with no check against negative
     * values.
     */
    private int status7;

    public int getStatus0() {
        return status0;
    }

    public void setStatus0(int status0) {
        this.status0 = status0;
    }

    public int getStatus2() {
        return status2;
    }

    public void setStatus2(int status2) {
        this.status2 = status2;
    }

    public int getStatus3() {
        return status3;
    }

    public void setStatus3(int status3) {
        this.status3 = status3;
    }

    public int getStatus4() {
        return status4;
    }

    public void setStatus4(int status4) {
        this.status4 = status4;
    }

    public int getStatus5() {
        return status5;
    }

    public void setStatus5(int status5) {
        this.status5 = status5;
    }

    public int getStatus6() {
        return status6;
    }

    public void setStatus6(int status6) {
        this.status6 = status6;
    }

    public int getStatus7() {
        return status7;
    }

    public void setStatus7(int status7) {
        this.status7 = status7;
    }

}
