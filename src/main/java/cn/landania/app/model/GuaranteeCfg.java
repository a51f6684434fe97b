/*
 * Serializable configuration holding wallet and unfrozen amounts, two rule texts and two lists of
 * payment types. It is built from JSON by one factory that lets Gson fill the scalars and then
 * builds both payment lists itself through PayType.
 */
package cn.landania.app.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//GuaranteeCfg 是 一物一担保对象
public class GuaranteeCfg implements Serializable {

	private static final long serialVersionUID = 40521794852864712L;

	float unFrozenMoney;//未解冻金额
	float walletMoney;//钱包金额
	String cashDepositRule;//保证金描述规则
	String moneyOption;//余额描述规则
	ArrayList<PayType> showPayment;
	ArrayList<PayType> hidePayment;

	/**
	 * Any exception is swallowed. If the Gson step fails, including on a null json, the result is
	 * null. If a later step fails, the object is returned with whatever lists Gson had set. On
	 * success, both lists are non-null, and are empty when their arrays are missing or empty.
	 */
	public static final GuaranteeCfg getGuaranteeCfgFromJSONObject(JSONObject json) {
		Gson gson = new Gson();
		GuaranteeCfg g = null;
		try {
			g = gson.fromJson(json.toString(), GuaranteeCfg.class);
			ArrayList<PayType> showPayment = new ArrayList<PayType>();
			ArrayList<PayType> hidePayment = new ArrayList<PayType>();
			// optJSONArray returns null when the key is absent or not an array, which the null
			// check turns into an empty list.
			JSONArray array = json.optJSONArray("showPayment");
			if (null != array && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					showPayment.add(PayType.getPayTypeFromJSONObject(array.optJSONObject(i)));
				}
			}
			JSONArray array2 = json.optJSONArray("hidePayment");
			if (null != array2 && array2.length() > 0) {
				for (int i = 0; i < array2.length(); i++) {
					hidePayment.add(PayType.getPayTypeFromJSONObject(array2.optJSONObject(i)));
				}
			}
			// Both lists are assigned only after both loops finish, replacing Gson's versions
			// together.
			g.setShowPayment(showPayment);
			g.setHidePayment(hidePayment);
		} catch (Exception ex) {
		}
		return g;
	}

	public String getCashDepositRule() {
		return cashDepositRule;
	}

	public ArrayList<PayType> getHidePayment() {
		return hidePayment;
	}

	public String getMoneyOption() {
		return moneyOption;
	}

	public ArrayList<PayType> getShowPayment() {
		return showPayment;
	}

	public float getUnFrozenMoney() {
		return unFrozenMoney;
	}

	public float getWalletMoney() {
		return walletMoney;
	}

	public void setCashDepositRule(String cashDepositRule) {
		this.cashDepositRule = cashDepositRule;
	}

	public void setHidePayment(ArrayList<PayType> hidePayment) {
		this.hidePayment = hidePayment;
	}

	public void setMoneyOption(String moneyOption) {
		this.moneyOption = moneyOption;
	}

	public void setShowPayment(ArrayList<PayType> showPayment) {
		this.showPayment = showPayment;
	}

	public void setUnFrozenMoney(float unFrozenMoney) {
		this.unFrozenMoney = unFrozenMoney;
	}

	public void setWalletMoney(float walletMoney) {
		this.walletMoney = walletMoney;
	}
}
