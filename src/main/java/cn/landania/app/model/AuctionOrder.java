/*
 * Declares an empty model class with no fields or methods.
 */
package cn.landania.app.model;

public class AuctionOrder{
}
