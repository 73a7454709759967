/*
 * Buffers click, view and stay events for the current user and sends them as one JSON array once
 * the buffer reaches a batch size, 30 unless the server config gives another. createEvent fills
 * the event code, user id, object id and a time in seconds, and writeLogs appends the event and
 * calls uploadEvent at the threshold. The buffer is loaded at construction from shared preferences
 * under the user id plus a fixed name, and saveOffLineData writes it back, so events not yet sent
 * survive a restart when it is called.
 */
package com.bridarex.utils.statistics;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.bridarex.base.SBApplication;
import com.bridarex.http.OkResponse;
import com.bridarex.http.ResultHelper;
import com.bridarex.http.ZLStatistics;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;
import com.calvorix.log.JLog;

import java.util.ArrayList;
import java.util.List;

public class StatisticsTools {
	/** 整段日志 */
	private List<EventData> mEvents = new ArrayList<EventData>();
	private String mLogFileName = "ztjy_statistics_hitlogs";
	/**
	 * Created lazily in getInstance; the constructor is public too, and each new instance reloads
	 * the saved buffer.
	 */
	private static StatisticsTools mInstance;
	/** 多少条向服务器请求一次日志传送 */
	private int mBatchNum = 30;
	private String TAG =  StatisticsTools.class.getSimpleName() ;


	public StatisticsTools() {
		try {

			// The key includes the user id, so each user has a separate saved buffer; any failure,
			// such as no user info, leaves the empty list in place.
			EventDataList mEventDataList = SBApplication.getSharePreferenceLoader().get(SBApplication.getUserManager().getUserInfo().getUserid() + mLogFileName,new EventDataList(), EventDataList.class);
			if (mEventDataList != null){
				mEvents = mEventDataList.getEventDatas();
			}
			if (mEvents == null) {
				mEvents = new ArrayList<EventData>();
			}
			JLog.d(TAG, "本地缓存日志：" + mEvents.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try{
			// The batch size arrives from the config as a string; a non-numeric value throws and
			// the default 30 stays.
			if (SBApplication.getUserManager().getSystemConfig() !=null && SBApplication.getUserManager().getNewConfig() != null && SBApplication.getUserManager().getNewConfig().getStat() != null ){
				mBatchNum = Integer.parseInt(SBApplication.getUserManager().getNewConfig().getStat().getBatchNum());
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public static synchronized StatisticsTools getInstance() {
		if (mInstance == null) {
			mInstance = new StatisticsTools();
		}
		return mInstance;
	}

	public synchronized void saveOffLineData() {
		if (mEvents != null) {
			JLog.d(TAG, "保存的离线日志:" + new Gson().toJson(mEvents));
			EventDataList mEventDataList = new EventDataList();
			if (mEvents != null) {
				mEventDataList.setEventDatas(mEvents);
				// An empty list is written too, so an earlier saved copy under this key is
				// replaced.
				SBApplication.getSharePreferenceLoader().put(
						SBApplication.getUserManager().getUserInfo().getUserid()
								+ mLogFileName, mEventDataList);
			}

		}
	}

	/**
	 * 点击上报
	 * @param eventId  事件id
	 * @param objId    测试内容id
	 */
	public synchronized void onClickEvent(String eventId, String objId) {
		try{
			EventData eventObj = createEvent(eventId, objId);
			writeLogs(eventObj);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Optional fields are set only when non-empty; otherwise they keep what createEvent gave them.
	 */
	public synchronized void onClickEvent(String eventId, String objId, String title,String ref,String adPlatform){
		try{
			EventData eventObj = createEvent(eventId, objId);
            if (!TextUtils.isEmpty(title))
			    eventObj.getData().setTitle(title);
            if (!TextUtils.isEmpty(ref))
                eventObj.getData().setRef(ref);
            if (!TextUtils.isEmpty(adPlatform))
			    eventObj.getData().setAd_platform(adPlatform);
			writeLogs(eventObj);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 曝光上报
	 * @param eventId  事件id
	 * @param objId    测试内容id
	 */
	public synchronized void onViewEvent(String eventId, String objId) {
		try{
			EventData eventObj = createEvent(eventId, objId);
			writeLogs(eventObj);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public synchronized void onViewEvent(String eventId, String objId, String title, String ref, String adPlatform){
		try{
			EventData eventObj = createEvent(eventId, objId);
            if (!TextUtils.isEmpty(title))
			    eventObj.getData().setTitle(title);
            if (!TextUtils.isEmpty(ref))
                eventObj.getData().setRef(ref);
            if (!TextUtils.isEmpty(adPlatform))
			    eventObj.getData().setAd_platform(adPlatform);
			writeLogs(eventObj);
		} catch (Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * 播放时长
	 * @param eventId 事件id
	 * @param objId 测试内容id
	 */
	public synchronized void onEventStay(String eventId, String objId,String stayTime){
		try{
			EventData eventObj = createEvent(eventId, objId);
            eventObj.getData().setStay_time(stayTime);
			writeLogs(eventObj);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Never returns null: if reading the user fails, the event still has its code but may have no
	 * data object.
	 */
	public  EventData createEvent(String eventId, String objId){
        EventData dataObj = new EventData();
		try {
			try {
				dataObj.setZt_id(eventId);
				EventData.DataBean data = new EventData.DataBean();
				data.setUid(SBApplication.getUserManager().getUserInfo().getUserid());
				data.setObj_id(objId);
				data.setEvent_time(""+System.currentTimeMillis()/1000+"");
				dataObj.setData(data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}catch (Throwable e){

		}
        return dataObj;
	}

	public synchronized void writeLogs(EventData dataObj) {
		try {
			saveLogs(dataObj,true);
			// With the default of 30, the 30th buffered event triggers an upload of all 30.
			if (mEvents.size() >= mBatchNum) {
				uploadEvent();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveLogs(EventData dataObj,boolean append){
        try {
			mEvents.add(dataObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	public void uploadEvent() {
		try {
			if (mEvents == null || mEvents.size() == 0) {
				return;
			}
			Gson gsonList = new Gson();
			// Serialized before clearing, so the request carries a snapshot and events written
			// afterwards wait for the next batch.
			String logListData = gsonList.toJson(mEvents);
			mEvents.clear();
			ZLStatistics mZLStatistics = new ZLStatistics();
			mZLStatistics.uploadEventEx(logListData, new HttpBack(new OkResponse()) {
				@Override
				public void onResponse(HttpResultModel resultModel) {
					ResultHelper result = new ResultHelper(resultModel);
				}
			}, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Changes the threshold; a value at or below the current buffer size makes the next writeLogs
	 * upload at once.
	 */
	public void setmBatchNum(int mBatchNum) {
		this.mBatchNum = mBatchNum;
	}


}
