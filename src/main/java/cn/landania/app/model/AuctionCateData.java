/*
 * Serializable holder pairing an int type with an Auction and an AuctionCate, each read and
 * written through plain getters and setters. It declares no serialVersionUID, so Java derives one
 * from the class shape.
 */
package cn.landania.app.model;

import java.io.Serializable;

public class AuctionCateData implements Serializable {

    int type;
    Auction auction;
    AuctionCate auctionCate;

    public Auction getAuction() {

        return auction;
    }

    public AuctionCate getAuctionCate() {

        return auctionCate;
    }

    public int getType() {

        return type;
    }

    public void setAuction(Auction auction) {

        this.auction = auction;
    }

    public void setAuctionCate(AuctionCate auctionCate) {

        this.auctionCate = auctionCate;
    }

    public void setType(int type) {

        this.type = type;
    }

    /**
     * Calls toString on the nested Auction and AuctionCate, and prints null for whichever is
     * unset.
     */
    @Override
    public String toString() {
        return "AuctionCateData{" + "type=" + type + ", auction=" + auction + ", auctionCate=" + auctionCate + '}';
    }
}
