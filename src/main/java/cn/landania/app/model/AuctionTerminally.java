/*
 * Serializable summary of one phase: an id and a name, int counts of auctions, successes,
 * failures, orders and settlements, float money totals and fees, a long upTime and an int
 * settleFinish. All of it is reached through plain getters and setters. Nothing here computes one
 * figure from another or checks that they agree.
 */
package cn.landania.app.model;

import java.io.Serializable;

public class AuctionTerminally implements Serializable {

    /**
     * Fields have package access, so other classes in cn.landania.app.model can read and write
     * them without the setters. No serialVersionUID is declared, so Java derives one from the
     * class shape, and changing the fields changes it.
     */
    int phaseId;
    int auctionNum;
    int successNum;
    /**
     * Money values are float, which holds about seven significant digits. Above 16,777,216 not
     * every whole number fits: 16,777,217 is stored as 16,777,216. Two-decimal amounts lose
     * exactness long before that.
     */
    float successMoney;
    int failedNum;
    int orderNum;
    float orderMoney;
    int settleNum;
    float settleMoney;
    float commissionFee;
    float taxFee;
    float unsoldFee;
    String phaseName;
    /**
     * Stored as given; the class does no unit conversion.
     */
    long upTime;
    int settleFinish;

    public int getAuctionNum() {
        return auctionNum;
    }

    public float getCommissionFee() {
        return commissionFee;
    }

    public int getFailedNum() {
        return failedNum;
    }

    public float getOrderMoney() {
        return orderMoney;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public int getPhaseId() {
        return phaseId;
    }

    public String getPhaseName() {
        return phaseName;
    }

    public int getSettleFinish() {
        return settleFinish;
    }

    public float getSettleMoney() {
        return settleMoney;
    }

    public int getSettleNum() {
        return settleNum;
    }

    public float getSuccessMoney() {
        return successMoney;
    }

    public int getSuccessNum() {
        return successNum;
    }

    public float getTaxFee() {
        return taxFee;
    }

    public float getUnsoldFee() {
        return unsoldFee;
    }

    public long getUpTime() {
        return upTime;
    }

    public void setAuctionNum(int auctionNum) {
        this.auctionNum = auctionNum;
    }

    public void setCommissionFee(float commissionFee) {
        this.commissionFee = commissionFee;
    }

    public void setFailedNum(int failedNum) {
        this.failedNum = failedNum;
    }

    public void setOrderMoney(float orderMoney) {
        this.orderMoney = orderMoney;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setPhaseId(int phaseId) {
        this.phaseId = phaseId;
    }

    public void setPhaseName(String phaseName) {
        this.phaseName = phaseName;
    }

    public void setSettleFinish(int settleFinish) {
        this.settleFinish = settleFinish;
    }

    public void setSettleMoney(float settleMoney) {
        this.settleMoney = settleMoney;
    }

    public void setSettleNum(int settleNum) {
        this.settleNum = settleNum;
    }

    public void setSuccessMoney(float successMoney) {
        this.successMoney = successMoney;
    }

    public void setSuccessNum(int successNum) {
        this.successNum = successNum;
    }

    public void setTaxFee(float taxFee) {
        this.taxFee = taxFee;
    }

    public void setUnsoldFee(float unsoldFee) {
        this.unsoldFee = unsoldFee;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    /**
     * Prints all fifteen fields in declaration order.
     */
    @Override public String toString() {
        return "AuctionTerminally{" + "phaseId=" + phaseId + ", auctionNum=" + auctionNum + ", successNum=" + successNum
               + ", successMoney=" + successMoney + ", failedNum=" + failedNum + ", orderNum=" + orderNum + ", orderMoney="
               + orderMoney + ", settleNum=" + settleNum + ", settleMoney=" + settleMoney + ", commissionFee=" + commissionFee
               + ", taxFee=" + taxFee + ", unsoldFee=" + unsoldFee + ", phaseName='" + phaseName + '\'' + ", upTime=" + upTime
               + ", settleFinish=" + settleFinish + '}';
    }
}
