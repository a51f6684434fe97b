/*
 * Serializable goods line. It is built either directly from JSON through Gson or by converting
 * cart items one by one. Apart from the two factory methods it is plain fields with getters and
 * setters.
 */
package cn.landania.app.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class Goods implements Serializable {

	private static final long serialVersionUID = 5493083375745159533L;

	public static final String GOODS = "goods";

	private int id;
	private int goods_number;
	private int goods_id;
	private float goods_price;
	private float shipping_fee;
	private float market_price;
	private float originalPrice;
	private String seller_name;
	private String goods_name;
	private String goods_litpic;
	private String contype;
	private String quality_content;
	private float quality_score;

	/**
	 * Gson fills fields whose names match the JSON keys; missing keys leave 0 or null. The json
	 * argument must be non-null.
	 */
	public static final Goods getGoodsFromJSONObject(JSONObject json) {
		return new Gson().fromJson(json.toString(), Goods.class);
	}

	/**
	 * A null or empty cart list yields an empty list, not null. Each CartItem maps cid to
	 * goods_id, title to goods_name and buy_num to goods_number. Price, shipping fee, original
	 * price and thumbnail are copied under matching names. id, market_price, contype and the
	 * quality fields stay at 0 or null.
	 */
	public static final ArrayList<Goods> valueOf(ArrayList<CartItem> list) {
		ArrayList<Goods> goods = new ArrayList<Goods>();
		if(list != null && list.size() > 0) {
			Goods mGoods;
			for(CartItem item:list) {
				mGoods = new Goods();
				mGoods.setGoods_id(item.getCid());
				mGoods.setGoods_litpic(item.getLitpic());
				mGoods.setGoods_name(item.getTitle());
				mGoods.setGoods_number(item.getBuy_num());
				mGoods.setGoods_price(item.getPrice());
				mGoods.setShipping_fee(item.getShipping_fee());
				mGoods.setOriginalPrice(item.getOriginalPrice());
				// With no seller, the name becomes an empty string instead of dereferencing null.
				mGoods.setSeller_name(item.getSeller() != null ? item.getSeller().getNickname() : "");
				goods.add(mGoods);
			}
		}
		return goods;
	}

	public String getContype() {
		return contype;
	}

	public int getGoods_id() {
		return goods_id;
	}

	public String getGoods_litpic() {
		return goods_litpic;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public int getGoods_number() {
		return goods_number;
	}

	public float getGoods_price() {
		return goods_price;
	}

	public int getId() {
		return id;
	}

	public float getMarket_price() {
		return market_price;
	}

	public float getOriginalPrice() {
		return originalPrice;
	}

	public String getQuality_content() {
		return quality_content;
	}

	public float getQuality_score() {
		return quality_score;
	}

	public String getSeller_name() {
		return seller_name;
	}

	public float getShipping_fee() {
		return shipping_fee;
	}

	public void setContype(String contype) {
		this.contype = contype;
	}

	public void setGoods_id(int v) {
		this.goods_id = v;
	}

	public void setGoods_litpic(String v) {
		this.goods_litpic = v;
	}

	public void setGoods_name(String v) {
		this.goods_name = v;
	}

	public void setGoods_number(int v) {
		this.goods_number = v;
	}

	public void setGoods_price(float v) {
		this.goods_price = v;
	}

	public void setId(int v) {
		this.id = v;
	}

	public void setMarket_price(float v) {
		this.market_price = v;
	}

	public void setOriginalPrice(float originalPrice) {
		this.originalPrice = originalPrice;
	}

	public void setQuality_content(String quality_content) {
		this.quality_content = quality_content;
	}

	public void setQuality_score(float quality_score) {
		this.quality_score = quality_score;
	}

	public void setSeller_name(String v) {
		this.seller_name = v;
	}

	public void setShipping_fee(float v) {
		this.shipping_fee = v;
	}
}
