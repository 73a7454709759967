/*
 * Builds typed log records (error, crash, count, push, device, app-load and info), saves each one
 * in the local log database, and streams it to an Aliyun Log Service client that uploads it to the
 * log store for its level. Each store gets an RxJava pipeline, created on demand by
 * bindSubscriber. Submit methods push records into the registered Subscriber, buffer groups them
 * by time or count, the map step swaps a wake-up batch for that level's rows from the database,
 * and LogGroupHandle posts the batch and deletes the uploaded rows. The subscribers and
 * subscriptions maps, keyed by store name, are the shared state, and producers bind or rebind a
 * cancelled stream before calling onNext. Credentials come from the config or from values saved
 * through LogRemember, and they are fetched again from the server when they are missing or
 * rejected; a LogControlBean can veto a record before it is built.
 */
package com.elraro.trunk.libflog.http;

import android.text.TextUtils;
import android.util.Log;

import com.aliyun.logsdk.LogException;
import com.aliyun.logsdk.LOGClient;
import com.aliyun.logsdk.LogGroup;
import com.elraro.trunk.libflog.AliLogSDKConfig;
import com.elraro.trunk.libflog.FLog;
import com.elraro.trunk.libflog.SystemInfo;
import com.elraro.trunk.libflog.db.FlogDBManage;
import com.elraro.trunk.libflog.db.PageEvent;
import com.elraro.trunk.libflog.http.bean.AuthAccessBean;
import com.elraro.trunk.libflog.http.bean.JsonParseUtil;
import com.elraro.trunk.libflog.http.bean.LogControlBean;
import com.elraro.trunk.libflog.http.bean.SubmitLogBean;
import com.elraro.trunk.libflog.log.ApploadLog;
import com.elraro.trunk.libflog.log.BaseLog;
import com.elraro.trunk.libflog.log.CountLog;
import com.elraro.trunk.libflog.log.CrashLog;
import com.elraro.trunk.libflog.log.DevLog;
import com.elraro.trunk.libflog.log.ErrorLog;
import com.elraro.trunk.libflog.log.InfoLog;
import com.elraro.trunk.libflog.log.PushLog;
import com.elraro.trunk.libflog.netstatus.NetworkStatusManager;
import com.elraro.trunk.libflog.policy.TrafficMeasureCounter;
import com.elraro.trunk.libflog.utils.LogDateUtil;
import com.elraro.trunk.libflog.utils.LogRemember;
import com.elraro.trunk.libflog.utils.PackageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 日志上传控制
 */

public class LogHttpService {
    private static final String TAG = "LogHttpService";

    /**
     * Maps each store name to the Subscriber that Observable.create hands over during
     * bindSubscriber; submit methods call onNext on it to feed the stream. Because the key is the
     * store name, levels configured with the same store name share one stream.
     */
    private HashMap<String, Subscriber<? super BaseLog>> subscribers = new HashMap<>();
    /**
     * Maps each store name to the live subscription of its pipeline. A missing or unsubscribed
     * entry is the signal that makes a producer call bindSubscriber again, and LogGroupHandle
     * cancels the stream through it.
     */
    private HashMap<String, Subscription> subscriptions = new HashMap<>();
    /**
     * Filter that decides whether a record may be built at all. isForbiddenLog loads it lazily
     * from LogRemember, and getLogControlBean replaces it in memory.
     */
    private LogControlBean mLogControlBean;


    /**
     * Default buffer size: a batch is emitted as soon as this many records are queued, even before
     * the time window ends.
     */
    public final static int MAX_COUNT = 100;
    /**
     * Buffer window for every store except one named exactly count, which uses 6 seconds instead.
     */
    public final static int MAX_MTU_TIME = 60 ; //上传周期(秒)
    /**
     * Equals the 120-second idle limit that LogGroupHandle.unsubscribe hard-codes before it
     * cancels a stream.
     */
    public final static int MAX_EMPTY_TIME = 120;


    /**
     * 阿里云日志服务配置
     */
    private String mErrLogStoreName;
    private String mInfoLogStoreName;
    private String mCountLogStoreName;
    private String mPushLogStoreName;
    private String mDevLogStoreName;
    private String mAppLoadLogStoreName;


    /**
     * 阿里云日志服务授权是否有效
     */
    private boolean mAccessEnable = true;

    /**
     * Extra key/value pairs copied into every record by setupLogContent and passed to the control
     * bean. Only the constructor sets it, so updateAliLogSDKConfig leaves it unchanged.
     */
    private AliLogSDKConfig.CustomExtraLogMap mCustomExtraLogMap;

    /**
     * 设备关联时间和UUID
     */
    private String mDevRelationTime = "";
    /**
     * Both stay empty strings until submitDevLog runs, so records built before that carry empty
     * Relationtime and uuid fields.
     */
    private String mUUID = "";

    /**
     * 阿里云SDK
     */
    private LOGClient mLogClient;

    /**
     * 日志上传流量统计
     */
    private TrafficMeasureCounter mTrafficMeasureCounter;



    /**
     * Reads the store names from the config. The endpoint, access id and secret each fall back
     * separately to the value last saved by updateAliLogSDKConfig. If any of the three is still
     * empty, mLogClient stays null, and the first batch to reach LogGroupHandle starts
     * getAuthAccess instead of an upload.
     */
    public LogHttpService(AliLogSDKConfig config){
        // One counter per service, exposed through getTrafficMeasureCounter and fed after each
        // successful post.
        mTrafficMeasureCounter = new TrafficMeasureCounter();
        mErrLogStoreName = config.getErrorLogStoreName();
        mInfoLogStoreName = config.getInfoLogStoreName();
        mCountLogStoreName = config.getCountLogStoreName();
        mPushLogStoreName = config.getPushLogStoreName();
        mDevLogStoreName = config.getDevLogStoreName();
        mAppLoadLogStoreName = config.getAppLoadLogStoreName();
        mCustomExtraLogMap = config.getCustomExtraLogMap();

        String endpoint = "";
        String accesskeyid = "";
        String accesskeysecret = "";
        if(TextUtils.isEmpty(config.getEndPoint())){
            endpoint = LogRemember.getString("endpoint", "");
        }else{
            endpoint = config.getEndPoint();
        }
        if(TextUtils.isEmpty(config.getAliAccessId())){
            accesskeyid = LogRemember.getString("accesskeyid", "");
        }else{
            accesskeyid = config.getAliAccessId();
        }
        if(TextUtils.isEmpty(config.getAliAccessKey())){
            accesskeysecret = LogRemember.getString("accesskeysecret", "");
        }else{
            accesskeysecret = config.getAliAccessKey();
        }
        if(TextUtils.isEmpty(endpoint)||TextUtils.isEmpty(accesskeyid)||TextUtils.isEmpty(accesskeysecret)){
            Log.d(TAG,"日志授权为空");
        }else{
            Log.d(TAG,"endpoint="+endpoint);
            Log.d(TAG,"accessId="+accesskeyid);
            mLogClient = new LOGClient(endpoint,accesskeyid,accesskeysecret,config.getProjectName());
        }
    }

    /**
     * Accepts new credentials only when the endpoint, id and secret are all non-empty; otherwise
     * the old client and store names stay. The values are saved first, so the constructor can fall
     * back to them on the next start. Then the client is rebuilt with the project name, and the
     * store names are reloaded.
     */
    public void updateAliLogSDKConfig(AliLogSDKConfig config){
        try
        {
            String endPoint = config.getEndPoint();
            String aliAccess = config.getAliAccessId();
            String aliAccessKey = config.getAliAccessKey();
            if(TextUtils.isEmpty(endPoint)||TextUtils.isEmpty(aliAccess)||TextUtils.isEmpty(aliAccessKey)){
                Log.d(TAG,"更新日志授权失败，数据为空");
                return;
            }
            LogRemember.putString("accesskeyid", aliAccess);
            LogRemember.putString("accesskeysecret", aliAccessKey);
            LogRemember.putString("endpoint", endPoint);

            mLogClient = new LOGClient(endPoint, aliAccess, aliAccessKey, config.getProjectName());

            mErrLogStoreName = config.getErrorLogStoreName();
            mInfoLogStoreName = config.getInfoLogStoreName();
            mCountLogStoreName = config.getCountLogStoreName();
            mPushLogStoreName = config.getPushLogStoreName();
            mDevLogStoreName = config.getDevLogStoreName();
            mAppLoadLogStoreName = config.getAppLoadLogStoreName();


            // Clears the pause that getAuthAccess set. Until this runs, LogGroupHandle posts no
            // batch and counts each one toward cancelling the stream.
            mAccessEnable = true;
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public TrafficMeasureCounter getTrafficMeasureCounter(){
        return mTrafficMeasureCounter;
    }

    /**
     * Wakes a store's pipeline without adding a new record. onNext(null) puts a null into the
     * buffer, and when a batch starts with null the map step in bindSubscriber loads that level's
     * stored rows instead. Levels other than error, count, info, push and appload map to no store
     * and do nothing; dev is one of these. Nothing happens either while FLog is not initialised.
     */
    public synchronized void startEmptyWork(String level){
        try
        {
            String storeName = "";
            if("error".equals(level)){
                storeName = mErrLogStoreName;
            }else if("count".equals(level)){
                storeName = mCountLogStoreName;
            }else if("info".equals(level)){
                storeName = mInfoLogStoreName;
            }else if("push".equals(level)){
                storeName = mPushLogStoreName;
            }else if("appload".equals(level)){
                storeName = mAppLoadLogStoreName;
            }
            if(!TextUtils.isEmpty(storeName)) {
                if(FLog.isInited())
                {
                    if(subscriptions.get(storeName) == null ||  subscriptions.get(storeName).isUnsubscribed()){//记录已取消或未订阅则重新绑定
                        bindSubscriber(level, storeName);
                    }
                    // The null marker reaches LogGroupHandle as a database read of pending rows
                    // once the buffer window or count is reached.
                    subscribers.get(storeName).onNext(null); //唤醒订阅者
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs on the FLog thread pool. It first wakes the error, count and info streams so that rows
     * left in the database are retried. It then asks the server whether an upload task exists for
     * this device id; if one does, it passes the task's begin date, end date and log number to
     * FLog.Err.upload. A failed query is logged both locally and as an error record.
     */
    public void startCheckOnlineLog(){
        FLog.getInstance().getThreadPoolManager().execute(new Runnable() {
            @Override
            public void run() {
                try
                {
                    FLog f = FLog.getInstance();
                    if(f != null)
                    {
                        /**唤醒日志实时上传线程*/
                        LogHttpService logHttpService = f.getLogHttpService();
                        logHttpService.startEmptyWork("error");
                        logHttpService.startEmptyWork("count");
                        logHttpService.startEmptyWork("info");

                        /**检查是否有符合条件的上传任务*/
                        f.getThridHttpService().getNeedSubmitLog(f.getSystemInfo().getDeviceId(),new HttpBaseCallback<SubmitLogBean>(){
                            @Override
                            public void onSuccess(SubmitLogBean response) {
                                try
                                {
                                    FLog.Err.upload(response.getBody().getBegindate(), response.getBody().getEnddate(), response.getBody().getLognum());
                                }catch(Exception e) {
                                    Log.d(TAG,"执行上传日志文件失败:"+e.getMessage());
                                    FLog.Err.w(TAG,"执行上传日志文件失败:"+e.getMessage());
                                }
                            }
                            @Override
                            public void onFail(String message) {
                                Log.d(TAG,"查询服务器是否有上传任务失败:"+message);
                                FLog.Err.e(TAG,"查询服务器是否有上传任务失败:"+message,"查询是否有上传任务失败:"+message);
                            }
                        });
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * A true bFull builds a CrashLog, which is only saved in the database and is never pushed into
     * the live stream, so it waits there for a later read. An event id of ErrorLogImpl is the
     * reverse: it is pushed live but never saved, so if its post fails no database read brings it
     * back.
     */
    public synchronized void submitErrLog(String eventID,String err,SystemInfo info,final boolean bFull)
    {
        try{
            if(isForbiddenLog("error","",info)){
                return;
            }
            BaseLog log;
            if(bFull){
                log = new CrashLog();
            }else{
                log = new ErrorLog();
            }
            setupLogContent(log,info);
            log.PutContent("msg", err);
            log.PutContent("EventID", eventID);

            //ErrorLogImpl的日志不入库
            if(!"ErrorLogImpl".equals(eventID)){
                FlogDBManage.getInstance().addLog(log);
            }

            // Pushing requires an initialised FLog. The bind check rebinds a stream that was never
            // created or that LogGroupHandle has cancelled.
            if(FLog.isInited() && !bFull)
            {
                if(subscriptions.get(mErrLogStoreName) == null || subscriptions.get(mErrLogStoreName).isUnsubscribed()){//记录已取消或未订阅则重新绑定
                    bindSubscriber("error", mErrLogStoreName);
                }
                subscribers.get(mErrLogStoreName).onNext(log);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a params map from the open time and the page event, then passes it to the main
     * overload with save set to true. ds is the first ten characters of the formatted time, the
     * yyyy-MM-dd part, or empty when the formatted value has ten characters or fewer. ext carries
     * endTime.
     */
    public void submitCountLog(String eventType,String eventID,long opentime,SystemInfo info,PageEvent e,String endTime)
    {
        try
        {
            HashMap<String, String> params = new HashMap<>();
            String sOpenTime = LogDateUtil.getParseTime(opentime, "yyyy-MM-dd HH:mm:ss");
            params.put("time",sOpenTime);
            params.put("ds", !TextUtils.isEmpty(sOpenTime) && sOpenTime.length()>10 ? sOpenTime.substring(0,10) : "");
            params.put("ext", endTime);
            if(e != null)
            {
                params.put("childId", e.getChildid());
                params.put("phone", e.getPhone());
                params.put("userId", e.getUserid());
                params.put("schoolId", e.getSchoolid());
            }
            submitCountLog(eventType,eventID,params,info,true);
        }catch(Exception e2){
            e2.printStackTrace();
        }
    }

    /**
     * Shortcut with no extra params and save set to true.
     */
    public void submitCountLog(String eventType, String eventID, SystemInfo info) {
        submitCountLog(eventType,eventID,info,true);
    }

    /**
     * Records one interface load with its position, name, address, description, success flag and
     * load time. The record is saved before it is pushed, so when FLog is not yet initialised it
     * still waits in the database.
     */
    public synchronized void submitAppLoadLog(String itfPosition,String itfName,String itfAddress,String itfDes,String isSuccess,String loadtime, SystemInfo info){
        try {
            if(isForbiddenLog("appload","",info)){
                Log.d(TAG, "ForbiddenLog:appload");
                return;
            }
            ApploadLog log = new ApploadLog();
            setupLogContent(log,info);
            log.PutContent("itf_pos",itfPosition);
            log.PutContent("ift_name",itfName);
            log.PutContent("itf_address", itfAddress);
            log.PutContent("itf_des", itfDes);
            log.PutContent("is_success", isSuccess);
            log.PutContent("loadtime", loadtime);
            FlogDBManage.getInstance().addLog(log);
            if(FLog.isInited())
            {
                if(subscriptions.get(mAppLoadLogStoreName) == null || subscriptions.get(mAppLoadLogStoreName).isUnsubscribed()){//记录已取消或未订阅则重新绑定
                    bindSubscriber("appload", mAppLoadLogStoreName);
                }
                subscribers.get(mAppLoadLogStoreName).onNext(log);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    //即使加载成功，也要统计
    public synchronized void submitAppLoadCountLog(String itfPosition,String itfName,String itfAddress,String itfDes,String loadtime, SystemInfo info){
        // Same as submitAppLoadLog, with is_success fixed to 1, so successful loads are counted
        // too. This method has no try/catch, so an exception from saving or pushing reaches the
        // caller.
        if(isForbiddenLog("appload","",info)){
            Log.d(TAG, "ForbiddenLog:appload");
            return;
        }
        ApploadLog log = new ApploadLog();
        setupLogContent(log,info);
        log.PutContent("itf_pos",itfPosition);
        log.PutContent("ift_name",itfName);
        log.PutContent("itf_address", itfAddress);
        log.PutContent("itf_des", itfDes);
        log.PutContent("is_success", "1");
        log.PutContent("loadtime", loadtime);
        FlogDBManage.getInstance().addLog(log);
        if(FLog.isInited())
        {
            if(subscriptions.get(mAppLoadLogStoreName) == null || subscriptions.get(mAppLoadLogStoreName).isUnsubscribed()){//记录已取消或未订阅则重新绑定
                bindSubscriber("appload", mAppLoadLogStoreName);
            }
            subscribers.get(mAppLoadLogStoreName).onNext(log);
        }
    }

    /**
     * Page-view variant: refer, PageTime (from endTime) and opentime go into params, and time and
     * ds come from sTime as in the other overload. Without a PageEvent the user fields are sent as
     * empty strings and ext is not set; with one, ext comes from the event.
     */
    public void submitCountLog(String eventType, String eventID, String endTime, long sTime, String refer, SystemInfo info, PageEvent e,String openTime)
    {
        try
        {
            HashMap<String, String> params = new HashMap<>();
            params.put("refer", refer);
            params.put("PageTime", endTime);
            params.put("opentime",openTime);
            String sOpenTime = LogDateUtil.getParseTime(sTime, "yyyy-MM-dd HH:mm:ss");
            params.put("time",sOpenTime);
            params.put("ds", !TextUtils.isEmpty(sOpenTime) && sOpenTime.length()>10 ? sOpenTime.substring(0,10) : "");
            if(e != null)
            {
                Log.i("flog","page eventID="+eventID+",pageTime="+endTime+",opentime="+openTime+",sTime="+sOpenTime+",refer="+refer+",ds="+( !TextUtils.isEmpty(sOpenTime) && sOpenTime.length()>10 ? sOpenTime.substring(0,10) : "")+",baseinfo="+PageEvent.baseinfo2Json(e));
                params.put("childId", e.getChildid());
                params.put("phone", e.getPhone());
                params.put("userId", e.getUserid());
                params.put("schoolId", e.getSchoolid());
                params.put("ext", e.getExt());
            }else{
                Log.i("flog","page eventID="+eventID+",pageTime="+endTime+",sTime="+sOpenTime+",refer="+refer+",ds="+( !TextUtils.isEmpty(sOpenTime) && sOpenTime.length()>10 ? sOpenTime.substring(0,10) : "")+",baseinfo=");
                params.put("childId", "");
                params.put("phone", "");
                params.put("userId", "");
                params.put("schoolId", "");
            }
            submitCountLog(eventType,eventID,params,info,true);
        }catch(Exception e2){
            e2.printStackTrace();
        }
    }

    /**
     * With save set to false the record is only saved in the database; the live stream is not fed.
     */
    public void submitCountLog(String eventType,String eventID,SystemInfo info,boolean save){
        submitCountLog(eventType,eventID,null,info,save);
    }

    /**
     * The central count path. The record first gets empty appOpenTime, refer and PageTime
     * defaults, and then every params entry is written after them and after the setup fields such
     * as time and ds. Any record that passes the filter is saved in the database. It is also
     * pushed into the count stream only when save is true and FLog is initialised.
     */
    public synchronized void submitCountLog(final String eventType, final String eventID, final HashMap<String, String> params, final SystemInfo info, boolean save) {
        try {
            if (isForbiddenLog("count", eventID, info)) {
                Log.d(TAG,"ForbiddenLog:count  eventID");
                return;
            }
            CountLog log = new CountLog();
            setupLogContent(log, info);
            log.PutContent("EventID", eventID);
            log.PutContent("EventType", eventType);
            log.PutContent("appOpenTime", "");
            log.PutContent("refer", "");
            log.PutContent("PageTime", "");
            if (params != null && !params.isEmpty()) {
                for (String key : params.keySet()) {
                    log.PutContent(key, params.get(key));
                }
            }
            FlogDBManage.getInstance().addLog(log);
            if (FLog.isInited() && save)
            {
                if (subscriptions.get(mCountLogStoreName) == null || subscriptions.get(mCountLogStoreName).isUnsubscribed()) {//记录已取消或未订阅则重新绑定
                    bindSubscriber("count", mCountLogStoreName);
                }
                subscribers.get(mCountLogStoreName).onNext(log);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns false, meaning allowed, when no control bean is cached and none is saved under
     * LogControlBean. It also returns false when parsing or the check throws. Once parsed, the
     * bean is cached in mLogControlBean and the saved JSON is not read again; only
     * getLogControlBean replaces it.
     */
    private boolean isForbiddenLog(String level,String eventId,SystemInfo info){
        boolean result = false;
        try {
            if(mLogControlBean == null){
                String logcontrolBeanStr = LogRemember.getString("LogControlBean", "");
                if(TextUtils.isEmpty(logcontrolBeanStr)){
                    return false;
                }
                mLogControlBean = JsonParseUtil.parseObject(logcontrolBeanStr, LogControlBean.class);
            }
            result = mLogControlBean.isForbidden(level,eventId,info,mCustomExtraLogMap);
        }catch(Throwable throwable){
            throwable.printStackTrace();
        }
        return result;
    }


    /**
     * Info records get only the common fields from setupLogContent, since setupInfoLogContent adds
     * nothing, plus EventID and msg.
     */
    public synchronized void submitInfoLog(final String EventID, final String msg, SystemInfo info) {
        try
        {
            if(isForbiddenLog("info", "", info))
            {
                return;
            }
            InfoLog log = new InfoLog();
            setupLogContent(log, info);
            log.PutContent("EventID", EventID);
            log.PutContent("msg", msg);
            FlogDBManage.getInstance().addLog(log);

            if(FLog.isInited()) {
                if(subscriptions.get(mInfoLogStoreName) == null || subscriptions.get(mInfoLogStoreName).isUnsubscribed()){//记录已取消或未订阅则重新绑定
                    bindSubscriber("info", mInfoLogStoreName);
                }
                subscribers.get(mInfoLogStoreName).onNext(log);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The two booleans are sent as the strings 1 and 0.
     */
    public synchronized void submitPushLog(final String msgcode,final String msgId,final boolean pushType,final boolean pushShow, SystemInfo info){
        try
        {
            if (isForbiddenLog("push", "", info))
            {
                return;
            }

            PushLog log = new PushLog();
            setupLogContent(log, info);
            log.PutContent("msgcode", msgcode);
            log.PutContent("msgID", msgId);
            log.PutContent("pushtype", pushType ? "1":"0");
            log.PutContent("pushshow", pushShow?"1":"0");
            FlogDBManage.getInstance().addLog(log);

            if(FLog.isInited()) {
                if(subscriptions.get(mPushLogStoreName) == null || subscriptions.get(mPushLogStoreName).isUnsubscribed()){//记录已取消或未订阅则重新绑定
                    bindSubscriber("push",mPushLogStoreName);
                }
                subscribers.get(mPushLogStoreName).onNext(log);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Copies every map entry into the record after the common and push fields. It binds before
     * building the record and pushes without checking FLog.isInited, unlike the other submit
     * methods.
     */
    public synchronized void submitPushLog(HashMap<String, String> map, SystemInfo info)
    {
        try
        {
            if(isForbiddenLog("push","",info))
                return ;

            if(subscriptions.get(mPushLogStoreName) == null || subscriptions.get(mPushLogStoreName).isUnsubscribed()) {
                bindSubscriber("push",mPushLogStoreName);
            }

            PushLog log = new PushLog();
            setupLogContent(log, info);
            for (Map.Entry<String, String> entry : map.entrySet()) {
                log.PutContent(entry.getKey(), entry.getValue());
            }
            FlogDBManage.getInstance().addLog(log);

            subscribers.get(mPushLogStoreName).onNext(log);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a device record only when the device description differs from the one saved after the
     * last successful DevLog upload. On a change it creates a new relation time and UUID, saves
     * them, stores the record and pushes it. Otherwise it reloads the saved pair, which later
     * records carry.
     */
    public synchronized void submitDevLog(SystemInfo info)
    {
        try
        {
            if(isForbiddenLog("dev", "", info)) {
                return;
            }
            DevLog log = new DevLog();
            setupLogContent(log, info);
            String devInfo = log.toDevString();//设备更换或者第一次安装

            // dev_info is written only in LogGroupHandle after a successful post, so a device
            // record whose upload failed is built and sent again on the next call.
            if(devInfo.equals(LogRemember.getString("dev_info", ""))) {
                //设备信息未发生变化
                mDevRelationTime = LogRemember.getString("relation_time", String.valueOf(System.currentTimeMillis()));
                // If no pair was saved, the defaults are a fresh time and UUID that are held in
                // memory only; this branch saves nothing.
                mUUID = LogRemember.getString("uuid", UUID.randomUUID().toString());
                Log.d(TAG,"设备信息未发生变化，不提交服务器");
            }else {
                mDevRelationTime = String.valueOf(System.currentTimeMillis());
                mUUID = UUID.randomUUID().toString();
                log.PutContent("Relationtime", mDevRelationTime);
                log.PutContent("uuid", mUUID);

                LogRemember.putString("relation_time", mDevRelationTime);
                LogRemember.putString("uuid", mUUID);

                FlogDBManage.getInstance().addLog(log);

                if(FLog.isInited()) {
                    if(subscriptions.get(mDevLogStoreName) == null || subscriptions.get(mDevLogStoreName).isUnsubscribed()){//记录已取消或未订阅则重新绑定
                        bindSubscriber("dev",mDevLogStoreName);
                    }

                    subscribers.get(mDevLogStoreName).onNext(log);
                    // Completing the source makes buffer emit the single pending record at once,
                    // instead of after the 60-second window, and ends this stream. The next device
                    // record therefore finds the subscription finished and binds again.
                    subscribers.get(mDevLogStoreName).onCompleted();//设备注册只要消息一条即可
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fills the fields that every level shares: project name, device id, os, uuid, and
     * Relationtime for every level except appload. Next come the configured extra pairs, and then
     * a dispatch on getLevel to the per-level helper. A level that matches no branch keeps only
     * the shared fields. Any exception is printed, and the partly filled record is still returned.
     */
    private BaseLog setupLogContent(BaseLog log, SystemInfo info){
        try {
            log.PutContent("projectName",info.getAppName());
            log.PutContent("dev_id", info.getDeviceId());
            log.PutContent("os", "android");

            if(!"appload".equals(log.getLevel())) {
                log.PutContent("Relationtime", mDevRelationTime);
                log.PutContent("uuid", mUUID);
            }else{
                //应用启动日志不带Relationtime字段
                log.PutContent("uuid", mUUID);
            }
            if(mCustomExtraLogMap != null){
                Map<String, String> map = mCustomExtraLogMap.getExtraMap();
                if(map != null && !map.isEmpty()){
                    for (String key : map.keySet()) {
                        log.PutContent(key,map.get(key));
                    }
                }
            }

            if ("error".equals(log.getLevel())) {
                return setupErrorLogContent(log,info);
            }else if ("info".equals(log.getLevel())) {
                return setupInfoLogContent(log,info);
            }else if ("count".equals(log.getLevel())) {
                return setupCountLogContent(log,info);
            }else if("push".equals(log.getLevel())){
                return setupPushLogContent(log,info);
            }else if("dev".equals(log.getLevel())){
                return setupDevLogContent(log,info);
            }else if("appload".equals(log.getLevel())){
                return setupApploadLogContent(log,info);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return log;
    }
    /**
     * Error-level fields: OS version, model, current network type, app version, and the current
     * time, with its date as ds.
     */
    private BaseLog setupErrorLogContent(BaseLog log, SystemInfo info) {
        try
        {
            log.PutContent("os_ver", info.getOsVersion());
            log.PutContent("model", info.getDeviceName());
            log.PutContent("access", NetworkStatusManager.getInstance().getNetworkTypeName());
            log.PutContent("app_ver", info.getAppVersion());
            log.PutContent("time", LogDateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
            log.PutContent("ds",LogDateUtil.getCurrentTime("yyyy-MM-dd"));
        }catch(Exception e){
            e.printStackTrace();
        }
        return log;
    }
    /**
     * Info records add nothing beyond the shared fields.
     */
    private BaseLog setupInfoLogContent(BaseLog log, SystemInfo info) {
        return log;
    }
    /**
     * Count-level fields. Here ds is cut from the same time string, the first ten characters of a
     * yyyy-MM-dd HH:mm:ss value, so time and ds always agree. A time string of ten characters or
     * fewer gives an empty ds.
     */
    private BaseLog setupCountLogContent(BaseLog log, SystemInfo info) {
        try {
            log.PutContent("access", NetworkStatusManager.getInstance().getNetworkTypeName());
            log.PutContent("app_ver", info.getAppVersion());
            log.PutContent("ip_address",PackageUtil.getHostIP());

            String currentTime = LogDateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
            log.PutContent("time", currentTime);
            log.PutContent("ds", !TextUtils.isEmpty(currentTime) && currentTime.length()>10 ? currentTime.substring(0,10) : "");
        }catch(Exception e){
            e.printStackTrace();
        }
        return log;
    }
    /**
     * Device-level fields describing the install: language, display resolution, carrier, channel,
     * install time, country, timezone and SDK version, most of them read through the application
     * context.
     */
    private BaseLog setupDevLogContent(BaseLog log, SystemInfo info) {
        try
        {
            log.PutContent("os_ver", info.getOsVersion());
            log.PutContent("model", info.getDeviceName());
            log.PutContent("language", PackageUtil.getLanguage(FLog.getApplicationContext()));
            log.PutContent("resolution", PackageUtil.getDisplayResolution(FLog.getApplicationContext()));
            log.PutContent("carrier", PackageUtil.getMobileCarrier(FLog.getApplicationContext()));
            log.PutContent("channel", PackageUtil.getChannelName(FLog.getApplicationContext()));
            log.PutContent("install_date", PackageUtil.getFirstInstallTime(FLog.getApplicationContext()));
            log.PutContent("country", PackageUtil.getCountry(FLog.getApplicationContext()));
            log.PutContent("timezone", LogDateUtil.getTimeZone());
            log.PutContent("sdk_ver", info.getSdkVersion());
        }catch(Exception e){
            e.printStackTrace();
        }
        return log;
    }
    /**
     * Push-level fields, which include the host IP and the current time with its date.
     */
    private BaseLog setupPushLogContent(BaseLog log, SystemInfo info) {
        try
        {
            log.PutContent("os_ver", info.getOsVersion());
            log.PutContent("model", info.getDeviceName());
            log.PutContent("app_ver", info.getAppVersion());
            log.PutContent("ip_address",PackageUtil.getHostIP());
            log.PutContent("time", LogDateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
            log.PutContent("ds", LogDateUtil.getCurrentTime("yyyy-MM-dd"));
        }catch(Exception e){
            e.printStackTrace();
        }
        return log;
    }
    /**
     * App-load fields. The carrier is read through the application context, and the time and host
     * IP are taken when the record is built.
     */
    private BaseLog setupApploadLogContent(BaseLog log, SystemInfo info){
        try {
            log.PutContent("app_ver",info.getAppVersion());
            log.PutContent("os_ver",info.getOsVersion());
            log.PutContent("model", info.getDeviceName());
            log.PutContent("access",NetworkStatusManager.getInstance().getNetworkTypeName());
            log.PutContent("carrier", PackageUtil.getMobileCarrier(FLog.getApplicationContext()));
            log.PutContent("time",LogDateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
            log.PutContent("ds",LogDateUtil.getCurrentTime("yyyy-MM-dd"));
            log.PutContent("ip_address",PackageUtil.getHostIP());
        }catch (Exception e){
            e.printStackTrace();
        }
        return log;
    }

    /**
     * Creates the upload pipeline for one store and records its subscription. subscribe runs the
     * OnSubscribe callback on the calling thread, so the Subscriber is in the subscribers map
     * before this method returns and the caller may call onNext at once. serialize allows onNext
     * from several threads, and observeOn moves the later steps to the io scheduler. buffer emits
     * a list every timeout seconds or after count records, whichever comes first, and it emits an
     * empty list when nothing arrived.
     */
    private void bindSubscriber(final String level,final String storeName){
        int timeout = MAX_MTU_TIME ;
        int count = MAX_COUNT;
        try
        {
            // The short window is chosen by comparing the store name, not the level, with count.
            // Only a store literally named count gets 6 seconds and 25 records; every other store,
            // including a count store under another name, keeps 60 seconds and 100 records.
            if("count".equals(storeName)) {
                /**部分功能场景对于指标数据的及时性要求很高*/
                timeout = 6;
                count = 25;
            }
         Log.i("cntlog","bindSubscriber storeName="+storeName+",time="+timeout+",cnt="+count);
            subscriptions.put(storeName,Observable.create(new Observable.OnSubscribe<BaseLog>(){
                @Override
                public void call(Subscriber<? super BaseLog> subscriber) {
                    subscribers.put(storeName, subscriber);//注册订阅者
                }
            }).serialize().observeOn(Schedulers.io()).buffer(timeout,TimeUnit.SECONDS,count).map(new Func1<List<BaseLog>, List<BaseLog>>() {//接收订阅
                @Override
                public List<BaseLog> call(List<BaseLog> logs) {
                    try
                    {
                        // An empty timed batch, or one that starts with the wake-up null, is
                        // replaced by all stored rows of this level, so a quiet window still
                        // retries whatever the database holds. A batch whose first element is a
                        // real record is used as it is.
                        if(logs == null || logs.isEmpty() || logs.get(0) == null){//空唤醒时从数据库读取
                            logs = FlogDBManage.getInstance().getLogByLevel(level);
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    return logs;
                }
            }).subscribe(new LogGroupHandle(storeName)));//订阅并开启一次订阅任务
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uploads each batch for one store. mWiatTime counts idle seconds toward cancelling the stream
     * and goes back to zero at each upload attempt. rework counts Unauthorized replies and is
     * never reset, so it lasts as long as this handler, and each rebind creates a new one.
     */
    private class LogGroupHandle implements Observer<List<BaseLog>>{
        private String storeName;
        private int mWiatTime = 0;
        private int rework = 0;
        LogGroupHandle(String stName){
            this.storeName = stName;
        }

        /**
         * Nothing is released when the stream ends; a later producer rebinds.
         */
        @Override
        public void onCompleted() {

        }
        /**
         * The error is only logged, and it ends this stream.
         */
        @Override
        public void onError(Throwable e) {
            Log.d(TAG,storeName+"处理日志失败:"+e.getLocalizedMessage());
        }
        /**
         * Checks, in this order, for an empty batch, the network policy, a pending credential
         * refresh and a missing client. The first three count toward cancelling the stream, and a
         * missing client starts getAuthAccess. In none of these cases is the batch posted, but its
         * saved records stay in the database for a later read.
         */
        @Override
        public void onNext(List<BaseLog> logs) {
            try
            {
                Log.d(TAG,storeName+"-收到"+logs.size()+"条日志");
                if (logs == null || logs.isEmpty())
                {
                    unsubscribe();
                }else if(!FLog.getInstance().getPolicy().canSubmitOnlineErrorLog(FLog.getInstance())){
                    Log.d(TAG,"网络策略限制,取消实时日志信息上传");
                    unsubscribe();
                }else if(!mAccessEnable) {
                    Log.d(TAG,"当前日志服务不可用，正在获取配置信息，请稍后重试...");
                    unsubscribe();
                }else if(mLogClient == null){
                    // This batch is not uploaded. Once credentials arrive, updateAliLogSDKConfig
                    // builds the client, and later batches are posted.
                    getAuthAccess();
                }else{
                    LogGroup logGroup = null;
                    mWiatTime = 0;
                    try
                    {
                        logGroup = new LogGroup("","");
                        if(logs != null){
                            for(BaseLog log :logs){
                                if(log != null){
                                    logGroup.PutLog(log);
                                }
                            }
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }



                    try {
                        // Rows are deleted by fid only after PostLog returns, so a failed post
                        // leaves them in the database for a later read.
                        mLogClient.PostLog(logGroup, storeName);
                        // Traffic is measured on the JSON form of the group, and only after a
                        // successful post.
                        mTrafficMeasureCounter.measure(logGroup.LogToJsonString());

                        Log.d(TAG,storeName+"-send log ok");
                        for(BaseLog log:logs) {
                            if(log != null) {
                                FlogDBManage.getInstance().delLogById(log.getFid());
                            }
                        }
                        //记录上一次设备信息
                        if(logs !=null && logs.size()>0 && logs.get(0) != null && logs.get(0) instanceof DevLog){
                            // Saving the description here is what lets submitDevLog skip an
                            // unchanged device. Only the first record of the batch is checked.
                            LogRemember.putString("dev_info", ((DevLog)logs.get(0)).toDevString());
                        }
                    } catch (LogException exception) {
                        try {
                            Log.d(TAG, "ErrorCode="+exception.GetErrorCode()+";ErrorMessage="+exception.GetErrorMessage());
                            FLog.Err.w(TAG, "ErrorCode="+exception.GetErrorCode()+";ErrorMessage="+exception.GetErrorMessage());
                            // On Unauthorized, the first and second replies ask for new
                            // credentials, and the third, when rework reaches 3, cancels this
                            // store's stream. Error codes other than this one and PostBodyInvalid
                            // leave the rows in place for a retry.
                            if(exception.GetErrorCode().equals("Unauthorized")){
                                if(++rework < 3) {
                                    getAuthAccess();
                                }else{
                                    Log.d(TAG,"(3次)获取授权失败");
                                    subscriptions.get(storeName).unsubscribe();
                                    Log.d(TAG,storeName+"-取消订阅");
                                }
                            }else if(exception.GetErrorCode().equals("PostBodyInvalid")){
                                //服务器无法解析的日志直接删除
                                for(BaseLog log:logs) {
                                    // Removing these rows stops each later database read from
                                    // resending the same rejected records.
                                    if(log != null) {
                                        FlogDBManage.getInstance().delLogById(log.getFid());
                                    }
                                }
                            }
                        }catch(Exception e2){
                            e2.printStackTrace();
                        }
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Adds one window of idle time: 6 seconds for a store named count, 60 for any other. At
         * 120 seconds the stream is cancelled, which takes two idle batches in a row for a
         * 60-second store and twenty for the count store. The next submit or startEmptyWork call
         * then rebinds with a fresh handler.
         */
        private void unsubscribe() {
            try
            {
                Log.i("cntlog", "unsubscribe storeName=" + storeName + ",mWiatTime=" + mWiatTime);
                if ("count".equals(storeName)) {
                    mWiatTime += 6;
                } else {
                    mWiatTime += 60;
                }
                if (mWiatTime >= 120) {
                    subscriptions.get(storeName).unsubscribe();
                    Log.d(TAG, storeName + "-取消订阅");
                }
            }catch(Exception e2) {
                e2.printStackTrace();
            }
        }

    }


    /**
     * 从服务器重新获取阿里云日志授权
     */
    private synchronized void getAuthAccess() {
        // Set before the request, so batches that arrive meanwhile are not posted. Only a
        // successful updateAliLogSDKConfig sets it back, so after a failed request it stays false
        // until that happens.
        mAccessEnable = false;
        FLog.getInstance().getThridHttpService().getAuthAccess(new HttpBaseCallback<AuthAccessBean>(){
            @Override
            public void onSuccess(AuthAccessBean response) {
                try
                {
                    // Writes the new id, secret and endpoint into the shared config object, then
                    // applies them through updateAliLogSDKConfig, which saves them and rebuilds
                    // the client.
                    FLog.getInstance().getConfig().getAliLogSDKConfig().setAliAccess(response.getBody().getAccesskeyid(), response.getBody().getAccesskeysecret()).setEndPoint(response.getBody().getEndpoint());
                    updateAliLogSDKConfig(FLog.getInstance().getConfig().getAliLogSDKConfig());
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFail(String message) {
                Log.d(TAG,"获取日志授权失败:"+message);
            }
        });
    }

    /**
     * 获取日志控制策略
     */
    public synchronized void getLogControlBean(String appname) {
        // The response replaces the cached filter in memory only; nothing is written to
        // LogRemember here. After a restart, isForbiddenLog falls back to the saved JSON.
        FLog.getInstance().getThridHttpService().getLogControl(appname, new HttpBaseCallback<LogControlBean>(){
            @Override
            public void onSuccess(LogControlBean response) {
                mLogControlBean = response;
            }
            @Override
            public void onFail(String message) {
                Log.d(TAG,"获取日志授权失败:"+message);
            }
        });
    }



}
