/*
 * Holds one goods card of a chat message and builds it from JSON with a new Gson on each call.
 */
package cn.landania.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import org.json.JSONObject;

/**
 * Goods card sent in a chat: picture, title, price, seller and the goods it opens.
 */
public class MessageGoods implements Serializable {

    private String title;
    private String litpic;
    private String nickname;
    /**
     * A float is binary, so a price such as 0.1 is stored only approximately. Format it before
     * showing it rather than relying on exact decimals.
     */
    private float price;
    /**
     * exectype and execcmd are stored as given and are not checked against each other here.
     */
    private String exectype;
    private int execcmd;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getExectype() {
        return exectype;
    }

    public void setExectype(String exectype) {
        this.exectype = exectype;
    }

    public int getExeccmd() {
        return execcmd;
    }

    public void setExeccmd(int execcmd) {
        this.execcmd = execcmd;
    }

    /**
     * A missing price key leaves the price at 0, and a null jo throws NullPointerException at
     * toString.
     */
    public static MessageGoods getMessageGoodsFromJSONObject(JSONObject jo) {
        return new Gson().fromJson(jo.toString(), MessageGoods.class);
    }

}
