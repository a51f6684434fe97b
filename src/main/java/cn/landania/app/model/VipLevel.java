/*
 * Holds one VIP level built from a JSON object: the static factory serializes the JSONObject to
 * text and lets Gson fill the private fields by matching JSON keys to field names. The getters and
 * setters then expose those values.
 */
package cn.landania.app.model;

import com.google.gson.Gson;

import org.json.JSONObject;

public class VipLevel {
	private String arming;
	private String key;
	private int maxGrowth;
	private int minGrowth;
	private String name;

	public static final VipLevel getVipLevelFromJSONObject(JSONObject json) {
		VipLevel vipLevel;
		Gson gson = new Gson();
		// Keys absent from the JSON leave the int bounds at 0 and the strings null; a null json
		// throws at toString before Gson runs.
		vipLevel = gson.fromJson(json.toString(), VipLevel.class);
		return vipLevel;
	}

	public String getArming() {
		return arming;
	}

	public String getKey() {
		return key;
	}

	public int getMaxGrowth() {
		return maxGrowth;
	}

	public int getMinGrowth() {
		return minGrowth;
	}

	public String getName() {
		return name;
	}

	public void setArming(String arming) {
		this.arming = arming;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setMaxGrowth(int maxGrowth) {
		this.maxGrowth = maxGrowth;
	}

	public void setMinGrowth(int minGrowth) {
		this.minGrowth = minGrowth;
	}

	public void setName(String name) {
		this.name = name;
	}
}
