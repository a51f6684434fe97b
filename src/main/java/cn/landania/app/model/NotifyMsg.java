/*
 * Models a notification. Gson fills the flat fields from a JSON object. getNotifyMsgFromJSONObject
 * then rereads the nested Relate from the raw JSON, so that a blank exectype, contype, execcmd or
 * title in Relate falls back to the parent's exectype, contype, execcmd or subject. The TYPE_
 * constants are the string codes for a notification's target, and the upper-case key constants
 * name JSON fields. Relate's static parsers build one item or a list from JSON and drop entries
 * that fail instead of throwing.
 */
package cn.landania.app.model;

import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.StringUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotifyMsg implements Serializable{

	private static final long serialVersionUID = -139090822104313400L;

//	推送新闻
	public final static String TYPE_ARTICLE 	= "cid";
//	推送收藏品专区
	public final static String TYPE_CHANNEL 	= "channel";
//	推送商户专区
	public final static String TYPE_USER  		= "uid";
//	推送帖子详情页
	public final static String TYPE_TAG 		= "tag";
//	推送订单详情
	public final static String TYPE_ORDER 		= "orderid";
//	推送别人关注我
	public final static String TYPE_FANS 		= "fans";
//	推送评价信息详情
	public final static String TYPE_COMMENT 	= "commentid";

	public final static String TYPE_ORDERCONFIRM = "orderconfirm";

	public final static String TYPE_WEB_INI_SHARE = "webIniShare";

	public final static String TYPE_WEB_SHARE_SHARE = "webShowShare"; //以html为展示内容，分享页面

	public final static String TYPE_AUCT_MY = "auctMy";
	public final static String TYPE_HTML = "html";
	public final static String TYPE_CHAT = "chat";
	//专场
	public final static String TYPE_SPECIAL = "special";
	//多个商品
	public final static String TYPE_GOODSLIST = "goodsList";
	//专场场次
	public final static String TYPE_AUCTION_PHASE = "auctionPhase";

	/**
	 * These are JSON key names. The factory uses RELATE to test for and fetch the nested object,
	 * while Gson matches fields by their own names rather than by these constants.
	 */
	public static final String ID     = "id";
	public static final String CONTYPE  = "contype";
	public static final String SUBJECT  = "subject";
	public static final String MSGTYPE  = "msgtype";
	public static final String MSGBODY  = "msgbody";
	public static final String READCOUNT = "readcount";
	public static final String AVATAR = "avatar";
	public static final String NICKNAME = "nickname";
	public static final String UID  = "uid";
	public static final String RELATE = "relate";
	public static final String EXECTYPE = "exectype";
	public static final String EXECCMD = "execcmd";
	public static final String SENDTIME = "sendtime";
	
	private int id;
	
	private String subject;
	
	private String contype;
	
	private String msgtype;
	
	private String msgbody;
	
	private int readcount;
	
	private String avatar;
	
	private String nickname;
	
	private int uid;
	
	/**
	 * Gson fills relate first, and the factory then overwrites its text fields from the raw JSON.
	 */
	private Relate relate;
	
	private String exectype;
	
	private String execcmd;
	
	private String sendtime;
	
	private String litpic;

	/**
	 * litpicRatio and userData have no key constants. Gson fills them only when the JSON uses
	 * exactly these field names.
	 */
	private float litpicRatio;
	private Relation userData;

	/**
	 * Gson fills the fields, then relate's text fields are reread by hand so blank ones can fall
	 * back to the parent's values.
	 */
	public static final NotifyMsg getNotifyMsgFromJSONObject(JSONObject jsonObject){

		// Parsing runs outside the try, so malformed JSON or a value of the wrong type throws to
		// the caller. Only the relate rework below is guarded.
		NotifyMsg bean = new Gson().fromJson(jsonObject.toString(), NotifyMsg.class);
		try {
			if(jsonObject.has(RELATE)){
				JSONObject relateJsonObject = jsonObject.optJSONObject(RELATE);
				Relate relate = bean.getRelate();
				// optString turns a missing key into an empty string and a number into its text.
				// After these calls every copied field is non-null, which lets the isEmpty checks
				// below catch the blanks.
				relate.setContent(relateJsonObject.optString(Relate.CONTENT));
				relate.setTitle(relateJsonObject.optString(Relate.TITLE));
				relate.setImg(relateJsonObject.optString(Relate.IMG));
				relate.setExeccmd(relateJsonObject.optString(Relate.EXECCMD));
				relate.setExectype(relateJsonObject.optString(Relate.EXECTYPE));
				relate.setContype(relateJsonObject.optString(Relate.CONTYPE));
				relate.setMsgId(relateJsonObject.optString(Relate.MSGID));
				// Where StringUtils.isEmpty reports the copied value empty, relate takes the
				// parent's value. For example, relate exectype "" with parent exectype "html" ends
				// as relate exectype "html"; the title falls back to subject instead.
				if(StringUtils.isEmpty(relate.getExeccmd())){
					relate.setExeccmd(bean.getExeccmd());
				}
				if(StringUtils.isEmpty(relate.getContype())){
					relate.setContype(bean.getContype());
				}
				if(StringUtils.isEmpty(relate.getExectype())){
					relate.setExectype(bean.getExectype());
				}
				if(StringUtils.isEmpty(relate.getTitle())){
					relate.setTitle(bean.getSubject());
				}
				bean.setRelate(relate);
			}
		}catch (Exception e){
			bean.setRelate(null);
			CommonUtils.ignore(e.getMessage());
		}
		return bean;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getContype() {
		return contype;
	}

	public String getExeccmd() {
		return execcmd;
	}

	public String getExectype() {
		return exectype;
	}

	public int getId() {
		return id;
	}

	public String getLitpic() {
		return litpic;
	}

	public float getLitpicRatio() {
		return litpicRatio;
	}

	public String getMsgbody() {
		return msgbody;
	}

	public String getMsgtype() {
		return msgtype;
	}

	public String getNickname() {
		return nickname;
	}

	public int getReadcount() {
		return readcount;
	}

	public Relate getRelate() {
		return relate;
	}

	public String getSendtime() {
		return sendtime;
	}

	public String getSubject() {
		return subject;
	}

	public int getUid() {
		return uid;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setContype(String contype) {
		this.contype = contype;
	}

	public void setExeccmd(String execcmd) {
		this.execcmd = execcmd;
	}

	public void setExectype(String exectype) {
		this.exectype = exectype;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLitpic(String litpic) {
		this.litpic = litpic;
	}

	public void setLitpicRatio(float litpicRatio) {
		this.litpicRatio = litpicRatio;
	}

	public void setMsgbody(String msgbody) {
		this.msgbody = msgbody;
	}

	public void setMsgtype(String msgtype) {
		this.msgtype = msgtype;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setReadcount(int readcount) {
		this.readcount = readcount;
	}

	public void setRelate(Relate relate) {
		this.relate = relate;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
	
	/**
	 * Holds the target payload of a notification: display text, image fields,
	 * exectype/contype/execcmd and optional share data. The three static parsers expect different
	 * input: a single object, an array of plain objects, or an array whose elements wrap the
	 * object under "data".
	 */
	public static class Relate implements Serializable{
		
		private static final long serialVersionUID = 1806549278277563857L;

		public static final String IMG       = "img";
		public static final String TITLE     = "title";
		public static final String CONTENT   = "content";
		public static final String EXECTYPE  = "exectype";
		public static final String CONTYPE  = "contype";
		public static final String EXECCMD   = "execcmd";
		public static final String MSGID  = "msgId";
		public static final String RELATE  	= "relate";
		/**
		 * htmlShareData is kept as a raw string and is not parsed into ShareData.
		 */
		public static final String HTMLSHAREDATA  	= "htmlShareData";

		/**
		 * img, imgUrl and picurl are filled independently, so setting one leaves the others
		 * unchanged.
		 */
		private String img;
		private String imgUrl;
		private String picurl;
		private String title;
		private String content;
		private String exectype;
		private String contype;
		private String execcmd;
		private String msgId;
		/**
		 * The image size is taken as given in the JSON and defaults to 0 when absent.
		 */
		private int imgwidth;
		private int imgheight;
		private ShareData shareData;
		private String htmlShareData;

		/**
		 * Returns null instead of throwing when Gson rejects the JSON, so callers must check for
		 * null.
		 */
		public static final Relate getRelateFromJSONObject(Gson gson,JSONObject jsonObject){
			Relate relate = null;
			try {
				relate = gson.fromJson(jsonObject.toString(), Relate.class);
			}catch (Exception e){
				CommonUtils.ignore(e.getMessage());
			}
			return relate;
		}
		public static final ArrayList<Relate> getRelateInnerListFromJSONObject(Gson gson,JSONArray jsonArray){
			ArrayList<Relate> relateList = new ArrayList<>();
			// Each element is parsed whole, and any element Gson rejects is skipped. The result
			// can be shorter than the array, and an empty array gives an empty list.
			for(int i =0;i<jsonArray.length();i++){
				Relate relate =null;
				try {
					relate = gson.fromJson(jsonArray.get(i).toString(), Relate.class);
				}catch (Exception e){
					CommonUtils.ignore(e.getMessage());
				}
				if(relate!=null){
					relateList.add(relate);
				}
			}

			return relateList;
		}

		public static final ArrayList<Relate> getRelateListFromJSONObject(Gson gson,JSONArray jsonArray){
			ArrayList<Relate> relateList = new ArrayList<>();
			for(int i =0;i<jsonArray.length();i++){
				Relate relate =null;
				try {
					jsonArray.getJSONObject(i).optString("type");
					// Each element must be an object with a nested "data" object. Otherwise
					// getJSONObject throws and the catch drops that element.
					JSONObject dataObject= jsonArray.getJSONObject(i).getJSONObject("data");
					relate = gson.fromJson(dataObject.toString(), Relate.class);
					// img is overwritten with data's litpic. optString gives an empty string when
					// litpic is absent.
					if(dataObject.optString("litpic")!= null){
						relate.setImg(dataObject.optString("litpic"));
					}
					// shareData is built by ShareData's own factory, and only when data holds a
					// shareData object.
					if(dataObject.optJSONObject("shareData")!= null){
						ShareData shareData = ShareData.getShareDataFromJSONObject(gson,dataObject.optJSONObject("shareData"));
						relate.setShareData(shareData);
					}
				}catch (Exception e){
					CommonUtils.ignore(e.getMessage());
					// Resetting to null matters here. relate may already be built when a later
					// step throws, and without the reset that half-filled item would still be
					// added to the list.
					relate = null;
				}
				if(relate!=null){
					relateList.add(relate);
				}
			}

			return relateList;
		}

		public int getImgwidth() {
			return imgwidth;
		}

		public void setImgwidth(int imgwidth) {
			this.imgwidth = imgwidth;
		}

		public int getImgheight() {
			return imgheight;
		}

		public void setImgheight(int imgheight) {
			this.imgheight = imgheight;
		}

		public String getMsgId() {
			return msgId;
		}

		public void setMsgId(String msgId) {
			this.msgId = msgId;
		}

		public String getImg() {
			return img;
		}
		
		public String getTitle() {
			return title;
		}
		
		public String getContent() {
			return content;
		}
		
		public String getExectype() {
			return exectype;
		}
		
		public String getContype() {
			return contype;
		}
		
		public String getExeccmd() {
			return execcmd;
		}
		
		public void setImg(String img) {
			this.img = img;
		}

		public String getPicurl() {
			return picurl;
		}

		public void setPicurl(String picurl) {
			this.picurl = picurl;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public void setTitle(String title) {
			this.title = title;
		}
		
		public void setContent(String content) {
			this.content = content;
		}
		
		public void setExectype(String exectype) {
			this.exectype = exectype;
		}
		
		public void setContype(String contype) {
			this.contype = contype;
		}
		
		public void setExeccmd(String execcmd) {
			this.execcmd = execcmd;
		}

		public ShareData getShareData() {
			return shareData;
		}

		public void setShareData(ShareData shareData) {
			this.shareData = shareData;
		}

		public String getHtmlShareData() {
			return htmlShareData;
		}

		public void setHtmlShareData(String htmlShareData) {
			this.htmlShareData = htmlShareData;
		}

		@Override
		public String toString() {
			return "Relate{" +
					"img='" + img + '\'' +
					", imgUrl='" + imgUrl + '\'' +
					", picurl='" + picurl + '\'' +
					", title='" + title + '\'' +
					", content='" + content + '\'' +
					", exectype='" + exectype + '\'' +
					", contype='" + contype + '\'' +
					", execcmd='" + execcmd + '\'' +
					", msgId='" + msgId + '\'' +
					", imgwidth=" + imgwidth +
					", imgheight=" + imgheight +
					", shareData=" + shareData +
					", htmlShareData='" + htmlShareData + '\'' +
					'}';
		}
	}

	public Relation getUserData() {
		return userData;
	}

	public void setUserData(Relation userData) {
		this.userData = userData;
	}
}
