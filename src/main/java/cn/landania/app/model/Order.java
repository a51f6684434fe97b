/*
 * Holds one trade order as it comes from the server and turns a JSON order object into an
 * instance. getOrderFromJSONObject first lets Gson fill every field whose name matches a JSON key.
 * It then re-parses buyer, seller, couponData, goodsList and refundList with their own model
 * parsers, and treatiesData and fadada with fastjson, overwriting the Gson results where those
 * steps yield something. The int constants are the codes held in pay_status, shipping_status and
 * order_status, and getOrder_statusStr turns an order_status code into its display label.
 */
package cn.landania.app.model;

import cn.landania.app.bean.Fadada;
import cn.landania.app.bean.GroupBean;
import cn.landania.app.bean.PayBean;
import cn.landania.app.bean.TreatiesBean;
import cn.landania.app.ui.utils.CommonUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Order implements Serializable {
	/**
	 * Kept fixed so that Order instances serialized earlier can still be read after compatible
	 * changes to the class.
	 */
	private static final long serialVersionUID = 7287201168538738895L;

	/**
	 * Codes for pay_status, running 0 to 4 from unpaid through refunded.
	 */
	public static final int PAY_STATE_NOTPAY = 0;// 未支付
	public static final int PAY_STATE_PAYING = 1;// 支付中
	public static final int PAY_STATE_PAY_SUCCESS = 2;// 支付成功
	public static final int PAY_STATE_REFUND = 3;// 退款中
	public static final int PAY_STATE_REFUND_SUCCESS = 4;// 已退款

	/**
	 * Codes for shipping_status, matching the values listed on that field.
	 */
	public static final int SHIPPING_STATE_NOTSEND = 0;// 商家未提交发货物流
	public static final int SHIPPING_STATE_NOTRECEIVE = 1;
	public static final int SHIPPING_STATE_RECEIVE = 2;

	/**
	 * Codes for order_status. The values are not contiguous and not in declaration order: 1 has no
	 * constant, refund-rejected is 4 between refund 3 and awaiting shipment 5, and -1 (all) gets
	 * an empty label from getOrder_statusStr.
	 */
	public static final int ORDER_STATE_NOTPAY = 0;// 待付款
	public static final int ORDER_STATE_CLOSED = 2;// 交易关闭
	public static final int ORDER_STATE_REFUND = 3;// 退款中
	public static final int ORDER_STATE_PAY = 5;// 待发货
	public static final int ORDER_STATE_NOT_RECEIVE = 6;// 待收货
	public static final int ORDER_STATE_FINISH = 7;// 交易完成
	public static final int ORDER_STATE_REFUND_REJECT = 4;// 退款被拒
	public static final int ORDER_STATE_ALL = -1;// 全部

	/**
	 * JSON key names; BUYER, SELLER, GOODSLIST and REFUNDLIST are the keys getOrderFromJSONObject
	 * looks up in its second parsing pass.
	 */
	public static final String GOODSLIST = "goodsList";
	public static final String REFUNDLIST = "refundList";
	public static final String STATE = "state";
	public static final String BUYER = "buyer";
	public static final String SELLER = "seller";
	public static final String WALLET_MONEYS = "walletMoneys";//我的零钱
	public static final String ID = "id";
	public static final String MONEY = "money";//应退金额
	public static final String ORDER_IDS = "orderIds";//订单ID
	public static final String ORDER = "order";
	public static final String ACTIONLIST = "actionlist";

	/**
	 * Gson matches JSON keys to these field names exactly as written, so renaming a field, for
	 * example add_time to addTime, stops it being filled from server data.
	 */
	private int id;// 订单ID
	private int uid;// 订单的买家ID
	private int seller_uid;// 订单的卖家ID

	private String sn; // 订单编号

	private long add_time;// 添加订单的时间
	private long confirm_time;// 订单确认的时间
	private long pay_time;// 订单支付的时间
	private long shipping_time;// 订单发货的时间
	private long over_time;// 如果是取消订单的取消时间
	private long serverTime; // 服务器的时间戳

	private String address;// 收货地址
	private String consignee;// 收货人
	private String city; // 城市
	private String province;// 省份
	private String tel;// 联系电话
	private String zipcode;// 邮编
	private int appraise_status;// 买家评价状态

	/**
	 * Gson fills these first; getOrderFromJSONObject then replaces them with the results of the
	 * Relation, Goods and Refund parsers where the JSON carries them.
	 */
	private Relation buyer;// 买家信息实体类
	private Relation seller;// 卖家信息实体类
	private ArrayList<Goods> goodsList;// 商品信息实体类
	private ArrayList<Refund> refundList; // 退款信息

	private float goods_amount;// 商品总额
	private float order_amount;// 订单总额
	private int order_status;// 订单状态
	private String postscript;// 买家留言
	private int pay_id;// 支付方式id
	private String pay_name;// 支付方式名称
	private String pay_note;// 支付方式内容
	private int pay_status;// 支付状态
	private float shipping_fee;// 物流费用
	private String shipping_name;// 物流公司名称
	private int shipping_status;// 物流状态 0商家未提交发货物流 1未收货2已收货
	private String shipping_sn;// 物流单号
	private float pay_integral_money;// 积分的价格
	private Card couponData; // 优惠券信息
	private int returnIntegral; // 可以回馈积分
	private int pay_integral;	//使用的积分
	private int pay_coupon;	// 使用的优惠券
	private float pay_money;	// 需要支付的金额
	/**
	 * treatiesData and fadada are overwritten with fastjson results whenever their keys are
	 * present in the JSON.
	 */
	private TreatiesBean treatiesData;// 合同返回的数据
	private String buyerFee; // 支付手续费
	private Fadada fadada;
	private int contype;
	/**
	 * payData, groupId, groupData and expressList are filled only by Gson's field-name matching,
	 * and toString leaves them out.
	 */
	private PayBean payData;
	private int groupId;
	private GroupBean groupData;
	private ArrayList<Express> expressList;
	public Order() {
	}

	/**
	 * The argument must not be null, because toString is called on it before any check. A nested
	 * value ends up coming from its dedicated parser when that parser gives a non-null result, and
	 * from Gson otherwise.
	 */
	public static final Order getOrderFromJSONObject(JSONObject jsonObject) {
		CommonUtils.ignore(jsonObject);
		Gson gson = new Gson();
		// Gson fills every field whose name matches a key, including nested objects and lists in
		// its default mapping; the steps below refine those values.
		Order order = gson.fromJson(jsonObject.toString(), Order.class);

		if(order != null){
			// optJSONObject gives null when the key is absent or not an object, and in that case
			// the Gson-built buyer stays; a null result from the Relation parser also leaves it
			// unchanged.
			JSONObject buyer = jsonObject.optJSONObject(Order.BUYER);
			if(buyer != null){
				Relation user = Relation.getUserFromJSONObject(gson, buyer);
				if(user != null){
					order.setBuyer(user);
				}
			}
			// Same rule as for buyer.
			JSONObject seller = jsonObject.optJSONObject(Order.SELLER);
			if(seller != null){
				Relation user = Relation.getUserFromJSONObject(gson, seller);
				if(user != null){
					order.setSeller(user);
				}
			}
			// couponData has no key constant; the literal must match the field name, because
			// Gson's pass reads the same key.
			JSONObject couponData = jsonObject.optJSONObject("couponData");
			if(couponData != null){
				Card card = Card.getCardFromJSONObject(gson,couponData);
				if(card != null){
					order.setCouponData(card);
				}
			}
			// When goodsList is an array, the Gson list is discarded and rebuilt, so an empty
			// array gives an empty list. Entries that are not objects, or that the Goods parser
			// returns as null, are skipped; for example [{...}, 5, {...}] yields at most two
			// Goods. If the key is missing or not an array, Gson's list, possibly null, is kept.
			JSONArray goodsArray = jsonObject.optJSONArray(Order.GOODSLIST);
			if(goodsArray != null){
				order.setGoodsList(new ArrayList<Goods>());
				for (int i = 0; i < goodsArray.length(); i++) {
					JSONObject goodItem = goodsArray.optJSONObject(i);
					if(goodItem != null){
						Goods goods = Goods.getGoodsFromJSONObject(goodItem);
						if(goods != null) {
							order.getGoodsList().add(goods);
						}
					}
				}
			}
			JSONArray refundArray = jsonObject.optJSONArray(Order.REFUNDLIST);
			if(refundArray != null){
				// Like goodsList, refundList is reset first so the Gson-built list is replaced.
				order.setRefundList(new ArrayList<Refund>());
				// Items that are not objects, or for which the Refund parser returns null, are
				// skipped, so the list can be shorter than the array.
				for (int i = 0; i < refundArray.length(); i++) {
					JSONObject refundItem = refundArray.optJSONObject(i);
					if(refundItem != null){
						Refund refund = Refund.getRefundgFromJSONObject(refundItem);
						if(refund != null) {
							// The list was created above, so this check does not fire here.
							if(order.getRefundList() == null){
								order.setRefundList(new ArrayList<Refund>());
							}
							order.getRefundList().add(refund);
						}
					}
				}
			}
			// When the key is present, the string form of its value is parsed with fastjson into a
			// TreatiesBean, and that result replaces what Gson produced, even if it is null.
			if(jsonObject.has("treatiesData")){
				order.setTreatiesData(JSON.parseObject(jsonObject.optString("treatiesData"), new TypeReference<TreatiesBean>(){}));
			}
			// Same handling for fadada.
			if(jsonObject.has("fadada")){
				order.setFadada(JSON.parseObject(jsonObject.optString("fadada"), new TypeReference<Fadada>(){}));
			}
		}
		return order;
	}

	public long getAdd_time() {
		return add_time;
	}

	public String getAddress() {
		return address;
	}

	public int getAppraise_status() {
		return appraise_status;
	}

	public Relation getBuyer() {
		return buyer;
	}

	public String getBuyerFee() {
		return buyerFee;
	}

	public String getCity() {
		return city;
	}

	public long getConfirm_time() {
		return confirm_time;
	}

	public String getConsignee() {
		return consignee;
	}

	public int getContype() {
		return contype;
	}

	public Card getCouponData() {
		return couponData;
	}

	public Fadada getFadada() {
		return fadada;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that adds to it changes this order.
	 */
	public ArrayList<Goods> getGoodsList() {
		return goodsList;
	}

	public float getGoods_amount() {
		return goods_amount;
	}

	public int getId() {
		return id;
	}

	public float getOrder_amount() {
		return order_amount;
	}

	public int getOrder_status() {
		return order_status;
	}

	public long getOver_time() {
		return over_time;
	}

	public int getPay_coupon() {
		return pay_coupon;
	}

	public int getPay_id() {
		return pay_id;
	}

	public int getPay_integral() {
		return pay_integral;
	}

	public float getPay_integral_money() {
		return pay_integral_money;
	}

	public float getPay_money() {
		return pay_money;
	}

	public String getPay_name() {
		return pay_name;
	}

	public String getPay_note() {
		return pay_note;
	}

	public int getPay_status() {
		return pay_status;
	}

	public long getPay_time() {
		return pay_time;
	}

	public String getPostscript() {
		return postscript;
	}

	public String getProvince() {
		return province;
	}

	public ArrayList<Refund> getRefundList() {
		return refundList;
	}

	public int getReturnIntegral() {
		return returnIntegral;
	}

	public Relation getSeller() {
		return seller;
	}

	public int getSeller_uid() {
		return seller_uid;
	}

	public long getServerTime() {
		return serverTime;
	}

	public float getShipping_fee() {
		return shipping_fee;
	}

	public String getShipping_name() {
		return shipping_name;
	}

	public String getShipping_sn() {
		return shipping_sn;
	}

	public int getShipping_status() {
		return shipping_status;
	}

	public long getShipping_time() {
		return shipping_time;
	}

	public String getSn() {
		return sn;
	}

	public String getTel() {
		return tel;
	}

	public TreatiesBean getTreatiesData() {
		return treatiesData;
	}

	public int getUid() {
		return uid;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setAdd_time(long add_time) {
		this.add_time = add_time;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAppraise_status(int appraise_status) {
		this.appraise_status = appraise_status;
	}

	public void setBuyer(Relation buyer) {
		this.buyer = buyer;
	}

	public void setBuyerFee(String buyerFee) {
		this.buyerFee = buyerFee;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setConfirm_time(long confirm_time) {
		this.confirm_time = confirm_time;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public void setContype(int contype) {
		this.contype = contype;
	}

	public void setCouponData(Card couponData) {
		this.couponData = couponData;
	}

	public void setFadada(Fadada fadada) {
		this.fadada = fadada;
	}

	/**
	 * Stores the given list itself; the parser relies on this when it creates a list here and then
	 * adds to it through getGoodsList.
	 */
	public void setGoodsList(ArrayList<Goods> goodsList) {
		this.goodsList = goodsList;
	}

	public void setGoods_amount(float goods_amount) {
		this.goods_amount = goods_amount;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setOrder_amount(float order_amount) {
		this.order_amount = order_amount;
	}

	public void setOrder_status(int order_status) {
		this.order_status = order_status;
	}

	public void setOver_time(long over_time) {
		this.over_time = over_time;
	}

	public void setPay_coupon(int pay_coupon) {
		this.pay_coupon = pay_coupon;
	}

	public void setPay_id(int pay_id) {
		this.pay_id = pay_id;
	}

	public void setPay_integral(int pay_integral) {
		this.pay_integral = pay_integral;
	}

	public void setPay_integral_money(float pay_integral_money) {
		this.pay_integral_money = pay_integral_money;
	}

	public void setPay_money(float pay_money) {
		this.pay_money = pay_money;
	}

	public void setPay_name(String pay_name) {
		this.pay_name = pay_name;
	}

	public void setPay_note(String pay_note) {
		this.pay_note = pay_note;
	}

	public void setPay_status(int pay_status) {
		this.pay_status = pay_status;
	}

	public void setPay_time(long pay_time) {
		this.pay_time = pay_time;
	}

	public void setPostscript(String postscript) {
		this.postscript = postscript;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setRefundList(ArrayList<Refund> refundList) {
		this.refundList = refundList;
	}

	public void setReturnIntegral(int returnIntegral) {
		this.returnIntegral = returnIntegral;
	}

	public void setSeller(Relation seller) {
		this.seller = seller;
	}

	public void setSeller_uid(int seller_uid) {
		this.seller_uid = seller_uid;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	public void setShipping_fee(float shipping_fee) {
		this.shipping_fee = shipping_fee;
	}

	public void setShipping_name(String shipping_name) {
		this.shipping_name = shipping_name;
	}

	public void setShipping_sn(String shipping_sn) {
		this.shipping_sn = shipping_sn;
	}

	public void setShipping_status(int shipping_status) {
		this.shipping_status = shipping_status;
	}

	public void setShipping_time(long shipping_time) {
		this.shipping_time = shipping_time;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setTreatiesData(TreatiesBean treatiesData) {
		this.treatiesData = treatiesData;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	/**
	 * Prints fields in declaration order but omits payData, groupId, groupData and expressList;
	 * nested objects print through their own toString.
	 */
	@Override
	public String toString() {
		return "Order{" +
				"id=" + id +
				", uid=" + uid +
				", seller_uid=" + seller_uid +
				", sn='" + sn + '\'' +
				", add_time=" + add_time +
				", confirm_time=" + confirm_time +
				", pay_time=" + pay_time +
				", shipping_time=" + shipping_time +
				", over_time=" + over_time +
				", serverTime=" + serverTime +
				", address='" + address + '\'' +
				", consignee='" + consignee + '\'' +
				", city='" + city + '\'' +
				", province='" + province + '\'' +
				", tel='" + tel + '\'' +
				", zipcode='" + zipcode + '\'' +
				", appraise_status=" + appraise_status +
				", buyer=" + buyer +
				", seller=" + seller +
				", goodsList=" + goodsList +
				", refundList=" + refundList +
				", goods_amount=" + goods_amount +
				", order_amount=" + order_amount +
				", order_status=" + order_status +
				", postscript='" + postscript + '\'' +
				", pay_id=" + pay_id +
				", pay_name='" + pay_name + '\'' +
				", pay_note='" + pay_note + '\'' +
				", pay_status=" + pay_status +
				", shipping_fee=" + shipping_fee +
				", shipping_name='" + shipping_name + '\'' +
				", shipping_status=" + shipping_status +
				", shipping_sn='" + shipping_sn + '\'' +
				", pay_integral_money=" + pay_integral_money +
				", couponData=" + couponData +
				", returnIntegral=" + returnIntegral +
				", pay_integral=" + pay_integral +
				", pay_coupon=" + pay_coupon +
				", pay_money=" + pay_money +
				", treatiesData=" + treatiesData +
				", buyerFee='" + buyerFee + '\'' +
				", fadada=" + fadada +
				", contype=" + contype +
				'}';
	}

	/**
	 * Maps an order_status code to its Chinese display label. For example, 3 (refund) and 4
	 * (refund rejected) share the same refunding label, while -1 and any code without a case, such
	 * as 1, give an empty string.
	 */
	public static String getOrder_statusStr(int status){
		switch (status){
			case Order.ORDER_STATE_CLOSED :
				return "交易关闭";

			case Order.ORDER_STATE_FINISH :
				return "交易完成";

			case Order.ORDER_STATE_NOTPAY :
				return "待付款";

			case Order.ORDER_STATE_NOT_RECEIVE :
				return "待收货";

			case Order.ORDER_STATE_PAY :
				return "待发货";

			// There is no return between these two cases, so 4 falls through to the label for 3.
			case Order.ORDER_STATE_REFUND :
			case Order.ORDER_STATE_REFUND_REJECT :
				return "退款/退货中";

			default:
				return "";

		}

	}

	public PayBean getPayData() {
		return payData;
	}

	public void setPayData(PayBean payData) {
		this.payData = payData;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public GroupBean getGroupData() {
		return groupData;
	}

	public void setGroupData(GroupBean groupData) {
		this.groupData = groupData;
	}

	public ArrayList<Express> getExpressList() {
		return expressList;
	}

	public void setExpressList(ArrayList<Express> expressList) {
		this.expressList = expressList;
	}
}
