/*
 * Holds one deduction entry that Gson fills from JSON by matching each key to the field of the
 * same name, so fields such as full_factor and minus_type must keep their exact spelling to stay
 * bound. It is a plain mutable bean, read and changed only through its accessors.
 */
package cn.landania.app.model;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

public class MinusItem implements Serializable {
	private int id;
	private float money;
	private long overtime;
	private float full_factor;
	private String title;
	private String minus_type;
	private int checked;// 是否被选中
	private int minusId;
	
	/**
	 * Turns the org.json object back into text and parses it with the caller's Gson. Keys that are
	 * absent leave numbers at zero and strings at null.
	 */
	public static final MinusItem getMinusItemFromJSONObject(Gson gson,
			JSONObject jsonobj) {
		return gson.fromJson(jsonobj.toString(), MinusItem.class);
	}

	public int getChecked() {
		return checked;
	}

	public float getFull_factor() {
		return full_factor;
	}

	public int getId() {
		return id;
	}

	public int getMinusId() {
		return minusId;
	}

	public String getMinus_type() {
		return minus_type;
	}

	public float getMoney() {
		return money;
	}

	public long getOvertime() {
		return overtime;
	}

	public String getTitle() {
		return title;
	}

	public void setChecked(int checked) {
		this.checked = checked;
	}

	public void setFull_factor(float full_factor) {
		this.full_factor = full_factor;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMinusId(int minusId) {
		this.minusId = minusId;
	}

	public void setMinus_type(String minus_type) {
		this.minus_type = minus_type;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public void setOvertime(long overtime) {
		this.overtime = overtime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
