/*
 * Generic container for one server JSON response. The type parameters let each caller pick the
 * item type of the two paged DataList sections (T), the phase data (A), the hot auction block (B),
 * both huandeng lists (C) and the nav list (D). Other fields have fixed types: status and msg,
 * paging counts, server time, token uid, image lists, share data, offers data and phase nav.
 * Nothing is parsed here; values arrive only through the setters or whatever deserializer the
 * caller uses.
 */
package cn.landania.app.model;

import cn.landania.app.bean.ImgList;
import cn.landania.app.bean.OffersData;

import java.util.List;

public class JsonBean<T, A, B, C,D> {
	private DataList<T> daPai;
	private DataList<T> kuaiPai;
	private A phaseData;
	/**
	 * status, msg and useTime start as empty strings, so reading them before filling, or when the
	 * response omits them, gives "" rather than null. Object fields stay null and the numbers stay
	 * 0.
	 */
	private String status = "";
	private String msg = "";
	private B hotAuction;
	/**
	 * These top-level records and maxpage are separate from the pair each DataList section
	 * carries, and nothing here keeps them in step.
	 */
	private int records;
	private int maxpage;
	private long serverTime;
	private int tokenUid;
	private String useTime = "";
	private C huandengList;
	private C kuaiPaiHuandengList;
	private List<ImgList> daPaiImgList;
	private List<ImgList> kuaiPaiImgList;
	private D navList;
	private ShareData shareData;
	private List<ImgList> gePaiImgList;
	private OffersData offersData;
	private List<AuctionAlertData> phaseNav;

	public DataList<T> getDaPai() {
		return daPai;
	}

	public List<ImgList> getDaPaiImgList() {
		return daPaiImgList;
	}

	public B getHotAuction() {
		return hotAuction;
	}

	public C getHuandengList() {
		return huandengList;
	}

	public DataList<T> getKuaiPai() {
		return kuaiPai;
	}

	public C getKuaiPaiHuandengList() {
		return kuaiPaiHuandengList;
	}

	public List<ImgList> getKuaiPaiImgList() {
		return kuaiPaiImgList;
	}

	public int getMaxpage() {
		return maxpage;
	}

	public String getMsg() {
		return msg;
	}

	public D getNavList() {
		return navList;
	}

	public A getPhaseData() {
		return phaseData;
	}

	public int getRecords() {
		return records;
	}

	public long getServerTime() {
		return serverTime;
	}

	public ShareData getShareData() {
		return shareData;
	}

	public String getStatus() {
		return status;
	}

	public int getTokenUid() {
		return tokenUid;
	}

	public String getUseTime() {
		return useTime;
	}

	public void setDaPai(DataList<T> daPai) {
		this.daPai = daPai;
	}

	public void setDaPaiImgList(List<ImgList> daPaiImgList) {
		this.daPaiImgList = daPaiImgList;
	}

	public void setHotAuction(B hotAuction) {
		this.hotAuction = hotAuction;
	}

	public void setHuandengList(C huandengList) {
		this.huandengList = huandengList;
	}

	public void setKuaiPai(DataList<T> kuaiPai) {
		this.kuaiPai = kuaiPai;
	}

	public void setKuaiPaiHuandengList(C kuaiPaiHuandengList) {
		this.kuaiPaiHuandengList = kuaiPaiHuandengList;
	}

	public void setKuaiPaiImgList(List<ImgList> kuaiPaiImgList) {
		this.kuaiPaiImgList = kuaiPaiImgList;
	}

	public void setMaxpage(int maxpage) {
		this.maxpage = maxpage;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setNavList(D navList) {
		this.navList = navList;
	}

	public void setPhaseData(A phaseData) {
		this.phaseData = phaseData;
	}

	public void setRecords(int records) {
		this.records = records;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	public void setShareData(ShareData shareData) {
		this.shareData = shareData;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTokenUid(int tokenUid) {
		this.tokenUid = tokenUid;
	}

	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}

	/**
	 * gePaiImgList, offersData and phaseNav are left out of this string, so logged output does not
	 * show them.
	 */
	@Override
	public String toString() {
		return "JsonBean{" +
				"status='" + status + '\'' +
				", msg='" + msg + '\'' +
				", records=" + records +
				", maxpage=" + maxpage +
				", daPai=" + daPai +
				", kuaiPai=" + kuaiPai +
				", phaseData=" + phaseData +
				", hotAuction=" + hotAuction +
				", serverTime=" + serverTime +
				", tokenUid=" + tokenUid +
				", useTime='" + useTime + '\'' +
				", huandengList=" + huandengList +
				", kuaiPaiHuandengList=" + kuaiPaiHuandengList +
				", navList=" + navList +
				", shareData=" + shareData +
				", daPaiImgList=" + daPaiImgList +
				", kuaiPaiImgList=" + kuaiPaiImgList +
				'}';
	}

	/**
	 * One paged section holding records, maxpage and the items of type T. A list that is never set
	 * stays null; nothing here replaces it with an empty list.
	 */
	public static class DataList<T> {

		public List<T> getList() {
			return list;
		}

		public int getMaxpage() {
			return maxpage;
		}

		public int getRecords() {
			return records;
		}

		public void setList(List<T> list) {
			this.list = list;
		}

		public void setMaxpage(int maxpage) {
			this.maxpage = maxpage;
		}

		public void setRecords(int records) {
			this.records = records;
		}

		@Override
		public String toString() {
			return "DataList{" +
					"records=" + records +
					", maxpage=" + maxpage +
					", list=" + list +
					'}';
		}

		/**
		 * These fields are package-private, so code in this package can read or write them without
		 * the accessors.
		 */
		int records;
		int maxpage;
		List<T> list;
	}

	public List<ImgList> getGePaiImgList() {
		return gePaiImgList;
	}

	public void setGePaiImgList(List<ImgList> gePaiImgList) {
		this.gePaiImgList = gePaiImgList;
	}

	public OffersData getOffersData() {
		return offersData;
	}

	public void setOffersData(OffersData offersData) {
		this.offersData = offersData;
	}

	public List<AuctionAlertData> getPhaseNav() {
		return phaseNav;
	}

	public void setPhaseNav(List<AuctionAlertData> phaseNav) {
		this.phaseNav = phaseNav;
	}
}
