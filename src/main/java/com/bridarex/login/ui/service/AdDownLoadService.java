/*
 * Downloads ad APKs in a started service, shows a notification while each download runs, then
 * installs the file and reports the completion. onStartCommand reads the intent action.
 * DOWNLOAD_START, when the network is up, builds a download task per URL and registers a
 * DownloadCallback. DownloadCallback turns each library event into a Message on commonHandler, and
 * handlerCallback switches on the same CALLBACK_* codes to update, cancel or error the
 * notification. The download URL ties the steps together: it keys the task, the listener tag, and
 * the notification id through url.hashCode(), which both cancel and finish use.
 */
package com.bridarex.login.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.bridarex.login.bean.AdDownloadInfo;
import com.bridarex.utils.AdNotificationHelper;
import com.elraro.trunk.libflog.statistical.bean.AdvBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.downloadlibrary.DownloadManager;
import com.quatevex.downloadlibrary.core.DownloadRequests;
import com.quatevex.downloadlibrary.core.db.ProgressDao;
import com.quatevex.downloadlibrary.core.model.Progress;
import com.quatevex.downloadlibrary.core.request.GetRequest;
import com.quatevex.downloadlibrary.task.DownloadListener;
import com.quatevex.downloadlibrary.task.DownloadTask;
import com.quatevex.szyad.constant.AdsConstant;
import com.bridarex.utils.Utility;
import com.quatevex.common.utils.AppUtils;

import java.io.File;

/**
 * 广告类型的service下载
 */
public class AdDownLoadService extends Service implements IHandlerMessage {

    /**
     * Created in onCreate; each notification is addressed by the hashCode of its download URL.
     */
    AdNotificationHelper notificationUtil;
    private CommonHandler commonHandler;

    /**
     * Codes put in Message.what by DownloadCallback and read back in handlerCallback; the two
     * sides must use the same values.
     */
    public static final int CALLBACK_DOWNLOAD_START = 1;
    public static final int CALLBACK_DOWNLOAD_UPDATE = 2;
    public static final int CALLBACK_DOWNLOAD_FINISH = 3;
    public static final int CALLBACK_DOWNLOAD_ERROR = 4;

    /**
     * Intent actions matched in onStartCommand; only DOWNLOAD_START and DOWNLOAD_CANCEL do any
     * work, and the other three only log.
     */
    public static final String DOWNLOAD_START = "DOWNLOAD_START";
    public static final String DOWNLOAD_PAUSE = "DOWNLOAD_PAUSE";
    public static final String DOWNLOAD_CONTINUE = "DOWNLOAD_CONTINUE";
    public static final String DOWNLOAD_FINISH = "DOWNLOAD_FINISH";
    public static final String DOWNLOAD_CANCEL = "DOWNLOAD_CANCEL";



    @Override
    public void onCreate() {
        super.onCreate();
        // Built here so the helper and handler exist before any onStartCommand call uses them.
        notificationUtil = new AdNotificationHelper(getApplicationContext());
        commonHandler = new CommonHandler<>(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Starts empty so a null intent matches no branch and the command only logs.
        String action = "";

        if (intent != null) {
            action = intent.getAction();
        }

        LogUtil.info("DownLoadService","action:"+action);

        if (DOWNLOAD_START.equals(action)) {

            // With no network the start request is dropped, and nothing is queued for a later
            // retry.
            if (Utility.isNetworkConnected(this)) {
                LogUtil.info("DownLoadService", "START");
                // The extra key "adDownloadInfo" must hold an AdDownloadInfo; if it is missing, no
                // download starts.
                AdDownloadInfo downFileInfo = (AdDownloadInfo) intent.getSerializableExtra("adDownloadInfo");
                if (downFileInfo != null) {
                    onStartDownLoadFile(downFileInfo);
                }
            }

        } else if (DOWNLOAD_PAUSE.equals(action)) {
            LogUtil.info("DownLoadService","PAUSE");
        } else if (DOWNLOAD_CONTINUE.equals(action)) {
            LogUtil.info("DownLoadService","CONTINUE");
        } else if(DOWNLOAD_FINISH.equals(action)) {
            LogUtil.info("DownLoadService","FINISH");
        } else if (DOWNLOAD_CANCEL.equals(action)) {
            AdDownloadInfo adDownLoadInfo = (AdDownloadInfo) intent.getSerializableExtra("adDownloadInfo");
            onCancelDownLoadFile(adDownLoadInfo.getUrl());
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Cancels the notification first, then looks up the stored Progress for the URL and removes
     * its task; if no Progress is stored, only the notification is cleared.
     */
    private void onCancelDownLoadFile(String url) {
        notificationUtil.cancelNotificationById(url.hashCode());
        Progress progress = ProgressDao.getInstance().get(url);
        if(progress != null) {
            DownloadTask downloadTask = DownloadManager.getOrCreateTask(progress);
            if(downloadTask != null) {
                downloadTask.remove(true);
            }
        }
    }


    /**
     * 下载
     * @param adDownloadInfo
     */
    public void onStartDownLoadFile(AdDownloadInfo adDownloadInfo) {

        try {
            // Any existing task for the same URL is removed first, so each start request builds a
            // new task rather than reusing the old one.
            DownloadTask downloadTask = DownloadManager.getInstance().getTask(adDownloadInfo.getUrl());

            if (downloadTask != null) {
                downloadTask.remove(true);
            }
            String pn = adDownloadInfo.getPackageName();
            GetRequest<File> request = DownloadRequests.get(adDownloadInfo.getUrl());
            downloadTask = DownloadManager.getOrCreateTask(adDownloadInfo.getUrl(), request);
            // The package name and the AdDownloadInfo extra are set before save(); handlerCallback
            // later reads progress.extra1 back as an AdDownloadInfo to send the completion report.
            downloadTask.setPackageName(pn);
            downloadTask.setExtra(adDownloadInfo);
            downloadTask.save();
            // The listener is tagged with the URL, which is the tag handlerCallback passes to
            // unRegister on finish; it is registered before start() so the first events reach it.
            downloadTask.register(new DownloadCallback(adDownloadInfo.getUrl()));
            downloadTask.start();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only through start intents.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * 下载回调
     */
    private class DownloadCallback extends DownloadListener {

        public DownloadCallback(String tag) {
            super(tag);
        }

        @Override
        public void onStart(Progress progress) {
            LogUtil.info("DownLoadService","onStart");

            Message msg = Message.obtain();
            msg.obj = progress;
            msg.what = CALLBACK_DOWNLOAD_START;
            commonHandler.sendMessage(msg);
        }

        @Override
        public void onProgress(Progress progress) {
            LogUtil.info("DownLoadService","onProgress:"+progress.fraction);
            Message msg = Message.obtain();
            msg.obj = progress;
            msg.what = CALLBACK_DOWNLOAD_UPDATE;
            commonHandler.sendMessage(msg);
        }

        @Override
        public void onError(Progress progress) {
            Message msg = Message.obtain();
            msg.obj = progress;
            msg.what = CALLBACK_DOWNLOAD_ERROR;
            commonHandler.sendMessage(msg);
        }

        @Override
        public void onFinish(Object o, Progress progress) {
            // The downloaded File is cast here, but the finish message carries only the Progress;
            // handlerCallback takes the path from progress.filePath.
            sendFinishMessage((File) o, progress);
        }

        @Override
        public void onRemove(Progress progress) {
        }

        public void sendFinishMessage(File o, Progress progress) {
            Message msg = Message.obtain();
            msg.obj = progress;
            msg.what = CALLBACK_DOWNLOAD_FINISH;
            commonHandler.sendMessage(msg);
        }
    }

    /**
     * 下载完成上报
     * @param adid
     * @param platform
     */
    private void endAdCount(int adid,String platform,int spacesid){

        if(1001 == spacesid){
            endAdCount("","start","","",adid,platform,spacesid);
        }else  if( 1007 == spacesid){
            endAdCount("","discover","","feed",adid,platform,spacesid);
        }else  if( 1008 == spacesid){
            endAdCount("","article","","recommend",adid,platform,spacesid);
        }  else if(1024 == spacesid){
            endAdCount("","school","","feed",adid,platform,spacesid);
        }   else if( 1023 == spacesid){
            endAdCount("","school","","focus",adid,platform,spacesid);
        }  else if( 1021 == spacesid){
            endAdCount("","home","","",adid,platform,spacesid);
        }   else if( AdsConstant.SPACE_ID_GROWTH_LABEL == spacesid) { // 成长标签
            endAdCount("", "growth_label", "", "", adid, platform, spacesid);
        }

    }



    /**
     * Sends one statistics record with status "22" and stay time 0; the numeric ids become
     * strings, so spaceId 1008 becomes "1008".
     */
    private void endAdCount(String ad_location, String f_page, String f_page_id, String f_page_location,int adId,String platform,int spaceId){
        AdvBean advBean = new AdvBean();
        advBean.setStatus("22");
        advBean.setStay_time(0);
        advBean.setSpace_id(spaceId + "");
        advBean.setAd_platform(platform);
        advBean.setAd_id(adId+"");
        advBean.setAd_location(ad_location);
        advBean.setF_page(f_page);
        advBean.setF_page_id(f_page_id);
        advBean.setF_page_location(f_page_location);
        SzyCount.getDefault().addAdvCount(advBean);
    }


    @Override
    public void handlerCallback(Message message) {

        switch (message.what) {

            case CALLBACK_DOWNLOAD_START:
                Progress progress = (Progress) message.obj;
                notificationUtil.showNotification(progress);
                break;

            case CALLBACK_DOWNLOAD_UPDATE:
                Progress DownFileInfo = (Progress)message.obj;
                LogUtil.info("updataNotification", "DownFileInfo:" + "DownFileInfo" + " url:");
                notificationUtil.updateNotificationProgress(DownFileInfo);
                break;

            case CALLBACK_DOWNLOAD_FINISH:

                try {
                    Progress progress1 = (Progress) message.obj;
                    try {
                        // The install has its own try so that a failed install still cancels the
                        // notification, unregisters the listener and sends the report.
                        AppUtils.installApk(getApplicationContext(), new java.io.File(progress1.filePath));
                    } catch (Exception installException) {
                        installException.printStackTrace();
                    }
                    notificationUtil.cancelNotificationById(progress1.url.hashCode());

                    // If extra1 is not an AdDownloadInfo, the cast throws; the outer catch prints
                    // the exception and skips the rest of the finish steps, including the report.
                    AdDownloadInfo  adDonwInfo = (AdDownloadInfo) progress1.extra1;

                    DownloadTask downloadTask = DownloadManager.getInstance().getTask(progress1.url);
                    if(downloadTask != null) {
                        // Unregisters by the URL, which matches the tag given to DownloadCallback
                        // when the task was started.
                        downloadTask.unRegister(progress1.url);
                        LogUtil.error("DownLoadService", "移除 progress.url:" + progress1.url + "监听成功");
                    } else {
                        LogUtil.error("DownLoadService", "移除 progress.url:监听成功");
                    }
                    endAdCount(adDonwInfo.getAdvertId(), adDonwInfo.getPlatform(), adDonwInfo.getSpaceId());
                    LogUtil.info("DownLoadService","progress.filePath:"+progress1.filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case CALLBACK_DOWNLOAD_ERROR:
                Progress progress2 = (Progress) message.obj;
                // On error the notification is updated, not cancelled, so it stays visible.
                notificationUtil.updateNotificationError(progress2);
                break;
        }

    }

}
