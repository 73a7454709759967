/*
 * Bean for a system message, with read state, a read time, operator and target records, and an
 * isdefault flag with a header title for default entries. getCreatetimeFormat builds the display
 * label. It gives a localized "today" or "yesterday" for recent dates, and otherwise the
 * createtime text after its first hyphen.
 */
package com.elraro.entity;

import android.annotation.SuppressLint;

import com.bridarex.R;
import com.elraro.util.KBBApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 系统消息类
 */
public class SystemInfoLatest {
	/**
	 * Set through the one-argument constructor or the setter. title and readtime start empty
	 * instead of null.
	 */
	private boolean isdefault = false;// 是否是默认信息
	private String title = "";// 头部标题

	private int operatortype;// 操作类型
	private int hasread;// 是否已读
	private String rid;// 消息id
	private String msgtext;// 消息内容
	private String createtime;// 消息创建时间
	private String readtime = "";// 消息阅读时间

	private Operator operatorinfo;// 操作者信息
	private Operator targetinfo;// 目标信息

	/**
	 * 默认
	 */
	public SystemInfoLatest() {
	}

	/**
	 * @param isdefault 是否默认
	 */
	public SystemInfoLatest(boolean isdefault) {
		this.isdefault = isdefault;
	}

	public boolean isIsdefault() {
		return isdefault;
	}

	public void setIsdefault(boolean isdefault) {
		this.isdefault = isdefault;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getMsgtext() {
		return msgtext;
	}

	public void setMsgtext(String msgtext) {
		this.msgtext = msgtext;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	/**
	 * 时间格式化
	 */
	@SuppressLint("SimpleDateFormat")
	public String getCreatetimeFormat() {
		try {
			// Now with hours, minutes and seconds set to zero. Milliseconds are not reset, so this
			// is midnight plus up to 999 ms.
			Calendar rightNow = Calendar.getInstance();
			Date nowdate = rightNow.getTime();

			nowdate.setHours(0);
			nowdate.setMinutes(0);
			nowdate.setSeconds(0);

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date d = sdf.parse(createtime);

			// 相差的小时数
			long onehour = 60 * 60 * 1000;
			// Whole hours from the message date's midnight to today's midnight; integer division
			// drops the leftover milliseconds. A message from today gives 0, which means today.
			// One from yesterday gives 24, which means yesterday. Two days back gives 48, and a
			// future date gives a negative count; both fall through to the fallback.
			long difval = (nowdate.getTime() - d.getTime()) / onehour;
			if (difval == 0) {
				return KBBApplication.getInstance().getResources()
						.getString(R.string.today);
			} else if (difval > 0 && difval <= 24) {
				return KBBApplication.getInstance().getResources()
						.getString(R.string.yesterday);
			}

		} catch (Exception ex) {
			// Any parse failure also falls through to the fallback below.
			ex.printStackTrace();
		}

		// Drops everything up to and including the first hyphen, so "YYYY-MM-DD hh:mm" becomes
		// "MM-DD hh:mm". With no hyphen, indexOf gives -1 and the whole string is returned.
		return createtime.substring(createtime.indexOf("-") + 1,
				createtime.length());
	}

	public int getOperatortype() {
		return operatortype;
	}

	public void setOperatortype(int operatortype) {
		this.operatortype = operatortype;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getHasread() {
		return hasread;
	}

	public void setHasread(int hasread) {
		this.hasread = hasread;
	}

	public Operator getOperatorinfo() {
		return operatorinfo;
	}

	public void setOperatorinfo(Operator operatorinfo) {
		this.operatorinfo = operatorinfo;
	}

	public Operator getTargetinfo() {
		return targetinfo;
	}

	public void setTargetinfo(Operator targetinfo) {
		this.targetinfo = targetinfo;
	}

	public String getReadtime() {
		return readtime;
	}

	public void setReadtime(String readtime) {
		this.readtime = readtime;
	}

}
