/*
 * Builds a wine record from a server JSONObject. getMineWineFromJSONObject reads required keys
 * with get and optional ones with opt, fills inherited BaseObject fields such as id, litpic,
 * reptimes, user data and share data, and turns the image array into ImageDataList items. The
 * class keeps its own date and uid, overriding the inherited accessors. Errors are caught inside
 * the factory, so callers get an object back, possibly only partly filled.
 */
package cn.landania.app.model;

import cn.landania.app.ui.utils.StringUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MineWine extends BaseObject implements Serializable {

	private static final long serialVersionUID = 3145206645569773394L;
	private String name;
	private float alcohol;
	private long date;
	private int uid;
	private String area;
	private String recommend;
	private String taste;
	private String comment;
	private List<ImageDataList> imgs;

	public static final MineWine getMineWineFromJSONObject(Gson gson, JSONObject jsonobj) {

		MineWine mc = new MineWine();
		// Steps run in order and the first exception stops the rest. A missing "reptimes", for
		// example, leaves id, date, name and litpic set, while alcohol, area and every later field
		// keep their defaults.
		try {
			mc.setId(jsonobj.getInt("id"));
			// posttime arrives as a string and goes through Long.valueOf, so a non-numeric value
			// throws here.
			mc.setDate(Long.valueOf(jsonobj.getString("posttime")));
			mc.setName(jsonobj.getString("title"));
			mc.setLitpic(jsonobj.getString("litpic"));
			mc.setReptimes(jsonobj.getInt("reptimes"));
			// Alcohol is parsed only when the key is present and non-empty; otherwise it stays 0.
			if (!StringUtils.isEmpty(jsonobj.optString("alcoholic")))
				mc.setAlcohol(Float.valueOf(jsonobj.optString("alcoholic")));
			mc.setArea(jsonobj.optString("habitat"));
			mc.setTaste(jsonobj.optString("flavour"));
			mc.setRecommend(jsonobj.optString("suggest"));
			mc.setComment(jsonobj.optString("content_body"));
			mc.setUserData(Relation.getUserFromJSONObject(gson, jsonobj.optJSONObject("userData")));
			// uid comes from the parsed user data; if getUserData returns null, this line throws
			// and the share and image steps are skipped.
			mc.setUid(mc.getUserData().getUid());
			if (jsonobj.has("shareurl")) {// 添加分享链接
				mc.setShareurl(jsonobj.getString("shareurl"));
			}
			JSONObject shareDataObject = jsonobj.optJSONObject("shareData");
			if (shareDataObject != null) {
				mc.setShareData(ShareData.getShareDataFromJSONObject(gson, shareDataObject));
			}
			if (jsonobj.has("imgdatalist")) {
				JSONArray imgoJsonArray = jsonobj.optJSONArray("imgdatalist");
				ImageDataList tempImg;
				List<ImageDataList> mImgList = new ArrayList<ImageDataList>();
				for (int i = 0; i < imgoJsonArray.length(); i++) {
					tempImg = new ImageDataList();
					tempImg.setFilepath(imgoJsonArray.getJSONObject(i).getString("filepath"));
					tempImg.setImgwidth(imgoJsonArray.getJSONObject(i).getInt("imgwidth"));
					tempImg.setImgheight(imgoJsonArray.getJSONObject(i).getInt("imgheight"));
					mImgList.add(tempImg);
				}
				mc.setImgs(mImgList);
			}
		} catch (Exception ex) {
		}

		return mc;
	}

	public float getAlcohol() {
		return alcohol;
	}

	public String getArea() {
		return area;
	}

	public String getComment() {
		return comment;
	}

	@Override
	public long getDate() {
		return date;
	}

	public List<ImageDataList> getImgs() {
		return imgs;
	}

	public String getName() {
		return name;
	}

	public String getRecommend() {
		return recommend;
	}

	public String getTaste() {
		return taste;
	}

	@Override
	public int getUid() {
		return uid;
	}

	public void setAlcohol(float alcohol) {
		this.alcohol = alcohol;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	@Override
	public void setDate(long date) {
		this.date = date;
	}

	public void setImgs(List<ImageDataList> imgs) {
		this.imgs = imgs;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public void setTaste(String taste) {
		this.taste = taste;
	}

	@Override
	public void setUid(int uid) {
		this.uid = uid;
	}

}
