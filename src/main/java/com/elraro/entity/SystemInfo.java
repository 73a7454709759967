/*
 * Bean for a message with an id, text, a creation-time string, a type id and two Operator records.
 * It also has two helpers that split createtime for display. getCreatetime_day turns the date into
 * a localized "today" or "yesterday" when it falls within the last two days. getCreatetime_time
 * returns the part from the first space on.
 */
package com.elraro.entity;

import android.annotation.SuppressLint;

import com.bridarex.R;
import com.elraro.util.KBBApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SystemInfo {
	private String rid;// 消息id
	private String msgtext;// 消息内容
	private String createtime;// 消息发送时间
	private int msgid;// 消息类型id
	private Operator operatorinfo;// 操作者信息
	private Operator targetinfo;// 目标信息
	/**
	 * Parses only a leading yyyy-MM-dd date and is held per instance for getCreatetime_day.
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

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

	public int getMsgid() {
		return msgid;
	}

	public void setMsgid(int msgid) {
		this.msgid = msgid;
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

	public String getCreatetime_day() {
		// Fallback label: the text before the first space, or the whole string when there is no
		// space.
		String day = createtime;
		if (createtime.contains(" "))
			day = createtime.substring(0, createtime.indexOf(" "));

		try {
			// parse reads the leading date and ignores any time text after it, giving that date's
			// local midnight.
			long systimestamp = sdf.parse(createtime).getTime();

			Date nowdt = new Date(System.currentTimeMillis());
			long nowtimestamp = nowdt.getTime();
			// Milliseconds elapsed since local midnight. At 10:30:15.250 this is (10*3600 + 30*60
			// + 15)*1000 + 250 = 37,815,250. Subtracting it gives today's midnight.
			long nowdaystimestamp = (nowdt.getHours() * 60 * 60 + nowdt.getMinutes()
					* 60 + nowdt.getSeconds())
					* 1000 + nowtimestamp % 1000;
			nowtimestamp = nowtimestamp - nowdaystimestamp;
			// Today's midnight minus the message date's midnight: 0 gives "today" and 86,400,000
			// gives "yesterday". Two days or more, or a future date (negative), keeps the date
			// text.
			if (nowtimestamp - systimestamp < 2 * 24 * 60 * 60 * 1000) {
				if (nowtimestamp - systimestamp >= 1 * 24 * 60 * 60 * 1000)
					day = KBBApplication.getInstance().getString(R.string.yesterday);
				else if(nowtimestamp - systimestamp >= 0)
					day = KBBApplication.getInstance().getString(R.string.today);
			}
		} catch (Exception pe) {
			// On a parse failure, day stays as the date text.
			pe.printStackTrace();
		}
		return day;
	}

	public String getCreatetime_time() {
		String time = "";
		// The substring starts at the space itself, so the result keeps a leading space. It is
		// empty when createtime has no space.
		if (createtime.contains(" "))
			time = createtime.substring(createtime.indexOf(" "));

		return time;
	}
}
