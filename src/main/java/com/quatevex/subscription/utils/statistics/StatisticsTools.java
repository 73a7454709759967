/*
 * Collects analytics hit events in memory through one shared instance and uploads them in batches.
 * Each public recording method builds an event with createEvent, may fill extra fields, and passes
 * it to writeLogs. writeLogs appends the event to mEvents and calls uploadEvent once the list
 * reaches mBatchNum. uploadEvent serializes the whole list to JSON with Gson, empties the list,
 * and sends the JSON through ZLStatistics. The recording methods are synchronized on the instance,
 * so the append and the batch check happen under one lock.
 */
package com.quatevex.subscription.utils.statistics;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;
import com.bridarex.utils.statistics.EventData;
import com.calvorix.log.JLog;
import com.quatevex.subscription.http.OkResponse;
import com.quatevex.subscription.http.ResultHelper;
import com.quatevex.subscription.http.ZLStatistics;
import com.quatevex.subscription.utils.ParentSchoolUtils;

import java.util.ArrayList;
import java.util.List;

public class StatisticsTools {
    private static StatisticsTools mInstance;

    /**
     * Pending events not yet uploaded; the list is created in the constructor and emptied by
     * uploadEvent each time a batch is sent.
     */
    private List<EventData> mEvents = null;
    private String mLogFileName = "ztjy_statistics_hitlogs";

    /**
     * Defaults to 30. The constructor replaces it with the server config's batch number when every
     * config level is present and the value parses as an integer. With 30, the 30th recorded event
     * triggers an upload.
     */
    private int mBatchNum = 30;//命中统计累计多少条批量上传一次
    private String TAG = StatisticsTools.class.getSimpleName();

    public StatisticsTools() {
        try {
            if (null == mEvents) {
                mEvents = new ArrayList<>();
            }
            JLog.d(TAG, "本地缓存日志：" + mEvents.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // If any config level is missing, the default stays; a non-numeric batch number makes
            // parseInt throw, which the catch below absorbs, so the default also stays.
            if (ParentSchoolUtils.getUserManager().getSystemConfig() == null || ParentSchoolUtils.getUserManager().getNewConfig() == null || ParentSchoolUtils.getUserManager().getNewConfig().getStat() == null) {

            } else {
                mBatchNum = Integer.parseInt(ParentSchoolUtils.getUserManager().getNewConfig().getStat().getBatchNum());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazily creates the single instance; synchronized so that two first callers cannot each
     * construct one.
     */
    public static synchronized StatisticsTools getInstance() {
        if (mInstance == null) {
            mInstance = new StatisticsTools();
        }
        return mInstance;
    }

    /**
     * 保存离线数据
     */
    synchronized public void saveOffLineData() {
        if (null == mEvents) {

        } else {
            JLog.d(TAG, "保存的离线日志:" + new Gson().toJson(mEvents));
            EventDataList mEventDataList = new EventDataList();
            if (mEvents != null && mEvents.size() > 0) {
                mEventDataList.setEventDatas(mEvents);
            }
        }

    }

    /**
     * 点击可交互按钮命中记录
     * <p>
     * 按钮点击记录
     */
    synchronized public void onClickEvent(String eventId, String objId) {
        try {
            EventData eventObj = createEvent(eventId, objId);
            writeLogs(eventObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击可交互按钮命中记录
     * <p>
     * 按钮点击记录
     */
    synchronized public void onClickEvent(String eventId, String objId, String title, String ref, String adPlatform) {
        try {
            EventData eventObj = createEvent(eventId, objId);
            // Optional fields are set only when non-empty, so null or "" leaves the bean's value
            // as createEvent produced it.
            if (!TextUtils.isEmpty(title)) {
                eventObj.getData().setTitle(title);
            }
            if (!TextUtils.isEmpty(ref)) {
                eventObj.getData().setRef(ref);
            }
            if (!TextUtils.isEmpty(adPlatform)) {
                eventObj.getData().setAd_platform(adPlatform);
            }
            writeLogs(eventObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 浏览记录
     */
    synchronized public void onViewEvent(String eventId, String objId) {
        try {
            EventData eventObj = createEvent(eventId, objId);
            writeLogs(eventObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 浏览记录
     */
    synchronized public void onViewEvent(String eventId, String objId, String title, String ref, String adPlatform) {
        try {
            EventData eventObj = createEvent(eventId, objId);
            if (!TextUtils.isEmpty(title)) {
                eventObj.getData().setTitle(title);
            }
            if (!TextUtils.isEmpty(ref)) {
                eventObj.getData().setRef(ref);
            }
            if (!TextUtils.isEmpty(adPlatform)) {
                eventObj.getData().setAd_platform(adPlatform);
            }
            writeLogs(eventObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停留时长记录
     */
    synchronized public void onEventStay(String eventId, String objId, String stayTime) {
        try {
            EventData eventObj = createEvent(eventId, objId);
            // stayTime is stored as given, even when it is empty or null.
            eventObj.getData().setStay_time(stayTime);
            writeLogs(eventObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建命中对象
     */
    public EventData createEvent(String eventId, String objId) {
        EventData dataObj = new EventData();
        try {
            dataObj.setZt_id(eventId);
            EventData.DataBean data = new EventData.DataBean();
            data.setUid(ParentSchoolUtils.getUserManager().getUserInfo().getUserid());
            data.setObj_id(objId);
            // Whole seconds by integer division, e.g. 1234567 ms becomes "1234".
            data.setEvent_time("" + System.currentTimeMillis() / 1000);//当前时间（秒）
            dataObj.setData(data);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {

        }
        return dataObj;
    }

    /**
     * 命中写入日志
     * 累计达到批量条数时上传
     */
    synchronized public void writeLogs(EventData dataObj) {
        try {
            boolean appendEnd = true;
            saveLogs(dataObj, appendEnd);
            // The check runs after the append, so with a batch size of 30 the upload fires when
            // the 30th event arrives; a batch size of 0 or less uploads on every event.
            if (mEvents.size() >= mBatchNum) {
                uploadEvent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends to the in-memory list with no batch check; writeLogs is the caller that adds the
     * upload trigger.
     */
    public void saveLogs(EventData dataObj, boolean append) {
        try {
            mEvents.add(dataObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传事件
     */
    public void uploadEvent() {
        try {
            if (mEvents == null || mEvents.size() == 0) {

            } else {
                Gson gsonList;
                gsonList = new Gson();
                // The JSON is taken before clearing, so the request carries exactly the events
                // present at this point, and events recorded later start a new batch.
                String logListData = gsonList.toJson(mEvents);
                mEvents.clear();
                ZLStatistics mZLStatistics = new ZLStatistics();

                // The callback wraps the result in a ResultHelper and does nothing more, so the
                // response never changes mEvents.
                HttpBack cb = new HttpBack(new OkResponse()) {
                    @Override
                    public void onResponse(HttpResultModel result) {
                        ResultHelper mHelper = new ResultHelper(result);

                    }
                };

                mZLStatistics.uploadEventEx(logListData, cb, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Overrides the configured batch size at runtime; the new value applies from the next
     * writeLogs check.
     */
    public void setmBatchNum(int mBatchNum) {
        this.mBatchNum = mBatchNum;
    }
}
