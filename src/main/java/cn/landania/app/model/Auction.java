/*
 * Holds one auction lot for the app: prices, start and end times, bid count, condition, winner,
 * wine details and list flags. Fields are filled either by fastjson through the JSONField names or
 * by the static parsers here, which read an org.json object key by key. The full parser builds a
 * detail object with images, video, sharing, users, bidding history, comments and auto-bid
 * settings, while the simple and list parsers fill a smaller set. getServerTimeList stamps one
 * server time on each lot, and getState(Context) compares the lot's times with that value before
 * it checks bid count, winner and the logged-in user. getStateUpdate refreshes lots already held
 * from a newer response, and getIsOverItemStr joins the ids of lots whose isover is 0.
 */
package cn.landania.app.model;

import android.content.Context;
import android.os.Build;

import cn.landania.app.BaseApplication;
import cn.landania.app.bean.NextDo;
import cn.landania.app.bean.NextPriceBean;
import cn.landania.app.bean.TreatiesBean;
import cn.landania.app.ui.utils.CommonUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serializing an instance also serializes every non-transient field, so each object stored in
 * them, such as Relation, AuctionPrice, NextDo or TreatiesBean, has to be Serializable for that to
 * succeed.
 */
public class Auction extends BaseObject implements Serializable{

	/**
	 * getSerialVersionUID returns this same literal separately, so changing one without the other
	 * makes them disagree.
	 */
	private static final long serialVersionUID = 6829759836358137664L;

	/**
	 * The server key price is stored here, while base_price goes to price. The accessors carry the
	 * same JSONField names, so fastjson maps both keys the same way whether it binds through
	 * fields or methods.
	 */
	@JSONField(name = "price")
	private float priceNew;
	
	/*
	 * 起拍价
	 */
	@JSONField(name = "base_price")
	private float price;
	/*
	 * 开始时间
	 */
	@JSONField(name = "starttime")
	private long startTime;
	/*
	 * 结束时间
	 */
	@JSONField(name = "overtime")
	private long endTime;
	/*
	 * 加价额度
	 */
	@JSONField(name = "markup")
	private float addPrice;
	/*
	 * 运费
	 */
	@JSONField(name = "shipping_fee")
	private float freight;
	/*
	 * 竞拍保证金
	 */
	private float cashDeposit;
	/*
	 * 我的竞拍保证金(专场里首)
	 */
	private float myCashDeposit;
	/*
	 * 市场价(劲酒有)
	 */
	private float market_price;
	/*
	 * 拍品所属分区
	 */
	private String cate;
	/*
	 * 竞拍状态
	 */
	private int state;

	/**
	 * 是否符合竞拍条件
	 * 是否符合竞拍条件  1：待审核  0：符合 ; -1: 不符合
	 */
	@JSONField(name = "disabled")
	private int condition;
	/*
	 * 不符合竞拍条件时的具体原因提示
	 */
	private String conditionReason;
	private String area;
	private String size;

	/*
	 * 重量
	 */
	private String weight;
	private String artist;
	private String region_name;
	/**
	 * 酒庄
	 */
	private String chateau_name;
	/**
	 * chateau and source are set by the full parser only when their keys exist, so an absent key
	 * leaves them null rather than empty.
	 */
	private String chateau;
	private String source;
	private String wine_type;
	private String year;
	private String pack_date;
	private String barrel_shaped;
	private String raw_materials;
	private String alcoholic;
	private int reserve_price;
	/**
	 * Winner uid. getState treats 0 as no winner once bids exist and returns
	 * STATE_END_PRICE_NOT_PASS.
	 */
	private int success_uid;
	private String post_note;
	private String wine_note;
	private int enable_anonymous;

	/*
	 * 成交用户
	 */
	private Relation successUserData;
	/**
	 * Bid count from bid_num. getState uses it to separate a lot with no bids from one that had
	 * bids; getStateUpdate refreshes it.
	 */
	@JSONField(name = "bid_num")
	private int addPriceTimes;
	@JSONField(name = "remind_num")
	private int noticeTimes;
	private int rateTimes;

	/**
	 * 0：未提醒 1：已提醒
	 */
	private int isRemind;
	/*
	 * 有订单id，说明竞拍成功，待付款,没有id，对应手机端成交列表流拍
	 */
	@JSONField(name = "order_id")
	private int orderId;
	/*
	 * last_bid_uid 最后加价用户的uid，当前用户若是最后加价的，说明竞拍成功（未付款）
	 */
	@JSONField(name = "last_bid_uid")
	private int lastBidUid;
	/**
	 * Filled from sellerAppraiseNum. appraiseList below is not filled by any parser here, so this
	 * count does not have to match that list's size.
	 */
	@JSONField(name = "sellerAppraiseNum")
	private int appraiseSize;
	private ArrayList<Rate> appraiseList;
	/**
	 * The full parser stores the biddingList JSON array here, not in the biddingList field, and
	 * only when that array has at least one entry.
	 */
	private List<AuctionPrice> auctionPriceList;
	private int hits;
	/**
	 * Only the full parser fills this, through Gson, when an autoBidSet object is present;
	 * otherwise it stays null.
	 */
	private AutoBidSet autoBidSet;
	private float myBidPrice;
	private String surface;
	/**
	 * Filled by the full parser from the server key weight, so the weight field above is set by
	 * none of these parsers.
	 */
	private String weight2;
	private String net_volume;
	private String brand;
	//是否同意协议
	private boolean isAgreement;
	//是否已经签订协议  0：未签订；1:已签订
	private int isAgree;
	private TreatiesBean treatiesBean;
	private String refund_note;
	private double auction_deposit;
	private String audit_msg;

	/**
	 * 模板id
	 */
	private int contype;
	/**
	 * 0官方1拾糖
	 */
	private int self_operate;

	/**
	 * Defaults to 12. The full and list parsers overwrite it only when durationHours is present,
	 * and getInt then throws on a non-integer value.
	 */
	private int durationHours=12;

	private String shipping_note;
	private int phase_id;

	private String serviceNote;

	/**
	 * Starts true for every new instance; nothing in this file changes it except setSelect.
	 */
	private boolean isSelect=true;

	private List<NextDo> nextDo;
	/**
	 * Starts at 7, and no parser here reads a refund day count, so it keeps 7 unless
	 * setRefund_days is called.
	 */
	private int refund_days=7;
	private List<String> serviceList;
	private String buyerFee;

	/**
	 * 0拍卖中 1成功 2失败流拍
	 */
	private int status;
	/**
	 * 订单状态
	 */
	private int order_status;

	/**
	 * 萤火虫拍品 1
	 */
	private int isover;
	/**
	 * isover 0 marks the lots getIsOverItemStr collects. getStateUpdate copies it from fresh data,
	 * and the parsers set it only when the key exists.
	 */
	public int getIsover() {
		return isover;
	}

	public void setIsover(int isover) {
		this.isover = isover;
	}

	private int auctionId;
	private int auctionPhaseId;
	private String auctionPhaseName;

	/**
	 * Set only by the full parser and only when reachReservePrice is present; otherwise it stays
	 * 0.
	 */
	private int reachReservePrice;

	/**
	 * Set by the full parser only when aType exists, so it is null, not empty, when the key is
	 * absent.
	 */
	private String aType;

	public String getaType() {
		return aType;
	}

	public void setaType(String aType) {
		this.aType = aType;
	}

	public String getChateau() {
		return chateau;
	}

	public void setChateau(String chateau) {
		this.chateau = chateau;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public int getReachReservePrice() {
		return reachReservePrice;
	}

	public void setReachReservePrice(int reachReservePrice) {
		this.reachReservePrice = reachReservePrice;
	}

	public int getAuctionId() {
		return auctionId;
	}

	public void setAuctionId(int auctionId) {
		this.auctionId = auctionId;
	}

	public int getAuctionPhaseId() {
		return auctionPhaseId;
	}

	public void setAuctionPhaseId(int auctionPhaseId) {
		this.auctionPhaseId = auctionPhaseId;
	}

	public String getAuctionPhaseName() {
		return auctionPhaseName;
	}

	public void setAuctionPhaseName(String auctionPhaseName) {
		this.auctionPhaseName = auctionPhaseName;
	}

	public int getPhase_id() {
		return phase_id;
	}

	public void setPhase_id(int phase_id) {
		this.phase_id = phase_id;
	}

	public String getShipping_note() {
		return shipping_note;
	}

	public void setShipping_note(String shipping_note) {
		this.shipping_note = shipping_note;
	}

	public int getDurationHours() {
		return durationHours;
	}

	public void setDurationHours(int durationHours) {
		this.durationHours = durationHours;
	}

	public String getServiceNote() {
		return serviceNote;
	}

	public void setServiceNote(String serviceNote) {
		this.serviceNote = serviceNote;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}

	public List<String> getServiceList() {
		return serviceList;
	}

	public void setServiceList(List<String> serviceList) {
		this.serviceList = serviceList;
	}

	public int getOrder_status() {
		return order_status;
	}
	public void setOrder_status(int order_status) {
		this.order_status = order_status;
	}
	
	public String getBuyerFee() {
		return buyerFee;
	}

	public void setBuyerFee(String buyerFee) {
		this.buyerFee = buyerFee;
	}

	public List<NextDo> getNextDo() {
		return nextDo;
	}

	public void setNextDo(List<NextDo> nextDo) {
		this.nextDo = nextDo;
	}

	public int getRefund_days() {
		return refund_days;
	}

	public void setRefund_days(int refund_days) {
		this.refund_days = refund_days;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getSelf_operate() {
		return self_operate;
	}

	public void setSelf_operate(int self_operate) {
		this.self_operate = self_operate;
	}

	/**
	 * Overrides the BaseObject accessor, so reads and writes go to this class's contype field.
	 */
	@Override
	public int getContype() {
		return contype;
	}

	@Override
	public void setContype(int contype) {
		this.contype = contype;
	}

	public double getAuction_deposit() {
		return auction_deposit;
	}

	public void setAuction_deposit(double auction_deposit) {
		this.auction_deposit = auction_deposit;
	}

	/**
	 * No parser here writes this field. The server disabled value is remapped into condition
	 * instead, so getDisabled and getCondition can differ for the same lot.
	 */
	public int getDisabled() {
		return disabled;
	}

	public void setDisabled(int disabled) {
		this.disabled = disabled;
	}

	private int disabled;
	/**
	 * The fields from price2 down to nextPrice have only accessors here; none of the parsers in
	 * this class fills them.
	 */
	private float price2;
	private String price2Type;
	private String priceNote;
	private String sourceUrl;
	private String titlepic;
	private String lot;
	private JsonBean.DataList<Question> interact;
	private String age;
	private String vintage;
	private String bottler;
	private int bidMode;
	private float cutPrice;
	private long nextCutPriceTask;
	private String estimatePrice;
	private TreatiesBean treatiesData;
	/**
	 * This field and auctionPriceList are separate. The full parser writes parsed bidding history
	 * to auctionPriceList only.
	 */
	private List<AuctionPrice> biddingList;
	private String myBidMark;
	private NextPriceBean nextPrice;

	public String getAudit_msg() {
		return audit_msg;
	}

	public void setAudit_msg(String audit_msg) {
		this.audit_msg = audit_msg;
	}

	public String getRefund_note() {
		return refund_note;
	}

	public void setRefund_note(String refund_note) {
		this.refund_note = refund_note;
	}

	public TreatiesBean getTreatiesBean() {
		return treatiesBean;
	}
	public void setTreatiesBean(TreatiesBean treatiesBean) {
		this.treatiesBean = treatiesBean;
	}
	public int getIsAgree() {
		return isAgree;
	}
	public void setIsAgree(int isAgree) {
		this.isAgree = isAgree;
	}
	public boolean isAgreement() {
		return isAgreement;
	}
	public void setAgreement(boolean isAgreement) {
		this.isAgreement = isAgreement;
	}
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getNet_volume() {
		return net_volume;
	}
	public void setNet_volume(String net_volume) {
		this.net_volume = net_volume;
	}
	public String getWeight2() {
		return weight2;
	}
	public void setWeight2(String weight2) {
		this.weight2 = weight2;
	}
	public String getSurface() {
		return surface;
	}
	public void setSurface(String surface) {
		this.surface = surface;
	}
	public float getMyBidPrice() {
		return myBidPrice;
	}
	public void setMyBidPrice(float myBidPrice) {
		this.myBidPrice = myBidPrice;
	}
	public String getWine_note() {
		return wine_note;
	}
	public void setWine_note(String wineNote) {
		wine_note = wineNote;
	}
	public AutoBidSet getAutoBidSet() {
		return autoBidSet;
	}
	public void setAutoBidSet(AutoBidSet autoBidSet) {
		this.autoBidSet = autoBidSet;
	}

	public int getEnable_anonymous() {
		return enable_anonymous;
	}
	public void setEnable_anonymous(int enable_anonymous) {
		this.enable_anonymous = enable_anonymous;
	}
	public float getAddPrice() {
		return addPrice;
	}
	public void setAddPrice(float addPrice) {
		this.addPrice = addPrice;
	}
	public float getFreight() {
		return freight;
	}
	public void setFreight(float freight) {
		this.freight = freight;
	}
	public float getCashDeposit() {
		return cashDeposit;
	}
	public void setCashDeposit(float cashDeposit) {
		this.cashDeposit = cashDeposit;
	}
	public float getMyCashDeposit() {
		return myCashDeposit;
	}
	public void setMyCashDeposit(float myCashDeposit) {
		this.myCashDeposit = myCashDeposit;
	}
	public float getMarket_price() {
		return market_price;
	}
	public void setMarket_price(float market_price) {
		this.market_price = market_price;
	}
	public String getCate() {
		return cate;
	}
	public void setCate(String cate) {
		this.cate = cate;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	
	public int getCondition() {
		return condition;
	}

	public void setCondition(int condition) {
		this.condition = condition;
	}

	public String getConditionReason() {
		return conditionReason;
	}

	public void setConditionReason(String conditionReason) {
		this.conditionReason = conditionReason;
	}

	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getArtist() {
		return artist;
	}
	public void setArtist(String artist) {
		this.artist = artist;
	}
	public String getRegion_name() {
		return region_name;
	}
	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}

	public String getChateau_name() {
		return chateau_name;
	}

	public void setChateau_name(String chateau_name) {
		this.chateau_name = chateau_name;
	}

	public String getWine_type() {
		return wine_type;
	}
	public void setWine_type(String wine_type) {
		this.wine_type = wine_type;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getPack_date() {
		return pack_date;
	}
	public void setPack_date(String pack_date) {
		this.pack_date = pack_date;
	}
	public String getBarrel_shaped() {
		return barrel_shaped;
	}
	public void setBarrel_shaped(String barrel_shaped) {
		this.barrel_shaped = barrel_shaped;
	}
	public String getRaw_materials() {
		return raw_materials;
	}
	public void setRaw_materials(String raw_materials) {
		this.raw_materials = raw_materials;
	}
	public String getAlcoholic() {
		return alcoholic;
	}
	public void setAlcoholic(String alcoholic) {
		this.alcoholic = alcoholic;
	}
	public int getReserve_price() {
		return reserve_price;
	}
	public void setReserve_price(int reserve_price) {
		this.reserve_price = reserve_price;
	}
	public int getSuccess_uid() {
		return success_uid;
	}
	public void setSuccess_uid(int success_uid) {
		this.success_uid = success_uid;
	}
	public String getPost_note() {
		return post_note;
	}
	public void setPost_note(String post_note) {
		this.post_note = post_note;
	}
	public int getAddPriceTimes() {
		return addPriceTimes;
	}
	public void setAddPriceTimes(int addPriceTimes) {
		this.addPriceTimes = addPriceTimes;
	}
	public int getNoticeTimes() {
		return noticeTimes;
	}
	public void setNoticeTimes(int noticeTimes) {
		this.noticeTimes = noticeTimes;
	}
	public int getRateTimes() {
		return rateTimes;
	}
	public void setRateTimes(int rateTimes) {
		this.rateTimes = rateTimes;
	}
	/**
	 * Overrides the base accessor, so isRemind lives in this class's field and is filled by all
	 * three parsers.
	 */
	@Override
	public int getIsRemind() {
		return isRemind;
	}
	@Override
	public void setIsRemind(int isRemind) {
		this.isRemind = isRemind;
	}
	public ArrayList<Rate> getAppraiseList() {
		return appraiseList;
	}
	public void setAppraiseList(ArrayList<Rate> appraiseList) {
		this.appraiseList = appraiseList;
	}
	public List<AuctionPrice> getAuctionPriceList() {
		return auctionPriceList;
	}
	public void setAuctionPriceList(List<AuctionPrice> auctionPriceList) {
		this.auctionPriceList = auctionPriceList;
	}
	public int getLastBidUid() {
		return lastBidUid;
	}
	public void setLastBidUid(int lastBidUid) {
		this.lastBidUid = lastBidUid;
	}
	/**
	 * Carries base_price. getStateUpdate refreshes this value, not priceNew.
	 */
	@JSONField(name = "base_price")
	public float getPrice() {
		return price;
	}
	@JSONField(name = "base_price")
	public void setPrice(float price) {
		this.price = price;
	}
	@JSONField(name = "price")
	public float getPriceNew() {
		return priceNew;
	}
	@JSONField(name = "price")
	public void setPriceNew(float priceNew) {
		this.priceNew = priceNew;
	}
	public long getStartTime() {
		return startTime;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public long getEndTime() {
		return endTime;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public int getOrderId() {
		return orderId;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public Relation getSuccessUserData() {
		return successUserData;
	}
	public void setSuccessUserData(Relation successUserData) {
		this.successUserData = successUserData;
	}

	public int getHits() {
		return hits;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

	public int getAppraiseSize() {
		return appraiseSize;
	}

	public void setAppraiseSize(int appraiseSize) {
		this.appraiseSize = appraiseSize;
	}

	/**
	 * Lists only a subset of fields: isover, aType, chateau, source, reachReservePrice and the
	 * fields from price2 onward are left out, so a log line does not show them.
	 */
	@Override
	public String toString() {
		return "Auction{" +
				"priceNew=" + priceNew +
				", price=" + price +
				", startTime=" + startTime +
				", endTime=" + endTime +
				", addPrice=" + addPrice +
				", freight=" + freight +
				", cashDeposit=" + cashDeposit +
				", myCashDeposit=" + myCashDeposit +
				", market_price=" + market_price +
				", successUserData=" + successUserData +
				", addPriceTimes=" + addPriceTimes +
				", noticeTimes=" + noticeTimes +
				", rateTimes=" + rateTimes +
				", orderId=" + orderId +
				", lastBidUid=" + lastBidUid +
				", isRemind=" + isRemind +
				", appraiseSize=" + appraiseSize +
				", appraiseList=" + appraiseList +
				", auctionPriceList=" + auctionPriceList +
				", hits=" + hits +
				", self_operate=" + self_operate +
				", cate='" + cate + '\'' +
				", state=" + state +
				", condition=" + condition +
				", conditionReason='" + conditionReason + '\'' +
				", area='" + area + '\'' +
				", size='" + size + '\'' +
				", weight='" + weight + '\'' +
				", artist='" + artist + '\'' +
				", region_name='" + region_name + '\'' +
				", chateau_name='" + chateau_name + '\'' +
				", wine_type='" + wine_type + '\'' +
				", year='" + year + '\'' +
				", pack_date='" + pack_date + '\'' +
				", barrel_shaped='" + barrel_shaped + '\'' +
				", raw_materials='" + raw_materials + '\'' +
				", alcoholic='" + alcoholic + '\'' +
				", reserve_price=" + reserve_price +
				", success_uid=" + success_uid +
				", post_note='" + post_note + '\'' +
				", wine_note='" + wine_note + '\'' +
				", enable_anonymous=" + enable_anonymous +
				", autoBidSet=" + autoBidSet +
				", myBidPrice=" + myBidPrice +
				", surface='" + surface + '\'' +
				", weight2='" + weight2 + '\'' +
				", net_volume='" + net_volume + '\'' +
				", brand='" + brand + '\'' +
				", isAgreement=" + isAgreement +
				", isAgree=" + isAgree +
				", treatiesBean=" + treatiesBean +
				", refund_note='" + refund_note + '\'' +
				", auction_deposit=" + auction_deposit +
				", disabled=" + disabled +
				", audit_msg='" + audit_msg + '\'' +
				", contype=" + contype +
				", durationHours=" + durationHours +
				", shipping_note='" + shipping_note + '\'' +
				", serviceNote='" + serviceNote + '\'' +
				", isSelect=" + isSelect +
				", nextDo=" + nextDo +
				", refund_days=" + refund_days +
				", serviceList=" + serviceList +
				", buyerFee='" + buyerFee + '\'' +
				", status=" + status +
				", order_status=" + order_status +
				", phase_id=" + phase_id +
				", auctionId=" + auctionId +
				", auctionPhaseId=" + auctionPhaseId +
				", auctionPhaseName='" + auctionPhaseName + '\'' +
				'}';
	}

	/**
	 * getID and getConType return their own literals rather than these constants, so changing a
	 * constant does not change what those methods return.
	 */
	public static final String ID = "id";

	public static final String CON_TYPE="CON_TYPE";

	public static final String AUCTION = "auction";

	/**
	 * The values getState(Context) returns come from this set. STATE_NOT_START and STATE_NORMAL
	 * depend only on time and status; the others apply once a lot is past its start and no longer
	 * counts as running.
	 */
	public static final int STATE_NOT_START = -1;
	public static final int STATE_NORMAL = 0;
	public static final int STATE_END = 1;
	public static final int STATE_END_NO = 2;
	public static final int STATE_SUCCESS = 3;
	public static final int STATE_SUCCESS_PAY = 4;
	public static final int STATE_END_PRICE_NOT_PASS = 5;

	public static String getConType() {
		return "CON_TYPE";
	}

	public static String getID() {
		return "id";
	}

	public static long getSerialVersionUID() {
		return 6829759836358137664L;
	}

	   //0：符合 -1：不符合  1：待审核
	public final static int CONDITION_PASS = 0;
	/**不符合*/
	public final static int CONDITION_NOT_PASS = -1;
	/**待审核*/
	public final static int CONDITION_NOT_CHECK = 1;
	/**
	 * 根据服务器时间、出价次数和当前登录用户计算拍品的竞拍状态
	 */
	public int getState(Context mContext)
	{

		// The start check runs first, so a lot not yet started is never judged by bids or winner.
		// getServerTimeList stamps the time through setServerTime, and this reads getServerTime.
		// Example: server 1000, start 900, end 1200, status 0 gives STATE_NORMAL; the same times
		// with status 2 skip the running branch and go on to the bid checks.
		if(getStartTime() > getServerTime())
			return STATE_NOT_START;
		else if(getEndTime() > getServerTime()&&(getStatus()<1||getStatus()>5))
			return STATE_NORMAL;

		// The cast needs the application object to be a BaseApplication. It is reached only for
		// lots that have started and do not count as running.
		BaseApplication mApplication = (BaseApplication) mContext.getApplicationContext();

		// With no bids, the lot is STATE_END_PRICE_NOT_PASS whatever the winner fields hold.
		if(getAddPriceTimes() > 0)
		{
			// Bids but a success_uid of 0 also give STATE_END_PRICE_NOT_PASS.
			if(getSuccess_uid() == 0){
				return STATE_END_PRICE_NOT_PASS;
			}else if(mApplication.isLogin() && mApplication.getUser_2().getId() == getLastBidUid()){
				if(getOrderId()!=0)
				return STATE_SUCCESS_PAY;
				else
					return STATE_SUCCESS;
			}else{
				// A logged-out user, or any user other than the last bidder, gets STATE_END.
				return STATE_END;
			}
		}
		else 
			return STATE_END_PRICE_NOT_PASS;

	}

	/**
	 * Each lot in mList is compared with every lot in responseList, so the cost grows with the
	 * product of the two sizes. Matches go by getId(), and the mList objects are changed in place
	 * before the same list is returned. Example: mList holds id 7 with price 100; responseList
	 * holds id 7 with price 150 and status 1. Afterwards id 7 in mList has 150 and status 1. If an
	 * id appears twice in responseList, the later entry wins; unmatched lots keep their values.
	 */
	public static List<Auction> getStateUpdate(List<Auction> mList,List<Auction> responseList){

		for(Auction mAuction:mList)
		{
			for(Auction responseAuction:responseList)
			{
				if(mAuction.getId()==responseAuction.getId()) {

					// Only these six values are refreshed. priceNew, lastBidUid, orderId and
					// success_uid keep their old values, so getState can pair new times and status
					// with the old winner data.
					mAuction.setPrice(responseAuction.getPrice());
					mAuction.setStartTime(responseAuction.getStartTime());
					mAuction.setEndTime(responseAuction.getEndTime());
					mAuction.setStatus(responseAuction.getStatus());
					mAuction.setAddPriceTimes(responseAuction.getAddPriceTimes());
					mAuction.setIsover(responseAuction.getIsover());
				}
			}
		}
		return mList;
	}
	
	/**
	 * A non-static inner class, so each instance holds a reference to an enclosing Auction, and
	 * Java serialization writes that Auction too. It is built only by Gson in
	 * getAutoBidSetJSONObject, which binds the keys anonymous, bid_num, edittime and max_price to
	 * these field names.
	 */
	public class AutoBidSet implements Serializable{
		
		private static final long serialVersionUID = -5628253564988277913L;
		
		/**
		 *是否匿名 
		 */
		private int anonymous;

		private int bid_num;
		/**
		 * 编辑时间
		 */
		private long edittime;
		/**
		 *自动竞拍设置的最大值 
		 */
		private float max_price;
		
		public int getAnonymous() {
			return anonymous;
		}
		public void setAnonymous(int anonymous) {
			this.anonymous = anonymous;
		}
		public int getBid_num() {
			return bid_num;
		}
		public void setBid_num(int bid_num) {
			this.bid_num = bid_num;
		}
		public long getEdittime() {
			return edittime;
		}
		public void setEdittime(long edittime) {
			this.edittime = edittime;
		}
		public float getMax_price() {
			return max_price;
		}
		public void setMax_price(float max_price) {
			this.max_price = max_price;
		}
		
	}

	/**
	 * 转换成图文混合Auction
	 * @param mGson
	 * @param AuctionObject
	 * @return
	 */
	public static final Auction getAuctionFromJSONObject(final Gson mGson, JSONObject AuctionObject)
	{

		// A single try covers every step. The first exception from getString, getInt,
		// getJSONObject or a nested parser stops the parse, and the partly filled object is still
		// returned with the later fields at their defaults.
		Auction mAuction = new Auction();

		try {
			// optInt and optLong give 0, and optString gives an empty string, for a missing key,
			// so these setters run even when the key is absent.
			mAuction.setId(AuctionObject.optInt("id"));
			mAuction.setLitpic(AuctionObject.optString("litpic"));
			// optDouble returns NaN for a missing or non-numeric key. An absent markup therefore
			// gives addPrice NaN, not 0, and the same holds for every float read through optDouble
			// in these parsers.
			mAuction.setAddPrice((float) AuctionObject.optDouble("markup"));
			mAuction.setAddPriceTimes(AuctionObject.optInt("bid_num"));

			mAuction.setContent_body(AuctionObject.optString("content_body"));
			mAuction.setEndTime(AuctionObject.optLong("overtime"));
			mAuction.setStartTime(AuctionObject.optLong("starttime"));
			mAuction.setFreight((float) AuctionObject.optDouble("shipping_fee"));
			mAuction.setPosttime(AuctionObject.optLong("posttime"));
			
			mAuction.setPrice((float) AuctionObject.optDouble("base_price"));
			mAuction.setPriceNew((float) AuctionObject.optDouble("price"));

			mAuction.setShareurl(AuctionObject.optString("shareurl"));

			mAuction.setNoticeTimes(AuctionObject.optInt("remind_num"));
			mAuction.setCashDeposit((float) AuctionObject.optDouble("cashDeposit"));
			mAuction.setMyCashDeposit((float) AuctionObject.optDouble("myCashDeposit"));
			mAuction.setOrderId(AuctionObject.optInt("order_id"));
			mAuction.setLastBidUid(AuctionObject.optInt("last_bid_uid"));
			mAuction.setIsRemind(AuctionObject.optInt("isRemind"));
			mAuction.setAppraiseSize(AuctionObject.optInt("sellerAppraiseNum"));


			mAuction.setTitle(AuctionObject.optString("title"));
			mAuction.setTitle2(AuctionObject.optString("title2"));
			mAuction.setRegion_name(AuctionObject.optString("region_name"));
			mAuction.setChateau_name(AuctionObject.optString("chateau_name"));
			mAuction.setWine_type(AuctionObject.optString("wine_type"));
			mAuction.setYear(AuctionObject.optString("year"));
			mAuction.setPack_date(AuctionObject.optString("pack_date"));
			mAuction.setBarrel_shaped(AuctionObject.optString("barrel_shaped"));
			mAuction.setRaw_materials(AuctionObject.optString("raw_materials"));
			mAuction.setAlcoholic(AuctionObject.optString("alcoholic"));
			mAuction.setReserve_price(AuctionObject.optInt("reserve_price"));
			mAuction.setSuccess_uid(AuctionObject.optInt("success_uid"));
			mAuction.setPost_note(AuctionObject.optString("post_note"));
			mAuction.setMarket_price((float) AuctionObject.optDouble("market_price"));
			mAuction.setCate(AuctionObject.optString("cate"));
			mAuction.setEnable_anonymous(AuctionObject.optInt("enable_anonymous"));
			mAuction.setMyBidPrice((float) AuctionObject.optDouble("myBidPrice"));
			mAuction.setBrand(AuctionObject.optString("brand"));
			// buyerFee is set only when the key is present, so an absent key leaves it null.
			if(AuctionObject.has("buyerFee"))
			mAuction.setBuyerFee(AuctionObject.getString("buyerFee"));

			// In these has() guards, an absent key leaves the field at its Java default or
			// initializer. With getString or getInt, a present key holding the wrong type throws
			// and ends the parse here.
			if(AuctionObject.has("aType"))
			mAuction.setaType(AuctionObject.optString("aType"));

			if(AuctionObject.has("chateau"))
			mAuction.setChateau(AuctionObject.getString("chateau"));

			if(AuctionObject.has("source"))
			mAuction.setSource(AuctionObject.getString("source"));

			// The server status goes into status, the field getState(Context) reads.
			if(AuctionObject.has("status")){
				mAuction.setStatus(AuctionObject.getInt("status"));
			}

			if(AuctionObject.has("isAgree")){
				mAuction.setIsAgree(AuctionObject.optInt("isAgree"));
			}

			if(AuctionObject.has("isover"))
				mAuction.setIsover(AuctionObject.optInt("isover"));

			/*
			 * --------------------------------大图模式--------------------------------------------
			 */
			JSONArray imagesArray = AuctionObject.optJSONArray("imgdatalist");
			// Each image entry must carry filepath, imgwidth and imgheight. A missing one throws,
			// and because setImgdatalist runs after the loop, the image list and every later field
			// stay unset.
			List<ImageDataList> images = new ArrayList<ImageDataList>();

			if(imagesArray!=null&&imagesArray.length()>0){

				for(int i=0;i<imagesArray.length();i++){
					ImageDataList mImageData = new ImageDataList();
					mImageData.setFilepath(imagesArray.getJSONObject(i).getString("filepath"));
					mImageData.setImgwidth(imagesArray.getJSONObject(i).getInt("imgwidth"));
					mImageData.setImgheight(imagesArray.getJSONObject(i).getInt("imgheight"));
					images.add(mImageData);
				}

			}
			// An empty list, not null, is stored when imgdatalist is missing or empty.
			mAuction.setImgdatalist(images);

			/*
			 * --------------------------------小图模式--------------------------------------------
			 */
			JSONArray imagesArrayNew = AuctionObject.optJSONArray("imglist");
			List<String> imagesNew = new ArrayList<String>();

			if(imagesArrayNew!=null&&imagesArrayNew.length()>0){

				for(int i=0;i<imagesArrayNew.length();i++){

					String imageUrl = imagesArrayNew.getString(i);
					imagesNew.add(imageUrl);
				}
			}
			// The small image list follows the same rule: missing or empty input gives an empty
			// list.
			mAuction.setImglist(imagesNew);
			
			JSONObject videoObject = AuctionObject.optJSONObject("video");
			if(videoObject!=null){
				Video mVideo = Video.getVideoFromJSONObject(mGson, videoObject);
				mAuction.setVideo(mVideo);
			}
			/*
			 * --------------------------------分享--------------------------------------------
			 */
			JSONObject shareDataObject = AuctionObject.optJSONObject("shareData");
			
			if(shareDataObject!=null){
				
				ShareData mshareData = ShareData.getShareDataFromJSONObject(mGson,shareDataObject);
				mAuction.setShareData(mshareData);
			}
			
			/*
			 * --------------------------------用户--------------------------------------------
			 */
			
			JSONObject userDataObject = AuctionObject.optJSONObject("userData");
			// isFocus is read from the lot's top level, not from userData, and is applied only
			// when Relation parsing returns non-null.
			if(userDataObject!=null){
				Relation mRelation = Relation.getUserFromJSONObject(mGson, userDataObject);
				if(mRelation!=null){
					mRelation.setIsFocus(AuctionObject.optInt("isFocus"));
					mAuction.setUserData(mRelation);
				}
			}
			/*
			 * --------------------------------获胜用户--------------------------------------------
			 */
			
			JSONObject winnerDataObject = AuctionObject.optJSONObject("successUserData");
			// Unlike userData, the winner is stored even when the nested parser returns null.
			if(winnerDataObject!=null){
				Relation winnerData = Relation.getUserFromJSONObject(mGson, winnerDataObject);
				mAuction.setSuccessUserData(winnerData);
			}
			mAuction.setSurface(AuctionObject.optString("surface"));

			// 接口的 disabled 取值转换为本地的竞拍条件常量
			int disabled = AuctionObject.optInt("disabled");
			// Example: server -2 becomes -1 (CONDITION_NOT_PASS), -1 becomes 1
			// (CONDITION_NOT_CHECK), and 0 stays 0. Any other value, such as 1, is kept as it is.
			// Binding through the disabled JSONField on condition skips this remapping, so the two
			// paths can store different numbers for one server value.
			switch (disabled){
				case -2:
					disabled = CONDITION_NOT_PASS;
					break;
				case -1:
					disabled = CONDITION_NOT_CHECK;
					break;
				case 0:
					disabled = CONDITION_PASS;
					break;
			}
			mAuction.setCondition(disabled);
			// audit_msg feeds conditionReason here; the audit_msg field itself is not set by this
			// parser.
			mAuction.setConditionReason(AuctionObject.optString("audit_msg"));

			/*
			 * --------------------------------竞拍历史--------------------------------------------
			 */
			JSONArray biddingArray = AuctionObject.optJSONArray("biddingList");

			// auctionPriceList stays null when biddingList is missing or empty, unlike the image
			// lists, which become empty.
			if(biddingArray!=null&&biddingArray.length()>0){
				mAuction.setAuctionPriceList(AuctionPrice.getAuctionPriceListFromJSONArray(biddingArray));
			}

			mAuction.setHits(AuctionObject.optInt("hits"));
			mAuction.setTopic(AuctionObject.optString("topic"));
			mAuction.setSelf_operate(AuctionObject.optInt("self_operate"));
			mAuction.setContype(AuctionObject.optInt("contype"));
			mAuction.setWine_note(AuctionObject.optString("wine_note"));

			if(AuctionObject.has("order_status"))
			mAuction.setOrder_status(AuctionObject.optInt("order_status"));


			mAuction.setReptimes(AuctionObject.optInt("reptimes"));

			/*
			 * --------------------------------评价--------------------------------------------
			 */
			JSONArray commentArray = AuctionObject.optJSONArray("commentlist");

			// The comment list follows the same rule and stays unset when commentlist is missing
			// or empty.
			if(commentArray!=null&&commentArray.length()>0){
				mAuction.setCommentlist(Comment.getCommentListFromJSONObject(mGson, commentArray));
			}

			//自动竞价设置
			JSONObject autoBidSet = AuctionObject.optJSONObject("autoBidSet");
			if(autoBidSet!=null){
				// Delegates to Gson through getAutoBidSetJSONObject, so a Gson failure on this
				// object ends the parse like any other exception.
				AutoBidSet mAutoBidSet = getAutoBidSetJSONObject(mGson, autoBidSet);
				mAuction.setAutoBidSet(mAutoBidSet);
			}
			
			// The server key weight goes to weight2.
			mAuction.setWeight2(AuctionObject.optString("weight"));
			mAuction.setNet_volume(AuctionObject.optString("net_volume"));
			if(AuctionObject.has("refund_note"))
			mAuction.setRefund_note(AuctionObject.getString("refund_note"));

			if(AuctionObject.has("shipping_note"))
			mAuction.setShipping_note(AuctionObject.getString("shipping_note"));

		   if(	AuctionObject.has("durationHours"))
				mAuction.setDurationHours(AuctionObject.getInt("durationHours"));

			if(	AuctionObject.has("serviceNote"))
				mAuction.setServiceNote(AuctionObject.getString("serviceNote"));

			// A present serviceList key gives a list, which is empty when the value is not an
			// array or has no entries; an absent key leaves null.
			if(AuctionObject.has("serviceList")){
				JSONArray serviceList = AuctionObject.optJSONArray("serviceList");
				List<String> serviceLists = new ArrayList<>();
				if(serviceList!=null&&serviceList.length()>0){
					for(int i=0;i<serviceList.length();i++){
                      serviceLists.add(serviceList.getString(i));
					}

				}
				mAuction.setServiceList(serviceLists);
			}

			if(AuctionObject.has("reachReservePrice")){
				mAuction.setReachReservePrice(AuctionObject.getInt("reachReservePrice"));
			}

			if(AuctionObject.has("conformat")){
				mAuction.setConformat(AuctionObject.getInt("conformat"));
			}

			if(AuctionObject.has("uid")){
				mAuction.setUid(AuctionObject.getInt("uid"));
			}
		} catch (Exception e) {
			// The failure is logged through CommonUtils.ignore with the exception message and then
			// swallowed, so callers cannot tell a partial object from a complete one.
			CommonUtils.ignore("parseAuction error:" + e.getMessage());
		}
		return mAuction;
	}
	/**
	 * 只是简单的拍品
	 * @param AuctionObject
	 * @return
	 */
	public static final Auction getAuctionSimpleFromJSONObject(JSONObject AuctionObject)
	{

		// Same single try as the full parser, but the catch swallows errors without logging, and a
		// partial object is returned.
		Auction mAuction = new Auction();
		try {

			// Reads only the fields a summary needs; images, users, winner, condition, bidding
			// history and comments are not read.
			mAuction.setId(AuctionObject.optInt("id"));
			mAuction.setLitpic(AuctionObject.optString("litpic"));
			mAuction.setAddPrice((float) AuctionObject.optDouble("markup"));
			mAuction.setAddPriceTimes(AuctionObject.optInt("bid_num"));
			
			mAuction.setContent_body(AuctionObject.optString("content_body"));
			mAuction.setEndTime(AuctionObject.optLong("overtime"));
			mAuction.setStartTime(AuctionObject.optLong("starttime"));
			mAuction.setFreight((float) AuctionObject.optDouble("shipping_fee"));
			mAuction.setPosttime(AuctionObject.optLong("posttime"));
			
			mAuction.setPrice((float) AuctionObject.optDouble("base_price"));
			mAuction.setPriceNew((float) AuctionObject.optDouble("price"));
			mAuction.setShareurl(AuctionObject.optString("shareurl"));
			mAuction.setWine_note(AuctionObject.optString("wine_note"));
			
			mAuction.setNoticeTimes(AuctionObject.optInt("remind_num"));
			mAuction.setCashDeposit((float) AuctionObject.optDouble("cashDeposit"));
			mAuction.setMyCashDeposit((float) AuctionObject.optDouble("myCashDeposit"));
			mAuction.setOrderId(AuctionObject.optInt("order_id"));
			mAuction.setLastBidUid(AuctionObject.optInt("last_bid_uid"));
			mAuction.setIsRemind(AuctionObject.optInt("isRemind"));
			mAuction.setAppraiseSize(AuctionObject.optInt("sellerAppraiseNum"));
			mAuction.setEnable_anonymous(AuctionObject.optInt("enable_anonymous"));
			mAuction.setMyBidPrice((float) AuctionObject.optDouble("myBidPrice"));
			mAuction.setBrand(AuctionObject.optString("brand"));
			mAuction.setSurface(AuctionObject.optString("surface"));
			if(AuctionObject.has("order_status")){
				mAuction.setOrder_status(AuctionObject.optInt("order_status"));
			}

			mAuction.setGpsAddr((AuctionObject.optString("gps_addr")));

			// The server status is written to state here, not status. getState(Context) therefore
			// sees status 0 for lots built by this parser and reports STATE_NORMAL whenever start
			// ≤ server time < end.
			if(AuctionObject.has("status"))
				mAuction.setState(AuctionObject.getInt("status"));

			if(AuctionObject.has("isAgree"))
				mAuction.setIsAgree(AuctionObject.optInt("isAgree"));

			// Clears the address when its text contains null anywhere; for example, null or
			// nullnull becomes empty. The non-null check comes first so contains is never called
			// on null.
			if(mAuction.getGpsAddr()!=null&&mAuction.getGpsAddr().contains("null"))
			{
				mAuction.setGpsAddr("");
			}

			if(AuctionObject.has("isover"))
				mAuction.setIsover(AuctionObject.optInt("isover"));

			mAuction.setGpsLat(AuctionObject.optString("gps_lat"));

			mAuction.setGpsLng(AuctionObject.optString("gps_lng"));
			mAuction.setCate(AuctionObject.optString("cate"));

		} catch (Exception e) {

		}

		return mAuction;
	}
	
	/**
	 * 只是简单的拍品列表
	 * @param AuctioniArray
	 * @return
	 */
	public static final ArrayList<Auction> getAuctioniSimpleListFromJSONArray(final JSONArray AuctioniArray)
	{
		// A null array throws at length(), which sits outside any try, so callers must pass a
		// non-null array.
		ArrayList<Auction> mAuctions = new ArrayList<Auction>();
		// One Gson instance serves every element of this call.
		Gson mGson = new Gson();
		for(int i = 0 ; i< AuctioniArray.length();i ++)
		{
			Auction maAuction = new Auction();
			// Each element has its own try, and add is its last step. An element that fails
			// anywhere is dropped while the rest still parse, so the result can be shorter than
			// the array.
			try {
				JSONObject AuctionObject = AuctioniArray.getJSONObject(i);
				maAuction.setId(AuctionObject.optInt("id"));
				maAuction.setLitpic(AuctionObject.optString("litpic"));
				maAuction.setAddPrice((float) AuctionObject.optDouble("markup"));
				maAuction.setAddPriceTimes(AuctionObject.optInt("bid_num"));

				maAuction.setEndTime(AuctionObject.optLong("overtime"));
				maAuction.setStartTime(AuctionObject.optLong("starttime"));
				maAuction.setPosttime(AuctionObject.optLong("posttime"));

				maAuction.setPrice((float) AuctionObject.optDouble("base_price"));
				maAuction.setPriceNew((float) AuctionObject.optDouble("price"));

				maAuction.setOrderId(AuctionObject.optInt("order_id"));
				maAuction.setLastBidUid(AuctionObject.optInt("last_bid_uid"));
				maAuction.setIsRemind(AuctionObject.optInt("isRemind"));
				maAuction.setTitle(AuctionObject.optString("title"));
				maAuction.setTitle2(AuctionObject.optString("title2"));
				maAuction.setSuccess_uid(AuctionObject.optInt("success_uid"));
				maAuction.setMarket_price((float) AuctionObject.optDouble("market_price"));

				maAuction.setEnable_anonymous(AuctionObject.optInt("enable_anonymous"));
				maAuction.setMyBidPrice((float) AuctionObject.optDouble("myBidPrice"));

				maAuction.setCashDeposit((float) AuctionObject.optDouble("cashDeposit"));
				maAuction.setMyCashDeposit((float) AuctionObject.optDouble("myCashDeposit"));
				// phase_id is read only by this parser.
				maAuction.setPhase_id((AuctionObject.optInt("phase_id")));
				/*获取关注对象*/
				Relation userData = Relation.getUserFromJSONObject(mGson, AuctionObject.optJSONObject("userData"));
				userData.setIsFocus(AuctionObject.optInt("isFocus"));
				maAuction.setUserData(userData);
				maAuction.setSurface(AuctionObject.optString("surface"));
				JSONObject winnerDataObject = AuctionObject.optJSONObject("successUserData");
				maAuction.setBrand(AuctionObject.optString("brand"));

				// Unlike the simple parser, this one stores the server status in status, so
				// getState(Context) sees it.
				if(AuctionObject.has("status"))
					maAuction.setStatus(AuctionObject.getInt("status"));

				if(AuctionObject.has("isAgree"))
					maAuction.setIsAgree(AuctionObject.optInt("isAgree"));

				// The winner is stored only when successUserData is an object, but it is kept even
				// if the nested parser returns null.
				if(winnerDataObject!=null){
					Relation winnerData = Relation.getUserFromJSONObject(mGson, winnerDataObject);
					maAuction.setSuccessUserData(winnerData);
				}

				if(AuctionObject.has("isover"))
						maAuction.setIsover(AuctionObject.optInt("isover"));

				AuctionObject.optInt("disabled");

				maAuction.setHits(AuctionObject.optInt("hits"));

				maAuction.setSelf_operate(AuctionObject.optInt("self_operate"));
				maAuction.setContype(AuctionObject.optInt("contype"));

				if(AuctionObject.has("order_status")){
					maAuction.setOrder_status(AuctionObject.optInt("order_status"));
				}

				if(AuctionObject.has("refund_note"))
					maAuction.setRefund_note(AuctionObject.getString("refund_note"));

				if(AuctionObject.has("shipping_note"))
					maAuction.setShipping_note(AuctionObject.getString("shipping_note"));

				if(	AuctionObject.has("durationHours"))
					maAuction.setDurationHours(AuctionObject.getInt("durationHours"));

				if(	AuctionObject.has("serviceNote"))
					maAuction.setServiceNote(AuctionObject.getString("serviceNote"));

				mAuctions.add(maAuction);
			} catch (Exception e) {
				// The failed element is logged through CommonUtils.ignore and skipped; the loop
				// continues with the next index.
				CommonUtils.ignore("parseAuctionSimple error:" + e.getMessage());
			}

		}
		return mAuctions;
	}

	public static final AutoBidSet getAutoBidSetJSONObject(final Gson mGson, JSONObject AuctionObject)
	{
		// Round-trips the org.json object through its string form so Gson can bind it by field
		// name.
		return mGson.fromJson(AuctionObject.toString(), AutoBidSet.class);
	}

	/**
	 * 拼接未结束拍品的id
	 * @return
	 */
	public static String getIsOverItemStr(final List<Auction> responseList){
		// Example: ids 5 (isover 0), 6 (isover 1) and 7 (isover 0) give 5,7. A null or empty list,
		// or one where every lot has a non-zero isover, gives an empty string.
		String result = "";
		if(responseList!=null&&responseList.size()!=0){
			List<Auction> auctionList = new ArrayList<>();
			// Both branches keep the same lots in the same order. The stream branch needs API
			// level 24 (N) or later.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				auctionList = responseList.stream().filter(it -> it.getIsover() == 0)
						.collect(Collectors.toList());
			} else {
				for (Auction auction : responseList) {
					if (auction.getIsover() == 0) auctionList.add(auction);
				}
			}

			for (int i=0;i<auctionList.size();i++){
				// Each id is followed by a comma, so the string always ends with one before the
				// trim below.
				result = result+auctionList.get(i).getId()+",";
			}

			// Drops the trailing comma. The check stops substring from running on an empty string,
			// where length minus one would be -1.
			if(!result.isEmpty())
			result = result.substring(0,result.length()-1);

		}

		return result;
	}

	//设置服务器时间
    public static List<Auction> getServerTimeList(final List<Auction> auctions,final long serverTime){
		// Every lot gets the same server time, set in place, and the same list is returned. Null
		// or empty input is returned unchanged. getState(Context) later compares start and end
		// times with this value.
		if(auctions!=null&&auctions.size()>0){
			for (Auction auction:auctions){
              auction.setServerTime(serverTime);
			}
		}

		return auctions;
	}

	public float getPrice2() {
		return price2;
	}

	public void setPrice2(float price2) {
		this.price2 = price2;
	}

	public String getPrice2Type() {
		return price2Type;
	}

	public void setPrice2Type(String price2Type) {
		this.price2Type = price2Type;
	}

	public String getPriceNote() {
		return priceNote;
	}

	public void setPriceNote(String priceNote) {
		this.priceNote = priceNote;
	}

	public String getSourceUrl() {
		return sourceUrl;
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	public String getTitlepic() {
		return titlepic;
	}

	public void setTitlepic(String titlepic) {
		this.titlepic = titlepic;
	}

	public String getLot() {
		return lot;
	}

	public void setLot(String lot) {
		this.lot = lot;
	}

	public JsonBean.DataList<Question> getInteract() {
		return interact;
	}

	public void setInteract(JsonBean.DataList<Question> interact) {
		this.interact = interact;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getVintage() {
		return vintage;
	}

	public void setVintage(String vintage) {
		this.vintage = vintage;
	}

	public String getBottler() {
		return bottler;
	}

	public void setBottler(String bottler) {
		this.bottler = bottler;
	}

	public int getBidMode() {
		return bidMode;
	}

	public void setBidMode(int bidMode) {
		this.bidMode = bidMode;
	}

	public float getCutPrice() {
		return cutPrice;
	}

	public void setCutPrice(float cutPrice) {
		this.cutPrice = cutPrice;
	}

	public long getNextCutPriceTask() {
		return nextCutPriceTask;
	}

	public void setNextCutPriceTask(long nextCutPriceTask) {
		this.nextCutPriceTask = nextCutPriceTask;
	}

	public String getEstimatePrice() {
		return estimatePrice;
	}

	public void setEstimatePrice(String estimatePrice) {
		this.estimatePrice = estimatePrice;
	}

	/**
	 * treatiesData and treatiesBean are two separate TreatiesBean fields, and neither is filled by
	 * the parsers here.
	 */
	public TreatiesBean getTreatiesData() {
		return treatiesData;
	}

	public void setTreatiesData(TreatiesBean treatiesData) {
		this.treatiesData = treatiesData;
	}

	/**
	 * Returns the biddingList field; the parsed bidding history is available from
	 * getAuctionPriceList instead.
	 */
	public List<AuctionPrice> getBiddingList() {
		return biddingList;
	}

	public void setBiddingList(List<AuctionPrice> biddingList) {
		this.biddingList = biddingList;
	}

	public String getMyBidMark() {
		return myBidMark;
	}

	public void setMyBidMark(String myBidMark) {
		this.myBidMark = myBidMark;
	}

	public NextPriceBean getNextPrice() {
		return nextPrice;
	}

	public void setNextPrice(NextPriceBean nextPrice) {
		this.nextPrice = nextPrice;
	}
}
