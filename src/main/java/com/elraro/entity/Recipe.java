/*
 * Holds one entry with time and week labels, plus a text, a path and an int flag for each of five
 * slots (morning, morning_add, noon, noon_add, night). Android can pass it between components
 * because it is a Parcelable. writeToParcel writes the six ints and then the twelve strings, and
 * the Parcel constructor reads them back in exactly that order. The two lists must be changed
 * together whenever a field is added or moved, or every later value is read into the wrong field.
 * The boolean show is not part of the parcel.
 */
package com.elraro.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Recipe implements Parcelable {
	private int id;
	private int morningshow;
	private int morning_addshow;
	private int noonshow;
	private int noon_addshow;
	private int nightshow;

	private String time;
	private String week;
	private String morning;
	private String morning_add;
	private String noon;
	private String noon_add;
	private String night;

	private String morningpath;
	private String morning_addpath;
	private String noonpath;
	private String noon_addpath;
	private String nightpath;

	/**
	 * Not written by writeToParcel, so a copy made through CREATOR always has show set to false.
	 */
	private boolean show;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getMorning() {
		return morning;
	}

	public void setMorning(String morning) {
		this.morning = morning;
	}

	public String getNoon() {
		return noon;
	}

	public void setNoon(String noon) {
		this.noon = noon;
	}

	public String getMorning_add() {
		return morning_add;
	}

	public void setMorning_add(String morning_add) {
		this.morning_add = morning_add;
	}

	public String getNoon_add() {
		return noon_add;
	}

	public void setNoon_add(String noon_add) {
		this.noon_add = noon_add;
	}

	public String getNight() {
		return night;
	}

	public void setNight(String night) {
		this.night = night;
	}

	public String getMorningpath() {
		return morningpath;
	}

	public void setMorningpath(String morningpath) {
		this.morningpath = morningpath;
	}

	public String getMorning_addpath() {
		return morning_addpath;
	}

	public void setMorning_addpath(String morning_addpath) {
		this.morning_addpath = morning_addpath;
	}

	public String getNoonpath() {
		return noonpath;
	}

	public void setNoonpath(String noonpath) {
		this.noonpath = noonpath;
	}

	public String getNoon_addpath() {
		return noon_addpath;
	}

	public void setNoon_addpath(String noon_addpath) {
		this.noon_addpath = noon_addpath;
	}

	public String getNightpath() {
		return nightpath;
	}

	public void setNightpath(String nightpath) {
		this.nightpath = nightpath;
	}

	public int getMorningshow() {
		return morningshow;
	}

	public void setMorningshow(int morningshow) {
		this.morningshow = morningshow;
	}

	public int getMorning_addshow() {
		return morning_addshow;
	}

	public void setMorning_addshow(int morning_addshow) {
		this.morning_addshow = morning_addshow;
	}

	public int getNoonshow() {
		return noonshow;
	}

	public void setNoonshow(int noonshow) {
		this.noonshow = noonshow;
	}

	public int getNoon_addshow() {
		return noon_addshow;
	}

	public void setNoon_addshow(int noon_addshow) {
		this.noon_addshow = noon_addshow;
	}

	public int getNightshow() {
		return nightshow;
	}

	public void setNightshow(int nightshow) {
		this.nightshow = nightshow;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	@Override
	public int describeContents() {
		// Returning 0 tells Android the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is the parcel format: six ints first, then the strings, matching the reads
		// in Recipe(Parcel) one for one.
		dest.writeInt(id);
		dest.writeInt(morningshow);
		dest.writeInt(morning_addshow);
		dest.writeInt(noonshow);
		dest.writeInt(noon_addshow);
		dest.writeInt(nightshow);

		dest.writeString(time);
		dest.writeString(week);
		dest.writeString(morning);
		dest.writeString(morning_add);
		dest.writeString(noon);
		dest.writeString(noon_add);
		dest.writeString(night);
		dest.writeString(morningpath);
		dest.writeString(morning_addpath);
		dest.writeString(noonpath);
		dest.writeString(noon_addpath);
		dest.writeString(nightpath);
	}

	/**
	 * Every string starts as empty rather than null, so getters on a fresh object never return
	 * null. A null set later is written to the parcel and read back as null.
	 */
	public Recipe() {
		this.id = 0;

		this.morningshow = 0;
		this.morning_addshow = 0;
		this.noonshow = 0;
		this.noon_addshow = 0;
		this.nightshow = 0;

		this.time = "";
		this.week = "";
		this.morning = "";
		this.morning_add = "";
		this.noon = "";
		this.noon_add = "";
		this.night = "";
		this.morningpath = "";
		this.morning_addpath = "";
		this.noonpath = "";
		this.noon_addpath = "";
		this.nightpath = "";
	}

	/**
	 * Android looks up this static field by name to rebuild Recipe objects from a Parcel. newArray
	 * returns an array whose slots are all null.
	 */
	public static final Creator<Recipe> CREATOR = new Creator<Recipe>() {
		public Recipe createFromParcel(Parcel in) {
			return new Recipe(in);
		}

		public Recipe[] newArray(int size) {
			return new Recipe[size];
		}
	};

	/**
	 * Must read in the same order writeToParcel wrote: id, the five slot flags, then time, week,
	 * the five slot texts and the five paths.
	 */
	public Recipe(Parcel in) {

		this.id = in.readInt();

		this.morningshow = in.readInt();
		this.morning_addshow = in.readInt();
		this.noonshow = in.readInt();
		this.noon_addshow = in.readInt();
		this.nightshow = in.readInt();

		this.time = in.readString();
		this.week = in.readString();
		this.morning = in.readString();
		this.morning_add = in.readString();
		this.noon = in.readString();
		this.noon_add = in.readString();
		this.night = in.readString();
		this.morningpath = in.readString();
		this.morning_addpath = in.readString();
		this.noonpath = in.readString();
		this.noon_addpath = in.readString();
		this.nightpath = in.readString();
	}

}
