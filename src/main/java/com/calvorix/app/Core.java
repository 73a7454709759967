/*
 * Holds one app-wide object, created by the static onCreate from the application Context and read
 * back with getInstance, which returns null before that call. It carries the context, a custom
 * typeface loaded from fonts/hyq.ttf, a lazily built image loader, a logger and two plain
 * settings, a font size and the maxThanMIUI8 flag. The logger exists only after initJlog has run,
 * so getLogger returns null until then.
 */
package com.calvorix.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.calvorix.R;
import com.calvorix.log.DiskConfigs;
import com.calvorix.log.DiskStorage;
import com.calvorix.log.Logger;
import com.calvorix.photo.loader.GlideImageLoader;
import com.calvorix.photo.loader.ImageLoader;
import com.calvorix.util.LocalDisplay;

import java.util.ArrayList;
import java.util.List;

public class Core {

	private static Core instance;
	private static Typeface mTypeface;
	private  Context mApplication;
	/**
	 * Static, so every caller of getImageLoader shares one loader.
	 */
	private static GlideImageLoader imageLoader;
	private Logger sLogger;		//需要自行设置logger配置信息

	private boolean maxThanMIUI8 = false;//是否大于miui 8
	private float fontSize = 0;
	public static void onCreate(Context app) {
		instance = new Core(app);
	}

    private Core(Context application) {
		mApplication = application;
		LocalDisplay.init(application);
		instance = this;
		//统一全局设置字体
		mTypeface = Typeface.createFromAsset(mApplication.getAssets(),"fonts/hyq.ttf");
	}

	public float getFontSize() {
		return fontSize;
	}

	public void setFontSize(float mFontSize) {
		this.fontSize = mFontSize;
	}

	/**
	 * Each call builds a fresh Logger and replaces the previous one; the tag and the log folder
	 * name both start from the app_name string resource.
	 */
	public void initJlog(boolean isDebug){
		DiskConfigs diskConfigs = DiskConfigs.Builder.newBuilder()
				.setCapacity(20 * 1024 * 1024)	//限制app logger目录总内存20M
				.build();
		List<String> logLevels = new ArrayList<>();		    //设置需要存储到本地日志文件的级别，例:ERROR,WTF
		logLevels.add("ERROR");
		logLevels.add("WTF");
		sLogger = Logger.Builder.newBuilder(mApplication, mApplication.getString(R.string.app_name))
				.setDebug(isDebug)
				.setLogDir(mApplication.getString(R.string.app_name) + "_eLog")		//log文件夹名称
				.setLogPrefix("")									//log文件名前缀
				.setLogSegment(24)									//log文件分隔周期
				.setLogLevelsForFile(logLevels)						//设置需要存储到本地日志文件的级别， ERROR,WTF
				.setZoneOffset(28800000L)
				.setTimeFormat("yyyy-MM-dd HH:mm:ss")
				.setPackagedLevel(1)
				.setWriteToFile(true)
				.setStorage(new DiskStorage(diskConfigs))
				.build();
	}

	public Logger getLogger() {
		return sLogger;
	}

	/**
	 * Normally returns the typeface loaded in the constructor; the load is repeated from the same
	 * asset only when the static field is null.
	 */
	public Typeface getCustomTypeFace(){
		if(mTypeface!=null){
			return mTypeface;
		}else{
			mTypeface = Typeface.createFromAsset(mApplication.getAssets(),"fonts/hyq.ttf");
			return mTypeface;
		}
	}

	public static Core getInstance(){
		return instance;
	}

	public Context getContext() {
		return this.mApplication.getApplicationContext();
	}

	public Resources resources() {
		return getContext().getResources();
	}


	/**
	 * Created with a null argument on the first call and reused on every later one.
	 */
	public static ImageLoader getImageLoader(){
		if(imageLoader==null){
			imageLoader = new GlideImageLoader(null);
		}
		return imageLoader;
	}

	public boolean isMaxThanMIUI8() {
		return maxThanMIUI8;
	}

	public void setMaxThanMIUI8(boolean maxThanMIUI8) {
		this.maxThanMIUI8 = maxThanMIUI8;
	}

}
