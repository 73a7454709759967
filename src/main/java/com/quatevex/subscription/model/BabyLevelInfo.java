/*
 * Holds a child's ranking together with a nested level record of level name, colour, experience,
 * score, task score, reading count and lottery display fields. getLevelinfovo creates an empty
 * record on first read, so callers can chain into it without a null check. In that record every
 * String field starts as "" and every int at 0.
 */
package com.quatevex.subscription.model;

import java.io.Serializable;

public class BabyLevelInfo implements Serializable{

	private static final long serialVersionUID = -4144502663121429514L;
	/**
	 * Separate from Levelinfovo.ranking; setting one does not change the other.
	 */
	private int ranking;
	private Levelinfovo levelinfovo;
	public Levelinfovo getLevelinfovo() {
		// The created record is stored, so later reads and writes all act on the same object.
		if (levelinfovo == null) {
			levelinfovo = new Levelinfovo();
		}
		return levelinfovo;
	}
	public void setLevelinfovo(Levelinfovo levelinfovo) {
		this.levelinfovo = levelinfovo;
	}
	public int getRanking() {
		return ranking;
	}
	public void setRanking(int ranking) {
		this.ranking = ranking;
	}
	/**
	 * Static nested, so it holds no reference to an outer BabyLevelInfo and can be built on its
	 * own.
	 */
	public static class Levelinfovo{
		private String color = "";
		private String levelname = "";
		private int levelvalue;
		private int exp;
		private int score;
		private int ranking;
		/**
		 * Free-text remarks default to "" so they can be shown without null checks.
		 */
		private String rankingremark = "";
		private int inread;
		private int taskscore;
		private String taskscoreremark = "";

		private String luckytext = "";
		/**
		 * Kept as a String, not a number, like luckytext beside it.
		 */
		private String luckynum = "";
		private String mallpic = "";
		private String crecordurl = "";// 中奖记录地址
		/**
		 * An int flag defaulting to 0; the values that mean "shown" are decided by callers.
		 */
		private int showluckyrecord;// 是否显示中奖记录

		public int getExp() {
			return exp;
		}

		public void setExp(int exp) {
			this.exp = exp;
		}

		public String getColor() {
			return color;
		}

		public void setColor(String color) {
			this.color = color;
		}

		public String getLevelname() {
			return levelname;
		}

		public void setLevelname(String levelname) {
			this.levelname = levelname;
		}

		public int getLevelvalue() {
			return levelvalue;
		}

		public void setLevelvalue(int levelvalue) {
			this.levelvalue = levelvalue;
		}

		public int getScore() {
			return score;
		}

		public void setScore(int score) {
			this.score = score;
		}

		public int getRanking() {
			return ranking;
		}

		public void setRanking(int ranking) {
			this.ranking = ranking;
		}

		public String getRankingremark() {
			return rankingremark;
		}

		public void setRankingremark(String rankingremark) {
			this.rankingremark = rankingremark;
		}

		public int getInread() {
			return inread;
		}

		public void setInread(int inread) {
			this.inread = inread;
		}

		public int getTaskscore() {
			return taskscore;
		}

		public void setTaskscore(int taskscore) {
			this.taskscore = taskscore;
		}

		public String getTaskscoreremark() {
			return taskscoreremark;
		}

		public void setTaskscoreremark(String taskscoreremark) {
			this.taskscoreremark = taskscoreremark;
		}

		public String getLuckytext() {
			return luckytext;
		}

		public void setLuckytext(String luckytext) {
			this.luckytext = luckytext;
		}

		public String getLuckynum() {
			return luckynum;
		}

		public void setLuckynum(String luckynum) {
			this.luckynum = luckynum;
		}

		public String getMallpic() {
			return mallpic;
		}

		public void setMallpic(String mallpic) {
			this.mallpic = mallpic;
		}

		public String getCrecordurl() {
			return crecordurl;
		}

		public void setCrecordurl(String crecordurl) {
			this.crecordurl = crecordurl;
		}

		public int getShowluckyrecord() {
			return showluckyrecord;
		}

		public void setShowluckyrecord(int showluckyrecord) {
			this.showluckyrecord = showluckyrecord;
		}

	}
}
