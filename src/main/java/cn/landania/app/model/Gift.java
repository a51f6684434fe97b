/*
 * Serializable gift record rebuilt from JSON. Gson first fills every field whose name matches a
 * JSON key. The image list and the userData relation are then parsed by hand and replace what Gson
 * produced. The list helper applies the same conversion to every element of a JSON array.
 */
package cn.landania.app.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Gift implements Serializable {

	private static final long serialVersionUID = -3659248790577750402L;
	
	/**
	 * Key-name constants. Of these, only IMGDATALIST is read by the parsing code here.
	 */
	public static final String GIFT = "gift";
	public static final String IMGDATALIST = "imgdatalist";
	public static final String ID = "id";
	
	private int id;
	private int goods_num;//库存
	private String litpic;
    float price;
    float market_price;
    private String title;
    private String content;
    float shipping_fee;
    private int limit_num;
    private Relation userData;
    private List<ImageDataList> imgdatalist;

	/**
	 * These package-private fields are still filled by Gson, which matches on field names
	 * regardless of visibility.
	 */
	int integral;
	int isover;
	int iscommend;
	long overtime;

	/**
	 * Convenience overload that creates a fresh Gson for a single object.
	 */
	public static final Gift getGiftFromJSONObject(JSONObject json) {
		return getGiftFromJSONObject(new Gson(), json);
	}

    /**
     * A null or empty array yields an empty list, never null. Each element is handed straight to
     * getGiftFromJSONObject, which calls toString on it, so every element must be a JSON object.
     */
    public static final ArrayList<Gift> getGiftListFromJSONArray(Gson gson, JSONArray jsonArray) {
        ArrayList<Gift> list = new ArrayList<Gift>();
        if (null != jsonArray && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(getGiftFromJSONObject(gson, jsonArray.optJSONObject(i)));
            }
        }
        return list;
    }

	public String getContent() {
		return content;
	}

	public int getGoods_num() {
		return goods_num;
	}

	public int getId() {
		return id;
	}

	public List<ImageDataList> getImgdatalist() {
		return imgdatalist;
	}

	public int getIntegral() {
		return integral;
	}

	public int getIscommend() {
		return iscommend;
	}

	public int getIsover() {
		return isover;
	}

	public int getLimit_num() {
		return limit_num;
	}

	public String getLitpic() {
		return litpic;
	}

	public float getMarket_price() {
		return market_price;
	}

	public long getOvertime() {
		return overtime;
	}

	public float getPrice() {
		return price;
	}

	public float getShipping_fee() {
		return shipping_fee;
	}

	public String getTitle() {
		return title;
	}

	public Relation getUserData() {
		return userData;
	}

	public void setContent(String v) {
		this.content = v;
	}

	public void setGoods_num(int v) {
		this.goods_num = v;
	}

	public void setId(int v) {
		this.id = v;
	}

	public void setImgdatalist(List<ImageDataList> imgdatalist) {
		this.imgdatalist = imgdatalist;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public void setIscommend(int iscommend) {
		this.iscommend = iscommend;
	}

	public void setIsover(int isover) {
		this.isover = isover;
	}

	public void setLimit_num(int limit_num) {
		this.limit_num = limit_num;
	}

	public void setLitpic(String litpic) {
		this.litpic = litpic;
	}

	public void setMarket_price(float v) {
		this.market_price = v;
	}

	public void setOvertime(long v) {
		this.overtime = v;
	}

	public void setPrice(float v) {
		this.price = v;
	}

	public void setShipping_fee(float v) {
		this.shipping_fee = v;
	}

	public void setTitle(String v) {
		this.title = v;
	}

	public void setUserData(Relation v) {
		this.userData = v;
	}

	    /**
	     * The json argument must be non-null, because it is serialised for Gson before anything
	     * else runs. The hand-built image list and the userData relation overwrite Gson's values
	     * only when they parse.
	     */
	    public static final Gift getGiftFromJSONObject(Gson gson, JSONObject json) {
    	Gift mGift = gson.fromJson(json.toString(), Gift.class);
		try {
			// 解析产品的封面
			if (json.has(IMGDATALIST)) {
				JSONArray array = json.optJSONArray(IMGDATALIST);
				List<ImageDataList> mlist = new ArrayList<ImageDataList>();
				// 添加产品封面
				ImageDataList item;
				// Every entry must carry filepath, imgwidth and imgheight, because getString and
				// getInt throw on a missing or mistyped key. Any such failure is caught below.
				// setImgdatalist runs only after the whole loop, so a failure leaves whatever list
				// Gson produced.
				for (int i = 0; i < array.length(); i++) {
					item = new ImageDataList();
					item.setFilepath(array.getJSONObject(i).getString(
							"filepath"));
					item.setImgwidth(array.getJSONObject(i).getInt("imgwidth"));
					item.setImgheight(array.getJSONObject(i)
							.getInt("imgheight"));
					mlist.add(item);
				}
				mGift.setImgdatalist(mlist);
			}
		} catch (Exception e) {
		}
		// userData is replaced only when present as an object; otherwise Gson's value stays.
		JSONObject jsonUser = json.optJSONObject("userData");
		if(jsonUser!=null){
			mGift.setUserData(Relation.getUserFromJSONObject(gson, jsonUser));
		}
    	return mGift;
    }
}
