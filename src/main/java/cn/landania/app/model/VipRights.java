/*
 * Models one VIP right and turns JSON into it with Gson, which fills the package-private fields by
 * matching key names. The list factory walks a JSONArray and runs each element through the
 * single-object factory, so both parse the same way. The caller supplies one Gson instance, and it
 * is reused for every element.
 */
package cn.landania.app.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VipRights implements Serializable {
	public static final String VIPRIGHTS = "VipRights";
	public static final String VIPRIGHTS_LIST = "VipRights_LIST";

	public static final VipRights getVipRightsFromJSONObject(Gson gson,
			JSONObject json) {
		return gson.fromJson(json.toString(), VipRights.class);
	}

	/**
	 * Always returns a list and never null: a null or empty array gives an empty list, while a
	 * three-element array gives three entries in index order.
	 */
	public static final ArrayList<VipRights> getVipRightsListFromJSONArray(
			Gson gson, JSONArray array) {
		
		ArrayList<VipRights> rightsList = new ArrayList<VipRights>() ;
		if(array != null && array.length() >0 ){	
			for (int i = 0; i < array.length(); i++) {
				// Each element must be a JSON object, because optJSONObject yields null for
				// anything else and the single-object factory calls toString on what it is given.
				VipRights rights = getVipRightsFromJSONObject(gson, array.optJSONObject(i));
				
				rightsList.add(rights);

			}
		}
		return rightsList;

	}

	/**
	 * No annotations rename these fields, so a JSON key must match a field name exactly, such as
	 * badgeTxt, to be read.
	 */
	String badgeTxt;
	String content;
	String litpic;
	String name;
	String title;
	String title2;
	public String getBadgeTxt() {
		return badgeTxt;
	}
	public String getContent() {
		return content;
	}
	public String getLitpic() {
		return litpic;
	}
	public String getName() {
		return name;
	}
	public String getTitle() {
		return title;
	}
	public String getTitle2() {
		return title2;
	}
	public void setBadgeTxt(String badgeTxt) {
		this.badgeTxt = badgeTxt;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setLitpic(String litpic) {
		this.litpic = litpic;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTitle2(String title2) {
		this.title2 = title2;
	}

	
}
