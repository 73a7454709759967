/*
 * Collects three start-up timestamps in one shared instance and logs them together. Each setter
 * stores a value only into an empty slot. writeLog builds a T1/T2/T3 record and passes it on only
 * when all three are set, so each setter must run exactly once before writeLog.
 */
package com.quatevex.subscription.utils;

import android.util.Log;

import java.text.SimpleDateFormat;

public class AppStartCount
{
	private String MY_LOG_FILE_NAME = "Log.txt";

	// 用来执行SimpleDateFormat的format方法把Date转成字符串写入日志文件中
	private SimpleDateFormat myLogSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	// 用来指定log文件名称格式
	private SimpleDateFormat logfileFormat = new SimpleDateFormat("yyyy-MM-dd");
	private static AppStartCount instance;
	// 冷启动时间
	private long lColdStartDt = 0;
	// 欢迎页打开时间
	private long lWelcomeDt = 0;
	// 自动登录时间
	private long lAutologinDt = 0;

	/**
	 * The instance is created on the first call and reused afterwards.
	 */
	public static AppStartCount getInstance()
	{
		if (instance == null)
			instance = new AppStartCount();
		return instance;
	}

	/**
	 * 设置冷启动的时间
	 * @param lColdStartDt 冷启动时间
	 */
	public void setlColdStartDt(long lColdStartDt)
	{
		// A second call clears the slot: setting 1000 stores 1000, then any later call, even with
		// 2000, resets it to 0; a zero or negative value also resets it.
		if (this.lColdStartDt == 0 && lColdStartDt > 0)
			this.lColdStartDt = lColdStartDt;
		else
			this.lColdStartDt = 0;
	}

	public void setlWelcomeDt(long lWelcomeDt)
	{
		Log.i("5897", "T1:".concat("" + lWelcomeDt));
		if (this.lWelcomeDt == 0 && lWelcomeDt > 0)
			this.lWelcomeDt = lWelcomeDt;
		else
			this.lWelcomeDt = 0;
	}

	public void setlAutologinDt(long lAutologinDt)
	{
		if (this.lAutologinDt == 0 && lAutologinDt > 0)
			this.lAutologinDt = lAutologinDt;
		else
			this.lAutologinDt = 0;
	}

	/**
	 * 写日志文件
	 * @param packageName
	 * @param version
	 */
	public void writeLog(String packageName, String version)
	{
		Log.i("5897", "T1:".concat("" + lColdStartDt).concat(",T2:").concat("" + lWelcomeDt).concat(",T3:").concat("" + lAutologinDt + "。"));

		// One missing or cleared time skips the record, while the line above still logs all three.
		if (lColdStartDt > 0 && lWelcomeDt > 0 && lAutologinDt > 0)
		{
			String record = "T1:".concat("" + lColdStartDt)
				.concat(",T2:")
				.concat("" + lWelcomeDt)
				.concat(",T3:")
				.concat("" + lAutologinDt + "。");
			writeInfoToFile("sartapp", record, packageName, version);
		}
	}

	/**
	 * 把信息写入文件
	 * @param tag
	 * @param text
	 * @param packageName 包名
	 * @param version 版本号
	 */
	private void writeInfoToFile(String tag, String text, final String packageName, final String version)
	{

	}

}
