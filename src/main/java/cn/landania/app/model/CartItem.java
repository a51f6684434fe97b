/*
 * Holds one shopping cart line: goods id, title, picture, prices, shipping fee, quantity, seller
 * as a Relation, an optional GroupBean and two boolean check flags. Items come from a JSON object
 * through getCartItemFromJSONObject or from Goods lists through the valueOf methods. In the JSON
 * path, Gson fills the fields and the seller is rebuilt separately. The valueOf methods copy
 * selected Goods fields across and can attach a group. The rest is getters and setters.
 */
package cn.landania.app.model;

import cn.landania.app.bean.GroupBean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class CartItem implements Serializable {
    public static final String CARTITEMS = "cartItems";
    private static final long serialVersionUID = -2580486979439217681L;
    private int buy_num;
    private int cid;
    private int goods_num;
    private int id;
    private String litpic;
    private float originalPrice;
    private float price;
    private Relation seller;
    private float shipping_fee;
    private String title;
    /**
     * Both check flags start false on every new item, whether built by valueOf or by Gson through
     * the default constructor.
     */
    private boolean isCheck = false;

    private boolean isCheckDel = false;
    private GroupBean groupBean;
    private int contype;

    /**
     * Builds a fresh Gson per call and parses the whole object. It then sets seller from the
     * nested seller object through Relation.getUserFromJSONObject, and it makes that call even
     * when the key is absent, passing null. Any exception, such as a null json or a type Gson
     * cannot convert, is swallowed and the result is null, so callers must check for null.
     */
    public static final CartItem getCartItemFromJSONObject(JSONObject json) {
        Gson newDefaultGson = new Gson();
        CartItem cartItem;
        try {
            cartItem = newDefaultGson.fromJson(json.toString(), CartItem.class);
            if (cartItem != null) {
                cartItem.setSeller(Relation.getUserFromJSONObject(newDefaultGson, json.optJSONObject("seller")));
            }
        } catch (Exception ignored) {
            cartItem = null;
        }
        return cartItem;
    }

    /**
     * Copies seven Goods fields into each new item: goods_number to buy_num, goods_id to cid, plus
     * picture, price, shipping fee, name as title and original price. id, goods_num, seller,
     * contype and groupBean stay at defaults. A null or empty input gives an empty list, never
     * null; three Goods give three items in the same order.
     */
    public static final ArrayList<CartItem> valueOf(ArrayList<Goods> goodsList) {
        ArrayList<CartItem> cartItems = new ArrayList<>();
        if (goodsList != null && goodsList.size() > 0) {
            for (Goods goods : goodsList) {
                CartItem cartItem = new CartItem();
                cartItem.setBuy_num(goods.getGoods_number());
                cartItem.setCid(goods.getGoods_id());
                cartItem.setLitpic(goods.getGoods_litpic());
                cartItem.setPrice(goods.getGoods_price());
                cartItem.setShipping_fee(goods.getShipping_fee());
                cartItem.setTitle(goods.getGoods_name());
                cartItem.setOriginalPrice(goods.getOriginalPrice());
                cartItems.add(cartItem);
            }
        }
        return cartItems;
    }

    /**
     * Cart items of a group-buy order: as valueOf, each carrying the group.
     */
    public static final ArrayList<CartItem> valueOf(ArrayList<Goods> goodsList, GroupBean groupBean) {
        ArrayList<CartItem> cartItems = valueOf(goodsList);
        for (CartItem cartItem : cartItems) {
            // Every item gets the same GroupBean reference, so a change to it shows in all of
            // them; a null groupBean just leaves the field null.
            cartItem.setGroupBean(groupBean);
        }
        return cartItems;
    }

    /**
     * The first goods of a group-buy order as a cart item carrying the group, or null when there
     * are no goods.
     */
    public static final CartItem valueOfOne(ArrayList<Goods> goodsList, GroupBean groupBean) {
        ArrayList<CartItem> cartItems = valueOf(goodsList, groupBean);
        return cartItems.isEmpty() ? null : cartItems.get(0);
    }

    public int getBuy_num() {
        return this.buy_num;
    }

    public int getCid() {
        return this.cid;
    }

    public int getGoods_num() {
        return this.goods_num;
    }

    public int getId() {
        return this.id;
    }

    public String getLitpic() {
        return this.litpic;
    }

    public float getOriginalPrice() {
        return this.originalPrice;
    }

    public float getPrice() {
        return this.price;
    }

    public Relation getSeller() {
        return this.seller;
    }

    public float getShipping_fee() {
        return this.shipping_fee;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isCheck() {
        return this.isCheck;
    }

    public boolean isCheckDel() {
        return this.isCheckDel;
    }

    public void setBuy_num(int buy_num) {
        this.buy_num = buy_num;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setCheckDel(boolean isCheckDel) {
        this.isCheckDel = isCheckDel;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setSeller(Relation relation) {
        this.seller = relation;
    }

    public void setShipping_fee(float shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public GroupBean getGroupBean() {
        return groupBean;
    }

    public void setGroupBean(GroupBean groupBean) {
        this.groupBean = groupBean;
    }

    public int getContype() {
        return contype;
    }

    public void setContype(int contype) {
        this.contype = contype;
    }
}
