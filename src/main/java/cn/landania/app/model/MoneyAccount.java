/*
 * Describes one payment account parsed from JSON by Gson, with each field bound to the JSON key of
 * the same name. The static string constants hold key names and payment identifiers that callers
 * share. Because they are static, Gson neither reads nor writes them.
 */
package cn.landania.app.model;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

public class MoneyAccount implements Serializable {
	/**
	 * A fixed serial version keeps stored instances readable as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 9127214919517683166L;
	private int id;
	private String pay_logo;
	private String pay_name;
	private String account_num;
	private String true_name;
	private String payment_acronym;
	public static final String WALLET_MONEY = "walletMoney";
	public static final String MONEY = "Money";
	public static final String MONEYACCOUNT = "MoneyAccount";
	public static final String PAYMENT_ID_ALIPAY = "alipay";
	public static final String PAYMENT_ID_WEIXIN = "weixinpay";
	public static final String PAYMENT_ID_ANWEIXIN = "answeixinpay";
	/**
	 * Creates a new Gson on every call and parses the object's text form. Missing keys leave id at
	 * zero and the strings at null.
	 */
	public static final MoneyAccount getMoneyAccountFromJSONObject(JSONObject o) {
		Gson gson = new Gson();
		return gson.fromJson(o.toString(), MoneyAccount.class);
	}

	public String getAccount_num() {
		return account_num;
	}

	public int getId() {
		return id;
	}

	public String getPay_logo() {
		return pay_logo;
	}

	public String getPay_name() {
		return pay_name;
	}

	public String getPayment_acronym() {
		return payment_acronym;
	}

	public String getTrue_name() {
		return true_name;
	}

	public void setAccount_num(String account_num) {
		this.account_num = account_num;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPay_logo(String pay_logo) {
		this.pay_logo = pay_logo;
	}

	public void setPay_name(String pay_name) {
		this.pay_name = pay_name;
	}

	public void setPayment_acronym(String payment_acronym) {
		this.payment_acronym = payment_acronym;
	}

	public void setTrue_name(String true_name) {
		this.true_name = true_name;
	}
}
