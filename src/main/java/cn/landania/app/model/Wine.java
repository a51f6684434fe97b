/*
 * Models a wine with its nested award and grade records and builds it by hand from the server's
 * JSON. getWineFromJSONObject first copies the flat keys with opt* defaults, then fills the
 * awards, grades and contributor lists through their own factories, then the optional share,
 * comment and rating objects. The whole parse runs inside one try block, so a failure at any step
 * is logged through CommonUtils.ignore and the partly filled wine is still returned, never null.
 */
package cn.landania.app.model;

import cn.landania.app.ui.utils.CommonUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Wine extends BaseObject implements Serializable {
	private static final long serialVersionUID = -7955716973931900706L;

	/**
	 * One score record, built from one entry of the scoreRecord array.
	 */
	public static class Grade implements Serializable {

		private static final long serialVersionUID = -8194102638303289897L;
		String point;
		/** 年份 */
		String year;
		/** 专家 */
		String user;
		/** 评级 */
		String maxPoint;

		/**
		 * optString gives "" for a missing key, so fields end up empty rather than null; only a
		 * thrown exception, such as a null json causing an NPE, makes this return null, and the
		 * caller drops that entry.
		 */
		public static final Grade getGradeFromJSONObject(JSONObject json) {
			Grade grade = new Grade();
			try {
				// Keys map to differently named fields: fullScore goes into maxPoint and presenter
				// goes into user.
				grade.setMaxPoint(json.optString("fullScore"));
				grade.setPoint(json.optString("score"));
				grade.setYear(json.optString("year"));
				grade.setUser(json.optString("presenter"));
			} catch (Exception e) {
				grade = null;
			}
			return grade;
		}

		public String getMaxPoint() {
			return maxPoint;
		}

		public String getPoint() {
			return point;
		}

		public String getUser() {
			return user;
		}

		public String getYear() {
			return year;
		}

		public void setMaxPoint(String maxPoint) {
			this.maxPoint = maxPoint;
		}

		public void setPoint(String point) {
			this.point = point;
		}

		public void setUser(String user) {
			this.user = user;
		}

		public void setYear(String year) {
			this.year = year;
		}
	}

	/**
	 * One award record, built from one entry of the winningRecord array.
	 */
	public static class Award implements Serializable {

		public static final String Award = "award";
		private static final long serialVersionUID = 2573155062850359274L;

		/**
		 * Overwrites five fields of oldAward in place with those of newAward, leaving maxPoint
		 * untouched; if either argument is null, the NPE is swallowed and oldAward is left with
		 * whatever was copied before the throw.
		 */
		public static final void fillAward(Award oldAward, Award newAward) {
			try {
				oldAward.setOrganization(newAward.getOrganization());
				oldAward.setPresenter(newAward.getPresenter());
				oldAward.setPrize(newAward.getPrize());
				oldAward.setPoint(newAward.getPoint());
				oldAward.setYear(newAward.getYear());
			} catch (Exception e) {
			}
		}

		String point;
		/** 主办方 */
		String organization;
		/** 年份 */
		String year;
		/** 奖项 */
		String prize;
		/** 专家 */
		String presenter;
		/** 评级 */
		String maxPoint;

		/**
		 * The "prize" key fills both point and prize, and "presenter" fills both organization and
		 * presenter; maxPoint is not set and stays null.
		 */
		public static final Award getAwardFromJSONObject(JSONObject json) {
			Award award = new Award();
			try {
				award.setPoint(json.optString("prize"));
				award.setPrize(json.optString("prize"));
				award.setYear(json.optString("year"));
				award.setOrganization(json.optString("presenter"));
				award.setPresenter(json.optString("presenter"));

			} catch (Exception e) {
				award = null;
			}
			return award;
		}

		public String getMaxPoint() {
			return maxPoint;
		}

		public String getOrganization() {
			return organization;
		}

		public String getPoint() {
			return point;
		}

		public String getPresenter() {
			return presenter;
		}

		public String getPrize() {
			return prize;
		}

		public String getYear() {
			return year;
		}

		public void setMaxPoint(String maxPoint) {
			this.maxPoint = maxPoint;
		}

		public void setOrganization(String organization) {
			this.organization = organization;
		}

		public void setPoint(String point) {
			this.point = point;
		}

		public void setPresenter(String presenter) {
			this.presenter = presenter;
		}

		public void setPrize(String prize) {
			this.prize = prize;
		}

		public void setYear(String year) {
			this.year = year;
		}

	}

	public static final String WINE = "wine";

	/**
	 * Read order matters: if a step throws, every later field keeps its default. For example, if
	 * the second winningRecord entry is not an object, getJSONObject throws, so awards, shareData,
	 * grades, contributors, myComment and myCritics all stay unset.
	 */
	public static final Wine getWineFromJSONObject(Gson gson, JSONObject json) {
		Wine wine = new Wine();

		try {
			// optInt gives 0 for a missing or non-numeric key, so an id of 0 may mean absent.
			wine.setId(json.optInt("id"));
			wine.setTitle(json.optString("title"));
			wine.setLitpic(json.optString("litpic"));
			wine.setTitle2(json.optString("title2"));
			wine.setYear(json.optString("year"));
			// year2 holds the pack_date value, not a second vintage key.
			wine.setYear2(json.optString("pack_date"));
			// Read as a double with 0 for a missing key, then narrowed to float, so decimals
			// such as 12.5 are kept.
			wine.setAlcohol((float) json.optDouble("alcoholic", 0));
			// Read the same way as alcohol: a market_price of 99.9 stays 99.9.
			wine.setPrice((float) json.optDouble("market_price", 0));
			wine.setType(json.optString("wine_type"));
			wine.setArea(json.optString("regionName"));
			wine.setSummary(json.optString("content_body"));
			wine.setProducer(json.optString("chateauNameCn"));
			wine.setAreaId(json.optInt("region_id"));
			wine.setProducerId(json.optInt("chateau_id"));
			wine.setShape(json.optString("barrel_shaped"));
			wine.setMaterial(json.optString("raw_materials"));
			wine.setStyle(json.optString("flavour"));
			wine.setShareurl(json.optString("shareurl"));
			// isFav is stored as an int read from the key; a missing key gives 0.
			wine.setIsFav(json.optInt("isFav"));
			wine.setScoreBalance(json.optInt("balance_score"));
			wine.setScoreMix(json.optInt("complex_score"));
			wine.setScoreMore(json.optInt("aftertaste_score"));
			wine.setScoreSmell(json.optInt("bouquet_score"));
			wine.setScoreTaste(json.optInt("feel_score"));
			wine.setScoreTotal(json.optInt("colligate_score"));
			wine.setAreaDesc(json.optString("regionContent"));
			wine.setProducerDesc(json.optString("chateauContent"));
			wine.setCritics_num(json.optInt("critics_num"));

			// A missing or empty array leaves awards null rather than an empty list, so readers
			// must null-check getAwards.
			JSONArray awardArr = json.optJSONArray("winningRecord");
			if (awardArr != null && awardArr.length() > 0) {
				ArrayList<Award> awards = new ArrayList<Award>();
				for (int i = 0; i < awardArr.length(); i++) {
					Award award = Award
							.getAwardFromJSONObject(awardArr.getJSONObject(i));
					// A null here only comes from an entry whose own parse threw; it is skipped,
					// so the list can be shorter than the array.
					if (award != null) {
						awards.add(award);
					}
				}
				wine.setAwards(awards);
			}
			JSONObject share = json.optJSONObject("shareData");
			// Without a shareData object, no share data is set at all.
			if (share != null) {
				wine.setShareData(ShareData.getShareDataFromJSONObject(gson,
						share));
			}

			JSONArray grades = json.optJSONArray("scoreRecord");
			// As with awards, grades stays null unless scoreRecord has at least one entry.
			if (grades != null && grades.length() > 0) {
				ArrayList<Grade> gradess = new ArrayList<Grade>();
				for (int i = 0; i < grades.length(); i++) {
					Grade grade = Grade.getGradeFromJSONObject(grades
							.getJSONObject(i));
					if (grade != null) {
						gradess.add(grade);
					}
				}
				wine.setGrades(gradess);
			}

			JSONArray contributorArr = json.optJSONArray("contributorList");
			// A null from the WineCorrect factory is skipped, the same way as for awards and
			// grades.
			if (contributorArr != null && contributorArr.length() > 0) {
				ArrayList<WineCorrect> wineCorrects = new ArrayList<WineCorrect>();
				for (int i = 0; i < contributorArr.length(); i++) {
					WineCorrect wineCorrect = WineCorrect
							.getWineCorrectFromJSONObject(contributorArr
									.getJSONObject(i));
					if (wineCorrect != null) {
						wineCorrects.add(wineCorrect);
					}
				}
				wine.setContributorList(wineCorrects);
			}

			JSONObject commentO = json.optJSONObject("myComment");
			// myComment and myCritics are set only when the user's own comment or rating object is
			// present, and otherwise stay null.
			if (commentO != null) {
				wine.setMyComment(Comment.getCommentFromJSONObject(gson,
						commentO));
			}

			JSONObject ratingO = json.optJSONObject("myCritics");
			if (ratingO != null) {
				wine.setMyCritics(WineRate.getWineRateFromJSONObject(gson,
						ratingO));
			}

		} catch (Exception e) {
			// Parse failures are only logged, so callers get a Wine whose later fields may be
			// defaults.
			CommonUtils.ignore("Wine parse error:" + e.getMessage());
		}
		return wine;
	}

	/**
	 * producer and producerId come from chateauNameCn and chateau_id, while area and areaId come
	 * from regionName and region_id.
	 */
	private String producer;
	private int producerId;
	private String area;
	private int areaId;
	/** 酒类别 */
	private String type;
	private String year;
	private String year2;
	/** 容罐形式 */

	private String shape;
	/** 原料 */
	private String material;
	/** 风格 */
	private String style;
	/** 简介 */
	private String summary;
	/** 基酒度数 */
	private float alcohol;

	/** 香气 */
	private int scoreSmell;
	/** 口感 */
	private int scoreTaste;
	/** 回味 */
	private int scoreMore;
	/** 复杂 */
	private int scoreMix;
	/** 平衡度 */
	private int scoreBalance;
	/**
	 * Filled from colligate_score, next to the five sub-scores above.
	 */
	private int scoreTotal;

	/** 市场价 */
	private float price;

	/**
	 * This and the other lists below stay null until a non-empty JSON array sets them.
	 */
	private ArrayList<Award> awards;

	/** 产区描述 */
	private String areaDesc;
	/** 酒庄描述 */
	private String producerDesc;

	/**
	 * Read from critics_num, with 0 when the key is missing.
	 */
	private int critics_num;

	private ArrayList<Grade> grades;
	private ArrayList<WineCorrect> contributorList;
	private Comment myComment;
	private WineRate myCritics;

	public float getAlcohol() {
		return alcohol;
	}

	public String getArea() {
		return area;
	}

	public String getAreaDesc() {
		return areaDesc;
	}

	public int getAreaId() {
		return areaId;
	}

	/**
	 * May return null when winningRecord was absent or empty.
	 */
	public ArrayList<Award> getAwards() {
		return awards;
	}

	/**
	 * May return null when contributorList was absent or empty.
	 */
	public ArrayList<WineCorrect> getContributorList() {
		return contributorList;
	}

	public int getCritics_num() {
		return critics_num;
	}

	/**
	 * May return null when scoreRecord was absent or empty.
	 */
	public ArrayList<Grade> getGrades() {
		return grades;
	}

	public String getMaterial() {
		return material;
	}

	/**
	 * Null unless the JSON carried a myComment object.
	 */
	public Comment getMyComment() {
		return myComment;
	}

	/**
	 * Null unless the JSON carried a myCritics object.
	 */
	public WineRate getMyCritics() {
		return myCritics;
	}

	/**
	 * Parsed from market_price, with 0 when the key is missing.
	 */
	public float getPrice() {
		return price;
	}

	public String getProducer() {
		return producer;
	}

	public String getProducerDesc() {
		return producerDesc;
	}

	public int getProducerId() {
		return producerId;
	}

	public int getScoreBalance() {
		return scoreBalance;
	}

	public int getScoreMix() {
		return scoreMix;
	}

	public int getScoreMore() {
		return scoreMore;
	}

	public int getScoreSmell() {
		return scoreSmell;
	}

	public int getScoreTaste() {
		return scoreTaste;
	}

	public int getScoreTotal() {
		return scoreTotal;
	}

	public String getShape() {
		return shape;
	}

	public String getStyle() {
		return style;
	}

	public String getSummary() {
		return summary;
	}

	public String getType() {
		return type;
	}

	public String getYear() {
		return year;
	}

	public String getYear2() {
		return year2;
	}

	public void setAlcohol(float alcohol) {
		this.alcohol = alcohol;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setAreaDesc(String areaDesc) {
		this.areaDesc = areaDesc;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	/**
	 * Stores the caller's list reference as given, so later changes to that list show through
	 * getAwards.
	 */
	public void setAwards(ArrayList<Award> awards) {
		this.awards = awards;
	}

	public void setContributorList(ArrayList<WineCorrect> contributorList) {
		this.contributorList = contributorList;
	}

	public void setCritics_num(int critics_num) {
		this.critics_num = critics_num;
	}

	public void setGrades(ArrayList<Grade> grades) {
		this.grades = grades;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	public void setMyComment(Comment myComment) {
		this.myComment = myComment;
	}

	public void setMyCritics(WineRate myCritics) {
		this.myCritics = myCritics;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setProducer(String producer) {
		this.producer = producer;
	}

	public void setProducerDesc(String producerDesc) {
		this.producerDesc = producerDesc;
	}

	public void setProducerId(int producerId) {
		this.producerId = producerId;
	}

	public void setScoreBalance(int scoreBalance) {
		this.scoreBalance = scoreBalance;
	}

	public void setScoreMix(int scoreMix) {
		this.scoreMix = scoreMix;
	}

	public void setScoreMore(int scoreMore) {
		this.scoreMore = scoreMore;
	}

	public void setScoreSmell(int scoreSmell) {
		this.scoreSmell = scoreSmell;
	}

	public void setScoreTaste(int scoreTaste) {
		this.scoreTaste = scoreTaste;
	}

	public void setScoreTotal(int scoreTotal) {
		this.scoreTotal = scoreTotal;
	}

	public void setShape(String shape) {
		this.shape = shape;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setYear(String year) {
		this.year = year;
	}

	/**
	 * The parser fills this from pack_date.
	 */
	public void setYear2(String year2) {
		this.year2 = year2;
	}

}
