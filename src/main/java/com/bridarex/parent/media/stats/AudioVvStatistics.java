/*
 * Builds a VvBean play record for audio (play type and content type both 3) at each of three
 * stages: try, success and end. Each record is queued through SzyCount, and the try and success
 * stages also send a Umeng event.
 */
package com.bridarex.parent.media.stats;

import com.bridarex.base.SBApplication;
import com.elraro.trunk.libflog.statistical.bean.VvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.Core;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.LogUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class AudioVvStatistics {

	private static final String TAG = "AudioVvCount";
	/**
	 * Locale.US keeps the decimal separator a dot on every device locale; values are seconds with
	 * three decimals.
	 */
	private static DecimalFormat timeFormat = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US));

	/**
	 * Written as strings into the record's status field to mark the stage.
	 */
	public static final int STATUS_TRY = 1;
	public static final int STATUS_SUCCESS = 2;
	public static final int STATUS_END = 3;

	public static void trackPlayTry(String f_page, String f_page_id, String f_page_location,String trial,String contentId,String albumId) {
		VvBean vv = new VvBean();
		vv.setPlay_type(String.valueOf(3));
		vv.setStatus(String.valueOf(STATUS_TRY));
		vv.setTrial(trial);
		vv.setContent_type(String.valueOf(3));
		vv.setAlbum_id(albumId);
		vv.setContent_id(contentId);
		vv.setF_page(f_page);
		vv.setF_page_id(f_page_id);
		vv.setF_page_location(f_page_location);
		LogUtil.debug("hd", "eventTryPlay");
		SzyCount.getDefault().addVvCount(vv);
		SBApplication.getInstance();
		UmengStats.onEventParam(Core.getContext(), "vv_playalbum_try", "audio");
	}

	public static void trackPlaySuccess(String f_page, String f_page_id, String f_page_location,String trial,String contentId,String albumId, long currentPostion) {
		VvBean vv = new VvBean();
		vv.setPlay_type(String.valueOf(3));
		vv.setStatus(String.valueOf(STATUS_SUCCESS));
		vv.setTrial(trial);
		vv.setContent_type(String.valueOf(3));
		vv.setAlbum_id(albumId);
		vv.setContent_id(contentId);
		vv.setF_page(f_page);
		vv.setF_page_id(f_page_id);
		vv.setF_page_location(f_page_location);
		// Converts milliseconds to seconds, so 12345 becomes 12.345 and is formatted as "12.345".
		float time = (currentPostion * 1.0f) / 1000;
		LogUtil.debug("hd", "vvPlaySuccess:" + time);
		vv.setStay_time(timeFormat.format(time));
		SzyCount.getDefault().addVvCount(vv);
		SBApplication.getInstance();
		UmengStats.onEventParam(Core.getContext(), "vv_playalbum_suc", "audio");
	}

	public static void trackPlayEnd(String f_page, String f_page_id, String f_page_location,String trial,String contentId,String albumId,long time ,int endType, int errorCode) {
		LogUtil.info(TAG, "setPlay_type=3，setStatus=3，endType=" + endType);
		VvBean vv = new VvBean();
		vv.setPlay_type(String.valueOf(3));
		vv.setStatus(String.valueOf(STATUS_END));
		vv.setTrial(trial);
		vv.setContent_type(String.valueOf(3));
		vv.setAlbum_id(albumId);
		vv.setContent_id(contentId);
		vv.setF_page(f_page);
		vv.setF_page_id(f_page_id);
		vv.setF_page_location(f_page_location);
		// A non-positive time leaves stay_time unset instead of sending "0.000".
		if(time>0)
			vv.setStay_time(timeFormat.format(time/1000f));
		vv.setEnd_type(String.valueOf(endType));
		// end type 3 carries an error code
		if (3 == endType) {
			vv.setError_code(String.valueOf(errorCode));
		}
		SzyCount.getDefault().addVvCount(vv);


	}
}
