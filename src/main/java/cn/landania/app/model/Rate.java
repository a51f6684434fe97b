/*
 * Models one order review and builds it from JSON: Gson fills the fields by matching names, then
 * the buyer object is re-parsed with Relation.getUserFromJSONObject.
 */
package cn.landania.app.model;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

/**
 *	订单评价
 */
public class Rate implements Serializable {
	private static final long serialVersionUID = 6584275421711626432L;
	
	public static final String RATE = "rate";
	
	/**
	 * Field names match the JSON keys Gson reads, for example quality_score and order_id.
	 */
	private int id;
	private int quality_score;//评分
	private String quality_content;// 评价内容
	private int order_id;// 订单id
	private int buyer_uid;//评论人id
    private Relation buyer;//评论人信息
    private long add_time;//添加时间
    
    
    /**
     * The argument must not be null. When a buyer object is present, its parse result is stored
     * even if it is null, so a null from the Relation parser clears the Gson-built buyer; without
     * a buyer object, the Gson value stays.
     */
    public static final Rate getRateFromJSONObject(JSONObject jsonObject){
    	Gson gson = new Gson();
    	Rate rate = gson.fromJson(jsonObject.toString(), Rate.class);
    	
    	//解析评论人信息
    	JSONObject userJsonObject = jsonObject.optJSONObject("buyer");
    	 if(rate != null){
    		 if (userJsonObject != null) {
        		 Relation relation = Relation.getUserFromJSONObject(gson, userJsonObject);
            	 rate.setBuyer(relation);
    		 }
         }
    	
    	return rate;
    }

	public long getAdd_time() {
		return add_time;
	}

	public Relation getBuyer() {
		return buyer;
	}

	public int getBuyer_uid() {
		return buyer_uid;
	}

	public int getId() {
		return id;
	}

	public int getOrder_id() {
		return order_id;
	}

	public String getQuality_content() {
		return quality_content;
	}

	public int getQuality_score() {
		return quality_score;
	}

	public void setAdd_time(long add_time) {
		this.add_time = add_time;
	}

	public void setBuyer(Relation buyer) {
		this.buyer = buyer;
	}

	public void setBuyer_uid(int buyer_uid) {
		this.buyer_uid = buyer_uid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}

	public void setQuality_content(String quality_content) {
		this.quality_content = quality_content;
	}

	public void setQuality_score(int quality_score) {
		this.quality_score = quality_score;
	}
	
	

}
