/*
 * Serializable holder for an item id, an item type and a pid, with plain accessors. The constants
 * hold the matching key strings.
 */
package cn.landania.app.model;

import java.io.Serializable;

public class GoBuy implements Serializable {
	
	public static final String ITEMID = "itemid";
	public static final String ITEMTYPE = "itemtype";
	public static final String PID = "pid";
	
	private String itemid;
	private int itemtype;
	private String pid;
	
	public String getItemid() {
		return itemid;
	}

	public int getItemtype() {
		return itemtype;
	}

	public String getPid() {
		return pid;
	}

	public void setItemid(String v) {
		this.itemid = v;
	}

	public void setItemtype(int v) {
		this.itemtype = v;
	}

	public void setPid(String v) {
		this.pid = v;
	}

}
