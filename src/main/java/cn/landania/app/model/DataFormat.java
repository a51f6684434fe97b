/*
 * Carries eight string values through getters and setters with no logic of its own; nothing is
 * checked or converted, so money and walletPay stay text.
 */
package cn.landania.app.model;

public class DataFormat {
	private String password;
	private String oldpassword;
	private String phone;
	private String smscon;
	private String mybankid;
	private String change_desc;
	/**
	 * Kept as text rather than a number, so any parsing or rounding is left to whoever reads it.
	 */
	private String money;
	private String walletPay;
	public String getChange_desc() {
		return change_desc;
	}
	public String getMoney() {
		return money;
	}
	public String getMybankid() {
		return mybankid;
	}
	public String getOldpassword() {
		return oldpassword;
	}
	public String getPassword() {
		return password;
	}
	public String getPhone() {
		return phone;
	}
	public String getSmscon() {
		return smscon;
	}
	public String getWalletPay() {
		return walletPay;
	}
	public void setChange_desc(String change_desc) {
		this.change_desc = change_desc;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public void setMybankid(String mybankid) {
		this.mybankid = mybankid;
	}
	
	public void setOldpassword(String oldpassword) {
		this.oldpassword = oldpassword;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public void setSmscon(String smscon) {
		this.smscon = smscon;
	}
	
	public void setWalletPay(String walletPay) {
		this.walletPay = walletPay;
	}
}
